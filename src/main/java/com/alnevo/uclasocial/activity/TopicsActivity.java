/*
 * Shows a list of topics for a category, a user's favorites or a keyword search, with options from
 * the launching intent's extras. intiBundle reads those options, setupView builds the menus, the
 * TopicsView and the search popup, and setupData picks the list mode and loads it. TopicsView and
 * SearchStreamPopup share streamHandler for user actions. The popup and the create or edit topic
 * dialog share topicChangeListener, which turns server results into list updates or error alerts.
 * onActivityResult sends picked and cropped images, videos and filter changes to whichever topic
 * editor is open, and onResume saves the screen's options through saveCurrentActivityStreamState.
 */
package com.alnevo.uclasocial.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.activity.base.ParentActivityV2;
import com.alnevo.uclasocial.managers.StreamManager;
import com.alnevo.uclasocial.object.PreviousScreenObject;
import com.alnevo.uclasocial.object.TopicObject;
import com.alnevo.uclasocial.utils.AlertHelper;
import com.alnevo.uclasocial.utils.Config;
import com.alnevo.uclasocial.utils.CustomDialogUtils;
import com.alnevo.uclasocial.utils.Utils;
import com.alnevo.uclasocial.view.ChangeTabFeedView;
import com.alnevo.uclasocial.view.CreateTopicView;
import com.alnevo.uclasocial.view.PostStatusView;
import com.alnevo.uclasocial.view.SearchStreamPopup;
import com.alnevo.uclasocial.view.TopicsView;

import java.util.Observable;

