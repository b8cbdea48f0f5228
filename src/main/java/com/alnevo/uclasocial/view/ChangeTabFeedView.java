/*
 * Builds the feed header shown inside a feed popup: a tab bar of Recent, Nearby, Popular and
 * Following buttons, a create-topic row, a filter summary and a grid of trending hashtags. Each
 * constructor inflates the layout and wires listeners in setupViews, then initData restores the
 * saved tab from shared preferences and applies the popup mode, which decides which buttons and
 * rows are visible. Selecting a tab goes through updateCurrentTab, which saves the choice,
 * restyles the buttons and reloads the trending hashtags for the stored category and topic ids.
 * Hashtag taps and create-topic requests go to the NotifyFeedListener, and the filter button goes
 * to the hosting ParentActivityV2.
 */
package com.alnevo.uclasocial.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.activity.base.ParentActivityV2;
import com.alnevo.uclasocial.adapter.TopTrendingHashTagAdapter;
import com.alnevo.uclasocial.controller.MainActivityController;
import com.alnevo.uclasocial.interfaces.NotifyFeedListener;
import com.alnevo.uclasocial.interfaces.OnGetListTrendingHashTagListener;
import com.alnevo.uclasocial.managers.AlnevoUsersManager;
import com.alnevo.uclasocial.managers.VerifyManager;
import com.alnevo.uclasocial.object.LimitApi;
import com.alnevo.uclasocial.object.Tag;
import com.alnevo.uclasocial.utils.CustomDialogUtils;
import com.alnevo.uclasocial.utils.SharePreferencesManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The context passed in must be a ParentActivityV2, since the filter button and every hashtag
 * callback cast it to that type.
 */
public class ChangeTabFeedView extends LinearLayout implements View.OnClickListener
{
	private String									TAG					= ChangeTabFeedView.class.getName();
	
	/**
	 * Chooses the visibility layout applied by updateStreamPopupType; only DISCOVER keeps its own
	 * saved tab, and every other type shares the topic preference.
	 */
	public enum STREAM_POPUP_TYPE
	{
		STREAM,
		DISCOVER, // discover feed
		TOPIC, // topic feed
		ACTIVITY_FEED, // activity feed
		SEARCH_HASH_TAG,
	}
	
	private STREAM_POPUP_TYPE						streamPopupType		= STREAM_POPUP_TYPE.STREAM;
	
	/**
	 * Tab codes are saved to preferences and matched in updateCurrentTab; only 0 to 3 have
	 * buttons, so codes 4, 7 and 8 select none.
	 */
	public static final int							TAB_NEARBY_ACTIVITY_TYPE	= 1;
	
	public static final int							TAB_POPULLAR_ACTIVITY_TYPE	= 2;
	
	public static final int							TAB_FOLLOWING_ACTIVITY_TYPE	= 3;
	public static final int							TAB_RECENT_ACTIVITY_TYPE	= 0;
	public static final int							TAB_CREATE_TOPIC			= 4;
	public static final int							TAB_FAVORITE_ACTIVITY_TYPE	= 7;
	
	public static final int							TAB_SOCIAL_MEDIA_ACTIVITY_TYPE	= 8;
	
	private Context									mContext;
	private NotifyFeedListener						changeTabFeedListener;
	private LinearLayout							rlChangeTabView;
	private GridView								gridviewTrendingHashTags;
	private LinearLayout							lnTabsBar;
	private Button									btnRecent;
	private Button									btnFollowing;
	private Button									btnPopular;
	private Button									btnNearby;
	private Button									btnFilter;
	private TextView								txtFilter;
	
	private RelativeLayout							rlCreateTopic;
	
	private TopTrendingHashTagAdapter				topTrendingHashTagsAdapter;
	private ArrayList<Tag>							listTrendingHashTag;
	private ProgressBar								prbTrendingHashTag;
	private TextView								txtTrendingHashtagTitle;
	
	/**
	 * Holds the selected tab code, kept in step with the saved preference by updateCurrentTab.
	 */
	private int										mCurrentTabActivityType;
	
