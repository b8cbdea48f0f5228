/*
 * Starts background uploads for feed posts, polls, poll answers and events, with each call
 * building a new task object from the shared singleton. Every task calls one AlnevoWebService
 * method in doInBackground and sorts the returned integer in onPostExecute. Code 2 reaches the
 * listener's success method, 98 shows LimitApi's limit message without telling the listener, and
 * any other code goes to the failure method. The text post task also reshapes the content, chooses
 * between a picture upload and a plain status upload, and frees the bitmaps it holds once the
 * result arrives.
 */
package com.alnevo.uclasocial.controller;

import android.content.Context;
import android.graphics.Bitmap;

import com.alnevo.uclasocial.asynctask.BaseAsyncTaskV2;
import com.alnevo.uclasocial.interfaces.PostTextStatusListener;
import com.alnevo.uclasocial.object.LimitApi;
import com.alnevo.uclasocial.object.PollAnswerObject;
import com.alnevo.uclasocial.object.PollObject;
import com.alnevo.uclasocial.object.TagPatternModel;
import com.alnevo.uclasocial.services.AlnevoWebService;
import com.alnevo.uclasocial.utils.Utils;
import com.alnevo.uclasocial.utils.VideoHelper;
import com.alnevo.uclasocial.view.PollAnswerItemView;
import com.linkedin.android.spyglass.ui.MentionsEditText;

import java.util.ArrayList;

public class PostStatusController {
	private static final String TAG = PostStatusController.class.getCanonicalName();
	
	/**
	 * Volatile so that a thread which skips the lock in getInstance still sees a fully built
	 * controller.
	 */
	public static volatile PostStatusController instance = null;
	
	public static PostStatusController getInstance(){
		// Double-checked locking: the outer test avoids taking the lock once the instance exists,
		// and the inner test stops two threads that both saw null from each building a controller.
		if(instance == null){
			synchronized(PostStatusController.class){
				if(instance == null){
					instance = new PostStatusController();
				}
			}
		}
		return instance;
	}
	
	public void doPostTextStatus(Context context, String postContent, Bitmap photo, String videoPath, boolean isInNormalPostMode, ArrayList<TagPatternModel> listPatternSelected, boolean isShowVegasHashtag,  
			String fanPageId, String topicId, String groupId,  PostTextStatusListener postTextStatusListener, MentionsEditText editText){	
		// The task recycles the photo bitmap passed here once the upload ends, whatever the
		// result, so the caller must not draw or reuse it afterwards. videoPath must be non-null;
		// an empty string means no video.
		new PostTextStatusAsync(context, postContent, photo, videoPath, isInNormalPostMode, listPatternSelected, isShowVegasHashtag, fanPageId, topicId, groupId, postTextStatusListener, editText).execute();
	}
	
	public void addPoll(Context context, String pollJsonString, String topicId, String fanpageId, String groupId, PostTextStatusListener addPollListener){
		// The poll arrives as a ready JSON string, which is passed to the service without being
		// parsed or checked here.
		new PostPollAsync(context, pollJsonString, topicId, fanpageId, groupId, addPollListener).execute();
	}
	
	public void postAnswerPoll(Context context, PollObject pollObject, PollAnswerObject pollAnswerObject, PollAnswerItemView.IPostPollAnswerListener postPollAnswerListener){
		new PostAnswerPollAsync(context, pollObject, pollAnswerObject, postPollAnswerListener).execute();
	}
	
	public void createEvent(Context context, String eventJsonString, String topicId, String fanpageId, Bitmap bmEvent, PostTextStatusListener createEvent){
		new CreateEvent(context, eventJsonString, topicId, fanpageId, bmEvent, createEvent).execute();
	}
	
	//Class create event
	class CreateEvent extends BaseAsyncTaskV2{
        String eventJsonString;
        String topicId;
        String fanpageId;
        PostTextStatusListener createEventListener;
        Bitmap bmEvent;
        Context context;
        
        private CreateEvent(Context context, String eventJsonString, String topicId, String fanpageId, Bitmap bmEvent, PostTextStatusListener createEventListener) {
            super(context);
            this.eventJsonString = eventJsonString;
            this.topicId = topicId;
            this.fanpageId = fanpageId;
            this.createEventListener = createEventListener;
            this.bmEvent = bmEvent;
            this.context = context;
        }
        
