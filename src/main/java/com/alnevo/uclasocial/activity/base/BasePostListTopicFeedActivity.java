/*
 * Shows a scrollable post feed that can be pulled to refresh and pages in more posts, in one of
 * several modes: discover, activity feed, topic, hash-tag search or stream. The mode comes from
 * the launching intent, and the search popup's messages can change it. onCreate reads the extras
 * and builds the views, and the last setup step restores the saved filter tab. Restoring the tab
 * calls handleChangeTabData and reloadListActivity, which runs LoadActivityTask. When the web
 * request succeeds, updateDataRefresh pulls the list held by the stream manager into mArray and
 * binds it. Reaching the end of the list runs LoadmoreActivityTask, which uses the last post's ID
 * as its cursor. The two tasks share the fields isRefresh, IsLoadMore, currentPage, totalPage and
 * mCurrentTabActivityType, and event and result callbacks edit mArray in place before notifying
 * the adapter.
 */
package com.alnevo.uclasocial.activity.base;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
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
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnevo.uclasocial.BusEventObjects.FollowUserChangedBusObject;
import com.alnevo.uclasocial.R;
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
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.manuelpeinado.quickreturnheader.QuickReturnHeaderHelper;
import com.michael.easydialog.EasyDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Observable;

public class BasePostListTopicFeedActivity extends ParentActivityV2 implements View.OnClickListener, PullToRefreshBase.OnRefreshListener<ListView>, PullToRefreshBase.OnLastItemVisibleListener {
	private static final String TAG = BasePostListTopicFeedActivity.class.getName();
	
	/**
	 * Set to this activity in onCreate; the callbacks cast it back to this class or to
	 * ParentActivityV2 to reach activity methods.
	 */
	private Context mContext;
	private LinearLayout lnTabsBar;
	private LayoutInflater inflater;
	private RelativeLayout rlMainFeedView;
	private Button btnRecent, btnFollowing, btnPopular, btnNearby, btnFavorites;
	protected Button btnSocialMedia;

	private ImageView imgAttachPhotoTopBar;
	private ImageView imgAttachVideoTopBar;
	
	private EditText edtSearchHashTag; 
	private TextView txtPost, txtAddToConversation;
	private RelativeLayout rlSearchHashTagKeywordBar, rlPopupPostStatus, rlSearchPopup,  rlPostBar, rlModeratorView;
	private SearchStreamPopup searchStreamPopup;
	/**
	 * Null until the first successful load fills it from the stream manager. Later handlers
	 * remove, replace or flag entries in place and then call notifyDataSetChanged, so code that
	 * reads it before a load must handle null.
	 */
	private List<ActivityFeedObject> mArray;
	private ArrayList<User> listSearchUser;

	private ArrayList<Tag> listSearchHashtag;

	private ActivityFeedAdapterV2 activityFeedAdapter;
	/**
	 * True only between a pull-to-refresh and the end of the reload it starts. While true,
	 * LoadActivityTask skips the blocking loading dialog. onPostExecute and onCancelled both reset
	 * it.
	 */
	private boolean isRefresh;
	private CustomLoadingDialogHelper mDiagHelper;
	/**
	 * Filter code sent to the web service, mapped to buttons in onClick: 0 recent, 1 nearby, 2
	 * popular, 3 following, 7 favorites, 8 social media. updateCurrentTabInQuickReturnHeaderView
	 * stores the last choice under a discover key or a topic key, depending on streamPopupType.
	 */
	public int mCurrentTabActivityType;
	
	private PostStatusView postStatusView;
	private ViewGroup mFooterView;
	private PullToRefreshListView listActivitys2;
	private ViewGroup not_FollowView;
	private TextView textivew_follow_title_empty, textivew_follow_content_empty;

	private String filePath;
	private StringBuffer stringBufferIsHaveTag;

	private TopicModeratorView topicModeratorView;
	/**
	 * At most one reload runs at a time, because reloadListActivity cancels an unfinished task
	 * before it starts a new one.
	 */
	private LoadActivityTask mLoadTask;
	
	private QuickReturnHeaderHelper quickReturnHeaderHelper;
	 
	/**
	 * Set when a next-page request starts and cleared in that task's onPostExecute or onCancelled.
	 * Repeated last-item events therefore cannot start a second request for the same page.
	 */
	private boolean IsLoadMore;
	/**
	 * Copies of the stream manager's page counters, refreshed after each load. Load-more asks for
	 * currentPage + 1, and needToShowCheckOutView compares the two counters.
	 */
	private int currentPage = 1;
	/**
	 * Stays -1 until a pull-to-refresh reads the stored location filter. Each load-more replaces
	 * it with the radius the stream manager reports.
	 */
	private int Radius = -1;
	private int totalPage = 1;
	private LoadmoreActivityTask mLoadMoreTask;

	private String currentKeywordSearch = "";
	private String mHashTagKeyword = "";
	private String topicId = "";
	private String topicName = "";
	/**
	 * Decides which tabs, title arrow and popup the screen shows. previousStreamPopupType keeps
	 * the mode that was active before a hash-tag search, so clearing the search box can return to
	 * it.
	 */
	private ChangeTabFeedView.STREAM_POPUP_TYPE streamPopupType = ChangeTabFeedView.STREAM_POPUP_TYPE.DISCOVER;
	private ChangeTabFeedView.STREAM_POPUP_TYPE previousStreamPopupType = streamPopupType;
	private String title = "";
	private String categoryId = "";
	private boolean isComeFromRegisterScreen = false;

