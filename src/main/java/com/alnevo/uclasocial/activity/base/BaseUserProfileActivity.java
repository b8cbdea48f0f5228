/*
 * Shows a user's profile screen: a header fragment, a three-page pager of posts, pictures/videos
 * and details, a post composer overlay, and the edit, option and block flows around them. onCreate
 * checks the viewer and the settings, builds the static views, and then has initData pick the
 * profile and ask UserProfileController for it. The first success callback creates the page
 * fragments, pager and tabs; later pull-to-refresh results only reload them. currentUserProfile is
 * the shared model that the callbacks, the onActivityResult branches and the event-bus handlers
 * all read and change in place. Results from camera, gallery, crop, video and picker screens come
 * back through onActivityResult, keyed by request code.
 */
package com.alnevo.uclasocial.activity.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alnevo.uclasocial.BusEventObjects.FollowUserChangedBusObject;
import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.activity.ProfileImageActivity;
import com.alnevo.uclasocial.adapter.PostAdapter;
import com.alnevo.uclasocial.adapter.UserProfileFragmentPagerAdapter;
import com.alnevo.uclasocial.controller.OptionViewController;
import com.alnevo.uclasocial.controller.UserProfileController;
import com.alnevo.uclasocial.fragment.BaseUserDetailFragment;
import com.alnevo.uclasocial.fragment.UserDetailFragment;
import com.alnevo.uclasocial.fragment.UserInfoFragment;
import com.alnevo.uclasocial.fragment.UserMediaFragment;
import com.alnevo.uclasocial.fragment.UserPostsFragment;
import com.alnevo.uclasocial.interfaces.INavigateListener;
import com.alnevo.uclasocial.interfaces.NotifyBlockListener;
import com.alnevo.uclasocial.interfaces.OnGetUserProfileInfoListener;
import com.alnevo.uclasocial.interfaces.OnUpdateUserInfoListener;
import com.alnevo.uclasocial.interfaces.PopupOptionChangeListener;
import com.alnevo.uclasocial.interfaces.PostTextStatusListener;
import com.alnevo.uclasocial.main.AlnevoApplication;
import com.alnevo.uclasocial.managers.AlnevoErrorManager;
import com.alnevo.uclasocial.managers.AlnevoUsersManager;
import com.alnevo.uclasocial.managers.MessageAlertManager;
import com.alnevo.uclasocial.managers.SettingsManager;
import com.alnevo.uclasocial.object.ActivityFeedObject;
import com.alnevo.uclasocial.object.GroupStreamObject;
import com.alnevo.uclasocial.object.LocalData;
import com.alnevo.uclasocial.object.Business;
import com.alnevo.uclasocial.object.IntentObject;
import com.alnevo.uclasocial.object.MajorObject;
import com.alnevo.uclasocial.object.ProfessionObject;
import com.alnevo.uclasocial.object.ProfileInfo;
import com.alnevo.uclasocial.object.Sport;
import com.alnevo.uclasocial.object.Tag;
import com.alnevo.uclasocial.object.User;
import com.alnevo.uclasocial.object.UserPostsObject;
import com.alnevo.uclasocial.object.UsernameChangedBusObject;
import com.alnevo.uclasocial.receiver.EventUserProfileReceiver;
import com.alnevo.uclasocial.services.BlockUnService;
import com.alnevo.uclasocial.services.OnHaveBlockListener;
import com.alnevo.uclasocial.utils.AlertHelper;
import com.alnevo.uclasocial.utils.Config;
import com.alnevo.uclasocial.utils.CustomDialogUtils;
import com.alnevo.uclasocial.utils.EventBusHelper;
import com.alnevo.uclasocial.utils.LogUtils;
import com.alnevo.uclasocial.utils.Utils;
import com.alnevo.uclasocial.view.AddToYourProfileOverlay;
import com.alnevo.uclasocial.view.PostStatusView;
import com.alnevo.uclasocial.view.template.AppBarLayoutCustom;

import java.util.ArrayList;

/**
 * Subclasses can swap the layout through getLayoutResource, the event receiver through
 * getEventBusReceiver, and add work before a profile update through setMoreDataInNormalMode. All
 * other behaviour lives in this class.
 */
public class BaseUserProfileActivity extends ParentActivityV2 implements View.OnClickListener, PostAdapter.IDeletePostListener, AppBarLayout.OnOffsetChangedListener, SwipeRefreshLayout.OnRefreshListener, INavigateListener {

    protected final static String TAG = BaseUserProfileActivity.class.getName();

    /**
     * Index of the posts page in the pager. currentPostTab starts at this value, and handlePostUI
     * offers the anonymous post icon only while the two are equal.
     */
    public final static int RECENT_POST_TAB = 0;
    public final static int POST_TYPE = 0;
    public final static int MEDIA_TYPE = 1;

    protected RelativeLayout rlUserMainView;
    protected ViewPager viewPagerProfile;
    protected UserPostsFragment userPostsFragment;
    protected UserMediaFragment userMediaFragment;
    protected UserDetailFragment userDetailFragment;
    protected UserInfoFragment userInfoFragment;

    /**
     * Cover bitmap received through userProfileHandler. It is kept here so that releaseBitmapCover
     * can drop the reference in onDestroy.
     */
    private Bitmap mBitmapOwnPicture;

    private FrameLayout frmPostContent;
    protected User currentUserProfile;
    private LayoutInflater inflater;
    private Context mContext;
    /**
     * One posts container shared by the posts and media fragments. The activity-detail and report
     * handlers search it to replace an edited post in place.
     */
    private UserPostsObject userPostsObject;
    private AppBarLayoutCustom appBarLayoutProfile;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RelativeLayout rlPostBar;
    private PostStatusView postStatusView;
    /**
     * Set by onRefresh, and nothing in this class resets it. It decides whether a later server
     * result rebuilds the fragments or only reloads them.
     */
    boolean isRefreshView;
    private TabLayout tabLayout;

    /**
     * Held so that showProfileRemindIfNeeded can skip creating a second reminder while one is
     * still showing.
     */
    private Dialog mAddProfileAlertDialog = null;
    private UserProfileFragmentPagerAdapter fragmentPagerAdapterProfile;
    private int currentPostTab = RECENT_POST_TAB;
    /**
     * Read once when the activity is constructed, so a current user must already exist in
     * AlnevoUsersManager before this screen is created.
     */
    protected String userLoggedInId = AlnevoUsersManager.getInstance().getCurrentUser().getUserId();

    /**
     * Lets callers read the flag that getBundle set from the launch extras.
     */
    public boolean isRootActivity() {
        return isRootActivity;
    }

