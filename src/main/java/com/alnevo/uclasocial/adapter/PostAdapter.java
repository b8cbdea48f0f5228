/*
 * Binds a list of feed items to one reusable row layout that holds every card kind at once, and
 * shows only the sections that fit each item's type. onCreateViewHolder inflates the row and fills
 * the holder's view fields. onBindViewHolder runs a first-row animation, then setUpdataOnView
 * resets shared state, dispatches on getType() to a per-card handler and last decides on the
 * footer panel. Each handler starts from hideAllCards, reveals and fills its own views, and reuses
 * shared helpers for text, counts, options, media and stream labels. Taps go to
 * clickEventListener, to the hosting activity cast from mContext, or to manager singletons. Dialog
 * and card actions edit arrayActivity in place and rebind every row with notifyDataSetChanged,
 * while likes run through a background LikeTask.
 */
package com.alnevo.uclasocial.adapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alnevo.uclasocial.BusEventObjects.FeedObjectChangedBusObject;
import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.activity.EventDetailActivity;
import com.alnevo.uclasocial.activity.PostListTopicFeedActivity;
import com.alnevo.uclasocial.activity.base.ParentActivityV2;
import com.alnevo.uclasocial.imageLoader.ImageLoader;
import com.alnevo.uclasocial.interfaces.INavigateListener;
import com.alnevo.uclasocial.interfaces.PopupOptionChangeListener;
import com.alnevo.uclasocial.interfaces.UnsubscribeAndDeletePostListener;
import com.alnevo.uclasocial.managers.AlnevoActivityStreamManager;
import com.alnevo.uclasocial.managers.AlnevoUsersManager;
import com.alnevo.uclasocial.managers.MessageAlertManager;
import com.alnevo.uclasocial.managers.ParentManager;
import com.alnevo.uclasocial.managers.SettingsManager;
import com.alnevo.uclasocial.object.ActivityFeedObject;
import com.alnevo.uclasocial.object.EventObject;
import com.alnevo.uclasocial.object.InterestProfileObject;
import com.alnevo.uclasocial.object.LimitApi;
import com.alnevo.uclasocial.object.LocalData;
import com.alnevo.uclasocial.object.PollObject;
import com.alnevo.uclasocial.object.Tag;
import com.alnevo.uclasocial.object.User;
import com.alnevo.uclasocial.services.AlnevoWebService;
import com.alnevo.uclasocial.template.LinkEnabledTextView;
import com.alnevo.uclasocial.template.OnSingleClickListener;
import com.alnevo.uclasocial.utils.CustomDialogUtils;
import com.alnevo.uclasocial.utils.DateHelper;
import com.alnevo.uclasocial.utils.EventBusHelper;
import com.alnevo.uclasocial.utils.LogUtils;
import com.alnevo.uclasocial.utils.PatternHelper;
import com.alnevo.uclasocial.utils.Utils;
import com.alnevo.uclasocial.utils.ViewUtils;
import com.alnevo.uclasocial.view.ChangeTabFeedView;
import com.alnevo.uclasocial.view.InterestProfileView;
import com.alnevo.uclasocial.view.PollAnswerItemView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Uses a single view type, so every row is the same inflated layout and any holder may be rebound
 * to any card kind. Each bind must therefore undo whatever visibility, text or listener an earlier
 * card left on the holder.
 */
public class PostAdapter extends RecyclerView.Adapter<PostAdapter.NormalViewHolder> {

    protected final String TAG = PostAdapter.class.getName();

    /**
     * Told about a post deleted through either option dialog. It is called before the adapter
     * removes that post from its own list and refreshes.
     */
    public interface IDeletePostListener{
        public void deletedPost(ActivityFeedObject activityFeedObject);
    }

    /**
     * Non-static, so it can read the adapter's mContext. Fields annotated with BindView are filled
     * by ButterKnife.bind in the one-argument constructor; every other view field is assigned by
     * onCreateViewHolder right after construction.
     */
    public class NormalViewHolder extends RecyclerView.ViewHolder {
        LinearLayout lnContainer;
        CircleImageView imgAvatar;
        TextView txtUsername;
        TextView txtAge;
        TextView txtAddress;
        TextView txtDate;
        ImageView imageViewFbFilter;
        ImageView btnOption;
        LinkEnabledTextView txtStatusContent;
        TextView txtTruncate;
        TextView txtNumberOfLike;
        TextView txtNumberOfComment;
        Button btnLike;
        Button btnComment;
        ProgressBar proLike;
        ImageView imgPost;
        RelativeLayout rlPostStatusAndPicture;
        RelativeLayout rlImagePost;
        LinearLayout lnAgeAndAddress;
        ImageView imgAnonymous;
        ImageView imgBgAvatar;
        ImageView imgBgAvatarNewUser;
        ImageView imgPlayVideo;
        TextView lblCelebrityName;
        CircleImageView imgCelebrityAvatar;
        RelativeLayout rlCelebrity;
        TextView txtShareNumber;
        LinearLayout lnStreamSection;
        TextView txtStreamContent;
        View vBackgroundCelebrity;

        //-- New announcement card
        RelativeLayout rlNewAnnouncementCardMain;
        Button button_cancel_announcement_card;
        TextView txtTitleNewAnnouncementCard;
        TextView txtContentNewAnnouncementCard;

        RelativeLayout rlFollowFanpageToUnlock;

        //-- New user card
        RelativeLayout rlNewUserCard;
        TextView lblWelcomeNewUser;
        Button btnChatNewUser;
        CircleImageView imgAvatarNewUser;
        TextView txtUsernameNewUser;
        TextView txtAgeNewUser;
        TextView txtAddressNewUser;
        TextView txtDateNewUser;
        TextView lblListInterest;
        LinearLayout lnInterest;
        /**
         * Views of the second like bar inside the new-user card. handleDataFromNewUserActivity
         * hands them to setDataForLikeCount through a separate holder so that bar works like the
         * main one.
         */
        public Button btnNewUserLike;
        public TextView txtNewUserLikeCounter;
        public ProgressBar pbNewUserLike;
        public View newUserComment;

        //-- Video post
        VideoView videoPost;
        LinearLayout lnVideoContatiner;

        RelativeLayout rlBottomBar;

        //-- Post content
        LinearLayout lnPostTextContain;

        //-- Mod card
        LinearLayout lnModCard;
        CircleImageView imgAvatarMod;
        TextView txtUsernameMod;
        TextView txtAgeMod;
        TextView txtAddressMod;
        ImageView imageViewModFilter;
        Button btnCloseModCard;
        TextView txtCardDescription;

        //-- Check out recent view
        RelativeLayout rlCheckOutTheRecent;
        Button btnOkGo;

        //-- Poll
        LinearLayout lnPollContainer;
        LinearLayout lnPollAnswerList;
        LinkEnabledTextView lblPollQuestion;
        /**
         * Bound by ButterKnife rather than by onCreateViewHolder; the poll card passes it to
         * setTextForPostContent as the poll's own truncation label.
         */
        @BindView(R.id.textview_truncate_poll)
        TextView lblTruncatePoll;

        TextView tvView;
        @BindView(R.id.textview_is_official_event)
        TextView lblIsOfficialEvent;

        //-- Event card
        @BindView(R.id.relativelayout_event_container)
        public LinearLayout rlEventContainer;
        @BindView(R.id.button_event_name)
        public TextView lblEventName;
        @BindView(R.id.button_event_description)
        public TextView lblEventDescription;
        @BindView(R.id.button_event_time)
        public TextView lblEventWhen;
        @BindView(R.id.button_event_location)
        public TextView lblEventWhere;
        @BindView(R.id.event_photo)
        public ImageView imgEventPhoto;
        @BindView(R.id.relativelayout_user_info_container)
        public RelativeLayout rlUserInfo;


        /**
         * Builds a holder around a throwaway TextView so that it can carry only a few borrowed
         * views. All its other fields stay null, so it must never be passed to code that reads
         * them.
         */
        public NormalViewHolder() {
            super(new TextView(mContext));
        }

        /**
         * ButterKnife fills the annotated fields here, before onCreateViewHolder runs its own
         * lookups. This is why rlEventContainer and lblEventName can already be used at the end of
         * that method.
         */
        public NormalViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * Drops the bitmaps of five image views. It needs a holder built from a full row, because
         * the no-argument holder leaves these fields null.
         */
        public void releaseImages() {
            this.imgAvatar.setImageBitmap(null);
            this.imgPost.setImageBitmap(null);
            this.imgAvatarMod.setImageBitmap(null);
            this.imgCelebrityAvatar.setImageBitmap(null);
            this.imgEventPhoto.setImageBitmap(null);
        }

    }

    Pattern patternHashTag;
    /**
     * Given to PatternHelper to mark clickable parts of post text. Nothing in this class assigns
     * it after initialization.
     */
    String patternString = "";
    /**
     * Receives navigation requests: feed detail, profile, chat and the likers list. Those taps
     * call it without a null check, so it must be set before the list can be tapped.
     */
    INavigateListener clickEventListener;
    /**
     * Optional; both delete callbacks check it for null before calling it.
     */
    IDeletePostListener deletePostListener;
    /**
     * Used as a plain Context and also, through casts, as the hosting activity. Video, image, link
     * and group taps require it to be a ParentActivityV2, and the footer panel looks for
     * PostListTopicFeedActivity.
     */
    private Context mContext;
    /**
     * Passed unchanged to openFeedDetail when a non-event item is opened.
     */
    private String topicTitle;
    private ImageLoader imageLoader;
    /**
     * Chooses between the profile and feed header layouts in handleUserInfoUI.
     */
    private boolean inProfileScreen = false;
    /**
     * The only refType value that an announcement tap acts on.
     */
    private final int ANNOUNCEMENT_REF_TYPE_FAN_PAGE = 2;
    private ChangeTabFeedView.STREAM_POPUP_TYPE streamType = ChangeTabFeedView.STREAM_POPUP_TYPE.DISCOVER;