        private CreateEvent(Context context) {
            super(context);
        }

        @Override
        protected Integer doInBackground(Void... params) {
            // The returned code is the only outcome kept. The event bitmap is passed as is and,
            // unlike in the text post task, is not recycled afterwards.
            return AlnevoWebService.createEvent(eventJsonString, topicId, fanpageId, bmEvent);
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            switch (result) {
            case 2:
                if(createEventListener != null){
                    createEventListener.postTextStatusSuccessfull();
                }
                break;
            // The listener is not called on this path, so a caller waiting for either callback
            // hears nothing while the limit message shows.
            case 98:
                LimitApi.getInstall().showMessageLimit(context);
                break;
            default:
                if(createEventListener != null){
                    createEventListener.postTextStatusUnSuccessfull(result);
                }
            }
        }
    }
	
	//Class submit answer for poll question async
	class PostAnswerPollAsync extends BaseAsyncTaskV2{
		PollAnswerObject pollAnswerObject;
		PollObject pollObject;
     	PollAnswerItemView.IPostPollAnswerListener postPollAnswerListener;
     	Context context;
     	
     	private PostAnswerPollAsync(Context context, PollObject pollObject, PollAnswerObject pollAnswerObject, PollAnswerItemView.IPostPollAnswerListener postPollAnswerListener) {
     		super(context);
     		this.postPollAnswerListener = postPollAnswerListener;
     		this.pollAnswerObject = pollAnswerObject;
     		this.pollObject = pollObject;
     		this.context = context;
     	}
     	
     	private PostAnswerPollAsync(Context context) {
     		super(context);
     	}

     	@Override
     	protected Integer doInBackground(Void... params) {
     		// The question id and answer id are read off the objects here, so pollObject and
     		// pollAnswerObject must both be non-null. The whole pollObject is sent as well.
     		return AlnevoWebService.postAnswerPoll(pollObject, pollObject.getPollQuestionId(), pollAnswerObject.getPollAnswerId());
     	}
     	
     	@Override
     	protected void onPostExecute(Integer result) {
     		super.onPostExecute(result);
     		switch (result) {
			case 2:
				if(postPollAnswerListener != null){
					// Hands back the same pollObject reference that was sent.
					postPollAnswerListener.successful(pollObject);
				}
				break;
				
			case 98:
				LimitApi.getInstall().showMessageLimit(context);
				break;
			default:
				if(postPollAnswerListener != null){
					// failed() takes no code, unlike the post listeners, so the server's result
					// goes no further than this switch.
					postPollAnswerListener.failed();
				}
				break;
			}
     	}
	}
	
	//Class add poll async
	class PostPollAsync extends BaseAsyncTaskV2{
		String pollJsonString ;
		String topicId;
     	String fanpageId;
     	String groupId;
     	PostTextStatusListener addPollListener;
     	Context context;
     	
     	private PostPollAsync(Context context, String pollJsonString, String topicId, String fanpageId, String groupId, PostTextStatusListener addPollListener) {
     		super(context);
     		this.pollJsonString = pollJsonString;
     		this.topicId = topicId;
     		this.fanpageId = fanpageId;
     		this.addPollListener = addPollListener;
     		this.groupId = groupId;
     		this.context = context;
     	}
     	
     	private PostPollAsync(Context context) {
     		super(context);
     	}

     	@Override
     	protected Integer doInBackground(Void... params) {
     		// postPoll takes fanpageId before topicId, the reverse of this task's constructor
     		// order, so watch the order when adding arguments.
     		return AlnevoWebService.postPoll(pollJsonString, fanpageId, topicId, groupId);
     	}
     	
     	@Override
     	protected void onPostExecute(Integer result) {
     		super.onPostExecute(result);
     		switch (result) {
			case 2:
				if(addPollListener != null){
					addPollListener.postTextStatusSuccessfull();
				}
				break;
			case 98:
				LimitApi.getInstall().showMessageLimit(context);
				break;
			default:
				if(addPollListener != null){
					addPollListener.postTextStatusUnSuccessfull(result);
				}
				break;
			}
     	}
	}
	