	private TextView								lblCreateTopic;
	
	/**
	 * Empty defaults let the two-argument constructor work; an empty category id still formats the
	 * title, using an empty name.
	 */
	private String									mCategoryId			= "";
	private String									mCategoryName		= "";
	private String									mTopicId			= "";
	
	private ChangeTabFeedView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	/**
	 * Views must exist before initData reads and changes them, so setupViews runs first. The three
	 * ids must not be null, since they are later compared with equalsIgnoreCase.
	 */
	public ChangeTabFeedView(Context context, STREAM_POPUP_TYPE streamPopupType, String mCategoryId, String mCategoryName, String mTopicId, NotifyFeedListener listener)
	{
		super(context);
		
		this.mContext = context;
		this.changeTabFeedListener = listener;
		this.streamPopupType = streamPopupType;
		
		this.mCategoryId = mCategoryId;
		this.mCategoryName = mCategoryName;
		this.mTopicId = mTopicId;
		
		setupViews();
		
		initData();
		
	}
	
	/**
	 * Leaves the popup type at STREAM and the ids empty, so the tab bar and create-topic row start
	 * hidden and hashtags are requested with empty ids.
	 */
	public ChangeTabFeedView(Context context, NotifyFeedListener mNotifyFeedListener)
	{
		super(context);
		
		this.mContext = context;
		this.changeTabFeedListener = mNotifyFeedListener;
		
		setupViews();
		
		initData();
	}
	
