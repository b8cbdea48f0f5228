/*
 * Forwards a donate button click straight to the view to open the payment screen; the subscribe
 * and unSubscribe hooks do nothing.
 */
package com.alnevo.uclasocial.presenters.donate;

public class DonatePresenterImpl implements IDonateContract.IPresenter {

    private IDonateContract.IView mView;

    public DonatePresenterImpl(IDonateContract.IView mView) {
        this.mView = mView;

    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }

    @Override
    public void clickDonateButton() {
        mView.openPaymentScreen();
    }
}