    /**
     * Built with no Looper argument, so it runs on the thread that constructs the activity, which
     * is the main thread; the bitmap is therefore applied on the UI thread. It only acts on what
     * 1339, which onActivityResult sends for request 1339. A missing bitmap under "data" leaves
     * the header and the profile unchanged. It returns true for every message.
     */
    private final Handler userProfileHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (message.what == 1339) {
                mBitmapOwnPicture = (Bitmap) message.getData().get("data");
                if (mBitmapOwnPicture != null) {
                    userInfoFragment.updateCoverImage(mBitmapOwnPicture);
                    currentUserProfile.setmBitmapOwnPicture(mBitmapOwnPicture);
                }
            }
            return true;
        }
    });
    /**
     * Created during construction through an overridable method, so a subclass override runs
     * before that subclass's own field initializers. registerBusEvent and unRegisterBusEvent both
     * use this same instance, so the two calls match.
     */
    private EventUserProfileReceiver eventReceiver = getEventBusReceiver();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // mContext is this activity. The later casts of mContext to ParentActivityV2 and to
        // BaseUserProfileActivity depend on that.
        mContext = this;
        // Registered before either early exit, so the unregister in onDestroy has a matching
        // registration even when a view-only viewer is sent back.
        registerBusEvent();

        User currentUser = AlnevoUsersManager.getInstance().getCurrentUser();
        boolean isUserViewedOnly = currentUser.isUserViewedOnly();
        // Viewers flagged as view-only get alert 87 and leave at once. The bundle, views,
        // fragments and profile are not set up on this path.
        if (isUserViewedOnly) {
            MessageAlertManager.getInstance().showAlert(BaseUserProfileActivity.this, 87, true);
            onBackPressed();
        } else {
            getBundle();

            setupViews();

            // The views are built before this check, so the screen has its layout either way. With
            // profiles disabled in the settings, alert 97 is shown and initData, and with it the
            // server request, is skipped.
            boolean isEnableProfile = SettingsManager.getInstance().getSettingObject(this).getEnableProfile();
            if (!isEnableProfile) {
                MessageAlertManager.getInstance().showAlert(BaseUserProfileActivity.this, 97, true);
            } else {
                initData();
            }
        }
    }

    /**
     * With no extras at all, the screen is treated as root. With extras but no "IsRootAcitivty"
     * key, Bundle.getBoolean returns false, so the screen is treated as not root.
     */
    private void getBundle() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            isRootActivity = bundle.getBoolean("IsRootAcitivty");
        } else {
            isRootActivity = true;
        }
    }

    protected EventUserProfileReceiver getEventBusReceiver() {
        return new EventUserProfileReceiver(this);
    }

    /**
     * Builds the static layout in a fixed order: content view, title and buttons, pager, app bar,
     * post bar, refresh layout and composer overlay, then the header fragment. The pager adapter,
     * the tabs and the page fragments come later, once the profile arrives from the server.
     */
    private void setupViews() {
        inflater = LayoutInflater.from(mContext);
        // The findViewById calls below run after setupChildView, so every id they look up must
        // exist in the layout returned by getLayoutResource.
        rlUserMainView = (RelativeLayout) inflater.inflate(getLayoutResource(), null);
        setupChildView(rlUserMainView);

        setTitle(mContext.getString(R.string.profile));

        getTitleView().setOnClickListener(this);

        // Passes the flag read in getBundle to the inherited isRootActivity(boolean).
        isRootActivity(isRootActivity);

        // Show slide menu if this is root activity
        if (isRootActivity) {
            setTouchModeInMarginScreen();
        }

        getBtnEdit().setOnClickListener(this);
        getBtnOption().setOnClickListener(this);

        viewPagerProfile = (ViewPager) findViewById(R.id.viewpager);
        // A limit of 2 keeps both neighbours of any page alive. With three pages, none is
        // destroyed while swiping, so each fragment keeps its loaded content across tab switches.
        viewPagerProfile.setOffscreenPageLimit(2);

        appBarLayoutProfile = (AppBarLayoutCustom) findViewById(R.id.appbarlayout_profile);

        rlPostBar = (RelativeLayout) findViewById(R.id.relativelayout_post_bar_main);
        rlPostBar.setOnClickListener(this);
        // Hidden until the profile loads. showHidePostBar and
        // handleUserProfileDataAfterGetFromServer show it only for the viewer's own profile.
        rlPostBar.setVisibility(View.GONE);

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshlayout);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.alnevo_general_color, R.color.orange, R.color.green);

        frmPostContent = (FrameLayout) findViewById(R.id.framelayout_post_content);
        frmPostContent.setOnClickListener(this);//click to close
        // A single composer is created here and reused for every post. postTextStatusListener
        // receives the result of each post.
        postStatusView = new PostStatusView(mContext, "", false, postTextStatusListener);

        // Clearing first leaves the overlay holding exactly one composer.
        // showPostStatusPopup(false) then keeps it hidden until the post bar is tapped.
        frmPostContent.removeAllViews();
        frmPostContent.addView(postStatusView);
        showPostStatusPopup(false);


        // User info header view
        addUserInforFragment();
        ImageView imageAttachPhoto = (ImageView) findViewById(R.id.image_attach_photo);
        scaleImage(imageAttachPhoto);
    }

    /**
     * Shrinks an image to 80% of its measured size once it has been laid out; for example, a
     * 100x50 view becomes 80x40. The listener removes itself on the first pass, so the size is cut
     * only once. Below Jelly Bean the branch is skipped and the image keeps its size, since
     * removeOnGlobalLayoutListener exists only from that API level.
     */
    private void scaleImage(final ImageView image) {
        image.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ViewTreeObserver vto = image.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                int width, height;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    image.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    // Multiplying before dividing keeps integer math from losing the 80%. For
                    // example, 101 * 80 / 100 gives 80, while 101 / 100 * 80 would give 80 only by
                    // luck and 99 / 100 * 80 would give 0.
                    width = image.getMeasuredWidth() * 80 / 100;
                    height = image.getMeasuredHeight() * 80 / 100;

                    image.getLayoutParams().height = height;
                    image.getLayoutParams().width = width;
                }
            }
        });
    }

    /*=========================================================================================*/
    private PostTextStatusListener postTextStatusListener = new PostTextStatusListener() {
        // Post failures are shown as a block alert that names the profile's user.
        @Override
        public void postTextStatusUnSuccessfull(Integer errorCode) {
            showGeneralError(errorCode);
        }

        @Override
        public void postTextStatusSuccessfull() {
            ((ParentActivityV2) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    postStatusView.clearContentInPostStatus();
                    showPostStatusPopup(false);
                    postStatusView.showPicturePostView(false);
                    postStatusView.showVideoPostView(false, "");
                    // Both tabs reload their posts, so the new post shows in both lists without a
                    // pull-to-refresh.
                    userPostsFragment.getUserPosts(false, true);
                    userMediaFragment.getUserPosts(false, true);
                }
            });
        }
    };

    /**
     * Reads the user name from currentUserProfile, so it needs the profile to be loaded first.
     */
    private void showGeneralError(Integer errorCode) {
        MessageAlertManager.getInstance().showBlockAlert(mContext, errorCode, true, currentUserProfile.getUserName());
    }

    /*=========================================================================================*/
    private void addUserInforFragment() {
        // The header fragment is created at once, before the profile arrives, so
        // handleUserProfileDataAfterGetFromServer and the avatar handlers can call it. It is not
        // added to the back stack.
        userInfoFragment = new UserInfoFragment();
        replaceFragment(R.id.framelayout_header_user_info, userInfoFragment, null, false);
    }

    /**
     * Puts a fragment into a container and tags it with its class name. A detached fragment is
     * replaced by a fresh instance made from that class name and the bundle. Otherwise the bundle
     * is set on the given instance, inside a try because setArguments throws once a fragment is
     * already active. When bFlgAllowAddBackStack is false, the back key does not undo the
     * replacement.
     */
    private void replaceFragment(int containerViewID, Fragment fragmentReplace, Bundle fragmentBundle, boolean bFlgAllowAddBackStack) {
        String strBackStackName = fragmentReplace.getClass().getName();
        if (fragmentReplace == null || fragmentReplace.isDetached()) {
            fragmentReplace = Fragment.instantiate(this, strBackStackName, fragmentBundle);
        } else {
            try {
                fragmentReplace.setArguments(fragmentBundle);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(containerViewID, fragmentReplace, strBackStackName);

        if (bFlgAllowAddBackStack) {
            fragmentTransaction.addToBackStack(null);
        }
        // commit() only schedules the transaction, so the fragment's views are not ready the
        // moment this method returns.
        fragmentTransaction.commit();
    }

    /*=========================================================================================*/
    private void setupUserpager() {
        // Page order fixes the indexes used elsewhere: 0 is posts, 1 is pictures/videos and 2 is
        // info. The three page fragments must already exist when this runs, so it is called only
        // from the rebuild branch.
        fragmentPagerAdapterProfile = new UserProfileFragmentPagerAdapter(getSupportFragmentManager());
        fragmentPagerAdapterProfile.addFragment(userPostsFragment, getString(R.string.profile_posts));
        fragmentPagerAdapterProfile.addFragment(userMediaFragment, getString(R.string.profile_pics_vids));
        fragmentPagerAdapterProfile.addFragment(userDetailFragment, getString(R.string.profile_info));

        viewPagerProfile.setAdapter(fragmentPagerAdapterProfile);

        // Keeps the post bar and the media loading in step with the page the user is viewing.
        viewPagerProfile.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                showHidePostBar(position);

                // Load media posts when the pics/vids tab is selected
                if (position == 1 && userMediaFragment != null) {
                    // Media posts are requested only when page 1 is selected, not when the profile
                    // loads.
                    userMediaFragment.checkToGetPostMedia();
                }
            }
        });
    }

    private void showHidePostBar(int position) {
        // The post bar shows only on page 0 of the viewer's own profile, with IDs compared
        // ignoring case. For example, moving to page 2 of one's own profile hides it.
        // currentUserProfile must already be loaded.
        if (position == 0 && currentUserProfile.getUserId().equalsIgnoreCase(userLoggedInId)) {
            rlPostBar.setVisibility(View.VISIBLE);
        } else {
            rlPostBar.setVisibility(View.GONE);
        }
    }

    private void initProfileTabs() {
        // Runs after setupUserpager, because setupWithViewPager builds one tab per adapter page.
        // Each tab then gets the adapter's custom view for its index.
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        tabLayout.setupWithViewPager(viewPagerProfile);

        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setCustomView(fragmentPagerAdapterProfile.getTabView(this, i));
        }
    }

    /**
     * Picks whose profile to show. A TARGET_USER_ID that matches the logged-in user (ignoring
     * case), or no extras at all, shows a copy of the current user. Any other ID starts a bare
     * User holding only the ID, name and unclaimed flag, which the server result fills in later.
     * Extras without that key give an empty ID, which goes through the same comparison.
     */
    private void initData() {
        // A new container is made on every call, including the reload after an unblock. Fragments
        // built from the next server result receive this container.
        userPostsObject = new UserPostsObject();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String userId = extras.getString("TARGET_USER_ID", "");
            String userName = extras.getString("userName", "");
            String isUnclainedAccount = extras.getString("IsUnclaimedAccount", "");

            if (userId.equalsIgnoreCase(AlnevoUsersManager.getInstance().getCurrentUser().getUserId())) {
                currentUserProfile = AlnevoUsersManager.getInstance().cloneUser();
            } else {
                currentUserProfile = new User();
                currentUserProfile.setUserId(userId);
                currentUserProfile.setUserName(userName);
                currentUserProfile.setIsUnclaimedAccount(isUnclainedAccount);
            }
        } else {
            currentUserProfile = AlnevoUsersManager.getInstance().cloneUser();
        }

        // The first load passes true for needToBlock; onRefresh passes false.
        getUserInfoFromServer(true);
    }

    /**
     * Fetches currentUserProfile by its ID and unclaimed flag. On failure, code 1 shows the
     * invalid-token message, 12 opens the unblock prompt, 27 the block alert, and 53 the
     * banned-user alert, whose OK leaves the screen. Any other code shows a generic error.
     */
    private void getUserInfoFromServer(boolean needToBlock) {
        UserProfileController.getInstance().doGetUserProfileTask(mContext, currentUserProfile.getUserId(), currentUserProfile.getIsUnclaimedAccount(), needToBlock, new OnGetUserProfileInfoListener() {

            @Override
            public void onGetUserProfileInfoUnsuccessful(Integer errorCode) {
                // Stopped before the switch, so the spinner ends whatever the error code is.
                swipeRefreshLayout.setRefreshing(false);
                switch (errorCode) {
                    case 1:
                        AlnevoErrorManager.getInstance().showMessageInvalidToken(mContext);
                        break;
                    case 12:
                        askUnblock();
                        break;
                    case 27:
                        blockAlert();
                        break;
                    case 53:
                        AlertHelper.showMessageAlert(mContext, mContext.getString(R.string.user_is_banned), false, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface di, int which) {
                                BaseUserProfileActivity.this.onBackPressed();
                            }
                        });
                        break;
                    default:
                        AlertHelper.showMessageAlert(mContext, getString(R.string.Error_title), getString(R.string.Error_orther));
                        break;
                }
            }

            @Override
            public void onGetUserProfileInfoSuccessful(User userProfileRes) {
                handleUserProfileDataAfterGetFromServer(userProfileRes);
            }
        });
    }

    /**
     * Replaces the profile with a copy of the server result. It then either builds the fragments,
     * header, pager and tabs, or, on a refresh where every fragment exists, only reloads their
     * data.
     */
    private void handleUserProfileDataAfterGetFromServer(User userProfileRes) {
        currentUserProfile = new User(userProfileRes);

        // && binds tighter than ||, so this is true when not refreshing, when refreshing without a
        // posts fragment, or whenever the media or detail fragment is null. For example, on the
        // first load isRefreshView is false, so the fragments are built.
        if (!isRefreshView || (isRefreshView && userPostsFragment == null || userMediaFragment == null || userDetailFragment == null)) {
            // The posts and media fragments share userPostsObject and get the profile. The posts
            // fragment reports deletions back here through deletedPost.
            userPostsFragment = new UserPostsFragment();
            userPostsFragment.setUserPostsObject(userPostsObject);
            userPostsFragment.setCurrentUserProfileID(currentUserProfile);
            userPostsFragment.setDeletePostListener(this);

            userMediaFragment = new UserMediaFragment();
            userMediaFragment.setUserPostsObject(userPostsObject);
            userMediaFragment.setCurrentUserProfileId(currentUserProfile);


            userDetailFragment = new UserDetailFragment();
            userDetailFragment.setCurrentUserProfile(currentUserProfile);
            // Collapses the app bar when the about-me text gains focus, leaving more of the page
            // visible while editing.
            userDetailFragment.setEditTextAboutMeListener(new BaseUserDetailFragment.IEditTextAboutMeListener() {
                @Override
                public void focus(boolean focus) {
                    if (focus) {
                        appBarLayoutProfile.collapseToolbar(true);
                    }
                }
            });


            // userInfoFragment was created in setupViews, so it already exists here, before the
            // pager fragments are attached.
            userInfoFragment.setData(currentUserProfile);

            // Same rule as showHidePostBar uses for page 0, which is the page shown right after
            // setup.
            boolean isCurrentUser = AlnevoUsersManager.getInstance().getCurrentUser().getUserId().equalsIgnoreCase(currentUserProfile.getUserId());
            if (isCurrentUser) {
                rlPostBar.setVisibility(View.VISIBLE);
            } else {
                rlPostBar.setVisibility(View.GONE);
            }

            // The order matters: the pager needs the fragments, the header update sets the title
            // and buttons from the profile, and the tabs need the pager's adapter.
            setupUserpager();
            updateHeaderUserProfile(currentUserProfile);
            initProfileTabs();

            // Check to remind user to add data for profile
            showProfileRemindIfNeeded(userProfileRes.getUserId());

            // Enter profile edit mode if requested by the caller
            Bundle bundle = getIntent().getExtras();
            // The caller can ask to open straight into edit mode. This runs after the tabs exist
            // because switchProfileMode moves the pager to its last page. A missing bundle or key
            // means normal mode.
            boolean needEdit = bundle != null && bundle.getBoolean("NEED_TO_OPEN_EDIT_MODE", false);
            if (needEdit) {
                switchProfileMode();
            }
        } else {
            // The refresh path keeps the existing fragments and only reloads their data.
            refreshUserDataOnView(currentUserProfile);
        }
        // Stops the pull-to-refresh spinner on both paths.
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Reloads both post lists and pushes the new profile to the detail fragment and the header.
     * The pager and tabs stay as they are.
     */
    private void refreshUserDataOnView(User userProfile) {
        userPostsFragment.getUserPosts(false, true);
        userMediaFragment.getUserPosts(false, true);
        userDetailFragment.setData(userProfile);
        updateHeaderUserProfile(userProfile);
    }

    /**
     * For the viewer's own profile, this refreshes the left menu when the avatar-link check finds
     * a change, stores the result as the current user in AlnevoUsersManager, and shows the edit
     * button. For anyone else it shows the option button. In both cases currentUserProfile becomes
     * this object, the title becomes the user name or the administrator label, and the header
     * shows the data.
     */
    private void updateHeaderUserProfile(User responseProfile) {
        boolean isCurrentUser = responseProfile.getUserId().equalsIgnoreCase(AlnevoUsersManager.getInstance().getCurrentUser().getUserId());
        if (isCurrentUser) {
            if (responseProfile.getAvatarLink() != AlnevoUsersManager.getInstance().getCurrentUser().getAvatarLink()) {
                ((ParentActivityV2) mContext).updateUserInfoInLeftMenu(responseProfile);
            }

            // Update current user in user manager
            AlnevoUsersManager.getInstance().setCurrentUser(mContext, responseProfile);

            // Show edit mode in right navigation
            currentUserProfile = responseProfile;
            showEditButton();
        } else {
            currentUserProfile = responseProfile;
            showOptionButton();
        }

        if (currentUserProfile.isAdminUser()) {
            setTitle(getString(R.string.administrator));
        } else {
            setTitle(currentUserProfile.getUserName());
        }

        userInfoFragment.setData(responseProfile);
    }

    /**
     * Shows the add-to-profile reminder at most one at a time: if the previous dialog is still
     * showing, nothing new is created. Choosing the go-to-profile option dismisses the dialog and
     * enters edit mode.
     */
    private void showProfileRemindIfNeeded(String userId) {
        boolean needToShowProfileRemindAlert = isNeedShowProfileRemindForUser(userId);
        if (needToShowProfileRemindAlert) {
            if (this.mAddProfileAlertDialog != null && this.mAddProfileAlertDialog.isShowing()) {
                return;
            }

            this.mAddProfileAlertDialog = CustomDialogUtils.createAddToYourProfilePopup(mContext, true, new AddToYourProfileOverlay.IButtonClickListener() {
                @Override
                public void onClickOk(Dialog dialog) {
                    dialog.dismiss();
                }

                @Override
                public void onClickGotoProfile(Dialog dialog) {
                    dialog.dismiss();
                    switchProfileMode();
                }
            });
            this.mAddProfileAlertDialog.show();
        }
    }

    /**
     * Toggles edit mode on both the header and detail fragments, then reads the header's new
     * state. Entering edit mode relabels the button Save and jumps to the last page. Leaving it
     * relabels the button Edit, runs the subclass hook, then sends the profile. The update-failure
     * path calls this again, which switches the fragments once more.
     */
    protected void switchProfileMode() {
        // Switch to edit mode in fragments
        userInfoFragment.switchToEditMode();
        userDetailFragment.switchToEditMode();

        // Update UI in right navigation
        if (userInfoFragment.isInEditMode()) {
            getBtnEdit().setText(mContext.getString(R.string.text_save));

            // getChildCount counts the page views the pager holds, not the adapter's pages. With
            // the offscreen limit keeping all three pages alive, it gives 3, so the target index
            // is 2, the info page.
            int lastPosition = viewPagerProfile.getChildCount() - 1;
            viewPagerProfile.setCurrentItem(lastPosition);
        } else {
            getBtnEdit().setText(mContext.getString(R.string.text_edit));

            setMoreDataInNormalMode();

            // Do update user profile async
            doUpdateUserProfile(currentUserProfile);

        }
    }


    /**
     * Sends the profile only when UserProfileController reports a change, so saving without edits
     * makes no request. On success, the screen is refilled from the manager and a confirmation is
     * shown. On failure, on the UI thread, code 38 shows the username-taken alert, 35 the
     * username-change-not-allowed alert, and any other code a generic error.
     */
    protected void doUpdateUserProfile(User currentUserInEditMode) {
        //Check username or other userInfo has be changed or not if not do not need to update to server
        boolean isUserInfoChanged = UserProfileController.getInstance().isUserInfoChanged(currentUserInEditMode);
        if (isUserInfoChanged) {
            UserProfileController.getInstance().DoUpdateUserProfile(mContext, currentUserInEditMode, new OnUpdateUserInfoListener() {
                @Override
                public void onUpdateUserInfoSuccessful() {
                    // Reads the profile back from the manager rather than using the edited object,
                    // so the title, menu, header and details all show what the manager now holds.
                    currentUserProfile = AlnevoUsersManager.getInstance().cloneUser();
                    ((ParentActivityV2) mContext).updateUserInfoInLeftMenu(currentUserProfile);
                    setTitle(currentUserProfile.getUserName());

                    userInfoFragment.setData(currentUserProfile);
                    userDetailFragment.setData(currentUserProfile);
                    AlertHelper.showMessageAlertOK(mContext, null, mContext.getString(R.string.update_profile_successfully), mContext.getString(R.string.OK));
                }

                @Override
                public void onUPdateUserInfoUnsuccessful(Integer errorCode) {
                    ((BaseUserProfileActivity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // errorCode comes from the enclosing callback. Capturing it in the
                            // Runnable requires it to be effectively final, which holds because it
                            // is never reassigned.
                            switch (errorCode) {
                                case 38:
                                    AlertHelper.showMessageAlert(mContext, mContext.getString(R.string.alert), mContext.getString(R.string.dialog_exist_username));
                                    break;
                                case 35:
                                    AlertHelper.showMessageAlert(mContext, mContext.getString(R.string.alert), mContext.getString(R.string.dialog_not_allow_change_username));
                                    break;
                                default:
                                    AlertHelper.showMessageAlert(mContext, mContext.getString(R.string.Error_title), mContext.getString(R.string.Error_orther));
                                    break;
                            }
                            // Runs after every branch, so the fragments switch mode again whatever
                            // the error code was.
                            switchProfileMode();
                        }
                    });

                }
            });
            LogUtils.logI(TAG, "Userinfo isChange: true");
        } else {
            LogUtils.logI(TAG, "Do not need to update userProfile");
        }
    }

    /**
     * Empty hook, called when leaving edit mode just before doUpdateUserProfile reads
     * currentUserProfile. Subclasses can override it to prepare the profile for that call.
     */
    protected void setMoreDataInNormalMode() {
    }

    /**
     * True only when all of these hold: the caller allows it (COULD_DISPLAY_INTENT_REMIND defaults
     * to true), the ID matches the logged-in user exactly (case-sensitive, unlike the other ID
     * checks here), the viewer is not view-only, and the current user has neither tags nor
     * intents. For example, one's own profile with zero tags and a null intent list gives true;
     * one tag gives false.
     */
    private boolean isNeedShowProfileRemindForUser(String userId) {
        Intent intent = getIntent();
        boolean couldShowRemind = intent.getBooleanExtra("COULD_DISPLAY_INTENT_REMIND", true);
        boolean isUserLoginIdMatchUserIdOnServer = (AlnevoUsersManager.getInstance().getCurrentUser().getUserId().equals(userId));
        boolean isUserViewedOnly = AlnevoUsersManager.getInstance().getCurrentUser().isUserViewedOnly();
        if (couldShowRemind && isUserLoginIdMatchUserIdOnServer && !isUserViewedOnly) {
            User currentUser = AlnevoUsersManager.getInstance().getCurrentUser();
            boolean isHavingTags = (currentUser.getTags() != null && currentUser.getTags().size() > 0);
            boolean isHavingIntents = (currentUser.getListIntent() != null && currentUser.getListIntent().size() > 0);
            if (isHavingTags || isHavingIntents) {
                return false;
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * A successful unblock reloads the whole profile through initData. Cancelling the unblock, or
     * the block-alert callback, leaves for the main screen.
     */
    private OnHaveBlockListener blockListener = new OnHaveBlockListener() {
        @Override
        public void onUnBlockFinish() {
            initData();
        }

        @Override
        public void onUnBlockCancel() {
            exitThisScreenAfterBlockUser();
        }

        @Override
        public void onBlockAlert() {
            exitThisScreenAfterBlockUser();
        }
    };

    /**
     * The isFinishing check keeps dialogs off an activity that is already closing. Confirming
     * blocks the user through OptionViewController and goes back on success. A failed block shows
     * an error whose OK goes back. The second button also goes back. This is reached from error
     * 27, both on the profile load and in the option menu.
     */
    public void blockAlert() {
        if(!isFinishing()) {
            BlockUnService service = new BlockUnService(this, currentUserProfile, blockListener);
            service.showBlockAleart(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    OptionViewController.getInstance().doBlock(mContext, currentUserProfile, new NotifyBlockListener() {
                        @Override
                        public void notifyBlockUnSuccessful() {
                            AlertHelper.showMessageAlert(mContext, getString(R.string.Error_orther), false, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    BaseUserProfileActivity.this.onBackPressed();
                                }
                            });
                        }

                        @Override
                        public void notifyBlockSuccessful() {
                            BaseUserProfileActivity.this.onBackPressed();
                        }
                    });
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    BaseUserProfileActivity.this.onBackPressed();
                }
            });
        }
    }

    /**
     * Reached from error code 12, both on the profile load and in the option menu. The outcome
     * arrives in blockListener.
     */
    public void askUnblock() {
        if(!isFinishing()) {
            BlockUnService service = new BlockUnService(this, currentUserProfile, blockListener);
            service.showUnBlockAlert();
        }
    }

    /**
     * Leaves through the inherited openMainScreen rather than going back. It is used when the
     * shown profile is blocked or the unblock prompt is refused.
     */
    private void exitThisScreenAfterBlockUser() {
        ((ParentActivityV2) mContext).openMainScreen();
    }

    /**
     * Request code 1356 returns through onActivityResult to updateAvatarUI. The current user's
     * gender is passed along to the image screen.
     */
    public void handleEditProfileImage() {
        Intent intent = new Intent(BaseUserProfileActivity.this, ProfileImageActivity.class);
        intent.putExtra("IS_UPDATE_AVATAR_PROFILE", true);
        intent.putExtra("CURRENT_GENDER_SELECTED", AlnevoUsersManager.getInstance().getCurrentUser().getGender());
        startActivityForResult(intent, 1356);
    }

    /**
     * The camera and gallery choices both use request 1338, which onActivityResult sends to
     * startCropImage with Config.imgPath.
     */
    public void openTakePhotoDialog(Context context) {
        CustomDialogUtils.openTakePhotoDialog(mContext, false, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startCameraActivity(1338);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startPickImage(1338);
            }
        });
    }

    /**
     * Routes clicks for the views registered in setupViews. Any id not listed here goes to the
     * parent class's handler.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_edit:
                switchProfileMode();
                break;
            case R.id.button_option:
                // Unclaimed accounts, flagged by the string "1", get a warning instead of the
                // option menu. Calling "1".equals also copes with a null flag.
                if ("1".equals(currentUserProfile.getIsUnclaimedAccount())) {
                    AlertHelper.showMessageAlert(BaseUserProfileActivity.this, getString(R.string.dialog_warning_non_user), false, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface di, int i) {
                            di.dismiss();
                        }
                    });
                } else {
                    handleOptionButton();
                }
                break;
            case R.id.framelayout_post_content:
                // Hides the keyboard together with the overlay, so tapping outside the composer
                // closes both.
                AlnevoApplication.hideKeyboard(BaseUserProfileActivity.this);
                showPostStatusPopup(false);
                break;
            case R.id.relativelayout_post_bar_main:
                if(postStatusView != null) {
                    // The post bar opens the composer with the anonymous, poll and event icons
                    // shown. The media path in clickedOnMediaViewInPicsVids hides them instead.
                    postStatusView.hideAnonymousPollEventIcons(false);
                }
                showPostStatusPopup(true);
                break;
            case R.id.textview_title:
                // Tapping the title expands the app bar.
                appBarLayoutProfile.expandToolbar(true);
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    /**
     * Showing the popup also raises the keyboard and configures the composer for this profile.
     * Hiding it only hides the overlay.
     */
    private void showPostStatusPopup(boolean isShow) {
        if (isShow) {
            frmPostContent.setVisibility(View.VISIBLE);
            postStatusView.showKeyboard();
            handlePostUI();
        } else {
            frmPostContent.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the composer's hint according to whose profile this is. It offers the anonymous post
     * icon only to the owner on the recent-posts tab, then applies the anonymous post mode. For
     * example, on someone else's profile the fan-page hint is shown and the anonymous icon is
     * hidden.
     */
    private void handlePostUI() {
        String userLoginId = AlnevoUsersManager.getInstance().getCurrentUser().getUserId();
        String currentUserProfileId = currentUserProfile.getUserId();

        boolean isCurrentUsers = userLoginId.equalsIgnoreCase(currentUserProfileId);
        if (isCurrentUsers) {
            postStatusView.setTextHint(mContext.getString(R.string.add_to_the_conversation));
        } else {
            postStatusView.setTextHint(mContext.getString(R.string.write_on_fan_page));
        }

        boolean isRecentTab = (currentPostTab == RECENT_POST_TAB);
        if (isCurrentUsers && isRecentTab) {
            postStatusView.hideAnonymousPostIcon(false);

        } else {
            postStatusView.hideAnonymousPostIcon(true);
        }

        postStatusView.setInNormalPostMode(false);
        postStatusView.handleAnonymousPostMode();
    }

    /**
     * Only RESULT_OK results are handled; every other result code is ignored. Each request code
     * starts one follow-up step, and several codes mirror each other. For example, 1364 crops a
     * camera picture and 1363 reads a gallery picture, both passing true, while 1338 and 1337 do
     * the same with false.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {

            case Activity.RESULT_OK:
                switch (requestCode) {
                    case 1351:
                        notifyUsernameChanged(data);
                        break;
                    case 55:
                        updateDataAfterReportUser();
                        break;
                    case 56:
                        // Only a follow change is applied: the profile becomes followed and gains
                        // one follower, so 10 becomes 11. The header and detail counts are then
                        // redrawn.
                        if (data.getBooleanExtra("IS_FOLLOW_CHANGE", false)) {
                            currentUserProfile.setIsFavorite(true);
                            currentUserProfile.setNumberOfFollower(currentUserProfile.getNumberOfFollower() + 1);
                            updateHeaderUserProfile(currentUserProfile);
                            userDetailFragment.updateFollowNumberUI(currentUserProfile);
                        }
                        break;
                    case 3:
                        updateDataAfterBackFromActivityDetail();
                        break;
                    case 1339:
                        // Passes the result extras to userProfileHandler, which reads the bitmap
                        // from the "data" key.
                        Message message = new Message();
                        message.what = 1339;
                        message.setData(data.getExtras());
                        userProfileHandler.sendMessage(message);
                        break;
                    case 1338:
                        startCropImage(Config.imgPath, data, false);
                        break;
                    case 1337:
                        getImagePath(data, false);
                        break;
                    case 1356:
                        updateAvatarUI(data);
                        break;
                    case 1375:
                        startCropImage(Config.imgPath, data, false, Utils.TYPE_OF_IMAGE.IMG_EVENT);
                        break;
                    case 1374:
                        getImagePath(data, false, Utils.TYPE_OF_IMAGE.IMG_EVENT);
                        break;
                    case 1376:
                        handleEventImageAfterCrop(data);
                        break;
                    case 1357:
                        updateInterestUIAfterBackFromInterestScreen(data);
                        break;
                    case 1361:
                        updateIntentUIAfterBackFromIntentScreen(data);
                        break;
                    case 1367:
                        updateMajorUIAfterBackFromMajorScreen(data);
                        break;
                    case 1383:
                        updateProfessionUIAfterBackFromProfessionScreen(data);
                        break;
                    case 1384:
                        updateBusinessUIAfterBackFromBusinessScreen(data);
                        break;
                    case 1385:
                        updateSportUIAfterBackFromSportScreen(data);
                        break;
                    case 1386:
                        updateProfileItemChanges(data);
                        break;

                    case 1371:
                        loadVideoAfterRecorded(getOutputVideoFilePath(), data);
                        break;
                    case 1370:
                        loadVideoAfterPickFromGallery(data);
                        break;
                    case 1372:
                        // Makes the overlay visible again before the trimmed video is put into the
                        // composer.
                        frmPostContent.setVisibility(View.VISIBLE);
                        handleVideoPathAfterTrimmed(data, postStatusView);
                        break;
                    case 1373:
                        playingVideoWithMuteAudio(data);
                        break;
                    case 1364:
                        startCropImage(Config.imgPath, data, true);
                        break;

                    case 1363:
                        getImagePath(data, true);
                        break;//process pick avatar from Gallery

                    case 1365:
                        frmPostContent.setVisibility(View.VISIBLE);
                        handleCroppedPicture(postStatusView);//process pick avatar from Crop
                        break;

                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Does nothing if the composer was never created.
     */
    private void handleEventImageAfterCrop(Intent data) {
        if (postStatusView != null) {
            postStatusView.updateEventImage(data);
        }
    }

    /**
     * Copies the favorite flag from the post changed on the detail screen onto the profile. It
     * then swaps that post into the shared list, matched by activity ID; only the first match is
     * replaced.
     */
    public void updateDataAfterBackFromActivityDetail() {
        ActivityFeedObject changedActivity = LocalData.getmActivityFeed();
        currentUserProfile.setIsFavorite(changedActivity.getIsFavorite());
        int size = userPostsObject.getListActivityStream().size();
        for (int i = 0; i < size; i++) {
            if (userPostsObject.getListActivityStream().get(i).getActivityID().equals(changedActivity.getActivityID())) {
                userPostsObject.getListActivityStream().set(i, changedActivity);
                break;
            }
        }
    }

    /**
     * Does nothing when LocalData has no activity or no post matches. A report changes no follow
     * state, so the follow count is left as it is.
     */
    public void updateDataAfterReportUser() {
        ActivityFeedObject changedActivity = LocalData.getmActivityFeed();
        if (changedActivity != null) {
            int size = userPostsObject.getListActivityStream().size();
            for (int i = 0; i < size; i++) {
                if (userPostsObject.getListActivityStream().get(i).getActivityID().equals(changedActivity.getActivityID())) {
                    userPostsObject.getListActivityStream().set(i, changedActivity);
                    return;
                }
            }
        }
    }

    /**
     * Can only set the profile to not favorite, and only when a follow change came from a post by
     * this user that is no longer favorite. The count then moves by one either way; for example,
     * favorite false with 10 followers gives 9.
     */
    public void updateFollowDataFromRecentPostAndDetail(boolean isFollowChange, ActivityFeedObject newActivity) {
        if (isFollowChange && newActivity != null && newActivity.getFromUserID().equalsIgnoreCase(currentUserProfile.getUserId()) && !newActivity.getIsFavorite()) {
            currentUserProfile.setIsFavorite(newActivity.getIsFavorite());
        }
        updateFollowDataFromRecentPostAndDetail(currentUserProfile);
    }

    /**
     * Adds one follower when the user is followed and subtracts one otherwise, then redraws the
     * detail count. The favorite flag must already be updated before this is called.
     */
    public void updateFollowDataFromRecentPostAndDetail(User user) {
        if (user.getIsFavorite()) {
            user.setNumberOfFollower(user.getNumberOfFollower() + 1);
        } else {
            user.setNumberOfFollower(user.getNumberOfFollower() - 1);
        }
        userDetailFragment.updateFollowNumberUI(user);
    }


    /**
     * A missing or empty tag list keeps the old tags, but the list view is still redrawn. The tag
     * list is cleared and refilled in place, so any other holder of the same list object sees the
     * change.
     */
    private void updateInterestUIAfterBackFromInterestScreen(Intent data) {
        if (this.userDetailFragment != null) {
            ArrayList<Tag> listTags = (ArrayList<Tag>) data.getSerializableExtra("LIST_TAGS");
            if (listTags != null && listTags.size() > 0) {
                currentUserProfile.getTags().clear();
                currentUserProfile.getTags().addAll(listTags);
            }

            this.userDetailFragment.setDataForListInterests(currentUserProfile);
        }
    }

    /**
     * Reads the dating gender, defaulting to the current one, and the intent list. An exception
     * while reading is logged and leaves the empty list, so nothing changes. Only a non-empty list
     * replaces the intents and redraws them.
     */
    private void updateIntentUIAfterBackFromIntentScreen(Intent data) {
        if (this.userDetailFragment != null) {
            ArrayList<IntentObject> listIntent = new ArrayList<>();
            try {
                Bundle bundle = data.getExtras();
                int genderDating = bundle.getInt("GENDER_DATING_SELECTED", currentUserProfile.getGenderDating());
                currentUserProfile.setGenderDating(genderDating);
                listIntent = (ArrayList<IntentObject>) data.getSerializableExtra("LIST_INTENT");
            } catch (Exception e) {
                LogUtils.logE(TAG, "Parsing list intent exception: " + e.toString());
            }
            if (listIntent.size() > 0) {
                currentUserProfile.getListIntent().clear();
                currentUserProfile.getListIntent().addAll(listIntent);
                this.userDetailFragment.setDataForListIntent(currentUserProfile);
                this.userDetailFragment.setDataForListIntent(currentUserProfile);
            }
        }
    }

    /**
     * Same pattern as the intent handler: a non-empty LIST_MAJOR replaces the majors in place and
     * redraws them. An empty list or a failed read changes nothing.
     */
    private void updateMajorUIAfterBackFromMajorScreen(Intent data) {
        if (userDetailFragment != null) {
            ArrayList<MajorObject> majorList = new ArrayList<>();
            try {
                majorList = (ArrayList<MajorObject>) data.getSerializableExtra("LIST_MAJOR");
            } catch (Exception e) {
                LogUtils.logE(TAG, "Parsing list intent exception: " + e.toString());
            }
            if (majorList.size() > 0) {
                currentUserProfile.getListMajor().clear();
                currentUserProfile.getListMajor().addAll(majorList);
                this.userDetailFragment.setDataForListMajor(currentUserProfile);
            }
        }
    }

    /**
     * Without a DATA_SRC_TYPE the result is ignored. Otherwise the list, which is null if the
     * extra is absent, goes straight to the detail fragment together with its source type.
     */
    private void updateProfileItemChanges(Intent data) {
        ProfileInfo.TypeMapSource mapSourceType = (ProfileInfo.TypeMapSource) data.getSerializableExtra("DATA_SRC_TYPE");
        if (mapSourceType == null) {
            return;
        }
        ArrayList<ProfileInfo.ItemSelection> listData = (ArrayList<ProfileInfo.ItemSelection>) data.getSerializableExtra("LIST_DATA");
        this.userDetailFragment.setDataForItemSelections(listData, mapSourceType);
    }

    /**
     * A non-empty LIST_SPORTS replaces the sports in place and redraws them. An empty list or a
     * failed read changes nothing.
     */
    private void updateSportUIAfterBackFromSportScreen(Intent data) {
        if (userDetailFragment != null) {
            ArrayList<Sport> listSports = new ArrayList<>();
            try {
                listSports = (ArrayList<Sport>) data.getSerializableExtra("LIST_SPORTS");
            } catch (Exception e) {
                LogUtils.logE(TAG, "Parsing list intent exception: " + e.toString());
            }
            if (listSports.size() > 0) {
                currentUserProfile.getListSports().clear();
                currentUserProfile.getListSports().addAll(listSports);
                this.userDetailFragment.setDataForListSport(currentUserProfile);
            }
        }
    }

    /**
     * A non-empty LIST_BUSINESS replaces the business list in place and redraws it. An empty list
     * or a failed read changes nothing.
     */
    private void updateBusinessUIAfterBackFromBusinessScreen(Intent data) {
        if (userDetailFragment != null) {
            ArrayList<Business> listIndustries = new ArrayList<>();
            try {
                listIndustries = (ArrayList<Business>) data.getSerializableExtra("LIST_BUSINESS");
            } catch (Exception e) {
                LogUtils.logE(TAG, "Parsing list intent exception: " + e.toString());
            }
            if (listIndustries.size() > 0) {
                currentUserProfile.getListBusiness().clear();
                currentUserProfile.getListBusiness().addAll(listIndustries);
                this.userDetailFragment.setDataForListIndustry(currentUserProfile);
            }
        }
    }

    /**
     * A non-empty LIST_PROFESSION replaces the professions in place and redraws them. An empty
     * list or a failed read changes nothing.
     */
    private void updateProfessionUIAfterBackFromProfessionScreen(Intent data) {
        if (userDetailFragment != null) {
            ArrayList<ProfessionObject> listProfession = new ArrayList<>();
            try {
                listProfession = (ArrayList<ProfessionObject>) data.getSerializableExtra("LIST_PROFESSION");
            } catch (Exception e) {
                LogUtils.logE(TAG, "Parsing list intent exception: " + e.toString());
            }
            if (listProfession.size() > 0) {
                currentUserProfile.getListProfession().clear();
                currentUserProfile.getListProfession().addAll(listProfession);
                this.userDetailFragment.setDataForListProfesstion(currentUserProfile);
            }
        }
    }

    /**
     * Opens the option popup for this profile. Blocking this profile leaves the screen. A follow
     * change is broadcast on the event bus with currentUserProfile, but only once the detail
     * fragment exists. Error 12 or 27 opens the unblock or block flow; other errors are ignored.
     */
    private void handleOptionButton() {

        CustomDialogUtils.showOptionViewInProfile(mContext, currentUserProfile, new PopupOptionChangeListener() {

            @Override
            public void onBlockChange(String userId) {
                needToOpenActivityFeed(userId);
            }

            @Override
            public void onDeletePostChange(ActivityFeedObject activityFeedObject) {

            }

            @Override
            public void onFollowChange() {
                if (userDetailFragment != null) {
                    EventBusHelper.getInstance().notifyUserFollowChanged(new FollowUserChangedBusObject(currentUserProfile));
                }
            }

            @Override
            public void onReportChange() {
                // Do nothing here
            }

            @Override
            public void onFail(Integer errorCode) {
                switch (errorCode) {
                    case 12:
                        askUnblock();
                        break;
                    case 27:
                        blockAlert();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onBanUserChange(ActivityFeedObject activityFeedObject) {

            }

            @Override
            public void onSharePost(ActivityFeedObject activityFeed) {

            }
        });
    }

    /**
     * Returns true when the blocked user is someone else, so the caller may carry on. Blocking the
     * user shown here leaves for the main screen and returns false.
     */
    public boolean needToOpenActivityFeed(String userId) {
        if (currentUserProfile.getUserId().equalsIgnoreCase(userId)) {
            exitThisScreenAfterBlockUser();
            return false;
        } else {
            return true;
        }
    }

    /**
     * Publishes a partial User holding the shown profile's ID and only the non-empty name fields
     * from the result. receivedUsernameChanged keeps the old first and last names when these are
     * empty, and rebuilds an empty username from the names.
     */
    private void notifyUsernameChanged(Intent data) {
        String userId = currentUserProfile.getUserId();
        String username = data.getStringExtra("RESULT");
        String firstname = data.getStringExtra("FirstName");
        String lastname = data.getStringExtra("LastName");

        User user = new User();
        user.setUserId(userId);
        if (!TextUtils.isEmpty(username)) {
            user.setUserName(username);
        }
        if (!TextUtils.isEmpty(firstname)) {
            user.setFirstName(firstname);
        }
        if (!TextUtils.isEmpty(lastname)) {
            user.setLastName(lastname);
        }
        UsernameChangedBusObject changedBusObject = new UsernameChangedBusObject(user);
        EventBusHelper.getInstance().notifyUsernameChanged(changedBusObject);
    }


    /**
     * Marks the avatar as changed, then takes the photo path when IS_USE_PROFILE_IMAGE_FORM_PHOTO
     * is true and the link path otherwise. A missing key reads as false.
     */
    private void updateAvatarUI(Intent data) {
        currentUserProfile.setAvatarChanged(true);
        boolean usePhotoAvatar = data.getExtras().getBoolean("IS_USE_PROFILE_IMAGE_FORM_PHOTO");
        if (usePhotoAvatar) {
            updateAvatarUIWithPhoto(data);
        } else {
            updateAvatarUINonPhoto(data);
        }

    }

    /**
     * Nothing changes when AVATAR_LINK is empty or the header fragment is gone.
     */
    private void updateAvatarUINonPhoto(Intent data) {
        String avatarLink = data.getStringExtra("AVATAR_LINK");
        String fullAvatarLink = data.getStringExtra("FULL_AVATAR_LINK");
        if (!TextUtils.isEmpty(avatarLink) && userInfoFragment != null) {
            currentUserProfile.setUseAvavatarPhoto(false);
            currentUserProfile.setAvatarLink(avatarLink);
            currentUserProfile.setFullPhoto(fullAvatarLink);
            currentUserProfile.setAvatarBitmap(null);

            userInfoFragment.updateAvatarUI(avatarLink, fullAvatarLink);
        }
    }

    /**
     * A missing bitmap or header fragment leaves everything unchanged. Otherwise the avatar name
     * is cleared and the bitmap is stored instead.
     */
    private void updateAvatarUIWithPhoto(Intent data) {
        Bundle bundle = data.getExtras();
        Bitmap bitmap = (Bitmap) bundle.get("AVATAR_PHOTO_BITMAP");
        if (bitmap != null && userInfoFragment != null) {
            currentUserProfile.setUseAvavatarPhoto(true);
            currentUserProfile.setAvatarName(null);
            currentUserProfile.setAvatarBitmap(bitmap);
            userInfoFragment.updateAvatarUI(bitmap);
        }
    }

    /**
     * Release the large cover image of the user profile
     */
    private void releaseBitmapCover() {
        // Only drops this field's reference; the same bitmap was also handed to the header
        // fragment and the profile.
        try {
            if (mBitmapOwnPicture != null && !mBitmapOwnPicture.isRecycled()) {
                mBitmapOwnPicture = null;
                System.gc();
            }
        } catch (Exception e) {
            LogUtils.logI(TAG, "Release cover bitmap exception: " + e.toString());
        }
    }

	/**
	 * Unregisters from the bus first, so no further event reaches the screen while it is torn
	 * down. The pending profile request is cancelled before the controller instance is removed.
	 * All the steps sit in one try, so an exception skips the remaining ones, but super.onDestroy
	 * still runs.
	 */
	@Override
	protected void onDestroy() {
        unRegisterBusEvent();

		try {
            UserProfileController.getInstance().cancelGetUserProfileTask();
            UserProfileController.getInstance().removeInstance();
            releaseBitmapCover();
            clearAllFragments();
            if (viewPagerProfile != null) {
                viewPagerProfile.removeAllViews();
            }
            if (currentUserProfile != null) {
                currentUserProfile.setAvatarBitmap(null);
            }

            if (userPostsObject != null) {
                userPostsObject = null;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        System.gc();
		super.onDestroy();
	}

    /**
     * Called from onCreate, and paired with unRegisterBusEvent in onDestroy, using the same
     * eventReceiver.
     */
    protected void registerBusEvent() {
        EventBusHelper.getInstance().register(eventReceiver);
    }

    protected void unRegisterBusEvent(){
        EventBusHelper.getInstance().unregister(eventReceiver);
    }

    /**
     * Update follow state and follower count when a follow change event is received
     *
     */
    public void updateFollowChangedFromOttoEvent(FollowUserChangedBusObject busObject) {
        // Applies only to events about the user shown here. The follower count rises by one on a
        // follow and falls by one on an unfollow, but never below zero: 5 becomes 6 or 4, and 0
        // stays 0 on an unfollow.
        if(null != busObject) {
            User user = busObject.getUserFollow();
            if(null != user && user.getUserId().equals(currentUserProfile.getUserId())) {
                currentUserProfile.setIsFavorite(user.getIsFavorite());
                if (currentUserProfile.getIsFavorite()) {
                    currentUserProfile.setNumberOfFollower(currentUserProfile.getNumberOfFollower() + 1);
                } else if (!currentUserProfile.getIsFavorite() && currentUserProfile.getNumberOfFollower() > 0) {
                    currentUserProfile.setNumberOfFollower(currentUserProfile.getNumberOfFollower() - 1);
                }
                if(null != userDetailFragment) {
                    userDetailFragment.updateFollowNumberUI(currentUserProfile);
                }
            }
        }
    }

    /**
     * Received username/first name/last name changed event bus from other activity
     *
     */
    public void receivedUsernameChanged(UsernameChangedBusObject busObject) {
        if (busObject != null) {
            User user = busObject.getUser();
        }
        if (busObject != null) {
            User user = busObject.getUser();
            // Uses a new username only when it is non-empty and differs, ignoring case. When no
            // username is given, it is rebuilt from first and last name.
            if (user != null && user.getUserId().equalsIgnoreCase(currentUserProfile.getUserId())) {
                if (!TextUtils.isEmpty(user.getFirstName())) {
                    currentUserProfile.setFirstName(user.getFirstName());
                }
                if (!TextUtils.isEmpty(user.getLastName())) {
                    currentUserProfile.setLastName(user.getLastName());
                }
                String username = user.getUserName();
                if (username != null && !TextUtils.isEmpty(username) && !username.equalsIgnoreCase(currentUserProfile.getUserName())) {
                    currentUserProfile.setUserName(username);
                } else if (TextUtils.isEmpty(username)) {
                    // For example, an empty username with first and last names set is rebuilt from
                    // those names, which are the ones just updated above.
                    currentUserProfile.setUserNameFromFirstAndLastName(currentUserProfile.getFirstName(), currentUserProfile.getLastName());
                }
                userInfoFragment.setData(currentUserProfile);
            }
        }
    }
    /**
     * Drops only these references; the fragment manager still holds any fragments that were added.
     */
    private void clearAllFragments() { //this is call in on destroy to clear all Fragment
        userDetailFragment = null;
        userInfoFragment = null;
        userMediaFragment = null;
        userPostsFragment = null;
    }

    /**
     * Back first closes an open composer overlay and leaves the screen only once it is hidden. The
     * error and block flows also call onBackPressed, so they too only close the composer if it is
     * open.
     */
    @Override
    public void onBackPressed() {
        if (frmPostContent != null && frmPostContent.getVisibility() == View.VISIBLE) {
            showPostStatusPopup(false);
        } else {
            super.onBackPressed();
        }
    }

	/**
	 * Opens the media picker with the anonymous, poll and event icons hidden on the composer.
	 */
	public void clickedOnMediaViewInPicsVids(){
        if(postStatusView != null) {
            postStatusView.hideAnonymousPollEventIcons(true);
        }
		openMediaDialog();

	}


	/**
	 * Offers four choices. A camera photo uses request 1364 and a gallery photo uses 1363;
	 * onActivityResult crops the first and reads the second for the composer. Video recording and
	 * gallery video go through inherited helpers.
	 */
	public void openMediaDialog(){
		CustomDialogUtils.openMediaDialog(BaseUserProfileActivity.this, false, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startCameraActivity(1364);
			}
		}, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startPickImage(1363);
			}
		}, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startRecordVideo();
			}
		}, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startPickVideoFromGallery();
			}
		});
	}

    /**
     * Pull-to-refresh is enabled only at offset 0, when the app bar is fully expanded. Any scroll
     * of the header, such as -40, disables it, so the pull gesture scrolls instead.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        swipeRefreshLayout.setEnabled(i == 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Added in onResume and removed in onPause, so the offset listener is registered only
        // while the screen is in front.
        appBarLayoutProfile.addOnOffsetChangedListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        appBarLayoutProfile.removeOnOffsetChangedListener(this);
    }

    @Override
    public void onRefresh() {
        // Marks later results as refreshes, so existing fragments are reloaded rather than
        // rebuilt. needToBlock is false here.
        isRefreshView = true;
        getUserInfoFromServer(false);
    }

    /**
     * Override point used by setupViews. A replacement layout must contain every view id that
     * setupViews looks up.
     */
    protected int getLayoutResource() {
        return R.layout.user_profile_view;
    }

    /**
     * This callback and the other empty navigation callbacks below do nothing on this screen.
     * openFeedDetail, openProfile and openChat forward to inherited helpers.
     */
    @Override
    public void gotoRootFragment() {

    }

    /**
     * Deletions reported by the posts fragment are not acted on here.
     */
    @Override
    public void deletedPost(ActivityFeedObject activityFeedObject) {

    }

    @Override
    public void openFeedDetail(ActivityFeedObject activityFeed, boolean isChatClick, String channelUrl, String userId) {
        openActivityFeedDetail(activityFeed, isChatClick, channelUrl, userId);
    }

    @Override
    public void openInviteFriends(Object any) {

    }

    @Override
    public void openProfile(String userId, String userName, boolean isShowGroupProfile, boolean isCommentClick, boolean isShowMutilInvoke) {
        // Passes this activity as the context, with the flags unchanged.
        openProfile(this, userId, userName, isShowGroupProfile, isCommentClick, isShowMutilInvoke);
    }

    @Override
    public void openGroupDetail(GroupStreamObject groupStreamObject, boolean isChannelUrl) {

    }

    @Override
    public void openGroupDetail(String groupStreamObject) {

    }

    @Override
    public void openChat(User user, boolean loadFromService) {
        // Passes false as the second argument and forwards loadFromService unchanged.
        openChatActivity(user, false, loadFromService);
    }

    @Override
    public void openCommentList(ActivityFeedObject activityFeedObject, String channelUrl, String userId) {

    }

    @Override
    public void openEditGroup(GroupStreamObject groupStreamObject) {

    }

    @Override
    public void openListUserLike(String activityID, int type, boolean isLiked) {

    }

    private void playingVideoWithMuteAudio(Intent data) {

    }

    @Override
    public void backButtonSelected() {

    }
}
