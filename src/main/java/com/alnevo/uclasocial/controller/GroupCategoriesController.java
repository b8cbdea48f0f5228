/*
 * Runs the app's group features (categories, group lists, members, posts, follow lists, create,
 * edit, join, invite and delete) off the calling thread, through one shared instance. Read
 * requests start a new plain Thread for a Runnable, which calls AlnevoWebService and then invokes
 * the listener directly from that worker thread. Write and check requests run as BaseAsyncTaskV2
 * tasks, whose onPostExecute maps the integer result from AlnevoWebService to a listener callback.
 * Across these, 2 means success and 98 shows the request-limit message through LimitApi. Many
 * requests fill caller-owned objects in place (a post list, a GroupStreamObject, member paging
 * entries), so results appear in those objects rather than in the callback arguments.
 */
package com.alnevo.uclasocial.controller;

import android.content.Context;
import android.text.TextUtils;
import android.text.style.ClickableSpan;

import com.alnevo.uclasocial.asynctask.BaseAsyncTaskV2;
import com.alnevo.uclasocial.fragment.GroupListContainerFragment;
import com.alnevo.uclasocial.fragment.MemberGroupFragment;
import com.alnevo.uclasocial.managers.AlnevoUsersManager;
import com.alnevo.uclasocial.object.Follower;
import com.alnevo.uclasocial.object.Followers;
import com.alnevo.uclasocial.object.GroupCategoryObject;
import com.alnevo.uclasocial.object.GroupCreationObject;
import com.alnevo.uclasocial.object.GroupHashmap;
import com.alnevo.uclasocial.object.GroupPostObject;
import com.alnevo.uclasocial.object.GroupStreamObject;
import com.alnevo.uclasocial.object.LimitApi;
import com.alnevo.uclasocial.object.MemberGroupObject;
import com.alnevo.uclasocial.services.AlnevoWebService;
import com.alnevo.uclasocial.template.LinkEnabledTextView;
import com.alnevo.uclasocial.utils.PatternHelper;

import java.util.ArrayList;
import java.util.HashMap;

public final class GroupCategoriesController {

	/**
	 * Lazily created shared instance; it stays null until the first getInstance call.
	 */
	private static GroupCategoriesController instance;

	/**
	 * The first null check skips locking once the instance exists. The second check, inside the
	 * class lock, stops two threads that both saw null from each building their own instance.
	 */
	public static GroupCategoriesController getInstance() {
		if (instance == null) {
			synchronized (GroupCategoriesController.class) {
				if (instance == null) {
					instance = new GroupCategoriesController();
				}
			}
		}
		return instance;
	}

	/**
	 * Each call starts a fresh thread. The listener's beforeGetData runs right here on the calling
	 * thread, inside the Runnable constructor, before the thread starts. success or fail later
	 * runs on the worker thread.
	 */
	public void getGroupCategories(IGetGroupCategoriesListener getGroupCategoriesListener) {
		new Thread(new GetGroupCategoriesRunnable(getGroupCategoriesListener)).start();
	}

    /**
     * beforeGetData fires synchronously during this call. The Followers result object is new for
     * each call and is handed whole to success from the worker thread.
     */
    public void getListFollow(String userIdRequest, int currentPage, int followType, String keysword,
            IGetListFollowListener getListFollowListener){
        new Thread(new GetListFollowRunnable(userIdRequest, currentPage, followType, keysword,
                getListFollowListener)).start();
    }

    /**
     * hashMapMember holds the paging state for each search mode. The worker thread reads it and
     * mutates it, so it must already contain the entry for the mode chosen by the keyword.
     */
    public void getMemberGroup(Context context, String groupId, String keysword,
                               HashMap<MemberGroupFragment.SEARCH_TYPE, MemberGroupObject> hashMapMember,
                               IGroupCallbackListener getMembersListener){
        new Thread(new GetMemberGroupRunnable(context, groupId, keysword, hashMapMember, getMembersListener)).start();
    }

	/**
	 * The listener's prepare() is called from the task's onPreExecute, after the base class's own
	 * pre-execute step.
	 */
	public void createGroup(final Context context, GroupCreationObject groupCreationObject,
                            IGroupCallbackListener listener){
		new CreateGroupAsync(context, groupCreationObject, listener).execute();
	}

    /**
     * The listener's onPrepare is invoked in the task constructor, so it runs during this call,
     * before execute starts the task.
     */
    public void inviteToJoinGroup(Context context, String groupId, ArrayList<Follower>  listSelectedUser,
                                  IGroupListener groupListener){
        new InviteGroupAsync(context, groupId, listSelectedUser, groupListener).execute();
    }