	/**
	 * Registers with the event bus, then reads the extras, then builds the views. getBundle must
	 * run before setupView, because setupView uses topicId, title, the hash tag and
	 * streamPopupType, and setupView ends by starting the first load.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d(TAG, "anT# onCreate: hash tag");
		mContext = this;
		// onDestroy removes this registration, so the two calls must stay paired.
		EventBusHelper.getInstance().register(this);

		handleClickOnNotificationBarOfDevice();
		getBundle();
		setupView();
	}

	/**
	 * With no extras, the defaults stay in place: DISCOVER mode and empty strings. A supplied hash
	 * tag is lower-cased before use, so "#Music" is sent and highlighted as "#music".
	 */
	private void getBundle(){
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			if(bundle.getString("hash_tag_string") != null){
				mHashTagKeyword = bundle.getString("hash_tag_string");
				mHashTagKeyword = mHashTagKeyword.toLowerCase();
				LogUtils.logI(TAG, "HashTag String Original: " + mHashTagKeyword);
			}
			// title becomes null when this extra is missing. setTitleWhenChangeTopic later
			// replaces it only for DISCOVER, ACTIVITY_FEED and TOPIC.
			title = bundle.getString("TEXT_TITLE");
			// Read from the intent under its key exactly as spelled. A missing or unmatched value
			// yields null, which the check below turns into DISCOVER.
			streamPopupType = (ChangeTabFeedView.STREAM_POPUP_TYPE) getIntent().getSerializableExtra("STREAM_PPOPUP_TYPE");
			previousStreamPopupType = streamPopupType;
			
			topicId = bundle.getString("TopicID");
			topicName = bundle.getString("TopicName");
			categoryId = bundle.getString("CateID");
			// Missing IDs and names become "" rather than null, so the TextUtils.isEmpty checks
			// and the web request later get an empty string.
			topicId = (topicId != null) ? topicId : "";
			topicName = (topicName != null) ? topicName : "";
			categoryId = (categoryId != null) ? categoryId : "";
			
			if(streamPopupType == null){
				streamPopupType = ChangeTabFeedView.STREAM_POPUP_TYPE.DISCOVER;
				previousStreamPopupType = streamPopupType;
			}
			isComeFromRegisterScreen = bundle.getBoolean("is_from_register");
			
		}
	}
	
	/**
	 * Stores the topic, then picks the title by mode: a fixed discover string for DISCOVER, and
	 * the topic name for ACTIVITY_FEED and TOPIC. SEARCH_HASH_TAG and STREAM keep whatever title
	 * is already set.
	 */
	private void setTitleWhenChangeTopic(String topicId, String topicName){
		this.topicId = topicId;
		this.topicName = topicName;
		
		switch (streamPopupType) {
			case DISCOVER:
				title = getString(R.string.discover);
				break;
			case ACTIVITY_FEED:
				title = topicName;
				break;
			case TOPIC:
				title = topicName;
				break;
			default:
				break;
		}
		
		setTitle(title);
	}
	
	/**
	 * Builds the whole screen. The list and adapter must exist before the footer is added and
	 * before the popups are built. setupQuickReturnHeaderPostView runs last because it starts the
	 * first load, and that load reaches postStatusView, searchStreamPopup and the adapter.
	 */
	private void setupView() {
		inflater = LayoutInflater.from(this);
		rlMainFeedView = (RelativeLayout) inflater.inflate(R.layout.post_list_topic_feed_activity, null);
		setupChildView(rlMainFeedView);
		// Runs before the adapter is created, because the adapter's constructor receives the title
		// resolved here.
		setTitleWhenChangeTopic(topicId, topicName);
		
		// isRootActivity comes from the parent class. A root screen shows the notification menu
		// and both side menus; any other screen shows a back button and the right menu only.
		if (isRootActivity) {
			showNotificationLeftMenu();
			addBothMenu();
		} else {
			showBackButton();
			addRightMenu();
		}

		showConversationsRightMenu();
		
		FrameLayout fl_post_list = (FrameLayout) findViewById(R.id.framelayout_post_list);
		// The helper combines the list layout with the header layout. Its view must be added to
		// the frame before findViewById below can find the list by its ID.
		quickReturnHeaderHelper = new QuickReturnHeaderHelper(this, R.layout.post_list_view, R.layout.post_header, R.id.list_activity_feed_3);
		fl_post_list.addView(quickReturnHeaderHelper.createView());
		listActivitys2 = (PullToRefreshListView) findViewById(R.id.list_activity_feed_3);
		registerForContextMenu(listActivitys2);

		setLastUpdateForListActivityStream();

		activityFeedAdapter = new ActivityFeedAdapterV2(mContext, title);
		activityFeedAdapter.setStreamType(streamPopupType);
		// setDividerHeight takes pixels, so this gap is 20 pixels, not density-independent units.
		listActivitys2.getRefreshableView().setDividerHeight(20);
		listActivitys2.setAdapter(activityFeedAdapter);
		listActivitys2.setOnRefreshListener(this);
		listActivitys2.setOnLastItemVisibleListener(this);

		// pause image loading while flinging
		listActivitys2.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, true));

		// custom loading dialog helper
		mDiagHelper = new CustomLoadingDialogHelper(mContext);

		// add footer listview
		addFooterView();

		imgAttachPhotoTopBar = (ImageView) findViewById(R.id.image_attach_photo);
		imgAttachPhotoTopBar.setOnClickListener(this);
		scaleImage(imgAttachPhotoTopBar);
		
		imgAttachVideoTopBar = (ImageView) findViewById(R.id.image_attach_video_post);
		imgAttachVideoTopBar.setOnClickListener(this);
		// The video button is hidden, but its click stays wired to openPickVideoDialog.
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

		rlSearchHashTagKeywordBar = (RelativeLayout) findViewById(R.id.relativelayout_search_topic);
		rlSearchPopup = (RelativeLayout) findViewById(R.id.relativelayout_search);
		rlSearchPopup.setOnClickListener(this);
		rlPopupPostStatus = (RelativeLayout) findViewById(R.id.relativelayout_poupup_status);
		rlPopupPostStatus.setOnClickListener(this);
		rlModeratorView = (RelativeLayout) findViewById(R.id.relativelayout_moderator_view);
		rlModeratorView.setOnClickListener(this);
		edtSearchHashTag = (EditText) findViewById(R.id.edittext_search_topic);
		
		// The popups are built only after every container has been found. Each builder removes the
		// container's old children first, so calling a builder again replaces its popup instead of
		// stacking a second one.
		setupPostStatusPopup();
		setupSearchPopup();
		setupModeratorPopup();
		
		// Chooses between the hash-tag bar and the post bar, and may show the down arrow in the
		// title.
		enableSearchHashTagKeywordBar(mHashTagKeyword);
		setupQuickReturnHeaderPostView();
	}
	
	/**
	 * After the first layout pass, shrinks the view to 80% of its measured size using integer
	 * division; for example, 61x40 becomes 48x32. On API levels below 16 the listener does nothing
	 * and is never removed.
	 */
	private void scaleImage(final ImageView image){
		image.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		image.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					image.getViewTreeObserver().removeOnGlobalLayoutListener(this);
					int w = image.getMeasuredWidth();
					int h = image.getMeasuredHeight();

					int newW = w * 80 /100;
					int newH = h * 80 /100;

					image.getLayoutParams().height = newH;
					image.getLayoutParams().width = newW;
				}
			}
		});
	}
	
	/**
	 * Shows a one-time intro. The preference flag is set before the intro appears, so it shows
	 * once even if the user dismisses it at once. DISCOVER gets a dialog whose button opens the
	 * post tooltip, and ACTIVITY_FEED gets the stream overlay. updateDataRefresh calls this after
	 * every successful reload.
	 */
	private void checkToShowDiscoverOverlay(String title){
		if(!SharePreferencesManager.getShowDiscoverOverlay(mContext) && (streamPopupType == ChangeTabFeedView.STREAM_POPUP_TYPE.DISCOVER)){
			SharePreferencesManager.setShowDiscoverOverlay(mContext, true);
			FeedIntroDialogFrament.newInstance(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					showPostTooltip();
				}
			}).show(getSupportFragmentManager(), FeedIntroDialogFrament.class.getSimpleName());	
		}else if(!SharePreferencesManager.getShowStreamOverlay(mContext) && (streamPopupType == ChangeTabFeedView.STREAM_POPUP_TYPE.ACTIVITY_FEED)){
			SharePreferencesManager.setShowStreamOverlay(mContext, true);
			showStreamOverlay(true, title, isComeFromRegisterScreen);
		}
	}
	
	/**
	 * Anchors a tooltip in screen coordinates, 20 pixels below the post bar and centred on it. For
	 * example, a bar at (0, 300) that is 1080 wide and 120 high gives an anchor of (540, 440).
	 */
	private void showPostTooltip() {
		LayoutInflater inflater = LayoutInflater.from(this);
		View contentView = inflater.inflate(R.layout.empty_group_tooltip, null);
		
		int[] location = new int[2];
		rlPostBar.getLocationOnScreen(location);
		
		
		location[1] = location[1] + rlPostBar.getHeight()+  20;
		location[0] += rlPostBar.getWidth()/2;
		final EasyDialog emptyDialogTooltip = new EasyDialog(this)
		.setLocation(location)
		.setBackgroundColor(getResources().getColor(R.color.black))
		.setGravity(EasyDialog.GRAVITY_BOTTOM)
		.setLayout(contentView)
		.setMatchParent(false)
	    .show();
		
		contentView.findViewById(R.id.close_icon).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				emptyDialogTooltip.dismiss();
			}
		});
		
		TextView tv = (TextView) contentView.findViewById(R.id.textview_description);
		tv.setText(R.string.tap_here_to_make_post);
	}

	/**
	 * Restores the saved filter tab, with 0 (recent) as the default; DISCOVER reads the discover
	 * preference and every other mode reads the topic one. Button visibility is set before the tab
	 * update, because that update picks the right-edge background from the visible buttons and
	 * then starts a reload.
	 */
	private void setupQuickReturnHeaderPostView(){
		lnTabsBar = (LinearLayout) findViewById(R.id.linearlayout_tab_bar);
		
		btnRecent = (Button) findViewById(R.id.button_recent);
		btnRecent.setOnClickListener(this);
		btnFollowing = (Button) findViewById(R.id.button_following);
		btnFollowing.setOnClickListener(this);
		btnPopular = (Button) findViewById(R.id.button_popular);
		btnPopular.setOnClickListener(this);
		btnNearby = (Button) findViewById(R.id.button_nearby);
		btnNearby.setOnClickListener(this);
		btnFavorites = (Button) findViewById(R.id.button_favorite);
		btnFavorites.setOnClickListener(this);
		btnSocialMedia = (Button) findViewById(R.id.button_social_media);
		btnSocialMedia.setOnClickListener(this);
		
		if(streamPopupType == ChangeTabFeedView.STREAM_POPUP_TYPE.DISCOVER){
			mCurrentTabActivityType = SharePreferencesManager.getCurrentActivityDiscoverTypeSelected(mContext, 0);
		}else {
			mCurrentTabActivityType = SharePreferencesManager.getCurrentActivityTopicTypeSelected(mContext, 0);
		}
		updateStreamPopupType(streamPopupType);
		
		updateCurrentTabInQuickReturnHeaderView(mCurrentTabActivityType);
	}
	
	private void updateStreamPopupType(ChangeTabFeedView.STREAM_POPUP_TYPE streamType){
		switch (streamType) {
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
			default:
				break;
		}
	}
	
	private void streamMode(){
		lnTabsBar.setVisibility(View.GONE);
	}
	
	/**
	 * Shows the social media tab only when the settings object enables it. Nearby and favorites
	 * are always hidden in this mode.
	 */
	protected void discoverMode(){
		lnTabsBar.setVisibility(View.VISIBLE);
		btnPopular.setVisibility(View.VISIBLE);
		btnFollowing.setVisibility(View.VISIBLE);
		btnRecent.setVisibility(View.VISIBLE);
		btnFavorites.setVisibility(View.GONE);
		if(SettingsManager.getInstance().getSettingObject(this).getEnableSocial()){
			btnSocialMedia.setVisibility(View.VISIBLE);	
		}else {
			btnSocialMedia.setVisibility(View.GONE);	
		}
		
		btnNearby.setVisibility(View.GONE);
		
	}
	
	/**
	 * A hash-tag search with no topic, meaning an empty ID or "0", uses the discover tab layout; a
	 * search inside a topic uses the activity stream layout.
	 */
	private void searchHashTagMode(){
		if(TextUtils.isEmpty(topicId) || topicId.equalsIgnoreCase("0")){
			discoverMode();
		}else {
			activityStreamMode();
		}
	}
	
	
	private void topicMode(){
		lnTabsBar.setVisibility(View.GONE);
	}
	
	private void activityStreamMode(){
		lnTabsBar.setVisibility(View.VISIBLE);
		btnPopular.setVisibility(View.VISIBLE);
		btnFollowing.setVisibility(View.GONE);
		btnRecent.setVisibility(View.VISIBLE);
		btnSocialMedia.setVisibility(View.GONE);
		btnNearby.setVisibility(View.VISIBLE);
		btnFavorites.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Any editor action on the search field runs the search and consumes the event. The field's
	 * text comes from mHashTagKeyword, which every caller here also passes as the argument. A
	 * non-empty keyword replaces the post bar with the search bar.
	 */
	private void enableSearchHashTagKeywordBar(String hashTagKeyword) {
		edtSearchHashTag.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				searchSearchHashTag();
				return true;
			}
		});

		if (!TextUtils.isEmpty(hashTagKeyword)) {
			edtSearchHashTag.setText(mHashTagKeyword);
			rlSearchHashTagKeywordBar.setVisibility(View.VISIBLE);
			rlPostBar.setVisibility(View.GONE);
		} else {
			rlSearchHashTagKeywordBar.setVisibility(View.GONE);
			rlPostBar.setVisibility(View.VISIBLE);
		}
		
		enableStreamDetailFeature(streamPopupType);
	}
	
	/**
	 * Starts hidden. Tapping the topic title inside the popup hides it again, and tapping a user
	 * opens that user's profile.
	 */
	private void setupModeratorPopup() {
		topicModeratorView = new TopicModeratorView(mContext, new TopicModeratorView.IPopupStreamDetailListener() {
			
			@Override
			public void clickedOnUserInfo(String userId, String userName) {
				openProfile(mContext, userId, userName, false);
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
	 * Returns false and leaves the title as it is for DISCOVER and SEARCH_HASH_TAG. Every other
	 * mode gets the down arrow and returns true.
	 */
	private boolean enableStreamDetailFeature(ChangeTabFeedView.STREAM_POPUP_TYPE streamPopupType ){
		if(streamPopupType == ChangeTabFeedView.STREAM_POPUP_TYPE.DISCOVER || streamPopupType == ChangeTabFeedView.STREAM_POPUP_TYPE.SEARCH_HASH_TAG){
			return false;
		}else{
			showDownArrowInTitle();
			return true;
		}
	}

	/**
	 * The composer is created with the topic ID current at setup time. It receives the keyword
	 * here and again after every successful load.
	 */
	private void setupPostStatusPopup() {
		postStatusView = new PostStatusView(mContext, topicId, false, postTextStatusListener);
		postStatusView.setHashTagKeyword(mHashTagKeyword);
		rlPopupPostStatus.removeAllViews();
		rlPopupPostStatus.addView(postStatusView);
	}
	
	/**
	 * Passes the received message body to the composer as a verification code, once the composer
	 * has been built.
	 */
	@Override
	public void notifySMSReceiveFromTwilio(String from, String body) {
		super.notifySMSReceiveFromTwilio(from, body);
		
		if(postStatusView != null){
			postStatusView.setVerifyCode(body);
		}
	}
	
	/**
	 * Each callback does its work inside runOnUiThread, so the views change on the UI thread
	 * whichever thread reports the result. On success it clears and hides the composer and its
	 * media previews, then switches to tab 0, which reloads the list. On failure it keeps the
	 * composer open and shows the alert for the error code.
	 */
	private PostTextStatusListener postTextStatusListener = new PostTextStatusListener() {

		@Override
		public void postTextStatusSuccessfull() {
			((BasePostListTopicFeedActivity) mContext).runOnUiThread(new Runnable() {

				@Override
				public void run() {
					postStatusView.clearContentInPostStatus();
					showPostStatusPopup(false);
					postStatusView.showPicturePostView(false);
					postStatusView.showVideoPostView(false, "");
					updateCurrentTabInQuickReturnHeaderView(0);
				}
			});
		}

		@Override
		public void postTextStatusUnSuccessfull(final Integer errorType) {
			((BasePostListTopicFeedActivity) mContext).runOnUiThread(new Runnable() {

				@Override
				public void run() {
					showPostStatusPopup(true);
					showPopupSearch(false);

					MessageAlertManager.getInstance().showAlert(mContext, errorType, true);
				}
			});
		}
	};

	/**
	 * Rebuilds the search popup from the current title, mode and topic, and hands it streamHandler
	 * to send messages back. searchSearchHashTag calls this again after the mode may have changed.
	 */
	private void setupSearchPopup() {
		rlSearchPopup.removeAllViews();
		searchStreamPopup = new SearchStreamPopup(mContext, title, streamPopupType, "0", topicName, topicId, streamHandler, null);
		rlSearchPopup.addView(searchStreamPopup);
	}

	/**
	 * Receives messages from the search popup. The type of msg.obj must match each case's cast: a
	 * String for 8, an Integer for 6 and a TopicObject for 3 and 5; any other type throws
	 * ClassCastException. Unknown codes are ignored.
	 */
	Handler streamHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			String groupID = "";
			TopicObject topicObject;
			switch (msg.what) {

				// open group
				case 8:
					groupID = (String) msg.obj;
					openGroupStream(groupID);
					break;
	
				// change filter tab
				case 6:
					mCurrentTabActivityType = (Integer) msg.obj;
					handleChangeTabData(mCurrentTabActivityType);
					break;
				// search topics by keyword
				case 3:
					topicObject = (TopicObject) msg.obj;
					doSearchTopicWithKeyword(topicObject);
					break;
				// view all hash tags with keyword
				case 5:
					topicObject = (TopicObject) msg.obj;
					viewAllHashTagWithKeyword(topicObject);
					break;
				default:
					break;
			}
			return false;
		}
	});
	
	/**
	 * Saves the current mode so clearing the search can restore it, switches to SEARCH_HASH_TAG,
	 * takes over the topic and keyword, then shows the search bar and reloads. In this mode
	 * setTitleWhenChangeTopic keeps the existing title.
	 */
	private void viewAllHashTagWithKeyword(TopicObject topicObject){
		showPopupSearch(false);
		
		previousStreamPopupType = streamPopupType;
		streamPopupType = ChangeTabFeedView.STREAM_POPUP_TYPE.SEARCH_HASH_TAG;
		mHashTagKeyword = topicObject.getKeywordSearch();
		
		setTitleWhenChangeTopic(topicObject.getId(), topicObject.getTopicName());
		
		enableSearchHashTagKeywordBar(mHashTagKeyword);
		reloadListActivity();
	}

	/**
	 * Hides the popup and opens a separate topic screen for the keyword. This feed's state does
	 * not change.
	 */
	private void doSearchTopicWithKeyword(TopicObject topicObject){
		showPopupSearch(false);
		((ParentActivityV2)mContext).openActivityTopic(false, getString(R.string.streams), "", "", topicObject.getKeywordSearch(), true, false, false);
	}
	/**
	 * A tab button reloads only when it differs from the current tab, so tapping the active tab
	 * does nothing. Every post-bar view opens the composer and closes search. Tapping the backdrop
	 * of the composer, search or moderator overlay closes that overlay.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		
		case R.id.button_recent:
			if(mCurrentTabActivityType != 0){
				mCurrentTabActivityType = 0;
				updateCurrentTabInQuickReturnHeaderView(mCurrentTabActivityType);
			}
			break;
		case R.id.button_popular:
			if(mCurrentTabActivityType != 2){
				mCurrentTabActivityType = 2;
				updateCurrentTabInQuickReturnHeaderView(mCurrentTabActivityType);
			}
			break;
		case R.id.button_following:
			if(mCurrentTabActivityType != 3){
				mCurrentTabActivityType = 3;
				updateCurrentTabInQuickReturnHeaderView(mCurrentTabActivityType);
			}
			break;
		case R.id.button_nearby:
			if(mCurrentTabActivityType != 1){
				mCurrentTabActivityType = 1;
				updateCurrentTabInQuickReturnHeaderView(mCurrentTabActivityType);
			}
			break;
		case R.id.button_favorite:
			if(mCurrentTabActivityType != 7){
				mCurrentTabActivityType = 7;
				updateCurrentTabInQuickReturnHeaderView(mCurrentTabActivityType);
			}
			break;
		case R.id.button_social_media:
			if(mCurrentTabActivityType != 8){
				mCurrentTabActivityType = 8;
				updateCurrentTabInQuickReturnHeaderView(mCurrentTabActivityType);
			}
			break;
		case R.id.image_attach_photo:
			postStatusView.openTakePhotoDialog(mContext);
			break;
		case R.id.image_attach_video_post:
			postStatusView.openPickVideoDialog(mContext);
			break;
		case R.id.imageview_delete_picture_post:
			postStatusView.showPicturePostView(false);
			break;
		case R.id.textview_title:
			handleClickOnTitle();
			break;
		case R.id.textview_post_top_bar:
		case R.id.textview_add_to_conversation:
		case R.id.relativelayout_post_bar:
		case R.id.relativelayout_post_bar_main:
			showPostStatusPopup(true);
			showPopupSearch(false);
			break;
		case R.id.relativelayout_poupup_status:
			AlnevoApplication.hideKeyboard(this);
			showPostStatusPopup(false);
			break;
		case R.id.relativelayout_popup_search_activity:
			AlnevoApplication.hideKeyboard(this);
			showPopupSearch(false);
			break;
		case R.id.relativelayout_moderator_view:
			showPopupModerator(false);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Toggles the moderator popup in topic-like modes, and the search popup in DISCOVER and
	 * SEARCH_HASH_TAG.
	 */
	private void handleClickOnTitle(){
		if(streamPopupType != ChangeTabFeedView.STREAM_POPUP_TYPE.DISCOVER && streamPopupType != ChangeTabFeedView.STREAM_POPUP_TYPE.SEARCH_HASH_TAG){
			if (rlModeratorView.getVisibility() == View.GONE) {
				showPopupModerator(true);
			}else {
				showPopupModerator(false);	
			}
		}else {
			if (rlSearchPopup.getVisibility() == View.GONE) {
				showPopupSearch(true);
			}else {
				showPopupSearch(false);	
			}
		}
	}
	
	/**
	 * Saves the tab, restyles every child of the tab bar, highlights the chosen button and always
	 * reloads. Callers that want to skip a reload for the already-chosen tab must check that
	 * first, as onClick does. Every child of lnTabsBar is cast to Button, so the bar must hold
	 * only buttons.
	 */
	public void updateCurrentTabInQuickReturnHeaderView(int tabType){
		mCurrentTabActivityType = tabType;
		if(streamPopupType == ChangeTabFeedView.STREAM_POPUP_TYPE.DISCOVER){
			SharePreferencesManager.setCurrentActivityDiscoverTypeSelected(mContext, mCurrentTabActivityType);
		}else{
			SharePreferencesManager.setCurrentActivityTopicTypeSelected(mContext, mCurrentTabActivityType);
		}
		
		for (int i = 0; i < lnTabsBar.getChildCount(); i++) {
			((Button) lnTabsBar.getChildAt(i)).setSelected(false);
			((Button) lnTabsBar.getChildAt(i)).setTextColor(ContextCompat.getColor(mContext, R.color.White));
			if(i == 0){
				((Button) lnTabsBar.getChildAt(i)).setBackgroundResource(R.drawable.xml_left_tab);
			}else if(i == lnTabsBar.getChildCount()-1){
				// the right-edge background goes to the last visible tab
				boolean doing = true;
				int j = i;
				View v = lnTabsBar.getChildAt(j);
				// Walks back from the last child to the first visible one. With five children
				// where children 4 and 3 are GONE, child 2 gets the right background in place of
				// the middle one set earlier. The walk stops before child 0, which keeps the left
				// background.
				while (doing) {
					if(v.getVisibility() == View.VISIBLE){
						v.setBackgroundResource(R.drawable.xml_right_tab);
						doing = false;
					}else{
						j--;
						if(j > 0){
							v = lnTabsBar.getChildAt(j);
						}else {
							doing = false;
						}
					}
				}
			}else{
				((Button) lnTabsBar.getChildAt(i)).setBackgroundResource(R.drawable.xml_midle_tab);
			}
		}
		
		// A code with no matching button here, such as one restored from preferences, leaves no
		// tab highlighted, but the reload below still uses that code.
		switch (mCurrentTabActivityType) {
			case 0:
				btnRecent.setSelected(true);
				btnRecent.setTextColor(ContextCompat.getColorStateList(mContext, R.drawable.text_selector_violet));
				break;
			case 2:
				btnPopular.setSelected(true);
				btnPopular.setTextColor(ContextCompat.getColorStateList(mContext, R.drawable.text_selector_violet));
				break;
			case 3:
				btnFollowing.setSelected(true);
				btnFollowing.setTextColor(ContextCompat.getColorStateList(mContext, R.drawable.text_selector_violet));
				break;
			case 1:
				btnNearby.setSelected(true);
				btnNearby.setTextColor(ContextCompat.getColorStateList(mContext, R.drawable.text_selector_violet));
				break;
			case 7:
				btnFavorites.setSelected(true);
				btnFavorites.setTextColor(ContextCompat.getColorStateList(mContext, R.drawable.text_selector_violet));
				break;
			case 8:
				btnSocialMedia.setSelected(true);
				btnSocialMedia.setTextColor(ContextCompat.getColorStateList(mContext, R.drawable.text_selector_violet));
				break;

			default:
				break;
		}
		
		handleChangeTabData(mCurrentTabActivityType);
	}

	/**
	 * Records this screen and its category and topic with the parent before super.onResume runs.
	 */
	@Override
	protected void onResume() {
		saveCurrentActivityStreamState(PreviousScreenObject.SCREEN_TYPE.STREAM, false, "", categoryId, "", false, false, topicId, topicName);
		
		super.onResume();
	}

	/**
	 * Closes the composer's picture and video previews and the tag popup whenever the screen
	 * leaves the foreground.
	 */
	@Override
	protected void onPause() {
		postStatusView.showPicturePostView(false);
		postStatusView.showVideoPostView(false, "");
        PopupTagPatternHelper.hideTagPopup();
		super.onPause();

	}
	
	/**
	 * searchStreamPopup must already exist, because setupView builds it. Hiding also closes its
	 * keyboard, and the title arrow turns up while the popup is open and down when it closes.
	 */
	public void showPopupSearch(boolean isShow){
		if(isShow){ 
			rlSearchPopup.setVisibility(View.VISIBLE);
			showUpArrowInTitle();
		}else{
			searchStreamPopup.hideKeyboard();
			rlSearchPopup.setVisibility(View.GONE);
			showDownArrowInTitle();
		}
	}
	
	public void showPopupModerator(boolean isShow){
		if(isShow){
			rlModeratorView.setVisibility(View.VISIBLE);
		}else{
			rlModeratorView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * The footer is added once and starts hidden. It is shown while a next page loads, and
	 * afterwards only while pages remain.
	 */
	private void addFooterView() {
		mFooterView = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.footer_loadmore, null);
		ProgressBar progress = (ProgressBar) mFooterView.findViewById(R.id.progress_loadmore);
		progress.setVisibility(View.VISIBLE);
		
		TextView txtLoadMore = (TextView) mFooterView.findViewById(R.id.txt_loadmore);
		ViewUtils.setFontForTextview(mContext, txtLoadMore, "font/Aller_Regular.ttf", true);
		listActivitys2.getRefreshableView().addFooterView(mFooterView);
		mFooterView.setVisibility(View.GONE);
	}

	/**
	 * update update time for listview for pull to refresh
	 */
	private void setLastUpdateForListActivityStream() {
		// The label is the prefix string followed by the current local time in 12-hour "MM/dd/yyyy
		// hh:mm a" form.
		String lastUpdated = mContext.getString(R.string.last_updated) + DateHelper.parse(Calendar.getInstance().getTime(), "MM/dd/yyyy hh:mm a");
		listActivitys2.getLoadingLayoutProxy().setLastUpdatedLabel(lastUpdated);
	}

	/**
	 * Cancels any load-more first, so an old next page cannot be applied after the list restarts
	 * at page 1. When offline, it ends the pull-to-refresh spinner and shows a network alert,
	 * leaving the current list as it is. A task cancelled before it finishes reaches onCancelled
	 * instead of onPostExecute.
	 */
	public void reloadListActivity( ) {
		if( mLoadMoreTask != null && mLoadMoreTask.getStatus( ) != AsyncTask.Status.FINISHED ) {
			mLoadMoreTask.cancel( true );
		}
		
		if( AlnevoApplication.isNetworkAvailable( mContext ) ) {
			if( mLoadTask != null && mLoadTask.getStatus( ) != AsyncTask.Status.FINISHED ) {
		        mLoadTask.cancel( true );
		    }
			
		    mLoadTask = new LoadActivityTask();
		    mLoadTask.execute( ); 
		}else {
			listActivitys2.onRefreshComplete();
			AlertHelper.showNetWorkErrorAlert(mContext);
		}
	}

	/**
	 * Handles status 71. Popular is disabled in both the popup and the header. If popular was the
	 * current tab, a reload starts and updateCurrentTab(0) then starts another reload for recent,
	 * which cancels the first. Otherwise the list the stream manager already holds is rebound.
	 */
	private void handleDisablePopularStatus(){
		if(searchStreamPopup != null){
			searchStreamPopup.disableSpecificTab(2);
		}
		disableSpecificTab(2);
		
		if(mCurrentTabActivityType == 2){
			isRefresh = false;
			reloadListActivity();
			updateCurrentTab(0);
		}else{
			updateDataRefresh();
		}
	}
	
	/**
	 * Handles codes 0, 1, 2, 3 and 7 only; 8 and any other value are ignored. No code here enables
	 * a button again.
	 */
	public void disableSpecificTab(int filterType){
		switch (filterType) {
		case 0:
			btnRecent.setEnabled(false);
			break;
		case 3:
			btnFollowing.setEnabled(false);
			break;
		case 2:
			btnPopular.setEnabled(false);
			break;
		case 1:
			btnNearby.setEnabled(false);
			break;
		case 7:
			btnFavorites.setEnabled(false);
			break;

		default:
			break;
		}
	}


	/**
	 * Nothing is requested while a reload is in flight, so the two tasks do not both write the
	 * list. The next page is requested only while no load-more is running and the manager's page
	 * is below its total, e.g. page 2 of 3 leads to page 3.
	 */
	private void loadMoreListActivity() {
		if( mLoadTask != null && mLoadTask.getStatus( ) != AsyncTask.Status.FINISHED ) {
	        return;
	    }
	    
		if( AlnevoApplication.isNetworkAvailable( mContext ) ) {
			if(!IsLoadMore){
				// The counters are read fresh from the stream manager, because the fields may be
				// stale after a reload. When the current page equals or passes the total, nothing
				// is requested and the flag stays clear.
				currentPage = AlnevoActivityStreamManager.getIntance().getCurrentPage();
				totalPage = AlnevoActivityStreamManager.getIntance().getTotalPage();
				if(currentPage < totalPage){
			    	IsLoadMore = true;
				    mLoadMoreTask = new LoadmoreActivityTask();
				    mLoadMoreTask.execute( ); 
				}
			}
		}else {
			AlertHelper.showNetWorkErrorAlert(mContext);
		}
	}

	public void showFooter(boolean isShow) {
		if (isShow) {
			mFooterView.setVisibility(View.VISIBLE);
		} else {
			mFooterView.setVisibility(View.GONE);
		}
	}

	/**
	 * Runs after a successful reload. An empty list hides the list view and shows the no-result
	 * panel with text for the current tab. Otherwise it binds the list, highlight keyword, refresh
	 * label and page counters. In both cases it ends the spinner, updates the title and moderator
	 * data, and checks the one-time overlay.
	 */
	public void updateDataRefresh() {
		mArray = AlnevoActivityStreamManager.getIntance().getListActivityTream();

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
			setLastUpdateForListActivityStream();
			currentPage = AlnevoActivityStreamManager.getIntance().getCurrentPage();
			totalPage = AlnevoActivityStreamManager.getIntance().getTotalPage();
		}
		listActivitys2.onRefreshComplete();
		
		TopicObject moderatorObject = AlnevoActivityStreamManager.getIntance().getTopicModeratorObject();
		// The moderator topic name becomes the title only in ACTIVITY_FEED; Discover gets its own
		// title and every other type keeps the title it has.
		if(moderatorObject != null && streamPopupType == ChangeTabFeedView.STREAM_POPUP_TYPE.ACTIVITY_FEED){
			title = moderatorObject.getTopicName();
		}else if(streamPopupType == ChangeTabFeedView.STREAM_POPUP_TYPE.DISCOVER){
			title = getString(R.string.discover);
		}
		setTitle(title);
		topicModeratorView.setData(AlnevoActivityStreamManager.getIntance().getTopicModeratorObject());
		enableStreamDetailFeature(streamPopupType);
		checkToShowDiscoverOverlay(title);
	}
	
	/**
	 * Tab 3 (following) gets a title plus a suggestion line; every other tab hides the title and
	 * shows a no-match message.
	 */
	public void settextForNoResultScreen(int tabActivityType) {
		if(tabActivityType == 3) {
			textivew_follow_title_empty.setVisibility(View.VISIBLE);
			textivew_follow_title_empty.setText(getResources().getString(R.string.not_following_anyone));
			textivew_follow_content_empty.setText(getResources().getString(R.string.find_cool_people_who_post));
		}else{
			textivew_follow_title_empty.setVisibility(View.GONE);
			textivew_follow_content_empty.setText(getResources().getString(R.string.no_alnevo_online_match_filter));
		}
	}

	/**
	 * Rebinds the whole list from the stream manager after a next page arrives. The footer stays
	 * visible unless the current page equals the total; for example, page 2 of 3 keeps it showing.
	 */
	public void updateAfterLoadMore(){
		mArray = AlnevoActivityStreamManager.getIntance().getListActivityTream();
		activityFeedAdapter.setArrayItem(mArray);
		activityFeedAdapter.setPatternString(mHashTagKeyword);
		postStatusView.setHashTagKeyword(mHashTagKeyword);
		activityFeedAdapter.notifyDataSetChanged();
		currentPage = AlnevoActivityStreamManager.getIntance().getCurrentPage();
		totalPage = AlnevoActivityStreamManager.getIntance().getTotalPage();
		if(currentPage == totalPage){
			showFooter(false);
		}else{
			showFooter(true);
		}
	}

	/**
	 * The nearby tab (1) first passes through the GPS popup, and only keepCurrentProcess requests
	 * the next page. stopCurrentProcess leaves the list as it is.
	 */
	@Override
	public void onLastItemVisible() {
		if(mCurrentTabActivityType == 1){
			checkToShowGPSPopup(new GPSPopupListenter() {
				
				@Override
				public void stopCurrentProcess() {

				}
				
				@Override
				public void keepCurrentProcess() {
					loadMoreListActivity();
				}
			});
		}else{
			loadMoreListActivity();
		}
	}

	/**
	 * True only on the popular tab (2), outside DISCOVER and SEARCH_HASH_TAG, and on the last
	 * page, for example page 3 of 3.
	 */
	public boolean needToShowCheckOutView(){
		if(streamPopupType == ChangeTabFeedView.STREAM_POPUP_TYPE.DISCOVER 
				|| streamPopupType == ChangeTabFeedView.STREAM_POPUP_TYPE.SEARCH_HASH_TAG
				|| mCurrentTabActivityType != 2){
			return false;
		}
		
		if(currentPage == totalPage){
			return true;
		}
		return false;
	}
	
	/**
	 * Pull Refresh to reload list of activity stream
	 */
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// Setting isRefresh hides the loading dialog during this reload, and the radius comes from
		// the stored location filter rather than from the last load.
		setLastUpdateForListActivityStream();
		isRefresh = true;
		Radius = SharePreferencesManager.getFilterLocation(mContext);
		reloadListActivity();
	}

	public void moveToPosition(int position) {
		listActivitys2.getRefreshableView().setSelection(position);
	}

	/**
	 * The tag popup and composer close for every result, including a cancelled one; the 1365 and
	 * 1372 cases make the composer's container visible again. Only RESULT_OK reaches the switch.
	 * Picture requests lead to the crop screen, whose result returns as 1365 (composer picture) or
	 * 1376 (event image).
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		PopupTagPatternHelper.hideTagPopup();
		showPostStatusPopup(false);
		if(resultCode != RESULT_OK){
			return;
		}
		
		String path = null;
		switch (requestCode) {
		
		case 1350:
			onRefresh(listActivitys2);
			break;
		case 1370:
			loadVideoAfterPickFromGallery(data);
			break;
		case 1371:
			loadVideoAfterRecorded(getOutputVideoFilePath(), data);
			break;
		case 1372:
			rlPopupPostStatus.setVisibility(View.VISIBLE);
			handleVideoPathAfterTrimmed(data, postStatusView);
			break;
		case 1373:
			playingVideoWithMuteAudio(data);
			break;
		case 1362:
			searchStreamPopup.updateFilterUI();
			reloadListActivity();
			break;
		case 1363:
			// Looks up the picked image's file path through the MediaStore DATA column. If there
			// is no cursor, no column or no row, it falls back to the Uri's own path. The cursor
			// is closed before the crop screen starts.
			if (data != null) {
				Uri selectedImage = data.getData();
				if (selectedImage != null) {
					String[] filePathColumn = { MediaStore.Images.Media.DATA };

					Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
					if (cursor != null) {
						int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
						if (columnIndex >= 0 && cursor.moveToFirst()) {
							path = cursor.getString(columnIndex);
						}
						cursor.close();
					}
					if (path == null) {
						path = selectedImage.getPath();
					}
					startCropImageV2(path, data, true, true);
				}
			}
			break;
		case 1375:
			// Crops the image at the shared image path as an event image without saving locally,
			// so its result comes back as 1376.
			startCropImageV2(Config.imgPath, data, false, false, Utils.TYPE_OF_IMAGE.IMG_EVENT);
			break;
		case 1364:
			startCropImageV2(Config.imgPath, data, true, true);
			break;
		case 1365:
			rlPopupPostStatus.setVisibility(View.VISIBLE);
			handleCroppedPicture(postStatusView);
			break;
		case 1366:
			isRefresh = false;
			reloadListActivity();
			break;
		case 1374:
			getImagePath(data, false, Utils.TYPE_OF_IMAGE.IMG_EVENT);
			break;
		case 1376:
			handleEventImageAfterCrop(data);
			break;
		}
	}
	
	private void handleEventImageAfterCrop(Intent intent){
		if(postStatusView != null){
			postStatusView.updateEventImage(intent);
		}
	}
	
	/**
	 * Marks only the first post whose ID matches, ignoring case, and gives the adapter the path
	 * and the seek position, which defaults to 0.
	 */
	private void playingVideoWithMuteAudio(Intent data){
		Bundle bundle = data.getExtras();
		if(bundle != null){
			String currentVideoPath = bundle.getString("VIDEO_PATH");
			if(!currentVideoPath.isEmpty()){
				String id = bundle.getString("ACTIVITY_FEED_ID");
				int videoSeekTime = bundle.getInt("VIDEO_SEEK_TO_POSITION", 0);
				for (ActivityFeedObject object : mArray) {
					if(object.getActivityID().equalsIgnoreCase(id)){
						object.setNeedToPlayVideo(true);
						activityFeedAdapter.setVideoPathNeedToPlay(currentVideoPath, videoSeekTime);
						break;
					}
				}
			}
		}
	}

	
	/**
	 * The index advances only when nothing was removed, so adjacent matches are not skipped; for
	 * example, [A, A, B] becomes [A, B] and then [B].
	 */
	private void removeAllPostOfUserAfterBlockFromAnotherScreen(){
		  ActivityFeedObject obj = LocalData.getmActivityFeed();
		  String userId = obj.getFromUserID();
		 for (int i = 0; i < mArray.size(); ) {
		   ActivityFeedObject object = mArray.get(i);
		   if(object.getFromUserID().equalsIgnoreCase(userId)){
		    mArray.remove(object);
		   }else {
		    i++;
		   }
		 }
		 activityFeedAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Passes IMG_NORMAL as the image type.
	 */
	private void startCropImageV2(String selectedImagePath, Intent data, boolean isEnterComment, boolean isSaveImageToLocal){
		startCropImageV2(selectedImagePath, data, isEnterComment, isSaveImageToLocal, Utils.TYPE_OF_IMAGE.IMG_NORMAL);
	}

	/**
	 * isEnterComment is checked first: it forces local saving and returns as 1365 with no fixed
	 * aspect, whatever the image type. Otherwise an event image gets a square 480x480 crop that
	 * returns as 1376, and any other image gets a 480x257 crop that returns as 1339.
	 */
	private void startCropImageV2(String selectedImagePath, Intent data, boolean isEnterComment, boolean isSaveImageToLocal, Utils.TYPE_OF_IMAGE imgEvent){
		Intent intent = new Intent(BasePostListTopicFeedActivity.this, CropImage.class);
		intent.putExtra("image-path", selectedImagePath);
		intent.putExtra("scale", true);
		intent.putExtra("crop", true);
		intent.putExtra("return-data", true);
		intent.putExtra("bundle_save_image_local", isSaveImageToLocal);
		if(data != null){
			if(data.getData() != null){
				intent.putExtra("IMAGE_URI", data.getData());
			}
		}
		Bitmap photo = Bitmap.createBitmap(480, 257, Bitmap.Config.ARGB_8888);
		Bundle extra = new Bundle();
		extra.putParcelable("data",photo);
		if(isEnterComment){
			intent.putExtra("bundle_save_image_local", true);
			startActivityForResult(intent, 1365);
		}else if(imgEvent == Utils.TYPE_OF_IMAGE.IMG_EVENT){
			intent.putExtra("aspectX", 480);
			intent.putExtra("aspectY", 480);
			intent.putExtra("outputX", 480);
			intent.putExtra("outputY", 480);
			startActivityForResult(intent, 1376);
		}else {
			intent.putExtra("aspectX", 480);
			intent.putExtra("aspectY", 257);
			intent.putExtra("outputX", 480);
			intent.putExtra("outputY", 257);
			startActivityForResult(intent, 1339);
		}


	}
	
	/**
	 * Applies the post held in LocalData. A blocked post triggers a full refresh. A social media
	 * post replaces the first entry with the same social media ID and stops there. Any other post
	 * replaces the entry with the same activity ID and copies its favourite flag to every post by
	 * the same user. On the following tab (3), posts by that user that are no longer favourites
	 * are removed, and the index advances only when nothing was removed.
	 */
	public void updateData() {
		ActivityFeedObject object = LocalData.getmActivityFeed();
		if(object == null){
			return;
		}
		if (object.isBlock()) {
			onRefresh(listActivitys2);
			return;
		}
		if(mArray == null){
			return;
		}

		for (int i = 0; i < mArray.size(); ) {
			if(object.isSocialMedia()){
				if(mArray.get(i).getSocialMediaID() == object.getSocialMediaID()){
					mArray.set(i, object);
					break;
				}
			}else{
				if (mArray.get(i).getActivityID().equalsIgnoreCase(object.getActivityID())) {
					mArray.set(i, object);
				}
				if (mArray.get(i).getFromUserID().equalsIgnoreCase(object.getFromUserID())) {
					mArray.get(i).setIsFavorite(object.getIsFavorite());
				}
			}
			if( (mCurrentTabActivityType == 3) && !mArray.get(i).getIsFavorite() && mArray.get(i).getFromUserID().equalsIgnoreCase(object.getFromUserID())){
				mArray.remove(i);
			}else i++;

		}

		activityFeedAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Uses the same matching and removal rules as updateData, for an object that arrives from the
	 * event bus rather than from LocalData.
	 */
	protected void updatePostListDataChangedFromOtto(ActivityFeedObject object) {
		if(object == null){
			return;
		}
		if (object.isBlock()) {
			onRefresh(listActivitys2);
			return;
		}
		if(mArray == null){
			return;
		}

		for (int i = 0; i < mArray.size(); ) {
			if(object.isSocialMedia()){
				if(mArray.get(i).getSocialMediaID() == object.getSocialMediaID()){
					mArray.set(i, object);
					break;
				}
			}else{
				if (mArray.get(i).getActivityID().equalsIgnoreCase(object.getActivityID())) {
					mArray.set(i, object);
				}
				if (mArray.get(i).getFromUserID().equalsIgnoreCase(object.getFromUserID())) {
					mArray.get(i).setIsFavorite(object.getIsFavorite());
				}
			}
			if( (mCurrentTabActivityType == 3) && !mArray.get(i).getIsFavorite() && mArray.get(i).getFromUserID().equalsIgnoreCase(object.getFromUserID())){
				mArray.remove(i);
			}else i++;

		}

		activityFeedAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Copies the follow state to every post from that user. Nothing is copied while mArray is
	 * still null.
	 */
	protected void updateFollowChangedFromOtto(FollowUserChangedBusObject object){
		if(object != null){
			User user = object.getUserFollow();
			if(user != null && mArray != null){
				for (ActivityFeedObject activityFeedObejct : mArray) {
					if(activityFeedObejct.getFromUserID().equals(user.getUserId())){
						activityFeedObejct.setIsFavorite(user.getIsFavorite());
					}
				}
			}
			// The adapter is notified even when no user came with the event or the list is still
			// null.
			activityFeedAdapter.notifyDataSetChanged();
		}
	}
	
	private void showGeneralError(){
		AlertHelper.showMessageAlert(mContext, mContext.getString(R.string.Error_title), mContext.getString(R.string.Error_orther));
	}

	private void resetCurrentKeyword(){
		currentKeywordSearch = "";
	}
	
	/**
	 * Reloads from page 1 with the cursor "0". When a topic is set, the topic information is
	 * fetched first in the same background call. The result is the web service's status code, and
	 * a task cancelled before it starts returns -1.
	 */
	class LoadActivityTask extends AsyncTask<Void, Void, Integer> {
		/**
		 * The loading dialog is skipped during a pull-to-refresh or when it is already showing,
		 * and the load-more footer is hidden for the reload.
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (!isRefresh && !mDiagHelper.getDialog().isShowing()) {
				mDiagHelper.showLoadingDialog();
			}
			showFooter(false);
		}

		@Override
		protected Integer doInBackground(Void... params) {
			if(isCancelled()){
				LogUtils.logI(TAG, "isCancelled loadActivityTask"+ isCancelled());
				return -1;
			}

		    if(!TextUtils.isEmpty(topicId)){
		    	StreamManager.getInstance().getTopicInfoFromServer(mContext, topicId);
		    }
			
			// This local variable shadows the field, so a reload always asks for page 1 whatever
			// the field holds.
			int currentPage = 1;
			return AlnevoWebService.getActivityStream(mContext, mCurrentTabActivityType, currentPage, Radius, "0", mHashTagKeyword, topicId, categoryId);
		}

		@Override
		protected void onPostExecute(Integer messageError) {
			super.onPostExecute(messageError);
			LogUtils.logI(TAG, "onPostExecute loadActivityTask");
			try{
				if(mDiagHelper != null){
					if(mDiagHelper.isShowing()){
						mDiagHelper.dismiss();
					}
				}
			}catch(Exception ex){
				FlurryHelper.logException("LoadActivityTask", TAG, ex);
				ex.printStackTrace();
			}
			// Cleared whatever the outcome, so the next reload shows the loading dialog unless it
			// is another pull-to-refresh.
			isRefresh = false;
			switch (messageError) {
			// success
			case 2:
				updateDataRefresh();
				break;
			// API call limit reached
			case 98:
				LimitApi.getInstall().showMessageLimit(mContext);
				listActivitys2.onRefreshComplete();
				break;
			// popular tab disabled
			case 71:
				handleDisablePopularStatus();
				break;
			default:
				listActivitys2.onRefreshComplete();
				MessageAlertManager.getInstance().showAlert(mContext, messageError, true);
				break;
			}
		}
 
		/**
		 * Ends the pull-to-refresh spinner, because onPostExecute does not run after a cancel.
		 */
		@Override
		protected void onCancelled() {
			isRefresh = false;
			LogUtils.logI(TAG, "onCancelled loadActivityTask");
			listActivitys2.onRefreshComplete();
			super.onCancelled();
		}

	}
	
	/**
	 * Requests the page after the field currentPage. The last item's activity ID is the cursor. An
	 * empty or null list returns -1 without any request. The category ID is sent as on reload.
	 */
	class LoadmoreActivityTask extends AsyncTask<Void, Void, Integer> {
		/**
		 * Stays null when the list is empty or null; doInBackground then returns -1, which
		 * onPostExecute passes to the alert manager through its default branch.
		 */
		private String minActivityFeedID;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			IsLoadMore = true;
			showFooter(true);
			if (mArray != null && mArray.size() > 0) {
				minActivityFeedID = mArray.get(mArray.size() - 1).getActivityID();
			}
		}

		@Override
		protected Integer doInBackground(Void... params) {
			if(isCancelled()){
				LogUtils.logI(TAG, "isCancelled LoadmoreActivityTask"+ isCancelled());
				return -1;
			}
			// Uses the radius the stream manager reports, so the next page is filtered like the
			// pages already loaded.
			Radius = AlnevoActivityStreamManager.getIntance().getRadius();
			// Requests the page after the field's value; for example, currentPage 2 requests page
			// 3.
			int currentPage = BasePostListTopicFeedActivity.this.currentPage + 1;
			if (minActivityFeedID != null) {
				return AlnevoWebService.getActivityStream(mContext.getApplicationContext(), mCurrentTabActivityType, currentPage, Radius, minActivityFeedID, mHashTagKeyword, topicId, categoryId);
			} else {
				return -1;
			}
		}

		@Override
		protected void onPostExecute(Integer messageError) {
			super.onPostExecute(messageError);
			LogUtils.logI(TAG, "onPostExecute LoadmoreActivityTask" + isCancelled());
			// Cleared before the result is handled, so a later last-item event can request the
			// following page.
			IsLoadMore = false;
			showFooter(false);
			switch (messageError) {
			// success
			case 2:
				updateAfterLoadMore();
				break;
			// API call limit reached
			case 98:
				LimitApi.getInstall().showMessageLimit(mContext);
				break;
			default:
				MessageAlertManager.getInstance().showAlert(mContext, messageError, false);
				break;
			}
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
			LogUtils.logI(TAG, "onCancelled LoadmoreActivityTask"+ isCancelled());
			IsLoadMore = false;
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		FlurryHelper.logEvent("MainFeedActivity");
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Hides the search popup and media previews, sets the new keyword and title, empties the list
	 * at once, then reloads. It does nothing until the list view exists, and it expects mArray to
	 * be non-null.
	 */
	private void handleSearchHashTagData(String keyword){
		if (listActivitys2 != null) {
			showPopupSearch(false);
			postStatusView.showPicturePostView(false);
			postStatusView.showVideoPostView(false, "");
			mHashTagKeyword = keyword;
			setTitleMainFeed(mHashTagKeyword, mCurrentTabActivityType);
			mArray.clear();
			activityFeedAdapter.notifyDataSetChanged();
			reloadListActivity();
		}

	}
	/**
	 * Empties the current list before the reload, so posts from the old tab are not shown under
	 * the new one. The nearby tab (1) reloads only after the GPS popup allows it; if stopped, the
	 * list stays empty.
	 */
	private void handleChangeTabData(int tabType){
		mCurrentTabActivityType = tabType;
		showPopupSearch(false);
		postStatusView.showPicturePostView(false);
		postStatusView.showVideoPostView(false, "");
		setTitleMainFeed(mHashTagKeyword, mCurrentTabActivityType);
		if(mArray != null){
			mArray.clear();
			activityFeedAdapter.setArrayItem(mArray);
		}
		
		if(tabType == 1){
			checkToShowGPSPopup(new GPSPopupListenter() {
				
				@Override
				public void stopCurrentProcess() {
				}
				
				@Override
				public void keepCurrentProcess() {
					reloadListActivity();
				}
			});
		}else {
			reloadListActivity();
		}
	}

	/**
	 * Neither argument affects the result: a non-empty topic name becomes the title, and otherwise
	 * the stored title is used.
	 */
	private void setTitleMainFeed(String searchKey, int filterType) {
		
		if (!TextUtils.isEmpty(topicName)) {
			this.setTitle(topicName);
		} else {
			setTitle(title);
		}
	}

	/**
	 * Opening the composer puts it outside normal post mode, applies its anonymous-post handling
	 * and raises the keyboard. Closing it also hides the keyboard and the tag popup.
	 */
	private void showPostStatusPopup(boolean isShow) {
		if (isShow) {
			postStatusView.setInNormalPostMode(false);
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
	 * Called when the shared user observer changes. The observed user's follow and topic-ban flags
	 * are copied onto every post from that user ID, ignoring case.
	 */
	@Override
	public void update(Observable observable, Object data) {
		LogUtils.logI(TAG, "UserID: " + alnevoApplication.getUserObserver().getUserId() + ". IsFollow: " + alnevoApplication.getUserObserver().getIsFavorite());
		String userId = alnevoApplication.getUserObserver().getUserId();
		boolean isFollow = alnevoApplication.getUserObserver().getIsFavorite();
		boolean isTopicBan = alnevoApplication.getUserObserver().isTopicBan();
		if(mArray != null && mArray.size() > 0){
			for (int i = 0; i < mArray.size(); i++) {
				if(mArray.get(i).getFromUserID().equalsIgnoreCase(userId)){
					mArray.get(i).setIsFavorite(isFollow);
					mArray.get(i).setTopicBan(isTopicBan);
				}
			}
		}
		activityFeedAdapter.notifyDataSetChanged();
	}
	
	/**
	 * An empty search box restores the mode saved before the hash-tag search. The search popup is
	 * rebuilt for the current mode before the reload, so its tabs and title match.
	 */
	private void searchSearchHashTag(){
		mHashTagKeyword = edtSearchHashTag.getText().toString();
		if(TextUtils.isEmpty(mHashTagKeyword)){
			streamPopupType = previousStreamPopupType;
		}
		enableSearchHashTagKeywordBar(mHashTagKeyword);
		setupSearchPopup();
		reloadListActivity();
	}
	
	/**
	 * Keeps the search popup's tab in step before the header updates and starts the reload.
	 */
	public void updateCurrentTab(int filterType){
		if(searchStreamPopup != null){
			searchStreamPopup.updateCurrentTab(filterType);	
		}
		updateCurrentTabInQuickReturnHeaderView(filterType);
	}
	
	/**
	 * Back closes an open composer first; only a second press leaves the screen.
	 */
	@Override
	public void onBackPressed() {
		if(rlPopupPostStatus.getVisibility() == View.VISIBLE) {
			showPostStatusPopup(false);
		}else {
			super.onBackPressed();
		}
	}

	/**
	 * Resources are released before the event bus registration from onCreate is removed.
	 */
	@Override
	protected void onDestroy() {
        cleanResources();
        EventBusHelper.getInstance().unregister(this);
		super.onDestroy();
	}

	/**
	 * Empties the list, cancels both tasks, unbinds the drawables of the inflated layout and
	 * clears LocalData before the parent does its own cleanup.
	 */
	@Override
	protected void cleanResources() {
		if(mArray != null){
			mArray.clear();
		}
		if(mLoadMoreTask != null){
			mLoadMoreTask.cancel(true);
		}
		if(mLoadTask != null){
			mLoadTask.cancel(true);
		}

		Utils.unbindDrawables(rlMainFeedView);
		LocalData.clearData();
		super.cleanResources();
	}

    
}
