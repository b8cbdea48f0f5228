/*
 * Hosts the edit-group flow as a stack of fragments opened through the ICreateGroupStreamListener
 * callbacks. The group to edit arrives as a parcelable extra and is converted into a
 * GroupCreationObject. That object is shared with the first, invite and preview fragments, so
 * their edits land on the same instance. Every push adds a fragment on top and records a back
 * stack entry. Back presses and popFragmentToOutofBackStack pop one entry until only the first
 * remains, then fall to the base back handling. The activity stays registered on the event bus
 * from onCreate to onDestroy.
 */
package com.alnevo.uclasocial.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.alnevo.uclasocial.BusEventObjects.DeleteGroupStreamBusObject;
import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.activity.base.ParentActivityV2;
import com.alnevo.uclasocial.fragment.EditGroupFragment;
import com.alnevo.uclasocial.fragment.GroupAddDescriptionFragment;
import com.alnevo.uclasocial.fragment.GroupCategoriesFragment;
import com.alnevo.uclasocial.fragment.InvitePeopleGroupFragment;
import com.alnevo.uclasocial.fragment.MemberGroupFragment;
import com.alnevo.uclasocial.fragment.ReviewGroupFragment;
import com.alnevo.uclasocial.fragment.SelectPrivacyFragment;
import com.alnevo.uclasocial.interfaces.ICreateGroupStreamListener;
import com.alnevo.uclasocial.main.AlnevoApplication;
import com.alnevo.uclasocial.object.GroupCategoryObject;
import com.alnevo.uclasocial.object.GroupCreationObject;
import com.alnevo.uclasocial.object.GroupStreamObject;
import com.alnevo.uclasocial.utils.Constants;
import com.alnevo.uclasocial.utils.EventBusHelper;

import java.util.ArrayList;

public class EditGroupActivity extends ParentActivityV2 implements ICreateGroupStreamListener {
    GroupCreationObject groupCreationObject;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBundle();
        setupViews();
        EventBusHelper.getInstance().register(this);
    }

    private void initBundle() {
        Intent intent = this.getIntent();
        Bundle bundle = intent.getExtras();
        GroupStreamObject groupStreamObject = null;
        if (bundle != null)
            groupStreamObject = (GroupStreamObject) bundle.getParcelable("GroupName");
        if (groupStreamObject == null)
            finish();
        groupCreationObject = new GroupCreationObject();
        groupCreationObject.convertGroupStreamToGroupCreation(groupStreamObject);
    }

    /**
     * Setup views.
     */
    private void setupViews() {
        hideTopView(true);
        ViewGroup contentView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.create_group_stream_activity,null);
        setupChildView(contentView);
        disableSlidingMenu();
        // After the activity is recreated the fragment manager restores its back stack, so the
        // first fragment is added only when the stack is empty, avoiding a duplicate.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            pushFragment(EditGroupFragment.newInstance(groupCreationObject),false);
        }
    }

    public void pushFragment(Fragment fragment, boolean status) {
        AlnevoApplication.hideKeyboard(this);
        FragmentManager fManager = getSupportFragmentManager();
        FragmentTransaction fTransaction = fManager.beginTransaction();

        if (status)
            fTransaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right);

        // Every fragment, the first included, gets its own back stack entry, so each push raises
        // the entry count by one. popFragment relies on this to keep the first fragment while more
        // than one entry exists.
        fTransaction.addToBackStack(fragment.getClass().getName());
        // Using add rather than replace keeps the fragments below in place under the new one.
        fTransaction.add(R.id.container, fragment);
        fTransaction.commitAllowingStateLoss();
        // Runs the commit right away so the new fragment exists before the caller continues.
        fManager.executePendingTransactions();
    }

    public void popFragment() {
        // remove upper keyboard
        AlnevoApplication.hideKeyboard(this);
        FragmentManager fManager = getSupportFragmentManager();
        // With one entry left, the first fragment stays and the base back handling runs instead.
        if (fManager.getBackStackEntryCount() > 1) {
            fManager.popBackStack();
            fManager.beginTransaction().commitAllowingStateLoss();
            fManager.executePendingTransactions();
        } else
            super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        // The group bitmap is recycled to release its pixel memory, but only if it is not already
        // recycled, and the reference is then cleared.
        if(groupCreationObject.getBmGroup() != null) {
            if (!groupCreationObject.getBmGroup().isRecycled()) {
                groupCreationObject.getBmGroup().recycle();
                groupCreationObject.setBmGroup(null);
            }
        }
        EventBusHelper.getInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        popFragment();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to as many fragments as there are back stack entries, in the order
        // the fragment manager lists them.
        for (int i = 0; i < getSupportFragmentManager().getBackStackEntryCount(); i++) {
            getSupportFragmentManager().getFragments().get(i).onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void popFragmentToOutofBackStack() {
        popFragment();
    }

    @Override
    public void openGroupDescription(final String groupDescription) {
        Bundle bundle = new Bundle();
        bundle.putString(Constants.GROUP_DESCRIPTION, groupDescription);
        GroupAddDescriptionFragment fragment = new GroupAddDescriptionFragment();
        fragment.setArguments(bundle);
        pushFragment(fragment, true);
    }

    @Override
    public void openGroupCategories(final ArrayList<GroupCategoryObject> categoryListObjects) {
        pushFragment(GroupCategoriesFragment.newInstance(null, categoryListObjects), true);
    }

    @Override
    public void openSelectPrivacy(GroupStreamObject groupStreamObject) {
        pushFragment(SelectPrivacyFragment.newInstance(groupStreamObject, CreateGroupActivity.GROUP_MODE.EDIT), true);
    }

    @Override
    public void openInvitePeopleGroup() {
        pushFragment(InvitePeopleGroupFragment.newInstance(groupCreationObject, InvitePeopleGroupFragment.INVITE_FROM.EDIT_GROUP), true);
    }

    @Override
    public void openPreviewGroup() {
        pushFragment(ReviewGroupFragment.newInstance(groupCreationObject), true);
    }

    @Override
    public void groupCreated(GroupStreamObject groupStreamObject) {
        // save group
        Intent intent = getIntent();
        Bundle bundle = new Bundle();
        bundle.putParcelable("GroupName", groupStreamObject);
        intent.putExtras(bundle);
        // The edited group goes back to the caller in the launching intent. The base back handling
        // is then called directly instead of popFragment.
        setResult(RESULT_OK, intent);
        super.onBackPressed();
        return;
    }

    @Override
    public void groupDeleted(GroupStreamObject groupStreamObject) {
        // Other screens learn of the deletion through the event bus before this screen pops one
        // fragment.
        EventBusHelper.getInstance().notifyGroupStreamDeleted(new DeleteGroupStreamBusObject(groupStreamObject));
        popFragment();
    }

    @Override
    public void openMemberGroup(GroupStreamObject groupStreamObject) {
        MemberGroupFragment fragment = new MemberGroupFragment();
        pushFragment(MemberGroupFragment.newInstance(groupStreamObject), true);
    }
}
