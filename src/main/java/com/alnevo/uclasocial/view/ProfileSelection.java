/*
 * Shows one profile section (majors, sports, intents, interests or professions) as a paged row of
 * items with left and right arrows, an add button, and delete buttons while in edit mode. setData
 * picks the user's list for the section type, wraps it into listBusinessProfile and passes it with
 * three listeners to UserProfileController.startInitListInterest. The built pages come back
 * through calculateAddBusinessViewListener and become the ViewPager's adapter. A delete removes
 * the item from both the user model and listBusinessProfile, then rebuilds the pages the same way.
 * setData must run before switchEditMode or onClick, because both read the profileObject, user and
 * list it sets.
 */
package com.alnevo.uclasocial.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.activity.SelectBusinessActivity;
import com.alnevo.uclasocial.activity.SelectMajorActivity;
import com.alnevo.uclasocial.activity.SelectProfessionActivity;
import com.alnevo.uclasocial.activity.SelectSportsActivity;
import com.alnevo.uclasocial.activity.base.ParentActivityV2;
import com.alnevo.uclasocial.adapter.ViewPagerInterestsAdapterV2;
import com.alnevo.uclasocial.controller.UserProfileController;
import com.alnevo.uclasocial.fragment.UserDetailFragment;
import com.alnevo.uclasocial.interfaces.OnCalculateAddInterestViewListener;
import com.alnevo.uclasocial.managers.ParentManager;
import com.alnevo.uclasocial.object.Business;
import com.alnevo.uclasocial.object.DataInterestsIntentModelV2;
import com.alnevo.uclasocial.object.IntentObject;
import com.alnevo.uclasocial.object.InterestProfileObject;
import com.alnevo.uclasocial.object.MajorObject;
import com.alnevo.uclasocial.object.ProfessionObject;
import com.alnevo.uclasocial.object.ProfileObject;
import com.alnevo.uclasocial.object.Sport;
import com.alnevo.uclasocial.object.Tag;
import com.alnevo.uclasocial.object.User;
import com.alnevo.uclasocial.utils.AlertHelper;
import com.alnevo.uclasocial.utils.FlurryHelper;
import com.alnevo.uclasocial.utils.ViewUtils;

import java.util.ArrayList;

/**
 * A profile input view that is also its own click listener, for the add button only; item taps go
 * to the separate delete and long-click listeners.
 */
