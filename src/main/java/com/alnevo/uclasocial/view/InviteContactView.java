/*
 * Lets the user choose phone contacts to invite by SMS. getAllContactsList starts a background
 * thread that reads device contacts with phone numbers, sorted by name, and hands them over in
 * batches of 20. Each batch is appended on the UI thread to listContactOriginal, the list that
 * select-all, the points total and sending all read. Search edits rebuild a separate filtered list
 * that holds the same ContactBean objects, so a selection made in either list shows in both.
 * Sending either passes the whole list to the group invite controller or joins the selected
 * numbers and opens the compose SMS screen, which needs setDataSendSMS to have been called first.
 */
package com.alnevo.uclasocial.view;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.activity.InviteFriendActivity;
import com.alnevo.uclasocial.activity.base.ParentActivityV2;
import com.alnevo.uclasocial.adapter.SMSContanctAdapter;
import com.alnevo.uclasocial.asynctask.BaseAsyncTaskV2;
import com.alnevo.uclasocial.controller.InviteFriendActivityController;
import com.alnevo.uclasocial.interfaces.InviteFriendsListener;
import com.alnevo.uclasocial.interfaces.ShowInviteTopBarListener;
import com.alnevo.uclasocial.interfaces.UpdateCurrentSMSPointListener;
import com.alnevo.uclasocial.managers.MessageAlertManager;
import com.alnevo.uclasocial.managers.SettingsManager;
import com.alnevo.uclasocial.object.ContactBean;
import com.alnevo.uclasocial.object.LimitApi;
import com.alnevo.uclasocial.object.ShareContentObject;
import com.alnevo.uclasocial.utils.CustomLoadingDialogHelper;
import com.alnevo.uclasocial.utils.FlurryHelper;
import com.alnevo.uclasocial.utils.InviteHelper;
import com.alnevo.uclasocial.utils.LogUtils;
import com.alnevo.uclasocial.utils.SoftKeyboardStateHelper;
import com.alnevo.uclasocial.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class InviteContactView extends LinearLayout implements AdapterView.OnItemClickListener, View.OnClickListener {

	private static final String TAG = InviteContactView.class.getName();

	private Button btnSendSms, btnClear, btnSearchIcon, btnAddContact;
	private EditText edittext_search, edtMsgContent, edtAddContact;
	private ListView listView;
	private RelativeLayout rlAddContact;
	/**
	 * Holds every loaded contact, plus numbers typed into the add box, which are inserted at index
	 * 0. The filtered list and the adapter hold these same bean objects, so selection flags are
	 * shared.
	 */
	private List<ContactBean> listContactOriginal = new ArrayList<ContactBean>();
	/**
	 * Rebuilt on every search edit. With empty search text, every name passes the filter, so this
	 * becomes a full copy in the same order.
	 */
	private ArrayList<ContactBean> listContactSearching = new ArrayList<ContactBean>();
	private int textlength = 0;
	private TextView txtTotalPoint;
	private TextView txtSelectAllContactsTitle;
	/**
	 * True while the search box has text. updateEmailListOnView reads it so that a late loader
	 * batch does not replace the filtered rows with the full list.
	 */
	private boolean isInSearchMode;
	private SMSContanctAdapter contactAdapter;
	private ShareContentObject inviteContentObject;
	private InviteHelper inviteHelper;
	private CheckBox ckbSelectAll;
	InviteFriendActivity.INVITE_WHERE inviteWhere;
	String groupId;
	private boolean addedNewContact = false;
	private CustomLoadingDialogHelper mDialogHelper;
	/**
	 * Points added per selected contact. For example, three selected contacts show "+ 75 rep
	 * points".
	 */
	private static final int SMS_POINT = 25;
	private boolean needToGetMoreContact = true;
	Context mContext;
	String newContactAdded;
	private ShowInviteTopBarListener showInviteTopBarListener;

	/**
	 * Passed to the adapter so that toggling a row recomputes the points and can clear select-all.
	 */
	UpdateCurrentSMSPointListener updateCurrentSMSPointListener = new UpdateCurrentSMSPointListener() {

		@Override
		public void notifyUpdatePoint() {
			updateCurrentTotalPoint();
		}

		@Override
		public void notifyItemIsSelected(boolean currentItemSelected) {
			// Deselecting any single row unchecks select-all. Selecting every row one by one never
			// checks it again.
			if (!currentItemSelected) {
				ckbSelectAll.setChecked(false);
			}
		}
	};

	private InviteContactView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	public InviteContactView(Context context, InviteFriendActivity.INVITE_WHERE inviteWhere, String groupId, ShowInviteTopBarListener showInviteTopBarListener) {
		super(context);
		mContext = context;
		this.showInviteTopBarListener = showInviteTopBarListener;
		this.inviteWhere = inviteWhere;
		this.groupId = groupId;
		// setupViews reads inviteWhere to decide whether the points label is visible, so the
		// fields are assigned first. initData attaches listeners to views that setupViews looked
		// up, so it must run after setupViews.
		setupViews();
		initData();
	}

	/**
	 * The non-group send path reads inviteContentObject, so this must be called before the send
	 * button is used outside a group stream.
	 */
	public void setDataSendSMS(ShareContentObject inviteContentObject, InviteHelper inviteHelper) {
		this.inviteContentObject = inviteContentObject;
		this.inviteHelper = inviteHelper;

	}

	private void setupViews() {
		LayoutInflater inflater = LayoutInflater.from(mContext);
		// attachToRoot is true, so the layout's children become children of this view, and the
		// findViewById calls below can find them.
		inflater.inflate(R.layout.activity_contact, this, true);
		listView = (ListView) findViewById(R.id.list);
		ViewGroup header = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.item_header_invite_sms, null);
		listView.addHeaderView(header);
		listView.setOnItemClickListener(this);

		// Setup search view
		edittext_search = (EditText) findViewById(R.id.edittext_search);

		// Setup add contact view
		rlAddContact = (RelativeLayout) findViewById(R.id.relativelayout_add_contact);
		edtAddContact = (EditText) findViewById(R.id.edittext_add_contact);
		edtAddContact.setInputType(InputType.TYPE_CLASS_PHONE);
		btnAddContact = (Button) findViewById(R.id.button_add);
		btnAddContact.setOnClickListener(this);
		btnClear = (Button) findViewById(R.id.btn_clear);
		btnClear.setOnClickListener(this);

		// The adapter starts on the original list, which is still empty here, and receives the
		// listener so that row toggles update the points.
		contactAdapter = new SMSContanctAdapter((Activity) mContext, R.layout.child_sms_layout, updateCurrentSMSPointListener);
		contactAdapter.setItems(listContactOriginal);
		listView.setAdapter(contactAdapter);
		ckbSelectAll = (CheckBox) findViewById(R.id.checkbox_select_all);
		edtMsgContent = (EditText) findViewById(R.id.edittext_message_content);
		txtTotalPoint = (TextView) findViewById(R.id.textview_total_point);
		btnSendSms = (Button) findViewById(R.id.button_send_sms);
		btnSendSms.setOnClickListener(this);

		btnSearchIcon = (Button) findViewById(R.id.btn_search_icon);
		txtSelectAllContactsTitle = (TextView) findViewById(R.id.textview_select_all_contacts);
		txtSelectAllContactsTitle.setOnClickListener(this);

		edtAddContact.setHint(getContext().getString(R.string.add_more_phone));

		// The points label shows only when reputation points are enabled in settings and the
		// invite is not for a group stream.
		if (SettingsManager.getInstance().getSettingObject(getContext()).getEnableProfileReputationPoints()) {
			if (inviteWhere == InviteFriendActivity.INVITE_WHERE.GROUP_STREAM) {
				txtTotalPoint.setVisibility(View.GONE);
			} else {
				txtTotalPoint.setVisibility(View.VISIBLE);
			}
		} else {
			txtTotalPoint.setVisibility(View.GONE);
		}
	}

	public void initData() {
		// needToGetMoreContact belongs to this view, so a finishing earlier view's stop does not end
		// this view's load, which now checks it before each row.
		needToGetMoreContact = true;
		ckbSelectAll.setChecked(false);

		// Created once here and shared by the show and hide helpers, which reach it through the UI
		// thread.
		mDialogHelper = new CustomLoadingDialogHelper(mContext, true, "");

		edittext_search.clearFocus();
		edittext_search.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The clear button replaces the search icon while there is text to clear.
				if (s.length() > 0) {
					btnClear.setVisibility(View.VISIBLE);
					btnSearchIcon.setVisibility(View.GONE);
				} else {
					btnClear.setVisibility(View.GONE);
					btnSearchIcon.setVisibility(View.VISIBLE);
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

			@Override
			public void afterTextChanged(Editable s) {

				// Text length decides the mode: zero leaves search mode, and anything else enters
				// it.
				textlength = edittext_search.getText().length();
				if (textlength == 0) {
					isInSearchMode = false;
				} else {
					isInSearchMode = true;
				}
				listContactSearching.clear();
				for (int i = 0; i < listContactOriginal.size(); i++) {
					// Names shorter than the query cannot contain it, so they are skipped before
					// the case-insensitive substring test. For example, the query "an" matches
					// "Daniel".
					if (textlength <= listContactOriginal.get(i).getName().length()) {
						if (listContactOriginal.get(i).getName().toLowerCase().contains((edittext_search.getText().toString().toLowerCase()))) {
							listContactSearching.add(listContactOriginal.get(i));
						}
					}
				}
				// The adapter always shows the rebuilt list after an edit. When the text is empty,
				// that list is the full copy.
				contactAdapter.setItems(listContactSearching);

			}
		});

		ckbSelectAll.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Select-all sets the flag on every loaded contact, not only the rows matching the
				// current filter.
				if (ckbSelectAll.isChecked()) {
					updateListContactCheckedStatus(true, updateCurrentSMSPointListener);
				} else {
					updateListContactCheckedStatus(false, updateCurrentSMSPointListener);
				}
				// Clearing the search text rebuilds the filtered list, so all contacts are shown
				// again with their new flags.
				edittext_search.setText("");
			}
		});

		// The invite top bar is hidden while the soft keyboard is open and shown again when it
		// closes.
		SoftKeyboardStateHelper helper = new SoftKeyboardStateHelper(findViewById(R.id.relativelayout_contacts));
		helper.addSoftKeyboardStateListener(new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
			@Override
			public void onSoftKeyboardOpened(int keyboardHeightInPx) {
				LogUtils.logI(TAG, "Keyboard is opened");
				if(showInviteTopBarListener != null) {
					showInviteTopBarListener.showInviteTopBar(false);
				}
			}

			@Override
			public void onSoftKeyboardClosed() {
				LogUtils.logI(TAG, "Keyboard is closed");
				if(showInviteTopBarListener != null) {
					showInviteTopBarListener.showInviteTopBar(true);
				}
			}
		});
	}

	/**
	 * Lazily load list of contacts from your phone.
	 */
	public void getAllContactsList() {
		// Clearing the text first runs the search watcher, which turns off search mode before any
		// batch arrives.
		edittext_search.setText("");
		// Loads only when the list is empty. A repeat call after a load does nothing, and so does
		// a call after a number has been added by hand.
		if (listContactOriginal == null || listContactOriginal.size() == 0) {
			getEmailList(getContext(), new InviteHelper.IGetContactListListener() {

				@Override
				public void startGetContactList() {
					showLoadingEmailDialog();
				}

				@Override
				public void contactList(List<ContactBean> listContact) {
					// This runs on the loader thread. The batch is copied here, and the list
					// append, dialog and adapter updates are posted to the UI thread.
					final List<ContactBean> batch = new ArrayList<ContactBean>(listContact);
					((Activity) mContext).runOnUiThread(new Runnable() {

						@Override
						public void run() {
							listContactOriginal.addAll(batch);
						}
					});
					// These post their work after the append runnable, and posts from this thread
					// run in order, so the refresh sees the new batch.
					hideLoadingEmailDialog();
					updateEmailListOnView();
				}

				@Override
				public void endOfContactList() {
					// The final refresh shows the "No Contact Found" toast if nothing was
					// appended.
					hideLoadingEmailDialog();
					updateEmailListOnView();
				}

				@Override
				public void error(int codeError) {
					// On failure, only the dialog is hidden. The list is not refreshed.
					hideLoadingEmailDialog();
				}
			});
		}
	}

	/**
	 * The loader thread checks this flag before each row and stops at the next row it reaches.
	 */
	public void stopGetContactList() {
		needToGetMoreContact = false;
	}

	/**
	 * Show loading dialog when hosted by InviteFriendActivity.
	 */
	private void showLoadingEmailDialog() {
		// When the host is any other Activity, this helper, the hide helper and
		// updateEmailListOnView all do nothing.
		if (mContext instanceof InviteFriendActivity) {
			((Activity) mContext).runOnUiThread(new Runnable() {

				@Override
				public void run() {
					mDialogHelper.showLoadingDialog();
				}
			});
		}
	}

	/**
	 * Hide loading dialog when loading operation is finished or error occurred.
	 */
	private void hideLoadingEmailDialog() {
		if (mContext instanceof InviteFriendActivity) {
			((Activity) mContext).runOnUiThread(new Runnable() {

				@Override
				public void run() {
					// Skips dismissing when the activity is finishing or the dialog is not
					// showing, so a late hide after teardown does nothing.
					if (!((Activity) mContext).isFinishing() && mDialogHelper != null && mDialogHelper.isShowing()) {
						mDialogHelper.dismiss();
					}
				}
			});
		}
	}

	/**
	 * Pushes the full list to the adapter unless a search is active, and recomputes the points
	 * either way.
	 */
	private void updateEmailListOnView() {
		if (mContext instanceof InviteFriendActivity) {
			((Activity) mContext).runOnUiThread(new Runnable() {

				@Override
				public void run() {
					if (listContactOriginal == null || listContactOriginal.size() == 0) {
						showToast("No Contact Found!!!");
					} else {
						if (!isInSearchMode) {
							contactAdapter.setItems(listContactOriginal);
						}
						updateCurrentSMSPointListener.notifyUpdatePoint();
					}
				}
			});
		}
	}

	private void showToast(String msg) {
		Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Sets every contact's flag, points the adapter back at the full list, and recomputes the
	 * total through the listener when one is given.
	 */
	private void updateListContactCheckedStatus(boolean isChecked, UpdateCurrentSMSPointListener updateCurrentSMSPointListener) {
		// update contact is selected or not to " isChecked"
		for (int i = 0; i < listContactOriginal.size(); i++) {
			listContactOriginal.get(i).setSelected(isChecked);
		}
		contactAdapter.setItems(listContactOriginal);
		if (updateCurrentSMSPointListener != null) {
			updateCurrentSMSPointListener.notifyUpdatePoint();
		}
	}

	// //////////////////////////////////// Get Contacts list
	// ////////////////////////////////////

	public void getEmailList(Context context, InviteHelper.IGetContactListListener listener) {
		(new Thread(new GetEmailListRunable(context, listener))).start();
	}

	/**
	 * Runs on its own thread but reads the outer view's stop flag and select-all checkbox. Rows
	 * are collected in listContactTmp until they are handed to the listener.
	 */
	class GetEmailListRunable implements Runnable {

		/**
		 * Batch size: the listener receives rows after every 20 cursor rows counted, and once more
		 * at the end.
		 */
		private static final int ITEMS_PER_PAGE = 20;
		Context mContext;
		List<ContactBean> listContactTmp;
		InviteHelper.IGetContactListListener contactListListener;

		public GetEmailListRunable(Context context, InviteHelper.IGetContactListListener listener) {
			mContext = context;
			listContactTmp = new ArrayList<ContactBean>();
			contactListListener = listener;
		}

		@Override
		public void run() {
			contactListListener.startGetContactList();
			String phoneNumber = null;
			String name = null;
			// Phones contacts.
			try {
				// Every phone row is returned, sorted by display name. If the query or cursor
				// throws, the outer catch reports error(0).
				Cursor phones = mContext.getContentResolver().query(Phone.CONTENT_URI, null, null, null, Phone.DISPLAY_NAME + " ASC");

				int currentContactPosition = 0;
				if (phones.getCount() > 0) {
					// needToGetMoreContact is read before each row, the first included, so a stop
					// requested while the loop is running ends this load.
					while (phones.moveToNext()) {
						if(!needToGetMoreContact) {
							phones.close();
							LogUtils.logI(TAG, "Stop load Contact");
							return;
						}
						try {
							// Rows with no phone number are skipped but still counted toward a
							// batch. A row that throws is logged and is not counted.
							if (Integer.parseInt(phones.getString(phones.getColumnIndex(Phone.HAS_PHONE_NUMBER))) > 0) {
								name = phones.getString(phones.getColumnIndex(Phone.DISPLAY_NAME));
								phoneNumber = phones.getString(phones.getColumnIndex(Phone.NUMBER));
								// Only numbers that are still non-empty after reformatting become
								// contacts.
								phoneNumber = Utils.reFormatPhoneNumber(phoneNumber);
								if (!TextUtils.isEmpty(phoneNumber)) {
									ContactBean contactData = new ContactBean();
									contactData.setName(name);
									contactData.setPhoneNo(phoneNumber);
									// New rows take the current select-all state, so contacts that
									// load after select-all is checked arrive already selected.
									contactData.setSelected(ckbSelectAll.isChecked());
									listContactTmp.add(contactData);
								}
							}
							currentContactPosition++;
							LogUtils.logD(TAG, "currentContactPosition: " + currentContactPosition);
							// With 45 rows, batches go out after rows 20 and 40, and the last 5 go
							// out below. With exactly 40 rows, the check at row 40 fails because
							// 40 is not less than the count, so the final send below carries 20.
							if (currentContactPosition < phones.getCount()) {
								if (currentContactPosition % ITEMS_PER_PAGE == 0) {
									LogUtils.logD(TAG, "send a signal to update contact UI");
									contactListListener.contactList(listContactTmp);
									// Clearing is possible because the listener copies the batch
									// before posting it.
									listContactTmp.clear();
								}
							}
						} catch (Exception e) {
							FlurryHelper.logException("GetContactAsync", InviteContactView.class.getName(), e);
						}

					}
				}
				// The remaining rows are sent even if there are none, followed by the end signal.
				contactListListener.contactList(listContactTmp);
				contactListListener.endOfContactList();
				listContactTmp.clear();
				LogUtils.logI(TAG, "End load contact");
				phones.close();
			} catch (Exception e) {
				e.printStackTrace();
				LogUtils.logE(TAG, e.toString());
				// Any failure outside the per-row handling reaches the listener as code 0.
				contactListListener.error(0);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_clear:
			// Clearing the text also rebuilds the list through the watcher. The flag is reset here
			// as well.
			isInSearchMode = false;
			edittext_search.setText("");
			break;
		case R.id.button_add:
			addContact();
			break;
		// Send SMS
		case R.id.button_send_sms:
			smsClicked();
			break;
		default:
			break;
		}
	}

	/**
	 * The typed text becomes both the name and the number. The contact is pre-selected, put at the
	 * top, and the adapter is switched to the full list, even during a search.
	 */
	private void addContact() {
		String contactAdd = edtAddContact.getText().toString();
		if (contactAdd.isEmpty()) {
			return;
		}
		ContactBean contactBean = new ContactBean();
		contactBean.setName(contactAdd);
		contactBean.setPhoneNo(contactAdd);
		contactBean.setSelected(true);
		listView.scheduleLayoutAnimation();
		listContactOriginal.add(0, contactBean);
		contactAdapter.setItems(listContactOriginal);
		listView.setSelection(0);
		edtAddContact.setText("");
		// These are read later through isAddedNewContact and getNewContact.
		addedNewContact = true;
		newContactAdded = contactAdd;
	}

	/**
	 * Returns true on the first selected contact in the full list. An empty list gives false.
	 */
	public boolean isContactsSelected() {
		boolean isSelected = false;
		for (ContactBean contactBean : listContactOriginal) {
			if (contactBean.isSelected()) {
				isSelected = true;
				break;
			}
		}
		return isSelected;
	}

	/**
	 * This is just like a Boolean variable
	 *
	 * @return true if "new contact has just been added" was called
	 * after that if this call again return false
	 */
	public boolean isAddedNewContact() {
		if (addedNewContact) {
			addedNewContact = false;
			return true;
		}
		// Always false when this line is reached.
		return addedNewContact;
	}

	/**
	 * Returns the last number typed in. isAddedNewContact does not reset it.
	 */
	public String getNewContact() {
		return newContactAdded;
	}

	/**
	 * Group streams send the whole list with the group id through the controller. Every other
	 * invite type uses the SMS compose path.
	 */
	private void smsClicked() {
		switch (inviteWhere) {
		case GROUP_STREAM:
			InviteFriendActivityController inviteAction = new InviteFriendActivityController();
			String message = null;
			inviteAction.inviteFriendsViaEmailAndSMSToJoinGroup(groupId, null, listContactOriginal, new InviteFriendActivityController.InviteListener() {

				@Override
				public void onSuccess(Object result) {
					hideLoadingEmailDialog();
					if(mContext != null && !((Activity)mContext).isFinishing()) {
						((Activity)mContext).runOnUiThread(new Runnable() {
						
							@Override
							public void run() {
								contactAdapter.notifyDataSetChanged();
								String msg = mContext.getString(R.string.invitation_has_been_sent);
								// The result is cast to Boolean. True selects the "were sent"
								// text, and false keeps the "has been sent" text.
								boolean isSuccess = (Boolean) result;
								if(isSuccess) {
									msg =  mContext.getString(R.string.invitation_were_sent);
								}
								Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
							}
						});
					}
				}

				@Override
				public void error(int codeError) {
					hideLoadingEmailDialog();
					if(mContext != null) {
						// Error code 98 shows the LimitApi message. Every other code goes to the
						// general alert manager.
						if(codeError == 98) {
							LimitApi.getInstall().showMessageLimit(mContext);
						} else {
							MessageAlertManager.getInstance().showAlert(mContext, codeError, true);
						}
					}
				}

				@Override
				public void onPrepare() {
					showLoadingEmailDialog();
				}
			});
			break;
		default:
			// This path reads inviteContentObject, which setDataSendSMS supplies.
			sendListContactsSelected(inviteContentObject.getSmsContent());
			break;
		}
	}

	private void sendListContactsSelected(String smsContent) {
		new GetListContactSelectedAsync(mContext, smsContent).execute();
	}

	/**
	 * Collects the selected contacts off the UI thread, then opens the SMS compose screen from the
	 * host, which is cast to ParentActivityV2.
	 */
	private class GetListContactSelectedAsync extends BaseAsyncTaskV2 {

		ArrayList<ContactBean> listContactsSelected;
		String multipleUserStr = "";
		String msgContent;

		public GetListContactSelectedAsync(Context context, String msgContent) {
			super(context);
			this.msgContent = msgContent;
			listContactsSelected = new ArrayList<ContactBean>();
		}

		@Override
		protected Integer doInBackground(Void... params) {
			// Create new list from original list.
			ArrayList<ContactBean> listContact = new ArrayList<ContactBean>();
			// Iterates a copy, so the UI thread can add to the shared list during the scan without
			// disturbing it.
			listContact.addAll(listContactOriginal);
			for (ContactBean contactBean : listContact) {
				if (contactBean.isSelected()) {
					listContactsSelected.add(contactBean);
					multipleUserStr = multipleUserStr + contactBean.getPhoneNo() + ";";
					// Every character except '+', digits and ';' is removed. For example, "(20)
					// 3-4" becomes "2034;".
					multipleUserStr = multipleUserStr.replaceAll("[^+0-9;]", "");
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			// An empty string means nothing was selected, so a toast is shown and the compose
			// screen does not open.
			if (TextUtils.isEmpty(multipleUserStr)) {
				Toast.makeText(mContext, mContext.getString(R.string.please_select_at_least_contact), Toast.LENGTH_SHORT).show();
				return;
			}

			((ParentActivityV2) mContext).openComposeSMSActivity(listContactsSelected, msgContent, multipleUserStr);
		}
	}

	/**
	 * Counts the selected contacts and multiplies by SMS_POINT. For example, two selected contacts
	 * show "+ 50 rep points".
	 */
	private void updateCurrentTotalPoint() {
		synchronized (listContactOriginal) {
			int point = 0;
			for (ContactBean contactBean : listContactOriginal) {
				if (contactBean.isSelected()) {
					point += SMS_POINT;
				}
			}
			txtTotalPoint.setText("+ " + point + " rep points");
		}

	}

	private void sendSMSToMultipleUser(String smsContent, String multipleUserStr) {
		inviteHelper.inviteViaSMSAppWithReEnterContacts(mContext, multipleUserStr, smsContent, listContactOriginal, new InviteFriendsListener() {

			@Override
			public void failed() { }

			@Override
			public void successful() { }
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

}
