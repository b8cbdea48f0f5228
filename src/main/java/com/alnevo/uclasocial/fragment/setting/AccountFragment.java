/*
 * Shows the signed-in user's account screen: user name, location row, filter button, and Facebook
 * and LinkedIn connect rows whose visibility follows the current user and the app settings.
 * Buttons open other activities or start one of the two social connect flows. Facebook login
 * reports through handleFacebook, which fills a user from the returned bundle and sends it to the
 * server in ConvertFacebookInfo. LinkedIn login reports through handlerLinkedIn, which stores the
 * LinkedIn id and runs updateUserLinkedInTask. Both flows end by posting to settingHandler so the
 * matching connect row is checked again, and activity results reach onActivityResult through the
 * framework and through an RxBus subscription kept from onCreate to onDestroy.
 */
package com.alnevo.uclasocial.fragment.setting;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.activity.BlockedUsersActivity;
import com.alnevo.uclasocial.activity.ChangePasswordActivity;
import com.alnevo.uclasocial.activity.DeactiveAccountActivity;
import com.alnevo.uclasocial.activity.FilterActivity;
import com.alnevo.uclasocial.activity.LocationSettingsActivity;
import com.alnevo.uclasocial.activity.base.ParentActivityV2;
import com.alnevo.uclasocial.controller.DeactivateAccountController;
import com.alnevo.uclasocial.controller.LoginActivityController;
import com.alnevo.uclasocial.fragment.base.BaseFragment;
import com.alnevo.uclasocial.imageLoader.ImageLoader;
import com.alnevo.uclasocial.interfaces.IGeneralWSCallback;
import com.alnevo.uclasocial.main.AlnevoApplication;
import com.alnevo.uclasocial.managers.AlnevoErrorManager;
import com.alnevo.uclasocial.managers.AlnevoUsersManager;
import com.alnevo.uclasocial.managers.ParentManager;
import com.alnevo.uclasocial.managers.SettingsManager;
import com.alnevo.uclasocial.object.LimitApi;
import com.alnevo.uclasocial.object.Tag;
import com.alnevo.uclasocial.object.User;
import com.alnevo.uclasocial.rxbus.ActivityResultEvent;
import com.alnevo.uclasocial.rxbus.RxBus;
import com.alnevo.uclasocial.services.AlnevoWebService;
import com.alnevo.uclasocial.utils.AlertHelper;
import com.alnevo.uclasocial.utils.CustomDialogUtils;
import com.alnevo.uclasocial.utils.CustomLoadingDialogHelper;
import com.alnevo.uclasocial.utils.DateHelper;
import com.alnevo.uclasocial.utils.SharePreferencesManager;
import com.linkedin.platform.LISessionManager;
import com.dralara.facebook.FacebookHelper;
import com.dralara.linkedin.LinkedInHelper;
import com.dralara.request.UpdateUserAsyncRequest;

import java.util.ArrayList;

import rx.subscriptions.CompositeSubscription;

public class AccountFragment extends BaseFragment {
    @BindView(R.id.fragment_account_rlt_location)
    RelativeLayout rltLocation;
    @BindView(R.id.fragment_account_flt_facebook_connect)
    FrameLayout fltFacebookConnect;
    @BindView(R.id.fragment_account_flt_linked_in_connect)
    FrameLayout fltLinkedInConnect;
    @BindView(R.id.fragment_account_tv_username)
    TextView tvUserName;
    @BindView(R.id.fragment_account_tv_location)
    TextView tvLocationTitle;

    @BindView(R.id.fragment_account_btn_filter)
    Button btnFilter;

