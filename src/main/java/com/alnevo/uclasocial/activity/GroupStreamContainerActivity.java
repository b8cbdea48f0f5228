/*
 * Hosts the group stream screen. It reads launch extras, inflates its layout into the parent
 * frame, then pushes a GroupListContainerFragment that carries the group-name keyword. It also
 * acts as the INavigateListener for its fragments, passing navigation requests (feed detail,
 * profiles, chat, group detail and edit, comment lists) to helpers inherited from
 * ParentActivityV2. Back presses pop the fragment back stack before leaving the activity, and
 * successful activity results are relayed to the hosted fragments. An Otto subscriber opens the
 * detail of a newly created group.
 */
package com.alnevo.uclasocial.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.alnevo.uclasocial.BusEventObjects.GroupCreatedObject;
import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.activity.base.ParentActivityV2;
import com.alnevo.uclasocial.fragment.CommentListDialogFragment;
import com.alnevo.uclasocial.fragment.GroupListContainerFragment;
import com.alnevo.uclasocial.interfaces.INavigateListener;
import com.alnevo.uclasocial.object.ActivityFeedObject;
import com.alnevo.uclasocial.object.GroupStreamObject;
import com.alnevo.uclasocial.object.User;
import com.squareup.otto.Subscribe;

public class GroupStreamContainerActivity extends ParentActivityV2 implements
        INavigateListener {

    /**
     * Starts empty and is reset to empty when the extra is missing, so the fragment always gets a
     * non-null "GroupName" string.
     */
    String groupNameKeyword = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleClickOnNotificationBarOfDevice();
        // Must run before setupViews, because setupViews chooses between the menus and the back
        // button from isRootActivity.
        getDataFromBundle();
        setupViews();
        Bundle b = new Bundle();
        b.putString("GroupName", groupNameKeyword);
        Fragment fragment = GroupListContainerFragment.newInstance(b);
        this.pushFragment(fragment);
    }

    private void getDataFromBundle() {
        Bundle b = getIntent().getExtras();
        if (b != null) {
            // Without extras the screen is treated as non-root, so it shows a back button instead
            // of the menus.
            isRootActivity = b
                    .getBoolean("IsRootAcitivty");
            groupNameKeyword = b.getString("GroupName");
            if (groupNameKeyword == null){
                groupNameKeyword = "";
            }
        } else {
            isRootActivity = false;
        }
    }

    private void setupViews() {
        ViewGroup parentView = (ViewGroup) LayoutInflater.from(this).inflate(
                R.layout.group_stream_container, null);
        setupChildView(parentView);
        if (isRootActivity) {
            addBothMenu();
        } else {
            showBackButton();
        }
        setTitle(getString(R.string.group_stream));
    }
    
    @Override
    public void onBackPressed() {
        // With two or more entries the top fragment is popped; with one entry or none, the default
        // activity back handling runs instead.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            getSupportFragmentManager().popBackStack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, final int resultCode,
            final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Cancelled or failed results are dropped without telling any fragment.
        if (resultCode != RESULT_OK) {
            return;
        }
        // Sends the result to positions 0 to count-1 of getFragments(), one per back stack entry;
        // for example, with two entries the first two fragments in that list each receive it.
        for (int index = 0; index < getSupportFragmentManager()
                .getBackStackEntryCount(); index++) {
            getSupportFragmentManager().getFragments().get(index)
                    .onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public void openFeedDetail(ActivityFeedObject item, boolean willComment,
            String viewName, String postName) {
        openActivityFeedDetail(item, willComment, viewName, postName);
    }

    @Override
    public void backButtonSelected() {
        // Routes the listener's back request through onBackPressed so it follows the same
        // pop-or-leave rule.
        onBackPressed();
    }

    @Override
    public void openProfile(String userId, String userName,
            boolean goToChat, boolean isMainUser, boolean shouldFinishCurrentActivity) {
        openProfile(this, userId, userName, goToChat, isMainUser, shouldFinishCurrentActivity);
    }

    @Override
    public void openChat(User user, boolean shouldFinishCurrentActivity) {
        openChatActivity(user, false, shouldFinishCurrentActivity);
    }

    @Override
    public void gotoRootFragment() {

    }

    @Override
    public void openListUserLike(String feedId, int position,
            boolean shouldEnablePullToLoadMore) {

    }

    @Override
    public void openInviteFriends(Object arguments) {

    }

    @Override
    public void openGroupDetail(String groupId) {
        // Only an id is known here, so null goes in place of the group object.
        openGroupDetail(groupId, null);
    }
    
    @Override
    public void openGroupDetail(GroupStreamObject groupObject,boolean shouldRefresh){
    	openGroupDetail(groupObject.getGroupId(), groupObject, shouldRefresh);
    }

    @Override
    public void openEditGroup(GroupStreamObject groupObject) {
        Intent intent = new Intent(this,EditGroupActivity.class);
        Bundle b = new Bundle();
        // The Parcelable group is stored under "GroupName", the same key this activity reads as a
        // string extra for its own launch.
        b.putParcelable("GroupName", groupObject);
        intent.putExtras(b);
        // Request code 1380; a RESULT_OK reply comes back through onActivityResult and is passed
        // on to the fragments.
        startActivityForResult(intent, 1380);
    }
    
    @Override
	public void openCommentList(ActivityFeedObject feed,String text, String photoUrl) {
		 CommentListDialogFragment fragment = CommentListDialogFragment.newInstance(feed, text, photoUrl);
	        // Shown as a dialog tagged with the fragment's class name, not pushed through
	        // pushFragment.
	        fragment.show(getSupportFragmentManager(), CommentListDialogFragment.class.getName());
		
	}
    
    /**
     * Invoked by the Otto bus for a posted GroupCreatedObject; it opens the new group's detail
     * with shouldRefresh set to true.
     */
    @Subscribe
    public void receivedGroupCreatedObject(GroupCreatedObject groupCreatedObject){
        openGroupDetail(groupCreatedObject.getGroupStreamObject(),true);
    }
}
