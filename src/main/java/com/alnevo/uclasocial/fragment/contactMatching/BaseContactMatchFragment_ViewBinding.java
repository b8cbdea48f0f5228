/*
 * Connects the view fields of BaseContactMatchFragment to their views for ButterKnife, and clears
 * them again. The constructor finds each field's view by id inside source and assigns it to the
 * target. unbind sets those fields and the stored target to null. Calling unbind a second time
 * throws.
 */
package com.alnevo.uclasocial.fragment.contactMatching;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.template.CustomFontButton;
import com.alnevo.uclasocial.template.CustomFontEdittextView;
import com.alnevo.uclasocial.template.CustomFontTextView;

public class BaseContactMatchFragment_ViewBinding implements Unbinder {
  private BaseContactMatchFragment target;

  @UiThread
  public BaseContactMatchFragment_ViewBinding(BaseContactMatchFragment target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing from source or the view is not of the expected class,
    // and the field name is included in the message.
    target.txtSearch = Utils.findRequiredViewAsType(source, R.id.txtSearch, "field 'txtSearch'", CustomFontEdittextView.class);
    target.btnClear = Utils.findRequiredViewAsType(source, R.id.btn_clear, "field 'btnClear'", CustomFontButton.class);
    target.rlSearch = Utils.findRequiredViewAsType(source, R.id.relativelayout_search, "field 'rlSearch'", RelativeLayout.class);
    target.lblEarnPoints = Utils.findRequiredViewAsType(source, R.id.lblEarnPoints, "field 'lblEarnPoints'", CustomFontTextView.class);
    target.rcylContactList = Utils.findRequiredViewAsType(source, R.id.recycleViewContactList, "field 'rcylContactList'", RecyclerView.class);
    target.lnWaitingView = Utils.findRequiredViewAsType(source, R.id.lnWaitingView, "field 'lnWaitingView'", LinearLayout.class);
    target.lblWaitingView = Utils.findRequiredViewAsType(source, R.id.lblWaitingView, "field 'lblWaitingView'", CustomFontTextView.class);
    target.lnContactListContainer = Utils.findRequiredViewAsType(source, R.id.lnContactListContainer, "field 'lnContactListContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseContactMatchFragment target = this.target;
    // The target is null only after an earlier unbind, so a double unbind is reported instead of
    // being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, which leaves the binding unable to
    // touch the fragment again.
    this.target = null;

    target.txtSearch = null;
    target.btnClear = null;
    target.rlSearch = null;
    target.lblEarnPoints = null;
    target.rcylContactList = null;
    target.lnWaitingView = null;
    target.lblWaitingView = null;
    target.lnContactListContainer = null;
  }
}
