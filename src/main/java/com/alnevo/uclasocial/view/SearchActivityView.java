/*
 * A LinearLayout that shows search results as two lists, hashtags and topics, each with its own
 * progress bar, plus "view all" buttons for hashtags, topics and interests. The caller shows the
 * progress bars and then passes results to updateUIForSearchHashTagResult or
 * updateUIForSearchUserResult. Those calls fill the adapters, set each button's label and state,
 * and record the keyword that the buttons reuse later. A topic row sends a message to
 * streamHandler, which opens an edit dialog; that dialog's callbacks change the shared listTopic
 * in place and refresh the adapter. The context is cast to ParentActivityV2 for topic-change
 * notices and the find-people screen, so any other context throws ClassCastException on those
 * paths.
 */
package com.alnevo.uclasocial.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.activity.base.ParentActivityV2;
import com.alnevo.uclasocial.adapter.TopTrendingHashTagAdapter;
import com.alnevo.uclasocial.adapter.TopicAdapter;
import com.alnevo.uclasocial.interfaces.NotifyFeedListener;
import com.alnevo.uclasocial.managers.StreamManager;
import com.alnevo.uclasocial.object.Tag;
import com.alnevo.uclasocial.object.TopicObject;
import com.alnevo.uclasocial.utils.AlertHelper;
import com.alnevo.uclasocial.utils.CustomDialogUtils;
import com.alnevo.uclasocial.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchActivityView extends LinearLayout implements View.OnClickListener {

	private String TAG = SearchActivityView.class.getName();

	private NotifyFeedListener mNotifyFeedListener;
	private List<TopicObject> listTopic;
	private TopicAdapter topicAdapter;

	private List<Tag> listSearchHashtag;
	private TopTrendingHashTagAdapter searchHashTagAdapter;

	private Button btnSearchAllHashTag;
	private Button btnSearchAllInterest;
	private Button btnSearchAllTopic;
	private ListView lvSearchHashTag, lvSearchTopic;

	private ProgressBar prbSearchUser, prbSearchHashTag;

	private Context mContext;

	private CreateTopicView createTopicView;

	/**
	 * Start as empty strings, so a view built with the two-argument constructor keeps mTopicId
	 * empty and setupViews shows the topic section.
	 */
	private String mCategoryId = "", mCategoryName = "", mTopicId = "";

	private StreamManager.ITopicListener topicListener;

	private ChangeTabFeedView.STREAM_POPUP_TYPE streamPopupType = ChangeTabFeedView.STREAM_POPUP_TYPE.STREAM;

	/**
	 * Holds the keyword of the last result passed in. While it is empty, none of the three buttons
	 * do anything in onClick.
	 */
	private String currentKeywordSearch = "";

	public SearchActivityView(Context context, NotifyFeedListener listener) {
		super(context);
		this.mContext = context;
		this.mNotifyFeedListener = listener;
		setupViews();
	}

	public SearchActivityView(Context context, ChangeTabFeedView.STREAM_POPUP_TYPE type, String idCategory,
			String nameCategory, String topicId, NotifyFeedListener listener,
			StreamManager.ITopicListener topicListener) {
		super(context);
		this.mContext = context;
		this.mNotifyFeedListener = listener;
		this.streamPopupType = type;
		this.mCategoryId = idCategory;
		this.mCategoryName = nameCategory;
		this.mTopicId = topicId;
		this.topicListener = topicListener;
		setupViews();
	}

	private SearchActivityView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Never returns null: if no list was set, or null was set, it stores and returns a new empty
	 * list.
	 */
	public List<Tag> getListSearchHashtag() {
		if (listSearchHashtag == null) {
			listSearchHashtag = new ArrayList<Tag>();
		}
		return listSearchHashtag;
	}

	public void setListSearchHashtag(List<Tag> listSearchHashtag) {
		this.listSearchHashtag = listSearchHashtag;
	}

	/**
	 * Holds the same lazy guarantee for the topic list shared with the adapter and the dialog
	 * callbacks.
	 */
	public List<TopicObject> getListSearchUser() {
		if (listTopic == null) {
			listTopic = new ArrayList<TopicObject>();
		}
		return listTopic;
	}

	public void setListSearchUser(List<TopicObject> listTopic) {
		this.listTopic = listTopic;
	}

	private void setupViews() {
		LayoutInflater mInflater = LayoutInflater.from(mContext);
		// attachToRoot is true, so the inflated children become children of this view and the
		// findViewById calls below resolve against it.
		mInflater.inflate(R.layout.search_activity_view, this, true);

		lvSearchHashTag = (ListView) findViewById(R.id.listview_search_hashtag_activity_feed);
		lvSearchTopic = (ListView) findViewById(R.id.listview_search_user_activity_feed);

		searchHashTagAdapter = new TopTrendingHashTagAdapter(mContext);
		// streamHandler is a field initializer, so it is already assigned when the constructor
		// body calls setupViews. The adapter uses it to post row actions back here.
		topicAdapter = new TopicAdapter(mContext, streamHandler);

		lvSearchHashTag.setAdapter(searchHashTagAdapter);
		lvSearchTopic.setAdapter(topicAdapter);

		prbSearchUser = (ProgressBar) findViewById(R.id.progressbar_search_user);
		prbSearchHashTag = (ProgressBar) findViewById(R.id.progressbar_search_hashtag);

		btnSearchAllHashTag = (Button) findViewById(R.id.button_view_all_topics);
		btnSearchAllTopic = (Button) findViewById(R.id.button_view_all_stream);
		btnSearchAllInterest = (Button) findViewById(R.id.button_view_all_interests);

		btnSearchAllHashTag.setOnClickListener(this);
		btnSearchAllInterest.setOnClickListener(this);
		btnSearchAllTopic.setOnClickListener(this);

		lvSearchHashTag.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Ignores clicks at positions beyond the current list, for example after a shorter
				// result list replaced a longer one.
				if (getListSearchHashtag().size() > position) {
					if (mNotifyFeedListener != null) {
						mNotifyFeedListener.searchHashTag(getListSearchHashtag().get(position).getTagName());
					}
				}
			}
		});

		// An empty topic id or "0" shows the topic section; any other id, such as "12", hides it.
		if (TextUtils.isEmpty(mTopicId) || mTopicId.equalsIgnoreCase("0")) {
			showSearchTopicSection(true);
		} else {
			showSearchTopicSection(false);
		}
	}

	/**
	 * get create topic view in search mode of view
	 * 
	 * @return
	 */
	public CreateTopicView getCreateTopicViewInSeachMode() {
		return createTopicView;
	}

	/**
	 * onclick item in topic listview
	 * 
	 * @param categoryId
	 * @param topicObj
	 */
	private void openTopicDialog(String categoryId, final TopicObject topicObj) {
		// Keeps the returned view so getCreateTopicViewInSeachMode can hand it out after the
		// dialog opens.
		createTopicView = CustomDialogUtils.showCreateTopicView(mContext, categoryId, topicObj,
				new StreamManager.ITopicListener() {

			@Override
			public void topicExisted(TopicObject existedTopic) {

			}

			@Override
			public void editTopicSuccessfull(TopicObject topic) {
				updateUIAfterEditTopic(topic);
			}

			@Override
			public void error(Integer code, String message) {
				// Error code 75 gets its own message; any other code shows the generic error text.
				if (code != 75)
					AlertHelper.showMessageAlert(mContext, mContext.getString(R.string.Error_title),
							mContext.getString(R.string.Error_orther));
				else {
					AlertHelper.showMessageAlert(mContext, mContext.getString(R.string.Error_title),
							mContext.getString(R.string.not_allow_create_topic_at_this_time));
				}
			}

			@Override
			public void deleteTopicSuccessfull(TopicObject topic) {
				// Removes the topic from the same list the adapter displays, then forwards the
				// deletion to the listener passed to the constructor, if there is one.
				listTopic.remove(topic);
				topicAdapter.notifyDataSetChanged();

				if (topicListener != null) {
					topicListener.deleteTopicSuccessfull(topic);
				}
			}

			@Override
			public void createTopicSuccessfull(TopicObject topic) {

			}

		});
	}

	/**
	 * update UI for topic list after edit-topic successfull
	 * 
	 * @param topic
	 */
	private void updateUIAfterEditTopic(TopicObject topic) {
		// Matches on id without regard to case and copies five fields onto the first match only.
		// If nothing matches, the list stays the same, but the adapter is still refreshed and the
		// activity still notified.
		for (TopicObject t : listTopic) {
			if (topic.getId().equalsIgnoreCase(t.getId())) {
				t.setTopicPhoto(topic.getTopicPhoto());
				t.setTopicPhoto100(topic.getTopicPhoto100());
				t.setDescription(topic.getDescription());
				t.setLike(topic.isLike());
				t.setTopicName(topic.getTopicName());
				break;
			}
		}
		topicAdapter.notifyDataSetChanged();

		// noti change for view in other page
		((ParentActivityV2) mContext).notifyTopicObjectChange(topic);
	}

	public void showSearchTopicSection(boolean show) {
		if (show) {
			lvSearchTopic.setVisibility(View.VISIBLE);
			btnSearchAllTopic.setVisibility(View.VISIBLE);
		} else {
			lvSearchTopic.setVisibility(View.GONE);
			btnSearchAllTopic.setVisibility(View.GONE);
		}
	}

	public void showSearchHashTagProgressBar(boolean show) {
		if (show) {
			prbSearchHashTag.setVisibility(View.VISIBLE);
		} else {
			prbSearchHashTag.setVisibility(View.GONE);
		}
	}

	public void showSearchUserProgressBar(boolean show) {
		if (show) {
			prbSearchUser.setVisibility(View.VISIBLE);
		} else {
			prbSearchUser.setVisibility(View.GONE);
		}
	}

	public void updateUIForSearchHashTagResult(List<Tag> list, String keyword, String totalHashTag) {
		currentKeywordSearch = keyword;
		setListSearchHashtag(list);
		showSearchHashTagProgressBar(false);
		searchHashTagAdapter.setListTrendingHashTags(list);
		updateUIForViewAllHashTagButton(totalHashTag);
		// The list is hidden for an empty result so no blank area remains under the header.
		if (getListSearchHashtag().size() > 0) {
			lvSearchHashTag.setVisibility(View.VISIBLE);
		} else {
			lvSearchHashTag.setVisibility(View.GONE);
		}
	}

	public void updateUIForSearchUserResult(ArrayList<TopicObject> list, String keyword, String totalUser) {
		currentKeywordSearch = keyword;
		setListSearchUser(list);
		showSearchUserProgressBar(false);
		topicAdapter.setListTopic(list, "");
		updateUIForViewAllTopicButton(totalUser);
		// Topic results appear only if the list is non-empty and the view-all topic button is
		// visible. Once showSearchTopicSection(false) has hidden that button, results stay hidden.
		if (getListSearchUser().size() > 0 && btnSearchAllTopic.getVisibility() == View.VISIBLE) {
			lvSearchTopic.setVisibility(View.VISIBLE);
		} else {
			lvSearchTopic.setVisibility(View.GONE);
		}
	}

	public void updateUIForViewAllHashTagButton(String totalHashTags) {
		// The hashtag button is enabled only when there are results, but its label is set to the
		// given total either way.
		if (getListSearchHashtag().size() > 0) {
			btnSearchAllHashTag.setEnabled(true);
		} else {
			btnSearchAllHashTag.setEnabled(false);
		}
		btnSearchAllHashTag.setText(totalHashTags);
	}

	public void updateUIForViewAllTopicButton(String totalTopics) {
		// Unlike the hashtag button, the topic button is enabled whatever the result count.
		btnSearchAllTopic.setEnabled(true);
		btnSearchAllTopic.setText(totalTopics);
	}

	public void updateUIForViewAllInterestButton(StringBuffer isHave, String totalInterests) {
		boolean isReturnInteres = false;
		if (isHave != null) {
			try {
				String resultInterest = isHave.toString();
				LogUtils.logI(TAG, "isHave interest: " + resultInterest);
				// Only a value that parses to exactly 1 enables the button. "1" enables it, while
				// "0", "2", " 1" (parseInt rejects whitespace) or "abc" leave it disabled.
				if (Integer.parseInt(resultInterest) == 1) {
					isReturnInteres = true;
				}
			} catch (Exception e) {
				// not a number: no interests
			}

		}
		if (isReturnInteres) {
			btnSearchAllInterest.setEnabled(true);
		} else {
			btnSearchAllInterest.setEnabled(false);
		}
		btnSearchAllInterest.setText(totalInterests);
	}

	// 1: open the topic dialog, 7: topic info changed
	Handler streamHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			// Any other message code is ignored. Returning false lets the Handler's own
			// handleMessage run, and this anonymous Handler does not override it.
			switch (msg.what) {
			case 1:
				// The sender must put a TopicObject in msg.obj for codes 1 and 7, or the cast
				// throws.
				TopicObject topicObj = (TopicObject) msg.obj;
				openTopicDialog(topicObj.getCategoryId(), topicObj);
				break;

			case 7:
				TopicObject topicInfo = (TopicObject) msg.obj;
				((ParentActivityV2) mContext).notifyTopicObjectChange(topicInfo);
				break;
			}
			return false;
		}
	});

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// This id belongs to btnSearchAllHashTag in setupViews, so this case re-runs the hashtag
		// search with the last keyword.
		case R.id.button_view_all_topics:
			if (!TextUtils.isEmpty(currentKeywordSearch)) {
				if (mNotifyFeedListener != null) {
					mNotifyFeedListener.searchHashTag(currentKeywordSearch);
				}
			}
			break;
		// Opens the find-people screen with the last keyword. The button is enabled only after
		// updateUIForViewAllInterestButton got a value of 1.
		case R.id.button_view_all_interests:
			if (!TextUtils.isEmpty(currentKeywordSearch)) {
				((ParentActivityV2) mContext).openFindPeopleActivity(false, true, currentKeywordSearch);
			}
			break;
		// This id belongs to btnSearchAllTopic, so this case searches groups with the last
		// keyword.
		case R.id.button_view_all_stream:
			if (!TextUtils.isEmpty(currentKeywordSearch)) {
				if (mNotifyFeedListener != null) {
					mNotifyFeedListener.searchGroupsWithKeyword(currentKeywordSearch);
				}
			}
			break;
		}
	}

}
