/*
 * Runs a registration-flow screen where the user picks intents from a server-loaded list and at
 * most one dating-gender option from three checkboxes. onCreate binds views, reads extras that
 * switch on edit-from-profile mode with earlier choices, applies the stored gender code, then
 * starts a background task that fills listIntentsFromServer. When the task finishes, earlier
 * choices are marked selected and the list goes to the adapter. The Next or Done button gathers
 * the selected entries, insists on at least one, then either returns them to the caller or stores
 * them on the current user and moves the flow on.
 */
package com.alnevo.uclasocial.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.activity.base.ParentRegisterFlowActivity;
import com.alnevo.uclasocial.adapter.IntentAdapter;
import com.alnevo.uclasocial.asynctask.BaseAsyncTaskV2;
import com.alnevo.uclasocial.managers.AlnevoUsersManager;
import com.alnevo.uclasocial.managers.ParentManager;
import com.alnevo.uclasocial.object.DataInterestsIntentModelV2;
import com.alnevo.uclasocial.object.IntentObject;
import com.alnevo.uclasocial.object.OnBoardingFlows;
import com.alnevo.uclasocial.services.AlnevoWebService;
import com.alnevo.uclasocial.utils.AlertHelper;
import com.alnevo.uclasocial.utils.Config;
import com.alnevo.uclasocial.utils.FlurryHelper;
import com.alnevo.uclasocial.utils.LogUtils;
import com.alnevo.uclasocial.utils.ViewUtils;

import java.util.ArrayList;

public class SelectIntentActivityV2 extends ParentRegisterFlowActivity implements OnClickListener{
	// declare objects
	private String TAG = SelectIntentActivityV2.class.getName();
	private Button btnNext, btnBack;
	private Context mContext;
	private ListView lvIntent;
	private IntentAdapter intentAdapter;
	private ScrollView scrollviewIntent;
	private RelativeLayout rlIntentV2;
	private ArrayList<DataInterestsIntentModelV2> listIntents;
	private ArrayList<IntentObject> listIntentsFromServer;
	
