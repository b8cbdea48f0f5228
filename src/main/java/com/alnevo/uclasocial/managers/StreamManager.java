/*
 * Runs topic and category requests against AlnevoWebService and keeps the in-memory post-count map
 * behind the new-posts badges. Each public request method builds one private BaseAsyncTaskV2
 * subclass and executes it. The task calls the web service in doInBackground, and onPostExecute
 * maps the integer status to a listener callback: 2 goes to the success method, 98 to LimitApi's
 * limit message, 67 to topicExisted for create and edit, and anything else to error. The topic
 * list task also feeds calculateNewTopicsNumber, which shares the StreamManager monitor with
 * getListTopicLocal and with the background writer in updateTotalPostOnTopicToLocalDB.
 */
package com.alnevo.uclasocial.managers;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.asynctask.BaseAsyncTaskV2;
import com.alnevo.uclasocial.database.TotalPostOnTopicAdapter;
import com.alnevo.uclasocial.object.LimitApi;
import com.alnevo.uclasocial.object.StreamObject;
import com.alnevo.uclasocial.object.TagPatternModel;
import com.alnevo.uclasocial.object.TopicObject;
import com.alnevo.uclasocial.services.AlnevoWebService;
import com.alnevo.uclasocial.utils.Utils;
import com.alnevo.uclasocial.utils.VideoHelper;
import com.alnevo.uclasocial.view.TopicsView;
import com.linkedin.android.spyglass.ui.MentionsEditText;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Central entry point for topic and category calls to AlnevoWebService. It also keeps a cached map
 * from topic id to the post count last seen, which drives the "new posts" badge numbers.
 */
public class StreamManager {
    /**
     * Kind of topic being created; CreateNewTopicAsync sets it from the constructor used and
     * passes it on to AlnevoWebService.createTopic.
     */
    public enum POST_TYPE { NORMAL, POLL, EVENT }
    public interface IGetListTopicListener{
        void successfull(ArrayList<TopicObject> topicObjectArrayList);
        void error(Integer errorCode);
    }

    public interface IUpdateTopicFavouriteListener{
        void successfull();
        void error(Integer errorCode);
    }

    public interface  ITopicListener{
        void createTopicSuccessfull(TopicObject topicObject);
        void editTopicSuccessfull(TopicObject topicObject);
        void deleteTopicSuccessfull(TopicObject topicObject);
        void topicExisted(TopicObject topicObject);
        void error(Integer errorCode, String errorMsg);
    }

    public interface IGetListCategoryListener{
        void successfull(ArrayList<StreamObject> streamObjectArrayList);
        void error(Integer errorCode);
    }

    private static StreamManager instance = null;

    /**
     * Lazily creates the single instance; the second null check inside the class lock stops two
     * threads that both saw null from creating two managers.
     */
    public static StreamManager getInstance(){
        if(instance == null){
            synchronized (StreamManager.class){
                if(instance == null)
                    instance = new StreamManager();
            }
        }
        return instance;
    }

    /**
     * Topic id mapped to the post count last recorded; null until it is set or loaded from the
     * database, and read or written under the StreamManager monitor in the methods below.
     */
    private HashMap<String, Integer> hashmapListTopicLocal;

    /**********************************
     *  handle local db for topic post number
     * ********************************/


    public void setListTopicLocal(HashMap<String, Integer> _hashmapListTopicLocal) {
        // Replaces the cache reference directly, so a later getListTopicLocal returns this map
        // instead of reading the database.
        hashmapListTopicLocal = _hashmapListTopicLocal;
    }

    public synchronized HashMap<String, Integer> getListTopicLocal(Context context){
        // Loads from TotalPostOnTopicAdapter only on first use; after that the same map object is
        // returned and changed in place by the other methods.
        if(hashmapListTopicLocal == null){
            TotalPostOnTopicAdapter totalPostOnTopicAdapter = new TotalPostOnTopicAdapter(context);
            hashmapListTopicLocal = totalPostOnTopicAdapter.getAllTopicLocalHashmap();
        }

        return hashmapListTopicLocal;
    }

