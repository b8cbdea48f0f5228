/*
 * Loads major groups from the web service in a background task and shows one SelectListMajorView
 * per group, giving each the majors passed in from the profile screen. onCreate must build views,
 * then read the extras, then start the load, because initBundle relabels btnNext and the task's
 * result uses the profile list. Next gathers every major whose isSelected flag is set in
 * mListMajors. From the profile screen, the selection goes back as a result. Otherwise it is
 * stored on the current user and the subclass's gotoNextScreen runs. With no major selected, an
 * alert is shown and the screen stays open.
 */
package com.alnevo.uclasocial.activity.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.activity.ChooseYourAvatarActivityV2;
import com.alnevo.uclasocial.activity.ProfileImageActivity;
import com.alnevo.uclasocial.activity.SelectInterestsActivityV2;
import com.alnevo.uclasocial.asynctask.BaseAsyncTaskV2;
import com.alnevo.uclasocial.managers.AlnevoUsersManager;
import com.alnevo.uclasocial.object.LimitApi;
import com.alnevo.uclasocial.object.MajorListObject;
import com.alnevo.uclasocial.object.MajorObject;
import com.alnevo.uclasocial.object.OnBoardingFlows;
import com.alnevo.uclasocial.services.AlnevoWebService;
import com.alnevo.uclasocial.utils.AlertHelper;
import com.alnevo.uclasocial.utils.Config;
import com.alnevo.uclasocial.utils.FlurryHelper;
import com.alnevo.uclasocial.utils.StringHelper;
import com.alnevo.uclasocial.utils.ViewUtils;
import com.alnevo.uclasocial.view.SelectListMajorView;

import java.util.ArrayList;

public abstract class BaseSelectMajorActivity extends ParentRegisterFlowActivity implements View.OnClickListener {
	
	private static final String TAG = BaseSelectMajorActivity.class.getName();
	public static final int ROW_NUMBER_TO_DISPLAY_LESS_THAN = 3;
	