    public void checkAlreadyJoinedGroup(Context context, IAlreadyJoinedGroupListener alreadyJoinedGroup){
        new CheckAlreadyJoinedGroupAsync(context, alreadyJoinedGroup).execute();
    }

    /**
     * beforeGetData runs during this call. success later receives the request's group type
     * together with a GroupHashmap created fresh for this request.
     */
    public void getListGroupStream(int currentPage, GroupListContainerFragment.GROUP_TYPE type, String keywordSearch,
                                   IGetGroupStreamListener getGroupStreamListener){
        new Thread(new GetGroupStreamRunnable(currentPage, type, keywordSearch, getGroupStreamListener)).start();
    }

    public void checkGroupName(final Context context, String groupName,
                               final ICheckGroupNameListener checkGroupNameListener){
        new CheckGroupNameAsync(context, groupName, checkGroupNameListener).execute();
    }

    /**
     * On success the task flips the membership flag and adjusts the member count on the passed
     * object itself before notifying the listener.
     */
    public void toggleJoinGroup(final Context context, GroupStreamObject groupStreamObject,
                                final IGroupCallbackListener checkGroupNameListener){
        new ToggleJoinGroupAsync(context, groupStreamObject, checkGroupNameListener).execute();
    }

    /**
     * The group found by the code is written into a new object, which is what success receives;
     * callers do not supply one.
     */
    public void joinGroupByCode(final Context context, String code,
                                final IGroupStreamCallbackListener groupStreamCallbackListener){
        new JoinGroupByCodeAsync(context, code, groupStreamCallbackListener).execute();
    }

    public void deleteGroupInvitation(final Context context,
                                      GroupStreamObject groupStreamObject,
                                      final IGroupCallbackListener checkGroupNameListener){
        new DeleteGroupInvitationAsync(context, groupStreamObject, checkGroupNameListener).execute();
    }

    /**
     * The web service fills the passed object in place. success carries no data, so the caller
     * reads the updated fields from its own object.
     */
    public void getGroupDetail(GroupStreamObject groupStreamObject, IGroupCallbackListener groupCallbackListener){
        new Thread(new GetGroupDetailRunnable(groupStreamObject, groupCallbackListener)).start();
    }

    /**
     * The caller's list is cleared and filled from the worker thread, so it changes outside the
     * calling thread while the request runs.
     */
    public void getGroupPostList(String groupId, final ArrayList<GroupPostObject> groupPosts,
                                 boolean needToRefresh, IGroupCallbackListener groupCallbackListener){
        new Thread(new GetGroupPostListRunnable(groupId, groupPosts, needToRefresh, groupCallbackListener)).start();
    }

    public void editGroup(final Context context,
                          GroupCreationObject groupCreationObject, IEditGroupListener callbackListener){
        new EditGroupAsync(context, groupCreationObject, callbackListener).execute();
    }

    public void deleteGroup(final Context context, GroupStreamObject groupStreamObject,
                            IGroupCallbackListener groupCallbackListener){
        new DeleteGroupAsync(context, groupStreamObject, groupCallbackListener).execute();
    }

    public void removeMemberGroup(final Context context, String userId, String groupId,
                                  IGroupCallbackListener groupCallbackListener){
        new RemoveMemberGroupAsync(context, userId, groupId, groupCallbackListener).execute();
    }

    public boolean isGroupOwner(GroupStreamObject groupStreamObject){
		// Ownership is a case-insensitive match between the group's creator id and the current
		// user's id, for example "U12" against "u12" is true.
		return groupStreamObject.getUserId().equalsIgnoreCase(AlnevoUsersManager.getInstance().getCurrentUser().getUserId());
	}

    /**
     * The owner is never reported as a member. An owner whose object has isGroupMember set to 1
     * still gets false; for anyone else only the flag value 1 counts.
     */
    public boolean isGroupMember(GroupStreamObject groupStreamObject){
        if(groupStreamObject.getUserId().equalsIgnoreCase(AlnevoUsersManager.getInstance().getCurrentUser().getUserId()))
            return false;
        else{
            // 1 marks a joined group
            return groupStreamObject.getIsGroupMember() == 1;
        }
    }

