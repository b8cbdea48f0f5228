/*
 * Shows the demo membership screen with a single button, whose click is handed to a presenter as a
 * non-member action. The presenter is created once in onCreate and subscribed in every onResume.
 * It can call back openCreateMembershipScreen, which opens DetailsActivity on the membership
 * detail fragment.
 */
package com.alnevo.uclasocial.fragment.membershipDemo;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.activity.details.DetailsActivity;
import com.alnevo.uclasocial.fragment.base.BaseFragment;
import com.alnevo.uclasocial.presenters.membershipDemo.membership.IMembershipContractDemo;
import com.alnevo.uclasocial.presenters.membershipDemo.membership.MembershipPresenterDemoImpl;

public class MembershipFragmentDemo extends BaseFragment implements IMembershipContractDemo.IView {
    private IMembershipContractDemo.IPresenter mPresenter;

    public static BaseFragment getInstance() {
        return getInstance(null);
    }

    public static BaseFragment getInstance(Bundle args) {
        MembershipFragmentDemo membershipFragment = new MembershipFragmentDemo();
        if (args != null)
            membershipFragment.setArguments(args);
        return membershipFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached before any view exists, so onResume and the click handler can use it.
        mPresenter = getPresenter();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each resume, so the presenter is subscribed again every time the fragment comes
        // back into view.
        mPresenter.subscribe();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Wires the renew button click to clickRenewButton.
        ButterKnife.bind(this, getView());
    }

    @Override
    public IMembershipContractDemo.IPresenter getPresenter() {
        // Creates the presenter once; later calls return the same instance.
        if (mPresenter == null)
            mPresenter = new MembershipPresenterDemoImpl(this);
        return mPresenter;
    }

    @Override
    public void openCreateMembershipScreen() {
        // Passes no extras; DetailsActivity picks its content from the enum value alone.
        startActivity(DetailsActivity.getInstance(getActivity(), null, DetailsActivity.EnumsFragment.MEMBER_SHIP_DETAIL_FRAGMENT));
    }

    @OnClick(R.id.fragment_membership_btn_renew)
    void clickRenewButton() {
        // The renew button is reported to the presenter as a non-member click.
        mPresenter.onNonMemberClick();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_membership_demo;
    }
}