	private Context mContext;
	private Button btnNext;
	private Button btnBack;
	private ArrayList<MajorListObject> mListMajors;
	private ProgressBar prbLoadingListInterest;
	private ArrayList<String> listMajorStringFinal;
	private LinearLayout lnListInterest;
	private ArrayList<MajorObject> listMajorFromProfileScreen;
	/**
	 * Set when the screen is opened from the profile screen for editing; it changes the Next label
	 * and where the selection is sent.
	 */
	private boolean isUpdateInterestFromProfileScreen;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setupViews();
		initBundle();
		initData();
	}
	
	private void setupViews() {
		setContentView(R.layout.select_major);
		btnNext = (Button) findViewById(R.id.button_next);
		btnNext.setOnClickListener(this);
		btnBack = (Button) findViewById(R.id.button_back);
		btnBack.setOnClickListener(this);
		mListMajors = new ArrayList<MajorListObject>();
		lnListInterest = (LinearLayout) findViewById(R.id.linearlayout_list_interest);
		prbLoadingListInterest = (ProgressBar) findViewById(R.id.progressbar_loading_list_interest);
	}

	private void initBundle() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			boolean updateMajor = bundle.getBoolean("IS_EDIT_MAJOR_FROM_PROFILE_SCREEN");
			if (updateMajor) {
				isUpdateInterestFromProfileScreen = true;
				btnNext.setText(mContext.getString(R.string.text_done));
				// Unchecked cast of a serializable extra; the list stays null if the extra is
				// absent.
				listMajorFromProfileScreen = (ArrayList<MajorObject>) getIntent().getSerializableExtra("LIST_MAJOR");
			}
		}
	}
	
	public int GetPixelFromDips(float pixels) {
		final float scale = getResources().getDisplayMetrics().density;
		// Converts dips to pixels, rounding to nearest: 10 dp at density 2.75 gives 27.5 + 0.5 =
		// 28.
		return (int) (pixels * scale + 0.5f);
	}

	private void initData() {
		GetListInterestFromServerAsync async = new GetListInterestFromServerAsync(mContext);
		async.execute();
		
	}

	private void initDataForListInterestsServer(ArrayList<MajorListObject> listMajors, ArrayList<MajorObject> listMajorFromProfileScreen) {
		// Clearing first keeps a repeated load from adding duplicate rows.
		lnListInterest.removeAllViews();
		for (int i = 0; i < listMajors.size(); i++) {
			SelectListMajorView view = new SelectListMajorView(mContext, listMajors.get(i),
					listMajorFromProfileScreen);
			lnListInterest.addView(view);
		}
		prbLoadingListInterest.setVisibility(View.GONE);
	}

	@Override
	protected void onStart() {
		super.onStart();
		FlurryHelper.logEvent("selectMajor");
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.button_back:
			if(Config.isOnboardingFlows())
	    	{
	    		// In the onboarding flow, OnBoardingFlows is told about the back step before the
	    		// normal back handling.
	    		OnBoardingFlows.getInstance().backScreen(this);
	    	}
			onBackPressed();
			break;
		case R.id.button_next:
			handleDataAfterSelectMajor();
			break;
		default:
			break;
		}
	}

	private void handleDataAfterSelectMajor() {
		if (listMajorStringFinal == null) {
			listMajorStringFinal = new ArrayList<String>();
		}
		if(listMajorFromProfileScreen == null){
			listMajorFromProfileScreen = new ArrayList<MajorObject>();
		}
		// Both lists are reused across Next taps and cleared so each tap rebuilds them from the
		// current selections; the profile list passed in is replaced by the new selection here.
		listMajorFromProfileScreen.clear();
		listMajorStringFinal.clear();
		for (int i = 0; i < mListMajors.size(); i++) {
			for (int j = 0; j < mListMajors.get(i).getMajorList().size(); j++) {
				if (mListMajors.get(i).getMajorList().get(j).isSelected()) {
					listMajorStringFinal.add(mListMajors.get(i).getMajorList().get(j).getMajorID());
					// Each selected major is stored with the category id of the group it belongs
					// to.
					listMajorFromProfileScreen.add(new MajorObject(mListMajors.get(i).getMajorList().get(j).getMajorID(), 
							mListMajors.get(i).getMajorList().get(j).getName(), mListMajors.get(i).getMajorCategoryID()));
				}
			}
		}
		if (listMajorStringFinal.size() < 1) {
			AlertHelper.showMessageAlert(mContext,
					mContext.getString(R.string.Alert_tittle),
					mContext.getString(R.string.you_need_to_select_at_least_one_major));
		} else {
			// The selected ids are joined into one string by StringHelper for storage or the
			// result.
			String majorString = StringHelper.convertArraylistToString(listMajorStringFinal);
			if (isUpdateInterestFromProfileScreen) {
				handleDataWhenBackToProfileScreen(majorString, listMajorFromProfileScreen);
			} else {
				// The registration path stores both the string and the list on the current user
				// before the subclass moves on.
				AlnevoUsersManager.getInstance().getCurrentUser().setMajorStringIDs(majorString);
				AlnevoUsersManager.getInstance().getCurrentUser().setListMajor(listMajorFromProfileScreen);
				gotoNextScreen();
			}
		}
	}
	
	/**
	 * Subclasses choose the next registration screen; called only after at least one major is
	 * selected.
	 */
	public abstract void gotoNextScreen();
	
	private void gotoProfileImageScreen() {
		Intent i = new Intent(mContext, ProfileImageActivity.class);
		// Opens the profile image screen for a new avatar rather than an update, passing the
		// current user's gender.
		i.putExtra("IS_UPDATE_AVATAR_PROFILE", false);
		i.putExtra("CURRENT_GENDER_SELECTED", AlnevoUsersManager.getInstance().getCurrentUser().getGender());
		startActivity(i);
		ViewUtils.transitionActivitiesLeft(mContext);
	}

	private void gotoChooseAvatarScreen() {
		Intent i = new Intent(mContext, ChooseYourAvatarActivityV2.class);
		startActivity(i);
		ViewUtils.transitionActivitiesLeft(mContext);
	}

	private void gotoSelectIntestsScreen() {
		Intent i = new Intent(mContext, SelectInterestsActivityV2.class);
		startActivity(i);
		ViewUtils.transitionActivitiesLeft(mContext);
	}
	
	private void handleDataWhenBackToProfileScreen(String listMajorString, ArrayList<MajorObject> listMajor) {
		Intent intent = new Intent();
		// The caller reads the string under LIST_MAJORS_STRING and the MajorObject list under
		// LIST_MAJOR from a RESULT_OK Intent.
		intent.putExtra("LIST_MAJORS_STRING", listMajorString);
		intent.putExtra("LIST_MAJOR", listMajor);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}
	
	private class GetListInterestFromServerAsync extends BaseAsyncTaskV2 {

		Context context;
		public GetListInterestFromServerAsync(Context context) {
			super(context);
			prbLoadingListInterest.setVisibility(View.GONE);
			this.context = context;
		}

		@Override
		protected Integer doInBackground(Void... params) {
			// Fills mListMajors in place and returns a status code that onPostExecute branches on.
			return AlnevoWebService.getListMajors(mContext, mListMajors);
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			// Status 2 builds the rows, 98 shows the LimitApi message, and any other code only
			// hides the progress bar.
			switch (result) {
			case 2:
				initDataForListInterestsServer(mListMajors, listMajorFromProfileScreen);
				break;
			case 98:
				LimitApi.getInstall().showMessageLimit(context);
				break;
			default:
				prbLoadingListInterest.setVisibility(View.GONE);
				break;
			}
		}
	}

}
