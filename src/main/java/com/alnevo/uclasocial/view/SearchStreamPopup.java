/*
 * Hosts a search box above two stacked child views: a tab view shown while the box is empty, and a
 * result view shown once a search starts. Actions from both children arrive through one
 * NotifyFeedListener. They are forwarded to the stream Handler as messages with distinct what
 * codes, carrying a keyword, a tab type or a TopicObject. An editor action starts a combined
 * hashtag, topic and tag search through MainActivityController, whose three listeners switch to
 * the result view and fill it on the UI thread. Clearing the box, or any search failure, resets
 * the remembered keyword so the same text can be searched again.
 */
package com.alnevo.uclasocial.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.activity.base.ParentActivityV2;
import com.alnevo.uclasocial.controller.MainActivityController;
import com.alnevo.uclasocial.interfaces.NotifyFeedListener;
import com.alnevo.uclasocial.interfaces.OnSearchHashTagListener;
import com.alnevo.uclasocial.interfaces.OnSearchTagActivityListener;
import com.alnevo.uclasocial.interfaces.OnSearchTopicListener;
import com.alnevo.uclasocial.main.AlnevoApplication;
import com.alnevo.uclasocial.managers.StreamManager;
import com.alnevo.uclasocial.object.LimitApi;
import com.alnevo.uclasocial.object.Tag;
import com.alnevo.uclasocial.object.TopicObject;
import com.alnevo.uclasocial.utils.AlertHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * This class to show Search activity action
 *
 */
public class SearchStreamPopup extends RelativeLayout implements View.OnClickListener{
	
    /**
     * Copied into the TopicObject sent for hashtag searches; nothing in this class assigns it
     * after this initializer.
     */
    private String topicName = "";
    /**
     * Last keyword sent to the controller. It is null until the first search and empty after a
     * reset, and searchActivityFeed compares against it to skip repeating the same search.
     */
    private String currentKeywordSearch;
	private EditText edtSearchActivity;
	private SearchActivityView searchActivityView;
	private ChangeTabFeedView changeTabFeedView;
	
	Context mContext;
	/**
	 * Last tab type reported by the tab view, stored just before it is forwarded to the handler.
	 */
	private int mCurrentTabActivityType;
	
	public final static int TAB_FOLLOWING_ACTIVITY_TYPE = 3;
	public final static int TAB_POPULLAR_ACTIVITY_TYPE 	= 2;
	public final static int TAB_NEARBY_ACTIVITY_TYPE 	= 1;
	public final static int TAB_RECENT_ACTIVITY_TYPE 	= 0;
	
	/**
	 * Read by showPopupSearch: empty hides the back-to-feed button, non-empty shows it.
	 */
	private String mHashTagKeyword = "";
	private String title = "";
	/** variable used to save topicInformation*/
	private Handler mStreamHandler;
	private String mCategoryId;
	private String mCategoryName;
	private String mTopicId;
	private ChangeTabFeedView.STREAM_POPUP_TYPE mStreamPopupType;
	
	/**
	 * Stores the type, ids, handler and topic listener before calling setupViews, because
	 * setupViews passes them straight into the child views; assigning them afterwards would hand
	 * the children nulls.
	 */
	public SearchStreamPopup (Context context, String title, ChangeTabFeedView.STREAM_POPUP_TYPE streamPopupType, 
	        String categoryId, String categoryName, String topicId, Handler streamhandler, StreamManager.ITopicListener topicListener) {
		super (context);
		this.mContext = context;
		mStreamPopupType = streamPopupType;
		mCategoryId = categoryId;
		mCategoryName = categoryName;
		mTopicId = topicId;
		mStreamHandler = streamhandler;
		this.title = title;
		this.topicListener = topicListener;
		
		setupViews();
	}


	/**
	 * Inflation constructor: it sets no popup type, ids, handler or topic listener, so the child
	 * views receive nulls and every handler-based forward is skipped.
	 */
	public SearchStreamPopup (Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		setupViews();
	}

	/**
	 * Forwards only when the tab view exists; setupViews creates it during construction.
	 */
	public void setAllowCreateTopic(boolean allowCreateTopic) {
      if(changeTabFeedView != null) {
         changeTabFeedView.setAllowCreateTopic(allowCreateTopic);
      }
	}
	