    public void updateTotalPostOnTopicToLocalDB(final Context context, final TopicObject topicObject){
        // Runs on a new thread so the database write stays off the calling thread; the method
        // returns before either the map or the database is updated.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Locks the same monitor as the synchronized methods, so this put cannot
                // interleave with calculateNewTopicsNumber reading the map; the database write
                // below runs outside the lock.
                synchronized (StreamManager.this) {
                    getListTopicLocal(context).put(topicObject.getId(), topicObject.getTotalPostOnTopicNumberFromServer());
                }
                TotalPostOnTopicAdapter totalPostOnTopicAdapter = new TotalPostOnTopicAdapter(context);
                totalPostOnTopicAdapter.insertOrUpdateActivity(topicObject);
            }
        }).start();
    }

    public void getTopicInfoFromServer(final Context context, final String topicId){
       new Thread(new Runnable() {
           @Override
           public void run() {
               // A null or empty id skips the request entirely, with no callback and no update.
               if(!TextUtils.isEmpty(topicId)){
                   TopicObject topicObject = new TopicObject();
                   topicObject.setId(topicId);
                   int statusCode = AlnevoWebService.getTopicInfo(topicObject);
                   // Only status 2 records the fetched count; the update starts yet another
                   // thread, so this one ends right after.
                   if(statusCode == 2){
                       updateTotalPostOnTopicToLocalDB(context, topicObject);
                   }
               }
           }
       }).start();
    }

    /*
     * Calculate number of new posts per topic
     */
    public synchronized void calculateNewTopicsNumber(Context context, ArrayList<TopicObject> listTopics){
        // Calling getListTopicLocal first ensures the field is loaded before the loop reads
        // hashmapListTopicLocal directly; the size is taken once, so an empty cache gives every
        // topic its full server count as its badge.
        int localSize = getListTopicLocal(context).size();
        for(TopicObject topicObject : listTopics){
            if(localSize > 0){
                try{
                    // A topic absent from the map makes get return null and the unboxing throw
                    // NullPointerException, which the catch below turns into a badge equal to the
                    // server total.
                    int totalPostOnTopicNumberFromLocal = hashmapListTopicLocal.get(topicObject.getId());
                    int totalPostOnTopicNumberFromServer = topicObject.getTotalPostOnTopicNumberFromServer();
                    int newTopicNumber = (totalPostOnTopicNumberFromServer - totalPostOnTopicNumberFromLocal);
                    // Example: local 10 and server 13 give a badge of 3 and leave the map at 10,
                    // so the badge persists until a new count is stored; server 10 or 8 gives 0
                    // and moves the map to that server value.
                    if(newTopicNumber > 0){
                        topicObject.setNewTopicsNumber(newTopicNumber);
                    }else{
                        hashmapListTopicLocal.put(topicObject.getId(), totalPostOnTopicNumberFromServer);
                        topicObject.setNewTopicsNumber(0);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    topicObject.setNewTopicsNumber(topicObject.getTotalPostOnTopicNumberFromServer());
                }
            }else{
                topicObject.setNewTopicsNumber(topicObject.getTotalPostOnTopicNumberFromServer());
            }
        }
    }

    /**********************************
     *  handle stream manager
     * ********************************/
    public void createTopic(Context mContext, TopicObject topicObject, Bitmap _bmTopicPhoto,
                            final String postContent, final Bitmap bmPost, final String videoPath,
                            boolean isAnonymous, ArrayList<TagPatternModel> _listPatternSelected,
                            ITopicListener createTopicListener, MentionsEditText editor){
            // Normal post overload: the task encodes postContent, converts mentions from editor
            // and the selected patterns to JSON, and uploads either the video or the post image.
            new CreateNewTopicAsync(mContext, topicObject, _bmTopicPhoto, postContent, bmPost, videoPath,
                    isAnonymous, _listPatternSelected, createTopicListener, editor).execute();
    }

    public void createTopic(final Context context,  TopicObject topicObject, Bitmap _bmTopicPhoto,
                            final String pollJsonString, ITopicListener createTopicListener){
        // Poll overload: the task sends an empty post body together with the poll JSON under
        // POST_TYPE.POLL.
        new CreateNewTopicAsync(context, topicObject, _bmTopicPhoto, pollJsonString, createTopicListener).execute();
    }

    public void createTopic(final Context context, TopicObject topicObject, Bitmap _bmTopicPhoto,
                            Bitmap eventAttachmentImage, final String eventJsonString, ITopicListener createTopicListener){
        // Event overload: like the poll one, but with POST_TYPE.EVENT and the attachment image
        // sent as the event bitmap.
        new CreateNewTopicAsync(context, topicObject, _bmTopicPhoto, eventAttachmentImage, eventJsonString, createTopicListener).execute();
    }
    /**
     * update topic on server
     * @param mContext
     * @param topicObject: topic to edit
     * @param bmTopicPhoto: topic photo to upload
     * @param createTopicListener: only need for callback
     */
    public void editTopic(Context mContext, TopicObject topicObject, Bitmap bmTopicPhoto, ITopicListener createTopicListener){
        new EditTopicAsync(mContext, topicObject, bmTopicPhoto, createTopicListener).execute();
    }

    public void getListCategory(Context context, IGetListCategoryListener listener){
        new GetListCategory(context, listener).execute();
    }


    public void getListTopics(Context context, int pageNumber, TopicsView.TOPIC_TYPE topicType, String keyword,
                              String categoryId, boolean needToShowProgressDialog,
                              ArrayList<TopicObject> list, IGetListTopicListener getListTopicListener){
        // Results arrive in a list the task creates itself, and that list is what successfull
        // receives.
        new GetListTopicAsync(context, pageNumber, topicType, keyword, categoryId, list, needToShowProgressDialog, getListTopicListener).execute();
    }

    /**
     * change topic favourite status
     * @param _context
     * @param topicObject: topic to update
     */
    public void updateTopicFavouriteStatus(Context _context, TopicObject topicObject, IUpdateTopicFavouriteListener topicFavouriteListener){
        new UpdateTopicFavouriteStatusAsync(_context, topicObject, topicFavouriteListener).execute();
    }


    public void deleteTopic(Context mContext, TopicObject topicObject, ITopicListener topicListener){
        new DeleteTopicAsync(mContext, topicObject, topicListener).execute();
    }

    /**
     * Deletes a topic; on status 2 the same TopicObject is handed back to deleteTopicSuccessfull,
     * and every status other than 2 and 98 reports error with the generic Error_orther string.
     */
    private class DeleteTopicAsync extends BaseAsyncTaskV2{
        Context mContext;
        TopicObject topicObject;
        ITopicListener topicListener;
        public DeleteTopicAsync(Context context) {
            super(context);
        }

        public DeleteTopicAsync(Context mContext, TopicObject topicObject, ITopicListener topicListener) {
            super(mContext);
            this.mContext = mContext;
            this.topicObject = topicObject;
            this.topicListener = topicListener;
        }

        @Override
        protected Integer doInBackground(Void... params) {
            return AlnevoWebService.deleteTopic(topicObject);
        }

        @Override
        protected void onPostExecute(Integer integer) {
            super.onPostExecute(integer);
            switch (integer){
                case 2 :
                    if(topicListener != null)
                        topicListener.deleteTopicSuccessfull(topicObject);
                    break;
                case 98:
                    LimitApi.getInstall().showMessageLimit(mContext);
                    break;
                default:
                    if(topicListener != null){
                        topicListener.error(integer, mContext.getString(R.string.Error_orther));
                    }
                    break;
            }
        }
    }

    /**
     * Favourite toggle runs with needToShowDialog(false) in both constructors; error receives only
     * the status code, without a message.
     */
    private class UpdateTopicFavouriteStatusAsync extends BaseAsyncTaskV2{
        TopicObject topicObject;
        IUpdateTopicFavouriteListener topicFavouriteListener;
        Context context;
        public UpdateTopicFavouriteStatusAsync(Context _context) {
            super(_context);
            needToShowDialog(false);
        }

        public UpdateTopicFavouriteStatusAsync(Context _context, TopicObject topicObject, IUpdateTopicFavouriteListener topicFavouriteListener) {
            super(_context);
            needToShowDialog(false);
            this.topicObject = topicObject;
            this.topicFavouriteListener = topicFavouriteListener;
            context = _context;
        }

        @Override
        protected Integer doInBackground(Void... params) {
            return AlnevoWebService.updateTopicFavouriteStatus(topicObject);
        }

        @Override
        protected void onPostExecute(Integer integer) {
            super.onPostExecute(integer);
            switch (integer){
                case 2:
                    if(topicFavouriteListener != null)
                        topicFavouriteListener.successfull();
                    break;
                case 98:
                    LimitApi.getInstall().showMessageLimit(context);
                    break;
                default:
                    if(topicFavouriteListener != null)
                        topicFavouriteListener.error(integer);
                    break;
            }
        }
    }

    private class GetListTopicAsync  extends BaseAsyncTaskV2 {
        int currentPage;
        TopicsView.TOPIC_TYPE topicType;
        ArrayList<TopicObject> listTopics;
        String categoryId;
        String keyword;
        Context mContext;
        IGetListTopicListener getListTopicListener;
        private GetListTopicAsync(Context mContext) {
            super(mContext);
        }

        public GetListTopicAsync(Context mContext, int currentPage, TopicsView.TOPIC_TYPE topicType, String keyword,
                                 String categoryId, ArrayList<TopicObject> listTopics, boolean showDialog,
                                 IGetListTopicListener getListTopicListener) {
            super(mContext);
            // needToShowDialog(false) is called only when the caller asks for no dialog; otherwise
            // the base task's default is kept.
            if(!showDialog)
                needToShowDialog(false);
            this.mContext = mContext;
            this.currentPage = currentPage;
            this.topicType = topicType;
            this.listTopics = new ArrayList<TopicObject>();
            this.categoryId = categoryId;
            this.keyword = keyword;
            this.getListTopicListener = getListTopicListener;

        }


        @Override
        protected Integer doInBackground(Void... arg0) {
            int returnCode = 0;
            // Category and favourite listings share getListTopic, while search uses searchTopics;
            // any other topic type leaves returnCode at 0, which reaches the error callback.
            if(topicType == TopicsView.TOPIC_TYPE.BASE_ON_CATEGORY || topicType == TopicsView.TOPIC_TYPE.BASE_ON_FAVOURITE){
                returnCode = AlnevoWebService.getListTopic(categoryId, currentPage, listTopics, topicType);
            }else if(topicType == TopicsView.TOPIC_TYPE.BASE_ON_SEARCH_KEYWORD){
                returnCode = AlnevoWebService.searchTopics(keyword,categoryId, currentPage, listTopics);
            }
            // Badges are computed here on the background thread, even when the request failed,
            // since calculateNewTopicsNumber takes the manager lock and may read the database on
            // first use.
            calculateNewTopicsNumber(mContext, listTopics);
            return returnCode;
        }

        protected void onPostExecute(Integer integer) {
            super.onPostExecute(integer);
            switch (integer){
                case 2 :
                    if(getListTopicListener != null)
                        getListTopicListener.successfull(listTopics);
                    break;
                case 98:
                    LimitApi.getInstall().showMessageLimit(mContext);
                    break;
                default:
                    if(getListTopicListener != null)
                        getListTopicListener.error(integer);
                    break;
            }
        }
    }

    /**
     * Loads categories with needToShowDialog(false); the list starts empty, is filled by
     * getListCategory, and the same list is handed to successfull.
     */
    private class GetListCategory extends BaseAsyncTaskV2 {
        Context context;
        ArrayList<StreamObject> listStream;
        IGetListCategoryListener getListCategoryListener;
        private GetListCategory(Context context) {
            super(context);
        }

        public GetListCategory(Context context, IGetListCategoryListener getListCategoryListener) {
            super(context);
            needToShowDialog(false);
            listStream = new ArrayList<StreamObject>();
            this.getListCategoryListener = getListCategoryListener;
            this.context = context;
        }

        @Override
        protected Integer doInBackground(Void... arg0) {
            return AlnevoWebService.getListCategory(listStream);
        }

        protected void onPostExecute(Integer integer) {
            super.onPostExecute(integer);
            switch (integer){
                case 2 :
                    if(getListCategoryListener != null){
                        getListCategoryListener.successfull(listStream);
                    }
                    break;
                case 98:
                    LimitApi.getInstall().showMessageLimit(context);
                    break;
                default:
                    if(getListCategoryListener != null){
                        getListCategoryListener.error(integer);

                    }
                    break;
            }
        }
    }

    private class EditTopicAsync extends BaseAsyncTaskV2 {
        Context mContext;
        TopicObject topicObject;
        Bitmap bmTopicPhoto;
        ITopicListener createTopicListener;

        private EditTopicAsync(Context mContext) {
            super(mContext);
        }

        public EditTopicAsync(Context mContext, TopicObject topicObject, Bitmap bmTopicPhoto, ITopicListener createTopicListener) {
            super(mContext);
            this.mContext = mContext;
            this.topicObject = topicObject;
            this.bmTopicPhoto = bmTopicPhoto;
            this.createTopicListener = createTopicListener;
        }

        @Override
        protected Integer doInBackground(Void... arg0) {
            int statusCode = 0;
            // A null or empty topic name skips the request and returns 0, which onPostExecute
            // routes to error.
            if(!TextUtils.isEmpty(topicObject.getTopicName())){
                statusCode = AlnevoWebService.editTopic(mContext, topicObject, bmTopicPhoto);
            }
            return statusCode;
        }

        protected void onPostExecute(Integer integer) {
            super.onPostExecute(integer);
            switch(integer){
                case 2:
                    if(createTopicListener != null)
                        createTopicListener.editTopicSuccessfull(topicObject);
                    break;
                // Status 67 goes to topicExisted rather than error, passing back the TopicObject
                // that was edited.
                case 67:
                    if(createTopicListener != null)
                        createTopicListener.topicExisted(topicObject);
                    break;
                case 98:
                    LimitApi.getInstall().showMessageLimit(mContext);
                    break;
                default:
                    if(createTopicListener != null)
                        createTopicListener.error(integer, mContext.getString(R.string.Error_orther));
                    break;
            }
        }
    }

    /**
     * One task for normal, poll and event topics; the constructor chosen decides postType and
     * which of the content, JSON and image fields are filled.
     */
    private class CreateNewTopicAsync extends BaseAsyncTaskV2 {
        Context mContext;
        TopicObject topicObject;
        Bitmap bmTopicPhoto;
        String postContent;
        Bitmap bmPost;
        String videoPath;
        boolean isAnonymous;
        ArrayList<TagPatternModel> listPatternSelected;
        ITopicListener createTopicListener;
        String pollOrEventJsonString;
        POST_TYPE postType;
        Bitmap bmEvent;
        MentionsEditText editor = null;

        public CreateNewTopicAsync(Context mContext, TopicObject topicObject, Bitmap _bmTopicPhoto, String postContent,
                                   Bitmap bmPost, String videoPath, boolean isAnonymous,
                                   ArrayList<TagPatternModel> _listPatternSelected, ITopicListener createTopicListener, MentionsEditText _editText) {
            super(mContext);
            this.mContext = mContext;
            this.topicObject = topicObject;
            this.bmTopicPhoto = _bmTopicPhoto;
            this.createTopicListener = createTopicListener;
            this.postContent = postContent;
            this.bmPost = bmPost;
            this.isAnonymous = isAnonymous;
            this.listPatternSelected = _listPatternSelected;
            this.videoPath = videoPath;
            pollOrEventJsonString = "";
            postType = POST_TYPE.NORMAL;
            bmEvent = null;
            editor = _editText;
        }

        public CreateNewTopicAsync(Context mContext, TopicObject topicObject, Bitmap _bmTopicPhoto,
                                   String pollJsonString, ITopicListener createTopicListener) {
            // Chains to the normal constructor with empty content and video path, so
            // doInBackground's isEmpty check takes the image branch, then switches the type to
            // POLL.
            this(mContext, topicObject, _bmTopicPhoto, "", null, "", false, null, createTopicListener, null);
            pollOrEventJsonString = pollJsonString;
            postType = POST_TYPE.POLL;
            bmEvent = null;
        }

        public CreateNewTopicAsync(Context context, TopicObject topicObject, Bitmap bmTopicPhoto,
                                   Bitmap eventAttachmentImage, String eventJsonString, ITopicListener createTopicListener){
            // Reuses the poll constructor, then overrides the type to EVENT and stores the event
            // bitmap.
            this(context, topicObject, bmTopicPhoto, eventJsonString, createTopicListener);
            postType = POST_TYPE.EVENT;
            bmEvent = eventAttachmentImage;

        }

        @Override
        protected Integer doInBackground(Void... arg0) {
            int statusCode = 0;

            // encode content and convert mentions to json
            postContent = Utils.encodeString(postContent);
            // Encoding runs before mention conversion, so the JSON is built from the encoded text;
            // for poll and event tasks the editor and pattern list are null.
            postContent = Utils.convertContentPostToJsonString(postContent, listPatternSelected, editor);

            // check to upload video
            if(!videoPath.isEmpty()){
                bmPost = VideoHelper.getFirstFrameOfVideo(videoPath);
                statusCode = AlnevoWebService.createTopic(mContext, topicObject, bmTopicPhoto, postContent, bmPost, videoPath, isAnonymous, pollOrEventJsonString, postType, bmEvent );
            }else{
                // Without video, both a topic name and a topic photo are required; otherwise
                // statusCode stays 0 and the listener receives error.
                if(!TextUtils.isEmpty(topicObject.getTopicName()) && bmTopicPhoto != null){
                    statusCode = AlnevoWebService.createTopic(mContext, topicObject, bmTopicPhoto, postContent, bmPost, "", isAnonymous, pollOrEventJsonString, postType, bmEvent);
                }
            }

            return statusCode;
        }

        protected void onPostExecute(Integer integer) {
            super.onPostExecute(integer);
            // recycle bitmaps that are no longer needed
            if (bmPost != null && !bmPost.isRecycled()) {
                bmPost.recycle();
                bmPost = null;
            }
            if (bmTopicPhoto != null && !bmTopicPhoto.isRecycled()) {
                bmTopicPhoto.recycle();
                bmTopicPhoto = null;
            }
            switch (integer) {
                case 2:
                    if (createTopicListener != null)
                        createTopicListener.createTopicSuccessfull(topicObject);
                    break;
                // Status 67 goes to topicExisted with the TopicObject that was sent.
                case 67:
                    if (createTopicListener != null)
                        createTopicListener.topicExisted(topicObject);
                    break;
                case 98:
                    LimitApi.getInstall().showMessageLimit(mContext);
                    break;
                default:
                    if(createTopicListener != null)
                        createTopicListener.error(integer, mContext.getString(R.string.Error_orther));
                    break;
            }
        }
    }
}
