/*
 * Shows a paged, pull-to-refresh list of one user's followers or of the accounts that user
 * follows, with a keyword search over the same list and a follow button when another user's
 * follower list is empty. Intent extras pick the user and the mode, and setupData starts a
 * GetListFollow task. updateDataRefresh appends that task's result to arraylistFollows and pushes
 * it into the one FollowsAdapter that both list views share. currentPage and totalPage decide
 * which page to ask for next, and isLoadMore stops the last-item listener from starting a page
 * load while one is running. Searches run GetListFollowSearching, which replaces
 * arraylistSearching and swaps the search list in; cancelling the search restores the paged list.
 */
package com.alnevo.uclasocial.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.activity.base.ParentActivityV2;
import com.alnevo.uclasocial.adapter.FollowsAdapter;
import com.alnevo.uclasocial.main.AlnevoApplication;
import com.alnevo.uclasocial.managers.AlnevoErrorManager;
import com.alnevo.uclasocial.managers.AlnevoUsersManager;
import com.alnevo.uclasocial.managers.MessageAlertManager;
import com.alnevo.uclasocial.object.Follower;
import com.alnevo.uclasocial.object.Followers;
import com.alnevo.uclasocial.object.LimitApi;
import com.alnevo.uclasocial.object.User;
import com.alnevo.uclasocial.services.AlnevoWebService;
import com.alnevo.uclasocial.utils.AlertHelper;
import com.alnevo.uclasocial.utils.CustomLoadingDialogHelper;
import com.alnevo.uclasocial.utils.DateHelper;
import com.alnevo.uclasocial.utils.LogUtils;
import com.alnevo.uclasocial.utils.Utils;
import com.alnevo.uclasocial.utils.ViewUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Calendar;

public class FollowsActivity extends ParentActivityV2 implements AdapterView.OnItemClickListener, View.OnKeyListener, PullToRefreshBase.OnRefreshListener<ListView>, PullToRefreshBase.OnLastItemVisibleListener {

	private static final String		EMPTY_STRING			= "";
	public static final String		TAG						= FollowsActivity.class.getSimpleName();

	private int						followMode				= 0;		// 0: follower 1: following

