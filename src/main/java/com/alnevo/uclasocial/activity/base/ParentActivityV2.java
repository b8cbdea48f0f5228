package com.alnevo.uclasocial.activity.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationListener;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageButton;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.util.AQUtility;
import com.alnevo.uclasocial.BusEventObjects.NavigateScreenBusObject;
import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.activity.AccountActivity;
import com.alnevo.uclasocial.activity.ActivityFeedDetailV2;
import com.alnevo.uclasocial.activity.BlockedUsersActivity;
import com.alnevo.uclasocial.activity.ChangePasswordActivity;
import com.alnevo.uclasocial.activity.ChatActivityV2;
import com.alnevo.uclasocial.activity.ChooseYourAvatarActivityV2;
import com.alnevo.uclasocial.activity.DeactiveAccountActivity;
import com.alnevo.uclasocial.activity.EditGroupActivity;
import com.alnevo.uclasocial.activity.EditUserNameActivity;
import com.alnevo.uclasocial.activity.EventDetailActivity;
import com.alnevo.uclasocial.activity.FilterActivity;
import com.alnevo.uclasocial.activity.FindPeopleActivity;
import com.alnevo.uclasocial.activity.FullscreenVideoActivity;
import com.alnevo.uclasocial.activity.GamePlaying2UsersActivity;
import com.alnevo.uclasocial.activity.GamePlaying4UsersActivity;
import com.alnevo.uclasocial.activity.GamePlayingMatchingActivity;
import com.alnevo.uclasocial.activity.GetMoreStickerActivity;
import com.alnevo.uclasocial.activity.GroupDetailActivity;
import com.alnevo.uclasocial.activity.GroupStreamContainerActivity;
import com.alnevo.uclasocial.activity.HashTagActivityFeedActivity;
import com.alnevo.uclasocial.activity.HereIsYourBestMatchActivity;
import com.alnevo.uclasocial.activity.IceBreakerActivity;
import com.alnevo.uclasocial.activity.InviteFriendActivity;
import com.alnevo.uclasocial.activity.ListUserLikeActivity;
import com.alnevo.uclasocial.activity.LocationSettingsActivity;
import com.alnevo.uclasocial.activity.MeetYourMatchActivity;
import com.alnevo.uclasocial.activity.PostListTopicFeedActivity;
import com.alnevo.uclasocial.activity.ReportUserActivity;
import com.alnevo.uclasocial.activity.SeatingChartActivity;
import com.alnevo.uclasocial.activity.SeatingChartDetailActivity;
import com.alnevo.uclasocial.activity.Select2GamePlayerActivityV2;
import com.alnevo.uclasocial.activity.SelectIntentActivityV2;
import com.alnevo.uclasocial.activity.SelectInterestsActivityV2;
import com.alnevo.uclasocial.activity.SelectMajorActivity;
import com.alnevo.uclasocial.activity.SettingsActivity;
import com.alnevo.uclasocial.activity.TopicsActivity;
import com.alnevo.uclasocial.activity.TrimVideoActivity;
import com.alnevo.uclasocial.activity.VideoActivity;
import com.alnevo.uclasocial.activity.ViewImageActivity;
import com.alnevo.uclasocial.activity.details.DetailsActivity;
import com.alnevo.uclasocial.adapter.ViewPagerRegisterWorkthoughtAdapter;
import com.alnevo.uclasocial.controller.GamePlayingController;
import com.alnevo.uclasocial.fragment.base.BaseFragment;
import com.alnevo.uclasocial.imageLoader.ImageLoader;
import com.alnevo.uclasocial.interfaces.GPSPopupListenter;
import com.alnevo.uclasocial.interfaces.InviteFriendsListener;
import com.alnevo.uclasocial.interfaces.ObserverListNotificationsListener;
import com.alnevo.uclasocial.interfaces.OnInGamePlayListener;
import com.alnevo.uclasocial.listener.AbstractPermissionListener;
import com.alnevo.uclasocial.main.AlnevoApplication;
import com.alnevo.uclasocial.managers.AlnevoIndexActivityManager;
import com.alnevo.uclasocial.managers.AlnevoUsersManager;
import com.alnevo.uclasocial.managers.ChatsManager;
import com.alnevo.uclasocial.managers.GCMManager;
import com.alnevo.uclasocial.managers.LocationChangeManager;
import com.alnevo.uclasocial.managers.MessageAlertManager;
import com.alnevo.uclasocial.managers.NewestNotificationManager;
import com.alnevo.uclasocial.managers.ParentManager;
import com.alnevo.uclasocial.managers.SettingsManager;
import com.alnevo.uclasocial.managers.VerifyManager;
import com.alnevo.uclasocial.object.ActivityFeedObject;
import com.alnevo.uclasocial.object.CategoryStickerObject;
import com.alnevo.uclasocial.object.ChatConversation;
import com.alnevo.uclasocial.object.ContactBean;
import com.alnevo.uclasocial.object.EventObject;
import com.alnevo.uclasocial.object.GroupStreamObject;
import com.alnevo.uclasocial.object.IntentObject;
import com.alnevo.uclasocial.object.LimitApi;
import com.alnevo.uclasocial.object.LocalData;
import com.alnevo.uclasocial.object.MajorObject;
import com.alnevo.uclasocial.object.NewestNotificationsObject;
import com.alnevo.uclasocial.object.NotificationData;
import com.alnevo.uclasocial.object.NotificationObject;
import com.alnevo.uclasocial.object.PostCommentActivityFeed;
import com.alnevo.uclasocial.object.PreviousScreenObject;
import com.alnevo.uclasocial.object.SeatingChart;
import com.alnevo.uclasocial.object.Tag;
import com.alnevo.uclasocial.object.TopicObject;
import com.alnevo.uclasocial.object.User;
import com.alnevo.uclasocial.services.AlnevoWebService;
import com.alnevo.uclasocial.services.GcmIntentServiceV2;
import com.alnevo.uclasocial.services.OnHaveNotificatonListener;
import com.alnevo.uclasocial.services.PubnubService;
import com.alnevo.uclasocial.utils.AlertHelper;
import com.alnevo.uclasocial.utils.AppBoyHelper;
import com.alnevo.uclasocial.utils.CropImageUtils;
import com.alnevo.uclasocial.utils.CustomDialogUtils;
import com.alnevo.uclasocial.utils.CustomLoadingDialogHelper;
import com.alnevo.uclasocial.utils.DateHelper;
import com.alnevo.uclasocial.utils.EventBusHelper;
import com.alnevo.uclasocial.utils.FileUtility;
import com.alnevo.uclasocial.utils.FlurryHelper;
import com.alnevo.uclasocial.utils.InviteHelper;
import com.alnevo.uclasocial.utils.LeftMenuHelper;
import com.alnevo.uclasocial.utils.LogUtils;
import com.alnevo.uclasocial.utils.PermissionHelper;
import com.alnevo.uclasocial.utils.PopupTagPatternHelper;
import com.alnevo.uclasocial.utils.ServiceHelper;
import com.alnevo.uclasocial.utils.SharePreferencesManager;
import com.alnevo.uclasocial.utils.Utils;
import com.alnevo.uclasocial.utils.ViewUtils;
import com.alnevo.uclasocial.utils.cropimage.CropImage;
import com.alnevo.uclasocial.view.AddToYourProfileOverlay;
import com.alnevo.uclasocial.view.ChangeTabFeedView;
import com.alnevo.uclasocial.view.ChatNotificationView;
import com.alnevo.uclasocial.view.LeftMenu;
import com.alnevo.uclasocial.view.PostStatusView;
import com.alnevo.uclasocial.view.RightMenu;
import com.alnevo.uclasocial.view.SpecificStreamOverlay1;
import com.alnevo.uclasocial.view.SpecificStreamOverlay2;
import com.facebook.UiLifecycleHelper;
import com.facebook.widget.FacebookDialog;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.dralara.facebook.FacebookHelper;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public abstract class ParentActivityV2 extends AppCompatActivity implements View.OnClickListener,
        ObserverListNotificationsListener, OnHaveNotificatonListener, Observer {
    private static final String TAG = ParentActivityV2.class.getName();

    /**
     * Set to this in onCreate; nearly every helper, Intent and dialog in the class uses it as its
     * context, so it is null until onCreate has run.
     */
    public Activity parentContext;
    private Button btnEdit;
    private Button btnBack;
    private Button btnNext;
    private Button btnNextSpecificStream;
    private ImageView btnOption;
    private ImageButton btnShare;
    private AppCompatImageButton btnOpenLeftMenu;
    private RelativeLayout rlNotificationMenuLeft;
    private RelativeLayout rlConversationsMenuRight;
    private AppCompatImageButton btnOpenConversationRightMenu;
    private TextView txtNotificationNumber;
    private TextView txtConversationNumber;
    private TextView txtTitle;
    private Button btnInfluencePointTop;

    /**
     * Whole top bar; hideTopView switches it between GONE and VISIBLE, and GONE also frees its
     * layout space for the content.
     */
    private RelativeLayout rlParentTopview;

    private FrameLayout frContainer;

    /**
     * The application instance holding the data observers
     */
    protected AlnevoApplication alnevoApplication;

    /**
     * Loading dialog used while getting the Facebook info
     */
    private CustomLoadingDialogHelper mProgress;

    public SlidingMenu slidingMenu;
    protected LeftMenu leftMenu;
    /**
     * Read from the keyIsRootActivity extra by getBundel before initSlidingMenu runs; a LeftMenu
     * is built only when it is true, so leftMenu stays null on other screens and each use of
     * leftMenu here is null-checked.
     */
    protected boolean isRootActivity;
    /**
     * Intent extra key marking a screen as root: the open methods write it, getBundel reads it at
     * creation, and onBackPressed reads it again to decide whether back asks to exit the app.
     */
    public static final String keyIsRootActivity = "IsRootAcitivty";
    public static final String KEY_SAVE_INSTANCE = "keySaveInstance";
    public static final int timePullDown = 5000;

    // facebook
    protected FacebookHelper facebook;
    /**
     * Facebook lifecycle helper created in onCreate; it has to be fed onResume, onPause,
     * onSaveInstanceState and onActivityResult, which the overrides below forward to it.
     */
    public UiLifecycleHelper uiHelper;
    protected CustomLoadingDialogHelper customLoadingDialogHelper;
    /**
     * Unregistered in onPause, and only when it is non-null.
     */
    BroadcastReceiver smsReceiver;
    private Intent serviceIntent;

    private AlertHelper alertHelper; // helper for alert dialog
    private RightMenu rightMenuConversation;

    private CircleImageView chatUserAvatar;
    private ImageView chatUserAvatarBg;

    /**
     * Popup bound in SetUpNotificationView; onNotification fills it and stores the notification
     * type on it, and that stored type later decides where a tap on the popup leads.
     */
    private ChatNotificationView mChatNotification;

    private ViewPager specificStreamOverlayPager;
    private ViewPagerRegisterWorkthoughtAdapter viewPagerRegisterWorkthoughtAdapter;
    /**
     * Pages of the stream overlay pager; setupBannerIndicatorForSpecificStreamOverlay adds one
     * indicator dot per entry.
     */
    private ArrayList<ViewGroup> listDSpecificStreamOverlayView;
    private LinearLayout lnLayoutIndicatorSpecificStream;
    /**
     * Index of the overlay page on screen; written by
     * setCurrentBannerIndicatorForSpecificStreamOverlay and advanced by the overlay's next button.
     */
    private int currentPageSpecificStreamOverlay = 0;
    private RelativeLayout rlOverlay;
    private PermissionHelper permHelper;
    private PermissionHelper.PermissionListener permListener;
    /**
     * Built in onCreate but registered only between onResume and onPause, so only the visible
     * activity reacts to the broadcasts.
     */
    private BroadcastReceiver broadcastReceiver;

    private AppCompatButton btnInfo;
    private AppCompatButton btnRefresh;

    /**
     * Dot drawables: the selected one marks the current overlay page, the gray one every other
     * page.
     */
    private int INDICATOR_SELECTED = R.drawable.indicator_selected;
    private int INDICATOR_UNSELECTED = R.drawable.indicator_gray;
    /**
     * Kept so the profile reminder posted from onResume is not opened a second time while one is
     * already on screen.
     */
    private Dialog mAddProfileAlertDialog = null;
    /**
     * Starts true and is set true again in onStart when AppBoyHelper.openSession returns true;
     * onResume then asks for one in-app message refresh and clears it, so the refresh runs once
     * per opened session.
     */
    private boolean mAppBoyRefreshData = true;
    private EditText edttitle;

    /**
     * Registers this activity with the application's user, category-picker and topic Observable
     * objects and keeps the application reference, which deleteObserver and the notify methods
     * need; it has to run in onCreate before those are used.
     */
    private void addObserver() {
        alnevoApplication = (AlnevoApplication) getApplication();
        alnevoApplication.getUserObserver().addObserver(this);
        alnevoApplication.getCategoryPickerObserver().addObserver(this);
        alnevoApplication.getTopicObjectObserver().addObserver(this);
    }

    /**
     * The null check covers an activity destroyed before onCreate assigned alnevoApplication;
     * otherwise all three registrations made in addObserver are removed.
     */
    private void deleteObserver() {
        if (alnevoApplication != null) {
            alnevoApplication.getUserObserver().deleteObserver(this);
            alnevoApplication.getCategoryPickerObserver().deleteObserver(this);
            alnevoApplication.getTopicObjectObserver().deleteObserver(this);
        }
    }

    /**
     * The handler stored here receives an empty message with what = 1 from ConvertFacebookInfo
     * after the Facebook account was linked on the server.
     */
    public void setSettingHandler(Handler handler) {
        this.settingHandler = handler;
    }

    public ImageView getBtnOption() {
        return btnOption;
    }

    public ImageView getImageChatTargetUser() {
        return chatUserAvatarBg;
    }

    public Button getButtonInfluencePointTop() {
        return this.btnInfluencePointTop;
    }

    public Button getBtnEdit() {
        return btnEdit;
    }

    protected void hideTopView(boolean isHideTopView) {
        if (isHideTopView)
            rlParentTopview.setVisibility(View.GONE);
        else
            rlParentTopview.setVisibility(View.VISIBLE);
    }

    protected Button getBtnBack() {
        return btnBack;
    }

    protected void setBtnBack(Button btnBack) {
        this.btnBack = btnBack;
    }

    public TextView getTitleView() {
        return txtTitle;
    }

    public EditText getTitleEditView() {
        return edttitle;
    }

    public AppCompatButton getInfoButton() {
        return btnInfo;
    }

    public AppCompatButton getBtnRefresh() {
        return btnRefresh;
    }

    /**
     * Order matters in onCreate: the view must be set before the sliding menu attaches to it, and
     * the root flag must be read before the menu decides whether to build a left menu.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned first, because the helpers made below and every later open method pass
        // parentContext as their context.
        this.parentContext = this;
        // get instance of observer
        addObserver();
        // save current activity to stack;
        AlnevoApplication.pushToSStackActivity(this);
        // clear all caching in AQuery
        clearCacheInAQuery();
        // The second argument is the session status callback; passing null means session changes
        // are not reported to this class.
        uiHelper = new UiLifecycleHelper(this, null);
        uiHelper.onCreate(savedInstanceState);

        // DefaultPermissionListener gets the grants that onRequestPermissionsResult forwards to
        // permHelper and re-runs the action tied to each request code.
        this.permHelper = new PermissionHelper(this, new DefaultPermissionListener());
        // Has to run before initSlidingMenu, which reads isRootActivity to decide whether a
        // LeftMenu is created.
        getBundel();
        // Sets the content view and binds every top-bar view; it ends by hiding all top-bar items,
        // so each subclass shows only the ones it needs.
        setupMainView();

        // init sliding menu, must be called after set content main view
        initSlidingMenu();

        /** Check and start service PubNub */
        if (PubnubService.getInstance() == null) {
            // Started only when PubnubService.getInstance() returns null at this point.
            serviceIntent = new Intent(this, PubnubService.class);
            startService(serviceIntent);
        }

        GCMManager.getInstance(parentContext).registerGCM();

        // The helper is rebuilt on demand by showAlertGPSPopup if this field is still null there.
        alertHelper = new AlertHelper(parentContext);

        ParentManager.getInstance().checkDeleteImageCached();

        setupUnreadMessageListenerApptentive();


        // AppBoy
        AppBoyHelper.addCustomEvent(this, "Switch view");

        // Window.setStatusBarColor exists from API 21; FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS lets the
        // window paint the bar so the black color takes effect.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.BLACK);
        }

        // Only creates the receiver object; registration waits for onResume.
        initBroadcastReceiver();

    }

    /**
     * One receiver serves two local actions: ERROR_RECEIVE carries an ERROR_CODE string that is
     * turned into an alert, and UPDATE_MENU_RECEIVE refreshes the left menu or records the request
     * for later.
     */
    private void initBroadcastReceiver() {
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("ERROR_RECEIVE")) {
                    String errorCode = intent.getStringExtra("ERROR_CODE");
                    processErrorReceive(errorCode);
                } else if (intent.getAction().equals("UPDATE_MENU_RECEIVE")) {
                    notifyLeftMenuSetting();
                }
            }
        };
    }

    /**
     * The error string is converted to MessageAlertManager's integer code before the alert is
     * shown on this activity.
     */
    private void processErrorReceive(String errorCode) {
        int code = MessageAlertManager.getInstance().convertStringCodeToInt(errorCode);
        MessageAlertManager.getInstance().showAlert(ParentActivityV2.this, code, true);
    }

    //register receiver
    private void registerBroadcastReceiver() {
        // The same receiver is registered once per filter so it gets both actions; the single
        // unregisterReceiver call in onPause removes both registrations.
        LocalBroadcastManager.getInstance(this).registerReceiver((broadcastReceiver),
                new IntentFilter("ERROR_RECEIVE"));
        LocalBroadcastManager.getInstance(this).registerReceiver((broadcastReceiver),
                new IntentFilter("UPDATE_MENU_RECEIVE"));
    }

    private void unRegisterBroadcastReceiver() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
    }

    /**
     * When this screen has no left menu, the request is saved on the settings object instead;
     * onResume on a screen that has a left menu consumes that flag and performs the refresh.
     */
    @Override
    public void notifyLeftMenuSetting() {
        if (leftMenu != null) {
            leftMenu.notifyLeftMenuSetting();
        } else {
            SettingsManager.getInstance().getSettingObject(this).setNeedUpdateLeftMenu(true);
        }
    }

    /**
     * Handles a launch that came from a tapped system notification: the CALLED extra names the
     * target and the details come from the NotificationData stored by GcmIntentServiceV2; without
     * extras or without the CALLED key nothing happens.
     */
    protected void handleClickOnNotificationBarOfDevice() {
        NotificationData data = GcmIntentServiceV2.getNotificationData(parentContext);
        Bundle bundle = getIntent().getExtras();

        if (bundle == null || !bundle.containsKey("CALLED")) {
            return;
        }

        String calledFrom = bundle.getString("CALLED");

        // NEED_OPEN_CHAT is also the value handleSwitchScreenWhenPressOnPushNotificationView puts
        // on the feed Intent when the user leaves a game to read a chat message.
        switch (calledFrom) {
            case "NEED_OPEN_CHAT":
                // The current chat is set from the stored push data first; openChatActivity then
                // replaces it with a new conversation for the same user and opens the chat screen.
                ChatConversation chatObject = new ChatConversation();
                User userClass = new User();
                userClass.setUserId(data.getNotificationUserId());
                userClass.setUserName(data.getNotificationUserName());
                userClass.setAvatarLink(data.getNotificationAvatar());
                chatObject.setUser(userClass);
                ChatsManager.getInstance().setCurrentChat(chatObject);
                openChatActivity(userClass, false);
                break;
            case "NEED_OPEN_GAME":
                handleGoToGamePlaying2UsersPushNotification(data);
                break;
            case "NEED_OPEN_MEET_YOUR_MATCH":
                openMeetYourMatchScreen();
                break;
            case "NEED_OPEN_GROUP_DETAIL":
                openGroupDetail(data.getGroupId(), null);
                break;
            // All these kinds land in the notification history, which lives in leftMenu and so
            // opens only on screens that built a left menu.
            case "NotificationHistory":
            case "NEED_OPEN_GIFT":
            case "NEED_OPEN_REVEAL":
            case "NEED_OPEN_LIKE_ON_COMMENT":
            case "NEED_OPEN_GOING_EVENT":
                openNotificationHistoryCenter();
                break;
        }

    }

    private void unRegisterSMSReceiver() {
        if (smsReceiver != null)
            unregisterReceiver(smsReceiver);
    }

    /**
     * Ignores the location itself and refreshes the left menu from the current user; being
     * protected, a subclass can override it to use the location.
     */
    protected void handleLocationChangeAfterUpdateLocation(Location location) {
        updateUserInfoInLeftMenu(AlnevoUsersManager.getInstance().getCurrentUser());
    }

    /**
     * Stopping and then starting forces PubnubService through a fresh start even when it was
     * already running.
     */
    public void restartPubnubService() {
        /** Check and restart service PubNub */
        Intent serviceIntent = new Intent(this, PubnubService.class);
        stopService(serviceIntent);
        startService(serviceIntent);
    }

    /**
     * Runs the version check only when the app has just come back from background, and on a new
     * thread because the check calls the web service.
     */
    private void checkAppVersion(boolean needToCheck) {
        if (needToCheck) {
            new Thread(checkAppVersionRunnable).start();
        }
    }

    /**
     * Fallback shown in the messages if the installed versionName cannot be read.
     */
    String version = "0.5";
    /**
     * Written by the version check; dissmisDialog finishes the activity on cancel only while this
     * is false.
     */
    boolean isSupport = false;
    /**
     * Reads the installed versionName, asks the server about it off the main thread and posts the
     * result to the UI thread: 15 (logged as unsupported) shows an upgrade alert whose cancel
     * closes the screen, 14 (logged as supported) shows an upgrade alert without that cancel
     * handler, 2 only logs, and any other code logs as unknown.
     */
    Runnable checkAppVersionRunnable = new Runnable() {

        @Override
        public void run() {
            try {
                PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                version = pInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                FlurryHelper.logException("Parent CheckAppVersion", TAG, e);
                e.printStackTrace();
            }
            LogUtils.logI(TAG, "Checking app version...");
            // The network call happens on this background thread; only the dialogs go to the UI
            // thread.
            final int resultCheckAppVersion = AlnevoWebService.checkVersionNumber(parentContext, version);

            // Dialogs must be created on the main thread, so the result is handled in a posted
            // Runnable.
            parentContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String msg = "";
                    switch (resultCheckAppVersion) {
                        case 15:
                            LogUtils.logI(TAG, "Checking app version: UNSRUPPORT");
                            isSupport = false;
                            msg = getString(R.string.text_unsupport_version, version, getString(R.string.app_name_full));
                            // dissmisDialog is passed only for this case, so cancelling the
                            // unsupported-version alert finishes the activity because isSupport
                            // was just set to false.
                            AlertHelper.showMessageAlertSupportVersion(parentContext, openUpdate, dissmisDialog, "", msg,
                                    parentContext.getResources().getString(R.string.text_btn_upgrade), "");
                            break;
                        case 14:
                            LogUtils.logI(TAG, "Checking app version: SUPPORT");
                            isSupport = true;
                            msg = String.format(parentContext.getString(R.string.dialog_support_version), version);
                            AlertHelper.showMessageAlertSupportVersion(parentContext, openUpdate, "", msg,
                                    parentContext.getResources().getString(R.string.text_btn_upgrade));
                            break;
                        case 2:
                            LogUtils.logI(TAG, "Checking app version: OK");
                            break;
                        default:
                            LogUtils.logI(TAG, "Checking app version: UNKNOWN");
                            break;
                    }
                }
            });
        }
    };

    /**
     * Both size arguments are 2 * 1e6, which is 2,000,000 after the cast to long; the cleanup runs
     * asynchronously so onCreate does not wait for it.
     */
    private void clearCacheInAQuery() {
        AQUtility.cleanCacheAsync(this, (long) (2 * 1e6), (long) (2 * 1e6));
    }

    /**
     * Lets a subclass pick its top-bar style: true shows the notification button and attaches
     * leftMenu, false disables menu dragging and shows the back button. It must run after onCreate
     * built slidingMenu, and leftMenu exists only when the launch extra marked the screen root.
     */
    public void isRootActivity(boolean isRootActivity) {
        if (isRootActivity) {
            showNotificationLeftMenu();
            addLeftMenu();
        } else {
            disableSlidingMenu();
            showBackButton();
        }
    }

    /**
     * No extras bundle, or a bundle without the key, both give false, since Bundle.getBoolean
     * defaults to false.
     */
    private void getBundel() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            isRootActivity = bundle.getBoolean(keyIsRootActivity);
        } else {
            isRootActivity = false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Paired with unRegisterBroadcastReceiver in onPause, so error alerts and menu refreshes
        // reach only the visible activity.
        registerBroadcastReceiver();

        // register new notification
        GcmIntentServiceV2.setOnHaveNotificatonListener(this);

        // Only root screens built a left menu, so both conditions are checked before refreshing
        // its newest notification.
        if (isRootActivity && leftMenu != null) {
            leftMenu.showNewestNotification();
        }

        // register Observer for update the new chat number UI
        ChatsManager.getInstance().setContext(ParentActivityV2.this);
        // Removed again in onPause; while attached, the handler recounts new chats and refreshes
        // the right menu whenever ChatsManager sends it a message.
        ChatsManager.getInstance().addObserver(notificationNumberHandler);

        // Read once now because changes made while the activity was paused never reached the
        // handler.
        int newChatNumber = ChatsManager.getInstance().getTotalNumberOfNewChats();
        updateNewConversationNumberUI(newChatNumber);
        if (rightMenuConversation != null) {
            rightMenuConversation.updateUI();
        }

        // facebook
        uiHelper.onResume();

        LogUtils.logI(TAG, "OnResume");

        /**
         * Reload information data.<br>
         */
        checkAppIsBackground();
        // Posts a delayed reminder when isNeedShowProfileRemind passes; that check also resets the
        // login counter when it does.
        showAddIntentInterestRemindIfNeeded();

        AppBoyHelper.registerInAppMessageManager(this);

        // One refresh per session: onStart raises the flag when a new session opens, and it is
        // cleared here after the request.
        if (mAppBoyRefreshData) {
            AppBoyHelper.requestInAPpMessageRefresh(this);
            mAppBoyRefreshData = false;
        }

        // Consumes the deferred request saved by notifyLeftMenuSetting; when this screen has no
        // left menu the flag stays set for a later screen that has one.
        if (SettingsManager.getInstance().getSettingObject(this).isNeedUpdateLeftMenu()) {
            if (leftMenu != null) {
                SettingsManager.getInstance().getSettingObject(this).setNeedUpdateLeftMenu(false);
                leftMenu.notifyLeftMenuSetting();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        uiHelper.onSaveInstanceState(outState);
    }

    @Override
    protected void onPause() {
        super.onPause();

        unRegisterBroadcastReceiver();
        // Matches the addObserver in onResume, so a paused activity no longer updates its badge.
        ChatsManager.getInstance().removeObserver(notificationNumberHandler);
        // facebook
        uiHelper.onPause();
        LogUtils.logI(TAG, "OnPause");
        unRegisterSMSReceiver();

        AppBoyHelper.unRegisterInAppMessageManager(this);

        // The flag is raised by the SMS invite success callback in openComposeSMSActivity; the
        // confirmation is shown here once and the flag cleared so it does not repeat.
        if (shouldShowSMSConfirmDialog) {
            shouldShowSMSConfirmDialog = false;
            CustomDialogUtils.showInviteDialogSuccessful(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // get status of application and set to shareprefenrence
        checkAppIsBackground();

        LogUtils.logI(TAG, "OnStop");
        FlurryHelper.endLogSession(this);
        AppBoyHelper.closeSession(this);
    }

    /**
     * Views are unbound, observers removed and the left menu told to clean up before
     * super.onDestroy runs.
     */
    @Override
    protected void onDestroy() {
        cleanResources();
        deleteObserver();
        if (leftMenu != null) {
            leftMenu.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * Protected so subclasses can release more; it unbinds the drawables of both sliding menu
     * views.
     */
    protected void cleanResources() {
        Utils.unbindDrawables(leftMenu);
        Utils.unbindDrawables(rightMenuConversation);
    }

    @Override
    protected void onStart() {
        super.onStart();
        LogUtils.logI(TAG, "OnStart");

        FlurryHelper.startLogSession(this);

        // A true result marks a new session, which makes the next onResume request an in-app
        // message refresh.
        if (AppBoyHelper.openSession(this)) {
            mAppBoyRefreshData = true;
        }
    }

    /**
     * Init view
     */
    private void setupMainView() {
        // element
        setContentView(R.layout.parent_layout_v2);

        // Progress dialog that handleFacebook shows while the Facebook profile is fetched and
        // dismisses on the next message.
        mProgress = new CustomLoadingDialogHelper(parentContext);
        // Container that setupChildView fills with each subclass's content view.
        frContainer = (FrameLayout) findViewById(R.id.flt_container);
        rlNotificationMenuLeft = (RelativeLayout) findViewById(R.id.relativelayout_notification);
        rlConversationsMenuRight = (RelativeLayout) findViewById(R.id.relativelayout_conversation);

        btnOpenLeftMenu = (AppCompatImageButton) findViewById(R.id.button_notification_left_menu);
        btnOpenLeftMenu.setOnClickListener(this);

        btnOpenConversationRightMenu = (AppCompatImageButton) findViewById(R.id.button_open_conversation);
        btnOpenConversationRightMenu.setOnClickListener(this);

        txtNotificationNumber = (TextView) findViewById(R.id.textivew_notification_number);
        // bringToFront draws the count badge above its sibling views.
        txtNotificationNumber.bringToFront();
        // The badges share the button cases in onClick, so tapping the number opens the same menu
        // as the button next to it.
        txtNotificationNumber.setOnClickListener(this);

        txtConversationNumber = (TextView) findViewById(R.id.textivew_conversation_number);
        txtConversationNumber.setOnClickListener(this);

        btnBack = (Button) findViewById(R.id.button_back);
        btnBack.setOnClickListener(this);

        btnNext = (Button) findViewById(R.id.button_next);
        btnNext.setOnClickListener(this);

        btnShare = (ImageButton) findViewById(R.id.button_share);
        btnShare.setOnClickListener(this);

        // Has no click listener here; subclasses reach it through getButtonInfluencePointTop.
        btnInfluencePointTop = (Button) findViewById(R.id.button_influence_point_top);

        txtTitle = (TextView) findViewById(R.id.textview_title);
        edttitle = (EditText) findViewById(R.id.editText_title);

        rlParentTopview = (RelativeLayout) findViewById(R.id.topview);

        btnEdit = (Button) findViewById(R.id.button_edit);

        btnOption = (ImageView) findViewById(R.id.button_option);

        chatUserAvatar = (CircleImageView) findViewById(R.id.topbar_image_user_avatar);
        chatUserAvatar.setOnClickListener(this);

        chatUserAvatarBg =  (ImageView) findViewById(R.id.topbar_image_user_bg_avatar);
        chatUserAvatarBg.setOnClickListener(this);

        // Full-screen overlay for the stream walkthrough pages; showStreamOverlay shows or hides
        // it.
        rlOverlay = (RelativeLayout) findViewById(R.id.relativelayout_overlay);

        btnInfo = (AppCompatButton) findViewById(R.id.btnInfo);

        btnRefresh = (AppCompatButton) findViewById(R.id.btnRefresh);

        // The overlay starts hidden, and this call also puts the sliding menu into full-screen
        // touch mode.
        showStreamOverlay(false, "", false);

        SetUpNotificationView();

        // Every top-bar item starts hidden; isRootActivity and the show methods turn individual
        // items back on.
        hideAllItemInTopBar();
    }

    /**
     * While the overlay is up, the menu opens only from an edge drag (margin mode), so swipes on
     * the overlay pager are not taken as menu drags; hiding it restores full-screen dragging.
     */
    public void showStreamOverlay(boolean needToShow, String category, boolean isWelcomeSchoolName) {
        if (needToShow) {
            setTouchModeInMarginScreen();
            // Builds the page list and indicator dots for the given category before the overlay
            // becomes visible.
            initSpecificStreamOverlay(category, isWelcomeSchoolName);
            rlOverlay.setVisibility(View.VISIBLE);
        } else {
            setTouchModeInFullScreen();
            rlOverlay.setVisibility(View.GONE);
        }
    }

    protected void hideAllItemInTopBar() {
        rlNotificationMenuLeft.setVisibility(View.GONE);
        rlConversationsMenuRight.setVisibility(View.GONE);
        btnBack.setVisibility(View.GONE);
        btnNext.setVisibility(View.GONE);
        btnShare.setVisibility(View.GONE);
        btnEdit.setVisibility(View.GONE);
        btnOption.setVisibility(View.GONE);
        btnInfluencePointTop.setVisibility(View.GONE);
        chatUserAvatar.setVisibility(View.GONE);
        btnInfo.setVisibility(View.GONE);
        btnRefresh.setVisibility(View.GONE);
    }

    /**
     * Also routes title clicks to onClick, whose switch here has no case for the title id, so only
     * an override of onClick can react to them.
     */
    protected void showDownArrowInTitle() {
        txtTitle.setOnClickListener(this);
        txtTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.xml_button_down_arrow, 0);
        // setCompoundDrawablePadding takes pixels, so the arrow sits 5 px from the text.
        txtTitle.setCompoundDrawablePadding(5);
    }

    protected void showUpArrowInTitle() {
        txtTitle.setOnClickListener(this);
        txtTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.xml_button_up_arrow, 0);
        txtTitle.setCompoundDrawablePadding(5);
    }

    protected void showOptionButton() {
        btnOption.setVisibility(View.VISIBLE);
    }

    protected void showEditButton() {
        btnEdit.setVisibility(View.VISIBLE);
    }

    protected void showNotificationLeftMenu() {
        rlNotificationMenuLeft.setVisibility(View.VISIBLE);
    }

    protected void showConversationsRightMenu() {
        rlConversationsMenuRight.setVisibility(View.VISIBLE);
    }

    protected void showBackButton() {
        btnBack.setVisibility(View.VISIBLE);
    }

    public void hideConversationsRightMenu() {
        rlConversationsMenuRight.setVisibility(View.GONE);
    }

    /**
     * Replaced by a new ImageLoader on every showChatUserAvatar call.
     */
    ImageLoader mImageLoader;

    /**
     * Loads the avatar from the URL into the round view and shows both the avatar and its
     * background image.
     */
    protected void showChatUserAvatar(String URL) {
        mImageLoader = new ImageLoader(parentContext);
        mImageLoader.DisplayImage(URL, this.chatUserAvatar);
        chatUserAvatar.setVisibility(View.VISIBLE);
        chatUserAvatarBg.setVisibility(View.VISIBLE);
    }

    protected void showShareButton() {
        btnShare.setVisibility(View.VISIBLE);
    }

    /**
     * Set title for view
     */
    @Override
    public void setTitle(CharSequence title) {
        // Overrides Activity.setTitle so every title set through the platform API lands in the
        // custom bar's TextView instead of the window title.
        txtTitle.setText(title);
    }

    protected void showNextButton() {
        btnNext.setVisibility(View.VISIBLE);
    }

    protected void hideNextButton() {
        btnNext.setVisibility(View.GONE);
    }

    /**
     * Changes only the label; showNextButton has to be called for the button to appear.
     */
    protected void setTextForNextButton(String nextDisplay) {
        btnNext.setText(nextDisplay);
    }


    /**
     * Init config for sliding menu
     */
    protected void initSlidingMenu() {
        // init menu
        slidingMenu = new SlidingMenu(this);
        // Must run after setContentView, because attachToActivity below wraps the content already
        // set; full-screen touch mode lets a drag anywhere open a menu until showStreamOverlay or
        // disableSlidingMenu changes it.
        slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
        slidingMenu.setShadowWidthRes(R.dimen.shadow_width);
        slidingMenu.setShadowDrawable(R.drawable.shadow_menu_left);
        slidingMenu.setSecondaryShadowDrawable(R.drawable.shadow_menu_right);
        // setBehindWidth and setBehindOffsetRes set the same underlying offset in this library, so
        // the resource value on the next line is the one that takes effect.
        slidingMenu.setBehindWidth(30);
        slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        slidingMenu.setFadeDegree(0.35f);
        // SLIDING_CONTENT moves only the content view, not the whole window.
        slidingMenu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);

        // Open listeners clean up the keyboard and popups; the close listener turns right-menu
        // sliding back off.
        slidingMenu.setOnOpenListener(leftMenuOpenListener);
        slidingMenu.setSlidingEnabled(true);
        slidingMenu.setSecondaryOnOpenListner(rightMenuOpenListener);
        slidingMenu.setOnClosedListener(onSlidingMenuClosedListener);

        // create the left menu if this screen is root activity
        if (isRootActivity) {
            // Built only for root screens, which is why leftMenu is null everywhere else.
            leftMenu = new LeftMenu(parentContext);
        }
        slidingMenu.setOnDragWithoutSlidingListener(null);
    }

    /**
     * TOUCHMODE_NONE stops drags from opening either menu; the menus can still be opened from
     * code.
     */
    public void disableSlidingMenu() {
        if (slidingMenu != null) {
            slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
        }
    }

    public void updateUserInfoInLeftMenu(User user) {
        if (leftMenu != null) {
            LogUtils.logI(TAG, "Update left menu info");
            leftMenu.onUpdateUserInfoleftMenu(user);
        }
    }

    /**
     * Add left menu to sliding menu
     */
    protected void addLeftMenu() {
        // LEFT mode attaches only leftMenu as the primary menu; user details are pushed at once so
        // the menu is filled before it is first opened.
        if (slidingMenu != null) {
            slidingMenu.setMode(SlidingMenu.LEFT);
            slidingMenu.setMenu(leftMenu);
            updateUserInfoInLeftMenu(AlnevoUsersManager.getInstance().getCurrentUser());
        }
    }

    /**
     * Toggle left menu
     */
    public void toggleMenu() {
        if (slidingMenu != null) {
            slidingMenu.toggle(true);
        }
    }

    /**
     * Builds a new RightMenu on each call and switches to LEFT_RIGHT so both menus can open, then
     * shows both top-bar buttons.
     */
    protected void addBothMenu() {
        if (slidingMenu != null) {
            slidingMenu.setMenu(leftMenu);
            updateUserInfoInLeftMenu(AlnevoUsersManager.getInstance().getCurrentUser());

            rightMenuConversation = new RightMenu(parentContext);
            slidingMenu.setMode(SlidingMenu.LEFT_RIGHT);
            slidingMenu.setSecondaryMenu(rightMenuConversation);

            showNotificationLeftMenu();
            showConversationsRightMenu();
        }

    }

    /*
     * Add right menu
     */
    protected void addRightMenu() {
        // RIGHT mode with the conversation list as the secondary menu, which onClick opens through
        // showSecondaryMenu.
        if (slidingMenu != null) {
            rightMenuConversation = new RightMenu(parentContext);

            slidingMenu.setMode(SlidingMenu.RIGHT);
            slidingMenu.setSecondaryMenu(rightMenuConversation);
        }
    }


    /*
     * SETUP CHILD VIEW
     */
    protected void setupChildView(View view) {
        // Replaces whatever child view was there; a null view leaves the container unchanged.
        if (frContainer != null && view != null) {
            frContainer.removeAllViews();
            frContainer.addView(view);
        }
    }

    /**
     * Full-screen mode lets a drag anywhere on the content open a menu.
     */
    public void setTouchModeInFullScreen() {
        if (slidingMenu != null) {
            slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
        }
    }

    /**
     * Margin mode limits menu drags to the screen edge; used while the stream overlay is shown.
     */
    public void setTouchModeInMarginScreen() {
        if (slidingMenu != null) {
            slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
        }
    }


    /**
     * Close sliding menu
     */
    public void closeMenu() {
        // showContent slides an open menu closed; nothing happens when no menu is showing.
        if (slidingMenu != null && slidingMenu.isMenuShowing()) {
            slidingMenu.showContent();
        }
    }

    /**
     * Open notification history
     */
    protected void openNotificationHistoryCenter() {
        if (leftMenu != null) {
            leftMenu.handleShowAllNotificationHistory();
        }
    }

    /**
     * Login results come back as messages on handleFacebook, beginning with what = 1 on success.
     */
    public void connectFacebook(Activity activity) {
        facebook = new FacebookHelper(activity);
        facebook.LoginFacebook(handleFacebook);
    }

    @Override
    public void onClick(View v) {
        // Notification button and its count badge open the left (primary) menu; the conversation
        // button and its badge open the right (secondary) menu. Other ids, such as the overlay and
        // the avatar, fall to default and do nothing here.
        switch (v.getId()) {
            case R.id.button_back:
                onBackPressed();
                break;
            case R.id.button_notification_left_menu:
            case R.id.textivew_notification_number:
                // open notification
                slidingMenu.showMenu();
                break;
            case R.id.button_open_conversation:
            case R.id.textivew_conversation_number:
                // open conversations
                slidingMenu.showSecondaryMenu();
                break;
            case R.id.button_next_specific_stream:
                handleNextSpecificStreamOverlayButton();
                break;
            default:
                break;
        }
    }

    /**
     * Hides the keyboard and any tag popup so neither stays over the opened menu.
     */
    private SlidingMenu.OnOpenListener leftMenuOpenListener = new SlidingMenu.OnOpenListener() {

        @Override
        public void onOpen() {
            LogUtils.logI(TAG, "Left menu is opened");
            AlnevoApplication.hideKeyboard(ParentActivityV2.this);
            PopupTagPatternHelper.hideTagPopup();
        }
    };

    private SlidingMenu.OnOpenListener rightMenuOpenListener = new SlidingMenu.OnOpenListener() {

        @Override
        public void onOpen() {
            LogUtils.logI(TAG, "Right menu is opened");
            AlnevoApplication.hideKeyboard(ParentActivityV2.this);
            PopupTagPatternHelper.hideTagPopup();
            // Right-menu sliding is enabled only while that menu is open;
            // onSlidingMenuClosedListener turns it off again.
            slidingMenu.setEnableRightMenuSliding(true);

        }
    };

    private SlidingMenu.OnClosedListener onSlidingMenuClosedListener = new SlidingMenu.OnClosedListener() {

        @Override
        public void onClosed() {
            slidingMenu.setEnableRightMenuSliding(false);
        }
    };

    /**
     * Recreates alertHelper if needed, shows the dialog and then clears the GPS preference flag,
     * so checkToShowGPSPopup offers it no more until something sets the flag again.
     */
    public void showAlertGPSPopup(GPSPopupListenter gpsPopupListenter) {
        if (alertHelper == null) {
            alertHelper = new AlertHelper(parentContext);
        }
        alertHelper.showDialogEnableGPS(parentContext, gpsPopupListenter).show();
        SharePreferencesManager.setIsNeedToShowGPSPopup(parentContext, false);
    }

    /**
     * Shows the GPS dialog only when location services are off and the preference still allows it;
     * otherwise the listener is told at once to keep going. The dialog path is posted to the UI
     * thread, so callers can be on any thread.
     */
    public void checkToShowGPSPopup(final GPSPopupListenter gpsPopupListenter) {
        if (!AlnevoApplication.checkLocationServiceOnOf(this)
                && SharePreferencesManager.isNeedToShowGPSPopup(parentContext)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showAlertGPSPopup(gpsPopupListenter);
                }
            });
        } else {
            if (gpsPopupListenter != null) {
                gpsPopupListenter.keepCurrentProcess();
            }
        }
    }

    @Override
    public void notifyNewNotificationNumber(final int newNotificationNumber) {
        updateNewNotificationNumberUI(newNotificationNumber);
    }

    /**
     * Empty here; the list contents are not used by this base class.
     */
    @Override
    public void notifyListNotificationsChange(NewestNotificationsObject notificationsObject) {

    }

    /**
     * Posted to the UI thread so it can be called from any thread. Example: 0 hides the badge,
     * while 7 shows it with the text "7".
     */
    private void updateNewNotificationNumberUI(final int newNotificationNumber) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (newNotificationNumber > 0) {
                    txtNotificationNumber.setVisibility(View.VISIBLE);
                    txtNotificationNumber.setText("" + newNotificationNumber);
                } else {
                    txtNotificationNumber.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Same rule for the conversation badge: a positive count is shown as text, zero or less hides
     * it with GONE.
     */
    public void updateNewConversationNumberUI(final int newConversationNumber) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (newConversationNumber > 0) {
                    txtConversationNumber.setVisibility(View.VISIBLE);
                    txtConversationNumber.setText("" + newConversationNumber);
                } else {
                    txtConversationNumber.setVisibility(View.GONE);
                }
            }

        });
    }

	/*
     * DEVICE WORK
	 */

    @Override
    public void onBackPressed() {
        // With AlnevoApplication's finish flag set, the latest activity on the shared stack is
        // popped and finished, then default back runs, and the root check below is skipped.
        if (AlnevoApplication.isFinishCurrentActivity()) {
            if (AlnevoApplication.getStackActivity() != null && AlnevoApplication.getStackActivity().size() > 0) {
                AlnevoApplication.hideKeyboard(this);
                // Pops the most recently pushed entry, which is this activity when nothing was
                // pushed after its own onCreate.
                AlnevoApplication.getStackActivity().pop().finish();
            }
            AlnevoApplication.hideKeyboard(this);
            super.onBackPressed();
            return;
        }

        // Reads the launch extra rather than the isRootActivity field; on a root screen back shows
        // an exit dialog whose OK calls removeDataAfterExitApp.
        if (getIntent().getBooleanExtra(keyIsRootActivity, false)) {
            AlertHelper.showMessageAlertWithIcon(this, exitListener,
                    getString(R.string.tittle_exit), getString(R.string.dialog_exit_confirm),
                    getString(R.string.OK), getString(R.string.Cancel));
        } else {
            // Non-root screens pop and finish the stack's latest activity, hide the keyboard, then
            // run the default back handling.
            if (AlnevoApplication.getStackActivity() != null && AlnevoApplication.getStackActivity().size() > 0) {
                AlnevoApplication.hideKeyboard(this);
                AlnevoApplication.getStackActivity().pop().finish();
            }
            AlnevoApplication.hideKeyboard(this);
            super.onBackPressed();
        }
    }

    /**
     * Skips the stack handling and the exit dialog, running only the default back handling.
     */
    public void onBack() {
        super.onBackPressed();
    }

    /**
     * Remove all data and exit application
     */
    public void removeDataAfterExitApp() {
        // Order: clear chats, turn off notifications, stop the wake checker service and image
        // threads, move the task back, finish the other activities, reset the per-run location and
        // conversation flags, finish this activity, and last ask the system to kill the package's
        // background processes.
        ChatsManager.ClearChatInstance();
        AlnevoUsersManager.getInstance().disableNotification();
        ServiceHelper.stopWakeCheckerService(parentContext);
        ImageLoader.stopThread();
        moveTaskToBack(true);
        AlnevoApplication.finishAllPreviousActivity();
        // Set flag for updating current location in this's run
        SharePreferencesManager.setIsUpdateCurrentLocationToServer(parentContext, false);
        // Set flag for getting lastest conversation in this run
        SharePreferencesManager.setIsGetLatestConversation(parentContext, false);
        finish();
        exitAppInBackgroundProgress();
    }

    protected void exitAppInBackgroundProgress() {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // killBackgroundProcesses affects only processes the system treats as background, so it
        // runs after the task was moved back and the activities finished.
        manager.killBackgroundProcesses(this.getApplicationContext().getPackageName());
    }

    public void openProfile(Context context, String userID, String userName, boolean isFinishAllParentActivity,
                            boolean needToAddCacheID, boolean isUpdateNeedReloadCacheID) {
        ParentManager.getInstance().openProfile(context, userID, userName, isFinishAllParentActivity,
                needToAddCacheID, isUpdateNeedReloadCacheID);
    }

    public void openProfile(Context context, String userID, String userName, boolean isFinishAllParentActivity) {
        // Short form that adds the cache id and does not force a cache reload.
        openProfile(context, userID, userName, isFinishAllParentActivity, true, false);
    }

    /**
     * When Utils reports the app sent to background, the first branch marks the announcement and
     * trending cards for display, bumps this user's login counter and stores true. On the next
     * onResume the stored true reaches the version, email and location checks, and is reset to
     * false, so they run once per return.
     */
    private void checkAppIsBackground() {
        if (Utils.isApplicationSentToBackground(parentContext)) {
            LogUtils.logI(TAG, "isAppRunningBackground :  true");
            SharePreferencesManager.setNeedToShowNewAnnouncementCard(parentContext, true);
            SharePreferencesManager.setNeedToShowTrendingCard(parentContext, true);

            // The login counter is kept per user id, which isNeedShowProfileRemind reads back.
            String currentUserId = AlnevoUsersManager.getInstance().getCurrentUser().getUserId();
            SharePreferencesManager.increaseLoginTimeCounter(this, currentUserId);

            SharePreferencesManager.setIsInBackgroundValue(true);
        } else {
            boolean isInBackground = SharePreferencesManager.getIsInBackgroundValue();
            LogUtils.logI(TAG, "isAppRunningBackground: false ~ prev: " + isInBackground);
            // With false, checkAppVersion starts no thread and the location check only refreshes
            // when the user has no stored location.
            checkAppVersion(isInBackground);
            checkEmailVerificationStatus(isInBackground);

            checkToUpdateCurrentLocation(isInBackground);
            SharePreferencesManager.setIsInBackgroundValue(false);
        }
    }

    private void checkEmailVerificationStatus(boolean isInBackground) {
    }

    void processBeforeOpenVerifyPopupnow(boolean dialogCancelable) {
        // The boolean is passed on unchanged to CustomDialogUtils.showEmailCodePopup.
        showEmailCodePopup(dialogCancelable);
    }

    private void showEmailCodePopup(boolean needToAlert) {
        CustomDialogUtils.showEmailCodePopup(parentContext, needToAlert, new VerifyManager.IValidateEmailCodeListener() {
            @Override
            public void codeInvalid(String errorMessage) {
            }

            @Override
            public void codeValid(String errorMessage) {
            }

            @Override
            public void error(Integer errorCode) {
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwarded to permHelper, which reports grants to DefaultPermissionListener.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        permHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Same value checkToUpdateCurrentLocation passes to hasPermission, so a granted location
     * request re-runs that check.
     */
    private static final int GRANT_LOCATION_CODE = 0;

    private static final int GRANT_STORAGE_CODE = 1;

    /**
     * Each case matches a request code used with permHelper.hasPermission in this class, so a
     * grant reported for it repeats the blocked action.
     */
    private class DefaultPermissionListener extends AbstractPermissionListener {
        @Override
        public void onGranted(int requestCode) {
            switch (requestCode) {
                case GRANT_LOCATION_CODE: {
                    // The stored background flag is passed so the 10-minute rule is applied the
                    // same way as on resume.
                    checkToUpdateCurrentLocation(SharePreferencesManager.getIsInBackgroundValue());
                    break;
                }
                // 1338 and 1364 return to the camera, 1337 and 1363 to the gallery picker;
                // openTakePhotoDialog uses 1338 and 1337, and the same code is reused for the
                // resulting activity result.
                case 1338:
                case 1364:
                    startCameraActivity(requestCode);
                    break;
                case 1337:
                case 1363:
                    startPickImage(requestCode);
                    break;
            }
        }
    }

    private void checkToUpdateCurrentLocation(boolean isInBackground) {
        /**
         * Update user location.<br>
         * Only update when the user current location is empty, or when the app has been in background
         * and more than 10 min passed since the last query.
         */
        final long lastTimeOfGPSQUery = SharePreferencesManager.getLastTimeOfGPSQuery();
        long currentTime = System.currentTimeMillis();
        // 600000 ms is 10 minutes. Example: last query at 1,000,000 and now 1,700,000 gives
        // 700,000, which is at least 600,000, so a return from background refreshes; at 1,300,000
        // it would not unless the user has no location yet. Math.abs also counts a clock moved
        // backwards as elapsed time.
        long timeSpace = Math.abs(currentTime - lastTimeOfGPSQUery);
        boolean needToGetCurrentLocation = AlnevoUsersManager.getInstance().getCurrentUser().getCurrentLocation() == null || (isInBackground && timeSpace >= 600000);
        if (needToGetCurrentLocation) {
            LogUtils.logI(TAG, "Start check to Update location");
            // Stored before the permission check, so a missing permission still starts a new
            // 10-minute window.
            SharePreferencesManager.setLastTimeOfGPSQuery(currentTime);
            // Request code 0 is GRANT_LOCATION_CODE; once granted, DefaultPermissionListener calls
            // this method again.
            if (!permHelper.hasPermission(PermissionHelper.Permission.Location,  0)) {
                return;
            }
            LocationChangeManager.getInstance().locationChange(this, new LocationListener() {
                @Override
                public void onStatusChanged(String s, int i, Bundle bundle) {

                }

                @Override
                public void onProviderEnabled(String s) {

                }

                @Override
                public void onProviderDisabled(String s) {

                }

                @Override
                public void onLocationChanged(Location location) {
                    // Each fix delivered by LocationChangeManager refreshes the left menu through
                    // the overridable hook.
                    handleLocationChangeAfterUpdateLocation(location);
                }
            });

        } else {
            // The stored location is passed on so the left menu still refreshes when no new fix is
            // requested.
            handleLocationChangeAfterUpdateLocation(AlnevoUsersManager.getInstance().getCurrentUser().getCurrentLocation());
            LogUtils.logI(TAG, "Do not need to Update location");
        }
    }


    /*
     * OPEN ROOT SCREEN
     */

    public void openFindPeopleActivity(boolean isRootActivity, boolean needToSearch, String contentSearchTag) {
        // Root opener: hides the keyboard, sets index 14, finishes every tracked activity, then
        // starts FindPeopleActivity with the search extras.
        AlnevoApplication.hideKeyboard((ParentActivityV2) parentContext);
        AlnevoIndexActivityManager.setCurrent(14);
        // Old screens are finished before startActivity; the new screen adds itself to the stack
        // in its own onCreate.
        AlnevoApplication.finishAllActivities();
        Intent intent = new Intent(parentContext, FindPeopleActivity.class);
        intent.putExtra(keyIsRootActivity, isRootActivity);
        intent.putExtra("need_to_search", needToSearch);
        intent.putExtra("content_search_tag", contentSearchTag);
        startActivity(intent);
    }

    public void openSeatingChartActivity(boolean isRootActivity, boolean needToSearch, String contentSearchTag) {
        AlnevoApplication.hideKeyboard((ParentActivityV2) parentContext);
        // Same pattern as openFindPeopleActivity with index 51, but only the root flag is put on
        // the Intent.
        AlnevoIndexActivityManager.setCurrent(51);
        AlnevoApplication.finishAllActivities();
        Intent intent = new Intent(parentContext, SeatingChartActivity.class);
        intent.putExtra(keyIsRootActivity, isRootActivity);
        startActivity(intent);
    }

    public void openSeatingChartDetailActivity(boolean isRootActivity,SeatingChart seatingChart) {
        AlnevoApplication.hideKeyboard((ParentActivityV2) parentContext);
        // Detail screens do not clear the stack; the chart travels as an Intent extra.
        AlnevoIndexActivityManager.setCurrent(52);
        Intent intent = new Intent(parentContext, SeatingChartDetailActivity.class);
        intent.putExtra(keyIsRootActivity, isRootActivity);
        intent.putExtra(SeatingChartDetailActivity.key_seating_chart,seatingChart);
        startActivity(intent);

    }

    /**
     * Raised by the SMS invite success callback and consumed by the next onPause, which shows the
     * confirmation dialog once.
     */
    private boolean shouldShowSMSConfirmDialog = false;
    public void openComposeSMSActivity(ArrayList<ContactBean> arrContact, String textInvite, String contactsStr) {
        AlnevoApplication.hideKeyboard((ParentActivityV2) parentContext);
        // Nothing happens for a null or empty contact list.
        if (arrContact != null && arrContact.size() > 0) {
            // successful only raises the flag, so the confirmation waits for onPause; failed shows
            // alert 91 right away.
            new InviteHelper(this).inviteViaSMSAppWithReEnterContacts(this, textInvite, contactsStr, arrContact, new InviteFriendsListener() {
                @Override
                public void successful() {
                    shouldShowSMSConfirmDialog = true;
                }

                @Override
                public void failed() {
                    MessageAlertManager.getInstance().showAlert(ParentActivityV2.this, 91, true);
                }
            });

        }
    }

    public void openGetMoreStickerActivity() {
        AlnevoApplication.hideKeyboard(parentContext);
        // Sticker store is never root, so back returns to the caller.
        AlnevoIndexActivityManager.setCurrent(41);
        Intent intent = new Intent(parentContext, GetMoreStickerActivity.class);
        intent.putExtra(keyIsRootActivity, false);
        startActivity(intent);
    }

    /**
     * The feed object travels through LocalData rather than the Intent; all three overloads start
     * ReportUserActivity with result code 55.
     */
    public void openFlagView(ActivityFeedObject mData) {
        LocalData.setmActivityFeed(mData);
        Intent intent = new Intent(parentContext, ReportUserActivity.class);
        intent.putExtra(ReportUserActivity.BUNDLE_CONTENT_ID, mData.getRefID());
        intent.putExtra(ReportUserActivity.BUNDLE_CONTENT_TYPE, String.valueOf(mData.getType()));
        intent.putExtra(ReportUserActivity.BUNDLE_CONTENT_IS_FLAG_REPORT, true);
        startActivityForResult(intent, 55);
    }

    /**
     * User reports carry the user id and the block flag, and set the content-flag extra to false.
     */
    public void openFlagView(User user, boolean blockUser) {
        Intent intent = new Intent(parentContext, ReportUserActivity.class);
        intent.putExtra("userid", user.getUserId());
        intent.putExtra(ReportUserActivity.BUNDLE_CONTENT_IS_FLAG_REPORT, false);
        intent.putExtra(ReportUserActivity.BUNDLE_BLOCK_USER, blockUser);
        startActivityForResult(intent, 55);
    }

    /**
     * Comment reports add BUNDLE_COMMENT_REPORT so the report screen can tell them from post
     * reports.
     */
    public void openFlagView(PostCommentActivityFeed mData) {
        Intent intent = new Intent(parentContext, ReportUserActivity.class);
        intent.putExtra(ReportUserActivity.BUNDLE_CONTENT_ID, mData.getCommentID());
        intent.putExtra(ReportUserActivity.BUNDLE_CONTENT_TYPE, String.valueOf(mData.getCommentType()));
        intent.putExtra(ReportUserActivity.BUNDLE_CONTENT_IS_FLAG_REPORT, true);
        intent.putExtra(ReportUserActivity.BUNDLE_COMMENT_REPORT, true);
        startActivityForResult(intent, 55);
    }

    public void openSettingsActivity() {
        AlnevoApplication.hideKeyboard(parentContext);
        // Settings is a root screen: the stack is cleared before it starts.
        AlnevoApplication.finishAllActivities();
        AlnevoIndexActivityManager.setCurrent(9);
        Intent intent = new Intent(parentContext, SettingsActivity.class);
        intent.putExtra(keyIsRootActivity, true);
        startActivity(intent);
    }

    /**
     * For a root tag screen the earlier activities are finished after the new one starts.
     */
    public void openFindTagScreen(String hashTag, boolean isRoot) {
        Intent intent = new Intent(parentContext, HashTagActivityFeedActivity.class);
        intent.putExtra("hash_tag_string", hashTag);
        intent.putExtra(keyIsRootActivity, isRoot);
        startActivity(intent);
        if (isRoot) {
            AlnevoApplication.finishAllPreviousActivity();
        }
    }


    public void handleOpenScreenInNotification(NotificationObject notification) {

        // Maps a notification-center entry's type to a screen; types 3 and 4 become the game
        // states passed to openGamePlaying2Users, and unlisted types do nothing.
        switch (notification.getType()) {
            case 0:
            case 2:
            case 8:
                openChatActivity(notification, false);
                break;
            case 3:
                handleGoToGamePlaying2UsersInNotificationCenter(notification, 3);
                break;
            case 4:
                handleGoToGamePlaying2UsersInNotificationCenter(notification, 4);
                break;
            case 13:
                // Integer.parseInt throws NumberFormatException when the content type is not a
                // decimal integer; content type 28 opens the sender's profile instead of the feed
                // detail.
                if (Integer.parseInt(notification.getContentType()) == 28) {
                    // open profile
                    openProfile(parentContext, notification.getSendUserID(), notification.getUserName(), true);
                } else {
                    openActivityFeedDetail(notification.getContentID(), Integer.parseInt(notification.getContentType()), false);
                }
                break;
            case 14:
            case 16:
            case 17:
            case 18:
            case 19:
            case 21:
                openActivityFeedDetail(notification.getContentID(), Integer.parseInt(notification.getContentType()), false);
                break;
            case 15:
                openProfile(parentContext, notification.getSendUserID(), notification.getUserName(), true);
                break;
            case 20:
                openMeetYourMatchScreen();
                break;
            case 22:
                openGroupDetail(notification.getGroupId(), null);
                break;
            case 23:
                openEventDetail(notification.getContentID());
                break;
            default:
                break;
        }

    }


    /**
     * Builds the opponent from the notification fields and opens the two-player game as a root
     * screen in the given state.
     */
    private void handleGoToGamePlaying2UsersInNotificationCenter(NotificationObject notification, int gameState) {
        User userClass = new User();
        userClass.setUserId(notification.getSendUserID());
        userClass.setUserName(notification.getUserName());
        userClass.setAvatarLink(notification.getAvatar());
        userClass.setFacebookID(notification.getFacebookID());
        openGamePlaying2Users(userClass, gameState, notification.getAnomotionID(), true);
    }

    /**
     * Push types 10 and 11 map to game states 3 and 4, the same states the notification center
     * passes; any other type sends -1.
     */
    public void handleGoToGamePlaying2UsersPushNotification(NotificationData notification) {
        User user = new User();
        user.setUserId(notification.getNotificationUserId());
        int gameState = -1;
        if (notification.getNotificationType() == 10) {
            gameState = 3;
        } else if (notification.getNotificationType() == 11) {
            gameState = 4;
        }
        user.setFacebookID(notification.getFacebookID());
        openGamePlaying2Users(user, gameState, notification.getNotificationAnomotionId(), true);
    }

    private void openActivityFeedDetail(String activityFeedId, int type, boolean isRootActivity) {
        // When the current index is 20 or 32, the values set by openPlayGame4PeopleActivity and
        // openGamePlaying2Users, the detail opens as root and the earlier activities are finished
        // after it starts.
        if (AlnevoIndexActivityManager.getCurrent() == 20 ||
                AlnevoIndexActivityManager.getCurrent() == 32) {
            isRootActivity = true;
        }
        Intent intent = new Intent(parentContext, ActivityFeedDetailV2.class);
        // The index is overwritten only after the check above, so these two steps must stay in
        // this order.
        AlnevoIndexActivityManager.setCurrent(22);
        ViewUtils.addNewTaskForActivity(intent);
        intent.putExtra("ACTIVITY_TYPE", "NOTIFICATION_MENU_ACTIVITY");
        intent.putExtra("refID", activityFeedId);
        intent.putExtra("type", type);
        intent.putExtra(keyIsRootActivity, isRootActivity);
        startActivity(intent);
        if (isRootActivity) {
            AlnevoApplication.finishAllPreviousActivity();
        }
    }

    /**
     * Open ActivityFeedDetail view V2
     *
     * @param activityFeed
     * @param showKeyboard
     */
    public void openActivityFeedDetail(ActivityFeedObject activityFeed, boolean showKeyboard, String titleFeed, String topicID) {
        // The feed object goes through LocalData, not the Intent; result code 3 is shared with
        // openGroupDetail.
        LocalData.setmActivityFeed(activityFeed);
        AlnevoIndexActivityManager.setCurrent(22);
        Intent intent = new Intent(parentContext, ActivityFeedDetailV2.class);
        ViewUtils.addNewTaskForActivity(intent);
        intent.putExtra("ACTIVITY_TYPE", "MAIN_FEED_ACTIVITY");
        intent.putExtra("bundle_show_key_board", showKeyboard);
        intent.putExtra("TEXT_TITLE", titleFeed);
        intent.putExtra("TopicID", topicID);
        intent.putExtra("IsSocialMedia", activityFeed.isSocialMedia());
        startActivityForResult(intent, 3);
    }

    public void openGroupDetail(String groupId, GroupStreamObject groupObject) {
        openGroupDetail(groupId, groupObject, false);
    }

    public void openGroupDetail(String groupId, GroupStreamObject groupObject, boolean isFromGroupCreated) {
        // A true result from LimitApi blocks the screen and no Intent is started.
        if (LimitApi.getInstall().checkLimitScreen(this, LimitApi.ScreenLimit.LM_Groups)) {
            return;
        }

        // A null groupObject is replaced by one holding only the id, so the parcelable extra is
        // always present.
        if (groupObject == null) {
            groupObject = new GroupStreamObject();
            groupObject.setGroupId(groupId);
        }
        AlnevoIndexActivityManager.setCurrent(46);
        Intent intent = new Intent(parentContext, GroupDetailActivity.class);
        ViewUtils.addNewTaskForActivity(intent);

        intent.putExtra("GroupID", groupId);
        intent.putExtra("IS_FROM_GROUP_CREATED", isFromGroupCreated);
        Bundle bundle = new Bundle();
        bundle.putParcelable("GroupName", groupObject);
        intent.putExtras(bundle);
        startActivityForResult(intent, 3);
    }

    public void openEventDetail(String eventID) {
        Bundle data = new Bundle();
        EventObject eventObj = new EventObject();
        eventObj.setId(eventID);
        data.putParcelable("EVENT_OBJECT", eventObj);
        // The event object carries only the id; ParentManager starts the detail screen with the
        // shown arguments.
        ParentManager.getInstance().gotoNextActivity(this, EventDetailActivity.class, data, 50, false);
    }

    public void openEditGroupStream(GroupStreamObject groupObject) {
        AlnevoIndexActivityManager.setCurrent(47);
        Intent intent = new Intent(this, EditGroupActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("GroupName", groupObject);
        intent.putExtras(bundle);
        // Result code 1380 lets the caller pick up the edited group.
        startActivityForResult(intent, 1380);
    }

    public void openTrimVideoScreen(Activity activity, String videoPath) {
        AlnevoIndexActivityManager.setCurrent(44);
        Intent intent = new Intent(parentContext, TrimVideoActivity.class);
        intent.putExtra("VIDEO_PATH", videoPath);
        // Result code 1372 returns the trimmed video, which handleVideoPathAfterTrimmed reads.
        startActivityForResult(intent, 1372);
    }

    public void openViewImageActivity(String userId, String imageURL) {
        Boolean needToToggleEdit = false;
        // The image menu is offered only for another user's image: needToToggleEdit is true
        // exactly when userId differs from the current user's id.
        if (userId.equals(AlnevoUsersManager.getInstance().getCurrentUser().getUserId())) {
            needToToggleEdit = false;
        } else {
            needToToggleEdit = true;
        }
        Intent intent = new Intent(parentContext, ViewImageActivity.class);
        intent.putExtra(ViewImageActivity.key_image_link, imageURL);
        intent.putExtra(ViewImageActivity.key_show_menu, needToToggleEdit);
        startActivity(intent);
    }

    public void openHashTagFeedActivity(String hashTag) {
        Intent intent = new Intent(parentContext, HashTagActivityFeedActivity.class);
        intent.putExtra("hash_tag_string", hashTag);
        startActivity(intent);
    }

    public void openListUserLikeActivity(ActivityFeedObject mData, boolean isLikeComment) {
        String contentID = mData.getRefID();
        int type = mData.getType();
        // Social-media posts are looked up by their social media id with type 35 instead of the
        // post's refID and type.
        if (mData.isSocialMedia()) {
            contentID = String.valueOf(mData.getSocialMediaID());
            type = 35;
        }
        openListUserLikeActivity(contentID, type, isLikeComment);
    }

    public void openListUserJoinEvent(EventObject eventObject) {
        Intent intent = new Intent(parentContext, ListUserLikeActivity.class);
        intent.putExtra("refID", eventObject.getId());
        startActivity(intent);
    }

    public void openListUserLikeActivity(String contentID, int type, boolean isLikeComment) {
        Intent intent = new Intent(parentContext, ListUserLikeActivity.class);
        intent.putExtra("refID", contentID);
        intent.putExtra("type", type);
        intent.putExtra("is_like_comment", isLikeComment);
        startActivity(intent);
    }

    public void openActivityFeed(String titleFeed) {
        openActivityFeed("", titleFeed, null, true, ChangeTabFeedView.STREAM_POPUP_TYPE.DISCOVER, true);
    }

    public void openActivityFeed(String titleFeed, String hashTag, boolean isRootActivity,
                                 ChangeTabFeedView.STREAM_POPUP_TYPE streamPopupType, boolean isZoomIn) {
        openActivityFeed(titleFeed, hashTag, null, isRootActivity, streamPopupType, isZoomIn);
    }

    public void openActivityFeed(String titleFeed, String hashTag, TopicObject topicObject, ChangeTabFeedView.STREAM_POPUP_TYPE streamPopupType) {
        openActivityFeed(titleFeed, hashTag, topicObject, false, streamPopupType, true);
    }

    /**
     * Only the category id is filled on the TopicObject, so the TopicID and TopicName extras get
     * whatever a new TopicObject holds.
     */
    public void openActivityFeed(String titleFeed, String hashTag, boolean isRootActivity, String topicID, ChangeTabFeedView.STREAM_POPUP_TYPE streamPopupType) {
        TopicObject topicObj = new TopicObject();
        topicObj.setCategoryId(topicID);
        openActivityFeed(titleFeed, hashTag, topicObj, isRootActivity, streamPopupType, true);
    }

    /*
     * Open Activity Feed
     * @titleFeed is title of stream
     * @hashTag
     * @topicObj
     * @isRootActivity
     * @streamPopupType: Following, Discover, ...
     */
    public void openActivityFeed(String titleFeed, String hashTag, TopicObject topicObj, boolean isRootActivity, ChangeTabFeedView.STREAM_POPUP_TYPE streamPopupType, boolean isZoomIn) {
        // Root feeds finish all tracked activities before the new one starts.
        if (isRootActivity) {
            AlnevoApplication.finishAllActivities();
        }

        Intent intent;

        // The target class depends on the enable-activity-feed setting, the same choice
        // openMainScreen and the in-game chat path of the notification popup make.
        if (SettingsManager.getInstance().getSettingObject(this).getEnableActivityFeed()) {
            intent = new Intent(parentContext, PostListTopicFeedActivity.class);
        } else {
            intent = new Intent(parentContext, GroupStreamContainerActivity.class);
        }

        AlnevoIndexActivityManager.setCurrent(18);

        ViewUtils.addNewTaskForActivity(intent);
        intent.putExtra(keyIsRootActivity, isRootActivity);
        intent.putExtra("hash_tag_string", hashTag);
        intent.putExtra("STREAM_PPOPUP_TYPE", streamPopupType);
        intent.putExtra("TEXT_TITLE", titleFeed);

        // Topic extras are added only when a topic object is given.
        if (topicObj != null) {
            intent.putExtra("CateID", topicObj.getCategoryId());
            intent.putExtra("TopicID", topicObj.getId());
            intent.putExtra("TopicName", topicObj.getTopicName());
        }

        startActivity(intent);
        // The zoom transition is applied right after startActivity.
        if (isZoomIn) {
            ViewUtils.zoomInActivities(parentContext);
        }
    }

    protected void openAccountSetting() {
        // View-only users get alert 87 instead of the account screen; the same check guards the
        // chat and game openers.
        if (AlnevoUsersManager.getInstance().getCurrentUser().isUserViewedOnly()) {
            MessageAlertManager.getInstance().showAlert(this, 87, true);
        } else {
            startActivity(new Intent(parentContext, AccountActivity.class));
        }
    }

    protected void openCHangePasswordActivity() {
        startActivity(new Intent(parentContext, ChangePasswordActivity.class));
    }

    protected void openBlockedUsers() {
        startActivity(new Intent(parentContext, BlockedUsersActivity.class));
    }

    protected void openDeactivateConfirmation() {
        startActivity(new Intent(parentContext, DeactiveAccountActivity.class));
    }

    protected void openLocationSettings() {
        // Result code 1 returns the location settings outcome to the caller.
        startActivityForResult(new Intent(parentContext, LocationSettingsActivity.class), 1);
    }

    public void openMainScreen() {
        // Opens the discover feed as root, then finishes every previous activity.
        AlnevoIndexActivityManager.setCurrent(18);

        Intent intent;
        if (SettingsManager.getInstance().getSettingObject(this).getEnableActivityFeed()) {
            intent = new Intent(parentContext, PostListTopicFeedActivity.class);
        } else {
            intent = new Intent(parentContext, GroupStreamContainerActivity.class);
        }
        intent.putExtra(keyIsRootActivity, true);
        intent.putExtra("hash_tag_string", "");
        intent.putExtra("STREAM_PPOPUP_TYPE", ChangeTabFeedView.STREAM_POPUP_TYPE.DISCOVER);
        intent.putExtra("TEXT_TITLE", getString(R.string.discover));
        startActivity(intent);
        AlnevoApplication.finishAllPreviousActivity();
    }

    public void openActivityTopic(boolean isFavorite, String categoryName, String topicID, String topicDesc, String keyword,
                                  boolean isStreamPopup, boolean isAllowCreateTopic, boolean isZoomIn) {
        AlnevoIndexActivityManager.setCurrent(42);
        Intent intent = new Intent(parentContext, TopicsActivity.class);
        intent.putExtra(keyIsRootActivity, true);
        intent.putExtra("IS_FAVORITE", isFavorite);
        // topicID is sent under the CateID key.
        intent.putExtra("CateID", topicID);
        intent.putExtra("CategoryName", categoryName);
        intent.putExtra("keywork_search", keyword);
        intent.putExtra("TEXT_STREAM_POPUP_TYPE", isStreamPopup);
        intent.putExtra("AllowCreateTopic", isAllowCreateTopic);
        intent.putExtra("Desc", topicDesc);
        startActivity(intent);
        if (isZoomIn) {
            ViewUtils.zoomInActivities(parentContext);
        }
    }

    public void openMeetYourMatchScreen() {
        // Root screen: previous activities are finished after it starts.
        AlnevoIndexActivityManager.setCurrent(37);
        Intent intent = new Intent(parentContext, MeetYourMatchActivity.class);
        intent.putExtra(keyIsRootActivity, true);
        startActivity(intent);
        AlnevoApplication.finishAllPreviousActivity();
    }

    public void openGroupStream() {
        openGroupStream("");
    }

    public void openGroupStream(String groupName) {
        // A true LimitApi result blocks the group list.
        if (LimitApi.getInstall().checkLimitScreen(this, LimitApi.ScreenLimit.LM_Groups)) {
            return;
        }
        AlnevoIndexActivityManager.setCurrent(45);
        Intent intent = new Intent(parentContext, GroupStreamContainerActivity.class);
        // An empty name opens the group list as root and clears the stack first; a non-empty name
        // opens it as a child screen.
        if (groupName.isEmpty()) {
            intent.putExtra(keyIsRootActivity, true);
            AlnevoApplication.finishAllActivities();
        } else {
            intent.putExtra(keyIsRootActivity, false);
        }
        intent.putExtra("GroupName", groupName);
        startActivity(intent);
    }

    public void openGamePlayingMatchScreen(int gender) {
        AlnevoIndexActivityManager.setCurrent(39);
        // Root screen; the gender value travels to the matching screen as the Gender extra.
        Intent intent = new Intent(parentContext, GamePlayingMatchingActivity.class);
        intent.putExtra(keyIsRootActivity, true);
        intent.putExtra("Gender", gender);
        startActivity(intent);
        AlnevoApplication.finishAllPreviousActivity();
    }

    public void openHereIsYourBetsMatchScreen(User user, boolean isElegible, long timeLeft, int gender) {
        // The best-match user goes as a parcel under USER_CLASS together with eligibility and time
        // left; previous activities are finished afterwards.
        AlnevoIndexActivityManager.setCurrent(38);
        Intent intent = new Intent(parentContext, HereIsYourBestMatchActivity.class);
        intent.putExtra(keyIsRootActivity, true);
        intent.putExtra("ELIGIBLE_USER", isElegible);
        intent.putExtra("timeleft", timeLeft);
        intent.putExtra("Gender", gender);
        Bundle bundle = new Bundle();
        bundle.putParcelable("USER_CLASS", user);
        intent.putExtras(bundle);
        startActivity(intent);
        AlnevoApplication.finishAllPreviousActivity();
    }


    public void openChatActivity(User user, boolean isRootActivity) {
        // View-only users get alert 87 and LimitApi may block; both checks return before any chat
        // state changes.
        if (AlnevoUsersManager.getInstance().getCurrentUser().isUserViewedOnly()) {
            MessageAlertManager.getInstance().showAlert(parentContext, 87, true);
            return;
        }
        if (LimitApi.getInstall().checkLimitScreen(this, LimitApi.ScreenLimit.Chat)) {
            return;
        }

        AlnevoIndexActivityManager.setCurrent(4);

        ChatConversation chatObject = new ChatConversation(user);
        // Exact class match: only when called from ChatActivityV2 itself is the chat on screen
        // saved to the history before being replaced.
        if (getClass() == ChatActivityV2.class) {
            ChatsManager.getInstance().addCurrentChatToConvScreenHistory(ChatsManager.getInstance().getCurrentChat());
        }
        ChatsManager.getInstance().setCurrentChat(chatObject);

        Intent intent = new Intent(this, ChatActivityV2.class);
        intent.putExtra("NEED_LOAD_MESSAGES", true);
        intent.putExtra(keyIsRootActivity, isRootActivity);
        startActivity(intent);
        // As root, this activity is finished and then every previous one.
        if (isRootActivity) {
            finish();
            AlnevoApplication.finishAllPreviousActivity();
        }
    }

    /**
     * Same as the two-argument form plus the say-hi extra, but a root launch finishes only the
     * previous activities, not this one directly.
     */
    public void openChatActivity(User user, boolean isRootActivity, boolean needShowSayHiOverlay) {
        if (AlnevoUsersManager.getInstance().getCurrentUser().isUserViewedOnly()) {
            MessageAlertManager.getInstance().showAlert(parentContext, 87, true);
            return;
        }
        if (LimitApi.getInstall().checkLimitScreen(this, LimitApi.ScreenLimit.Chat)) {
            return;
        }

        AlnevoIndexActivityManager.setCurrent(4);

        ChatConversation chatObject = new ChatConversation(user);
        if (getClass() == ChatActivityV2.class) {
            ChatsManager.getInstance().addCurrentChatToConvScreenHistory(ChatsManager.getInstance().getCurrentChat());
        }
        ChatsManager.getInstance().setCurrentChat(chatObject);

        Intent intent = new Intent(this, ChatActivityV2.class);
        intent.putExtra("NEED_LOAD_MESSAGES", true);
        intent.putExtra(keyIsRootActivity, isRootActivity);
        intent.putExtra("NEED_SHOW_SAY_HI_OVERLAY", needShowSayHiOverlay);
        startActivity(intent);
        if (isRootActivity) {
            AlnevoApplication.finishAllPreviousActivity();
        }
    }

    /**
     * Builds the chat user from the notification's sender fields and passes the notification's
     * reveal type along.
     */
    public void openChatActivity(NotificationObject notification, boolean isRootActivity) {
        if (AlnevoUsersManager.getInstance().getCurrentUser().isUserViewedOnly()) {
            MessageAlertManager.getInstance().showAlert(parentContext, 87, true);
            return;
        }
        if (LimitApi.getInstall().checkLimitScreen(this, LimitApi.ScreenLimit.Chat)) {
            return;
        }

        AlnevoIndexActivityManager.setCurrent(4);

        ChatConversation chatObject = new ChatConversation();
        if (getClass() == ChatActivityV2.class) {
            ChatsManager.getInstance().addCurrentChatToConvScreenHistory(ChatsManager.getInstance().getCurrentChat());
        }

        User userClass = new User();
        userClass.setUserId(notification.getSendUserID());
        userClass.setUserName(notification.getUserName());
        userClass.setAvatarLink(notification.getAvatar());
        chatObject.setUser(userClass);

        ChatsManager.getInstance().setCurrentChat(chatObject);
        Intent intent = new Intent(parentContext, ChatActivityV2.class);
        intent.putExtra("NEED_LOAD_MESSAGES", true);
        intent.putExtra("reveal_type", notification.getRevealType());
        intent.putExtra(keyIsRootActivity, isRootActivity);
        startActivity(intent);
        if (isRootActivity) {
            AlnevoApplication.finishAllPreviousActivity();
        }
    }

    public void openSelect2GamePlayer(Context context, User user, boolean isRootActivity) {
        // Here the limit check runs before the view-only check, the reverse order of the chat
        // openers.
        if (LimitApi.getInstall().checkLimitScreen(this, LimitApi.ScreenLimit.IceBreaker)) {
            return;
        }
        if (AlnevoUsersManager.getInstance().getCurrentUser().isUserViewedOnly()) {
            MessageAlertManager.getInstance().showAlert(parentContext, 87, true);
            return;
        }
        AlnevoIndexActivityManager.setCurrent(31);
        Intent intent = new Intent(context, Select2GamePlayerActivityV2.class);
        intent.putExtra(keyIsRootActivity, isRootActivity);
        Bundle bundle = new Bundle();
        // Six fields of the given user are copied into a new User for the parcel.
        User userClass = new User();
        userClass.setUserId(user.getUserId());
        userClass.setUserName(user.getUserName());
        userClass.setBirthDate(user.getBirthDate());
        userClass.setAvatarLink(user.getAvatarLink());
        userClass.setCoverPicture(user.getCoverPicture());
        userClass.setFacebookID(user.getFacebookID());
        bundle.putParcelable("USER_CLASS", userClass);
        intent.putExtras(bundle);
        startActivity(intent);
        if (isRootActivity) {
            finish();
            AlnevoApplication.finishAllPreviousActivity();
        }
    }

    public void openGamePlaying2Users(User user, int state, String anomotionId, boolean isRootActivity) {
        if (LimitApi.getInstall().checkLimitScreen(this, LimitApi.ScreenLimit.IceBreaker)) {
            return;
        }

        if (AlnevoUsersManager.getInstance().getCurrentUser().isUserViewedOnly()) {
            MessageAlertManager.getInstance().showAlert(parentContext, 87, true);
            return;
        }

        AlnevoIndexActivityManager.setCurrent(32);
        Intent intent = new Intent(parentContext, GamePlaying2UsersActivity.class);
        intent.putExtra("GAME_STATE", state);
        // A null or empty anomotionId is sent as "-1".
        intent.putExtra("AnomotionID", anomotionId == null || TextUtils.isEmpty(anomotionId) ? "-1" : anomotionId);
        intent.putExtra(keyIsRootActivity, isRootActivity);
        Bundle bundle = new Bundle();
        bundle.putParcelable("USER_CLASS", user);
        intent.putExtras(bundle);
        // For root, finish runs before startActivity and the earlier activities are finished
        // afterwards.
        if (isRootActivity) {
            finish();
            startActivity(intent);
            AlnevoApplication.finishAllPreviousActivity();
        } else {
            startActivity(intent);
        }
    }

    /*
     * NOTIFICATION WORK
     */
    @Override
    public void onNotification(final NotificationData mData) {
        // Push handler: drops the user's own notifications, resets the unread count when this chat
        // is already open, decides by type whether to show the popup, then fills it, plays the
        // sound and shows it for five seconds.
        Log.d("DEV DEBUG", "Have Incoming notification " + mData.getNotificationUserId() + " " + mData.getmNotificationType());

        final ChatConversation currentChatObject = ChatsManager.getInstance().getCurrentChat();
        LogUtils.logI(TAG, "notification content: " + mData.toString());

        // Notifications whose user id equals the current user's id are dropped.
        if (TextUtils.equals(mData.getNotificationUserId(), AlnevoUsersManager.getInstance().getCurrentUser().getUserId())) {
            return;
        }

        // All view changes run on the UI thread.
        parentContext.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // While this is the chat screen for the sender, the unread count is reset on a
                // background thread by reduceTaskRunnable.
                if (txtConversationNumber != null && parentContext.getClass().getSimpleName().equals(ChatActivityV2.class.getSimpleName()) &&
                        currentChatObject != null && currentChatObject.getUser().getUserId().equals(mData.getNotificationUserId())) {
                    if (mData != null) {
                        // Do background Task -- reduce new message number to 0 if average is replying message
                        new Thread(reduceTaskRunnable).start();
                    }
                }
                Thread.yield();
                boolean isShowNotification = false;
                // ChatNotificationView.c2dmPushReceived gates every popup; while it is false,
                // isShowNotification stays false.
                if (ChatNotificationView.c2dmPushReceived) {
                    Log.i(TAG, "notification type: " + mData.getNotificationType());
                    switch (mData.getNotificationType()) {
                        case -100:
                        case 2:
                        case 9:
                        case 10:
                        case 11:
                        case 12:
                        case 18:
                        case 19:
                        case 20:
                        case 21:
                        case 22:
                        case 24:
                            isShowNotification = true;
                            break;
                        case 1:
                        case 3:
                        case 7:
                        case 8:
                        case 13:
                        case 14:
                        case 23:
                            // For these types ParentManager decides, given the current chat and
                            // screen, whether the popup is shown.
                            isShowNotification = ParentManager.getInstance().isShowNotificationPopupInChatOrMatchingGameScreen(parentContext, currentChatObject, mData);
                            break;
                        case 4:
                        case 15:
                            isShowNotification = ParentManager.getInstance().isShowNotificationPopupInChatOrMatchingGameScreen(parentContext, currentChatObject, mData);
                            // update chat status
                            notifyUpdateRevealNotificationIconInChat(mData);
                            break;
                        default:
                            isShowNotification = false;
                            break;
                    }
                }
                Log.d("DEV DEBUG", "Show notification = " + isShowNotification);
                // Now, show status notification
                if (isShowNotification) {
                    // Without a popup view nothing is shown even when the type allows it.
                    if (mChatNotification != null) {

                        String name = mData.getNotificationUserName();
                        String avatarName = mData.getNotificationAvatar();

                        mChatNotification.setChatNotificationViewContents(
                                mData.getNotificationUserId(),
                                name,
                                mData.getNotificationMessage(),
                                avatarName,
                                mData.getGameRequestType(),
                                mData.getGameId(),
                                mData.getFacebookID(),
                                mData.getFacebookName(), mData.isFacebookUser());
                        // The stored type is what
                        // handleSwitchScreenWhenPressOnPushNotificationView reads when the popup
                        // is tapped.
                        mChatNotification.setNotificationType(mData.getNotificationType());
                        ParentManager.getInstance().playNotificationSound(parentContext);
                        // ChatNotififier shows the popup, waits five seconds off the main thread
                        // and then hides it.
                        ChatNotififier noti = new ChatNotififier(mData.getNotificationMessage());
                        noti.execute(mData);

                        // Type 1 skips the left-menu refresh and the game hook.
                        if (mData.getNotificationType() != 1) {

                            if (leftMenu != null) {
                                leftMenu.showNewestNotification();
                                notifyUpdateGameViewAfterReceiveFinishGameSignal(mData);
                            }
                        }
                    }
                }

                // Compares simple class names, so any class named GamePlaying4UsersActivity
                // matches.
                if (parentContext.getClass().getSimpleName().equalsIgnoreCase(GamePlaying4UsersActivity.class.getSimpleName())) {
                    hideNotificationIcon();
                }
            }

        });

    }


    /**
     * Empty hooks; being protected, a subclass can override them to react to the notification.
     */
    protected void notifyUpdateRevealNotificationIconInChat(NotificationData mData) {
    }

    protected void notifyUpdateGameViewAfterReceiveFinishGameSignal(NotificationData data) {
    }

    public void hideNotificationIcon() {
        txtConversationNumber.setVisibility(View.VISIBLE);
    }

    public void openEditUserName(String content, String firstname, String lastname) {
        AlnevoApplication.hideKeyboard(this);
        Intent intent = new Intent(parentContext, EditUserNameActivity.class);
        intent.putExtra("RESULT", content);
        intent.putExtra("FirstName", firstname);
        intent.putExtra("LastName", lastname);
        // Result code 1351 returns the edited name.
        startActivityForResult(intent, 1351);
    }

    public void openChooseAvatarScreen() {
        Intent intent = new Intent(parentContext, ChooseYourAvatarActivityV2.class);
        intent.putExtra("IS_UPDATE_AVATAR_PROFILE", true);
        // Result code 1356; the transition is applied after startActivity.
        startActivityForResult(intent, 1356);
        ViewUtils.transitionActivitiesLeft(parentContext);
    }

    public void openFilterActivityScreen() {
        Intent intent = new Intent(parentContext, FilterActivity.class);
        // Result code 1362 returns the chosen filter.
        startActivityForResult(intent, 1362);
    }

    public void openSelectIntestsScreenFromProfileScreen(ArrayList<Tag> listTag) {
        Intent intent = new Intent(parentContext, SelectInterestsActivityV2.class);
        intent.putExtra("IS_ADD_MORE_INTERESTS_FROM_PROFILE_SCREEN", true);
        // The current tags go in as the LIST_TAGS extra; result code 1357.
        intent.putExtra("LIST_TAGS", listTag);
        startActivityForResult(intent, 1357);
    }

    public void openSelectMajorScreenFromProfileScreen(ArrayList<MajorObject> arrListMajor) {
        Intent intent = new Intent(parentContext, SelectMajorActivity.class);
        intent.putExtra("IS_EDIT_MAJOR_FROM_PROFILE_SCREEN", true);
        // Result code 1367; the current majors go in as LIST_MAJOR.
        intent.putExtra("LIST_MAJOR", arrListMajor);
        startActivityForResult(intent, 1367);
    }

    public void openSelectIntentScreenFromProfileScreen(ArrayList<IntentObject> listSelectedIntent, int gender) {
        Intent intent = new Intent(parentContext, SelectIntentActivityV2.class);
        intent.putExtra("IS_EDIT_INTEREST_FROM_PROFILE_SCREEN", true);
        intent.putExtra("LIST_INTENT", listSelectedIntent);
        intent.putExtra("GENDER_DATING_SELECTED", gender);
        // Result code 1361 with the current intents and the selected dating gender.
        startActivityForResult(intent, 1361);
    }

    public void openGame4PeopleActivity(Context context, boolean isFromRegisterScreen) {
        // The context must be a ParentActivityV2, because it is cast for hideKeyboard.
        AlnevoApplication.hideKeyboard((ParentActivityV2) context);
        AlnevoApplication.finishAllActivities();
        AlnevoIndexActivityManager.setCurrent(21);
        Intent intent = new Intent(context, IceBreakerActivity.class);
        intent.putExtra("is_from_register", isFromRegisterScreen);
        intent.putExtra(keyIsRootActivity, true);
        startActivity(intent);
    }

    public void openInviteFriendsActivity(Context context, boolean isFromRegisterScreen) {
        // Defaults: normal invite source, root screen and no group.
        openInviteFriendsActivity(context, InviteFriendActivity.INVITE_WHERE.NORMAL, true, isFromRegisterScreen, null);
    }

    public void openInviteFriendsActivity(Context context, InviteFriendActivity.INVITE_WHERE where,
                                          boolean isRootActivity, boolean isFromRegisterScreen, GroupStreamObject groupStreamObject) {
        openInviteFriendsActivity(context, where, isRootActivity, isFromRegisterScreen, false, groupStreamObject);
    }

    /**
     * Root invite screens clear the stack before starting; group id and name are sent only when a
     * group is given.
     */
    public void openInviteFriendsActivity(Context context, InviteFriendActivity.INVITE_WHERE where,
                                          boolean isRootActivity, boolean isFromRegisterScreen, boolean isFromCreatedGroup,
                                          GroupStreamObject groupObject) {
        AlnevoApplication.hideKeyboard((ParentActivityV2) context);
        if (isRootActivity) {
            AlnevoApplication.finishAllActivities();
        }
        AlnevoIndexActivityManager.setCurrent(26);
        Intent intent = new Intent(context, InviteFriendActivity.class);
        intent.putExtra("is_from_register", isFromRegisterScreen);
        intent.putExtra(keyIsRootActivity, isRootActivity);
        // The enum is sent by name as a String.
        intent.putExtra("INVITE_WHERE", where.name());
        intent.putExtra("IS_FROM_GROUP_CREATED", isFromCreatedGroup);
        if (groupObject != null) {
            intent.putExtra("GroupID", groupObject.getGroupId());
            intent.putExtra("GroupName", groupObject.getGroupName());
        }
        startActivity(intent);
    }

    public void openPlayGame4PeopleActivity(ArrayList<User> listUser, boolean isFromRegisterScreen) {
        // Previous activities are finished before the start; the player list travels as a
        // Serializable ArrayList.
        AlnevoApplication.finishAllPreviousActivity();
        AlnevoApplication.hideKeyboard(this);
        AlnevoIndexActivityManager.setCurrent(20);
        Intent intent = new Intent(parentContext, GamePlaying4UsersActivity.class);
        intent.putExtra(keyIsRootActivity, true);
        intent.putExtra("is_from_register", isFromRegisterScreen);
        Bundle bundle = new Bundle();
        bundle.putSerializable("USER_CLASS", listUser);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * A tap asks GamePlayingController whether a game is on screen; if so, the confirm dialog must
     * be accepted before routing with isInGamePlay true.
     */
    public void SetUpNotificationView() {
        mChatNotification = (ChatNotificationView) findViewById(R.id.chat_notification);
        mChatNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GamePlayingController.getInstance().checkisInGamePlayScreen(parentContext, v, new OnInGamePlayListener() {
                    @Override
                    public void notInGamePlay(View view) {
                        handleSwitchScreenWhenPressOnPushNotificationView(false);
                    }

                    @Override
                    public void inGamePlay(View view) {
                        openDialogConfirmExitGame(view);
                    }
                });
            }
        });
    }

    /**
     * Yes leaves the game by routing the tap; no only dismisses the dialog.
     */
    private void openDialogConfirmExitGame(View view) {
        AlertHelper.showMessageAlertYesNo(parentContext, parentContext.getString(R.string.text_exit_game),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        handleSwitchScreenWhenPressOnPushNotificationView(true);
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Routes a popup tap by the type stored on mChatNotification; cases that return are fully
     * handled, while case 1 outside a game and cases 4 and 15 break out to the end, which lowers
     * the count and opens the chat.
     */
    public void handleSwitchScreenWhenPressOnPushNotificationView(boolean isInGamePlay) {
        NotificationData data = GcmIntentServiceV2.getNotificationData(parentContext);
        int notificationType = mChatNotification.getNotificationType();
        switch (notificationType) {
            case -100:
                showApptentiveMessageCenter();
                return;
            case 1:
                // Inside a game, type 1 relaunches the main feed as root with CALLED set to
                // NEED_OPEN_CHAT, which handleClickOnNotificationBarOfDevice reads to open the
                // chat there.
                if (isInGamePlay) {
                    Intent intent;
                    if (SettingsManager.getInstance().getSettingObject(this).getEnableActivityFeed()) {
                        intent = new Intent(parentContext, PostListTopicFeedActivity.class);
                    } else {
                        intent = new Intent(parentContext, GroupStreamContainerActivity.class);
                    }
                    intent.putExtra("CALLED", "NEED_OPEN_CHAT");
                    intent.putExtra(keyIsRootActivity, true);
                    startActivity(intent);
                    AlnevoApplication.finishAllPreviousActivity();
                    return;
                }
                break;
            // Type 3 only sets the current chat from the popup's fields and opens no screen.
            case 3: {
                ChatConversation chatObject = new ChatConversation();
                User userClass = new User();
                userClass.setUserId(mChatNotification.getUserId());
                userClass.setUserName(mChatNotification.getUserName());
                userClass.setAvatarLink(mChatNotification.getAvatarLink());
                userClass.setFacebookID(mChatNotification.getFacebookID());
                userClass.setFacebookName(mChatNotification.getFacebookName());
                userClass.setIsFacebookUser(mChatNotification.isFacebookUser());
                chatObject.setUser(userClass);
                ChatsManager.getInstance().setCurrentChat(chatObject);
                return;
            }
            case 4:
            case 15:
                break;
            case 7:
            case 8:
                // Content type 28 opens the sender's profile; other content types open the feed
                // detail.
                if (data.getNotificationContentType() == 28) {
                    openProfile(parentContext, "" + data.getNotificationUserId(), data.getNotificationUserName(), true);
                } else {
                    openActivityFeedDetail(String.valueOf(data.getNotificationContentId()),
                            data.getNotificationContentType(), false);
                }
                return;
            case 9:
                // The count is lowered before the profile opens.
                NewestNotificationManager.getInstance().checkToReduceNotification(parentContext,
                        String.valueOf(data.getNotificationContentId()),
                        String.valueOf(data.getNotificationContentType()));
                openProfile(parentContext, data.getNotificationUserId(), data.getNotificationUserName(), true);
                return;
            case 10:
            case 11:
                NewestNotificationManager.getInstance().checkToReduceNotification(parentContext,
                        String.valueOf(data.getNotificationContentId()),
                        String.valueOf(data.getNotificationContentType()));
                handleGoToGamePlaying2UsersPushNotification(data);
                return;
            case 13:
            case 14:
            case 18:
            case 19:
            case 21:
                openActivityFeedDetail(String.valueOf(data.getNotificationContentId()),
                        data.getNotificationContentType(), false);
                return;
            case 20:
                openMeetYourMatchScreen();
                return;
            case 22:
                openGroupDetail(data.getGroupId(), null);
                return;
            case 23:
                openEventDetail(String.valueOf(data.getNotificationContentId()));
                return;
            case 24:
                // Type 24 asks the event bus to navigate to the contact-matching menu item.
                EventBusHelper.getInstance().notifyNavigateScreen(
                        new NavigateScreenBusObject(LeftMenuHelper.MENU_SELECTOR.CONTACT_MATCHING));
                return;
            default:
                return;
        }

        // open the chat with the sender of the notification
        NewestNotificationManager.getInstance().checkToReduceNotification(parentContext,
                String.valueOf(data.getNotificationContentId()),
                String.valueOf(data.getNotificationContentType()));
        // Sender details come from the popup view; the reveal type comes from the stored push
        // data.
        NotificationObject notification = new NotificationObject();
        notification.setSendUserID(mChatNotification.getUserId());
        notification.setUserName(mChatNotification.getUserName());
        notification.setAvatar(mChatNotification.getAvatarLink());
        notification.setRevealType(String.valueOf(data.getNotificationRevealType()));
        openChatActivity(notification, false);
    }


    /**
     * Any message, whatever its what value, recounts new chats from ChatsManager; the Handler is
     * created with the activity, so it runs on the main thread.
     */
    private Handler notificationNumberHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int newMessageNumber = ChatsManager.getInstance().getTotalNumberOfNewChats();
            updateNewConversationNumberUI(newMessageNumber);

            // update conversation on sliding right menu if needed
            if (rightMenuConversation != null) {
                rightMenuConversation.updateUI();
            }
        }
    };


    /**
     * The handler for set settings finish message
     */
    public Handler settingHandler;

    /**
     * Sends the merged user and Facebook id to the server off the main thread, then acts on the
     * code: 37 alerts that the user name already exists, 2 stores the link locally and notifies
     * settingHandler, 98 shows the limit message, anything else shows an error toast.
     */
    class ConvertFacebookInfo extends AsyncTask<String, Void, Integer> {
        User user;
        Bundle bundle;
        CustomLoadingDialogHelper diagHelper;

        /**
         * Passed to the web service, which writes the clashing user name into it for the 37 alert.
         */
        StringBuilder userNameExist = new StringBuilder();

        public ConvertFacebookInfo(Context context, User user, Bundle bundle) {
            this.user = user;
            this.bundle = bundle;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Integer doInBackground(String... params) {

            // Reads the bundle stored by handleFacebook case 2, so this task must start after
            // that.
            String facebookID = AlnevoApplication.getBundleFacebook().getString(FacebookHelper.FB_keyFacebookID);
            return AlnevoWebService.updateUserProfileConvertFacebookAcc(parentContext, user, facebookID, userNameExist);

        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            // The image cache is cleared before the result is handled.
            ImageLoader.clearCache();

            // hide loading dialog
            if (customLoadingDialogHelper != null && customLoadingDialogHelper.isShowing()) {
                customLoadingDialogHelper.dismiss();
            }
            switch (result) {
                case 37:
                    ((ParentActivityV2) parentContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AlertHelper.showMessageAlert(ParentActivityV2.this,
                                    String.format(getString(R.string.user_name_facebook_exist),
                                            AlnevoUsersManager.getInstance().getCurrentUser().getUserName(), userNameExist.toString()),
                                    true, OkDismissDialog);
                        }
                    });
                    break;

                case 2:
                    updateUserInfoInLeftMenu(AlnevoUsersManager.getInstance().getCurrentUser());
                    ParentManager.getInstance().updateFacebookAccountOnLocal(parentContext, bundle);
                    Toast.makeText(parentContext, getString(R.string.dialog_update_facebook_success), Toast.LENGTH_SHORT)
                            .show();
                    // Message 1 tells the settings handler the link finished.
                    if (settingHandler != null) {
                        settingHandler.sendEmptyMessage(1);
                    }
                    break;
                case 98:
                    // show limit message here
                    LimitApi.getInstall().showMessageLimit(parentContext);
                    break;
                default:
                    Toast.makeText(parentContext, getString(R.string.Error_orther), Toast.LENGTH_SHORT).show();
                    break;
            }
        }

    }

    /**
     * onPreExecute shows the popup on the main thread, doInBackground keeps the task busy until
     * five seconds pass, and onPostExecute hides it; without a popup view it ends at once.
     */
    class ChatNotififier extends AsyncTask<NotificationData, Void, Void> {
        String content;

        public ChatNotififier(String content) {
            this.content = content;
        }

        @Override
        protected Void doInBackground(NotificationData... params) {
            LogUtils.logI(TAG, "ChatNotififier AsyncTask:" + content);
            if (mChatNotification != null) {
                // The loop spins until the system time is 5000 ms past startTime.
                long startTime = System.currentTimeMillis();
                // keep the popup visible for 5 seconds
                while (System.currentTimeMillis() - startTime < 5000) {
                }
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            if (mChatNotification != null) {
                mChatNotification.showPopup();
            }
        }

        @Override
        protected void onPostExecute(Void result) {
            if (mChatNotification != null) {
                mChatNotification.hidePopup();
            }
        }
    }

    /**
     * A share counts as posted only when the post id is neither null nor the text "null"; errors
     * are only logged.
     */
    private FacebookDialog.Callback dialogCallback = new FacebookDialog.Callback() {
        @Override
        public void onError(FacebookDialog.PendingCall pendingCall, Exception error, Bundle data) {
            Log.d(TAG, String.format("Error: %s", error.toString()));
        }

        @Override
        public void onComplete(FacebookDialog.PendingCall pendingCall, Bundle data) {

            Log.d(TAG, "Success!");
            String postId = FacebookDialog.getNativeDialogPostId(data);
            if (postId != null && !postId.equalsIgnoreCase("null")) {
                Toast.makeText(parentContext, parentContext.getString(R.string.dialog_facebook_share_success),
                        Toast.LENGTH_SHORT).show();

            }

        }
    };

    /**
     * Forwards every result so Facebook dialogs opened here can complete; a subclass overriding
     * this must call super to keep that.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        uiHelper.onActivityResult(requestCode, resultCode, data, dialogCallback);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    public void openHyperLink(String url) {
        // The URL goes in EXTRA_URL to the web view fragment of DetailsActivity.
        AlnevoIndexActivityManager.setCurrent(35);
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_URL", url);
        startActivity(DetailsActivity.getInstance(parentContext, bundle,
                DetailsActivity.EnumsFragment.WEB_VIEW_FRAGMENT));
    }

    public void openVideoScreen(String host, String videoUrl, String videoID, String activityFeedID) {
        Intent intent;
        // Hosts equal to "youtu.be" or "youtube" (case ignored) open FullscreenVideoActivity by
        // video id; every other host opens VideoActivity with the feed id. Both get the URL and
        // result code 1373.
        if (!host.equalsIgnoreCase("youtu.be") && !host.equalsIgnoreCase("youtube")) {
            intent = new Intent(parentContext, VideoActivity.class);
            intent.putExtra("ACTIVITY_FEED_ID", activityFeedID);
        } else {
            intent = new Intent(parentContext, FullscreenVideoActivity.class);
            intent.putExtra("VideoID", videoID);
        }
        intent.putExtra("VIDEO_URL", videoUrl);
        startActivityForResult(intent, 1373);
    }

    /**
     * Only logs; a subclass can override it to react to user, sticker or topic changes.
     */
    @Override
    public void update(Observable observable, Object data) {
        LogUtils.logI(TAG, "Receive data change from observer");
    }

    /**
     * Goes to the application's shared observer, which every live activity that ran addObserver is
     * registered with.
     */
    public void notifyUserInfoChangedObserver(User user) {
        alnevoApplication.getUserObserver().setUserObserver(user);
    }

    public void notifyAddMoreStickerChange(CategoryStickerObject categoryStickerObject) {
        alnevoApplication.getCategoryPickerObserver().notifyDatasetChanged(categoryStickerObject);
    }

    public void notifyTopicObjectChange(TopicObject topicObject) {
        alnevoApplication.getTopicObjectObserver().notifyDateSetChange(topicObject);
    }

    /**
     * The state is built and stored on a new thread, so the method returns before LocalData holds
     * it.
     */
    public void saveCurrentActivityStreamState(final PreviousScreenObject.SCREEN_TYPE screenType, final boolean isFavorite,
                                               final String categoryName, final String categoryId, final String topicDescription,
                                               final boolean isStreamPopup, final boolean allowCreateTopic,
                                               final String topicId, final String topicName) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                PreviousScreenObject previousScreen = new PreviousScreenObject();
                previousScreen.setCategoryFavorite(isFavorite);
                previousScreen.setCurrentCategoryName(categoryName);
                previousScreen.setCurrentCategoryId(categoryId);
                previousScreen.setCurrentTopicDescription(topicDescription);
                previousScreen.setCurrentIsStreamPopup(isStreamPopup);
                previousScreen.setCurrentAllowCreateTopic(allowCreateTopic);
                previousScreen.setScreenType(screenType);
                TopicObject topicObj = new TopicObject();
                topicObj.setId(topicId);
                topicObj.setTopicName(topicName);
                topicObj.setCategoryId(categoryId);
                previousScreen.setTopicObject(topicObj);
                LocalData.setPreviousScreenObject(previousScreen);
            }
        }).start();
    }

    /**
     * Created on the main thread; what 1 is login success and requests the full profile, 9 and 5
     * show and hide the loading dialog, and 2 carries the Facebook bundle. mProgress is dismissed
     * first on every message.
     */
    private final Handler handleFacebook = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            if (mProgress.isShowing()) {
                mProgress.dismiss();
            }
            switch (msg.what) {
                case 1: // login success
                    mProgress.setMessage(getString(R.string.text_get_facebook_info));
                    mProgress.show();
                    facebook.getFbConvertFullInfo();
                    break;

                case 9:
                    if (!ParentActivityV2.this.isFinishing() && parentContext != null) {
                        customLoadingDialogHelper = new CustomLoadingDialogHelper(parentContext);
                        customLoadingDialogHelper.showLoadingDialog_v2();
                    }
                    break;

                case 5:
                    if (customLoadingDialogHelper != null && customLoadingDialogHelper.isShowing()) {
                        customLoadingDialogHelper.dismiss();
                    }
                    break;

                case 2:
                    // got the facebook info
                    Bundle fbBundle = (Bundle) msg.obj;
                    // Stored globally because ConvertFacebookInfo reads the Facebook id back from
                    // it.
                    AlnevoApplication.setBundleFacebook(fbBundle);
                    SharePreferencesManager.saveFacebookID(parentContext,
                            AlnevoApplication.getBundleFacebook().getString(FacebookHelper.FB_keyFacebookID));
                    SharePreferencesManager.saveFacebookName(parentContext,
                            AlnevoApplication.getBundleFacebook().getString(FacebookHelper.FB_keyFacebookName));
                    // add interests
                    ArrayList<String> listTag = AlnevoApplication.getBundleFacebook().getStringArrayList(
                            FacebookHelper.FB_tags);
                    // The user from cloneUser is edited here and then handed to
                    // ConvertFacebookInfo.
                    User user = AlnevoUsersManager.getInstance().cloneUser();
                    ArrayList<Tag> listTagA = user.getTags();
                    if (listTag != null && listTag.size() > 0) {
                        // Each Facebook tag is appended to the user's existing tags; duplicates
                        // are not filtered.
                        for (int i = 0; i < listTag.size(); i++) {
                            listTagA.add(new Tag(listTag.get(i)));
                        }
                    }
                    user.setTags(listTagA);
                    // add birthday
                    String birthday = DateHelper.convertDateStringBaseOnFormat("dd/MM/yyyy", "yyyy-MM-dd",
                            AlnevoApplication.getBundleFacebook().getString(FacebookHelper.FB_keyBirthday));
                    // The birthday is converted from dd/MM/yyyy to yyyy-MM-dd; an empty result
                    // keeps the existing birth date.
                    if (!TextUtils.isEmpty(birthday)) {
                        user.setBirthDate(birthday);
                    }
                    // add gender
                    String gender = AlnevoApplication.getBundleFacebook().getString(FacebookHelper.FB_keyGender);
                    // "male" gives 1, "female" gives 2 (case ignored), and a missing or other
                    // value gives 0.
                    int genderCode = 0;
                    if (gender != null) {
                        if (gender.equalsIgnoreCase("male"))
                            genderCode = 1;
                        else if (gender.equalsIgnoreCase("female"))
                            genderCode = 2;
                    }

                    user.setGender(genderCode);

                    user.setEmail(AlnevoApplication.getBundleFacebook().getString(FacebookHelper.FB_keyFacebookUserEmail));
                    // update facebook info
                    ConvertFacebookInfo convertInfo = new ConvertFacebookInfo(parentContext, user, fbBundle);
                    convertInfo.execute();

                    break;
            }
            return true;
        }
    });

    /**
     * Delays the popup 1000 ms on a Handler created on the calling thread; when it fires, it
     * returns early if a reminder is already showing.
     */
    protected void showAddIntentInterestRemindIfNeeded() {

        if (isNeedShowProfileRemind()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mAddProfileAlertDialog != null && mAddProfileAlertDialog.isShowing()) {
                        return;
                    }
                    mAddProfileAlertDialog = CustomDialogUtils.createAddToYourProfilePopup(ParentActivityV2.this, false,
                            new AddToYourProfileOverlay.IButtonClickListener() {

                                @Override
                                public void onClickOk(Dialog dialog) {
                                    dialog.dismiss();
                                }

                                @Override
                                public void onClickGotoProfile(Dialog dialog) {
                                    // Opens the current user's own profile, finishing previous
                                    // activities, without adding a cache id and forcing a reload.
                                    openProfile(ParentActivityV2.this, AlnevoUsersManager.getInstance().getCurrentUser()
                                            .getUserId(), AlnevoUsersManager.getInstance().getCurrentUser().getUserName(), true, false, true);
                                }
                            });

                    mAddProfileAlertDialog.show();
                }
            }, 1000);
        }
    }

    /**
     * True only for users with at least 3 counted logins, no intents, no interests and not
     * view-only; returning true resets the counter to -1, so it must climb past 0, 1 and 2 back to
     * 3 before the next reminder.
     */
    protected boolean isNeedShowProfileRemind() {
        boolean result = false;
        User user = AlnevoUsersManager.getInstance().getCurrentUser();

        int loginTimesCounter = SharePreferencesManager.getUserLoginTimesCounter(this, user.getUserId());

        boolean hasInterests = user.getTags() != null && user.getTags().size() > 0;
        boolean hasIntents = user.getListIntent() != null && user.getListIntent().size() > 0;
        boolean isUserViewOnly = AlnevoUsersManager.getInstance().getCurrentUser().isUserViewedOnly();

        if (loginTimesCounter >= 3 && !hasIntents && !hasInterests && !isUserViewOnly) {
            result = true;
            // reset counter
            SharePreferencesManager.setLoginTimeCounter(this, user.getUserId(), -1);
        }

        return result;
    }


    /**
     * A null Intent does nothing; a null URI, a URI flagged by FileUtility.isGoogleVideosUri, or a
     * path FileUtility cannot resolve shows the fail toast, and otherwise the trim screen opens.
     */
    public void loadVideoAfterPickFromGallery(Intent data) {
        if (data != null) {
            Uri selectedImageURI = data.getData();
            if (selectedImageURI != null) {
                if (FileUtility.isGoogleVideosUri(selectedImageURI)) {
                    Toast.makeText(this, getString(R.string.fail_to_load_video), Toast.LENGTH_SHORT).show();
                } else {
                    String videoPath = FileUtility.getPath(ParentActivityV2.this, selectedImageURI);
                    if (videoPath != null) {
                        videoPath.substring(videoPath.lastIndexOf(".") + 1);
                        openTrimVideoScreen(ParentActivityV2.this, videoPath);
                    } else {
                        Toast.makeText(this, getString(R.string.fail_to_load_video), Toast.LENGTH_SHORT).show();
                    }
                }

            } else {
                Toast.makeText(this, getString(R.string.fail_to_load_video), Toast.LENGTH_SHORT).show();
            }
        }

    }

    public void loadVideoAfterRecorded(String videoPath, Intent data) {
        // Recorded videos go straight to the trim screen with the given path.
        openTrimVideoScreen(ParentActivityV2.this, videoPath);

    }

    public void handleCroppedPicture(PostStatusView postStatusView) {
        if (postStatusView != null) {
            // Switches the post view out of normal mode into picture mode after a crop.
            postStatusView.setInNormalPostMode(false);
            postStatusView.handleAnonymousPostMode();
            postStatusView.showPicturePostView(true);
        }
    }

    public void handleVideoPathAfterTrimmed(Intent data, PostStatusView postStatusView) {
        if (postStatusView != null) {
            Bundle bundle = data.getExtras();
            // The trimmed path is read from the VIDEO_PATH extra of the result; the post view
            // switches to video mode with it.
            String videoPath = bundle.getString("VIDEO_PATH");
            postStatusView.setInNormalPostMode(false);
            postStatusView.handleAnonymousPostMode();
            postStatusView.showVideoPostView(true, videoPath);
        }
    }

    public void getImagePath(Intent data, boolean needToAddLocal) {
        getImagePath(data, needToAddLocal, Utils.TYPE_OF_IMAGE.IMG_NORMAL);
    }

    /**
     * Queries the content resolver for the DATA column of the picked URI; when the cursor is null,
     * empty or lacks the column, the URI's own path is used, and the cursor is closed before
     * cropping.
     */
    public void getImagePath(Intent data, boolean needToAddLocal, Utils.TYPE_OF_IMAGE typeOfImage) {
        if (data != null) {

            Uri selectedImageURI = data.getData();
            if (selectedImageURI != null) {
                // work with uri
                Cursor cursor = null;
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                String imagePath = null;

                cursor = getContentResolver().query(selectedImageURI, filePathColumn, null, null, null);
                if (cursor != null) {
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    if (cursor.moveToFirst() && columnIndex >= 0) {
                        imagePath = cursor.getString(columnIndex);
                    }
                    cursor.close();
                }
                if (imagePath == null) {
                    imagePath = selectedImageURI.getPath();
                }
                // pass image path to function crop
                startCropImage(imagePath, data, needToAddLocal, typeOfImage);

            }
        }
    }

    public void startCropImage(String imgPath, Intent data, boolean needToAddLocal) {
        startCropImage(imgPath, data, needToAddLocal, Utils.TYPE_OF_IMAGE.IMG_NORMAL);
    }

    /**
     * Local-save crops use 1365 with no aspect extras; event images crop 480x480 with 1376, topic
     * images 480x480 with 1339, and every other image 480x257 with 1339, so a 1339 result can have
     * either shape.
     */
    public void startCropImage(String imgPath, Intent data, boolean needToAddLocal, Utils.TYPE_OF_IMAGE typeOfImage) {
        Intent cropImageIntent = new Intent(ParentActivityV2.this, CropImage.class);
        cropImageIntent.putExtra("image-path", imgPath);
        // set crop functions
        cropImageIntent.putExtra("crop", true);
        cropImageIntent.putExtra("scale", true);
        // pass data
        cropImageIntent.putExtra("return-data", true);
        // The source URI is passed only when the Intent has one.
        if (data != null && data.getData() != null) {
            cropImageIntent.putExtra("IMAGE_URI", data.getData());
        }
        Bitmap bitmap = Bitmap.createBitmap(480, 257, Bitmap.Config.ARGB_8888);
        Bundle squareBundle = new Bundle();
        squareBundle.putParcelable("data", bitmap);
        if (needToAddLocal) {
            cropImageIntent.putExtra("bundle_save_image_local", true);
            startActivityForResult(cropImageIntent, 1365);
        } else {
            // ratio create topic & event 1:1
            if (typeOfImage == Utils.TYPE_OF_IMAGE.IMG_EVENT) {
                cropImageIntent.putExtra("aspectX", 480);
                cropImageIntent.putExtra("aspectY", 480);
                cropImageIntent.putExtra("outputX", 480);
                cropImageIntent.putExtra("outputY", 480);
                startActivityForResult(cropImageIntent, 1376);
            } else if (typeOfImage == Utils.TYPE_OF_IMAGE.IMG_TOPIC) {
                // hard code to make ratio create topic 1:1
                cropImageIntent.putExtra("aspectX", 480);
                cropImageIntent.putExtra("aspectY", 480);
                cropImageIntent.putExtra("outputX", 480);
                cropImageIntent.putExtra("outputY", 480);
                startActivityForResult(cropImageIntent, 1339);
            } else {
                cropImageIntent.putExtra("aspectX", 480);
                cropImageIntent.putExtra("aspectY", 257);
                cropImageIntent.putExtra("outputX", 480);
                cropImageIntent.putExtra("outputY", 257);
                startActivityForResult(cropImageIntent, 1339);
            }
        }
    }

    /**
     * Set by getOutputVideoFileUri; read back through getOutputVideoFilePath.
     */
    String videoFilePath;

    /**
     * EXTRA_VIDEO_QUALITY 1 asks for high quality; getOutputVideoFileUri stores the output path,
     * so getOutputVideoFilePath finds the recording only after this call.
     */
    public void startRecordVideo() {
        Uri fileUri = getOutputVideoFileUri();
        Intent videoCaptureIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        videoCaptureIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        videoCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        videoCaptureIntent.putExtra("return-data", false);
        startActivityForResult(videoCaptureIntent, 1371);
    }

    public void startPickVideoFromGallery() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("video/*");
        // Result code 1370 returns the picked video, which loadVideoAfterPickFromGallery handles.
        startActivityForResult(intent, 1370);
    }

    /**
     * Without storage permission it returns; the request code goes to permHelper, and a grant
     * brings it back through DefaultPermissionListener.
     */
    public void startCameraActivity(int requestCode) {
        if (!permHelper.hasPermission(PermissionHelper.Permission.Storage, requestCode)) {
            return;
        }
        CropImageUtils.startCamera(ParentActivityV2.this, requestCode);
    }

    public void startPickImage(int requestCode) {
        if (!permHelper.hasPermission(PermissionHelper.Permission.Storage, requestCode)) {
            return;
        }
        // Picks any image type with the same request code used for the permission check.
        Intent i = new Intent(Intent.ACTION_PICK);

        i.setType("image/*");

        startActivityForResult(i, requestCode);
    }

    /**
     * The first listener opens the camera with 1338, the second the gallery with 1337.
     */
    public void openTakePhotoDialog(Context context, CustomDialogUtils.TAKE_PHOTO_DIALOG_TYPE type) {
        CustomDialogUtils.openTakePhotoDialog(context, false, type, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startCameraActivity(1338);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startPickImage(1337);
            }
        });
    }

    /**
     * Adds, not replaces, the fragment on R.id.container and records it on the back stack under
     * its class name; the four animations are enter, exit, pop-enter and pop-exit.
     */
    protected void pushFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right);
        transaction.add(R.id.container, fragment);
        transaction.addToBackStack(fragment.getClass().getName());
        transaction.commit();
    }

    /**
     * Returns the first visible fragment in FragmentManager list order, or null when none is
     * visible.
     */
    public Fragment getTopFragment() {
        Fragment topFragment = null;
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment != null && fragment.isVisible()) {
                    topFragment = fragment;
                    break;
                }
            }
        }
        return topFragment;
    }

    public void gotoRootFragment() {
        getSupportFragmentManager().beginTransaction();
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            // The first fragment in the list is cast to BaseFragment, so it has to be one.
            Fragment fragment = getSupportFragmentManager().getFragments().get(0);
            ((BaseFragment) fragment).popAllChildFragment(fragment);
        }
    }

    public Uri getOutputVideoFileUri() {
        // The file name follows yyyy_MM_dd_HH_mm_ss with no extension, so two calls in the same
        // second give the same file.
        SimpleDateFormat dateformatter = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
        Date date = new Date();
        File mediaFile = new File(getExternalStorageVideoDir(), dateformatter.format(date));
        videoFilePath = mediaFile.getPath();
        return Uri.fromFile(mediaFile);
    }

    public String getOutputVideoFilePath() {
        return this.videoFilePath;
    }

    /**
     * Deletes any earlier tmpVideo_trim.mp4 first, so the returned URI names a file that does not
     * exist yet.
     */
    public Uri getOutputVideoTrimFileUri() {
        String fileName = "tmpVideo_trim.mp4";
        return Uri.fromFile(deleteExternalStorageVideoFile(getExternalStorageVideoDir(), fileName));
    }

    /**
     * Same path as getOutputVideoTrimFileUri, without deleting anything or creating the folder.
     */
    public String getOutputVideoTrimFilePath() {
        String fileName = "tmpVideo_trim.mp4";
        return getExternalStorageVideoFile(fileName);
    }

    public boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        // Only MEDIA_MOUNTED counts as writable; a read-only mount returns false.
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        }
        return false;
    }

    /**
     * External storage when mounted, otherwise the app's internal files folder, each under a
     * subfolder named for the package; the folder is created when missing.
     */
    private String getExternalStorageVideoDir() {
        File mediaStorageDir;
        if (isExternalStorageWritable()) {
            mediaStorageDir = new File(Environment.getExternalStorageDirectory(), getPackageName());
        } else {
            mediaStorageDir = new File(getFilesDir(), getPackageName());
        }

        if (!mediaStorageDir.exists()) {
            mediaStorageDir.mkdirs();
        }

        return mediaStorageDir.getAbsolutePath();
    }

    /**
     * Same base folder choice as getExternalStorageVideoDir, but the folder is not created here.
     */
    private String getExternalStorageVideoFile(String fileName) {
        File mediaStorageDir;
        if (isExternalStorageWritable()) {
            mediaStorageDir = new File(Environment.getExternalStorageDirectory(), getPackageName());
        } else {
            mediaStorageDir = new File(getFilesDir(), getPackageName());
        }
        return mediaStorageDir.getPath() + "/" + fileName;
    }

    /**
     * Deletes an existing file of that name and returns a fresh File for the same path.
     */
    private File deleteExternalStorageVideoFile(String mediaStorageDir, String fileName) {
        File file = new File(mediaStorageDir, fileName);
        if (file.exists()) {
            file.delete();
        }
        return new File(mediaStorageDir, fileName);
    }

    private void setupUnreadMessageListenerApptentive() {
    }

    private void showApptentiveMessageCenter() {
    }

    public void notifySMSReceiveFromTwilio(String from, String body) {
    }

    //BackgroundTask for reduce NEW Notification number
    Runnable reduceTaskRunnable = new Runnable() {

        @Override
        public void run() {
            // Runs on a plain thread started from onNotification; a result of 2 means success,
            // after which the badge shows the stored total only when it is above 0 and
            // notifications are allowed, and otherwise becomes INVISIBLE, keeping its space.
            final int result = AlnevoWebService.reduceNotificationNumber(parentContext, 0, "0", "0");
            parentContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // check result
                    if (result == 2) {
                        // call receiver update number in local
                        NotificationData data = GcmIntentServiceV2.getNotificationData(parentContext);
                        int totalNumber = 0;
                        if (data != null) {
                            totalNumber = data.getTotalNumber(ParentActivityV2.this);
                            txtConversationNumber.setText(String.valueOf(totalNumber));
                        }

                        if (totalNumber > 0 && User.isAllowReceiveNotification(ParentActivityV2.this)) {
                            txtConversationNumber.setVisibility(View.VISIBLE);
                        } else {
                            txtConversationNumber.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            });

        }
    };

    /************************************
     * handler notify new number of notification
     ****************************************/
    Handler handlerNotification = new Handler() {
        // Any message shows the conversation badge; only what 300 changes its text, to arg1.
        @Override
        public void handleMessage(Message msg) {
            txtConversationNumber.setVisibility(View.VISIBLE);
            switch (msg.what) {
                case 300:
                    int number = msg.arg1;
                    txtConversationNumber.setText(number + "");
                    break;

                default:
                    break;
            }
        }
    };

	/*
     * POP UP DIALOG
	 */

    DialogInterface.OnClickListener openUpdate = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    dialog.dismiss();
                    // update new version
                    parentContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
                            + getApplicationContext().getPackageName())));
                    finish();
                    break;

                case DialogInterface.BUTTON_NEGATIVE:
                    dialog.dismiss();
                    break;
            }
        }
    };

    /**
     * Cancelling an unsupported-version alert closes the screen; when isSupport is true, a cancel
     * just closes the dialog.
     */
    private DialogInterface.OnCancelListener dissmisDialog = new DialogInterface.OnCancelListener() {

        @Override
        public void onCancel(DialogInterface dialog) {
            if (!isSupport) {
                finish();
            }
        }
    };

    private DialogInterface.OnClickListener exitListener = new DialogInterface.OnClickListener() {
        // OK runs the full exit sequence in removeDataAfterExitApp; Cancel only dismisses.
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    removeDataAfterExitApp();
                    break;

                case DialogInterface.BUTTON_NEGATIVE:
                    dialog.dismiss();
                    break;
            }
        }
    };


    /**
     * Shared listener that only dismisses, used by the Facebook name-exists alert.
     */
    protected DialogInterface.OnClickListener OkDismissDialog = new DialogInterface.OnClickListener() {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    };

    /*
     * SPECIFIC STREAM OVERLAY
     */

    ViewPager.OnPageChangeListener bannerSpecificStreamOverlayChangeListener = new ViewPager.OnPageChangeListener() {

        // Keeps the dots and the next button label in step when the user swipes between pages.
        @Override
        public void onPageSelected(int position) {
            setCurrentBannerIndicatorForSpecificStreamOverlay(position);
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }
    };

    // init banner
    private void initSpecificStreamOverlay(String category, boolean isSchoolNameStream) {
        // A click listener makes the overlay clickable, so taps do not pass to the content below;
        // onClick has no case for it.
        rlOverlay.setOnClickListener(this);

        btnNextSpecificStream = (Button) findViewById(R.id.button_next_specific_stream);
        btnNextSpecificStream.setOnClickListener(this);

        lnLayoutIndicatorSpecificStream = (LinearLayout) findViewById(R.id.linearlayout_indicator_specific_stream);

        listDSpecificStreamOverlayView = new ArrayList<>();

        // School-name streams get an extra first page, giving two pages; all others get one.
        if (isSchoolNameStream) {
            SpecificStreamOverlay1 overlay1 = new SpecificStreamOverlay1(parentContext);
            // The category is placed into the promo-code welcome text with String.format.
            overlay1.setDescription(String.format(getString(R.string.welcome_you_entered_the_promo_code_that_takes_you), category));
            listDSpecificStreamOverlayView.add(overlay1);
        }

        SpecificStreamOverlay2 overlay2 = new SpecificStreamOverlay2(parentContext);
        listDSpecificStreamOverlayView.add(overlay2);

        viewPagerRegisterWorkthoughtAdapter = new ViewPagerRegisterWorkthoughtAdapter(ParentActivityV2.this,
                listDSpecificStreamOverlayView);

        specificStreamOverlayPager = (ViewPager) findViewById(R.id.viewPager_specific_stream);
        specificStreamOverlayPager.setAdapter(viewPagerRegisterWorkthoughtAdapter);
        specificStreamOverlayPager.addOnPageChangeListener(bannerSpecificStreamOverlayChangeListener);

        // setup dots indicator
        setupBannerIndicatorForSpecificStreamOverlay();
        // Uses the stored page index, which is not reset here.
        setCurrentBannerIndicatorForSpecificStreamOverlay(currentPageSpecificStreamOverlay);
    }

    /**
     * One unselected dot per page, with 5 px side margins, since LayoutParams margins are in
     * pixels.
     */
    private void setupBannerIndicatorForSpecificStreamOverlay() {
        // set dots
        for (int i = 0; i < listDSpecificStreamOverlayView.size(); i++) {
            ImageView dot = new ImageView(this);
            LinearLayout.LayoutParams imageLayoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            imageLayoutParams.setMargins(5, 0, 5, 0);
            dot.setLayoutParams(imageLayoutParams);
            dot.setBackgroundResource(INDICATOR_UNSELECTED);
            lnLayoutIndicatorSpecificStream.addView(dot);
        }
    }

    // use for paging banner
    private void setCurrentBannerIndicatorForSpecificStreamOverlay(int position) {

        // Example with two dots: position 0 selects dot 0, clears dot 1 and labels the button
        // Next; position 1 is the last, so it selects dot 1, clears dot 0 and shows the got-it
        // label. With one dot the row is hidden and the got-it label is shown.
        currentPageSpecificStreamOverlay = position;
        // with 1 element, don't display indicator
        if (lnLayoutIndicatorSpecificStream.getChildCount() <= 1) {
            btnNextSpecificStream.setText(getString(R.string.ok_got_it));
            lnLayoutIndicatorSpecificStream.setVisibility(View.GONE);
        } else {
            lnLayoutIndicatorSpecificStream.setVisibility(View.VISIBLE);
            if (position == 0) {
                lnLayoutIndicatorSpecificStream.getChildAt(position).setBackgroundResource(INDICATOR_SELECTED);
                lnLayoutIndicatorSpecificStream.getChildAt(position + 1).setBackgroundResource(INDICATOR_UNSELECTED);
                btnNextSpecificStream.setText(getString(R.string.next));
            } else if (position > 0 && (position < lnLayoutIndicatorSpecificStream.getChildCount() - 1)) {
                lnLayoutIndicatorSpecificStream.getChildAt(position).setBackgroundResource(INDICATOR_SELECTED);
                lnLayoutIndicatorSpecificStream.getChildAt(position + 1).setBackgroundResource(INDICATOR_UNSELECTED);
                lnLayoutIndicatorSpecificStream.getChildAt(position - 1).setBackgroundResource(INDICATOR_UNSELECTED);
                btnNextSpecificStream.setText(getString(R.string.next));
            } else if (position == lnLayoutIndicatorSpecificStream.getChildCount() - 1) {
                lnLayoutIndicatorSpecificStream.getChildAt(position).setBackgroundResource(INDICATOR_SELECTED);
                lnLayoutIndicatorSpecificStream.getChildAt(position - 1).setBackgroundResource(INDICATOR_UNSELECTED);
                btnNextSpecificStream.setText(getString(R.string.ok_got_it));
            }
        }
    }

    /**
     * On the last page the overlay closes; otherwise the pager moves one page and onPageSelected
     * refreshes the dots and label.
     */
    private void handleNextSpecificStreamOverlayButton() {
        if (currentPageSpecificStreamOverlay == listDSpecificStreamOverlayView.size() - 1) {
            showStreamOverlay(false, "", false);
        } else {
            currentPageSpecificStreamOverlay++;
            specificStreamOverlayPager.setCurrentItem(currentPageSpecificStreamOverlay, true);
        }
    }

}
