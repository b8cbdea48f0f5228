/*
 * Full-screen dialog that lists the comments of one feed item and lets a verified user post a new
 * one. CommentController fills the list, using the same commentList the adapter reads, and every
 * callback result is moved to the UI thread with runOnUiThread. A first load runs when the dialog
 * opens, and pull-to-refresh or reaching the list end asks for more. A flag stops further paging
 * once the controller reports that all data is fetched. A posted comment is appended locally, and
 * then the changed feed object and list are broadcast through EventBusHelper.
 */
package com.alnevo.uclasocial.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alnevo.uclasocial.BusEventObjects.FeedObjectChangedBusObject;
import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.adapter.CommentGroupAdapter;
import com.alnevo.uclasocial.controller.ActivityFeedDetailController;
import com.alnevo.uclasocial.controller.CommentController;
import com.alnevo.uclasocial.interfaces.OnPostCommentTheadListener;
import com.alnevo.uclasocial.main.AlnevoApplication;
import com.alnevo.uclasocial.managers.AlnevoUsersManager;
import com.alnevo.uclasocial.managers.MessageAlertManager;
import com.alnevo.uclasocial.managers.VerifyManager;
import com.alnevo.uclasocial.object.ActivityFeedObject;
import com.alnevo.uclasocial.object.LimitApi;
import com.alnevo.uclasocial.object.PostCommentActivityFeed;
import com.alnevo.uclasocial.utils.AlertHelper;
import com.alnevo.uclasocial.utils.CustomDialogUtils;
import com.alnevo.uclasocial.utils.EventBusHelper;

import java.util.ArrayList;

