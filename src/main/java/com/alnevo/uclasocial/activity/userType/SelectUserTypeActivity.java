/*
 * Lets a user pick a user type during registration, with the work split between this view and a
 * presenter. onCreate builds the presenter with the application's service, inflates the layout,
 * then asks the presenter to load the types. The presenter answers through bindIntentList,
 * showLoading, hideLoading, showMessage and gotoUploadProfilePhotoScreen. The list kept in
 * listUsertTypeFromServer is shared by the adapter and the Next button handler. Moving forward and
 * back goes through the onboarding flow when Config enables it, and otherwise through
 * ParentManager.
 */
package com.alnevo.uclasocial.activity.userType;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.activity.UploadYourPhotoActivity;
import com.alnevo.uclasocial.activity.base.ParentRegisterFlowActivity;
import com.alnevo.uclasocial.adapter.userType.UserTypeAdapter;
import com.alnevo.uclasocial.main.AlnevoApplication;
import com.alnevo.uclasocial.managers.ParentManager;
import com.alnevo.uclasocial.object.OnBoardingFlows;
import com.alnevo.uclasocial.object.userType.UserType;
import com.alnevo.uclasocial.presenters.selectUserType.SelectUserTypePresenter;
import com.alnevo.uclasocial.presenters.selectUserType.SelectUserTypePresenterImpl;
import com.alnevo.uclasocial.utils.AlertHelper;
import com.alnevo.uclasocial.utils.Config;
import com.alnevo.uclasocial.utils.CustomLoadingDialogHelper;
import com.alnevo.uclasocial.utils.FlurryHelper;

import java.util.ArrayList;

public class SelectUserTypeActivity extends ParentRegisterFlowActivity implements View.OnClickListener, SelectUserTypePresenter.View
{
	private Button btnNext;
	private Button btnBack;
	private Context mContext;
	private ListView lvIntent;
	private UserTypeAdapter mUserTypeAdapter;

	private String TAG = SelectUserTypeActivity.class.getName();
	private AlnevoApplication mApp;
	private CustomLoadingDialogHelper mDialogHelper;
	private SelectUserTypePresenter.Presenter mPresenter;
	private ArrayList<UserType> listUsertTypeFromServer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mApp = (AlnevoApplication) getApplication();
		mContext = this;
		// Must be set before initData, which calls startGetUserType on it.
		mPresenter = new SelectUserTypePresenterImpl(this, mApp.getService());
		// Views and adapter are built before the load starts, so bindIntentList finds the adapter
		// ready.
		setupViews();
		initData();
	}
	
	private void setupViews() {
		setContentView(R.layout.select_user_type);
		btnNext = (Button)findViewById(R.id.button_next);
		btnNext.setOnClickListener(this);
		btnBack = (Button)findViewById(R.id.button_back);
		btnBack.setOnClickListener(this);
		lvIntent = (ListView)findViewById(R.id.listview_intent);
		mUserTypeAdapter = new UserTypeAdapter(mContext);
		lvIntent.setAdapter(mUserTypeAdapter);
	}

	private void initData() {
		mPresenter.startGetUserType();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_back:
			onBackPressed();
			break;
		case R.id.button_next:
			// Passes the last list the presenter bound, or null if none has arrived yet; picking
			// the selected entry and moving on is left to the presenter.
			mPresenter.getSelectedUserType(listUsertTypeFromServer);
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// The default back handling runs first, and the onboarding flow is then told to step back.
		super.onBackPressed();
		if (Config.isOnboardingFlows()) {
			OnBoardingFlows.getInstance().backScreen(this);
		}
	}

	@Override
	public void showLoading() {
		// Created on first use and reused, so repeated calls show the same dialog.
		if (mDialogHelper == null) {
			mDialogHelper = new CustomLoadingDialogHelper(mContext, false, getString(R.string.text_loading));
		}
		mDialogHelper.showLoadingDialog();
	}

	@Override
	public void hideLoading() {
		// Does nothing if showLoading never ran.
		if (mDialogHelper != null) {
			mDialogHelper.dismiss();
		}
	}

	@Override
	public void showMessage(String message) {
		AlertHelper.showMessageAlert(mContext, mContext.getString(R.string.Alert_tittle),
				message);
	}

	@Override
	public void bindIntentList(ArrayList<UserType> listUserType) {
		// Kept so Next can hand the same list back to the presenter; the adapter gets the same
		// instance.
		this.listUsertTypeFromServer = listUserType;
		mUserTypeAdapter.setListUserType(listUsertTypeFromServer);
	}

	@Override
	public void gotoUploadProfilePhotoScreen() {
		// Same switch as in onBackPressed, so both directions follow one navigation model.
		if (Config.isOnboardingFlows()) {
			OnBoardingFlows.getInstance().nextScreen(this);
		} else {
			ParentManager.getInstance().gotoNextActivity(SelectUserTypeActivity.this, UploadYourPhotoActivity.class);
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		FlurryHelper.logEvent("SelectIntent");
	}

	@Override
	public Context getContext() {
		return this;
	}
}
