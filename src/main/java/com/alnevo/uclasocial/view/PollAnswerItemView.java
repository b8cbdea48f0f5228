/*
 * One answer row of a poll, showing the answer text with either a checkbox for voting or the
 * answer's percentage. setData picks the mode: a user who has already answered, or a poll set to
 * show percentages, sees the percent label, and otherwise tapping the checkbox ticks it and sends
 * the vote at once. A view-only user instead gets the box flipped back and an alert. A failed post
 * shows a snackbar, flips the box back and reports the failure, while success goes to the listener
 * given to setData.
 */
package com.alnevo.uclasocial.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.controller.PostStatusController;
import com.alnevo.uclasocial.managers.AlnevoUsersManager;
import com.alnevo.uclasocial.managers.MessageAlertManager;
import com.alnevo.uclasocial.object.PollAnswerObject;
import com.alnevo.uclasocial.object.PollObject;
import com.alnevo.uclasocial.utils.SnackBarUlti;

public class PollAnswerItemView extends RelativeLayout {
    PollObject pollObject;
    PollAnswerObject pollAnswerObject;
    private TextView lblAnswer;
    private TextView lblPercent;
    CheckBox ckbAnswer;
    /**
     * Any value other than 0 means the user has already answered, and setData then shows results
     * instead of the checkbox.
     */
    int alreadyAnswered;
    IPostPollAnswerListener postPollAnswerListener;

    public PollAnswerItemView(Context context) {
        super(context);
        setupView();
    }

    /**
     * Stores the data but sets no text or listener, so setData must still be called to fill the
     * row.
     */
    public PollAnswerItemView(Context context, PollObject pollObject, PollAnswerObject pollAnswerObject, int alreadyAnswered, IPostPollAnswerListener postPollAnswerListener) {
        super(context);
        this.alreadyAnswered = alreadyAnswered;
        this.pollAnswerObject = pollAnswerObject;
        this.pollObject = pollObject;
        this.postPollAnswerListener = postPollAnswerListener;
        setupView();
    }

    public PollAnswerItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupView();
    }

    public PollAnswerItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupView();
    }

    private void setupView() {
        View view = View.inflate(getContext(), R.layout.poll_answer_item, this);
        lblAnswer = (TextView) view.findViewById(R.id.textview_answer);
        lblPercent = (TextView) view.findViewById(R.id.textview_percent);
        ckbAnswer = (CheckBox) view.findViewById(R.id.checkbox_answer);
        lblAnswer.setSingleLine(false);
        // Answers wrap over at most four lines instead of one.
        lblAnswer.setMaxLines(4);
    }

    public void setData(PollObject pollObject, PollAnswerObject pollAnswerObject, int alreadyAnswered, IPostPollAnswerListener postPollAnswerListener) {
        this.alreadyAnswered = alreadyAnswered;
        this.pollAnswerObject = pollAnswerObject;
        this.pollObject = pollObject;
        this.postPollAnswerListener = postPollAnswerListener;
        lblAnswer.setText(pollAnswerObject.getAnswer());
        // Clears any tick left from an earlier call before the mode is chosen.
        ckbAnswer.setChecked(false);

        if (alreadyAnswered != 0) {
            ckbAnswer.setVisibility(View.GONE);
            lblPercent.setVisibility(View.VISIBLE);
            lblPercent.setText(String.format(getResources().getString(R.string.answer_percent), String.valueOf(pollAnswerObject.getPercent())));
        } else {
            if (pollObject.isShowViewPercent) {
                ckbAnswer.setVisibility(View.GONE);
                lblPercent.setVisibility(View.VISIBLE);
                String percent = "";
                // An empty percent is shown as 0, so "" becomes 0 and "25" stays 25.
                if (pollAnswerObject.getPercent().equals("")) {
                    percent = "0";
                } else {
                    percent = pollAnswerObject.getPercent();
                }
                lblPercent.setText(String.format(getResources().getString(R.string.answer_percent), String.valueOf(percent)));
            } else {
                ckbAnswer.setVisibility(View.VISIBLE);
                lblPercent.setVisibility(View.GONE);
                // A tap always ticks the box, whatever state the click left it in, and then sends
                // the vote.
                ckbAnswer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ckbAnswer.setChecked(true);
                        showConfirmDialog();
                    }
                });
            }
        }
    }

    /**
     * Passes straight on to sendAnswerPoll without asking the user.
     */
    private void showConfirmDialog() {
        sendAnswerPoll();
    }

    private void sendAnswerPoll() {
        if (AlnevoUsersManager.getInstance().getCurrentUser().isUserViewedOnly()) {
            // Flips the box back, undoing the tick set by the click.
            ckbAnswer.setChecked(!ckbAnswer.isChecked());
            MessageAlertManager.getInstance().showAlert(getContext(), 87, true);
        } else {
            // The inner listener wraps the caller's listener, adding the snackbar and untick on
            // failure; on success the returned PollObject is passed through unchanged.
            PostStatusController.getInstance().postAnswerPoll(getContext(), pollObject, pollAnswerObject, new IPostPollAnswerListener() {
                @Override
                public void successful(PollObject pollObject) {
                    postPollAnswerListener.successful(pollObject);
                }

                @Override
                public void failed() {
                    SnackBarUlti.showSnackBar(getContext(), getContext().getString(R.string.answer_poll_fail));
                    ckbAnswer.setChecked(!ckbAnswer.isChecked());
                    postPollAnswerListener.failed();
                }
            });
        }
    }

    /**
     * Callback for the result of posting an answer; successful receives the PollObject returned by
     * PostStatusController.
     */
    public interface IPostPollAnswerListener {
        void successful(PollObject pollObject);

        void failed();
    }
}
