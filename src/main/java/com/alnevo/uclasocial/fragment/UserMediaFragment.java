/*
 * Shows a user's media posts as a three-column grid, loading them page by page from
 * UserProfileController into a shared UserPostsObject. setUserPostsObject and
 * setCurrentUserProfileId must be called before the view is created: the id decides whether the
 * adapter treats the list as the logged-in user's own, and without a posts object getUserPosts
 * does nothing. A clearing reload starts in onViewCreated, and reaching the bottom of the grid
 * asks for more while the posts object says more remain. The isGettingDataFromServer flag stops
 * scroll-triggered loads from overlapping a running request, and cleanUpResource cancels the
 * request and nulls the posts object so late results are dropped.
 */
package com.alnevo.uclasocial.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.adapter.MediaPostsAdapter;
import com.alnevo.uclasocial.controller.UserProfileController;
import com.alnevo.uclasocial.fragment.base.BaseFragment;
import com.alnevo.uclasocial.interfaces.OnGetUserPostListenter;
import com.alnevo.uclasocial.managers.AlnevoUsersManager;
import com.alnevo.uclasocial.object.ActivityFeedObject;
import com.alnevo.uclasocial.object.User;
import com.alnevo.uclasocial.object.UserPostsObject;
import com.alnevo.uclasocial.template.PauseOnScrollListener2;
import com.alnevo.uclasocial.utils.FlurryHelper;
import com.alnevo.uclasocial.viewholder.PhotoViewHolder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.otto.Subscribe;

import dralara.com.flyingscroll.BaseRecycler.FlyingRecyclerOnScrollListerner;
import dralara.com.flyingscroll.interfaces.IScrollToBottomListener;

public class UserMediaFragment extends BaseFragment {
    /**
     * Number of grid columns.
     */
    public static final int SPAN_COUNT = 3;
    private String currentUserId = "";
    private MediaPostsAdapter postsAdapter;

    private RecyclerView recyclerViewListPosts;
    private GridLayoutManager staggeredGridLayoutManager;

    private ProgressBar prbLoading;
    private Context mContext;
    private UserPostsObject userPostsObject;
    private int visibleItemCount, totalItemCount, pastVisiblesItems;
    /**
     * True from the moment a request starts until either callback runs on the UI thread;
     * scroll-triggered loads are skipped while it is set.
     */
    private boolean isGettingDataFromServer;
    /**
     * Makes checkToGetPostMedia load only on its first call.
     */
    private boolean firstTimeLoad = false;
    private View mRootView;

    public void setUserPostsObject(UserPostsObject userPostsObject) {
        this.userPostsObject = userPostsObject;
    }

    public void setCurrentUserProfileId(User currentUser) {
        currentUserId = currentUser.getUserId();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(getLayoutId(), container, false);
        mContext = getActivity();
        recyclerViewListPosts = (RecyclerView) mRootView.findViewById(R.id.recycler_view_list_post);
        recyclerViewListPosts.setHasFixedSize(true);

        staggeredGridLayoutManager = new GridLayoutManager(getActivity(), SPAN_COUNT);
        recyclerViewListPosts.setLayoutManager(staggeredGridLayoutManager);

        // Create adapter
        postsAdapter = new MediaPostsAdapter(getActivity());
        // Releases the image held by each photo cell when the grid recycles it.
        recyclerViewListPosts.setRecyclerListener(new RecyclerView.RecyclerListener() {
            @Override
            public void onViewRecycled(RecyclerView.ViewHolder holder) {

                if (holder instanceof PhotoViewHolder) {
                    ((PhotoViewHolder) holder).releaseImage();
                }
            }
        });
        // Compares the logged-in user with currentUserId ignoring case, so setCurrentUserProfileId
        // must already have run.
        boolean isCurrentUser = AlnevoUsersManager.getInstance().getCurrentUser().getUserId()
                .equalsIgnoreCase(currentUserId);
        postsAdapter.setIsUserLoggedIn(isCurrentUser);
        recyclerViewListPosts.setAdapter(postsAdapter);
        // Loads more on reaching the bottom, but only with a posts object, no request running and
        // more pages flagged.
        recyclerViewListPosts.addOnScrollListener(new FlyingRecyclerOnScrollListerner<>(postsAdapter, null, new IScrollToBottomListener() {
            @Override
            public void onScrollToBottom() {
                if (userPostsObject != null && !isGettingDataFromServer && userPostsObject.isNeedToLoadMore()) {
                    getUserPosts(false, false);
                }
            }
        }));

        prbLoading = (ProgressBar) mRootView.findViewById(R.id.progressbar_loading);
        // The spinner shows until the first request answers, whether it succeeds or fails.
        prbLoading.setVisibility(View.VISIBLE);
        return mRootView;
    }

