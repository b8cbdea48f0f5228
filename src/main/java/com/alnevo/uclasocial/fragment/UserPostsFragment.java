/*
 * Shows one user's posts in a vertical list, loading them page by page through
 * UserProfileController into a list holder owned by this fragment. The owner must call
 * setUserPostsObject and setCurrentUserProfileID before the view is created; onViewCreated then
 * starts the first load. Each later page is requested by the scroll listener when the last row
 * comes into view, and results are merged into the list on the UI thread and handed to
 * PostAdapter. Event bus handlers patch posts changed elsewhere and start video playback, and
 * cleanUpResource unregisters from the bus and cancels any pending request.
 */
package com.alnevo.uclasocial.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.alnevo.uclasocial.BusEventObjects.FeedObjectChangedBusObject;
import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.adapter.PostAdapter;
import com.alnevo.uclasocial.controller.UserProfileController;
import com.alnevo.uclasocial.fragment.base.BaseFragment;
import com.alnevo.uclasocial.interfaces.OnGetUserPostListenter;
import com.alnevo.uclasocial.object.ActivityFeedObject;
import com.alnevo.uclasocial.object.User;
import com.alnevo.uclasocial.object.UserPostsObject;
import com.alnevo.uclasocial.template.PauseOnScrollListener2;
import com.alnevo.uclasocial.utils.EventBusHelper;
import com.alnevo.uclasocial.utils.FlurryHelper;
import com.alnevo.uclasocial.view.template.EqualSpaceItemDecoration;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

import org.apache.commons.lang.SerializationUtils;

/**
 * This class is show user's posts.
 * This is a sub fragment of UserInformationFragment.java
 */
public class UserPostsFragment extends BaseFragment implements PostAdapter.IDeletePostListener {
    /**
     * Set to the host activity in onCreateView and passed to the controller for each request.
     */
    private Context mContext;
    private RecyclerView recyclerViewListPosts;
    private PostAdapter postsAdapter;
    /**
     * Receives deletions forwarded from the adapter; while null, deletions stop here.
     */
    private PostAdapter.IDeletePostListener deletePostListener;

    /**
     * The list holder that every load appends to; set to null by cleanUpResource, so code that
     * runs late checks for null first.
     */
    private UserPostsObject userPostsObject;
    private ProgressBar prbLoading;
    /**
     * True from the start of a request until its success or failure handler runs; while true, the
     * scroll listener starts no new request.
     */
    private boolean isGettingDataFromServer;

    private int visibleItemCount;
    private int totalItemCount;
    private int pastVisiblesItems;

    private String currentUserId = "";
    private LinearLayoutManager layoutPostsManager;
    /**
     * Declares its own mRootView, which hides BaseFragment's field of the same name;
     * BaseFragment.cleanUpResource reads the base field, not this one.
     */
    private View mRootView;

    public void setDeletePostListener(PostAdapter.IDeletePostListener deletePostListener) {
        this.deletePostListener = deletePostListener;
    }

