/*
 * Hosts the event-creation steps as a stack of fragments in one container. It starts with
 * NewEventFragment, built from the EVENT_OBJECT extra or from an empty event. pushFragment adds
 * each step on top of the earlier ones and records it on the back stack. Back presses pop one step
 * at a time until only the first is left, and then the activity itself closes.
 */
package com.alnevo.uclasocial.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.activity.base.ParentActivityV2;
import com.alnevo.uclasocial.fragment.NewEventFragment;
import com.alnevo.uclasocial.main.AlnevoApplication;
import com.alnevo.uclasocial.object.EventObject;

public class CreateEventActivity extends ParentActivityV2 {
	private EventObject mEventObject;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupViews();
	}

	private void setupViews() {
		hideTopView(true);
		setupChildView(LayoutInflater.from(this).inflate(R.layout.create_event_activity, null));
		disableSlidingMenu();
		Bundle extras = getIntent().getExtras();
		mEventObject = new EventObject();
		// An event passed in the extras replaces the empty one, so the first step can open with
		// existing data.
		if(extras != null && extras.containsKey("EVENT_OBJECT")){
			mEventObject = extras.getParcelable("EVENT_OBJECT");
		}
		// The first step is pushed only when the back stack is empty, so fragments restored after
		// a configuration change are not doubled.
		if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
			pushFragment(NewEventFragment.newInstance(mEventObject), false);
		}
	}

	public void pushFragment(Fragment fragment, boolean addAnimation) {
		AlnevoApplication.hideKeyboard(this);
		FragmentTransaction transaction =
				getSupportFragmentManager().beginTransaction();
		if (addAnimation) {
			transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right);
		}
		transaction.addToBackStack(fragment.getClass().getName());
		// add keeps the earlier steps under the new one rather than replacing them.
		// commitAllowingStateLoss lets the commit happen even after the state has been saved.
		transaction.add(R.id.container, fragment);
		transaction.commitAllowingStateLoss();

	}

	public void popFragment() {
		AlnevoApplication.hideKeyboard(this);
		FragmentManager fragmentManager = getSupportFragmentManager();
		// The first step is never popped on its own, which would leave an empty container; the
		// activity's default back handling runs instead.
		if (fragmentManager.getBackStackEntryCount() > 1) {
			fragmentManager.popBackStack();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onBackPressed() {
		popFragment();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards a result to the fragments at indexes 0 up to the back-stack count, taken from
		// the manager's fragment list.
		for (int count = 0; count < getSupportFragmentManager().getBackStackEntryCount(); count++) {
			Fragment fragmentTmp = getSupportFragmentManager().getFragments().get(count);
			fragmentTmp.onActivityResult(requestCode, resultCode, data);
		}
	}
}
