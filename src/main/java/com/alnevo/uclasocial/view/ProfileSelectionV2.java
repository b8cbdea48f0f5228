/*
 * A profile-section view that shows one list of profile selections (majors, sports, industries,
 * intents, interests, professions or other sources) as pages in a ViewPager with left and right
 * arrows, and opens the matching selection screen when its add button is tapped. setData stores
 * the ProfileInfo and user, sets the title and button text, and turns the ProfileInfo items into
 * InterestProfileObject entries held in listBusinessProfile. Every rebuild goes through
 * UserProfileController.startInitListInterest, which returns the built page views to
 * calculateAddBusinessViewListener; that result is posted to the UI thread, where a fresh adapter
 * and page listener are installed and the arrows refreshed. A delete click removes the item from
 * both profileInfo's content and listBusinessProfile, then runs the same rebuild.
 * currentPageOfBusinessPager is shared by the page listener and the rebuild, so the pager returns
 * to the page last scrolled to.
 */
package com.alnevo.uclasocial.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.activity.AlumniUniversityActivity;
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
import com.alnevo.uclasocial.object.ProfileInfo;
import com.alnevo.uclasocial.object.ProfileObject;
import com.alnevo.uclasocial.object.Sport;
import com.alnevo.uclasocial.object.Tag;
import com.alnevo.uclasocial.object.User;
import com.alnevo.uclasocial.utils.AlertHelper;
import com.alnevo.uclasocial.utils.FlurryHelper;
import com.alnevo.uclasocial.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * profileInfo, user and isInEditMode come from BaseProfileInput; setData must run before onClick,
 * switchEditMode or any delete, because each of them reads profileInfo or listBusinessProfile.
 */
public class ProfileSelectionV2 extends BaseProfileInput implements View.OnClickListener {

