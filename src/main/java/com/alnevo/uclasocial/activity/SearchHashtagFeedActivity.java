/*
 * Shows an activity feed filtered by a hashtag keyword, topic and category taken from the
 * launching intent. onCreate reads the extras, builds the list and its footer, then fills the
 * search box and starts a first full load. Two AsyncTasks call AlnevoWebService.getActivityStream:
 * one for page 1 and one for the next page. On success each re-reads the list and page counters
 * from the AlnevoActivityStreamManager singleton, so the adapter always shows the list that
 * manager holds. A full reload cancels any pending page load, and page loads are refused while a
 * full load runs; onActivityResult sends returned request codes to a refresh, an in-place item
 * update or an image crop.
 */
package com.alnevo.uclasocial.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.activity.base.ParentActivityV2;
import com.alnevo.uclasocial.adapter.ActivityFeedAdapterV2;
import com.alnevo.uclasocial.interfaces.GPSPopupListenter;
import com.alnevo.uclasocial.interfaces.NotifyFeedListener;
import com.alnevo.uclasocial.interfaces.OnSearchHashTagListener;
import com.alnevo.uclasocial.main.AlnevoApplication;
import com.alnevo.uclasocial.managers.AlnevoActivityStreamManager;
import com.alnevo.uclasocial.managers.AlnevoErrorManager;
import com.alnevo.uclasocial.managers.StreamManager;
import com.alnevo.uclasocial.object.ActivityFeedObject;
import com.alnevo.uclasocial.object.LimitApi;
import com.alnevo.uclasocial.object.LocalData;
import com.alnevo.uclasocial.object.Tag;
import com.alnevo.uclasocial.services.AlnevoWebService;
import com.alnevo.uclasocial.utils.AlertHelper;
import com.alnevo.uclasocial.utils.Config;
import com.alnevo.uclasocial.utils.CustomLoadingDialogHelper;
import com.alnevo.uclasocial.utils.DateHelper;
import com.alnevo.uclasocial.utils.FileUtility;
import com.alnevo.uclasocial.utils.FlurryHelper;
import com.alnevo.uclasocial.utils.LogUtils;
import com.alnevo.uclasocial.utils.PopupTagPatternHelper;
import com.alnevo.uclasocial.utils.SharePreferencesManager;
import com.alnevo.uclasocial.utils.ViewUtils;
import com.alnevo.uclasocial.utils.cropimage.CropImage;
import com.alnevo.uclasocial.view.ChangeTabFeedView;
import com.alnevo.uclasocial.view.SearchActivityView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.Calendar;
import java.util.List;
import java.util.Observable;

/**
 * Registers itself as click, pull-to-refresh and last-item-visible listener, so list gestures call
 * back into reloadListActivity and loadMoreListActivity.
 */
