/*
 * Shows the streams screen: it inflates the base layout, puts a StreamView in the main container
 * and a SearchStreamPopup in the search overlay, then asks the StreamView to load streams from the
 * server. Both views report user actions back through streamHandler, and each handled message
 * opens another screen through the ParentActivityV2 helpers, not an in-place update. The title's
 * arrow is kept in step with whether the search overlay is showing, and onActivityResult sends
 * image-picking, cropping and filter results to the inherited helpers or the popup.
 */
package com.alnevo.uclasocial.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.activity.base.ParentActivityV2;
import com.alnevo.uclasocial.object.TopicObject;
import com.alnevo.uclasocial.utils.Config;
import com.alnevo.uclasocial.view.ChangeTabFeedView;
import com.alnevo.uclasocial.view.SearchStreamPopup;
import com.alnevo.uclasocial.view.StreamView;

public class StreamActivity extends ParentActivityV2 implements View.OnClickListener{
    private RelativeLayout rlMainStreamView;
    private StreamView streamView;
    private LayoutInflater inflater;
    private Context mContext;
    private FrameLayout frContainer;
    private RelativeLayout rlSearchPopup;
    private SearchStreamPopup searchStreamPopup;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = StreamActivity.this;
        handleClickOnNotificationBarOfDevice();
        // setupView must run before setupData, because getStreamList calls streamView, which is
        // only created in setupView.
        setupView();
        setupData();
    }
    
    @SuppressWarnings("deprecation")
    private void setupView() {
        inflater = LayoutInflater.from(this);
        rlMainStreamView = (RelativeLayout) inflater.inflate(R.layout.activity_stream, null);
        setupChildView(rlMainStreamView);
        
        showNotificationLeftMenu();
        showConversationsRightMenu();
        setTitle(getString(R.string.streams));
        showDownArrowInTitle();
        addBothMenu();
        frContainer = (FrameLayout) findViewById(R.id.framelayout_main);
        streamView = new StreamView(mContext);
        // Clearing the container first leaves the StreamView as its only child.
        frContainer.removeAllViews();
        frContainer.addView(streamView);       
        rlSearchPopup = (RelativeLayout) findViewById(R.id.relativelayout_search);
        rlSearchPopup.setOnClickListener(this);
        rlSearchPopup.removeAllViews();
        // No topic listener is passed here, unlike the topics screen, so the popup has no callback
        // for topic create, edit or delete results in this activity.
        searchStreamPopup = new SearchStreamPopup(mContext, getString(R.string.streams), ChangeTabFeedView.STREAM_POPUP_TYPE.STREAM, "0", "", "0", streamHandler, null);
        rlSearchPopup.addView(searchStreamPopup);
    }
    
    private void setupData(){
        getStreamList();
    }
    
    /**
     * Receives messages from the search popup: what 3 is a keyword search, 4 a tap on a topic, 5
     * view all hashtags. Each carries a TopicObject in obj, so a message with any other object
     * type would fail the cast.
     */
    Handler streamHandler = new Handler(new Handler.Callback() {
		
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 3:
				//search with keyword
				TopicObject topicObjectSearch = (TopicObject) msg.obj;
				doSearchTopicWithKeyword(topicObjectSearch);
				break;
			case 4:
				//handle tap on topic
				TopicObject topicObject = (TopicObject) msg.obj;
				handleTapOnTopic(topicObject);
				break;
			case 5:
				//view all hash tag
				TopicObject topicObjectSearch5 = (TopicObject) msg.obj;
				viewAllHashTagWithKeyword(topicObjectSearch5);
				break;
			default:
				break;
			}
			// Returning false lets the Handler's own handleMessage run as well.
			return false;
		}
	});
    
    private void viewAllHashTagWithKeyword(TopicObject topicObjectSearch5) {
    	((ParentActivityV2)mContext).openActivityFeed(getString(R.string.streams), topicObjectSearch5.getKeywordSearch(), false, ChangeTabFeedView.STREAM_POPUP_TYPE.SEARCH_HASH_TAG, false);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.textview_title:
			// A tap on the title toggles the search overlay: GONE opens it, any other visibility
			// closes it.
			if(rlSearchPopup.getVisibility() == View.GONE) {
				showPopupSearch(true);			
			}else {
				showPopupSearch(false);
			}
			break;
		// A tap on the overlay's own background closes it.
		case R.id.relativelayout_search:
			showPopupSearch(false);
			break;	
		default:
			break;
		}
	}
    
    /**
     * The keyboard is hidden before the overlay goes away so it does not stay open over the stream
     * list. The title arrow points up while the overlay is open and down while it is closed.
     */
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
    
    private void getStreamList(){
        streamView.getListStreamFromServer();
    }
    
    private void handleTapOnTopic(TopicObject topicObject){
       
        openActivityFeed(getString(R.string.streams), "", topicObject, ChangeTabFeedView.STREAM_POPUP_TYPE.TOPIC);
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled or failed results are ignored, so no handler below ever sees a non-OK result.
        if(resultCode != Activity.RESULT_OK) {
            return;
        }
        
        // The two switches use different request codes, so each result triggers at most one
        // action; 1339 is matched but does nothing on this screen.
        switch (requestCode) {
        
        case 1337 :
        	getImagePath(data, false);
        	break;
        
		case 1338:
			startCropImage(Config.imgPath, data, false);
			break;
		
		case 1339 :
			break;
			
		default:
			break;
		}
        
        switch (requestCode) {
		
        // 1362 refreshes the popup's filter controls; 1363 and 1364 repeat the 1337 and 1338 image
        // steps with the boolean argument set to true.
        case 1362:
        	updateFilterUI();
        	break;
        	
		case 1363:
			getImagePath(data, true);
			break;
			
		case 1364:
			startCropImage(Config.imgPath, data, true);
			break;

		default:
			break;
		}
        
        
        
    }
    
    private void updateFilterUI(){
    	searchStreamPopup.updateFilterUI();
    }
    
    /**
     * Opens a separate topic screen for the typed keyword. The topics screen instead reloads its
     * own list in place.
     */
    private void doSearchTopicWithKeyword(TopicObject topicObject) {
        ((ParentActivityV2)mContext).openActivityTopic(false, getString(R.string.streams), "", "", topicObject.getKeywordSearch(), true, false, true);
    }
    
}
