/*
 * Registration screen that collects an email, checks it through VerifyManager, imports the user's
 * info with ImportUserRequest and then moves on to code verification. For a Facebook or LinkedIn
 * user the email is prefilled and checked at once from initData. If that email is empty or
 * rejected, the social flag is cleared so the user continues by typing an address. On success the
 * chain is emailValid, then getInfoUser, then the import's success, then gotoVerifiedCodeScreen.
 * That last step stores the email and opens the onboarding next screen or
 * VerificationCodeActivity, passing the social flags as extras. Going back, or starting without a
 * social account, resets the current user unless that user is view-only.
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

import butterknife.ButterKnife;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.activity.base.ParentRegisterFlowActivity;
import com.alnevo.uclasocial.interfaces.IGeneralWSCallback;
import com.alnevo.uclasocial.managers.AlnevoUsersManager;
import com.alnevo.uclasocial.managers.MessageAlertManager;
import com.alnevo.uclasocial.managers.SettingsManager;
import com.alnevo.uclasocial.managers.VerifyManager;
import com.alnevo.uclasocial.object.OnBoardingFlows;
import com.alnevo.uclasocial.utils.AlertHelper;
import com.alnevo.uclasocial.utils.Config;
import com.alnevo.uclasocial.utils.Utils;
import com.dralara.request.ImportUserRequest;

/**
 * The VerifyEmailActivity class.
 *
 */
public class VerifyEmailActivity extends ParentRegisterFlowActivity implements View.OnClickListener {

    /**
     * Would show the "social network not match" text when a social email is rejected.
     */
    private TextView tvDescription;

    private EditText txtEmail;

    private Context mContext;

    /**
     * True only while the prefilled Facebook email is being used; cleared on an empty or rejected
     * email. It is passed on as an extra and makes the screen finish after moving on.
     */
    private boolean isFacebookUser;

    /**
     * Same role as isFacebookUser, for LinkedIn; Facebook is checked first when both apply.
     */
    private boolean isLinkedInUser;

    /**
     * Captured from the text field on each check. gotoVerifiedCodeScreen stores this checked
     * value, not whatever the field holds later.
     */
    private String mEmailString = "";

    private OnBoardingFlows onBoardingFlows;