	//Class post status async
	class PostTextStatusAsync extends BaseAsyncTaskV2{
     	/**
     	 * The empty default is always overwritten by the constructor, so a null topicId passed in
     	 * stays null.
     	 */
     	private String topicId = "";
     	private Context context;
     	private String postContent;
     	private boolean isShowVegasHashtag;
     	private Bitmap photo;
     	/**
     	 * Keeps the caller's bitmap when photo is swapped for a video frame, so that onPostExecute
     	 * can recycle both.
     	 */
     	private Bitmap callerPhoto;
     	boolean isInNormalPostMode; 
     	ArrayList<TagPatternModel> listPatternSelected;
     	private String fanPageId;
     	private PostTextStatusListener postTextStatusListener;
     	private String videoPath;
     	private String groupId; 
     	MentionsEditText editText;
    	
    	public PostTextStatusAsync(Context context, String postContent, Bitmap photo, String videoPath, boolean isInNormalPostMode, ArrayList<TagPatternModel> listPatternSelected, boolean isShowVegasHashtag, 
    			String fanPageId, String topicId, String groupId, PostTextStatusListener postTextStatusListener, MentionsEditText editText) {
    		super(context);
    		this.context = context;
    		this.postTextStatusListener = postTextStatusListener; 
    		this.postContent = postContent;
    		this.isShowVegasHashtag = isShowVegasHashtag;
    		this.photo = photo;
    		this.isInNormalPostMode = isInNormalPostMode;
    		this.listPatternSelected = listPatternSelected;
    		this.fanPageId = fanPageId;
    		this.topicId = topicId;
    		this.videoPath = videoPath;
    		this.groupId = groupId;
    		this.editText = editText;
    	}
    	
    	@Override
    	protected Integer doInBackground(Void... params) {

    	    // Encoding runs before the JSON conversion, so convertContentPostToJsonString works on
    	    // the encoded text together with the selected tag patterns and the mentions field.
    	    postContent = Utils.encodeString(postContent);

    	    postContent = Utils.convertContentPostToJsonString(postContent, listPatternSelected, editText);
    	    // Outside normal post mode the fan page id is blanked, so the web service receives an
    	    // empty fan page id even if the caller supplied one.
    	    if(!isInNormalPostMode)
    	    {
    	        fanPageId = "";
    	    }

    	    // Example: videoPath "/a.mp4" posts the video's first frame as the picture along with
    	    // the path. With videoPath "" and a photo in normal mode, the picture is posted with
    	    // an empty video path. With videoPath "" and a photo outside normal mode, the photo is
    	    // ignored and postStatus is called.
    	    if(!videoPath.isEmpty()) {
    	        callerPhoto = photo;
    	        // The first frame replaces photo, so the video branch uploads the frame even when
    	        // the caller gave a picture. The caller's picture is kept only so it can be
    	        // recycled.
    	        photo = VideoHelper.getFirstFrameOfVideo(videoPath);
    	        return AlnevoWebService.postPictureInFeed(context, postContent, photo, videoPath, fanPageId, topicId, groupId);
    	    } else {
    	        if(photo != null && isInNormalPostMode){
    	            return AlnevoWebService.postPictureInFeed(context, postContent, photo, "", fanPageId, topicId, groupId);
    	        }else{
    	            // The fourth argument is a fixed false on this path, while isInNormalPostMode
    	            // is passed through unchanged.
    	            return AlnevoWebService.postStatus(context, postContent, isInNormalPostMode, false, fanPageId, topicId, groupId);
    	        }
    	    }
    	}
    	
    	@Override
    	protected void onPostExecute(Integer result) {
    		super.onPostExecute(result);
    		
    		// Recycles the caller's own photo and any extracted video frame. The isRecycled check
    		// keeps a second recycle off a bitmap that was already freed.
    		if(photo != null && !photo.isRecycled()){
    			photo.recycle();
    			photo = null;
    		}
    		if(callerPhoto != null && !callerPhoto.isRecycled()){
    			callerPhoto.recycle();
    			callerPhoto = null;
    		}
    		// Only a hint to reclaim the freed bitmaps; the runtime may ignore it.
    		System.gc();
    		
    		switch (result) {
    		case 2:
    			if(postTextStatusListener != null){
    				postTextStatusListener.postTextStatusSuccessfull();
    			}
    			break;
    		case 98:
				LimitApi.getInstall().showMessageLimit(context);
				break;
    		default:
    			if(postTextStatusListener != null){
    				postTextStatusListener.postTextStatusUnSuccessfull(result);
    			}
    			break;
    		}
    	}
    }
	
}