    /**
     * Reports whether the new object carries a change worth saving compared with the old one. It
     * checks name, description, privacy, category selection and member count in that order,
     * stopping at the first difference. An empty new name always yields false, whatever else
     * differs.
     */
    public boolean compare2GroupStreamObjects(GroupStreamObject oldGroupStreamObject, GroupStreamObject newGroupStreamObject){
        if(TextUtils.isEmpty(newGroupStreamObject.getGroupName())){
            return false;
        }
        else{
            // Name and description are compared ignoring case, so renaming "Chess" to "chess"
            // alone counts as no change.
            if(!oldGroupStreamObject.getGroupName().equalsIgnoreCase(newGroupStreamObject.getGroupName())){
                if(TextUtils.isEmpty(newGroupStreamObject.getGroupName())){
                    return false;
                }
                else{
                    return true;
                }
            }
            else if(!oldGroupStreamObject.getGroupDes().equalsIgnoreCase(newGroupStreamObject.getGroupDes()))
                return true;
            else if((oldGroupStreamObject.getIsPrivate() == newGroupStreamObject.getIsPrivate()) == false) {
                return true;
            }
            else {
                // Categories are compared position by position on their selected state, and only
                // when both lists have the same length. A length mismatch is not treated as a
                // change by itself; the check falls through to member count. Example: old [A
                // selected, B not] and new [A selected, B selected] returns true at index 1.
                if(oldGroupStreamObject.getListGroupCategories().size() == newGroupStreamObject.getListGroupCategories().size()){
                    for(int i=0; i < oldGroupStreamObject.getListGroupCategories().size(); i++){
                        GroupCategoryObject oldGroupCategoryObject = oldGroupStreamObject.getListGroupCategories().get(i);
                        GroupCategoryObject newGroupCategoryObject = newGroupStreamObject.getListGroupCategories().get(i);
                        if(oldGroupCategoryObject.isSelected() != newGroupCategoryObject.isSelected()){
                            return true;
                        }
                    }
                }

                // A different member count, such as 12 against 13 after a join, counts as a change
                // even when every editable field is equal.
                if(oldGroupStreamObject.getTotalMember() != newGroupStreamObject.getTotalMember()){
                    return true;
                }

                if(!newGroupStreamObject.getGroupName().isEmpty() && !newGroupStreamObject.getGroupDes().isEmpty()){
                    return false;
                }
                else{
                    return false;
                }
            }
        }

    }

    /**
     * Removes one user from a group by user id and group id; the listener's prepare() is not
     * called by this task.
     */
    class RemoveMemberGroupAsync extends BaseAsyncTaskV2<Void, Void, Integer> {
        String userId;
        String groupId;
        IGroupCallbackListener groupCallbackListener;
        /**
         * Kept for the request-limit message, which needs a Context.
         */
        Context context;

        public RemoveMemberGroupAsync(Context context, String userId, String groupId,
                                      IGroupCallbackListener groupCallbackListener){
            super(context);
            this.userId = userId;
            this.groupId = groupId;
            this.groupCallbackListener = groupCallbackListener;
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        private RemoveMemberGroupAsync(Context context) {
            super(context);
        }

        @Override
        protected Integer doInBackground(Void... voids) {
            return AlnevoWebService.removeMemberGroup(userId, groupId);
        }

        /**
         * On 98 only the limit message is shown and neither success nor fail reaches the listener,
         * so any loading state the caller set stays until it handles that itself.
         */
        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            // 2: request succeeded, 98: request limit reached
            switch (result){
                case 2:
                    groupCallbackListener.success();
                    break;
                case 98:
                    LimitApi.getInstall().showMessageLimit(context);
                    break;
                default:
                    groupCallbackListener.fail(result);
                    break;
            }
        }
    }

    /**
     * Deletes the group identified by the stream object's id, with the same result mapping as
     * member removal.
     */
    class DeleteGroupAsync extends BaseAsyncTaskV2<Void, Void, Integer> {
        GroupStreamObject groupStreamObject;
        IGroupCallbackListener groupCallbackListener;
        Context context;
        public DeleteGroupAsync(Context context, GroupStreamObject groupStreamObject,
                                IGroupCallbackListener groupCallbackListener){
            super(context);
            this.groupStreamObject = groupStreamObject;
            this.groupCallbackListener = groupCallbackListener;
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        private DeleteGroupAsync(Context context) {
            super(context);
        }

        @Override
        protected Integer doInBackground(Void... voids) {
            // Only the group id is sent; the passed object is not modified here.
            return AlnevoWebService.deleteGroup(groupStreamObject.getGroupId());
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            switch (result){
                case 2:
                    groupCallbackListener.success();
                    break;
                case 98:
                    LimitApi.getInstall().showMessageLimit(context);
                    break;
                default:
                    groupCallbackListener.fail(result);
                    break;
            }
        }
    }