    private LinearLayout lnFilter;
    private Button btnBlockUser, btnDeactiveAccount, btnChangePassword, btnLocation;
    /**
     * Created on the first LinkedIn update and reused for later ones.
     */
    private LoginActivityController mLoginActivityController;
    /**
     * Message 1 re-checks the Facebook row and message 2 (LINKED_IN_MSG) the LinkedIn row.
     */
    private Handler settingHandler;
    /**
     * Replaced on every Facebook button click; handleFacebook case 1 calls it, so a click must
     * come before message 1.
     */
    private FacebookHelper facebook;
    /**
     * Created in initData and dismissed at the start of every handleFacebook message, so it stays
     * up only from message 1 until the next message.
     */
    private CustomLoadingDialogHelper mProgress;
    /**
     * Created when handleFacebook gets message 9 and dismissed on message 5 or when either server
     * update finishes; it is null until the first message 9.
     */
    private CustomLoadingDialogHelper customLoadingDialogHelper;
    private DeactivateAccountController deactivateAccountController;
    /**
     * Holds the request built by the latest updateUserLinkedInTask call.
     */
    private UpdateUserAsyncRequest mUpdateUserAsyncRequest;
    /**
     * Replaced on each LinkedIn click; handlerLinkedIn reads it when message 1 arrives.
     */
    private LinkedInHelper mLinkedInHelper;
    private CompositeSubscription mSubscription;

    /**
     * Each call returns a new fragment with no arguments.
     */
    public static BaseFragment getInstance() {
        return new AccountFragment();
    }