public class CommentListDialogFragment extends BaseDialogFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    String activityType;
    /**
     * Both ids come from the arguments with "" as the default, and getCommentList does nothing
     * while either one is empty.
     */
    String refId;
    ActivityFeedObject activityFeedObject;

    /**
     * fetchedAllData clears this for good. Once it is false, getCommentList only hides the
     * spinners and returns.
     */
    boolean needToLoadMore = true;
    /**
     * The same instance is handed to the adapter and to CommentController, and it is appended to
     * on post. Assigning a new list here would leave the adapter showing the old one.
     */
    ArrayList<PostCommentActivityFeed> commentList;
    private LinearLayoutManager linearLayoutWrapContentManager;
    CommentGroupAdapter commentGroupAdapter;

    @BindView(R.id.comment_container) RelativeLayout rlContainer;
    @BindView(R.id.list_post_comment) RecyclerView recyclerViewComment;
    @BindView(R.id.loading) ProgressBar prbLoading;
    @BindView(R.id.swipelayout) SwipeRefreshLayout swipeLoadmore;

    @BindView(R.id.layout_bottom) RelativeLayout rlPostBar;
    @BindView(R.id.edit_message_post) EditText txtComment;
    @BindView(R.id.btn_post_comment) Button btnPost;
    @BindView(R.id.comment_title) TextView lblCommentDialogTitle;

    /**
     * The scroll listener refreshes these from the layout manager on each scroll event, so they
     * carry nothing between events.
     */
    private int visibleItemCount; // Number of Items in a List that are visible
    private int totalItemCount;  // number of Items in a List
    private int pastVisiblesItems; // firstVisibleItemPosition: 0 to n

    /**
     * Set in prepare and cleared by each of the other three callbacks, it keeps scroll events from
     * starting a second load while one is in flight.
     */
    private boolean isGettingDataFromServer;

    private View mRootView;

    RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            visibleItemCount = linearLayoutWrapContentManager.getChildCount();
            totalItemCount = linearLayoutWrapContentManager.getItemCount();
            pastVisiblesItems = linearLayoutWrapContentManager.findFirstVisibleItemPosition();

            // only when not already getting data from server, to make sure data is not fetched twice
            if (!isGettingDataFromServer && (visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                // This triggers once the last item is on screen. For example, with 20 items, 6
                // visible and the first visible at 14, 6 + 14 = 20 reaches the count and more are
                // requested.
                getCommentList(false);
            }
        }
    };

    private void setActivityFeedObject(ActivityFeedObject afObj) {
        activityFeedObject = afObj;
    }

    /**
     * The ids and the feed object travel in the arguments bundle. The feed object is also set
     * straight into its field; onCreate takes it back from the arguments when the system has
     * recreated the fragment.
     */
    public static CommentListDialogFragment newInstance(ActivityFeedObject afObj, String refID, String activityType) {
        CommentListDialogFragment _commentListDialogFragment = new CommentListDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("refID", refID) ;
        bundle.putString("ACTIVITY_TYPE", activityType);
        bundle.putSerializable("FEED_OBJECT", afObj);
        _commentListDialogFragment.setArguments(bundle);
        _commentListDialogFragment.setActivityFeedObject(afObj);
        return _commentListDialogFragment ;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            refId = bundle.getString("refID","");
            activityType = bundle.getString("ACTIVITY_TYPE", "");
            // activityFeedObject is set through newInstance. After the system recreates the
            // fragment, it is taken back from the arguments.
            if (activityFeedObject == null) {
                activityFeedObject = (ActivityFeedObject) bundle.getSerializable("FEED_OBJECT");
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.comment_list, container, false);
        // Binding must come before setupViews, which uses the bound fields.
        ButterKnife.bind(this, mRootView);
        setupViews();
        // The first load runs as a refresh, so it shows the progress bar and, on success, scrolls
        // to the last item.
        getCommentList(true);
        return mRootView;
    }

    private void setupViews() {

        this.btnPost.setOnClickListener(this);

        linearLayoutWrapContentManager = new LinearLayoutManager(getActivity());
        recyclerViewComment.setLayoutManager(linearLayoutWrapContentManager);

        commentList = new ArrayList<>();
        // The adapter takes the feed object, so that object must be set before this runs; onCreate
        // has already set it by now.
        commentGroupAdapter = new CommentGroupAdapter(getActivity(), activityFeedObject);
        recyclerViewComment.setAdapter(commentGroupAdapter);
        commentGroupAdapter.setCommentList(commentList);

        // Focus
        this.txtComment.requestFocus();
        this.rlContainer.setOnClickListener(this);
        this.rlPostBar.setOnClickListener(this);
        this.lblCommentDialogTitle.setOnClickListener(this);

        swipeLoadmore.setOnRefreshListener(this);
        swipeLoadmore.setColorSchemeResources(R.color.alnevo_general_color,  R.color.orange, R.color.green);
    }

    private void getCommentList(final boolean isRefresh) {

        // Empty ids make every load a no-op: no request is sent and the progress views are not
        // touched.
        if (refId.isEmpty() || activityType.isEmpty()) {
            return;
        }

        if (!needToLoadMore) {
            showLoading(false);
            swipeLoadmore.setRefreshing(false);
            return;
        }

        // Only a refresh shows the progress bar; other loads leave it hidden.
        if (isRefresh) {
            showLoading(true);
        }

        CommentController.getInstance().getCommentList(refId, activityType,commentList, isRefresh,
            new CommentController.ICommentCallbackListener() {

            @Override
            public void prepare() {
                isGettingDataFromServer = true;
            }

            @Override
            public void success() {
                isGettingDataFromServer = false;
                final Activity activity = getActivity();
                // Both null checks matter. The first covers a dialog that was already detached
                // when the reply arrived, and the second covers one detached between posting the
                // runnable and running it.
                if (activity == null) return;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() == null) return;
                        showLoading(false);
                        swipeLoadmore.setRefreshing(false);
                        updateCommentListUI(isRefresh);
                    }
                });
            }

            @Override
            public void fail(final int errorCode) {
                isGettingDataFromServer = false;
                final Activity activity = getActivity();
                if (activity == null) return;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() == null) return;
                        showLoading(false);
                        swipeLoadmore.setRefreshing(false);
                        // Error code 98 gets the limit message from LimitApi, and any other code
                        // gets a generic error alert.
                        if (errorCode == 98) {
                            LimitApi.getInstall().showMessageLimit(getActivity());
                        } else AlertHelper.showMessageAlert(getActivity(), getString(R.string.Error_orther));
                    }
                });
            }

            @Override
            public void fetchedAllData() {
                isGettingDataFromServer = false;
                // This is set before the UI update so that later scrolls and refreshes stop at the
                // needToLoadMore check; the data from this last call is still shown.
                needToLoadMore = false;
                final Activity activity = getActivity();
                if (activity == null) return;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() == null) return;
                        swipeLoadmore.setRefreshing(false);
                        showLoading(false);
                        updateCommentListUI(isRefresh);
                    }
                });
            }

        });
    }

    private void showLoading(final boolean shouldShow) {
        // Posting through runOnUiThread lets this be called from any thread, but getActivity()
        // must be non-null at that moment.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (shouldShow) prbLoading.setVisibility(View.VISIBLE);
                else  prbLoading.setVisibility(View.GONE);
            }
        });
    }

    private void updateCommentListUI(boolean isRefresh) {
        commentGroupAdapter.notifyDataSetChanged();
        // A refresh jumps to the last item, for example position 24 of 25 comments. A later page
        // scrolls to position 10 whatever the list size.
        if (isRefresh) linearLayoutWrapContentManager.scrollToPosition(commentList.size() - 1);
        else linearLayoutWrapContentManager.scrollToPosition(10);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.btn_post_comment:
                checkUserIsVerifiedBeforePostComment();
                break;
            // Taps on the outer container close the dialog. The post bar and title also use this
            // listener but match no case, so taps on them do nothing.
            case R.id.comment_container:
                dismiss();
                break;
        }
    }

    private void checkUserIsVerifiedBeforePostComment() {
        // postComment runs only from the userVerified callback; AlnevoUsersManager decides what an
        // unverified user sees.
        AlnevoUsersManager.getInstance().validateUser(getActivity(), new AlnevoUsersManager.ValidUserListener() {
                    @Override
                    public void userVerified() {
                        // The text is read when the callback fires, not when the button was
                        // tapped.
                        postComment(txtComment.getText().toString().trim());
                    }
                });
    }

    private void showEmailCodePopup(boolean isRequired) {
        CustomDialogUtils.showEmailCodePopup(getActivity(), isRequired, new VerifyManager.IValidateEmailCodeListener() {
            @Override
            public void codeValid(String previousYN) {
            }

            @Override
            public void codeInvalid(String previousYN) {
            }

            @Override
            public void error(Integer previousYN) {
            }
        });
    }

    private void postComment(String comment) {
        // Empty input, or input of only spaces, returns without any message.
        if (TextUtils.isEmpty(this.txtComment.getText().toString().trim())) {
            return;
        }

        // Without a network, no post is attempted and a network error alert is shown instead.
        if (AlnevoApplication.isNetworkAvailable(getActivity())) {

            AlnevoApplication.hideKeyboard(getActivity());

            ActivityFeedDetailController.getInstance().doPostCommentThread(this.getActivity(), activityFeedObject, comment, false, new OnPostCommentTheadListener() {
                        @Override
                        public void onPostCommentUnsuccessfull(final Integer errorCode) {
                            final Activity activity = getActivity();
                            if (activity == null) return;
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Code 9 gets the invalid alert from AlertHelper, and every
                                    // other code goes to MessageAlertManager by its code.
                                    if (errorCode != 9) MessageAlertManager.getInstance().showAlert(getContext(), errorCode, true);
                                    else AlertHelper.showMessageInvalidAlert(getActivity());
                                }
                            });
                        }

                        @Override
                        public void onPostCommentSuccessfull(ActivityFeedObject afObj, PostCommentActivityFeed postCommentActivityFeed) {
                            // The comment is appended before the activity check, so it stays in
                            // the shared list even when the dialog has gone.
                            commentList.add(postCommentActivityFeed);

                            // A dialog that went away while the post ran has no screen to refresh.
                            final Activity activity = getActivity();
                            if (activity != null) activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    txtComment.setText("");
                                    // Refresh mode scrolls to the comment just added at the end.
                                    updateCommentListUI(true);
                                }
                            });
                            // The broadcast goes out even when the dialog has gone, so other
                            // listeners still get the updated list.
                            FeedObjectChangedBusObject feedObjectChanged = new FeedObjectChangedBusObject(afObj,commentList);
                            EventBusHelper.getInstance().notifyFeedObjectChanged(feedObjectChanged);
                        }
                    });
        } else {
            AlertHelper.showNetWorkErrorAlert(getActivity());
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh loads as a non-refresh call, so it skips the progress bar and, on
        // success, scrolls to position 10.
        getCommentList(false);
    }
}
