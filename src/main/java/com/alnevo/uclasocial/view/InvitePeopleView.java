/*
 * Shows a searchable, paged list of the user's followers with checkboxes and sends the checked
 * ones a group invitation. Only the three-argument constructor inflates the layout and wires
 * listeners. getListFollow asks GroupCategoriesController for the next page, reapplies saved
 * selections to the results, and appends them to followOriginal, which the adapter shows. The
 * scroll listener fetches further pages with the last search key. A new search first calls
 * resetSearching, which bumps searchGeneration so that answers to older requests are dropped.
 * Selections live in listContactSelected, kept by user id through check(), and survive new
 * searches until an invite succeeds.
 */
package com.alnevo.uclasocial.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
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
import com.alnevo.uclasocial.adapter.InvitePeopleAdapter;
import com.alnevo.uclasocial.controller.GroupCategoriesController;
import com.alnevo.uclasocial.interfaces.ShowInviteTopBarListener;
import com.alnevo.uclasocial.main.AlnevoApplication;
import com.alnevo.uclasocial.managers.AlnevoUsersManager;
import com.alnevo.uclasocial.managers.MessageAlertManager;
import com.alnevo.uclasocial.object.Follower;
import com.alnevo.uclasocial.object.Followers;
import com.alnevo.uclasocial.object.ShareContentObject;
import com.alnevo.uclasocial.utils.AlertHelper;
import com.alnevo.uclasocial.utils.CustomLoadingDialogHelper;
import com.alnevo.uclasocial.utils.InviteHelper;
import com.alnevo.uclasocial.utils.LogUtils;
import com.alnevo.uclasocial.utils.SoftKeyboardStateHelper;

import java.util.ArrayList;

public class InvitePeopleView extends LinearLayout implements View.OnClickListener, AdapterView.OnItemClickListener, InvitePeopleAdapter.ICheckedChangedListener<Follower> {
    private static final String TAG = InviteEmailView.class.getName();
	private ListView listView;
	private EditText edittext_search;
	private EditText edtMsgContent;
	private Button btnClear, btnSendSms, btnSearchIcon;
	private InvitePeopleAdapter contactAdapter;
	/**
	 * Followers from every page loaded for the current search, in arrival order. The adapter is
	 * given this same list.
	 */
	ArrayList<Follower> followOriginal;
	/**
	 * Followers chosen for the invite, at most one per user id. resetSearching leaves it alone, so
	 * picks from earlier searches are still sent.
	 */
	private ArrayList<Follower> listContactSelected;
	private ArrayList<Follower> listPeopleAddedMore;
	private RelativeLayout rlAddContact;
	private int textlength = 0;
	private CheckBox ckbSelectAll;
	private TextView txtTotalPoint;
	private TextView txtNoResultsFound;
	private TextView txtSMSDescriptionPoint;
	private TextView txtSelectAllContactsTitle;
	private boolean isInSearchMode;
	private CustomLoadingDialogHelper mDialogHelper;

	private static final int SMS_POINT = 25;
	Context mContext;
	/**
	 * Last page requested, with 0 meaning none yet. It is raised before a request, lowered again
	 * on failure, and replaced by the server's value on success.
	 */
	private int currentPage = 0;
	/**
	 * Starts at 1 so the first request passes the currentPage < totalPage check.
	 */
	private int totalPage = 1;
	private int followMode = 1;
	
	private ShareContentObject inviteContentObject;
	private InviteHelper inviteHelper;
	
	String groupId;
	InviteFriendActivity.INVITE_WHERE inviteWhere;
	/**
	 * Set in beforeGetData and cleared on success or failure, so getListFollow will not start a
	 * second request while one is running.
	 */
	boolean isGettingDataFromServer;
	/**
	 * Remembered so that scroll-triggered page loads keep using the active search text.
	 */
	private String lastSearchKey = "";
	/**
	 * Each request captures this value. Its callbacks return early once resetSearching has moved
	 * it on.
	 */
	private int searchGeneration = 0;
	