public class TopicsActivity extends ParentActivityV2{
    private LayoutInflater inflater;
    private Context mContext;
    private RelativeLayout rlMainTopicView;
    private TopicsView topicsView;
    private FrameLayout frContainer;
    private RelativeLayout rlSearchPopup;
    private SearchStreamPopup searchStreamPopup;
    private boolean isFavoriteMode;
    /**
     * categoryDescription starts as null, unlike the other three strings, and only gets a value
     * once the extras are read.
     */
    private String categoryId = "", categoryName = "", keyworkSearch = "", categoryDescription;
    private TopicsView.TOPIC_TYPE topicType = TopicsView.TOPIC_TYPE.BASE_ON_CATEGORY; 
    private CreateTopicView createTopicView;
    private boolean isStreamPopupType;
    private ChangeTabFeedView.STREAM_POPUP_TYPE streamPopupType = ChangeTabFeedView.STREAM_POPUP_TYPE.STREAM;
    private boolean allowCreateTopic;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // The extras must be read first, because setupView and setupData both depend on the mode,
        // category and flags they set.
        intiBundle();
        setupView();
        setupData();
    }
    
    private void intiBundle(){
        // getExtras returns null when the intent has no extras. The first read then throws, the
        // catch swallows it, and every field keeps its default.
        Bundle bundle = getIntent().getExtras();
        try {
            isFavoriteMode = bundle.getBoolean("IS_FAVORITE");
            // getString returns null for a missing key, so categoryId, categoryName and
            // keyworkSearch can turn from "" into null here. categoryDescription falls back to ""
            // instead.
            categoryId = bundle.getString("CateID");
            categoryName = bundle.getString("CategoryName");
            keyworkSearch = bundle.getString("keywork_search");
            categoryDescription = bundle.getString("Desc","");
            isStreamPopupType = bundle.getBoolean("TEXT_STREAM_POPUP_TYPE");
            // A missing flag reads as false, so the popup defaults to TOPIC mode rather than the
            // field's initial STREAM.
            if(isStreamPopupType){
            	streamPopupType = ChangeTabFeedView.STREAM_POPUP_TYPE.STREAM;
            }else{
            	streamPopupType = ChangeTabFeedView.STREAM_POPUP_TYPE.TOPIC;
            }
            allowCreateTopic = bundle.getBoolean("AllowCreateTopic");
        } catch (Exception e) {
        	
        }
    }
    
    @SuppressWarnings("deprecation")
	private void setupView(){
        inflater = LayoutInflater.from(this);
        rlMainTopicView = (RelativeLayout) inflater.inflate(R.layout.topic_activity, null);
        setupChildView(rlMainTopicView);
                
        showConversationsRightMenu();
        // A root screen gets the notification menu and both side menus, while a pushed screen gets
        // a back button and only the right menu.
        if(isRootActivity){
        	showNotificationLeftMenu();
        	addBothMenu();
        }else{
        	showBackButton();
			addRightMenu();
        }
        
        if(isFavoriteMode){
        	setTitle(mContext.getString(R.string.favorite));
        }else{
        	setTitle(categoryName);
        }
        	
        frContainer = (FrameLayout) findViewById(R.id.framelayout_main_topic);
        // TopicsView gets streamHandler so it can send create, open, search and hashtag requests
        // back to this activity.
        topicsView = new TopicsView(mContext, streamHandler, categoryDescription);
        frContainer.removeAllViews();
        frContainer.addView(topicsView);       
        rlSearchPopup = (RelativeLayout) findViewById(R.id.relativelayout_search);
        rlSearchPopup.setOnClickListener(this);
        rlSearchPopup.removeAllViews();
        searchStreamPopup = new SearchStreamPopup(mContext,categoryName,streamPopupType, categoryId, categoryName, "0", streamHandler, topicChangeListener);
        rlSearchPopup.addView(searchStreamPopup);
    }
    
    private void setupData(){
    	// Keyword search takes priority over favorites. With keyworkSearch "abc" and
    	// isFavoriteMode true, the mode is BASE_ON_SEARCH_KEYWORD. TextUtils.isEmpty treats null
    	// as empty, so a missing keyword falls through to the other checks.
    	if(!TextUtils.isEmpty(keyworkSearch)){
    		topicType = TopicsView.TOPIC_TYPE.BASE_ON_SEARCH_KEYWORD;
    	}else if(isFavoriteMode){
    		topicType = TopicsView.TOPIC_TYPE.BASE_ON_FAVOURITE;
    	}else{
    		topicType = TopicsView.TOPIC_TYPE.BASE_ON_CATEGORY;
    	}
    	// The create-topic permission is given to both the list and the popup, so each one works
    	// from the same flag.
    	topicsView.setAllowToCreateTopic(allowCreateTopic);
        topicsView.getListTopicFromServer(keyworkSearch, categoryId, true, topicType, true);
        searchStreamPopup.setAllowCreateTopic(allowCreateTopic);
    }
    
    Handler streamHandler = new Handler(new Handler.Callback() {
        
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
            // what 1 edits an existing topic and takes its category from the TopicObject. what 2
            // creates one and carries only the category id String in obj, so the dialog gets a
            // null topic.
            case 1:
            	//open topic dialog for an existing topic
                TopicObject topicObject = (TopicObject) msg.obj;
                openTopicDialog(topicObject.getCategoryId(), topicObject);
                break;
            case 2:
            	//create
                String catID = (String) msg.obj;
                openTopicDialog(catID, null);
                break;
            case 3:
            	//search with keyword
                TopicObject topicObjectSearch = (TopicObject) msg.obj;
                doSearchTopicWithKeyword(topicObjectSearch);
                break;
            case 5:
            	//view all hash tag
            	TopicObject topicObjectSearch5 = (TopicObject) msg.obj;
            	viewAllHashTagWithKeyword(topicObjectSearch5);
            	break;
            default:
                break;
            }
            return false;
        }
    });
    
    private void viewAllHashTagWithKeyword(TopicObject topicObjectSearch) {        
        ((ParentActivityV2)mContext).openActivityFeed(categoryName, topicObjectSearch.getKeywordSearch(), false, topicObjectSearch.getCategoryId(), ChangeTabFeedView.STREAM_POPUP_TYPE.SEARCH_HASH_TAG);
	}

	private void doSearchTopicWithKeyword(TopicObject topicObjectSearch) {
		// Unlike the stream screen, a search here reloads this screen's list in place, using the
		// category from the search object.
		topicsView.getListTopicFromServer(topicObjectSearch.getKeywordSearch(), topicObjectSearch.getCategoryId(), true, TopicsView.TOPIC_TYPE.BASE_ON_SEARCH_KEYWORD, true);
	}

	private void openTopicDialog(String catId, final TopicObject topicObject){
        // The returned view is kept so that later activity results (picture, crop, video trim,
        // event image) can reach the open dialog.
        createTopicView = CustomDialogUtils.showCreateTopicView(mContext, catId, topicObject, topicChangeListener);
    }
    
	private StreamManager.ITopicListener topicChangeListener = new StreamManager.ITopicListener() {
		
		@Override
		public void topicExisted(TopicObject topicExisted) {
			
		}
		
		@Override
		public void error(Integer error_code, String message) {
			// Error code 75 shows the not-allowed-at-this-time message, 76 shows the
			// three-owned-streams limit message, and any other code shows the generic error.
			switch (error_code) {
			case 75:
				AlertHelper.showMessageAlert(mContext, getString(R.string.Error_title), getString(R.string.not_allow_create_topic_at_this_time));
				break;
			case 76:
				AlertHelper.showMessageAlert(mContext, getString(R.string.Error_title), getString(R.string.each_user_is_allowed_to_create_and_be_the_owner_of_3_streams_at_a_time));
				break;			
			default:
				AlertHelper.showMessageAlert(mContext, getString(R.string.Error_title), getString(R.string.Error_orther));
				break;
			}
		}
		
		@Override
		public void editTopicSuccessfull(TopicObject topicUpdated) {			
			// The search popup is closed because an edit can also be made from there. The changed
			// topic is then patched into the current list without a reload.
			showPopupSearch(false);
			topicsView.updateTopicObjectAfterEdit(topicUpdated);
		}
		
		@Override
		public void deleteTopicSuccessfull(TopicObject topicDeleted) {			
			topicsView.deleteObjectFromCurrentList(topicDeleted);	
		}
		
		@Override
		public void createTopicSuccessfull(TopicObject topicNew) {
			// After a create, the list is fetched again and the feed for the new topic is opened
			// right away.
			showPopupSearch(false);
			topicsView.getListTopicFromServer();
			((ParentActivityV2)mContext).openActivityFeed(topicNew.getTopicName(), "", topicNew, false, ChangeTabFeedView.STREAM_POPUP_TYPE.ACTIVITY_FEED, true);
		}
	};

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.textview_title:
			// Same toggle as the stream screen: GONE opens the overlay, any other state closes it,
			// and tapping the overlay background closes it.
			if(rlSearchPopup.getVisibility() == View.GONE){
				showPopupSearch(true);			
			}else{
				showPopupSearch(false);
			}
			break;
		case R.id.relativelayout_search:
			showPopupSearch(false);
			break;
		
		default:
			break;
		}
	}
	
	private void showPopupSearch(boolean isShow){
    	if(isShow){
			rlSearchPopup.setVisibility(View.VISIBLE);
			showUpArrowInTitle();
		}else{
			searchStreamPopup.hideKeyboard();
			rlSearchPopup.setVisibility(View.GONE);
			showDownArrowInTitle();
		}
    }
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);
	    // Non-OK results are dropped before any request code is matched.
	    if(resultCode != Activity.RESULT_OK) {
	        return;
	    }
	    
	    switch (requestCode) {
	    
	    case 1337 :
	    	getImagePath(data, false);
	    	break;
	    
		case 1338:
			startCropImage(Config.imgPath, data, false);
			break;
		
		case 1374:
	        getImagePath(data, false,Utils.TYPE_OF_IMAGE.IMG_EVENT);
			break;
			
		case 1375:
			startCropImage(Config.imgPath, data, false, Utils.TYPE_OF_IMAGE.IMG_EVENT);
			break;	
	    
	    case 1339:
	    	// A picked topic picture goes to both possible editors, the dialog and the popup's
	    	// create-topic view. Each one is checked for null because either may never have been
	    	// opened.
	    	if(createTopicView != null){
	    		createTopicView.updateTopicPicture(data);
	    	}
	    	if(searchStreamPopup.getCreateTopicViewInSeachMode() != null){
	    		searchStreamPopup.getCreateTopicViewInSeachMode().updateTopicPicture(data);
	    	}
	    	break;
	    	
		case 1363:
			getImagePath(data, true);
			break;
			
		case 1364:
			startCropImage(Config.imgPath, data, true);
			break;
			
		case 1362:
	    	updateFilterUI();
	    	break;
	    	
		case 1365:
			// Cropped pictures (1365) and trimmed videos (1372) reach only the dialog's
			// PostStatusView, so nothing happens here if the dialog was never opened.
			if(createTopicView != null){
				handleCroppedPicture(createTopicView.getPostStatusView());
			}
			break;
		
		case 1370:
			loadVideoAfterPickFromGallery(data);
			break;
			
		case 1371:
			loadVideoAfterRecorded(getOutputVideoFilePath(), data);
			break;
			
		case 1376:
			
			handleEventImageAfterCrop(data);
			
			break;
			
		case 1372:
			if(createTopicView != null){
				handleVideoPathAfterTrimmed(data, createTopicView.getPostStatusView());
			}
			break;	
		
		case 1377:
			startCropImage(Config.imgPath, data, false, Utils.TYPE_OF_IMAGE.IMG_TOPIC);
			break;	
	    	
		default:
			break;
		}
	    
	    
	    
	}
	
	/**
	 * Both the dialog and its PostStatusView can be absent, and the cropped event image is applied
	 * only when both exist.
	 */
	private void handleEventImageAfterCrop(Intent data){		
		if(createTopicView == null){
			return;
		}
		PostStatusView postStatusView = createTopicView.getPostStatusView();
		if(postStatusView != null){
			postStatusView.updateEventImage(data);
		}
	}
	
	private void updateFilterUI(){
    	searchStreamPopup.updateFilterUI();
    }
	
	@Override
	public void update(Observable observable, Object data) {
		super.update(observable, data);
		// Observer updates are expected to carry a TopicObject. A null payload, or an update that
		// arrives before the list view exists, is ignored.
		TopicObject topicObject = (TopicObject) data;
		if(topicObject != null){
			if(topicsView != null){
				topicsView.updateTopicObjectAfterEdit(topicObject);
			}
		}
	}
	
	@Override
	protected void onResume() {

		// The saved state is made from the list-topic screen type and the values read from the
		// extras. The last two arguments are empty strings.
		saveCurrentActivityStreamState(PreviousScreenObject.SCREEN_TYPE.LIST_TOPIC, isFavoriteMode, categoryName, categoryId, categoryDescription, isStreamPopupType, allowCreateTopic, "", "");
		
		super.onResume();
	}
}