    /**
     * Starts a clearing load only once per fragment instance; later calls do nothing.
     */
    public void checkToGetPostMedia(){
        if(!firstTimeLoad){
            firstTimeLoad = true;

            getUserPosts(false, true);
        }
    }

    PauseOnScrollListener2 pauseOnScrollListener = new PauseOnScrollListener2(ImageLoader.getInstance(), false, true, new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            visibleItemCount = staggeredGridLayoutManager.getChildCount();
            totalItemCount = staggeredGridLayoutManager.getItemCount();
            pastVisiblesItems = staggeredGridLayoutManager.findFirstVisibleItemPosition();
            if (!isGettingDataFromServer && (visibleItemCount + pastVisiblesItems) >= totalItemCount && userPostsObject != null && userPostsObject.isNeedToLoadMore()) {
                getUserPosts(false, false);
            }
        }
    });

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Each newly created view starts with a clearing reload.
        getUserPosts(false, true);
    }

    /**
     * isClearData empties the list and re-allows paging before the request; isCacheOnly is passed
     * to the controller unchanged, along with the shared posts object.
     */
    public void getUserPosts(boolean isCacheOnly, boolean isClearData) {
        if (userPostsObject == null) return;
        if(isClearData) {
            userPostsObject.setNeedToLoadMore(true);
            userPostsObject.getListActivityStream().clear();
        }

        // Set before the call so a scroll during the request does not start a second one.
        isGettingDataFromServer = true;

        UserProfileController.getInstance().doGetProfileUserPosts(mContext, currentUserId, userPostsObject, 1, isCacheOnly, new OnGetUserPostListenter() {

            @Override
            public void onGetUserPostUnsuccessful(int errorCode) {
                // Both callbacks do nothing once the fragment is no longer valid, and switch to
                // the UI thread before touching views.
                if (isValidFragment()) {


                    ((Activity) mContext).runOnUiThread((new Runnable() {
                        @Override
                        public void run() {
                            prbLoading.setVisibility(View.GONE);

                            // Cleared on failure so the next scroll to the bottom retries.
                            isGettingDataFromServer = false;
                        }
                    }));

                }

            }


            @Override
            public void onGetUserPostSuccessful(final UserPostsObject fetchedUserPostObject) {
                if (isValidFragment()) {
                    ((Activity) mContext).runOnUiThread((new Runnable() {
                        @Override
                        public void run() {
                            prbLoading.setVisibility(View.GONE);
                            // cleanUpResource may have nulled the posts object while the request
                            // ran; the result is then dropped.
                            if (userPostsObject == null) return;
                            // Copies paging state from the fetched result and appends its items,
                            // so the list grows with each load: a first load of 30 and a second of
                            // 30 yield 60 items.
                            userPostsObject.setNeedToLoadMore(fetchedUserPostObject.isNeedToLoadMore());
                            userPostsObject.setCurrentPage(fetchedUserPostObject.getCurrentPage());
                            userPostsObject.setTotalPage(fetchedUserPostObject.getTotalPage());
                            userPostsObject.getListActivityStream().addAll(fetchedUserPostObject.getListActivityStream());
                            // Gives the adapter the same accumulated list.
                            postsAdapter.setArrayActivity(userPostsObject.getListActivityStream());

                            isGettingDataFromServer = false;
                        }
                    }));
                }

            }

            @Override
            public void onStartGetUserPost() {

            }

        });
    }

    @Subscribe
    public void receivedDeletePostSignal(String postId) {
        for (ActivityFeedObject activityFeedObject : userPostsObject.getListActivityStream()) {
            if (activityFeedObject.getActivityID().equals(postId)) {
                userPostsObject.getListActivityStream().remove(activityFeedObject);
                postsAdapter.notifyDataSetChanged();
                return;
            }
        }
    }

    @Override
    public void onDestroy() {
        cleanUpResource();
        super.onDestroy();
    }

    @Override
    protected void cleanUpResource() {
        super.cleanUpResource();
        try {
            UserProfileController.getInstance().cancelGetProfileUserPostAsync();
            userPostsObject = null;
            recyclerViewListPosts.removeAllViews();
            staggeredGridLayoutManager.removeAllViews();
            recyclerViewListPosts = null;
            staggeredGridLayoutManager = null;
        } catch (Exception e) {
            e.printStackTrace();
            FlurryHelper.logException("CleanupResource", UserMediaFragment.class.getSimpleName(), e);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.user_image_view_fragment;
    }
}