	/**
	 * setup view
	 */
	private void setupViews() {

        // Inflates with attach set to true, so the findViewById calls below search the popup's own
        // children.
        LayoutInflater.from(mContext).inflate(R.layout.popup_search_activity, this, true);
		edtSearchActivity = (EditText) findViewById(R.id.edittext_search_activity);
		// Fires after every edit, including programmatic setText calls, but handleSearchActivity
		// acts only when the text is blank.
		edtSearchActivity.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				handleSearchActivity();
			}
		});
		// Any editor action, not only a search key, starts the search, and returning true reports
		// the action as consumed.
		edtSearchActivity.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                searchActivityFeed();
                return true;
            }
        });
		// changeTabFeedListener is already assigned here because field initializers run before the
		// constructor body that calls setupViews.
		searchActivityView = new SearchActivityView(mContext,mStreamPopupType,mCategoryId,mCategoryName,mTopicId,changeTabFeedListener,topicListener);
		changeTabFeedView = new ChangeTabFeedView(mContext,mStreamPopupType,mCategoryId,mCategoryName,mTopicId,changeTabFeedListener);
		FrameLayout containerSearchActivity = (FrameLayout) findViewById(R.id.framelayout_popup_activity_feed);
		// Both children share one FrameLayout; showChangeTabView then toggles their visibility so
		// only one shows at a time.
		containerSearchActivity.removeAllViews();
		containerSearchActivity.addView(changeTabFeedView );
		containerSearchActivity.addView(searchActivityView);
		// Start on the tab view; the result view appears once a search begins.
		showChangeTabView(true);
		updateFilterUI();
	}

	/**
	 * Single callback shared by both child views; each method forwards to the handler, and the
	 * hashtag case clears the box first.
	 */
	private NotifyFeedListener changeTabFeedListener = new NotifyFeedListener() {
        
        @Override
        public void searchHashTag(String keyword) {
            // Clearing the text triggers afterTextChanged, which resets currentKeywordSearch and
            // brings the tab view back before the hashtag request is forwarded.
            edtSearchActivity.setText("");
            handleSearchHashTagData(keyword);
        }
        
        @Override
        public void needToCreateTopic(String keyword) {
            sendCreateTopicNotify(keyword);
        }
        
        /**
         * This function help to search feed with keyword
         * */
        @Override
        public void searchAllStreamWithKeyword(String keyword) {
            doSearchStreamWithKeyword(keyword);
        } 
        
        /**
         * This function help to search groups with keyword
         * */
        @Override
        public void searchGroupsWithKeyword(String keyword) {
            doSearchGroupsWithKeyword(keyword);
        } 
        
        @Override
        public void changeTab(int tabType) {
            handleChangeTabData(tabType);
        }
    };
    
	/**
	 * Forwards the keyword as message what 2; nothing is sent when the popup has no handler.
	 */
	private void sendCreateTopicNotify(String keyword) {
	    if(mStreamHandler != null) { 
    		Message msg = new Message();
    		msg.obj = keyword;
    		msg.what = 2;
    		mStreamHandler.sendMessage(msg);
	    }
	}
    
	/**
	 * When the search text is cleared, reset the keyword and show the tab view again
	 * */
	private void handleSearchActivity() {
		// Whitespace-only text counts as empty; for example, "  " trims to length 0 and resets the
		// search.
		if (edtSearchActivity.getText().toString().trim().length() == 0) {
			resetCurrentKeyword();
			showChangeTabView(true);
		}
	}
	
	private void resetCurrentKeyword() {
		currentKeywordSearch = "";
	}
	
	private StringBuffer stringBufferIsHaveTag;
	private ArrayList<Tag> listSearchHashtag;
	private ArrayList<TopicObject> listTopic;

	/**
	 * Search hashtags, topics and tags with the entered keyword if it changed
	 *
	 */
	
	private void searchActivityFeed(){
		// Skips blank input and a keyword equal to the last search. For example, pressing enter
		// twice on "cat" sends one request, unless a failure or a cleared box reset the keyword in
		// between.
		if (!edtSearchActivity.getText().toString().trim().isEmpty() && !edtSearchActivity.getText().toString().trim().equals(currentKeywordSearch)) {
			// The cast requires the context to be a ParentActivityV2.
			AlnevoApplication.hideKeyboard((ParentActivityV2)mContext);
			currentKeywordSearch = edtSearchActivity.getText().toString().trim();
			// Fresh containers for each search, handed to the controller together with the three
			// result listeners below.
			stringBufferIsHaveTag = new StringBuffer();
			listSearchHashtag = new ArrayList<Tag>();
			listTopic = new ArrayList<TopicObject>();
			MainActivityController.getInstance().doSearchHashTag(mContext, currentKeywordSearch, listSearchHashtag, listTopic, stringBufferIsHaveTag, mCategoryId,mTopicId, searchHashTagListener, searchTopicListener, searchTagListener);
		}
	}
	
	/**
	 * true shows the tab view and hides the results; false does the reverse. Does nothing until
	 * both children exist.
	 */
	private void showChangeTabView(boolean isChangeTabView) {
	     if(changeTabFeedView != null && searchActivityView != null) {
    	     if(isChangeTabView) {
    	         changeTabFeedView.setVisibility(View.VISIBLE);
    	         searchActivityView.setVisibility(View.GONE);
    	     }
    	     else {
    	         searchActivityView.setVisibility(View.VISIBLE);
    	         changeTabFeedView.setVisibility(View.GONE);
    	     }
	     }
	}
	
	/**
	 * No null check here; it relies on setupViews having created the tab view, as both
	 * constructors do.
	 */
	public void updateFilterUI(){
        // Update current tab
        changeTabFeedView.updateFilterUI();
	}
	
	public void updateCurrentTab(int currentTab) {
	     if(changeTabFeedView!= null) {
	         changeTabFeedView.updateCurrentTab(currentTab);
	     }
	}
	
	private void showGeneralError() {
		AlertHelper.showMessageAlert(mContext, mContext.getString(R.string.Error_title), mContext.getString(R.string.Error_orther));
	}
	
	/**
	 * Remembers the tab type, then forwards it as message what 6 with the int boxed in obj.
	 */
	private void handleChangeTabData(int tabType){
	    mCurrentTabActivityType = tabType;
	    if(mStreamHandler!=null) {
    	    Message msg = new Message();
            msg.obj = mCurrentTabActivityType;
            msg.what = 6;
            mStreamHandler.sendMessage(msg);
	    }
	}
	
	/**
	 * handle push tabHashTag => notify feed fragment to reload feed with Tag name
	 *        topicName when user push on HashTag name
	 *        topicCategoryId when user push on HashTag name
	 */
	private void handleSearchHashTagData(String tagName){
	    // Packs the popup's category and topic ids, with the tapped tag as keyword, into a
	    // TopicObject sent as what 5.
	    if(mStreamHandler!=null) {
    	    TopicObject tag = new TopicObject();
    	    tag.setCategoryId(mCategoryId);
    	    tag.setTopicName(topicName);
    	    tag.setId(mTopicId);
    	    tag.setKeywordSearch(tagName);
    	    Message msg = new Message();
            msg.obj = tag;
            msg.what = 5;
            mStreamHandler.sendMessage(msg);
	    }
	}
	
	public void hideKeyboard(){
		AlnevoApplication.hideKeyboard(getContext(), edtSearchActivity);
	}
	
	@Override
	public void onClick(View v) {
	    
	}
	
	/**
	 * Sends only the category id and keyword, with no topic id, as message what 3.
	 */
	private void doSearchStreamWithKeyword(String keyword) {
	    if(mStreamHandler!=null) {
    	    TopicObject streamData = new TopicObject();
    	    streamData.setCategoryId(mCategoryId);
    	    streamData.setKeywordSearch(keyword);
    		Message msg = new Message();
    		msg.obj = streamData;
    		msg.what = 3;
    		mStreamHandler.sendMessage(msg);
	    }
	}
	
	/**
	 * This function help to search groups with keyword
	 * */
	private void doSearchGroupsWithKeyword(String keyword) {
	    // The raw keyword goes in obj with what 8; no TopicObject is built for group searches.
	    if(mStreamHandler!=null) {
    	    Message msg = new Message();
    		msg.obj = keyword;
    		msg.what = 8;
    		mStreamHandler.sendMessage(msg);
	    }
	}
	
	/**
	 * Receives the hashtag search events and updates the search view
	 * */
	private OnSearchHashTagListener searchHashTagListener = new OnSearchHashTagListener() {
        // Every callback in these three listeners posts its view work through runOnUiThread on the
        // host activity, so results reaching them off the main thread still touch views on the UI
        // thread.
        @Override
        public void successful(final String keyword, final List<Tag> arrTag) {
            ((ParentActivityV2) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Passes both the keyword currently searched and the keyword this result
                    // belongs to, so the view receives both to compare.
                    searchActivityView.updateUIForSearchHashTagResult(arrTag,currentKeywordSearch,keyword);
                }
            });
        }

        @Override
        public void preSearchHashTag(final String keyword) {
            ((ParentActivityV2) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A search start switches to the result view and clears the previous hashtag
                    // list before showing the spinner.
                    showChangeTabView(false);
                    searchActivityView.setListSearchHashtag(null);
                    searchActivityView.showSearchHashTagProgressBar(true);
                    searchActivityView.updateUIForViewAllHashTagButton(keyword);
                }
            });
        }

        @Override
        public void fail(final String keyword, int errorCode) {
            ((ParentActivityV2) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showGeneralError();
                    // Resetting lets the user resubmit the same text after an error, since
                    // searchActivityFeed skips a keyword equal to currentKeywordSearch.
                    resetCurrentKeyword();
                    searchActivityView.showSearchHashTagProgressBar(false);
                    searchActivityView.updateUIForViewAllHashTagButton(keyword);
                }
            });
        }
    };
    
    /**
     * Receives the topic search events and updates the search view
     * */
    private OnSearchTopicListener searchTopicListener = new OnSearchTopicListener() {

        @Override
        public void successful(final String keyword, final ArrayList<TopicObject> arrTopic) {
            ((ParentActivityV2) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    searchActivityView.updateUIForSearchUserResult(arrTopic,currentKeywordSearch,keyword);
                }
            });
        }

        @Override
        public void preSearchTopic(final String keyword) {
            ((ParentActivityV2) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showChangeTabView(false);
                    searchActivityView.setListSearchUser(null);
                    searchActivityView.showSearchUserProgressBar(true);
                    searchActivityView.updateUIForViewAllTopicButton(keyword);
                }
            });
        }

        @Override
        public void fail(final String keyword, final int errorCode) {
            ((ParentActivityV2) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showGeneralError();
                    resetCurrentKeyword();
                    searchActivityView.showSearchUserProgressBar(false);
                    // 98: request limit reached
                    if(errorCode==98) {
                        // At the limit, the limit message is shown instead of refreshing the
                        // view-all topic button.
                        LimitApi.getInstall().showMessageLimit(mContext);
                    }
                    else {
                        searchActivityView.updateUIForViewAllTopicButton(keyword);
                    }
                }
            });
        }
    };
    
    /**
     * Receives the tag search events and updates the search view
     * */
    private OnSearchTagActivityListener searchTagListener = new OnSearchTagActivityListener() {
        @Override
        public void successful(final String keyword, final StringBuffer isHaveTagName) {
            ((ParentActivityV2) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // isHaveTagName carries the result here; the pre-search and failure callbacks
                    // pass null instead.
                    searchActivityView.updateUIForViewAllInterestButton(isHaveTagName,keyword);
                }
            });
        }

        @Override
        public void preSearchTagActivity(final String keyword) {
            ((ParentActivityV2) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showChangeTabView(false);
                    searchActivityView.updateUIForViewAllInterestButton(null,keyword);
                }
            });
        }

        @Override
        public void fail(final String keyword, int errorCode) {
            ((ParentActivityV2) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showGeneralError();
                    resetCurrentKeyword();
                    // Unlike the other two failure handlers, this one also forces the result view
                    // visible.
                    showChangeTabView(false);
                    searchActivityView.updateUIForViewAllInterestButton(null,keyword);
                }
            });
        }
    };

	/**
	 * Set only by the full constructor, before setupViews hands it to the result view.
	 */
	private StreamManager.ITopicListener topicListener;
	
    /**
     * true loads trending hashtags, focuses the box and sets the back button's visibility. false
     * clears the box, which through the text watcher resets the keyword and shows the tab view.
     */
    public void showPopupSearch(boolean isShow) {
        if(isShow) {
            // Load trending hashtags
            changeTabFeedView.getListTrendingHashTag();
            edtSearchActivity.requestFocus();
            if(TextUtils.isEmpty(mHashTagKeyword)) {
                changeTabFeedView.showBackToActivityFeedButton(false);
            }
            else {
                changeTabFeedView.showBackToActivityFeedButton(true);
            }
        }
        else {
            edtSearchActivity.setText("");
        }
    }
    
    public void disableSpecificTab(int tabType) {
        if(changeTabFeedView != null) {
            changeTabFeedView.disableSpecificTab(tabType);
        }
    }
    
    /**
     * No null check; relies on setupViews having created the result view.
     */
    public CreateTopicView getCreateTopicViewInSeachMode() {
        return searchActivityView.getCreateTopicViewInSeachMode();
    }
}
