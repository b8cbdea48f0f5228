/*
 * Takes a verification code during registration and checks it with the server: as an email code
 * when the current user has an email address, otherwise as an activation code. A valid code is
 * saved on the current user and the flow moves on, to the next onboarding screen or to
 * VerifiedActivity; an invalid one shows a popup. The user can also request a new email code, or
 * skip when viewer mode is on, and going back resets the current user if they came through
 * Facebook or LinkedIn. onCreate runs setupViews before initData because initData writes to
 * tvDescription.
 */
package com.alnevo.uclasocial.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alnevo.uclasocial.BuildConfig;
import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.activity.base.ParentRegisterFlowActivity;
import com.alnevo.uclasocial.interfaces.IGeneralWSCallback;
import com.alnevo.uclasocial.interfaces.IPromoCodeListener;
import com.alnevo.uclasocial.managers.AlnevoUsersManager;
import com.alnevo.uclasocial.managers.MessageAlertManager;
import com.alnevo.uclasocial.managers.SettingsManager;
import com.alnevo.uclasocial.managers.VerifyManager;
import com.alnevo.uclasocial.object.OnBoardingFlows;
import com.alnevo.uclasocial.utils.AlertHelper;
import com.alnevo.uclasocial.utils.Config;
import com.alnevo.uclasocial.utils.CustomDialogUtils;
import com.alnevo.uclasocial.utils.Utils;
import com.alnevo.uclasocial.utils.ViewUtils;

