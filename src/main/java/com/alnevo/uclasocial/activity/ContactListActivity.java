/*
 * Loads every phone entry from the device contacts in the background, lists them all preselected,
 * and lets the user filter by prefix, toggle entries and edit a message. Selection state lives on
 * the ContactBean objects in listContactOriginal. The adapter, the select-all box, the points
 * total and the send path all read it from there. The adapter reports changes through
 * updateCurrentSMSPointListener, which recomputes a total of 25 points per selected contact. Send
 * joins the selected numbers with semicolons, opens the messaging composer with them, and posts
 * the same string to the server in a background task.
 */
package com.alnevo.uclasocial.activity;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.activity.base.ParentActivityV2;
import com.alnevo.uclasocial.adapter.SMSContanctAdapter;
import com.alnevo.uclasocial.asynctask.BaseAsyncTaskV2;
import com.alnevo.uclasocial.interfaces.UpdateCurrentSMSPointListener;
import com.alnevo.uclasocial.object.ContactBean;
import com.alnevo.uclasocial.object.LimitApi;
import com.alnevo.uclasocial.services.AlnevoWebService;
import com.alnevo.uclasocial.utils.AlertHelper;
import com.alnevo.uclasocial.utils.InviteHelper;
import com.alnevo.uclasocial.utils.LogUtils;
import com.alnevo.uclasocial.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ContactListActivity extends ParentActivityV2 implements AdapterView.OnItemClickListener, View.OnClickListener {
    private static final String TAG = ContactListActivity.class.getName();
    /**
     * Points credited per selected contact; four selected give + 100 rep points.
     */
    private static final int SMS_POINT = 25;
    private ListView listView;
    private EditText edittext_search;
    private Button btnClear;
    private SMSContanctAdapter contactAdapter;
    private Context mContext;
    private CheckBox ckbSelectAll;
    /**
     * Full loaded list, filled on the main thread after loading. The search list below is rebuilt
     * from it on every edit.
     */
    private List<ContactBean> listContactOriginal = new ArrayList<ContactBean>();
    /**
     * Reused result of the current search. It is cleared and refilled rather than replaced, so the
     * adapter is handed the same instance each time.
     */
    private ArrayList<ContactBean> listContactSearching = new ArrayList<ContactBean>();
    private int textlength = 0;
    private EditText edtMsgContent;
    private String smsMessageContent = "";
    private TextView txtTotalPoint;
    private Button btnSendSms;
    private Button btnSearchIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        initBundle();
        setupViews();
        initData();
    }

    /**
     * Missing extras make the call throw, and the empty catch keeps the default empty message.
     */
    private void initBundle() {
        Bundle data = getIntent().getExtras();
        try {
            smsMessageContent = data.getString("Message_SMS");
        } catch (Exception e) {
        }
    }

    private void setupViews() {
        View view = LayoutInflater.from(ContactListActivity.this).inflate(R.layout.activity_contact, null);
        setupChildView(view);
        setTitle(getString(R.string.text_select_contact));
        isRootActivity(false);
        showNextButton();
        showBackButton();
        setTextForNextButton(getResources().getString(R.string.Send));
        listView = (ListView) findViewById(R.id.list);
        ViewGroup headerView = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.item_header_invite_sms, null);
        // The header is added before setAdapter, which older ListView versions require. It also
        // shifts item positions by one.
        listView.addHeaderView(headerView);
        listView.setOnItemClickListener(this);
        edittext_search = (EditText) findViewById(R.id.edittext_search);
        btnClear = (Button) findViewById(R.id.btn_clear);
        btnClear.setOnClickListener(this);
        // The adapter receives the listener so it can report point changes and deselections back
        // here.
        contactAdapter = new SMSContanctAdapter(this, R.layout.child_sms_layout, updateCurrentSMSPointListener);
        listView.setAdapter(contactAdapter);
        ckbSelectAll = (CheckBox) findViewById(R.id.checkbox_select_all);
        // Starts checked because every loaded contact is marked selected.
        ckbSelectAll.setChecked(true);
        edtMsgContent = (EditText) findViewById(R.id.edittext_message_content);
        txtTotalPoint = (TextView) findViewById(R.id.textview_total_point);
        btnSendSms = (Button) findViewById(R.id.button_send_sms);
        btnSendSms.setOnClickListener(this);
        btnSearchIcon = (Button) findViewById(R.id.btn_search_icon);
    }

    private void initData() {
        // Loading starts before the listeners are attached; the list stays empty until
        // onPostExecute fills it.
        new GetContactAsync(this).execute();
        edtMsgContent.setText(smsMessageContent);
        edittext_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // While there is text, the clear button replaces the search icon; when the field
                // is empty, the icon comes back.
                if (s.length() > 0) {
                    btnClear.setVisibility(View.VISIBLE);
                    btnSearchIcon.setVisibility(View.GONE);
                }else{
                    btnClear.setVisibility(View.GONE);
                    btnSearchIcon.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps each contact whose stored name begins with the query, ignoring case. Names
                // are stored as id, dash, display name, so the query is matched against that whole
                // string: typing 12 keeps 12 - Anna and 120 - Ben. An empty query has length 0 and
                // matches every contact, which restores the full list.
                textlength = edittext_search.getText().length();
                listContactSearching.clear();
                for (int i = 0; i < listContactOriginal.size(); i++) {
                    // The length check keeps subSequence from running past the end of a shorter
                    // name.
                    if (textlength <= listContactOriginal.get(i).getName().length()) {
                        if (edittext_search.getText().toString().equalsIgnoreCase((String) listContactOriginal.get(i).getName().subSequence(0, textlength))) {
                            listContactSearching.add(listContactOriginal.get(i));
                        }
                    }
                }
                contactAdapter.setItems(listContactSearching);
            }
        });

        ckbSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Applies the box's new state to every contact, not only to the ones the search is
                // showing.
                if (ckbSelectAll.isChecked()) {
                    updateListContactCheckedStatus(true, updateCurrentSMSPointListener);
                } else {
                    updateListContactCheckedStatus(false, updateCurrentSMSPointListener);
                }
            }
        });
    }
    private void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void onItemClick(AdapterView<?> parent, final View view,
                            int position, long id) {

    }

    /**
     * Adapter callbacks: a point update recomputes the total from the full list, and any
     * deselection unchecks select all. Selecting an item never rechecks the box.
     */
    UpdateCurrentSMSPointListener updateCurrentSMSPointListener = new UpdateCurrentSMSPointListener() {
        @Override
        public void notifyUpdatePoint() {
            updateCurrentTotalPoint();
        }

        @Override
        public void notifyItemIsSelected(boolean isSelected) {
            if(!isSelected){
                ckbSelectAll.setChecked(false);
            }
        }
    };

    /**
     * Marks every contact and shows the full list again in place of any search result. It then
     * refreshes the total when a listener is given.
     */
    private void updateListContactCheckedStatus(boolean isChecked, UpdateCurrentSMSPointListener updateCurrentSMSPointListener) {
        for(int i = 0; i < listContactOriginal.size(); i++) {
            listContactOriginal.get(i).setSelected(isChecked);
        }
        contactAdapter.setItems(listContactOriginal);
        if (updateCurrentSMSPointListener != null) {
            updateCurrentSMSPointListener.notifyUpdatePoint();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.button_send_sms:
                // The message is trimmed of surrounding whitespace before sending.
                sendListContactsSelected(edtMsgContent.getText().toString().trim());
                break;
            case R.id.btn_clear:
                // Clearing the field fires afterTextChanged with an empty query, which brings back
                // the whole list.
                edittext_search.setText("");
                break;
        }
    }

    private void sendListContactsSelected(String msgContent) {
        // Builds the recipients as numbers each followed by a semicolon, dropping every character
        // other than +, digits and semicolons. For example, +1 (800) 555-0199 becomes
        // +18005550199; and the next number is appended after it. With nothing selected the string
        // stays empty.
        String listContactSelected = "";
        for (ContactBean contactBean : listContactOriginal) {
            if (contactBean.isSelected()) {
                listContactSelected += contactBean.getPhoneNo() + ";";
                listContactSelected = listContactSelected.replaceAll("[^+0-9;]", "");
            }
        }
        LogUtils.logI(ContactListActivity.TAG, listContactSelected);
        sendSMSToMultipleUser(listContactSelected, msgContent);
    }

    private void updateCurrentTotalPoint() {
        // Recounts from scratch over the full list, so contacts hidden by a search still count.
        int currentPoint = 0;
        for (ContactBean contactBean : listContactOriginal) {
            if (contactBean.isSelected()) {
                currentPoint += SMS_POINT;
            }
        }
        txtTotalPoint.setText("+ " + currentPoint + " rep points");
    }

    private void sendSMSToMultipleUser(String listContactSelected, String msgContent) {
        // The message goes out through the messaging composer, prefilled with it and the numbers
        new InviteHelper(this).sendSMSByBuiltIn(this, msgContent, listContactSelected);
        // The same joined string is also posted to the server in the background; its result only
        // decides which toast or alert is shown.
        new SendListContactsToServerAsync(this, listContactSelected).execute();
    }

    private class GetContactAsync extends BaseAsyncTaskV2 {
        /**
         * Filled on the background thread and merged into listContactOriginal only in
         * onPostExecute, so the shared list and the adapter are touched only on the main thread.
         */
        private final List<ContactBean> loadedContacts = new ArrayList<ContactBean>();

        public GetContactAsync(Context context) {
            super(context);
        }

        @Override
        protected Integer doInBackground(Void... params) {
            ContentResolver cr = getContentResolver();
            // Queries the phone-number table with all columns, so a contact with several numbers
            // yields one row per number.
            Cursor cur = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    null, null, null, null);
            if (cur.getCount() > 0) {
                while (cur.moveToNext()) {
                    // The has-phone-number column is read as a string and parsed; rows whose value
                    // is zero are skipped.
                    int phoneAmount = Integer.parseInt(
                            cur.getString(cur.getColumnIndex(
                                    ContactsContract.Contacts.HAS_PHONE_NUMBER)));
                    if (phoneAmount > 0) {
                        String id = cur.getString(cur.getColumnIndex(ContactsContract.Contacts._ID));
                        String name = cur.getString(cur.getColumnIndex(
                                ContactsContract.Contacts.DISPLAY_NAME));
                        // DATA1 holds the number itself. It is reformatted, and the row is dropped
                        // when the result is empty.
                        @SuppressWarnings("deprecation")
                        String strPhoneNo = cur.getString(cur.getColumnIndex(
                                ContactsContract.CommonDataKinds.Phone.DATA1));
                        strPhoneNo = Utils.reFormatPhoneNumber(strPhoneNo);
                        if (!TextUtils.isEmpty(strPhoneNo)) {
                            ContactBean contactBean;
                            contactBean = new ContactBean();
                            // The row id is prefixed to the name, which keeps each label distinct
                            // and also decides the search prefix and the sort order.
                            contactBean.setName(id + " - " + name);
                            contactBean.setPhoneNo(strPhoneNo);
                            // Each loaded contact starts selected, matching the checked select-all
                            // box.
                            contactBean.setSelected(true);
                            loadedContacts.add(contactBean);
                        }
                    }
                }
            }
            cur.close();
            return null;
        }

        @Override
        protected void onPostExecute(Integer resultCode) {
            super.onPostExecute(resultCode);
            listContactOriginal.addAll(loadedContacts);
            // An empty result leaves the list blank and only shows a toast.
            if (listContactOriginal == null || listContactOriginal.size() == 0) {
                showToast("No Contact Found!!!");
            } else {

                // Sorts by the stored label in case-sensitive string order. Since labels start
                // with the id, 10 - X comes before 9 - Y.
                Collections.sort(listContactOriginal, new Comparator<ContactBean>() {
                    @Override
                    public int compare(ContactBean lhs, ContactBean rhs) {
                        return lhs.getName().compareTo(rhs.getName());
                    }

                });

                contactAdapter.setItems(listContactOriginal);
                // Recomputes the total once the list is shown. With all contacts preselected, that
                // is 25 times the number loaded.
                updateCurrentSMSPointListener.notifyUpdatePoint();
            }
        }
    }

    private class SendListContactsToServerAsync extends BaseAsyncTaskV2 {
        private String listContactsStr;

        private SendListContactsToServerAsync(Context context, String listContactsStr) {
            super(context);
            this.listContactsStr = listContactsStr;
        }

        private SendListContactsToServerAsync(Context context) {
            super(context);
        }

        @Override
        protected Integer doInBackground(Void... params) {
            // Runs the upload off the main thread and returns the service's status code to
            // onPostExecute.
            return AlnevoWebService.sendListContactsToServer(listContactsStr);

        }

        @Override
        protected void onPostExecute(Integer resultCode) {
            super.onPostExecute(resultCode);
            // Code 2 shows the sent toast, 98 shows the limit message, and any other code shows a
            // generic error alert.
            switch (resultCode) {
                case 2:
                    Toast.makeText(ContactListActivity.this,getString(R.string.message_is_sent),Toast.LENGTH_SHORT).show();
                    break;
                case 98:
                    LimitApi.getInstall().showMessageLimit(ContactListActivity.this);
                    break;
                default:
                    AlertHelper.showMessageAlert(
                            ContactListActivity.this,
                            getString(R.string.Error_title),
                            getString(R.string.Error_orther)
                    );
                    break;
            }
        }
    }

}
