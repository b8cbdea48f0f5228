/*
 * Shows a pull-to-refresh list of topics, chosen by category, favourites or a search keyword, and
 * loads them one page at a time from StreamManager into a TopicAdapter. Pull-to-refresh and the
 * search box restart at page one. Reaching the last row asks for the next page, and a footer shows
 * while that load runs. Each request stores its keyword, category and mode, so later page loads
 * repeat the same query. Creating a topic is reported through the Handler given to the
 * constructor, once the user is validated.
 */
package com.alnevo.uclasocial.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.adapter.TopicAdapter;
import com.alnevo.uclasocial.managers.AlnevoUsersManager;
import com.alnevo.uclasocial.managers.StreamManager;
import com.alnevo.uclasocial.object.TopicObject;
import com.alnevo.uclasocial.utils.AlertHelper;
import com.alnevo.uclasocial.utils.DateHelper;
import com.alnevo.uclasocial.utils.ViewUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Calendar;

public class TopicsView extends RelativeLayout implements View.OnClickListener, PullToRefreshBase.OnRefreshListener<ListView>, PullToRefreshBase.OnLastItemVisibleListener {
	private Button btnCreateTopic;

	/**
	 * Last page requested, reset to 0 on every refresh. It is static, so all TopicsView instances
	 * share it with totalPage.
	 */
	public static int currentPage = 0;
	/**
	 * Upper bound for paging, reset to 1 on refresh. Nothing in this class raises it, so further
	 * pages are requested only if other code changes it.
	 */
	public static int totalPage = 1;

	private RelativeLayout rlSearchBar;

	private Handler streamHandler;

	private String keyword = "";
	private String categoryId = "";
	private TOPIC_TYPE topicType = TOPIC_TYPE.BASE_ON_CATEGORY;

	/**
	 * Last mode that was not a keyword search; searches never overwrite it, so callers can return
	 * to the earlier listing.
	 */
	private TOPIC_TYPE previousTopicType = TOPIC_TYPE.BASE_ON_CATEGORY;

	/* list topic */

	private ArrayList<TopicObject> listTopic;
	private String categoryDescription = "";
	private ViewGroup mFooterView;
	private TopicAdapter topicAdapter;
	private PullToRefreshListView lvTopics;

	private EditText edtSearchTopic;

	/**
	 * streamHandler is stored before setupViews runs because the adapter is built with it.
	 */
	public TopicsView(Context context, Handler streamHandler, String categoryDescription) {
		super(context);
		this.streamHandler = streamHandler;
		this.categoryDescription = categoryDescription;
		setupViews();
	}

	/**
	 * Skips setupViews, so an instance made this way has no child views or adapter.
	 */
	private TopicsView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The null check covers calls made before the button is looked up; gray text marks the
	 * disabled state.
	 */
	public void setAllowToCreateTopic(boolean allow) {
		if (btnCreateTopic != null) {
			if (allow) {
				btnCreateTopic.setEnabled(true);
				btnCreateTopic.setTextColor(getResources().getColor(R.color.White));
			} else {
				btnCreateTopic.setEnabled(false);
				btnCreateTopic.setTextColor(getResources().getColor(R.color.Gray));
			}
		}
	}

	public TOPIC_TYPE getCurrentTopicType() {
		return topicType;
	}

	public TOPIC_TYPE getPreviousTopicType() {
		return previousTopicType;
	}

	public void setPreviousTopicType(TOPIC_TYPE previousTopicType) {
		this.previousTopicType = previousTopicType;
	}