	private ShowInviteTopBarListener showInviteTopBarListener;
	
	
	AbsListView.OnScrollListener mScrollListener = new AbsListView.OnScrollListener() {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {

		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			// This fires when the last row is visible, and the header counts as a row. With 20
			// followers plus the header, 21 items in total, 10 visible rows starting at 11 give
			// 21. The non-empty check stops the header-only list (0 + 1 == 1) from loading before
			// any search.
			if (firstVisibleItem + visibleItemCount == totalItemCount && followOriginal != null && followOriginal.size() > 0) {
				if(currentPage < totalPage){
					getListFollow(lastSearchKey);
				}
			}
		}
	};
	
	

	/**
	 * This is the only constructor that inflates the layout and installs the listeners.
	 */
	public InvitePeopleView(Context context, String groupId, InviteFriendActivity.INVITE_WHERE inviteWh) {
		super(context);
		this.mContext = context;
		this.inviteWhere = inviteWh;
		this.groupId = groupId;
		setupViews();
		initData();
	}
	
	public void setDataSend(ShareContentObject inviteContentObj) {
		this.inviteContentObject = inviteContentObj;
	}

	/**
	 * This constructor only stores the context. It neither inflates the layout nor calls initData.
	 */
	public InvitePeopleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
	}

	private void setupViews() {
		LayoutInflater.from(mContext).inflate(R.layout.activity_contact, this, true);

		listView = (ListView) findViewById(R.id.list);
		// The header is inflated without a parent and added to the list, so it sits at position 0
		// and counts in the scroll listener's totals.
		ViewGroup headerView = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.item_header_invite_sms, null);
		listView.addHeaderView(headerView);
		listView.setOnItemClickListener(this);

		listView.setOnScrollListener(mScrollListener);

		edittext_search = (EditText) findViewById(R.id.edittext_search);

		// connect for the clear button
		btnClear = (Button) findViewById(R.id.btn_clear);
		btnClear.setOnClickListener(this);

		// The cast needs the context to be a ParentActivityV2 or it throws ClassCastException.
		// Passing this as the listener routes checkbox changes to check().
		contactAdapter = new InvitePeopleAdapter((ParentActivityV2) mContext, R.layout.child_sms_layout, this);
		listView.setAdapter(contactAdapter);
		
		ckbSelectAll = (CheckBox) findViewById(R.id.checkbox_select_all);
		// initData sets the box back to unchecked, so a fully built view starts with it off.
		ckbSelectAll.setChecked(true);

		edtMsgContent = (EditText) findViewById(R.id.edittext_message_content);
		txtTotalPoint = (TextView) findViewById(R.id.textview_total_point);

		btnSendSms = (Button) findViewById(R.id.button_send_sms);
		btnSendSms.setOnClickListener(this);

		txtNoResultsFound = (TextView) findViewById(R.id.textview_no_results_found);

		btnSearchIcon = (Button) findViewById(R.id.btn_search_icon);

		txtSMSDescriptionPoint = (TextView) findViewById(R.id.textview_sms_description);

		txtSelectAllContactsTitle = (TextView) findViewById(R.id.textview_select_all_contacts);
		txtSelectAllContactsTitle.setOnClickListener(this);

		txtTotalPoint.setVisibility(View.GONE);

		rlAddContact = (RelativeLayout) findViewById(R.id.relativelayout_add_contact);
		rlAddContact.setVisibility(View.GONE);

		followOriginal = new ArrayList<Follower>();
		listContactSelected = new ArrayList<Follower>();
		listPeopleAddedMore = new ArrayList<Follower>();
	}

	public void initData() {
		mDialogHelper = new CustomLoadingDialogHelper(mContext, true, "");

		// This watcher only swaps the clear and search icons. Typing alone never starts a search.
		edittext_search.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (s.length() > 0) {
					btnClear.setVisibility(View.VISIBLE);
					btnSearchIcon.setVisibility(View.GONE);
				} else {
					btnClear.setVisibility(View.GONE);
					btnSearchIcon.setVisibility(View.VISIBLE);
				}
			}
		});

		// for dealing with enter key input for search ( ok for search )
		edittext_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// The search key resets paging and loads page 1 for the trimmed text. Every editor
				// action returns true, so other actions are consumed as well.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					if( getContext() instanceof Activity )
					AlnevoApplication.hideKeyboard((Activity) getContext());
					resetSearching();
					getListFollow(edittext_search.getText().toString().trim());
					return true;
				}
				return true;
			}
		});

		ckbSelectAll.setChecked(false);
		ckbSelectAll.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				if (ckbSelectAll.isChecked()) {
					updateListContactCheckedStatus(true);
				} else {
					updateListContactCheckedStatus(false);
				}
				// Clearing the text triggers no reload, so the list and its new check states stay
				// on screen.
				edittext_search.setText("");
			}
		});

		// Hides the invite top bar while the soft keyboard is open and shows it again when the
		// keyboard closes.
		new SoftKeyboardStateHelper(findViewById(R.id.relativelayout_contacts))
				.addSoftKeyboardStateListener(new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
					@Override
					public void onSoftKeyboardOpened(int keyboardHeightInPx) {
						LogUtils.logI(TAG, "Keyboard is opened");
						if( showInviteTopBarListener != null )
							showInviteTopBarListener.showInviteTopBar(false);
					}

					@Override
					public void onSoftKeyboardClosed() {
						LogUtils.logI(TAG, "Keyboard is closed");
						if( showInviteTopBarListener != null )
							showInviteTopBarListener.showInviteTopBar(true);
					}
				});
		
		
	}

	public void getListFollow(String searchKey) {
		// After a reset, currentPage is 0, so this asks for page 1. When currentPage has reached
		// totalPage, or a request is running, the call does nothing.
		if (currentPage < totalPage && !isGettingDataFromServer) {
			currentPage++;
			lastSearchKey = searchKey;
			final int generation = searchGeneration;
			GroupCategoriesController.getInstance().getListFollow(AlnevoUsersManager.getInstance().getCurrentUser().getUserId(), currentPage, followMode, searchKey, new GroupCategoriesController.IGetListFollowListener() {

				@Override
				public void beforeGetData() {
					// Only the first page of a search shows the loading dialog. Later pages load
					// behind the list.
					if (currentPage == 1) {
						showLoadingEmailDialog();
					}
					isGettingDataFromServer = true;
				}

				@Override
				public void success(final Followers followers) {
					// A stale answer returns at once. The busy flag is left as resetSearching set
					// it, so it is not cleared here.
					if (generation != searchGeneration) {
						return;
					}
					
					isGettingDataFromServer = false;
					
					// The server's paging values replace the local ones, and that decides whether
					// scrolling asks for more.
					currentPage = followers.getCurrentPage();
					totalPage = followers.getTotalPage();
					
					// keep the selection state of already selected followers
					for (Follower listContactSelectedItem : listContactSelected) {
						for (Follower followerItem : followers.getListFollow()) {
							if (listContactSelectedItem.getUserID() == followerItem.getUserID()) {
								followerItem.setIsSelected(listContactSelectedItem.isSelected());
								break;
							}
						}
					}				
					
					// The UI work runs only when the context is an Activity that is not finishing.
					// Otherwise the page is not appended and the dialog is not hidden.
					if( getContext() instanceof Activity && !((Activity) getContext()).isFinishing() )
					((Activity) getContext()).runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// Checked again because a reset can happen between posting this
							// Runnable and its running.
							if (generation != searchGeneration) {
								return;
							}
							// Pages are appended, so the list grows with each page. The adapter
							// gets the whole list again each time.
							followOriginal.addAll(followers.getListFollow());
							contactAdapter.setItems(followOriginal);
							
							if (followOriginal.size() > 0) {
								txtNoResultsFound.setVisibility(View.GONE);
							}else{
								txtNoResultsFound.setVisibility(View.VISIBLE);
							}
							
							hideLoadingEmailDialog();
						}
					});
				}

				@Override
				public void fail(int eCode) {
					if (generation != searchGeneration) {
						return;
					}
					isGettingDataFromServer = false;
					// Rolls the counter back so the same page is asked for next time. A failed
					// request for page 3 leaves currentPage at 2.
					currentPage--;
					if( getContext() instanceof Activity )
					((Activity) getContext()).runOnUiThread(new Runnable() {
						@Override
						public void run() {
							hideLoadingEmailDialog();
						}
					});
				}

			});
		}

	}
	
	private void showLoadingEmailDialog() {
		// The dialog appears only when the context is an InviteFriendActivity. The helper is
		// recreated if it was cleared.
		if (mContext instanceof InviteFriendActivity) {
			((Activity) mContext).runOnUiThread(new Runnable() {

				@Override
				public void run() {
					if (mDialogHelper == null) {
						mDialogHelper = new CustomLoadingDialogHelper(mContext, true, "");
					}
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
					// Skips dismissal while the activity is finishing, and dismisses only a dialog
					// that is showing.
					if( !((Activity) mContext).isFinishing() ){
						if (mDialogHelper != null && mDialogHelper.isShowing()) {
							mDialogHelper.dismiss();
						}
					}
				}

			});

		}

	}

	private void showToast(String string) {
		Toast.makeText(mContext, string, Toast.LENGTH_SHORT).show();
	}

	/**
	 * This changes flags only on followers loaded so far. Deselecting also empties
	 * listContactSelected, and selecting adds the loaded followers to it through check().
	 */
	private void updateListContactCheckedStatus(boolean selected) {
		for (int i = 0; i < followOriginal.size(); i++) {
			followOriginal.get(i).setIsSelected(selected);
		}
		if( !selected ){
			listContactSelected.clear();
		} else {
			// check adds only followers whose user id is not already stored, so selecting all
			// twice does not duplicate entries.
			for (Follower follower : followOriginal) {
				check(follower, true);
			}
		}
		
		contactAdapter.notifyDataSetChanged();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.btn_clear:
			// Clearing the text does not reset paging or reload, so the list keeps the last
			// search's results.
			isInSearchMode = false;
			edittext_search.setText("");
			break;
		case R.id.button_send_sms:
			sendInvitePeople();
			break;
		default:
			break;
		}
	}
	
	private void sendInvitePeople(){
		// Sends every stored selection, including ones made under earlier searches. An empty
		// selection shows an OK alert instead.
		if( listContactSelected.size() > 0 ){
			GroupCategoriesController.getInstance().inviteToJoinGroup(getContext(), groupId, listContactSelected, new GroupCategoriesController.IGroupListener<ArrayList<Follower>>() {

				@Override
				public void onSuccess(ArrayList<Follower> result) {
					String invitationSentStr = mContext.getString(R.string.invitation_has_been_sent);
					// One recipient gives the singular message and two or more give the plural
					// one.
					if( listContactSelected.size() > 1 ){
						invitationSentStr = mContext.getString(R.string.invitation_were_sent);
					}
					Toast.makeText(mContext, invitationSentStr, Toast.LENGTH_SHORT).show();
					// After a successful invite, every loaded follower is unchecked and the
					// selection list is emptied.
					updateListContactCheckedStatus(false);
					ckbSelectAll.setChecked(false);
				}

				@Override
				public void onFailure(int eCode) {
					MessageAlertManager.getInstance().showAlert(mContext, eCode, true);
				}

				@Override
				public void onPrepare() {
					
				}
				
			});
		}else{
			AlertHelper.showMessageAlertOK(getContext(), getResources().getString(R.string.you_havent_invited_any_friends_to_join_your_group), new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog,
						int which) {
					dialog.dismiss();
				}
			});
		}
	}

	/**
	 * Looks only at loaded followers, so selections still held from an earlier search are not
	 * counted here.
	 */
	public boolean isContactsSelected() {
		boolean isSelected = false;
		for (Follower item : followOriginal) {
			if (item.isSelected()) {
				isSelected = true;
				break;
			}

		}
		return isSelected;
	}
	
	/**
	 * Clearing the busy flag lets the new search start at once, and bumping the generation makes
	 * any request still running drop its answer.
	 */
	public void resetSearching(){
		currentPage = 0;
		totalPage = 1;
		followOriginal.clear();
		searchGeneration++;
		isGettingDataFromServer = false;
	}

	@Override
	public void check(Follower item, boolean isChecked) {
		boolean isExist = false;
		for (Follower item1 : listContactSelected) {
			if (item.getUserID() == item1.getUserID()) {
				isExist = true;
				if( !item.isSelected() ){
					listContactSelected.remove(item1);
				}				
				break;
			}
		}
		
		if( !isExist && isChecked ){
			listContactSelected.add(item);
		}
	}
}
