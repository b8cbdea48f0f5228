/*
 * Connects SelectPrivacyFragment's view fields to views in an inflated layout, and later clears
 * them. The constructor finds each id under the source view with Utils.findRequiredViewAsType,
 * which throws when a view is absent or of the wrong type, and assigns it to the target's field.
 * unbind releases the target first and then nulls every field; calling it a second time throws
 * IllegalStateException.
 */
package com.alnevo.uclasocial.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnevo.uclasocial.R;

public class SelectPrivacyFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks bindings that are already
   * cleared.
   */
  private SelectPrivacyFragment target;

  @UiThread
  public SelectPrivacyFragment_ViewBinding(SelectPrivacyFragment target, View source) {
    this.target = target;

    target.lblTitle = Utils.findRequiredViewAsType(source, R.id.textview_title, "field 'lblTitle'", TextView.class);
    // The btnCancel field is bound to the button_back id, which is the id the fragment's onClick
    // checks for going back.
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.button_back, "field 'btnCancel'", Button.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.button_next, "field 'btnNext'", Button.class);
    target.rlPublic = Utils.findRequiredViewAsType(source, R.id.linearlayout_public, "field 'rlPublic'", RelativeLayout.class);
    target.lblPublicTitle = Utils.findRequiredViewAsType(source, R.id.public_title, "field 'lblPublicTitle'", TextView.class);
    target.lblPublicDescription = Utils.findRequiredViewAsType(source, R.id.public_description, "field 'lblPublicDescription'", TextView.class);
    target.imgPublic = Utils.findRequiredViewAsType(source, R.id.checkbox_public, "field 'imgPublic'", ImageView.class);
    target.rlPrivate = Utils.findRequiredViewAsType(source, R.id.linearlayout_private, "field 'rlPrivate'", RelativeLayout.class);
    target.lblPrivateTitle = Utils.findRequiredViewAsType(source, R.id.private_title, "field 'lblPrivateTitle'", TextView.class);
    target.lblPrivateDescription = Utils.findRequiredViewAsType(source, R.id.private_description, "field 'lblPrivateDescription'", TextView.class);
    target.imgPrivate = Utils.findRequiredViewAsType(source, R.id.checkbox_private, "field 'imgPrivate'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectPrivacyFragment target = this.target;
    // Checking before clearing makes a repeated unbind fail at once instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the fragment's references to the views taken from source.
    target.lblTitle = null;
    target.btnCancel = null;
    target.btnNext = null;
    target.rlPublic = null;
    target.lblPublicTitle = null;
    target.lblPublicDescription = null;
    target.imgPublic = null;
    target.rlPrivate = null;
    target.lblPrivateTitle = null;
    target.lblPrivateDescription = null;
    target.imgPrivate = null;
  }
}
