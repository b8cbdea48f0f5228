/*
 * Pairs a donate view that can open a payment screen with a presenter that reacts to the donate
 * button, both built on the shared base interfaces.
 */
package com.alnevo.uclasocial.presenters.donate;

import com.alnevo.uclasocial.presenters.base.IBasePresenter;
import com.alnevo.uclasocial.presenters.base.IBaseView;

public interface IDonateContract {
    interface IView extends IBaseView<IPresenter> {
        void openPaymentScreen();
    }
    interface IPresenter extends IBasePresenter{
        void clickDonateButton();
    }
}