    @Override
    protected int getLayoutId() {
        return com.alnevo.uclasocial.R.layout.fragment_account;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSubscription = new CompositeSubscription();
        // Subscribed once here and released in onDestroy, so a result sent on the bus while the
        // fragment is stopped still arrives, and only once.
        mSubscription.add(RxBus.getInstance().toObservable().subscribe(event -> {
            // Other event types on the bus are ignored; a matching event is passed to
            // onActivityResult with its request code, result code and data.
            if (event instanceof ActivityResultEvent) {
                ActivityResultEvent ar = (ActivityResultEvent) event;
                onActivityResult(ar.getRequestCode(), ar.getResultCode(), ar.getData());
            }
        }));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before initData, which writes to the bound views.
        ButterKnife.bind(this, view);
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title is set only when the host is a ParentActivityV2; other hosts keep their own
        // title.
        if (getActivity() instanceof ParentActivityV2)
            ((ParentActivityV2) getActivity()).setTitle("Account");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the LinkedIn SDK session manager, whatever its request
        // code; getActivity() is dereferenced, so the fragment must be attached.
        LISessionManager.getInstance(getActivity().getApplicationContext()).onActivityResult(getActivity(),
                requestCode, resultCode, data);
        // The location row is refreshed after any result, not only after location settings.
        updateLocationStatus();
        // Only request code 1 gets extra handling; 1362 from the filter button and any other code
        // fall to default.
        switch (requestCode) {
            case 1:
                // returning from location settings
                ((ParentActivityV2) getActivity()).updateUserInfoInLeftMenu(AlnevoUsersManager.getInstance().getCurrentUser());
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    @OnClick({R.id.fragment_account_rlt_location, R.id.fragment_account_tv_location_setting})
    void clickLocation() {
        // Request code 1 is the one onActivityResult matches to refresh the left menu with the
        // current user.
        startActivityForResult(new Intent(getActivity(), LocationSettingsActivity.class), 1);
    }

    @OnClick(R.id.fragment_account_block)
    void clickBlockButton() {
        Intent intent = new Intent(getActivity(), BlockedUsersActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.fragment_account_btn_filter)
    void clickFilterButton() {
        Intent intent = new Intent(getActivity(), FilterActivity.class);
        // Request code 1362 has no case of its own, so only the LinkedIn forwarding and the
        // location refresh run for it.
        startActivityForResult(intent, 1362);
    }

    @OnClick(R.id.fragment_account_btn_change_password)
    void clickChangePassButton() {
        startActivity(new Intent(getActivity(), ChangePasswordActivity.class));
    }

    @OnClick({R.id.fragment_account_iv_linked_in_connect, R.id.fragment_account_tv_linked_in_connect})
    void clickLoginLinkedInButton() {
        // A new helper is built per click around handlerLinkedIn, which receives its login
        // messages.
        mLinkedInHelper = new LinkedInHelper(getActivity(), handlerLinkedIn);
        mLinkedInHelper.loginLinkedIn();
    }

    @OnClick({R.id.fragment_account_iv_facebook_connect, R.id.fragment_account_tv_facebook_connect})
    void clickLoginFacebookButton() {
        facebook = new FacebookHelper(getActivity());
        // handleFacebook receives the login progress messages and the profile bundle.
        facebook.LoginFacebook(handleFacebook);
    }

    @OnClick(R.id.fragment_account_deactive_account)
    void clickDeactivateButton() {
        // Facebook users confirm in a dialog and are deactivated from here; all other users go to
        // DeactiveAccountActivity.
        if (AlnevoUsersManager.getInstance().getCurrentUser().isFacebookUser()) {
            CustomDialogUtils.showDeactivateConfirmationDialog(this.getActivity(), v -> deactivateAccount());
        } else {
            startActivity(new Intent(getActivity(), DeactiveAccountActivity.class));
        }
    }

    private void initData() {
        // mProgress must exist before any handleFacebook message arrives, since every message
        // dereferences it.
        mProgress = new CustomLoadingDialogHelper(getActivity());
        User user = AlnevoUsersManager.getInstance().getCurrentUser();
        String username = user.getUserName();
        tvUserName.setText(username);
        // Both connect rows are checked once here and again through settingHandler after a
        // successful connect.
        this.handleToShowFacebookConnect();
        this.handleToShowLinkedInConnect();
        // set hidden/show filter
        if (SettingsManager.getInstance().getSettingObject(getActivity()).getEnableSettingFilter())
            btnFilter.setVisibility(View.VISIBLE);
        else
            btnFilter.setVisibility(View.GONE);

        // Creating settingHandler here means a connect flow that finishes after the view exists
        // finds it non-null.
        initSettingHandle();
        updateLocationStatus();
    }

    private void initSettingHandle() {
        // The no-argument Handler binds to the looper of the calling thread, here the one running
        // onViewCreated.
        settingHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // These codes match those posted after a successful connect: 1 from
                // ConvertFacebookInfo and 2 (LINKED_IN_MSG) from the LinkedIn update.
                switch (msg.what) {
                    case 1:
                        handleToShowFacebookConnect();
                        break;

                    case 2:
                        handleToShowLinkedInConnect();
                        break;

                    default:
                        break;
                }
            }
        };
    }

    private void deactivateAccount() {
        if (deactivateAccountController == null)
            deactivateAccountController = new DeactivateAccountController();
        // Passes an empty string as the second argument; success logs the user out through
        // AlnevoErrorManager, and failure only shows the generic error alert.
        deactivateAccountController.deactivateAccount(getActivity(), "", new DeactivateAccountController.ResponseCallback() {
            @Override
            public void success(Object data) {
                AlnevoErrorManager.getInstance().logOut(getActivity());
            }

            @Override
            public void fail(int errorCode) {
                AlertHelper.showMessageAlert(getActivity(), getString(R.string.Error_orther));
            }
        });
    }

    /**
     * The row is shown only when the current user has a location and getLocationCity() is true,
     * and is hidden if either is false. Its label reads country when isOnlyShowCountry() holds and
     * city or county otherwise.
     */
    private void updateLocationStatus() {
        // update Location layout
        if (AlnevoUsersManager.getInstance().getCurrentUser().hasLocation()
                && SettingsManager.getInstance().getSettingObject(getContext()).getLocationCity()) {
            rltLocation.setVisibility(View.VISIBLE);
            if (AlnevoUsersManager.getInstance().getCurrentUser().isOnlyShowCountry()) {
                tvLocationTitle.setText(getString(R.string.country));
            } else {
                tvLocationTitle.setText(getString(R.string.city_or_county));
            }
        } else {
            rltLocation.setVisibility(View.GONE);
        }
    }

    /**
     * Hidden when the user is already a Facebook user or Facebook login is disabled in settings;
     * e.g. a non-Facebook user with Facebook login enabled sees the row.
     */
    private void handleToShowFacebookConnect() {
        if (AlnevoUsersManager.getInstance().getCurrentUser().isFacebookUser()) {
            fltFacebookConnect.setVisibility(View.GONE);
        } else if (!SettingsManager.getInstance().getSettingObject(AlnevoApplication.getInstance()).getEnableLoginWithFacebook()) // not enable fb
        {
            fltFacebookConnect.setVisibility(View.GONE);
        } else {
            fltFacebookConnect.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same rule as the Facebook row: hidden if the user already has LinkedIn or LinkedIn login is
     * disabled, and visible only when neither holds.
     */
    private void handleToShowLinkedInConnect() {
        boolean isNotEnableLoginWithLinked = !SettingsManager.getInstance().getSettingObject(getActivity()).getEnableLoginWithLinked();
        boolean isLinkedInUser = AlnevoUsersManager.getInstance().getCurrentUser().isLinkedInUser();
        Log.i("FixLogInLink", "isLinkedInUser: " + isLinkedInUser + ": isNotEnableLoginWithLinked: " + isNotEnableLoginWithLinked);
        if (isLinkedInUser || isNotEnableLoginWithLinked) {
            fltLinkedInConnect.setVisibility(View.GONE);
        } else {
            fltLinkedInConnect.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sends the Facebook-filled user to the server off the main thread and handles the integer
     * code it returns on the main thread; userNameExist is handed to the web service and read
     * later for the conflict message.
     */
    class ConvertFacebookInfo extends AsyncTask<String, Void, Integer> {
        StringBuilder userNameExist = new StringBuilder();
        CustomLoadingDialogHelper diagHelper;
        User user;
        Bundle bundle;

        public ConvertFacebookInfo(User user, Bundle bundle) {
            this.user = user;
            this.bundle = bundle;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Integer doInBackground(String... params) {
            // Reads the id from the application-wide bundle, which handleFacebook case 2 sets just
            // before execute().
            String facebookID = AlnevoApplication.getBundleFacebook().getString(FacebookHelper.FB_keyFacebookID);
            return AlnevoWebService.updateUserProfileConvertFacebookAcc(getActivity(), user, facebookID, userNameExist);
        }


        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            // The image cache is cleared and the loading dialog from message 9 is dismissed
            // whatever the result.
            ImageLoader.clearCache();
            if (customLoadingDialogHelper != null && customLoadingDialogHelper.isShowing()) {
                customLoadingDialogHelper.dismiss();
            }
            // Code 2 applies the connection locally and re-checks the Facebook row, 98 shows the
            // limit message, 37 shows the existing-username alert, and any other code shows a
            // generic error toast.
            switch (result) {
                case 2:
                    ((ParentActivityV2) getActivity())
                            .updateUserInfoInLeftMenu(AlnevoUsersManager.getInstance().getCurrentUser());
                    // update local user
                    ParentManager.getInstance().updateFacebookAccountOnLocal(getActivity(), bundle);
                    Toast.makeText(getActivity(),
                            getString(R.string.dialog_update_facebook_success), Toast.LENGTH_SHORT).show();
                    // Message 1 reruns handleToShowFacebookConnect, which hides the row if the
                    // current user now counts as a Facebook user.
                    if (settingHandler != null)
                        settingHandler.sendEmptyMessage(1);
                    break;
                case 98:
                    LimitApi.getInstall().showMessageLimit(getActivity());
                    break;
                case 37:
                    ((ParentActivityV2) getActivity()).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The format string gets the current user name first and the name
                            // written into userNameExist second.
                            AlertHelper.showMessageAlert(getActivity(), String.format(getString(R.string.user_name_facebook_exist),
                                    AlnevoUsersManager.getInstance().getCurrentUser().getUserName(), userNameExist.toString()),
                                    true, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                        }
                    });
                    break;
                default:
                    Toast.makeText(getActivity(),
                            getString(R.string.Error_orther), Toast.LENGTH_SHORT).show();
                    break;
            }
        }

    }

    /**
     * Sends the current user, whose LinkedIn id handlerLinkedIn has just set, to the server
     * through LoginActivityController, then executes the returned request at once.
     */
    private void updateUserLinkedInTask() {
        if (mLoginActivityController == null)
            mLoginActivityController = new LoginActivityController();
        mUpdateUserAsyncRequest = (UpdateUserAsyncRequest) mLoginActivityController.updateLinkedInUserRequest(getActivity(), new IGeneralWSCallback() {
            @Override
            public void success(Object data) {
                ImageLoader.clearCache();
                if (customLoadingDialogHelper != null && customLoadingDialogHelper.isShowing()) {
                    customLoadingDialogHelper.dismiss();
                }
                ((ParentActivityV2) getActivity()).updateUserInfoInLeftMenu(AlnevoUsersManager.getInstance().getCurrentUser());
                Toast.makeText(getActivity(), getString(R.string.dialog_update_linked_in_success), Toast.LENGTH_SHORT).show();

                // If settingHandler was never built, one is created here so the LinkedIn row
                // refresh still runs.
                if (settingHandler != null) {
                    settingHandler.sendEmptyMessage(LINKED_IN_MSG);
                } else {
                    initSettingHandle();
                    settingHandler.sendEmptyMessage(LINKED_IN_MSG);
                }
            }

            @Override
            public void fail(int errorCode) {
                // Any code other than 39 shows only a generic toast. The LinkedIn id set before
                // the request is dropped on any failure.
                AlnevoUsersManager.getInstance().getCurrentUser().setLinkedInId("");
                if (errorCode != 39) {
                    Toast.makeText(getActivity(), getString(R.string.Error_orther), Toast.LENGTH_SHORT).show();
                } else {
                    // LinkedIn account already in use: drop the id
                    AlnevoUsersManager.getInstance().getCurrentUser().setLinkedInId("");
                    // refresh the LinkedIn connect view
                    handleToShowLinkedInConnect();
                    AlertHelper.showMessageAlert(
                            getActivity(),
                            String.format(
                                    getString(R.string.user_linked_in_exist),
                                    AlnevoUsersManager.getInstance().getCurrentUser().getUserName(),
                                    AlnevoUsersManager.getInstance().getUsernameTemp()), true,
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    dialog.dismiss();
                                }
                            });
                }

            }
        });
        mUpdateUserAsyncRequest.onExecute();
    }


    /**
     * Must stay 2, the code settingHandler maps to the LinkedIn row refresh.
     */
    private static final int LINKED_IN_MSG = 2;
    /**
     * Only message 1 is acted on, by fetching the LinkedIn profile, and every message is reported
     * handled by returning true.
     */
    private final Handler handlerLinkedIn = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Uses mLinkedInHelper, so a LinkedIn click must have set it before message 1
                    // arrives.
                    mLinkedInHelper.getUserData(new IGeneralWSCallback<Bundle>() {
                        @Override
                        public void success(Bundle data) {
                            // save id
                            String linkedId = data.getString(LinkedInHelper.BUNDLE_TEXT_ID);
                            AlnevoUsersManager.getInstance().getCurrentUser().setLinkedInId(linkedId);
                            // update to server
                            updateUserLinkedInTask();
                        }

                        @Override
                        public void fail(int errorCode) {
                            // Shows only a toast; the LinkedIn id and the connect row stay as they
                            // were.
                            Toast.makeText(getActivity(), getActivity().getString(R.string.dialog_get_linked_in_info_fail),
                                    Toast.LENGTH_SHORT).show();
                        }
                    });

                    break;
                default:
                    break;
            }

