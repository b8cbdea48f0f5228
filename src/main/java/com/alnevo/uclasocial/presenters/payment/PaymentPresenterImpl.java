/*
 * Forwards a renew-button tap straight to the view's openCreateMembershipScreen; it keeps no other
 * state, and its subscribe and unSubscribe hooks do nothing.
 */
package com.alnevo.uclasocial.presenters.payment;

public class PaymentPresenterImpl implements IPaymentContract.IPresenter {
    private IPaymentContract.IView mView;

    public PaymentPresenterImpl(IPaymentContract.IView mView){
        this.mView = mView;
    }

    @Override
    public void clickRenewButton() {
        mView.openCreateMembershipScreen();
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }
}
