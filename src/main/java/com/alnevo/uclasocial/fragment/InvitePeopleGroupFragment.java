/*
 * Lets the user pick followers to invite into a group, showing a single friends page in a pager
 * under a top bar with Back and Next. newInstance stores the group object and the calling flow,
 * onCreate restores them from the arguments when the fields are empty, and onCreateView binds the
 * views and builds the pager and the tab styling. Next then reads the selection from the friends
 * page. Depending on the flow, it either stores that selection for the creation preview or sends
 * invitations to an existing group. Back and a successful send both leave through the inherited
 * createGroupStreamListener.
 */
package com.alnevo.uclasocial.fragment;

import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.adapter.InvitePeopleGroupPagerAdapter;
import com.alnevo.uclasocial.controller.GroupCategoriesController;
import com.alnevo.uclasocial.managers.MessageAlertManager;
import com.alnevo.uclasocial.object.Follower;
import com.alnevo.uclasocial.object.GroupCreationObject;
import com.alnevo.uclasocial.utils.AlertHelper;

import java.util.ArrayList;

/**
 * class InvitePeopleGroupFragment
 */

public class InvitePeopleGroupFragment extends GroupBaseFragment implements View.OnClickListener {


    /**
     * Which screen opened this one. nextButtonClicked branches on it, and EDIT_GROUP has no branch
     * there, so Next does nothing in that flow.
     */
    public enum INVITE_FROM {
        CREATE_GROUP,
        GROUP_DETAIL,
        EDIT_GROUP

    }

    @BindView(R.id.button_back) Button btnBack;
    @BindView(R.id.button_next) Button btnNext;
    @BindView(R.id.textview_title) TextView lblTitle;
    @BindView(R.id.topbar) RelativeLayout rlTopBar;
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;

    //Logic
    GroupCreationObject groupCreationObject;
    INVITE_FROM inviteFrom;

    InvitePeopleGroupPagerAdapter invitePeopleGroupPagerAdapter;
    /**
     * The friends page whose selection Next reads. setupUserpager replaces it with the restored
     * child page when one exists.
     */
    private InviteFollowGroupFragment inviteFollowGroupFragment;

    private void setInfiveFrom(INVITE_FROM inviteFrom) {
        this.inviteFrom = inviteFrom;
    }

    private void setGroupCreationObject(GroupCreationObject groupCreationObject) {
        this.groupCreationObject = groupCreationObject;
    }

    /**
     * Both values are stored directly on the new instance, and in the arguments, from which
     * onCreate takes them back after the system recreates the fragment. CREATE_GROUP writes the
     * selected followers back into the same groupCreationObject.
     */
    public static InvitePeopleGroupFragment newInstance(GroupCreationObject groupCreationObject, INVITE_FROM infiveFrom) {
        InvitePeopleGroupFragment inviteGroup = new InvitePeopleGroupFragment();

        Bundle bundle = new Bundle();
        bundle.putParcelable("GROUP_OBJECT", groupCreationObject);
        bundle.putSerializable("INVITE_FROM", infiveFrom);
        inviteGroup.setArguments(bundle);
        inviteGroup.setGroupCreationObject(groupCreationObject);
        inviteGroup.setInfiveFrom(infiveFrom);

        return inviteGroup;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null flow means newInstance did not set the fields, as when the system rebuilds the
        // fragment, so both values come back from the arguments that newInstance wrote.
        if (inviteFrom == null) {
            groupCreationObject = getArguments().getParcelable("GROUP_OBJECT");
            inviteFrom = (INVITE_FROM) getArguments().getSerializable("INVITE_FROM");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Views must be bound before setupViews, which uses every bound field.
        mRootView = inflater.inflate(R.layout.invite_group_container, container, false);
        ButterKnife.bind(this, mRootView);
        setupViews();
        return mRootView;
    }

    private void setupViews() {
        btnBack.setOnClickListener(this);
        btnBack.setVisibility(View.VISIBLE);
        btnNext.setOnClickListener(this);
        btnNext.setText(getResources().getString(R.string.next));
        btnNext.setVisibility(View.VISIBLE);
        lblTitle.setText(getResources().getString(R.string.invite_people));

        // Only on API level 23 is the top bar background forced fully opaque, at alpha 255 of 255.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
            rlTopBar.getBackground().setAlpha(255);
        }

        // The pager needs its adapter before initProfileTabs runs, because setupWithViewPager
        // builds the tabs from that adapter's pages and titles.
        setupUserpager();
        initProfileTabs();
    }

