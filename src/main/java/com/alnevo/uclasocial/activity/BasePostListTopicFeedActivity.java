/*
 * Shows a pull-to-refresh list of posts in one of several modes (Discover, activity feed, topic,
 * stream or hash tag search), chosen from intent extras or later from the search popup. Each load
 * works the same way: a tab change or refresh clears the list and runs LoadActivityTask, which
 * fetches page 1 through AlnevoWebService into the AlnevoActivityStreamManager singleton.
 * updateDataRefresh then reads the list and page counts back from that singleton. Reaching the
 * last row runs LoadmoreActivityTask for the next page, keyed on the last post's id. Edits made on
 * other screens arrive through updateData, the event bus handlers and the Observer update, and
 * each patches mArray in place. Camera, gallery, crop and video results flow back through
 * onActivityResult into the post composer view.
 */
package com.alnevo.uclasocial.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.AsyncTask.Status;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.alnevo.uclasocial.BusEventObjects.FollowUserChangedBusObject;
import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.activity.base.ParentActivityV2;
import com.alnevo.uclasocial.adapter.ActivityFeedAdapterV2;
import com.alnevo.uclasocial.fragment.FeedIntroDialogFrament;
import com.alnevo.uclasocial.interfaces.GPSPopupListenter;
import com.alnevo.uclasocial.interfaces.PostTextStatusListener;
import com.alnevo.uclasocial.main.AlnevoApplication;
import com.alnevo.uclasocial.managers.AlnevoActivityStreamManager;
import com.alnevo.uclasocial.managers.MessageAlertManager;
import com.alnevo.uclasocial.managers.SettingsManager;
import com.alnevo.uclasocial.managers.StreamManager;
import com.alnevo.uclasocial.object.ActivityFeedObject;
import com.alnevo.uclasocial.object.LimitApi;
import com.alnevo.uclasocial.object.LocalData;
import com.alnevo.uclasocial.object.PreviousScreenObject;
import com.alnevo.uclasocial.object.Tag;
import com.alnevo.uclasocial.object.TopicObject;
import com.alnevo.uclasocial.object.User;
import com.alnevo.uclasocial.services.AlnevoWebService;
import com.alnevo.uclasocial.utils.AlertHelper;
import com.alnevo.uclasocial.utils.Config;
import com.alnevo.uclasocial.utils.CustomLoadingDialogHelper;
import com.alnevo.uclasocial.utils.DateHelper;
import com.alnevo.uclasocial.utils.EventBusHelper;
import com.alnevo.uclasocial.utils.FlurryHelper;
import com.alnevo.uclasocial.utils.LogUtils;
import com.alnevo.uclasocial.utils.PopupTagPatternHelper;
import com.alnevo.uclasocial.utils.SharePreferencesManager;
import com.alnevo.uclasocial.utils.Utils;
import com.alnevo.uclasocial.utils.ViewUtils;
import com.alnevo.uclasocial.utils.cropimage.CropImage;
import com.alnevo.uclasocial.view.ChangeTabFeedView;
import com.alnevo.uclasocial.view.PostStatusView;
import com.alnevo.uclasocial.view.SearchStreamPopup;
import com.alnevo.uclasocial.view.TopicModeratorView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.manuelpeinado.quickreturnheader.QuickReturnHeaderHelper;
import com.michael.easydialog.EasyDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Observable;

/**
 Base feed screen for topics, activity streams and hash tag searches. Default is Discover.
 */
