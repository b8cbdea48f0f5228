/*
 * Builds the app's side navigation menu as a LinearLayout. It inflates the row layout, orders and
 * labels the rows from the SettingObject given by SettingsManager, fills a module section from a
 * ModulesListRequest, and shows the new-notification count. A row tap goes through onClick, which
 * asks GamePlayingController whether a game screen is open and may ask the user to confirm leaving
 * it. handleSwitchScreen then maps the row id to a MENU_SELECTOR, and switchScreen applies a
 * per-screen LimitApi check before an open/handle method highlights the row through setMenuStatus
 * and navigates. Otto bus NavigateScreenBusObject events reach the same switchScreen path. The
 * selected entry and module live in the LeftMenuHelper singleton, so the highlight survives a
 * rebuild of the rows or a new menu instance; the owner must call onDestroy to unregister from the
 * bus and cancel the module request.
 */
package com.alnevo.uclasocial.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alnevo.uclasocial.BusEventObjects.NavigateScreenBusObject;
import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.activity.DonateActivity;
import com.alnevo.uclasocial.activity.EventListActivity;
import com.alnevo.uclasocial.activity.base.ParentActivityV2;
import com.alnevo.uclasocial.activity.home.HomeActivity;
import com.alnevo.uclasocial.controller.GamePlayingController;
import com.alnevo.uclasocial.fragment.contactMatching.ContactMatchingContainerFragment;
import com.alnevo.uclasocial.fragment.membershipDemo.MembershipFragmentDemo;
import com.alnevo.uclasocial.fragment.module.ListArticleModulesFragment;
import com.alnevo.uclasocial.fragment.setting.SettingsFragment;
import com.alnevo.uclasocial.fragment.webview.WebViewFragment;
import com.alnevo.uclasocial.interfaces.IGeneralWSCallback;
import com.alnevo.uclasocial.interfaces.ObserverListNotificationsListener;
import com.alnevo.uclasocial.interfaces.OnInGamePlayListener;
import com.alnevo.uclasocial.main.AlnevoApplication;
import com.alnevo.uclasocial.managers.AlnevoUsersManager;
import com.alnevo.uclasocial.managers.ParentManager;
import com.alnevo.uclasocial.managers.SettingsManager;
import com.alnevo.uclasocial.object.LimitApi;
import com.alnevo.uclasocial.object.LocalData;
import com.alnevo.uclasocial.object.NewestNotificationsObject;
import com.alnevo.uclasocial.object.PreviousScreenObject;
import com.alnevo.uclasocial.object.SettingObject;
import com.alnevo.uclasocial.utils.AlertHelper;
import com.alnevo.uclasocial.utils.EventBusHelper;
import com.alnevo.uclasocial.utils.FlurryHelper;
import com.alnevo.uclasocial.utils.LeftMenuHelper;
import com.alnevo.uclasocial.utils.LogUtils;
import com.squareup.otto.Subscribe;
import com.dralara.request.ModulesListRequest;

import java.util.ArrayList;