	private Button btnMaleDating, btnFemaleDating, btnBothDating;
	private CheckBox ckbMaleDating, ckbFemaleDating, ckbBothDating;
	private ArrayList<IntentObject> listIntentAlreadySelected;
	private boolean isUpdateInterestFromProfileScreen;
	/**
	 * Filled from the extras in edit mode, then overwritten by getGenderDatingSelected when Next
	 * or Done is pressed.
	 */
	private int genderDatingSelected = 0; // 0 is not selected, 1 is male, 2 is female, 3 is both

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		// Order matters: initBundle changes btnNext's text, so views must exist first, and
		// initData needs the edit flag and gender code that initBundle sets.
		setupViews();
		initBundle();
		initData();
	}
	
	private void setupViews() {
		setContentView(R.layout.select_intent_v2);

		btnNext = (Button) findViewById(R.id.button_next);
		btnNext.setOnClickListener(this);
		btnBack = (Button) findViewById(R.id.button_back);
		btnBack.setOnClickListener(this);

		// Listview intent
		scrollviewIntent = (ScrollView) findViewById(R.id.scrollview_intent);
		rlIntentV2 = new RelativeLayout(mContext);
		lvIntent = (ListView) findViewById(R.id.listview_intent);

		intentAdapter = new IntentAdapter(mContext);

		lvIntent.setAdapter(intentAdapter);

		btnFemaleDating = (Button) findViewById(R.id.button_female_dating);
		btnMaleDating = (Button) findViewById(R.id.button_male_dating);
		btnFemaleDating.setOnClickListener(clickOnFemaleCheckBoxListener);
		btnMaleDating.setOnClickListener(clickOnMaleCheckBoxListener);
		ckbFemaleDating = (CheckBox) findViewById(R.id.checkbox_female_dating);
		ckbMaleDating = (CheckBox) findViewById(R.id.checkbox_male_dating);
		
		btnBothDating = (Button) findViewById(R.id.button_both_dating);
		btnBothDating.setOnClickListener(clickOnBothCheckBoxListener);
		ckbBothDating = (CheckBox) findViewById(R.id.checkbox_both_dating);
		// All three checkboxes and their buttons go through handleCheckBoxGenderDatingChecked, so
		// at most one box stays checked.
		ckbBothDating.setOnCheckedChangeListener(checkedChangeListener);

		ckbMaleDating.setOnCheckedChangeListener(checkedChangeListener);
		ckbFemaleDating.setOnCheckedChangeListener(checkedChangeListener);
	}
	
	private void initBundle() {
		// init data when clicking on edit button at profile screen
		Bundle mBundle = getIntent().getExtras();
		// getBoolean yields false when the key is absent, so the normal register flow skips this
		// block.
		if(mBundle != null && mBundle.getBoolean("IS_EDIT_INTEREST_FROM_PROFILE_SCREEN")){
			try {
				// A failed cast or read is only logged; edit mode is still turned on below.
				listIntentAlreadySelected = (ArrayList<IntentObject>) getIntent().getSerializableExtra("LIST_INTENT");
				// Defaults to 0, meaning no gender option, when the extra is missing.
				genderDatingSelected = mBundle.getInt("GENDER_DATING_SELECTED", 0);
			} catch (Exception e) {
				LogUtils.logE(TAG, "Parsing list intent exception: "+e.toString());
			}
			isUpdateInterestFromProfileScreen = true;
			// In edit mode the forward button reads Done, and pressing it returns a result instead
			// of advancing.
			btnNext.setText(mContext.getString(R.string.text_done));
		}
	}
	
	private void initData() {
		// init selected gender dating
		switch (genderDatingSelected) {
		case 1:
			handleCheckBoxGenderDatingChecked(ckbMaleDating, !ckbMaleDating.isChecked());
			break;
		case 2:
			handleCheckBoxGenderDatingChecked(ckbFemaleDating, !ckbFemaleDating.isChecked());
			break;
		case 3:
			handleCheckBoxGenderDatingChecked(ckbBothDating, !ckbBothDating.isChecked());
			break;
		default:
			handleCheckBoxGenderDatingChecked(null, false);
			break;
		}

		// A fresh list is created before the task starts; the task fills this same instance, and
		// the adapter and the Next handler read it.
		listIntentsFromServer = new ArrayList<IntentObject>();
		new GetListIntentAsync(mContext).execute();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_next:
			handleDataAfterSelectInterest();
			break;
		case R.id.button_back:
			onBackPressed();
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Clears the current user's avatar link whenever the user leaves this screen backwards.
		AlnevoUsersManager.getInstance().getCurrentUser().setAvatarLink("");
		if(Config.isOnboardingFlows())
			OnBoardingFlows.getInstance().backScreen(this);
	}
	
	/*
	 * Setup data for list view intent
	 */
	private void setupIntentList(final Context context, ArrayList<IntentObject> list, OnClickListener listenerForCheckBox) {
		// check intent that user selected
		if(isUpdateInterestFromProfileScreen){
			// Each earlier choice is matched to server entries by a case-insensitive ID
			// comparison, and matches are marked selected so the list opens with the old choices;
			// a duplicate ID just sets the flag again.
			for (int i = 0; i < listIntentAlreadySelected.size(); i++) {
				IntentObject temp = listIntentAlreadySelected.get(i);
				for (int j = 0; j < list.size(); j++) {
					if(temp.getIntentID().equalsIgnoreCase(list.get(j).getIntentID())){
						list.get(j).setSelected(true);
					}
				}
			}
		}
		// The adapter receives the same list object whose selection flags are later read by
		// handleDataAfterSelectInterest.
		intentAdapter.setListIntent(list);
	}
	
	/*
	 * Handle data when clicking on done or next button
	 */
	private void handleDataAfterSelectInterest() {
		// The field is refreshed from the current checkbox state, so the extras value no longer
		// matters here.
		genderDatingSelected = getGenderDatingSelected();
		ArrayList<IntentObject> listIntentSelected = new ArrayList<IntentObject>();
		ArrayList<String> nameIntentList = new ArrayList<String>();
		// Selected entries are kept in server order.
		for (int i = 0; i < listIntentsFromServer.size(); i++) {
			IntentObject temp = listIntentsFromServer.get(i);
			if(temp.isSelected()){
				listIntentSelected.add(temp);
				nameIntentList.add(temp.getName());
			}
		}
		
		// display alert message if user don't select any intent
		if(listIntentSelected.size() == 0){
			AlertHelper.showMessageAlert(mContext, mContext.getString(R.string.Alert_tittle),
			mContext.getString(R.string.you_need_to_select_at_least_one_intent));
		}else{
			if(isUpdateInterestFromProfileScreen){
				handleDataWhenBackToProfileScreen(listIntentSelected, genderDatingSelected);
			}else{
				// Stored on the current user so a later step of the register flow can send them.
				AlnevoUsersManager.getInstance().getCurrentUser().setListIntent(listIntentSelected); // keep list intent selected for update current user
				AlnevoUsersManager.getInstance().getCurrentUser().setGenderDating(genderDatingSelected); // keep gender dating selected for update current user
				// goto next screen of the register flow
				if(Config.isOnboardingFlows())
					OnBoardingFlows.getInstance().nextScreen(this);
				else
					ParentManager.getInstance().gotoNextActivity(this, SelectInterestsActivityV2.class);
			}
		}
	}


	// goto select major screen
	private void gotoSelectMajorScreen() {
		Intent intent = new Intent(mContext, SelectMajorActivity.class);
		startActivity(intent);
		ViewUtils.transitionActivitiesLeft(mContext);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Logs the screen event each time the activity starts, including returns from later
		// screens.
		FlurryHelper.logEvent("SelectIntent");
		
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
	
	/*
	 * Get list intent from server
	 */
	private class GetListIntentAsync extends BaseAsyncTaskV2 {
		Context context;

		public GetListIntentAsync(Context context) {
			super(context);
			this.context = context;
		}

		@Override
		protected Integer doInBackground(Void... params) {
			// Fills the shared list on the background thread; the list is only read once
			// onPostExecute runs.
			AlnevoWebService.getListIntent(mContext, listIntentsFromServer);
			// The result is always 2, so onPostExecute always builds the list.
			return 2;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			if(result.intValue() == 2){
				// Runs on the UI thread after the fetch, so touching the adapter here is allowed.
				setupIntentList(context, listIntentsFromServer, tagViewListerner);
			}
		}

	}
	
	private void handleDataWhenBackToProfileScreen(ArrayList<IntentObject> listIntent, int genderDatingSelected){
		Intent intent = new Intent(); // Create Intent to send data back to the profile screen
		// Uses the same extra keys that initBundle reads, so the profile screen can pass the
		// result back in on the next edit.
		intent.putExtra("LIST_INTENT", listIntent);
		intent.putExtra("GENDER_DATING_SELECTED", genderDatingSelected);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}
	
	// This onClickListener toggles the selection of the intent at the clicked position
	private OnClickListener tagViewListerner = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// The view's tag must hold an Integer index into listIntentsFromServer; the entry at
			// that index has its selection flag flipped.
			int index = (Integer) v.getTag();
			listIntentsFromServer.get(index).setSelected(!listIntentsFromServer.get(index).isSelected());
		}};
		
		/**
		 * Checks in the order both, female, male, so if more than one were somehow checked, "both"
		 * (3) wins over female (2) and male (1).
		 */
		private int getGenderDatingSelected(){
			if(ckbBothDating.isChecked()){
				return 3;
			}else if (ckbFemaleDating.isChecked()) {
				return 2;
			} else if (ckbMaleDating.isChecked()) {
				return 1;
			} else {
				return 0;
			}
		}
		
		OnClickListener clickOnMaleCheckBoxListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the label button toggles the male box through the shared helper, so it
				// acts like tapping the box itself.
				handleCheckBoxGenderDatingChecked(ckbMaleDating, !ckbMaleDating.isChecked());
			}
		};
		
		OnClickListener clickOnFemaleCheckBoxListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				handleCheckBoxGenderDatingChecked(ckbFemaleDating, !ckbFemaleDating.isChecked());
			}
		};
		
		OnClickListener clickOnBothCheckBoxListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				handleCheckBoxGenderDatingChecked(ckbBothDating, !ckbBothDating.isChecked());
			}
		};
		
		OnCheckedChangeListener checkedChangeListener = new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				handleCheckBoxGenderDatingChecked(buttonView, isChecked);
			}
		};
		
		/**
		 * Clears all three boxes and then applies isCheck to the given one; for example, clicking
		 * male while female is checked leaves only male checked, and a null button leaves all
		 * cleared.
		 */
		private void handleCheckBoxGenderDatingChecked(CompoundButton ckbCompoundButton, boolean isCheck){
			ckbBothDating.setChecked(false);
			ckbMaleDating.setChecked(false);
			ckbFemaleDating.setChecked(false);
			
			if(ckbCompoundButton != null)
				ckbCompoundButton.setChecked(isCheck);
		}
}
