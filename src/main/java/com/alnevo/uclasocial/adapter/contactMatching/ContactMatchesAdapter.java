/*
 * Lists matched contacts in a RecyclerView, one row per item, with the name, the first phone
 * number and the first email. Each row has call, SMS, email and delete buttons. onBindViewHolder
 * fills each row from the inherited items list and wires the buttons. Each contact action first
 * starts a send observer where there is one, then launches an Android intent. Results go back
 * through the inherited clickToChangeStatusLister: call paths pass type 0, SMS passes 1 and email
 * passes 2 to contactedTypeUpdate, while delete passes status 2 to contactStatusChange.
 */
package com.alnevo.uclasocial.adapter.contactMatching;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.object.contactMatching.ContactMatchingObject;
import com.alnevo.uclasocial.template.CustomFontButton;
import com.alnevo.uclasocial.utils.EmailSendObserver;
import com.alnevo.uclasocial.utils.SmsSendObserver;
import com.michael.easydialog.EasyDialog;

import java.util.ArrayList;

import org.apache.commons.lang.StringUtils;

/**
 * Gets items, mContext and clickToChangeStatusLister from BaseContactMatchesAdapter and supplies
 * only row creation, binding and the contact actions.
 */
public class ContactMatchesAdapter extends BaseContactMatchesAdapter<ContactMatchesAdapter.ViewHolder> {

