/*
 * Finds the poll post's container, answer list, question and truncate views by id and stores them
 * in a PostPollViewHolder, then clears them on unbind. The parent binding runs first in the
 * constructor and last in unbind, and unbind works only once.
 */
package com.alnevo.uclasocial.viewholder;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.template.LinkEnabledTextView;

public class PostPollViewHolder_ViewBinding extends MainViewHolder_ViewBinding {
  private PostPollViewHolder target;

  @UiThread
  public PostPollViewHolder_ViewBinding(PostPollViewHolder target, View view) {
    super(target, view);
    this.target = target;

    // Each lookup throws, with the quoted field name in the message, if the id is missing or the
    // view has another class.
    target.lnPollContainer = Utils.findRequiredViewAsType(view, R.id.linearlayout_poll_container, "field 'lnPollContainer'", LinearLayout.class);
    target.lnPollAnswerList = Utils.findRequiredViewAsType(view, R.id.linearlayout_answer_list, "field 'lnPollAnswerList'", LinearLayout.class);
    target.lblPollQuestion = Utils.findRequiredViewAsType(view, R.id.textview_poll_question, "field 'lblPollQuestion'", LinkEnabledTextView.class);
    target.lblTruncate = Utils.findRequiredViewAsType(view, R.id.textview_truncate_poll, "field 'lblTruncate'", TextView.class);
  }

  @Override
  public void unbind() {
    PostPollViewHolder target = this.target;
    // A second unbind lands here, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lnPollContainer = null;
    target.lnPollAnswerList = null;
    target.lblPollQuestion = null;
    target.lblTruncate = null;

    super.unbind();
  }
}
