/*
 * Declares presenter and view interfaces for choosing a membership; neither adds anything to the
 * base presenter and view contracts.
 */
package com.alnevo.uclasocial.presenters.membership.select;

import com.alnevo.uclasocial.presenters.base.IBasePresenter;
import com.alnevo.uclasocial.presenters.base.IBaseView;

public class ISelectMembershipContract {

    public interface IPresenter extends IBasePresenter {

    }

    public interface IView extends IBaseView<IPresenter> {

    }
}
