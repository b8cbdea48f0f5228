/*
 * Shows one user's profile details and lets the user edit them. The details are about-me text with
 * a character countdown, influence points, follower and following counts, and three paged sections
 * for interests, intent and major. setupViews finds and wires the views and must run before
 * setData, which fills them from a User; Otto also delivers User objects to
 * listenUserProfileChanged, which feeds setData. The paged sections are built by
 * UserProfileController and returned through listener callbacks, which hop to the UI thread and
 * install a fresh adapter each time. switchToEditMode rebuilds all three sections with delete
 * buttons. A delete tap removes the item from both the User and the display list, but only while
 * more than a minimum remain, and then rebuilds that section. The setDataForList methods push one
 * User list at a time into matching rows of ln_container; Config.isNewProfile() picks between
 * ProfileSelectionV2 and ProfileSelection rows.
 */
package com.alnevo.uclasocial.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alnevo.uclasocial.BusEventObjects.FollowUserChangedBusObject;
import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.activity.FollowsActivity;
import com.alnevo.uclasocial.activity.base.BaseUserProfileActivity;
import com.alnevo.uclasocial.activity.base.ParentActivityV2;
import com.alnevo.uclasocial.adapter.ViewPagerInterestsAdapterV2;
import com.alnevo.uclasocial.controller.OptionViewController;
import com.alnevo.uclasocial.controller.UserProfileController;
import com.alnevo.uclasocial.fragment.base.BaseFragment;
import com.alnevo.uclasocial.interfaces.InfluencePointListener;
import com.alnevo.uclasocial.interfaces.NotifyFollowListener;
import com.alnevo.uclasocial.interfaces.OnCalculateAddInterestViewListener;
import com.alnevo.uclasocial.main.AlnevoApplication;
import com.alnevo.uclasocial.managers.AlnevoIndexActivityManager;
import com.alnevo.uclasocial.managers.SettingsManager;
import com.alnevo.uclasocial.object.Business;
import com.alnevo.uclasocial.object.DataInterestsIntentModelV2;
import com.alnevo.uclasocial.object.IntentObject;
import com.alnevo.uclasocial.object.InterestProfileObject;
import com.alnevo.uclasocial.object.MajorObject;
import com.alnevo.uclasocial.object.ProfessionObject;
import com.alnevo.uclasocial.object.ProfileInfo;
import com.alnevo.uclasocial.object.ProfileObject;
import com.alnevo.uclasocial.object.Sport;
import com.alnevo.uclasocial.object.Tag;
import com.alnevo.uclasocial.object.TotalInfluenceObject;
import com.alnevo.uclasocial.object.User;
import com.alnevo.uclasocial.object.WeekInfluenceObject;
import com.alnevo.uclasocial.utils.AlertHelper;
import com.alnevo.uclasocial.utils.Config;
import com.alnevo.uclasocial.utils.CustomDialogUtils;
import com.alnevo.uclasocial.utils.EventBusHelper;
import com.alnevo.uclasocial.utils.FlurryHelper;
import com.alnevo.uclasocial.utils.LogUtils;
import com.alnevo.uclasocial.utils.SoftKeyboardStateHelper;
import com.alnevo.uclasocial.utils.Utils;
import com.alnevo.uclasocial.utils.ViewUtils;
import com.alnevo.uclasocial.view.ProfileSelection;
import com.alnevo.uclasocial.view.ProfileSelectionV2;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

/**
 * Acts as the click listener for its own influence, follower, following and edit buttons.
 * Subclasses can supply another layout through getLayoutId and extend setupViews or
 * cleanUpResource.
 */
