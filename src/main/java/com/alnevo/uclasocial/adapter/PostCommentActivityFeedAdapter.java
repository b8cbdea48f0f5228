/*
 * Shows the comments under one activity-feed post as list rows, one row per
 * PostCommentActivityFeed held in mArray. getView inflates a row or reuses a recycled one through
 * a ViewHolder, then setupItemPostComment fills in the author block, the content and the like
 * state, and attaches fresh click handlers bound to that row's comment. A tap on like runs
 * LikeCommentTask, which marks the comment as busy, calls the web service off the UI thread and,
 * on success, redraws the list and posts a feed-changed event on the event bus. The option button
 * opens one of two menus depending on whether the comment belongs to the current user; their
 * follow, ban, block and delete callbacks update mArray, the host activity or the event bus.
 * Several handlers cast the context to ParentActivityV2 or ActivityFeedDetailV2, so the adapter
 * has to be built with such an activity.
 */
package com.alnevo.uclasocial.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alnevo.uclasocial.BusEventObjects.FeedObjectChangedBusObject;
import com.alnevo.uclasocial.BusEventObjects.FollowUserChangedBusObject;
import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.activity.ActivityFeedDetailV2;
import com.alnevo.uclasocial.activity.ListUserLikeActivity;
import com.alnevo.uclasocial.activity.base.ParentActivityV2;
import com.alnevo.uclasocial.controller.ActivityFeedDetailController;
import com.alnevo.uclasocial.imageLoader.ImageLoader;
import com.alnevo.uclasocial.interfaces.OnHandleLinkableInPostContentListener;
import com.alnevo.uclasocial.interfaces.OnSubscribePostListener;
import com.alnevo.uclasocial.interfaces.PopupOptionChangeListener;
import com.alnevo.uclasocial.interfaces.UnsubscribeAndDeletePostListener;
import com.alnevo.uclasocial.libraries.mention.MentionUtils;
import com.alnevo.uclasocial.main.AlnevoApplication;
import com.alnevo.uclasocial.managers.AlnevoErrorManager;
import com.alnevo.uclasocial.managers.AlnevoUsersManager;
import com.alnevo.uclasocial.managers.MessageAlertManager;
import com.alnevo.uclasocial.object.ActivityFeedObject;
import com.alnevo.uclasocial.object.LimitApi;
import com.alnevo.uclasocial.object.LocalData;
import com.alnevo.uclasocial.object.PostComment;
import com.alnevo.uclasocial.object.PostCommentActivityFeed;
import com.alnevo.uclasocial.object.User;
import com.alnevo.uclasocial.services.AlnevoWebService;
import com.alnevo.uclasocial.template.LinkEnabledTextView;
import com.alnevo.uclasocial.utils.AlertHelper;
import com.alnevo.uclasocial.utils.CustomDialogUtils;
import com.alnevo.uclasocial.utils.CustomLoadingDialogHelper;
import com.alnevo.uclasocial.utils.DateHelper;
import com.alnevo.uclasocial.utils.EventBusHelper;
import com.alnevo.uclasocial.utils.PatternHelper;
import com.alnevo.uclasocial.utils.ViewUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.regex.Pattern;

public class PostCommentActivityFeedAdapter extends BaseAdapter{
    /**
     * Used both for resources and as the host activity; the delete, block and ban paths cast it to
     * ActivityFeedDetailV2 and the profile and link paths cast it to ParentActivityV2.
     */
    final Context mContext;
    private static final String TAG = PostCommentActivityFeedAdapter.class.getCanonicalName();

    /**
     * Holds the exact list passed to setArrayItem rather than a copy, so comments removed by the
     * block handler also disappear from the caller's list.
     */
    private ArrayList<PostCommentActivityFeed> mArray;
    private ArrayList<Pattern> mListPatterns;
    /**
     * Passed unchanged to the option menu that other users' comments open; empty until setTopicId
     * is called.
     */
    private String topicId = "";
    private ImageLoader imageLoader;
    /**
     * The post these comments belong to; the option menus, the block check and the feed-changed
     * event read it, so it has to be set before the user interacts with any row.
     */
    private ActivityFeedObject mActivityFeedObject;
    /**
     * Forwarded to the like web call and to both liker-list screens, so it has to match the kind
     * of item the comments sit under.
     */
    private int mActivityType;
    private int maxNumberVisibleItem = 20;