    private void setupUserpager() {

        inviteFollowGroupFragment = InviteFollowGroupFragment.newInstance(groupCreationObject);
        // After the system recreates this screen, the pager shows the friends page that the child
        // manager brought back, not a new one, so Next has to read that page.
        if (!getChildFragmentManager().getFragments().isEmpty()) {
            inviteFollowGroupFragment = (InviteFollowGroupFragment) getChildFragmentManager().getFragments().get(0);
        }

        // Using the child fragment manager makes the friends page a child of this fragment, which
        // is what lets the check above find it again.
        invitePeopleGroupPagerAdapter = new InvitePeopleGroupPagerAdapter(getChildFragmentManager());
        invitePeopleGroupPagerAdapter.addFragment(inviteFollowGroupFragment, getString(R.string.friends));



        viewPager.setAdapter(invitePeopleGroupPagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }
        });
    }


    private void initProfileTabs() {
        // This looks up the same view that ButterKnife already bound to tabLayout.
        tabLayout = (TabLayout) mRootView.findViewById(R.id.tabLayout);
        tabLayout.setupWithViewPager(viewPager);
        Typeface face = Typeface.createFromAsset(getActivity().getAssets(), getResources().getString(R.string.font_content));

        // The tab layout's first child holds the tab views. Each TextView inside tab j gets
        // non-caps bold text in the content font and the adapter's title for page j, so tab 0
        // shows getPageTitle(0), the friends title added above.
        ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildsCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildsCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    ((TextView) tabViewChild).setAllCaps(false);
                    ((TextView) tabViewChild).setTypeface(face, Typeface.BOLD);
                    ((TextView) tabViewChild).setText(invitePeopleGroupPagerAdapter.getPageTitle(j));
                }
            }
        }

        // The tabs are styled and then hidden, so only the pager content shows.
        tabLayout.setVisibility(View.GONE);
    }





    @Override
    public void onClick(View view) {
        // Only Back and Next are wired to this listener, in setupViews.
        switch (view.getId()) {
            case R.id.button_back: {
                createGroupStreamListener.popFragmentToOutofBackStack();
                break;
            }
            case R.id.button_next: {
                nextButtonClicked();
                break;
            }
        }
    }

    private void nextButtonClicked() {
        switch (inviteFrom) {
            case CREATE_GROUP:
                // In the creation flow nothing is sent here. The selection is only stored on the
                // shared groupCreationObject before the preview opens.
                groupCreationObject.setListUserSelected(inviteFollowGroupFragment.getListFollowSelected());
                createGroupStreamListener.openPreviewGroup();
                break;

            // An existing group gets invitations only when at least one follower is selected. The
            // group id and the selection go to the controller, and a success shows a toast and
            // leaves. With none selected, an OK alert explains and the screen stays open.
            case GROUP_DETAIL:

                //continue to invite !
                if (inviteFollowGroupFragment.getListFollowSelected().size() > 0) {
                    //send invitation !
                    GroupCategoriesController.getInstance().inviteToJoinGroup(getActivity(), groupCreationObject.getGroupId(), inviteFollowGroupFragment.getListFollowSelected(), new GroupCategoriesController.IGroupListener<ArrayList<Follower>>() {
                        @Override
                        public void onSuccess(ArrayList<Follower> member) {
                            // A screen left while the request ran (e.g. turned) is detached and
                            // has nothing to close.
                            if (getActivity() == null) return;
                            Toast.makeText(getActivity(), getResources().getString(R.string.invitation_has_been_sent), Toast.LENGTH_SHORT).show();
                            createGroupStreamListener.popFragmentToOutofBackStack();
                        }

                        @Override
                        public void onFailure(int code) {
                            // A failed send keeps this screen open and hands the error code to the
                            // shared alert manager.
                            MessageAlertManager.getInstance().showAlert(getContext(), code, true);
                        }

                        @Override
                        public void onPrepare() {

                        }
                    });

                } else {
                    // alert !
                    AlertHelper.showMessageAlertOK(getActivity(), getResources().getString(R.string.you_havent_invited_any_friends_to_join_your_group), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                }
                break;

            default:
                break;
        }
    }
}
