/*
 * Shows a group's posts in a RecyclerView, with one card layout for each kind of post.
 * getItemViewType maps each post's feed type to an adapter view type. onCreateViewHolder inflates
 * the matching layout, and bindData casts the holder back and fills the header, body text and then
 * the picture, video or poll part. Like taps on posts and comments run as AsyncTasks that call the
 * web service and refresh rows when the result code is 2. The post list and the shared video path
 * and seek position are held here; option-menu callbacks, poll answers and finished tasks change
 * them and then call notifyDataSetChanged.
 */
package com.alnevo.uclasocial.adapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.activity.base.ParentActivityV2;
import com.alnevo.uclasocial.imageLoader.ImageLoader;
import com.alnevo.uclasocial.interfaces.INavigateListener;
import com.alnevo.uclasocial.interfaces.PopupOptionChangeListener;
import com.alnevo.uclasocial.interfaces.UnsubscribeAndDeletePostListener;
import com.alnevo.uclasocial.managers.AlnevoUsersManager;
import com.alnevo.uclasocial.managers.MessageAlertManager;
import com.alnevo.uclasocial.managers.SettingsManager;
import com.alnevo.uclasocial.object.ActivityFeedObject;
import com.alnevo.uclasocial.object.GroupPostObject;
import com.alnevo.uclasocial.object.LimitApi;
import com.alnevo.uclasocial.object.PollObject;
import com.alnevo.uclasocial.object.PostCommentActivityFeed;
import com.alnevo.uclasocial.services.AlnevoWebService;
import com.alnevo.uclasocial.template.LinkEnabledTextView;
import com.alnevo.uclasocial.template.OnSingleClickListener;
import com.alnevo.uclasocial.utils.CustomDialogUtils;
import com.alnevo.uclasocial.utils.DateHelper;
import com.alnevo.uclasocial.utils.LogUtils;
import com.alnevo.uclasocial.utils.PatternHelper;
import com.alnevo.uclasocial.utils.Utils;
import com.alnevo.uclasocial.utils.ViewUtils;
import com.alnevo.uclasocial.view.PollAnswerItemView;
import com.alnevo.uclasocial.viewholder.MainViewHolder;
import com.alnevo.uclasocial.viewholder.PostPictureViewHolder;
import com.alnevo.uclasocial.viewholder.PostPollViewHolder;
import com.alnevo.uclasocial.viewholder.PostTextOnlyViewHolder;
import com.alnevo.uclasocial.viewholder.PostVideoViewHolder;

import java.util.ArrayList;
import java.util.Random;

import dralara.com.flyingscroll.BaseRecycler.FlyingRecyclerAdapter;

/**
 * bindData overrides a hook of the base adapter, and onBindViewHolder forwards to it only when
 * getFlying() is false. A holder handed over while flying therefore keeps whatever it showed
 * before.
 */
public class GroupDetailAdapter extends FlyingRecyclerAdapter<RecyclerView.ViewHolder> {

    private static final String TAG = "GroupDetailAdapter";
    private static final int MAX_COMMENT_NUMBER = 3;
    /**
     * Set by reference in setGroupList, not copied, so removals made here by the option-menu
     * callbacks also change the list the caller passed in. It stays null until setGroupList runs.
     */
    ArrayList<GroupPostObject> groupList;
    Context mContext;
    ImageLoader imageLoader;
    Random random;
    /**
     * switchViewType sends TEXT, PICTURE, VIDEO and POLL to their own holders. Every other value
     * goes to the plain text holder, including EVENT_TYPE, UNKNOW_TYPE and the 0 that
     * getItemViewType returns for an out-of-range position.
     */
    private static final int UNKNOW_TYPE = 10;
    //POST UI
    private static final int PICTURE_TYPE = 11;
    private static final int VIDEO_TYPE = 12;
    private static final int POLL_TYPE = 13;
    private static final int EVENT_TYPE = 14;
    //POST BODY
    private static final int TEXT_TYPE = 15;

    /**
     * Receives every navigation this adapter starts: post detail, profile, the list of users who
     * liked, and the comment list.
     */
    INavigateListener navigateEventListner;
    /**
     * A field rather than a local because the anonymous listener in onCreateViewHolder must assign
     * it, and Java lets anonymous classes assign only fields, not captured locals. It holds the
     * holder created most recently.
     */
    MainViewHolder mainViewHolder = null;
    /**
     * One path for the whole adapter, not per post. playVideo hands it, with the seek position
     * below, to every video card whose post has isNeedToPlayVideo set when the card is bound.
     */
    private String videoPathNeedToPlay = "";
    private int positionOfVideoNeedToPlaySeekTo = 0;
    /**
     * Passed unchanged to PatternHelper on every body bind; nothing in this class assigns it
     * another value.
     */
    String patternString = "";

    /**
     * Image and video taps cast mContext to ParentActivityV2 without a check, so cards with those
     * taps need such an activity as the context. The ImageLoader is built once here and shared by
     * all rows.
     */
    public GroupDetailAdapter(Context context, INavigateListener navigateListener) {
        mContext = context;
        imageLoader = new ImageLoader(context);
        random = new Random();
        navigateEventListner = navigateListener;
    }

