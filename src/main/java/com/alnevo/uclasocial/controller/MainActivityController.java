/*
 * Runs search and trending-hashtag requests against AlnevoWebService on background threads and
 * reports each outcome to a caller-supplied listener. A search call clears the queue, increments a
 * shared generation counter and turns the running flag off. It then queues a hashtag thread and,
 * when no topic is selected, a topic thread, and starts a drain thread that takes the same lock
 * and starts them. Each gated search runnable records the generation when it is constructed, so
 * results from a superseded search are logged and dropped instead of reaching the listener. The
 * trending request runs on its own thread outside this queue and has no such gate.
 */
package com.alnevo.uclasocial.controller;

import android.content.Context;
import android.text.TextUtils;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.interfaces.OnGetListTrendingHashTagListener;
import com.alnevo.uclasocial.interfaces.OnSearchHashTagListener;
import com.alnevo.uclasocial.interfaces.OnSearchTagActivityListener;
import com.alnevo.uclasocial.interfaces.OnSearchTopicListener;
import com.alnevo.uclasocial.interfaces.OnSearchUserListener;
import com.alnevo.uclasocial.managers.StreamManager;
import com.alnevo.uclasocial.object.ActivityFeedObject;
import com.alnevo.uclasocial.object.Tag;
import com.alnevo.uclasocial.object.TopicObject;
import com.alnevo.uclasocial.object.User;
import com.alnevo.uclasocial.services.AlnevoWebService;
import com.alnevo.uclasocial.utils.FlurryHelper;
import com.alnevo.uclasocial.utils.LogUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Queue;

/**
 * Lazily created singleton. The search state below is static, so every caller shares one queue,
 * one running flag and one generation counter.
 */