    /**
     * Shared by the whole adapter, not kept per item. Whichever item is flagged isNeedToPlayVideo
     * when bound plays this path, starting from the offset below in milliseconds.
     */
    private String videoPathNeedToPlay = "";
    private int positionOfVideoNeedToPlaySeekTo = 0;

    /**
     * runEnterAnimation lets a position through only when it is below ANIMATED_ITEMS_COUNT - 1,
     * which is 1, so only position 0 can animate. lastAnimatedPosition starts at -1 so that row
     * animates on its first bind only.
     */
    private final int ANIMATED_ITEMS_COUNT = 2;
    private int lastAnimatedPosition = -1;

    private int itemsCount = 0;
    View mTouchTarget;

    /**
     * Starts empty. setArrayItem replaces it with the caller's own list object, so the deletes,
     * blocks and card closes done here also change that caller's list.
     */
    private List<ActivityFeedObject> arrayActivity = new ArrayList<>();
    /**
     * One ImageLoader is created per adapter from the given context and reused for every avatar,
     * photo, event image and video thumbnail.
     */
    public PostAdapter(Context context, String topicTitle) {
        mContext = context;
        this.topicTitle = topicTitle;
        imageLoader = new ImageLoader(mContext);
    }

    public void setClickEventListener(INavigateListener clickEventListener) {
        this.clickEventListener = clickEventListener;
    }

    public void setDeletePostListener(IDeletePostListener deletePostListener) {
        this.deletePostListener = deletePostListener;
    }

    /**
     * Rebinds every row, so the item whose isNeedToPlayVideo flag is set picks up the new path and
     * seek offset in playVideo.
     */
    public void setVideoPathNeedToPlay(String videoPathNeedToPlay, int positionOfVideoNeedToPlaySeekTo){
        this.videoPathNeedToPlay = videoPathNeedToPlay;
        this.positionOfVideoNeedToPlaySeekTo = positionOfVideoNeedToPlaySeekTo;
        this.notifyDataSetChanged();
    }

    /**
     * Only stores the flag. Rows use it on their next bind, because no refresh is requested here.
     */
    public void setUserProfilePostData(boolean inProfileScreen){
        this.inProfileScreen = inProfileScreen;
    }



    /**
     * Stores the given list without copying it, then rebinds all rows. A null list yields an item
     * count of zero.
     */
    public void setArrayItem(List<ActivityFeedObject> arrayActivity) {
        this.arrayActivity = arrayActivity;
        this.notifyDataSetChanged();
    }

    /**
     * Every holder is made from the same layout. The lookups below cover every card kind at once,
     * because any holder may later show any card.
     */
    @Override
    public NormalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is passed
        // only so the layout params resolve.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_post_in_stream, parent, false);
        NormalViewHolder holder = new NormalViewHolder(view);

        holder.lnContainer = view.findViewById(R.id.linearlayout_main);
        holder.imgAvatar = view.findViewById(R.id.image_avatar);
        holder.txtUsername = view.findViewById(R.id.textview_username);
        holder.txtAge = view.findViewById(R.id.textview_user_age);
        holder.txtAddress = view.findViewById(R.id.textview_user_address);
        holder.txtDate = view.findViewById(R.id.txt_date_2);
        holder.imageViewFbFilter = view.findViewById(R.id.img_facebook_filter);
        holder.btnOption = view.findViewById(R.id.button_option);
        holder.txtStatusContent = view.findViewById(R.id.textview_post_status_content);
        holder.txtTruncate = view.findViewById(R.id.textview_truncate);
        holder.txtNumberOfLike = view.findViewById(R.id.textview_number_of_like);
        holder.txtNumberOfComment = view.findViewById(R.id.textview_number_of_comment);
        holder.btnLike = view.findViewById(R.id.button_like);
        holder.btnComment = view.findViewById(R.id.button_comment);
        holder.proLike = view.findViewById(R.id.progress_bar_like);
        holder.imgPost = view.findViewById(R.id.img_post);
        holder.rlPostStatusAndPicture = view.findViewById(R.id.relativelayout_post_status_and_picture);
        holder.rlImagePost = view.findViewById(R.id.relativelayout_image_post);
        holder.lnAgeAndAddress = view.findViewById(R.id.linearlayout_age_and_address);
        holder.imgAnonymous = view.findViewById(R.id.image_bg_avatar_anonymous);
        holder.imgBgAvatar = view.findViewById(R.id.image_bg_avatar);
        holder.imgPlayVideo = view.findViewById(R.id.imageview_play_youtube);
        holder.lblCelebrityName = view.findViewById(R.id.textview_celebrity_name);
        holder.imgCelebrityAvatar = view.findViewById(R.id.image_avatar_celebrity);
        holder.rlCelebrity = view.findViewById(R.id.relativelayout_celebrity);
        holder.vBackgroundCelebrity = view.findViewById(R.id.view_bg_celebrity);
        holder.txtShareNumber = view.findViewById(R.id.textview_share_number);
        holder.lnStreamSection = view.findViewById(R.id.linearlayout_stream_section);
        holder.txtStreamContent = view.findViewById(R.id.textview_stream_content);
        holder.videoPost = view.findViewById(R.id.video_post);
        holder.lnVideoContatiner = view.findViewById(R.id.linearlayout_video_container);
        holder.rlBottomBar = view.findViewById(R.id.relativelayout_bottom_bar);
        holder.lnPostTextContain = view.findViewById(R.id.linearlayout_post_content);
        holder.rlNewAnnouncementCardMain = view.findViewById(R.id.relativelayout_new_announcement_card);
        holder.button_cancel_announcement_card = view.findViewById(R.id.button_cancel_announcement_card);
        holder.txtTitleNewAnnouncementCard = view.findViewById(R.id.textview_title);
        holder.txtContentNewAnnouncementCard = view.findViewById(R.id.textview_announcement_content);
        holder.rlFollowFanpageToUnlock = view.findViewById(R.id.relativelayout_follow_to_unlock);
        holder.rlNewUserCard = view.findViewById(R.id.relativelayout_new_user_card);
        holder.btnChatNewUser = view.findViewById(R.id.button_chat_new_user);
        holder.lblListInterest = view.findViewById(R.id.textview_list_insterest);
        holder.lblWelcomeNewUser= view.findViewById(R.id.textview_welcome_user);
        holder.imgAvatarNewUser = view.findViewById(R.id.image_avatar_new_user_card);
        holder.txtUsernameNewUser = view.findViewById(R.id.textview_username_new_user_card);
        holder.txtAgeNewUser = view.findViewById(R.id.textview_user_age_new_user_card);
        holder.txtAddressNewUser = view.findViewById(R.id.textview_user_address_new_user_card);
        holder.txtDateNewUser = view.findViewById(R.id.txt_date_2_new_user_card);
        holder.lnInterest = view.findViewById(R.id.linearlayout_interest);

        // The new-user like bar reuses the ids of the main bottom bar. Searching inside likeBar
        // returns that bar's copies instead of the first match elsewhere in the row.
        View likeBar = view.findViewById(R.id.new_user_like_bar);
        holder.btnNewUserLike =  likeBar.findViewById(R.id.button_like);
        holder.txtNewUserLikeCounter =  likeBar.findViewById(R.id.textview_number_of_like);
        holder.pbNewUserLike =  likeBar.findViewById(R.id.progress_bar_like);
        holder.newUserComment = likeBar.findViewById(R.id.button_comment);

        holder.lnModCard = view.findViewById(R.id.linearlayout_mode_card);
        holder.imgAvatarMod = view.findViewById(R.id.image_avatar_mod);
        holder.txtUsernameMod = view.findViewById(R.id.textview_username_mod);
        holder.txtAgeMod = view.findViewById(R.id.textview_user_age_mod);
        holder.txtAddressMod = view.findViewById(R.id.textview_user_address_mod);
        holder.imageViewModFilter = view.findViewById(R.id.img_mod_filter);
        holder.btnCloseModCard = view.findViewById(R.id.button_cancel_mod_card);
        holder.txtCardDescription = view.findViewById(R.id.textview_mod_description);
        holder.rlCheckOutTheRecent = view.findViewById(R.id.relativelayout_check_out_the_recent);
        holder.btnOkGo = view.findViewById(R.id.button_ok_go);
        holder.lnPollContainer = view.findViewById(R.id.linearlayout_poll_container);
        holder.lnPollAnswerList = view.findViewById(R.id.linearlayout_answer_list);
        holder.lblPollQuestion = view.findViewById(R.id.textview_poll_question);
        holder.tvView = view.findViewById(R.id.tv_view);

        //-- Set default background
        holder.rlEventContainer.setBackgroundResource(R.drawable.bg_rounded_corner_left_right_white);
        holder.lblEventName.setBackgroundResource(R.drawable.bg_rounded_corner_left_right_gray_header_info);



