/*
 * Shows one event in an EventDetailFragment, with no top bar and no sliding menu. The event comes
 * from the "EVENT_OBJECT" parcelable extra, which must be read before setupViews builds the
 * fragment from it.
 */
package com.alnevo.uclasocial.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.activity.base.ParentActivityV2;
import com.alnevo.uclasocial.fragment.EventDetailFragment;
import com.alnevo.uclasocial.object.EventObject;

public class EventDetailActivity extends ParentActivityV2 {
	EventObject mEventObject;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getBundelData();
		setupViews();
	}
	
	private void setupViews(){
		this.hideTopView(true);
		ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(this).inflate(
				R.layout.activity_group_detail, null);
		setupChildView(viewGroup);
		this.disableSlidingMenu();

		pushFragment(EventDetailFragment.newInstance(mEventObject));
	}
	
	private void getBundelData(){
		// The launching intent must carry extras, because getExtras returns null otherwise.
		Bundle mBundle = this.getIntent().getExtras();
		mEventObject = (EventObject)mBundle.getParcelable("EVENT_OBJECT");
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the fragment returned by getTopFragment receives the result.
		getTopFragment().onActivityResult(requestCode, resultCode, data);
	}
}