    public void setUserPostsObject(UserPostsObject userPostsObject) {
        try {
            // Deep copy through serialization, so the clearing and appending done here leave the
            // caller's object untouched; if cloning throws, the caller's instance is shared
            // instead and the error is logged.
            this.userPostsObject = (UserPostsObject) SerializationUtils.clone(userPostsObject);
        } catch (Exception e) {
            e.printStackTrace();
            FlurryHelper.logException("Clone user post object", UserPostsFragment.class.getSimpleName(), e);
            this.userPostsObject = userPostsObject;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //register Event bus.
        EventBusHelper.getInstance().register(this);

    }

    public void setCurrentUserProfileID(User user) {
        // user must not be null; until this runs the ID stays an empty string.
        this.currentUserId = user.getUserId();
    }

    /**
     * Get layout resource for inflating Fragment UI.
     * @return
     */
    @Override
    protected int getLayoutId() {
        return R.layout.user_posts_fragment;
    }

    /**
     * Override on create view to get context, layoutPostsManager, recycleView, prbLoading
     * @param inflater
     * @param container
     * @param savedInstanceState
     * @return
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates here instead of calling BaseFragment.onCreateView, so the base ButterKnife
        // binding is not performed for this fragment.
        mRootView = inflater.inflate(getLayoutId(), container, false);

        // Show loading before loading data
        mContext = getActivity();
        recyclerViewListPosts = (RecyclerView) mRootView.findViewById(R.id.recycler_view_list_post);

        recyclerViewListPosts.setHasFixedSize(true);
        layoutPostsManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerViewListPosts.setLayoutManager(layoutPostsManager);
        EqualSpaceItemDecoration mItemDecoration = new EqualSpaceItemDecoration(10);
        recyclerViewListPosts.addItemDecoration(mItemDecoration);
        postsAdapter = new PostAdapter(getActivity(), "");
        postsAdapter.setClickEventListener(navigateListener);
        // Deletions from a row reach deletedPost below, which forwards them to the owner's
        // listener.
        postsAdapter.setDeletePostListener(this);
        recyclerViewListPosts.setAdapter(postsAdapter);
        //setup paging
        recyclerViewListPosts.addOnScrollListener(pauseOnScrollListener);
        // With no off-screen view cache, rows go straight to the recycled pool, so the listener
        // below frees their images as soon as they leave the screen.
        recyclerViewListPosts.setItemViewCacheSize(0);

        recyclerViewListPosts.setRecyclerListener(new RecyclerView.RecyclerListener() {
            @Override
            public void onViewRecycled(RecyclerView.ViewHolder holder) {
                // Only normal post rows hold images to release; other holder types are left alone.
                if (holder instanceof PostAdapter.NormalViewHolder) {
                    PostAdapter.NormalViewHolder viewHolder = (PostAdapter.NormalViewHolder) holder;
                    viewHolder.releaseImages();
                }
            }
        });
        prbLoading = (ProgressBar) mRootView.findViewById(R.id.progressbar_loading);
        // Stays visible until the first success or failure handler hides it.
        prbLoading.setVisibility(View.VISIBLE);
        return mRootView;
    }

    /**
     * Override onViewCreate
     * @param
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // First load: resets paging and empties the list without asking the controller to clear
        // data.
        getUserPosts(false,true);
    }

    /**
     * Implement function to get user post.
     */
    public void getUserPosts(boolean isClearAllData, boolean isFirstTime) {
        // Without a list holder nothing is requested, and the progress bar stays visible.
        if (userPostsObject == null) {
            return;
        }
        /*
        On first load, enable paging again and clear the current list.
         */
        if (isFirstTime) {
            // Re-enables paging and drops old rows so the first page is not appended after stale
            // items.
            userPostsObject.setNeedToLoadMore(true);
            userPostsObject.getListActivityStream().clear();
        }

        isGettingDataFromServer = true;
        // Both handlers switch to the UI thread with runOnUiThread before touching views or the
        // shared list.
        UserProfileController.getInstance().doGetProfileUserPosts(mContext, currentUserId, userPostsObject, 0, isClearAllData, new OnGetUserPostListenter() {
            @Override
            public void onStartGetUserPost() {
            }

            @Override
            public void onGetUserPostUnsuccessful(int reason) {
                // Checks isValidFragment (isVisible), not isFragmentValid; when the fragment is
                // not visible the flag stays true, so scrolling starts no new request.
                if(isValidFragment()) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            prbLoading.setVisibility(View.GONE);
                            isGettingDataFromServer=false;
                        }
                    });
                }
            }

