/*
 * Adds a poll container, question text, answer list and truncation label to the MainViewHolder
 * widgets, binding them after the superclass constructor has run.
 */
package com.alnevo.uclasocial.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.template.LinkEnabledTextView;

public class PostPollViewHolder extends MainViewHolder {
    @BindView(R.id.linearlayout_poll_container)
    public LinearLayout lnPollContainer;
    @BindView(R.id.textview_poll_question)
    public LinkEnabledTextView lblPollQuestion;
    @BindView(R.id.linearlayout_answer_list)
    public LinearLayout lnPollAnswerList;
    @BindView(R.id.textview_truncate_poll)
    public TextView lblTruncate;

    public PostPollViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        // tv_view is looked up by hand rather than bound. findViewById returns null if itemView
        // has no such id, and the cast throws ClassCastException if the widget there is not a
        // TextView.
        tvView = (TextView) itemView.findViewById(R.id.tv_view);
    }
}
