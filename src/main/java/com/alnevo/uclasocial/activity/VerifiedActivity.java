/*
 * Registration screen that lets the user connect Facebook or skip straight to profile creation. A
 * connect click creates a FacebookHelper whose results come back as messages to handleFacebook.
 * Message 4 stores the basic Facebook info and runs LoginTask against the web service. Message 2
 * stores the full info and applies it to the current user. Result code 27 from LoginTask asks the
 * helper for that full info, and the logged-in codes 2, 28 and 29 continue straight away. Both
 * paths end in handleAfterLoginSuccessful, which calls openProfileScreen, and the activity
 * lifecycle callbacks are forwarded to UiLifecycleHelper.
 */
package com.alnevo.uclasocial.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.activity.base.ParentRegisterFlowActivity;
import com.alnevo.uclasocial.main.AlnevoApplication;
import com.alnevo.uclasocial.managers.AlnevoUsersManager;
import com.alnevo.uclasocial.object.LimitApi;
import com.alnevo.uclasocial.object.OnBoardingFlows;
import com.alnevo.uclasocial.object.Tag;
import com.alnevo.uclasocial.object.User;
import com.alnevo.uclasocial.services.AlnevoWebService;
import com.alnevo.uclasocial.utils.AlertHelper;
import com.alnevo.uclasocial.utils.Config;
import com.alnevo.uclasocial.utils.CustomLoadingDialogHelper;
import com.alnevo.uclasocial.utils.DateHelper;
import com.alnevo.uclasocial.utils.IntentUtils;
import com.alnevo.uclasocial.utils.LogUtils;
import com.alnevo.uclasocial.utils.SharePreferencesManager;
import com.alnevo.uclasocial.utils.ViewUtils;
import com.facebook.UiLifecycleHelper;
import com.facebook.widget.FacebookDialog;
import com.dralara.facebook.FacebookHelper;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * The VerifiedActivity class.
 *
 */
public class VerifiedActivity extends ParentRegisterFlowActivity implements View.OnClickListener {
    /**
     * Hidden in setupViews and not made visible again by this class; a click on it runs
     * connectFacebook.
     */
    private Button btnConnectFacebook;

    /**
     * Replaced on each connect click. Both the handler's message 1 branch and LoginTask's code 27
     * branch call it, so they depend on connectFacebook having run first.
     */
    private FacebookHelper facebookHelper;

    /**
     * Always this activity; connectFacebook casts it back to VerifiedActivity for the helper.
     */
    private Context mContext;

    private Button btnNext;

    private Button btnBack;

    private Button btnNotRightNow;

    /**
     * Singleton assigned at the end of onCreate and used by onBackPressed and openProfileScreen
     * when Config.isOnboardingFlows() is true.
     */
    private OnBoardingFlows onBoardingFlows;

    /**
     * Filled from the basic-info bundle in message 4 and sent to the web service by LoginTask.
     */
    protected String fbEmail;

    /**
     * A single loading dialog shared by the handler, LoginTask and handleAfterLoginSuccessful.
     * Each of them checks isShowing before showing or dismissing it, so it is never shown twice.
     */
    private CustomLoadingDialogHelper mProgress;

    /**
     * Latest bundle from message 4 or 2. handleAfterLoginSuccessful reads it, and while it is null
     * the current user's Facebook fields are left unchanged.
     */
    protected Bundle facebookBundle;

    /**
     * Set from the bundle in message 4 and again in handleAfterLoginSuccessful, then sent by
     * LoginTask.
     */
    protected String fbAccessToken;

    /**
     * Set together with the access token; LoginTask sends it to identify the Facebook account.
     */
    protected String fbId;

    private String TAG = VerifiedActivity.class.getName();

