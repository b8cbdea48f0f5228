/*
 * An MVP contract for the demo membership detail screen. The presenter takes the be-a-member and
 * member commands. The view can render a Membership, an empty-data notice, an error message, a
 * loading indicator, an in-app browser page, or a return to the membership screen.
 */
package com.alnevo.uclasocial.presenters.membershipDemo.membership;

import com.alnevo.uclasocial.object.model.Membership;
import com.alnevo.uclasocial.presenters.base.IBasePresenter;
import com.alnevo.uclasocial.presenters.base.IBaseView;

public interface IMembershipDetailDemo {
    interface IPresenter extends IBasePresenter {
        void onBeAMemberCommand();

        void onMemberCommand();
    }

    interface IView extends IBaseView<IPresenter> {
        void bindView(Membership membership);

        void backToMemberShipScreen();

        void showDataEmptyInfo();

        void showError(String message);

        void setLoadingIndicator(boolean active);

        void showInAppBrowser(String url);
    }
}
