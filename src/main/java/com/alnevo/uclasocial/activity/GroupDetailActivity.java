/*
 * Hosts the group screens as fragments on its own back stack. It reads the group id and a
 * parcelled group object from the extras and finishes when neither is given. It may open the
 * invite-friends screen straight after a group is created, and it pushes the group detail fragment
 * unless fragments were restored. It registers with the Otto event bus in onCreate and unregisters
 * in onDestroy, and it closes itself when a deletion event names the group it shows. Navigation
 * calls from the fragments are turned into activity launches, dialogs or further fragment pushes.
 */
package com.alnevo.uclasocial.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.alnevo.uclasocial.BusEventObjects.DeleteGroupStreamBusObject;
import com.alnevo.uclasocial.BusEventObjects.GroupCreatedObject;
import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.activity.base.ParentActivityV2;
import com.alnevo.uclasocial.fragment.CommentListDialogFragment;
import com.alnevo.uclasocial.fragment.GroupDetailFragment;
import com.alnevo.uclasocial.fragment.MemberGroupFragment;
import com.alnevo.uclasocial.interfaces.ICreateGroupStreamListener;
import com.alnevo.uclasocial.interfaces.INavigateListener;
import com.alnevo.uclasocial.object.ActivityFeedObject;
import com.alnevo.uclasocial.object.GroupCategoryObject;
import com.alnevo.uclasocial.object.GroupStreamObject;
import com.alnevo.uclasocial.object.User;
import com.alnevo.uclasocial.utils.EventBusHelper;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

public class GroupDetailActivity extends ParentActivityV2 implements INavigateListener, ICreateGroupStreamListener {

    /**
     * The group shown; it comes from the extras, and its id is always taken from the "GroupID"
     * extra.
     */
    GroupStreamObject groupStreamObject;
    /**
     * From the "IS_FROM_GROUP_CREATED" extra, false when missing, and passed on to the
     * invite-friends screen.
     */
    boolean isFromGroupCreated = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered before anything else so bus events can arrive; onDestroy unregisters it.
        EventBusHelper.getInstance().register(this);