    private OnHandleLinkableInPostContentListener handleLinkableInPostContentListener = new OnHandleLinkableInPostContentListener() {
        @Override
        public void onHashTag(String hashtag) {

        }

        @Override
        public void onUserTag(String userTag) {

        }

        @Override
        public void onHyperLink(String hyperLink) {
            ((ParentActivityV2) mContext).openHyperLink(hyperLink);
        }
    };

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public ActivityFeedObject getActivityFeedObject() {
        return mActivityFeedObject;
    }

    public void setActivityFeedObject(ActivityFeedObject mActivityFeedObject) {
        this.mActivityFeedObject = mActivityFeedObject;
    }

    public int getActivityType() {
        return mActivityType;
    }

    public void setActivityType(int mActivityType) {
        this.mActivityType = mActivityType;
    }

    /**
     * The list starts empty, so getCount returns 0 until setArrayItem runs, and one ImageLoader
     * serves every avatar in this adapter.
     */
    public PostCommentActivityFeedAdapter(Context context){
        mArray = new ArrayList<>();
        this.mContext = context;
        imageLoader = new ImageLoader(mContext);
        mListPatterns = new ArrayList<>();
        PatternHelper.addURLLinkPattern(mListPatterns);
    }

    /**
     * Keeps a reference to the given list and redraws at once; the list must not be null, because
     * getCount calls size on it.
     */
    public void setArrayItem(ArrayList<PostCommentActivityFeed> array){
        this.mArray = array;
        notifyDataSetChanged();
    }

    public int getMaxNumberVisibleItem() {
        return maxNumberVisibleItem;
    }

    public void setMaxNumberVisibleItem(int maxNumberVisibleItem) {
        this.maxNumberVisibleItem = maxNumberVisibleItem;
    }

    /**
     * Standard recycling: a new row is inflated only when the list has no view to reuse, and
     * otherwise the holder stored in the view's tag is reused, so findViewById runs once per
     * inflated row.
     */
    @Override
    public View getView(int position, View arg1, ViewGroup parent) {
        View view = arg1;
        ViewHolder holder;
        if(view == null) {
            //Init UI view
            holder = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating with a null parent means layout parameters on the row's root element are
            // not applied; the ListView supplies its own parameters.
            view = inflater.inflate(R.layout.item_comment_activity_feed, null);

            holder.txt_userName = (TextView) view.findViewById(R.id.textview_username);

            holder.txt_textContent = (LinkEnabledTextView) view.findViewById(R.id.txt_content_post);

            holder.imgAvata = (CircleImageView) view.findViewById(R.id.image_avatar);
            holder.txt_Checkin = (TextView) view.findViewById(R.id.textview_user_address);
            holder.txtUserAge = (TextView) view.findViewById(R.id.textview_user_age);
            holder.txt_Time = (TextView) view.findViewById(R.id.txt_date_2);
            holder.imageViewFbFilter = (ImageView) view.findViewById(R.id.img_facebook_filter);
            holder.buttonLikeForComment = (Button) view.findViewById(R.id.button_like_for_comment);
            holder.progressBarLikeComment = (ProgressBar) view.findViewById(R.id.progress_bar_like_comment);
            holder.textviewLikeNumberForComment = (TextView) view.findViewById(R.id.textview_like_number_for_comment);
            holder.textviewLikeComment = (TextView) view.findViewById(R.id.textview_like_comment);
            holder.linearLayoutLikeNumber = (LinearLayout) view.findViewById(R.id.linearlayout_like_number);
            holder.imageViewHeartLike = (ImageView) view.findViewById(R.id.imageview_heart_like);
            holder.lnAgeAndAddress = (LinearLayout) view.findViewById(R.id.linearlayout_age_and_address);
            holder.btnCommentOption = (ImageView) view.findViewById(R.id.button_option);
            holder.lnParent = (LinearLayout) view.findViewById(R.id.linear_parent);
            holder.progress_bar_stop_receive_notification = (ProgressBar) view.findViewById(R.id.progress_bar_stop_receive_notification);
            holder.button_stop_notification = (Button) view.findViewById(R.id.button_stop_notification);
            holder.lnEventUserNameContainer = (LinearLayout) view.findViewById(R.id.linearlayout_event_username);

            holder.imgAnonymous = (ImageView) view.findViewById(R.id.image_bg_avatar_anonymous);

            // Storing the holder in the tag lets later calls for a recycled view skip every lookup
            // above.
            view.setTag(holder);
        }else holder = (ViewHolder) view.getTag();
        //Set content and event
        setupItemPostComment(holder, mArray.get(position), position);

        return view;
    }

