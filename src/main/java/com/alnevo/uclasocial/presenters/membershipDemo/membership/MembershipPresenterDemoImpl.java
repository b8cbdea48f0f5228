/*
 * A demo membership presenter that only forwards a non-member click to the view's
 * create-membership screen. Its subscribe and unSubscribe do nothing.
 */
package com.alnevo.uclasocial.presenters.membershipDemo.membership;

public class MembershipPresenterDemoImpl implements IMembershipContractDemo.IPresenter {

    private IMembershipContractDemo.IView mView;


    public MembershipPresenterDemoImpl(IMembershipContractDemo.IView mView) {
        this.mView = mView;
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }

    @Override
    public void onNonMemberClick() {
        mView.openCreateMembershipScreen();
    }
}