    /**
     * Must get every lifecycle call forwarded below, or the Facebook session state and the dialog
     * results are lost.
     */
    private UiLifecycleHelper uiHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContext = this;
        // The helper is created with a null status callback, so session changes are not reported
        // here. It only works if onResume, onPause, onSaveInstanceState and onActivityResult are
        // forwarded to it, as they are below.
        uiHelper = new UiLifecycleHelper(this, null);
        uiHelper.onCreate(savedInstanceState);
        // setupViews must run first because it creates mProgress, which the handler and LoginTask
        // use without a null check in most places.
        setupViews();
        initBundle();
        initData();
        onBoardingFlows = OnBoardingFlows.getInstance();
    }

    /**
     * Inflates the layout and wires all four buttons to onClick. The connect and next buttons are
     * hidden, so the visible choices are "not right now" and back.
     */
    private void setupViews() {
        setContentView(R.layout.verified_code_view);
        btnNext = (Button)findViewById(R.id.button_next);
        btnNext.setOnClickListener(this);
        btnBack = (Button)findViewById(R.id.button_back);
        btnBack.setOnClickListener(this);
        btnNotRightNow = (Button)findViewById(R.id.button_not_right_now);
        btnNotRightNow.setOnClickListener(this);
        btnConnectFacebook = (Button)findViewById(R.id.button_connect_facebook);
        btnConnectFacebook.setOnClickListener(this);
        btnConnectFacebook.setVisibility(View.GONE);
        btnNext.setVisibility(View.GONE);
        // Guards against creating a second dialog if setupViews is ever called again.
        if (mProgress == null) {
            mProgress = new CustomLoadingDialogHelper(mContext);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_not_right_now:
                openProfileScreen();
                break;

            case R.id.button_connect_facebook:
                connectFacebook();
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
        // The default back handling runs first; the onboarding flow is told afterwards only when
        // onboarding is enabled.
        super.onBackPressed();
        if (Config.isOnboardingFlows()) {
            onBoardingFlows.backScreen(this);
        }
    }

    /**
     * Moves on either through the onboarding flow's next screen or by starting the CreateProfile
     * action with request code 1. The result of that action arrives in onActivityResult and passes
     * through uiHelper. The left transition is applied in both cases.
     */
    private void openProfileScreen() {
        if (Config.isOnboardingFlows()) {
            onBoardingFlows.nextScreen(this);
        } else {
            startActivityForResult(IntentUtils.getIntent(this, "com.alnevo.uclasocial.action.CreateProfile"), 1);
        }

        ViewUtils.transitionActivitiesLeft(mContext);
    }

    // *********************Connect Facebook ************************/
    private void connectFacebook() {
        // A new helper per click, so the messages of an earlier attempt can still arrive, but
        // later calls go to the newest helper.
        facebookHelper = new FacebookHelper((VerifiedActivity)mContext);
        facebookHelper.LoginFacebook(handleFacebook);
    }

    /**
     * Created while the activity is being constructed on the main thread, so the callback runs on
     * the UI thread and may touch views and the dialog.
     */
    private final Handler handleFacebook = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            LogUtils.logI(TAG, "Recived Mess handleFacebook");
            // Every message first clears any dialog left open, so each branch starts from a hidden
            // dialog and message 3 ends with it hidden.
            if (mProgress.isShowing()) {
                mProgress.dismiss();
            }
            // Shows progress and asks the helper for basic profile info; nothing else is stored
            // for this message.
            if (msg.what == 1) {
                mProgress.setMessage(getString(R.string.text_get_facebook_info));
                mProgress.show();
                facebookHelper.getFbInfoBasic();
            } else if (msg.what == 4) {
                if (mProgress.isShowing()) {
                    mProgress.dismiss();
                }
                mProgress.setMessage(getString(R.string.text_get_facebook_info));
                mProgress.show();
                // Assumes msg.obj is a Bundle; any other object fails this cast.
                facebookBundle = (Bundle)msg.obj;
                // Only the keys are logged; the bundle holds the access token
                LogUtils.logI(TAG, "FB short information: " + facebookBundle.keySet().toString());
                // Stored application-wide first, so the ID, name, token and email below are all
                // read back from this same bundle.
                AlnevoApplication.setBundleFacebook(facebookBundle);
                SharePreferencesManager.saveFacebookID(mContext, AlnevoApplication.getBundleFacebook()
                        .getString(FacebookHelper.FB_keyFacebookID));
                SharePreferencesManager.saveFacebookName(mContext, AlnevoApplication.getBundleFacebook()
                        .getString(FacebookHelper.FB_keyFacebookName));
                fbId = AlnevoApplication.getBundleFacebook().getString(FacebookHelper.FB_keyFacebookID);
                fbAccessToken = AlnevoApplication.getBundleFacebook().getString(
                        FacebookHelper.FB_keyAccessToken);
                fbEmail = AlnevoApplication.getBundleFacebook().getString(
                        FacebookHelper.FB_keyFacebookUserEmail);
                Toast.makeText(mContext, getString(R.string.dialog_get_facebook_info_success) + " " +
                        facebookBundle.getString(FacebookHelper.FB_keyFacebookName), Toast.LENGTH_SHORT).show();

                // LoginTask reads fbId, fbAccessToken and fbEmail, which must be set above before
                // execute is called.
                new LoginTask().execute();

            } else if (msg.what == 2) {
                if (mProgress.isShowing()) {
                    mProgress.dismiss();
                }
                mProgress.setMessage(getString(R.string.text_get_facebook_info));
                mProgress.show();
                // Full-info path: no login call is made; the bundle is applied to the current user
                // and the profile screen opens.
                facebookBundle = (Bundle)msg.obj;
                // Only the keys are logged; the bundle holds the access token
                LogUtils.logI(TAG, "FB all information: " + facebookBundle.keySet().toString());
                AlnevoApplication.setBundleFacebook(facebookBundle);
                Toast.makeText(mContext, getString(R.string.dialog_get_facebook_info_success) + " "
                        + facebookBundle.getString(FacebookHelper.FB_keyFacebookName), Toast.LENGTH_SHORT)
                        .show();
                VerifiedActivity.this.handleAfterLoginSuccessful(false);

            } else if (msg.what == 3) {
                // Only the application-wide bundle is cleared; facebookBundle keeps whatever it
                // held before.
                AlnevoApplication.setBundleFacebook(null);
                Toast.makeText(mContext, getString(R.string.dialog_get_facebook_info_fail),
                        Toast.LENGTH_SHORT).show();
            }
            return true;
        }
    });

    /**
     * Copies the Facebook bundle fields onto the current user, records the registration time,
     * hides the dialog and opens the profile screen. It is reached from message 2 and from
     * LoginTask's codes 2, 28 and 29.
     */
    private void handleAfterLoginSuccessful(boolean hasIntents) {
        if (facebookBundle != null) {
            // Set data

            AlnevoUsersManager.getInstance().getCurrentUser().setIsFacebookUser(true);
            fbId = facebookBundle.getString(FacebookHelper.FB_keyFacebookID);
            fbAccessToken = facebookBundle.getString(FacebookHelper.FB_keyAccessToken);
            AlnevoUsersManager.getInstance().getCurrentUser().setFacebookID(fbId);
            AlnevoUsersManager.getInstance()
                    .getCurrentUser()
                    .setFacebookEmail(
                            facebookBundle.getString(FacebookHelper.FB_keyFacebookUserEmail));
            AlnevoUsersManager.getInstance().getCurrentUser()
                    .setFacebookName(facebookBundle.getString(FacebookHelper.FB_keyFacebookName));
            AlnevoUsersManager.getInstance().getCurrentUser().setFbAcesstoken(fbAccessToken);

            // Parsed with DateHelper.getCalendar and rewritten as yyyy-MM-dd. An empty value or
            // one that fails to parse leaves the birth date unchanged.
            String birthday = facebookBundle.getString(FacebookHelper.FB_keyBirthday);
            if (!TextUtils.isEmpty(birthday)) {
                Calendar calendar = DateHelper.getCalendar(birthday);
                if (null != calendar) {
                    String birthDate = DateHelper.parse(calendar.getTime(), "yyyy-MM-dd");
                    AlnevoUsersManager.getInstance().getCurrentUser().setBirthDate(birthDate);
                }
            }

            int gender = User.GENDER_MALE;
            String fbGender = facebookBundle.getString(FacebookHelper.FB_keyGender);
            // The comparison ignores case, so any casing of User.TEXT_GENDER_MALE gives
            // GENDER_MALE and every other string gives GENDER_FEMALE. The default assigned above
            // is always overwritten.
            gender = fbGender.equalsIgnoreCase(User.TEXT_GENDER_MALE) ?
                    User.GENDER_MALE :
                    User.GENDER_FEMALE;
            AlnevoUsersManager.getInstance().getCurrentUser().setGender(gender);
            ArrayList<String> tags = facebookBundle.getStringArrayList(FacebookHelper.FB_tags);
            // The user's tags are replaced only when the list is present and non-empty; otherwise
            // the existing tags stay.
            if (tags != null && tags.size() > 0) {
                ArrayList<Tag> ts = new ArrayList<Tag>();
                for (String t : tags) {
                    ts.add(new Tag(t));
                }
                AlnevoUsersManager.getInstance().getCurrentUser().setTags(ts);
            }
        }
        AlnevoUsersManager.getInstance().saveTimeToRegister();
        if (mProgress.isShowing()) {
            mProgress.dismiss();
        }
        openProfileScreen();
    }

    // *********************Connect Facebook ************************/

    @Override
    protected void onResume() {
        // Forwarded so the Facebook SDK's session tracking follows the activity; onPause,
        // onSaveInstanceState and onActivityResult below do the same.
        super.onResume();
        uiHelper.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        uiHelper.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        uiHelper.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is handed to uiHelper with dialogCallback, including the
        // CreateProfile result for request code 1.
        uiHelper.onActivityResult(requestCode, resultCode, data, dialogCallback);
    }

    /**
     * Only logs the outcome of a Facebook dialog and changes no state.
     */
    private FacebookDialog.Callback dialogCallback = new FacebookDialog.Callback() {
        @Override
        public void onError(FacebookDialog.PendingCall pendingCall, Exception error, Bundle data) {
            Log.d(TAG, String.format("Error: %s", error.toString()));
        }

        @Override
        public void onComplete(FacebookDialog.PendingCall pendingCall, Bundle data) {
            Log.d(TAG, "Success!");
        }
    };

    private void initBundle() {
    }

    private void initData() {
    }

    /**
     * Runs the Facebook login call off the UI thread. onPreExecute and onPostExecute run on the UI
     * thread and handle the dialog and the navigation by result code.
     */
    class LoginTask extends AsyncTask<Void, Void, Integer> {

        @Override
        protected void onPreExecute() {
            // Skips showing when the activity is finishing or the dialog is already up, as it is
            // after message 4.
            if (!isFinishing() && !mProgress.isShowing()) {
                mProgress.setMessage(getString(R.string.text_loading));
                mProgress.show();
            }
            super.onPreExecute();
        }

        @Override
        protected Integer doInBackground(Void... arg0) {
            // Blocking web-service call; the returned code alone decides both the persistence here
            // and the branch in onPostExecute.
            int result = AlnevoWebService.loginWithFacebookUser(
                    VerifiedActivity.this.getApplicationContext(), fbId, fbAccessToken, fbEmail);

            // Codes 2, 28 and 29 mean the user is logged in
            if (result == 2 || result == 28 || result == 29) {
                // Only code 2 also saves the status state; all three logged-in codes save the
                // login state, user ID and token.
                if (result == 2) {
                    SharePreferencesManager.saveStatusState(mContext, true);
                }
                SharePreferencesManager.saveLoginState(mContext, true);
                // Saves the current user's ID and token as they stand after the login call
                // returns.
                SharePreferencesManager.saveUserId(mContext, AlnevoUsersManager.getInstance()
                        .getCurrentUser().getUserId());
                SharePreferencesManager.saveToken(mContext, AlnevoUsersManager.getInstance()
                        .getCurrentUser().getToken());
                AlnevoUsersManager.getInstance().getCurrentUser().save();
            }

            return result;
        }

        @Override
        protected void onPostExecute(Integer result) {
            if (null != mProgress && mProgress.isShowing()) {
                mProgress.dismiss();
            }
            switch (result) {
                case 2:
                case 28:
                case 29:
                    // Both branches call handleAfterLoginSuccessful; they differ only in whether
                    // the current user has intents.
                    if (AlnevoUsersManager.getInstance().getCurrentUser().getListIntent().size() > 0) {
                        VerifiedActivity.this.handleAfterLoginSuccessful(true);
                    } else {
                        VerifiedActivity.this.handleAfterLoginSuccessful(false);
                    }
                    break;
                case 27:
                    // Facebook user is not registered yet
                    AlnevoUsersManager.getInstance().getCurrentUser().setUserRegistered(false);
                    if (null != mProgress && !mProgress.isShowing()) {
                        mProgress.show();
                    }
                    // Reuses the helper from connectFacebook; the full info comes back as message
                    // 2 on the handler, which completes registration.
                    facebookHelper.getFbFullInfo();
                    break;
                case 4:
                    AlertHelper.showMessageAlert(mContext, mContext.getString(R.string.alert),
                            mContext.getString(R.string.login_fail));
                    break;

                case 98:
                    // Code 98 shows the API-limit message instead of an alert.
                    LimitApi.getInstall().showMessageLimit(mContext);
                    break;
                // Codes 53 and 54 show the same banned-user alert.
                case 53:
                    AlertHelper.showMessageAlert(mContext, mContext.getString(R.string.alert),
                            mContext.getString(R.string.user_banned));
                    break;
                case 54:
                    AlertHelper.showMessageAlert(mContext, mContext.getString(R.string.alert),
                            mContext.getString(R.string.user_banned));
                    break;
                // Any code not listed shows the generic login-failure alert.
                default:
                    AlertHelper.showMessageAlert(mContext, getString(R.string.dialog_title_login_fail),
                            getString(R.string.Error_orther));
                    break;
            }
            super.onPostExecute(result);
        }
    }
}