public class ProfileSelection extends BaseProfileInput implements View.OnClickListener {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.viewpager_content)
    ViewPager viewpager_content;
    @BindView(R.id.img_left)
    ImageView img_left;
    @BindView(R.id.img_right)
    ImageView img_right;
    @BindView(R.id.btn_add)
    Button btn_add;


    /**
     * Items currently shown, one per selection of the section's type, in the user's list order;
     * rebuilt by each setDataForList method and shrunk in place by deletes.
     */
    private ArrayList<InterestProfileObject> listBusinessProfile;
    /**
     * Page index to restore after a rebuild; reset to 0 by each setDataForList method and updated
     * while the user scrolls.
     */
    private int currentPageOfBusinessPager;
    /**
     * Kept so the previous listener can be detached before a new one is attached on each adapter
     * rebuild.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;

    /**
     * Inflates the profile_selection layout straight into this view and then binds the annotated
     * fields; binding must come after inflation because the bound views are looked up in the
     * inflated tree.
     */
    public ProfileSelection(Context context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.profile_selection, this, true);
        ButterKnife.bind(this, view);
    }

    /**
     * Stores the profile and user, labels the add button with a "+ " prefix, and builds the item
     * list for the section type; for example, type SELECTION_SPORT runs setDataForListSports.
     */
    @Override
    public void setData(ProfileObject profileObject, User user) {
        this.profileObject = profileObject;
        this.user = user;
        tv_title.setText(profileObject.getTitle());
        btn_add.setText("+ " + profileObject.getAdd_button_title());
        btn_add.setOnClickListener(this);
        switch (profileObject.getType()) {

            case SELECTION_MAJOR:
                setDataForListMajor();
                break;
            case SELECTION_SPORT:
                setDataForListSports();
                break;
            case SELECTION_INTENT:
                setDataForListIntent();
                break;
            case SELECTION_INTEREST:
                setDataForListInterests();
                break;
            case SELECTION_INDUSTRY_TYPE:
                break;
            case SELECTION_PROFESSION:
                setDataForListProfesstion();
                break;
        }
    }


    @Override
    public void switchEditMode(boolean isInEditMode) {
        // The parent class keeps isInEditMode, which the rebuild below reads, so this call must
        // come first.
        super.switchEditMode(isInEditMode);
        // Re-load the list to toggle showing the delete button.
        UserProfileController.getInstance().startInitListInterest(getContext(), listBusinessProfile, isInEditMode, viewpager_content,
                clickOnDeleteBusinessButtonListener, longClickOnInterestItemListener, calculateAddBusinessViewListener);
        // The add button takes no space outside edit mode, because GONE is used rather than
        // INVISIBLE.
        btn_add.setVisibility(isInEditMode ? View.VISIBLE : View.GONE);
    }

    /**
     * Wraps each profession as an item with its id, name and PROFESSTION type and then starts the
     * page build; the page goes back to 0 so a freshly loaded list opens on its first page.
     */
    public void setDataForListProfesstion() {
        currentPageOfBusinessPager = 0;
        listBusinessProfile = new ArrayList<>();
        for (ProfessionObject pro : user.getListProfession()) {
            InterestProfileObject interestProfile = new InterestProfileObject(pro.getProfessionID(), pro.getName(), InterestProfileObject.INTEREST_TYPE.PROFESSTION);
            listBusinessProfile.add(interestProfile);
        }
        UserProfileController.getInstance().startInitListInterest(getContext(), listBusinessProfile, isInEditMode, viewpager_content,
                clickOnDeleteBusinessButtonListener, longClickOnInterestItemListener, calculateAddBusinessViewListener);
    }

    /**
     * Same build as the other list loaders, but the source is the user's tags, wrapped with the
     * INTEREST type; deletes of these items are later matched by name rather than id.
     */
    public void setDataForListInterests() {
        currentPageOfBusinessPager = 0;
        listBusinessProfile = new ArrayList<>();
        for (Tag tag : user.getTags()) {
            InterestProfileObject interestProfile = new InterestProfileObject(tag.getTagId(), tag.getTagName(), InterestProfileObject.INTEREST_TYPE.INTEREST);
            listBusinessProfile.add(interestProfile);
        }
        UserProfileController.getInstance().startInitListInterest(getContext(), listBusinessProfile, isInEditMode, viewpager_content,
                clickOnDeleteBusinessButtonListener, longClickOnInterestItemListener, calculateAddBusinessViewListener);
    }

    /**
     * set data for interest majors
     */
    public void setDataForListMajor() {
        // Loads majors as MAJOR items; the id stored here is what a later delete compares against
        // the user's major list.
        currentPageOfBusinessPager = 0;
        listBusinessProfile = new ArrayList<>();
        for (MajorObject major : user.getListMajor()) {
            InterestProfileObject interestProfile = new InterestProfileObject(major.getMajorID(), major.getName(), InterestProfileObject.INTEREST_TYPE.MAJOR);
            listBusinessProfile.add(interestProfile);
        }
        UserProfileController.getInstance().startInitListInterest(getContext(), listBusinessProfile, isInEditMode, viewpager_content,
                clickOnDeleteBusinessButtonListener, longClickOnInterestItemListener, calculateAddBusinessViewListener);
    }


    /**
     * set data for interest intent
     */

    public void setDataForListIntent() {
        // Loads intents as INTENT items; a delete later matches them by intent id, ignoring case.
        currentPageOfBusinessPager = 0;
        listBusinessProfile = new ArrayList<>();
        for (IntentObject intent : user.getListIntent()) {
            InterestProfileObject interestProfile = new InterestProfileObject(intent.getIntentID(), intent.getName(), InterestProfileObject.INTEREST_TYPE.INTENT);
            listBusinessProfile.add(interestProfile);
        }
        UserProfileController.getInstance().startInitListInterest(getContext(), listBusinessProfile, isInEditMode, viewpager_content,
                clickOnDeleteBusinessButtonListener, longClickOnInterestItemListener, calculateAddBusinessViewListener);
    }


    /**
     * set data for interest of sports
     */

    public void setDataForListSports() {
        // Loads sports as SPORT items, keeping each sport's id for later deletes.
        currentPageOfBusinessPager = 0;
        listBusinessProfile = new ArrayList<>();
        for (Sport sport : user.getListSports()) {
            InterestProfileObject interestProfile = new InterestProfileObject(sport.getSportID(), sport.getName(), InterestProfileObject.INTEREST_TYPE.SPORT);
            listBusinessProfile.add(interestProfile);
        }
        UserProfileController.getInstance().startInitListInterest(getContext(), listBusinessProfile, isInEditMode, viewpager_content,
                clickOnDeleteBusinessButtonListener, longClickOnInterestItemListener, calculateAddBusinessViewListener);
    }


    /**
     * set data for interest of business
     */
    public void setDataForListBusiness() {
        // Loads businesses as BUSINESS items, with the same page reset and rebuild as the other
        // loaders.
        currentPageOfBusinessPager = 0;
        listBusinessProfile = new ArrayList<>();
        for (Business business : user.getListBusiness()) {
            InterestProfileObject interestProfile = new InterestProfileObject(business.getBusinessId(), business.getName(), InterestProfileObject.INTEREST_TYPE.BUSINESS);
            listBusinessProfile.add(interestProfile);
        }
        UserProfileController.getInstance().startInitListInterest(getContext(), listBusinessProfile, isInEditMode, viewpager_content,
                clickOnDeleteBusinessButtonListener, longClickOnInterestItemListener, calculateAddBusinessViewListener);
    }


    /**
     * Handles a delete tap on an item. The list is rebuilt even when the delete was refused
     * because of the minimum count, in which case the pages are simply rebuilt unchanged.
     */
    View.OnClickListener clickOnDeleteBusinessButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Update UI and ViewPager of delete interest item here
            handleDeleteIntentInterestItem(v, listBusinessProfile);
            UserProfileController.getInstance().startInitListInterest(getContext(), listBusinessProfile, isInEditMode, viewpager_content,
                    clickOnDeleteBusinessButtonListener, longClickOnInterestItemListener, calculateAddBusinessViewListener);

        }
    };

    /**
     * Returning false leaves the long press unconsumed, so it triggers no action of its own.
     */
    View.OnLongClickListener longClickOnInterestItemListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            return false;
        }
    };

    /**
     * Receives the pages built by the controller. Android views may only be changed on the UI
     * thread, so the update is posted there; this requires the context to be an Activity.
     */
    OnCalculateAddInterestViewListener calculateAddBusinessViewListener = new OnCalculateAddInterestViewListener() {

        @Override
        public void onCalculateAddInterestViewSuccessful(final ArrayList<RelativeLayout> listChildPagerView) {
            // update UI and ViewPager on UI thread Running
            ((Activity) getContext()).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updateUIBusinessAfterAddView(listChildPagerView);
                }
            });
        }


    };

    /**
     * update UI, when add process is done
     *
     * @param listchildViewPager
     */
    final void updateUIBusinessAfterAddView(ArrayList<RelativeLayout> listchildViewPager) {
        // A null page list leaves the pager as it was.
        if (listchildViewPager != null) {
            // The adapter must be installed before the page is selected, so the restored index
            // refers to the new pages.
            updateBusinessViewPager(listchildViewPager);
            // The arrows are refreshed for the saved page before the jump, so they match even if
            // no page-selected event fires.
            setCurrentBannerIndicatorProfession(currentPageOfBusinessPager, listchildViewPager.size());
            viewpager_content.setCurrentItem(currentPageOfBusinessPager);
            viewpager_content.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Installs a new adapter over the given pages and swaps in a page listener that knows this
     * page count.
     */
    private void updateBusinessViewPager(final ArrayList<RelativeLayout> listChildPagerView) {
        ViewPagerInterestsAdapterV2 adapter = new ViewPagerInterestsAdapterV2(getContext(),
                listChildPagerView
        );
        viewpager_content.setAdapter(adapter);

        // Without this removal, each rebuild would stack another listener still holding an older
        // page list and its size.
        if (pageChangeListener != null) {
            viewpager_content.removeOnPageChangeListener(pageChangeListener);
        }
        pageChangeListener = new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {
                // Arrow visibility follows the selected page, computed against the size of the
                // list this listener was created with.
                setCurrentBannerIndicatorProfession(arg0, listChildPagerView.size());
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
                // Saves the current scroll position so that a rebuild after a delete or mode
                // switch returns to the same page instead of the first.
                currentPageOfBusinessPager = arg0;
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        };
        viewpager_content.addOnPageChangeListener(pageChangeListener);

        // Size the viewpager from its child pages so no page is cropped
        ViewUtils.setHeightForView(viewpager_content, listChildPagerView);
    }


    /**
     * Hides the left arrow on the first page and the right arrow on the last. With 3 pages:
     * position 0 shows right only, 1 shows both, and 2 shows left only; with 0 or 1 page both are
     * hidden. A position outside 0 to size-1 leaves the arrows as they were.
     */
    private void setCurrentBannerIndicatorProfession(int position, int listBusinessSize) {
        if (listBusinessSize <= 1) {
            img_left.setVisibility(View.GONE);
            img_right.setVisibility(View.GONE);
        } else if (position == 0) {
            img_left.setVisibility(View.GONE);
            img_right.setVisibility(View.VISIBLE);
        } else if (position > 0 && position < (listBusinessSize - 1)) {
            img_left.setVisibility(View.VISIBLE);
            img_right.setVisibility(View.VISIBLE);
        } else if (position == (listBusinessSize - 1)) {
            img_left.setVisibility(View.VISIBLE);
            img_right.setVisibility(View.GONE);
        }
    }


    /**
     * when delete intent item
     *
     * @param v
     * @param listInterests2
     */
    protected void handleDeleteIntentInterestItem(View v, ArrayList<InterestProfileObject> listInterests2) {
        // The delete view carries its item as a DataInterestsIntentModelV2 tag; with no tag
        // nothing happens. Each branch counts items of its type, refuses with an alert when the
        // count is not above min_selected, and otherwise removes the first match from the user
        // model and from the shown list.
        DataInterestsIntentModelV2 model = (DataInterestsIntentModelV2) v.getTag();
        if (model != null)
            switch (model.getInterestType()) {
                // Example: with min_selected 1, two interests give count 2, so the delete goes
                // ahead; with one interest the count is 1, the alert shows and nothing is removed.
                case INTEREST: {
                    // count items of this type
                    int count = 0;
                    for (InterestProfileObject interest : listInterests2) {
                        if (interest.getInterestType() == InterestProfileObject.INTEREST_TYPE.INTEREST) {
                            count++;
                        }
                    }
                    if (count <= profileObject.getMin_selected()) {
                        AlertHelper.showMessageAlert(this.getContext(), this.getContext().getString(R.string.Alert_tittle), this.getContext().getString(R.string.you_cannot_delete_last_interest));
                        return;
                    }

                    // delete from model
                    for (int i = 0; i < user.getTags().size(); i++) {
                        // Tags are matched by name, ignoring case, rather than by id; only the
                        // first matching tag is removed, and the break stops the loop before the
                        // removal can shift later indexes.
                        if (user.getTags().get(i).getTagName().equalsIgnoreCase(model.getTextString())) {
                            user.getTags().remove(i);
                            break;
                        }
                    }
                    // delete from interest business list
                    for (int i = 0; i < listInterests2.size(); i++) {
                        if (model.getInterestType() == InterestProfileObject.INTEREST_TYPE.INTEREST) {
                            // Removes the first shown item whose name equals the deleted one,
                            // ignoring case, keeping the shown list in step with user.getTags().
                            if (listInterests2.get(i).getInterestName().equalsIgnoreCase(model.getTextString()) == true) {
                                listInterests2.remove(i);
                                break;
                            }
                        }
                    }
                }
                break;
                // Intents are matched by id, ignoring case, in both the user's intent list and the
                // shown list.
                case INTENT: {
                    // count items of this type
                    int count = 0;
                    for (InterestProfileObject interest : listInterests2) {
                        if (interest.getInterestType() == InterestProfileObject.INTEREST_TYPE.INTENT) {
                            count++;
                        }
                    }
                    if (count <= profileObject.getMin_selected()) {
                        AlertHelper.showMessageAlert(this.getContext(), this.getContext().getString(R.string.Alert_tittle), this.getContext().getString(R.string.you_cannot_delete_last_intent));
                        return;
                    }

                    // delete from model
                    for (int i = 0; i < user.getListIntent().size(); i++) {
                        // The break after removal is what keeps the index loop valid, because the
                        // list shrinks by one.
                        if (user.getListIntent().get(i).getIntentID().equalsIgnoreCase(model.getId())) {
                            user.getListIntent().remove(i);
                            break;
                        }
                    }
                    // delete from interest list
                    for (int i = 0; i < listInterests2.size(); i++) {
                        if (model.getInterestType() == InterestProfileObject.INTEREST_TYPE.INTENT) {
                            if (listInterests2.get(i).getId().equalsIgnoreCase(model.getId()) == true) {
                                listInterests2.remove(i);
                                break;
                            }
                        }
                    }
                }
                break;
                // Majors follow the same count-then-remove order, matched by major id, ignoring
                // case.
                case MAJOR: {
                    // count items of this type
                    int count = 0;
                    for (InterestProfileObject interest : listInterests2) {
                        if (interest.getInterestType() == InterestProfileObject.INTEREST_TYPE.MAJOR) {
                            count++;
                        }
                    }
                    if (count <= profileObject.getMin_selected()) {
                        AlertHelper.showMessageAlert(this.getContext(), this.getContext().getString(R.string.Alert_tittle), this.getContext().getString(R.string.you_cannot_delete_last_intent));
                        return;
                    }

                    // delete from model
                    for (int i = 0; i < user.getListMajor().size(); i++) {
                        if (user.getListMajor().get(i).getMajorID().equalsIgnoreCase(model.getId())) {
                            user.getListMajor().remove(i);
                            break;
                        }
                    }
                    // delete from interest list
                    for (int i = 0; i < listInterests2.size(); i++) {
                        if (model.getInterestType() == InterestProfileObject.INTEREST_TYPE.MAJOR) {
                            if (listInterests2.get(i).getId().equalsIgnoreCase(model.getId()) == true) {
                                listInterests2.remove(i);
                                break;
                            }
                        }
                    }
                }
                break;

                // Professions are checked against min_selected and removed by profession id from
                // both lists.
                case PROFESSTION: {
                    // count items of this type
                    int count = 0;
                    for (InterestProfileObject interest : listInterests2) {
                        if (interest.getInterestType() == InterestProfileObject.INTEREST_TYPE.PROFESSTION) {
                            count++;
                        }
                    }
                    if (count <= profileObject.getMin_selected()) {
                        AlertHelper.showMessageAlert(this.getContext(), this.getContext().getString(R.string.Alert_tittle), this.getContext().getString(R.string.you_cannot_delete_last_profession));
                        return;
                    }

                    // delete from model
                    for (int i = 0; i < user.getListProfession().size(); i++) {
                        if (user.getListProfession().get(i).getProfessionID().equalsIgnoreCase(model.getId())) {
                            user.getListProfession().remove(i);
                            break;
                        }
                    }
                    // delete from interest business
                    for (int i = 0; i < listInterests2.size(); i++) {
                        if (model.getInterestType() == InterestProfileObject.INTEREST_TYPE.PROFESSTION) {
                            if (listInterests2.get(i).getId().equalsIgnoreCase(model.getId()) == true) {
                                listInterests2.remove(i);
                                break;
                            }
                        }
                    }
                }
                break;
                // Sports are removed by sport id once the count is above min_selected.
                case SPORT: {
                    // count items of this type
                    int count = 0;
                    for (InterestProfileObject interest : listInterests2) {
                        if (interest.getInterestType() == InterestProfileObject.INTEREST_TYPE.SPORT) {
                            count++;
                        }
                    }
                    if (count <= profileObject.getMin_selected()) {
                        AlertHelper.showMessageAlert(this.getContext(), this.getContext().getString(R.string.Alert_tittle), this.getContext().getString(R.string.you_cannot_delete_last_profession));
                        return;
                    }

                    // delete from model
                    for (int i = 0; i < user.getListSports().size(); i++) {
                        if (user.getListSports().get(i).getSportID().equalsIgnoreCase(model.getId())) {
                            user.getListSports().remove(i);
                            break;
                        }
                    }
                    // delete from interest business
                    for (int i = 0; i < listInterests2.size(); i++) {
                        if (model.getInterestType() == InterestProfileObject.INTEREST_TYPE.SPORT) {
                            if (listInterests2.get(i).getId().equalsIgnoreCase(model.getId()) == true) {
                                listInterests2.remove(i);
                                break;
                            }
                        }
                    }
                }
                break;
                // Businesses are matched by business id; this branch declares count without its
                // own block, which is allowed because no later case in the switch declares it.
                case BUSINESS:
                    // count items of this type
                    int count = 0;
                    for (InterestProfileObject interest : listInterests2) {
                        if (interest.getInterestType() == InterestProfileObject.INTEREST_TYPE.BUSINESS) {
                            count++;
                        }
                    }
                    if (count <= profileObject.getMin_selected()) {
                        AlertHelper.showMessageAlert(this.getContext(), this.getContext().getString(R.string.Alert_tittle), this.getContext().getString(R.string.you_cannot_delete_last_business));
                        return;
                    }

                    // delete from model
                    for (int i = 0; i < user.getListBusiness().size(); i++) {
                        if (user.getListBusiness().get(i).getBusinessId().equalsIgnoreCase(model.getId())) {
                            user.getListBusiness().remove(i);
                            break;
                        }
                    }
                    // delete from interest business
                    for (int i = 0; i < listInterests2.size(); i++) {
                        if (model.getInterestType() == InterestProfileObject.INTEREST_TYPE.BUSINESS) {
                            if (listInterests2.get(i).getId().equalsIgnoreCase(model.getId()) == true) {
                                listInterests2.remove(i);
                                break;
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
    }

    /**
     * Drops the item list and the pager reference. Afterwards any method that touches
     * viewpager_content, such as setData, switchEditMode or a pending page callback, would throw,
     * so it belongs at the end of the view's life.
     */
    public void cleanupResources() {
        try {

            // Clean listBusiness if also existing
            if (listBusinessProfile != null) {
                listBusinessProfile = null;

            }
            // Detaches the page views before the reference is cleared.
            viewpager_content.removeAllViews();
            viewpager_content = null;


        } catch (Exception ex) {
            // Any failure is printed and logged through FlurryHelper under the "CleanupResource"
            // tag instead of propagating.
            ex.printStackTrace();
            FlurryHelper.logException("CleanupResource", UserDetailFragment.class.getSimpleName(), ex);
        }
    }

    /**
     * Routes the add button by section type. Intent and interest go through ParentActivityV2
     * methods, so the context must be that activity; majors, sports and professions launch screens
     * through ParentManager, and any other type does nothing.
     */
    @Override
    public void onClick(View v) {

        switch (profileObject.getType()) {

            case SELECTION_MAJOR:
                handleEditMajors();
                break;
            case SELECTION_SPORT:
                handleEditSports();
                break;
            case SELECTION_INTENT:
                ((ParentActivityV2) getContext()).openSelectIntentScreenFromProfileScreen(user.getListIntent(), user.getGenderDating());
                break;
            case SELECTION_INTEREST:
                ((ParentActivityV2) getContext()).openSelectIntestsScreenFromProfileScreen(user.getTags());
                break;
            case SELECTION_PROFESSION:
                handleEditProfession();
                break;
        }
    }

    /**
     * edit majors
     */
    private void handleEditMajors() {
        // Starts the major selection screen with a flag marking an edit from the profile, plus the
        // user's current majors so the screen can show them selected; the last argument is the
        // fixed code for this screen.
        Bundle bundle = new Bundle();
        bundle.putBoolean("IS_EDIT_MAJOR_FROM_PROFILE_SCREEN", true);
        bundle.putSerializable("LIST_MAJOR", user.getListMajor());
        ParentManager.getInstance().gotoNextActivity(getContext(), SelectMajorActivity.class, bundle, -1, false, 1367);
    }

    /**
     * edit sports
     */
    private void handleEditSports() {
        // Same launch pattern for sports, with the sports flag, the current sports list and its
        // own code.
        Bundle bundle = new Bundle();
        bundle.putBoolean("IS_EDIT_SPORTS_FROM_PROFILE_SCREEN", true);
        bundle.putSerializable("LIST_SPORTS", user.getListSports());
        ParentManager.getInstance().gotoNextActivity(getContext(), SelectSportsActivity.class, bundle, -1, false, 1385);
    }

    /**
     * edit business
     */
    private void handleEditBusiness() {
        // Same launch pattern for businesses, passing the current business list under
        // LIST_BUSINESS.
        Bundle bundle = new Bundle();
        bundle.putBoolean("IS_EDIT_BUSINESS_FROM_PROFILE_SCREEN", true);
        bundle.putSerializable("LIST_BUSINESS", user.getListBusiness());
        ParentManager.getInstance().gotoNextActivity(getContext(), SelectBusinessActivity.class, bundle, -1, false, 1384);
    }

    /**
     * Edit Profession
     */
    private void handleEditProfession() {
        // Same launch pattern for professions, passing the current professions under
        // LIST_PROFESSION with their own flag key.
        Bundle bundle = new Bundle();
        bundle.putBoolean("IS_EDIT_PROFESSTION_FROM_PROFILE_SCREEN", true);
        bundle.putSerializable("LIST_PROFESSION", user.getListProfession());
        ParentManager.getInstance().gotoNextActivity(getContext(), SelectProfessionActivity.class, bundle, -1, false, 1383);
    }
}
