/*
 * Shows the current user and one other user side by side as two player cards, then starts a
 * two-player game when Next is pressed. onCreate reads the intent first, because the layout setup
 * depends on the root flag and on the other user read there. It then inflates the layout into the
 * parent screen, looks up both cards' views, applies fonts, and fills the cards from the user
 * manager's current user and from the user passed in. A stored preference makes the ice-breaker
 * overlay appear only while its flag is still unset. The parent class routes clicks into onClick,
 * where only the Next button is handled.
 */
package com.alnevo.uclasocial.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.activity.base.ParentActivityV2;
import com.alnevo.uclasocial.imageLoader.ImageLoader;
import com.alnevo.uclasocial.managers.AlnevoUsersManager;
import com.alnevo.uclasocial.object.User;
import com.alnevo.uclasocial.utils.CustomDialogUtils;
import com.alnevo.uclasocial.utils.SharePreferencesManager;
import com.alnevo.uclasocial.utils.ViewUtils;

import de.hdodenhof.circleimageview.CircleImageView;

public class Select2GamePlayerActivityV2 extends ParentActivityV2 {

    /**
     * Holds this activity, which is why handleNextButton can cast it to ParentActivityV2.
     */
    private Context mContext;
    // UI Component
    private LinearLayout lnSelect2GamePlayerMainView;
    private CircleImageView imgMyUserAvatar, imgOtherUserAvatar;

    private TextView txtMyUsername, txtMyAge, txtMyAddress, txtMyPointInfluence,
            txtOtherUsername, txtOtherAge, txtOtherAddress, txtOtherPointInfluence;

    // Facebook Icon Filter
    private ImageView imgMyFacebookFilter, imgOtherUserFacebookFilter;

    // Cover Picture
    private ImageView imgMyCoverPicture, imgOhterUserCoverPicture;

    // Image loader
    private ImageLoader imageLoader;

    /**
     * The opponent passed in by the caller; it fills the second card and is handed to the game on
     * Next.
     */
    private User otherUserPlayer;

    /**
     * Decides the navigation style: a left menu when true, a back button with the sliding menu
     * disabled when false.
     */
    private boolean isRootActivity = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContext = this;

