/*
 * Signs the user in through LinkedIn and routes them to the feed or to registration. A click on
 * the LinkedIn button creates a LinkedInHelper wired to handlerLinkedIn and starts its login;
 * message 1 on that handler fetches the profile, whose id, access token and email go into
 * loginLinkedInTask. That method builds and runs a server request through the controller. Server
 * success and error codes 27, 28 and 29 all continue into handleAfterLoginLinkedInSuccessful,
 * which copies the LinkedIn data onto the cached user, calls saveTimeToRegister and fetches app
 * settings before navigating. Activity results are forwarded to the LinkedIn SDK session manager,
 * and signing-key digests are logged on every resume and login click.
 */
package com.alnevo.uclasocial.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.activity.base.BaseLoginActivity;
import com.alnevo.uclasocial.controller.LoginActivityController;
import com.alnevo.uclasocial.interfaces.IGeneralWSCallback;
import com.alnevo.uclasocial.managers.AlnevoUsersManager;
import com.alnevo.uclasocial.managers.SettingsManager;
import com.alnevo.uclasocial.object.SettingObject;
import com.alnevo.uclasocial.utils.AlertHelper;
import com.linkedin.platform.LISessionManager;
import com.dralara.linkedin.LinkedInHelper;
import com.dralara.request.LinkedInLoginRequest;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class LoginActivityV2 extends BaseLoginActivity {

    @BindView(R.id.login_activity_btn_linked_in_login)
    Button btnLoginLinkedin;

    private LinkedInHelper mLinkedInHelper;
    private LinkedInLoginRequest mLinkedInLoginRequest;

    /**
     * Created with the field initialisers on the main thread, so it runs on the main looper; only
     * message 1 triggers work, and every message is reported as handled by returning true.
     */
    private final Handler handlerLinkedIn = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    mLinkedInHelper.getUserData(new IGeneralWSCallback<Bundle>() {
                        @Override
                        public void success(Bundle linkedInBundle) {
                            String linkedInId = linkedInBundle.getString(LinkedInHelper.BUNDLE_TEXT_ID);
                            String linkedInAcessToken = linkedInBundle.getString(LinkedInHelper.BUNDLE_TEXT_ACCESS_TOKEN);
                            String linkedInEmail = linkedInBundle.getString(LinkedInHelper.BUNDLE_TEXT_EMAIL);
                            loginLinkedInTask(linkedInId, linkedInAcessToken, linkedInEmail);
                        }

                        @Override
                        public void fail(int errorCode) {
                            // A failed profile fetch only shows a short toast; no server request
                            // is made.
                            Toast.makeText(LoginActivityV2.this, getString(R.string.dialog_get_linked_in_info_fail), Toast.LENGTH_SHORT).show();
                        }
                    });
                    break;
            }
            return true;
        }
    });

    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills btnLoginLinkedin; when it is absent the early return below leaves the layout
        // untouched.
        ButterKnife.bind(this);
        if(btnLoginLinkedin == null)
            return;
        // Button visibility follows the enable-login-with-LinkedIn flag in the stored settings.
        btnLoginLinkedin.setVisibility(SettingsManager.getInstance().getSettingObject(this).getEnableLoginWithLinked() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        findViewById(R.id.button_viewmode).setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every result to the LinkedIn SDK session manager so it can complete any sign-in
        // it started.
        LISessionManager.getInstance(getApplicationContext()).onActivityResult(this,
                requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The request is only assigned in loginLinkedInTask, after a profile was fetched, so it
        // may still be null here.
        if(mLinkedInLoginRequest != null) {
            mLinkedInLoginRequest.onDestroy();
        }
    }

    @OnClick(R.id.login_activity_btn_linked_in_login)
    void loginLinkedIn(){
        // A new helper is made on every click, so handlerLinkedIn always works with the latest
        // one.
        mLinkedInHelper = new LinkedInHelper(this, handlerLinkedIn);
        mLinkedInHelper.loginLinkedIn();
        generateHashkey();
    }

    public void generateHashkey(){
        try {
            // GET_SIGNATURES returns the app's signing certificates; each one is hashed separately
            // in the loop.
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                // "SHA" selects SHA-1, giving a 20-byte digest that Base64 turns into 28
                // characters, plus a trailing newline from the DEFAULT flag.
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.e("LinkedIn Hash key", Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException e) {
            // Both failures are only printed; the method never throws, so the login click carries
            // on.
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        generateHashkey();
    }

    private void loginLinkedInTask(final String linkedInId, final String linkedinAcessToken, final String email) {

        // Created lazily here when the base class has not already set it.
        if(mLoginActivityController == null) {
            mLoginActivityController = new LoginActivityController();
        }

        // The controller returns a general request type; the cast relies on it building a
        // LinkedInLoginRequest for this call. The reference is kept so onDestroy can release it.
        mLinkedInLoginRequest = (LinkedInLoginRequest) mLoginActivityController.getLoginLinkedInRequest(
                this,
                linkedInId,
                linkedinAcessToken,
                email,
                new IGeneralWSCallback() {
                    @Override
                    public void success(Object o) {

                        // Whether the cached user counts as registered decides between the feed
                        // and the registration screen.
                        if (hasRegisterdUser(AlnevoUsersManager.getInstance().getCurrentUser())) {
                            handleAfterLoginLinkedInSuccessful(true);
                        } else {
                            handleAfterLoginLinkedInSuccessful(false);
                        }

                    }

                    @Override
                    public void fail(int errorCode) {
                        switch (errorCode) {
                            // 28 (no email) and 29 (not activated) are logged in and saved like 2.
                            case 28:
                            case 29:
                                // Calls this callback's own success with null, which ignores its
                                // argument and checks registration on the cached user.
                                success(null);
                                break;
                            case 4:
                                AlertHelper.showMessageAlert(LoginActivityV2.this,
                                        getString(R.string.alert),
                                        getString(R.string.login_fail));
                                break;
                            case 27:
                                // User not exist
                                AlnevoUsersManager.getInstance().getCurrentUser().setUserRegistered(false);
                                // Shows the progress dialog only if hidden;
                                // handleAfterLoginLinkedInSuccessful dismisses it again if it is
                                // showing.
                                if(mProgress != null && !mProgress.isShowing())
                                    mProgress.show();
                                handleAfterLoginLinkedInSuccessful(false);
                                break;
                            // Codes 53 and 54 show the same banned message.
                            case 53:
                                AlertHelper.showMessageAlert(LoginActivityV2.this,
                                        getString(R.string.alert),
                                        getString(R.string.user_banned));
                                break;
                            case 54:
                                AlertHelper.showMessageAlert(LoginActivityV2.this,
                                        getString(R.string.alert),
                                        getString(R.string.user_banned));
                                break;
                            default:
                                AlertHelper.showMessageAlert(LoginActivityV2.this,
                                        getString(R.string.dialog_title_login_fail),
                                        getString(R.string.Error_orther));
                                break;
                        }

                    }
                });
        mLinkedInLoginRequest.onExecute();
    }

    private void handleAfterLoginLinkedInSuccessful(final boolean isRegistered) {
        // Without a bundle the user keeps any earlier LinkedIn fields, but the register time and
        // navigation below still run.
        if (mLinkedInHelper.getLinkedBundle() != null) {
            String linkedInId = mLinkedInHelper.getLinkedBundle().getString(LinkedInHelper.BUNDLE_TEXT_ID);
            String linkedInAcessToken = mLinkedInHelper.getLinkedBundle().getString(LinkedInHelper.BUNDLE_TEXT_ACCESS_TOKEN);
            String linkedInEmail = mLinkedInHelper.getLinkedBundle().getString(LinkedInHelper.BUNDLE_TEXT_EMAIL);
            AlnevoUsersManager.getInstance().getCurrentUser().setLinkedInUser(true);
            AlnevoUsersManager.getInstance().getCurrentUser().setLinkedInId(linkedInId);
            AlnevoUsersManager.getInstance().getCurrentUser().setLinkedInAcessToken(linkedInAcessToken);
            AlnevoUsersManager.getInstance().getCurrentUser().setLinkedInEmail(linkedInEmail);
        }
        AlnevoUsersManager.getInstance().saveTimeToRegister();
        if (mProgress.isShowing()) {
            mProgress.dismiss();
        }

        // Both outcomes navigate the same way, so a failed settings fetch does not block login.
        mLoginActivityController.getAppSetting(this, new IGeneralWSCallback<SettingObject>() {
            @Override
            public void success(SettingObject settingObject) {
                if(isRegistered) {
                    handleGotoFeedScreen();
                } else {
                    registerButtonClicked();
                }
            }

            @Override
            public void fail(int errorCode) {
                if(isRegistered) {
                    handleGotoFeedScreen();
                } else {
                    registerButtonClicked();
                }
            }
        });
    }

}