public class BaseUserDetailFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Bound by ButterKnife in onCreateView. The setDataForList methods scan only its direct
     * children for profile selection rows.
     */
    @BindView(R.id.linearlayout_container)
    protected LinearLayout ln_container;
    @BindView(R.id.linearlayout_follow)
    protected LinearLayout ln_follow;
    /**
     * Whole intent category block, shown or hidden by checkSettingsApp according to the app
     * settings.
     */
    @BindView(R.id.linearlayout_category_intent)
    View ln_intent;
    /**
     * User shown and edited here. The about-me watcher and the delete handlers change this
     * instance in place, and getCurrentUserChanged hands the same instance out. It is set to null
     * in cleanUpResource.
     */
    protected User currentUserProfile;
    Button btnEditMajor;
    Button btnEditIntent;
    Button btnAddNewInterest;
    ImageView imageLeftDirectionInterest;
    ImageView imageRightDirectionInterest;
    ImageView imageLeftDirectionIntent;
    ImageView imageRightDirectionIntent;
    ImageView imageLeftDirectionMajor;
    ImageView imageRightDirectionMajor;
    EditText edtAboutMe;
    LinearLayout lnMajor;
    LinearLayout lnInterests;
    RelativeLayout rltPointInfluenceSecond;
    RelativeLayout rltInterestsContent;
    RelativeLayout rltMajorContent;
    TextView txtNumberAboutMeCountDown;
    TextView lblPointInfluenceSecond;
    TextView lblAboutMe;
    TextView lblAboutMeTitle;
    TextView lblFollowerSec;
    TextView lblFollowingSecond;
    ViewPager viewPagerInterests;
    ViewPager viewPagerIntent;
    ViewPager viewPagerMajor;
    /**
     * Display lists for the three paged sections, handed to UserProfileController to build pages.
     * Delete handlers remove entries from them and count entries per type to enforce the minimums.
     */
    ArrayList<InterestProfileObject> listInterestProfile;
    ArrayList<InterestProfileObject> listIntentProfile;
    ArrayList<InterestProfileObject> listMajorProfile;
    //List follow influence Point
    ArrayList<WeekInfluenceObject> listWeekInfluenceObjects;
    /**
     * Kept alongside the weekly list and passed with it to CustomDialogUtils, which receives the
     * same list on every opening of the dialog.
     */
    ArrayList<TotalInfluenceObject> listTotalInfluenceObjects;
    /**
     * Last page position reported by each pager's onPageScrolled. It is used to put the pager back
     * on the same page after a rebuild and in setData, and stays 0 until the user scrolls.
     */
    int currentPageOfInterestPager = 0;
    int currentPageOfIntentPager = 0;
    int currentPageOfMajor = 0;
    /**
     * Flipped by switchToEditMode and passed to the controller on every rebuild, so pages built
     * later still match the current mode.
     */
    protected boolean isInEditMode = false;
    /**
     * Hosting activity, assigned in onCreateView. It is cast to Activity, ParentActivityV2 or
     * BaseUserProfileActivity in different places, so the host must be of a class that satisfies
     * each cast used.
     */
    protected Context mContext;
    protected View mRootView;
    private String TAG = BaseUserDetailFragment.class.getName();
    /**
     * Optional; while it is null, keyboard open and close events are ignored.
     */
    private IEditTextAboutMeListener editTextAboutMeListener;

    /**
     * Toggles only the major header block lnMajor; unlike checkSettingsApp, it leaves
     * rltMajorContent as it is.
     */
    protected void shouldShowMajorView(boolean isShow) {
        if (isShow) {
            lnMajor.setVisibility(View.VISIBLE);
        } else {
            lnMajor.setVisibility(View.GONE);
        }
    }

    /**
     * The keyboard callbacks read this field when each event fires, so it can be set before or
     * after the views are created.
     */
    public void setEditTextAboutMeListener(IEditTextAboutMeListener editTextAboutMeListener) {
        this.editTextAboutMeListener = editTextAboutMeListener;
    }

    /**
     * Returns the live instance, including about-me edits written by the TextWatcher and items
     * removed by the delete handlers.
     */
    public User getCurrentUserChanged() {
        return this.currentUserProfile;
    }

    /**
     * Reads the edit text, not the User field. It needs setupViews to have run, and leading and
     * trailing spaces are dropped.
     */
    public String getAboutMeContent() {
        return this.edtAboutMe.getText().toString().trim();
    }

    public boolean isInEditMode() {
        return isInEditMode;
    }

    /**
     * This and the next two getters read from currentUserProfile, so calling them after
     * cleanUpResource has nulled it throws a NullPointerException.
     */
    public ArrayList<Tag> getListInterest() {
        return this.currentUserProfile.getTags();
    }

    public ArrayList<IntentObject> getListIntent() {
        return this.currentUserProfile.getListIntent();
    }

    public ArrayList<MajorObject> getListMajors() {
        return this.currentUserProfile.getListMajor();
    }

    /**
     * Sets the flag only. Controls and pages keep their current look until switchToEditMode or a
     * rebuild runs.
     */
    public void setInEditMode(boolean inEditMode) {
        this.isInEditMode = inEditMode;
    }

    /**
     * The user is kept only in a field, not in the fragment arguments Bundle, so a fresh instance
     * built through the no-argument constructor starts with no user.
     */
    public static BaseUserDetailFragment newInstance(User currentUserProfile) {

        BaseUserDetailFragment userDetailFragment = new BaseUserDetailFragment();
        userDetailFragment.setCurrentUserProfile(currentUserProfile);

        return userDetailFragment;
    }

    public void setCurrentUserProfile(User currentUserProfile) {
        this.currentUserProfile = currentUserProfile;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers on the Otto bus as soon as the fragment is created so listenUserProfileChanged
        // receives posted User objects; cleanUpResource holds the matching unregister.
        EventBusHelper.getInstance().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout comes from getLayoutId so subclasses can swap it. ButterKnife.bind must come
        // before setupViews, because checkSettingsApp uses ln_intent, which only ButterKnife
        // assigns.
        mRootView = inflater.inflate(getLayoutId(), container, false);
        mContext = getActivity();
        ButterKnife.bind(this, mRootView);
        // The TextWatcher and SoftKeyboardStateHelper attached here rely on mContext and
        // mRootView, both set on the lines above.
        setupViews();
        return mRootView;
    }

    /**
     * Looks up the remaining views by id under mRootView, routes their clicks to onClick, attaches
     * the about-me watcher and keyboard listener, and finally applies the settings visibility. The
     * influence lists are created fresh on each call, so a second view creation drops earlier
     * dialog data.
     */
    protected void setupViews() {

        listWeekInfluenceObjects = new ArrayList<>();
        listTotalInfluenceObjects = new ArrayList<>();
        imageLeftDirectionInterest = (ImageView) mRootView.findViewById(R.id.image_left_direction);
        imageRightDirectionInterest = (ImageView) mRootView.findViewById(R.id.image_right_direction);
        imageLeftDirectionIntent = (ImageView) mRootView.findViewById(R.id.image_left_direction_intent);
        imageRightDirectionIntent = (ImageView) mRootView.findViewById(R.id.image_right_direction_intent);
        imageLeftDirectionMajor = (ImageView) mRootView.findViewById(R.id.image_left_direction_major);
        imageRightDirectionMajor = (ImageView) mRootView.findViewById(R.id.image_right_direction_major);
        lnMajor = (LinearLayout) mRootView.findViewById(R.id.linearlayout_category_major);
        rltMajorContent = (RelativeLayout) mRootView.findViewById(R.id.relativelayout_major);
        lnInterests = (LinearLayout) mRootView.findViewById(R.id.linearlayout_category_interest);
        rltInterestsContent = (RelativeLayout) mRootView.findViewById(R.id.relativelayout_interests);
        edtAboutMe = (EditText) mRootView.findViewById(R.id.edittext_edit_about_me);
        txtNumberAboutMeCountDown = (TextView) mRootView.findViewById(R.id.textview_count_number);
        btnAddNewInterest = (Button) mRootView.findViewById(R.id.button_add_new_interest);
        btnAddNewInterest.setOnClickListener(this);
        btnEditIntent = (Button) mRootView.findViewById(R.id.button_edit_intent);
        btnEditIntent.setOnClickListener(this);
        btnEditMajor = (Button) mRootView.findViewById(R.id.button_edit_major);
        btnEditMajor.setOnClickListener(this);
        lblAboutMeTitle = (TextView) mRootView.findViewById(R.id.textview_about_me_title);
        edtAboutMe.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every change, including programmatic setText calls. Utils refreshes the
                // countdown label with 200 as the limit, then the trimmed text is copied into the
                // user. If the user has been nulled, for example by cleanUpResource, the fragment
                // calls onBackPressed instead of writing.
                Utils.calculateLimitTextInPost(edtAboutMe, txtNumberAboutMeCountDown, 200);
                if (currentUserProfile != null) {
                    currentUserProfile.setAboutMe(edtAboutMe.getText().toString().trim());
                } else {
                    BaseUserDetailFragment.this.onBackPressed();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Watches the root container for keyboard changes. An open reports focus(true) only while
        // the about-me field is focusable; a close always reports focus(false).
        new SoftKeyboardStateHelper(mRootView.findViewById(R.id.linearlayout_container))
                .addSoftKeyboardStateListener(new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
                    @Override
                    public void onSoftKeyboardOpened(int keyboardHeightInPx) {
                        if (editTextAboutMeListener != null) {
                            if (edtAboutMe.isFocusable()) {
                                editTextAboutMeListener.focus(true);
                            }
                        }
                    }

                    @Override
                    public void onSoftKeyboardClosed() {
                        if (editTextAboutMeListener != null) {
                            editTextAboutMeListener.focus(false);
                        }
                    }
                });

        lblAboutMe = (TextView) mRootView.findViewById(R.id.textview_edit_about_me);
        lblPointInfluenceSecond = (TextView) mRootView.findViewById(R.id.textview_my_point_influence_second);
        rltPointInfluenceSecond = (RelativeLayout) mRootView.findViewById(R.id.rlt_my_point_influence_second);
        rltPointInfluenceSecond.setOnClickListener(this);
        lblFollowerSec = (TextView) mRootView.findViewById(R.id.textview_follower_second);
        lblFollowerSec.setOnClickListener(this);
        lblFollowingSecond = (TextView) mRootView.findViewById(R.id.textview_following_second);
        lblFollowingSecond.setOnClickListener(this);
        viewPagerInterests = (ViewPager) mRootView.findViewById(R.id.viewpager_interests);
        viewPagerIntent = (ViewPager) mRootView.findViewById(R.id.viewpager_intent);
        viewPagerMajor = (ViewPager) mRootView.findViewById(R.id.viewpager_major);
        // Runs last because it changes the visibility of lnMajor, rltMajorContent, lnInterests and
        // rltInterestsContent, all assigned above.
        checkSettingsApp();
    }

    /**
     * Queries the settings object once per section. A disabled section is set to GONE so it takes
     * no space in the layout, and major and interests hide both their header and content blocks.
     */
    private void checkSettingsApp() {
        //Show or hide major
        if (SettingsManager.getInstance().getSettingObject(getContext()).getEnableProfileMajor()) {
            //enable
            this.lnMajor.setVisibility(View.VISIBLE);
            this.rltMajorContent.setVisibility(View.VISIBLE);
        } else {
            this.lnMajor.setVisibility(View.GONE);
            this.rltMajorContent.setVisibility(View.GONE);
        }
        //Show or hide interests
        if (SettingsManager.getInstance().getSettingObject(getContext()).getEnableProfileInterests()) {
            this.lnInterests.setVisibility(View.VISIBLE);
            this.rltInterestsContent.setVisibility(View.VISIBLE);
        } else {
            this.lnInterests.setVisibility(View.GONE);
            this.rltInterestsContent.setVisibility(View.GONE);
        }
        //Show or hide intent
        if (SettingsManager.getInstance().getSettingObject(getContext()).getEnableIntent()) {
            this.ln_intent.setVisibility(View.VISIBLE);
        } else {
            this.ln_intent.setVisibility(View.GONE);
        }

    }

    /**
     * Otto calls this for any User posted on the bus while registered, replacing the shown
     * profile. A null posted user makes setData finish the host activity.
     */
    @Subscribe
    public void listenUserProfileChanged(User user) {
        this.currentUserProfile = user;
        setData(this.currentUserProfile);
    }

    /**
     * Returns false and finishes the host activity when user is null. Otherwise it stores the
     * user, writes the points, restores each pager to its saved page, computes the countdown,
     * writes the about-me text into both the edit field and the label, picks the title by admin
     * status, and refreshes the follow counts.
     */
    public boolean setData(User user) {
        if (user == null) {
            getActivity().finish();
            return false;
        }
        setCurrentUserProfile(user);
        lblPointInfluenceSecond.setText(String.valueOf(user.getPoint()));
        // setCurrentItem only has an effect once an adapter exists. The pagers get one later in
        // the update methods, which also restore these saved positions.
        viewPagerInterests.setCurrentItem(currentPageOfInterestPager);
        viewPagerIntent.setCurrentItem(currentPageOfIntentPager);
        viewPagerMajor.setCurrentItem(currentPageOfMajor);
        // The remaining count is taken from the text already in the field, before the user's
        // about-me is written below. With 20 characters present, 520 - 20 shows 500.
        int lengthLimit = 520;
        int numberLetterLeft = lengthLimit - edtAboutMe.getText().toString().length();
        txtNumberAboutMeCountDown.setText("" + numberLetterLeft);
        // This setText fires the TextWatcher, which recomputes the countdown through Utils and
        // writes the trimmed text back into the user.
        edtAboutMe.setText(user.getAboutMe());
        lblAboutMe.setText(user.getAboutMe());
        // Admin users get the administrator title in the link color; everyone else gets the
        // about-me title in dark gray.
        if (currentUserProfile.isAdminUser()) {
            lblAboutMeTitle.setText(mContext.getString(R.string.administrator));
            lblAboutMeTitle.setTextColor(ContextCompat.getColor(mContext, R.color.color_link));
        } else {
            lblAboutMeTitle.setText(mContext.getString(R.string.about_me));
            lblAboutMeTitle.setTextColor(ContextCompat.getColor(mContext, R.color.DarkGray));
        }
        updateFollowNumberUI(currentUserProfile);
        return true;
    }

    /**
     * Posts through Activity.runOnUiThread so it can be called from any thread; on the UI thread
     * the runnable runs at once. user is final because the runnable captures it.
     */
    public void updateFollowNumberUI(final User user) {
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                lblFollowerSec.setText(String.valueOf(user.getNumberOfFollower()));
                lblFollowingSecond.setText(String.valueOf(user.getNumberOfFollowing()));
            }
        });
    }

    /**
     * Shows the paging arrows that make sense at the given page. With 3 pages: page 0 shows only
     * right, page 1 shows both, page 2 shows only left. With 0 or 1 pages, both are hidden; a
     * position outside 0..size-1 leaves the arrows unchanged.
     */
    private void setCurrentBannerIndicatorInterest(int position, int sizeView) {
        if (sizeView <= 1) {
            imageLeftDirectionInterest.setVisibility(View.GONE);
            imageRightDirectionInterest.setVisibility(View.GONE);
        } else if (position == 0) {
            imageLeftDirectionInterest.setVisibility(View.GONE);
            imageRightDirectionInterest.setVisibility(View.VISIBLE);
        } else if (position > 0 && position < sizeView - 1) {
            imageLeftDirectionInterest.setVisibility(View.VISIBLE);
            imageRightDirectionInterest.setVisibility(View.VISIBLE);
        } else if (position == sizeView - 1) {
            imageLeftDirectionInterest.setVisibility(View.VISIBLE);
            imageRightDirectionInterest.setVisibility(View.GONE);
        }
    }

    /**
     * Same arrow rule as the interest section, applied to the intent pager's arrows.
     */
    private void setCurrentBannerIndicatorIntent(int position, int sizeView) {
        if (sizeView <= 1) {
            imageLeftDirectionIntent.setVisibility(View.GONE);
            imageRightDirectionIntent.setVisibility(View.GONE);
        } else if (position == 0) {
            imageLeftDirectionIntent.setVisibility(View.GONE);
            imageRightDirectionIntent.setVisibility(View.VISIBLE);
        } else if (position > 0 && position < sizeView - 1) {
            imageLeftDirectionIntent.setVisibility(View.VISIBLE);
            imageRightDirectionIntent.setVisibility(View.VISIBLE);
        } else if (position == sizeView - 1) {
            imageLeftDirectionIntent.setVisibility(View.VISIBLE);
            imageRightDirectionIntent.setVisibility(View.GONE);
        }
    }

    /**
     * Same arrow rule again, applied to the major pager's arrows.
     */
    private void setCurrentBannerIndicatorMajor(int position, int sizeView) {
        if (sizeView <= 1) {
            imageLeftDirectionMajor.setVisibility(View.GONE);
            imageRightDirectionMajor.setVisibility(View.GONE);
        } else if (position == 0) {
            imageLeftDirectionMajor.setVisibility(View.GONE);
            imageRightDirectionMajor.setVisibility(View.VISIBLE);
        } else if (position > 0 && position < sizeView - 1) {
            imageLeftDirectionMajor.setVisibility(View.VISIBLE);
            imageRightDirectionMajor.setVisibility(View.VISIBLE);
        } else if (position == sizeView - 1) {
            imageLeftDirectionMajor.setVisibility(View.VISIBLE);
            imageRightDirectionMajor.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces the user's tags with those of the given user, then refreshes every interest row in
     * the container. The loop has no break, so several matching rows are all updated.
     */
    public void setDataForListInterests(User user) {
        this.currentUserProfile.setTags(user.getTags());
        for (int i = 0; i < ln_container.getChildCount(); i++) {
            View view = ln_container.getChildAt(i);
            // Tested for each child. It decides whether rows are matched as ProfileSelectionV2 by
            // map source or as ProfileSelection by input type.
            if (Config.isNewProfile()) {
                if (view instanceof ProfileSelectionV2) {
                    ProfileSelectionV2 dropDown = (ProfileSelectionV2) view;
                    if (dropDown.getProfileInfo().getMapSource() == ProfileInfo.TypeMapSource.Interest) {
                        // Each tag becomes an ItemSelection of its tag id and tag name. An empty
                        // tag list still clears the row's content through setDataContent.
                        ArrayList<Tag> tagArrayList = user.getTags();
                        ArrayList<ProfileInfo.ItemSelection> itemSelectionArrayList = new ArrayList<>();
                        for (int index = 0; index < tagArrayList.size(); index++) {
                            ProfileInfo.ItemSelection itemSelection = new ProfileInfo.ItemSelection(tagArrayList.get(index).getTagId(), tagArrayList.get(index).getTagName());
                            itemSelectionArrayList.add(itemSelection);
                        }
                        dropDown.setDataContent(itemSelectionArrayList);
                        dropDown.setDataForListInterests();
                    }
                }
            } else {
                // Old-style rows get no list here; the row refreshes itself through
                // setDataForListInterests, drawing its data from outside this method.
                if (view instanceof ProfileSelection) {
                    ProfileSelection dropDown = (ProfileSelection) view;
                    if (dropDown.getProfileObject().getType().equals(ProfileObject.ProfileInputType.SELECTION_INTEREST)) {
                        dropDown.setDataForListInterests();
                    }
                }
            }
        }
    }

    /**
     * Same flow as the interests method for intents: updates the user's intent list, then feeds id
     * and name pairs to V2 rows with the Intent source, or tells old SELECTION_INTENT rows to
     * refresh.
     */
    public void setDataForListIntent(User user) {
        this.currentUserProfile.setListIntent(user.getListIntent());
        for (int i = 0; i < ln_container.getChildCount(); i++) {
            View view = ln_container.getChildAt(i);
            if (Config.isNewProfile()) {
                if (view instanceof ProfileSelectionV2) {
                    ProfileSelectionV2 dropDown = (ProfileSelectionV2) view;
                    if (dropDown.getProfileInfo().getMapSource() == ProfileInfo.TypeMapSource.Intent) {
                        ArrayList<IntentObject> intentObjectArrayList = user.getListIntent();
                        ArrayList<ProfileInfo.ItemSelection> itemSelectionArrayList = new ArrayList<>();
                        for (int index = 0; index < intentObjectArrayList.size(); index++) {
                            ProfileInfo.ItemSelection itemSelection = new ProfileInfo.ItemSelection(intentObjectArrayList.get(index).getIntentID(), intentObjectArrayList.get(index).getName());
                            itemSelectionArrayList.add(itemSelection);
                        }
                        dropDown.setDataContent(itemSelectionArrayList);
                        dropDown.setDataForListIntent();
                    }
                }
            } else {
                if (view instanceof ProfileSelection) {
                    ProfileSelection dropDown = (ProfileSelection) view;
                    if (dropDown.getProfileObject().getType().equals(ProfileObject.ProfileInputType.SELECTION_INTENT)) {
                        dropDown.setDataForListIntent();
                    }
                }
            }
        }
    }

    /**
     * Generic version for callers that already hold ItemSelection objects. It does nothing unless
     * the new profile mode is on, and unlike the typed methods it stops at the first row whose map
     * source matches. It also leaves currentUserProfile untouched.
     */
    public void setDataForItemSelections(ArrayList<ProfileInfo.ItemSelection> itemSelections, ProfileInfo.TypeMapSource mapSource) {
        if (!Config.isNewProfile()) {
            return;
        }
        for (int i = 0; i < ln_container.getChildCount(); i++) {
            View view = ln_container.getChildAt(i);
            if (view instanceof ProfileSelectionV2) {
                ProfileSelectionV2 dropDown = (ProfileSelectionV2) view;
                if (dropDown.getProfileInfo().getMapSource() == mapSource) {
                    dropDown.setDataContent(itemSelections);
                    dropDown.setDataForListSelection(mapSource);
                    break;
                }
            }
        }
    }

    /**
     * Major version of the same flow: stores the user's majors, then converts each MajorObject to
     * its major id and name for V2 rows with the Major source.
     */
    public void setDataForListMajor(User user) {
        this.currentUserProfile.setListMajor(user.getListMajor());
        for (int i = 0; i < ln_container.getChildCount(); i++) {
            View view = ln_container.getChildAt(i);
            if (Config.isNewProfile()) {
                if (view instanceof ProfileSelectionV2) {
                    ProfileSelectionV2 dropDown = (ProfileSelectionV2) view;
                    if (dropDown.getProfileInfo().getMapSource() == ProfileInfo.TypeMapSource.Major) {
                        ArrayList<MajorObject> majorObjectArrayList = user.getListMajor();
                        ArrayList<ProfileInfo.ItemSelection> itemSelectionArrayList = new ArrayList<>();
                        for (int index = 0; index < majorObjectArrayList.size(); index++) {
                            ProfileInfo.ItemSelection itemSelection = new ProfileInfo.ItemSelection(majorObjectArrayList.get(index).getMajorID(), majorObjectArrayList.get(index).getName());
                            itemSelectionArrayList.add(itemSelection);
                        }
                        dropDown.setDataContent(itemSelectionArrayList);
                        dropDown.setDataForListMajor();
                    }
                }
            } else {
                if (view instanceof ProfileSelection) {
                    ProfileSelection dropDown = (ProfileSelection) view;
                    if (dropDown.getProfileObject().getType().equals(ProfileObject.ProfileInputType.SELECTION_MAJOR)) {
                        dropDown.setDataForListMajor();
                    }
                }
            }
        }
    }

    /**
     * Profession version: stores the professions on the current user and converts each
     * ProfessionObject to its profession id and name for V2 rows with the Profession source, or
     * refreshes old SELECTION_PROFESSION rows.
     */
    public void setDataForListProfesstion(User user) {
        this.currentUserProfile.setListProfessions(user.getListProfession());
        for (int i = 0; i < ln_container.getChildCount(); i++) {
            View view = ln_container.getChildAt(i);
            if (Config.isNewProfile()) {
                if (view instanceof ProfileSelectionV2) {
                    ProfileSelectionV2 dropDown = (ProfileSelectionV2) view;
                    if (dropDown.getProfileInfo().getMapSource() == ProfileInfo.TypeMapSource.Profession) {
                        ArrayList<ProfessionObject> professionObjectArrayList = user.getListProfession();
                        ArrayList<ProfileInfo.ItemSelection> itemSelectionArrayList = new ArrayList<>();
                        for (int index = 0; index < professionObjectArrayList.size(); index++) {
                            ProfileInfo.ItemSelection itemSelection = new ProfileInfo.ItemSelection(professionObjectArrayList.get(index).getProfessionID(), professionObjectArrayList.get(index).getName());
                            itemSelectionArrayList.add(itemSelection);
                        }
                        dropDown.setDataContent(itemSelectionArrayList);
                        dropDown.setDataForListProfesstion();
                    }
                }
            } else {
                if (view instanceof ProfileSelection) {
                    ProfileSelection dropDown = (ProfileSelection) view;
                    if (dropDown.getProfileObject().getType().equals(ProfileObject.ProfileInputType.SELECTION_PROFESSION)) {
                        dropDown.setDataForListProfesstion();
                    }
                }
            }
        }
    }

    /**
     * Sport version: converts each Sport to its sport id and name for V2 rows with the Sport
     * source, or refreshes old SELECTION_SPORT rows.
     */
    public void setDataForListSport(User user) {
        this.currentUserProfile.setListSports(user.getListSports());
        for (int i = 0; i < ln_container.getChildCount(); i++) {
            View view = ln_container.getChildAt(i);
            if (Config.isNewProfile()) {
                if (view instanceof ProfileSelectionV2) {
                    ProfileSelectionV2 dropDown = (ProfileSelectionV2) view;
                    if (dropDown.getProfileInfo().getMapSource() == ProfileInfo.TypeMapSource.Sport) {
                        ArrayList<Sport> sportArrayList = user.getListSports();
                        ArrayList<ProfileInfo.ItemSelection> itemSelectionArrayList = new ArrayList<>();
                        for (int index = 0; index < sportArrayList.size(); index++) {
                            ProfileInfo.ItemSelection itemSelection = new ProfileInfo.ItemSelection(sportArrayList.get(index).getSportID(), sportArrayList.get(index).getName());
                            itemSelectionArrayList.add(itemSelection);
                        }
                        dropDown.setDataContent(itemSelectionArrayList);
                        dropDown.setDataForListSports();
                    }
                }
            } else {
                if (view instanceof ProfileSelection) {
                    ProfileSelection dropDown = (ProfileSelection) view;
                    if (dropDown.getProfileObject().getType().equals(ProfileObject.ProfileInputType.SELECTION_SPORT)) {
                        dropDown.setDataForListSports();
                    }
                }
            }
        }
    }

    /**
     * Industry rows are fed from the user's business list. V2 rows are matched by the Industry
     * source and old rows by SELECTION_INDUSTRY_TYPE; each Business supplies its business id and
     * name.
     */
    public void setDataForListIndustry(User user) {
        this.currentUserProfile.setListBusiness(user.getListBusiness());
        for (int i = 0; i < ln_container.getChildCount(); i++) {
            View view = ln_container.getChildAt(i);
            if (Config.isNewProfile()) {
                if (view instanceof ProfileSelectionV2) {
                    ProfileSelectionV2 dropDown = (ProfileSelectionV2) view;
                    if (dropDown.getProfileInfo().getMapSource() == ProfileInfo.TypeMapSource.Industry) {
                        ArrayList<Business> businessArrayList = user.getListBusiness();
                        ArrayList<ProfileInfo.ItemSelection> itemSelectionArrayList = new ArrayList<>();
                        for (int index = 0; index < businessArrayList.size(); index++) {
                            ProfileInfo.ItemSelection itemSelection = new ProfileInfo.ItemSelection(businessArrayList.get(index).getBusinessId(), businessArrayList.get(index).getName());
                            itemSelectionArrayList.add(itemSelection);
                        }
                        dropDown.setDataContent(itemSelectionArrayList);
                        dropDown.setDataForListBusiness();
                    }
                }
            } else {
                if (view instanceof ProfileSelection) {
                    ProfileSelection dropDown = (ProfileSelection) view;
                    if (dropDown.getProfileObject().getType().equals(ProfileObject.ProfileInputType.SELECTION_INDUSTRY_TYPE)) {
                        dropDown.setDataForListBusiness();
                    }
                }
            }
        }
    }

    /**
     * The controller hands back the built page views, possibly off the UI thread. The work is
     * posted through ParentActivityV2.runOnUiThread before any pager is touched.
     */
    OnCalculateAddInterestViewListener calculateAddInterestViewListener = new OnCalculateAddInterestViewListener() {
        @Override
        public void onCalculateAddInterestViewSuccessful(final ArrayList<RelativeLayout> listChildPagerView) {

            ((ParentActivityV2) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updateUIInterestAfterAddView(listChildPagerView);
                }
            });
        }
    };

    /**
     * Intent counterpart: built intent pages are posted to the UI thread and installed in the
     * intent pager.
     */
    OnCalculateAddInterestViewListener calculateAddIntentViewListener = new OnCalculateAddInterestViewListener() {
        @Override
        public void onCalculateAddInterestViewSuccessful(final ArrayList<RelativeLayout> listChildPagerView) {

            ((ParentActivityV2) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updateUIIntentAfterAddView(listChildPagerView);
                }
            });
        }
    };

    /**
     * Major counterpart: built major pages are posted to the UI thread and installed in the major
     * pager.
     */
    OnCalculateAddInterestViewListener calculateAddMajorViewListener = new OnCalculateAddInterestViewListener() {
        @Override
        public void onCalculateAddInterestViewSuccessful(final ArrayList<RelativeLayout> listChildPagerView) {

            ((ParentActivityV2) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updateUIMajorAfterAddView(listChildPagerView);
                }
            });
        }
    };

    /**
     * Deletes the tapped item, then rebuilds the interest pages from the updated list. It passes
     * itself again as the delete listener, so rebuilt pages keep the same behavior. The rebuild
     * also runs when the delete was refused.
     */
    View.OnClickListener clickOnDeleteInterestButtonListenter = new View.OnClickListener() {

        @Override
        public void onClick(final View clickedView) {

            // The type stored in the clicked view's tag chooses the switch case, not which pager
            // the tap came from.
            handleDeleteIntentInterestItem(clickedView, listInterestProfile);

            UserProfileController.getInstance().startInitListInterest(mContext, listInterestProfile, isInEditMode,
                    viewPagerInterests, clickOnDeleteInterestButtonListenter, longClickOnInterestItemListener,
                    calculateAddInterestViewListener);
        }
    };

    /**
     * Intent counterpart: deletes from listIntentProfile, then rebuilds the intent pager with the
     * same listeners.
     */
    View.OnClickListener clickOnDeleteIntentButtonListenter = new View.OnClickListener() {

        @Override
        public void onClick(final View clickedView) {

            handleDeleteIntentInterestItem(clickedView, listIntentProfile);

            UserProfileController.getInstance().startInitListInterest(mContext, listIntentProfile, isInEditMode,
                    viewPagerIntent, clickOnDeleteIntentButtonListenter, longClickOnInterestItemListener,
                    calculateAddIntentViewListener);
        }
    };

    /**
     * Major counterpart: deletes from listMajorProfile, then rebuilds the major pager with the
     * same listeners.
     */
    View.OnClickListener clickOnDeleteMajorButtonListenter = new View.OnClickListener() {

        @Override
        public void onClick(final View clickedView) {

            handleDeleteIntentInterestItem(clickedView, listMajorProfile);

            UserProfileController.getInstance().startInitListInterest(mContext, listMajorProfile, isInEditMode,
                    viewPagerMajor, clickOnDeleteMajorButtonListenter, longClickOnInterestItemListener,
                    calculateAddMajorViewListener);
        }
    };

    /**
     * Shared by all three sections. Returning false leaves the long click unconsumed, so the
     * view's normal long-click handling still runs.
     */
    View.OnLongClickListener longClickOnInterestItemListener = new View.OnLongClickListener() {

        @Override
        public boolean onLongClick(final View clickedView) {

            return false;
        }
    };

    /**
     * Reads the DataInterestsIntentModelV2 stored as the clicked view's tag; a null tag does
     * nothing. For the item's type it counts matching entries in listInputs. Only above a minimum
     * does it remove the first match from the user's own list and the first match from listInputs;
     * otherwise it shows an alert. Intent, major, profession and business need more than 1 to
     * remain; interests need more than 3.
     */
    protected void handleDeleteIntentInterestItem(View onClickButton, ArrayList<InterestProfileObject> listInputs) {
        DataInterestsIntentModelV2 dataInterestsIntentModelV2 = (DataInterestsIntentModelV2) onClickButton.getTag();
        if (dataInterestsIntentModelV2 != null) {
            LogUtils.logI(TAG, "Deleted: " + dataInterestsIntentModelV2.getTextString());
            int intentExisted = 0;
            int interestest = 0;
            int majors = 0;
            int professions = 0;
            int businesses = 0;
            switch (dataInterestsIntentModelV2.getInterestType()) {
                case INTENT:
                    // Counts only entries of the same type, so other types in a shared list do not
                    // count toward the minimum.
                    for (InterestProfileObject interestProfileObject : listInputs) {
                        if (interestProfileObject.getInterestType() == InterestProfileObject.INTEREST_TYPE.INTENT) {
                            intentExisted++;
                        }
                    }
                    if (intentExisted > 1) {
                        // The user's intents are matched by id ignoring case, and only the first
                        // match is removed. The display list is then searched separately by the
                        // same id.
                        for (int index = 0; index < currentUserProfile.getListIntent().size(); index++) {
                            if (currentUserProfile.getListIntent().get(index).getIntentID().equalsIgnoreCase(dataInterestsIntentModelV2.getId())) {
                                currentUserProfile.getListIntent().remove(index);
                                break;
                            }
                        }
                        for (int i = 0; i < listInputs.size(); i++) {
                            if (dataInterestsIntentModelV2.getInterestType() == InterestProfileObject.INTEREST_TYPE.INTENT) {
                                if (listInputs.get(i).getId().equalsIgnoreCase(dataInterestsIntentModelV2.getId())) {
                                    listInputs.remove(i);
                                    break;
                                }
                            }
                        }
                    } else {
                        AlertHelper.showMessageAlert(mContext, mContext.getString(R.string.Alert_tittle), mContext.getString(R.string.you_cannot_delete_last_intent));
                    }
                    break;
                case INTEREST:
                    for (InterestProfileObject interestProfileObject : listInputs) {
                        if (interestProfileObject.getInterestType() == InterestProfileObject.INTEREST_TYPE.INTEREST) {
                            interestest++;
                        }
                    }
                    // Example: with 4 interests, deleting one leaves 3; with exactly 3, the alert
                    // appears and nothing is removed.
                    if (interestest > 3) {
                        for (int index = 0; index < currentUserProfile.getTags().size(); index++) {
                            // Interests are matched by name, not id: the tag name and the display
                            // entry's interest name are each compared with the tag's text,
                            // ignoring case.
                            if (currentUserProfile.getTags().get(index).getTagName().equalsIgnoreCase(dataInterestsIntentModelV2.getTextString())) {
                                currentUserProfile.getTags().remove(index);
                                break;
                            }
                        }
                        for (int i = 0; i < listInputs.size(); i++) {
                            if (dataInterestsIntentModelV2.getInterestType() == InterestProfileObject.INTEREST_TYPE.INTEREST) {
                                if (listInputs.get(i).getInterestName().equalsIgnoreCase(dataInterestsIntentModelV2.getTextString())) {
                                    listInputs.remove(i);
                                    break;
                                }
                            }
                        }
                    } else {
                        AlertHelper.showMessageAlert(mContext, mContext.getString(R.string.Alert_tittle), mContext.getString(R.string.you_cannot_delete_last_interest));
                    }
                    break;
                // Majors follow the intent rule: the count must exceed 1, and the user's majors
                // and display entries are matched by major id.
                case MAJOR:
                    for (InterestProfileObject interestProfileObject : listInputs) {
                        if (interestProfileObject.getInterestType() == InterestProfileObject.INTEREST_TYPE.MAJOR) {
                            majors++;
                        }
                    }
                    if (majors > 1) {
                        for (int index = 0; index < currentUserProfile.getListMajor().size(); index++) {
                            if (currentUserProfile.getListMajor().get(index).getMajorID().equalsIgnoreCase(dataInterestsIntentModelV2.getId())) {
                                currentUserProfile.getListMajor().remove(index);
                                break;
                            }
                        }
                        for (int i = 0; i < listInputs.size(); i++) {
                            if (dataInterestsIntentModelV2.getInterestType() == InterestProfileObject.INTEREST_TYPE.MAJOR) {
                                if (listInputs.get(i).getId().equalsIgnoreCase(dataInterestsIntentModelV2.getId())) {
                                    listInputs.remove(i);
                                    break;
                                }
                            }
                        }
                    } else {
                        AlertHelper.showMessageAlert(mContext, mContext.getString(R.string.Alert_tittle), mContext.getString(R.string.you_cannot_delete_last_intent));
                    }
                    break;
                // Professions follow the same rule, matched by profession id in the user's list
                // and by id in listInputs.
                case PROFESSTION:
                    for (InterestProfileObject interestProfileObject : listInputs) {
                        if (interestProfileObject.getInterestType() == InterestProfileObject.INTEREST_TYPE.PROFESSTION) {
                            professions++;
                        }
                    }
                    if (professions > 1) {
                        for (int index = 0; index < currentUserProfile.getListProfession().size(); index++) {
                            if (currentUserProfile.getListProfession().get(index).getProfessionID().equalsIgnoreCase(dataInterestsIntentModelV2.getId())) {
                                currentUserProfile.getListProfession().remove(index);
                                break;
                            }
                        }
                        for (int i = 0; i < listInputs.size(); i++) {
                            if (dataInterestsIntentModelV2.getInterestType() == InterestProfileObject.INTEREST_TYPE.PROFESSTION) {
                                if (listInputs.get(i).getId().equalsIgnoreCase(dataInterestsIntentModelV2.getId())) {
                                    listInputs.remove(i);
                                    break;
                                }
                            }
                        }
                    } else {
                        AlertHelper.showMessageAlert(mContext, mContext.getString(R.string.Alert_tittle), mContext.getString(R.string.you_cannot_delete_last_profession));
                    }
                    break;
                // Businesses follow the same rule, matched by business id in the user's list and
                // by id in listInputs.
                case BUSINESS:
                    for (InterestProfileObject interestProfileObject : listInputs) {
                        if (interestProfileObject.getInterestType() == InterestProfileObject.INTEREST_TYPE.BUSINESS) {
                            businesses++;
                        }
                    }
                    if (businesses > 1) {
                        for (int index = 0; index < currentUserProfile.getListBusiness().size(); index++) {
                            if (currentUserProfile.getListBusiness().get(index).getBusinessId().equalsIgnoreCase(dataInterestsIntentModelV2.getId())) {
                                currentUserProfile.getListBusiness().remove(index);
                                break;
                            }
                        }
                        for (int i = 0; i < listInputs.size(); i++) {
                            if (dataInterestsIntentModelV2.getInterestType() == InterestProfileObject.INTEREST_TYPE.BUSINESS) {
                                if (listInputs.get(i).getId().equalsIgnoreCase(dataInterestsIntentModelV2.getId())) {
                                    listInputs.remove(i);
                                    break;
                                }
                            }
                        }
                    } else {
                        AlertHelper.showMessageAlert(mContext, mContext.getString(R.string.Alert_tittle), mContext.getString(R.string.you_cannot_delete_last_business));
                    }
                    break;
                // Any other type is ignored without an alert.
                default:
                    break;
            }
        }
    }

    /**
     * Toggles the mode, so two calls return to view mode. All three sections are rebuilt with the
     * new flag; the controller replies through the calculate listeners, so the pages may change
     * after this method returns. The about-me and button changes below apply at once.
     */
    public void switchToEditMode() {
        isInEditMode = !isInEditMode;
        UserProfileController.getInstance().startInitListInterest(mContext, listIntentProfile, isInEditMode,
                viewPagerIntent, clickOnDeleteIntentButtonListenter, longClickOnInterestItemListener,
                calculateAddIntentViewListener);

        UserProfileController.getInstance().startInitListInterest(mContext, listMajorProfile, isInEditMode,
                viewPagerMajor, clickOnDeleteMajorButtonListenter, longClickOnInterestItemListener,
                calculateAddMajorViewListener);

        UserProfileController.getInstance().startInitListInterest(mContext, listInterestProfile, isInEditMode,
                viewPagerInterests, clickOnDeleteInterestButtonListenter, longClickOnInterestItemListener,
                calculateAddInterestViewListener);

        // Entering edit mode replaces the about-me label with an enabled, focused edit field and
        // its countdown, and shows the edit and add buttons. Leaving reverses all of it and clears
        // focus.
        if (isInEditMode) {
            edtAboutMe.setEnabled(true);
            edtAboutMe.requestFocus();
            lblAboutMe.setVisibility(View.GONE);
            edtAboutMe.setVisibility(View.VISIBLE);
            txtNumberAboutMeCountDown.setVisibility(View.VISIBLE);
            btnEditIntent.setVisibility(View.VISIBLE);
            btnEditMajor.setVisibility(View.VISIBLE);
            btnAddNewInterest.setVisibility(View.VISIBLE);
        } else {
            edtAboutMe.setEnabled(false);
            edtAboutMe.clearFocus();
            edtAboutMe.setVisibility(View.GONE);
            lblAboutMe.setVisibility(View.VISIBLE);
            txtNumberAboutMeCountDown.setVisibility(View.GONE);
            btnEditIntent.setVisibility(View.GONE);
            btnEditMajor.setVisibility(View.GONE);
            btnAddNewInterest.setVisibility(View.GONE);
        }
    }

    /**
     * A null list means nothing is built. Otherwise the adapter is set before the saved page is
     * applied, because setCurrentItem has no pages to move to without one; the arrows are set for
     * that page and the pager is made visible.
     */
    private void updateUIInterestAfterAddView(ArrayList<RelativeLayout> listChildPagerView) {
        if (listChildPagerView != null) {
            updateInterestViewPager(listChildPagerView);
            setCurrentBannerIndicatorInterest(currentPageOfInterestPager, listChildPagerView.size());
            viewPagerInterests.setCurrentItem(currentPageOfInterestPager);
            viewPagerInterests.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Intent counterpart, using currentPageOfIntentPager and the intent arrows.
     */
    private void updateUIIntentAfterAddView(ArrayList<RelativeLayout> listChildPagerView) {
        if (listChildPagerView != null) {
            updateIntentViewPager(listChildPagerView);
            setCurrentBannerIndicatorIntent(currentPageOfIntentPager, listChildPagerView.size());
            viewPagerIntent.setCurrentItem(currentPageOfIntentPager);
            viewPagerIntent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Major counterpart, using currentPageOfMajor and the major arrows.
     */
    private void updateUIMajorAfterAddView(ArrayList<RelativeLayout> listChildPagerView) {
        if (listChildPagerView != null) {
            updateMajorViewPager(listChildPagerView);
            setCurrentBannerIndicatorMajor(currentPageOfMajor, listChildPagerView.size());
            viewPagerMajor.setCurrentItem(currentPageOfMajor);
            viewPagerMajor.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A new adapter is created over the given page views on each rebuild. Old page listeners are
     * cleared before the new one is added so only one listener stays attached. The pager's height
     * is then set by ViewUtils from the same views.
     */
    private void updateInterestViewPager(final ArrayList<RelativeLayout> listChildPagerView) {

        ViewPagerInterestsAdapterV2 adapter = new ViewPagerInterestsAdapterV2(mContext, listChildPagerView);

        viewPagerInterests.setAdapter(adapter);
        viewPagerInterests.clearOnPageChangeListeners();

        // The previous page listener is replaced on each rebuild. It captures this rebuild's view
        // list, so the arrows use the size of the list passed in here.
        viewPagerInterests.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(final int position) {

                // Called when a page settles as selected, so the arrows follow swipes as well as
                // programmatic page changes.
                setCurrentBannerIndicatorInterest(position, listChildPagerView.size());
            }

            @Override
            public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {

                // During a drag this reports the page at the left edge, so the saved position
                // follows the scroll and is reused on the next rebuild or setData.
                currentPageOfInterestPager = position;
            }

            @Override
            public void onPageScrollStateChanged(final int state) {

            }
        });

        ViewUtils.setHeightForView(viewPagerInterests, listChildPagerView);
    }

    /**
     * Intent pager version: same adapter replacement, single page listener and height calculation
     * as the interest pager.
     */
    private void updateIntentViewPager(final ArrayList<RelativeLayout> listChildPagerView) {

        ViewPagerInterestsAdapterV2 adapter = new ViewPagerInterestsAdapterV2(mContext, listChildPagerView);

        viewPagerIntent.setAdapter(adapter);
        viewPagerIntent.clearOnPageChangeListeners();

        viewPagerIntent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(final int position) {

                // Uses the size of the view list captured from the rebuild that attached this
                // listener.
                setCurrentBannerIndicatorIntent(position, listChildPagerView.size());
            }

            @Override
            public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {

                // Saved here so updateUIIntentAfterAddView and setData can return the intent pager
                // to this page.
                currentPageOfIntentPager = position;
            }

            @Override
            public void onPageScrollStateChanged(final int state) {

            }
        });

        ViewUtils.setHeightForView(viewPagerIntent, listChildPagerView);
    }

    /**
     * Major pager version: same adapter replacement, single page listener and height calculation
     * as the interest pager.
     */
    private void updateMajorViewPager(final ArrayList<RelativeLayout> listChildPagerView) {

        ViewPagerInterestsAdapterV2 adapter = new ViewPagerInterestsAdapterV2(mContext, listChildPagerView);

        viewPagerMajor.setAdapter(adapter);
        viewPagerMajor.clearOnPageChangeListeners();

        viewPagerMajor.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(final int position) {

                setCurrentBannerIndicatorMajor(position, listChildPagerView.size());
            }

            @Override
            public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {

                // Saved here so updateUIMajorAfterAddView and setData can return the major pager
                // to this page.
                currentPageOfMajor = position;
            }

            @Override
            public void onPageScrollStateChanged(final int state) {

            }
        });

        ViewUtils.setHeightForView(viewPagerMajor, listChildPagerView);
    }

    /**
     * Dispatches by view id. For influence points, followers and following, an unclaimed account
     * marked "1" gets a warning dialog instead. The follow list opens with status 0 from the
     * follower label and 1 from the following label.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlt_my_point_influence_second:
                // The comparison is written with the literal first, so a null value simply counts
                // as not unclaimed.
                if ("1".equals(currentUserProfile.getIsUnclaimedAccount())) {
                    AlertHelper.showMessageAlert(getActivity(), getString(R.string.dialog_warning_non_user), false, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                } else {
                    handleShowInfluencePointView();
                }
                break;
            case R.id.button_add_new_interest:
                handleAddNewInterest();
                break;
            case R.id.button_edit_intent:
                handleEditIntent();
                break;
            case R.id.button_edit_major:
                handleEditMajor();
                break;
            case R.id.textview_follower_second:
                if ("1".equals(currentUserProfile.getIsUnclaimedAccount())) {
                    AlertHelper.showMessageAlert(getActivity(), getString(R.string.dialog_warning_non_user), false, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                } else {
                    openFollowActivity(mContext, 0, currentUserProfile);
                }
                break;
            case R.id.textview_following_second:
                if ("1".equals(currentUserProfile.getIsUnclaimedAccount())) {
                    AlertHelper.showMessageAlert(getActivity(), getString(R.string.dialog_warning_non_user), false, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                } else {
                    openFollowActivity(mContext, 1, currentUserProfile);
                }
                break;
        }
    }

    /**
     * Sends the follow request. On success it flips the local favorite flag and builds a small
     * User carrying only the id, favorite flag and topic ban. That User goes to the host
     * activity's observers, which requires a BaseUserProfileActivity host, and is also posted on
     * the bus as a follow change. A failed request changes nothing.
     */
    private void handleFollowButtonAction() {
        OptionViewController.getInstance().doFollow(mContext, this.currentUserProfile, new NotifyFollowListener() {
            @Override
            public void notifyFollowSuccessful() {
                currentUserProfile.setIsFavorite(!currentUserProfile.getIsFavorite());
                User userObj = new User();
                userObj.setUserId(currentUserProfile.getUserId());
                userObj.setIsFavorite(currentUserProfile.getIsFavorite());
                userObj.setTopicBan(currentUserProfile.isTopicBan());
                ((BaseUserProfileActivity) mContext).notifyUserInfoChangedObserver(userObj);

                EventBusHelper.getInstance().notifyUserFollowChanged(new FollowUserChangedBusObject(userObj));

            }

            @Override
            public void notifyFollowUnSuccessful(Integer statusCode) {

            }
        });
    }

    /**
     * Opens the influence points dialog with the shared weekly and total lists. When the dialog
     * reports a new point number, the label is updated on the UI thread.
     */
    private void handleShowInfluencePointView() {
        CustomDialogUtils.showInfluencePointsView(mContext, currentUserProfile, listWeekInfluenceObjects, listTotalInfluenceObjects, new InfluencePointListener() {
            @Override
            public void updateinfluencePoint(final int pointNumber) {
                ((ParentActivityV2) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        lblPointInfluenceSecond.setText(String.valueOf(pointNumber));
                    }
                });
            }
        });
    }

    /**
     * Asks the host activity to open the interest selection screen with the user's current tags.
     */
    private void handleAddNewInterest() {
        ((ParentActivityV2) mContext).openSelectIntestsScreenFromProfileScreen(currentUserProfile.getTags());
    }

    /**
     * Passes the current intents and the user's dating gender to the host's intent selection
     * screen.
     */
    private void handleEditIntent() {
        ((ParentActivityV2) mContext).openSelectIntentScreenFromProfileScreen(currentUserProfile.getListIntent(), currentUserProfile.getGenderDating());
    }

    /**
     * Passes the current majors to the host's major selection screen.
     */
    private void handleEditMajor() {
        ((ParentActivityV2) mContext).openSelectMajorScreenFromProfileScreen(currentUserProfile.getListMajor());
    }

    /**
     * Called with true when the keyboard opens while the about-me field is focusable, and with
     * false whenever the keyboard closes.
     */
    public interface IEditTextAboutMeListener {
        void focus(boolean isShowing);
    }

    @Override
    public void onDestroy() {
        // Cleanup runs before super.onDestroy, while the views and lists are still reachable.
        cleanUpResource();
        super.onDestroy();
    }

    /**
     * Only calls super; this fragment does not clean up its views at this point.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    protected void cleanUpResource() {
        // Unregistering comes first, so no User posted on the bus can reach a fragment whose state
        // is being cleared below.
        super.cleanUpResource();
        EventBusHelper.getInstance().unregister(this);
        try {
            // With the user nulled, any later text change in the about-me field takes the
            // watcher's onBackPressed branch. An exception at any step here skips the remaining
            // steps, is printed, and is logged through FlurryHelper instead of propagating.
            currentUserProfile = null;
            listInterestProfile.clear();
            listMajorProfile.clear();
            listIntentProfile.clear();
            listWeekInfluenceObjects.clear();
            listTotalInfluenceObjects.clear();
            viewPagerIntent.removeAllViews();
            viewPagerInterests.removeAllViews();
            viewPagerMajor.removeAllViews();
        } catch (Exception e) {
            e.printStackTrace();
            FlurryHelper.logException("CleanupResource", BaseUserDetailFragment.class.getSimpleName(), e);
        }
    }

    /**
     * The mContext parameter shadows the field and must be an Activity so the keyboard can be
     * hidden. The index manager records 27 as current. If the previous index was also 27,
     * FLAG_ACTIVITY_REORDER_TO_FRONT is added so an existing FollowsActivity is brought to the
     * front instead of stacked again. The activity is started with request code 56.
     */
    private void openFollowActivity(final Context mContext, final int followStatus, final User user) {
        AlnevoApplication.hideKeyboard((Activity) mContext);
        final Intent intent = new Intent(mContext, FollowsActivity.class);
        AlnevoIndexActivityManager.setCurrent(27);
        intent.putExtra("FOLLOW_STATUS", followStatus);
        intent.putExtra("UserID", user.getUserId());
        intent.putExtra("Username", user.getUserName());
        intent.putExtra("IsVendor", user.isIsVendor());
        if (AlnevoIndexActivityManager.getPrevious() == 27)
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivityForResult(intent, 56);
    }

    /**
     * Subclasses override this to inflate a different layout. That layout must still contain every
     * view id looked up in setupViews and bound by ButterKnife.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.user_detail_fragment;
    }
}