    public ContactMatchesAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so the layout params resolve.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.contact_matches_item, parent, false);

        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        final ContactMatchingObject object = items.get(position);
        holder.lblContactName.setText(object.getFirstName() + " " + object.getLastName());

        String[] phones = object.getPhones();
        // Rows are recycled, so both branches set visibility, enabled state and icon; skipping one
        // would leave a row showing the previous contact's phone state. A null or empty array, or
        // an empty first entry, hides the number and greys out both phone buttons.
        if (phones != null && phones.length > 0 && !TextUtils.isEmpty(phones[0])) {
            holder.lblPhoneNumber.setText(phones[0]);
            holder.lblPhoneNumber.setVisibility(View.VISIBLE);
            holder.btnPhoneCall.setEnabled(true);
            holder.btnSms.setEnabled(true);
            holder.btnPhoneCall.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_phone_gray));
            holder.btnSms.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_sms_gray));
        } else {
            holder.lblPhoneNumber.setVisibility(View.GONE);
            holder.btnPhoneCall.setEnabled(false);
            holder.btnSms.setEnabled(false);
            holder.btnPhoneCall.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_phone_light_gray));
            holder.btnSms.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_sms_light_gray));
        }

        String[] emails = object.getEmails();
        // Uses the same rule as phones: only a non-empty first email enables the button, and every
        // other email is ignored for display.
        if (emails != null && emails.length > 0 && !TextUtils.isEmpty(emails[0])) {
            holder.lblEmail.setText(emails[0]);
            holder.lblEmail.setVisibility(View.VISIBLE);
            holder.btnEmail.setEnabled(true);
            holder.btnEmail.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_mail_gray));
        } else {
            holder.lblEmail.setVisibility(View.GONE);
            holder.btnEmail.setEnabled(false);
            holder.btnEmail.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_mail_light_gray));
        }

        holder.lblContactName.setText(object.getFirstName() + " " + object.getLastName());
        holder.btnPhoneCall.setOnClickListener(view -> {

            // With two or more numbers, a picker tooltip opens. With exactly one, the call starts
            // at once and reports type 0. With none, nothing happens, though the button is already
            // disabled when the first number is empty.
            if (object.getPhones().length > 1) {
                showPhoneTooltip(object, holder.btnPhoneCall);
            } else if (object.getPhones().length == 1) {
                makeAPhoneCall(object, object.getPhones()[0]);
                sendUpdateContactedTypeSignal(object.getId(), 0);
            }
        });

        // SMS opens with an empty body addressed to every phone of the contact.
        holder.btnSms.setOnClickListener(view -> sendMessage(object, ""));

        holder.btnEmail.setOnClickListener(view -> sendEmail(object));

        // Reports delete straight to the listener as status 2 for this contact's id.
        holder.btnDelete.setOnClickListener(view -> clickToChangeStatusLister.contactStatusChange(object.getId(), 2));
    }

    private void sendEmail(ContactMatchingObject contactMatchingObject) {
        // The observer is started before the mail app opens so that it can catch the send. Only
        // the clickedOnSendButton(String) callback reports type 2; the other two callbacks do
        // nothing.
        new EmailSendObserver(mContext, contactMatchingObject.getId(), new EmailSendObserver.OnEmailListener() {
            @Override
            public void clickedOnSendButton(String state) {

                sendUpdateContactedTypeSignal(contactMatchingObject.getId(), 2);
            }

            @Override
            public void clickedOnSendButton() {

            }

            @Override
            public void error(String error) {

            }
        }).start();

        Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        emailIntent.setType("plain/text");
        // Addresses the mail to all of the contact's emails, not just the first one shown in the
        // row. The subject fills im_using with the app name.
        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, contactMatchingObject.getEmails());
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, String.format(mContext.getString(R.string.im_using), mContext.getString(R.string.app_name)));
        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "");
        mContext.startActivity(emailIntent);
    }

    /**
     * Builds a text/plain send intent and pins it to one app when a matching one is installed. The
     * context must be an Activity because of the cast at launch. The same array is used as both
     * the To and Bcc recipients.
     */
    private void sendEmailIntent(Context context, String[] emailBody){

        final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        emailIntent.setType("text/plain");
        ArrayList<ResolveInfo> resolveInfoList = (ArrayList<ResolveInfo>) context.getPackageManager().queryIntentActivities(emailIntent, 0);

        // Prefer Gmail, otherwise the first app whose package looks like an email client
        for (int i = 0; i < resolveInfoList.size(); i++) {

            // Each entry is checked for both tests in list order, and the loop stops at the first
            // entry that passes either. So a package containing "email" listed before Gmail is
            // picked. If nothing matches, the intent stays implicit and the system resolves it.
            if (resolveInfoList.get(i).activityInfo.packageName.contains("com.google.android.gm")) {
                ResolveInfo info = resolveInfoList.get(i);
                emailIntent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
                break;
            }

            if (resolveInfoList.get(i).activityInfo.packageName.contains("email")) {
                ResolveInfo info = resolveInfoList.get(i);
                emailIntent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
                break;
            }
        }
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, String.format(context.getString(R.string.im_using), context.getString(R.string.app_name)));
        emailIntent.putExtra(Intent.EXTRA_TEXT, "TESTING");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, emailBody);
        emailIntent.putExtra(Intent.EXTRA_BCC, emailBody);
        ((Activity) context).startActivity(emailIntent);
    }



    private void sendMessage(ContactMatchingObject contactMatchingObject, String message) {

        // The two-argument callback reports type 1 when sent is true. The one-argument callback
        // only logs, and neither callback does anything on false.
        new SmsSendObserver(mContext, contactMatchingObject.getPhones(), contactMatchingObject.getId(), new SmsSendObserver.SmsSendListener() {
            @Override
            public void onSmsSendEvent(boolean sent) {

                if (sent) {
                    Log.d("ContactMatchesAdapter", sent ? "Message was sent" : "Timed out");
                }
            }

            @Override
            public void onSmsSendEvent(boolean sent, String phoneNumber) {

                if (sent) {
                    Log.d("ContactMatchesAdapter", sent ? "Message was sent" : "Timed out");
                    sendUpdateContactedTypeSignal(contactMatchingObject.getId(), 1);
                }
            }
        }).start();

        Intent sms = new Intent(Intent.ACTION_VIEW);
        // Joins all numbers with commas: phones {"111","222"} give the data "smsto:111,222" and
        // the same list in the "address" extra.
        String phoneNumberList = StringUtils.join(contactMatchingObject.getPhones(), ",");
        sms.setData(Uri.parse("smsto:" + phoneNumberList));
        sms.putExtra("address", phoneNumberList);
        sms.putExtra("sms_body", message);
        sms.putExtra("exit_on_sent", true);
        mContext.startActivity(sms);
    }

    private void makeAPhoneCall(ContactMatchingObject object, String phoneNumber) {

        // ACTION_CALL places the call directly without opening the dialer, so the app needs the
        // CALL_PHONE permission.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
        mContext.startActivity(intent);
    }

    private void sendUpdateContactedTypeSignal(String id, int type) {

        // Listener callbacks are skipped when no listener is set.
        if (clickToChangeStatusLister != null) {
            clickToChangeStatusLister.contactedTypeUpdate(id, type);
        }
    }

    private void showPhoneTooltip(ContactMatchingObject object, View view) {

        View containerView = LayoutInflater.from(mContext).inflate(R.layout.phone_container_view, null);

        int clickedViewLocation[] = new int[2];
        view.getLocationOnScreen(clickedViewLocation);
        clickedViewLocation[0] += view.getWidth() / 2 - 20;
        clickedViewLocation[1] += view.getHeight() - 20;

        // The dialog is anchored to the tapped button and shown first. The number buttons are
        // added afterwards into its already displayed layout.
        EasyDialog easyDialog = new EasyDialog(mContext)
                .setLocationByAttachedView(view)
                .setOutsideColor(ContextCompat.getColor(mContext, R.color.color_black_transparent))
                .setBackgroundColor(view.getResources().getColor(R.color.color_white))
                .setGravity(EasyDialog.GRAVITY_LEFT)
                .setLayout(containerView)
                .setMatchParent(false)
                .show();

        LinearLayout lnContainer = (LinearLayout) containerView.findViewById(R.id.lnContainer);
        String[] phones = object.getPhones();
        // Each button captures its own number. A tap dismisses the tooltip, calls that number and
        // reports type 0.
        for (String phone: phones) {

            CustomFontButton button = new CustomFontButton(mContext);
            button.setCustomFont(mContext, mContext.getString(R.string.font_aller_regular));
            button.setBackgroundColor(ContextCompat.getColor(mContext, R.color.transparent));
            button.setText(phone);
            lnContainer.addView(button);
            button.setOnClickListener(view1 -> {

                easyDialog.dismiss();
                makeAPhoneCall(object, phone);
                sendUpdateContactedTypeSignal(object.getId(), 0);
            });
        }
    }

    /**
     * Fields are package-private so that the generated ViewHolder_ViewBinding class can assign
     * them when ButterKnife.bind runs in the constructor.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.btnPhoneCall)
        AppCompatButton btnPhoneCall;

        @BindView(R.id.btnSms)
        AppCompatButton btnSms;

        @BindView(R.id.btnEmail)
        AppCompatButton btnEmail;

        @BindView(R.id.btnDelete)
        AppCompatButton btnDelete;

        @BindView(R.id.lblContactName)
        AppCompatTextView lblContactName;

        @BindView(R.id.lblPhoneNumber)
        AppCompatTextView lblPhoneNumber;

        @BindView(R.id.lblEmail)
        AppCompatTextView lblEmail;

        public ViewHolder(View itemView) {

            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