public class MainActivityController {
    private static final String TAG = MainActivityController.class.getName();
    /**
     * volatile lets the unlocked null check in getInstance see a fully published instance once the
     * locked branch has assigned it.
     */
    public static volatile MainActivityController instance;
    /**
     * Drains searchQueue by starting each queued thread. run() locks the controller, as
     * doSearchHashTag does, so two drains never overlap and the queue is guarded by one lock.
     */
    private Runnable searchRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (MainActivityController.this) {
            try {
                // Set before draining so the runnables started below pass their running check;
                // doSearchHashTag turns it off again when a newer search arrives.
                searchThreadIsRunning = true;
                if (searchQueue != null && !searchQueue.isEmpty()) {
                    while (!searchQueue.isEmpty()) {
                        if (searchThreadIsRunning) {
                            // poll removes the head, so each queued thread is started at most
                            // once, in the order it was queued: the hashtag thread before the
                            // topic thread.
                            Thread thread = searchQueue.poll();
                            thread.start();
                        } else {
                            searchQueue.clear();
                        }
                    }
                }
            } catch (Exception e) {
                // An exception here ends the drain, and any threads still queued stay unstarted
                // until the next search clears the queue.
                LogUtils.logE(TAG, "searchRunnable exception: " + e.toString());
                FlurryHelper.logException("searchRunnable exception", TAG, e);
            }
            }
        }
    };

    /**
     * Shared by every search runnable. It is off from the start of a new doSearchHashTag call
     * until its drain runs, and runnables that finish while it is off skip their callbacks.
     */
    private static volatile boolean searchThreadIsRunning = false;
    /**
     * Incremented once per doSearchHashTag. Example: the first search sets it to 1 and its
     * runnables capture 1. A second search sets it to 2, so when the first hashtag response
     * arrives, 1 != 2 and no listener is called.
     */
    private static volatile int searchGeneration = 0;
    /**
     * Created on the first search and only touched while holding the controller's lock, in
     * doSearchHashTag and in the drain.
     */
    private static Queue<Thread> searchQueue;

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check keeps two racing first callers from each creating one.
     */
    public static MainActivityController getInstance() {
        if (instance == null) {
            synchronized (MainActivityController.class) {
                if (instance == null) {
                    instance = new MainActivityController();
                }
            }
        }
        return instance;
    }


    /**
     * Starts a hashtag search, plus a topic search when no topic is selected, and suppresses
     * results from the previous call. It returns at once, and results reach the listeners from
     * worker threads. The drain thread started at the end blocks on this controller's lock until
     * this method returns, so it sees the fully built queue.
     */
    public synchronized void doSearchHashTag(final Context context, final String keyword,
                                             final ArrayList<Tag> listHashTag,
                                             final ArrayList<TopicObject> listTopic,
                                             StringBuffer stringBufferIsHaveTag,
                                             final String categoryId, final String topicId,
                                             final OnSearchHashTagListener searchHashTagListener,
                                             final OnSearchTopicListener searchTopicListener,
                                             final OnSearchTagActivityListener searchActivityTagListener) {
        if (searchQueue == null) {
            searchQueue = new LinkedList<Thread>();
        }
        // Drops any threads an earlier drain left unstarted.
        searchQueue.clear();
        // Runnables from the previous search that finish before the new drain turns the flag back
        // on skip their callbacks.
        this.searchThreadIsRunning = false;
        // Must come before the runnables below are built, because each one reads searchGeneration
        // in a field initializer when it is constructed.
        searchGeneration++;


        SearchHashTagRunnable searchHashTagRunnable = new SearchHashTagRunnable(context, keyword,
                listHashTag, categoryId, topicId, searchHashTagListener);
        SearchActiviyTopicRunnable searchActiviyTopicRunnable = new SearchActiviyTopicRunnable(
                context, keyword, listTopic, categoryId, searchTopicListener);
        //run them with different thread
        Thread searchHashTagThread = new Thread(searchHashTagRunnable);
        Thread searchTopicThread = new Thread(searchActiviyTopicRunnable);
        searchQueue.add(searchHashTagThread);
        // The topic search is queued only when no topic is selected, that is when topicId is null,
        // empty or "0".
        if (TextUtils.isEmpty(topicId) || topicId.equalsIgnoreCase("0")) {
            searchQueue.add(searchTopicThread);
        }
        // The drain runs on its own thread so this method does not block. It waits until this
        // synchronized method releases the lock.
        Thread searchRunnable  = new Thread(this.searchRunnable);
        searchRunnable.start();
    }

    /**
     * Fetches trending hashtags on a fresh thread for each call. The thread is not queued and not
     * tied to the search generation, so a later search does not suppress its result.
     */
    public void doGetListTrendingHashTag(Context context, String categoryId, String topicId,
                                         ArrayList<Tag> listTrendingHashtag,
                                         final OnGetListTrendingHashTagListener getListTrendingHashTagListener) {
        GetListTrendingHashTagRunnable getListTrendingHashtagRunnable = new GetListTrendingHashTagRunnable(
                context, categoryId, topicId, listTrendingHashtag, getListTrendingHashTagListener);
        Thread getListTending = new Thread(getListTrendingHashtagRunnable);
        getListTending.start();
    }

    public void refreshViewWhenUnfollowUserInFollowTab(int position
            , ArrayList<ActivityFeedObject> listActivityFeedObject
            , final ActivityFeedObject activityFeedObject) {

    }


    /**
     * Runs one hashtag query and reports it only if the running flag is on and its captured
     * generation is still the latest.
     */
    private class SearchHashTagRunnable implements Runnable {
        private Context mContext;
        private String keyword;
        private ArrayList<Tag> listHashTag;
        private OnSearchHashTagListener searchHashTagListener;
        private String categoryId, topicId;
        /**
         * Read once at construction, inside doSearchHashTag after the increment, so it holds that
         * call's generation.
         */
        private final int generation = searchGeneration;

        public SearchHashTagRunnable(Context context, String keyword, ArrayList<Tag> listHashTag,
                                     String categoryId, String topicId, final OnSearchHashTagListener searchHashTagListener) {
            mContext = context;
            this.keyword = keyword;
            this.listHashTag = listHashTag;
            this.searchHashTagListener = searchHashTagListener;
            this.categoryId = categoryId;
            this.topicId = topicId;
        }

        @Override
        public synchronized void run() {
            try {
                if (searchHashTagListener != null) {
                    // The pre-search callback fires before the network call with the formatted
                    // label, even if this search is later superseded. It runs on this worker
                    // thread, not the main thread.
                    searchHashTagListener.preSearchHashTag(String.format(mContext.getString(R.string.view_all_topics_with), keyword));
                }
                LogUtils.logI(TAG, "Start search hashtag");
                // Blocks on the network call. The caller's list goes to the service and is later
                // handed as it is to successful.
                int responseCode = AlnevoWebService.searchHashTag(keyword, listHashTag, categoryId, topicId);
                // If a newer search has changed the generation or the flag is off, the result is
                // only logged and the listener gets no further call.
                if (searchThreadIsRunning && generation == searchGeneration) {
                    // Only code 2 counts as success; every other code is passed to fail unchanged.
                    if (responseCode == 2) {
                        if (searchHashTagListener != null) {
                            searchHashTagListener.successful(String.format(mContext.getString(R.string.view_all_topics_with), keyword), listHashTag);
                        }
                    } else {
                        if (searchHashTagListener != null) {
                            searchHashTagListener.fail(String.format(mContext.getString(R.string.view_all_topics_with), keyword), responseCode);
                        }
                    }
                    LogUtils.logI(TAG, "End search hashtag");
                } else {
                    LogUtils.logI(TAG, "Stop search hashtag");
                }
            } catch (RuntimeException e) {
                LogUtils.logE(TAG, "SearchHashTagRunnable exception: " + e.toString());
                FlurryHelper.logException("SearchHashTagRunnable", TAG, e);
            }
        }
    }

    /**
     * Same shape as the hashtag runnable but gated only by the running flag. With no generation
     * check, it cannot tell an older search from the current one.
     */
    private class SearchUserRunnable implements Runnable {
        private Context mContext;
        private String keyword;
        private ArrayList<User> listUser;
        private OnSearchUserListener searchUserListener;

        public SearchUserRunnable(Context context, String keyword, ArrayList<User> listUser,
                                  final OnSearchUserListener searchUserListener) {
            mContext = context;
            this.keyword = keyword;
            this.listUser = listUser;
            this.searchUserListener = searchUserListener;
        }

        @Override
        public synchronized void run() {
            try {
                if (searchUserListener != null) {
                    searchUserListener.preSearchUser(String.format(mContext.getString(R.string.view_all_users_with), keyword));
                }
                LogUtils.logI(TAG, "Start search User");
                int responseCode = AlnevoWebService.searchUser(keyword, listUser);
                // Reports only while the shared flag is on; otherwise the result is logged as
                // stopped.
                if (searchThreadIsRunning) {
                    if (responseCode == 2) {
                        if (searchUserListener != null) {
                            searchUserListener.successful(String.format(mContext.getString(R.string.view_all_users_with), keyword), listUser);
                        }
                    } else {
                        if (searchUserListener != null) {
                            searchUserListener.fail(String.format(mContext.getString(R.string.view_all_users_with), keyword), responseCode);
                        }
                    }
                    LogUtils.logI(TAG, "End search User");
                } else {
                    LogUtils.logI(TAG, "Stop search User");
                }
            } catch (RuntimeException e) {
                LogUtils.logE(TAG, "SearchUserRunnable exception: " + e.toString());
                FlurryHelper.logException("SearchUserRunnable", TAG, e);
            }
        }
    }

    /**
     * Topic counterpart of the hashtag runnable, with the same generation and running-flag gate.
     */
    private class SearchActiviyTopicRunnable implements Runnable {
        private Context mContext;
        private String keyword, categoryId;
        private ArrayList<TopicObject> listTopic;
        private OnSearchTopicListener searchTopicListener;
        /**
         * Captures the generation current when doSearchHashTag constructs it.
         */
        private final int generation = searchGeneration;

        public SearchActiviyTopicRunnable(Context context, String keyword,
                                          ArrayList<TopicObject> listTopic, String categoryId,
                                          final OnSearchTopicListener searchTopicListener) {
            mContext = context;
            this.keyword = keyword;
            this.listTopic = listTopic;
            this.searchTopicListener = searchTopicListener;
            this.categoryId = categoryId;
        }

        @Override
        public synchronized void run() {
            try {
                if (searchTopicListener != null) {
                    searchTopicListener.preSearchTopic(String.format(mContext.getString(R.string.view_all_users_with), keyword));
                }
                LogUtils.logI(TAG, "Start search User");
                int responseCode = AlnevoWebService.searchActivityTopics(keyword, listTopic,
                        categoryId);
                // A superseded topic result is dropped without any log line.
                if (searchThreadIsRunning && generation == searchGeneration) {
                    if (responseCode == 2) {
                        if (searchTopicListener != null) {
                            // Runs only on success and only when a listener is present:
                            // StreamManager.calculateNewTopicsNumber processes the returned list
                            // before the listener receives it.
                            StreamManager.getInstance().calculateNewTopicsNumber(mContext, listTopic);
                            searchTopicListener.successful(String.format(mContext.getString(R.string.view_all_users_with), keyword), listTopic);
                        }

                    } else {
                        if (searchTopicListener != null) {
                            searchTopicListener.fail(String.format(mContext.getString(R.string.view_all_users_with), keyword), responseCode);
                        }
                    }
                }
            } catch (RuntimeException e) {
                LogUtils.logE(TAG, "SearchActiviyTopicRunnable exception: " + e.toString());
                FlurryHelper.logException("SearchActiviyTopicRunnable", TAG, e);
            }
        }
    }

    /**
     * Interest search over the activity feed, gated only by the running flag. The caller's
     * StringBuffer goes to the service and then to successful.
     */
    private class SearchInterestRunnable implements Runnable {
        private Context mContext;
        private String keyword;
        private StringBuffer stringBufferIsHaveTag;
        private OnSearchTagActivityListener searchTagListener;

        public SearchInterestRunnable(Context context, String keyword,
                                      StringBuffer stringBufferIsHaveTag, final OnSearchTagActivityListener searchTagListener) {
            mContext = context;
            this.keyword = keyword;
            this.stringBufferIsHaveTag = stringBufferIsHaveTag;
            this.searchTagListener = searchTagListener;
        }

        @Override
        public synchronized void run() {
            try {
                if (searchTagListener != null) {
                    searchTagListener.preSearchTagActivity(String.format(mContext.getString(R.string.view_users_with_interests), keyword));
                }
                LogUtils.logI(TAG, "Start search User");
                int responseCode = AlnevoWebService.searchInterestActivityFeed(keyword, stringBufferIsHaveTag);
                if (searchThreadIsRunning) {
                    if (responseCode == 2) {

                        if (searchTagListener != null) {
                            searchTagListener.successful(String.format(mContext.getString(R.string.view_users_with_interests), keyword), stringBufferIsHaveTag);
                        }
                    } else {
                        if (searchTagListener != null) {
                            searchTagListener.fail(String.format(mContext.getString(R.string.view_users_with_interests), keyword), responseCode);
                        }
                    }
                    LogUtils.logI(TAG, "End search User");
                } else {
                    LogUtils.logI(TAG, "Stop search User");
                }
            } catch (RuntimeException e) {
                LogUtils.logE(TAG, "SearchUserRunnable exception: " + e.toString());
                FlurryHelper.logException("SearchUserRunnable", TAG, e);
            }
        }
    }

    /**
     * Has no running-flag or generation gate: the listener gets successful on code 2 or fail with
     * the code otherwise, unless a runtime exception is thrown first.
     */
    private class GetListTrendingHashTagRunnable implements Runnable {
        private Context mContext;
        private String categoryId, topicId;
        private ArrayList<Tag> listTrendingHashTag;
        private OnGetListTrendingHashTagListener getlistTrendingHashTagListener;

        public GetListTrendingHashTagRunnable(Context context, String categoryId, String topicId, ArrayList<Tag> listTrendingHashTag, final OnGetListTrendingHashTagListener getlistTrendingHashTagListener) {
            mContext = context;
            this.getlistTrendingHashTagListener = getlistTrendingHashTagListener;
            this.categoryId = categoryId;
            this.topicId = topicId;

            this.listTrendingHashTag = listTrendingHashTag;
        }

        @Override
        public synchronized void run() {
            try {
                if (getlistTrendingHashTagListener != null) {
                    // Called before the request, on this worker thread.
                    getlistTrendingHashTagListener.preGetListTrendingHashTag();
                }
                LogUtils.logI(TAG, "Start GetListTrendingHashTag");
                // Unlike the search calls, this service call also takes the Context.
                int responseCode = AlnevoWebService.getListTrendingHashTag(mContext, categoryId, topicId, listTrendingHashTag);
                if (responseCode == 2) {
                    if (getlistTrendingHashTagListener != null) {
                        getlistTrendingHashTagListener.successful(listTrendingHashTag);
                    }
                } else {
                    if (getlistTrendingHashTagListener != null) {
                        getlistTrendingHashTagListener.fail(responseCode);
                    }
                }
            } catch (RuntimeException e) {
                LogUtils.logE(TAG, "GetListTrendingHashTagRunnable exception: " + e.toString());
                FlurryHelper.logException("GetListTrendingHashTagRunnable", MainActivityController.class.getName(), e);
            }
        }
    }
}
