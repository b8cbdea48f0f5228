/*
 * Builds the profile screen by refilling ln_container with one row per profile entry each time
 * setData accepts a user. When Config.isNewProfile is true it walks getListProfileInfoV2 and
 * chooses a row view by entry type, with Society entries reusing the shared ln_follow block.
 * Otherwise it walks getListProfileInfo by control field and database key. switchToEditMode flips
 * every BaseProfileInput row together and closes an open date popup when leaving edit mode.
 * onDestroy lets ProfileSelection rows release their resources before the inherited teardown.
 */
package com.alnevo.uclasocial.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.managers.AlnevoUsersManager;
import com.alnevo.uclasocial.object.Business;
import com.alnevo.uclasocial.object.ProfileInfo;
import com.alnevo.uclasocial.object.ProfileObject;
import com.alnevo.uclasocial.object.User;
import com.alnevo.uclasocial.utils.ChooseDatePopup;
import com.alnevo.uclasocial.utils.ChooseGenderPopup;
import com.alnevo.uclasocial.utils.Config;
import com.alnevo.uclasocial.view.BaseProfileInput;
import com.alnevo.uclasocial.view.DataPickerProfileTextInput;
import com.alnevo.uclasocial.view.ProfileGenderInput;
import com.alnevo.uclasocial.view.ProfileSelection;
import com.alnevo.uclasocial.view.ProfileSelectionV2;
import com.alnevo.uclasocial.view.ProfileTextInput;
import com.alnevo.uclasocial.view.ProfileTextInputV2;
import com.alnevo.uclasocial.view.TabProfileInput;

import java.util.ArrayList;

/**
 * User profile to display the user's details, which can be switched into edit mode.
 */

public class UserDetailFragment extends BaseUserDetailFragment {

    /**
     * Holds only the most recently created date popup; setData overwrites it for each date row, so
     * switchToEditMode can only hide the last one.
     */
    private ChooseDatePopup chooseDatePopup;
    private ChooseGenderPopup chooseGenderPopup;
    private boolean isInitViews = false;
    private boolean containsSocialView = false;

    public ArrayList<Business> getListBusiness(){
        return currentUserProfile.getListBusiness();

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Rows are built once the view exists because setData adds them to ln_container.
        setData(currentUserProfile);
    }

