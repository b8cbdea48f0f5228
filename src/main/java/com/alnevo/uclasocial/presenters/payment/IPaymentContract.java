/*
 * Pairs the payment screen's presenter and view: the view reports a renew-button tap to the
 * presenter, which asks the view to open the membership-creation screen.
 */
package com.alnevo.uclasocial.presenters.payment;

import com.alnevo.uclasocial.presenters.base.IBasePresenter;
import com.alnevo.uclasocial.presenters.base.IBaseView;

public interface IPaymentContract {

    interface IPresenter extends IBasePresenter {
        /**
         * On click renew button
         */
        void clickRenewButton();
    }

    interface IView extends IBaseView<IPresenter> {
        /**
         * Open renew membership screen
         */
        void openCreateMembershipScreen();
    }
}