	public String getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	private void setupViews() {
		// inflate
		LayoutInflater.from(getContext()).inflate(R.layout.topics_view, this, true);

		// ref views
		lvTopics = (PullToRefreshListView) findViewById(R.id.listview_topics);
		// Must follow the lookup of lvTopics because it writes into the list's loading layout.
		setLastUpdateForListActivityStream();

		// init adapters
		topicAdapter = new TopicAdapter(getContext(), streamHandler);
		lvTopics.setAdapter(topicAdapter);

		lvTopics.setOnRefreshListener(this);
		lvTopics.setOnLastItemVisibleListener(this);

		// The footer starts hidden and is only shown while a later page loads.
		addFooterView();

		// search bar and create topic
		rlSearchBar = (RelativeLayout) findViewById(R.id.relativelayout_search_topic);
		edtSearchTopic = (EditText) findViewById(R.id.edittext_search_topic);
		edtSearchTopic.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Any editor action starts the search, and returning true consumes the event.
				searchSearchTopic();
				return true;
			}
		});
		btnCreateTopic = (Button) findViewById(R.id.button_create_event);
		btnCreateTopic.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.button_create_event) {
			handleCreateTopic();
		}
	}

	/**
	 * Validates the user before asking to show the create topic popup
	 */
	private void handleCreateTopic() {
		AlnevoUsersManager.getInstance().validateUser(getContext(), new AlnevoUsersManager.ValidUserListener() {

			@Override
			public void userVerified() {
				notifyCreateTopicPopup();
			}

		});
	}

	/**
	 * This method sends a notification to create topic popup via streamHandler
	 */
	private void notifyCreateTopicPopup() {
		// what = 2 with the category id as obj is how the receiving handler recognises a
		// create-topic request.
		Message message = new Message();
		message.obj = categoryId;
		message.what = 2;
		streamHandler.sendMessage(message);
	}

	// *******************************************************************************************************
	// ************************************** Fetch Server to get list topic
	// ***********************************************
	// *******************************************************************************************************

	/**
	 * get list of topic base on search keyword/ favorited/ category. This is
	 * called for the first time.
	 */
	public void getListTopicFromServer() {
		// Reuses the stored keyword, category and mode, restarts paging and does not keep the
		// cache.
		getListTopicFromServer(keyword, categoryId, true, topicType, false);
	}

	/**
	 * get list of topic base on search keyword/ favorited/ category
	 * 
	 * @param newKeyword
	 *            : use for search
	 * @param newCategoryId
	 *            : use for get topics follow categories
	 * @param refresh
	 *            : indicate list is in the first single load
	 * @param newTopicType
	 *            : how the topics are selected
	 * @param keepCache
	 *            : passed on to the topic request
	 */
	public void getListTopicFromServer(String newKeyword, String newCategoryId, boolean refresh, TOPIC_TYPE newTopicType, boolean keepCache) {

		// Stored before the request so that onLastItemVisible and onRefresh repeat the same query.
		keyword = newKeyword;
		categoryId = newCategoryId;
		topicType = newTopicType;

		// if not search topics
		if (topicType != TOPIC_TYPE.BASE_ON_SEARCH_KEYWORD) {
			// Non-search modes become the previous mode and clear the search box; a keyword search
			// instead shows its keyword in the box.
			setPreviousTopicType(newTopicType);
			edtSearchTopic.setText("");
		} else {
			edtSearchTopic.setText(keyword);
		}

		if (listTopic == null) {
			listTopic = new ArrayList<TopicObject>();
		}

		// The first in load, we need to reset page
		if (refresh) {
			// ------------------- reset page ---------------------
			currentPage = 0;
			totalPage = 1;
			// ----------------------------------------------------
			showFooter(false);
		} else {
			// A load-more request shows the footer until the callback hides it.
			showFooter(true);
		}

		// After a refresh currentPage is 0 and totalPage is 1, so page 1 is requested. On the next
		// last-item event currentPage is 1, which is not below 1, so the refresh animation ends,
		// the footer hides and nothing is fetched.
		if (currentPage >= totalPage) {
			lvTopics.onRefreshComplete();
			showFooter(false);
			return;
		}
		// Incremented before the request so the callback sees which page arrived. It stays
		// incremented on error, so that page is not retried until a refresh.
		currentPage++;

		// listTopic is passed in as well as receiving results through the listener.
		StreamManager.getInstance().getListTopics(getContext(), currentPage, topicType, keyword, categoryId, keepCache, listTopic, new StreamManager.IGetListTopicListener() {

			@Override
			public void successfull(ArrayList<TopicObject> listResult) {
				addMoreTopicObjectIntoCurrentList(listResult);
				showFooter(false);
			}

			@Override
			public void error(Integer errorCode) {
				// Ends the pull animation and hides the footer so the list is not left in a
				// loading state after a failure.
				lvTopics.onRefreshComplete();
				showFooter(false);
				AlertHelper.showMessageAlert(getContext(), getContext().getString(R.string.Error_title), getContext().getString(R.string.Error_orther));
			}
		});
	}

	private void addMoreTopicObjectIntoCurrentList(ArrayList<TopicObject> result) {
		// Page 1 replaces the list and later pages are appended. The shared static currentPage is
		// read when the callback runs, not when the request was made.
		if (currentPage == 1) {
			listTopic.clear();
		}
		listTopic.addAll(result);

		lvTopics.onRefreshComplete();
		topicAdapter.setListTopic(listTopic, categoryDescription);
	}

	// *******************************************************************************************************
	// ************************************** LIST VIEW
	// ************************************************************
	// *******************************************************************************************************

	/**
	 * display last updated
	 */
	private void setLastUpdateForListActivityStream() {
		// Appends the current time in 12-hour form with AM/PM to the label text.
		String lastUpdated = getContext().getString(R.string.last_updated) + DateHelper.parse(Calendar.getInstance().getTime(), "MM/dd/yyyy hh:mm a");
		lvTopics.getLoadingLayoutProxy().setLastUpdatedLabel(lastUpdated);
	}

	/**
	 * Adds the hidden load-more footer to the list
	 */
	private void addFooterView() {
		mFooterView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.footer_loadmore, null);
		ProgressBar progressLoadMore = ((ProgressBar) mFooterView.findViewById(R.id.progress_loadmore));
		progressLoadMore.setVisibility(View.VISIBLE);

		TextView txtLoadMore = (TextView) mFooterView.findViewById(R.id.txt_loadmore);
		ViewUtils.setFontForTextview(getContext(), txtLoadMore, "font/Aller_Regular.ttf", true);

		// Attached to the inner ListView once and then toggled by visibility rather than added and
		// removed.
		lvTopics.getRefreshableView().addFooterView(mFooterView);
		mFooterView.setVisibility(View.GONE);
	}

	public void showFooter(boolean isShow) {
		if (isShow) {
			mFooterView.setVisibility(View.VISIBLE);
		} else {
			mFooterView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onLastItemVisible() {
		// refresh is false, so the page counters are kept and the next page is requested.
		getListTopicFromServer(keyword, categoryId, false, topicType, false);
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		setLastUpdateForListActivityStream();
		// Updates the label first, then resets paging with refresh set to true.
		getListTopicFromServer(keyword, categoryId, true, topicType, false);
	}

	public void deleteObjectFromCurrentList(TopicObject favoriteTopic) {
		// Removes by equals; if the object is absent the list is unchanged but the adapter is
		// still reset.
		listTopic.remove(favoriteTopic);
		topicAdapter.setListTopic(listTopic, categoryDescription);
	}

	/**
	 * this function is called when topic is updated.
	 */
	public void updateTopicObjectAfterEdit(TopicObject updateObject) {
		for (TopicObject object : listTopic) {
			// Ids are compared ignoring case. Only the first match has its photos, description,
			// like flag and name copied, and an unmatched id leaves the list as it was.
			if (updateObject.getId().equalsIgnoreCase(object.getId())) {
				object.setTopicPhoto(updateObject.getTopicPhoto());
				object.setTopicPhoto100(updateObject.getTopicPhoto100());
				object.setDescription(updateObject.getDescription());
				object.setLike(updateObject.isLike());
				object.setTopicName(updateObject.getTopicName());
				break;
			}
		}
		topicAdapter.setListTopic(listTopic, categoryDescription);

	}

	// *******************************************************************************************************
	// ************************************** SEARCH
	// ************************************************************
	// *******************************************************************************************************

	/**
	 * Searches topics with the text of the search box
	 */
	private void searchSearchTopic() {
		// This local shadows the keyword field, which is updated only through
		// getListTopicFromServer.
		String keyword = edtSearchTopic.getText().toString();

		// Empty text falls back to the category listing with an empty keyword. Both branches
		// restart paging and keep the cache.
		if (!TextUtils.isEmpty(keyword)) {
			// search topic on search box
			getListTopicFromServer(keyword, categoryId, true, TOPIC_TYPE.BASE_ON_SEARCH_KEYWORD, true);
		} else {
			// reload topic base on category
			getListTopicFromServer(keyword, categoryId, true, TOPIC_TYPE.BASE_ON_CATEGORY, true);
		}
	}

	/**
	 * UNKNOW is not used anywhere in this class.
	 */
	public enum TOPIC_TYPE {
		BASE_ON_CATEGORY, BASE_ON_FAVOURITE, BASE_ON_SEARCH_KEYWORD, UNKNOW,
	}

}