    /**
     * Working list that the pager renders. setDataForListSelection replaces it as a whole, deletes
     * edit it in place, and cleanupResources sets it to null, after which rebuilds have no list to
     * pass.
     */
    private ArrayList<InterestProfileObject> listBusinessProfile;
    /**
     * Last page index reported by onPageScrolled. It is reset to 0 for each new data set and
     * reapplied after every rebuild, so deleting an item on page 2 keeps the user on page 2
     * instead of jumping back to page 0.
     */
    private int currentPageOfBusinessPager;
    /**
     * Kept so the previous listener can be removed before a new one is added. Without that, each
     * rebuild would stack another listener that holds an older page count.
     */
    private ViewPager.OnPageChangeListener businessPageChangeListener;
    /**
     * Removes the tapped item and then rebuilds with the current edit mode. The rebuild also runs
     * when the removal is refused with an alert, and in that case it just redraws the unchanged
     * list.
     */
    View.OnClickListener clickOnDeleteBusinessButtonListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            handleDeleteIntentInterestItem(v, listBusinessProfile);
            //After deleting, calculate and init again
            UserProfileController.getInstance().startInitListInterest(getContext(), listBusinessProfile, isInEditMode, viewpager_content, clickOnDeleteBusinessButtonListener, longClickOnInterestItemListener, calculateAddBusinessViewListener);
        }
    };

    /**
     * Always returns false, so long presses on items are reported as not handled.
     */
    View.OnLongClickListener longClickOnInterestItemListener = new View.OnLongClickListener() {

        @Override
        public boolean onLongClick(View v) {
            return false;
        }
    };

    /**
     * The controller calls this once the page views are built, and the result is posted through
     * runOnUiThread before any view is touched. The cast requires this view's context to be an
     * Activity.
     */
    OnCalculateAddInterestViewListener calculateAddBusinessViewListener = new OnCalculateAddInterestViewListener() {

        @Override
        public void onCalculateAddInterestViewSuccessful(final ArrayList<RelativeLayout> listChildPagerView) {
            ((Activity) getContext()).runOnUiThread(() -> updateUIBusinessAfterAddView(listChildPagerView));
        }
    };

    /**
     * Bound from R.layout.profile_selection by ButterKnife in the constructor; these fields are
     * null until then.
     */
    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.viewpager_content)
    ViewPager viewpager_content;

    @BindView(R.id.btn_add)
    TextView btn_add;

    @BindView(R.id.img_left)
    ImageView img_left;

    @BindView(R.id.img_right)
    ImageView img_right;

    public ProfileSelectionV2(Context context) {
        super(context);

        // The layout is inflated with attachToRoot true, so its views become children of this
        // view, and only after binding are the annotated fields usable.
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View root = mInflater.inflate(R.layout.profile_selection, this, true);
        ButterKnife.bind(this, root);
    }

    @Override
    public void setData(ProfileObject inProfileObject, User user) {
        super.setData(profileInfo, user);
    }

    /**
     * Hands a new item list to profileInfo without rebuilding the pager. The change appears only
     * after a later setDataForListSelection, and profileInfo must already be set.
     */
    public void setDataContent(ArrayList<ProfileInfo.ItemSelection> listItemSections) {
        profileInfo.setListObjectContent(listItemSections);
    }

    /**
     * Entry point for showing a section: stores the data, labels the header and add button, makes
     * this view the add button's click handler, then builds the pager for the section's source.
     */
    @Override
    public void setData(ProfileInfo inProfileObject, User user) {
        profileInfo = inProfileObject;
        this.user = user;

        tv_title.setText(inProfileObject.getTitle());
        btn_add.setText(inProfileObject.getButtonTitle());
        btn_add.setOnClickListener(this);

        // Each named source calls a wrapper that passes the same source on to
        // setDataForListSelection. Any other source goes straight there and is mapped to INTEREST.
        // For example, MemberConfirmation gets the INTEREST type here, while its add-button click
        // still goes to handleEditMemberConfirmation.
        switch (inProfileObject.getMapSource()) {
            case Major:
                setDataForListMajor();
                break;
            case Sport:
                setDataForListSports();
                break;
            case Industry:
                setDataForListBusiness();
                break;
            case Intent:
                setDataForListIntent();
                break;
            case Interest:
                setDataForListInterests();
                break;
            case Profession:
                setDataForListProfesstion();
                break;
            default:
                setDataForListSelection(inProfileObject.getMapSource());
                break;
        }
    }

    /**
     * Passes the new flag directly to the rebuild, which uses the existing listBusinessProfile,
     * and then shows the add button only in edit mode.
     */
    @Override
    public void switchEditMode(boolean isEditMode) {
        super.switchEditMode(isEditMode);
        UserProfileController.getInstance().startInitListInterest(getContext(), listBusinessProfile, isEditMode, viewpager_content, clickOnDeleteBusinessButtonListener, longClickOnInterestItemListener, calculateAddBusinessViewListener);

        if (isEditMode)
            btn_add.setVisibility(View.VISIBLE);
        else
            btn_add.setVisibility(View.GONE);
    }

    /**
     * Maps the source to an item type, for example Industry to BUSINESS and any unlisted source to
     * INTEREST. It then builds a new list with one InterestProfileObject per ItemSelection, in the
     * same order, copying id and name. Empty content gives an empty list, and the rebuild still
     * runs.
     */
    public void setDataForListSelection(ProfileInfo.TypeMapSource typeMapSource) {
        // Only a starting value; every branch of the switch below assigns its own type.
        InterestProfileObject.INTEREST_TYPE interest_type = InterestProfileObject.INTEREST_TYPE.MAJOR;
        switch (typeMapSource) {
            case Major:
                interest_type = InterestProfileObject.INTEREST_TYPE.MAJOR;
                break;
            case Sport:
                interest_type = InterestProfileObject.INTEREST_TYPE.SPORT;
                break;
            case Industry:
                interest_type = InterestProfileObject.INTEREST_TYPE.BUSINESS;
                break;
            case Intent:
                interest_type = InterestProfileObject.INTEREST_TYPE.INTENT;
                break;
            case Interest:
                interest_type = InterestProfileObject.INTEREST_TYPE.INTEREST;
                break;
            case Profession:
                interest_type = InterestProfileObject.INTEREST_TYPE.PROFESSTION;
                break;
            default:
                interest_type = InterestProfileObject.INTEREST_TYPE.INTEREST;
        }
        // A new data set starts on the first page, so a page index kept from earlier data is not
        // reused.
        currentPageOfBusinessPager = 0;
        listBusinessProfile = new ArrayList<>();
        for (ProfileInfo.ItemSelection item : profileInfo.getListObjectContent()) {
            InterestProfileObject object = new InterestProfileObject(item.getId(), item.getName(), interest_type);
            listBusinessProfile.add(object);
        }
        UserProfileController.getInstance().startInitListInterest(getContext(), listBusinessProfile, isInEditMode, viewpager_content, clickOnDeleteBusinessButtonListener, longClickOnInterestItemListener, calculateAddBusinessViewListener);
    }

    /**
     * The six wrappers below all differ only in the source they pass to setDataForListSelection.
     */
    public void setDataForListProfesstion() {
        setDataForListSelection(ProfileInfo.TypeMapSource.Profession);
    }

    public void setDataForListInterests() {
        setDataForListSelection(ProfileInfo.TypeMapSource.Interest);
    }

    public void setDataForListMajor() {
        setDataForListSelection(ProfileInfo.TypeMapSource.Major);
    }

    public void setDataForListIntent() {
        setDataForListSelection(ProfileInfo.TypeMapSource.Intent);
    }

    public void setDataForListSports() {
        setDataForListSelection(ProfileInfo.TypeMapSource.Sport);
    }

    public void setDataForListBusiness() {
        setDataForListSelection(ProfileInfo.TypeMapSource.Industry);
    }

    /**
     * A null page list leaves the pager as it is and does not make it visible. Otherwise the
     * adapter is installed, the arrows are set for the saved page, and the pager scrolls there.
     * For example, with 3 pages and saved page 2, only the left arrow shows and page 2 is
     * displayed.
     */
    final void updateUIBusinessAfterAddView(final ArrayList<RelativeLayout> listChildPagerView) {

        if (listChildPagerView != null) {
            this.updateBusinessViewPager(listChildPagerView);
            setCurrentBannerIndicatorProfession(currentPageOfBusinessPager, listChildPagerView.size());
            viewpager_content.setCurrentItem(currentPageOfBusinessPager);
            viewpager_content.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Creates a new adapter on every rebuild rather than updating the old one, and swaps the page
     * listener so only one is ever attached. The pager height is then fitted to the page views.
     */
    private void updateBusinessViewPager(final ArrayList<RelativeLayout> listChildPagerView) {
        ViewPagerInterestsAdapterV2 adapter = new ViewPagerInterestsAdapterV2(getContext(), listChildPagerView);
        viewpager_content.setAdapter(adapter);
        if (businessPageChangeListener != null)
            viewpager_content.removeOnPageChangeListener(businessPageChangeListener);
        businessPageChangeListener = new ViewPager.OnPageChangeListener() {
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
                // During a drag this is the leftmost page still in view, so the saved index can
                // lag behind a page that is only partly scrolled in.
                currentPageOfBusinessPager = arg0;
            }

            @Override
            public void onPageSelected(final int arg0) {
                // Uses the page count captured from this build's list, which is why the listener
                // is recreated whenever the page list changes.
                setCurrentBannerIndicatorProfession(arg0, listChildPagerView.size());
            }

        };
        viewpager_content.addOnPageChangeListener(businessPageChangeListener);

        ViewUtils.setHeightForView(viewpager_content, listChildPagerView);
    }

    /**
     * Arrow visibility by position. With one page or none, both arrows are hidden; on the first
     * page only the right arrow shows; on middle pages both show; on the last page only the left
     * arrow shows. For example, with numberPage 4: position 0 shows only the right arrow,
     * positions 1 and 2 show both, and position 3 shows only the left arrow. A position outside 0
     * to numberPage-1 leaves both arrows as they were.
     */
    private void setCurrentBannerIndicatorProfession(int position, int numberPage) {
        if (numberPage <= 1) {
            img_left.setVisibility(View.GONE);
            img_right.setVisibility(View.GONE);
        } else {
            if (position == 0) {
                img_left.setVisibility(View.GONE);
                img_right.setVisibility(View.VISIBLE);
            } else if (position > 0 && position < numberPage - 1) {
                img_left.setVisibility(View.VISIBLE);
                img_right.setVisibility(View.VISIBLE);
            } else if (position == numberPage - 1) {
                img_left.setVisibility(View.VISIBLE);
                img_right.setVisibility(View.GONE);

            }
        }

    }

    /**
     * The tapped view's tag holds the item's model, and a null tag makes this a no-op. For each
     * type, the method counts entries of that type in the list. If the count is above the minimum,
     * it removes the first id match, compared ignoring case, from profileInfo's content and from
     * the list; otherwise it shows an alert and changes nothing. The minimum is one entry for
     * intent, major, profession, sport and business.
     */
    protected void handleDeleteIntentInterestItem(View v, ArrayList<InterestProfileObject> interestsProfileUse) {
        DataInterestsIntentModelV2 dataInterestsIntentModel = (DataInterestsIntentModelV2) v.getTag();

        if (dataInterestsIntentModel != null) {
            switch (dataInterestsIntentModel.getInterestType()) {
                case INTENT:
                    // Only entries of the tapped type are counted, because the parameter list
                    // could mix types.
                    int intentCount = 0;
                    for (InterestProfileObject interestProfileObject : interestsProfileUse) {
                        if (interestProfileObject.getInterestType() == InterestProfileObject.INTEREST_TYPE.INTENT) {
                            intentCount++;
                        }
                    }

                    if (intentCount > 1) {
                        // The entry is removed from profileInfo too, so the add screens opened by
                        // onClick receive the reduced list.
                        for (int i = 0; i < profileInfo.getListObjectContent().size(); i++) {
                            if (profileInfo.getListObjectContent().get(i).getId().equalsIgnoreCase(dataInterestsIntentModel.getId())) {
                                profileInfo.getListObjectContent().remove(i);
                                break;
                            }
                        }

                        for (int i = 0; i < interestsProfileUse.size(); i++) {
                            if (dataInterestsIntentModel.getInterestType() == InterestProfileObject.INTEREST_TYPE.INTENT) {
                                if (interestsProfileUse.get(i).getId().equalsIgnoreCase(dataInterestsIntentModel.getId())) {
                                    interestsProfileUse.remove(i);
                                    break;
                                }
                            }
                        }
                    } else {
                        AlertHelper.showMessageAlert(getContext(), getContext().getString(R.string.Alert_tittle),
                                getContext().getString(R.string.you_cannot_delete_last_intent));
                    }
                    break;
                case MAJOR:
                    int majorCount = 0;
                    for (InterestProfileObject inObject : interestsProfileUse) {
                        if (inObject.getInterestType() == InterestProfileObject.INTEREST_TYPE.MAJOR) {
                            majorCount++;
                        }
                    }

                    if (majorCount > 1) {

                        for (int i = 0; i < profileInfo.getListObjectContent().size(); i++) {
                            if (profileInfo.getListObjectContent().get(i).getId().equalsIgnoreCase(dataInterestsIntentModel.getId())) {
                                profileInfo.getListObjectContent().remove(i);
                                break;
                            }
                        }

                        for (int i = 0; i < interestsProfileUse.size(); i++) {
                            if (dataInterestsIntentModel.getInterestType() == InterestProfileObject.INTEREST_TYPE.MAJOR) {
                                if (interestsProfileUse.get(i).getId().equalsIgnoreCase(dataInterestsIntentModel.getId())) {
                                    interestsProfileUse.remove(i);
                                    break;
                                }
                            }

                        }
                    } else {
                        AlertHelper.showMessageAlert(getContext(), getContext().getString(R.string.Alert_tittle),
                                getContext().getString(R.string.you_cannot_delete_last_intent));
                    }

                    break;
                case INTEREST:
                    // Interests need more than three entries before one can be deleted. With
                    // exactly three, the alert appears and nothing is removed.
                    int intesrestCount = 0;
                    for (InterestProfileObject inObject : interestsProfileUse) {
                        if (inObject.getInterestType() == InterestProfileObject.INTEREST_TYPE.INTEREST) {
                            intesrestCount++;
                        }
                    }
                    // Stays -1 unless a content entry with the tapped id is found, which tells the
                    // step below whether a position is available.
                    int index = -1;
                    if (intesrestCount > 3) {
                        //Delete from profile info to update after update switch Edit Mode
                        for (int i = 0; i < profileInfo.getListObjectContent().size(); i++) {
                            if (profileInfo.getListObjectContent().get(i).getId().equalsIgnoreCase(dataInterestsIntentModel.getId())) {
                                profileInfo.getListObjectContent().remove(i);
                                index = i;
                                break;
                            }
                        }

                        if (dataInterestsIntentModel.getInterestType() == InterestProfileObject.INTEREST_TYPE.INTEREST) {
                            // listBusinessProfile is built in the same order as the content list,
                            // so the removed content index usually points at the same item here.
                            // That position is only used if its name matches the tag's text;
                            // otherwise the list is scanned by name. For example, if content index
                            // 2 was removed and list[2] has the same name, list[2] is removed
                            // directly.
                            if (index != -1 && index < interestsProfileUse.size() && interestsProfileUse.get(index).getInterestName().equalsIgnoreCase(dataInterestsIntentModel.getTextString())) {
                                interestsProfileUse.remove(index);
                            } else {
                                for (int i = 0; i < interestsProfileUse.size(); i++) {
                                    if (interestsProfileUse.get(i).getInterestName().equalsIgnoreCase(dataInterestsIntentModel.getTextString())) {
                                        interestsProfileUse.remove(i);
                                        break;
                                    }
                                }
                            }
                        }

                    } else {
                        AlertHelper.showMessageAlert(getContext(), getContext().getString(R.string.Alert_tittle),
                                getContext().getString(R.string.you_cannot_delete_last_interest));
                    }

                    break;
                case PROFESSTION:
                    int professionCount = 0;
                    for (InterestProfileObject inObject : interestsProfileUse) {
                        if (inObject.getInterestType() == InterestProfileObject.INTEREST_TYPE.PROFESSTION) {
                            professionCount++;
                        }
                    }
                    if (professionCount > 1) {
                        for (int i = 0; i < profileInfo.getListObjectContent().size(); i++) {
                            if (profileInfo.getListObjectContent().get(i).getId().equalsIgnoreCase(dataInterestsIntentModel.getId())) {
                                profileInfo.getListObjectContent().remove(i);
                                break;
                            }
                        }
                        for (int i = 0; i < interestsProfileUse.size(); i++) {
                            if (dataInterestsIntentModel.getInterestType() == InterestProfileObject.INTEREST_TYPE.PROFESSTION) {
                                if (interestsProfileUse.get(i).getId().equalsIgnoreCase(dataInterestsIntentModel.getId())) {
                                    interestsProfileUse.remove(i);
                                    break;
                                }
                            }
                        }
                    } else {
                        AlertHelper.showMessageAlert(getContext(), getContext().getString(R.string.Alert_tittle),
                                getContext().getString(R.string.you_cannot_delete_last_profession));
                    }
                    break;
                case SPORT:
                    int sportCount = 0;
                    for (InterestProfileObject inObject : interestsProfileUse) {
                        if (inObject.getInterestType() == InterestProfileObject.INTEREST_TYPE.SPORT) {
                            sportCount++;
                        }
                    }
                    if (sportCount > 1) {

                        for (int i = 0; i < profileInfo.getListObjectContent().size(); i++) {
                            if (profileInfo.getListObjectContent().get(i).getId().equalsIgnoreCase(dataInterestsIntentModel.getId())) {
                                profileInfo.getListObjectContent().remove(i);
                                break;
                            }
                        }
                        for (int i = 0; i < interestsProfileUse.size(); i++) {
                            if (dataInterestsIntentModel.getInterestType() == InterestProfileObject.INTEREST_TYPE.SPORT) {
                                if (interestsProfileUse.get(i).getId().equalsIgnoreCase(dataInterestsIntentModel.getId())) {
                                    interestsProfileUse.remove(i);
                                    break;
                                }
                            }
                        }
                    } else {
                        AlertHelper.showMessageAlert(getContext(), getContext().getString(R.string.Alert_tittle),
                                getContext().getString(R.string.you_cannot_delete_last_profession));
                    }
                    break;
                case BUSINESS:
                    int businessCount = 0;
                    for (InterestProfileObject inObject : interestsProfileUse) {
                        if (inObject.getInterestType() == InterestProfileObject.INTEREST_TYPE.BUSINESS) {
                            businessCount++;
                        }
                    }
                    if (businessCount > 1) {

                        for (int i = 0; i < profileInfo.getListObjectContent().size(); i++) {
                            if (profileInfo.getListObjectContent().get(i).getId().equalsIgnoreCase(dataInterestsIntentModel.getId())) {
                                profileInfo.getListObjectContent().remove(i);
                                break;
                            }
                        }
                        for (int i = 0; i < interestsProfileUse.size(); i++) {
                            if (dataInterestsIntentModel.getInterestType() == InterestProfileObject.INTEREST_TYPE.BUSINESS) {
                                if (interestsProfileUse.get(i).getId().equalsIgnoreCase(dataInterestsIntentModel.getId())) {
                                    interestsProfileUse.remove(i);
                                    break;
                                }
                            }
                        }
                    } else {
                        AlertHelper.showMessageAlert(getContext(), getContext().getString(R.string.Alert_tittle),
                                getContext().getString(R.string.you_cannot_delete_last_business));
                    }
                    break;

                // Types without a case are ignored, so the rebuild that follows just redraws the
                // list.
                default:
                    break;
            }
        }
    }

    /**
     * Drops the list and the pager's child views and then the pager reference, so this must be the
     * last call on the view: a later rebuild or setData would reach the null pager. Exceptions
     * here are printed and logged through FlurryHelper rather than rethrown.
     */
    public void cleanupResources() {
        try {

            listBusinessProfile = null;

            viewpager_content.removeAllViews();
            viewpager_content = null;
        } catch (Exception e) {
            e.printStackTrace();
            FlurryHelper.logException("CleanupResource", UserDetailFragment.class.getSimpleName(), e);
        }
    }

    @Override
    public void onClick(View v) {
        // Add-button dispatch by section source. Intent and Interest are handed to the host
        // activity, which must be a ParentActivityV2. The other listed sources start an activity
        // through ParentManager, and any remaining source does nothing.
        switch (profileInfo.getMapSource()) {
            case Major:
                handleEditMajors();
                break;
            case Sport:
                handleEditSports();
                break;
            case Industry:
                handleEditBusiness();
                break;
            case Intent:
                // The current intents are turned into IntentObjects, and the user's dating-gender
                // value is passed with them, so user must be set by setData first.
                ArrayList<IntentObject> listIntentObject = new ArrayList<>();
                for (ProfileInfo.ItemSelection item : profileInfo.getListObjectContent()) {
                    listIntentObject.add(new IntentObject(item.getId(), item.getName()));
                }

                ((ParentActivityV2) getContext()).openSelectIntentScreenFromProfileScreen(listIntentObject, user.getGenderDating());
                break;
            case Interest:
                // The current interests are passed as Tags with the same id and name, in content
                // order.
                ArrayList<Tag> listTag = new ArrayList<>();
                for (ProfileInfo.ItemSelection item : profileInfo.getListObjectContent()) {
                    listTag.add(new Tag(item.getId(), item.getName(), "0"));
                }

                ((ParentActivityV2) getContext()).openSelectIntestsScreenFromProfileScreen(listTag);
                break;
            case Profession:
                handleEditProfession();
                break;
            case MemberConfirmation:
                handleEditMemberConfirmation();
                break;
            default:
                break;
        }
    }

    /**
     * Marks the screen as opened for editing from the profile and adds the current majors as a
     * serializable list. Bundle values are looked up by string key, so the receiving screen must
     * use these exact key names.
     */
    private void handleEditMajors() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("IS_EDIT_MAJOR_FROM_PROFILE_SCREEN", true);
        //Add list major here
        ArrayList<MajorObject> listMajor = new ArrayList<>();
        for (ProfileInfo.ItemSelection item : profileInfo.getListObjectContent()) {
            listMajor.add(new MajorObject(item.getId(), item.getName(), "0"));
        }

        bundle.putSerializable("LIST_MAJOR", listMajor);

        ParentManager.getInstance().gotoNextActivity(getContext(), SelectMajorActivity.class, bundle, -1, false, 1367);
    }

    /**
     * Same pattern as handleEditMajors, using the sports key names and Sport objects built with
     * true as the third argument.
     */
    private void handleEditSports() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("IS_EDIT_SPORTS_FROM_PROFILE_SCREEN", true);
        ArrayList<Sport> listSport = new ArrayList<>();
        for (ProfileInfo.ItemSelection item : profileInfo.getListObjectContent()) {
            listSport.add(new Sport(item.getId(), item.getName(), true));
        }

        bundle.putSerializable("LIST_SPORTS", listSport);

        ParentManager.getInstance().gotoNextActivity(getContext(), SelectSportsActivity.class, bundle, -1, false, 1385);
    }

    /**
     * Same pattern, using the business key names and Business objects built from the industry
     * content.
     */
    private void handleEditBusiness() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("IS_EDIT_BUSINESS_FROM_PROFILE_SCREEN", true);
        ArrayList<Business> listBusiness = new ArrayList<>();
        for (ProfileInfo.ItemSelection item : profileInfo.getListObjectContent()) {
            listBusiness.add(new Business(item.getId(), item.getName(), true));
        }

        bundle.putSerializable("LIST_BUSINESS", listBusiness);

        ParentManager.getInstance().gotoNextActivity(getContext(), SelectBusinessActivity.class, bundle, -1, false, 1384);
    }

    /**
     * Same pattern, using the profession key names and ProfessionObjects built from the current
     * content.
     */
    private void handleEditProfession() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("IS_EDIT_PROFESSTION_FROM_PROFILE_SCREEN", true);
        ArrayList<ProfessionObject> listProfession = new ArrayList<>();
        for (ProfileInfo.ItemSelection item : profileInfo.getListObjectContent()) {
            listProfession.add(new ProfessionObject(item.getId(), item.getName(), true));
        }
        bundle.putSerializable("LIST_PROFESSION", listProfession);

        ParentManager.getInstance().gotoNextActivity(getContext(), SelectProfessionActivity.class, bundle, -1, false, 1383);
    }

    private void handleEditProfileItem(ProfileInfo.TypeMapSource typeMapSource) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("IS_EDIT_FROM_PROFILE_SCREEN", true);
        ArrayList<ProfessionObject> listProfession = new ArrayList<>();
        for (ProfileInfo.ItemSelection item : profileInfo.getListObjectContent()) {
            listProfession.add(new ProfessionObject(item.getId(), item.getName(), true));
        }
        bundle.putSerializable("LIST_PROFESSION", listProfession);

        ParentManager.getInstance().gotoNextActivity(getContext(), SelectProfessionActivity.class, bundle, -1, false, 1383);
    }

    /**
     * Sends only the ids, as a String array in content order whose length equals the content size.
     * Empty content sends an empty array.
     */
    private void handleEditMemberConfirmation() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("IS_EDIT_FROM_PROFILE_SCREEN", true);
        final List<ProfileInfo.ItemSelection> listObjectContent = profileInfo.getListObjectContent();
        String[] listMemberConfirmed = new String[listObjectContent.size()];
        for (int i = 0; i < listMemberConfirmed.length; i++) {
            listMemberConfirmed[i] = listObjectContent.get(i).getId();
        }
        bundle.putStringArray("LIST_DATA", listMemberConfirmed);
        ParentManager.getInstance().gotoNextActivity(getContext(), AlumniUniversityActivity.class, bundle, -1, false, 1386);
    }
}
