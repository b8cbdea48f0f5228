/*
 * Shows a user's profile header (cover picture, round avatar, name, age, neighbourhood) and routes
 * taps on it to the hosting activity. The root view is hidden in setupViews and only shown once
 * setData fills the labels, so the header never appears half-filled. setupViews and
 * checkSettingsApp run in onActivityCreated, and the later methods use the views they look up, so
 * setData, switchToEditMode and the click handlers rely on that having run. The isInEditMode flag
 * decides whether taps on the name and avatar open editors or do nothing. Chat, game and edit
 * actions cast the host to ParentActivityV2 or BaseUserProfileActivity, so the host must be both
 * for those taps to work.
 */
package com.alnevo.uclasocial.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.activity.base.BaseUserProfileActivity;
import com.alnevo.uclasocial.activity.base.ParentActivityV2;
import com.alnevo.uclasocial.controller.UserProfileController;
import com.alnevo.uclasocial.fragment.base.BaseFragment;
import com.alnevo.uclasocial.imageLoader.ImageLoader;
import com.alnevo.uclasocial.interfaces.OnGetUserProfileInfoListener;
import com.alnevo.uclasocial.managers.AlnevoUsersManager;
import com.alnevo.uclasocial.managers.MessageAlertManager;
import com.alnevo.uclasocial.managers.SettingsManager;
import com.alnevo.uclasocial.object.User;
import com.alnevo.uclasocial.utils.AlertHelper;
import com.alnevo.uclasocial.utils.CustomDialogUtils;
import com.alnevo.uclasocial.utils.DateHelper;
import com.alnevo.uclasocial.utils.FlurryHelper;
import com.alnevo.uclasocial.utils.ScreenSizeUlti;
import com.alnevo.uclasocial.utils.Utils;
import com.alnevo.uclasocial.utils.ViewUtils;
import com.squareup.otto.Subscribe;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserInfoFragment extends BaseFragment implements View.OnClickListener {

    protected String TAG = UserInfoFragment.class.getName();
    private ImageView imgCoverPicture, imgFacebookFilter, imgAttachPhotoSecond;
    private CircleImageView imgAvatar;
    public TextView lblUsernameSecond;
    private TextView lblAgeSecond, lblAddressSecond;
    private LinearLayout lnChatGameView, lnAgeAndAddress;
    private Button btnChat, btnPlay;
    /**
     * Toggled by switchToEditMode; while true, taps on the name and avatar open editors instead of
     * being ignored.
     */
    private boolean isInEditMode = false;
    /**
     * Profile last passed to setData or delivered by the bus; the chat and game actions read its
     * id and unclaimed flag.
     */
    private User currentUserProfile;
    private ImageLoader imageLoader;
    /**
     * Hosting activity, captured in onCreateView; the callbacks cast it to Activity and to the
     * host activity types.
     */
    private Context mContext;
    private RelativeLayout layoutProfileAvatar;
    View mRootView;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager adds the returned view to
        // the container itself.
        mRootView = inflater.inflate(getLayoutId(), container, false);
        mContext = getActivity();

        return mRootView;
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views must be looked up before checkSettingsApp, which changes their visibility.
        setupViews();
        checkSettingsApp();
    }

    private void setupViews() {
        // Hidden until setData shows it after filling in the profile.
        mRootView.setVisibility(View.GONE);
        imgCoverPicture = (ImageView) mRootView.findViewById(R.id.img_cover);
        imgCoverPicture.setOnClickListener(this);
        imgFacebookFilter = (ImageView) mRootView.findViewById(R.id.image_my_fb_icon_filter);
        lnChatGameView = (LinearLayout) mRootView.findViewById(R.id.linearlayout_chat_game_view);

        btnChat = (Button) mRootView.findViewById(R.id.button_chat);
        if ("com.dralara.anomoinc.alnevo".equals("com.alnevo.teamdangerous")) {
            btnChat.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            btnChat.setGravity(Gravity.CENTER);
        }
        btnChat.setOnClickListener(this);

        btnPlay = (Button) mRootView.findViewById(R.id.button_play);
        if ("com.dralara.anomoinc.alnevo".equals("com.alnevo.teamdangerous")) {
            btnPlay.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            btnPlay.setGravity(Gravity.CENTER);
        }
        btnPlay.setOnClickListener(this);

        lnAgeAndAddress = (LinearLayout) mRootView.findViewById(R.id.linearlayout_my_age_address_second);
        imgAvatar = (CircleImageView) mRootView.findViewById(R.id.img_profile_avatar);
        imgAvatar.setOnClickListener(this);
        lblUsernameSecond = (TextView) mRootView.findViewById(R.id.textview_my_username_second);
        lblUsernameSecond.setOnClickListener(this);
        lblAgeSecond = (TextView) mRootView.findViewById(R.id.textview_my_user_age_second);
        lblAddressSecond = (TextView) mRootView.findViewById(R.id.textview_my_user_address_second);
        imgAttachPhotoSecond = (ImageView) mRootView.findViewById(R.id.image_attach_photo_second);
        imgAttachPhotoSecond.setOnClickListener(this);
        layoutProfileAvatar = (RelativeLayout) mRootView.findViewById(R.id.layout_profile_header_avatar);

        // One loader per view setup, used by setData and updateAvatarUI for the avatar and cover.
        imageLoader = new ImageLoader(getActivity());
    }

    /**
     * Applies app settings to the header: with profile avatars off, the avatar area keeps its
     * space but is invisible and the avatar ignores taps; with locations off, the address label is
     * GONE, so it takes no space.
     */
    private void checkSettingsApp(){
        if(SettingsManager.getInstance().getSettingObject(getContext()).getEnableProfileAvatar()){
            layoutProfileAvatar.setVisibility(View.VISIBLE);
            imgAvatar.setEnabled(true);
        }
        else{
            layoutProfileAvatar.setVisibility(View.INVISIBLE);
            imgAvatar.setEnabled(false);
        }
        if(SettingsManager.getInstance().getSettingObject(getContext()).getEnableProfileLocation()){
            lblAddressSecond.setVisibility(View.VISIBLE);
        }
        else{
            lblAddressSecond.setVisibility(View.GONE);
        }
    }

    public boolean isInEditMode() {
        return isInEditMode;
    }

    /**
     * Only stores the flag; unlike switchToEditMode, it does not show or hide the attach-photo
     * icon or enable the name label.
     */
    public void setInEditMode(boolean isInEditMode) {
        this.isInEditMode = isInEditMode;
    }

    /**
     * Fills the header from a profile; a null profile leaves the screen through onBackPressed
     * instead of showing empty fields.
     */
    public void setData(User profileObject) {
        if (profileObject == null) {
            onBackPressed();
        } else {
            currentUserProfile = profileObject;
            lblUsernameSecond.setText(profileObject.getUserName());

            // Age is derived from a birth date in yyyy-MM-dd form; ViewUtils.showAge is called on
            // the same label further down, after the root is made visible.
            lblAgeSecond.setText("" + DateHelper.getAge(profileObject.getBirthDate(), "yyyy-MM-dd"));
            lblAddressSecond.setText(profileObject.getNeighborhoodName());
            imageLoader.DisplayImage(profileObject.getAvatarLink(), imgAvatar);
            // The cover is loaded from its link only when the profile holds no in-memory picture
            // bitmap.
            if (currentUserProfile.getmBitmapOwnPicture() == null) {
                // Requests the cover at the first element of the screen-size array, with a third
                // of it as height: 1080 gives a 1080 by 360 request.
                imageLoader.displayImageWithOption(profileObject.getCoverPictureLink(), imgCoverPicture, ScreenSizeUlti.getScreenSize(getActivity())[0], ScreenSizeUlti.getScreenSize(getActivity())[0] / 3);
            }
            // Chat and game buttons apply only to another user who is not a block target, with ids
            // compared ignoring case; on one's own profile or a blocked target, they are hidden
            // and the age row stays visible.
            if (!currentUserProfile.getIsBlockTarget() && !currentUserProfile.getUserId().equalsIgnoreCase(AlnevoUsersManager.getInstance().getCurrentUser().getUserId())) {
                // Vendor profiles hide both the age row and the chat and game buttons.
                if (profileObject.isIsVendor()) {
                    lnAgeAndAddress.setVisibility(View.GONE);
                    lnChatGameView.setVisibility(View.GONE);
                } else {
                    lnChatGameView.setVisibility(View.VISIBLE);
                    lnAgeAndAddress.setVisibility(View.VISIBLE);
                }

            } else {
                lnChatGameView.setVisibility(View.GONE);
                lnAgeAndAddress.setVisibility(View.VISIBLE);
            }

            // Loads the avatar again on the UI thread from the same link as the earlier
            // DisplayImage call.
            updateAvatarUI(profileObject.getAvatarLink(),profileObject.getFullPhotoLink());

            ViewUtils.setFacebookIcon(imgFacebookFilter, currentUserProfile.isAdminUser(),currentUserProfile.getFacebookID());
            mRootView.setVisibility(View.VISIBLE);

            ViewUtils.showAge(lblAgeSecond, profileObject.getBirthDate());

        }
    }

    /**
     * Posts the avatar load to the UI thread through the hosting activity, so it may be called
     * from a background thread; mContext must already be set by onCreateView.
     */
    public void updateAvatarUI(final String avatarImageLink, final String fullSizeImageLink) {
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                imageLoader.DisplayImage(avatarImageLink, imgAvatar);
            }
        });
    }

    /**
     * Same as the link overload, but sets a ready bitmap directly, again on the UI thread.
     */
    public void updateAvatarUI(final Bitmap avatarImageBitmap) {
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                imgAvatar.setImageBitmap(avatarImageBitmap);
            }
        });
    }

    /**
     * Ignores null or recycled bitmaps, since drawing a recycled bitmap throws at render time;
     * unlike the avatar updates, this does not switch to the UI thread, so callers must already be
     * on it.
     */
    public void updateCoverImage(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            imgCoverPicture.setImageBitmap(bitmap);
        }
    }

    /**
     * Flips edit mode and syncs the views: in edit mode the attach-photo icon shows and the name
     * label is enabled; otherwise the icon is removed and the label disabled. Two calls return to
     * the starting state.
     */
    public void switchToEditMode() {
        isInEditMode = !isInEditMode;
        if (isInEditMode) {
            imgAttachPhotoSecond.setVisibility(View.VISIBLE);
            lblUsernameSecond.setEnabled(true);
        } else {
            imgAttachPhotoSecond.setVisibility(View.GONE);
            lblUsernameSecond.setEnabled(false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // A cover tap toggles the avatar overlay rather than opening the cover.
            case R.id.img_cover:
                handleShowImageAvatar();
                break;
            case R.id.imageview_full_avatar:
                if (isInEditMode()) {
                    ((ParentActivityV2) mContext).openChooseAvatarScreen();
                } else {
                    handleShowImageAvatar();
                }
                break;
            // Opens the photo dialog without checking edit mode; the icon itself is only visible
            // in edit mode.
            case R.id.image_attach_photo_second:
                ((BaseUserProfileActivity) mContext).openTakePhotoDialog(mContext, CustomDialogUtils.TAKE_PHOTO_DIALOG_TYPE.NORMAL);
                break;
            // Name and avatar taps do nothing outside edit mode.
            case R.id.textview_my_username_second:
                if (isInEditMode()) {
                    ((ParentActivityV2) mContext).openEditUserName(currentUserProfile.getUserName(), currentUserProfile.getFirstName(), currentUserProfile.getLastName());
                }
                break;
            case R.id.img_profile_avatar:
                if (isInEditMode()) {
                    ((BaseUserProfileActivity) mContext).handleEditProfileImage();
                }
                break;
            case R.id.button_chat:
                // An unclaimed account (flag "1") gets a warning dialog instead of chat; the game
                // button below applies the same check.
                if ("1".equals(currentUserProfile.getIsUnclaimedAccount())) {
                    AlertHelper.showMessageAlert(getActivity(), getString(R.string.dialog_warning_non_user), false,
                            (dialog, which) -> dialog.dismiss());
                } else {
                    openChatView();
                }
                break;
            case R.id.button_play:
                if ("1".equals(currentUserProfile.getIsUnclaimedAccount())) {
                    AlertHelper.showMessageAlert(getActivity(), getString(R.string.dialog_warning_non_user), false,
                            (dialog, which) -> dialog.dismiss());
                } else {
                    openSelect2GamePlayers();
                }
                break;
        }
    }

    /**
     * Fades the avatar area out or in over 500 ms, depending on whether it is visible,
     * accelerating on the way out and decelerating on the way in. Nothing happens when profile
     * avatars are disabled in settings, so the area stays hidden as checkSettingsApp left it.
     */
    private void handleShowImageAvatar(){
        if(SettingsManager.getInstance().getSettingObject(getContext()).getEnableProfileAvatar()) {
            Animation animationFadeOut, animationFadeIn;
            animationFadeOut = new AlphaAnimation(1.0f, 0.0f);
            animationFadeOut.setInterpolator(new AccelerateInterpolator());
            animationFadeOut.setDuration(500);
            animationFadeIn = new AlphaAnimation(0.0f, 1.0f);
            animationFadeIn.setInterpolator(new DecelerateInterpolator());
            animationFadeIn.setDuration(500);
            if (layoutProfileAvatar.getVisibility() == View.VISIBLE) {
                layoutProfileAvatar.setAnimation(animationFadeOut);
                layoutProfileAvatar.setVisibility(View.INVISIBLE);
            } else {
                layoutProfileAvatar.setAnimation(animationFadeIn);
                layoutProfileAvatar.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Requests the profile again before opening chat, so chat opens only when that request
     * succeeds, and then with the profile held by the fragment.
     */
    private void openChatView() {
        UserProfileController.getInstance().doGetUserProfileTask(mContext, currentUserProfile.getUserId(),
                currentUserProfile.getIsUnclaimedAccount(), true, new OnGetUserProfileInfoListener() {
                    @Override
                    public void onGetUserProfileInfoUnsuccessful(Integer errorCode) {

                        // 12: target is blocked, 27: inactive account
                        switch (errorCode) {
                            case 12:
                                ((BaseUserProfileActivity) mContext).askUnblock();
                                break;
                            case 27:
                                ((BaseUserProfileActivity) mContext).blockAlert();
                                break;
                            // Any other error code is shown through the shared message alert
                            // manager.
                            default:
                                MessageAlertManager.getInstance().showAlert(mContext, errorCode, true);
                        }

                    }

                    @Override
                    public void onGetUserProfileInfoSuccessful(User userProfile) {
                        ((ParentActivityV2) mContext).openChatActivity(currentUserProfile, false);
                    }
                });
    }

    private void openSelect2GamePlayers() {
        ((ParentActivityV2) mContext).openSelect2GamePlayer(mContext, currentUserProfile, false);
    }

    /**
     * Bus handler: replaces the stored profile so later chat and game actions use it, but does not
     * redraw the labels.
     */
    @Subscribe
    public void listenUserProfileChanged(User userProfile) {
        currentUserProfile = userProfile;
    }

    @Override
    public void onDestroy() {
        cleanUpResource();
        super.onDestroy();
    }

    @Override
    protected void cleanUpResource() {
        super.cleanUpResource();
        try {
            Utils.unbindDrawables(imgCoverPicture);
            Utils.unbindDrawables(imgAvatar);
        } catch (Exception e) {
            e.printStackTrace();
            FlurryHelper.logException("CleanupResource", UserInfoFragment.class.getSimpleName(), e);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.user_info_view;
    }
}
