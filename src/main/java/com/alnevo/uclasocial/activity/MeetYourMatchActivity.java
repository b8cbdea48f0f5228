/*
 * Lets the user pick which genders to match with and start a match, after first asking
 * MatchingManager whether matching is open. While that check runs, a progress bar replaces the
 * match section. If matching is open the section returns; otherwise the screen logs a locked event
 * and opens the screen that shows the matched user and the time remaining. Match me turns the two
 * checkboxes into a gender code, rejects an empty choice, logs it and opens the game screen, while
 * Skip returns to the main screen.
 */
package com.alnevo.uclasocial.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.activity.base.ParentActivityV2;
import com.alnevo.uclasocial.interfaces.MatchingListener;
import com.alnevo.uclasocial.managers.MatchingManager;
import com.alnevo.uclasocial.object.LimitApi;
import com.alnevo.uclasocial.object.User;
import com.alnevo.uclasocial.utils.AlertHelper;
import com.alnevo.uclasocial.utils.FlurryHelper;

import java.util.ArrayList;

public class MeetYourMatchActivity extends ParentActivityV2 implements View.OnClickListener {

	private Button btnMaleDating, btnFemaleDating;
	private CheckBox ckbFemaleDating, ckbMaleDating;
	private Button btnMatchMe;
	private LayoutInflater inflater;
	private RelativeLayout rlMainFeedView;

	private Context mContext;
	private User previousUser;

	private Button btnSkip;

	private RelativeLayout rlMatchMeSection;
	private ProgressBar prbValidateMatch;
	/**
	 * Last code chosen by handleClickMatchMeButton; before any tap it is 0, and that is what a
	 * locked-status callback passes on.
	 */
	private int genderSelected = 0;
	//request code for match me.
	private int matchingCode;

	@Override 
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		mContext = this;
		initViews();
		validateMatching();
	}

	private void initViews(){
		inflater = LayoutInflater.from(this);
		rlMainFeedView = (RelativeLayout) inflater.inflate(R.layout.meet_your_match, null);
		setupChildView(rlMainFeedView);
		showNotificationLeftMenu();
		setTitle(getString(R.string.alnevo_match));
		addLeftMenu();

		btnFemaleDating = (Button) findViewById(R.id.button_female_potential);
		btnMaleDating = (Button) findViewById(R.id.button_male_potential);
		ckbFemaleDating = (CheckBox) findViewById(R.id.checkbox_female_potential);
		ckbMaleDating = (CheckBox) findViewById(R.id.checkbox_male_potential);
		// Both boxes start checked, so an untouched screen yields code 0.
		ckbMaleDating.setChecked(true);
		ckbFemaleDating.setChecked(true);

		btnMatchMe = (Button)findViewById(R.id.button_match_me);
		btnMatchMe.setOnClickListener(this);
		rlMatchMeSection = (RelativeLayout) findViewById(R.id.relativelayout_match_me_section);
		prbValidateMatch = (ProgressBar) findViewById(R.id.progressbar_validate_match);

		btnSkip = (Button) findViewById(R.id.button_skip);
		btnSkip.setOnClickListener(this);
	}

	// 0 = both, 1 = male, 2 = female
	private int getGenderDatingSelected() {
		int gender;
		if ((ckbFemaleDating.isChecked() && ckbMaleDating.isChecked())) {
			gender = 0;
		} else if (ckbFemaleDating.isChecked()) {
			gender = 2;
		} else if (ckbMaleDating.isChecked()) {
			gender = 1;
		} else {
			// Neither box checked also gives 0, the same as both, so callers must check the boxes
			// directly to tell the two apart.
			gender = 0;
		}
		return gender;
	}

	View.OnClickListener clickOnMaleCheckBoxListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			handleCheckBoxGenderDatingChecked(ckbMaleDating, !ckbMaleDating.isChecked());
		}
	};

	View.OnClickListener clickOnFemaleCheckBoxListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			handleCheckBoxGenderDatingChecked(ckbFemaleDating, !ckbFemaleDating.isChecked());
		}
	};

	CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			handleCheckBoxGenderDatingChecked(buttonView, isChecked);
		}
	};

	private void handleCheckBoxGenderDatingChecked(CompoundButton buttonView, boolean isChecked) {
		if(buttonView == null) {
			return;
		}
		buttonView.setChecked(isChecked);
	}

	@Override
	public void onClick(View v) {
		// The parent's onClick runs first for every view; the switch below only handles the match
		// and skip buttons.
		super.onClick(v);

		switch (v.getId()) {
		case R.id.button_match_me:
			handleClickMatchMeButton();
			break;
		case R.id.button_skip:
			FlurryHelper.logEvent("matchStart_cancelTap");
			((ParentActivityV2) mContext).openMainScreen();
			break;
		default:
			break;
		}
	}

	private void handleClickMatchMeButton() {
		// Computed before the empty check, so the field is updated even when the alert stops the
		// flow.
		genderSelected = getGenderDatingSelected();

		// Needed because getGenderDatingSelected already maps this case to 0; e.g. both unchecked
		// gives 0 but must stop here with a pick-a-gender alert.
		if (!ckbMaleDating.isChecked() && !ckbFemaleDating.isChecked()) {
			AlertHelper.showMessageAlertOK(MeetYourMatchActivity.this, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			},
					getString(R.string.please_pick_a_gender),
					getString(R.string.OK));
			return;
		}

		// log event for match

		FlurryHelper.logEventMatchStartIceBreaker(genderSelected);

		((ParentActivityV2) mContext).openGamePlayingMatchScreen(genderSelected);

	}

	private void validateMatching(){
		previousUser = new User();
		MatchingManager.getInstance().validateMatching(previousUser, new MatchingListener() {
			// Matching lists are not used on this screen.
			@Override
			public void matchingUsers(ArrayList<User> users) {}

			@Override
			public void isMatching(final boolean matching, final User userMatch, final long timeRemain, final int code) {
				handleDataAfterGetMatchingStatus(matching, userMatch, timeRemain, code);
			}

			@Override
			public void startValidate() {
				// Callbacks may arrive off the main thread, so each view change is posted with
				// runOnUiThread.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						prbValidateMatch.setVisibility(View.VISIBLE);
						rlMatchMeSection.setVisibility(View.GONE);
					}
				});
			}

			@Override
			public void error(final int error) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Any error brings the match section back, so the user can still try.
						prbValidateMatch.setVisibility(View.GONE);
						rlMatchMeSection.setVisibility(View.VISIBLE);
						// 98: request limit reached
						if(error == 98){
							LimitApi.getInstall().showMessageLimit(MeetYourMatchActivity.this);
						}else{
							AlertHelper.showMessageAlert(mContext, getString(R.string.Error_title), getString(R.string.Error_orther));
						}
					}
				});
			}
		});
	}

	private void handleDataAfterGetMatchingStatus(final boolean isMatching, final User userMatching, final long timeRemaining, final int code) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// True means matching is open: the section reappears and the request code is kept.
				// False means locked, and the user moves to the result screen.
				if(isMatching){
					prbValidateMatch.setVisibility(View.GONE);
					rlMatchMeSection.setVisibility(View.VISIBLE);
					matchingCode = code;
				}else{
					// Passes the current genderSelected, which is still 0 if the status arrives
					// before any Match me tap.
					FlurryHelper.logEvent("matchStart_locked");
					((ParentActivityV2) mContext).openHereIsYourBetsMatchScreen(userMatching, false, timeRemaining, genderSelected);
				}
			}
		});
	}
}
