/*
 * Shows the profession list fetched from the server, lets the user tick entries, and passes the
 * chosen IDs either back to the caller or on to the onboarding flow. onCreate binds the views,
 * reads the launch extras, then starts GetListInterestFromServerAsync. That task fills
 * listProfessionFromServer in the background and pre-marks the professions passed in from the
 * profile screen. On status 2, onPostExecute gives that same list to SelectListProfessionView, and
 * handleDataAfterSelectProfession scans it for isSelected flags when Next is tapped.
 * listProfessionFromProfileScreen is shared state: it is read as the preselection, then cleared
 * and rebuilt from the current ticks.
 */
package com.alnevo.uclasocial.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.activity.base.ParentRegisterFlowActivity;
import com.alnevo.uclasocial.asynctask.BaseAsyncTaskV2;
import com.alnevo.uclasocial.managers.AlnevoUsersManager;
import com.alnevo.uclasocial.object.LimitApi;
import com.alnevo.uclasocial.object.OnBoardingFlows;
import com.alnevo.uclasocial.object.ProfessionObject;
import com.alnevo.uclasocial.services.AlnevoWebService;
import com.alnevo.uclasocial.utils.AlertHelper;
import com.alnevo.uclasocial.utils.Config;
import com.alnevo.uclasocial.utils.FlurryHelper;
import com.alnevo.uclasocial.utils.StringHelper;
import com.alnevo.uclasocial.utils.ViewUtils;
import com.alnevo.uclasocial.view.SelectListProfessionView;

import java.util.ArrayList;

public class SelectProfessionActivity extends ParentRegisterFlowActivity implements View.OnClickListener {
	private final static String TAG = SelectProfessionActivity.class.getName();

	private Context mContext;
	private LinearLayout lnListInterest;
	private Button btnNext, btnBack;
	private TextView lblDescription, lblTitle;
	private ProgressBar prbLoadingListInterest;
	private ArrayList<ProfessionObject> listProfessionFromServer, listProfessionFromProfileScreen;
	private ArrayList<String> listProfessionStringFinal;
	/**
	 * True only when launched with the profile-screen edit flag; it makes Next return the
	 * selection as a result whatever Config.isOnboardingFlows() says.
	 */
	private boolean isUpdateProfessionFromProfileScreen;