        initBundle();
        // finish() in initBundle only schedules closing, so setupViews still runs, which is why it
        // allows a null group.
        setupViews();

    }

    private void initBundle() {
        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            // Defaults to an empty string so the isEmpty check below cannot hit a null.
            String groupID = bundle.getString("GroupID", "");
            groupStreamObject = bundle.getParcelable("GroupName");

            if (groupStreamObject == null && groupID.isEmpty()) {
                // No group to show
                finish();
            } else {
                // The id from the extras replaces the parcelled object's id. Without an object, a
                // placeholder holding only the id is built, as the fragment does for a bare id.
                if (groupStreamObject == null) {
                    groupStreamObject = new GroupStreamObject();
                }
                groupStreamObject.setGroupId(groupID);
            }

            isFromGroupCreated = bundle.getBoolean("IS_FROM_GROUP_CREATED");

            // Right after a group is created, the invite screen opens immediately, before the
            // group screen is pushed.
            if (isFromGroupCreated) {
                openInviteFriends(groupStreamObject);
            }

        } else {
            finish();
        }
    }

    private void setupViews() {
        hideTopView(true);
        LayoutInflater inflater = LayoutInflater.from(this);
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.activity_group_detail, null);
        setupChildView(view);
        disableSlidingMenu();
        // A recreated activity gets its fragments back by itself, so the first screen is pushed
        // only once. The id argument lets a restored group screen load its group again.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            Bundle args = new Bundle();
            args.putString("GroupID", groupStreamObject != null ? groupStreamObject.getGroupId() : "");
            pushFragment(GroupDetailFragment.newInstance(args, groupStreamObject));
        }

    }

    @Override
    public void onBackPressed() {
        // default back or custom back.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            getSupportFragmentManager().popBackStack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        EventBusHelper.getInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK results are forwarded; other result codes stop here.
        switch (resultCode) {
        case RESULT_OK:
            // Forwards the result to the first N fragments in the manager's list, where N is the
            // back stack depth.
            for (int i = 0; i < getSupportFragmentManager().getBackStackEntryCount(); i++) {
                Fragment fragment = getSupportFragmentManager().getFragments().get(i);
                fragment.onActivityResult(requestCode, resultCode, data);
            }
            break;

        case RESULT_CANCELED:
            break;

        default:
            break;
        }
    }

    @Override
    public void openFeedDetail(ActivityFeedObject activityFeedObject, boolean shouldShowCommentScreen, String fromType, String fromID) {
        openActivityFeedDetail(activityFeedObject, shouldShowCommentScreen, fromType, fromID);
    }

    @Override
    public void backButtonSelected() {
        onBackPressed();
    }

    @Override
    public void openGroupDetail(GroupStreamObject groupObject, boolean state) {

    }

    @Override
    public void openGroupDetail(String groupID) {

    }

    @Override
    public void openProfile(String userID, String userName, boolean isFriend, boolean isBlock, boolean fromInappropriateScreen) {
        openProfile(this, userID, userName, isFriend, isBlock, fromInappropriateScreen);
    }

    @Override
    public void openChat(User user, boolean isGroupChat) {
        openChatActivity(user, false, isGroupChat);
    }

    @Override
    public void openInviteFriends(Object object) {
        // A null object is ignored; an object that is not a GroupStreamObject would throw
        // ClassCastException.
        GroupStreamObject temp = (GroupStreamObject) object;
        if (temp != null) {
            openInviteFriendsActivity(this, InviteFriendActivity.INVITE_WHERE.GROUP_STREAM, false, false, isFromGroupCreated, temp);
        }
    }

    @Override
    public void openEditGroup(GroupStreamObject groupObj) {
        openEditGroupStream(groupObj);
    }

    @Override
    public void openGroupCategories(ArrayList<GroupCategoryObject> listCategories) {

    }

    @Override
    public void openInvitePeopleGroup() {

    }

    @Override
    public void openSelectPrivacy(GroupStreamObject groupObj) {

    }

    @Override
    public void openCommentList(ActivityFeedObject activityFeedOfComment, String fromType, String fromID) {

        // Shown as a dialog tagged with its class name, on top of the current fragment rather than
        // pushed onto the back stack.
        CommentListDialogFragment.newInstance(activityFeedOfComment, fromType, fromID).show(
                getSupportFragmentManager(),
                CommentListDialogFragment.class.getName());
    }

    @Override
    public void openPreviewGroup() {

    }

    @Override
    public void openGroupDescription(String content) {

    }

    @Override
    public void gotoRootFragment() {

    }

    @Override
    public void popFragmentToOutofBackStack() {
        // Pops one fragment, or closes the activity when only one is left, just as the back key
        // does.
        onBackPressed();

    }

    @Override
    public void groupCreated(GroupStreamObject group) {

    }

    @Override
    public void groupDeleted(GroupStreamObject group) {

    }

    @Subscribe
    public void receivedGroupCreatedObject(GroupCreatedObject groupObject) {
        // Routes to the two-argument openGroupDetail, which does nothing in this activity.
        openGroupDetail(groupObject.getGroupStreamObject(), true);
    }

    @Subscribe
    public void receivedGroupDeletedSignal(DeleteGroupStreamBusObject object) {
        GroupStreamObject deletedGroup = object.getGroupStreamObject();
        if (deletedGroup != null) {
            // Compares ids case-insensitively and closes this screen only when its own group was
            // deleted.
            if (groupStreamObject.getGroupId().equalsIgnoreCase(deletedGroup.getGroupId())) {
                finish();
            }
        }

    }

    @Override
    public void openListUserLike(String where, int type, boolean isGetStreamList) {
    }

    @Override
    public void openMemberGroup(GroupStreamObject groupObj) {
        new MemberGroupFragment();
        // Pushed onto the same back stack, so back returns to the group screen.
        pushFragment(MemberGroupFragment.newInstance(groupObj));
    }
}