public class VerificationCodeActivity extends ParentRegisterFlowActivity
		implements View.OnClickListener {
	/**
	 * Intent extras marking a social sign-in; read in initData and used by onBackPressed and the
	 * description text.
	 */
	public final static String EXTRA_ACC_IS_FACEBOOK_USER = "EXTRA_ACC_IS_FACEBOOK_USER";
	public final static String EXTRA_ACC_IS_lINKED_IN_USER = "EXTRA_ACC_IS_lINKED_IN_USER";
	private Context mContext;

	private EditText txtVerificationCode;
	private boolean isFacebookUser;
	private TextView tvDescription;
	private boolean isLinkedInUser;
	/**
	 * Assigned last in onCreate; only click and back handlers use it later.
	 */
	private OnBoardingFlows onBoardingFlows;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setupViews();
		initBundle();
		initData();
		onBoardingFlows = OnBoardingFlows.getInstance();
	}

	@Override
	public void onBackPressed() {
		// A user who came in through Facebook or LinkedIn is reset before leaving.
		if (isFacebookUser || isLinkedInUser) {
			AlnevoUsersManager.getInstance().resetCurrentUser();
		}

		super.onBackPressed();
		// With onboarding flows on, the flow is also stepped back, after the default back
		// handling.
		if (Config.isOnboardingFlows())
			onBoardingFlows.backScreen(this);
	}

	private void setupViews() {
		setContentView(R.layout.verification_code_view);

		Button nextButton = (Button) findViewById(R.id.button_next);
		nextButton.setOnClickListener(this);

		Button backButton = (Button) findViewById(R.id.button_back);
		backButton.setOnClickListener(this);

		txtVerificationCode = (EditText) findViewById(R.id.edittext_verification_code);

		Button requestNewCodeBtn = (Button) findViewById(R.id.button_request_a_new_code);
		requestNewCodeBtn.setOnClickListener(this);
		
		Button skipButton = (Button) findViewById(R.id.button_skip);
		skipButton.setOnClickListener(this);

		tvDescription = (TextView) findViewById(R.id.description);
		
		// The skip row is shown only when the settings object enables viewer mode.
		boolean enableView = SettingsManager.getInstance().getSettingObject(mContext).getEnableViewerMode();
		findViewById(R.id.skip_container).setVisibility(enableView ? View.VISIBLE : View.GONE);
	}

	private void initBundle() {

	}

	private void initData() {
		// The base text depends on whether the current user has an email: no email gives the
		// full-access prompt, otherwise the code prompt; both take the full app name.
		String description = getString(

		TextUtils.isEmpty(AlnevoUsersManager.getInstance().getCurrentUser()
				.getEmail()) ? R.string.in_order_to_gain_full_access
				: R.string.please_enter_your_verification_code,
				getString(R.string.app_name_full));

		tvDescription.setText(description);
		isFacebookUser = getIntent().getBooleanExtra(EXTRA_ACC_IS_FACEBOOK_USER, false);
		isLinkedInUser = getIntent().getBooleanExtra(EXTRA_ACC_IS_lINKED_IN_USER, false);
		// These overrides only apply when the application id is "com.alnevo.metal". The LinkedIn
		// check runs second, so its text wins if both flags are set.
		if (isFacebookUser && BuildConfig.APPLICATION_ID.equals("com.alnevo.metal")) {
			tvDescription.setText(getResources().getString(
					R.string.text_verification_social_network_match, "Facebook"));
		}
		
		if (isLinkedInUser && BuildConfig.APPLICATION_ID.equals("com.alnevo.metal")) {
			tvDescription.setText(getResources().getString(
					R.string.text_verification_social_network_match, "LinkedIn"));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_back:
			onBackPressed();
			break;
		case R.id.button_next:
			handleClickNextButton();
			break;
		case R.id.button_request_a_new_code:
			requestNewCode();
			break;
		case R.id.button_skip:
			Utils.showSkipVerificationPopup(this);
			break;
		}
	}

	private void handleClickNextButton() {

		// Blank or whitespace-only input is ignored without any message.
		final String mCode = txtVerificationCode.getText().toString().trim();
		if (!TextUtils.isEmpty(mCode)) {

			// check direction
			if (AlnevoUsersManager.getInstance().getCurrentUser().getEmail() != null
					&& !TextUtils.isEmpty(AlnevoUsersManager.getInstance()
							.getCurrentUser().getEmail())) {
				// direction verificationCode
				VerifyManager
						.getInstance()
						.sendEmailCode(
								mContext,
								AlnevoUsersManager.getInstance()
										.getCurrentUser().getEmail(),
								mCode,
								new VerifyManager.IValidateEmailCodeListener() {

									// Any error from the email check shows a generic alert and
									// leaves the user on this screen.
									@Override
									public void error(Integer errorCode) {
										// show alert
										AlertHelper
												.showMessageAlert(
														mContext,
														getString(R.string.Error_title),
														getString(R.string.Error_orther));

									}

									@Override
									public void codeValid(String code) {
										// Stores the accepted code on the current user, then
										// advances.
										AlnevoUsersManager
												.getInstance()
												.getCurrentUser()
												.setEmailCode(code);
										handleNextScreen();
									}

									@Override
									public void codeInvalid(String code) {
										showInvalidCodeDialog();

									}
								});
			} else {
				// direction verifyPhoneCode
				VerifyManager.getInstance().sendActivateCode(mContext, mCode,
						new IGeneralWSCallback() {
							@Override
							public void success(Object result) {
								// On the phone path the entered code is stored through setTsCode
								// before advancing.
								AlnevoUsersManager.getInstance().getCurrentUser().setTsCode(mCode);
								handleNextScreen();
							}

							@Override
							public void fail(int errorCode) {
								// 61: invalid code
								if (errorCode == 61) {
									showInvalidCodeDialog();
								}
								else {
									// Every other error code goes to the shared alert manager,
									// which shows the alert for that code.
									MessageAlertManager.getInstance().showAlert(mContext, errorCode, true);
								}
							}
						});
			}
		}

	}

	/**
	 * Both branches end with the same left slide transition.
	 */
	private void handleNextScreen() {
		if (Config.isOnboardingFlows()) {
			onBoardingFlows.nextScreen(this);
		} else {

			Intent intent = new Intent(mContext, VerifiedActivity.class);
			startActivityForResult(intent, 1);
		}
		ViewUtils.transitionActivitiesLeft(mContext);

	}

	private void showInvalidCodeDialog() {
		// All three callbacks do nothing, so after the popup the user stays here to try again.
		CustomDialogUtils.showInvalidEmailCodePopup(mContext,
				new IPromoCodeListener() {

					@Override
					public void promoCode(String code) {
						// do nothing

					}

					@Override
					public void okButtonListener() {
						// do nothing

					}

					@Override
					public void error(Integer errorCode, String message) {
						// do nothing

					}
				});
	}

	/**
	 * Asks for a new email code for the current user's address; each outcome shows its own alert.
	 */
	private void requestNewCode() {
		VerifyManager.getInstance().VerifyEmail(
				mContext,
				AlnevoUsersManager.getInstance().getCurrentUser().getEmail(),
				true, new VerifyManager.IValidateEmailListener() {

					@Override
					public void error(Integer errorCode) {
						// show alert
						AlertHelper
								.showMessageAlert(
										mContext,
										getString(R.string.Error_title),
										getString(R.string.Error_orther));

					}

					@Override
					public void emailValid(String email) {
						// Show alert
						AlertHelper.showMessageAlert(mContext,
								getString(R.string.alert),
								getString(R.string.email_has_been_sent));

					}

					@Override
					public void emailInvalid(String email) {
						// Show alert
						AlertHelper.showMessageAlert(mContext,
								getString(R.string.Error_title),
								getString(R.string.invalid_email));
					}

					@Override
					public void emailExisted(String email) {
						// Show alert
						AlertHelper.showMessageAlert(mContext,
								getString(R.string.Error_title),
								getString(R.string.email_exist));
					}
				});
	}
}