    /**
     * Stores the path and seek position, then rebinds all rows so playVideo runs again. Which card
     * actually plays is decided by each post's isNeedToPlayVideo flag, not by this call.
     */
    public void setVideoPathNeedToPlay(String videoPathNeedToPlay, int positionOfVideoNeedToPlaySeekTo) {
        this.videoPathNeedToPlay = videoPathNeedToPlay;
        this.positionOfVideoNeedToPlaySeekTo = positionOfVideoNeedToPlaySeekTo;
        notifyDataSetChanged();
    }

    /**
     * Replaces the list reference and rebinds every row. Passing null is accepted and shows an
     * empty list, because getItemCount returns 0 for null.
     */
    public void setGroupList(ArrayList<GroupPostObject> groupList){
        this.groupList = groupList;
        notifyDataSetChanged();
    }

    /**
     * One callback per case, so the mapping in switchViewType is written once. onCreateViewHolder
     * and bindData share it, which keeps the inflated holder class and the later cast in step.
     */
    interface IPostTypeListener {
        void postText();
        void postPicture();
        void postVideo();
        void postPoll();
        void postDefault();
    }

    /**
     * Exactly one callback runs for any viewType. Values not listed, such as 14, 10 or 0, fall to
     * postDefault.
     */
    private void switchViewType(int viewType, IPostTypeListener listener) {
        switch (viewType) {
            case TEXT_TYPE:
                listener.postText();
                break;
            case PICTURE_TYPE:
                listener.postPicture();
                break;
            case VIDEO_TYPE:
                listener.postVideo();
                break;
            case POLL_TYPE:
                listener.postPoll();
                break;
            default:
                listener.postDefault();
                break;
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        if (!getFlying()) {
            bindData(viewHolder, position);
        }
    }

    @Override
    public void bindData(final RecyclerView.ViewHolder viewHolder, final int position) {
        // The cast in each branch is valid because onCreateViewHolder created this holder through
        // the same switch with the same view type. For example, a holder of type 14 was inflated
        // by postDefault as a PostTextOnlyViewHolder.
        switchViewType(viewHolder.getItemViewType(), new IPostTypeListener() {
            @Override
            public void postText() {
                setupdateForPostText((PostTextOnlyViewHolder) viewHolder, position);
            }

            @Override
            public void postPicture() {
                setupdateForPostPicture((PostPictureViewHolder) viewHolder, position);
            }

            @Override
            public void postVideo() {
                setupdateForPostVideo((PostVideoViewHolder) viewHolder, position);
            }

            @Override
            public void postPoll() {
                setupdateForPostPoll((PostPollViewHolder) viewHolder, position);
            }

            @Override
            public void postDefault() {
                setupdateForPostUnknow((PostTextOnlyViewHolder) viewHolder, position);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, int viewType) {
        // Every branch assigns mainViewHolder, so the return below always gives the holder made
        // for this viewType. The default branch reuses the text-only layout.
        switchViewType(viewType, new IPostTypeListener() {
            @Override
            public void postText() {
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.post_text_only_ui, viewGroup, false);
                mainViewHolder = new PostTextOnlyViewHolder(view);
            }

            @Override
            public void postPicture() {
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.post_image_ui, viewGroup, false);
                mainViewHolder = new PostPictureViewHolder(view);
            }

            @Override
            public void postVideo() {
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.post_video_ui, viewGroup, false);
                mainViewHolder = new PostVideoViewHolder(view);
            }

            @Override
            public void postPoll() {
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.post_poll_ui, viewGroup, false);
                mainViewHolder = new PostPollViewHolder(view);
            }

            @Override
            public void postDefault() {
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.post_text_only_ui, viewGroup, false);
                mainViewHolder = new PostTextOnlyViewHolder(view);
            }
        });