    /**
     * The one outstanding import request; getInfoUser replaces it and onDestroy releases it.
     */
    private ImportUserRequest mImportUserRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContext = this;
        setupViews();
        // Runs after setupViews because it writes into txtEmail and may start a check straight
        // away.
        initData();
        Config.hasPassVerify();
        onBoardingFlows = OnBoardingFlows.getInstance();
    }

    @Override
    public void onClick(View v) {
        // Next and send-code both start a manual check (isSocialNetwork false), which alerts the
        // user on an empty or invalid email.
        switch (v.getId()) {
            case R.id.button_next:
            case R.id.button_send_code:
                handleClickSendCodeButton(false);
                break;
            case R.id.button_back:
                onBackPressed();
                break;
            case R.id.button_skip:
                Utils.showSkipVerificationPopup(this);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The current user is reset before the default back handling, then the onboarding flow is
        // told when it is enabled.
        resetCurrentUserData();
        super.onBackPressed();
        if (Config.isOnboardingFlows()) {
            onBoardingFlows.backScreen(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the request left by getInfoUser so that it ends with the screen.
        if (mImportUserRequest != null) {
            mImportUserRequest.onDestroy();
        }
    }

    private void setupViews() {
        setContentView(R.layout.verify_email_view);
        ButterKnife.bind(this);
        Button btnNext = (Button)findViewById(R.id.button_next);
        btnNext.setOnClickListener(this);
        Button btnBack = (Button)findViewById(R.id.button_back);
        btnBack.setOnClickListener(this);

        txtEmail = (EditText)findViewById(R.id.edittext_email);
        Button btnSendCode = (Button)findViewById(R.id.button_send_code);
        // The send-code button stays hidden, so Next is the visible way to start a check.
        btnSendCode.setVisibility(View.GONE);
        btnSendCode.setOnClickListener(this);

        tvDescription = (TextView)findViewById(R.id.description);

        final Button btnSkip = (Button)findViewById(R.id.button_skip);
        btnSkip.setOnClickListener(this);

        final View layoutSkip = findViewById(R.id.lnSkip);

        // The skip row is shown only when viewer mode is enabled in the settings; otherwise it
        // keeps the layout's default visibility.
        if (SettingsManager.getInstance().getSettingObject(mContext).getEnableViewerMode()) {
            layoutSkip.setVisibility(View.VISIBLE);
        }

    }

    private void initData() {
        // A Facebook account wins over LinkedIn. Either one prefills its email and runs the check
        // at once with isSocialNetwork true.
        if (AlnevoUsersManager.getInstance().getCurrentUser().isFacebookUser()) {
            txtEmail.setText(AlnevoUsersManager.getInstance().getCurrentUser().getFacebookEmail());
            isFacebookUser = true;
            handleClickSendCodeButton(true);
        } else if (AlnevoUsersManager.getInstance().getCurrentUser().isLinkedInUser()) {
            txtEmail.setText(AlnevoUsersManager.getInstance().getCurrentUser().getLinkedInEmail());
            isLinkedInUser = true;
            handleClickSendCodeButton(true);
        } else {
            // With no social account the screen starts from a reset current user.
            resetCurrentUserData();
        }
    }

    private void resetCurrentUserData() {
        // A view-only user keeps their data across this reset.
        if (!AlnevoUsersManager.getInstance().getCurrentUser().isUserViewedOnly()) {
            AlnevoUsersManager.getInstance().resetCurrentUser();
        }
    }

    /**
     * Checks the typed or prefilled email and continues asynchronously through the listener.
     * isSocialNetwork is captured by the callbacks, so a prefilled check fails silently where a
     * manual one shows an alert.
     */
    private void handleClickSendCodeButton(boolean isSocialNetwork) {
        mEmailString = txtEmail.getText().toString();
        // Empty email: a social flag is cleared with no alert so the user can type one; a manual
        // attempt shows the email-required alert.
        if (TextUtils.isEmpty(mEmailString)) {
            if (isFacebookUser) {
                isFacebookUser = false;
                if ("com.dralara.anomoinc.alnevo".equals("com.alnevo.metal")) {
                    tvDescription.setText(getResources().getString(R.string.text_verification_social_network_not_match, "Facebook"));
                }
            } else if (isLinkedInUser) {
                isLinkedInUser = false;
                if ("com.dralara.anomoinc.alnevo".equals("com.alnevo.metal")) {
                    tvDescription.setText(getResources().getString(R.string.text_verification_social_network_not_match, "LinkedIn"));
                }
            } else {
                AlertHelper.showMessageAlert(mContext, getString(R.string.Error_title),
                        getString(R.string.uw_social_requires_a_valid_uw_email_address_to_use_the_app));
            }
            return;
        }

        VerifyManager.getInstance().VerifyEmail(mContext, mEmailString, false,
                new VerifyManager.IValidateEmailListener() {

                    @Override
                    public void error(Integer error) {
                        // Error 68 is treated like an invalid address: an alert is shown and any
                        // social flag is cleared, even on the automatic check.
                        if (error == 68) {
                            AlertHelper.showMessageAlert(mContext, getString(R.string.Error_title),
                                    getString(R.string.uw_social_requires_a_valid_uw_email_address_to_use_the_app));

                            if (isFacebookUser) {
                                isFacebookUser = false;
                                if ("com.dralara.anomoinc.alnevo".equals("com.alnevo.metal")) {
                                    tvDescription.setText(getResources().getString(R.string.text_verification_social_network_not_match, "Facebook"));
                                }
                            } else if (isLinkedInUser) {
                                isLinkedInUser = false;
                                if ("com.dralara.anomoinc.alnevo".equals("com.alnevo.metal")) {
                                    tvDescription.setText(getResources().getString(R.string.text_verification_social_network_not_match, "LinkedIn"));
                                }
                            }
                        } else {
                            AlertHelper.showMessageAlert(mContext, getString(R.string.Error_title),
                                    getString(R.string.Error_orther));
                        }
                    }

                    @Override
                    public void emailValid(String email) {
                        // The passed email is ignored; getInfoUser imports using mEmailString.
                        getInfoUser(isSocialNetwork);
                    }

                    @Override
                    public void emailInvalid(String email) {
                        // A manual entry gets the alert. The automatic social check only clears
                        // the flag, leaving the screen open for a typed address.
                        if (!isSocialNetwork) {
                            AlertHelper.showMessageAlert(mContext, getString(R.string.Error_title),
                                    getString(R.string.uw_social_requires_a_valid_uw_email_address_to_use_the_app));
                        } else {
                            if (isFacebookUser) {
                                isFacebookUser = false;
                                if ("com.dralara.anomoinc.alnevo".equals("com.alnevo.metal")) {
                                    tvDescription.setText(getResources().getString(R.string.text_verification_social_network_not_match, "Facebook"));
                                }
                            } else if (isLinkedInUser) {
                                isLinkedInUser = false;
                                if ("com.dralara.anomoinc.alnevo".equals("com.alnevo.metal")) {
                                    tvDescription.setText(getResources().getString(R.string.text_verification_social_network_not_match, "LinkedIn"));
                                }
                            }
                        }
                    }

                    @Override
                    public void emailExisted(String email) {
                        // Shown for both manual and social checks, and the social flags are left
                        // unchanged.
                        AlertHelper.showMessageAlert(mContext, getString(R.string.Error_title),
                                getString(R.string.email_exist));

                    }
                });
    }

    /**
     * Stores the checked email on the current user before moving on. Only social users finish this
     * screen, so a manual user can come back to it.
     */
    private void gotoVerifiedCodeScreen() {
        AlnevoUsersManager.getInstance().getCurrentUser().setEmail(mEmailString);
        if (Config.isOnboardingFlows()) {
            onBoardingFlows.nextScreen(this);
        } else {
            Intent nextScreenIntent = new Intent(mContext, VerificationCodeActivity.class);
            // These extra keys must match the ones VerificationCodeActivity reads.
            nextScreenIntent.putExtra("EXTRA_ACC_IS_FACEBOOK_USER", isFacebookUser);
            nextScreenIntent.putExtra("EXTRA_ACC_IS_lINKED_IN_USER", isLinkedInUser);
            startActivity(nextScreenIntent);
        }
        if (isFacebookUser || isLinkedInUser) {
            finish();
        }
    }

    /**
     * Starts a new import for mEmailString. Only its success reaches gotoVerifiedCodeScreen, so a
     * failed import keeps the user here.
     */
    private void getInfoUser(boolean isSocalNetwork) {
        // Each attempt destroys and replaces the previous request, so onDestroy reaches the only
        // live one.
        if (mImportUserRequest != null) {
            mImportUserRequest.onDestroy();
        }
        mImportUserRequest = new ImportUserRequest(mEmailString, new IGeneralWSCallback() {

            @Override
            public void success(Object result) {
                gotoVerifiedCodeScreen();
            }

            @Override
            public void fail(int error) {
                // The error code is passed to MessageAlertManager, which picks the alert shown.
                MessageAlertManager.getInstance().showAlert(mContext, error, true);
            }
        });

        // The request is kept in the field before it runs, so onDestroy can still reach it while
        // it is pending.
        mImportUserRequest.onExecute();
    }

}
