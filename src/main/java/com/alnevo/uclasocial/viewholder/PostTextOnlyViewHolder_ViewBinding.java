/*
 * Binds a text-only post holder's status content and truncate views by id and nulls them on
 * unbind, wrapping the parent binding for the shared fields.
 */
package com.alnevo.uclasocial.viewholder;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.template.LinkEnabledTextView;

public class PostTextOnlyViewHolder_ViewBinding extends MainViewHolder_ViewBinding {
  private PostTextOnlyViewHolder target;

  @UiThread
  public PostTextOnlyViewHolder_ViewBinding(PostTextOnlyViewHolder target, View view) {
    super(target, view);
    this.target = target;

    // Throws with the field name if a view is missing or of another type, so either both fields
    // are set or construction fails.
    target.txtStatusContent = Utils.findRequiredViewAsType(view, R.id.textview_post_status_content, "field 'txtStatusContent'", LinkEnabledTextView.class);
    target.lblTruncate = Utils.findRequiredViewAsType(view, R.id.textview_truncate, "field 'lblTruncate'", TextView.class);
  }

  @Override
  public void unbind() {
    PostTextOnlyViewHolder target = this.target;
    // Guards against a second unbind after target was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtStatusContent = null;
    target.lblTruncate = null;

    super.unbind();
  }
}
