/*
 * Drives the login screen from start to the feed. On create it finishes at once if the intent asks
 * to exit; otherwise it builds the banner and buttons and starts a background app-version check.
 * The version result leads to one of four paths: a forced update, an optional update, a
 * network-error retry, or a check of the user's account version. That last path ends in auto
 * login, which uses a stored token and user id to reach the feed, or else in the promo-code popup.
 * Facebook login runs through FacebookHelper, which posts messages to handleFacebook, then a
 * server login, then either the feed or the onboarding flow. isVersionSupport gates the Facebook
 * and sign-in actions, and most steps share the mProgress dialog.
 */
package com.alnevo.uclasocial.activity.base;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.activity.GroupStreamContainerActivity;
import com.alnevo.uclasocial.activity.PostListTopicFeedActivity;
import com.alnevo.uclasocial.activity.SignInActivityV2;
import com.alnevo.uclasocial.adapter.ViewPagerLoginBannerAdapterV2;
import com.alnevo.uclasocial.asynctask.BaseAsyncTaskV2;
import com.alnevo.uclasocial.controller.LoginActivityController;
import com.alnevo.uclasocial.interfaces.IGeneralWSCallback;
import com.alnevo.uclasocial.interfaces.IPromoCodeListener;
import com.alnevo.uclasocial.interfaces.UserVersionListener;
import com.alnevo.uclasocial.listener.DefaultLoginClickListener;
import com.alnevo.uclasocial.main.AlnevoApplication;
import com.alnevo.uclasocial.managers.AlnevoIndexActivityManager;
import com.alnevo.uclasocial.managers.AlnevoUsersManager;
import com.alnevo.uclasocial.managers.LoginManager;
import com.alnevo.uclasocial.managers.RegisterFlowManager;
import com.alnevo.uclasocial.managers.SettingsManager;
import com.alnevo.uclasocial.managers.VerifyManager;
import com.alnevo.uclasocial.object.LimitApi;
import com.alnevo.uclasocial.object.OnBoardingFlows;
import com.alnevo.uclasocial.object.SettingObject;
import com.alnevo.uclasocial.object.Tag;
import com.alnevo.uclasocial.object.TopicObject;
import com.alnevo.uclasocial.object.User;
import com.alnevo.uclasocial.services.AlnevoWebService;
import com.alnevo.uclasocial.utils.AlertHelper;
import com.alnevo.uclasocial.utils.Config;
import com.alnevo.uclasocial.utils.CrashlyticHelper;
import com.alnevo.uclasocial.utils.CustomDialogUtils;
import com.alnevo.uclasocial.utils.CustomLoadingDialogHelper;
import com.alnevo.uclasocial.utils.DateHelper;
import com.alnevo.uclasocial.utils.FlurryHelper;
import com.alnevo.uclasocial.utils.FunctionHelper;
import com.alnevo.uclasocial.utils.LeftMenuHelper;
import com.alnevo.uclasocial.utils.LogUtils;
import com.alnevo.uclasocial.utils.SharePreferencesManager;
import com.alnevo.uclasocial.utils.ViewUtils;
import com.alnevo.uclasocial.view.ChangeTabFeedView;
import com.alnevo.uclasocial.view.LoginPage1;
import com.facebook.UiLifecycleHelper;
import com.facebook.widget.FacebookDialog;
import com.dralara.facebook.FacebookHelper;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Abstract base for login screens; it implements LoginManager.ClickListenerCallback so
 * LoginManager can supply the listener class that button clicks are forwarded to.
 */