        return mainViewHolder;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView asks for no rows before setGroupList
        // has been called.
        return null != groupList ? groupList.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // A position past the end gives 0, which switchViewType treats as the default card.
        return groupList.size() > position ? getPostType(groupList.get(position)) : 0;
    }

    // maps the feed post type to the view type of this adapter
    private int getPostType(GroupPostObject activityFeedObject){
        // Type 1 becomes TEXT_TYPE. The listed ActivityFeedObject constants map to picture, video,
        // poll and event types, and anything else becomes UNKNOW_TYPE. EVENT_TYPE has no case in
        // switchViewType, so an event post is drawn by the unknown-card handler.
        int postType = activityFeedObject.getType();
        int type;
        switch (postType){
            case 1:
                type = TEXT_TYPE;
                break;
            case ActivityFeedObject.ACTIVITY_TYPE_POST_PICTURE_STATUS:
                type = PICTURE_TYPE;
                break;
            case ActivityFeedObject.ACTIVITY_VIDEO_CARD:
                type = VIDEO_TYPE;
                break;
            case ActivityFeedObject.ACTIVITY_POLL_CARD:
                type = POLL_TYPE;
                break;
            case ActivityFeedObject.ACTIVITY_EVENT_CARD:
                type = EVENT_TYPE;
                break;
            default:
                type =  UNKNOW_TYPE;
                break;
        }
        return type;
    }

    /**
     * The same order serves every known card: a tap on the card opens the detail without jumping
     * to comments, then the header is filled, then the body text, then the comment list.
     */
    private void setupdateForPostText(PostTextOnlyViewHolder holder, final int position) {
        final GroupPostObject groupPostObject = groupList.get(position);
        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDetail(groupPostObject, false);
            }
        });

        //set UI
        setUserInfoUI(holder, groupPostObject, position);
        setTextForPostContent(groupPostObject, groupPostObject.getMessage(), holder, position, holder.txtStatusContent, holder.lblTruncate);
        setCommentList(holder, position);

    }

    /**
     * Like the text card, plus the posted image between the body and the comments.
     */
    private void setupdateForPostPicture(PostPictureViewHolder holder, final int position) {
        final GroupPostObject groupPostObject = groupList.get(position);
        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDetail(groupPostObject, false);
            }
        });

        //set UI
        setUserInfoUI(holder, groupPostObject, position);
        setTextForPostContent(groupPostObject, groupPostObject.getMessage(), holder, position, holder.txtStatusContent, holder.lblTruncate);
        setImagePosted(holder, groupPostObject);
        setCommentList(holder, position);

    }

    /**
     * Like the text card, plus the video thumbnail and the optional inline player.
     */
    private void setupdateForPostVideo(PostVideoViewHolder holder, final int position) {
        final GroupPostObject groupPostObject = groupList.get(position);
        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDetail(groupPostObject, false);
            }
        });

        //set UI
        setUserInfoUI(holder, groupPostObject, position);
        setTextForPostContent(groupPostObject, groupPostObject.getMessage(), holder, position, holder.txtStatusContent, holder.lblTruncate);
        setVideoPosted(holder, groupPostObject);
        setCommentList(holder, position);
    }

    private void setupdateForPostPoll(PostPollViewHolder holder, final int position) {
        final GroupPostObject groupPostObject = groupList.get(position);
        // Reset to visible on each bind because holders are reused. setDataForPollAnswerList hides
        // it again when this poll is already answered.
        holder.tvView.setVisibility(View.VISIBLE);
        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDetail(groupPostObject, false);
            }
        });

        //set UI
        setUserInfoUI(holder, groupPostObject, position);
        // The poll question stands in for the message. It is null when the post has no poll
        // object, and setTextForPostContent then hides the text view.
        setTextForPostContent(groupPostObject, groupPostObject.getPollObject() != null ? groupPostObject.getPollObject().getContent() : null, holder, position, holder.lblPollQuestion, holder.lblTruncate);
        setDataForPollAnswerList(holder, groupPostObject, position);
        setCommentList(holder, position);
    }

    /**
     * Only a tap handler is set and no post data is read. The card shows its layout as inflated,
     * and a tap shows a toast with the position.
     */
    private void setupdateForPostUnknow(final PostTextOnlyViewHolder viewHolder, final int position) {
        viewHolder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(viewHolder.getItemView().getContext(), "Position: " + position + ". " +"Unknow card", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * goToComment is true only from the comment button. The topic id comes from the post itself.
     */
    private void openDetail(ActivityFeedObject data, boolean goToComment) {
        navigateEventListner.openFeedDetail(data, goToComment, "", data.getTopicId());
    }

    /**
     * Both branches set every identity view's visibility explicitly, because a holder can be
     * reused between anonymous and named posts. The anonymous branch shows a placeholder name and
     * icon and hides avatar, age, address and social icon. Date, counts, option button and tap
     * handlers are set in both cases.
     */
    private void setUserInfoUI(final MainViewHolder holder, ActivityFeedObject activityFeedObject, final int position) {
        holder.btnOption.setVisibility(View.VISIBLE);
        if(activityFeedObject.isIsAnonymous()){
            holder.txtUsername.setVisibility(View.VISIBLE);
            holder.txtUsername.setText(mContext.getString(R.string.anonymous));
            holder.lnAgeAndAddress.setVisibility(View.GONE);
            holder.imageViewFbFilter.setVisibility(View.GONE);
            holder.imgAvatar.setVisibility(View.GONE);
            holder.imgAnonymous.setVisibility(View.VISIBLE);
            holder.imgBgAvatar.setVisibility(View.INVISIBLE);
            holder.txtDate.setVisibility(View.VISIBLE);
        } else{
            //show and fill data to view
            holder.txtUsername.setVisibility(View.VISIBLE);
            holder.lnAgeAndAddress.setVisibility(View.VISIBLE);
            holder.imgAnonymous.setVisibility(View.GONE);
            holder.imgAvatar.setVisibility(View.VISIBLE);
            holder.imgBgAvatar.setVisibility(View.VISIBLE);
            holder.txtDate.setVisibility(View.VISIBLE);
            // set social icon image
            ViewUtils.setSocialIcon(holder.imageViewFbFilter, activityFeedObject);

            ViewUtils.setUserInfoDataForNormalCard(activityFeedObject, holder.txtUsername, holder.txtAge, holder.txtAddress);
        }
        holder.txtDate.setText(DateHelper.getTimePastInMinute(activityFeedObject.getCreatedDate()));
        setDataForLikeCount(holder, activityFeedObject, position);
        setDataForNumberCount(holder, activityFeedObject, position);
        handleOptionButton(activityFeedObject, holder, position);
        handleClickOnAvatarAndUserName(holder, activityFeedObject, position);
    }

    /**
     * On an anonymous post, a tap on the name or avatar opens the post detail instead of a
     * profile.
     */
    private void handleClickOnAvatarAndUserName(final MainViewHolder holder, final ActivityFeedObject activityFeedObject, final int position) {
        holder.txtUsername.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if(activityFeedObject.isIsAnonymous()){
                    openDetail(activityFeedObject, false);
                }else {
                    handleClickOpenProfile(activityFeedObject.getFromUserID(), activityFeedObject.getFromUserName(), activityFeedObject);
                }
            }
        });
        String link = ViewUtils.getAvatarLink(activityFeedObject);
        // Runs after setUserInfoUI made the avatar visible, so an empty link here gives the final
        // GONE state. A named post with no avatar link shows no avatar.
        if (!TextUtils.isEmpty(link)) {
            imageLoader.DisplayImage(link, holder.imgAvatar);
            holder.imgAvatar.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    if(activityFeedObject.isIsAnonymous()){
                        openDetail(activityFeedObject, false);
                    }else {
                        handleClickOpenProfile(activityFeedObject.getFromUserID(), activityFeedObject.getFromUserName(), activityFeedObject);
                    }
                }
            });
        }
        else {
            holder.imgAvatar.setVisibility(View.GONE);
        }
    }

    /**
     * Posts from social media open the post detail instead of a profile. A null feed object, as
     * passed for comment avatars, always goes to the profile.
     */
    public void handleClickOpenProfile(String userID, String userName, ActivityFeedObject activityFeedObject) {
        if(activityFeedObject != null && activityFeedObject.isSocialMedia()){
            openDetail(activityFeedObject, false);
        }else {
            navigateEventListner.openProfile(userID, userName, false, true, false);
        }
    }


    /**
     * The author check compares the post's user ID with the current user's ID, ignoring case.
     * Authors get the unsubscribe and delete menu; everyone else gets the main-feed menu, with
     * sharing switched by the app setting.
     */
    private void handleOptionButton(final ActivityFeedObject activityFeedObject, final MainViewHolder holder, final int position) {
        holder.btnOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //open options view
                if(activityFeedObject.getFromUserID().equalsIgnoreCase(AlnevoUsersManager.getInstance().getCurrentUser().getUserId())){
                    CustomDialogUtils.showUnsubscribeAndDeleteOptionView(mContext, activityFeedObject, true, new UnsubscribeAndDeletePostListener() {
                        @Override
                        public void onUnsubscribeChange(ActivityFeedObject activityFeedObject) {
                            notifyDataSetChanged();
                        }

                        @Override
                        public void onDeletePostChange(ActivityFeedObject activityFeedObject) {
                            // ArrayList.remove(Object) removes the first element that equals the
                            // given post, then every row is rebound.
                            groupList.remove(activityFeedObject);
                            notifyDataSetChanged();
                        }

                        @Override
                        public void onDeleteComment(boolean isDeleted) {

                        }

                        @Override
                        public void onSharePost(ActivityFeedObject activityFeedObject) {
                            if (mContext instanceof ParentActivityV2)
                            Utils.openShareMenu(mContext, activityFeedObject);
                        }
                    });
                } else {
                    CustomDialogUtils.showOptionViewInActivityMainFeed(mContext, activityFeedObject, SettingsManager.getInstance().getSettingObject(mContext).getEnableSharePost(), activityFeedObject.getTopicId(), new PopupOptionChangeListener() {
                        @Override
                        public void onFollowChange() {
                            // Copies the followed state of the tapped post to every post by the
                            // same author, so all their cards agree after the rebind.
                            boolean isFavorite = activityFeedObject.getIsFavorite();
                            for (int i = 0, size = groupList.size(); i < size; ++i) {
                                if (groupList.get(i).getFromUserID().equalsIgnoreCase(activityFeedObject.getFromUserID())) {
                                    groupList.get(i).setIsFavorite(isFavorite);
                                }
                            }
                            notifyDataSetChanged();
                        }

                        @Override
                        public void onBlockChange(String userID) {
                            // i advances only when nothing was removed, because a removal shifts
                            // the next post into slot i. Example: [A, B, B, C] blocking B: at i=1
                            // the first B goes, the second B moves to 1 and is removed too, then C
                            // at 1 stays and i moves on.
                            for (int i = 0; i < groupList.size();) {
                                ActivityFeedObject activityFeedChange = groupList.get(i);
                                if (activityFeedChange.getFromUserID().equalsIgnoreCase(userID)) {
                                    groupList.remove(activityFeedChange);
                                } else {
                                    ++i;
                                }
                            }
                            notifyDataSetChanged();
                        }

                        @Override
                        public void onFail(Integer id) {
                            MessageAlertManager.getInstance().showAlert(mContext, id, true);
                        }

                        @Override
                        public void onSharePost(ActivityFeedObject activityFeedObject) {
                            if (mContext instanceof ParentActivityV2)
                                Utils.openShareMenu(mContext, activityFeedObject);
                        }

                        @Override
                        public void onDeletePostChange(ActivityFeedObject activityFeedObject) {
                            groupList.remove(activityFeedObject);
                            notifyDataSetChanged();
                        }

                        @Override
                        public void onBanUserChange(ActivityFeedObject activityFeedObject) {
                            // Copies the post's ban flag to every post from the same author before
                            // rebinding.
                            for (ActivityFeedObject item : groupList) {
                                if (item.getFromUserID().equalsIgnoreCase(activityFeedObject.getFromUserID())) {
                                    item.setTopicBan(activityFeedObject.isTopicBan());
                                }
                            }
                            notifyDataSetChanged();
                        }

                        @Override
                        public void onReportChange() {

                        }

                    });
                }
            }
        });
    }


    /**
     * A tap opens the full image viewer with the author's ID and the image link.
     */
    private void setImagePosted(final PostPictureViewHolder holder, final ActivityFeedObject activityFeedObject) {
        final String linkOfImage = activityFeedObject.getImage();
        final String userIDFeed = activityFeedObject.getFromUserID();
        //Link post (if existed)
        imageLoader.DisplayImage(linkOfImage, holder.imgPost);
        holder.imgPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ParentActivityV2) mContext).openViewImageActivity(userIDFeed, linkOfImage);
            }
        });
    }

    private void setVideoPosted(final PostVideoViewHolder holder, final ActivityFeedObject activityFeedObject) {
        activityFeedObject.getImage();
        activityFeedObject.getFromUserID();
        final String videoLink = activityFeedObject.getVideoLink();
        final String videoId = activityFeedObject.getVideoId();
        final String videoThumbnail = activityFeedObject.getThumbnailOfVideoLink();
        // The thumbnail and play overlay appear only for video cards that have a video ID or a
        // thumbnail; otherwise the overlay is hidden. A tap picks by source: youtube opens the
        // video screen without an activity ID; upload, streaming or a non-empty smType open it
        // with the activity ID and reset the card to its thumbnail; vine and all others open as
        // hyperlinks.
        if (activityFeedObject.getType() == ActivityFeedObject.ACTIVITY_VIDEO_CARD && (!TextUtils.isEmpty(videoId) || !TextUtils.isEmpty(videoThumbnail))) {
            holder.imgPlayVideo.setVisibility(View.VISIBLE);
            imageLoader.DisplayImage(videoThumbnail, holder.imgPost);
            holder.imgPost.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (activityFeedObject.getVideoSource().equalsIgnoreCase("youtube")) {
                        ((ParentActivityV2) mContext).openVideoScreen(activityFeedObject.getVideoSource(), videoLink, videoId, "");
                    } else if (activityFeedObject.getVideoSource().equalsIgnoreCase("upload") || activityFeedObject.getVideoSource().equalsIgnoreCase("streaming")
                            || !activityFeedObject.getSmType().isEmpty()) {
                        ((ParentActivityV2) mContext).openVideoScreen(activityFeedObject.getVideoSource(), videoLink, videoId, activityFeedObject.getActivityID());
                        holder.imgPlayVideo.setVisibility(View.VISIBLE);
                        holder.imgPost.setVisibility(View.VISIBLE);
                        holder.lnVideoContatiner.setVisibility(View.GONE);
                    } else if (activityFeedObject.getVideoSource().equalsIgnoreCase("vine")) {
                        String edittedVineLink = videoLink;
                        if (videoLink.contentEquals("/embed/simple")) {
                            edittedVineLink = videoLink;
                        } else {
                            edittedVineLink = videoLink + "/embed/simple";
                        }
                        ((ParentActivityV2) mContext).openHyperLink(edittedVineLink);
                    } else {
                        ((ParentActivityV2) mContext).openHyperLink(videoLink);
                    }
                }
            });

            // Inline playback is tried only for the sources that use the in-app video screen.
            // playVideo then decides from the post's flag whether to actually play.
            if (activityFeedObject.getVideoSource().equalsIgnoreCase("upload") || activityFeedObject.getVideoSource().equalsIgnoreCase("streaming")
                    || !activityFeedObject.getSmType().isEmpty()) {
                playVideo(holder, activityFeedObject);
            }
        } else {
            holder.imgPlayVideo.setVisibility(View.GONE);
        }
    }

    /**
     * With the flag unset, the card returns to thumbnail-only and the player container is hidden.
     * This is also what any rebind does once playback has cleared the flag.
     */
    private void playVideo(final PostVideoViewHolder holder, final ActivityFeedObject activityFeedObject) {
        if (activityFeedObject.isNeedToPlayVideo() == false) {
            holder.imgPlayVideo.setVisibility(View.VISIBLE);
            holder.imgPost.setVisibility(View.VISIBLE);
            holder.lnVideoContatiner.setVisibility(View.GONE);
            return;
        }
        LogUtils.logI(TAG, "Set video path");
        holder.lnVideoContatiner.setVisibility(View.VISIBLE);
        holder.imgPlayVideo.setVisibility(View.VISIBLE);
        holder.imgPost.setVisibility(View.VISIBLE);
        // The container takes the thumbnail's current pixel size. Before imgPost has been laid
        // out, getWidth and getHeight both return 0.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(holder.imgPost.getWidth(), holder.imgPost.getHeight());
        holder.lnVideoContatiner.setLayoutParams(layoutParams);
        holder.videoPost.requestFocus();
        holder.videoPost.setVideoPath(videoPathNeedToPlay);
        LogUtils.logI(TAG, "Local video" + " " + videoPathNeedToPlay);
        holder.videoPost.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Seeks, mutes with volume 0 on both channels, starts, and hides the thumbnail and
                // overlay. The flag is cleared whether or not it was still set, so the next rebind
                // of this row shows the thumbnail instead of starting again.
                if (activityFeedObject.isNeedToPlayVideo()) {
                    holder.videoPost.seekTo(positionOfVideoNeedToPlaySeekTo);
                    mp.setVolume(0, 0);
                    mp.start();
                    holder.imgPost.setVisibility(View.GONE);
                    holder.imgPlayVideo.setVisibility(View.GONE);
                    LogUtils.logI(TAG, "play video path");
                }
                activityFeedObject.setNeedToPlayVideo(false);
            }
        });
        holder.videoPost.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {

                // Picks the toast from the extra code. Any code not listed gets the generic
                // message.
                switch (extra) {
                    case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
                        Toast.makeText(mContext, "MEDIA_ERROR_UNSUPPORTED", Toast.LENGTH_SHORT).show();
                        break;

                    case MediaPlayer.MEDIA_ERROR_MALFORMED:
                        Toast.makeText(mContext, "MEDIA_ERROR_MALFORMED", Toast.LENGTH_SHORT).show();
                        break;

                    case MediaPlayer.MEDIA_ERROR_IO:
                        Toast.makeText(mContext, "MEDIA_ERROR_IO", Toast.LENGTH_SHORT).show();
                        break;

                    case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
                        Toast.makeText(mContext, "MEDIA_ERROR_TIMED_OUT", Toast.LENGTH_SHORT).show();
                        break;

                    default:
                        Toast.makeText(mContext, "Cannot play video", Toast.LENGTH_SHORT).show();
                }
                holder.imgPlayVideo.setVisibility(View.VISIBLE);
                holder.imgPost.setVisibility(View.VISIBLE);
                holder.lnVideoContatiner.setVisibility(View.GONE);
                activityFeedObject.setNeedToPlayVideo(false);
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener. The card has already been reset to its thumbnail.
                return true;
            }
        });

        // When playback ends, the thumbnail comes back and the flag is cleared so rebinding does
        // not replay.
        holder.videoPost.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                holder.imgPlayVideo.setVisibility(View.VISIBLE);
                holder.imgPost.setVisibility(View.VISIBLE);
                holder.lnVideoContatiner.setVisibility(View.GONE);
                activityFeedObject.setNeedToPlayVideo(false);
            }
        });
    }

    /**
     * The truncate label is hidden first on every bind and is shown again only from the crop
     * listener. Promotion cards get their link appended on a new line. Text is limited to 11
     * lines; empty text hides the view but still gets the tap handler and pattern handling below.
     */
    private void setTextForPostContent(final ActivityFeedObject activityFeedObject, String textContent, final MainViewHolder holder, final int position, final LinkEnabledTextView lblStatusContent, final TextView lblTruncate) {
        lblTruncate.setVisibility(View.GONE);
        if (activityFeedObject.getType() == ActivityFeedObject.ACTIVITY_PROMOTION_CARD) {
            textContent += "\n" + activityFeedObject.getLink();
        }

        if (!TextUtils.isEmpty(textContent)) {
            ViewUtils.setFontForTextview(mContext, lblStatusContent, mContext.getString(R.string.font_opensanss_regular), false);
            lblStatusContent.setVisibility(View.VISIBLE);
            lblStatusContent.setMaxLines(11);
            lblStatusContent.setStringCroppedListener(new LinkEnabledTextView.StringCroppedListener() {
                @Override
                public void stringCroppedListener(boolean isCropped) {
                    lblTruncate.setVisibility(View.VISIBLE);
                    ViewUtils.setFontForTextview(mContext, lblTruncate, mContext.getString(R.string.font_opensanss_regular), false);
                }
            });
            lblStatusContent.setLinkTextColor(ContextCompat.getColor(mContext, R.color.color_link));
            lblStatusContent.setText(textContent);
        } else {
            lblStatusContent.setVisibility(View.GONE);
        }

        lblStatusContent.setOnClickListener(new OnSingleClickListener() {

            @Override
            public void onSingleClick(View v) {
                TextView textView = (TextView) v;
                // TextView returns -1 for both ends when nothing is selected. Only then does a tap
                // open the detail.
                if (textView.getSelectionStart() == -1 && textView.getSelectionEnd() == -1) {
                    openDetail(activityFeedObject, false);
                }
            }
        });

        PatternHelper.handleClickableInActivityFeedAndProfilePost(mContext, lblStatusContent, patternString);

    }

    /**
     * The count turns link-coloured when the current user has liked the post, and the like
     * button's selected state follows the same flag.
     */
    private void setDataForLikeCount(final MainViewHolder holder, final ActivityFeedObject activityFeedObject, final int position) {
        if (activityFeedObject.getIsLike())
            settextColorForTextview(holder.txtNumberOfLike, ContextCompat.getColor(mContext, R.color.color_link));
        else
            settextColorForTextview(holder.txtNumberOfLike, ContextCompat.getColor(mContext, R.drawable.text_gray_selector_v2));

        holder.btnLike.setSelected(activityFeedObject.getIsLike());
        holder.btnLike.setOnClickListener(new OnSingleClickListener() {

            @Override
            public void onSingleClick(View v) {
                updateLikeClick(holder, activityFeedObject, position);
            }

        });
        int nNumberOfLike = activityFeedObject.getNumberLike();
        holder.txtNumberOfLike.setText(String.valueOf(nNumberOfLike));
        holder.txtNumberOfLike.setOnClickListener(new OnSingleClickListener() {

            @Override
            public void onSingleClick(View v) {
                // The list of users who liked opens only when the count is above 0. Social-media
                // posts use their social-media ID and ref type 35 in place of the ref ID and post
                // type.
                if(activityFeedObject.getNumberLike() > 0) {
                    String tmpRefID = activityFeedObject.getRefID();
                    int tmpRefType = activityFeedObject.getType();

                    if (activityFeedObject.isSocialMedia()) {
                        tmpRefID = String.valueOf(activityFeedObject.getSocialMediaID());
                        tmpRefType = 35;
                    }
                    navigateEventListner.openListUserLike(tmpRefID, tmpRefType, false);
                }
            }
        });

    }

    /**
     * Button and count are forced visible on each bind. The count text uses the singular string
     * for 1 and the plural format for more: 0 shows blank, 1 uses number_of_comment, and 3 uses
     * number_of_comments formatted with 3.
     */
    private void setDataForNumberCount(final MainViewHolder holder, final ActivityFeedObject activityFeedObject, final int position) {
        holder.btnComment.setVisibility(View.VISIBLE);
        holder.txtNumberOfComment.setVisibility(View.VISIBLE);
        if (activityFeedObject.getIsComment())
            settextColorForTextview(holder.txtNumberOfComment, ContextCompat.getColor(mContext, R.color.color_link));
        else
            settextColorForTextview(holder.txtNumberOfComment, ContextCompat.getColor(mContext, R.drawable.text_gray_selector_v2));

        int nNumberOfComment = activityFeedObject.getNumberComment();
        if (nNumberOfComment == 0)
            holder.txtNumberOfComment.setText("");
        else if (nNumberOfComment == 1)
            holder.txtNumberOfComment.setText(String.format(mContext.getString(R.string.number_of_comment), nNumberOfComment));
        else
            holder.txtNumberOfComment.setText(String.format(mContext.getString(R.string.number_of_comments), nNumberOfComment));

        holder.btnComment.setSelected(activityFeedObject.getIsComment());
        holder.btnComment.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Opens the detail with goToComment true, unlike every other tap on the card.
                openDetail(activityFeedObject, true);
            }
        });
    }

    private void settextColorForTextview(TextView textView, int color) {
        textView.setTextColor(color);
    }

    /**
     * Unverified users get alert 87 and no request is sent. Otherwise a LikeTask carries the post,
     * the holder that was tapped and the position at tap time.
     */
    public void updateLikeClick(MainViewHolder holder, ActivityFeedObject obj, int position) {

        if (!AlnevoUsersManager.getInstance().getCurrentUser().isVerify()) {
            MessageAlertManager.getInstance().showAlert(mContext, 87, true);
        } else {
            LikeTask task = new LikeTask();
            task.SetObject(obj);
            task.setViewHolder(holder);
            task.execute(position);
        }
    }

    public void UpdateItem(final int position, final ActivityFeedObject obj) {
        // The post is looked up again if the list changed while a like request was in flight. If
        // it is no longer in the list, the result is dropped.
        int index = (position >= 0 && position < groupList.size() && groupList.get(position) == obj) ? position : groupList.indexOf(obj);
        if (index < 0) {
            return;
        }
        // The cast holds because the object came from groupList through bindData. The slot gets
        // the same instance back, with its like flag already flipped by LikeTask.
        groupList.set(index, (GroupPostObject) obj);
        notifyDataSetChanged();
    }


    /**
     * Without a poll object, nothing in the answer area is changed. A non-zero alreadyAnswered
     * value hides the toggle label and is passed to every answer row.
     */
    private void setDataForPollAnswerList(final PostPollViewHolder holder, final ActivityFeedObject activityFeedObject, final int position) {
        if (activityFeedObject.getPollObject() == null)
            return;
        final int alreadyAnswer = activityFeedObject.getPollObject().getAlreadyAnswered();
        if (alreadyAnswer != 0) {
            holder.tvView.setVisibility(View.GONE);
        }
        final PollObject pollObject = activityFeedObject.getPollObject();
        // Answer rows come from the layout's existing children, not from the answer count. With 4
        // children and 2 answers, children 0 and 1 are filled and 2 and 3 are hidden; answers
        // beyond the child count are not shown.
        for (int j = 0; j < holder.lnPollAnswerList.getChildCount(); ++j) {
            PollAnswerItemView pollAnswerItemView = (PollAnswerItemView) holder.lnPollAnswerList.getChildAt(j);
            if (j < pollObject.getAnswerList().size()) {
                pollAnswerItemView.setVisibility(View.VISIBLE);
                pollAnswerItemView.setData(activityFeedObject.getPollObject(), pollObject.getAnswerList().get(j), alreadyAnswer, new PollAnswerItemView.IPostPollAnswerListener() {
                    @Override
                    public void successful(PollObject pollObject) {
                        // Stores the poll object returned by the answer request on the post, so
                        // the rebind draws the updated answer state and the toggle stays hidden.
                        activityFeedObject.setPollObject(pollObject);
                        holder.tvView.setVisibility(View.GONE);
                        notifyDataSetChanged();
                    }

                    @Override
                    public void failed() {

                    }
                });
            } else {
                pollAnswerItemView.setVisibility(View.GONE);
            }
        }
        // The label reads from isShowViewPercent on the poll object itself. A tap flips that flag
        // and rebinds, so the chosen mode stays with the post across rebinds.
        holder.tvView.setText(pollObject.isShowViewPercent ?
                mContext.getString(R.string.text_view_poll_question) : mContext.getString(R.string.text_view_poll_percent));
        holder.tvView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pollObject.isShowViewPercent = !pollObject.isShowViewPercent;
                String text = "";
                if (pollObject.isShowViewPercent) {
                    text = mContext.getString(R.string.text_view_poll_question);
                } else {
                    text = mContext.getString(R.string.text_view_poll_percent);
                }
                holder.tvView.setText(text);
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Passes null as the feed object, so handleClickOpenProfile always opens the commenter's
     * profile.
     */
    private void clickOnCommentAvatar(ImageView imageView, final PostCommentActivityFeed postCommentActivityFeed) {
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleClickOpenProfile(postCommentActivityFeed.getUser().getUserId(), postCommentActivityFeed.getUser().getUserName(), null);
            }
        });
    }

    /**
     * Sends the post with its ref ID and its numeric type as a string.
     */
    private void openCommenList(GroupPostObject activityFeedObject) {
        navigateEventListner.openCommentList(activityFeedObject, activityFeedObject.getRefID(), String.valueOf(activityFeedObject.getType()));
    }

    /**
     * A null comment hides the whole row; otherwise avatar, content, relative date, like count and
     * like state are filled and the row is shown.
     */
    private void setCommentUI(ImageView imgCommentAvatar, TextView txtCommentUser, TextView txtCommentDate, TextView txtCommentCount, RelativeLayout lnComment, Button btnLikeComment, PostCommentActivityFeed postCommentActivityFeed) {
        if (postCommentActivityFeed != null) {
            imageLoader.DisplayImage(postCommentActivityFeed.getUser().getAvatarLink(), imgCommentAvatar);
            txtCommentUser.setText(postCommentActivityFeed.getContent());
            txtCommentDate.setText(DateHelper.getTimePastInMinute(postCommentActivityFeed.getCreatedDate()));
            txtCommentCount.setText(String.valueOf(postCommentActivityFeed.getLikeNumber()));
            btnLikeComment.setSelected(postCommentActivityFeed.getIsLiked());
            lnComment.setVisibility(View.VISIBLE);
        } else {
            lnComment.setVisibility(View.GONE);
        }
    }

    /**
     * Each tap starts a new task. onPreExecute disables the button, so further taps wait until the
     * request returns.
     */
    private void setCommentEvent(final Button btnLike, final ProgressBar progressBar, final int activityType, final PostCommentActivityFeed postCommentActivityFeed, final int position) {
        btnLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LikeCommentTask likeCommentTask = new LikeCommentTask(activityType, progressBar, btnLike, postCommentActivityFeed, position);
                likeCommentTask.execute();
            }
        });
    }

    private void setCommentList(MainViewHolder holder, int position) {
    }

    /**
     * Result 98 shows the API limit message, 2 rebinds only this row by its position, and any
     * other code is shown as an alert by its number.
     */
    class LikeCommentTask extends AsyncTask<Integer, Void, Integer> {

        PostCommentActivityFeed postComment;
        ProgressBar prbLikeComment;
        Button btnLikeComment;
        int activityType;
        int position;

        public LikeCommentTask(int postType, ProgressBar likeComment, Button btnLike, PostCommentActivityFeed postComment, int pos) {
            this.postComment = postComment;
            this.prbLikeComment = likeComment;
            this.btnLikeComment = btnLike;
            this.activityType = postType;
            this.position = pos;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The comment's progress flag is set before the request and cleared in onPostExecute,
            // together with the spinner and the button state.
            postComment.setShowingProgressLike(true);
            prbLikeComment.setVisibility(View.VISIBLE);
            btnLikeComment.setEnabled(false);
        }

        @Override
        protected Integer doInBackground(Integer... integers) {
            // Runs on a background thread; the Integer arguments are not read.
            return AlnevoWebService.LikeComment(activityType, postComment);
        }

        @Override
        protected void onPostExecute(Integer s) {
            super.onPostExecute(s);
            btnLikeComment.setEnabled(true);
            prbLikeComment.setVisibility(View.INVISIBLE);
            postComment.setShowingProgressLike(false);
            switch (s) {
                case 98:
                    LimitApi.getInstall().showMessageLimit(mContext);
                    break;
                case 2:
                    notifyItemChanged(position);
                    break;
                default:
                    MessageAlertManager.getInstance().showAlert(mContext, s, true);
                    break;
            }
        }

    }

    /**
     * Carries the post and the tapped holder in. The position arrives as the first argument to
     * execute and is read in doInBackground.
     */
    class LikeTask extends AsyncTask<Integer, Void, Integer> {
        ActivityFeedObject obj;
        MainViewHolder holder;
        int position = 0;

        public void SetObject(ActivityFeedObject obj) {
            this.obj = obj;
        }

        public ActivityFeedObject getObject() {
            return this.obj;
        }

        public void setViewHolder(MainViewHolder holder) {
            this.holder = holder;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            holder.btnLike.setEnabled(false);
            holder.proLike.setVisibility(View.VISIBLE);

        }

        @Override
        protected Integer doInBackground(Integer... params) {
            // AsyncTask makes fields set in doInBackground visible to onPostExecute, so position
            // can be read there on the main thread.
            position = params[0];
            return AlnevoWebService.LikeActivity(obj);
        }

        @Override
        protected void onPostExecute(Integer message) {
            super.onPostExecute(message);
            holder.btnLike.setEnabled(true);
            holder.proLike.setVisibility(View.INVISIBLE);
            // Result 98 shows the API limit message, and any code other than 2 is shown as an
            // alert. Only on 2 is the local like flag flipped.
            switch (message) {
                case 98:
                    LimitApi.getInstall().showMessageLimit(mContext);
                    break;
                case 2:
                    if (obj.getIsLike())
                        obj.setIsLike(false);
                    else
                        obj.setIsLike(true);
                    // UpdateItem puts the same object back at its position and rebinds every row.
                    // A post that is no longer in the list is skipped.
                    UpdateItem(position, obj);
                    break;
                default:
                    MessageAlertManager.getInstance().showAlert(mContext, message, true);
                    break;
            }
        }
    }
}
