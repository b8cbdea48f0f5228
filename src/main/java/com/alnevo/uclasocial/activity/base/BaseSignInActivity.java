/*
 * Sign-in screen that reads a username and password, checks them locally, and passes them to
 * SigninActivityController to authenticate with the server. On success it updates shared
 * preferences and starts the wake checker service. It resets feed filters when the signed-in
 * account differs from the one captured at startup. It then opens the feed as the new root,
 * finishing this screen and every earlier stacked activity. The user snapshot taken in initData
 * must exist before the success path runs, because handleGotoFeedScreen compares against it.
 */
package com.alnevo.uclasocial.activity.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.activity.ForgotPasswordActivityV2;
import com.alnevo.uclasocial.activity.GroupStreamContainerActivity;
import com.alnevo.uclasocial.activity.PostListTopicFeedActivity;
import com.alnevo.uclasocial.controller.SigninActivityController;
import com.alnevo.uclasocial.interfaces.IGeneralWSCallback;
import com.alnevo.uclasocial.main.AlnevoApplication;
import com.alnevo.uclasocial.managers.AlnevoIndexActivityManager;
import com.alnevo.uclasocial.managers.AlnevoUsersManager;
import com.alnevo.uclasocial.managers.MessageAlertManager;
import com.alnevo.uclasocial.managers.SettingsManager;
import com.alnevo.uclasocial.object.TopicObject;
import com.alnevo.uclasocial.object.User;
import com.alnevo.uclasocial.utils.AlertHelper;
import com.alnevo.uclasocial.utils.CrashlyticHelper;
import com.alnevo.uclasocial.utils.FlurryHelper;
import com.alnevo.uclasocial.utils.FunctionHelper;
import com.alnevo.uclasocial.utils.LeftMenuHelper;
import com.alnevo.uclasocial.utils.ServiceHelper;
import com.alnevo.uclasocial.utils.SharePreferencesManager;
import com.alnevo.uclasocial.utils.ViewUtils;
import com.alnevo.uclasocial.view.ChangeTabFeedView;

public class BaseSignInActivity extends ParentRegisterFlowActivity implements View.OnClickListener {
    /**
     * Protected so subclasses overriding isEmailValid or setupViews can reach the username field.
     */
    protected EditText edtUsername;
    private Button btnForgotPassword, btnSignin;
    /**
     * Created lazily in handleSignin when still null; protected so a subclass can supply its own
     * controller before sign-in.
     */
    protected SigninActivityController mSignInActivityController;

    private EditText edtPassword;
    private String userName;
    private String password;
    /**
     * User returned by cloneUser() when the screen opens; after sign-in its id is compared with
     * the current user to detect a change of account.
     */
    private User currentUserLoggedInBefore;
    private Button btnBack;

