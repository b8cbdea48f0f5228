/*
 * Shows a searchable, selectable list of device contacts that have email addresses, and sends
 * email invitations to the selected ones. A background thread reads contacts by name and turns
 * each valid address into a ContactBean. It passes these to a listener in pages, and the listener
 * copies each page and appends it on the UI thread to listContactOriginal, which backs the
 * adapter. The search field filters that list into listContactSearching, while select-all, the add
 * field and adapter callbacks change the selection flags on the shared beans. Sending either hands
 * the whole list to the group-invite controller or joins the selected addresses and passes them to
 * InviteHelper, so setDataSendEmail must run before a non-group send.
 */
package com.alnevo.uclasocial.view;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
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
import com.alnevo.uclasocial.adapter.EmailContanctAdapter;
import com.alnevo.uclasocial.asynctask.BaseAsyncTaskV2;
import com.alnevo.uclasocial.controller.InviteFriendActivityController;
import com.alnevo.uclasocial.interfaces.ShowInviteTopBarListener;
import com.alnevo.uclasocial.interfaces.UpdateCurrentSMSPointListener;
import com.alnevo.uclasocial.managers.MessageAlertManager;
import com.alnevo.uclasocial.object.ContactBean;
import com.alnevo.uclasocial.object.LimitApi;
import com.alnevo.uclasocial.object.ShareContentObject;
import com.alnevo.uclasocial.services.AlnevoWebService;
import com.alnevo.uclasocial.utils.AlertHelper;
import com.alnevo.uclasocial.utils.CustomLoadingDialogHelper;
import com.alnevo.uclasocial.utils.FlurryHelper;
import com.alnevo.uclasocial.utils.InviteHelper;
import com.alnevo.uclasocial.utils.LogUtils;
import com.alnevo.uclasocial.utils.SoftKeyboardStateHelper;
import com.alnevo.uclasocial.utils.StringHelper;

import java.util.ArrayList;
import java.util.List;

public class InviteEmailView extends LinearLayout implements View.OnClickListener, AdapterView.OnItemClickListener {
	private static final String TAG = "com.alnevo.uclasocial.view.InviteEmailView";
	private ShowInviteTopBarListener showInviteTopBarListener;
	private RelativeLayout rlAddContact;
	private EditText edtAddContact;
	private Button btnAddContact;
	
	private CustomLoadingDialogHelper mDialogHelper;
	private ListView listView;
	private InviteHelper inviteHelper;
	/**
	 * Static, so one stop request applies to every instance. initData and getAllEmailList set it
	 * back to true, and the loader thread checks it once per contact.
	 */
	private static boolean needToGetMoreEmail = true;
	private ShareContentObject inviteContentObject;
	private Button btnClear;
	private EditText edittext_search;
	private boolean isInSearchMode;
	private EmailContanctAdapter contactAdapter;
	private CheckBox ckbSelectAll;
	private EditText edtMsgContent;
	private TextView txtTotalPoint;
	private Button btnSendSms;
	private Button btnSearchIcon;
	/**
	 * Points counted per selected contact by updateCurrentTotalPoint, so three selected contacts
	 * show "+ 75 rep points".
	 */
	private static final int SMS_POINT = 25;
	private TextView txtSMSDescriptionPoint;
	private TextView txtSelectAllContactsTitle;
	/**
	 * Master list behind the adapter. Loader pages are appended on the UI thread, manually added
	 * addresses go in at index 0, and it also serves as the lock object in contactList.
	 */
	private List<ContactBean> listContactOriginal = new ArrayList<ContactBean>();
	/**
	 * Rebuilt from the master list on every search text change and shown by the adapter while a
	 * query is typed.
	 */
	private ArrayList<ContactBean> listContactSearching = new ArrayList<ContactBean>();
	private int textlength = 0;
	/**
	 * Set by addContact and read-and-reset by isAddedNewContact, so the flag reports each addition
	 * once; newContactAdded keeps the latest address.
	 */
	private boolean addedNewContact = false;
	String newContactAdded;
	Context mContext;
	InviteFriendActivity.INVITE_WHERE inviteWhere;
	String groupId;