    /**
     * Runs on every bind because rows are recycled; the content text has to be set before the
     * clickable patterns are applied, and each listener is replaced so its closure captures this
     * row's comment and position rather than those of the row's previous owner.
     */
    private void setupItemPostComment(final ViewHolder holder, final PostCommentActivityFeed postComment, final int position) {
        // Comment rows never show the event username block, so it is hidden on every bind.
        holder.lnEventUserNameContainer.setVisibility(View.GONE);
        handleUIForPostComment(holder, postComment, position);
        // Depends on the text that handleUIForPostComment has just set on this view.
        handleHashTagsInPostContent(holder.txt_textContent);
        updateLikeCommentStatus(holder, postComment);

        // Anonymous comments do not open a profile when the name is tapped; the avatar path below
        // needs no such check, because anonymous rows hide the avatar.
        holder.txt_userName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!postComment.isAnonymousComment())
                    handleClickOpenProfile(position);
            }
        });

        // The like button first asks the user manager to validate the current user, and only its
        // userVerified callback starts the like request.
        holder.buttonLikeForComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlnevoUsersManager.getInstance().validateUser(mContext, new AlnevoUsersManager.ValidUserListener() {
                    @Override
                    public void userVerified() {
                        // A new task is created for each tap, because an AsyncTask instance can
                        // only be executed once.
                        new LikeCommentTask(holder, position, postComment).execute();
                    }
                });
            }
        });

        holder.imgAvata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleClickOpenProfile(position);
            }
        });

        // The like text starts the request directly, and onPreExecute disables it until the
        // request finishes, so it cannot start a second request for the same row while one is
        // running.
        holder.textviewLikeComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new LikeCommentTask(holder, position, postComment).execute();
            }
        });

        // The count text opens the liker list through the host activity, while the surrounding
        // container below builds its own intent through OpenListUserLikeActivity.
        holder.textviewLikeNumberForComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ParentActivityV2) mContext).openListUserLikeActivity(postComment.getCommentID(), mActivityType, true);
            }
        });

        holder.linearLayoutLikeNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenListUserLikeActivity(postComment.getCommentID(), mActivityType);
            }
        });

        // View-only users get alert 87 and no menu; for everyone else the menu is chosen by
        // comparing the comment author's id with the current user's id, ignoring case.
        holder.btnCommentOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AlnevoUsersManager.getInstance().getCurrentUser().isUserViewedOnly()) {
                    MessageAlertManager.getInstance().showAlert(mContext, 87, true);
                    return;
                }
                if (postComment.getUser().getUserId().equalsIgnoreCase(AlnevoUsersManager.getInstance().getCurrentUser().getUserId())) {
                    // The author's own menu offers unsubscribe and delete; unsubscribe only
                    // redraws the rows, and delete is handed to the host activity.
                    CustomDialogUtils.showUnsubscribeAndDeleteOptionListCommentView(mContext, postComment, mActivityFeedObject, true, new UnsubscribeAndDeletePostListener() {
                        @Override
                        public void onUnsubscribeChange(ActivityFeedObject activityFeed) {
                            notifyDataSetChanged();
                        }

                        @Override
                        public void onDeletePostChange(ActivityFeedObject activityFeed) {

                        }

                        @Override
                        public void onDeleteComment(boolean isDeleteSuccess) {
                            deleteComment(postComment);
                        }

                        @Override
                        public void onSharePost(ActivityFeedObject activityFeed) {
                        }

                    });
                } else {
                    // Menu for comments written by someone else; topicId is passed along, and each
                    // callback below keeps this adapter, the host or the event bus in step with
                    // the action taken.
                    CustomDialogUtils.showOptionViewInListComment(mContext, postComment, mActivityFeedObject, topicId, new PopupOptionChangeListener() {

                        @Override
                        public void onSharePost(ActivityFeedObject activityFeed) {
                        }

                        @Override
                        public void onReportChange() {
                        }

                        @Override
                        public void onFollowChange() {
                            // Builds a small User snapshot from the comment author's id, follow
                            // flag and topic-ban flag, so other screens listening on the bus can
                            // update without the full profile.
                            User user = new User();
                            user.setUserId(postComment.getUser().getUserId());
                            user.setIsFavorite(postComment.getUser().getIsFavorite());
                            user.setTopicBan(postComment.isTopicBan());
                            EventBusHelper.getInstance().notifyUserFollowChanged(new FollowUserChangedBusObject(user));
                        }

                        @Override
                        public void onFail(Integer statusCode) {
                        }

                        @Override
                        public void onDeletePostChange(ActivityFeedObject activityFeed) {
                            deleteComment(postComment);
                        }

                        @Override
                        public void onBanUserChange(ActivityFeedObject activityFeed) {
                            // A ban change toggles the flag on every comment by this author, not
                            // just the tapped one.
                            handleBanUserStatusChange(postComment);
                        }

                        @Override
                        public void onBlockChange(String userId) {
                            // If the blocked user wrote the post itself, the cached feed item is
                            // marked blocked and the host refreshes its author header before the
                            // author's comments are removed below.
                            if(userId.equalsIgnoreCase(mActivityFeedObject.getFromUserID())) {
                                LocalData.getmActivityFeed().setBlock(true);
                                ((ActivityFeedDetailV2) mContext).updateDataForUserInfo(LocalData.getmActivityFeed());
                            }

                            if (mArray != null && mArray.size() > 0) {
                                // the index only advances when no comment was removed at it
                                for (int index = 0; index < mArray.size(); ) {
                                    PostCommentActivityFeed comment = mArray.get(index);
                                    // Removing an element shifts the later ones down by one. For
                                    // example, blocking B in [A,B,B,C]: index 0 keeps A and moves
                                    // to 1; B is removed, giving [A,B,C]; index stays at 1 and the
                                    // next B is removed, giving [A,C]; C is kept and the loop
                                    // ends.
                                    if(comment.getUser().getUserId().equalsIgnoreCase(userId))
                                        mArray.remove(comment);
                                    else index++;
                                }
                                // A single redraw after all removals, rather than one per removed
                                // comment.
                                notifyDataSetChanged();
                            }
                        }

                    });
                }
            }
        });

        holder.button_stop_notification.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                holder.progress_bar_stop_receive_notification.setVisibility(View.VISIBLE);
                ActivityFeedDetailController.getInstance().doSubscribePost(mActivityFeedObject, new OnSubscribePostListener() {

                    @Override
                    public void onSubScribePostUnsuccessful(Integer status) {
                        holder.progress_bar_stop_receive_notification.setVisibility(View.GONE);
                    }

                    @Override
                    public void onSubScribePostSuccessful(ActivityFeedObject actFeed) {

                        holder.progress_bar_stop_receive_notification.setVisibility(View.GONE);
                        if (actFeed.isStopReceiveNotify())
                            holder.button_stop_notification.setSelected(true);
                        else holder.button_stop_notification.setSelected(false);
                        notifyDataSetChanged();
                    }
                });
            }
        });
    }

    /**
     * The row is not removed from mArray here; the host activity receives both the post and the
     * comment and updates the UI itself.
     */
    private void deleteComment(PostCommentActivityFeed postComment) {
        ((ActivityFeedDetailV2) mContext).updateUIAfterDeleteComment(mActivityFeedObject, postComment);
    }

    /**
     * Fills in the author block for anonymous or named comments, then the content and the
     * row-level visibility.
     */
    private void handleUIForPostComment(ViewHolder viewHolder, PostCommentActivityFeed postComment, int position) {

        if (postComment.isAnonymousComment()) {
            handleUIAnonymousInforSection(viewHolder, postComment, position);
        } else {
            handleUINormalUserInforSection(viewHolder, postComment, position);
        }

        // The spinner follows the model flag rather than the view, so a redraw while a like
        // request is running still shows progress on that comment's row.
        if (postComment.isShowingProgressLike()) {
            viewHolder.progressBarLikeComment.setVisibility(View.VISIBLE);
        } else {
            viewHolder.progressBarLikeComment.setVisibility(View.GONE);
        }

        String content = postComment.getContent();
        viewHolder.txt_textContent.setText(content);

        // The font is applied on every bind because a recycled view may come from anywhere in the
        // list.
        ViewUtils.setFontForTextview(mContext, viewHolder.txt_textContent, "font/Aller_Regular.ttf", false);

        viewHolder.btnCommentOption.setVisibility(View.VISIBLE);
        viewHolder.button_stop_notification.setVisibility(View.GONE);

        // Mentions are linked after setText, because the helper works on the text already in the
        // view.
        MentionUtils.linkifyMention(viewHolder.txt_textContent, postComment.getMention());
        // A blocked comment keeps its row but hides the content, so positions and getCount stay
        // the same.
        if (postComment.isBlocked()) {
            viewHolder.lnParent.setVisibility(View.GONE);
        } else {
            viewHolder.lnParent.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Anonymous rows hide the avatar, the age and address block and the Facebook icon, and show a
     * fixed anonymous name in black with the elapsed time since the comment was created.
     */
    private void handleUIAnonymousInforSection(ViewHolder viewHolder, PostCommentActivityFeed postComment, int position) {
        viewHolder.imgAnonymous.setVisibility(View.VISIBLE);
        viewHolder.imgAvata.setVisibility(View.GONE);
        viewHolder.lnAgeAndAddress.setVisibility(View.GONE);
        viewHolder.imageViewFbFilter.setVisibility(View.GONE);

        settextColorForTextview(viewHolder.txt_userName, ContextCompat.getColor(mContext, R.color.black));
        viewHolder.txt_userName.setText(mContext.getString(R.string.anonymous));
        viewHolder.txt_Time.setText(DateHelper.getTimePastInMinute(postComment.getCreatedDate()));
    }

    /**
     * Named rows reverse every visibility change the anonymous branch makes, so a recycled row
     * never keeps the other branch's state.
     */
    private void handleUINormalUserInforSection(ViewHolder viewHolder, PostCommentActivityFeed postComment, int position) {
        viewHolder.imgAnonymous.setVisibility(View.GONE);
        viewHolder.imgAvata.setVisibility(View.VISIBLE);
        viewHolder.lnAgeAndAddress.setVisibility(View.VISIBLE);
        String avatarUrl = postComment.getUser().getAvatarLink();
        // With no avatar URL the tag and the image are both cleared, so a recycled row does not
        // keep showing the previous author's picture.
        if (!TextUtils.isEmpty(avatarUrl)) {
            viewHolder.imgAvata.setTag(avatarUrl);
            imageLoader.DisplayImage(avatarUrl, viewHolder.imgAvata);
        } else {
            viewHolder.imgAvata.setTag(null);
            viewHolder.imgAvata.setImageDrawable(null);
        }
        // Admin authors get the link color for their name and everyone else gets black; the color
        // is set in both cases because the view may have been recycled.
        if (postComment.getUser().isAdminUser()) {
            settextColorForTextview(viewHolder.txt_userName, ContextCompat.getColor(mContext, R.color.color_link));

        } else {
            settextColorForTextview(viewHolder.txt_userName, ContextCompat.getColor(mContext, R.color.black));
        }
        viewHolder.txt_userName.setText(postComment.getUser().getUserName());
        String birthDate = postComment.getUser().getBirthDate();
        ViewUtils.showAge(viewHolder.txtUserAge, birthDate);
        // Vendors hide the age and address block, and their time and place text is not set; other
        // users get the elapsed time and their neighborhood, or "Earth" when it is empty.
        if (postComment.getUser().isIsVendor()) {
            viewHolder.lnAgeAndAddress.setVisibility(View.GONE);
        } else {
            viewHolder.lnAgeAndAddress.setVisibility(View.VISIBLE);
            viewHolder.txt_Time.setText(DateHelper.getTimePastInMinute(postComment.getCreatedDate()));
            if (TextUtils.isEmpty(postComment.getNeighborhoodName())) {
                viewHolder.txt_Checkin.setText("Earth");
            } else {
                viewHolder.txt_Checkin.setText(postComment.getNeighborhoodName());
            }
        }
        // The Facebook icon is decided by the helper from the admin flag and the Facebook id.
        ViewUtils.setFacebookIcon(viewHolder.imageViewFbFilter, postComment.getUser().isAdminUser(), postComment.getUser().getFacebookID());
    }

    private void settextColorForTextview(TextView textView, int color) {
        textView.setTextColor(color);
    }

    /**
     * Applies the shared feed and profile clickable-text handling to the content view; it is
     * called from setupItemPostComment after the content has been set.
     */
    private void handleHashTagsInPostContent(LinkEnabledTextView textView) {
        PatternHelper.handleClickableInActivityFeedAndProfilePost(mContext, textView, "");

    }

    private void handleFavouriteStatusChange(PostCommentActivityFeed postComment) {
        if (mArray != null && mArray.size() > 0) {
            for (int index = 0 ; index < mArray.size() ; index++) {
                if (mArray.get(index).getUser().getUserId().equalsIgnoreCase(postComment.getUser().getUserId())) {
                    mArray.get(index).getUser().setIsFavorite(postComment.getUser().getIsFavorite());
                }
            }
            if (mActivityFeedObject != null && mActivityFeedObject.getFromUserID().equalsIgnoreCase(postComment.getUser().getUserId())) {
                mActivityFeedObject.setIsFavorite(postComment.getUser().getIsFavorite());
            }
            notifyDataSetChanged();
            User user = new User();
            user.setUserId(postComment.getUser().getUserId());
            user.setIsFavorite(postComment.getUser().getIsFavorite());
            user.setTopicBan(postComment.isTopicBan());
            ((ActivityFeedDetailV2) mContext).notifyUserInfoChangedObserver(user);
            EventBusHelper.getInstance().notifyUserFollowChanged(new FollowUserChangedBusObject(user));
        }
    }
    /**
     * The new value is the inverse of the tapped comment's flag, and it is written to every
     * comment by the same author so their rows agree. For example, a tapped flag of false makes
     * each of that author's comments true, and true is also what the host and the bus receive.
     */
    private void handleBanUserStatusChange(PostCommentActivityFeed postComment) {
        boolean isTopicBan = !postComment.isTopicBan();
        for (PostCommentActivityFeed comment : mArray) {
            if (comment.getUser().getUserId().equalsIgnoreCase(postComment.getUser().getUserId())) {
                comment.setTopicBan(isTopicBan);
            }
        }
        notifyDataSetChanged();
        User user = new User();
        user.setUserId(postComment.getUser().getUserId());
        user.setIsFavorite(postComment.getUser().getIsFavorite());
        user.setTopicBan(isTopicBan);
        ((ActivityFeedDetailV2) mContext).notifyUserInfoChangedObserver(user);
        EventBusHelper.getInstance().notifyUserFollowChanged(new FollowUserChangedBusObject(user));
    }

    /**
     * Counts every comment in the list, including blocked ones whose content is hidden.
     */
    @Override
    public int getCount() {
        return mArray.size();
    }

    @Override
    public Object getItem(int arg0) {
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    /**
     * One holder per inflated row caches its child views; getView stores it in the row's tag.
     */
    class ViewHolder {
        TextView txt_userName, txt_Checkin, txt_Time, txtUserAge, textviewLikeComment;
        LinkEnabledTextView txt_textContent;
        CircleImageView imgAvata;
        ImageView imageViewFbFilter, imgAnonymous;
        Button buttonLikeForComment, button_stop_notification;
        ProgressBar progressBarLikeComment, progress_bar_stop_receive_notification;
        TextView textviewLikeNumberForComment;
        LinearLayout linearLayoutLikeNumber, lnAgeAndAddress, lnParent, lnEventUserNameContainer;
        ImageView imageViewHeartLike, btnCommentOption;
    }

    /**
     * Sends one like toggle: onPreExecute and onPostExecute run on the UI thread around the web
     * call, using the holder and comment captured when the row was tapped.
     */
    class LikeCommentTask extends AsyncTask<Integer, Void, Integer> {

        int position = 0;
        ViewHolder holder;
        PostCommentActivityFeed postComment;

        public LikeCommentTask(ViewHolder holder, int position, PostCommentActivityFeed postComment) {
            this.position = position;
            this.holder = holder;
            this.postComment = postComment;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The busy flag is stored on the comment itself, so handleUIForPostComment shows the
            // spinner again if the list redraws during the request.
            postComment.setShowingProgressLike(true);
            holder.progressBarLikeComment.setVisibility(View.VISIBLE);
            holder.textviewLikeComment.setEnabled(false);
        }

        @Override
        protected Integer doInBackground(Integer... params) {
            // Returns the web service status code, which onPostExecute branches on.
            return AlnevoWebService.LikeComment(mActivityType, postComment);
        }

        @Override
        protected void onPostExecute(Integer response) {
            super.onPostExecute(response);
            // Busy state is cleared before the switch, so every outcome ends the progress display
            // and re-enables the like text.
            holder.textviewLikeComment.setEnabled(true);
            holder.progressBarLikeComment.setVisibility(View.INVISIBLE);
            postComment.setShowingProgressLike(false);
            // Code 2 redraws the rows, so updateLikeCommentStatus reads the like state again, and
            // broadcasts the post with the whole comment list; 98 shows the API limit message; any
            // other code is passed to the alert manager.
            switch (response) {
                case 2:
                    notifyDataSetChanged();
                    EventBusHelper.getInstance().notifyFeedObjectChanged(new FeedObjectChangedBusObject(mActivityFeedObject, mArray));
                    break;
                case 98:
                    LimitApi.getInstall().showMessageLimit(mContext);
                    break;
                default:
                    MessageAlertManager.getInstance().showAlert(mContext, response, true);
                    break;
            }
        }
    }

    /**
     * Liked comments show the selected button and the dislike text. A count of 0 hides the count
     * block, while a count of 3, for example, shows "(3)".
     */
    private void updateLikeCommentStatus(ViewHolder holder, PostCommentActivityFeed postComment) {
        if (postComment.getIsLiked()) {
            holder.buttonLikeForComment.setSelected(true);
            holder.textviewLikeComment.setText(mContext.getString(R.string.text_dislike));
        } else {
            holder.buttonLikeForComment.setSelected(false);
            holder.textviewLikeComment.setText(mContext.getString(R.string.text_like));
        }

        if (postComment.getLikeNumber() == 0) {
            holder.linearLayoutLikeNumber.setVisibility(View.GONE);
        } else {
            holder.linearLayoutLikeNumber.setVisibility(View.VISIBLE);
            holder.textviewLikeNumberForComment.setText("(" + postComment.getLikeNumber() + ")");
        }
    }

    /**
     * Reads mArray at click time using the bound position, so that position has to still be valid
     * in the current list when the click arrives.
     */
    public void handleClickOpenProfile(int position) {
        PostComment postComment = mArray.get(position);
        ((ParentActivityV2) mContext).openProfile(mContext, postComment.getUser().getUserId(), postComment.getUser().getUserName(), false);
    }

    /**
     * Opens the liker list for a comment, passing the comment id as refID, the activity type as
     * type, and is_like_comment set to true.
     */
    public void OpenListUserLikeActivity(String commentID, int activityType) {
        Intent intent = new Intent(mContext, ListUserLikeActivity.class);
        intent.putExtra("refID", commentID);
        intent.putExtra("type", activityType);
        intent.putExtra("is_like_comment", true);
        mContext.startActivity(intent);
    }

    /**
     * Posts text taken from AlertHelper.getTextFromEdit. It hides the keyboard and shows a posting
     * dialog first, then dismisses the dialog and reports the result.
     */
    class Task extends AsyncTask<PostComment, Void, Integer> {
        CustomLoadingDialogHelper diagHelper;

        @Override
        protected void onPreExecute() {
            AlnevoApplication.hideKeyboard((Activity) mContext);
            diagHelper = new CustomLoadingDialogHelper(mContext);
            diagHelper.showLoadingDialog(mContext.getString(R.string.posting));
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Integer postAns) {
            if (diagHelper != null && diagHelper.isShowing())
                diagHelper.dismiss();
            // Codes 2, 12, 13, 18 and 27 finish silently; 1 shows the invalid-token message, 0
            // shows the invalid-request alert, and any other code shows the generic error alert.
            switch (postAns) {
                case 2:
                    break;
                case 1:
                    AlnevoErrorManager.getInstance().showMessageInvalidToken(mContext);
                    break;
                case 0:
                    AlertHelper.showMessageAlert(mContext, mContext.getString(R.string.Error_invalidRequest));
                    break;
                case 12:
                case 13:
                case 18:
                case 27:
                    break;
                default:
                    AlertHelper.showMessageAlert(mContext, mContext.getString(R.string.Error_title), mContext.getString(R.string.Error_orther));
            }
            super.onPostExecute(postAns);
        }

        @Override
        protected Integer doInBackground(PostComment... params) {

            // The second argument of the web call is chosen by the first parameter's isMain flag;
            // both calls use the same id and text.
            if (params[0].isMain()) {
                return AlnevoWebService.postMarkedComment(params[0].getId(), "notifyFeedObjectChanged", AlertHelper.getTextFromEdit());
            }
            return AlnevoWebService.postMarkedComment(params[0].getId(), "comment", AlertHelper.getTextFromEdit());

        }
    }

}