            @Override
            public void onGetUserPostSuccessful(UserPostsObject userPostsObjectTMP) {
                updatePostListUI(userPostsObjectTMP);
            }
        });
    }

    /**
     * Copies the paging fields from the response and appends its posts; the adapter then receives
     * the whole accumulated list.
     */
    private void updatePostListUI(final UserPostsObject userPostsObjectTMP) {
        if (isFragmentValid()) {
            //need to update userpost object
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // cleanUpResource may have nulled the holder between posting this Runnable and
                    // running it.
                    if (userPostsObject == null) {
                        return;
                    }
                    prbLoading.setVisibility(View.GONE);
                    userPostsObject.setNeedToLoadMore(userPostsObjectTMP.isNeedToLoadMore());
                    userPostsObject.setCurrentPage(userPostsObjectTMP.getCurrentPage());
                    userPostsObject.setTotalPage(userPostsObjectTMP.getTotalPage());
                    // Appends rather than replaces: a first page of 10 followed by a second page
                    // of 10 leaves 20 rows.
                    userPostsObject.getListActivityStream().addAll(userPostsObjectTMP.getListActivityStream());
                    postsAdapter.setUserProfilePostData(true);
                    postsAdapter.setArrayItem(userPostsObject.getListActivityStream());
                    isGettingDataFromServer = false;
                }
            });
        }

    }

    /**
     * Event bus handler function, called when user like/unlike posts from other fragment.
     * This function will handle notifydata and update status of each posts.
     *
     * @param activityFeedObject this item is changed.
     */
    @Subscribe
    public void listenActivityObjectChanged(ActivityFeedObject activityFeedObject) {
        // Linear search by activity ID; only the first matching post is replaced before the
        // adapter refreshes.
        int length = userPostsObject.getListActivityStream().size();
        for (int i = 0; i < length; i++) {
            if (userPostsObject.getListActivityStream().get(i).getActivityID().equals(activityFeedObject.getActivityID())) {
                userPostsObject.getListActivityStream().set(i, activityFeedObject);
                postsAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Receives this event when the detail view or the full screen player plays a video.
     *
     * @param intent
     */
    @Subscribe
    public void playingVideoWithMuteAudio(Intent intent) {
        Bundle extras = intent.getExtras();
        // Acts only when the Intent has extras and a non-empty VIDEO_PATH; the first post whose ID
        // matches ACTIVITY_FEED_ID (case-insensitive) is flagged to play, and the adapter gets the
        // path and a seek position that defaults to 0.
        if (extras != null) {
            String videoPathURL = extras.getString("VIDEO_PATH");
            if (!videoPathURL.isEmpty()) {
                String activityIdVideo = extras.getString("ACTIVITY_FEED_ID");
                int videoSeekPosit = extras.getInt("VIDEO_SEEK_TO_POSITION", 0);
                for (ActivityFeedObject item : userPostsObject.getListActivityStream()) {
                    if (item.getActivityID().equalsIgnoreCase(activityIdVideo)) {
                        item.setNeedToPlayVideo(true);
                        postsAdapter.setVideoPathNeedToPlay(videoPathURL, videoSeekPosit);
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void deletedPost(ActivityFeedObject activityFeedObject) {
        if (deletePostListener != null) {
            deletePostListener.deletedPost(activityFeedObject);
        }
    }

    @Override
    public void onDestroy() {
        // Runs before super.onDestroy, which calls cleanUpResource again through this override.
        cleanUpResource();
        super.onDestroy();
    }

    /**
     * Implement CleanUp resource.
     */
    @Override
    protected void cleanUpResource() {
        super.cleanUpResource();
        try {
            EventBusHelper.getInstance().unregister(this);
            // Cancelling the request, and nulling the holder on the next line, keeps a late
            // response from filling the list after teardown.
            UserProfileController.getInstance().cancelGetProfileUserPostAsync();
            userPostsObject = null;
            recyclerViewListPosts.removeAllViews();
            layoutPostsManager.removeAllViews();
        } catch (Exception e) {
            // Any failure here is logged and swallowed so destruction continues.
            e.printStackTrace();
            FlurryHelper.logException("CleanupResource",UserPostsFragment.class.getSimpleName(),e);
        }

    }

    /**
     * Receive Event Bus
     * @param objectChanged
     */
    @Subscribe
    public void receivedFeedObjectChanged(FeedObjectChangedBusObject objectChanged) {
        ActivityFeedObject activityFeedObjectChanged = objectChanged.getActivityFeedObjectChanged();
        ArrayList<Object> newCommentList = new ArrayList<>();
        newCommentList.addAll(objectChanged.getCommentList());
        // Nothing to apply when the event carries no changed post.
        if (activityFeedObjectChanged == null) {
            return;
        }
        ArrayList<ActivityFeedObject> objectsList = userPostsObject.getListActivityStream();
        if (objectsList == null)
            return;
        for (int i = 0; i < objectsList.size(); i++) {
            // Social media posts match on socialMediaID compared with == and stop at the first
            // match.
            if (activityFeedObjectChanged.isSocialMedia()) {
                if (objectsList.get(i).getSocialMediaID() == activityFeedObjectChanged.getSocialMediaID()) {
                    objectsList.set(i, activityFeedObjectChanged);
                    break;
                }
            } else {
                // Other posts do not stop at a match: every post with the same activity ID is
                // replaced, and every post whose fromUserID matches (case-insensitive) takes the
                // changed post's isFavorite value.
                if (objectsList.get(i).getActivityID().equalsIgnoreCase(activityFeedObjectChanged.getActivityID())) {
                    objectsList.set(i, activityFeedObjectChanged);
                }
                /*
                 * Because view feed object is always update number of post,
                 * so need to force update "isFavorite" of post.
                 */
                if (objectsList.get(i).getFromUserID().equalsIgnoreCase(activityFeedObjectChanged.getFromUserID())) {
                    objectsList.get(i).setIsFavorite(activityFeedObjectChanged.getIsFavorite());
                }
            }
        }
        // Refreshes the whole list once after the loop, even when nothing matched.
        postsAdapter.notifyDataSetChanged();
    }

    /**
     * Pause on scroll listener.
     */
    PauseOnScrollListener2 pauseOnScrollListener = new PauseOnScrollListener2(ImageLoader.getInstance(), false, true, new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            visibleItemCount = layoutPostsManager.getChildCount();
            totalItemCount = layoutPostsManager.getItemCount();
            pastVisiblesItems = layoutPostsManager.findFirstVisibleItemPosition();
            // Loads more once the last row is on screen: 5 visible rows with the first at position
            // 15 give 5 + 15 = 20, which meets a total of 20.
            if (!isGettingDataFromServer && (visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                // Paging stops once the server's response sets needToLoadMore to false.
                if (userPostsObject != null && userPostsObject.isNeedToLoadMore()) {
                    getUserPosts(false,false);
                }
            }
        }
    });
}