        // initBundle must run before setupViews, which reads isRootActivity and otherUserPlayer.
        initBundle();
        setupViews();
        initData();
    }

    private void initBundle() {
        // The key is read exactly as written; a missing key yields false, so the screen falls back
        // to back-button navigation.
        isRootActivity = getIntent().getExtras().getBoolean("IsRootAcitivty");
        otherUserPlayer = getIntent().getParcelableExtra("USER_CLASS");
    }

    private void setupViews() {
        imageLoader = new ImageLoader(mContext);
        // The layout is inflated without a parent and handed to setupChildView; the findViewById
        // calls below run after that so they can reach this layout's views.
        lnSelect2GamePlayerMainView = (LinearLayout) LayoutInflater.from(mContext)
                .inflate(R.layout.select_game_2_players, null);
        setupChildView(lnSelect2GamePlayerMainView);

        setTitle(mContext.getString(R.string.ice_breaker));
        if (isRootActivity) {
            showNotificationLeftMenu();
            addLeftMenu();
        } else {
            disableSlidingMenu();
            showBackButton();
        }

        // The Next button is relabelled to the start text; its clicks arrive in onClick under the
        // button_next id.
        showNextButton();
        setTextForNextButton(mContext.getString(R.string.start));

        // ++ First Player, Default
        imgMyUserAvatar = (CircleImageView) findViewById(R.id.image_my_avatar);
        txtMyUsername = (TextView) findViewById(R.id.textview_my_username);
        txtMyAge = (TextView) findViewById(R.id.textview_my_user_age);
        txtMyAddress = (TextView) findViewById(R.id.textview_my_user_address);
        txtMyPointInfluence = (TextView) findViewById(R.id.textview_my_point_influence);
        imgMyFacebookFilter = (ImageView) findViewById(R.id.image_my_fb_icon_filter);
        imgMyCoverPicture = (ImageView) findViewById(R.id.img_my_cover);

        // ++ Second Player (Other user)
        imgOtherUserAvatar = (CircleImageView) findViewById(R.id.image_other_user_avatar);
        txtOtherUsername = (TextView) findViewById(R.id.textview_other_user_username);
        txtOtherAge = (TextView) findViewById(R.id.textview_other_user_user_age);
        txtOtherAddress = (TextView) findViewById(R.id.textview_other_user_user_address);
        txtOtherPointInfluence = (TextView) findViewById(R.id.textview_other_user_point_influence);
        imgOtherUserFacebookFilter = (ImageView) findViewById(R.id.image_other_user_fb_icon_filter);
        imgOhterUserCoverPicture = (ImageView) findViewById(R.id.img_other_user_cover);

        // Set fonts
        setFont();

        updateMyInfoUI(AlnevoUsersManager.getInstance().getCurrentUser());

        updateOtherPlayerInfoUI(otherUserPlayer);

        // The flag is stored before the overlay is shown, so the overlay appears only on the first
        // visit while the preference is still false.
        if (!SharePreferencesManager.getShow11GameOverlay(mContext)) {
            // Set show game overlay
            SharePreferencesManager.setShow11GameOverlay(mContext, true);
            CustomDialogUtils.showSelectIceBreakerOverlay(mContext);
        }
    }

    /**
     * Both cards get the same scheme: usernames use Aller_Regular with the flag set to true, and
     * age, address and points use title_font with the flag set to false.
     */
    private void setFont() {
        ViewUtils.setFontForTextview(mContext, txtMyUsername, "font/Aller_Regular.ttf", true);
        ViewUtils.setFontForTextview(mContext, txtMyAge, "font/title_font.ttf", false);
        ViewUtils.setFontForTextview(mContext, txtMyAddress, "font/title_font.ttf", false);
        ViewUtils.setFontForTextview(mContext, txtMyPointInfluence, "font/title_font.ttf", false);

        ViewUtils.setFontForTextview(mContext, txtOtherUsername, "font/Aller_Regular.ttf", true);
        ViewUtils.setFontForTextview(mContext, txtOtherAge, "font/title_font.ttf", false);
        ViewUtils.setFontForTextview(mContext, txtOtherAddress, "font/title_font.ttf", false);
        ViewUtils.setFontForTextview(mContext, txtOtherPointInfluence, "font/title_font.ttf", false);
    }


    private void initData() {

    }

    /**
     * Fills the first card from the given user on the UI thread; when called from onCreate,
     * already on that thread, the runnable runs at once.
     */
    private void updateMyInfoUI(final User user) {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // Avatar
                imageLoader.DisplayImage(user.getAvatarLink(), imgMyUserAvatar);

                // Cover picture
                imageLoader.DisplayImage(user.getCoverPictureLink(), imgMyCoverPicture);

                txtMyUsername.setText(user.getUserName());

                // showAge derives the text from the birth date, and the font is set afterwards so
                // the italic face wins over setFont's choice.
                ViewUtils.showAge(txtMyAge, user.getBirthDate());
                ViewUtils.setFontForTextview(mContext, txtMyAge, "font/Roboto-Italic.ttf", false);

                txtMyAddress.setText(user.getNeighborhoodName());
                // The numeric point value is shown as its plain decimal string.
                txtMyPointInfluence.setText(String.valueOf(user.getPoint()));

                // GONE removes the Facebook badge from the layout entirely for users who are not
                // Facebook users, instead of leaving blank space.
                if (user.isFacebookUser()) {
                    imgMyFacebookFilter.setVisibility(View.VISIBLE);
                } else {
                    imgMyFacebookFilter.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * Mirrors updateMyInfoUI for the second card, using the user read from the intent.
     */
    private void updateOtherPlayerInfoUI(final User user) {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // User Avatar
                imageLoader.DisplayImage(user.getAvatarLink(), imgOtherUserAvatar);
                // Cover Picture
                imageLoader.DisplayImage(user.getCoverPictureLink(), imgOhterUserCoverPicture);

                txtOtherUsername.setText(user.getUserName());

                ViewUtils.showAge(txtOtherAge, user.getBirthDate());
                ViewUtils.setFontForTextview(mContext, txtOtherAge, "font/Roboto-Italic.ttf", false);

                txtOtherAddress.setText(user.getNeighborhoodName());
                txtOtherPointInfluence.setText(String.valueOf(user.getPoint()));
                if (user.isFacebookUser()) {
                    imgOtherUserFacebookFilter.setVisibility(View.VISIBLE);
                } else {
                    imgOtherUserFacebookFilter.setVisibility(View.GONE);
                }
            }
        });

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * The parent's handling runs first, and then only the Next button id is acted on here; other
     * ids fall through.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.button_next:
                handleNextButton();
                break;
        }
    }

    /**
     * Delegates game start to ParentActivityV2 through mContext, passing the opponent with the
     * fixed arguments shown.
     */
    private void handleNextButton() {

        ((ParentActivityV2) mContext).openGamePlaying2Users(otherUserPlayer, 3, null, true);
    }
}
