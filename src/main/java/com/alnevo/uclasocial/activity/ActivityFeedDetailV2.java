/*
 * Shows one feed post with its comment thread. Intent extras pick the post either from LocalData
 * (main feed) or from a refID/type pair (notification), then ActivityFeedDetailController loads
 * details and comments, which render as a ListView whose header is the post view and whose rows
 * come from PostCommentActivityFeedAdapter. The header, the adapter and mListPostComment are kept
 * on one shared list, so changing the field and calling notifyDataSetChanged updates the screen.
 * Posting passes user validation, a network check and the controller, and success appends the
 * comment and broadcasts the thread on the event bus. Follow, block and report changes arrive via
 * the Otto bus, the Observable update hook and activity results.
 */
package com.alnevo.uclasocial.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.alnevo.uclasocial.BusEventObjects.FeedObjectChangedBusObject;
import com.alnevo.uclasocial.BusEventObjects.FollowUserChangedBusObject;
import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.activity.base.ParentActivityV2;
import com.alnevo.uclasocial.adapter.PostCommentActivityFeedAdapter;
import com.alnevo.uclasocial.controller.ActivityFeedDetailController;
import com.alnevo.uclasocial.interfaces.OnGetActivityFeedDetailListener;
import com.alnevo.uclasocial.interfaces.OnPostCommentTheadListener;
import com.alnevo.uclasocial.libraries.mention.MentionUtils;
import com.alnevo.uclasocial.main.AlnevoApplication;
import com.alnevo.uclasocial.managers.AlnevoErrorManager;
import com.alnevo.uclasocial.managers.AlnevoUsersManager;
import com.alnevo.uclasocial.managers.MessageAlertManager;
import com.alnevo.uclasocial.managers.NewestNotificationManager;
import com.alnevo.uclasocial.managers.SettingsManager;
import com.alnevo.uclasocial.managers.VerifyManager;
import com.alnevo.uclasocial.object.ActivityFeedObject;
import com.alnevo.uclasocial.object.LocalData;
import com.alnevo.uclasocial.object.PostCommentActivityFeed;
import com.alnevo.uclasocial.object.User;
import com.alnevo.uclasocial.utils.AlertHelper;
import com.alnevo.uclasocial.utils.CustomDialogUtils;
import com.alnevo.uclasocial.utils.EventBusHelper;
import com.alnevo.uclasocial.utils.FlurryHelper;
import com.alnevo.uclasocial.utils.LogUtils;
import com.alnevo.uclasocial.utils.Utils;
import com.alnevo.uclasocial.view.ActivityFeedMainItemViewV2;
import com.alnevo.uclasocial.view.VerifyYourAccountView;
import com.linkedin.android.spyglass.ui.MentionsEditText;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Observable;

/**
 * Besides its own click cases, every click is forwarded to the parent's onClick after the switch,
 * and update and notifySMSReceiveFromTwilio override hooks of ParentActivityV2.
 */