	public static final int ROW_NUMBER_TO_DISPLAY_LESS_THAN = 3;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mContext = this;
		setupViews();
		// Order matters: initBundle sets btnNext's text, so setupViews must run first, and the
		// background task started by initData reads listProfessionFromProfileScreen, so initBundle
		// must run before it.
		initBundle();
		initData();
	}

	private void setupViews() {
		this.setContentView(R.layout.select_major);

		btnNext = (Button) findViewById(R.id.button_next);
		btnNext.setOnClickListener(this);

		btnBack = (Button) findViewById(R.id.button_back);
		btnBack.setOnClickListener(this);

		lblDescription = (TextView) findViewById(R.id.textview_interest_description);
		lblTitle = (TextView) findViewById(R.id.title);
		lblTitle.setText(getString(R.string.select_profession));
		lblDescription.setText(getString(R.string.please_select_your_profession));

		lnListInterest = (LinearLayout) findViewById(R.id.linearlayout_list_interest);
		prbLoadingListInterest = (ProgressBar) findViewById(R.id.progressbar_loading_list_interest);
	}

	private void initBundle() {
		Bundle mBundle = getIntent().getExtras();

		if (mBundle == null) {
			return;
		}
		// The key is read exactly as spelled here; when set, the list under LIST_PROFESSION
		// becomes the preselection. If that extra is absent the list stays null and nothing is
		// pre-marked.
		if (mBundle.getBoolean("IS_EDIT_PROFESSTION_FROM_PROFILE_SCREEN")) {
			isUpdateProfessionFromProfileScreen = true;
			btnNext.setText(mContext.getString(R.string.text_done));
			listProfessionFromProfileScreen = (ArrayList<ProfessionObject>) getIntent().getSerializableExtra(
					"LIST_PROFESSION");
		}
	}

	/**
	 * Treats the argument as a dp value and rounds to the nearest pixel: at density 1.5, 15 gives
	 * 15*1.5+0.5 = 23.0, so 23; at density 2, 10.2 gives 20.9, truncated to 20.
	 */
	public int GetPixelFromDips(float pixels) {
		// Get the screen's density scale
		final float scale = this.getResources().getDisplayMetrics().density;
		// Convert the dps to pixels, based on density scale
		return (int) (pixels * scale + 0.5f);
	}

	private void initData() {
		// The web service call receives this list and the task returns only a status, so this list
		// is what carries the fetched professions to onPostExecute.
		listProfessionFromServer = new ArrayList<ProfessionObject>();
		new GetListInterestFromServerAsync(mContext).execute();
	}

	private void initDataForListProfessionServer(ArrayList<ProfessionObject> arrListInterest) {
		// Clearing first keeps a repeated load from stacking two lists; the view is given the very
		// list that Next later scans for selected entries.
		lnListInterest.removeAllViews();
		SelectListProfessionView selectListProfessionView = new SelectListProfessionView(mContext, arrListInterest);
		lnListInterest.addView(selectListProfessionView);
		prbLoadingListInterest.setVisibility(View.GONE);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Logs the selectMajor event each time the screen becomes visible.
		FlurryHelper.logEvent("selectMajor");
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void onClick(final View v) {
		int id = v.getId();
		if (id == R.id.button_next) {
			handleDataAfterSelectProfession();
		} else if (id == R.id.button_back) {
			onBackPressed();
		}
	}

	/**
	 * Collects the ticked entries of listProfessionFromServer into an ID list and a list of new
	 * ProfessionObject copies. For example, with A and C ticked out of A, B, C, the IDs are [A,
	 * C]. With nothing ticked an alert is shown, and both lists are left empty.
	 */
	private void handleDataAfterSelectProfession() {
		if (listProfessionStringFinal == null) {
			listProfessionStringFinal = new ArrayList<String>();
		}
		if (listProfessionFromProfileScreen == null) {
			listProfessionFromProfileScreen = new ArrayList<ProfessionObject>();
		}

		// Clearing before the loop keeps repeated taps from appending duplicates; it also drops
		// the preselection received from the profile screen, since it is rebuilt from the current
		// ticks.
		listProfessionFromProfileScreen.clear();

		listProfessionStringFinal.clear();
		for (int i = 0; i < listProfessionFromServer.size(); i++) {
			if (listProfessionFromServer.get(i).isSelected()) {
				listProfessionStringFinal.add(listProfessionFromServer.get(i).getProfessionID());
				listProfessionFromProfileScreen.add(new ProfessionObject(listProfessionFromServer.get(i).getProfessionID(),
						listProfessionFromServer.get(i).getName(), listProfessionFromServer.get(i).isSelected()));
			}
		}

		if (listProfessionStringFinal.size() < 1) {

			AlertHelper.showMessageAlert(mContext, mContext.getString(R.string.Alert_tittle),
					mContext.getString(R.string.you_need_to_select_at_least_one_profession));

		} else {
			String interests = StringHelper.convertArraylistToString(listProfessionStringFinal);
			// The current user is updated before every successful branch, so the next screen or
			// the caller sees the new list.
			AlnevoUsersManager.getInstance().getCurrentUser().setListProfessions(listProfessionFromProfileScreen);
			if (isUpdateProfessionFromProfileScreen) {
				handleDataWhenBackToProfileScreen(interests, listProfessionFromProfileScreen);
			} else {
				// Outside edit mode, the onboarding flow picks the next screen when enabled;
				// without it, the selection goes back to the caller just as in edit mode.
				if (Config.isOnboardingFlows()) {
					OnBoardingFlows.getInstance().nextScreen(this);
				} else {
					handleDataWhenBackToProfileScreen(interests, listProfessionFromProfileScreen);
				}
			}
		}
	}

	/**
	 * Opens the profile image screen in non-update mode, passing the current user's gender.
	 */
	private void gotoProfileImageScreen() {
		Intent iProfileImage = new Intent(mContext, ProfileImageActivity.class);
		iProfileImage.putExtra("IS_UPDATE_AVATAR_PROFILE", false);
		iProfileImage.putExtra("CURRENT_GENDER_SELECTED", AlnevoUsersManager.getInstance().getCurrentUser()
				.getGender());
		startActivity(iProfileImage);
		ViewUtils.transitionActivitiesLeft(mContext);
	}

	private void gotoChooseAvatarScreen() {
		Intent iChooseAvatar = new Intent(mContext, ChooseYourAvatarActivityV2.class);
		startActivity(iChooseAvatar);
		ViewUtils.transitionActivitiesLeft(mContext);
	}

	private void gotoSelectIntestsScreen() {
		Intent iSelectInterests = new Intent(mContext, SelectInterestsActivityV2.class);
		startActivity(iSelectInterests);
		ViewUtils.transitionActivitiesLeft(mContext);
	}

	/**
	 * Returns the joined ID string and the object list to the caller under LIST_PROFESSION_STRING
	 * and LIST_PROFESSION, then closes this screen.
	 */
	private void handleDataWhenBackToProfileScreen(final String listIntertests,
			ArrayList<ProfessionObject> listProfessionFromProfileScreen2) {
		Intent iIntent = new Intent();
		iIntent.putExtra("LIST_PROFESSION_STRING", listIntertests);
		iIntent.putExtra("LIST_PROFESSION", listProfessionFromProfileScreen2);
		setResult(Activity.RESULT_OK, iIntent);
		finish();
	}

	private class GetListInterestFromServerAsync extends BaseAsyncTaskV2 {
		Context context;

		/**
		 * This runs on the creating thread before execute, so the spinner shows and Next stays
		 * disabled until onPostExecute or onCancelled re-enables it. That keeps a tap from
		 * submitting a half-loaded list.
		 */
		public GetListInterestFromServerAsync(Context context) {
			super(context);
			prbLoadingListInterest.setVisibility(View.VISIBLE);
			btnNext.setEnabled(false);
			this.context = context;
		}

		@Override
		protected Integer doInBackground(final Void... arg0) {
			// The returned status is what onPostExecute switches on.
			int status = AlnevoWebService.getListProfession(listProfessionFromServer);

			// Mark the professions already chosen on the profile screen as selected
			if (listProfessionFromProfileScreen != null) {
				for (ProfessionObject profession : listProfessionFromProfileScreen) {
					for (ProfessionObject professionTemp : listProfessionFromServer) {
						// IDs are compared ignoring case, and the break marks only the first
						// server entry matching each preselected ID.
						if (professionTemp.getProfessionID().equalsIgnoreCase(profession.getProfessionID())) {
							professionTemp.setSelected(true);
							break;
						}
					}
				}
			}

			return status;
		}

		@Override
		protected void onPostExecute(final Integer result) {
			super.onPostExecute(result);
			btnNext.setEnabled(true);

			// Status 2 renders the list, which also hides the spinner; 98 shows the limit message
			// from LimitApi; any other status only hides the spinner without rendering a list.
			switch (result) {
			case 2:
				initDataForListProfessionServer(listProfessionFromServer);
				break;
			case 98:
				LimitApi.getInstall().showMessageLimit(context);
				break;
			default:
				prbLoadingListInterest.setVisibility(View.GONE);
				break;
			}
		}

		@Override
		protected void onCancelled() {
			// Cancelling the loading dialog lands here once doInBackground has returned, so Next
			// is given back without racing the list.
			super.onCancelled();
			btnNext.setEnabled(true);
			prbLoadingListInterest.setVisibility(View.GONE);
		}
	}
}
