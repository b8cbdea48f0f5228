/*
 * Binds contact-matching entries into RecyclerView rows, using the items list and mContext
 * inherited from BaseContactMatchesAdapter. Each row shows a name, call, SMS and email icons, and
 * a feedback label. Each icon has three looks: active when that channel was already used, gray
 * when a first phone or email exists, and light gray otherwise. Tapping the label opens an
 * EasyDialog popup with three choices. A choice dismisses the popup and reports the contact id and
 * a status code of 0, 1 or 2 to clickToChangeStatusLister. These are the same codes the label and
 * the popup read back from getFeedbackStatus.
 */
package com.alnevo.uclasocial.adapter.contactMatching;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.object.contactMatching.ContactMatchingObject;
import com.michael.easydialog.EasyDialog;

public class ContactContactedAdapter extends BaseContactMatchesAdapter<ContactContactedAdapter.ViewHolder> {

    public ContactContactedAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches rows itself, but the parent is
        // still passed so the layout's params apply.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.contact_contacted_item, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ContactMatchingObject contactMatchingObject = items.get(position);
        holder.lblContactName.setText(contactMatchingObject.getFirstName() + " " + contactMatchingObject.getLastName());

        // Only phones[0] is checked, and it drives both the call and SMS icons. Example: when not
        // yet called, phones = {""} gives the light-gray phone icon, while phones = {"555"} gives
        // the gray one.
        String[] phones = contactMatchingObject.getPhones();
        if (contactMatchingObject.isPhoneContacted()){
            holder.btnPhoneCall.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_phone_active));
        } else {
            if (phones.length > 0 && !TextUtils.isEmpty(phones[0])) {
                holder.btnPhoneCall.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_phone_gray));
            } else {
                holder.btnPhoneCall.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_phone_light_gray));
            }
        }

        if (contactMatchingObject.isSmsContacted()){
            holder.btnSms.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_sms_active));
        } else {
            if(phones.length > 0 && !TextUtils.isEmpty(phones[0])){
                holder.btnSms.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_sms_gray));
            }else {
                holder.btnSms.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_sms_light_gray));
            }
        }


        // Email follows the same three-way rule as the phone, using emails[0] and
        // isEmailContacted.
        String[] emails = contactMatchingObject.getEmails();
        if (contactMatchingObject.isEmailContacted()){
            holder.btnEmail.setBackgroundDrawable(ContextCompat.getDrawable(mContext,R.drawable.icon_mail_active));
        }else {
            if (emails.length > 0 && !TextUtils.isEmpty(emails[0])) {
                holder.btnEmail.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_mail_gray));
            }else {
                holder.btnEmail.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_mail_light_gray));
            }
        }

        holder.lblContactName.setText(contactMatchingObject.getFirstName() + " " + contactMatchingObject.getLastName());
        Integer feedbackStatus = contactMatchingObject.getFeedbackStatus();
        // A null status means no feedback yet, so the label shows the provide-feedback prompt in
        // the normal text color.
        if (feedbackStatus == null){
            holder.lblFeedback.setTextColor(ContextCompat.getColor(mContext, R.color.text_color));
            holder.lblFeedback.setEnabled(true);
            holder.lblFeedback.setText(R.string.provide_feedback);
        }else {
            holder.lblFeedback.setTextColor(ContextCompat.getColor(mContext,R.color.very_light_gray));
            holder.lblFeedback.setOnClickListener(null);

            String msgStatus = "";
            // Code 0 maps to likely, 1 to maybe and 2 to not likely, each inserted into the
            // feedback_contact format string. Any other code leaves msgStatus empty, so the label
            // is blank. Example: status 2 formats feedback_contact with the not_likely string.
            switch (feedbackStatus){
                case 0:{
                    msgStatus = String.format(mContext.getString(R.string.feedback_contact), mContext.getString(R.string.likely));
                    break;
                }
                case 1:{
                    msgStatus = String.format(mContext.getString(R.string.feedback_contact), mContext.getString(R.string.maybe));
                    break;
                }
                case 2:{
                    msgStatus = String.format(mContext.getString(R.string.feedback_contact), mContext.getString(R.string.not_likely));
                    break;
                }
            }

            holder.lblFeedback.setText(msgStatus);
        }

        // This is set after both branches, replacing the null listener from the else branch, so
        // the label opens the popup whether or not feedback exists. The popup itself disables its
        // choices once a status is set.
        holder.lblFeedback.setOnClickListener(v -> showPostTooltip(contactMatchingObject, holder.lblFeedback));

    }

    private void showPostTooltip(ContactMatchingObject contactMatchingObject, View target) {
        View view;
        view = LayoutInflater.from(mContext).inflate(R.layout.feedback_popup_view, null);
        int[] location = new int[2];
        target.getLocationOnScreen(location);
        location[0] += (target.getWidth() / 2) + 20;
        location[1] += target.getHeight() - 20;
        // The dialog is placed from the target view itself, to its right, over a translucent black
        // outside. It is shown before its inner views are wired, and the click lambdas below
        // capture easyDialog in order to dismiss it.
        final EasyDialog easyDialog = new EasyDialog(mContext)
                .setLocationByAttachedView(target)
                .setOutsideColor(ContextCompat.getColor(mContext, R.color.color_black_transparent))
                .setBackgroundColor(target.getResources().getColor(R.color.color_white))
                .setGravity(EasyDialog.GRAVITY_RIGHT)
                .setLayout(view)

                .setMatchParent(false)
                .show();

        AppCompatImageView imgLikely = view.findViewById(R.id.imgLikely);
        AppCompatImageView imgMaybe = view.findViewById(R.id.imgMaybe);
        AppCompatImageView imgNoteLikely = view.findViewById(R.id.imgNoteLikely);
        // With no status, all three choices are enabled in full color. With a status, all three
        // are disabled and light gray and only the chosen one is recolored; for example, status 1
        // leaves only the maybe icon yellow.
        if (contactMatchingObject.getFeedbackStatus() == null) {
            imgLikely.setEnabled(true);
            imgMaybe.setEnabled(true);
            imgNoteLikely.setEnabled(true);

            imgLikely.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_like_active));
            imgMaybe.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_maybe_yellow));
            imgNoteLikely.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_dislike_red));
        } else {
            imgLikely.setEnabled(false);
            imgMaybe.setEnabled(false);
            imgNoteLikely.setEnabled(false);

            imgLikely.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_like_light_gray));
            imgMaybe.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_maybe_light_gray));
            imgNoteLikely.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_dislike_light_gray));

            switch (contactMatchingObject.getFeedbackStatus()) {
                case 0: {
                    imgLikely.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_like_active));
                    break;
                }
                case 1: {
                    imgMaybe.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_maybe_yellow));
                    break;
                }
                case 2: {
                    imgNoteLikely.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_dislike_red));
                    break;
                }
            }
        }

        // Each choice dismisses the popup before reporting, and the codes 0, 1 and 2 match the
        // switches above. This adapter does not change the item's status itself.
        imgLikely.setOnClickListener(v -> {
            easyDialog.dismiss();
            sendUpdateContactFeedbackSignal(contactMatchingObject.getId(), 0);
        });

        imgMaybe.setOnClickListener(v -> {
            easyDialog.dismiss();
            sendUpdateContactFeedbackSignal(contactMatchingObject.getId(), 1);
        });

        imgNoteLikely.setOnClickListener(v -> {
            easyDialog.dismiss();
            sendUpdateContactFeedbackSignal(contactMatchingObject.getId(), 2);
        });
    }

    /**
     * Does nothing when no listener is registered, in which case the choice is dropped.
     */
    private void sendUpdateContactFeedbackSignal(String contactId, int feedbackStatus) {
        if (clickToChangeStatusLister != null){
            clickToChangeStatusLister.contactFeedbackUpdate(contactId, feedbackStatus);
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * These fields stay package-private because
         * ContactContactedAdapter$ViewHolder_ViewBinding, in this package, assigns them directly.
         */
        @BindView(R.id.lblContactName) AppCompatTextView lblContactName;
        @BindView(R.id.btnPhoneCall) AppCompatButton btnPhoneCall;
        @BindView(R.id.btnSms) AppCompatButton btnSms;
        @BindView(R.id.btnEmail) AppCompatButton btnEmail;
        @BindView(R.id.lblFeedback) AppCompatTextView lblFeedback;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields from itemView, so a missing id throws here, when the
            // holder is created.
            ButterKnife.bind(this, itemView);
        }

    }
}
