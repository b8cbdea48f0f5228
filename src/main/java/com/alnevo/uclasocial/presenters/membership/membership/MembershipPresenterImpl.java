/*
 * A presenter that holds its view and passes each renew click straight to the view's
 * create-membership screen. Its subscribe and unSubscribe do nothing.
 */
package com.alnevo.uclasocial.presenters.membership.membership;

public class MembershipPresenterImpl implements IMembershipContract.IPresenter {

    private IMembershipContract.IView mView;


    public MembershipPresenterImpl(IMembershipContract.IView mView) {
        this.mView = mView;
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }

    @Override
    public void clickRenewButton() {
        mView.openCreateMembershipScreen();
    }
}