	/**
	 * Handed to the adapter. notifyUpdatePoint recomputes the point total, and
	 * notifyItemIsSelected(false) unchecks select-all so it never stays ticked after one item is
	 * deselected; true leaves the box as it is.
	 */
	UpdateCurrentSMSPointListener updateCurrentSMSPointListener = new UpdateCurrentSMSPointListener() {
		@Override
		public void notifyUpdatePoint() {
			updateCurrentTotalPoint();
		}

		@Override
		public void notifyItemIsSelected(boolean flag) {
			if (!flag) {
				ckbSelectAll.setChecked(false);
			}
		};
	};

	/**
	 * Only stores the context; setupViews and initData are not run, so every view field stays
	 * null.
	 */
	private InviteEmailView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
	}

	/**
	 * setupViews must run before initData, because initData attaches listeners to the checkbox and
	 * search field that setupViews looks up.
	 */
	public InviteEmailView(Context context, InviteFriendActivity.INVITE_WHERE inviteWhere, String groupId,
			ShowInviteTopBarListener showInviteTopBarListener) {
		super(context);
		this.mContext = context;
		this.showInviteTopBarListener = showInviteTopBarListener;
		this.inviteWhere = inviteWhere;
		this.groupId = groupId;
		setupViews();
		initData();
	}

	/**
	 * Supplies the content and helper used by the non-group send path; sendEmailClicked reads
	 * inviteContentObject without a null check.
	 */
	public void setDataSendEmail(ShareContentObject inviteContentObject, InviteHelper inviteHelper) {
		this.inviteContentObject = inviteContentObject;
		this.inviteHelper = inviteHelper;
	}

	private void setupViews() {
		// Inflates the layout directly into this LinearLayout (attachToRoot true), so the
		// findViewById calls below search this view's own children.
		LayoutInflater.from(mContext).inflate(R.layout.activity_contact, this, true);
		listView = (ListView) findViewById(R.id.list);

		// The header is inflated without a parent and added before setAdapter, so it scrolls as
		// the list's first row.
		ViewGroup headerView = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.item_header_invite_sms, null);
		listView.addHeaderView(headerView);
		
		rlAddContact = (RelativeLayout) findViewById(R.id.relativelayout_add_contact);
		
		edtAddContact = (EditText) findViewById(R.id.edittext_add_contact);
		edtAddContact.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
		
		btnAddContact = (Button) findViewById(R.id.button_add);
		btnAddContact.setOnClickListener(this);
		
		listView.setOnItemClickListener(this);

		edittext_search = (EditText) findViewById(R.id.edittext_search);

		btnClear = (Button) findViewById(R.id.btn_clear);
		btnClear.setOnClickListener(this);

		// The cast requires the hosting context to be a ParentActivityV2, otherwise construction
		// throws ClassCastException.
		contactAdapter = new EmailContanctAdapter((ParentActivityV2) mContext, R.layout.child_sms_layout,
				updateCurrentSMSPointListener);
		listView.setAdapter(contactAdapter);

		ckbSelectAll = (CheckBox) findViewById(R.id.checkbox_select_all);

		edtMsgContent = (EditText) findViewById(R.id.edittext_message_content);

		txtTotalPoint = (TextView) findViewById(R.id.textview_total_point);

		btnSendSms = (Button) findViewById(R.id.button_send_sms);
		btnSendSms.setOnClickListener(this);

		btnSearchIcon = (Button) findViewById(R.id.btn_search_icon);

		txtSMSDescriptionPoint = (TextView) findViewById(R.id.textview_sms_description);

		txtSelectAllContactsTitle = (TextView) findViewById(R.id.textview_select_all_contacts);
		txtSelectAllContactsTitle.setOnClickListener(this);



		// The total is still recomputed on every point notification, but it is kept hidden.
		txtTotalPoint.setVisibility(View.GONE);

		edtAddContact.setHint(getContext().getString(R.string.add_new_email_address));
	}

	public void showTextSMSDescriptionPoint(boolean isShow) {
		if (isShow) {
			txtSMSDescriptionPoint.setVisibility(View.VISIBLE);
		} else {
			txtSMSDescriptionPoint.setVisibility(View.GONE);
		}
	}

	/**
	 * Resets the shared stop flag so a new load can run, and clears select-all before wiring the
	 * search, select-all and keyboard listeners.
	 */
	public void initData() {
		needToGetMoreEmail = true;
		ckbSelectAll.setChecked(false);

		mDialogHelper = new CustomLoadingDialogHelper(mContext, true, "");

		edittext_search.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {
				// The query is matched as a case-insensitive substring of each name; names shorter
				// than the query are skipped because they cannot contain it. Example: "an" keeps
				// "Anna" and "Dan" but not "A". An empty query copies every contact and leaves
				// search mode off.
				textlength = edittext_search.getText().length();

				if (textlength == 0) {
					isInSearchMode = false;
				} else {
					isInSearchMode = true;
				}
				listContactSearching.clear();
				for (int i = 0; i < listContactOriginal.size(); i++) {
					if (textlength <= listContactOriginal.get(i).getName().length()) {
						if (listContactOriginal.get(i).getName().toLowerCase()
								.contains(edittext_search.getText().toString().toLowerCase())) {
							listContactSearching.add(listContactOriginal.get(i));
						}
					}
				}
				contactAdapter.setItems(listContactSearching);

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Swaps the search icon for the clear button as soon as any text is present.
				if (s.length() > 0) {
					btnClear.setVisibility(View.VISIBLE);
					btnSearchIcon.setVisibility(View.GONE);

				} else {
					btnClear.setVisibility(View.GONE);
					btnSearchIcon.setVisibility(View.VISIBLE);
				}
			}
		});

		ckbSelectAll.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Applies the checkbox state to every contact in the master list, including ones
				// hidden by a filter. Clearing the query afterwards fires afterTextChanged, which
				// rebuilds the filtered list from the full list.
				if (ckbSelectAll.isChecked()) {
					updateListContactCheckedStatus(true, updateCurrentSMSPointListener);
				} else {
					updateListContactCheckedStatus(false, updateCurrentSMSPointListener);
				}
				edittext_search.setText("");
			}
		});

		// While the soft keyboard is open the invite top bar is hidden, and it is shown again when
		// the keyboard closes.
		SoftKeyboardStateHelper softKeyboardStateHelper = new SoftKeyboardStateHelper(
				findViewById(R.id.relativelayout_contacts));
		softKeyboardStateHelper.addSoftKeyboardStateListener(new SoftKeyboardStateHelper.SoftKeyboardStateListener() {

			@Override
			public void onSoftKeyboardOpened(int keyboardHeightInPx) {
				LogUtils.logI(TAG, "Keyboard is opened");
				if (showInviteTopBarListener != null) {
					showInviteTopBarListener.showInviteTopBar(false);
				}
			}

			@Override
			public void onSoftKeyboardClosed() {
				LogUtils.logI(TAG, "Keyboard is closed");
				if (showInviteTopBarListener != null) {
					showInviteTopBarListener.showInviteTopBar(true);
				}
			}
		});
	}

	/**
	 * Clears the query first. Loading only starts when the master list is empty, so later calls
	 * after a load has filled it do nothing.
	 */
	public void getAllEmailList() {
		edittext_search.setText("");
		if (listContactOriginal.size() == 0) {
			needToGetMoreEmail = true;
			getEmailList(getContext(), new InviteHelper.IGetContactListListener() {

				@Override
				public void startGetContactList() {
					showLoadingEmailDialog();
				}

				@Override
				public void contactList(List<ContactBean> listContact) {
					// contactList runs on the loader thread, while the append itself is posted to
					// the UI thread.
					synchronized (listContactOriginal) {
						// The batch is copied before the loader clears its temporary list, so
						// clearing it afterwards does not lose entries.
						final List<ContactBean> batch = new ArrayList<ContactBean>(listContact);
						// The loading dialog is dismissed as soon as the first page arrives, and
						// later pages keep loading behind the visible list.
						hideLoadingEmailDialog();
						((ParentActivityV2) mContext).runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// The final push from the loader can be empty, for example when
								// the contact count is an exact multiple of the page size.
								if (!batch.isEmpty()) {
									listContactOriginal.addAll(batch);
									updateEmailListOnView();
								}
							}
						});
					}
				}

				@Override
				public void endOfContactList() {
					// Posts a view refresh that shows the "No Contact Found" toast when nothing
					// was loaded.
					hideLoadingEmailDialog();
					updateEmailListOnView();
				}

				@Override
				public void error(int errorCode) {
					// The loader also reports error when it is told to stop, so the dialog is
					// hidden in that case too.
					hideLoadingEmailDialog();
				}
			});
		}
	}

	/**
	 * The flag is static, so this stops the loader started by any instance; the loader checks it
	 * before each contact.
	 */
	public void stopGetEmailList() {
		needToGetMoreEmail = false;
	}

	private void showLoadingEmailDialog() {
		// The dialog is only shown when the host is an InviteFriendActivity; other hosts load with
		// no dialog.
		if (mContext instanceof InviteFriendActivity) {
			((Activity) mContext).runOnUiThread(new Runnable() {

				@Override
				public void run() {

					mDialogHelper.showLoadingDialog();
				}
			});
		}
	}

	private void hideLoadingEmailDialog() {
		if (mContext instanceof InviteFriendActivity) {
			((Activity) mContext).runOnUiThread(new Runnable() {

				@Override
				public void run() {
					// Dismissing is skipped once the activity is finishing.
					if (!((Activity) mContext).isFinishing()) {
						if (mDialogHelper != null && mDialogHelper.isShowing()) {
							mDialogHelper.dismiss();
						}
					}
				}
			});
		}
	}

	private void updateEmailListOnView() {
		if (mContext instanceof InviteFriendActivity) {
			((Activity) mContext).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Also reached when the loader finds no contacts at all, because it still
					// reports end-of-list.
					if (listContactOriginal == null || listContactOriginal.size() == 0) {
						showToast("No Contact Found!!!");
						return;
					}

					// In search mode the adapter keeps the filtered list, so newly loaded contacts
					// only appear there after the query changes.
					synchronized (contactAdapter) {
						if (!isInSearchMode) {
							contactAdapter.setItems(listContactOriginal);
						}
					}
					updateCurrentSMSPointListener.notifyUpdatePoint();
				}
			});
		}
	}

	private void showToast(String str) {
		Toast.makeText(mContext, str, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Sets the flag on every bean in the master list, rebinds the adapter and, when a listener is
	 * given, refreshes the point total.
	 */
	private void updateListContactCheckedStatus(boolean isSelected, UpdateCurrentSMSPointListener doingNow) {
		for (int i = 0; i < listContactOriginal.size(); i++) {
			listContactOriginal.get(i).setSelected(isSelected);
		}
		contactAdapter.setItems(listContactOriginal);
		if (doingNow != null) {
			doingNow.notifyUpdatePoint();
		}
	}

	/**
	 * Runs on a plain thread started by getEmailList and reports progress only through the
	 * listener.
	 */
	class GetEmailListRunable implements Runnable {
		/**
		 * Counts contacts, not addresses: a contact can yield zero, one or several beans, so a
		 * page can hold any number of entries.
		 */
		private static final int ITEMS_PER_PAGE = 20;
		List<ContactBean> listContactTmp;
		InviteHelper.IGetContactListListener emailListListener;
		Context mContext;

		public GetEmailListRunable(Context context, InviteHelper.IGetContactListListener emailListener) {
			mContext = context;
			listContactTmp = new ArrayList<ContactBean>();
			emailListListener = emailListener;
		}

		@Override
		public void run() {
			emailListListener.startGetContactList();
			try {
				int currentEmailPosition = 0;
				ContentResolver cr = mContext.getContentResolver();
				Cursor cur = cr.query(ContactsContract.Contacts.CONTENT_URI, null, null, null,
						ContactsContract.Contacts.DISPLAY_NAME + " ASC");
				// With no contacts the loop is skipped, and the code below still sends an empty
				// page and end-of-list.
				if (cur.getCount() > 0) {
					while (cur.moveToNext()) {
						// Stopping returns early, reporting error so the dialog is hidden.
						if (!needToGetMoreEmail) {
							cur.close();
							LogUtils.logI(TAG, "Stop load email");
							emailListListener.error(0);
							return;
						}
						String id = cur.getString(cur.getColumnIndex(ContactsContract.Contacts._ID));
						String name = cur.getString(cur.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));

						// Queries the email rows for this contact id; each valid address becomes
						// its own bean carrying the contact's display name.
						Cursor emailCur = cr.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, null,
								ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = ?", new String[] { id }, null);
						while (emailCur.moveToNext()) {
							String email = emailCur.getString(emailCur
									.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));
							Log.i(TAG, "...COntact Name ...." + name + "...contact Number..." + email);
							
							if (StringHelper.isEmailValid(email)) {
								ContactBean item = new ContactBean();
								item.setName(name);
								item.setEmail(email);
								// New beans take the select-all state at the time they are read,
								// so contacts loaded after select-all is ticked start selected.
								item.setSelected(ckbSelectAll.isChecked());
								listContactTmp.add(item);
							}
						}
						emailCur.close();

						currentEmailPosition++;
						LogUtils.logD(TAG, "currentEmailPosition: " + currentEmailPosition);
						// Push loaded contacts to the UI page by page
						if (currentEmailPosition < cur.getCount()
								&& currentEmailPosition % ITEMS_PER_PAGE == 0) {
							LogUtils.logD(TAG, "send a signal to update email UI. Lastest position: "
									+ currentEmailPosition);
							emailListListener.contactList(listContactTmp);
							 listContactTmp.clear();
						}
					}
				}
				// Sends whatever is left, possibly nothing, then signals the end.
				emailListListener.contactList(listContactTmp);
				emailListListener.endOfContactList();
				listContactTmp.clear();
				LogUtils.logI(TAG, "End load email");
				cur.close();
			} catch (Exception e) {
				e.printStackTrace();
				LogUtils.logE(TAG, e.toString());
				FlurryHelper.logException("Get email list error", InviteHelper.class.getSimpleName(), e);
				emailListListener.error(0);
			}
		}
	}

	/**
	 * Each call starts a new thread.
	 */
	public void getEmailList(Context context, InviteHelper.IGetContactListListener emailListener) {
		new Thread(new GetEmailListRunable(context, emailListener)).start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Setting empty text also fires the search watcher, which switches the adapter back to the
		// full result set.
		case R.id.btn_clear:
			isInSearchMode = false;
			edittext_search.setText("");
			break;
		case R.id.button_send_sms:
			sendEmailClicked();
			break;
		case R.id.button_add:
			addContact();
		default:
			break;
		}
	}

	/**
	 * Empty input is ignored silently and an invalid address shows a toast. A valid one becomes a
	 * selected bean named by its address, is placed at the top and is scrolled into view; the
	 * adapter is given the master list even when a query is active.
	 */
	private void addContact() {
		String email = edtAddContact.getText().toString();
		if (!email.isEmpty()) {
			if (StringHelper.isEmailValid(email)) {
				ContactBean contact = new ContactBean();
				contact.setName(email);
				contact.setEmail(email);
				contact.setSelected(true);
				listContactOriginal.add(0, contact);
				contactAdapter.setItems(listContactOriginal);
				listView.setSelection(0);
				edtAddContact.setText("");
				addedNewContact = true;
				newContactAdded = email;
			} else {
				Toast.makeText(getContext(), getResources().getString(R.string.invalid_email), Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Returns true at the first selected contact, and false for an empty list.
	 */
	public boolean isContactsSelected() {
		for (ContactBean contact : listContactOriginal) {
			if (contact.isSelected()) {
				return true;
			} 
		}
		return false;
	}
	
	/**
	 * One-shot check: several additions between calls still yield a single true, and getNewContact
	 * returns only the last address.
	 */
	public boolean isAddedNewContact() {
		if (addedNewContact) {
			addedNewContact = false;
			return true;
		} else {
			return false;
		}
	}

	public String getNewContact() {
		return newContactAdded;
	}

	/**
	 * Group invites pass the whole master list, with its selection flags, together with groupId to
	 * the controller; every other target collects the selected addresses in a background task.
	 */
	private void sendEmailClicked() {
		switch (inviteWhere) {
		case GROUP_STREAM: {
			InviteFriendActivityController inviteController = new InviteFriendActivityController();
			inviteController.inviteFriendsViaEmailAndSMSToJoinGroup(groupId, listContactOriginal, null, new InviteFriendActivityController.InviteListener() {
				
				@Override
				public void onPrepare() {
					showLoadingEmailDialog();
				}
				
				@Override
				public void onSuccess(final Object result) {
					hideLoadingEmailDialog();
					
					// The UI work is skipped when the activity is finishing.
					if (mContext != null && !((Activity) mContext).isFinishing()) {
						((Activity) mContext).runOnUiThread(new Runnable() {

							@Override
							public void run() {
								contactAdapter.notifyDataSetChanged();
								
								String message = mContext.getString(R.string.invitation_has_been_sent);
								// The controller's result must be a Boolean; true switches the
								// toast to the invitation_were_sent string.
								if ((Boolean) result) {
									message = mContext.getString(R.string.invitation_were_sent);
								}
								Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
							}
							
						});
					}
				}
				
				@Override
				public void error(int errorCode) {
					hideLoadingEmailDialog();
					
					if (mContext != null) {
						MessageAlertManager.getInstance().showAlert(mContext, errorCode, true);
					}
				}
			});
			break;
		}
		default: {
			sendListContactsSelected(inviteContentObject.getSmsContent());
			break;
		}
		}
	}

	private void sendListContactsSelected(String msgContent) {
		GetListContactSelectedAsync getListContactAsync = new GetListContactSelectedAsync(mContext, msgContent);
		getListContactAsync.execute();
	}

	private class GetListContactSelectedAsync extends BaseAsyncTaskV2 {
		String msgContent;
		String multipleUserStr = "";

		public GetListContactSelectedAsync(Context context, String msgContent) {
			super(context);
			this.msgContent = msgContent;
		}

		@Override
		protected Integer doInBackground(Void... params) {

			// Iterates a snapshot copy of the master list rather than the list itself.
			List<ContactBean> listContactCopy = new ArrayList<ContactBean>();
			listContactCopy.addAll(listContactOriginal);
			int numberOfContact = 0;
			for (ContactBean item : listContactCopy) {
				if (item.isSelected()) {
					if (!item.getEmail()
							.isEmpty()) {
						multipleUserStr += item.getEmail() + ";";
						numberOfContact++;
					}
				}
			}
			LogUtils.logI(InviteEmailView.TAG, "numberOfContact selected: " + numberOfContact);
			// The return value is not used; onPostExecute reads multipleUserStr instead.
			return null;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			LogUtils.logI(InviteEmailView.TAG, "listContact: " + multipleUserStr);
			// Runs on the UI thread after the string is built and hands it to the helper.
			sendEmailToMultipleUser(multipleUserStr, msgContent);
		}

	}

	/**
	 * Posted to the UI thread because the adapter listener and loader refresh may call it from
	 * elsewhere; it counts selected contacts across the whole master list, not only the filtered
	 * one.
	 */
	private void updateCurrentTotalPoint() {
		((ParentActivityV2) mContext).runOnUiThread(new Runnable() {

			@Override
			public void run() {
				int currentTotalContact = 0;
				for (ContactBean item : listContactOriginal) {
					if (item.isSelected()) {
						currentTotalContact += SMS_POINT;
					}
				}
				txtTotalPoint.setText("+ " + currentTotalContact + " rep points");
			}
		});
	}

	private void sendEmailToMultipleUser(String multipleUserStr, String msgContent) {
		// Only the type "email" and the joined address string are passed to the helper.
		inviteHelper.handleToShowInviteType("email", multipleUserStr);
	}

	/**
	 * Sends a contact string to the web service and maps the returned code: 2 shows the sent
	 * toast, 98 shows the API limit message, and any other value shows a generic error alert.
	 */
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
			return AlnevoWebService.sendListContactsToServer(listContactsStr);
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			switch (result) {
			case 2:
				Toast.makeText(InviteEmailView.this.mContext,
						InviteEmailView.this.mContext.getString(R.string.message_is_sent), Toast.LENGTH_SHORT).show();
				break;
			case 98:
				LimitApi.getInstall().showMessageLimit(getContext());
				break;
			default:
				AlertHelper.showMessageAlert(InviteEmailView.this.mContext,
						InviteEmailView.this.mContext.getString(R.string.Error_title),
						InviteEmailView.this.mContext.getString(R.string.Error_orther));

				break;
			}
		}
	}

	/**
	 * Row clicks are registered in setupViews but have no effect in this view.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}
}