public class LeftMenuDetail extends LinearLayout implements
        View.OnClickListener,
        ObserverListNotificationsListener {
    /**
     * Log tag used only by the attach/detach debug messages.
     */
    private String TAG = LeftMenuDetail.class.getName();
    /**
     * Context passed to the constructor. Several navigation paths cast it to Activity or
     * ParentActivityV2, so the menu must be hosted by such an activity for those paths to work.
     */
    private Context mContext;

    /**
     * Clickable row containers. arrangeLeftMenu detaches them all from lnContainer and re-adds
     * only the rows named in the settings, so a row absent from the settings is not shown.
     */
    @BindView(R.id.relativelayout_menu_activity_feed)
    RelativeLayout rlActivityFeed;
    @BindView(R.id.relativelayout_menu_group_stream)
    RelativeLayout rlGroupStream;
    @BindView(R.id.relativelayout_menu_mingle)
    RelativeLayout rlMingle;
    @BindView(R.id.relativelayout_menu_invite_friend)
    RelativeLayout rlInviteFriend;
    @BindView(R.id.relativelayout_menu_settings)
    RelativeLayout rlSettings;
    @BindView(R.id.relativelayout_menu_chart)
    RelativeLayout rlSeatingChart;
    @BindView(R.id.relativelayout_menu_event)
    RelativeLayout rlEvents;
    @BindView(R.id.relativelayout_menu_play_games)
    RelativeLayout rlPlayGames;
    @BindView(R.id.relativelayout_menu_match)
    RelativeLayout rlMatch;
    @BindView(R.id.relativelayout_menu_contact_matching)
    RelativeLayout rlContactMatching;
    @BindView(R.id.relativelayout_menu_membership)
    RelativeLayout rltMembership;
    @BindView(R.id.relativelayout_menu_donate)
    RelativeLayout rltDonate;

    /**
     * Row labels. arrangeLeftMenu replaces their text with names from the settings, and
     * setMenuStatus/resetMenuStatus toggle their selected state and typeface.
     */
    @BindView(R.id.textview_menu_name_activity_feed)
    TextView lblActivityFeed;
    @BindView(R.id.textview_menu_group_stream)
    TextView lblGroups;
    @BindView(R.id.textview_menu_mingle)
    TextView lblFindPeople;
    @BindView(R.id.textview_menu_invite_friend)
    TextView lblInviteFriend;
    @BindView(R.id.textview_menu_name_settings)
    TextView lblSettings;
    @BindView(R.id.textview_menu_chart)
    TextView lblSeatingChart;
    @BindView(R.id.textview_menu_event)
    TextView lblEvents;
    @BindView(R.id.textview_menu_name_membership)
    TextView lblMembership;
    @BindView(R.id.textview_menu_name_contact_matching)
    TextView lblContactMatching;

    /**
     * Row icons. Only their selected state changes, so their drawables can react to the highlight.
     */
    @BindView(R.id.image_icon_menu_activity_feed)
    ImageView imgFeed;
    @BindView(R.id.image_icon_menu_group_stream)
    ImageView imgGroups;
    @BindView(R.id.image_icon_menu_mingle)
    ImageView imgFindPeople;
    @BindView(R.id.image_icon_menu_invite_friend)
    ImageView imgInviteFriend;
    @BindView(R.id.image_icon_menu_settings)
    ImageView imgSettings;
    @BindView(R.id.image_icon_menu_chart)
    ImageView imgSeatingChart;
    @BindView(R.id.image_icon_menu_event)
    ImageView imgEvents;
    @BindView(R.id.image_icon_menu_membership)
    ImageView imgMembership;
    @BindView(R.id.image_icon_menu_contact_matching)
    ImageView imgContactMatching;

    /**
     * Title and counter of the notification entry. Both forward taps to
     * showNotificationViewListener instead of switching screens here.
     */
    @BindView(R.id.textview_new_notification_number)
    TextView txtNewNotificationNumber;
    @BindView(R.id.textview_new_notification_title)
    TextView txtNewNotificationTitle;

    /**
     * Holds one LeftMenuModuleItem per fetched module. It is rebuilt on every successful module
     * request and placed where the MODULE entry appears in the settings.
     */
    @BindView(R.id.left_menu_detail_llt_module_list)
    LinearLayout lltModuleList;

    /**
     * Parent into which arrangeLeftMenu puts the rows in settings order.
     */
    @BindView(R.id.lnContainer)
    LinearLayout lnContainer;

    /**
     * Notification section. arrangeLeftMenu appends it after every configured row.
     */
    @BindView(R.id.ln_notifications)
    LinearLayout ln_notifications;

    @BindView(R.id.image_icon_menu_donate)
    ImageView imgDonate;

    @BindView(R.id.textview_menu_name_donate)
    TextView lblDonate;
    /**
     * Created in setupView from mContext and used only to inflate the menu layout.
     */
    private LayoutInflater inflater;
    /**
     * Set by the owner. When null, taps on the notification title or number do nothing.
     */
    private View.OnClickListener showNotificationViewListener;
    /**
     * The one module request in flight. It is kept so that a later fetch or onDestroy can cancel
     * it.
     */
    private ModulesListRequest mModulesListRequest;

    /**
     * Used when the menu is created in code. It runs the same setup as the XML constructor.
     */
    public LeftMenuDetail(Context context) {
        super(context);
        mContext = context;
        setupView();
    }

    /**
     * Used when the menu is inflated from XML. mContext must be set before setupView, because
     * setupView inflates with it.
     */
    public LeftMenuDetail(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        setupView();
    }

    /**
     * Lets the host decide how the notification view opens. The listener receives the tapped title
     * or number view.
     */
    public void setShowNotificationViewListener(View.OnClickListener listener) {
        this.showNotificationViewListener = listener;
    }

    /**
     * The order matters. Binding must come first, because every later step uses bound fields. The
     * bus registration here is paired with the unregister in onDestroy. The stored selection is
     * applied last, after the rows exist, so a new menu shows the same highlight as the previous
     * one.
     */
    private void setupView() {

        inflater = LayoutInflater.from(mContext);
        ButterKnife.bind(this, inflater.inflate(R.layout.left_menu_detail, this, true));
        // Starts the asynchronous module fetch. The success callback fills lltModuleList and
        // re-applies the selection.
        getListModules();

        arrangeLeftMenu();
        EventBusHelper.getInstance().register(this);

        rlActivityFeed.setOnClickListener(this);
        rlPlayGames.setOnClickListener(this);
        // The play-games row stays hidden even though arrangeLeftMenu adds it to the container
        // with the EVENT entry.
        rlPlayGames.setVisibility(View.GONE);
        rlSeatingChart.setOnClickListener(this);
        rlMingle.setOnClickListener(this);
        rlInviteFriend.setOnClickListener(this);
        rlSettings.setOnClickListener(this);
        rlEvents.setOnClickListener(this);
        rlContactMatching.setOnClickListener(this);
        rlMatch.setOnClickListener(this);
        // The match row is likewise added under EVENT but kept hidden here.
        rlMatch.setVisibility(View.GONE);
        rlGroupStream.setOnClickListener(this);
        txtNewNotificationTitle.setOnClickListener(this);
        txtNewNotificationNumber.setOnClickListener(this);
        rltMembership.setOnClickListener(this);
        rltDonate.setOnClickListener(this);


        // Restores the selector saved in LeftMenuHelper, for example FEED from an earlier menu
        // instance, so the matching label and icon start highlighted.
        setMenuStatus(LeftMenuHelper.getInstance().getCurrentMenuSelected());
    }

    /**
     * Rebuilds the row order from the settings. It clears lnContainer and then adds the bound row
     * views back in the order of getLeft_menu(). For example, settings [GROUP, FEED, SETTING] give
     * the groups row, then the feed row, then the settings row, then the notification section. A
     * key with no case adds nothing.
     */
    private void arrangeLeftMenu() {
        lnContainer.removeAllViews();
        SettingObject mSettingObject = SettingsManager.getInstance().getSettingObject(mContext);
        // Each settings entry supplies both the key that picks the row and the display name
        // written into that row's label.
        for (SettingObject.LeftMenu left_menu : mSettingObject.getLeft_menu()) {
            switch (left_menu.getKey()) {
                case FEED:
                    lblActivityFeed.setText(left_menu.getName());
                    lnContainer.addView(rlActivityFeed);
                    break;
                case EVENT:
                    lblEvents.setText(left_menu.getName());
                    lnContainer.addView(rlEvents);
                    // The match and play-games rows travel with the events row. Both are GONE, so
                    // they take no space unless something makes them visible.
                    lnContainer.addView(rlMatch);
                    lnContainer.addView(rlPlayGames);
                    break;
                case MODULE:
                    // Only the container is placed here. Its module items come from the
                    // getListModules callback, which may finish before or after this call.
                    lnContainer.addView(lltModuleList);
                    break;
                case FIND_PEOPLE:
                    lblFindPeople.setText(left_menu.getName());
                    lnContainer.addView(rlMingle);
                    break;
                case GROUP:
                    lblGroups.setText(left_menu.getName());
                    lnContainer.addView(rlGroupStream);
                    break;
                case OUTREACH:
                    lblContactMatching.setText(left_menu.getName());
                    lnContainer.addView(rlContactMatching);
                    break;
                case SETTING:
                    lblSettings.setText(left_menu.getName());
                    lnContainer.addView(rlSettings);
                    break;
                case SEATING_CHART:
                    lblSeatingChart.setText(left_menu.getName());
                    lnContainer.addView(rlSeatingChart);
                    break;
                case MEMBERSHIP:
                    lblMembership.setText(left_menu.getName());
                    lnContainer.addView(rltMembership);
                    break;
                case DONATE:
                    lblDonate.setText(left_menu.getName());
                    lnContainer.addView(rltDonate);
                    break;
                case INVITE_FRIEND:
                    lblInviteFriend.setText(left_menu.getName());
                    lnContainer.addView(rlInviteFriend);
                    break;
            }
        }

        // Appended after the loop, so the notification section stays at the bottom whatever the
        // settings order.
        lnContainer.addView(ln_notifications);
    }

    /**
     * Stores the module first, because the MODULE branch of setMenuStatus compares each item
     * against LeftMenuHelper's module.
     */
    public void setMenuStatus(LeftMenuHelper.MENU_SELECTOR selector, com.alnevo.uclasocial.object.Module module) {
        LeftMenuHelper.getInstance().setModule(module);
        setMenuStatus(selector);
    }

    /**
     * Clears every highlight, saves the selector in LeftMenuHelper, then highlights one entry. A
     * selected row gets the selected state on label and icon and the semibold font. Selectors with
     * no case here, such as MATCH or GAME, are still saved but leave nothing highlighted.
     */
    public void setMenuStatus(LeftMenuHelper.MENU_SELECTOR selector) {
        resetMenuStatus();
        LeftMenuHelper.getInstance().setCurrentMenuSelected(selector);
        switch (selector) {
            case FEED:
                lblActivityFeed.setSelected(true);
                imgFeed.setSelected(true);
                // The font resource holds an asset path. createFromAsset loads the typeface from
                // the app's assets on each call.
                lblActivityFeed.setTypeface(Typeface.createFromAsset(getContext().getAssets(),
                    getResources().getString(R.string.font_opensanss_semibold)));
                break;
            case GROUPS:
                lblGroups.setSelected(true);
                imgGroups.setSelected(true);
                lblGroups.setTypeface(Typeface.createFromAsset(getContext().getAssets(),
                    getResources().getString(R.string.font_opensanss_semibold)));
                break;
            case FIND_PEOPLE:
                lblFindPeople.setSelected(true);
                imgFindPeople.setSelected(true);
                lblFindPeople.setTypeface(Typeface.createFromAsset(getContext().getAssets(),
                    getResources().getString(R.string.font_opensanss_semibold)));
                break;
            case INVITE_FRIEND:
                lblInviteFriend.setSelected(true);
                imgInviteFriend.setSelected(true);
                lblInviteFriend.setTypeface(Typeface.createFromAsset(getContext().getAssets(),
                    getResources().getString(R.string.font_opensanss_semibold)));
                break;
            case SETTING:
                lblSettings.setSelected(true);
                imgSettings.setSelected(true);
                lblSettings.setTypeface(Typeface.createFromAsset(getContext().getAssets(),
                    getResources().getString(R.string.font_opensanss_semibold)));
                break;
            case SEATING_CHART:
                lblSeatingChart.setSelected(true);
                imgSeatingChart.setSelected(true);
                lblSeatingChart.setTypeface(Typeface.createFromAsset(getContext().getAssets(),
                    getResources().getString(R.string.font_opensanss_semibold)));
                break;
            case EVENTS:
                lblEvents.setSelected(true);
                imgEvents.setSelected(true);
                lblEvents.setTypeface(Typeface.createFromAsset(getContext().getAssets(),
                    getResources().getString(R.string.font_opensanss_semibold)));
                break;
            case CONTACT_MATCHING:
                lblContactMatching.setSelected(true);
                lblContactMatching.setTypeface(Typeface.createFromAsset(getContext().getAssets(),
                    getResources().getString(R.string.font_opensanss_semibold)));
                imgContactMatching.setSelected(true);
                break;
            case MEMBERSHIP:
                lblMembership.setSelected(true);
                imgMembership.setSelected(true);
                lblMembership.setTypeface(Typeface.createFromAsset(getContext().getAssets(),
                    getResources().getString(R.string.font_opensanss_semibold)));
                break;
            // Module rows have no fixed label or icon. The matching LeftMenuModuleItem is found by
            // walking lltModuleList.
            case MODULE:
                for (int i = 0; i < lltModuleList.getChildCount(); i++) {
                    if (lltModuleList.getChildAt(i) instanceof LeftMenuModuleItem) {
                        LeftMenuModuleItem menuModuleItem = (LeftMenuModuleItem) lltModuleList.getChildAt(i);
                        // Matching uses equals against the module stored by the two-argument
                        // setMenuStatus. Every item whose module is equal is selected.
                        if (menuModuleItem.getModule().equals(LeftMenuHelper.getInstance().getModule())) {
                            menuModuleItem.setSelected(true);
                        }
                    }
                }
                break;
            case DONATE:
                lblDonate.setSelected(true);
                imgDonate.setSelected(true);
                lblDonate.setTypeface(Typeface.createFromAsset(getContext().getAssets(),
                    getResources().getString(R.string.font_opensanss_semibold)));
                break;
        }
    }

    /**
     * Puts every fixed row back to its unselected look: selected false on labels and icons and the
     * light font on labels. It also deselects every module item, so a following setMenuStatus
     * leaves exactly the chosen entry marked.
     */
    private void resetMenuStatus() {
        lblActivityFeed.setSelected(false);
        lblGroups.setSelected(false);
        lblFindPeople.setSelected(false);
        lblInviteFriend.setSelected(false);
        lblSettings.setSelected(false);
        lblSeatingChart.setSelected(false);
        lblEvents.setSelected(false);
        lblMembership.setSelected(false);
        lblContactMatching.setSelected(false);
        lblDonate.setSelected(false);

        lblActivityFeed.setTypeface(Typeface.createFromAsset(getContext().getAssets(),
            getResources().getString(R.string.font_opensanss_light)));
        lblGroups.setTypeface(Typeface.createFromAsset(getContext().getAssets(),
            getResources().getString(R.string.font_opensanss_light)));
        lblFindPeople.setTypeface(Typeface.createFromAsset(getContext().getAssets(),
            getResources().getString(R.string.font_opensanss_light)));
        lblInviteFriend.setTypeface(Typeface.createFromAsset(getContext().getAssets(),
            getResources().getString(R.string.font_opensanss_light)));
        lblSettings.setTypeface(Typeface.createFromAsset(getContext().getAssets(),
            getResources().getString(R.string.font_opensanss_light)));
        lblSeatingChart.setTypeface(Typeface.createFromAsset(getContext().getAssets(),
            getResources().getString(R.string.font_opensanss_light)));
        lblEvents.setTypeface(Typeface.createFromAsset(getContext().getAssets(),
            getResources().getString(R.string.font_opensanss_light)));
        lblMembership.setTypeface(Typeface.createFromAsset(getContext().getAssets(),
            getResources().getString(R.string.font_opensanss_light)));
        lblContactMatching.setTypeface(Typeface.createFromAsset(getContext().getAssets(),
            getResources().getString(R.string.font_opensanss_light)));
        lblDonate.setTypeface(Typeface.createFromAsset(getContext().getAssets(),
            getResources().getString(R.string.font_opensanss_light)));

        imgFeed.setSelected(false);
        imgGroups.setSelected(false);
        imgFindPeople.setSelected(false);
        imgInviteFriend.setSelected(false);
        imgSettings.setSelected(false);
        imgSeatingChart.setSelected(false);
        imgEvents.setSelected(false);
        imgMembership.setSelected(false);
        imgContactMatching.setSelected(false);
        imgDonate.setSelected(false);

        // Only LeftMenuModuleItem children are touched. Any other view in the module container is
        // skipped.
        for (int i = 0; i < lltModuleList.getChildCount(); i++) {
            if (lltModuleList.getChildAt(i) instanceof LeftMenuModuleItem) {
                LeftMenuModuleItem menuModuleItem = (LeftMenuModuleItem) lltModuleList.getChildAt(i);
                menuModuleItem.setSelected(false);
            }
        }
    }

    /**
     * Entry point for every row and for the notification views. GamePlayingController decides,
     * from the context, whether a game is being played and calls one of the two callbacks with the
     * view.
     */
    @Override
    public void onClick(final View v) {

        GamePlayingController.getInstance().checkisInGamePlayScreen(mContext, v, new OnInGamePlayListener() {

            @Override
            public void notInGamePlay(View view) {
                handleSwitchScreen(view);
            }

            @Override
            public void inGamePlay(final View view) {
                // During a game, notification taps go through with no prompt. Every other row
                // needs confirmation before leaving.
                if (v.getId() == R.id.textview_new_notification_title || v.getId() == R.id.textview_new_notification_number) {
                    handleSwitchScreen(view);
                } else {
                    LeftMenuDetail.this.showAlertDialogConfirmExitGame(view);
                }
            }
        });
    }


    /**
     * Shows a yes/no alert with the exit-game message. Yes runs the normal switch for the tapped
     * view, and No only dismisses the dialog, so the game stays open.
     */
    private void showAlertDialogConfirmExitGame(final View v) {
        AlertHelper.showMessageAlertYesNo(mContext, mContext.getString(R.string.text_exit_game),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        handleSwitchScreen(v);
                    }

                }, (dialog, which) -> dialog.dismiss());
    }

    /**
     * Maps the tapped view's id to a MENU_SELECTOR and hands it to switchScreen, so row taps and
     * bus events share the same limit checks. Ids with no case are ignored.
     */
    private void handleSwitchScreen(View view) {
        switch (view.getId()) {
            case R.id.relativelayout_menu_activity_feed:
                switchScreen(LeftMenuHelper.MENU_SELECTOR.FEED);
                break;
            case R.id.relativelayout_menu_group_stream:
                switchScreen(LeftMenuHelper.MENU_SELECTOR.GROUPS);
                break;
            case R.id.relativelayout_menu_invite_friend:
                switchScreen(LeftMenuHelper.MENU_SELECTOR.INVITE_FRIEND);
                break;
            case R.id.relativelayout_menu_play_games:
                switchScreen(LeftMenuHelper.MENU_SELECTOR.GAME);
                break;
            case R.id.relativelayout_menu_event:
                switchScreen(LeftMenuHelper.MENU_SELECTOR.EVENTS);
                break;
            case R.id.relativelayout_menu_settings:
                switchScreen(LeftMenuHelper.MENU_SELECTOR.SETTING);
                break;
            // The seating chart row calls its handler directly, with no LimitApi check, because
            // the SEATING_CHART case in switchScreen does nothing.
            case R.id.relativelayout_menu_chart:
                handleSeatingChartMenu();
                break;
            case R.id.relativelayout_menu_match:
                switchScreen(LeftMenuHelper.MENU_SELECTOR.MATCH);
                break;
            case R.id.relativelayout_menu_mingle:
                switchScreen(LeftMenuHelper.MENU_SELECTOR.FIND_PEOPLE);
                break;
            case R.id.relativelayout_menu_contact_matching:
                switchScreen(LeftMenuHelper.MENU_SELECTOR.CONTACT_MATCHING);
                break;
            case R.id.relativelayout_menu_membership:
                switchScreen(LeftMenuHelper.MENU_SELECTOR.MEMBERSHIP);
                break;
            case R.id.relativelayout_menu_donate:
                switchScreen(LeftMenuHelper.MENU_SELECTOR.DONATE);
                break;
            // Both notification views are handled by the host's listener. Nothing happens here
            // when none is set.
            case R.id.textview_new_notification_number:
            case R.id.textview_new_notification_title:
                if (showNotificationViewListener != null) {
                    showNotificationViewListener.onClick(view);
                }
                break;
        }
    }

    /**
     * Runs only after AlnevoUsersManager.validateUser calls back. Inside HomeActivity it closes
     * the menu and swaps in the contact-matching fragment. From any other activity it finishes all
     * activities and starts HomeActivity as the root with that fragment preselected.
     */
    private void openContactMatchingScreen() {
        AlnevoUsersManager.getInstance().validateUser(getContext(), () -> {
            setMenuStatus(LeftMenuHelper.MENU_SELECTOR.CONTACT_MATCHING);
            AlnevoApplication.hideKeyboard((Activity) getContext());
            if (getContext() instanceof HomeActivity) {
                HomeActivity homeActivity = (HomeActivity) getContext();
                homeActivity.toggleMenu();
                homeActivity.replaceFragment(ContactMatchingContainerFragment.newInstance(null), false);
            } else {
                AlnevoApplication.hideKeyboard((Activity) getContext());
                AlnevoApplication.finishAllActivities();
                Intent intent = HomeActivity.getInstance(getContext(), null,
                        HomeActivity.EnumsFragment.CONTACT_MATCHING_FRAGMENT);
                intent.putExtra(ParentActivityV2.keyIsRootActivity, true);
                getContext().startActivity(intent);
            }
        });
    }

    /**
     * Highlights Events and opens EventListActivity through ParentManager with the arguments
     * shown.
     */
    private void openEventsScreen() {
        setMenuStatus(LeftMenuHelper.MENU_SELECTOR.EVENTS);
        ParentManager.getInstance().gotoNextActivity(getContext(), EventListActivity.class, null, 48, true);
    }

    /**
     * Same two-way pattern as the settings screen. Inside HomeActivity the fragment is replaced in
     * place; elsewhere the task is rebuilt with HomeActivity as the root showing the membership
     * fragment.
     */
    private void openMembershipScreen() {
        setMenuStatus(LeftMenuHelper.MENU_SELECTOR.MEMBERSHIP);
        if (getContext() instanceof HomeActivity) {
            HomeActivity homeActivity = (HomeActivity) getContext();
            homeActivity.toggleMenu();
            homeActivity.replaceFragment(MembershipFragmentDemo.getInstance(), false);
        } else {
            AlnevoApplication.hideKeyboard((Activity) getContext());
            AlnevoApplication.finishAllActivities();
            Intent intent = HomeActivity.getInstance(getContext(), null,
                    HomeActivity.EnumsFragment.MEMBERSHIP_FRAGMENT_DEMO);
            intent.putExtra(ParentActivityV2.keyIsRootActivity, true);
            getContext().startActivity(intent);
        }
    }

    /**
     * Unlike the other entries, this always starts DonateActivity on top of the current activity,
     * without clearing other activities.
     */
    private void openDonateScreen() {
        setMenuStatus(LeftMenuHelper.MENU_SELECTOR.DONATE);
        Intent intent = new Intent(getContext(), DonateActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * The host activity opens the group stream. This needs mContext to be a ParentActivityV2.
     */
    private void openGroupStream() {
        setMenuStatus(LeftMenuHelper.MENU_SELECTOR.GROUPS);
        ((ParentActivityV2) mContext).openGroupStream();
    }

    /**
     * Reopens the screen saved in LocalData. A saved LIST_TOPIC state reopens that topic list with
     * its stored category, description and flags. Any other saved type, or no saved state, opens
     * the discover feed.
     */
    private void handleClickOnStreamMenu() {
        setMenuStatus(LeftMenuHelper.MENU_SELECTOR.FEED);
        PreviousScreenObject previousScreenObject = LocalData.getPreviousScreenObject();
        if (previousScreenObject != null) {
            switch (previousScreenObject.getScreenType()) {
                // Reuses the category id, name, description and popup/create flags stored in
                // PreviousScreenObject, so the user returns to the same topic list.
                case LIST_TOPIC:
                    ((ParentActivityV2) mContext).openActivityTopic(
                            previousScreenObject.isCategoryFavorite(),
                            previousScreenObject.getCurrentCategoryName(),
                            previousScreenObject.getCurrentCategoryId(),
                            previousScreenObject.getCurrentTopicDescription(),
                            "",
                            previousScreenObject.isCurrentIsStreamPopup(),
                            previousScreenObject.isCurrentAllowCreateTopic(), true);
                    break;
                // Any screen type other than LIST_TOPIC falls back to the same discover feed as
                // the null case.
                default:
                    ((ParentActivityV2) mContext).openActivityFeed(mContext.getString(R.string.discover),
                            "", true, ChangeTabFeedView.STREAM_POPUP_TYPE.DISCOVER, false);
            }
        } else {
            ((ParentActivityV2) mContext).openActivityFeed(mContext.getString(R.string.discover),
                    "", true, ChangeTabFeedView.STREAM_POPUP_TYPE.DISCOVER, false);
        }
    }

    /**
     * Logs the analytics event before asking the host activity to open the match screen.
     * switchScreen calls this with no LimitApi check.
     */
    private void handleMatchMenu() {
        setMenuStatus(LeftMenuHelper.MENU_SELECTOR.MATCH);
        FlurryHelper.logEvent("matchStart_menuSelect");
        ((ParentActivityV2) mContext).openMeetYourMatchScreen();
    }

    /**
     * Only the count matters to this menu, so list changes are ignored.
     */
    @Override
    public void notifyListNotificationsChange(NewestNotificationsObject mNewestNotificationsObject) {

    }

    /**
     * Forwards the count to updateNewNotificationNumber.
     */
    @Override
    public void notifyNewNotificationNumber(int numberOfNewNotification) {
        updateNewNotificationNumber(numberOfNewNotification);
    }

    /**
     * Called when menu settings change. It refetches the modules and rebuilds the row order, and
     * the module callback re-applies the highlight.
     */
    @Override
    public void notifyLeftMenuSetting() {
        getListModules();
        arrangeLeftMenu();
    }

    /**
     * Goes through runOnUiThread, so callers may be on any thread, but mContext must be an
     * Activity. A count of 3 shows "3" with the white bell icon. A count of 0 or below clears the
     * text and shows the plain notifications icon.
     */
    private void updateNewNotificationNumber(final int numberOfNewNotification) {
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (numberOfNewNotification > 0) {
                    txtNewNotificationNumber.setText(String.valueOf(numberOfNewNotification));
                    txtNewNotificationNumber.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_bell_white, 0);
                } else {
                    txtNewNotificationNumber.setText("");
                    txtNewNotificationNumber.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.notifications_menu, 0);
                }
            }
        });
    }

    /**
     * Inside HomeActivity it closes the menu and replaces the fragment with SettingsFragment.
     * Elsewhere it hides the keyboard, finishes all activities and starts HomeActivity as root on
     * SETTINGS_FRAGMENT.
     */
    private void handleSettingsMenu() {
        setMenuStatus(LeftMenuHelper.MENU_SELECTOR.SETTING);
        if (getContext() instanceof HomeActivity) {
            HomeActivity homeActivity = (HomeActivity) getContext();
            homeActivity.toggleMenu();
            homeActivity.replaceFragment(SettingsFragment.getInstance(), false);
        } else {
            AlnevoApplication.hideKeyboard((Activity) getContext());
            AlnevoApplication.finishAllActivities();
            Intent intent = HomeActivity.getInstance(getContext(), null, HomeActivity.EnumsFragment.SETTINGS_FRAGMENT);
            intent.putExtra(ParentActivityV2.keyIsRootActivity, true);
            getContext().startActivity(intent);
        }
    }

    /**
     * The highlight and navigation run only inside the validateUser callback, so the highlight
     * changes only once the user passes that check.
     */
    private void handleFindPeopleMenu() {
        AlnevoUsersManager.getInstance().validateUser(mContext, () -> {
            setMenuStatus(LeftMenuHelper.MENU_SELECTOR.FIND_PEOPLE);
            ((ParentActivityV2) mContext).openFindPeopleActivity(true, false, "");
        });
    }

    /**
     * Highlights the seating chart row and has the host activity open the seating chart.
     */
    private void handleSeatingChartMenu() {
        setMenuStatus(LeftMenuHelper.MENU_SELECTOR.SEATING_CHART);
        ((ParentActivityV2) mContext).openSeatingChartActivity(true, false, "");
    }

    /**
     * Reached through the GAME selector, which is either the hidden play-games row or a bus event.
     * It marks GAME, which has no highlight case, and opens the game activity.
     */
    private void handleOpenGroupIceBreakerGame() {
        setMenuStatus(LeftMenuHelper.MENU_SELECTOR.GAME);
        ((ParentActivityV2) mContext).openGame4PeopleActivity(mContext, false);
    }

    /**
     * Highlights the invite row and lets the host activity open the invite screen.
     */
    private void handleOpenInviteFriends() {
        setMenuStatus(LeftMenuHelper.MENU_SELECTOR.INVITE_FRIEND);
        ((ParentActivityV2) mContext).openInviteFriendsActivity(mContext, true);
    }


    /**
     * Only logs which host activity the menu was attached to. No state is set up here.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        LogUtils.logD(TAG, "LeftMenuDetail onAttachedToWindow() was called in "
                + mContext.getClass().getSimpleName());
    }

    /**
     * Only logs. Bus and request cleanup happen in onDestroy, not on detach.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LogUtils.logD(TAG, "LeftMenuDetail onDetachedFromWindow() was called in "
                + mContext.getClass().getSimpleName());
    }

    /**
     * Each call cancels the previous request before storing the new one.
     */
    private void getListModules() {
        if (mModulesListRequest != null) {
            mModulesListRequest.onDestroy();
        }
        // The callback rebuilds the module section from scratch. An empty result leaves the
        // section with no items.
        mModulesListRequest = new ModulesListRequest(new IGeneralWSCallback<ArrayList<com.alnevo.uclasocial.object.Module>>() {
            @Override
            public void success(ArrayList<com.alnevo.uclasocial.object.Module> result) {
                // Removing the old items first keeps repeated fetches, such as after
                // notifyLeftMenuSetting, from duplicating entries.
                lltModuleList.removeAllViews();
                for (final com.alnevo.uclasocial.object.Module module : result) {
                    LeftMenuModuleItem item = new LeftMenuModuleItem(getContext());
                    item.setModule(module);
                    item.setOnClickListener(v -> {
                        // checkLimitScreen returning true means the module screen is limited. Then
                        // the tap does nothing here, so the highlight and the screen both stay
                        // unchanged.
                        if (!LimitApi.getInstall().checkLimitScreen(getContext(), LimitApi.ScreenLimit.LM_Module)) {
                            setMenuStatus(LeftMenuHelper.MENU_SELECTOR.MODULE, module);
                            if (getContext() instanceof HomeActivity) {
                                HomeActivity homeActivity = (HomeActivity) getContext();
                                homeActivity.toggleMenu();
                                Bundle args = new Bundle();
                                args.putParcelable("EXTRA_MODULE", module);
                                // Web modules open in WebViewFragment and the others in
                                // ListArticleModulesFragment. Both get the module under
                                // "EXTRA_MODULE".
                                homeActivity.replaceFragment(module.isWeb() ?
                                        WebViewFragment.getInstance(args) :
                                        ListArticleModulesFragment.getInstance(args), false);
                            } else {
                                AlnevoApplication.hideKeyboard((Activity) getContext());
                                // Outside HomeActivity the back stack is cleared, and HomeActivity
                                // is started with the same module bundle and the matching fragment
                                // enum.
                                AlnevoApplication.finishAllActivities();
                                Bundle args = new Bundle();
                                args.putParcelable("EXTRA_MODULE", module);
                                Intent intent;
                                if (module.isWeb()) {
                                    intent = HomeActivity.getInstance(getContext(), args,
                                            HomeActivity.EnumsFragment.WEB_MODULE_FRAGMENT);
                                } else {
                                    intent = HomeActivity.getInstance(getContext(), args,
                                            HomeActivity.EnumsFragment.LIST_MODULE_FRAGMENT);
                                }
                                // Marks the new HomeActivity as the root activity, because every
                                // other activity was finished just before.
                                intent.putExtra(ParentActivityV2.keyIsRootActivity, true);
                                getContext().startActivity(intent);
                            }
                        }
                    });
                    lltModuleList.addView(item);
                }
                // New items start unselected, so the saved selection is applied again. A saved
                // MODULE selection then highlights its item.
                setMenuStatus(LeftMenuHelper.getInstance().getCurrentMenuSelected());
            }

            // On failure the module section keeps whatever items it had before.
            @Override
            public void fail(int code) {
            }
        });
        mModulesListRequest.onExecute();
    }

    /**
     * Must be called by the owner when the menu is discarded. It undoes the bus registration from
     * setupView and cancels a module request that is still pending, so its callback does not fill
     * a discarded view.
     */
    public void onDestroy(){
        EventBusHelper.getInstance().unregister(this);
        if (mModulesListRequest != null) {
            mModulesListRequest.onDestroy();
        }
    }

    /**
     * Otto delivers navigation requests posted on the shared bus here. They use the same
     * limit-checked path as row taps but skip the in-game confirmation.
     */
    @Subscribe
    public void receiveNavigationScreenSignal(NavigateScreenBusObject object) {
        // A null event is ignored rather than passed to the switch.
        if (object == null)
            return;

        switchScreen(object.getMenuSelected());
    }

    /**
     * Gatekeeper for navigation. Most selectors open their screen only when
     * LimitApi.checkLimitScreen returns false for the matching ScreenLimit. For example, FEED
     * checks LM_Feed and then calls handleClickOnStreamMenu. MATCH and CONTACT_MATCHING go
     * straight to their handlers.
     */
    private void switchScreen(LeftMenuHelper.MENU_SELECTOR menuSelector) {
        switch (menuSelector) {
            case FEED:
                if (!LimitApi.getInstall().checkLimitScreen(getContext(), LimitApi.ScreenLimit.LM_Feed)) {
                    handleClickOnStreamMenu();
                }
                break;
            case GROUPS:
                if (!LimitApi.getInstall().checkLimitScreen(getContext(), LimitApi.ScreenLimit.LM_Groups)) {
                    openGroupStream();
                }
                break;
            case FIND_PEOPLE:
                if (!LimitApi.getInstall().checkLimitScreen(getContext(), LimitApi.ScreenLimit.LM_FindPeople)) {
                    handleFindPeopleMenu();
                }
                break;
            case INVITE_FRIEND:
                if (!LimitApi.getInstall().checkLimitScreen(getContext(), LimitApi.ScreenLimit.LM_InviteFriend)) {
                    handleOpenInviteFriends();
                }
                break;
            case SETTING:
                if (!LimitApi.getInstall().checkLimitScreen(getContext(), LimitApi.ScreenLimit.LM_Settings)) {
                    handleSettingsMenu();
                }
                break;
            // Seating chart taps go directly to handleSeatingChartMenu, so this selector has no
            // action here.
            case SEATING_CHART:
                break;
            case EVENTS:
                if (!LimitApi.getInstall().checkLimitScreen(getContext(), LimitApi.ScreenLimit.LM_Event)) {
                    openEventsScreen();
                }
                break;
            case GAME:
                if (!LimitApi.getInstall().checkLimitScreen(getContext(), LimitApi.ScreenLimit.IceBreaker)) {
                    handleOpenGroupIceBreakerGame();
                }
                break;
            // No limit check. The handler always highlights MATCH and opens the match screen.
            case MATCH:
                handleMatchMenu();
                break;
            case CONTACT_MATCHING:
                openContactMatchingScreen();
                break;
            case MEMBERSHIP:
                if (!LimitApi.getInstall().checkLimitScreen(getContext(), LimitApi.ScreenLimit.LM_Membership)) {
                    openMembershipScreen();
                }
                break;
            case DONATE:
                if (!LimitApi.getInstall().checkLimitScreen(getContext(), LimitApi.ScreenLimit.LM_Donate)) {
                    openDonateScreen();
                }
                break;
            // Module navigation happens in each module item's own click listener, so nothing is
            // done for this selector.
            case MODULE:
                break;
        }
    }
}
