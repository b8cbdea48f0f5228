/*
 * Form screen that edits an event's location: its name, street address, city and state. Save reads
 * the four trimmed fields in order and stops silently at the first empty one. When all four are
 * filled, it writes them onto the shared event object, posts the change through EventBusHelper and
 * pops the screen. Cancel hides the keyboard and pops without saving. The base class takes the
 * layout and view setup through initLayout and initViews.
 */
package com.alnevo.uclasocial.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.main.AlnevoApplication;
import com.alnevo.uclasocial.object.EventObject;
import com.alnevo.uclasocial.utils.EventBusHelper;

public class BaseEventAddLocationFragment extends EventBaseFragment implements
		View.OnClickListener {
	
	/**
	 * Set by newInstance or, after recreation, from the arguments in onCreate. The null check in
	 * onCreate keeps the caller's instance when both exist.
	 */
	EventObject mEventObject;
	
	@BindView(R.id.textview_title) TextView lblTitle;
	@BindView(R.id.button_cancel) Button btnCancel;
	@BindView(R.id.button_next) Button btnNext;

	@BindView(R.id.edittext_event_location) EditText txtLocationName;
	@BindView(R.id.edittext_event_address) EditText txtAddress;
	@BindView(R.id.edittext_event_city) EditText txtCity;
	@BindView(R.id.edittext_event_state) EditText txtState;
	
	private void setEventObject(EventObject eventObj){
		mEventObject = eventObj;
	}
	/**
	 * The event is passed by reference. Saved edits land on the caller's instance. It is also kept
	 * in the arguments, from which onCreate takes it back after the system recreates the fragment.
	 */
	public static BaseEventAddLocationFragment newInstance(EventObject eventObj){
		BaseEventAddLocationFragment eventAddLocationFragment = new  BaseEventAddLocationFragment();
		Bundle bundle = new Bundle();
		bundle.putParcelable("EVENT_OBJECT", eventObj);
		eventAddLocationFragment.setArguments(bundle);
		eventAddLocationFragment.setEventObject(eventObj);
		return eventAddLocationFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (mEventObject == null) {
			mEventObject = getArguments().getParcelable("EVENT_OBJECT");
		}
	}

	@Override
	public int initLayout() {
		return R.layout.add_event_location;
	}

	@Override
	public void initViews() {
		
		btnCancel.setOnClickListener(this);
		btnCancel.setVisibility(View.VISIBLE);
		
		btnNext.setOnClickListener(this);
		// The shared next button is relabelled as Save on this screen.
		btnNext.setText(getResources().getString(R.string.save));
		btnNext.setVisibility(View.VISIBLE);
		
		lblTitle.setText(getResources().getString(R.string.location));
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_cancel:
			AlnevoApplication.hideKeyboard(getActivity());
			popFragment();
			break;

		case R.id.button_next:
			this.handleClickNextButton();
			break;
		}
	}
	
	// the next button was tapped
	private void handleClickNextButton() {
		
		AlnevoApplication.hideKeyboard(this.getActivity());

		// location
		final String locationName = getTextFromEdittext(txtLocationName);
		
		// No error is shown; an empty field just leaves the form open. For example, a filled name
		// and address with an empty city returns before the state is read.
		if (locationName.isEmpty()) {
			return;
		}
		
		final String address = getTextFromEdittext(txtAddress);
		
		if (address.isEmpty()) {
			return;
		}
		
		final String city = getTextFromEdittext(txtCity);
		
		if (city.isEmpty()) {
			return;
		}
		
		final String state = getTextFromEdittext(txtState);
		
		if (state.isEmpty()) {
			return;
		}

		// save the settings
		mEventObject.setEventLocationName(locationName);
		mEventObject.setEventStreetAddress(address);
		mEventObject.setEventCity(city);
		mEventObject.setEventState(state);
		
		// This fires only after all four setters have run, so listeners always see a complete
		// location.
		EventBusHelper.getInstance().notifyEventChange(mEventObject);
	
		// pop this off the nav stack
		popFragment();

	}
	
	private String getTextFromEdittext(EditText meditText){
		// Trimming makes a field of only spaces count as empty in the checks above.
		return  meditText.getText().toString().trim();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
