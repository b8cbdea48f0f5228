/*
 * An MVP contract for the membership screen: the presenter handles the renew button and the view
 * opens the screen for creating a membership.
 */
package com.alnevo.uclasocial.presenters.membership.membership;

import com.alnevo.uclasocial.presenters.base.IBasePresenter;
import com.alnevo.uclasocial.presenters.base.IBaseView;

public interface IMembershipContract {
    interface IPresenter extends IBasePresenter {
        void clickRenewButton();
    }

    interface IView extends IBaseView<IPresenter> {
        void openCreateMembershipScreen();
    }
}