    @Override
    public boolean setData(User userProfile)
    {
        // If the inherited check rejects the user, the existing rows are left unchanged.
        if(!super.setData(userProfile))
        {
            return false;
        }
        // Clearing first makes a repeated setData replace the rows instead of appending to them,
        // and it detaches ln_follow so it can be added again.
        ln_container.removeAllViews();
        if(Config.isNewProfile())
        {
            if("com.dralara.anomoinc.alnevo".equals("com.alnevo.teamdangerous"))
            {
                // Only another user's profile is filtered; the signed-in user's list keeps its
                // empty entries.
                if(!userProfile.getUserId().equals(AlnevoUsersManager.getInstance().getCurrentUser().getUserId()))
                {
                    // Drop empty entries from another user's profile
                    ArrayList<ProfileInfo> list = userProfile.getListProfileInfoV2();
                    if(list != null)
                    {
                        // i advances only when an entry is kept, because remove(i) shifts the next
                        // entry into index i; for example, [Text "", Text "a"] removes index 0,
                        // keeps "a" at index 0, then i becomes 1 and the loop ends.
                        int i = 0;
                        while(i < list.size())
                        {
                            if(list.get(i).getType().equals(ProfileInfo.TypeProfile.Selection))
                            {
                                // A Selection entry with a null content list is kept; only a
                                // non-null empty list is removed.
                                if(list.get(i).getListObjectContent() != null)
                                {
                                    if(list.get(i).getListObjectContent().size() <= 0)
                                    {
                                        list.remove(i);
                                    }
                                    else
                                    {
                                        i++;
                                    }
                                }
                                else
                                {
                                    i++;
                                }

                            }
                            else if(list.get(i).getType().equals(ProfileInfo.TypeProfile.Society))
                            {
                                // Society entries are always kept, whatever they contain.
                                i++;
                            }
                            else
                            {
                                // Any other entry stays only if its string content is neither null
                                // nor empty; a null content fails the second test and is removed.
                                if(!"".equals(list.get(i).getStringContent()) && list.get(i).getStringContent() != null )
                                {
                                    i++;
                                }
                                else
                                {
                                    list.remove(i);
                                }
                            }
                        }
                    }
                }
            }
            // The switch has no default, so an entry whose type has no case adds no row.
            for(ProfileInfo profileInfo : userProfile.getListProfileInfoV2())
            {
                switch (profileInfo.getType())
                {
                    case Society:
                        // ln_follow is a single shared view placed where the Society entry falls
                        // in the list order.
                        ln_container.addView(ln_follow);
                        containsSocialView = true;
                        // Each of the three sub-rows is set to either visible or gone, so a state
                        // hidden by an earlier setData on the reused ln_follow is not carried
                        // over.
                        if(!profileInfo.isShowFollower()){
                            ln_follow.findViewById(R.id.rlt_follower_second).setVisibility(View.GONE);
                        }else {
                            ln_follow.findViewById(R.id.rlt_follower_second).setVisibility(View.VISIBLE);
                        }
                        if(!profileInfo.isShowFollowing()){
                            ln_follow.findViewById(R.id.rlt_following_second).setVisibility(View.GONE);
                        }else {
                            ln_follow.findViewById(R.id.rlt_following_second).setVisibility(View.VISIBLE);
                        }
                        if(!profileInfo.isShowPoint()){
                            ln_follow.findViewById(R.id.rlt_my_point_influence_second).setVisibility(View.GONE);
                        }else {
                            ln_follow.findViewById(R.id.rlt_my_point_influence_second).setVisibility(View.VISIBLE);
                        }
                        break;
                    case Text:
                    {
                        ProfileTextInputV2 profileTextInputV2 = new ProfileTextInputV2(mContext);
                        profileTextInputV2.setData(profileInfo, currentUserProfile);
                        ln_container.addView(profileTextInputV2);
                        break;
                    }
                    // CustomSelection and Selection entries are shown with the same selection
                    // view.
                    case CustomSelection:
                    case Selection:
                    {
                        ProfileSelectionV2 profileSelectionV2 = new ProfileSelectionV2(mContext);
                        profileSelectionV2.setData(profileInfo, currentUserProfile);
                        ln_container.addView(profileSelectionV2);
                        break;
                    }
                    case Date_picker:
                    {
                        DataPickerProfileTextInput dataPickerProfileTextInput = new DataPickerProfileTextInput(mContext, getActivity());
                        dataPickerProfileTextInput.setData(profileInfo, currentUserProfile);
                        // The popup is attached to the root view and writes into this input; the
                        // field keeps only the latest one.
                        chooseDatePopup = new ChooseDatePopup(getContext(), mRootView, dataPickerProfileTextInput);
                        dataPickerProfileTextInput.setChooseDatePopup(chooseDatePopup);
                        ln_container.addView(dataPickerProfileTextInput);
                        break;
                    }

                    case Tab:
                    {
                        TabProfileInput tabProfileInput = new TabProfileInput(mContext);
                        tabProfileInput.setData(profileInfo, currentUserProfile);
                        ln_container.addView(tabProfileInput);
                        break;
                    }
                }
            }
        }
        else
        {
            // The older profile format picks rows by control field and then, for text fields, by
            // database key.
            for(ProfileObject profileObject : userProfile.getListProfileInfo())
            {
                switch (profileObject.getControl_field())
                {
                    case SOCIAL_FIELD:
                        ln_container.addView(ln_follow);
                        containsSocialView = true;
                        break;
                    case INPUT_TEXT_FIELD:
                        // For PERSONAL_GENDER this text input is prepared but not added; a
                        // ProfileGenderInput takes its place.
                        ProfileTextInput profileTextInput = new ProfileTextInput(mContext);
                        profileTextInput.setData(profileObject, currentUserProfile);
                        switch (profileObject.getDb_key())
                        {
                            case PERSONAL_GENDER:
                                ProfileGenderInput profileGenderInput = new ProfileGenderInput(getContext());
                                profileGenderInput.setCurrentGender(userProfile.getGender());
                                profileGenderInput.setData(profileObject, currentUserProfile);
                                ln_container.addView(profileGenderInput);
                                break;
                            case BIRTHDAY:
                                chooseDatePopup = new ChooseDatePopup(getContext(), mRootView, profileTextInput);
                                profileTextInput.setChooseDatePopup(chooseDatePopup);
                                ln_container.addView(profileTextInput);
                                break;
                            default:
                                ln_container.addView(profileTextInput);
                                break;
                        }
                        break;
                    case SELECTION_FIELD:
                        ProfileSelection profileSelection = new ProfileSelection(mContext);
                        profileSelection.setData(profileObject, currentUserProfile);
                        ln_container.addView(profileSelection);
                        break;
                }
            }
        }
        // true tells callers that the rows were rebuilt from this user.
        return true;
    }

    @Override
    public void switchToEditMode() {
        // Each call flips the mode, so the same method both enters and leaves edit mode; children
        // that are not BaseProfileInput are left unchanged.
        isInEditMode = !isInEditMode;
        for (int i = 0; i < ln_container.getChildCount(); i++) {
            View view = ln_container.getChildAt(i);
            if (view instanceof BaseProfileInput) {
                ((BaseProfileInput) view).switchEditMode(isInEditMode);
            }
        }
        // The popup is closed only when leaving edit mode and only if it is currently showing.
        if(!isInEditMode){
            if(chooseDatePopup != null)
            {
                if(chooseDatePopup.isShowed())
                {
                    chooseDatePopup.hide();
                }
            }
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            // Taps on the date popup's done button do nothing here; every other id goes to the
            // inherited handler.
            case R.id.btn_choose_date_done:
                break;
            default:
                super.onClick(v);
        }
    }

    @Override
    public void onDestroy() {
        // Child rows are cleaned up before the inherited teardown runs.
        cleanupResources();
        super.onDestroy();
    }

    private void cleanupResources() {
        // ln_container can be null if no view was ever created; only ProfileSelection rows from
        // the older format get cleanupResources, and ProfileSelectionV2 rows are skipped.
        if(ln_container!=null){
            for (int i = 0; i < ln_container.getChildCount(); i++) {
                View view = ln_container.getChildAt(i);
                if(view instanceof ProfileSelection) ((ProfileSelection)view).cleanupResources();
            }
        }
    }
}