public class ActivityFeedDetailV2 extends ParentActivityV2 implements View.OnClickListener {
    private boolean isShowKeyborad = false;
    ActivityFeedObject mActivityFeedObject;
    ActivityFeedMainItemViewV2 mItemMainView;
    private ListView mListView_PostComment;
    PostCommentActivityFeedAdapter mAdapter_PostComment;
    ArrayList<PostCommentActivityFeed> mListPostComment;
    private EditText mTxt_textComment;
    private Button mBtn_postComment;
    Context mContext;
    /**
     * An empty refID or a type of -1 means there is no post to load; initData stops early on them
     * unless the post is flagged as social media.
     */
    String refID = "";
    int type = -1;
    private String topicTitle;
    /**
     * Defaults to true when the intent has no extras at all; with extras but no key,
     * Bundle.getBoolean yields false.
     */
    private boolean isRootActivity;
    private View layoutApp;
    private String TAG = ActivityFeedDetailV2.class.getName();
    private ImageView imgAnonymousComment;
    private ImageView imgPostCommentIcon;
    /**
     * Starts false, flips only in handleAnonymousCommentMode, and is copied onto each new comment
     * just before posting.
     */
    private boolean isInAnonymousCommentMode = false;
    private RelativeLayout rlBottomComment;
    /**
     * May become null if the extras lack the key; it is replaced by the loaded post's topic id
     * once loading succeeds.
     */
    private String topicId = "";
    private VerifyYourAccountView verifyYourAccountView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set first because every later step reaches the activity through mContext, sometimes cast
        // to ParentActivityV2.
        mContext = this;
        // Registration lets recievedFollowerChanged receive follow events; onDestroy unregisters
        // it.
        EventBusHelper.getInstance().register(this);
        // Order matters: setupView uses topicTitle, topicId and isRootActivity from getBundel, and
        // initData uses the adapter and header built by setupView.
        getBundel();
        setupView();
        initData();
    }

    private void getBundel() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            isRootActivity = bundle.getBoolean("IsRootAcitivty");
            topicTitle = bundle.getString("TEXT_TITLE");
            topicId = bundle.getString("TopicID");
        } else isRootActivity = true;

    }

    /**
     * Builds the header view before inflating the layout, and looks up child views only after
     * setupChildView has placed the layout.
     */
    private void setupView() {
        mItemMainView = new ActivityFeedMainItemViewV2(mContext, topicTitle);
        mItemMainView.setTopicId(topicId);
        layoutApp = LayoutInflater.from(this).inflate(R.layout.activity_feed_detail, null);
        setupChildView(layoutApp);
        setTitle(mContext.getString(R.string.text_Post));
        // The share button appears only when the global settings enable post sharing.
        if (SettingsManager.getInstance().getSettingObject(mContext).getEnableSharePost()) {
            showShareButton();
        }
        isRootActivity(isRootActivity);
        mTxt_textComment = findViewById(R.id.edit_message_post);
        mBtn_postComment = findViewById(R.id.btn_post_comment);
        mBtn_postComment.setOnClickListener(this);
        mListView_PostComment = findViewById(R.id.list_post_comment);
        mAdapter_PostComment = new PostCommentActivityFeedAdapter(this);
        // An empty list is shared by the header and the adapter until a successful load replaces
        // it.
        mListPostComment = new ArrayList<PostCommentActivityFeed>();
        mItemMainView.setListComment(mListPostComment);
        mAdapter_PostComment.setTopicId(topicId);
        // The header is added before setAdapter, which older Android ListView versions require.
        mListView_PostComment.addHeaderView(mItemMainView);
        mListView_PostComment.setAdapter(mAdapter_PostComment);
        mAdapter_PostComment.setArrayItem(mListPostComment);
        imgAnonymousComment = findViewById(R.id.image_anonymous_post_comment);
        imgAnonymousComment.setOnClickListener(this);
        rlBottomComment = findViewById(R.id.layout_bottom);
        imgPostCommentIcon = findViewById(R.id.image_post_comment);

    }

    /**
     * Resolves which post to show from the extras, then starts the asynchronous detail load; the
     * callbacks fill the header and the comment list.
     */
    private void initData() {
        Bundle bundle = getIntent().getExtras();
        // With no extras an empty post object is kept so later code can dereference it, and
        // nothing is loaded.
        if (bundle == null) {
            mActivityFeedObject = new ActivityFeedObject();
            return;
        }
        String typeActivity = bundle.getString("ACTIVITY_TYPE");
        isShowKeyborad = bundle.getBoolean("bundle_show_key_board", false);
        if (typeActivity.equals("MAIN_FEED_ACTIVITY")) {
            // The main feed hands the post over through LocalData rather than the intent, and
            // refID and type are read from that object.
            mActivityFeedObject = LocalData.getmActivityFeed();
            if (mActivityFeedObject != null) {
                refID = mActivityFeedObject.getRefID();
                type = mActivityFeedObject.getType();
            } else {
                mActivityFeedObject = new ActivityFeedObject();
                refID = "";
                type = -1;
            }

        } else if (typeActivity.equals("NOTIFICATION_MENU_ACTIVITY")) {
            if (mActivityFeedObject == null) {
                mActivityFeedObject = new ActivityFeedObject();
            }
            // A notification carries only the refID and type, so a bare post object is filled in
            // by the load.
            refID = bundle.getString("refID", "");
            type = bundle.getInt("type", -1);
            // Social media posts are identified by their numeric ref id
            if (type == 35) {
                mActivityFeedObject.setIsSocialMedia(true);
                int refIDInt = Integer.parseInt(refID);
                mActivityFeedObject.setSocialMediaID(refIDInt);
            }
        }

        // A main-feed post flagged as social media still loads even with an empty refID or a type
        // of -1; any other post stops here and the screen keeps its empty header.
        if ((TextUtils.isEmpty(refID) || type == -1) && !mActivityFeedObject.isSocialMedia()) {
            return;
        }
        // The adapter receives the type before any rows arrive.
        mAdapter_PostComment.setActivityType(type);

        int size = NewestNotificationManager.getInstance().getNewestNotificationsObject()
                .getListNotifications().size();
        LogUtils.logI(TAG, "Notification size: " + size);

        // The type is passed as a string, so 35 becomes "35".
        NewestNotificationManager.getInstance().checkToReduceNotification(mContext, refID, String.valueOf(type));
        // The success path reads the topic id and type back from mActivityFeedObject, so it relies
        // on the controller filling in the instance passed here.
        ActivityFeedDetailController.getInstance().doLoadActivityFeedDetailData(mContext, mActivityFeedObject, refID,
                type, new OnGetActivityFeedDetailListener() {

                    @Override
                    public void onGetActivityFeedDeatailUnSuccessful(Integer errorCode) {
                        // Dialogs and finish() are posted to the UI thread because the callback is
                        // not assumed to run on it.
                        ActivityFeedDetailV2.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Code 1 shows the invalid-token message; code 9 shows an
                                // invalid-request alert and closes on tap; code 79 explains the
                                // post is in a private group, then dismisses and closes; any other
                                // code shows a generic error and closes.
                                switch (errorCode) {
                                    case 1:
                                        AlnevoErrorManager.getInstance().showMessageInvalidToken(mContext);
                                        break;
                                    case 9:
                                        DialogInterface.OnClickListener responseOnclickLisner = new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                finish();
                                            }
                                        };
                                        AlertHelper.showMessageAlert(mContext, mContext.getString(R.string.Error_title),
                                                mContext.getString(R.string.Error_invalidRequest), responseOnclickLisner);
                                        break;
                                    case 74:
                                        // The user has been banned by moderator.
                                        AlertHelper.showMessageAlertOK(mContext, new DialogInterface.OnClickListener() {

                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        ((ParentActivityV2) mContext).openMainScreen();
                                                    }
                                                },
                                                mContext.getString(R.string.you_have_been_banned_by_moderator),
                                                mContext.getString(R.string.OK), false);
                                        break;
                                    case 79: {
                                        AlertHelper.showMessageAlertOK(mContext,
                                                getString(R.string.this_post_is_in_private_group), new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        dialog.dismiss();
                                                        finish();
                                                    }
                                                });
                                        break;
                                    }
                                    default:
                                        DialogInterface.OnClickListener responseOnclickLisner2 = new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                finish();
                                            }
                                        };
                                        AlertHelper.showMessageAlert(mContext, mContext.getString(R.string.Error_title),
                                                mContext.getString(R.string.Error_orther), responseOnclickLisner2);
                                        break;

                                }
                            }
                        });
                    }

                    @Override
                    public void onGetActivityFeedDeatailSuccessfull(ArrayList<PostCommentActivityFeed> arrPostComment) {
                        // The topic id is only known after loading, so the header and adapter are
                        // updated with it here.
                        mItemMainView.setTopicId(mActivityFeedObject.getTopicId());
                        mAdapter_PostComment.setTopicId(mActivityFeedObject.getTopicId());
                        // A fresh list replaces the field, and updateMainData hands it to the
                        // adapter and the header. From then on the three share one list, which
                        // the later add and remove calls depend on.
                        mListPostComment = new ArrayList<PostCommentActivityFeed>();
                        // The fresh list is filled here, before updateMainData gives it to the
                        // adapter and the header on the UI thread.
                        mListPostComment.addAll(arrPostComment);
                        ((ParentActivityV2) mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                updateMainData(mActivityFeedObject, mListPostComment);
                                // Posts of type 10 log a TapPromotionPost analytics event each
                                // time their detail loads.
                                if (mActivityFeedObject.getType() == 10) {
                                    FlurryHelper.logEvent("TapPromotionPost");
                                }

                                // This is a toggle rather than a setter. Anonymous mode starts
                                // off, so the first successful load switches it on for posts that
                                // allow anonymous comments when the global setting enables it.
                                if (mActivityFeedObject.isAllowToCommentAsAnonymous()
                                        && SettingsManager.getInstance().getSettingObject(mContext).getEnableAnonymous()) {
                                    handleAnonymousCommentMode();
                                }
                            }
                        });
                    }

                });

    }

    /**
     * Leaves this screen by opening the main screen through the parent activity.
     */
    private void exitThisScreenAfterBlockUser() {
        ((ParentActivityV2) mContext).openMainScreen();
    }

    /**
     * A blocked or deleted post sends the user to the main screen; otherwise the header is redrawn
     * and the author's follow and topic-ban state is copied onto every comment the author wrote.
     */
    public void updateDataForUserInfo(ActivityFeedObject activityFeed) {
        if (mItemMainView != null && activityFeed != null && activityFeed.isBlock()) {
            mActivityFeedObject.setBlock(activityFeed.isBlock());
            exitThisScreenAfterBlockUser();
            return;
        } else if (activityFeed != null && activityFeed.isDelete()) {
            exitThisScreenAfterBlockUser();
            return;
        }

        mItemMainView.setData(activityFeed);

        if (mListPostComment != null && mListPostComment.size() > 0) {
            for (int i = 0; i < mListPostComment.size(); i++) {
                // IDs match ignoring case, so an author id "U1" updates comments from user "u1";
                // the values come from mActivityFeedObject, which update() passes in as
                // activityFeed.
                if (mListPostComment.get(i).getUser().getUserId()
                        .equalsIgnoreCase(mActivityFeedObject.getFromUserID())) {
                    mListPostComment.get(i).getUser().setIsFavorite(mActivityFeedObject.getIsFavorite());
                    mListPostComment.get(i).setTopicBan(mActivityFeedObject.isTopicBan());
                }
            }
        }
        mAdapter_PostComment.notifyDataSetChanged();

    }

    @Override
    public void onBackPressed() {
        // Runs before super so the result is set before the activity finishes.
        HandleBackPress();
        super.onBackPressed();
    }

    public void HandleBackPress() {
        AlnevoApplication.hideKeyboard(this);
        // Stores the possibly changed post back in LocalData so the opening screen can read it
        // along with RESULT_OK.
        LocalData.setmActivityFeed(mActivityFeedObject);
        setResult(RESULT_OK, new Intent());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Back has no local handling; the parent's onClick below still receives it.
            case R.id.btn_back:
                break;
            case R.id.btn_post_comment:
                checkUserIsVerifiedBeforePostComment();
                break;
            case R.id.button_share:
                Utils.openShareMenu(this, mActivityFeedObject);
                break;
            case R.id.image_anonymous_post_comment: {
                handleAnonymousCommentMode();
                break;
            }
        }
        super.onClick(v);
    }

    /**
     * The comment is built only after the user manager confirms the user, and only that callback
     * posts it.
     */
    private void checkUserIsVerifiedBeforePostComment() {
        AlnevoUsersManager.getInstance().validateUser(mContext, new AlnevoUsersManager.ValidUserListener() {
            @Override
            public void userVerified() {
                //Post message right here
                PostCommentActivityFeed postCommentActivityFeed = new PostCommentActivityFeed();
                // Trimming turns a whitespace-only message into "", which postComment then drops
                // silently.
                postCommentActivityFeed.setContent(mTxt_textComment.getText().toString().trim());
                postCommentActivityFeed.setAnonymousComment(isInAnonymousCommentMode);
                // Mentions are attached only when the layout supplied a MentionsEditText.
                if (mTxt_textComment instanceof MentionsEditText) {
                    postCommentActivityFeed.setMention(
                            MentionUtils.getMentions((MentionsEditText) mTxt_textComment));
                }
                postComment(postCommentActivityFeed);

            }
        });

    }

    private void showEmailCodePopup(boolean errorWhenSendCode) {
        CustomDialogUtils.showEmailCodePopup(mContext, errorWhenSendCode, new VerifyManager.IValidateEmailCodeListener() {
            @Override
            public void codeValid(String code) {
            }

            @Override
            public void codeInvalid(String code) {
            }

            @Override
            public void error(Integer errorCode) {
            }
        });
    }

    /**
     * Flips the mode and recolors the bottom bar to match it; the initial-load toggle and the
     * anonymous icon both call this.
     */
    final void handleAnonymousCommentMode() {
        if (isInAnonymousCommentMode) {
            isInAnonymousCommentMode = false;
            showNormalCommentModeUI();
        } else {
            isInAnonymousCommentMode = true;
            showAnonymousCommentModeUI();
        }
    }

    /**
     * Normal mode: white bar, gray icon, black text and hint, black button selector.
     */
    private void showNormalCommentModeUI() {
        rlBottomComment.setBackgroundColor(
                ContextCompat.getColor(mContext, R.color.White));
        imgAnonymousComment.setImageResource(R.drawable.icon_anonymous_post_gray);
        mTxt_textComment.setTextColor(ContextCompat.getColor(mContext, R.color.black));
        mTxt_textComment.setHintTextColor(ContextCompat.getColor(mContext, R.color.black));
        mBtn_postComment.setTextColor(
                ContextCompat.getColorStateList(
                        mContext, R.drawable.text_black_selector_v2));
    }

    /**
     * Anonymous mode: light gray bar, white icon, white text and hint, white button selector.
     */
    private void showAnonymousCommentModeUI() {
        rlBottomComment.setBackgroundColor(
                ContextCompat.getColor(mContext, R.color.light_gray));
        imgAnonymousComment.setImageResource(R.drawable.icon_anonymous_post_white);
        mTxt_textComment.setTextColor(ContextCompat.getColor(mContext, R.color.White));
        mTxt_textComment.setHintTextColor(ContextCompat.getColor(mContext, R.color.White));

        mBtn_postComment.setTextColor(
                ContextCompat.getColorStateList(mContext, R.drawable.text_white_selector_v2));
    }


    /**
     * Points the adapter and the header at the given list, so later edits to that list show up in
     * both.
     */
    public void updateMainData(ActivityFeedObject activity,
                               ArrayList<PostCommentActivityFeed> listPostComment) {
        if (mActivityFeedObject != null)
            mItemMainView.setData(activity);

        mAdapter_PostComment.setArrayItem(listPostComment);
        mItemMainView.setListComment(listPostComment);

        mAdapter_PostComment.setActivityFeedObject(activity);
        handleAnonymousCommentUI(activity);
    }

    /**
     * The anonymous toggle replaces the plain comment icon only when the post allows anonymous
     * comments and the global setting enables them.
     */
    private void handleAnonymousCommentUI(ActivityFeedObject activity) {
        if (activity.isAllowToCommentAsAnonymous() && SettingsManager.getInstance().getSettingObject(this).getEnableAnonymous()) {
            imgAnonymousComment.setVisibility(View.VISIBLE);
            imgPostCommentIcon.setVisibility(View.GONE);
        } else {
            imgAnonymousComment.setVisibility(View.GONE);
            imgPostCommentIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Drops empty content without feedback; offline it shows a network alert and sends nothing.
     */
    private void postComment(PostCommentActivityFeed postCommentActivityFeed) {
        if (TextUtils.isEmpty(postCommentActivityFeed.getContent())) {
            return;
        }

        if (AlnevoApplication.isNetworkAvailable(mContext)) {
            AlnevoApplication.hideKeyboard(this);
            ActivityFeedDetailController.getInstance().doPostCommentThread(mContext, mActivityFeedObject,
                    postCommentActivityFeed, new OnPostCommentTheadListener() {
                        public void onPostCommentUnsuccessfull(final Integer error) {
                            ActivityFeedDetailV2.this.runOnUiThread(new Runnable() {
                                public void run() {
                                    // On failure, the error code and the post author's name go to
                                    // the block alert.
                                    MessageAlertManager.getInstance().showBlockAlert(mContext, error, true, mActivityFeedObject.getFromUserName());
                                }
                            });
                        }

                        public void onPostCommentSuccessfull(final ActivityFeedObject activityFeedObject,
                                                             final PostCommentActivityFeed postCommentActivityFeed) {
                            ActivityFeedDetailV2.this.runOnUiThread(new Runnable() {
                                public void run() {
                                    updateUIAfterPostComment(activityFeedObject, postCommentActivityFeed);
                                }
                            });
                        }
                    });
        } else {
            AlertHelper.showNetWorkErrorAlert(mContext);
        }
    }

    /**
     * Runs on the UI thread after a successful post; the input is cleared only here, so a failed
     * post keeps the draft.
     */
    final void updateUIAfterPostComment(ActivityFeedObject activityFeedObject,
                                        PostCommentActivityFeed postCommentActivityFeed) {
        if (activityFeedObject != null) {
            mItemMainView.setData(activityFeedObject);
        }
        // Copies the current user's Facebook id onto the returned comment's user before it is
        // shown.
        postCommentActivityFeed.getUser().setFacebookID(AlnevoUsersManager.getInstance().getCurrentUser().getFacebookID());
        // Appending to the shared list is enough for the adapter to show the new row after
        // notifyDataSetChanged.
        mListPostComment.add(postCommentActivityFeed);
        mAdapter_PostComment.notifyDataSetChanged();
        this.mTxt_textComment.setText("");
        // Broadcasts the updated post with the whole comment list so other screens can sync.
        EventBusHelper.getInstance().notifyFeedObjectChanged(new FeedObjectChangedBusObject(activityFeedObject, mListPostComment));
    }

    /**
     * Decrements the comment count locally, e.g. 5 becomes 4, then removes the first list element
     * equal to the given comment and broadcasts the change.
     */
    public void updateUIAfterDeleteComment(ActivityFeedObject activityFeedObject,
                                           PostCommentActivityFeed postCommentActivityFeed) {
        if (activityFeedObject != null) {
            activityFeedObject.setNumberComment(activityFeedObject.getNumberComment() - 1);
            mItemMainView.setData(activityFeedObject);
        }
        mListPostComment.remove(postCommentActivityFeed);
        mAdapter_PostComment.notifyDataSetChanged();
        EventBusHelper.getInstance().notifyFeedObjectChanged(new FeedObjectChangedBusObject(activityFeedObject, mListPostComment));
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Non-OK results return before super, so the parent never sees them.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 55:
                // Request code 55 handles the report screen's outcome, and 1373 resumes the
                // header's video.
                handleDataBackFromReportScreen(data);
                break;
            case 1366:
                //this user has been blocked.
                exitThisScreenAfterBlockUser();
                break;
            case 1373:
                playingVideoWithMuteAudio(data);
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void playingVideoWithMuteAudio(Intent data) {
        // Plays the returned video path in the header from the returned seek position, which
        // defaults to 0.
        Bundle bundle = data.getExtras();
        if (null != bundle) {
            String pathToVideo = bundle.getString("VIDEO_PATH");
            if (!pathToVideo.isEmpty()) {
                int seekTo = bundle.getInt("VIDEO_SEEK_TO_POSITION", 0);
                mItemMainView.playVideo(pathToVideo, seekTo);
            }
        }
    }

    /**
     * A reported comment is flagged in the list; a reported user closes this screen. When both
     * flags are set, only the comment path runs.
     */
    private void handleDataBackFromReportScreen(Intent data) {
        Bundle bundle = data.getExtras();
        if (null != bundle) {
            boolean isReportedComment = bundle.getBoolean("IS_REPORTED_COMMENT_POST", false);
            boolean isReportedUser = bundle.getBoolean("IS_REPORTED_USER_POST", false);
            if (isReportedComment) {
                String commentID = bundle.getString("COMMENT_POST_ID", "");
                if (!TextUtils.isEmpty(commentID)) {
                    for (int i = 0; i < mListPostComment.size(); i++) {
                        // Comment ids match ignoring case, and only the first match is flagged
                        // before returning.
                        if (mListPostComment.get(i).getCommentID().equalsIgnoreCase(commentID)) {
                            mListPostComment.get(i).setReported(true);
                            mAdapter_PostComment.notifyDataSetChanged();
                            return;
                        }
                    }
                }
            } else if (isReportedUser) {
                exitThisScreenAfterBlockUser();
            }
        }

    }

    /**
     * Reacts to the shared user observer only when the observed user is the post author, then
     * pushes the new follow and topic-ban state through updateDataForUserInfo.
     */
    @Override
    public void update(Observable observable, Object data) {
        LogUtils.logI(TAG, "UserID: " + alnevoApplication.getUserObserver().getUserId() +
                ". IsFollow: " + alnevoApplication.getUserObserver().getIsFavorite());
        String userID = alnevoApplication.getUserObserver().getUserId();
        boolean isFollow = alnevoApplication.getUserObserver().getIsFavorite();
        boolean topicBanHide = alnevoApplication.getUserObserver().isTopicBan();
        if (userID.equalsIgnoreCase(mActivityFeedObject.getFromUserID())) {
            mActivityFeedObject.setIsFavorite(isFollow);
            mActivityFeedObject.setTopicBan(topicBanHide);
            updateDataForUserInfo(mActivityFeedObject);
        }
    }

    @Override
    public void notifySMSReceiveFromTwilio(String from, String body) {
        super.notifySMSReceiveFromTwilio(from, body);
        // The whole SMS body is passed on as the verification code.
        setVerifyCode(body);
    }

    public void setVerifyCode(String verifyCode) {
        if (verifyYourAccountView != null) {
            verifyYourAccountView.setCode(verifyCode);
        }
    }

    @Override
    protected void onDestroy() {
        // Resources are released before the bus unregisters and before super.onDestroy.
        cleanResources();
        EventBusHelper.getInstance().unregister(this);
        super.onDestroy();

    }

    /**
     * Clearing the list also empties what the adapter and header hold. Any exception is logged to
     * Flurry and swallowed, so a failing step skips the remaining ones, including
     * super.cleanResources.
     */
    @Override
    protected void cleanResources() {
        try {
            mAdapter_PostComment = null;
            if (mListPostComment != null) {
                mListPostComment.clear();
            }
            mListPostComment = null;
            Utils.unbindDrawables(mItemMainView);
            Utils.unbindDrawables(layoutApp);
            // Cancels the controller's pending detail load and clears its singleton.
            ActivityFeedDetailController.getInstance().cancelLoadActivityDetailTask();
            ActivityFeedDetailController.getInstance().clearInstance();
            super.cleanResources();
        } catch (Exception e) {
            e.printStackTrace();
            FlurryHelper.logException("Clean resource", ActivityFeedDetailV2.class.getSimpleName(), e);
        }
    }

    /**
     * An Otto subscriber that ignores null events. The author check compares ids exactly, while
     * the comment loop ignores case.
     */
    @Subscribe
    public void recievedFollowerChanged(FollowUserChangedBusObject followUserChangedBusObject) {
        if (followUserChangedBusObject == null) return;
        User userFollow = followUserChangedBusObject.getUserFollow();
        if (userFollow == null) return;
        if (userFollow.getUserId().equals(mActivityFeedObject.getFromUserID()))
            mActivityFeedObject.setIsFavorite(userFollow.getIsFavorite());
        updateFollowerStatusForListComment(userFollow);
    }

    /**
     * Updates the follow flag on every comment by the followed user, then refreshes the rows even
     * when the list is empty.
     */
    private void updateFollowerStatusForListComment(User userFollow) {
        if (mListPostComment != null && !mListPostComment.isEmpty()) {
            for (int i = 0; i < mListPostComment.size(); i++) {
                if (mListPostComment.get(i).getUser().getUserId().
                        equalsIgnoreCase(userFollow.getUserId())) {
                    mListPostComment.get(i).getUser().
                            setIsFavorite(userFollow.getIsFavorite());
                }
            }
        }
        mAdapter_PostComment.notifyDataSetChanged();
    }

}
