/*
 * An MVP contract for the demo membership screen: the presenter handles a non-member click and the
 * view opens the create-membership screen.
 */
package com.alnevo.uclasocial.presenters.membershipDemo.membership;

import com.alnevo.uclasocial.presenters.base.IBasePresenter;
import com.alnevo.uclasocial.presenters.base.IBaseView;

public interface IMembershipContractDemo {
    interface IPresenter extends IBasePresenter {
        void onNonMemberClick();
    }

    interface IView extends IBaseView<IPresenter> {
        void openCreateMembershipScreen();
    }
}