    /**
     * Creates a group from the form data, signalling prepare() before the request and success or
     * fail after it.
     */
    class CreateGroupAsync extends BaseAsyncTaskV2<Void, Void, Integer> {
        GroupCreationObject groupCreationObject;
        IGroupCallbackListener groupCallbackListener;
        Context context;

        public CreateGroupAsync(Context context, GroupCreationObject groupCreationObject, IGroupCallbackListener groupCallbackListener){
            super(context);
            this.groupCreationObject = groupCreationObject;
            this.groupCallbackListener = groupCallbackListener;
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            groupCallbackListener.prepare();
        }

        @Override
        protected Integer doInBackground(Void... voids) {
            return AlnevoWebService.createGropup(groupCreationObject);
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            // A 98 result calls neither success nor fail on the listener, even though prepare()
            // was already signalled.
            switch (result){
                case 2:
                    groupCallbackListener.success();
                    break;
                case 98:
                    LimitApi.getInstall().showMessageLimit(context);
                    break;
                default:
                    groupCallbackListener.fail(result);
                    break;
            }
        }
    }

    /**
     * Submits edits to an existing group, with a separate callback for a name already in use.
     */
    class EditGroupAsync extends BaseAsyncTaskV2<Void, Void, Integer> {
        GroupCreationObject groupCreationObject;
        IEditGroupListener editGroupListener;
        Context context;

        public EditGroupAsync(Context context, GroupCreationObject groupCreationObject, IEditGroupListener editGroupListener){
            super(context);
            this.groupCreationObject = groupCreationObject;
            this.editGroupListener = editGroupListener;
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        private EditGroupAsync(Context context) {
            super(context);
        }

        @Override
        protected Integer doInBackground(Void... voids) {
            return AlnevoWebService.editGropup(groupCreationObject);
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            // 78: group name already taken
            switch (result){
                case 2:
                    editGroupListener.success();
                    break;

                // existed receives the same object that was submitted, not group data returned by
                // the server, unlike the name check task.
                case 78:
                    editGroupListener.existed(groupCreationObject);
                    break;

                case 98:
                    LimitApi.getInstall().showMessageLimit(context);
                    break;

                default:
                    editGroupListener.error(result);
                    break;
            }
        }
    }

    /**
     * Loads one page of group posts, using the id of the last post already in the list as the
     * paging cursor.
     */
    class GetGroupPostListRunnable implements Runnable{
        String groupId;
        IGroupCallbackListener groupCallbackListener;
        ArrayList<GroupPostObject> groupPosts;
        boolean needToRefresh;

        public GetGroupPostListRunnable(String groupId, final ArrayList<GroupPostObject> groupPosts,
                                        boolean needToRefresh, IGroupCallbackListener groupCallbackListener){
            this.groupPosts = groupPosts;
            this.groupId = groupId;
            this.groupCallbackListener = groupCallbackListener;
            this.needToRefresh = needToRefresh;
        }

        @Override
        public void run() {
            // "0" is the cursor used for the first page: it is kept when the list is null or
            // empty, and restored when a refresh clears the list.
            String lastPostId = "0";
            if(groupPosts != null && groupPosts.size() > 0){
                lastPostId = groupPosts.get(groupPosts.size() - 1).getActivityID();
                // With refresh set, the list is emptied before the request. Example: 20 loaded
                // posts plus refresh sends "0" and rebuilds the list, while the same list without
                // refresh sends the 20th post's activity id.
                if(needToRefresh){
                    this.groupPosts.clear();
                    lastPostId = "0";
                }
            }
            // The caller's list is passed directly, so fetched posts land in it, and success
            // carries no data.
            int result = AlnevoWebService.getGroupPosts(groupId, lastPostId, groupPosts);
            if(result != 2){
                groupCallbackListener.fail(result);
            }
            else{
                groupCallbackListener.success();
            }
        }
    }

    /**
     * Fetches full details for a group and writes them into the object the caller passed in.
     */
    class GetGroupDetailRunnable implements Runnable{
        GroupStreamObject groupStreamExistedObject;
        IGroupCallbackListener groupCallbackListener;

        public GetGroupDetailRunnable(GroupStreamObject groupStreamObject,
                                      IGroupCallbackListener groupCallbackListener){
            this.groupStreamExistedObject = groupStreamObject;
            this.groupCallbackListener = groupCallbackListener;
        }