public abstract class BaseLoginActivity extends ParentRegisterFlowActivity implements LoginManager.ClickListenerCallback,
        View.OnClickListener {

    private static String TAG = BaseLoginActivity.class.getName();
    /**
     * Drawables for the banner page dots: the selected dot and the unselected dots.
     */
    private static int INDICATOR_SELECTED = R.drawable.indicator_selected;
    private static int INDICATOR_UNSELECTED = R.drawable.indicator_gray;
    /**
     * Last Bundle received in handleFacebook for message 4 or 2; handleAfterLoginSuccessful copies
     * its fields into the current user.
     */
    protected Bundle facebookBundle;
    /**
     * Facebook id, token and email taken from the bundle and sent to the server by
     * loginFacebookTask.
     */
    protected String fbId;
    protected String fbAccessToken;
    protected String fbEmail;
    /**
     * versionName of the installed package, set by checkAppVersion and shown in the update popups;
     * it stays null if the lookup fails on the first check.
     */
    public String version;
    /**
     * False until checkAppVersion gets result 14 or 2; result 15 sets it false again, and other
     * codes leave it unchanged. The Facebook and sign-in buttons show the unsupported-version
     * popup while it is false.
     */
    public boolean isVersionSupport;
    /**
     * Created lazily by loginFacebookTask; handleAfterLoginSuccessful calls it with no null check,
     * so a subclass must set it when reaching that method by another path.
     */
    protected LoginActivityController mLoginActivityController;
    private ViewPager bannerPager;
    private ViewPagerLoginBannerAdapterV2 bannerPagerAdapter;
    private Button btnLoginFB;
    protected Button btnRegister;
    protected Button btnSignIn;
    protected Button btnWatchIntroVideo;
    private LinearLayout lnLayoutIndicator;
    private Context mContext;
    /**
     * Code the server rejected with error 69; it is trimmed and prefilled when the promo popup is
     * shown again.
     */
    private String promoCode = "";
    /**
     * True only until the first onResume, so resetUser runs on every resume except the first.
     */
    private boolean isCreate = true;
    /**
     * Passed to uiHelper.onActivityResult for Facebook dialog results; it only logs them.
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
    /**
     * Banner pages; its size decides whether indicator dots are built and updated.
     */
    private ArrayList<ViewGroup> listBannerView;
    /**
     * Keeps the indicator dots in step with the page the user swipes to.
     */
    private ViewPager.OnPageChangeListener bannerChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            setCurrentBannerIndicator(position);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };
    private UiLifecycleHelper uiHelper;
    private User currentUserLoggedInBefore;
    protected CustomLoadingDialogHelper mProgress;
    /**
     * Receives FacebookHelper results on the main thread, keyed by msg.what: 1 asks for basic
     * info, 4 logs in with it, 2 carries full info for a user who is not yet registered, and 3
     * reports failure.
     */
    private final Handler handleFacebook = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            LogUtils.logI(TAG, "Recived Mess handleFacebook");
            // Each branch starts by closing any open dialog, so message 3 leaves none showing and
            // the other branches show a fresh one.
            if (mProgress.isShowing()) {
                mProgress.dismiss();
            }
            if (msg.what == 1) { // request basic Facebook info
                mProgress.setMessage(getString(R.string.text_get_facebook_info));
                mProgress.show();
                facebookHelper.getFbInfoBasic();

            } else if (msg.what == 4) { // basic info received, log in
                mProgress.setMessage(getString(R.string.text_get_facebook_info));
                mProgress.show();
                // msg.obj must be a Bundle here, as it is for message 2. The Bundle is also kept
                // app-wide through AlnevoApplication.
                facebookBundle = (Bundle) msg.obj;
                LogUtils.logI(TAG, "FB short information: " + facebookBundle.keySet());
                AlnevoApplication.setBundleFacebook(facebookBundle);
                // The values are read back from the application-wide bundle just set, so they
                // match facebookBundle.
                SharePreferencesManager.saveFacebookID(mContext, AlnevoApplication.getBundleFacebook().getString(FacebookHelper.FB_keyFacebookID));
                SharePreferencesManager.saveFacebookName(mContext, AlnevoApplication.getBundleFacebook().getString(FacebookHelper.FB_keyFacebookName));
                fbId = AlnevoApplication.getBundleFacebook().getString(FacebookHelper.FB_keyFacebookID);
                fbAccessToken = AlnevoApplication.getBundleFacebook().getString(FacebookHelper.FB_keyAccessToken);
                fbEmail = AlnevoApplication.getBundleFacebook().getString(FacebookHelper.FB_keyFacebookUserEmail);
                Toast.makeText(mContext, getString(R.string.dialog_get_facebook_info_success) + " " + facebookBundle.getString(FacebookHelper.FB_keyFacebookName), Toast.LENGTH_SHORT)
                        .show();
                // The server result decides whether the user goes to the feed or to registration,
                // or whether message 2 is requested through getFbFullInfo.
                loginFacebookTask();

            } else if (msg.what == 2) { // full info received
                mProgress.setMessage(getString(R.string.text_get_facebook_info));
                mProgress.show();
                // No server login here; this bundle arrives after error 27, so
                // handleAfterLoginSuccessful gets false and leads into the onboarding flow.
                facebookBundle = (Bundle) msg.obj;
                LogUtils.logI(TAG, "FB all information: " + facebookBundle.keySet());
                AlnevoApplication.setBundleFacebook(facebookBundle);
                Toast.makeText(mContext, getString(R.string.dialog_get_facebook_info_success) + " " + facebookBundle.getString(FacebookHelper.FB_keyFacebookName),
                        Toast.LENGTH_SHORT).show();
                handleAfterLoginSuccessful(false);

            } else if (msg.what == 3) { // getting info failed
                // Clears the shared bundle so data from an earlier attempt is not reused.
                AlnevoApplication.setBundleFacebook(null);
                Toast.makeText(mContext, getString(R.string.dialog_get_facebook_info_fail), Toast.LENGTH_SHORT).show();
            }
            return true;
        }
    });
    /**
     * Listener given to the promo-code popup by checkToShowPromoCodePopup.
     */
    private IPromoCodeListener promoCodeListener = new IPromoCodeListener() {
        @Override
        public void okButtonListener() {
        }

        @Override
        public void promoCode(String promoCode) {
            // Saving the code and the shown flag stops checkToShowPromoCodePopup from offering the
            // popup again.
            SharePreferencesManager.setPromoCode(promoCode);
            SharePreferencesManager.setAlreadyShowPromoCodePopup(mContext, true);
        }

        @Override
        public void error(Integer error, String promoCode) {
            // show popup to retry
            if (error == 69) {
                BaseLoginActivity.this.promoCode = promoCode;
                showPromodCodeFailPopup();
            }

        }
    };
    /**
     * Upgrade opens the store page for this package and closes every activity; the other button
     * closes the dialog and goes on to auto login only when the version is supported.
     */
    DialogInterface.OnClickListener openUpdate = new DialogInterface.OnClickListener() {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    dialog.dismiss();
                    mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri
                            .parse("market://details?id=" + getApplicationContext().getPackageName())));
                    finish();
                    AlnevoApplication.finishAllPreviousActivity();
                    break;
                case DialogInterface.BUTTON_NEGATIVE:
                    dialog.dismiss();
                    if (isVersionSupport) {// check auto login
                        checkAutoLogin();
                    }
                    break;
            }
        }
    };
    private FacebookHelper facebookHelper;
    /**
     * Cancelling the update dialog finishes the screen if the version is unsupported; otherwise it
     * goes on to auto login, as the optional-update case 14 does.
     */
    private DialogInterface.OnCancelListener dissmisDialog = new DialogInterface.OnCancelListener() {

        @Override
        public void onCancel(DialogInterface dialog) {
            if (!isVersionSupport) {
                finish();
            } else {
                checkAutoLogin();
            }
        }
    };
    /**
     * Set by onClickListenerUpdate; while it is null, onClick ignores taps.
     */
    protected DefaultLoginClickListener clickListener;

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this activity with LoginManager along with the default listener class; this is
        // paired with LoginManager.close in onDestroy.
        LoginManager.initialize(this, DefaultLoginClickListener.class);
        // Assigned before checkReceiveLogOutSignal, because setupViews and the version task both
        // use mContext.
        mContext = this;

        uiHelper = new UiLifecycleHelper(this, null);
        // UiLifecycleHelper is forwarded the lifecycle calls, onSaveInstanceState and
        // onActivityResult, so Facebook dialog results reach dialogCallback.
        uiHelper.onCreate(savedInstanceState);

        // Either finishes now or builds the views and starts the version check; onResume still
        // runs afterwards.
        checkReceiveLogOutSignal();
        // Resets the pass-verify state and the onboarding flow state each time the screen is
        // created.
        Config.resetPassVerify();
        OnBoardingFlows.reset();
    }

    /**
     * Views go first because setupViews creates mProgress, which checkAppVersion.onPostExecute
     * uses.
     */
    private void startSetUpView() {
        setupViews();
        // check app version on market
        currentUserLoggedInBefore = AlnevoUsersManager.getInstance().cloneUser();
        startCheckAppVersion();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    private void startCheckAppVersion() {
        new checkAppVersion(mContext).execute();
    }

    /**
     * Only a true IS_NEED_EXIT extra finishes the screen; missing extras or a false value lead to
     * normal setup.
     */
    private void checkReceiveLogOutSignal() {
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            if (bundle.getBoolean("IS_NEED_EXIT")) {
                finish();
            } else {
                startSetUpView();
            }
        } else {
            startSetUpView();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        uiHelper.onResume();

        if (!isCreate) {
            resetUser();
        }
        isCreate = false;
        if (Config.isOnboardingFlows()) {
            OnBoardingFlows.reset();
        }
        // Settings are fetched again on every resume, with the progress dialog shown until the
        // fetch succeeds or fails.
        loadSetting();
    }

    @Override
    protected void onPause() {
        super.onPause();
        uiHelper.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        uiHelper.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        uiHelper.onDestroy();
        LoginManager.close();
    }

    private void loadSetting() {
        mProgress.show();
        SettingsManager.getInstance().getAppSettings(this, new IGeneralWSCallback<SettingObject>() {
            @Override
            public void success(SettingObject settingObject) {
                mProgress.dismiss();
            }

            @Override
            public void fail(int errorCode) {
                mProgress.dismiss();
            }
        });
    }

    private void resetUser() {
        AlnevoUsersManager.getInstance().resetCurrentUser();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        uiHelper.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        uiHelper.onActivityResult(requestCode, resultCode, data, dialogCallback);
    }

    /**
     * Builds the listener through a constructor that takes exactly BaseLoginActivity. A null class
     * is ignored, and any reflection failure is only printed, which keeps the previous
     * clickListener.
     */
    @Override
    public void onClickListenerUpdate(Class<? extends DefaultLoginClickListener> clz) {
        if (clz != null) {
            try {
                clickListener = clz.getConstructor(BaseLoginActivity.class).newInstance(this);
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Set up main Views
     */
    protected void setupViews() {
        setContentView(R.layout.login_activity_v2);

        // ----- Setup banner
        lnLayoutIndicator = (LinearLayout) findViewById(R.id.linearlayout_indicator);
        // Dots are built only for more than one page; on the first call listBannerView is still
        // null, and with the single LoginPage1 below, setCurrentBannerIndicator does nothing
        // either.
        setupBannerIndicator();
        bannerPager = (ViewPager) findViewById(R.id.viewPager);
        listBannerView = new ArrayList<ViewGroup>();
        LoginPage1 page1 = new LoginPage1(this);
        listBannerView.add(page1); // Add Login page banner
        bannerPagerAdapter = new ViewPagerLoginBannerAdapterV2(this, listBannerView);
        bannerPager.setAdapter(bannerPagerAdapter);
        bannerPager.setCurrentItem(0);
        setCurrentBannerIndicator(0);
        bannerPager.addOnPageChangeListener(bannerChangeListener);

        // Login with Facebook button
        btnLoginFB = (Button) findViewById(R.id.button_login_facebook);
        // The Facebook button gets a click listener only when settings enable Facebook login;
        // otherwise it is hidden.
        if (SettingsManager.getInstance().getSettingObject(this).getEnableLoginWithFacebook()) {
            btnLoginFB.setVisibility(View.VISIBLE);
            btnLoginFB.setOnClickListener(this);
        } else {
            btnLoginFB.setVisibility(View.GONE);
        }

        btnRegister = (Button) findViewById(R.id.button_register);
        btnRegister.setText(getString(R.string.register));
        btnRegister.setOnClickListener(this);

        // Sign In button
        btnSignIn = (Button) findViewById(R.id.button_signin);
        btnSignIn.setText(getString(R.string.sign_in));
        btnSignIn.setOnClickListener(this);

        // Watch Intro Video button
        btnWatchIntroVideo = (Button) findViewById(R.id.button_watch_intro_video);
        btnWatchIntroVideo.setOnClickListener(this);

        // Created only once, so calling setupViews again reuses the same dialog.
        if (mProgress == null) {
            mProgress = new CustomLoadingDialogHelper(mContext);
        }
    }

    /**
     * Adds one unselected dot per banner page, each with 5px side margins.
     */
    private void setupBannerIndicator() {
        if (listBannerView != null && listBannerView.size() > 1) {
            for (int i = 0; i < listBannerView.size(); i++) {
                ImageView imgIndicator = new ImageView(this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(5, 0, 5, 0);
                imgIndicator.setLayoutParams(params);
                imgIndicator.setBackgroundResource(INDICATOR_UNSELECTED);
                lnLayoutIndicator.addView(imgIndicator);
            }
        }
    }

    /**
     * Marks the dot at the position selected and only its direct neighbours unselected. With 3
     * dots: position 0 resets dot 1; position 1 resets dots 0 and 2; position 2 resets dot 1.
     */
    private void setCurrentBannerIndicator(int currentBannerPosition) {
        if (listBannerView.size() > 1) {
            if (currentBannerPosition == 0) {
                lnLayoutIndicator.getChildAt(currentBannerPosition).setBackgroundResource(INDICATOR_SELECTED);
                lnLayoutIndicator.getChildAt(currentBannerPosition + 1).setBackgroundResource(INDICATOR_UNSELECTED);

            } else if (currentBannerPosition > 0 && currentBannerPosition < lnLayoutIndicator.getChildCount() - 1) {
                lnLayoutIndicator.getChildAt(currentBannerPosition).setBackgroundResource(INDICATOR_SELECTED);
                lnLayoutIndicator.getChildAt(currentBannerPosition + 1).setBackgroundResource(INDICATOR_UNSELECTED);
                lnLayoutIndicator.getChildAt(currentBannerPosition - 1).setBackgroundResource(INDICATOR_UNSELECTED);

            } else if (currentBannerPosition == lnLayoutIndicator.getChildCount() - 1) {
                lnLayoutIndicator.getChildAt(currentBannerPosition).setBackgroundResource(INDICATOR_SELECTED);
                lnLayoutIndicator.getChildAt(currentBannerPosition - 1).setBackgroundResource(INDICATOR_UNSELECTED);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            clickListener.onClick(v);
        }
    }

    /**
     * Logs the tap and starts Facebook login, or shows the unsupported-version popup.
     */
    public void facebookButtonClicked() {
        if (isVersionSupport) {
            FlurryHelper.logEvent("TapSignWithFacebook");
            connectFacebook();

        } else {// show popup unsupport version
            showPopupUnsupportVersion();
        }
    }

    private void connectFacebook() {
        // A new helper for each attempt; its results reach handleFacebook, and the case-27 path in
        // loginFacebookTask uses it again.
        facebookHelper = new FacebookHelper((BaseLoginActivity) mContext);
        facebookHelper.LoginFacebook(handleFacebook);
    }

    /**
     * A user counts as registered when the user name is non-null.
     */
    protected boolean hasRegisterdUser(User user) {
        if (user.getUserName() != null) {
            return true;
        }
        return false;
    }

    /**
     * Acts only when onboarding flows are enabled; otherwise tapping Register does nothing here.
     */
    public void registerButtonClicked() {
        if (Config.isOnboardingFlows()) {
            OnBoardingFlows.getInstance().nextScreen(this);
        }
    }

    public void signInButtonClicked() {
        if (isVersionSupport) {
            FlurryHelper.logEvent("TapOnSignInButton");
            Intent intent = new Intent(mContext, SignInActivityV2.class);
            ViewUtils.transitionActivitiesLeft(mContext);
            this.startActivity(intent);
        } else {// show popup unsupport version
            showPopupUnsupportVersion();
        }
    }

    /**
     * Fills the current user from facebookBundle when present, saves the registration time and
     * closes the progress dialog. It then fetches settings; success and failure both go to the
     * feed when registered and to onboarding when not.
     */
    private void handleAfterLoginSuccessful(final boolean isRegisterd) {
        if (facebookBundle != null) {
            AlnevoUsersManager.getInstance().getCurrentUser().setIsFacebookUser(true);
            fbId = facebookBundle.getString(FacebookHelper.FB_keyFacebookID);
            fbAccessToken = facebookBundle.getString(FacebookHelper.FB_keyAccessToken);
            fbEmail = facebookBundle.getString(FacebookHelper.FB_keyFacebookUserEmail);
            AlnevoUsersManager.getInstance().getCurrentUser().setFacebookID(fbId);
            AlnevoUsersManager.getInstance().getCurrentUser().setFacebookEmail(facebookBundle.getString(FacebookHelper.FB_keyFacebookUserEmail));
            AlnevoUsersManager.getInstance().getCurrentUser().setFacebookName(facebookBundle.getString(FacebookHelper.FB_keyFacebookName));
            AlnevoUsersManager.getInstance().getCurrentUser().setFbAcesstoken(fbAccessToken);
            // if user has birthdate in facebook, save user birthdate
            String dateOfBirth = facebookBundle.getString(FacebookHelper.FB_keyBirthday);
            if (!TextUtils.isEmpty(dateOfBirth)) {
                // A birthday that cannot be parsed is left unset; a parsed one is stored as
                // yyyy-MM-dd.
                Calendar birthDay = DateHelper.getCalendar(dateOfBirth);
                if (birthDay != null) {
                    dateOfBirth = DateHelper.parse(birthDay.getTime(), "yyyy-MM-dd");
                    AlnevoUsersManager.getInstance().getCurrentUser().setBirthDate(dateOfBirth);
                }
            }
            // if user has gender in Facebook, save user gender
            if (facebookBundle.getString(FacebookHelper.FB_keyGender) != null) {
                // Any gender text other than TEXT_GENDER_MALE, compared ignoring case, becomes
                // female.
                int genderFunc = User.GENDER_MALE;
                if (facebookBundle.getString(FacebookHelper.FB_keyGender).equalsIgnoreCase(User.TEXT_GENDER_MALE)) {
                    genderFunc = User.GENDER_MALE;
                } else {
                    genderFunc = User.GENDER_FEMALE;
                }
                AlnevoUsersManager.getInstance().getCurrentUser().setGender(genderFunc);
            }
            // if user has common interest tags, save to CurrentUser
            ArrayList<String> arrayTags = facebookBundle.getStringArrayList(FacebookHelper.FB_tags);
            // Tags are replaced only when Facebook returned at least one; otherwise the user's
            // tags are left as they were.
            if (arrayTags != null && arrayTags.size() > 0) {
                ArrayList<Tag> tagListFunc = new ArrayList<Tag>();
                for (String element : arrayTags) {
                    Tag tag = new Tag(element);
                    tagListFunc.add(tag);
                }
                AlnevoUsersManager.getInstance().getCurrentUser().setTags(tagListFunc);
            }
        }

        AlnevoUsersManager.getInstance().saveTimeToRegister();
        // try to finish progress bar dialog which is showing
        if (mProgress.isShowing()) {
            mProgress.dismiss();
        }
        mLoginActivityController.getAppSetting(this, new IGeneralWSCallback<SettingObject>() {
            @Override
            public void success(SettingObject object) {
                if (isRegisterd) {
                    handleGotoFeedScreen();

                } else {
                    registerButtonClicked();
                }
            }

            @Override
            public void fail(int errorCode) {
                if (isRegisterd) {
                    handleGotoFeedScreen();

                } else {
                    registerButtonClicked();
                }
            }
        });
    }

    /**
     * Fetches settings and shows the promo popup only when usePromoCode is 1 and it has not been
     * shown yet. It always stores the promo-enabled flag and copies the default discover tab into
     * both the discover and topic selections. On error, the network-error dialog restarts the
     * version check.
     */
    private void checkToShowPromoCodePopup() {
        VerifyManager.getInstance().getSetting(mContext, new VerifyManager.ISettingListener() {
            @Override
            public void settingOBjectChange(SettingObject settingObject) {
                if (settingObject.getUsePromoCode() == 1 && !SharePreferencesManager.alreadyShowPromoCodePopup(mContext)) {
                    CustomDialogUtils.showPromoCodePopup(mContext, promoCode.trim(), promoCodeListener);
                }
                SharePreferencesManager.setEnablePromoCode(mContext, settingObject.getUsePromoCode() == 1);
                SharePreferencesManager.setCurrentActivityDiscoverTypeSelected(mContext, settingObject.getDefaultDiscoverTab());
                SharePreferencesManager.setCurrentActivityTopicTypeSelected(mContext, settingObject.getDefaultDiscoverTab());
            }

            @Override
            public void error(Integer error) {
                showNetworkError();
            }
        });

    }

    /**
     * The fail popup's OK button loops back to the promo check; its other callbacks do nothing.
     */
    private void showPromodCodeFailPopup() {
        CustomDialogUtils.showPromoCodeFailPopup(mContext, new IPromoCodeListener() {
            @Override
            public void okButtonListener() {
                checkToShowPromoCodePopup();
            }

            @Override
            public void promoCode(String promoCode) {

            }

            @Override
            public void error(Integer error, String promoCode) {

            }
        });
    }

    /**
     * Go to the feed screen.
     */
    protected void handleGotoFeedScreen() {
        // Sets the stored flags before leaving for the feed.
        SharePreferencesManager.setIsInBackgroundValue(true);
        SharePreferencesManager.setNeedToShowNewAnnouncementCard(mContext, true);
        SharePreferencesManager.setIsUserVersion2(mContext, true);

        // Filters are reset for a new user. For example, before "" gives a reset; before "u1" and
        // now "U1" compares equal ignoring case, so there is no reset.
        if (TextUtils.isEmpty(currentUserLoggedInBefore.getUserId())
                || !currentUserLoggedInBefore.getUserId().equalsIgnoreCase(AlnevoUsersManager.getInstance().getCurrentUser().getUserId())) {
            FunctionHelper.setFilterWhenRegisterOrSignIn(mContext, AlnevoUsersManager.getInstance()
                    .getCurrentUser());
        }
        CrashlyticHelper.setUserInformation(AlnevoUsersManager.getInstance().getCurrentUser().getUserName());

        // The discover tab is opened as the root activity, with no topic and no hashtag.
        openActivityFeed(mContext.getString(R.string.discover), "", null, true, ChangeTabFeedView.STREAM_POPUP_TYPE.DISCOVER);
    }

    /**
     * Finishes every tracked activity, pushes this one, and starts the activity feed or the group
     * stream depending on the enableActivityFeed setting.
     */
    @Override
    public void openActivityFeed(String textTitle, String hashtagString, TopicObject topic, boolean isRootActivity,
                                 ChangeTabFeedView.STREAM_POPUP_TYPE streamPopupType) {
        LeftMenuHelper.getInstance().setCurrentMenuSelected(LeftMenuHelper.MENU_SELECTOR.FEED);

        AlnevoApplication.finishAllActivities();
        AlnevoIndexActivityManager.setCurrent(18);
        AlnevoApplication.pushToSStackActivity(this);
        Intent mainIntent = null;
        if (SettingsManager.getInstance().getSettingObject(mContext).getEnableActivityFeed()) {
            mainIntent = new Intent(mContext, PostListTopicFeedActivity.class);
        } else {
            mainIntent = new Intent(mContext, GroupStreamContainerActivity.class);
        }
        // The receiving activity looks up these extras by these exact key strings, so the
        // spellings must match.
        mainIntent.putExtra("IsRootAcitivty", isRootActivity);
        mainIntent.putExtra("hash_tag_string", hashtagString);
        mainIntent.putExtra("STREAM_PPOPUP_TYPE", streamPopupType);

        mainIntent.putExtra("TEXT_TITLE", textTitle);

        // Topic extras are added only when a topic is given; handleGotoFeedScreen passes null.
        if (topic != null) {
            mainIntent.putExtra("CateID", topic.getCategoryId());
            mainIntent.putExtra("TopicID", topic.getId());
            mainIntent.putExtra("TopicName", topic.getTopicName());
        }
        startActivity(mainIntent);
        ViewUtils.transitionActivitiesLeft(mContext);
    }

    /**
     * Retrying restarts the whole version check, not just the call that failed.
     */
    private void showNetworkError() {
        AlertHelper.showNetWorkErrorAlertWithCallbackListener(mContext, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                startCheckAppVersion();
            }
        });
    }

    /**
     * Fills the message with the current version and the app's full name; its buttons are handled
     * by openUpdate.
     */
    private void showPopupUnsupportVersion() {
        String dialogContent = String.format(mContext.getString(R.string.text_unsupport_version), version, getString(R.string.app_name_full));
        AlertHelper.showMessageAlertSupportVersion(mContext, openUpdate, "", dialogContent, mContext.getResources().getString(R.string.text_btn_upgrade));
    }

    /******
     * CHECK AUTO LOGIN
     *****/
    private void checkAutoLogin() {
        // Runs CheckAutoLoginAsync, which goes to the feed or to the promo check.
        new CheckAutoLoginAsync(mContext).execute();
    }

    /******
     * END CHECK AUTO LOGIN
     *****/

    /**
     * Check type of Use verion before login
     */
    private void handleToCheckUserVersion() {
        // Version-2 users go on to auto login. Version-1 users see a popup naming their old
        // account type, and tapping it continues in detectTypeOfUserVersion1.
        RegisterFlowManager.getInstance().checkUserIsInVersion(mContext, new UserVersionListener() {
            @Override
            public void userVersion2() {
                LogUtils.logI(TAG, "Version: User verion 2");
                checkAutoLogin();
            }

            @Override
            public void userVersion1TrialAccountOnly() {
                showPopupNotifiRegisterForUserVersion1(mContext.getString(R.string.trial_account_only));
            }

            @Override
            public void userVersion1FacebookAccountOnly() {
                showPopupNotifiRegisterForUserVersion1(mContext.getString(R.string.facebook_account_only));
            }

            @Override
            public void userVersion1BothAccounts() {
                showPopupNotifiRegisterForUserVersion1(mContext.getString(R.string.both_account));
            }
        });
    }

    private void showPopupNotifiRegisterForUserVersion1(String typeRegisterOfUserVersion1) {

        CustomDialogUtils.showNofifyRegisterUserVersion1(mContext, typeRegisterOfUserVersion1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                detectTypeOfUserVersion1();
            }
        });
    }

    private void detectTypeOfUserVersion1() {
        // Type 0 (Facebook only) and type 2 (both) start Facebook login, type 1 (trial) starts
        // registration, and any other value does nothing.
        switch (RegisterFlowManager.getInstance().currentTypeOfUserRegister) {
            case 0:
                LogUtils.logI(TAG, "Old facebook account only");
                facebookButtonClicked();
                break;

            case 1:
                LogUtils.logI(TAG, "Old trial account only");
                registerButtonClicked();
                break;
            case 2:
                LogUtils.logI(TAG, "Old both account");
                facebookButtonClicked();
                break;
            default:
                break;
        }
    }

    private void loginFacebookTask() {
        if (mLoginActivityController == null) {
            mLoginActivityController = new LoginActivityController();
        }
        // On success, the user name decides the path: a registered user goes to the feed, and any
        // other user goes to onboarding.
        mLoginActivityController.loginFacebookTask(this, fbId, fbAccessToken, fbEmail, new IGeneralWSCallback() {
            @Override
            public void success(Object object) {
                if (hasRegisterdUser(AlnevoUsersManager.getInstance().getCurrentUser())) {
                    handleAfterLoginSuccessful(true);
                } else {
                    handleAfterLoginSuccessful(false);
                }
            }

            @Override
            public void fail(int errorCode) {
                switch (errorCode) {
                    // 28 (no email) and 29 (not activated) are logged in and saved like 2.
                    case 28:
                    case 29:
                        success(null);
                        break;
                    case 4: // login failed
                        if (mProgress.isShowing()) {
                            mProgress.dismiss();
                        }
                        AlertHelper.showMessageAlert(mContext, mContext.getString(R.string.alert),
                                mContext.getString(R.string.login_fail));
                        break;

                    case 27: // not registered yet, fetch full Facebook info
                        // The full info arrives later as message 2 in handleFacebook, which leads
                        // into registration.
                        AlnevoUsersManager.getInstance().getCurrentUser().setUserRegistered(false);
                        if (mProgress != null && !mProgress.isShowing()) {
                            mProgress.show();
                        }
                        facebookHelper.getFbFullInfo();
                        break;

                    case 53: // user banned
                    case 54:
                        if (mProgress.isShowing()) {
                            mProgress.dismiss();
                        }
                        AlertHelper.showMessageAlert(mContext, mContext.getString(R.string.alert),
                                mContext.getString(R.string.user_banned));
                        break;
                    default:
                        if (mProgress.isShowing()) {
                            mProgress.dismiss();
                        }
                        AlertHelper.showMessageAlert(mContext, getString(R.string.dialog_title_login_fail),
                                getString(R.string.Error_orther));
                        break;
                }
            }
        });
    }

    /**
     * Reads the app version in the background and asks the web service about it; the returned code
     * picks the next step. Its dialog cannot be cancelled.
     */
    private class checkAppVersion extends BaseAsyncTaskV2 {
        public checkAppVersion(Context context) {
            super(context);
            setAllowCancelDialog(false);
        }

        @Override
        protected Integer doInBackground(Void... params) {
            try {
                PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                // If the lookup fails, version keeps its earlier value, null on the first run, and
                // that value is still sent.
                version = packageInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                FlurryHelper.logException("checkAppVersion", TAG, e);
                e.printStackTrace();
            }
            return AlnevoWebService.checkVersionNumber(mContext, version);
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            if (mProgress.isShowing()) {
                mProgress.dismiss();
            }
            // 0, 9 and 40 show the network-error retry; 15 forces an update; 14 offers an optional
            // one, where cancel leads to auto login and upgrade opens the store; 2 and any
            // unlisted code both check the user version, but only 2 sets isVersionSupport.
            switch (result) {
                case 0:
                case 9:
                case 40: // network error
                    showNetworkError();
                    break;

                case 15: // force update now
                    isVersionSupport = false;
                    showPopupUnsupportVersion();
                    break;

                case 14: // NOT force update, just notification
                    isVersionSupport = true;
                    String dialogSupportContent = String.format(
                            mContext.getString(R.string.dialog_support_version), version);
                    AlertHelper.showMessageAlertSupportVersion(mContext, openUpdate, dissmisDialog, "",
                            dialogSupportContent, mContext.getResources().getString(
                                    R.string.text_btn_upgrade), mContext.getResources().getString(
                                    R.string.Cancel));
                    break;

                case 2: // App version is support
                    isVersionSupport = true;
                    handleToCheckUserVersion();
                    break;

                default:
                    handleToCheckUserVersion();
                    break;
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }
    }

    /**
     * Loads the stored user in the background and returns 2 only when both the token and the user
     * id are non-empty; otherwise it returns 0.
     */
    private class CheckAutoLoginAsync extends BaseAsyncTaskV2 {
        public CheckAutoLoginAsync(Context context) {
            super(context);
        }

        @Override
        protected Integer doInBackground(Void... params) {
            AlnevoUsersManager.getInstance().getCurrentUser().load();
            if (!TextUtils.isEmpty(AlnevoUsersManager.getInstance().getCurrentUser().getToken())
                    && !TextUtils.isEmpty(AlnevoUsersManager.getInstance().getCurrentUser().getUserId())) {
                return 2;
            }
            return 0;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            // With stored credentials, the screen limit is loaded and the feed opens; otherwise
            // the user stays here and the promo-code check runs.
            if (result == 2) { // auto login
                LimitApi.getInstall().loadScreenLimit();
                handleGotoFeedScreen();
            } else {
                checkToShowPromoCodePopup();
            }
        }
    }
}