        return holder;
    }

    /**
     * Slides a row up from below the screen on its first bind, limited to the first row by the two
     * checks below.
     */
    private void runEnterAnimation(View view, int position) {
        if (position >= ANIMATED_ITEMS_COUNT - 1) {
            return;
        }

        // Example: the first bind of position 0 passes 0 > -1, stores 0, and animates the row from
        // a full screen height down to 0 over 700 ms. A later rebind of position 0 fails 0 > 0 and
        // shows the row in place.
        if (position > lastAnimatedPosition) {
            lastAnimatedPosition = position;
            view.setTranslationY(ViewUtils.getScreenHeight(this.mContext));
            view.animate()
                    .translationY(0)
                    .setInterpolator(new DecelerateInterpolator(3.f))
                    .setDuration(700)
                    .start();
        }
    }

    @Override
    public void onBindViewHolder(NormalViewHolder holder, int position) {
        // The animation is started before the data is bound. Both use the adapter position that
        // RecyclerView passes in.
        runEnterAnimation(holder.itemView, position);
        setUpdataOnView(holder, arrayActivity.get(position), position);
    }

    @Override
    public int getItemCount() {
        // Guards against a null list passed to setArrayItem.
        if (arrayActivity!=null)
            return arrayActivity.size();
        return  0;
    }

    /**
     * Entry point for every bind: resets state, dispatches on the item type, then settles the
     * footer panel.
     */
    private void setUpdataOnView(NormalViewHolder holder, final ActivityFeedObject activityFeedObject, final int position) {
        // Event and poll cards change these three. They are reset on every bind so a holder that
        // last showed an event does not keep its hidden header or its row-wide click for the next
        // card.
        holder.rlEventContainer.setVisibility(View.GONE);
        holder.rlUserInfo.setVisibility(View.VISIBLE);
        holder.lnContainer.setOnClickListener(null);
        // Types 1 and 28 are matched by their literal values. Type 1 shares the status-and-picture
        // handler with the video and picture types. Any type not listed hides every section and
        // leaves an empty row.
        switch (activityFeedObject.getType()) {
            case ActivityFeedObject.ACTIVITY_PROMOTION_CARD:
                handleDataForPromotionCard(holder, activityFeedObject,position);
                break;
            case ActivityFeedObject.ACTIVITY_FOLLOW_TO_UNLOCK_CARD:
                handleDataForFollowToUnlockCard(holder, activityFeedObject,position);
                break;
            case ActivityFeedObject.ACTIVITY_POLL_CARD:
                handleDataForPollCard(holder, activityFeedObject,position);
                break;
            case ActivityFeedObject.ACTIVITY_VIDEO_CARD:
            case ActivityFeedObject.ACTIVITY_TYPE_POST_PICTURE_STATUS:
                handleDataForPostStatusAndPictureCard(holder, activityFeedObject,position);
                break;
            case 28:
                handleDataFromNewUserActivity(holder, activityFeedObject,position);
                break;
            case ActivityFeedObject.ACTIVITY_ANNOUNCEMENT_CARD:
                handleDataForAnnouncementCard(holder, activityFeedObject,position);
                break;
            case ActivityFeedObject.ACTIVITY_MOD_CARD:
                handleDataModCard(holder, activityFeedObject,position);
                break;
            case 1:
                handleDataForPostStatusAndPictureCard(holder, activityFeedObject,position);
                break;
            case ActivityFeedObject.ACTIVITY_EVENT_CARD:
                handleDataForEventCard(holder, activityFeedObject,position);
                break;
            default:
                //-- No card
                hideAllCards(holder);
                break;
        }

        // Must run after the card handler, because each handler calls hideAllCards and that hides
        // this panel. If called earlier, its result would be overwritten.
        checkToShowCheckOutRecentView(holder,position);
    }

    /**
     * Shows an event summary inside the post container, with no user header and no bottom bar. A
     * tap anywhere on the row opens the event screen.
     */
    private void handleDataForEventCard(NormalViewHolder holder, final ActivityFeedObject activityFeedObject, int position) {
        hideAllCards(holder);

        // Without an event, or with an empty event id, the row stays blank: every section is
        // already hidden, and setUpdataOnView has left the event container gone.
        if(activityFeedObject.getEventObject()==null || TextUtils.isEmpty(activityFeedObject.getEventObject().getId()))
            return;

        // The event layout sits inside the post container, so that container is shown while its
        // text, poll, stream and image parts, the user header and the bottom bar are all hidden.
        holder.rlPostStatusAndPicture.setVisibility(View.VISIBLE);
        holder.rlEventContainer.setVisibility(View.VISIBLE);
        holder.lnPollContainer.setVisibility(View.GONE);
        holder.lnPostTextContain.setVisibility(View.GONE);
        holder.lnStreamSection.setVisibility(View.GONE);
        holder.rlImagePost.setVisibility(View.GONE);
        holder.imageViewFbFilter.setVisibility(View.GONE);
        holder.txtUsername.setVisibility(View.GONE);
        holder.rlBottomBar.setVisibility(View.GONE);
        holder.rlUserInfo.setVisibility(View.GONE);

        //-- Handle click to open detail
        holder.rlPostStatusAndPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDetail(activityFeedObject, false);
            }
        });

        holder.lnContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDetail(activityFeedObject, false);
            }
        });

        //-- Set data on UI
        EventObject eventObject = activityFeedObject.getEventObject();
        imageLoader.DisplayImage(eventObject.getEventPhoto(), holder.imgEventPhoto);

        holder.lblEventName.setText(eventObject.getEventName());
        holder.lblEventDescription.setText(eventObject.getEventDescription());
        String neighborhoodName = eventObject.getEventLocationName();

        holder.lblEventWhere.setText(neighborhoodName);
        holder.lblEventWhen.setText(eventObject.getTimeString());

        // Set in both branches because a recycled holder may still show the label from an earlier
        // official event.
        if (eventObject.isOfficialEvent()) {
            holder.lblIsOfficialEvent.setVisibility(View.VISIBLE);
        } else {
            holder.lblIsOfficialEvent.setVisibility(View.GONE);
        }


    }

    /**
     * Shows the poll inside the post container with the bottom bar, then reuses the post helpers
     * for header, question text, counts, option button and stream label. The answer rows are
     * filled near the end.
     */
    private void handleDataForPollCard(NormalViewHolder holder, final ActivityFeedObject activityFeedObject,int position) {
        hideAllCards(holder);
        if(activityFeedObject.getPollObject()==null)
            return;

        holder.rlPostStatusAndPicture.setVisibility(View.VISIBLE);
        holder.lnPollContainer.setVisibility(View.VISIBLE);
        holder.rlBottomBar.setVisibility(View.VISIBLE);
        // Shown by default; setDataForPollAnswerList hides it again once the user has answered.
        holder.tvView.setVisibility(View.VISIBLE);
        holder.btnComment.setVisibility(View.GONE);
        holder.txtNumberOfComment.setVisibility(View.GONE);

        //-- Hide activity feed card elements
        holder.lnPostTextContain.setVisibility(View.GONE);
        holder.lnStreamSection.setVisibility(View.GONE);
        holder.rlImagePost.setVisibility(View.GONE);
        holder.rlEventContainer.setVisibility(View.GONE);

        //-- Set text color of username
        setTextColorForUsername(holder.txtUsername, activityFeedObject);

        //-- Handle click to open detail
        holder.rlPostStatusAndPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDetail(activityFeedObject, false);
            }
        });

        holder.lnContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDetail(activityFeedObject, false);
            }
        });

        handleUserInfoUI(holder, activityFeedObject,position);
        handleClickOnAvatarAndUserName(holder, activityFeedObject,position);

        //-- Set data for poll card
        if(activityFeedObject.getPollObject()!=null){
            // The question text goes through the same path as post text, using the poll's own
            // question and truncation views. The null check repeats the guard at the top.
            setTextForPostContent(activityFeedObject, activityFeedObject.getPollObject().getContent(), holder, position,holder.lblPollQuestion, holder.lblTruncatePoll);
        }

        setDataForLikeCount(holder, activityFeedObject, position);
        setDataForNumberCount(holder, activityFeedObject, position);
        holder.txtDate.setText(DateHelper.getTimePastInMinute(activityFeedObject.getCreatedDate()));
        handleOptionButton(activityFeedObject,holder,position);
        setDataForPollAnswerList(holder, activityFeedObject, position);
        handleStreamSection(activityFeedObject,holder,position);
    }

    /**
     * Fills the answer rows from the poll and wires the toggle between question and percentage
     * views. It returns early when there is no poll.
     */
    private void setDataForPollAnswerList(NormalViewHolder holder, final ActivityFeedObject activityFeedObject, final int position) {
        if(activityFeedObject.getPollObject()==null)
            return;

        // 0 means the user has not answered yet
        int answerId = activityFeedObject.getPollObject().getAlreadyAnswered();

        //-- Hide tv view if user did answer
        if(answerId!=0){
            holder.tvView.setVisibility(View.GONE);
        }

        // The listeners below keep this same PollObject. A mode toggle therefore changes the
        // item's own data and survives the rebinds it triggers.
        PollObject pollObjectStillReferenceToObjectInAdapter = activityFeedObject.getPollObject();
        // Walks the answer views already present in the layout, not the answers. With 4 views and
        // 3 answers, views 0 to 2 get an answer and view 3 is hidden, and answers past the last
        // view get no row. Every child must be a PollAnswerItemView, or the cast throws.
        for (int i = 0; i<holder.lnPollAnswerList.getChildCount(); i++){
            PollAnswerItemView itemView = (PollAnswerItemView) holder.lnPollAnswerList.getChildAt(i);

            if(i < pollObjectStillReferenceToObjectInAdapter.getAnswerList().size()){
                itemView.setVisibility(View.VISIBLE);
                // After a successful vote, the returned poll replaces the item's poll and every
                // row is rebound, so the answered state and the results appear. A failed vote
                // changes nothing.
                itemView.setData(activityFeedObject.getPollObject(), pollObjectStillReferenceToObjectInAdapter.getAnswerList().get(i), answerId, new PollAnswerItemView.IPostPollAnswerListener() {
                    @Override
                    public void successful(PollObject pollObject) {
                        //-- Then update data in adapter
                        activityFeedObject.setPollObject(pollObject);

                        //-- Hide tv view
                        holder.tvView.setVisibility(View.GONE);

                        notifyDataSetChanged();
                    }

                    @Override
                    public void failed() {

                    }
                });
            }else{
                itemView.setVisibility(View.GONE);
            }
        }

        // The label follows the current mode: the question label while percentages are shown, the
        // percent label otherwise.
        holder.tvView.setText(pollObjectStillReferenceToObjectInAdapter.isShowViewPercent ? mContext.getString(R.string.text_view_poll_question) : mContext.getString(R.string.text_view_poll_percent));

        //-- Handle click view
        holder.tvView.setOnClickListener(v -> {
            pollObjectStillReferenceToObjectInAdapter.isShowViewPercent = !pollObjectStillReferenceToObjectInAdapter.isShowViewPercent;
            String textForView = pollObjectStillReferenceToObjectInAdapter.isShowViewPercent? mContext.getString(R.string.text_view_poll_question) : mContext.getString(R.string.text_view_poll_percent);
            holder.tvView.setText(textForView);
            notifyDataSetChanged();
        });
    }

    /**
     * Colors the count, resets and wires the like button, formats the count, and lets a tap on the
     * count open the likers list. It also serves the new-user card's bar, through a holder that
     * carries only that bar's views.
     */
    private void setDataForLikeCount(final NormalViewHolder holder, final ActivityFeedObject activityFeedObject, final int position) {
        if (activityFeedObject.getIsLike()) {
            settextColorForTextview(holder.txtNumberOfLike, ContextCompat.getColor(mContext, R.color.color_link));
        } else {
            settextColorForTextview(holder.txtNumberOfLike, ContextCompat.getColor(mContext, R.drawable.text_gray_selector_v2));
        }

        // A recycled holder may still show another post's like request in progress.
        holder.btnLike.setEnabled(true);
        holder.proLike.setVisibility(View.INVISIBLE);
        // The selected state reflects whether the current user already likes the item.
        holder.btnLike.setSelected(activityFeedObject.getIsLike());

        // Each accepted tap starts its own LikeTask for this item and this holder.
        holder.btnLike.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                updateLikeClick(holder, activityFeedObject, position);
            }
        });

        // A count of 0 shows empty text, 1 uses the singular string and 2 or more the plural one,
        // with the number substituted. For example, 5 is formatted into number_of_likes.
        int totalLikeActivityFeed = activityFeedObject.getNumberLike();
        if (totalLikeActivityFeed == 0) {
            holder.txtNumberOfLike.setText("");
        } else if (totalLikeActivityFeed == 1) {
            holder.txtNumberOfLike.setText(String.format(mContext.getString(R.string.number_of_like), totalLikeActivityFeed));
        } else {
            holder.txtNumberOfLike.setText(String.format(mContext.getString(R.string.number_of_likes), totalLikeActivityFeed));
        }

        //-- Handle item count click to show list user who likes activity
        holder.txtNumberOfLike.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The live count is read at tap time, so a count that has dropped to 0 since
                // binding does nothing.
                if(activityFeedObject.getNumberLike() > 0) {
                    String id = activityFeedObject.getRefID();
                    int type = activityFeedObject.getType();

                    //-- Handle social media
                    if (activityFeedObject.isSocialMedia()) {
                        id = String.valueOf(activityFeedObject.getSocialMediaID());
                        type = 35;
                    }

                    clickEventListener.openListUserLike(id, type, false);
                }
            }
        });
    }

    /**
     * Offers the footer panel only on the last row. Every other row hides it.
     */
    private void checkToShowCheckOutRecentView(NormalViewHolder holder, int position) {
        if(position != arrayActivity.size()-1){
            holder.rlCheckOutTheRecent.setVisibility(View.GONE);
            return;
        }

        // The class-name match accepts only that exact activity class, not a subclass, and guards
        // the cast that follows. The activity must also report that the panel is wanted. Tapping
        // the button switches that activity to tab 0.
        if(mContext.getClass().getName().equalsIgnoreCase(PostListTopicFeedActivity.class.getName()) && ((PostListTopicFeedActivity) mContext).needToShowCheckOutView()){
            holder.rlCheckOutTheRecent.setVisibility(View.VISIBLE);
            holder.btnOkGo.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((PostListTopicFeedActivity) mContext).updateCurrentTab(0);
                }
            });
        }else{
            holder.rlCheckOutTheRecent.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the welcome card for a newly joined user, with its own like bar, profile taps, a chat
     * button and the user's tags.
     */
    public void handleDataFromNewUserActivity(NormalViewHolder holder, final ActivityFeedObject activityFeedObject, final int position) {
        hideAllCards(holder);
        holder.rlNewUserCard.setVisibility(View.VISIBLE);
        holder.newUserComment.setVisibility(View.GONE);

        // This holder carries only the card's like-bar views, so setDataForLikeCount, and the
        // LikeTask it starts, update this card's bar instead of the hidden main bottom bar.
        // Neither reads any other holder field.
        NormalViewHolder tempHolder = new NormalViewHolder();
        tempHolder.btnLike = holder.btnNewUserLike;
        tempHolder.txtNumberOfLike = holder.txtNewUserLikeCounter;
        tempHolder.proLike = holder.pbNewUserLike;

        setDataForLikeCount(tempHolder, activityFeedObject, position);

        String avatarLink = activityFeedObject.getAvatar();
        // Without an avatar, the image, its listener and its clickability are all cleared, so a
        // recycled holder keeps neither the previous picture nor its tap target.
        if (!TextUtils.isEmpty(avatarLink)) {
            imageLoader.DisplayImage(avatarLink, holder.imgAvatarNewUser);

            holder.imgAvatarNewUser.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleClickOpenProfile(activityFeedObject.getFromUserID(), activityFeedObject.getFromUserName(), activityFeedObject);
                }
            });
        } else {
            holder.imgAvatarNewUser.setImageDrawable(null);
            holder.imgAvatarNewUser.setOnClickListener(null);
            holder.imgAvatarNewUser.setClickable(false);
        }

        // A tap anywhere on the card, on the avatar or on the name opens the profile, or the
        // detail screen for social media items, through handleClickOpenProfile.
        holder.rlNewUserCard.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                handleClickOpenProfile(activityFeedObject.getFromUserID(), activityFeedObject.getFromUserName(), activityFeedObject);
            }
        });

        holder.txtUsernameNewUser.setText(activityFeedObject.getFromUserName());
        holder.txtUsernameNewUser.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                handleClickOpenProfile(activityFeedObject.getFromUserID(), activityFeedObject.getFromUserName(), activityFeedObject);
            }
        });
        String birthDate = activityFeedObject.getBirthDate();

        ViewUtils.showAge(holder.txtAgeNewUser, birthDate);

        String neighborhood = activityFeedObject.getNeighborhoodName();
        // A null or empty neighborhood shows the fixed text "Earth".
        if(TextUtils.isEmpty(neighborhood)){
            holder.txtAddressNewUser.setText("Earth");
        }else {
            holder.txtAddressNewUser.setText(activityFeedObject.getNeighborhoodName());
        }
        // Needs a loaded current user. The chat button is hidden on the current user's own card,
        // comparing ids without case.
        String currentUserId = AlnevoUsersManager.getInstance().getCurrentUser().getUserId();
        if (activityFeedObject.getFromUserID().equalsIgnoreCase(currentUserId)) {
            holder.btnChatNewUser.setVisibility(View.GONE);
        } else {
            holder.btnChatNewUser.setVisibility(View.VISIBLE);
        }

        // Prefixes "@" to the formatted welcome text, which receives the user name and the full
        // app name.
        holder.lblWelcomeNewUser.setText("@" + mContext.getString(R.string.just_joined_alnevo_please_give, activityFeedObject.getFromUserName(), mContext.getString(R.string.app_name_full)));
        holder.btnChatNewUser.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openChatActivity(activityFeedObject);
            }
        });

        //-- Show the user's tags as interest views
        int size = activityFeedObject.getTags().size();
        holder.lnInterest.removeAllViews();
        for (int i = 0; i < size; i++) {
            Tag curTag = activityFeedObject.getTags().get(i);
            boolean isInterest = !curTag.getTagCategoryID().equalsIgnoreCase("0");
            InterestProfileView uiInterest = new InterestProfileView(mContext, curTag.getTagName(), isInterest ? InterestProfileObject.INTEREST_TYPE.INTEREST : InterestProfileObject.INTEREST_TYPE.INTENT);
            holder.lnInterest.addView(uiInterest);
        }
    }

    /**
     * Builds a User holding only id, name and avatar link from the item, and asks the listener to
     * open a chat with it.
     */
    protected void openChatActivity(ActivityFeedObject activityFeedObject){
        User user = new User();
        user.setUserId(activityFeedObject.getFromUserID());
        user.setUserName(activityFeedObject.getFromUserName());
        user.setAvatarLink(activityFeedObject.getAvatar());
        clickEventListener.openChat(user, false);
    }

    /**
     * Shows a promotion as a post with a reduced header. Media, text, which gets the promotion
     * link appended, counts and options reuse the post helpers.
     */
    private void handleDataForPromotionCard(NormalViewHolder holder, final ActivityFeedObject activityFeedObject, final int position) {
        hideAllCards(holder);
        holder.rlPostStatusAndPicture.setVisibility(View.VISIBLE);
        holder.lnPostTextContain.setVisibility(View.VISIBLE);
        holder.lnPollContainer.setVisibility(View.GONE);

        //-- Handle click to open detail
        holder.rlPostStatusAndPicture.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                openDetail(activityFeedObject, false);
            }
        });

        holder.txtUsername.setText(activityFeedObject.getFromUserName());
        // Promotion headers keep only the name and avatar. The date stays hidden even though
        // handleDataForTheSameElementCard later sets its text.
        holder.lnAgeAndAddress.setVisibility(View.GONE);
        holder.txtDate.setVisibility(View.GONE);

        holder.txtUsername.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                handleClickOpenProfile(activityFeedObject.getFromUserID(), activityFeedObject.getFromUserName(), activityFeedObject);
            }
        });

        String avatarLink = activityFeedObject.getAvatar();
        // The background avatar image is shown or hidden together with the avatar.
        if (!TextUtils.isEmpty(avatarLink)) {
            holder.imgAvatar.setVisibility(View.VISIBLE);
            holder.imgBgAvatar.setVisibility(View.VISIBLE);

            imageLoader.DisplayImage(avatarLink, holder.imgAvatar);
            holder.imgAvatar.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    handleClickOpenProfile(activityFeedObject.getFromUserID(), activityFeedObject.getFromUserName(), activityFeedObject);
                }
            });
        } else {
            holder.imgAvatar.setVisibility(View.GONE);
            holder.imgBgAvatar.setVisibility(View.GONE);
        }

        holder.imageViewFbFilter.setVisibility(View.GONE);

        // Promotions can carry a picture or video like ordinary posts, so the same media logic
        // applies.
        setImagePosted(holder, activityFeedObject);

        handleDataForTheSameElementCard(activityFeedObject, holder,position, holder.txtStatusContent, holder.txtNumberOfLike, holder.btnLike, holder.txtNumberOfComment, holder.btnComment, holder.btnOption, holder.txtDate);
    }

    /**
     * Only reveals the panel; nothing in it is bound to the item.
     */
    private void handleDataForFollowToUnlockCard(NormalViewHolder holder, final ActivityFeedObject activityFeedObject, final int position) {
        hideAllCards(holder);
        holder.rlFollowFanpageToUnlock.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the announcement title and message. The close button drops the card, and a tap on the
     * card acts on its refType.
     */
    private void handleDataForAnnouncementCard(NormalViewHolder holder, final ActivityFeedObject activityFeedObject, final int position) {
        hideAllCards(holder);
        holder.rlNewAnnouncementCardMain.setVisibility(View.VISIBLE);
        holder.txtTitleNewAnnouncementCard.setText(activityFeedObject.getTitleAnnouncementCard());
        holder.txtContentNewAnnouncementCard.setText(activityFeedObject.getMessage());

        holder.button_cancel_announcement_card.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is trimmed here first, then the stream manager is told to close the
                // card for this item's topic.
                removeAnnouncementCard();
                AlnevoActivityStreamManager.getIntance().closeCard(activityFeedObject, activityFeedObject.getTopicId());
            }
        });
        holder.rlNewAnnouncementCardMain.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                handleClickEventOnAnnouncementCard(activityFeedObject);
            }
        });
    }

    /**
     * An empty refType ignores the tap. Otherwise it is parsed as an int, so non-numeric text
     * throws NumberFormatException. Only ANNOUNCEMENT_REF_TYPE_FAN_PAGE acts, opening the profile
     * for refID with an empty name; other values do nothing.
     */
    private void handleClickEventOnAnnouncementCard(ActivityFeedObject activityFeedObject) {
        String refType = activityFeedObject.getRefType();
        if (TextUtils.isEmpty(refType)) {
            return;
        }
        int refTypeValue = Integer.parseInt(refType);
        switch (refTypeValue) {
            case ANNOUNCEMENT_REF_TYPE_FAN_PAGE:
                handleClickOpenProfile(activityFeedObject.getRefID(), "", activityFeedObject);
                break;
        }
    }

    /**
     * Removes only the first item, and only when that item is an announcement card. An
     * announcement at any other position stays in the list.
     */
    private void removeAnnouncementCard() {
        if (arrayActivity != null && arrayActivity.size() > 0) {
            if (arrayActivity.get(0).getType() == ActivityFeedObject.ACTIVITY_ANNOUNCEMENT_CARD) {
                arrayActivity.remove(0);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Hides the six top-level sections. Each handler calls this first and then shows its own. The
     * event container and user header are reset in setUpdataOnView, and the inline video in
     * setImagePosted.
     */
    private void hideAllCards(NormalViewHolder holder) {
        holder.rlPostStatusAndPicture.setVisibility(View.GONE);
        holder.rlNewAnnouncementCardMain.setVisibility(View.GONE);
        holder.rlFollowFanpageToUnlock.setVisibility(View.GONE);
        holder.rlNewUserCard.setVisibility(View.GONE);
        holder.lnModCard.setVisibility(View.GONE);
        holder.rlCheckOutTheRecent.setVisibility(View.GONE);
    }

    /**
     * Handles text, picture and video posts: header, celebrity strip, media, then the shared text,
     * counts, options and stream label.
     */
    private void handleDataForPostStatusAndPictureCard(NormalViewHolder holder, final ActivityFeedObject activityFeedObject, final int position) {
        hideAllCards(holder);

        holder.lnPostTextContain.setVisibility(View.VISIBLE);
        holder.rlPostStatusAndPicture.setVisibility(View.VISIBLE);
        holder.lnPollContainer.setVisibility(View.GONE);
        holder.rlEventContainer.setVisibility(View.GONE);

        //-- Handle click to open detail
        holder.rlPostStatusAndPicture.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                openDetail(activityFeedObject, false);
            }
        });

        // The order matters: handleClickOnAvatarAndUserName runs after handleUserInfoUI, so its
        // hiding of an avatar with no link overrides the visible state set just before.
        setTextColorForUsername(holder.txtUsername, activityFeedObject);
        handleUserInfoUI(holder, activityFeedObject,position);
        handleClickOnAvatarAndUserName(holder, activityFeedObject,position);
        handleCelebrityUI(holder, activityFeedObject,position);
        setImagePosted(holder, activityFeedObject);
        handleDataForTheSameElementCard(activityFeedObject, holder,position, holder.txtStatusContent, holder.txtNumberOfLike, holder.btnLike, holder.txtNumberOfComment, holder.btnComment, holder.btnOption, holder.txtDate);
    }

    /**
     * Hides the celebrity strip and its background when the link is empty or the literal text
     * "null". Otherwise it shows the name and loads the avatar.
     */
    private void handleCelebrityUI(NormalViewHolder holder, final ActivityFeedObject activityFeedObject, final int position) {
        String avatarLink = activityFeedObject.getAboutAvatarUrlCelebrity();
        String avatarName = activityFeedObject.getAbourNameCelebrity();
        if (TextUtils.isEmpty(avatarLink) || avatarLink.equalsIgnoreCase("null")) {
            holder.rlCelebrity.setVisibility(View.GONE);
            holder.vBackgroundCelebrity.setVisibility(View.GONE);
            return;
        }
        holder.rlCelebrity.setVisibility(View.VISIBLE);
        holder.vBackgroundCelebrity.setVisibility(View.VISIBLE);

        holder.lblCelebrityName.setText(avatarName);

        imageLoader.DisplayImage(avatarLink, holder.imgCelebrityAvatar);
    }

    /**
     * Chooses the header layout by the flag set through setUserProfilePostData.
     */
    private void handleUserInfoUI(NormalViewHolder holder, final ActivityFeedObject activityFeedObject, final int position) {
        if (inProfileScreen) {
            handleUserInfoUIInProfileScreen(holder, activityFeedObject,position);
        } else{
            handleUserInfoUIInActivityFeedScreen(holder, activityFeedObject,position);
        }
    }

    /**
     * Inside a profile, the avatar, the age and address, and the social icon are always hidden,
     * and the date is shown. Anonymous posts get the anonymous label, a hidden background avatar,
     * and the option button. Named posts hide the name, and the option button stays only on the
     * current user's own posts.
     */
    private void handleUserInfoUIInProfileScreen(NormalViewHolder holder, final ActivityFeedObject activityFeedObject, int position) {
        holder.lnAgeAndAddress.setVisibility(View.GONE);
        holder.imageViewFbFilter.setVisibility(View.GONE);
        holder.imgAvatar.setVisibility(View.GONE);
        holder.txtDate.setVisibility(View.VISIBLE);

        if (activityFeedObject.isIsAnonymous()) {
            holder.txtUsername.setVisibility(View.VISIBLE);
            holder.imgBgAvatar.setVisibility(View.INVISIBLE);
            holder.txtUsername.setText(mContext.getString(R.string.anonymous));
            holder.imgAnonymous.setVisibility(View.VISIBLE);
            holder.btnOption.setVisibility(View.VISIBLE);
        } else {
            //-- Check if the post belongs to the current user
            if (AlnevoUsersManager.getInstance().getCurrentUser().getUserId().equalsIgnoreCase(activityFeedObject.getFromUserID())) {
                //-- Only show option on your own card
                holder.imgBgAvatar.setVisibility(View.GONE);
                holder.txtUsername.setVisibility(View.GONE);
                holder.imgAnonymous.setVisibility(View.GONE);
                holder.btnOption.setVisibility(View.VISIBLE);
            } else {
                holder.imgBgAvatar.setVisibility(View.GONE);
                holder.txtUsername.setVisibility(View.GONE);
                holder.imgAnonymous.setVisibility(View.GONE);
                holder.btnOption.setVisibility(View.GONE); //-- Hide option on other user's card
            }
        }
    }

    /**
     * In the feed the option button is always visible. Anonymous posts show the anonymous label
     * and image in place of avatar, age, address and social icon. Named posts show the full
     * header.
     */
    private void handleUserInfoUIInActivityFeedScreen(NormalViewHolder holder, final ActivityFeedObject activityFeedObject, int position) {
        holder.btnOption.setVisibility(View.VISIBLE);
        if (activityFeedObject.isIsAnonymous()) {
            holder.txtUsername.setVisibility(View.VISIBLE);
            holder.txtUsername.setText(mContext.getString(R.string.anonymous));
            holder.lnAgeAndAddress.setVisibility(View.GONE);
            holder.imageViewFbFilter.setVisibility(View.GONE);
            holder.imgAvatar.setVisibility(View.GONE);
            holder.imgAnonymous.setVisibility(View.VISIBLE);
            holder.imgBgAvatar.setVisibility(View.INVISIBLE);
            holder.txtDate.setVisibility(View.VISIBLE);
        } else {
            holder.txtUsername.setVisibility(View.VISIBLE);
            holder.lnAgeAndAddress.setVisibility(View.VISIBLE);
            holder.imgAnonymous.setVisibility(View.GONE);
            holder.imgAvatar.setVisibility(View.VISIBLE);
            holder.imgBgAvatar.setVisibility(View.VISIBLE);
            holder.txtDate.setVisibility(View.VISIBLE);

            // Icon choice, name, age and address text are left to ViewUtils, which reads them from
            // the item.
            ViewUtils.setSocialIcon(holder.imageViewFbFilter, activityFeedObject);

            ViewUtils.setUserInfoDataForNormalCard(activityFeedObject, holder.txtUsername, holder.txtAge, holder.txtAddress);
        }
    }

    /**
     * Shows the moderator card with the author's header and topic description. The close button
     * drops the card from the list and reports the close to the stream manager.
     */
    private void handleDataModCard(NormalViewHolder holder, final ActivityFeedObject activityFeedObject, final int position) {
        hideAllCards(holder);
        holder.lnModCard.setVisibility(View.VISIBLE);
        holder.txtUsernameMod.setText(activityFeedObject.getFromUserName());
        holder.txtUsernameMod.setTextColor(ContextCompat.getColor(mContext, R.color.color_link));
        holder.txtCardDescription.setText(activityFeedObject.getTopicDescription());

        String birthDate = activityFeedObject.getBirthDate();
        // Age is written only for a non-empty birth date; an empty neighborhood falls back to
        // "Earth", as on the new-user card.
        if (birthDate != null && !"".equals(birthDate)) {
           ViewUtils.showAge(holder.txtAgeMod, birthDate);
        }

        String neighborhood = activityFeedObject.getNeighborhoodName();
        if(TextUtils.isEmpty(neighborhood)){
            holder.txtAddressMod.setText("Earth");
        }else {
            holder.txtAddressMod.setText(activityFeedObject.getNeighborhoodName());
        }

        imageLoader.DisplayImage(activityFeedObject.getAvatar(), holder.imgAvatarMod);
        holder.imgAvatarMod.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                handleClickOpenProfile(activityFeedObject.getFromUserID(), activityFeedObject.getFromUserName(), activityFeedObject);
            }
        });

        holder.btnCloseModCard.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes by the position captured when this row was bound, rebinds all rows, then
                // closes the card for this item's topic.
                arrayActivity.remove(position);
                notifyDataSetChanged();
                AlnevoActivityStreamManager.getIntance().closeCard(activityFeedObject, activityFeedObject.getTopicId());
            }
        });
    }

    /**
     * Admin authors get the link color and everyone else black.
     */
    private void setTextColorForUsername(TextView txtUsername, ActivityFeedObject activityFeedObject) {
        //-- Set text color of username
        if (activityFeedObject.isAdminUser()) {
            settextColorForTextview(txtUsername, ContextCompat.getColor(mContext, R.color.color_link));
        } else {
            settextColorForTextview(txtUsername, ContextCompat.getColor(mContext, R.color.black));
        }
    }

    /**
     * Wires name and avatar taps, and loads the avatar. Anonymous posts open the detail screen
     * instead of a profile. Celebrity taps open the fan page's profile.
     */
    private void handleClickOnAvatarAndUserName(NormalViewHolder holder, final ActivityFeedObject activityFeedObject, int position) {
        holder.txtUsername.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(final View v) {
                if (activityFeedObject.isIsAnonymous()) {
                    openDetail(activityFeedObject, false);
                } else {
                    handleClickOpenProfile(activityFeedObject.getFromUserID(), activityFeedObject.getFromUserName(), activityFeedObject);
                }
            }
        });

        // ViewUtils.getAvatarLink picks the link. An empty result hides the avatar, overriding the
        // visibility set by handleUserInfoUI.
        String avatarLink = ViewUtils.getAvatarLink(activityFeedObject);
        if (!TextUtils.isEmpty(avatarLink)) {
            imageLoader.DisplayImage(avatarLink, holder.imgAvatar);
            holder.imgAvatar.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    if (activityFeedObject.isIsAnonymous()) {
                        openDetail(activityFeedObject, false);
                    } else {
                        handleClickOpenProfile(activityFeedObject.getFromUserID(), activityFeedObject.getFromUserName(), activityFeedObject);
                    }
                }
            });
        } else {
            holder.imgAvatar.setVisibility(View.GONE);
        }

        // Wired on every bind, even when handleCelebrityUI hides the strip; they open the fan page
        // id with the celebrity name.
        holder.imgCelebrityAvatar.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                handleClickOpenProfile(activityFeedObject.getFanPageId(), activityFeedObject.getAbourNameCelebrity(), activityFeedObject);
            }
        });
        holder.lblCelebrityName.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                handleClickOpenProfile(activityFeedObject.getFanPageId(), activityFeedObject.getAbourNameCelebrity(), activityFeedObject);
            }
        });
    }

    private void settextColorForTextview(TextView view, int color) {
        view.setTextColor(color);
    }

    /**
     * A new task is built for each tap, because an AsyncTask instance can be executed only once.
     */
    public void updateLikeClick(NormalViewHolder holder, final ActivityFeedObject activityFeedObject, final int position) {
        LikeTask task = new LikeTask();
        task.SetObject(activityFeedObject);
        task.setViewHolder(holder);
        task.execute(position);
    }


    /**
     * Sends one like toggle for one item. The UI-thread steps use the holder's like button and
     * spinner, and only the request itself runs in the background.
     */
    class LikeTask extends AsyncTask<Integer, Void, Integer> {

        ActivityFeedObject obj;
        NormalViewHolder holder;
        int position = 0;

        public void SetObject(ActivityFeedObject postObject) {
            obj = postObject;
        }

        public ActivityFeedObject getObject() {
            return obj;
        }

        public void setViewHolder(NormalViewHolder holder) {
            this.holder = holder;
        }

        /**
         * Runs on the UI thread before the request. The like button stays disabled and the spinner
         * visible until onPostExecute restores them.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            holder.btnLike.setEnabled(false);
            holder.proLike.setVisibility(View.VISIBLE);

        }

        @Override
        protected Integer doInBackground(Integer... params) {
            // The position is recorded here; onPostExecute looks the object up again, because the
            // list may have changed meanwhile.
            position = params[0];
            // Runs off the UI thread. The web service call returns an integer result code that
            // onPostExecute branches on.
            return AlnevoWebService.LikeActivity(obj);
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            holder.btnLike.setEnabled(true);
            holder.proLike.setVisibility(View.INVISIBLE);

            // Result 2 is the only code that changes data: the like flag is flipped, the item is
            // written back at its current index, which is skipped when out of range, and a
            // FeedObjectChangedBusObject is posted. Code 98 shows the limit message, and any other
            // code goes to MessageAlertManager.
            switch (result) {
                case 2:
                    if (obj.getIsLike() == true)
                        obj.setIsLike(false);
                    else
                        obj.setIsLike(true);

                    UpdateItem(ActivityFeedObject.indexIn(arrayActivity, obj), obj);

                    //Notify all object changed
                    EventBusHelper.getInstance().notifyFeedObjectChanged(new FeedObjectChangedBusObject(obj));
                    break;

                case 98:
                    //Limit
                    LimitApi.getInstall().showMessageLimit(mContext);
                    break;
                default:
                    MessageAlertManager.getInstance().showAlert(mContext, result, true);
                    break;
            }
        }

    }

    /**
     * Out-of-range positions, including -1, are ignored. Otherwise the entry is replaced and every
     * row rebound.
     */
    public void UpdateItem(int position, ActivityFeedObject activityFeedObject) {
        if (position < 0 || position >= arrayActivity.size())
            return;

        arrayActivity.set(position, activityFeedObject);
        notifyDataSetChanged();
    }

    /**
     * Chooses between a video thumbnail, a picture and no media, and wires the matching tap. Some
     * videos also start playing inline.
     */
    private void setImagePosted(NormalViewHolder holder, final ActivityFeedObject activityFeedObject) {
        final String picturePostLink = activityFeedObject.getImage();
        final String userIdFeed = activityFeedObject.getFromUserID();
        final String videoLink = activityFeedObject.getVideoLink();
        final String videoId = activityFeedObject.getVideoId();
        final String thumbnailOfVideoLink = activityFeedObject.getThumbnailOfVideoLink();
        // Example: a video-card item with an empty video id but a thumbnail link still counts as
        // video, while a picture-type item with a video id does not.
        boolean isVideoPost = activityFeedObject.getType() == ActivityFeedObject.ACTIVITY_VIDEO_CARD && (!TextUtils.isEmpty(videoId) || !TextUtils.isEmpty(thumbnailOfVideoLink));
        // The inline player is hidden first; playVideo shows it again only for an item that is
        // flagged to play.
        holder.lnVideoContatiner.setVisibility(View.GONE);
        if (isVideoPost) {
            holder.rlImagePost.setVisibility(View.VISIBLE);
            holder.imgPlayVideo.setVisibility(View.VISIBLE);

            imageLoader.DisplayImage(thumbnailOfVideoLink, holder.imgPost);

            // Each branch casts mContext to ParentActivityV2 and calls equalsIgnoreCase on
            // getVideoSource(), so both must hold. "youtube" opens the video screen with an empty
            // activity id. "upload", "streaming" or a non-empty social media type open it with the
            // activity id and reset the row to its thumbnail. Other sources open the link.
            holder.imgPost.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    //-- Youtube videos are handled separately
                    if(activityFeedObject.getVideoSource().equalsIgnoreCase("youtube")){
                        ((ParentActivityV2) mContext).openVideoScreen(activityFeedObject.getVideoSource(), videoLink, videoId, "");
                        return;
                    }

                    //--- open video
                    if (activityFeedObject.getVideoSource().equalsIgnoreCase("upload")
                            || activityFeedObject.getVideoSource().equalsIgnoreCase("streaming")
                            || !activityFeedObject.getSmType().isEmpty()) {

                        ((ParentActivityV2) mContext).openVideoScreen(activityFeedObject.getVideoSource(), videoLink, videoId, activityFeedObject.getActivityID());


                        holder.imgPlayVideo.setVisibility(View.VISIBLE);
                        holder.imgPost.setVisibility(View.VISIBLE);
                        holder.lnVideoContatiner.setVisibility(View.GONE);
                    } else if (activityFeedObject.getVideoSource().equalsIgnoreCase("vine")) {
                        // Example: a link ending in /abc becomes /abc/embed/simple, while a link
                        // already ending in /embed/simple is used unchanged.
                        String newLink = videoLink;
                        // Need to add /embed/simple to open vine video on browser
                        if (!videoLink.endsWith("/embed/simple")) {
                            newLink = videoLink + "/embed/simple";
                        }
                        String hyperLink = newLink;
                        ((ParentActivityV2) mContext).openHyperLink(hyperLink);
                    } else {
                        String hyperLink = videoLink;
                        ((ParentActivityV2) mContext).openHyperLink(hyperLink);
                    }
                }
            });

            // Uses the same source test as the tap path: only uploaded, streamed or
            // social-media-typed videos can start inline, and playVideo still requires the item's
            // play flag.
            if (activityFeedObject.getVideoSource().equalsIgnoreCase("upload")
                    || activityFeedObject.getVideoSource().equalsIgnoreCase("streaming")
                    || !activityFeedObject.getSmType().isEmpty()) {
                playVideo(holder, activityFeedObject);
            }
        } else if (!TextUtils.isEmpty(picturePostLink)) {
            // Tapping opens the full image viewer with the poster's id and the picture link.
            holder.rlImagePost.setVisibility(View.VISIBLE);
            holder.imgPlayVideo.setVisibility(View.GONE);
            imageLoader.DisplayImage(picturePostLink, holder.imgPost);

            holder.imgPost.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ParentActivityV2) mContext).openViewImageActivity(userIdFeed, picturePostLink);
                }
            });
        } else {
            // Neither video nor picture: the whole image area is hidden.
            holder.imgPlayVideo.setVisibility(View.GONE);
            holder.rlImagePost.setVisibility(View.GONE);
        }
    }

    /**
     * Plays the adapter-wide video path inline over the thumbnail when the item is flagged. The
     * prepared, error and completion listeners each clear the flag again.
     */
    private void playVideo(NormalViewHolder holder, final ActivityFeedObject activityFeedObject) {
        if (!activityFeedObject.isNeedToPlayVideo()) {
            holder.imgPlayVideo.setVisibility(View.VISIBLE);
            holder.imgPost.setVisibility(View.VISIBLE);
            holder.lnVideoContatiner.setVisibility(View.GONE);
            return;
        }

        LogUtils.logI(TAG, "Set video path");
        holder.lnVideoContatiner.setVisibility(View.VISIBLE);
        holder.imgPlayVideo.setVisibility(View.VISIBLE);
        holder.imgPost.setVisibility(View.VISIBLE);
        // The player container takes the thumbnail's current width and height so the video covers
        // it.
        holder.lnVideoContatiner.setLayoutParams(new RelativeLayout.LayoutParams(holder.imgPost.getWidth(), holder.imgPost.getHeight()));
        holder.videoPost.requestFocus();

        // The path is the one set by setVideoPathNeedToPlay, not a value read from this item.
        holder.videoPost.setVideoPath(videoPathNeedToPlay);
        LogUtils.logI(TAG, "Local video " + videoPathNeedToPlay);
        holder.videoPost.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // The flag is checked again on prepare and cleared in every case, so the item
                // plays once and shows its thumbnail on later binds. Playback starts muted at the
                // stored offset, and the thumbnail and play icon are hidden.
                if (activityFeedObject.isNeedToPlayVideo()) {
                    holder.videoPost.seekTo(positionOfVideoNeedToPlaySeekTo);
                    //-- Mute media player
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
                // The toast text depends on the extra code. Any failure restores the thumbnail,
                // hides the player and clears the flag. Returning true marks the error as handled,
                // so no completion callback follows it.
                switch (extra) {
                    case MediaPlayer.MEDIA_ERROR_MALFORMED:
                        Toast.makeText(mContext, "MEDIA_ERROR_MALFORMED", Toast.LENGTH_SHORT).show();
                        break;
                    case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
                        Toast.makeText(mContext, "MEDIA_ERROR_UNSUPPORTED", Toast.LENGTH_SHORT).show();
                        break;
                    case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
                        Toast.makeText(mContext, "MEDIA_ERROR_TIMED_OUT", Toast.LENGTH_SHORT).show();
                        break;
                    case MediaPlayer.MEDIA_ERROR_IO:
                        Toast.makeText(mContext, "MEDIA_ERROR_IO", Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        Toast.makeText(mContext, "Cannot play video", Toast.LENGTH_SHORT).show();
                        break;
                }
                holder.imgPlayVideo.setVisibility(View.VISIBLE);
                holder.imgPost.setVisibility(View.VISIBLE);
                holder.lnVideoContatiner.setVisibility(View.GONE);
                activityFeedObject.setNeedToPlayVideo(false);
                return true;
            }
        });
        // The end of playback returns the row to its thumbnail state and clears the flag.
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
     * Does nothing unless mContext is a ParentActivityV2. Non-event items are stored in LocalData
     * before the listener opens the detail screen with the topic title and topic id. Event items
     * open EventDetailActivity with their EventObject under the key EVENT_OBJECT, and
     * isOpenComment is not used for them.
     */
    public void openDetail(final ActivityFeedObject currentActivity, boolean isOpenComment) {
        if (mContext instanceof ParentActivityV2) {

            //-- Open detail for type other then event
            if(currentActivity.getType() != ActivityFeedObject.ACTIVITY_EVENT_CARD ) {
                LocalData.setmActivityFeed(currentActivity);
                clickEventListener.openFeedDetail(currentActivity, isOpenComment, topicTitle, currentActivity.getTopicId());
            }else{
                //-- Open detail screen for event
                Bundle bundle = new Bundle();
                bundle.putParcelable("EVENT_OBJECT", currentActivity.getEventObject());
                ParentManager.getInstance().gotoNextActivity(mContext, EventDetailActivity.class, bundle, 50, false);
            }
        }
    }

    /**
     * Social media items never open a profile; they open the detail screen, and userId and
     * userName go unused.
     */
    public void handleClickOpenProfile(String userId, String userName, final ActivityFeedObject activityFeedObject) {
        if(activityFeedObject.isSocialMedia()){
            openDetail(activityFeedObject, false);
        }else {
            clickEventListener.openProfile(userId, userName, false, true,false);
        }
    }

    /**
     * The option dialog depends on ownership. The author gets unsubscribe, delete and share.
     * Others get the main-feed options, with sharing enabled by the settings, and their callbacks
     * update or prune arrayActivity.
     */
    private void handleOptionButton(final ActivityFeedObject activityFeedObject, NormalViewHolder holder,final int position) {
        holder.btnOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activityFeedObject.getFromUserID().equalsIgnoreCase(AlnevoUsersManager.getInstance().getCurrentUser().getUserId())) {
                    CustomDialogUtils.showUnsubscribeAndDeleteOptionView(mContext, activityFeedObject, true, new UnsubscribeAndDeletePostListener() {
                        @Override
                        public void onUnsubscribeChange(ActivityFeedObject activity) {
                            notifyDataSetChanged();
                        }

                        @Override
                        public void onDeletePostChange(ActivityFeedObject activity) {

                            // The listener hears of the deletion before the item is removed here.
                            // Removal uses List.remove(Object), so it matches by equals.
                            if(deletePostListener!= null){
                                deletePostListener.deletedPost(activity);
                            }

                            arrayActivity.remove(activity);
                            notifyDataSetChanged();
                        }

                        @Override
                        public void onSharePost(ActivityFeedObject activity) {
                            if (mContext instanceof ParentActivityV2) {
                                Utils.openShareMenu(mContext, activity);
                            }
                        }

                        @Override
                        public void onDeleteComment(boolean isSuccess) {

                        }
                    });
                } else {
                    boolean isShare = SettingsManager.getInstance().getSettingObject(mContext).getEnableSharePost();
                    CustomDialogUtils.showOptionViewInActivityMainFeed(mContext, activityFeedObject, isShare, activityFeedObject.getTopicId(), new PopupOptionChangeListener() {
                        @Override
                        public void onFollowChange() {
                            // The dialog has already updated this item's favorite flag. That value
                            // is copied to every item by the same author, comparing user ids
                            // without case, before rebinding.
                            boolean isFollowing = activityFeedObject.getIsFavorite();
                            int size = arrayActivity.size();
                            for (int i = 0; i < size; i++) {
                                if (arrayActivity.get(i).getFromUserID().equalsIgnoreCase(activityFeedObject.getFromUserID())) {
                                    arrayActivity.get(i).setIsFavorite(isFollowing);
                                }
                            }
                            notifyDataSetChanged();
                        }

                        @Override
                        public void onBlockChange(String userId) {
                            // i advances only when nothing is removed, because a removal shifts
                            // the next item into slot i. Example: blocking B in [A, B, B, C] keeps
                            // A (i=1), removes B twice at i=1, then keeps C, leaving [A, C].
                            int i = 0;
                            while (i < arrayActivity.size()) {
                                ActivityFeedObject tmpObj = arrayActivity.get(i);
                                if (tmpObj.getFromUserID().equalsIgnoreCase(userId)) {
                                    arrayActivity.remove(tmpObj);
                                } else {
                                    i++;
                                }
                            }
                            notifyDataSetChanged();
                        }

                        @Override
                        public void onSharePost(ActivityFeedObject activity) {
                            if (mContext instanceof ParentActivityV2) {
                                Utils.openShareMenu(mContext, activity);
                            }
                        }

                        @Override
                        public void onFail(Integer responseCode) {

                        }

                        @Override
                        public void onReportChange() {

                        }

                        @Override
                        public void onDeletePostChange(ActivityFeedObject activity) {

                            if(deletePostListener!= null){
                                deletePostListener.deletedPost(activity);
                            }

                            arrayActivity.remove(activity);
                            notifyDataSetChanged();

                        }

                        @Override
                        public void onBanUserChange(ActivityFeedObject activity) {

                            //-- Update ban user value
                            for (ActivityFeedObject activityFeedObject : arrayActivity){
                                if(activityFeedObject.getFromUserID().equalsIgnoreCase(activity.getFromUserID())){
                                    activityFeedObject.setTopicBan(activity.isTopicBan());
                                }
                            }

                            notifyDataSetChanged();
                        }
                    });
                }
            }
        });
    }

    /**
     * Fills the parts that promotion and status-and-picture cards share: share count, date, text,
     * like and comment counts, bottom bar, option button and stream label.
     */
    private void handleDataForTheSameElementCard(final ActivityFeedObject activityFeedObject, final NormalViewHolder holder,int position, final LinkEnabledTextView txtStatusContent, TextView txtNumberOfLike, Button btnLike, TextView txtNumberOfComment, Button btnComment, ImageView btnOption, TextView txtDate) {
        // A share count of 0 shows empty text. Tapping the count opens the share menu only when
        // hosted by a ParentActivityV2.
        if (activityFeedObject.getShareNumber() > 0)
            holder.txtShareNumber.setText(String.valueOf(activityFeedObject.getShareNumber()));
        else
            holder.txtShareNumber.setText("");
        holder.txtShareNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mContext instanceof ParentActivityV2) {
                    Utils.openShareMenu(mContext, activityFeedObject);
                }
            }
        });
        txtDate.setText(DateHelper.getTimePastInMinute(activityFeedObject.getCreatedDate()));

        setTextForPostContent(activityFeedObject, activityFeedObject.getMessage(), holder,position, txtStatusContent,holder.txtTruncate);
        setDataForLikeCount(holder, activityFeedObject, position);
        setDataForNumberCount(holder, activityFeedObject, position);

        holder.rlBottomBar.setVisibility(View.VISIBLE);
        // Shown on every bind, since a holder that last showed an event or poll card may have
        // these hidden.
        txtNumberOfComment.setVisibility(View.VISIBLE);
        btnComment.setVisibility(View.VISIBLE);

        handleOptionButton(activityFeedObject,holder,position);
        handleStreamSection(activityFeedObject,holder,position);

        //-- Handle tag
        PatternHelper.handleClickableInActivityFeedAndProfilePost(mContext, txtStatusContent, patternString);
    }

    /**
     * Puts post or poll text into the given text view with an 11-line limit and link coloring. A
     * tap outside any selection opens the detail screen.
     */
    private void setTextForPostContent(ActivityFeedObject activityFeedObject, String postContent, NormalViewHolder holder,int position, LinkEnabledTextView txtStatusContent, final TextView txtTruncate) {

        // Hidden on every bind. Only a call to the cropped callback below reveals it again.
        txtTruncate.setVisibility(View.GONE);

        //-- Append the link for promotion posts
        if(activityFeedObject.getType() == ActivityFeedObject.ACTIVITY_PROMOTION_CARD){
            postContent += "\n" + activityFeedObject.getLink();
        }

        // Empty content hides the text view, but the tap listener below is still attached.
        if (!TextUtils.isEmpty(postContent)) {
            ViewUtils.setFontForTextview(mContext, txtStatusContent, "font/Aller_Regular.ttf", false);
            txtStatusContent.setVisibility(View.VISIBLE);
            txtStatusContent.setMaxLines(11);
            txtStatusContent.setStringCroppedListener(new LinkEnabledTextView.StringCroppedListener() {
                @Override
                public void stringCroppedListener(boolean isTruncate) {
                    txtTruncate.setVisibility(View.VISIBLE);
                }
            });
            txtStatusContent.setLinkTextColor(ContextCompat.getColor(mContext, R.color.color_link));
            txtStatusContent.setText(postContent);
        } else {
            txtStatusContent.setVisibility(View.GONE);
        }

        //-- Handle click on description to open detail screen
        txtStatusContent.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                TextView txt = (TextView) view;
                // Opens the detail screen only when the view reports no selection, which TextView
                // signals with -1 at both ends.
                if (txt.getSelectionStart() == -1 && txt.getSelectionEnd() == -1) {
                    openDetail(activityFeedObject, false);
                }
            }
        });


        PatternHelper.handleClickableInActivityFeedAndProfilePost(mContext, txtStatusContent, patternString);
    }

    /**
     * The group label shows when the item has both a group id and a group name, and tapping it
     * opens that group in the hosting activity. Otherwise the label is hidden, and its tap goes
     * through handleClickOpenProfile for the author.
     */
    private void handleStreamSection(final ActivityFeedObject activityFeedObject,NormalViewHolder holder,int position) {
        boolean showGroupSection = true;
        if (TextUtils.isEmpty(activityFeedObject.getGroupId())
                || TextUtils.isEmpty(activityFeedObject.getGroupName())) {
            showGroupSection = false;
        }

        boolean showProfileSection = true;
        if (TextUtils.isEmpty(activityFeedObject.getGroupId())
                || TextUtils.isEmpty(activityFeedObject.getGroupName())
                || activityFeedObject.isIsAnonymous()
                || activityFeedObject.isSocialMedia()) {
            showProfileSection = false;
        }

        if (showGroupSection) {
            holder.lnStreamSection.setVisibility(View.VISIBLE);
            holder.txtStreamContent.setText(activityFeedObject.getGroupName());
        } else {
            if (!showProfileSection) {
                holder.lnStreamSection.setVisibility(View.GONE);
            } else {
                holder.lnStreamSection.setVisibility(View.VISIBLE);
                holder.txtStreamContent.setText(String.format(mContext.getString(R.string.user_profile), activityFeedObject.getFromUserName()));
            }
        }

        // Copied into a final local so the click listener can read it.
        final boolean showGroupDetailSection = showGroupSection ? true : false;
        holder.txtStreamContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (showGroupDetailSection)
                    ((ParentActivityV2) mContext).openGroupDetail(activityFeedObject.getGroupId(), null);
                else {
                    handleClickOpenProfile(activityFeedObject.getFromUserID(), activityFeedObject.getFromUserName(), activityFeedObject);
                }
            }
        });
    }


    /**
     * Mirrors setDataForLikeCount for comments. The color shows whether the user commented, the
     * text is empty at 0, singular at 1 and plural above that, and the comment button opens the
     * detail screen with the comment flag set.
     */
    private void setDataForNumberCount(NormalViewHolder holder, final ActivityFeedObject activityFeedObject, int position) {
        // Shows the button and count on every call, whatever visibility the caller set before.
        holder.btnComment.setVisibility(View.VISIBLE);
        holder.txtNumberOfComment.setVisibility(View.VISIBLE);
        if (activityFeedObject.getIsComment()) {
            settextColorForTextview(holder.txtNumberOfComment, ContextCompat.getColor(mContext, R.color.color_link));
        } else {
            settextColorForTextview(holder.txtNumberOfComment, ContextCompat.getColor(mContext, R.drawable.text_gray_selector_v2));
        }

        int totalComment = activityFeedObject.getNumberComment();
        if (totalComment == 0) {
            holder.txtNumberOfComment.setText("");
        } else if (totalComment == 1) {
            holder.txtNumberOfComment.setText(String.format(mContext.getString(R.string.number_of_comment), totalComment));
        } else {
            holder.txtNumberOfComment.setText(String.format(mContext.getString(R.string.number_of_comments), totalComment));
        }

        holder.btnComment.setSelected(activityFeedObject.getIsComment());
        holder.btnComment.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                openDetail(activityFeedObject, true);
            }
        });
    }

    private void handleDataAnonymousCard(NormalViewHolder holder, final ActivityFeedObject activityFeedObject, int position, View view) {

    }
}