        @Override
        public void run() {
            // The object both supplies the group id and receives the response, so its fields are
            // replaced on the worker thread.
            int result = AlnevoWebService.getGroupDetail(groupStreamExistedObject.getGroupId(), groupStreamExistedObject);
            if(result != 2){
                groupCallbackListener.fail(result);
            }
            else{
                groupCallbackListener.success();
            }
        }
    }

    /**
     * Removes the pending invitation for the given group; only the group id is sent.
     */
    class DeleteGroupInvitationAsync extends BaseAsyncTaskV2<Void, Void, Integer>{
        GroupStreamObject groupStreamExistedObject;
        IGroupCallbackListener checkGroupNameListener;
        Context context;

        public DeleteGroupInvitationAsync(Context context, GroupStreamObject groupStreamObject,
                                          IGroupCallbackListener checkGroupNameListener){
            super(context);
            this.groupStreamExistedObject = groupStreamObject;
            this.checkGroupNameListener = checkGroupNameListener;
            this.context = context;
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        private DeleteGroupInvitationAsync(Context context) {
            super(context);
        }

        @Override
        protected Integer doInBackground(Void... voids) {
            return AlnevoWebService.deleteGroupInvitation(groupStreamExistedObject.getGroupId());
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            switch (result){
                case 2:
                    checkGroupNameListener.success();
                    break;
                case 98:
                    LimitApi.getInstall().showMessageLimit(context);
                    break;
                default:
                    checkGroupNameListener.fail(result);
                    break;
            }
        }
    }

    /**
     * Joins a group using an invitation code and returns the joined group's data through the
     * listener.
     */
    class JoinGroupByCodeAsync extends BaseAsyncTaskV2<Void, Void, Integer>{
        String code;
        GroupStreamObject groupStreamObject;
        IGroupStreamCallbackListener groupStreamCallbackListener;
        Context context;

        public JoinGroupByCodeAsync(Context context, String code,
                                    IGroupStreamCallbackListener groupStreamCallbackListener){
            super(context);
            // A GroupCreationObject fits this GroupStreamObject field, so it is a subtype. The web
            // service fills it, and it is what success hands back.
            this.groupStreamObject = new GroupCreationObject();
            this.code = code;
            this.groupStreamCallbackListener = groupStreamCallbackListener;
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // prepare() runs before the request starts, so the caller can show progress.
            groupStreamCallbackListener.prepare();
        }

        private JoinGroupByCodeAsync(Context context) {
            super(context);
        }

        @Override
        protected Integer doInBackground(Void... voids) {
            return AlnevoWebService.joinGroupByCode(groupStreamObject, code);
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            switch (result){
                case 2:
                    // The listener is raw-typed here, so success receives the filled object as a
                    // plain Object.
                    groupStreamCallbackListener.success(groupStreamObject);
                    break;
                case 98:
                    LimitApi.getInstall().showMessageLimit(context);
                    break;
                default:
                    groupStreamCallbackListener.fail(result);
                    break;
            }
        }
    }

    /**
     * Toggles the current user's membership in a group and mirrors the change locally, so no
     * refetch is needed.
     */
    class ToggleJoinGroupAsync extends BaseAsyncTaskV2<Void, Void, Integer>{
        GroupStreamObject groupStreamExistedObject;
        IGroupCallbackListener checkGroupNameListener;
        Context context;

        public ToggleJoinGroupAsync(Context context, GroupStreamObject groupStreamObject,
                                    IGroupCallbackListener checkGroupNameListener){
            super(context);
            this.groupStreamExistedObject = groupStreamObject;
            this.checkGroupNameListener = checkGroupNameListener;
            this.context = context;
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        private ToggleJoinGroupAsync(Context context) {
            super(context);
        }

        @Override
        protected Integer doInBackground(Void... voids) {
            return AlnevoWebService.toggleJoinGroup(groupStreamExistedObject.getGroupId());
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            switch (result){
                case 2:
                    // The server flips membership, and the local object is updated to match.
                    // Example: flag 0 with 5 members becomes flag 1 with 6. Any other flag value
                    // is treated as joined, so flag 1 with 5 becomes flag 0 with 4.
                    if(groupStreamExistedObject.getIsGroupMember() == 0){
                        groupStreamExistedObject.setIsGroupMember(1);
                        groupStreamExistedObject.setTotalMember(groupStreamExistedObject.getTotalMember() + 1);
                    }
                    else{
                        groupStreamExistedObject.setTotalMember(groupStreamExistedObject.getTotalMember() - 1);
                        groupStreamExistedObject.setIsGroupMember(0);
                    }
                    // Called after the mutation so the listener sees the updated flag and count.
                    checkGroupNameListener.success();
                    break;
                case 98:
                    LimitApi.getInstall().showMessageLimit(context);
                    break;
                default:
                    checkGroupNameListener.fail(result);
                    break;
            }
        }
    }

