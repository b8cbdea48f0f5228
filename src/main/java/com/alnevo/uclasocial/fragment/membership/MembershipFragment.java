/*
 * Shows the membership screen as the view side of a presenter contract. The fragment creates its
 * presenter in onCreate and forwards the renew button click to it. The presenter can call back
 * openCreateMembershipScreen, which opens a details activity on a web view fragment for joining or
 * renewing. Views are bound to fields in onViewCreated.
 */
package com.alnevo.uclasocial.fragment.membership;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.activity.details.DetailsActivity;
import com.alnevo.uclasocial.fragment.base.BaseFragment;
import com.alnevo.uclasocial.presenters.membership.membership.IMembershipContract;
import com.alnevo.uclasocial.presenters.membership.membership.MembershipPresenterImpl;

public class MembershipFragment extends BaseFragment implements IMembershipContract.IView {
    @BindView(R.id.fragment_membership_btn_renew)
    Button btnRenew;
    private IMembershipContract.IPresenter mPresenter;

    /**
     * Builds the fragment with no arguments.
     */
    public static BaseFragment getInstance() {
        return getInstance(null);
    }

    public static BaseFragment getInstance(Bundle args) {
        MembershipFragment membershipFragment = new MembershipFragment();
        // Arguments are set only when given, so the no-argument factory leaves them unset.
        if (args != null)
            membershipFragment.setArguments(args);
        return membershipFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached here so that click handlers, which run after the view exists, find a presenter.
        mPresenter = getPresenter();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Assigns btnRenew and wires the renew click to clickRenewButton for the inflated layout.
        ButterKnife.bind(this, view);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public IMembershipContract.IPresenter getPresenter() {
        // Creates the presenter once and returns the same instance after that.
        if (mPresenter == null)
            mPresenter = new MembershipPresenterImpl(this);
        return mPresenter;
    }

    @Override
    public void openCreateMembershipScreen() {
        // The extras are read by the web view fragment that DetailsActivity shows: EXTRA_URL is
        // the page to load and EXTRA_TITLE the screen title.
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_URL", "https://www.washington.edu/cms/alumni/membership/be-a-member/join-or-renew/?join");
        bundle.putString("EXTRA_TITLE", "Create Membership");
        startActivity(DetailsActivity.getInstance(getActivity(), bundle, DetailsActivity.EnumsFragment.WEB_VIEW_FRAGMENT));
    }

    @OnClick(R.id.fragment_membership_btn_renew)
    void clickRenewButton() {
        // Relies on mPresenter having been set in onCreate.
        mPresenter.clickRenewButton();
    }

    @Override
    protected int getLayoutId() {
        // Layout resource used for this fragment's view.
        return R.layout.fragment_membership;
    }
}