	private void setupViews()
	{
		// Attaches the layout to this view, so the findViewById calls below search it.
		LayoutInflater.from(mContext).inflate(R.layout.change_tab_view, this, true);
		gridviewTrendingHashTags = (GridView) findViewById(R.id.gridview_trending_hashtags);
		topTrendingHashTagsAdapter = new TopTrendingHashTagAdapter(mContext);
		
		lnTabsBar = (LinearLayout) findViewById(R.id.linearlayout_tab_bar);
		
		btnRecent = (Button) findViewById(R.id.button_recent);
		btnRecent.setOnClickListener(this);
		
		btnFollowing = (Button) findViewById(R.id.button_following);
		btnFollowing.setOnClickListener(this);
		
		btnPopular = (Button) findViewById(R.id.button_popular);
		btnPopular.setOnClickListener(this);
		
		btnNearby = (Button) findViewById(R.id.button_nearby);
		btnNearby.setOnClickListener(this);
		
		gridviewTrendingHashTags.setAdapter(topTrendingHashTagsAdapter);
		
		btnFilter = (Button) findViewById(R.id.button_filter);
		btnFilter.setOnClickListener(this);
		
		txtFilter = (TextView) findViewById(R.id.textview_filter);
		
		prbTrendingHashTag = (ProgressBar) findViewById(R.id.progressbar_trending_hashtag);
		
		rlCreateTopic = (RelativeLayout) findViewById(R.id.relativelayout_create_topic);
		rlCreateTopic.setOnClickListener(this);
		
		lblCreateTopic = (TextView) findViewById(R.id.txt_create_topic);
		
		gridviewTrendingHashTags.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// Guards against stale grid items: getListTrendingHashTag clears this list before
				// reloading, so a tap during a reload is ignored instead of throwing.
				if (listTrendingHashTag.size() > position)
				{
					if (changeTabFeedListener != null)
					{
						String hashtag = listTrendingHashTag.get(position).getTagName();
						changeTabFeedListener.searchHashTag(hashtag);
					}
					
				}
			}
		});
		
		rlChangeTabView = (LinearLayout) findViewById(R.id.linearlayout_change_tab_view);
		rlChangeTabView.setOnClickListener(this);
		
		txtTrendingHashtagTitle = (TextView) findViewById(R.id.textview_trending_hashtags);
	}
	
	/**
	 * Same effect as showBackToActivityFeedButton; a later mode change can override it.
	 */
	public void setAllowCreateTopic(boolean isAllow)
	{
		if (isAllow)
		{
			rlCreateTopic.setVisibility(View.VISIBLE);
		}
		else
		{
			rlCreateTopic.setVisibility(View.GONE);
		}
	}
	
	private void initData()
	{
		listTrendingHashTag = new ArrayList<Tag>();
		
		if (streamPopupType == STREAM_POPUP_TYPE.DISCOVER)
		{
			// Popular (2) is the fallback when nothing has been saved yet.
			mCurrentTabActivityType = SharePreferencesManager.getCurrentActivityDiscoverTypeSelected(mContext, ChangeTabFeedView.TAB_POPULLAR_ACTIVITY_TYPE);
		}
		else
		{
			mCurrentTabActivityType = SharePreferencesManager.getCurrentActivityTopicTypeSelected(mContext, ChangeTabFeedView.TAB_POPULLAR_ACTIVITY_TYPE);
		}
		
		// The mode is applied before the tab; updateCurrentTab then saves the tab and starts the
		// first hashtag load.
		updateStreamPopupType(streamPopupType);
		
		updateCurrentTab(mCurrentTabActivityType);
		
	}
	
	private void setTrendingHashTagsTitle()
	{
		// A category id of "-1" keeps the title from the layout; any other id, including an empty
		// one, formats the category name into it.
		if (!mCategoryId.equalsIgnoreCase("-1"))
		{
			txtTrendingHashtagTitle.setText(String.format(mContext.getString(R.string.trending_topic_hashtags), mCategoryName));
		}
	}
	
	private void updateStreamPopupType(STREAM_POPUP_TYPE streamPopupType)
	{
		// SEARCH_HASH_TAG does not touch the create-topic row, so that row keeps whatever
		// visibility it had.
		switch (streamPopupType)
		{
			case DISCOVER:
				discoverMode();
				break;
			case STREAM:
				streamMode();
				break;
			case TOPIC:
				topicMode();
				break;
			
			case ACTIVITY_FEED:
				activityStreamMode();
				break;
			
			case SEARCH_HASH_TAG:
				searchHashTagMode();
				break;
			default:
				break;
		}
		
		setTrendingHashTagsTitle();
	}
	
	private void streamMode()
	{
		lnTabsBar.setVisibility(View.GONE);
		rlCreateTopic.setVisibility(View.GONE);
	}
	
	private void discoverMode()
	{
		lnTabsBar.setVisibility(View.VISIBLE);
		btnFollowing.setVisibility(View.VISIBLE);
		btnRecent.setVisibility(View.GONE);
		rlCreateTopic.setVisibility(View.GONE);
	}
	
	private void searchHashTagMode()
	{
		lnTabsBar.setVisibility(View.VISIBLE);
		// A real topic id shows Recent instead of Following; for example "" or "0" falls to the
		// else branch and shows Following.
		if (!TextUtils.isEmpty(mTopicId) && !mTopicId.equalsIgnoreCase("0"))
		{
			btnFollowing.setVisibility(View.GONE);
			btnRecent.setVisibility(View.VISIBLE);
		}
		else
		{
			btnFollowing.setVisibility(View.VISIBLE);
			btnRecent.setVisibility(View.GONE);
		}
	}
	
	private void topicMode()
	{
		lnTabsBar.setVisibility(View.GONE);
		rlCreateTopic.setVisibility(View.VISIBLE);
	}
	
	private void activityStreamMode()
	{
		lnTabsBar.setVisibility(View.VISIBLE);
		btnFollowing.setVisibility(View.GONE);
		btnRecent.setVisibility(View.VISIBLE);
		rlCreateTopic.setVisibility(View.GONE);
	}
	
	private void hideTabBar()
	{
		lnTabsBar.setVisibility(View.GONE);
	}
	
	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
			
			case R.id.button_recent:
				// Re-tapping the current tab does nothing, which avoids a needless save and
				// hashtag reload.
				if (mCurrentTabActivityType != TAB_RECENT_ACTIVITY_TYPE)
				{
					mCurrentTabActivityType = TAB_RECENT_ACTIVITY_TYPE;
					updateCurrentTab(mCurrentTabActivityType);
				}
				break;
			
			case R.id.button_nearby:
				
				if (mCurrentTabActivityType != TAB_NEARBY_ACTIVITY_TYPE)
				{
					mCurrentTabActivityType = TAB_NEARBY_ACTIVITY_TYPE;
					updateCurrentTab(mCurrentTabActivityType);
				}
				
				break;
			
			case R.id.button_popular:
				
				if (mCurrentTabActivityType != TAB_POPULLAR_ACTIVITY_TYPE)
				{
					mCurrentTabActivityType = TAB_POPULLAR_ACTIVITY_TYPE;
					updateCurrentTab(mCurrentTabActivityType);
				}
				
				break;
			
			case R.id.button_following:
				
				if (mCurrentTabActivityType != TAB_FOLLOWING_ACTIVITY_TYPE)
				{
					mCurrentTabActivityType = TAB_FOLLOWING_ACTIVITY_TYPE;
					updateCurrentTab(mCurrentTabActivityType);
				}
				
				break;
			
			case R.id.button_filter:
				((ParentActivityV2) mContext).openFilterActivityScreen();
				
				break;
			
			case R.id.relativelayout_create_topic:
				handleClickOnCreateTopic();
				break;
			
			default:
				break;
		}
	}
	
	/**
	 * The create-topic request is forwarded only once AlnevoUsersManager reports the user
	 * verified; unlike the grid click, the listener is not null-checked here.
	 */
	private void handleClickOnCreateTopic()
	{
		
		AlnevoUsersManager.getInstance().validateUser(mContext, new AlnevoUsersManager.ValidUserListener()
		{
			@Override
			public void userVerified()
			{
				changeTabFeedListener.needToCreateTopic(mCategoryId);
			}
		});
	}
	
	private void showEmailCodePopup(boolean isShow)
	{
		CustomDialogUtils.showEmailCodePopup(mContext, isShow,new VerifyManager.IValidateEmailCodeListener() {
			
			@Override
			public void error(Integer givenStatus) {
				
			}
			
			@Override
			public void codeValid(String emailOrPhone) {
				
			}
			
			@Override
			public void codeInvalid(String emailOrPhone) {
				
			}
		}
		);
	}
	
	/**
	 * Public so callers can select a tab directly; each call saves the code, restyles the buttons,
	 * reloads hashtags and then hides the tab bar.
	 */
	public void updateCurrentTab(int mCurrentTabActivityType)
	{
		this.mCurrentTabActivityType = mCurrentTabActivityType;
		
		if (streamPopupType == STREAM_POPUP_TYPE.DISCOVER)
		{
			SharePreferencesManager.setCurrentActivityDiscoverTypeSelected(mContext, mCurrentTabActivityType);
		}
		else
		{
			SharePreferencesManager.setCurrentActivityTopicTypeSelected(mContext, mCurrentTabActivityType);
		}
		
		// Every child of the tab bar is cast to Button, so the layout must hold only Buttons
		// there; all are reset before the chosen one is highlighted.
		for (int i = 0; i < lnTabsBar.getChildCount(); i++)
		{
			((Button) lnTabsBar.getChildAt(i)).setSelected(false);
			((Button) lnTabsBar.getChildAt(i)).setTextColor(ContextCompat.getColorStateList(mContext, R.drawable.text_blue_selector_v2));
		}
		
		// Codes other than 0 to 3 leave every button unselected but have still been saved above.
		switch (mCurrentTabActivityType)
		{
			case TAB_RECENT_ACTIVITY_TYPE:
				btnRecent.setSelected(true);
				btnRecent.setTextColor(ContextCompat.getColorStateList(mContext, R.drawable.text_selector_v2));
				break;
			
			case TAB_NEARBY_ACTIVITY_TYPE:
				btnNearby.setSelected(true);
				btnNearby.setTextColor(ContextCompat.getColorStateList(mContext, R.drawable.text_selector_v2));
				break;
			case TAB_POPULLAR_ACTIVITY_TYPE:
				btnPopular.setSelected(true);
				btnPopular.setTextColor(ContextCompat.getColorStateList(mContext, R.drawable.text_selector_v2));
				break;
			
			case TAB_FOLLOWING_ACTIVITY_TYPE:
				btnFollowing.setSelected(true);
				btnFollowing.setTextColor(ContextCompat.getColorStateList(mContext, R.drawable.text_selector_v2));
				break;
			default:
				break;
		}
		
		getListTrendingHashTag();
		
		hideTabBar();
	}
	
	public void showBackToActivityFeedButton(boolean isShow)
	{
		if (isShow)
		{
			
			rlCreateTopic.setVisibility(View.VISIBLE);
		}
		else
		{
			rlCreateTopic.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Clears the shared list before the request, then hands that same list to the controller; the
	 * success path renders this field list, not the callback's argument. Each callback posts to
	 * the UI thread so the views are updated there whichever thread calls back.
	 */
	public void getListTrendingHashTag()
	{
		listTrendingHashTag.clear();
		
		MainActivityController.getInstance().doGetListTrendingHashTag(mContext, mCategoryId, mTopicId, listTrendingHashTag, new OnGetListTrendingHashTagListener()
		{
			@Override
			public void successful(ArrayList<Tag> list)
			{
				((ParentActivityV2) mContext).runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						updateListTrendingHashTags(listTrendingHashTag);
						prbTrendingHashTag.setVisibility(View.GONE);
					}
				});
			}
			
			@Override
			public void preGetListTrendingHashTag()
			{
				((ParentActivityV2) mContext).runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						prbTrendingHashTag.setVisibility(View.VISIBLE);
					}
				});
			}
			
			@Override
			public void fail(final int erroCode)
			{
				
				((ParentActivityV2) mContext).runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						prbTrendingHashTag.setVisibility(View.GONE);
						// 98: API request limit reached
						if (erroCode == 98)
						{
							LimitApi.getInstall().showMessageLimit(mContext);
						}
					}
				});
			}
		});
	}
	
	private void updateListTrendingHashTags(List<Tag> listTrendingHashTag)
	{
		// An empty result hides the grid and leaves the adapter's previous list in place.
		if (listTrendingHashTag.size() > 0)
		{
			gridviewTrendingHashTags.setVisibility(View.VISIBLE);
			topTrendingHashTagsAdapter.setListTrendingHashTags(listTrendingHashTag);
		}
		else
		{
			gridviewTrendingHashTags.setVisibility(View.GONE);
		}
		
	}
	
	/**
	 * Gender code 0, 1 or 2 picks a label and any other code leaves it empty; the age part reads
	 * as from-to, so 18 and 30 give "18-30".
	 */
	public void updateFilterUI()
	{
		int maleAndFemale = SharePreferencesManager.getFilterGender(mContext);
		String gender = "";
		switch (maleAndFemale)
		{
			case 0:
				gender = mContext.getString(R.string.male_and_female);
				break;
			case 1:
				gender = mContext.getString(R.string.male);
				break;
			case 2:
				gender = mContext.getString(R.string.females);
				
				break;
			
			default:
				break;
		}
		String age = SharePreferencesManager.getFilterAgeFrom(mContext) + "-" + SharePreferencesManager.getFilterAgeTo(mContext);
		String filterContent = String.format(mContext.getString(R.string.filter_content), gender, age);
		txtFilter.setText(filterContent);
	}
	
	/**
	 * Raw codes 0 to 3 match the recent, nearby, popular and following constants; nothing in this
	 * class enables these buttons again.
	 */
	public void disableSpecificTab(int tab)
	{
		switch (tab)
		{
			case 0:
				btnRecent.setEnabled(false);
				
				break;
			
			case 1:
				btnNearby.setEnabled(false);
				break;
			
			case 2:
				btnPopular.setEnabled(false);
				
				break;
			
			case 3:
				btnFollowing.setEnabled(false);
				
				break;
			
			default:
				break;
		}
	}
}