    /**
     * Asks the server whether a group name is taken and, if so, returns that group's data.
     */
    class CheckGroupNameAsync extends BaseAsyncTaskV2<Void, Void, Integer>{
        String groupName;
        GroupStreamObject groupStreamExistedObject;
        ICheckGroupNameListener checkGroupNameListener;
        Context context;

        public CheckGroupNameAsync(Context context, String groupName, ICheckGroupNameListener checkGroupNameListener){
            super(context);
            // Starts empty; the web service fills it with the existing group when the name is in
            // use, and existed receives it.
            this.groupStreamExistedObject = new GroupCreationObject();
            this.groupName = groupName;
            this.checkGroupNameListener = checkGroupNameListener;
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        private CheckGroupNameAsync(Context context) {
            super(context);
        }

        @Override
        protected Integer doInBackground(Void... voids) {
            return AlnevoWebService.checkGroupName(groupName, groupStreamExistedObject);
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            switch (result){
                case 2:
                    // Success here means the name is free.
                    checkGroupNameListener.notExisted();
                    break;

                case 78:
                    checkGroupNameListener.existed(groupStreamExistedObject);
                    break;
                case 98:
                    LimitApi.getInstall().showMessageLimit(context);
                    break;
                default:
                    checkGroupNameListener.error(result);
                    break;
            }
        }
    }

    /**
     * Loads one page of groups of the given type, optionally filtered by a keyword.
     */
    private class GetGroupStreamRunnable implements Runnable{
        int currentPage;
        GroupListContainerFragment.GROUP_TYPE groupType;
        IGetGroupStreamListener getGroupStreamListener;
        GroupHashmap group;
        String keywordSearch;
        public GetGroupStreamRunnable(int currentPage, GroupListContainerFragment.GROUP_TYPE groupType,
                                      String keywordSearch, IGetGroupStreamListener getGroupStreamListener){
            this.currentPage = currentPage;
            this.groupType = groupType;
            this.getGroupStreamListener = getGroupStreamListener;
            this.keywordSearch = keywordSearch;
            this.group = new GroupHashmap();
            // Fires on the thread that calls getListGroupStream, before the worker starts.
            getGroupStreamListener.beforeGetData();
        }
        @Override
        public void run() {
            // The response fills this runnable's own GroupHashmap, which success then hands to the
            // listener along with the requested type.
            int resultRequest = AlnevoWebService.getListGroupStream(currentPage, groupType, group, keywordSearch);
            if(resultRequest != 2){
                getGroupStreamListener.fail(resultRequest);
            }
            else{
                getGroupStreamListener.success(groupType, group);
            }
        }
    }

	/**
	 * Loads the full list of group categories into a list created fresh for each request.
	 */
	private class GetGroupCategoriesRunnable implements Runnable {
		IGetGroupCategoriesListener getGroupCategoriesListener;
		ArrayList<GroupCategoryObject> listGroupCategories;

		public GetGroupCategoriesRunnable(IGetGroupCategoriesListener getGroupCategoriesListener) {
			// beforeGetData is called before the fields are set, on the calling thread.
			getGroupCategoriesListener.beforeGetData();
			listGroupCategories = new ArrayList<GroupCategoryObject>();
			this.getGroupCategoriesListener = getGroupCategoriesListener;
		}

		@Override
		public void run() {
			// The web service fills the list, and the result code alone decides between success
			// and fail.
			int resultRequest = AlnevoWebService.getGroupCategories(listGroupCategories);
			if (resultRequest == 2) {
                getGroupCategoriesListener.success(listGroupCategories);
			} else {
                getGroupCategoriesListener.fail(resultRequest);
			}
		}
	}

