/*
 * Shows the last step of creating a group: a read-only summary of the GroupCreationObject filled
 * by the earlier steps, with photo, name, privacy, member count, description, selected categories
 * and member names. The views are filled once per onCreateView, with setupViews before
 * updateReviewUI. Create passes the whole object to GroupCategoriesController. Success reports
 * that object to the listener, and failure shows an alert built from the error code. Cancel pops
 * this step off the back stack instead of finishing the activity.
 */
package com.alnevo.uclasocial.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.adapter.InvitePeopleGroupPagerAdapter;
import com.alnevo.uclasocial.controller.GroupCategoriesController;
import com.alnevo.uclasocial.managers.MessageAlertManager;
import com.alnevo.uclasocial.object.Follower;
import com.alnevo.uclasocial.object.GroupCategoryObject;
import com.alnevo.uclasocial.object.GroupCreationObject;
import com.alnevo.uclasocial.view.GroupCategoryCompletionView;
import com.alnevo.uclasocial.view.GroupMemberCompletionView;

import de.hdodenhof.circleimageview.CircleImageView;

public class ReviewGroupFragment extends GroupBaseFragment implements View.OnClickListener {

    @BindView(R.id.textview_title)
    TextView lblTitle;

    @BindView(R.id.button_cancel)
    Button btnCancel;

    @BindView(R.id.button_next)
    Button btnNext;

    @BindView(R.id.image_group_photo)
    CircleImageView imgGroupPhoto;

    @BindView(R.id.textview_group_name)
    TextView lblGroupName;

    @BindView(R.id.textview_group_privacy)
    TextView lblGroupPrivacy;

    @BindView(R.id.textview_member_number)
    TextView lblMemberNumber;

    @BindView(R.id.textview_group_description)
    TextView lblGroupDescription;

    @BindView(R.id.group_selected)
    GroupCategoryCompletionView groupSelectedView;

    @BindView(R.id.group_member_selected)
    GroupMemberCompletionView membersSelected;

    GroupCreationObject groupCreationObject;

    /**
     * newInstance sets this, and also keeps it in the arguments, from which onCreate takes it back
     * after the system recreates the fragment. It must be non-null before onCreateView, because
     * updateReviewUI reads it straight away.
     */
    private void setGroupCreationObject(GroupCreationObject groupCreationObject){
        this.groupCreationObject = groupCreationObject;
    }

    public static ReviewGroupFragment newInstance(GroupCreationObject groupCreationObject) {
        ReviewGroupFragment f = new ReviewGroupFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("GROUP_OBJECT", groupCreationObject);
        f.setArguments(bundle);
        f.setGroupCreationObject(groupCreationObject);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (groupCreationObject == null) {
            // After the system recreates the fragment the setter has not run, so the object comes
            // from the arguments.
            groupCreationObject = getArguments().getParcelable("GROUP_OBJECT");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.review_group, container, false);

        // Binding must come before setupViews and updateReviewUI, which both use the bound fields.
        ButterKnife.bind(this, mRootView);

        // The chip views are configured first, then filled by updateReviewUI.
        setupViews();
        updateReviewUI();

        return mRootView;
    }

    private void setupViews() {

        btnCancel.setOnClickListener(this);
        btnCancel.setVisibility(View.VISIBLE);
        btnNext.setOnClickListener(this);
        btnNext.setText(getResources().getString(R.string.next));
        btnNext.setVisibility(View.VISIBLE);
        btnNext.setText(getResources().getString(R.string.create));
        lblTitle.setText(getResources().getString(R.string.review));
        groupSelectedView.setOnClickListener(this);
        groupSelectedView.allowCollapse(false);
        groupSelectedView.setTextColor(getResources().getColor(R.color.black));
        groupSelectedView.setBgCountViewInt(R.drawable.bg_category_selected);

        membersSelected.setOnClickListener(this);
        membersSelected.allowCollapse(true);
        membersSelected.setTextColor(getResources().getColor(R.color.DarkGray));
        membersSelected.setBgCountViewInt(R.color.transparent);
        membersSelected.setEllipsizeFormat(getResources().getString(R.string.members_ellipsize));
        membersSelected.setEllipsizeLine(2);
    }

    private void updateReviewUI() {
        imgGroupPhoto.setImageBitmap(groupCreationObject.getBmGroup());
        lblGroupName.setText(groupCreationObject.getGroupName());

        // Only the value 1 means private. Any other value, such as 0, is shown as a public group.
        if(groupCreationObject.getIsPrivate() == 1){
            lblGroupPrivacy.setText(R.string.private_group);
        } else {
            lblGroupPrivacy.setText(R.string.public_group);
        }

        int numberOfMembers = groupCreationObject.getListUserSelected().size();
        // The member string is a format pattern. Three selected users give it the number 3.
        lblMemberNumber.setText(String.format(getResources().getString(R.string.members), numberOfMembers));
        lblGroupDescription.setText(groupCreationObject.getGroupDes());

        // Only categories marked selected become chips, even though the whole list is walked.
        for (int i = 0; i < groupCreationObject.getListGroupCategories().size(); i++) {
            GroupCategoryObject groupCategoryObject = groupCreationObject.getListGroupCategories().get(i);
            if(groupCategoryObject.isSelected()){
                groupSelectedView.addObject(groupCategoryObject);
            }
        }

        setTextForMembersList();
    }

    private void setTextForMembersList(){
        // Emptied first, so running this again does not add the members a second time.
        membersSelected.removeAllItems();

        for (int j = 0; j < groupCreationObject.getListUserSelected().size(); j ++) {
            Follower follower = groupCreationObject.getListUserSelected().get(j);
            // A copy is added so that the comma appended for display never changes the Follower
            // held in the creation object. Example: for users A, B and C the chips read "A,", "B,"
            // and "C".
            Follower followerClone = new Follower();
            followerClone.setUser(follower.getUser());
            followerClone.setUserID(follower.getUserID());

            // every name but the last gets a trailing comma
            if(groupCreationObject.getListUserSelected().size() - 1 == j){
                followerClone.setUserName(follower.getUserName());
            }else {
                followerClone.setUserName(follower.getUserName() + ",");
            }
            membersSelected.addObject(followerClone);
        }
    }


    private InviteFollowGroupFragment inviteFollowGroupFragment;
    InvitePeopleGroupPagerAdapter invitePeopleGroupPagerAdapter;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_cancel: {
                // Goes back to the previous step and leaves the activity running.
                createGroupStreamListener.popFragmentToOutofBackStack();
                break;
            }
            case R.id.button_next: {
                nextButtonClicked();
                break;
            }
            default:
                break;
        }
    }

    private void nextButtonClicked() {
        // The whole creation object, with photo, name, description, categories, privacy and
        // members, is sent in one call.
        GroupCategoriesController.getInstance().createGroup(getActivity(), groupCreationObject, new GroupCategoriesController.IGroupCallbackListener() {
            @Override
            public void prepare() {

            }

            @Override
            public void success() {
                // The listener gets the same object this screen displayed.
                createGroupStreamListener.groupCreated(groupCreationObject);
            }

            @Override
            public void fail(int errorCode) {
                // The error code from the controller goes straight to MessageAlertManager, which
                // chooses the text shown.
                MessageAlertManager.getInstance().showAlert(getContext(),errorCode,true);
            }
        });
    }
}
