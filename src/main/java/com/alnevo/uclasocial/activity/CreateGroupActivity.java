/*
 * Runs group creation as a stack of fragment steps that share one GroupCreationObject. That object
 * starts as private and survives configuration changes through the retained non-configuration
 * instance. Steps call back through ICreateGroupStreamListener to push the next screen or go back,
 * using the same push and pop rules as a simple fragment host. The activity is registered on the
 * event bus for its whole life. Once a group is created, it posts a created event and closes.
 */
package com.alnevo.uclasocial.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.alnevo.uclasocial.BusEventObjects.GroupCreatedObject;
import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.activity.base.ParentActivityV2;
import com.alnevo.uclasocial.fragment.GroupAddDescriptionFragment;
import com.alnevo.uclasocial.fragment.GroupCategoriesFragment;
import com.alnevo.uclasocial.fragment.InvitePeopleGroupFragment;
import com.alnevo.uclasocial.fragment.NewGroupFragment;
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

public class CreateGroupActivity extends ParentActivityV2 implements ICreateGroupStreamListener {


	/**
	 * Shared by every step that receives it, so edits made in one step are seen by later ones.
	 */
	GroupCreationObject groupCreationObject;
	/**
	 * Mode passed to the privacy step; this activity only ever passes CREATE.
	 */
	public enum GROUP_MODE {
		CREATE, EDIT
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		groupCreationObject = new GroupCreationObject();
		// New groups default to private; this is set before any restored object can replace the
		// new one.
		groupCreationObject.setIsPrivate(1);
		// After a configuration change the restored steps still hold the object of the instance
		// before, so that object is taken over instead of the new one.
		if (getLastCustomNonConfigurationInstance() != null) {
			groupCreationObject = (GroupCreationObject) getLastCustomNonConfigurationInstance();
		}
		setupViews();

		// Registration here is matched by the unregister in onDestroy.
		EventBusHelper.getInstance().register(this);
	}

	private void setupViews() {
		hideTopView(true);
		setupChildView((ViewGroup) LayoutInflater.from(this).inflate(R.layout.create_group_stream_activity, null));
		disableSlidingMenu();
		// The root step is pushed only on an empty back stack, so restored fragments are not
		// doubled.
		if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
			pushFragment(NewGroupFragment.newInstance(groupCreationObject), false);
		}
	}

	@Override
	public Object onRetainCustomNonConfigurationInstance() {
		return groupCreationObject;
	}

	public void pushFragment(Fragment fragment, boolean addAnimation) {
		AlnevoApplication.hideKeyboard(this);
		FragmentTransaction transaction =
				getSupportFragmentManager().beginTransaction();
		if (addAnimation) {
			transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right);
		}
		// Steps are added on top of earlier ones and named after their class on the back stack.
		transaction.addToBackStack(fragment.getClass().getName());
		transaction.add(R.id.container, fragment);
		transaction.commitAllowingStateLoss();

	}

	public void popFragment() {
		AlnevoApplication.hideKeyboard(this);
		FragmentManager fragmentManager = getSupportFragmentManager();
		// At the first step, the back press closes the activity instead of emptying the container.
		if (fragmentManager.getBackStackEntryCount() > 1) {
			fragmentManager.popBackStack();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onDestroy() {

		// Recycles the group bitmap when the activity is finishing; after a configuration change
		// the retained creation object still needs it. The isRecycled check stops a second
		// recycle, and clearing the field drops the reference.
		if(isFinishing() && groupCreationObject.getBmGroup() != null && !groupCreationObject.getBmGroup().isRecycled()){
			groupCreationObject.getBmGroup().recycle();
			groupCreationObject.setBmGroup(null);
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
		// Delivers an activity result to the fragments at indexes below the back-stack count.
		for (int count = 0; count < getSupportFragmentManager().getBackStackEntryCount(); count++) {
			Fragment fragmentTmp = getSupportFragmentManager().getFragments().get(count);
			fragmentTmp.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void popFragmentToOutofBackStack() {
		popFragment();
	}

	@Override
	public void openGroupDescription(String strDescription){
		// The current description is passed in the arguments so the description step opens with
		// it.
		Bundle bundle = new Bundle();
		bundle.putString(Constants.GROUP_DESCRIPTION, strDescription);
		GroupAddDescriptionFragment groupAddDescriptionFragment = new GroupAddDescriptionFragment();
		groupAddDescriptionFragment.setArguments(bundle);
		pushFragment(groupAddDescriptionFragment, true);
	}

	@Override
	public void openGroupCategories(ArrayList<GroupCategoryObject> groupCategories){
		// Opens the category step with a null first argument and the given categories.
		pushFragment(GroupCategoriesFragment.newInstance(null, groupCategories), true);
	}

	@Override
	public void openSelectPrivacy(GroupStreamObject groupStreamObject){
		// The privacy step is opened in CREATE mode.
		pushFragment(SelectPrivacyFragment.newInstance(groupStreamObject, GROUP_MODE.CREATE), true);
	}

	@Override
	public void openMemberGroup(GroupStreamObject groupStreamObject) {

	}

	@Override
	public void openInvitePeopleGroup(){
		// The invite step receives the shared creation object, as the review step does below.
		pushFragment(InvitePeopleGroupFragment.newInstance(groupCreationObject, InvitePeopleGroupFragment.INVITE_FROM.CREATE_GROUP), true);
	}

	@Override
	public void openPreviewGroup(){
		pushFragment(ReviewGroupFragment.newInstance(groupCreationObject), true);
	}

	@Override
	public void groupCreated(GroupStreamObject groupStreamObject) {
		// Listeners on the bus learn of the new group before the activity closes.
		EventBusHelper.getInstance().notifyGroupCreatedChanged(new GroupCreatedObject(groupStreamObject));
		finish();
	}

	@Override
	public void groupDeleted(GroupStreamObject groupStreamObject) {

	}
}