    /**
     * Loads one page of the follow list matching a keyword.
     */
    private class GetListFollowRunnable implements Runnable{
        int currentPage;
        IGetListFollowListener getListFollowListener;
        String userIdRequest;
        int followType;
        Followers listFollow = new Followers();
        ArrayList<Follower> childInviteFollows;
        String keysword;
        public GetListFollowRunnable(String userIdRequest, int currentPage, int followType, String keysword,
                                     IGetListFollowListener getListFollowListener){
            this.followType = followType;
            this.keysword = keysword;
            this.userIdRequest = userIdRequest;
            this.currentPage = currentPage;
            this.getListFollowListener = getListFollowListener;
            childInviteFollows = new ArrayList<Follower>();
            getListFollowListener.beforeGetData();
        }
        @Override
        public void run() {
            // The request uses only the page number and keyword, filling this runnable's own
            // Followers object.
            int resultRequest = AlnevoWebService.getListFollow(listFollow, currentPage, keysword);
            if(resultRequest != 2){
                getListFollowListener.fail(resultRequest);
            }
            else{
                getListFollowListener.success(listFollow);
            }
        }
    }

    /**
     * Loads the next page of a group's members into the shared paging entry for the current search
     * mode.
     */
    private class GetMemberGroupRunnable implements Runnable{
        int currentPage;
        IGroupCallbackListener groupCallbackListener;
        String groupId;
        Followers listFollow = new Followers();
        ArrayList<Follower> childInviteFollows;
        String keysword;
        HashMap<MemberGroupFragment.SEARCH_TYPE, MemberGroupObject> hashMapMember;
        Context context;

        public GetMemberGroupRunnable(Context context, String groupId, String keysword,
                                      HashMap<MemberGroupFragment.SEARCH_TYPE, MemberGroupObject> hashMapMember,
                                      IGroupCallbackListener groupCallbackListener){
            this.keysword = keysword;
            this.groupId = groupId;
            this.groupCallbackListener = groupCallbackListener;
            this.childInviteFollows = new ArrayList<Follower>();
            this.hashMapMember = hashMapMember;
            // prepare() is called on the calling thread during construction, before the worker
            // starts.
            groupCallbackListener.prepare();
            this.context = context;
        }

        @Override
        public void run() {
            MemberGroupObject memberGroupData;
            // An empty keyword continues paging in the NORMAL entry. Any keyword resets the
            // KEYWORD_SEARCH entry to page 0 of 1, with no members, so each search starts from its
            // first page. keysword must not be null, and the chosen entry must be in the map.
            if(keysword.isEmpty()) {
                memberGroupData = hashMapMember.get(MemberGroupFragment.SEARCH_TYPE.NORMAL);
            }
            else{
                memberGroupData = hashMapMember.get(MemberGroupFragment.SEARCH_TYPE.KEYWORD_SEARCH);
                memberGroupData.getMembers().clear();
                memberGroupData.setCurrentPage(0);
                memberGroupData.setTotalPage(1);
            }

            // When every page is loaded, success is reported without a request. Example: NORMAL at
            // page 3 of 3 returns at once, while a fresh keyword search at 0 of 1 goes on to
            // request page 1.
            if (memberGroupData.getCurrentPage() >= memberGroupData.getTotalPage()) {
                groupCallbackListener.success();
                return;
            }

            // Always one past the entry's current page; after a keyword reset this is 1.
            currentPage = memberGroupData.getCurrentPage() + 1;

            // The member entry is passed in, so fetched members and paging values are written into
            // the caller's map entry.
            int resultRequest = AlnevoWebService.getMemberGroup(groupId, memberGroupData, currentPage, keysword);
            if(resultRequest != 2){
                // A 98 result only shows the limit message, so neither success nor fail reaches
                // the listener after prepare().
                switch (resultRequest){
                    case 98:
                        LimitApi.getInstall().showMessageLimit(context);
                        break;
                    default:
                        groupCallbackListener.fail(resultRequest);
                        break;
                }

            }
            else{
                groupCallbackListener.success();
            }
        }
    }

    /**
     * Sends group invitations to the selected followers and returns the same list on success.
     */
    class InviteGroupAsync extends BaseAsyncTaskV2<Void, Void, Integer> {
        ArrayList<Follower> listUserSelected;
        IGroupListener groupListener;
        String groupId;
        Context context;

        public InviteGroupAsync(Context context, String groupId, ArrayList<Follower> listUserSelected,
                                IGroupListener groupListener){
            super(context);
            this.listUserSelected = listUserSelected;
            this.groupListener = groupListener;
            // onPrepare runs on the calling thread during construction, before the task's own
            // onPreExecute.
            this.groupListener.onPrepare();
            this.groupId = groupId;
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        private InviteGroupAsync(Context context) {
            super(context);
        }

        @Override
        protected Integer doInBackground(Void... voids) {
            return AlnevoWebService.inviteToJoinGroup(groupId, listUserSelected);
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            switch (result){
                case 2:
                    // The listener is raw-typed, so the selected list arrives as a plain Object.
                    groupListener.onSuccess(listUserSelected);
                    break;
                case 98:
                    LimitApi.getInstall().showMessageLimit(context);
                    break;
                default:
                    groupListener.onFailure(result);
                    break;
            }
        }
    }

