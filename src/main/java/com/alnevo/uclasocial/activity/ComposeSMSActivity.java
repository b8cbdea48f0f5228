/*
 * Shows an editable SMS text and the names of the contacts picked earlier. When Send is tapped, it
 * passes the edited text, the recipients string and the contact list to InviteHelper. onCreate
 * reads the intent extras into fields, then inflates the layout and finds the views, then fills
 * them. That order matters because initData writes into the views and uses the extras. Cancel only
 * finishes the activity. A successful send shows the invite dialog, while a failure shows a stored
 * alert.
 */
package com.alnevo.uclasocial.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.activity.base.ParentActivityV2;
import com.alnevo.uclasocial.interfaces.InviteFriendsListener;
import com.alnevo.uclasocial.main.AlnevoApplication;
import com.alnevo.uclasocial.managers.MessageAlertManager;
import com.alnevo.uclasocial.object.ContactBean;
import com.alnevo.uclasocial.object.DataInterestsIntentModelV2;
import com.alnevo.uclasocial.utils.CustomDialogUtils;
import com.alnevo.uclasocial.utils.InviteHelper;
import com.alnevo.uclasocial.utils.ScreenSizeUlti;
import com.alnevo.uclasocial.utils.ViewUtils;

import java.util.ArrayList;

public class ComposeSMSActivity extends ParentActivityV2 implements View.OnClickListener {
    private static final String TAG = ComposeSMSActivity.class.getName();
    private EditText edtSMS;
    private Button btnSendSMS;
    private Button btnCancel;
    private Context mContext;
    private RelativeLayout rlContactsSelected;
    /**
     * Contacts chosen on the previous screen. The field stays null when the extras are missing,
     * and then both the name row and sending are skipped.
     */
    private ArrayList<ContactBean> listContactsSelected;
    private String smsMessageContent = "";
    private InviteHelper inviteHelper;
    /**
     * Preformatted recipients string read from the extras and passed unchanged to InviteHelper
     * alongside the list.
     */
    private String multipleContactsStr = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        initBundle();
        setupViews();
        initData();
    }

    /**
     * When getExtras() returns null, the first call throws and the empty catch leaves every field
     * at its initial value. A missing key instead makes that one field null.
     */
    private void initBundle() {
        Bundle data = getIntent().getExtras();
        try {
            smsMessageContent = data.getString("SMS_MESSAGE");
            listContactsSelected = (ArrayList<ContactBean>) data.getSerializable("LIST_CONTACTS_SELECTED");
            multipleContactsStr = data.getString("MULTIPLE_CONTACTS_STR");
        } catch (Exception e) {
        }
    }

    private void setupViews() {
        // setupChildView runs before the lookups below, since the ids they search for belong to
        // this inflated layout.
        View view = LayoutInflater.from(ComposeSMSActivity.this).inflate(R.layout.send_sms_view, null);
        setupChildView(view);
        setTitle(getString(R.string.composing));
        isRootActivity(false);
        showBackButton();
        edtSMS = (EditText) findViewById(R.id.edittext_message_content);
        btnSendSMS = (Button) findViewById(R.id.button_send_message);
        btnSendSMS.setOnClickListener(this);
        btnCancel = (Button) findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(this);
        rlContactsSelected = (RelativeLayout) findViewById(R.id.relativelayout_contact_selected);
    }

    private void initData() {
        // InviteHelper is created here, before any click can reach sendSms, which uses it.
        inviteHelper = new InviteHelper(mContext);
        edtSMS.setText(smsMessageContent);
        calculateToAddContactsView();
    }

    @Override
    protected void onPause() {
        // Hides the soft keyboard before the activity leaves the foreground.
        AlnevoApplication.hideKeyboard(this);
        super.onPause();
    }

    @SuppressWarnings("deprecation")
    private void calculateToAddContactsView() {
        // Nothing is drawn for a null or empty list, so the container stays empty.
        if (listContactsSelected != null && listContactsSelected.size() > 0) {
            // Usable width is the display width less the padding dimension on both sides. For
            // example, a 1080 px display with a 48 px padding gives 1080 - 96 = 984 px for the
            // layout helper.
            int screenWidth = ((Activity)mContext).getWindowManager().getDefaultDisplay().getWidth() - 2*ScreenSizeUlti.dpToPx(mContext, ScreenSizeUlti.getValueInDimenExactDp(mContext, R.dimen.interestview_padding_left_right));
            // Each contact name becomes one text item, so the shared horizontal-flow helper, which
            // takes this model type, can lay the names out within screenWidth.
            ArrayList<DataInterestsIntentModelV2> listInterests = new ArrayList<DataInterestsIntentModelV2>();
            for (int i = 0; i < listContactsSelected.size(); i++){
                DataInterestsIntentModelV2 dataInterestsIntentModelV2 = new DataInterestsIntentModelV2();
                dataInterestsIntentModelV2.setTextString(listContactsSelected.get(i).getName());
                listInterests.add(dataInterestsIntentModelV2);
            }

            RelativeLayout relativeLayout = new RelativeLayout(mContext);
            ViewUtils.addViewBaseOnHorizontalFlow(mContext, relativeLayout, listInterests, screenWidth, null);
            rlContactsSelected.addView(relativeLayout);
        }
    }

    @Override
    public void onClick(View v) {
        // The parent's click handling runs first; only the send and cancel ids are handled here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.button_send_message:
                sendSms();
                break;
            case R.id.btn_cancel:
                finish();
                break;
        }
    }

    private void sendSms(){
        // The keyboard is hidden first; with no selected contacts the tap does nothing further.
        AlnevoApplication.hideKeyboard(this);
        if(listContactsSelected != null && listContactsSelected.size() > 0) {
            // Sends the current field text rather than the original extra, so the user's edits are
            // what go out.
            inviteHelper.inviteViaSMSAppWithReEnterContacts(mContext, edtSMS.getText().toString(), multipleContactsStr, listContactsSelected, new InviteFriendsListener() {
                @Override
                public void successful() {
                    CustomDialogUtils.showInviteDialogSuccessful(mContext);
                }
                @Override
                public void failed() {
                    MessageAlertManager.getInstance().showAlert(mContext, 91, true);
                }
            });
        }
    }
}