    /**
     * Set to this activity first in onCreate, before setupViews and initData use it.
     */
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // setupViews must run before initData, which writes the saved username into edtUsername.
        setupViews();
        initData();
    }

    protected void setupViews() {
        setContentView(R.layout.sign_in_v2);
        btnForgotPassword = (Button) findViewById(R.id.button_forgot_password);
        btnForgotPassword.setOnClickListener(this);
        edtUsername = (EditText) findViewById(R.id.edittext_user_name);
        edtUsername.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        edtPassword = (EditText) findViewById(R.id.edittext_password);
        btnSignin = (Button) findViewById(R.id.button_sign_in);
        btnSignin.setOnClickListener(this);
        btnBack=(Button)findViewById(R.id.button_back);
        btnBack.setOnClickListener(this);
    }

    private void initData() {
        edtUsername.setText(SharePreferencesManager.getUserName(mContext));
        // Captured before any sign-in so it reflects the account in place when the screen opened.
        currentUserLoggedInBefore = AlnevoUsersManager.getInstance().cloneUser();
    }

    private void gotoForgotPasswordScreen() {
        FlurryHelper.logEvent("TapForgotPasswordButton");
        Intent i = new Intent(BaseSignInActivity.this, ForgotPasswordActivityV2.class);
        startActivity(i);
        // Transition is applied after startActivity so it animates the launch of the
        // forgot-password screen.
        ViewUtils.transitionActivitiesLeft(mContext);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_forgot_password:
                gotoForgotPasswordScreen();
                break;
            case R.id.button_sign_in:
                handleSignin();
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
        super.onBackPressed();
    }

    /**
     * Checks run in order (isEmailValid, empty username, empty password), and the first failure
     * shows an alert and returns without contacting the server; e.g. username "a" with an empty
     * password reaches only the password alert.
     */
    private void handleSignin() {
        FlurryHelper.logEvent("TapOnSignInButtonActivity");

        userName = edtUsername.getText().toString();
        if (!isEmailValid(userName)){
            MessageAlertManager.getInstance().showAlert(mContext, 17, true);
            return;
        }
        
        if (TextUtils.isEmpty(userName)) {
            AlertHelper.showMessageAlert(mContext, mContext.getString(R.string.alert),
                    mContext.getString(R.string.enter_username_email));
            return;
        }
        password = edtPassword.getText().toString();
        if (TextUtils.isEmpty(password)) {
            AlertHelper.showMessageAlert(mContext, mContext.getString(R.string.alert),
                    mContext.getString(R.string.please_enter_password));
            return;
        }

        if (mSignInActivityController == null) {
            mSignInActivityController = new SigninActivityController();
        }
        // The server result decides the next step: success runs handleGotoFeedScreen, failure
        // shows the alert mapped to the returned error code and leaves the user on this screen.
        mSignInActivityController.doSignInWithServer(BaseSignInActivity.this, userName, password,
                new IGeneralWSCallback() {
                    @Override
                    public void success(Object result) {
                        handleGotoFeedScreen();
                    }

                    @Override
                    public void fail(int error) {
                        MessageAlertManager.getInstance()
                                .showAlert(BaseSignInActivity.this, error, true);
                    }
                });

    }

    private void handleGotoFeedScreen() {
        SharePreferencesManager.setIsInBackgroundValue(true);
        SharePreferencesManager.setNeedToShowNewAnnouncementCard(mContext, true);
        ServiceHelper.startWakeCheckerService(mContext);
        // TextUtils.isEmpty also treats a null id as empty, so a startup user without an id always
        // resets filters; ids compare case-insensitively, so "u1" before and "U1" after counts as
        // the same account and skips the reset.
        if (TextUtils.isEmpty(currentUserLoggedInBefore.getUserId())
                || !currentUserLoggedInBefore.getUserId()
                .equalsIgnoreCase(AlnevoUsersManager.getInstance().getCurrentUser().getUserId())) {
            FunctionHelper.setFilterWhenRegisterOrSignIn(mContext, AlnevoUsersManager.getInstance().getCurrentUser());
        }
        CrashlyticHelper.setUserInformation(AlnevoUsersManager.getInstance().getCurrentUser().getUserName());

        // Opens the feed titled Discover with no query, no topic, as the root activity, on the
        // Discover tab.
        openActivityFeed(mContext.getString(R.string.discover), "", null, true,
                ChangeTabFeedView.STREAM_POPUP_TYPE.DISCOVER);
    }

    /**
     * Marks the FEED menu entry and pushes this activity onto the application stack before
     * launching, so finishAllPreviousActivity at the end removes it together with the earlier
     * screens.
     */
    @Override
    public void openActivityFeed(String title, String query, final TopicObject currentTopic, boolean isRootActivity,
            ChangeTabFeedView.STREAM_POPUP_TYPE defaultTab) {
        LeftMenuHelper.getInstance().setCurrentMenuSelected(LeftMenuHelper.MENU_SELECTOR.FEED);
        AlnevoIndexActivityManager.setCurrent(18);
        // Add event push one activity to stack
        AlnevoApplication.pushToSStackActivity(this);

        Intent iStreamContainer;
        // The enable-activity-feed setting decides the target: PostListTopicFeedActivity when on,
        // GroupStreamContainerActivity when off.
        if ((SettingsManager.getInstance().getSettingObject(mContext)).getEnableActivityFeed()) {
            iStreamContainer = new Intent(mContext, PostListTopicFeedActivity.class);
        } else {
            iStreamContainer = new Intent(mContext, GroupStreamContainerActivity.class);
        }

        // Extra keys are passed verbatim; renaming any of them changes what the receiving activity
        // gets.
        iStreamContainer.putExtra("IsRootAcitivty", isRootActivity);
        iStreamContainer.putExtra("hash_tag_string", query);
        iStreamContainer.putExtra("STREAM_PPOPUP_TYPE", defaultTab);
        iStreamContainer.putExtra("TEXT_TITLE", title);
        // Topic extras are added only when a topic is given; the sign-in path passes null, so they
        // are omitted there.
        if (currentTopic != null) {
            iStreamContainer.putExtra("CateID", currentTopic.getCategoryId());
            iStreamContainer.putExtra("TopicID", currentTopic.getId());
            iStreamContainer.putExtra("TopicName", currentTopic.getTopicName());
        }

        startActivity(iStreamContainer);
        ViewUtils.transitionActivitiesLeft(mContext);
        // This screen is finished first, then every previously stacked activity, leaving the feed
        // as the only screen.
        finish();
        // finish all previous activities
        AlnevoApplication.finishAllPreviousActivity();
    }

    @Override
    protected void onStart() {
        super.onStart();
        FlurryHelper.logEvent("SigninActivity");
    }

    // No email check here; subclasses may override this to check the email
    // before sending the request to the server
    protected boolean isEmailValid(String email){
        return true;
    }
}