public class SearchHashtagFeedActivity extends ParentActivityV2 implements View.OnClickListener,
		PullToRefreshBase.OnRefreshListener<ListView>, PullToRefreshBase.OnLastItemVisibleListener {
	private static final String TAG = SearchHashtagFeedActivity.class
			.getName();

	/**
	 * Feed type values compared with mCurrentTabActivityType and passed to the web service; nearby
	 * (1) asks for the GPS popup before loading, and following (3) changes the empty-screen text
	 * and the pruning in updateData.
	 */
	public static final int TAB_RECENT_ACTIVITY_TYPE = 0;
	public static final int TAB_NEARBY_ACTIVITY_TYPE = 1;
	public static final int TAB_POPULLAR_ACTIVITY_TYPE = 2;
	public static final int TAB_FOLLOWING_ACTIVITY_TYPE = 3;

	private LayoutInflater inflater;
	private PullToRefreshListView listActivitys2;
	private ActivityFeedAdapterV2 activityFeedAdapter;
	private List<ActivityFeedObject> mArray;
	private ImageView imgAttachPhotoTopBar;
	private RelativeLayout rlPostBar;
	private TextView txtAddToConversation;
	private TextView txtPost;
	// no people view
	private ViewGroup not_FollowView;
	private TextView textivew_follow_title_empty;
	private TextView textivew_follow_content_empty;
	private CustomLoadingDialogHelper mDiagHelper;

	// load more
	private ViewGroup mFooterView;
	private LoadmoreActivityTask mLoadMoreTask;
	private LoadActivityTask mLoadTask;
	/**
	 * currentPage and totalPage are copied from the stream manager after each successful load;
	 * more pages are requested only while currentPage < totalPage.
	 */
	private int currentPage = 1;
	/**
	 * True from the start of a LoadmoreActivityTask until its onPostExecute or onCancelled, so
	 * onLastItemVisible cannot start a second page request at the same time.
	 */
	private boolean IsLoadMore;
	/**
	 * True only while a pull-to-refresh is in progress; it stops LoadActivityTask from showing the
	 * loading dialog and is cleared when that task ends or is cancelled.
	 */
	private boolean isRefresh;
	private Context mContext;
	/**
	 * Stays -1 for the first load; onRefresh sets it from the saved filter location, and each page
	 * load copies it from the stream manager.
	 */
	private int Radius = -1;
	private int totalPage = 1;
	/**
	 * Starts at 0 (recent) because no extra sets it; only handleChangeTabData changes it.
	 */
	public int mCurrentTabActivityType;
	private String currentKeywordSearch = "";
	private EditText edtSearchHashTag;
	/**
	 * Lower-cased when read from the intent, but a keyword typed in the search box is kept exactly
	 * as entered.
	 */
	private String mHashTagKeyword = "";
	/**
	 * topicId, topicName and categoryId stay empty strings when absent, so TextUtils.isEmpty
	 * checks and the web call never receive null.
	 */
	private String topicId = "";
	private String topicName = "";
	private String categoryId = "";
	private String title = "";
	private SearchActivityView searchActivityView;
	private RelativeLayout rlMainFeedView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Set first because setupView, the tasks and the listeners all use mContext.
		mContext = this;
		handleClickOnNotificationBarOfDevice();

		// getBundel must run before setupView, which passes title to setTitle and the adapter;
		// initData runs last because it needs edtSearchHashTag.
		getBundel();
		setupView();
		initData();
	}

	private void getBundel() {
		final Intent intent = getIntent();
		final Bundle bundle = intent.getExtras();
		if (bundle != null) {
			// A keyword such as "#UCLA" is stored as "#ucla"; when the extra is missing the empty
			// default is kept.
			if (bundle.getString("hash_tag_string") != null) {
				mHashTagKeyword = bundle.getString("hash_tag_string")
						.toLowerCase();
				LogUtils.logI(TAG, "HashTag String Original: " + mHashTagKeyword);
			}

			// May be null when the extra is missing; it is then passed as is to setTitle and the
			// adapter.
			title = bundle.getString("TEXT_TITLE");

			topicId = bundle.getString("TopicID");
			topicName = bundle.getString("TopicName");
			categoryId = bundle.getString("CateID");
			if (topicId == null) {
				topicId = "";
			}
			if (topicName == null) {
				topicName = "";
			}
			if (categoryId == null) {
				categoryId = "";
			}
		}
	}

	private void setupView() {

		inflater = LayoutInflater.from(SearchHashtagFeedActivity.this);
		// The findViewById lookups below expect the ids from this layout, so it is handed to
		// setupChildView before them.
		rlMainFeedView = (RelativeLayout) inflater.inflate(
				R.layout.search_feed_activity, null);
		setupChildView(rlMainFeedView);
		showConversationsRightMenu();

		setTitle(title);
	
		showDownArrowInTitle();
		addRightMenu();
		showBackButton();

		this.listActivitys2 = (PullToRefreshListView) findViewById(R.id.list_activity_feed_2);

		registerForContextMenu(this.listActivitys2);
		// Gives the pull-to-refresh header a timestamp before the first pull; it is refreshed
		// again on each pull and each non-empty reload.
		setLastUpdateForListActivityStream();

		// ActivityFeedAdapter
		activityFeedAdapter = new ActivityFeedAdapterV2(mContext,title);
		// Marks the adapter's stream as a hashtag search; setPatternString later gives it the
		// keyword after each load.
		activityFeedAdapter
				.setStreamType(ChangeTabFeedView.STREAM_POPUP_TYPE.SEARCH_HASH_TAG);
		listActivitys2.setAdapter(activityFeedAdapter);

		listActivitys2.setOnRefreshListener(this);

		listActivitys2.setOnLastItemVisibleListener(this);
		mDiagHelper = new CustomLoadingDialogHelper(mContext);

		// Needs listActivitys2 to be assigned already, because the footer is attached to its inner
		// ListView.
		addFooterView();

		
		imgAttachPhotoTopBar = (ImageView) findViewById(R.id.image_attach_photo);
		imgAttachPhotoTopBar.setOnClickListener(this);

		rlPostBar = (RelativeLayout) findViewById(R.id.relativelayout_post_bar_main);
		rlPostBar.setOnClickListener(this);

		txtPost = (TextView) findViewById(R.id.textview_post_top_bar);
		txtPost.setOnClickListener(this);
		txtAddToConversation = (TextView) findViewById(R.id.textview_add_to_conversation);
		txtAddToConversation.setHint(getString(R.string.add_to_the_conversation));
		txtAddToConversation.setOnClickListener(this);

		// no people view
		not_FollowView = (ViewGroup) findViewById(R.id.view_no_people);
		textivew_follow_title_empty = (TextView) findViewById(R.id.textivew_follow_title_empty);
		textivew_follow_content_empty = (TextView) findViewById(R.id.textivew_follow_content_empty);

		// hash tag editText
		edtSearchHashTag = (EditText) findViewById(R.id.edittext_search_topic);
		// Any editor action, including the Enter key, starts a search; returning true consumes the
		// event.
		edtSearchHashTag
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {

					@Override
					public boolean onEditorAction(TextView textView, int arg1,
							KeyEvent keyEvent) {
						searchSearchTopic();
						return true;
					}
				});
	}

	private void initData() {
		// The box shows the intent keyword, but the reload reads mHashTagKeyword, not the box
		// text.
		edtSearchHashTag.setText(mHashTagKeyword);
		reloadListActivity();
	}

	private void searchSearchTopic() {

		// Empty text is ignored and the previous keyword and results stay; otherwise the typed
		// text replaces the keyword and a full reload starts.
		String hashTag = edtSearchHashTag.getText().toString();
		if (!TextUtils.isEmpty(hashTag)) {
			mHashTagKeyword = hashTag;
			reloadListActivity();
		}
	}

	@Override
	public void notifySMSReceiveFromTwilio(String phone, String sms) {
		super.notifySMSReceiveFromTwilio(phone, sms);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		// Only these two popup containers hide the keyboard here; every other click is left to the
		// parent's onClick.
		switch (v.getId()) {
		case R.id.relativelayout_popup_search_activity:
			AlnevoApplication.hideKeyboard(this);
			break;
		case R.id.relativelayout_poupup_status:
			AlnevoApplication.hideKeyboard(this);
			break;
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		

	}

	@Override
	protected void onPause() {
		// Hides the tag popup before the activity pauses so it is not left over the screen.
		PopupTagPatternHelper.hideTagPopup();
		super.onPause();
	}

	private void addFooterView() {
		// Built once with its progress bar already visible; the whole footer stays hidden until
		// showFooter(true) during a page load.
		this.mFooterView = (ViewGroup) LayoutInflater.from(this.mContext)
				.inflate(R.layout.footer_loadmore, null);
		ProgressBar progress = (ProgressBar) this.mFooterView
				.findViewById(R.id.progress_loadmore);
		progress.setVisibility(View.VISIBLE);
		TextView txtLoadmore = (TextView) this.mFooterView
				.findViewById(R.id.txt_loadmore);
		ViewUtils.setFontForTextview(this.mContext, txtLoadmore,
				"font/Aller_Regular.ttf", true);
		this.listActivitys2.getRefreshableView()
				.addFooterView(this.mFooterView);
		this.mFooterView.setVisibility(View.GONE);
	}

	private void setLastUpdateForListActivityStream() {
		// Appends the current time in 12-hour month/day/year form with AM/PM to the localized
		// "last updated" prefix.
		String label = super.getString(R.string.last_updated)
				+ DateHelper.parse(Calendar.getInstance().getTime(),
						"MM/dd/yyyy hh:mm a");
		listActivitys2.getLoadingLayoutProxy().setLastUpdatedLabel(label);
	}

	/**
	 * Reload list activity by loadAciviyTask
	 */
	public void reloadListActivity() {
		// The page task is cancelled even when offline, so an older page cannot be added after the
		// list has been reset.
		if (mLoadMoreTask != null
				&& mLoadMoreTask.getStatus() != AsyncTask.Status.FINISHED) {
			mLoadMoreTask.cancel(true);
		}
		if (AlnevoApplication.isNetworkAvailable(mContext)) {
			// A running full load is cancelled before a new one starts; its onCancelled resets
			// isRefresh and ends the header animation.
			if (mLoadTask != null && mLoadTask.getStatus() != AsyncTask.Status.FINISHED) {
				mLoadTask.cancel(true);
			}
			mLoadTask = new LoadActivityTask();
			mLoadTask.execute();
		} else {
			// Offline: ends the pull animation so the header does not keep spinning, then shows
			// the network alert.
			listActivitys2.onRefreshComplete();
			AlertHelper.showNetWorkErrorAlert(mContext);
		}
	}

	/**
	 * Load more list activity by LoadmoreActivityTask
	 */
	private void loadMoreListActivity() {
		// Returns while a full load is running, so a page request cannot mix with a fresh page 1.
		if (mLoadTask != null && mLoadTask.getStatus() != AsyncTask.Status.FINISHED) {
			return;
		}
		if (AlnevoApplication.isNetworkAvailable(mContext)) {
			if (!IsLoadMore) {
				// Counters are re-read from the manager before the check: current 2 of total 3
				// requests page 3, while 3 of 3 starts nothing.
				currentPage = AlnevoActivityStreamManager.getIntance()
						.getCurrentPage();
				totalPage = AlnevoActivityStreamManager.getIntance()
						.getTotalPage();
				if (currentPage < totalPage) {
					IsLoadMore = true;
					mLoadMoreTask = new LoadmoreActivityTask();
					mLoadMoreTask.execute();
				}
			}
		} else {
			AlertHelper.showNetWorkErrorAlert(mContext);
		}
	}

	class LoadmoreActivityTask extends AsyncTask<Void, Void, Integer> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Sets the flag again and shows the footer spinner on the UI thread before the request
			// starts.
			IsLoadMore = true;
			showFooter(true);
		}

		@Override
		protected Integer doInBackground(Void... params) {

			// Cancellation is checked only before the network call; once the request has started,
			// it runs to the end.
			if (this.isCancelled()) {
				LogUtils.logI(TAG,
						"isCancelled LoadmoreActivityTask" + this.isCancelled());
				return -1;
			}

			Radius = AlnevoActivityStreamManager.getIntance().getRadius();
			int mNextPage = currentPage + 1;

			String mActivityID = "";

			// The last loaded item's activity id is the cursor for the next page, so an empty or
			// null list ends the task with -1.
			if (mArray == null || mArray.size() <= 0) {
				return -1;
			}

			mActivityID = mArray.get(mArray.size() - 1).getActivityID();
			int result = AlnevoWebService.getActivityStream(mContext,
					mCurrentTabActivityType, mNextPage, Radius, mActivityID,
					mHashTagKeyword, topicId, categoryId);
			return result;

		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			LogUtils.logI(TAG, "onPostExecute LoadmoreActivityTask"
					+ this.isCancelled());
			IsLoadMore = false;
			showFooter(false);

			// Codes handled here: 1 means an invalid token, 2 success and 98 the API limit; any
			// other code is ignored, unlike the full load, which shows an error.
			switch (result) {
			case 1:
				// invalid token
				if (!((Activity) mContext).isFinishing()) {
					AlnevoErrorManager.getInstance().showMessageInvalidToken(
							mContext);
				}
				break;
			case 2:
				updateAfterLoadMore();
				break;
			case 98:
				// api limit reached
				LimitApi.getInstall().showMessageLimit(
						mContext);
				break;
			default:
				break;
			}
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
			LogUtils.logI(TAG, "onCancelled LoadmoreActivityTask"
					+ this.isCancelled());
			IsLoadMore = false;
		}

	}

	class LoadActivityTask extends AsyncTask<Void, Void, Integer> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog is shown only for loads that are not pull-to-refresh and only if it is
			// not already showing.
			if (!isRefresh && !mDiagHelper.getDialog().isShowing()) {
				mDiagHelper.showLoadingDialog();
			}
			// A full load starts again from page 1, so any load-more footer is hidden.
			showFooter(false);
		}

		@Override
		protected Integer doInBackground(Void... params) {

			if (this.isCancelled()) {
				LogUtils.logI(TAG,
						"isCancelled loadActivityTask" + this.isCancelled());
				return -1;
			}
			// load topic info when a topic is set
			if (!TextUtils.isEmpty(topicId)) {
				StreamManager.getInstance().getTopicInfoFromServer(
						mContext, topicId);
			}
			// Always asks for page 1 with "0" as the activity id, whereas a page load sends page
			// currentPage + 1 and the last item's id.
			int result = AlnevoWebService.getActivityStream(mContext,
					mCurrentTabActivityType, 1, Radius, "0", mHashTagKeyword,
					topicId, categoryId);
			return result;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			LogUtils.logI(TAG, "onPostExecute loadActivityTask");
			// Dismissing the dialog is wrapped so that a failure is logged to Flurry instead of
			// ending the result handling.
			try {
				if (mDiagHelper != null && mDiagHelper.isShowing()) {
					mDiagHelper.dismiss();
				}
			} catch (Exception e) {
				FlurryHelper.logException("LoadActivityTask", TAG, e);
				e.printStackTrace();
			}
			isRefresh = false;
			listActivitys2.onRefreshComplete();
			switch (result) {
			case 1:
				// invalid token
				if (!((Activity) mContext).isFinishing()) {
					AlnevoErrorManager.getInstance().showMessageInvalidToken(
							mContext);
				}
				break;

			case 2:
				updateDataRefresh();
				break;
			case 98:
				// api limit reached
				LimitApi.getInstall().showMessageLimit(
						mContext);
				break;
			// Any code other than 1, 2 or 98 ends the refresh and shows the generic error alert.
			default:
				listActivitys2.onRefreshComplete();
				AlertHelper.showMessageAlert(mContext,
						getString(R.string.Error_title),
						getString(R.string.Error_orther));
				break;
			}

		}

		@Override
		protected void onCancelled() {
			// Runs instead of onPostExecute after cancel, so it clears isRefresh and ends the pull
			// animation itself.
			isRefresh = false;
			LogUtils.logI(TAG, "onCancelled loadActivityTask");
			listActivitys2.onRefreshComplete();
			super.onCancelled();
		}
	}

	public void showFooter(boolean show) {
		if (show) {
			mFooterView.setVisibility(View.VISIBLE);
		} else {
			mFooterView.setVisibility(View.GONE);
		}
	}

	public void updateDataRefresh() {
		// The list reference comes from the manager; an empty result swaps the list for the
		// no-result view and leaves the page counters unchanged.
		mArray = AlnevoActivityStreamManager.getIntance()
				.getListActivityTream();
		if (mArray.size() <= 0) {
			not_FollowView.setVisibility(View.VISIBLE);
			listActivitys2.setVisibility(View.GONE);
			settextForNoResultScreen(mCurrentTabActivityType);
		} else {
			not_FollowView.setVisibility(View.GONE);
			listActivitys2.setVisibility(View.VISIBLE);
			activityFeedAdapter.setArrayItem(mArray);
			activityFeedAdapter.setPatternString(mHashTagKeyword);
			activityFeedAdapter.notifyDataSetChanged();

			setLastUpdateForListActivityStream();
			currentPage = AlnevoActivityStreamManager.getIntance()
					.getCurrentPage();
			totalPage = AlnevoActivityStreamManager.getIntance().getTotalPage();
		}
		listActivitys2.onRefreshComplete();
	}

	public void settextForNoResultScreen(int type) {
		// The following tab shows both title and body text; every other tab hides the title and
		// shows only the no-match message.
		if (type == TAB_FOLLOWING_ACTIVITY_TYPE) {
			textivew_follow_title_empty.setVisibility(View.VISIBLE);
			textivew_follow_title_empty.setText(getResources().getString(
					R.string.not_following_anyone));
			textivew_follow_content_empty.setText(getResources().getString(
					R.string.find_cool_people_who_post));
		} else {
			textivew_follow_title_empty.setVisibility(View.GONE);
			textivew_follow_content_empty.setText(getResources().getString(
					R.string.no_alnevo_online_match_filter));
		}
	}

	public void updateAfterLoadMore() {
		// The adapter receives the manager's whole list, not just the new page; the footer then
		// stays visible only while pages remain, e.g. 2 of 5 keeps it and 5 of 5 hides it.
		this.mArray = AlnevoActivityStreamManager.getIntance()
				.getListActivityTream();
		activityFeedAdapter.setArrayItem(mArray);
		activityFeedAdapter.setPatternString(mHashTagKeyword);
		activityFeedAdapter.notifyDataSetChanged();
		currentPage = AlnevoActivityStreamManager.getIntance().getCurrentPage();
		totalPage = AlnevoActivityStreamManager.getIntance().getTotalPage();
		if (currentPage == totalPage) {
			showFooter(false);
		} else {
			showFooter(true);
		}
	}

	// scroll to end list view pull refresh view
	@Override
	public void onLastItemVisible() {

		// On the nearby tab the next page is loaded only if the GPS popup's listener calls
		// keepCurrentProcess; stopCurrentProcess does nothing.
		if (mCurrentTabActivityType == TAB_NEARBY_ACTIVITY_TYPE) {

			checkToShowGPSPopup(new GPSPopupListenter() {

				@Override
				public void stopCurrentProcess() {
				}

				@Override
				public void keepCurrentProcess() {
					loadMoreListActivity();
				}

			});
		} else {
			loadMoreListActivity();
		}

	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {

		// isRefresh is set before the reload so LoadActivityTask skips the loading dialog; the
		// radius is re-read from the saved filter each time.
		setLastUpdateForListActivityStream();
		isRefresh = true;
		Radius = SharePreferencesManager.getFilterLocation(mContext);
		reloadListActivity();

	}

	public void moveToTopOfList() {

		listActivitys2.getRefreshableView().setSelection(0);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		PopupTagPatternHelper.hideTagPopup();
		// Results that are not RESULT_OK are ignored for every request code.
		if (resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {
		// Codes 3 and 55 patch the list from LocalData; 1350 reloads through the pull-to-refresh
		// path with the saved radius and no dialog; 1362 reloads as it is.
		case 3:
		case 55:
			updateData();
			break;
		case 1350:
			onRefresh(listActivitys2);
			break;
		case 1362:
			reloadListActivity();
			break;
		case 1363:
			if (data != null) {
				Uri result = data.getData();
				if (result != null) {
					// resolve the file path of the picked image
					String[] proj = { "_data" };
					Cursor cursor = getContentResolver().query(result, proj,
							null, null, null);
					String imgPath = null;
					if (cursor != null) {
						int index = cursor.getColumnIndex(proj[0]);
						if (cursor.moveToFirst() && index >= 0) {
							imgPath = cursor.getString(index);
						}
						cursor.close();
					}
					startCropImageV2(imgPath == null ? result.getPath()
							: imgPath, data);
				}
			}
			break;
		case 1364:
			// Crops the image at the path kept in Config.imgPath, using whatever intent came back.
			startCropImageV2(Config.imgPath, data);
			break;
		}

	}
	/**
	 * Starts CropImage with request code 1365, asking it to scale, crop, save the image locally
	 * and return data.
	 */
	private void startCropImageV2(String IMAGE_PATH, Intent data) {

		FileUtility.GetCurrentMemnory("startCropImage");
		LogUtils.logI(TAG, "IMAGE_PATH: " + IMAGE_PATH);

		final Intent intent = new Intent(this, CropImage.class);
		intent.putExtra("image-path", IMAGE_PATH);
		intent.putExtra("scale", true);
		intent.putExtra("crop", true);
		intent.putExtra("bundle_save_image_local", true);

		intent.putExtra("return-data", true);
		// The original content URI is passed too when the result intent carries one.
		if (data != null && data.getData() != null) {
			intent.putExtra("IMAGE_URI", data.getData());
		}

		Bitmap bmp = Bitmap.createBitmap(50, 50, Bitmap.Config.RGB_565);

		Bundle bundle2 = new Bundle();
		bundle2.putParcelable("data", bmp);

		startActivityForResult(intent, 1365);
	}
	
	public void updateData() {
		// A blocked item triggers a full refresh instead of a patch; nothing happens when there is
		// no stored item or no list.
		ActivityFeedObject activityObject = LocalData.getmActivityFeed();
		if (activityObject == null) {
			return;
		}
		if (activityObject.isBlock()) {
			onRefresh(listActivitys2);
			return;
		}

		if (mArray == null) {
			return;
		}
		// Each pass replaces the item with the same ref id, copies the favorite flag onto items
		// from the same author, and on the following tab removes that author's items once they are
		// no longer favorites.
		for (int i = 0; i < mArray.size(); i++) {
			if (mArray.get(i).getRefID()
					.equalsIgnoreCase(activityObject.getRefID())) {
				mArray.set(i, activityObject);
			}
			if (mArray.get(i).getFromUserID()
					.equalsIgnoreCase(activityObject.getFromUserID())) {
				mArray.get(i).setIsFavorite(activityObject.getIsFavorite());
			}
			// remove NO FOLLOW with is following tab
			if (mCurrentTabActivityType == TAB_FOLLOWING_ACTIVITY_TYPE
					&& !mArray.get(i).getIsFavorite()) {
				if (mArray.get(i).getFromUserID()
						.equalsIgnoreCase(activityObject.getFromUserID())) {
					mArray.remove(i);
					// Steps back after a removal: removing at index 2 sets i to 1, and the loop's
					// increment then checks the item that moved into index 2.
					i--;
				}
			}
		}
		activityFeedAdapter.notifyDataSetChanged();
	}


	
	/**Show General Error Message.*/
	private void showGeneralError() {
		AlertHelper.showMessageAlert(mContext, mContext.getString(R.string.Error_title), mContext.getString(R.string.Error_orther));
	}
	/**
	 * Set Current Keyword search empty.
	 */
	private void resetCurrentKeyword() {
		currentKeywordSearch = "";
	}

	// ---------- start HANDLE FLURRY -----------

	@Override
	protected void onStart() {
		super.onStart();
		FlurryHelper.logEvent("MainFeedActivity");
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	// ---------- end HANDLE FLURRY -----------

	// ---------- start HANDLE DATA FROM RIGHT MENU--------------
	@Override
	public void update(Observable arg0, Object arg1) {
		// Observer callback: the user observer's follow state is copied onto every loaded item
		// from that user, then the list is redrawn.
		LogUtils.logI(TAG, "UserID: "
				+ alnevoApplication.getUserObserver().getUserId()
				+ ". IsFollow: "
				+ alnevoApplication.getUserObserver().getIsFavorite());
		String userId = alnevoApplication.getUserObserver().getUserId();
		boolean isFollow = alnevoApplication.getUserObserver().getIsFavorite();
		if(mArray != null && mArray.size() > 0){
			for (int i = 0; i < mArray.size(); i++) {
				if (mArray.get(i).getFromUserID()
						.equalsIgnoreCase(userId)) {
					mArray.get(i).setIsFavorite(isFollow);
				}
			}
		}
		
		activityFeedAdapter.notifyDataSetChanged();
	}

	/**
	 * Handle data when click on search hash tag from right menu
	 * 
	 * @param hashTagKeyWord
	 */
	private void handleSearchHashTagData(String hashTagKeyWord) {
		// Replaces the keyword, sets the title, clears the shown list and reloads; it does nothing
		// before the list view exists.
		if (listActivitys2 != null) {
			this.mHashTagKeyword = hashTagKeyWord;
			setTitleMainFeed(mHashTagKeyword, mCurrentTabActivityType);
			mArray.clear();
			activityFeedAdapter.notifyDataSetChanged();
			reloadListActivity();

		}
	}

	/**
	 * Handle data when click on tab on right menu
	 * 
	 * @param tabType
	 */
	private void handleChangeTabData(int tabType) {
		// Switching tabs clears the shown list at once; the nearby tab reloads only after the GPS
		// popup allows it.
		this.mCurrentTabActivityType = tabType;
		setTitleMainFeed(mHashTagKeyword, mCurrentTabActivityType);
		if (mArray != null) {
			mArray.clear();
			activityFeedAdapter.setArrayItem(mArray);
		}
		if (mCurrentTabActivityType == TAB_NEARBY_ACTIVITY_TYPE) {
			checkToShowGPSPopup(new GPSPopupListenter() {

				@Override
				public void stopCurrentProcess() {
				}

				@Override
				public void keepCurrentProcess() {
					reloadListActivity();
				}

			});
		} else {
			reloadListActivity();
		}

	}

	/**
	 * When click on tab or click on hash tag, it will auto set title to screen
	 * 
	 * @param hashTag
	 * @param tabType
	 */
	private void setTitleMainFeed(String hashTag, int tabType) {
		// Title priority is keyword, then topic name, then the tab label; an unknown tab type
		// leaves the title as it was.
		if (!TextUtils.isEmpty(hashTag)) {
			setTitle(hashTag);
		} else if (!TextUtils.isEmpty(topicName)) {
			setTitle(topicName);
		} else {
			switch (tabType) {
			case TAB_RECENT_ACTIVITY_TYPE:
				setTitle(mContext.getString(R.string.recent_feed));
				break;
			case TAB_NEARBY_ACTIVITY_TYPE:
				setTitle(mContext.getString(R.string.nearby_feed));
				break;
			case TAB_POPULLAR_ACTIVITY_TYPE:
				setTitle(mContext.getString(R.string.popular_feed));
				break;
			case TAB_FOLLOWING_ACTIVITY_TYPE:
				setTitle(mContext.getString(R.string.following_feed));
				break;
			}
		}

	}
	

	/**
	 * Each callback posts its UI work through runOnUiThread on this activity, so
	 * searchActivityView is only touched on the main thread.
	 */
	private OnSearchHashTagListener searchHashTagListener = new OnSearchHashTagListener() {

		@Override
		public void successful(final String resultString,
				final List<Tag> listHashTag) {

			((SearchHashtagFeedActivity) mContext)
					.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							searchActivityView.updateUIForSearchHashTagResult(
									listHashTag, currentKeywordSearch,
									resultString);
						}
					});

		}

		@Override
		public void preSearchHashTag(final String loadingText) {

			((SearchHashtagFeedActivity) mContext)
					.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							searchActivityView.setListSearchHashtag(null);
							searchActivityView.showSearchHashTagProgressBar(true);
							searchActivityView
									.updateUIForViewAllHashTagButton(loadingText);
						}
					});

		}

		@Override
		public void fail(final String retryString, int code) {

			((SearchHashtagFeedActivity) mContext)
					.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// On failure the stored keyword is also reset, and the retry text
							// replaces the view-all button label.
							showGeneralError();
							resetCurrentKeyword();
							searchActivityView
									.showSearchHashTagProgressBar(false);
							searchActivityView
									.updateUIForViewAllHashTagButton(retryString);
						}
					});

		}
	};

	/**
	 * Only hashtag search and tab change do anything; the other three callbacks are empty.
	 */
	private NotifyFeedListener changeTabFeedListener = new NotifyFeedListener() {

		@Override
		public void searchHashTag(String mHashTagKeyword) {
			handleSearchHashTagData(mHashTagKeyword);
		}

		@Override
		public void changeTab(int tabType) {
			handleChangeTabData(tabType);
		}

		@Override
		public void needToCreateTopic(String watchWord) {

		}

		@Override
		public void searchGroupsWithKeyword(String watchWord) {
		}

		@Override
		public void searchAllStreamWithKeyword(String watchWord) {
		}
	};
}