	private PullToRefreshListView	listActivitys2;
	private EditText				mEditSearch;
	private ListView				listFollowSearching;
	private Activity				mActivity;
	/**
	 * True once a non-empty search has started; decides which list onActivityResult updates and
	 * whether the cancel button reloads the paged list.
	 */
	private boolean					isInSearchingMode		= false;
	private ArrayList<Follower>		arraylistFollows, arraylistSearching;
	/**
	 * Next page to request, starting at 1; updateDataRefresh advances it after each successful
	 * load, so with totalPage 3, pages 1, 2 and 3 load and paging stops once it reaches 4.
	 */
	private int						currentPage				= 1;
	private int						totalPage				= 1;
	private int						DEFAULT_PAGE_NUMBER 	= 1;
	private FollowsAdapter			followsAdapter;
	private Bundle					bundle;
	/**
	 * Whose follow lists are shown; an empty value means the logged-in user, which onResume fills
	 * in.
	 */
	private String					userIdRequest			= EMPTY_STRING;
	private String					userNameRequest;
	private User					mLoggedInUser;
	private RelativeLayout			relativeEmpty;
	private TextView				txtEmptyTitle, txtEmptyContent;
	/**
	 * Set once the empty-screen follow button succeeds, and returned to the caller as
	 * IS_FOLLOW_CHANGE.
	 */
	private boolean					followThisUserIsEmptyFollow			= false;
	private Button					btnFollowEmpty;
	/**
	 * True while a GetListFollow task runs; onLastItemVisible starts no new page while it is set.
	 */
	private boolean					isLoadMore			= false;
	private Button mBtnCancel;
	private boolean isVenderUser = false;
	private Context mContext;
	private ViewGroup mFooterView;
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		mActivity = this;
		mContext = this;
		getDataBundle();
		setupViews();
		// With no user id in the extras, the first load waits for onResume, which falls back to
		// the logged-in user.
		if (!TextUtils.isEmpty(userIdRequest))
			setupData();
	}

	private void setupViews() {
		// Set layout
		View v = LayoutInflater.from(this).inflate(R.layout.activity_follows, null);
		setupChildView((LinearLayout) v);

		// Config TitleBar
		showBackButton();
		setTitleFollow(EMPTY_STRING);
		showDownArrowInTitle();
		disableSlidingMenu();

		// Get current user
		mLoggedInUser = AlnevoUsersManager.getInstance().cloneUser();

		// Init empty background
		relativeEmpty = (RelativeLayout) findViewById(R.id.relativelayout_empty);
		txtEmptyTitle = (TextView) findViewById(R.id.textivew_follow_title_empty);
		txtEmptyContent = (TextView) findViewById(R.id.textivew_follow_content_empty);

		mBtnCancel = (Button)findViewById(R.id.btn_cancel);
		mBtnCancel.setOnClickListener(this);
		mBtnCancel.setVisibility(View.VISIBLE);

		mEditSearch = (EditText) findViewById(R.id.edittext);
		mEditSearch.setOnKeyListener(this);
		mEditSearch.setHint(mContext.getString(R.string.at_username));

		listFollowSearching = (ListView) findViewById(R.id.listview_search);
		// One adapter serves both the paged list and the search list; each caller swaps its own
		// ArrayList into it through setArrayItem.
		followsAdapter = new FollowsAdapter(mActivity, userIdRequest);
		listFollowSearching.setAdapter(followsAdapter);

		btnFollowEmpty = (Button) findViewById(R.id.button_follow_empty);
		btnFollowEmpty.setOnClickListener(this);

		listActivitys2 = (PullToRefreshListView) findViewById(R.id.list_follows_2);
		registerForContextMenu(listActivitys2);

		// The footer is added before setAdapter, which older Android versions require for list
		// footers.
		addFooterView();
		setLastUpdateForListActivityStream();
		listActivitys2.setAdapter(followsAdapter);
		listActivitys2.setOnRefreshListener(this);
		listActivitys2.setOnLastItemVisibleListener(this);
	}

	/**
	 * For example, with "12" in followers mode the title is "12 " followed by the followers label,
	 * while following mode puts the number after the label and adds a trailing space; an empty
	 * argument blanks the count while a load runs.
	 */
	private void setTitleFollow(String number) {
		if (followMode == 0) {
			setTitle(number + " " + mContext.getString(R.string.followers));
		} else {
			setTitle(mContext.getString(R.string.following) + " " + number + " ");
		}
	}

	private void setupData() {
		arraylistFollows = new ArrayList<Follower>();
		arraylistSearching = new ArrayList<Follower>();
		loadDataFollow(userIdRequest, currentPage, followMode,
				EMPTY_STRING, true);
	}

	/**
	 * Expects the starting intent to carry extras; getInt returns 0, the followers mode, when
	 * FOLLOW_STATUS is absent.
	 */
	private void getDataBundle() {
		bundle = getIntent().getExtras();
		followMode = bundle.getInt("FOLLOW_STATUS"); // 0: follower 1: following
		userIdRequest = bundle.getString("UserID");
		userNameRequest = bundle.getString("Username");
		isVenderUser = bundle.getBoolean("IsVendor", false);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Once userIdRequest is filled in here, later resumes skip this branch as long as the
		// logged-in id is non-empty.
		if (TextUtils.isEmpty(userIdRequest)) {
			userIdRequest = mLoggedInUser.getUserId();
			setupData();
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {

			case R.id.btn_cancel :
				handleCancelButton();
				break;
			case R.id.button_follow_empty :
				new AddFavoriteTask(userIdRequest).execute();
				break;

			case R.id.textview_title :
				// Tapping the title flips between the two modes and reloads from page 1.
				if (followMode == 0)
					chooseTabs(1);
				else
					chooseTabs(0);
				break;

			default :
				break;
		}
	}

	private void handleCancelButton() {
		// The keyboard and the search list are always hidden, but only an active search reloads
		// page 1, because a search never changes arraylistFollows.
		AlnevoApplication.hideKeyboard(mActivity, mEditSearch);
		mEditSearch.setText(EMPTY_STRING);
		showSearchList(false);
		if (isInSearchingMode) {
			currentPage = 1;
			arraylistFollows.clear();
			arraylistSearching.clear();
			isInSearchingMode = false;
			loadDataFollow(userIdRequest, DEFAULT_PAGE_NUMBER, followMode,
					EMPTY_STRING, true);
		}
	}

	public void chooseTabs(int mode) {
		// Clears only the paged list; arraylistSearching keeps its old entries until the next
		// search clears or replaces it.
		mEditSearch.setText(EMPTY_STRING);
		isInSearchingMode = false;
		arraylistFollows.clear();
		followMode = mode;
		currentPage = 1;
		loadDataFollow(userIdRequest, currentPage, followMode,
				EMPTY_STRING, true);
	}

	private void loadDataFollow(String userIdRequest, int pageNumber, int type,
			String keyword, boolean isShowLoadingDialog) {
		GetListFollow task = new GetListFollow(userIdRequest, pageNumber, type,
				keyword, isShowLoadingDialog);
		task.execute();
	}

	private void loadDataSearching(String userIdRequest, int pageNumber, int type,
			String keyword) {
		GetListFollowSearching task = new GetListFollowSearching(userIdRequest, pageNumber, type,
				keyword);
		task.execute();
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		// Dont use this
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Update the follow state of one user in the shown list
		super.onActivityResult(requestCode, resultCode, data);
		// Reacts only to an OK result whose ACTION extra is 1005, then updates the follow flag of
		// the matching user in whichever list is on screen. The userID extra must be a decimal
		// string, since it is parsed for each comparison; the loop stops at the first match.
		if (data != null && resultCode == Activity.RESULT_OK
				&& data.getIntExtra("ACTION", -1) == 1005) {

			boolean isFollowed = data.getBooleanExtra("FOLLOW_STATUS", false);
			String userNumber = data.getStringExtra("userID");
			if (!isInSearchingMode) {
				if (arraylistFollows != null && arraylistFollows.size() > 0)
					for (int i = 0; i < arraylistFollows.size(); i++) {
						if (arraylistFollows.get(i).getUserID() == Integer.parseInt(userNumber)) {
							arraylistFollows.get(i).setIsFavorite(
									Utils.convertBooleanToInt(isFollowed));
							followsAdapter.setArrayItem(arraylistFollows, followMode);
							break;
						}
					}
			} else if (isInSearchingMode) {
				if (arraylistSearching != null && arraylistSearching.size() > 0)
					for (int i = 0; i < arraylistSearching.size(); i++) {
						if (arraylistSearching.get(i).getUserID() == Integer.parseInt(userNumber)) {
							arraylistSearching.get(i).setIsFavorite(
									Utils.convertBooleanToInt(isFollowed));
							followsAdapter.setArrayItem(arraylistSearching, followMode);
							break;
						}
					}
			}
		}
	}

	public void updateDataRefresh(final Followers listFollow) {
		// Appends rather than replaces, so any caller that wants a fresh first page must clear
		// arraylistFollows first, as onRefresh, chooseTabs and handleCancelButton do. currentPage
		// advances even when the page's list is null.
		runOnUiThread(new Runnable() {
			public void run() {
				totalPage = listFollow.getTotalPage();
				currentPage++;
				if (followMode == 0) {
					if (listFollow.getListFollower() != null) {
						arraylistFollows.addAll(listFollow.getListFollower());
						setTitleFollow(String.valueOf(listFollow.getNumberOfFollower()));
					}
				} else {
					if (listFollow.getListFollowing() != null) {
						arraylistFollows.addAll(listFollow.getListFollowing());
						setTitleFollow(String.valueOf(listFollow.getNumberOfFollowing()));
					}
				}
				followsAdapter.setArrayItem(arraylistFollows, followMode);
				checkToShowEmptyBackground(arraylistFollows);
				setLastUpdateForListActivityStream();
			}
		});
	}
	// case owner != case others

	private void checkToShowEmptyBackground(ArrayList<Follower> listFolows) {
		// The follow button is hidden first and shown again only for another user's empty follower
		// list. The owner check compares the logged-in id with userIdRequest, ignoring case.
		btnFollowEmpty.setVisibility(View.GONE);
		if (listFolows.size() > 0) {
			showEmptyResult(false, EMPTY_STRING, EMPTY_STRING);
			return;
		}

		switch (followMode) {
			case 0 : // Follower
				if (mLoggedInUser.getUserId().equalsIgnoreCase(userIdRequest)) {
					showEmptyResult(true,
							mContext.getString(R.string.you_currently_have_no_followers),
							mContext.getString(R.string.follow_some_more_people));
				} else {				
					showEmptyResult(true,
							String.format(mContext.getString(R.string.be_the_first_to_follow_user), userNameRequest),
							EMPTY_STRING);
					btnFollowEmpty.setVisibility(View.VISIBLE);
				}
				break;
			case 1 : // Following:
				if (mLoggedInUser.getUserId().equalsIgnoreCase(userIdRequest)) {
					showEmptyResult(true,
							mContext.getString(R.string.not_following_anyone),
							mContext.getString(R.string.find_cool_people_who_post));
				} else {
					String des = String.format(mContext.getString(R.string.user_is_currently_not_following_anyone),
							userNameRequest);
					// A vendor account gets its own wording of the same message.
					if(isVenderUser)
						des = String.format(mContext.getString(R.string.vender_user_is_currently_not_following_anyone),
							userNameRequest);
					
					showEmptyResult(true, des,
							EMPTY_STRING);
				}
				break;
			default :
				break;
		}
	}

	private void showEmptyResult(boolean visibility, String title, String content) {
		if (visibility) {
			relativeEmpty.setVisibility(View.VISIBLE);
			txtEmptyTitle.setText(title);
			txtEmptyContent.setText(content);
		} else {
			relativeEmpty.setVisibility(View.GONE);
		}
	}

	// /////////////////////SEARCH///////////////////////
	public void updateDataSearching(Followers listSearching) {
		// Replaces the search list with the response, unlike updateDataRefresh, which appends.
		if (followMode == 0) {
			arraylistSearching = listSearching.getListFollower();
			followsAdapter.setArrayItem(arraylistSearching, followMode);
		} else {
			arraylistSearching = listSearching.getListFollowing();
			followsAdapter.setArrayItem(arraylistSearching, followMode);
		}

		if (arraylistSearching.size() <= 0) {
			showEmptyResult(true, mContext.getString(R.string.no_result_found), EMPTY_STRING);
		} else {
			showEmptyResult(false, EMPTY_STRING, EMPTY_STRING);
		}
	}

	private void showSearchList(boolean isShow) {
		if (isShow) {
			listActivitys2.setVisibility(View.GONE);
			listFollowSearching.setVisibility(View.VISIBLE);
		} else {
			followsAdapter.setArrayItem(arraylistFollows, followMode);
			listActivitys2.setVisibility(View.VISIBLE);
			listFollowSearching.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Only Enter on key-down is consumed, to start a search; every other key returns false so
		// the EditText still handles it.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (keyCode) {
				case KeyEvent.KEYCODE_DPAD_UP :
				case KeyEvent.KEYCODE_DPAD_DOWN :
					break;
				case KeyEvent.KEYCODE_ENTER :
					executeSearchListMode();
					return true;

				default :
					break;
			}
		}
		return false;
	}

	public void executeSearchListMode() {

		// Blank input is ignored, and a search always asks for the first page with the typed text
		// as the keyword.
		if (!TextUtils.isEmpty(mEditSearch.getText().toString())) {
			isInSearchingMode = true;
			arraylistSearching.clear();
			LogUtils.logI(TAG, "LOCATION Enable");
			loadDataSearching(userIdRequest, DEFAULT_PAGE_NUMBER, followMode,
					mEditSearch.getText().toString());
		}
	}

	@Override
	public void onBackPressed() {
		// The result is set before super finishes the activity so that the caller receives it.
		HandleBackPress();
		super.onBackPressed();
	}

	public void HandleBackPress() {
		AlnevoApplication.hideKeyboard(this);
		Intent returnIntent = new Intent();
		returnIntent.putExtra("IS_FOLLOW_CHANGE", followThisUserIsEmptyFollow);
		setResult(android.app.Activity.RESULT_OK, returnIntent);
	}

	
	
	
	class AddFavoriteTask extends AsyncTask<Void, Void, Integer> {
		CustomLoadingDialogHelper diagHelper;
		String userID;

		public AddFavoriteTask(String userID) {
			this.userID = userID;
		}

		@Override
		protected void onPreExecute() {
			diagHelper = new CustomLoadingDialogHelper(mActivity);
			diagHelper.showLoadingDialog();
			super.onPreExecute();
		}

		@Override
		protected Integer doInBackground(Void... params) {
			// Returns the web service's result code; onPostExecute treats 2 as success and 98 as
			// the request limit.
			return AlnevoWebService.toggleFollowUser(null, userID);
		}

		@Override
		protected void onPostExecute(Integer resultCode) {
			if (diagHelper != null && diagHelper.isShowing())
				diagHelper.dismiss();

			switch (resultCode) {
				case 2 :
					// The button shows only when the follower list is empty, so reloading page 1
					// without clearing the list adds no duplicates.
					currentPage = DEFAULT_PAGE_NUMBER;
					loadDataFollow(userIdRequest, DEFAULT_PAGE_NUMBER, followMode,
							EMPTY_STRING, true);
					btnFollowEmpty.setVisibility(View.GONE);
					followThisUserIsEmptyFollow = true;
					break;
				case 98 : 
					LimitApi.getInstall().showMessageLimit(mContext);
					break;
				default :
					MessageAlertManager.getInstance().showAlert(
							mContext, resultCode, true);
					break;
			}
			super.onPostExecute(resultCode);
		}
	}
	
	
	@Override
	public void onLastItemVisible() {
		if (!isLoadMore) {
			// Page loads continue while currentPage <= totalPage; after the last page, currentPage
			// is totalPage + 1 and scrolling to the end does nothing.
			if (currentPage <= totalPage) {
				isLoadMore = true;
				loadDataFollow(userIdRequest, currentPage, followMode,
						EMPTY_STRING, false);
			}
		}
		
	}
	
	class GetListFollowSearching extends AsyncTask<Void, Void, Integer> {
		CustomLoadingDialogHelper diagHelper;
		Followers listFollow;
		int followType;
		String   keysword,userIdRequest;
		private int currentPageTMP;

		public GetListFollowSearching(String userIdRequest, int pageNumber, int type,
				String keyword) {
			// Unlike GetListFollow, this task keeps its own page number.
			currentPageTMP = pageNumber;
			listFollow = new Followers();
			this.followType = type;
			this.keysword = keyword;
			this.userIdRequest = userIdRequest;
		}

		@Override
		protected void onPreExecute() {
			diagHelper = new CustomLoadingDialogHelper(mActivity);
			diagHelper.showLoadingDialog();
			super.onPreExecute();
		}

		@Override
		protected Integer doInBackground(Void... params) {
			if (isCancelled()) {
				LogUtils.logI("NCS", "isCancelled LoadmoreActivityTask"
						+ isCancelled());
				return -1;
			}
			return AlnevoWebService.getListFollowersByUserId(userIdRequest, listFollow,
					currentPageTMP, followType, keysword);
		}

		@Override
		protected void onPostExecute(Integer resultCode) {
			if (diagHelper != null && diagHelper.isShowing())
				diagHelper.dismiss();
	
			switch (resultCode) {
				case 98 : 
					LimitApi.getInstall().showMessageLimit(mActivity);
					break;
				case 1 :
					AlnevoErrorManager.getInstance().showMessageInvalidToken(mActivity);
					followsAdapter.setArrayItem(null, followMode);
					break;
				case 2 :
					updateDataSearching(listFollow);
					break;
	
				default :
					AlertHelper.showMessageAlert(mActivity, getString(R.string.Error_title),
							getString(R.string.Error_orther));
					followsAdapter.setArrayItem(null, followMode);
					
					break;
			}
			// The search list is shown whatever the result code is.
			showSearchList(true);
			super.onPostExecute(resultCode);
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();

			LogUtils.logI(TAG, "onCancelled LoadmoreActivityTask"
					+ isCancelled());
			showFooter(false);
		}
	}
	
	class GetListFollow extends AsyncTask<Void, Void, Integer> {
		CustomLoadingDialogHelper diagHelper;
		Followers listFollow; 
		int followType;
		String   keysword,userIdRequest;
		boolean isShowLoadingDialog;

		public GetListFollow(String userIdRequest, int pageNumber, int type,
				String keyword,boolean isShowLoadingDialog) {
			listFollow = new Followers();
			this.followType = type;
			this.keysword = keyword;
			this.isShowLoadingDialog = isShowLoadingDialog;
			this.userIdRequest = userIdRequest;
			// Runs on the thread that creates the task, which is the UI thread for every caller
			// here, so the title is blanked as soon as a load is set up.
			setTitleFollow(EMPTY_STRING);
		}

		@Override
		protected void onPreExecute() {
			diagHelper = new CustomLoadingDialogHelper(mActivity);
			if(!isFinishing() && isShowLoadingDialog)
				diagHelper.showLoadingDialog();		
			
			// The footer spinner shows only for later pages; the first page uses the dialog or the
			// pull-to-refresh header instead.
			if(currentPage == 1 )
				showFooter(false);
			else 
				showFooter(true);
			
			// Also set for refresh and tab loads, so scrolling cannot stack a page load on top of
			// them.
			isLoadMore = true;
			super.onPreExecute();
		}

		@Override
		protected Integer doInBackground(Void... params) {
			if (isCancelled()) {
				LogUtils.logI("NCS", "isCancelled LoadmoreActivityTask"
						+ isCancelled());
				return -1;
			}
			// Reads the activity's currentPage when the task runs, because the pageNumber argument
			// is not stored, so callers set currentPage before starting the task.
			return AlnevoWebService.getListFollowersByUserId(userIdRequest, listFollow,
					currentPage, followType, keysword);
		}

		@Override
		protected void onPostExecute(Integer resultCode) {
			if (diagHelper != null && diagHelper.isShowing())
				diagHelper.hideDialog();
			// On success, updateDataRefresh sets the title again at once, since runOnUiThread runs
			// immediately on the UI thread; a failed load leaves the title blank.
			setTitleFollow(EMPTY_STRING);
			showFooter(false);
			switch (resultCode) {
				case 98 : 
					LimitApi.getInstall().showMessageLimit(mActivity);
					break;
				case 1 :
					AlnevoErrorManager.getInstance().showMessageInvalidToken(mActivity);
					followsAdapter.setArrayItem(null, followMode);
					break;
				case 2 :
					updateDataRefresh(listFollow);
					break;
					
				default :
					AlertHelper.showMessageAlert(mActivity, getString(R.string.Error_title),
							getString(R.string.Error_orther));
					followsAdapter.setArrayItem(null, followMode);
					
					break;
			}
			setLastUpdateForListActivityStream();
			// Any completed load switches the screen back to the paged list.
			showSearchList(false);
			listActivitys2.onRefreshComplete();
			listActivitys2.onRefreshComplete();
			// Releases the gate so that onLastItemVisible can request the next page.
			isLoadMore = false;
			super.onPostExecute(resultCode);
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();

			LogUtils.logI(TAG, "onCancelled LoadmoreActivityTask"
					+ isCancelled());
			showFooter(false);
			// A cancelled load also releases the gate, so paging is not blocked afterwards.
			isLoadMore = false;
		}

	}

	// add footerview for listview
	private void addFooterView() {
		mFooterView = (ViewGroup) LayoutInflater.from(mActivity).inflate(R.layout.footer_loadmore, null);
		((ProgressBar) mFooterView.findViewById(R.id.progress_loadmore)).setVisibility(View.VISIBLE);
		
		TextView textView = (TextView) mFooterView.findViewById(R.id.txt_loadmore);
		ViewUtils.setFontForTextview(mContext, textView,
				"font/Aller_Regular.ttf", true);
		// The footer goes on the inner ListView, and showFooter toggles its visibility rather than
		// removing it.
		listActivitys2.getRefreshableView().addFooterView(mFooterView);
	}
	private void setLastUpdateForListActivityStream() {
		// Builds the pull header label from the current time in a 12-hour month/day/year pattern.
		String label = getString(R.string.last_updated) + DateHelper.parse(Calendar.getInstance().getTime(), "MM/dd/yyyy hh:mm a"); 
		listActivitys2.getLoadingLayoutProxy().setLastUpdatedLabel(label);		
	}
	
	@Override
	public void onRefresh(final PullToRefreshBase<ListView> refreshView) {
		// Pull-to-refresh restarts from page 1 without the loading dialog, because the list shows
		// its own refresh header, and it empties both lists before the reload.
		setLastUpdateForListActivityStream();
		arraylistFollows.clear();
		arraylistSearching.clear();
		currentPage = 1;
		loadDataFollow(userIdRequest, DEFAULT_PAGE_NUMBER, followMode,
				EMPTY_STRING, false);
	}
	public void showFooter(boolean isShow) {
		if (isShow) {
			mFooterView.setVisibility(View.VISIBLE);
		} else {
			mFooterView.setVisibility(View.GONE);
		}
	}
}
