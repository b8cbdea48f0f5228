/*
 * Builds the settings screen inside the parent activity's frame, wires its buttons to this
 * activity as the click listener, and shows the app version. onClick lets ParentActivityV2 handle
 * the click first, then dispatches by view id. Targets are web pages, notifications, blocked
 * users, filter, account or location screens, or a logout confirmation. getAppVersion runs after
 * setupView because it writes to txtVersion, which setupView binds.
 */
package com.alnevo.uclasocial.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.activity.base.ParentActivityV2;
import com.alnevo.uclasocial.activity.details.DetailsActivity;
import com.alnevo.uclasocial.managers.AlnevoErrorManager;
import com.alnevo.uclasocial.managers.AlnevoUsersManager;
import com.alnevo.uclasocial.managers.MessageAlertManager;
import com.alnevo.uclasocial.utils.CustomDialogUtils;
import com.alnevo.uclasocial.utils.FlurryHelper;
import com.alnevo.uclasocial.utils.LogUtils;

public class SettingsActivity extends ParentActivityV2 {
	/**
	 * Tag used by LogUtils in onResume and by the exception logging in getAppVersion.
	 */
	private String TAG = SettingsActivity.class.getSimpleName();
	private Context mContext;
	private LinearLayout layoutLogout;
	private Button btnLocation, btnLogOut, btnTermAndCondition, btnPrivacy, btnNotifications, btnContactUs, btnAccount,
			btnBlockUser, btnFacebookConnect, btnFilter;
	private RelativeLayout rlLocation;
	private TextView txtLocationTitle, txtVersion;
	private View viewSeparateContactUs;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mContext = this;
		setupView();
		getAppVersion();

	}

	@Override
	protected void onStart() {
		super.onStart();

	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onResume() {
		super.onResume();
		LogUtils.logI(TAG, "onResume");

	}

	private void setupView() {
		// The layout is inflated without a parent and handed to the parent's setupChildView; the
		// menus and title also come from ParentActivityV2.
		setupChildView((ViewGroup) LayoutInflater.from(this).inflate(R.layout.activity_settings, null));

		addBothMenu();
		showNotificationLeftMenu();
		showConversationsRightMenu();
		setTitle(getString(R.string.text_settings));

		txtVersion = (TextView) findViewById(R.id.tv_version);

		btnPrivacy = (Button) findViewById(R.id.button_privacy);
		btnPrivacy.setOnClickListener(this);

		btnNotifications = (Button) findViewById(R.id.button_notifications);
		btnNotifications.setOnClickListener(this);
		((LinearLayout) findViewById(R.id.layout_profile)).setOnClickListener(this);

		btnBlockUser = (Button) findViewById(R.id.button_block_users);
		btnBlockUser.setOnClickListener(this);

		btnTermAndCondition = (Button) findViewById(R.id.button_term_and_condition);
		btnTermAndCondition.setOnClickListener(this);

		// layout_profile and this logout row also send clicks to onClick, which has no case for
		// their ids, so any response to them comes from super.onClick.
		layoutLogout = (LinearLayout) findViewById(R.id.layout_setting_logout);
		layoutLogout.setOnClickListener(this);

		btnAccount = (Button) findViewById(R.id.button_account);
		btnAccount.setOnClickListener(this);

		btnContactUs = (Button) findViewById(R.id.button_contact_us);
		btnContactUs.setOnClickListener(this);

		btnLocation = (Button) findViewById(R.id.button_location);
		btnLocation.setOnClickListener(this);

		btnLogOut = (Button) findViewById(R.id.button_logout);
		btnLogOut.setOnClickListener(this);

		btnFilter = (Button) findViewById(R.id.button_filter);
		btnFilter.setOnClickListener(this);

		txtLocationTitle = (TextView) findViewById(R.id.textview_location_setting);
		rlLocation = (RelativeLayout) findViewById(R.id.layout_setting_location);

		viewSeparateContactUs = findViewById(R.id.view_seperate_contact_us);

		// Contact us and its separator are hidden for every user.
		btnContactUs.setVisibility(View.GONE);
		viewSeparateContactUs.setVisibility(View.GONE);

	}

	private void openPrivacy() {
		Bundle bundle = new Bundle();
		// The page link and title travel to DetailsActivity as extras, which opens in its web view
		// fragment; openTerm does the same with the terms link and title.
		bundle.putString("EXTRA_URL", getString(R.string.private_link));
		bundle.putString("EXTRA_TITLE", getString(R.string.text_privacy_policy));
		startActivity(DetailsActivity.getInstance(mContext, bundle,
				DetailsActivity.EnumsFragment.WEB_VIEW_FRAGMENT));
	}

	private void openTerm() {
		Bundle bundle = new Bundle();
		bundle.putString("EXTRA_URL", getString(R.string.term_link));
		bundle.putString("EXTRA_TITLE", getString(R.string.term_setting_conditions));
		startActivity(DetailsActivity.getInstance(mContext, bundle,
				DetailsActivity.EnumsFragment.WEB_VIEW_FRAGMENT));
	}

	private void openNotifications() {
		Intent intent = new Intent(mContext, NotificationsActivity.class);
		startActivity(intent);
	}

	/**
	 * mContext is this activity, so the cast always succeeds and the parent's
	 * openFilterActivityScreen does the work.
	 */
	private void openFilterScreen() {
		((ParentActivityV2) mContext).openFilterActivityScreen();
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 refreshes the left menu with the current user whatever resultCode is.
		if (requestCode == 1) {
			updateUserInfoInLeftMenu(AlnevoUsersManager.getInstance().getCurrentUser());
		}
	}

	@Override
	public void onClick(final View v) {
		// The parent sees every click first; the switch below only adds this screen's own
		// handling.
		super.onClick(v);

		int id = v.getId();
		switch (id) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.button_privacy:
			openPrivacy();
			break;
		case R.id.button_notifications:
			openNotifications();
			break;
		case R.id.button_block_users:
			openBlockedUsers();
			break;
		case R.id.button_logout:
			// The logout call sits inside the dialog's listener, so nothing happens until the user
			// answers the confirmation.
			CustomDialogUtils.ShowDialogOkCancel(mContext, getString(R.string.text_settings_log_out_msg),
					new View.OnClickListener() {

						@Override
						public void onClick(final View v) {
							AlnevoErrorManager.getInstance().logOut(mContext);
						}
					});
			break;
		case R.id.button_term_and_condition:
			openTerm();
			break;
		case R.id.button_filter:
			openFilterScreen();
			break;
		case R.id.button_account:
			openAccountSetting();
			break;
		case R.id.button_location:
			openLocationSettings();
			break;
		case R.id.button_facebook_connect:
			// View-only users get alert 87 and return before the Facebook connection is started.
			if (AlnevoUsersManager.getInstance().getCurrentUser().isUserViewedOnly()) {
				MessageAlertManager.getInstance().showAlert(mContext, 87, true);
				return;
			}
			((ParentActivityV2) mContext).setSettingHandler(settingHandler);
			((ParentActivityV2) mContext).connectFacebook(this);
			break;
		default:
			break;
		}
	}

	public void getAppVersion() {
		// Fallback text used when the package lookup fails; otherwise it is replaced by the
		// installed versionName.
		String versionName = "0.8";
		try {
			PackageInfo pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			versionName = pinfo.versionName;

		} catch (PackageManager.NameNotFoundException e) {
			FlurryHelper.logException("getAppVersion", TAG, e);
			e.printStackTrace();
		}
		// The version name fills the text_setting_version format string.
		this.txtVersion.setText(String.format(
				mContext.getResources().getString(R.string.text_setting_version), versionName));
	}
}