@Deprecated
public class BasePostListTopicFeedActivity extends ParentActivityV2 implements OnClickListener,
		OnRefreshListener<ListView>, OnLastItemVisibleListener {

	/**
	 * Tab code sent with every feed request and persisted per mode; onClick sets 0 for recent, 1
	 * for nearby, 2 for popular, 3 for following, 7 for favorite and 8 for social media.
	 */
	public int mCurrentTabActivityType;
	private static final String TAG = BasePostListTopicFeedActivity.class.getName();
	private Context mContext;
	private PullToRefreshListView listActivitys2;
	private LayoutInflater inflater;
	private ImageView imgAttachPhotoTopBar, imgAttachVideoTopBar;
	private RelativeLayout rlMainFeedView, rlPopupPostStatus, rlPostBar, rlModeratorView;
	/**
	 * Null until the first load or load-more fills it from the stream manager's getter; updaters
	 * below check for null before walking it, and the set, remove and clear calls act on whatever
	 * list that getter returned.
	 */
	private List<ActivityFeedObject> mArray;
	private ViewGroup mFooterView;
	/**
	 * Blocks a second load-more while one is running; set in loadMoreListActivity and
	 * onPreExecute, and cleared in onPostExecute and onCancelled.
	 */
	private boolean IsLoadMore;
	/**
	 * True only while a pull-to-refresh load runs, so LoadActivityTask skips the blocking loading
	 * dialog; reset when that task finishes or is cancelled.
	 */
	private boolean isRefresh;
	/**
	 * currentPage and totalPage mirror the manager's paging after each load; Radius stays -1 until
	 * onRefresh reads the saved filter location or a load-more copies the manager's radius, and it
	 * is passed unchanged to the first-page request.
	 */
	private int currentPage = 1, Radius = -1, totalPage = 1;
	private CustomLoadingDialogHelper mDiagHelper;
	private LoadActivityTask mLoadTask;
	private LoadmoreActivityTask mLoadMoreTask;
	private ActivityFeedAdapterV2 activityFeedAdapter;
	private SearchStreamPopup searchStreamPopup;
	private String filePath, currentKeywordSearch = "";
	private ViewGroup not_FollowView;
	private TextView textivew_follow_title_empty, textivew_follow_content_empty;
	private TextView txtPost, txtAddToConversation;
	private PostStatusView postStatusView;


	// search hash tag view
	private RelativeLayout rlSearchHashTagKeywordBar, rlSearchPopup;
	private EditText edtSearchHashTag;
	private ArrayList<Tag> listSearchHashtag;
	private ArrayList<User> listSearchUser;
	private StringBuffer stringBufferIsHaveTag;
	protected Button btnSocialMedia;

	/**
	 * A non-empty keyword swaps the post bar for the search bar, goes with every feed request and
	 * is highlighted by the adapter; an empty topicId means no topic, and "0" is also treated as
	 * no topic in searchHashTagMode.
	 */
	private String mHashTagKeyword = "", topicId = "", topicName = "";
	private ChangeTabFeedView.STREAM_POPUP_TYPE streamPopupType = ChangeTabFeedView.STREAM_POPUP_TYPE.DISCOVER;
	/**
	 * Holds the mode to go back to when the hash tag field is submitted empty.
	 */
	private ChangeTabFeedView.STREAM_POPUP_TYPE previousStreamPopupType = streamPopupType;
	private TopicModeratorView topicModeratorView;

	private String title = "", categoryId = "";

	// quick return
	private QuickReturnHeaderHelper quickReturnHeaderHelper;
	private LinearLayout lnTabsBar;
	private Button btnRecent, btnNearby, btnPopular, btnFavorite, btnFollowing;

	/**
	 * Passed on to the stream overlay shown on the first activity-feed visit.
	 */
	private boolean isComeFromRegisterScreen = false;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// getBundle must run before setupView, because setupView reads topicId, title,
		// streamPopupType and the keyword to build the popups and pick the tab layout.
		super.onCreate(savedInstanceState);
		Log.d(TAG, "anT# onCreate: hash tag");
		mContext = this;
		// Registered here and unregistered in onDestroy, so the bus handlers below can be called
		// at any point in between.
		EventBusHelper.getInstance().register(this);
		this.handleClickOnNotificationBarOfDevice();
		getBundle();
		setupView();
	}

	/**
	 * Without extras every field keeps its default: Discover mode, empty strings, and false for
	 * the register flag.
	 */
	private void getBundle() {
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			if (extras.getString("hash_tag_string") != null) {
				// Only keywords that come from the intent are lowercased; keywords typed into the
				// search field or received from the popup are used as entered.
				mHashTagKeyword = extras.getString("hash_tag_string").toLowerCase();
				LogUtils.logI(TAG, "HashTag String Original: " + mHashTagKeyword);
			}
			title = extras.getString("TEXT_TITLE");
			// The extra key is read exactly as spelled here, so the sender must use the same key;
			// a missing value falls back to DISCOVER below.
			streamPopupType = (ChangeTabFeedView.STREAM_POPUP_TYPE) getIntent().getSerializableExtra("STREAM_PPOPUP_TYPE");
			previousStreamPopupType = streamPopupType;
			topicId = extras.getString("TopicID");
			topicName = extras.getString("TopicName");
			categoryId = extras.getString("CateID");

			if (topicId == null) {
				topicId = "";
			}
			if (topicName == null) {
				topicName = "";
			}
			if (categoryId == null) {
				categoryId = "";
			}
			if (streamPopupType == null) {
				streamPopupType = ChangeTabFeedView.STREAM_POPUP_TYPE.DISCOVER;
				previousStreamPopupType = streamPopupType;
			}
			// getBoolean gives false when the extra is absent.
			this.isComeFromRegisterScreen = extras.getBoolean("is_from_register");
		}
	}

	/**
	 * Stores the topic, then derives the title from the mode: Discover uses its fixed string,
	 * ACTIVITY_FEED and TOPIC use the topic name, and SEARCH_HASH_TAG or STREAM keep the current
	 * title.
	 */
	private void setTitleWhenChangeTopic(String topicId, String topicName) {
		this.topicId = topicId;
		this.topicName = topicName;
		switch (streamPopupType) {
			case DISCOVER:
				this.title = getString(R.string.discover);
				break;
			case ACTIVITY_FEED:
			case TOPIC:
				this.title = topicName;
				break;
			default:
				break;
		}
		setTitle(title);
	}

	/**
	 * The order of steps matters. The layout must be attached before any findViewById, the title
	 * must be set before the adapter takes it, and the composer, search and moderator popups must
	 * exist before setupQuickReturnHeaderPostView. That last call selects a tab, and tab selection
	 * touches postStatusView and searchStreamPopup and starts the first load.
	 */
	private void setupView() {
		this.inflater = LayoutInflater.from(this);

		rlMainFeedView = (RelativeLayout) inflater.inflate(
				R.layout.post_list_topic_feed_activity, null);
		setupChildView(rlMainFeedView);
		setTitleWhenChangeTopic(topicId, topicName);
		// setting menu/header
		if (isRootActivity) // root activity
		{
			showNotificationLeftMenu();
			addBothMenu();
		} else {
			showBackButton();
			addRightMenu();
		}
		this.showConversationsRightMenu();

		// setup quick return header view
		FrameLayout frameList = (FrameLayout) findViewById(R.id.framelayout_post_list);
		// The helper is given the list layout, the header layout and the list's id; the list is
		// looked up only after the view it creates has been added to the frame.
		quickReturnHeaderHelper = new QuickReturnHeaderHelper(this, R.layout.post_list_view, R.layout.post_header, R.id.list_activity_feed_3);
		frameList.addView(quickReturnHeaderHelper.createView());
		// end setup quick return view

		listActivitys2 = (PullToRefreshListView) findViewById(R.id.list_activity_feed_3);

		registerForContextMenu(listActivitys2);

		// Gives the pull-to-refresh header a timestamp before any load has run.
		this.setLastUpdateForListActivityStream();

		activityFeedAdapter = new ActivityFeedAdapterV2(mContext, title);
		activityFeedAdapter.setStreamType(streamPopupType);

		listActivitys2.getRefreshableView().setDividerHeight(20);
		listActivitys2.setAdapter(activityFeedAdapter);
		listActivitys2.setOnRefreshListener(this);
		listActivitys2.setOnLastItemVisibleListener(this);
		// With these arguments image loading pauses during a fling but not during a touch scroll.
		listActivitys2.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, true));
		mDiagHelper = new CustomLoadingDialogHelper(mContext);
		// The footer starts hidden; showFooter turns it on only while more pages are being
		// fetched.
		addFooterView();

		imgAttachPhotoTopBar = (ImageView) findViewById(R.id.image_attach_photo);
		imgAttachPhotoTopBar.setOnClickListener(this);
		imgAttachVideoTopBar = (ImageView) findViewById(R.id.image_attach_video_post);
		imgAttachVideoTopBar.setOnClickListener(this);
		// Only the photo icon stays on the top bar; video is reached through the composer.
		imgAttachVideoTopBar.setVisibility(View.GONE);

		rlPostBar = (RelativeLayout) findViewById(R.id.relativelayout_post_bar_main);
		rlPostBar.setOnClickListener(this);
		txtPost = (TextView) findViewById(R.id.textview_post_top_bar);
		txtPost.setOnClickListener(this);

		txtAddToConversation = (TextView) findViewById(R.id.textview_add_to_conversation);
		txtAddToConversation.setHint(getString(R.string.add_to_the_conversation));
		txtAddToConversation.setOnClickListener(this);

		not_FollowView = (ViewGroup) findViewById(R.id.view_no_people);
		textivew_follow_title_empty = (TextView) findViewById(R.id.textivew_follow_title_empty);
		textivew_follow_content_empty = (TextView) findViewById(R.id.textivew_follow_content_empty);

		// setup search hash tag bar
		rlSearchHashTagKeywordBar = (RelativeLayout) findViewById(R.id.relativelayout_search_topic);

		// setup search popup
		rlSearchPopup = (RelativeLayout) findViewById(R.id.relativelayout_search);
		rlSearchPopup.setOnClickListener(this);

		// setup popup post status
		rlPopupPostStatus = (RelativeLayout) findViewById(R.id.relativelayout_poupup_status);
		rlPopupPostStatus.setOnClickListener(this);

		rlModeratorView = (RelativeLayout) findViewById(R.id.relativelayout_moderator_view);
		rlModeratorView.setOnClickListener(this);

		edtSearchHashTag = (EditText) findViewById(R.id.edittext_search_topic);
		setupPostStatusPopup();
		setupSearchPopup();
		setupModeratorPopup();
		// Decides whether the search bar or the post bar is shown and whether the title gets its
		// down arrow.
		enableSearchHashTagKeywordBar(mHashTagKeyword);
		// Runs last because selecting the saved tab clears the list and starts the first load.
		setupQuickReturnHeaderPostView();
	}

	/**
	 * Each intro is shown at most once, because its preference flag is set before the dialog
	 * opens; this runs after every successful refresh, and modes other than Discover and
	 * ACTIVITY_FEED never show one.
	 */
	private void checkToShowDiscoverOverlay(String title) {
		if (!SharePreferencesManager.getShowDiscoverOverlay(mContext)
				&& streamPopupType == ChangeTabFeedView.STREAM_POPUP_TYPE.DISCOVER) {
			SharePreferencesManager.setShowDiscoverOverlay(mContext, true);
			FeedIntroDialogFrament
					.newInstance(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// Closing the Discover intro points the user at the post bar.
							showPostTooltip();
						}
					})
					.show(getSupportFragmentManager(), FeedIntroDialogFrament.class.getSimpleName());
		} else if (!SharePreferencesManager.getShowStreamOverlay(mContext)
				&& streamPopupType == ChangeTabFeedView.STREAM_POPUP_TYPE.ACTIVITY_FEED) {
			SharePreferencesManager.setShowStreamOverlay(mContext, true);
			showStreamOverlay(true, title, isComeFromRegisterScreen);
		}
	}

	/**
	 * Anchors the tooltip under the centre of the post bar: y gains the bar height plus 20 and x
	 * gains half the width, so a bar at (0, 300) sized 1080 by 120 gives (540, 440).
	 */
	private void showPostTooltip() {
		final View view = LayoutInflater.from(this).inflate(R.layout.empty_group_tooltip, null);
		int[] location = new int[2];
		rlPostBar.getLocationOnScreen(location);
		location[1] += rlPostBar.getHeight() + 20;
		location[0] += rlPostBar.getWidth() / 2;
		final EasyDialog emptyDialogTooltip = new EasyDialog(this)
				.setLocation(location)
				.setBackgroundColor(getResources().getColor(R.color.black))
				.setGravity(EasyDialog.GRAVITY_BOTTOM)
				.setLayout(view)
				.setMatchParent(false);
		emptyDialogTooltip.show();
		view.findViewById(R.id.close_icon).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				emptyDialogTooltip.dismiss();
			}
		});
		((TextView) view.findViewById(R.id.textview_description)).setText(R.string.tap_here_to_make_post);
	}

	private void setupQuickReturnHeaderPostView() {
		lnTabsBar = (LinearLayout) findViewById(R.id.linearlayout_tab_bar);
		btnRecent = (Button) findViewById(R.id.button_recent);
		btnRecent.setOnClickListener(this);
		btnFollowing = (Button) findViewById(R.id.button_following);
		btnFollowing.setOnClickListener(this);
		btnPopular = (Button) findViewById(R.id.button_popular);
		btnPopular.setOnClickListener(this);
		btnNearby = (Button) findViewById(R.id.button_nearby);
		btnNearby.setOnClickListener(this);
		btnFavorite = (Button) findViewById(R.id.button_favorite);
		btnFavorite.setOnClickListener(this);
		btnSocialMedia = (Button) findViewById(R.id.button_social_media);
		btnSocialMedia.setOnClickListener(this);

		// Discover and the other modes keep separate saved tabs, both defaulting to 0 (recent).
		if (streamPopupType == ChangeTabFeedView.STREAM_POPUP_TYPE.DISCOVER) {
			mCurrentTabActivityType = SharePreferencesManager.getCurrentActivityDiscoverTypeSelected(mContext, 0);
		} else {
			mCurrentTabActivityType = SharePreferencesManager.getCurrentActivityTopicTypeSelected(mContext, 0);
		}

		// The button visibility must be set before the tab styling, since that styling looks for
		// the last visible button.
		updateStreamPopupType(streamPopupType);
		updateCurrentTabInQuickReturnHeaderView(mCurrentTabActivityType);
	}

	/**
	 * Only changes which tab buttons show; TOPIC and STREAM hide the whole tab bar.
	 */
	private void updateStreamPopupType(ChangeTabFeedView.STREAM_POPUP_TYPE streamPopupType) {
		switch (streamPopupType) {
			case DISCOVER:
				discoverMode();
				break;
			case ACTIVITY_FEED:
				activityStreamMode();
				break;
			case TOPIC:
				topicMode();
				break;
			case SEARCH_HASH_TAG:
				searchHashTagMode();
				break;
			case STREAM:
				streamMode();
				break;
		}
	}

	private void streamMode() {
		lnTabsBar.setVisibility(View.GONE);
	}

	/**
	 * Discover offers recent, popular and following, plus social media only when the settings
	 * object enables it; nearby and favorite are hidden.
	 */
	protected void discoverMode() {
		lnTabsBar.setVisibility(View.VISIBLE);
		btnPopular.setVisibility(View.VISIBLE);
		btnFollowing.setVisibility(View.VISIBLE);
		btnRecent.setVisibility(View.VISIBLE);
		btnFavorite.setVisibility(View.GONE);
		if (SettingsManager.getInstance().getSettingObject(this).getEnableSocial()) {
			btnSocialMedia.setVisibility(View.VISIBLE);
		} else {
			btnSocialMedia.setVisibility(View.GONE);
		}
		btnNearby.setVisibility(View.GONE);
	}

	/**
	 * A search without a real topic (empty or "0") uses the Discover tabs, and a search inside a
	 * topic uses the activity stream tabs.
	 */
	private void searchHashTagMode() {
		if (TextUtils.isEmpty(topicId) || topicId.equalsIgnoreCase("0")) {
			discoverMode();
		} else {
			activityStreamMode();
		}
	}

	private void topicMode() {
		lnTabsBar.setVisibility(View.GONE);
	}

	/**
	 * Shows recent, popular and nearby and hides favorite and social media; the following button's
	 * visibility is left as it was.
	 */
	private void activityStreamMode() {
		lnTabsBar.setVisibility(View.VISIBLE);
		btnPopular.setVisibility(View.VISIBLE);
		btnFavorite.setVisibility(View.GONE);
		btnRecent.setVisibility(View.VISIBLE);
		btnSocialMedia.setVisibility(View.GONE);
		btnNearby.setVisibility(View.VISIBLE);
		btnFavorite.setVisibility(View.GONE);
	}

	/**
	 * Replaces the editor listener on every call, so repeated calls never stack handlers; the
	 * search bar shows whenever the keyword is non-empty and the post bar otherwise.
	 */
	private void enableSearchHashTagKeywordBar(final String keyword) {

		edtSearchHashTag.setOnEditorActionListener(new OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
				searchSearchHashTag();
				// Returning true consumes every editor action, so any IME action on the field
				// starts a search.
				return true;
			}
		});
		if (!TextUtils.isEmpty(keyword)) {
			edtSearchHashTag.setText(mHashTagKeyword);
			rlSearchHashTagKeywordBar.setVisibility(View.VISIBLE);
			rlPostBar.setVisibility(View.GONE);
		} else {
			rlSearchHashTagKeywordBar.setVisibility(View.GONE);
			rlPostBar.setVisibility(View.VISIBLE);
		}
		// Only adds the down arrow for detail-capable modes; it never removes one here.
		enableStreamDetailFeature(streamPopupType);
	}

	/**
	 * Opening a user from the moderator view goes to their profile, and tapping its topic title
	 * closes the view; the view starts hidden.
	 */
	private void setupModeratorPopup() {
		topicModeratorView = new TopicModeratorView(mContext, new TopicModeratorView.IPopupStreamDetailListener() {
			@Override
			public void clickedOnUserInfo(String userId, String deviceToken) {
				openProfile(mContext, userId, deviceToken, false);
			}

			@Override
			public void clickedOnTopicTitle() {
				showPopupModerator(false);
			}
		});
		rlModeratorView.removeAllViews();
		rlModeratorView.addView(topicModeratorView);
		showPopupModerator(false);
	}

	/**
	 * Shows the title's down arrow for every mode except DISCOVER and SEARCH_HASH_TAG, and returns
	 * whether it did.
	 */
	private boolean enableStreamDetailFeature(ChangeTabFeedView.STREAM_POPUP_TYPE streamType) {
		if (streamType != ChangeTabFeedView.STREAM_POPUP_TYPE.DISCOVER
				&& streamType != ChangeTabFeedView.STREAM_POPUP_TYPE.SEARCH_HASH_TAG) {
			showDownArrowInTitle();
			return true;
		}
		return false;
	}

	/**
	 * Built once in setupView with the topicId known then; later topic changes reach it only
	 * through setHashTagKeyword.
	 */
	private void setupPostStatusPopup() {
		postStatusView = new PostStatusView(mContext, topicId, false, postTextStatusListener);
		postStatusView.setHashTagKeyword(mHashTagKeyword);
		rlPopupPostStatus.removeAllViews();
		rlPopupPostStatus.addView(postStatusView);
	}

	@Override
	public void notifySMSReceiveFromTwilio(String user, String message) {
		super.notifySMSReceiveFromTwilio(user, message);
		// Forwards the received SMS text to the composer as a verification code.
		if (postStatusView != null) {
			postStatusView.setVerifyCode(message);
		}
	}

	/**
	 * Rebuilt on each hash tag search so the popup reflects the current title, mode and topic; it
	 * reports user choices back through streamHandler.
	 */
	private void setupSearchPopup() {
		rlSearchPopup.removeAllViews();
		searchStreamPopup = new SearchStreamPopup(mContext, this.title, streamPopupType, "0", topicName, topicId, streamHandler, null);
		rlSearchPopup.addView(searchStreamPopup);
	}

	/**
	 * Receives the search popup's messages on the thread that created the activity; msg.what picks
	 * the action, and msg.obj must carry the matching type for each case.
	 */
	Handler streamHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {

			switch (msg.what) {
				case 5: // view all topic data
					TopicObject data = (TopicObject) msg.obj;
					viewAllHashTagWithKeyword(data);
					break;
				case 3: // search topic
					data = (TopicObject) msg.obj;
					doSearchTopicWithKeyword(data);
					break;
				case 6: // change feed tab
					// The object is unboxed to int, so the sender must put an Integer here.
					mCurrentTabActivityType = (int) msg.obj;
					handleChangeTabData(mCurrentTabActivityType);
					break;
				case 8: // open stream
					String content = (String) msg.obj;
					openGroupStream(content);
					break;
				default:
					break;
			}
			// Returning false lets Handler.handleMessage run too, which does nothing by default.
			return false;
		}
	});

	/**
	 * Switches this screen into hash tag search in place. It keeps the old mode for a later empty
	 * search, takes the keyword and topic from the data, and reloads page 1. The title stays
	 * unchanged because SEARCH_HASH_TAG keeps its title in setTitleWhenChangeTopic.
	 */
	private void viewAllHashTagWithKeyword(TopicObject data) {
		this.showPopupSearch(false);
		this.previousStreamPopupType = streamPopupType;
		this.streamPopupType = ChangeTabFeedView.STREAM_POPUP_TYPE.SEARCH_HASH_TAG;
		this.mHashTagKeyword = data.getKeywordSearch();
		setTitleWhenChangeTopic(data.getId(), data.getTopicName());
		enableSearchHashTagKeywordBar(mHashTagKeyword);
		reloadListActivity();
	}

	/**
	 * Unlike the view-all case, a topic search opens another screen instead of filtering this
	 * list.
	 */
	private void doSearchTopicWithKeyword(TopicObject data) {
		this.showPopupSearch(false);
		((ParentActivityV2) mContext).openActivityTopic(false,
				getString(R.string.streams), "", "", data.getKeywordSearch(),
				true, false, false);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Each tab button acts only when it differs from the current tab, so tapping the active
		// tab neither saves nor reloads anything.
		switch (v.getId()) {
			case R.id.button_recent:
				if (mCurrentTabActivityType != 0) {
					mCurrentTabActivityType = 0;
					updateCurrentTabInQuickReturnHeaderView(mCurrentTabActivityType);
				}
				break;

			case R.id.button_nearby:
				if (mCurrentTabActivityType != 1) {
					mCurrentTabActivityType = 1;
					updateCurrentTabInQuickReturnHeaderView(mCurrentTabActivityType);
				}
				break;
			case R.id.button_popular:
				if (mCurrentTabActivityType != 2) {
					mCurrentTabActivityType = 2;
					updateCurrentTabInQuickReturnHeaderView(mCurrentTabActivityType);
				}
				break;
			case R.id.button_favorite:
				if (mCurrentTabActivityType != 7) {
					mCurrentTabActivityType = 7;
					updateCurrentTabInQuickReturnHeaderView(mCurrentTabActivityType);
				}
				break;
			case R.id.button_social_media:
				if (mCurrentTabActivityType != 8) {
					mCurrentTabActivityType = 8;
					updateCurrentTabInQuickReturnHeaderView(mCurrentTabActivityType);
				}
				break;
			case R.id.button_following:
				if (mCurrentTabActivityType != 3) {
					mCurrentTabActivityType = 3;
					updateCurrentTabInQuickReturnHeaderView(mCurrentTabActivityType);
				}
				break;
			// Every part of the post bar opens the composer and closes the search popup, so the
			// two overlays never show together.
			case R.id.textview_post_top_bar:
			case R.id.relativelayout_post_bar:
			case R.id.relativelayout_post_bar_main:
			case R.id.textview_add_to_conversation:
				showPostStatusPopup(true);
				showPopupSearch(false);
				break;
			case R.id.textview_title:
				handleClickOnTitle();
				break;
			case R.id.relativelayout_popup_search_activity:
				AlnevoApplication.hideKeyboard(this);
				showPopupSearch(false);
				break;
			case R.id.relativelayout_moderator_view:
				showPopupModerator(false);
				break;
			// A click that reaches the composer's container itself closes it along with the
			// keyboard.
			case R.id.relativelayout_poupup_status:
				AlnevoApplication.hideKeyboard(this);
				showPostStatusPopup(false);
				break;

			case R.id.image_attach_video_post:
				this.postStatusView.openPickVideoDialog(mContext);
				break;
			case R.id.image_attach_photo:
				this.postStatusView.openTakePhotoDialog(mContext);
				break;
			case R.id.imageview_delete_picture_post:
				this.postStatusView.showPicturePostView(false);
				break;
		}
	}

	/**
	 * Discover and hash tag search toggle the search popup; every other mode toggles the moderator
	 * view.
	 */
	private void handleClickOnTitle() {
		if (streamPopupType == ChangeTabFeedView.STREAM_POPUP_TYPE.DISCOVER
				|| streamPopupType == ChangeTabFeedView.STREAM_POPUP_TYPE.SEARCH_HASH_TAG) {
			if (rlSearchPopup.getVisibility() == View.GONE) {
				showPopupSearch(true);
			} else {
				showPopupSearch(false);
			}
		} else {
			if (rlModeratorView.getVisibility() == View.GONE) {
				showPopupModerator(true);
			} else {
				showPopupModerator(false);
			}
		}
	}

	/**
	 * Saves the tab for the current mode, restyles every button and then reloads through
	 * handleChangeTabData, so each call costs a network request.
	 */
	public void updateCurrentTabInQuickReturnHeaderView(int currentTab) {
		mCurrentTabActivityType = currentTab;
		if (streamPopupType == ChangeTabFeedView.STREAM_POPUP_TYPE.DISCOVER) {
			SharePreferencesManager.setCurrentActivityDiscoverTypeSelected(mContext, mCurrentTabActivityType);
		} else {
			SharePreferencesManager.setCurrentActivityTopicTypeSelected(mContext, mCurrentTabActivityType);
		}

		// Every child of the tab bar must be a Button, since each one is cast here.
		for (int i = 0; i < lnTabsBar.getChildCount(); i++) {
			((Button) lnTabsBar.getChildAt(i)).setSelected(false);
			((Button) lnTabsBar.getChildAt(i)).setTextColor(ContextCompat.getColor(mContext,
					R.color.text_color));
			if (i == 0) {
				((Button) lnTabsBar.getChildAt(i)).setBackgroundResource(R.drawable.xml_left_tab);
			} else if (i == lnTabsBar.getChildCount() - 1) {
				// give the last visible tab the right-edge background
				View btnChild = lnTabsBar.getChildAt(i);
				int index = i;
				boolean isContinue = true;
				while (isContinue) {
					if (btnChild.getVisibility() == View.VISIBLE) {
						btnChild.setBackgroundResource(R.drawable.xml_right_tab);
						isContinue = false;
					} else {
						if (--index > 0) {
							btnChild = lnTabsBar.getChildAt(index);
						} else {
							isContinue = false;
						}
					}
				}
			} else {
				((Button) lnTabsBar.getChildAt(i)).setBackgroundResource(R.drawable.xml_midle_tab);
			}
		}
		// A code with no case leaves every button unselected, but the reload still runs.
		switch (mCurrentTabActivityType) {
			case 0:
				btnRecent.setSelected(true);
				btnRecent.setTextColor(ContextCompat.getColorStateList(mContext, R.drawable.text_selector_violet));
				break;
			case 3:
				btnFollowing.setSelected(true);
				btnFollowing.setTextColor(ContextCompat.getColorStateList(mContext, R.drawable.text_selector_violet));
				break;
			case 1:
				btnNearby.setSelected(true);
				btnNearby.setTextColor(ContextCompat.getColorStateList(mContext, R.drawable.text_selector_violet));
				break;
			case 2:
				btnPopular.setSelected(true);
				btnPopular.setTextColor(ContextCompat.getColorStateList(mContext, R.drawable.text_selector_violet));
				break;
			case 7:
				btnFavorite.setSelected(true);
				btnFavorite.setTextColor(ContextCompat.getColorStateList(mContext, R.drawable.text_selector_violet));
				break;
			case 8:
				btnSocialMedia.setSelected(true);
				btnSocialMedia.setTextColor(ContextCompat.getColorStateList(mContext, R.drawable.text_selector_violet));
				break;
		}
		handleChangeTabData(mCurrentTabActivityType);
	}

	@Override
	protected void onResume() {
		// Records this screen as the current stream screen, with its category and topic, before
		// the base resume runs.
		saveCurrentActivityStreamState(PreviousScreenObject.SCREEN_TYPE.STREAM, false, "", categoryId, "", false, false, topicId,
				topicName);
		super.onResume();
	}

	@Override
	protected void onPause() {
		// Leaving the screen drops any picture or video preview in the composer and the tag
		// suggestion popup.
		this.postStatusView.showPicturePostView(false);
		this.postStatusView.showVideoPostView(false, "");
		PopupTagPatternHelper.hideTagPopup();
		super.onPause();
	}

	/**
	 * Hiding also closes the popup's keyboard and switches the title back to the down arrow,
	 * whatever the mode.
	 */
	public void showPopupSearch(boolean isShow) {
		if (isShow) {
			rlSearchPopup.setVisibility(View.VISIBLE);
			showUpArrowInTitle();
		} else {
			searchStreamPopup.hideKeyboard();
			rlSearchPopup.setVisibility(View.GONE);
			showDownArrowInTitle();
		}
	}

	public void showPopupModerator(boolean isShow) {
		if (isShow) {
			rlModeratorView.setVisibility(View.VISIBLE);
		} else {
			rlModeratorView.setVisibility(View.GONE);
		}
	}

	private void addFooterView() {
		mFooterView = (ViewGroup) LayoutInflater.from(mContext).inflate(
				R.layout.footer_loadmore, null);
		ProgressBar progress = (ProgressBar) mFooterView
				.findViewById(R.id.progress_loadmore);
		progress.setVisibility(View.VISIBLE);

		TextView text = (TextView) mFooterView.findViewById(R.id.txt_loadmore);

		ViewUtils.setFontForTextview(mContext, text, "font/Aller_Regular.ttf",
				true);

		listActivitys2.getRefreshableView().addFooterView(mFooterView);
		mFooterView.setVisibility(View.GONE);
	}

	/**
	 * Set last update on ListActivity2
	 */
	private void setLastUpdateForListActivityStream() {
		// Uses the current time in 12-hour format with an AM/PM marker.
		String strLabel = getString(R.string.last_updated)
				+ DateHelper.parse(Calendar.getInstance().getTime(),
				"MM/dd/yyyy hh:mm a");

		listActivitys2.getLoadingLayoutProxy().setLastUpdatedLabel(strLabel);
	}

	/**
	 * Any running load-more is cancelled first, even when offline. Each reload builds a new task,
	 * since an AsyncTask executes only once. Offline, the pull animation is stopped and an alert
	 * shown, and the list shown before stays on screen.
	 */
	public void reloadListActivity() {
		// Cancel load more before load another type data
		if (mLoadMoreTask != null
				&& mLoadMoreTask.getStatus() != Status.FINISHED)
			mLoadMoreTask.cancel(true);

		if (AlnevoApplication.isNetworkAvailable(mContext)) {
			// Cancel load before load another type data
			if (mLoadTask != null && mLoadTask.getStatus() != Status.FINISHED)
				mLoadTask.cancel(true);

			mLoadTask = new LoadActivityTask();
			mLoadTask.execute();
		} else {
			listActivitys2.onRefreshComplete();
			AlertHelper.showNetWorkErrorAlert(mContext);
		}
	}

	/**
	 * Runs when the first-page request returns 71. Popular is disabled in both the popup and the
	 * bar. If popular was selected, updateCurrentTab(0) starts another reload through
	 * handleChangeTabData, which cancels the one started just before it; otherwise the list is
	 * refreshed from the manager.
	 */
	private void handleDisablePopularStatus() {
		if (searchStreamPopup != null) {
			searchStreamPopup.disableSpecificTab(2);
		}
		disableSpecificTab(2);
		if (mCurrentTabActivityType == 2) {
			isRefresh = false;
			reloadListActivity();
			updateCurrentTab(0);
		} else {
			this.updateDataRefresh();
		}
	}

	/**
	 * Only disables the button; codes other than 0, 1, 2, 3 and 7 are ignored.
	 */
	public void disableSpecificTab(int tabType) {
		switch (tabType) {
			case 0:
				btnRecent.setEnabled(false);
				break;
			case 3:
				btnFollowing.setEnabled(false);
				break;
			case 1:
				btnNearby.setEnabled(false);
				break;
			case 2:
				btnPopular.setEnabled(false);
				break;
			case 7:
				btnFavorite.setEnabled(false);
				break;
		}
	}

	/**
	 * Skipped while a first-page load runs, since that load replaces the list anyway. Paging is
	 * reread from the manager, so page 2 of 5 starts page 3 and page 5 of 5 does nothing.
	 */
	private void loadMoreListActivity() {
		// No load-more while a reload runs; the reload brings page 1 anyway
		if (mLoadTask != null && mLoadTask.getStatus() != Status.FINISHED)
			return;

		if (AlnevoApplication.isNetworkAvailable(mContext)) {
			if (!IsLoadMore) {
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

	public void showFooter(boolean bShow) {
		if (bShow) {
			this.mFooterView.setVisibility(View.VISIBLE);
		} else {
			this.mFooterView.setVisibility(View.GONE);
		}
	}

	/**
	 * An empty result shows the empty-state view and hides the list without updating the adapter;
	 * otherwise the adapter, keyword highlight and paging are all refreshed from the manager.
	 */
	public void updateDataRefresh() {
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
			postStatusView.setHashTagKeyword(mHashTagKeyword);
			activityFeedAdapter.notifyDataSetChanged();
			this.setLastUpdateForListActivityStream();
			currentPage = AlnevoActivityStreamManager.getIntance()
					.getCurrentPage();
			totalPage = AlnevoActivityStreamManager.getIntance().getTotalPage();
		}

		// Ends the pull animation whether or not there were posts.
		listActivitys2.onRefreshComplete();

		// update the topic moderator data
		TopicObject topicModeratorData = AlnevoActivityStreamManager.getIntance()
				.getTopicModeratorObject();
		// The title comes from the moderator data only on an activity feed; Discover uses its own
		// title and every other type keeps the title it already has.
		if (topicModeratorData != null && streamPopupType == ChangeTabFeedView.STREAM_POPUP_TYPE.ACTIVITY_FEED) {
			title = topicModeratorData.getTopicName();
		} else if (streamPopupType == ChangeTabFeedView.STREAM_POPUP_TYPE.DISCOVER) {
			title = getString(R.string.discover);
		}
		setTitle(title);
		// The moderator view is given the manager's object even when it is null.
		topicModeratorView.setData(AlnevoActivityStreamManager.getIntance()
				.getTopicModeratorObject());
		enableStreamDetailFeature(streamPopupType);
		// Called after every successful refresh; the preference flags keep each intro to a single
		// showing.
		checkToShowDiscoverOverlay(title);
	}

	public void settextForNoResultScreen(int tabtypeNoresults) {
		// The following tab (3) gets its own title and message; every other tab hides the title
		// and shows a no-match message.
		if (tabtypeNoresults == 3) {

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

	/**
	 * Replaces the adapter items with the manager's list, which now includes the new page; the
	 * footer stays visible until the last page, so page 2 of 3 keeps it and page 3 of 3 hides it.
	 */
	public void updateAfterLoadMore() {
		mArray = AlnevoActivityStreamManager.getIntance()
				.getListActivityTream();
		activityFeedAdapter.setArrayItem(mArray);
		activityFeedAdapter.setPatternString(mHashTagKeyword);
		postStatusView.setHashTagKeyword(mHashTagKeyword);
		activityFeedAdapter.notifyDataSetChanged();
		currentPage = AlnevoActivityStreamManager.getIntance().getCurrentPage();
		totalPage = AlnevoActivityStreamManager.getIntance().getTotalPage();
		if (currentPage == totalPage) {
			showFooter(false);
		} else {
			showFooter(true);
		}
	}

	@Override
	public void onLastItemVisible() {
		// On the nearby tab (1) paging waits for the GPS check, and load-more starts only from
		// keepCurrentProcess.
		if (mCurrentTabActivityType == 1) {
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

	/**
	 * True only for topic-like modes on the popular tab at the last page; ACTIVITY_FEED on tab 2
	 * at page 3 of 3 gives true, while Discover never does.
	 */
	public boolean needToShowCheckOutView() {
		return (streamPopupType != ChangeTabFeedView.STREAM_POPUP_TYPE.DISCOVER
				&& streamPopupType != ChangeTabFeedView.STREAM_POPUP_TYPE.SEARCH_HASH_TAG
				&& mCurrentTabActivityType == 2
				&& currentPage == totalPage);
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		setLastUpdateForListActivityStream();
		// Set before the reload so LoadActivityTask skips its blocking dialog for pull-to-refresh.
		isRefresh = true;
		// The first-page request uses this saved filter radius.
		Radius = SharePreferencesManager.getFilterLocation(mContext);
		reloadListActivity();
	}

	public void moveToPosition(int position) {
		listActivitys2.getRefreshableView().setSelection(position);
	}

	@Override
	protected void onActivityResult(final int requestCode,
									final int resultCode, final Intent data) {
		// The tag popup and composer close on every result, including cancelled ones, before the
		// result code is checked.
		super.onActivityResult(requestCode, resultCode, data);
		PopupTagPatternHelper.hideTagPopup();
		showPostStatusPopup(false);
		if (resultCode != RESULT_OK)
			return;
		switch (requestCode) {
			// Each request code starts or finishes one step. 1364 and 1363 start a crop flagged as
			// camera, which comes back as 1365 to fill the composer. 1375 starts an event-image
			// crop that comes back as 1376. The video codes hand their data to the base class
			// helpers.
			case 1362:
				searchStreamPopup.updateFilterUI();
				reloadListActivity();
				break;
			case 1364:
				startCropImageV2(Config.imgPath, data, true, true);
				break;
			case 1363:
				if (data != null) {
					Uri uri = data.getData();
					if (uri != null) {
						// Resolves the picked image's file path from the MediaStore data column,
						// falling back to the URI's own path when the query gives no cursor, no
						// row or no such column; the cursor is always closed.
						String[] projection = {MediaStore.Images.Media.DATA};
						Cursor cursor = getContentResolver().query(uri,
								projection, null, null, null);
						String imagePath = null;
						if (cursor != null) {
							int columnIndex = cursor
									.getColumnIndex(projection[0]);
							if (cursor.moveToFirst() && columnIndex >= 0) {
								imagePath = cursor.getString(columnIndex);
							}
							cursor.close();
						}
						if (imagePath == null) {
							imagePath = uri.getPath();
						}
						startCropImageV2(imagePath, data, true, true);
					}
				}
				break;
			case 1371:
				loadVideoAfterRecorded(getOutputVideoFilePath(), data);
				break;
			case 1370:
				loadVideoAfterPickFromGallery(data);
				break;
			case 1372:
				// Shows the composer again before the trimmed video path is applied to it.
				rlPopupPostStatus.setVisibility(View.VISIBLE);
				handleVideoPathAfterTrimmed(data, postStatusView);
				break;

			case 1373:
				playingVideoWithMuteAudio(data);
				break;
			case 1365:
				rlPopupPostStatus.setVisibility(View.VISIBLE);
				handleCroppedPicture(postStatusView);
				break;
			case 1366:
				isRefresh = false;
				reloadListActivity();
				break;
			case 1350:
				// Goes through onRefresh, so the reload runs without the loading dialog and with
				// the saved filter radius.
				onRefresh(listActivitys2);
				break;
			case 1374:
				getImagePath(data, false, Utils.TYPE_OF_IMAGE.IMG_EVENT);
				break;
			case 1375:
				startCropImageV2(Config.imgPath, data, false, false, Utils.TYPE_OF_IMAGE.IMG_EVENT);
				break;
			case 1376:
				handleEventImageAfterCrop(data);
				break;
			default:
				break;
		}
	}

	private void handleEventImageAfterCrop(Intent data) {
		if (postStatusView != null) {
			postStatusView.updateEventImage(data);
		}
	}

	/**
	 * Finds the first post whose activity id matches and flags it to play, then passes the path
	 * and seek position (default 0) to the adapter; an empty path does nothing.
	 */
	private void playingVideoWithMuteAudio(Intent data) {
		Bundle b = data.getExtras();
		if (b != null) {
			String videoPath = b.getString("VIDEO_PATH");
			if (!videoPath.isEmpty()) {
				String activityFeedID = b.getString("ACTIVITY_FEED_ID");
				int seekToPosition = b.getInt("VIDEO_SEEK_TO_POSITION",
						0);
				for (int i = 0; i < mArray.size(); i++) {
					if (mArray.get(i).getActivityID()
							.equalsIgnoreCase(activityFeedID)) {
						mArray.get(i).setNeedToPlayVideo(true);
						activityFeedAdapter.setVideoPathNeedToPlay(videoPath,
								seekToPosition);
						break;
					}
				}
			}
		}
	}

	/**
	 * Removes every post by the author of the shared feed object; i advances only when nothing is
	 * removed, because removal shifts the next item into i. For [A, B, B, C] with B removed, i
	 * stays at 1 twice, then reaches C.
	 */
	private void removeAllPostOfUserAfterBlockFromAnotherScreen() {
		String fromUserId = LocalData.getmActivityFeed().getFromUserID();
		int i = 0;
		while (i < mArray.size()) {
			ActivityFeedObject feedObject = mArray.get(i);
			if (feedObject.getFromUserID().equalsIgnoreCase(fromUserId)) {
				mArray.remove(feedObject);
			} else {
				i++;
			}
		}
		activityFeedAdapter.notifyDataSetChanged();
	}

	private void startCropImageV2(String imagePicker, Intent data,
								  boolean mIsFromCamera, boolean saveFileCropLocal) {
		// Defaults the image type to a normal post image.
		startCropImageV2(imagePicker, data, mIsFromCamera, saveFileCropLocal, Utils.TYPE_OF_IMAGE.IMG_NORMAL);
	}

	/**
	 * A camera crop always saves locally, whatever the flag says, and returns with 1365 without
	 * aspect extras. Other crops use 480 by 480 for event images (returning 1376) or 480 by 257
	 * for normal images (returning 1339).
	 */
	private void startCropImageV2(String imagePicker, Intent data,
								  boolean mIsFromCamera, boolean saveFileCropLocal, Utils.TYPE_OF_IMAGE typeOfImage) {
		Intent intent = new Intent(this, CropImage.class);
		intent.putExtra("image-path", imagePicker);
		intent.putExtra("crop", true);
		intent.putExtra("scale", true);
		intent.putExtra("return-data", true);
		intent.putExtra("bundle_save_image_local", saveFileCropLocal);
		if (data != null && data.getData() != null) {
			intent.putExtra("IMAGE_URI", data.getData());
		}
		Bitmap cropBitmap = Bitmap.createBitmap(480, 257, Bitmap.Config.ARGB_8888);
		Bundle extras = new Bundle();
		extras.putParcelable("data", cropBitmap);
		if (mIsFromCamera) {
			intent.putExtra("bundle_save_image_local", true);
			startActivityForResult(intent, 1365);
		} else {
			if (typeOfImage == Utils.TYPE_OF_IMAGE.IMG_EVENT) {
				intent.putExtra("aspectX", 480);
				intent.putExtra("aspectY", 480);
				intent.putExtra("outputX", 480);
				intent.putExtra("outputY", 480);
				startActivityForResult(intent, 1376);
			} else {
				intent.putExtra("aspectX", 480);
				intent.putExtra("aspectY", 257);
				intent.putExtra("outputX", 480);
				intent.putExtra("outputY", 257);
				startActivityForResult(intent, 1339);
			}
		}
	}

	/**
	 * Applies a post edited on another screen, read from LocalData, to the shown list. A blocked
	 * user forces a full refresh. A social media post replaces the first item with the same social
	 * id. Any other post replaces items with the same activity id and copies its follow flag onto
	 * every post by the same author.
	 */
	public void updateData() {
		// This function use for another screen update when data on current
		// screen change (like, delete, favorite)
		ActivityFeedObject stream = LocalData.getmActivityFeed();
		if (stream == null)
			return;
		// Block an user
		if (stream.isBlock()) {
			onRefresh(listActivitys2);
			return;
		}
		if (mArray == null)
			return;
		for (int i = 0; i < mArray.size(); i++) {
			if (stream.isSocialMedia())
			{
				if (mArray.get(i).getSocialMediaID() == stream.getSocialMediaID()) {
					mArray.set(i, stream);
					break;
				}
			} else {
				ActivityFeedObject streamOld = mArray.get(i);
				// Update activity feed data
				if (streamOld.getActivityID().equalsIgnoreCase(
						stream.getActivityID())) {
					mArray.set(i, stream);
				}

				if (mArray.get(i).getFromUserID().equalsIgnoreCase(
						stream.getFromUserID())) {
					mArray.get(i).setIsFavorite(stream.getIsFavorite());
				}
			}

			// On the following tab (3), unfollowing an author removes their posts; if user U is
			// unfollowed elsewhere, each of U's posts gets the false flag above and is then
			// dropped here.
			if (mCurrentTabActivityType == 3
					&& !mArray.get(i).getIsFavorite()
					&& mArray.get(i).getFromUserID()
					.equalsIgnoreCase(stream.getFromUserID())) {
				// on the following tab, remove posts of a user who is no longer followed
				mArray.remove(i);
				// Steps back so the item shifted into position i is checked on the next pass.
				i--;
			}
		}
		activityFeedAdapter.notifyDataSetChanged();
	}

	/**
	 * Callback when there is a message from another screens
	 * 
	 * @param streamObject
	 */
	protected void updatePostListDataChangedFromOtto(ActivityFeedObject streamObject) {
		// Same steps as updateData, applied to the object delivered by the event bus instead of
		// the one held in LocalData.
		if (streamObject == null)
			return;
		// Block an user
		if (streamObject.isBlock()) {
			onRefresh(listActivitys2);
			return;
		}
		if (mArray == null)
			return;
		for (int i = 0; i < mArray.size(); i++) {
			if (streamObject.isSocialMedia())
			{
				if (mArray.get(i).getSocialMediaID() == streamObject.getSocialMediaID()) {
					mArray.set(i, streamObject);
					break;
				}
			} else {
				ActivityFeedObject streamOld = mArray.get(i);
				// Update activity feed data
				if (streamOld.getActivityID().equalsIgnoreCase(
						streamObject.getActivityID())) {
					mArray.set(i, streamObject);
				}

				if (mArray.get(i).getFromUserID().equalsIgnoreCase(
						streamObject.getFromUserID())) {
					mArray.get(i).setIsFavorite(streamObject.getIsFavorite());
				}
			}

			if (mCurrentTabActivityType == 3
					&& !mArray.get(i).getIsFavorite()
					&& mArray.get(i).getFromUserID()
					.equalsIgnoreCase(streamObject.getFromUserID())) {
				// on the following tab, remove posts of a user who is no longer followed
				mArray.remove(i);
				// Steps back so the item shifted into position i is not skipped.
				i--;
			}
		}
		activityFeedAdapter.notifyDataSetChanged();
	}

	/**
	 * Copies the followed user's new flag onto each of their posts, matching ids case-sensitively,
	 * unlike the case-insensitive matching elsewhere in this class.
	 */
	protected void updateFollowChangedFromOtto(FollowUserChangedBusObject busObject) {
		if (busObject != null) {
			User userChanged = busObject.getUserFollow();
			if (userChanged != null && mArray != null) {
				for (ActivityFeedObject activityFeedObject : mArray) {
					if (activityFeedObject.getFromUserID().equals(userChanged.getUserId())) {
						activityFeedObject.setIsFavorite(userChanged.getIsFavorite());
					}
				}
			}
			activityFeedAdapter.notifyDataSetChanged();
		}
	}


	
	private void showGeneralError() {
		AlertHelper.showMessageAlert(mContext,
				mContext.getString(R.string.Error_title),
				mContext.getString(R.string.Error_orther));
	}

	/**
	 * Clear the current search keyword
	 */
	private void resetCurrentKeyword() {
		currentKeywordSearch = "";
	}

	/**
	 * Fetches the page after currentPage, anchored on the id of the last loaded post; the id is
	 * captured in onPreExecute on the UI thread, before the background step runs.
	 */
	class LoadmoreActivityTask extends AsyncTask<Void, Void, Integer> {

		private String lastActivityId;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			IsLoadMore = true;
			showFooter(true);
			if (mArray != null && mArray.size() > 0) {
				// With an empty or null list no id is captured, and the background step returns -1
				// without a request.
				lastActivityId = mArray.get(mArray.size() - 1).getActivityID();
			}
		}

		@Override
		protected Integer doInBackground(Void... arg0) {
			if (isCancelled()) {
				LogUtils.logI(TAG, "isCancelled LoadmoreActivityTask"
						+ isCancelled());
				return -1;
			}
			// The manager's radius replaces the field, so later first-page loads reuse it until
			// onRefresh reads the filter again.
			Radius = AlnevoActivityStreamManager.getIntance().getRadius();
			// With currentPage 2 this requests page 3.
			int page = currentPage + 1;
			if (lastActivityId != null) {
				String activitiId = lastActivityId;
				return AlnevoWebService.getActivityStream(mContext.getApplicationContext(), mCurrentTabActivityType, page, Radius,
						activitiId, mHashTagKeyword, topicId, categoryId);
			} else {
				return -1;
			}
		}

		@Override
		protected void onPostExecute(final Integer result) {
			super.onPostExecute(result);
			LogUtils.logI(TAG,
					"onPostExecute LoadmoreActivityTask" + isCancelled());
			// Cleared before the result is handled, so the next scroll to the end can page again.
			IsLoadMore = false;
			showFooter(false);
			// 2 merges the new page in and 98 shows the limit message; any other value, including
			// -1, goes to the alert manager.
			switch (result) {
				case 2:
					updateAfterLoadMore();
					break;
				case 98:
					LimitApi.getInstall().showMessageLimit(mContext);
					break;
				default:
					MessageAlertManager.getInstance().showAlert(mContext, result, false);
					break;
			}
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
			LogUtils.logI(TAG, "onCancelled LoadmoreActivityTask"
					+ isCancelled());
			IsLoadMore = false;
		}
	}

	/**
	 * Always fetches page 1 with "0" as the last id, loading topic info first when a topic is set.
	 */
	class LoadActivityTask extends AsyncTask<Void, Void, Integer> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog is shown only for loads that are not pull-to-refresh, and never twice.
			if (!isRefresh && !mDiagHelper.getDialog().isShowing()) {
				mDiagHelper.showLoadingDialog();
			}
			showFooter(false);
		}

		@Override
		protected Integer doInBackground(Void... arg0) {
			if (isCancelled()) {
				LogUtils.logI(TAG,
						"isCancelled loadActivityTask" + isCancelled());
				return -1;
			}
			if (!TextUtils.isEmpty(topicId)) {
				StreamManager.getInstance().getTopicInfoFromServer(mContext, topicId);
			}

			return AlnevoWebService.getActivityStream(mContext, mCurrentTabActivityType, 1, Radius, "0", mHashTagKeyword, topicId, categoryId);
		}

		@Override
		protected void onPostExecute(final Integer result) {
			super.onPostExecute(result);
			LogUtils.logI(TAG, "onPostExecute loadActivityTask");
			// Any exception while dismissing is logged and does not stop the result from being
			// handled.
			try {
				if (mDiagHelper != null && mDiagHelper.isShowing()) {
					mDiagHelper.dismiss();
				}
			} catch (Exception e) {
				FlurryHelper.logException("LoadActivityTask", TAG, e);
				e.printStackTrace();
			}
			isRefresh = false;
			// 2 rebuilds the list, 71 disables the popular tab, and 98 shows the limit message and
			// stops the pull animation.
			switch (result) {
				case 2:
					updateDataRefresh();
					break;
				case 71:
					handleDisablePopularStatus();
					break;
				case 98:
					LimitApi.getInstall().showMessageLimit(mContext);
					listActivitys2.onRefreshComplete();
					break;
				default:
					// Result 2 ends the pull animation in updateDataRefresh.
					listActivitys2.onRefreshComplete();
					MessageAlertManager.getInstance().showAlert(mContext, result, true);
					break;
			}
		}

		@Override
		protected void onCancelled() {
			isRefresh = false;
			LogUtils.logI(TAG, "onCancelled loadActivityTask");
			// Stops the pull animation, since onPostExecute will not run for a cancelled task.
			listActivitys2.onRefreshComplete();
			super.onCancelled();
		}

	}

	@Override
	protected void onStart() {
		super.onStart();
		// Logs an analytics event on every start, including returns from other screens.
		FlurryHelper.logEvent("MainFeedActivity");
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * call api search keyword for search list activity tab
	 */
	private void handleSearchHashTagData(String searchKeyword) {

		// Sets the keyword, empties the shown list at once so stale posts vanish, then reloads
		// page 1 with the new keyword.
		if (listActivitys2 != null) {
			showPopupSearch(false);
			postStatusView.showPicturePostView(false);
			postStatusView.showVideoPostView(false, "");
			mHashTagKeyword = searchKeyword;
			setTitleMainFeed(mHashTagKeyword, mCurrentTabActivityType);
			mArray.clear();
			activityFeedAdapter.notifyDataSetChanged();
			reloadListActivity();
		}
	}

	/**
	 * Clears the shown list before the new tab's data arrives, so posts from the old tab never
	 * show under the new one; the nearby tab (1) reloads only after the GPS check lets it.
	 */
	private void handleChangeTabData(int currentType) {
		mCurrentTabActivityType = currentType;
		showPopupSearch(false);
		postStatusView.showPicturePostView(false);
		postStatusView.showVideoPostView(false, "");
		setTitleMainFeed(mHashTagKeyword, mCurrentTabActivityType);
		// clear data when change tab
		if (mArray != null) {
			mArray.clear();
			activityFeedAdapter.setArrayItem(mArray);
		}
		if (currentType == 1) {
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

	private void setTitleMainFeed(String searchKeyword, int _currentType) {
		// The topic name wins over the stored title whenever it is set.
		if (!TextUtils.isEmpty(topicName)) {
			setTitle(topicName);
		} else {
			setTitle(title);
		}
	}

	private void showPostStatusPopup(boolean isShow) {
		if (isShow) {
			// Opens the composer in its non-normal post mode, applies the anonymous post setting,
			// then raises the keyboard.
			this.postStatusView.setInNormalPostMode(false);
			postStatusView.handleAnonymousPostMode();
			rlPopupPostStatus.setVisibility(View.VISIBLE);
			postStatusView.showKeyboard();
		} else {
			AlnevoApplication.hideKeyboard((ParentActivityV2) mContext);
			PopupTagPatternHelper.hideTagPopup();
			rlPopupPostStatus.setVisibility(View.GONE);
		}
	}


	/**
	 * Observer callback from the application's shared user object; copies that user's follow and
	 * topic-ban flags onto each of their posts, then redraws.
	 */
	@Override
	public void update(Observable o, Object arg) {
		LogUtils.logI(TAG, "UserID: " + alnevoApplication.getUserObserver().getUserId() +
				". IsFollow: " + alnevoApplication.getUserObserver().getIsFavorite());
		String userId = alnevoApplication.getUserObserver().getUserId();
		boolean isFollow = alnevoApplication.getUserObserver().getIsFavorite();
		boolean isTopicBan = alnevoApplication.getUserObserver().isTopicBan();
		if (mArray != null && mArray.size() > 0) {
			for (int i = 0; i < mArray.size(); i++) {
				if (mArray.get(i).getFromUserID().equalsIgnoreCase(userId)) {
					mArray.get(i).setIsFavorite(isFollow);
					mArray.get(i).setTopicBan(isTopicBan);
				}
			}
		}
		activityFeedAdapter.notifyDataSetChanged();
	}


	/**
	 * An empty field restores the mode used before the search; a non-empty one keeps the current
	 * mode. The popup is rebuilt with the current state and page 1 is reloaded with the typed
	 * keyword.
	 */
	private void searchSearchHashTag() {
		mHashTagKeyword = edtSearchHashTag.getText().toString();
		if (TextUtils.isEmpty(mHashTagKeyword)) {
			streamPopupType = previousStreamPopupType;
		}
		enableSearchHashTagKeywordBar(mHashTagKeyword);
		setupSearchPopup();
		reloadListActivity();
	}

	/**
	 * Keeps the search popup's tab in step with the header, which then reloads the list.
	 */
	public void updateCurrentTab(int currentTab) {
		if (searchStreamPopup != null) {
			searchStreamPopup.updateCurrentTab(currentTab);
		}
		updateCurrentTabInQuickReturnHeaderView(currentTab);
	}

	/**
	 * Both callbacks post their work to the UI thread, so they may be called from any thread.
	 */
	private PostTextStatusListener postTextStatusListener = new PostTextStatusListener() {

		@Override
		public void postTextStatusUnSuccessfull(final Integer errorCode) {
			((BasePostListTopicFeedActivity) mContext).runOnUiThread(new Runnable() {

				@Override
				public void run() {
					// A failed post reopens the composer, keeping its content, before showing the
					// error alert.
					showPostStatusPopup(true);
					showPopupSearch(false);
					MessageAlertManager.getInstance().showAlert(mContext, errorCode, true);
				}
			});
		}

		@Override
		public void postTextStatusSuccessfull() {
			((BasePostListTopicFeedActivity) mContext).runOnUiThread(new Runnable() {

				@Override
				public void run() {
					postStatusView.clearContentInPostStatus();
					showPostStatusPopup(false);
					postStatusView.showPicturePostView(false);
					postStatusView.showVideoPostView(false, "");
					// After a successful post the recent tab (0) is selected, which reloads the
					// list.
					updateCurrentTabInQuickReturnHeaderView(0);
				}
			});
		}
	};


	@Override
	public void onBackPressed() {
		// Back closes an open composer first and leaves the screen only on the next press.
		if (rlPopupPostStatus.getVisibility() == View.VISIBLE) {
			showPostStatusPopup(false);
		} else {
			super.onBackPressed();
		}
	}


	@Override
	protected void onDestroy() {
		// Clears the list and cancels both load tasks before the bus registration ends and the
		// base class is torn down.
		cleanResources();
		EventBusHelper.getInstance().unregister(this);
		super.onDestroy();
	}

	@Override
	protected void cleanResources() {
		if (mArray != null) {
			mArray.clear();
		}
		if (mLoadMoreTask != null) {
			// Both load tasks are cancelled here.
			mLoadMoreTask.cancel(true);
		}
		if (mLoadTask != null) {
			mLoadTask.cancel(true);
		}
		Utils.unbindDrawables(rlMainFeedView);
		// Also drops the shared feed object that updateData reads.
		LocalData.clearData();
		super.cleanResources();
	}
}
