/*
 * A membership selection presenter whose subscribe and unSubscribe do nothing; it holds no view.
 */
package com.alnevo.uclasocial.presenters.membership.select;

public class SelectMembershipPresenterImpl implements ISelectMembershipContract.IPresenter {
    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }
}