            return true;
        }
    });
    /**
     * Message 9 opens a loading dialog, 5 closes it, 1 asks for the full Facebook profile, and 2
     * delivers that profile as a Bundle in msg.obj.
     */
    private final Handler handleFacebook = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            // Because mProgress is dismissed first, the "getting info" dialog opened by case 1
            // closes on whichever message comes next.
            if (mProgress.isShowing())
                mProgress.dismiss();
            switch (msg.what) {
                case 5:
                    if (customLoadingDialogHelper != null && customLoadingDialogHelper.isShowing()) {
                        customLoadingDialogHelper.dismiss();
                    }
                    break;
                case 9:
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        customLoadingDialogHelper = new CustomLoadingDialogHelper(getActivity());
                        customLoadingDialogHelper.showLoadingDialog_v2();
                    }
                    break;

                case 1:
                    mProgress.setMessage(getString(R.string.text_get_facebook_info));
                    mProgress.show();
                    // The full profile comes back later as message 2.
                    facebook.getFbConvertFullInfo();
                    break;

                case 2:
                    Bundle bundle = (Bundle) msg.obj;
                    // The bundle is stored application-wide because ConvertFacebookInfo reads the
                    // Facebook id from there on its background thread.
                    AlnevoApplication.setBundleFacebook(bundle);
                    SharePreferencesManager.saveFacebookID(getActivity(),
                            AlnevoApplication.getBundleFacebook().getString(FacebookHelper.FB_keyFacebookID));
                    SharePreferencesManager.saveFacebookName(getActivity(),
                            AlnevoApplication.getBundleFacebook().getString(FacebookHelper.FB_keyFacebookName));
                    ArrayList<String> listStr = AlnevoApplication
                            .getBundleFacebook()
                            .getStringArrayList(FacebookHelper.FB_tags);
                    // Tags, birth date, gender and email are applied to the user returned by
                    // cloneUser(), which is then passed to ConvertFacebookInfo.
                    User user = AlnevoUsersManager.getInstance().cloneUser();
                    ArrayList<Tag> tags = user.getTags();
                    // Facebook tags are appended after the user's existing tags, so 3 existing and
                    // 2 from Facebook gives 5; a null or empty list leaves the tags as they were.
                    if (listStr != null && listStr.size() > 0) {
                        for (int i = 0; i < listStr.size(); i++) {
                            tags.add(new Tag(listStr.get(i)));
                        }
                    }
                    user.setTags(tags);

                    /******* Set up user birthday  **********/
                    String dateStr = AlnevoApplication
                            .getBundleFacebook()
                            .getString(FacebookHelper.FB_keyBirthday);

                    // The birthday string is run through DateHelper with the two patterns, and the
                    // birth date is set only when the result is non-empty, so an empty result
                    // keeps the user's current birth date.
                    dateStr = DateHelper.convertDateStringBaseOnFormat(
                            "dd/MM/yyyy",
                            "yyyy-MM-dd", dateStr);
                    if (!TextUtils.isEmpty(dateStr))
                        user.setBirthDate(dateStr);

                    /******* Set up user gender **********/
                    int gender = 0;
                    String strGender = AlnevoApplication
                            .getBundleFacebook()
                            .getString(FacebookHelper.FB_keyGender);
                    // Case is ignored: "Male" gives 1, "FEMALE" gives 2, and null or any other
                    // text gives 0.
                    if (strGender != null) {
                        if (strGender.equalsIgnoreCase("male"))
                            gender = 1;
                        else if (strGender.equalsIgnoreCase("female"))
                            gender = 2;
                    }
                    user.setGender(gender);

                    /******* Set up user Email **********/
                    String userEmail = AlnevoApplication.getBundleFacebook().getString(FacebookHelper.FB_keyFacebookUserEmail);
                    // Set without a check, so a bundle with no email key sets null, since
                    // Bundle.getString returns null for a missing key.
                    user.setEmail(userEmail);

                    // The server call runs in the AsyncTask, and the flow ends in its
                    // onPostExecute.
                    new ConvertFacebookInfo(user, bundle).execute();
                    break;
                default:
                    break;
            }
            return true;
        }
    });
}