    /**
     * Asks the server whether the current user has already joined any group.
     */
    private class CheckAlreadyJoinedGroupAsync extends BaseAsyncTaskV2<Void, Void, Integer>{
        IAlreadyJoinedGroupListener alreadyJoinedGroupListener;
        Context context;

        public CheckAlreadyJoinedGroupAsync(Context context, IAlreadyJoinedGroupListener alreadyJoinedGroupListener){
            super(context);
            this.alreadyJoinedGroupListener = alreadyJoinedGroupListener;
            this.context = context;
        }

        private CheckAlreadyJoinedGroupAsync(Context context) {
            super(context);
        }

        @Override
        protected Integer doInBackground(Void... voids) {
            return AlnevoWebService.checkUserAlreadyJoinedGroup();
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            // 81: user already joined a group, 82: user has not joined any group
            switch (result){
                case 82:
                    alreadyJoinedGroupListener.isJoined(false);
                    break;

                case 81:
                    alreadyJoinedGroupListener.isJoined(true);
                    break;
                case 98:
                    LimitApi.getInstall().showMessageLimit(context);
                    break;
                // Any other code, including the success code 2 used elsewhere, goes to onError,
                // because this request reports its answer as 81 or 82.
                default:
                    alreadyJoinedGroupListener.onError(result);
                    break;
            }
        }
    }

    /**
     * Receives the answer to the joined-group check, or the result code for any other outcome.
     */
    public interface IAlreadyJoinedGroupListener{
        void onError(int resultCode);
        void isJoined(boolean isAlreadyJoinedGroup);
    }

    /**
     * T is whatever onSuccess delivers; the invite task passes back its list of selected
     * followers.
     */
    public interface IGroupListener<T>{
        void onPrepare();
        void onSuccess(T object);
        void onFailure(int resultCode);
    }

    /**
     * T is the joined group's data object in the join-by-code flow.
     */
    public interface IGroupStreamCallbackListener<T>{
        void prepare();
        void success(T object);
        void fail(int resultCode);
    }

    /**
     * existed receives the group already holding the requested name, as filled by the server.
     */
    public interface ICheckGroupNameListener{
		void existed(GroupStreamObject groupStreamExistedObject);
		void notExisted();
		void error(int resultCode);
	}

    /**
     * existed receives the submitted edit data when the new name is taken.
     */
    public interface IEditGroupListener{
        void success();
        void existed(GroupStreamObject groupStreamExistedObject);
        void error(int resultCode);
    }

    /**
     * Actions on a single group member: messaging them, viewing their profile and removing them.
     */
    public interface IMemberGroupOptionListener{
        void openMessage();
        void viewProfile();
        void removeMember();
    }


	/**
	 * beforeGetData is called on the requesting thread, while success and fail are called from the
	 * worker thread.
	 */
	public interface IGetGroupCategoriesListener {
		void beforeGetData();

		void success(ArrayList<GroupCategoryObject> listGroupCategories);

		void fail(int resultRequest);
	}

    /**
     * success receives both the requested type and the loaded groups, so one listener can serve
     * several group types.
     */
    public interface IGetGroupStreamListener{
        void beforeGetData();
        void success(GroupListContainerFragment.GROUP_TYPE type, GroupHashmap group);
        void fail(int resultRequest);
    }

    /**
     * Of the flows in this class, only group creation and member loading call prepare(); the
     * others go straight to success or fail.
     */
    public interface IGroupCallbackListener {
        void prepare();
        void success();
        void fail(int resultRequest);
    }

    /**
     * success receives the Followers object filled by the request.
     */
    public interface IGetListFollowListener {
        void beforeGetData();
        void success(Followers listFollow);
        void fail(int resultRequest);
    }

    /**
     * Makes links in a post's text clickable by handing the view, its own Context, the text and
     * the click callback to PatternHelper.
     */
    public void handleClickContent(LinkEnabledTextView textContent, String text, ClickableSpan clickableSpanCallback){
        PatternHelper.handleClickableInTextview(
                textContent.getContext(),
                textContent,
                text,
                clickableSpanCallback
        );
    }
}
