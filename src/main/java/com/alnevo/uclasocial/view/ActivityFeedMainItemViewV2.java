/*
 * Renders one activity feed item as a self-contained layout. setData chooses a renderer by the
 * item's type (poll, event, promotion, or any other type as a normal post). Each renderer toggles
 * which sections are visible, fills them, and wires click handlers that cast the hosting context
 * to ParentActivityV2, and to ActivityFeedDetailV2 for option-menu callbacks. Liking a post and
 * answering or toggling a poll change the shared ActivityFeedObject and then call setData again to
 * redraw; like changes are also posted on the event bus together with the comment list set through
 * setListComment. setTopicId and setListComment should be called before the interactions that read
 * them, and playVideo can be driven separately to play a clip over the post image.
 */
package com.alnevo.uclasocial.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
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
import com.alnevo.uclasocial.BusEventObjects.FollowUserChangedBusObject;
import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.activity.ActivityFeedDetailV2;
import com.alnevo.uclasocial.activity.base.ParentActivityV2;
import com.alnevo.uclasocial.imageLoader.ImageLoader;
import com.alnevo.uclasocial.interfaces.OnHandleLinkableInPostContentListener;
import com.alnevo.uclasocial.interfaces.PopupOptionChangeListener;
import com.alnevo.uclasocial.interfaces.UnsubscribeAndDeletePostListener;
import com.alnevo.uclasocial.libraries.mention.MentionUtils;
import com.alnevo.uclasocial.managers.AlnevoErrorManager;
import com.alnevo.uclasocial.managers.AlnevoUsersManager;
import com.alnevo.uclasocial.managers.MessageAlertManager;
import com.alnevo.uclasocial.object.ActivityFeedObject;
import com.alnevo.uclasocial.object.EventObject;
import com.alnevo.uclasocial.object.LimitApi;
import com.alnevo.uclasocial.object.LocalData;
import com.alnevo.uclasocial.object.PollAnswerObject;
import com.alnevo.uclasocial.object.PollObject;
import com.alnevo.uclasocial.object.PostCommentActivityFeed;
import com.alnevo.uclasocial.object.TagPatternModel;
import com.alnevo.uclasocial.object.User;
import com.alnevo.uclasocial.services.AlnevoWebService;
import com.alnevo.uclasocial.template.LinkEnabledTextView;
import com.alnevo.uclasocial.template.OnSingleClickListener;
import com.alnevo.uclasocial.utils.AlertHelper;
import com.alnevo.uclasocial.utils.CustomDialogUtils;
import com.alnevo.uclasocial.utils.DateHelper;
import com.alnevo.uclasocial.utils.EventBusHelper;
import com.alnevo.uclasocial.utils.PatternHelper;
import com.alnevo.uclasocial.utils.Utils;
import com.alnevo.uclasocial.utils.ViewUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One instance is reused across re-renders of the same item, so every renderer sets visibility
 * explicitly rather than relying on the inflated defaults.
 */
public class ActivityFeedMainItemViewV2 extends RelativeLayout {

	ImageView btnOption;
	TextView txtNumberOfLike;
	TextView txtNumberOfComment;
	CircleImageView imgAvatar;
	TextView txtUsername;
	TextView txtAge;
	TextView txtAddress;
	TextView txtDate;
	TextView txtShareNumber;
	LinkEnabledTextView txtStatusContent;
	Button btnLike;
	Button btnComment;
	ImageView imgPost;
	private ImageView imgAnonymous;
	private ImageView imgPlayVideo;
	ProgressBar proLike;
	RelativeLayout rlPostStatusAndPicture;
	RelativeLayout rlImagePost;
    private LinearLayout lnAgeAndAddress;
    private TextView txtStreamContent;
    private LinearLayout lnStreamSection;

    private LinearLayout lnPostTextContain;

	/**
	 * Last object passed to setData; LikeTask, the tag and hashtag handlers and openUserProfile
	 * all read this field rather than a parameter.
	 */
	private ActivityFeedObject activityFeedObject;
	private final static String TAG = ActivityFeedMainItemViewV2.class.getName();

	Context mContext;
	ImageLoader imageLoader;
	/**
	 * Only forwarded inside the FeedObjectChangedBusObject sent after a successful like; it may be
	 * null if setListComment was never called.
	 */
	ArrayList<PostCommentActivityFeed> mListPostComment;

    /**
     * Compared with the item's group id in handleStreamSection and passed to the option popup; the
     * empty default matches no non-empty group id.
     */
    private String topicId = "";

    public void setListComment(ArrayList<PostCommentActivityFeed> mListPostComment) {
        this.mListPostComment = mListPostComment;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }


    private LayoutInflater inflater;
    private String topicTitle;
    ImageView imageViewFbFilter;

    /**
     * Creates the view in code with a topic title; setupView inflates and binds the children, so
     * every view field is ready once the constructor returns.
     */
    public ActivityFeedMainItemViewV2(Context context, String topicTitle) {
        super(context);
        mContext = context;
        inflater = LayoutInflater.from(mContext);
        imageLoader = new ImageLoader(mContext);
        this.topicTitle = topicTitle;
        setupView();
    }

    /**
     * XML inflation constructor; topicTitle stays null on this path.
     */
    public ActivityFeedMainItemViewV2(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        inflater = LayoutInflater.from(mContext);
        imageLoader = new ImageLoader(mContext);
        this.setupView();
    }

    private LinearLayout lnVideoContatiner;
    private VideoView videoPost;

    private LinearLayout lnPollAnswerList;
    private TextView tv_view;
    private LinearLayout lnPollContainer;
    private LinkEnabledTextView lblPollQuestion;


    private void setupView() {

        // attachToRoot is true, so the inflated layout becomes this view's child and findViewById
        // on this view can reach its children.
        inflater.inflate(R.layout.feed_detail_view_v2, this, true);
        ButterKnife.bind(this, this);
        // get new controls
        imgAvatar = (CircleImageView) findViewById(R.id.image_avatar);
        txtUsername = (TextView) findViewById(R.id.textview_username);
        txtAge = (TextView) findViewById(R.id.textview_user_age);
        txtAddress = (TextView) findViewById(R.id.textview_user_address);
        txtDate = (TextView) findViewById(R.id.txt_date_2);
        btnOption = (ImageView) findViewById(R.id.button_option);
        txtStatusContent = (LinkEnabledTextView) findViewById(R.id.textview_post_status_content);
        txtNumberOfLike = (TextView) findViewById(R.id.textview_number_of_like);
        txtNumberOfComment = (TextView) findViewById(R.id.textview_number_of_comment);
        btnLike = (Button) findViewById(R.id.button_like);
        btnComment = (Button) findViewById(R.id.button_comment);
        proLike = (ProgressBar) findViewById(R.id.progress_bar_like);
        imgPost = (ImageView) findViewById(R.id.img_post);
        rlPostStatusAndPicture = (RelativeLayout) findViewById(R.id.relativelayout_post_status_and_picture);
        imageViewFbFilter = (ImageView) findViewById(R.id.img_facebook_filter);
        rlImagePost = (RelativeLayout) findViewById(R.id.relativelayout_image_post);
        lnAgeAndAddress = (LinearLayout)findViewById(R.id.linearlayout_age_and_address);
        imgAnonymous = (ImageView)findViewById(R.id.image_bg_avatar_anonymous);
        imgPlayVideo = (ImageView)findViewById(R.id.imageview_play_youtube);
        txtShareNumber = (TextView)findViewById(R.id.textview_share_number);
        lnPostTextContain = (LinearLayout)findViewById(R.id.linearlayout_post_content);
        lnStreamSection = (LinearLayout)findViewById(R.id.linearlayout_stream_section);
        txtStreamContent = (TextView)findViewById(R.id.textview_stream_content);
        videoPost = (VideoView)findViewById(R.id.video_post);
        lnVideoContatiner = (LinearLayout)findViewById(R.id.linearlayout_video_container);

        lnPollContainer = (LinearLayout)findViewById(R.id.linearlayout_poll_container);
        lnPollAnswerList = (LinearLayout)findViewById(R.id.linearlayout_answer_list);
        lblPollQuestion = (LinkEnabledTextView)findViewById(R.id.textview_poll_question);
        tv_view = (TextView)findViewById(R.id.tv_view);
    }

    /**
     * Patterns that make parts of the post text clickable; rebuilt in setData and extended per
     * item in handleHashTagsInPostContent.
     */
    private ArrayList<Pattern> listPatterns;

    /**
     * A null object is ignored and the previous content stays on screen. The same method redraws
     * the card after likes and poll changes, so it resets the shared containers first and then
     * lets one type-specific renderer set the rest.
     */
    public void setData(final ActivityFeedObject activityFeedObject) {
        if (activityFeedObject == null) return;

        // A fresh list on each call keeps repeated re-renders from piling the item's own patterns
        // onto those added by earlier calls.
        listPatterns = new ArrayList<>();
        PatternHelper.addHashTagPattern(listPatterns);
        PatternHelper.addURLLinkPattern(listPatterns);

        this.activityFeedObject = activityFeedObject;

        // Each type starts from the status area shown and the event block hidden; only the event
        // renderer turns the event block back on.
        rlPostStatusAndPicture.setVisibility(VISIBLE);
        rlEventContainer.setVisibility(GONE);

        // 33: poll, 34: event, 10: promotion
        switch (activityFeedObject.getType()){
            case ActivityFeedObject.ACTIVITY_POLL_CARD:
                setDataForPollCard(activityFeedObject);
                break;
            case ActivityFeedObject.ACTIVITY_EVENT_CARD:
                handleDataForEventCard(activityFeedObject);
                break;
            case ActivityFeedObject.ACTIVITY_PROMOTION_CARD:
                setDataForPromotionCard(activityFeedObject);
                break;
            default:
                setDataForNormalCard(this.activityFeedObject);
                break;
        }

        // Runs after the renderer, so mentions are linkified on the status text view whichever
        // branch ran, including the poll branch, which writes its question into a different view.
        MentionUtils.linkifyMention(txtStatusContent,activityFeedObject.getMention());
    }

    /**
     * Filled by ButterKnife.bind in setupView, not by findViewById.
     */
    @BindView(R.id.relativelayout_event_container)
    public LinearLayout rlEventContainer;
    @BindView(R.id.relativelayout_user_info_container)
    public RelativeLayout rlUserInfo;

    @BindView(R.id.event_photo)
    public ImageView imgEventPhoto;
    @BindView(R.id.button_event_name)
    public TextView lblEventName;
    @BindView(R.id.button_event_description)
    public TextView lblEventDescription;
    @BindView(R.id.button_event_time)
    public TextView lblEventWhen;
    @BindView(R.id.button_event_location)
    public TextView lblEventWhere;


    /**
     * Returns early when there is no event or its id is empty; in that case only the two resets
     * done in setData apply and the other sections keep their previous state.
     */
    private void handleDataForEventCard(ActivityFeedObject activityObject){
        if (activityObject.getEventObject() == null || TextUtils.isEmpty(activityObject.getEventObject().getId())) return;

        rlPostStatusAndPicture.setVisibility(VISIBLE);
        rlEventContainer.setVisibility(VISIBLE);
        lnPollContainer.setVisibility(GONE);
        lnPostTextContain.setVisibility(GONE);
        lnStreamSection.setVisibility(GONE);
        rlImagePost.setVisibility(GONE);
        imageViewFbFilter.setVisibility(GONE);
        txtUsername.setVisibility(GONE);
        rlUserInfo.setVisibility(GONE);

        EventObject eventObject = activityObject.getEventObject();
        // The event photo, name and description come straight from the EventObject; the user
        // header, post text, image and stream rows are hidden above so only the event block shows.
        imageLoader.DisplayImage(eventObject.getEventPhoto(),imgEventPhoto);
        lblEventName.setText(eventObject.getEventName());
        lblEventDescription.setText(eventObject.getEventDescription());

        // location name followed by the non-empty address parts
        String where = eventObject.getEventLocationName() != null ? eventObject.getEventLocationName() : "";
        where += eventObject.getEventStreetAddress() != null && !TextUtils.isEmpty(eventObject.getEventStreetAddress())
                ? ", " + eventObject.getEventStreetAddress() : "";
        where += eventObject.getEventCity() != null && !TextUtils.isEmpty(eventObject.getEventCity())
                ? ", " + eventObject.getEventCity() : "";
        where += eventObject.getEventState() != null && !TextUtils.isEmpty(eventObject.getEventState())
                ? ", " + eventObject.getEventState() : "";

        lblEventWhere.setText(where);
        // The stored event time is converted from UTC to the device's local time before display.
        String dateTime = DateHelper.convertUTCToLocalTime(eventObject.getTime());
        lblEventWhen.setText(dateTime);
    }

    /**
     * Promotion cards show the poster name and avatar but hide the date, the age/address row and
     * the anonymous badge; the shared tail still fills the date text even though it stays hidden.
     */
    private void setDataForPromotionCard(final ActivityFeedObject activityObject){

        lnPostTextContain.setVisibility(VISIBLE);
        rlUserInfo.setVisibility(VISIBLE);
        txtUsername.setVisibility(VISIBLE);
        imgAvatar.setVisibility(VISIBLE);
        imgAnonymous.setVisibility(GONE);
        txtDate.setVisibility(GONE);
        lnAgeAndAddress.setVisibility(GONE);

        String linkAvatar = activityObject.getAvatar();
        // The avatar and its click listener are set only when a link exists; otherwise the image
        // view is left as the previous render left it.
        if (!TextUtils.isEmpty(linkAvatar)) {
            imageLoader.DisplayImage(linkAvatar, imgAvatar);
            imgAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleClickOpenProfile(activityObject.getFromUserID(), activityObject.getFromUserName());
                }
            });
        }

        txtUsername.setText(activityObject.getFromUserName());
        txtUsername.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleClickOpenProfile(activityObject.getFromUserID(), activityObject.getFromUserName());
            }
        });

        // The social icon and the attached image are handled like a normal post before the shared
        // text, counters, menu and stream row are filled.
        ViewUtils.setSocialIcon(imageViewFbFilter, activityObject);
        setImagePosted(activityObject);

        handleDataForTheSameElementCard(activityObject, txtStatusContent,txtNumberOfLike,
                btnLike, txtNumberOfComment, btnComment, btnOption, txtDate);
    }

    /**
     * Returns without touching any view when the poll object is missing. The poll question goes
     * into lblPollQuestion, not the status text. The post image section is not changed by this
     * path.
     */
    private void setDataForPollCard(final ActivityFeedObject activityFeedObject){
        if (activityFeedObject.getPollObject() == null) return;

        rlPostStatusAndPicture.setVisibility(VISIBLE);
        lnPollContainer.setVisibility(VISIBLE);
        lnPostTextContain.setVisibility(GONE);
        // Shown here and hidden again in setDataForPollAnswerListPollCard once the poll is already
        // answered, so each redraw re-evaluates it.
        tv_view.setVisibility(VISIBLE);

        setTextColorForUsernamePollCard(txtUsername, activityFeedObject);
        txtDate.setText(DateHelper.getTimePastInMinute(activityFeedObject.getCreatedDate()));

        handleUserInfoUIInActivityFeedScreenPollCard(activityFeedObject);

        handleClickOnAvatarAndUserNamePollCard(activityFeedObject);

        if (activityFeedObject.getPollObject() != null) {
            // Also adds the item's hashtag, link and tag patterns to the question text through
            // setTextForPostContent.
            setTextForPostContent(activityFeedObject, activityFeedObject.getPollObject().getContent(), lblPollQuestion);
        }

        setDataForPollAnswerListPollCard(activityFeedObject);

        setTextForBottombarLikeComment(activityFeedObject);
        handleOptionButton(activityFeedObject);

        ViewUtils.setSocialIcon(imageViewFbFilter, activityFeedObject);
        handleStreamSection(activityFeedObject);
    }

    /**
     * Used for every type not handled by its own renderer, including video posts, whose thumbnail
     * is set in setImagePosted.
     */
    private void setDataForNormalCard(final ActivityFeedObject activityFeedObject){
        lnPollContainer.setVisibility(GONE);
        lnPostTextContain.setVisibility(VISIBLE);
        rlUserInfo.setVisibility(VISIBLE);
        txtUsername.setVisibility(VISIBLE);

        // Anonymous posts show a placeholder name and badge and hide the avatar, age/address row
        // and social icon, so nothing identifies the poster or opens a profile.
        if (activityFeedObject.isIsAnonymous()) {
            txtUsername.setText(mContext.getString(R.string.anonymous));
            lnAgeAndAddress.setVisibility(GONE);
            imageViewFbFilter.setVisibility(GONE);
            imgAvatar.setVisibility(GONE);
            imgAnonymous.setVisibility(VISIBLE);
            txtDate.setVisibility(VISIBLE);

        } else {
            lnAgeAndAddress.setVisibility(VISIBLE);
            imgAvatar.setVisibility(VISIBLE);
            imgAnonymous.setVisibility(GONE);
            txtDate.setVisibility(VISIBLE);
            String urlImageAvatar = ViewUtils.getAvatarLink(activityFeedObject);
            if (!TextUtils.isEmpty(urlImageAvatar)) {
                imageLoader.DisplayImage(urlImageAvatar, imgAvatar);
                // Posts imported from social media get no avatar click, since their author is not
                // opened as an in-app profile.
                if (!activityFeedObject.isSocialMedia())
                    imgAvatar.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            handleClickOpenProfile(activityFeedObject.getFromUserID(), activityFeedObject.getFromUserName());
                        }
                    });
            }

            // Admin authors are drawn in the link colour, other authors in black.
            if (activityFeedObject.isAdminUser()) {
                settextColorForTextview(txtUsername, ContextCompat.getColor(mContext, R.color.color_link));
            } else {
                settextColorForTextview(txtUsername, ContextCompat.getColor(mContext, R.color.black));
            }

            ViewUtils.setUserInfoDataForNormalCard(activityFeedObject, txtUsername, txtAge, txtAddress);
        }

        ViewUtils.setSocialIcon(imageViewFbFilter, activityFeedObject);
        setImagePosted(activityFeedObject);

        handleDataForTheSameElementCard(activityFeedObject, txtStatusContent,txtNumberOfLike,
                btnLike, txtNumberOfComment, btnComment, btnOption, txtDate);
    }

    private void settextColorForTextview(TextView textView, int color) {
        textView.setTextColor(color);
    }



    /**
     * The hosting context must be a ParentActivityV2; the cast throws ClassCastException in any
     * other context.
     */
    private void handleClickOpenProfile(String fromUserID, String fromUserName){
        ((ParentActivityV2) mContext).openProfile(mContext, fromUserID, fromUserName, false);
    }

    /**
     * Picks one of three outcomes: video thumbnail with play icon, plain image, or hidden image
     * area. Video wins only for the video card type with a non-empty video id or thumbnail; a
     * video post with neither falls through to the image check.
     */
    private void setImagePosted(final ActivityFeedObject activityFeedObject) {

        final String picturePostLink = activityFeedObject.getImage();
        final String userIdFeed = activityFeedObject.getFromUserID();
        final String videoLink = activityFeedObject.getVideoLink();
        final String videoId = activityFeedObject.getVideoId();
        final String thumbnailUrl = activityFeedObject.getThumbnailOfVideoLink();

        // type 31: video post
        boolean isVideoPost = (activityFeedObject.getType() == ActivityFeedObject.ACTIVITY_VIDEO_CARD && (!TextUtils.isEmpty(videoId) || !TextUtils.isEmpty(thumbnailUrl)));
        // Example: video type, empty video id, non-empty thumbnail gives a video post and the
        // thumbnail is loaded.
        if (isVideoPost) {

            rlImagePost.setVisibility(VISIBLE);
            imgPlayVideo.setVisibility(VISIBLE);
            imageLoader.DisplayImage(thumbnailUrl, imgPost);

            imgPost.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The source is compared case-insensitively; "youtube" and "upload" open the
                    // in-app video screen with the activity id, other sources open the link
                    // externally.
                    if (activityFeedObject.getVideoSource().equalsIgnoreCase("youtube")
                            || activityFeedObject.getVideoSource().equalsIgnoreCase("upload")) {
                        ((ParentActivityV2) mContext).openVideoScreen(activityFeedObject.getVideoSource(), videoLink, videoId, activityFeedObject.getActivityID());
                    } else if (activityFeedObject.getVideoSource().equalsIgnoreCase("vine")){
                        String vineUrl = videoLink;
                        // A link without the "/embed/simple" suffix gets it appended once; a link
                        // that already ends with it is used as is.
                        if (!vineUrl.endsWith("/embed/simple"))
                        {
                            vineUrl = vineUrl+"/embed/simple";
                        }

                        ((ParentActivityV2) mContext).openHyperLink(vineUrl);

                    } else {
                        ((ParentActivityV2) mContext).openHyperLink(videoLink);

                    }
                }
            });

        } else if (!TextUtils.isEmpty(picturePostLink)) {

            rlImagePost.setVisibility(VISIBLE);
            imageLoader.DisplayImage(picturePostLink, imgPost);

            // Opens the image viewer with the poster's id and the image link captured when the
            // card was drawn.
            imgPost.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ParentActivityV2) mContext).openViewImageActivity(userIdFeed, picturePostLink);
                }
            });

        } else {
            rlImagePost.setVisibility(GONE);
        }
    }

    /**
     * Plays a clip over the post image. The container takes imgPost's current width and height, so
     * if the image has not been laid out yet the sizes are zero. seekTo is in milliseconds and
     * playback starts muted.
     */
    public void playVideo(String path, final int seekTo) {
        lnVideoContatiner.setVisibility(VISIBLE);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(imgPost.getWidth(), imgPost.getHeight());
        lnVideoContatiner.setLayoutParams(params);

        // All three listeners are attached before setVideoPath, so no prepare, error or completion
        // callback is missed.
        videoPost.requestFocus();
        videoPost.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            public void onPrepared(MediaPlayer mp) {
                // Thumbnail and play icon are hidden only once the player is prepared, so the
                // still image stays visible while the clip loads.
                imgPlayVideo.setVisibility(GONE);
                imgPost.setVisibility(GONE);
                videoPost.seekTo(seekTo);
                mp.setVolume(0, 0);
                mp.start();
            }
        });


        videoPost.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {

                // The toast is chosen from the extra code; any code not listed shows a generic
                // message.
                switch (extra){
                    case MediaPlayer.MEDIA_ERROR_IO:
                        Toast.makeText(mContext, "MEDIA_ERROR_IO", Toast.LENGTH_SHORT).show();
                        break;

                    case MediaPlayer.MEDIA_ERROR_MALFORMED:
                        Toast.makeText(mContext, "MEDIA_ERROR_MALFORMED", Toast.LENGTH_SHORT).show();
                        break;


                    case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
                        Toast.makeText(mContext, "MEDIA_ERROR_UNSUPPORTED", Toast.LENGTH_SHORT).show();
                        break;

                    case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
                        Toast.makeText(mContext, "MEDIA_ERROR_TIMED_OUT", Toast.LENGTH_SHORT).show();
                        break;

                    default:
                        Toast.makeText(mContext, "Cannot play video", Toast.LENGTH_SHORT).show();
                        break;
                }

                imgPlayVideo.setVisibility(VISIBLE);
                imgPost.setVisibility(VISIBLE);
                lnVideoContatiner.setVisibility(GONE);
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener.
                return true;
            }
        });

        // When playback ends the thumbnail and play icon return and the player container is hidden
        // again.
        videoPost.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mp) {
                imgPlayVideo.setVisibility(VISIBLE);
                imgPost.setVisibility(VISIBLE);
                lnVideoContatiner.setVisibility(GONE);
            }
        });

         videoPost.setVideoPath(path);
    }

    /**
     * Routes taps inside the post text: user tags open a profile, links open externally, hashtags
     * open a stream search.
     */
    private OnHandleLinkableInPostContentListener handleLinkableInPostContentListener = new OnHandleLinkableInPostContentListener() {
        @Override
        public void onUserTag(String username) {
            openUserProfile(username);
        }

        @Override
        public void onHyperLink(String linkName) {
            ((ParentActivityV2) mContext).openHyperLink(linkName);
        }

        @Override
        public void onHashTag(String hashtag) {
            openHashTag(hashtag);
        }
    };

    /**
     * Appends the item's own patterns to the hashtag and URL patterns built in setData, then makes
     * the text clickable through PatternHelper.
     */
    private void handleHashTagsInPostContent(LinkEnabledTextView txtPostContent) {
        listPatterns.addAll(activityFeedObject.getListPattern());
        PatternHelper.handleClickableInPostContent(mContext, txtPostContent, listPatterns,handleLinkableInPostContentListener);
    }

    /**
     * If the whole tapped text matches the hashtag pattern, every '#' is stripped, so "#news"
     * searches "news"; text that does not match searches an empty string.
     */
    private void openHashTag(String hashTag) {
        String inputStr = hashTag;
        String formatedHashTag = "";
        Matcher matcher = PatternHelper.hashTagPattern.matcher(inputStr);
        if (matcher.matches()){
            formatedHashTag = hashTag.replace("#","");
        }
        ((ParentActivityV2)mContext).openActivityFeed(mContext.getString(R.string.streams),formatedHashTag,null, false, ChangeTabFeedView.STREAM_POPUP_TYPE.SEARCH_HASH_TAG,true);
    }

    private void openUserProfile(String username) {
        for(int i = activityFeedObject.getListTagsModel().size() - 1 ; i >=0 ; i--){
            TagPatternModel model = activityFeedObject.getListTagsModel().get(i);
            if (username.equalsIgnoreCase(model.getName())) {
                Log.v(TAG, username + " is @ Key UserName. . ID: " + model.getId());
                String name = "";
                if (model.getName().length() > 0)
                    name=  model.getName().substring(1, model.getName().length());
                handleClickOpenProfile(model.getId(), name);
                break;
            }
        }

    }

    /**
     * Shared tail for promotion and normal cards; the view parameters shadow the fields of the
     * same names and are passed the same views.
     */
    private void handleDataForTheSameElementCard(final ActivityFeedObject activityFeedObject,LinkEnabledTextView txtStatusContent, TextView txtNumberOfLike, Button btnLike,
                                                 TextView txtNumberOfComment, Button btnComment, ImageView btnOption, TextView txtDate){



        // A share count of zero or less leaves the share text empty; the tap still opens the share
        // menu.
        if (activityFeedObject.getShareNumber() >0 ) {
            txtShareNumber.setText(String.valueOf(activityFeedObject.getShareNumber()));
        } else {
            txtShareNumber.setText("");
        }

        txtShareNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.openShareMenu(mContext, activityFeedObject);
            }
        });

        // The created date is shown as elapsed time through DateHelper.
        txtDate.setText(DateHelper.getTimePastInMinute(activityFeedObject.getCreatedDate()));

        setTextForPostContent(activityFeedObject, activityFeedObject.getMessage(), txtStatusContent);
        setTextForBottombarLikeComment(activityFeedObject);
        handleOptionButton(activityFeedObject);
        handleStreamSection(activityFeedObject);
    }

    /**
     * Empty text hides the view, but the font and clickable patterns are still applied. Promotion
     * posts get their link on a new line below the message.
     */
    private void setTextForPostContent(ActivityFeedObject activityFeedObject, String message, LinkEnabledTextView txtStatusContent ){
        if (!TextUtils.isEmpty(message)) {
            txtStatusContent.setVisibility(VISIBLE);
            // promotion posts show their link below the message
            if (activityFeedObject.getType() == ActivityFeedObject.ACTIVITY_PROMOTION_CARD){
                message = message + "\n" + activityFeedObject.getLink();
            }
            txtStatusContent.setText(message);
        } else {
            txtStatusContent.setVisibility(GONE);
        }

        ViewUtils.setFontForTextview(mContext, txtStatusContent, "font/Aller_Regular.ttf", false);

        handleHashTagsInPostContent(txtStatusContent);
    }

    /**
     * Decides the small stream row. A post with a group id that is not from social media shows the
     * group name. Otherwise a post whose group equals topicId, or an anonymous or social post,
     * hides the row. Any other post shows the author's profile label.
     */
    private void handleStreamSection(final ActivityFeedObject activityFeedObject) {
        boolean isGroup = false;
        if (!TextUtils.isEmpty(activityFeedObject.getGroupId()) && !activityFeedObject.isSocialMedia()) isGroup = true;

        // isGroup is tested first, so a non-social post with a group id shows the group name even
        // when that group equals topicId.
        boolean isUserActivity = (!TextUtils.isEmpty(activityFeedObject.getGroupId()) && activityFeedObject.getGroupId().equalsIgnoreCase(topicId))
                || activityFeedObject.isIsAnonymous() || activityFeedObject.isSocialMedia();

        if (isGroup) {
            lnStreamSection.setVisibility(VISIBLE);
            String groupName = activityFeedObject.getGroupName();
            txtStreamContent.setText(groupName);

        } else if (isUserActivity) {

            lnStreamSection.setVisibility(GONE);

        } else {

            lnStreamSection.setVisibility(VISIBLE);
            String activityUserName = activityFeedObject.getFromUserName();
            txtStreamContent.setText(String.format(mContext.getString(R.string.user_profile), activityUserName));
        }

        // A final copy is needed because the anonymous click listener below can only capture final
        // locals.
        final boolean finalIsGroup = isGroup;

        // The listener is set even when the row is hidden; a tap opens the group for group posts
        // and the author's profile otherwise.
        txtStreamContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if ( finalIsGroup) {
                    ((ParentActivityV2) mContext).openGroupDetail(activityFeedObject.getGroupId(), null);

                } else {
                    ((ParentActivityV2) mContext).openProfile(mContext, activityFeedObject.getFromUserID(), activityFeedObject.getFromUserName(), false);
                }
            }
        });
    }

    /**
     * Colours the like and comment counters by whether the current user has liked or commented,
     * sets their text and wires the like actions.
     */
    private void setTextForBottombarLikeComment(final ActivityFeedObject activityFeedObject) {

        if (activityFeedObject.getIsLike()) {
            settextColorForTextview(txtNumberOfLike, ContextCompat.getColor(mContext, R.color.color_link));
        } else {
            settextColorForTextview(txtNumberOfLike,ContextCompat.getColor(mContext, R.drawable.text_gray_selector_v2));
        }

        txtNumberOfLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list of likers opens only when the count is above zero.
                if (activityFeedObject.getNumberLike() > 0) {
                    ((ParentActivityV2) mContext).openListUserLikeActivity(activityFeedObject, false);
                }
            }
        });

        btnLike.setSelected(activityFeedObject.getIsLike());
        btnLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The like request runs only after the user validation callback reports the user
                // as verified.
                AlnevoUsersManager.getInstance().validateUser(mContext, new AlnevoUsersManager.ValidUserListener() {
                    @Override
                    public void userVerified() {
                        // A new task is created per tap because an AsyncTask instance can be
                        // executed only once.
                        new LikeTask().execute();
                    }
                });
            }
        });



        // Zero leaves the text empty, one uses the singular string, and larger counts use the
        // plural, for example 5 formats number_of_likes with 5.
        int numberOfLike = activityFeedObject.getNumberLike();
        if (numberOfLike == 0) {
            txtNumberOfLike.setText("");
        } else if (numberOfLike == 1) {
            txtNumberOfLike.setText(String.format(mContext.getString(R.string.number_of_like), numberOfLike));
        } else {
            txtNumberOfLike.setText(String.format(mContext.getString(R.string.number_of_likes), numberOfLike));
        }

        if (activityFeedObject.getIsComment()) {
            settextColorForTextview(txtNumberOfComment, ContextCompat.getColor(mContext, R.color.color_link));
        } else {
            settextColorForTextview(txtNumberOfComment, ContextCompat.getColor(mContext, R.drawable.text_gray_selector_v2));
        }

        int numberOfComment = activityFeedObject.getNumberComment();
        if (numberOfComment == 0) {
            txtNumberOfComment.setText("");
        } else if (numberOfComment == 1) {
            txtNumberOfComment.setText(String.format(mContext.getString(R.string.number_of_comment), numberOfComment));
        } else {
            txtNumberOfComment.setText(String.format(mContext.getString(R.string.number_of_comments), numberOfComment));
        }

        // The comment button's selected state mirrors whether the current user has commented, just
        // like the like button above.
        btnComment.setSelected(activityFeedObject.getIsComment());
    }

    /**
     * Sends the like request off the UI thread and updates this card with the result.
     */
    class LikeTask extends AsyncTask<Integer, Void, Integer> {

        int position = 0;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The button is disabled and the spinner shown while the request runs, so repeated
            // taps cannot start overlapping requests.
            btnLike.setEnabled(false);
            proLike.setVisibility(View.VISIBLE);
        }

        @Override
        protected Integer doInBackground(Integer... params) {
            // Reads the activityFeedObject field when the task runs, so it sends whatever item is
            // bound at that moment.
            return AlnevoWebService.LikeActivity(activityFeedObject);
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            btnLike.setEnabled(true);
            proLike.setVisibility(View.GONE);

            // Result 1 shows the invalid-token message, 2 counts as success, 98 shows the API
            // limit message, and any other value shows a generic error alert.
            switch (result) {
                case 1:
                    AlnevoErrorManager.getInstance().showMessageInvalidToken(mContext);
                    break;
                case 2:
                    // On success the like flag is flipped locally, the card is redrawn through
                    // setData, and other screens are told through the event bus.
                    if (activityFeedObject.getIsLike()) {
                        activityFeedObject.setIsLike(false);
                    } else {
                        activityFeedObject.setIsLike(true);
                    }

                    setData(activityFeedObject);
                    EventBusHelper.getInstance().notifyFeedObjectChanged(new FeedObjectChangedBusObject(activityFeedObject, mListPostComment));
                    break;
                case 98:
                    // daily API limit reached
                    LimitApi.getInstall().showMessageLimit(mContext);
                    break;
                default:
                    AlertHelper.showMessageAlert(mContext,mContext.getString(R.string.Error_title), mContext.getString(R.string.Error_orther));
                    break;
            }
        }
    }

    /**
     * View-only users get message id 87 and no menu. The author compares fromUserID with the
     * current user id case-insensitively and gets the unsubscribe/delete dialog; anyone else gets
     * the full options dialog with topicId.
     */
    private void handleOptionButton(final ActivityFeedObject activityFeedObject) {

        btnOption.setVisibility(VISIBLE);
        btnOption.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (AlnevoUsersManager.getInstance().getCurrentUser().isUserViewedOnly()) {
                    MessageAlertManager.getInstance().showAlert(mContext, 87, true);
                    return;
                }

                if (activityFeedObject.getFromUserID().equalsIgnoreCase(AlnevoUsersManager.getInstance().getCurrentUser().getUserId())) {
                    // The callbacks cast mContext to ActivityFeedDetailV2, so using the menu needs
                    // that activity as host.
                    CustomDialogUtils.showUnsubscribeAndDeleteOptionView(mContext, activityFeedObject, false, new UnsubscribeAndDeletePostListener() {
                        @Override
                        public void onUnsubscribeChange(ActivityFeedObject object) {
                            ((ActivityFeedDetailV2)mContext).updateDataForUserInfo(object);
                        }

                        @Override
                        public void onDeletePostChange(ActivityFeedObject object) {
                            ((ActivityFeedDetailV2)mContext).updateDataForUserInfo(object);
                        }

                        @Override
                        public void onSharePost(ActivityFeedObject object) {

                        }

                        @Override
                        public void onDeleteComment(boolean isDeleted) {

                        }
                    });
                } else {
                    CustomDialogUtils.showOptionViewInActivityMainFeed(mContext, activityFeedObject, false, topicId,
                            new PopupOptionChangeListener() {

                                @Override
                                public void onSharePost(ActivityFeedObject object) {
                                }

                                @Override
                                public void onFollowChange() {
                                    ((ActivityFeedDetailV2)mContext).updateDataForUserInfo(LocalData.getmActivityFeed());
                                    User user = new User();
                                    user.setUserId(activityFeedObject.getFromUserID());
                                    user.setIsFavorite(activityFeedObject.getIsFavorite());
                                    user.setTopicBan(activityFeedObject.isTopicBan());

                                    ((ActivityFeedDetailV2)mContext).notifyUserInfoChangedObserver(user);
                                    EventBusHelper.getInstance().notifyUserFollowChanged(new FollowUserChangedBusObject(user));
                                }

                                @Override
                                public void onDeletePostChange(ActivityFeedObject object) {
                                    ((ActivityFeedDetailV2)mContext).updateDataForUserInfo(object);
                                }

                                @Override
                                public void onBanUserChange(ActivityFeedObject object) {
                                    // Ban changes only post the updated flags on the bus; the
                                    // detail screen is not refreshed here.
                                    User user = new User();
                                    user.setUserId(object.getFromUserID());
                                    user.setIsFavorite(object.getIsFavorite());
                                    user.setTopicBan(object.isTopicBan());
                                    EventBusHelper.getInstance().notifyUserFollowChanged(new FollowUserChangedBusObject(user));
                                }

                                @Override
                                public void onReportChange() {
                                }

                                @Override
                                public void onBlockChange(String userId) {
                                    ((ActivityFeedDetailV2)mContext).updateDataForUserInfo(LocalData.getmActivityFeed());
                                }

                                @Override
                                public void onFail(Integer errorCode) {
                                    // Failures show the alert for the error code returned by the
                                    // dialog.
                                    MessageAlertManager.getInstance().showAlert(mContext, errorCode, true);
                                }
                            });
                }
            }
        });
    }

    /**
     * Fills the fixed answer rows in the layout. Each child must be a PollAnswerItemView. Rows
     * beyond the answer count are hidden and answers beyond the row count are not shown, so 4 rows
     * with 3 answers show rows 0 to 2 and hide row 3.
     */
    private void setDataForPollAnswerListPollCard(final ActivityFeedObject activityFeedObject) {

        if (activityFeedObject.getPollObject() == null) return;

        int alreadyAnswered = activityFeedObject.getPollObject().getAlreadyAnswered();

        // Any non-zero alreadyAnswered value hides the results toggle.
        if (alreadyAnswered != 0) {
            tv_view.setVisibility(GONE);
        }

        final PollObject pollObject = activityFeedObject.getPollObject();

        for (int i = 0; i < lnPollAnswerList.getChildCount(); i++) {
            final PollAnswerItemView pollAnswerItemView = (PollAnswerItemView) lnPollAnswerList.getChildAt(i);

            if (i < pollObject.getAnswerList().size()) {
                pollAnswerItemView.setVisibility(VISIBLE);

                PollAnswerObject pollAnswerObject = pollObject.getAnswerList().get(i);

                pollAnswerItemView.setData(activityFeedObject.getPollObject(), pollAnswerObject, alreadyAnswered, new PollAnswerItemView.IPostPollAnswerListener() {
                    @Override
                    public void successful(PollObject pollObject) {
                        // A successful answer replaces the poll object on the item and redraws the
                        // whole card, then hides the toggle.
                        activityFeedObject.setPollObject(pollObject);
                        setData(activityFeedObject);
                        tv_view.setVisibility(GONE);
                    }

                    @Override
                    public void failed() {

                    }
                });
            } else {
                pollAnswerItemView.setVisibility(GONE);
            }
        }

        // The feed shares this poll object, so its toggle may already be set when the card opens.
        tv_view.setText(getContext().getString(pollObject.isShowViewPercent ?
                R.string.text_view_poll_question : R.string.text_view_poll_percent));

        // The toggle flips isShowViewPercent on the shared PollObject and redraws through setData
        // so the answer rows pick up the new mode; the label switches between the two strings to
        // match.
        tv_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pollObject.isShowViewPercent = !pollObject.isShowViewPercent;
                String textView = ActivityFeedMainItemViewV2.this.getContext().getString(pollObject.isShowViewPercent ?
                        R.string.text_view_poll_question : R.string.text_view_poll_percent);

                tv_view.setText(textView);
                setData(activityFeedObject);
            }
        });
    }

    /**
     * Poll cards use single-click listeners for the name and avatar; with no avatar link the
     * avatar is hidden instead.
     */
    private void handleClickOnAvatarAndUserNamePollCard(final ActivityFeedObject activityFeedObject){

        txtUsername.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                handleClickOpenProfile(activityFeedObject.getFromUserID(), activityFeedObject.getFromUserName());
            }
        });

        String linkAvatar = activityFeedObject.getAvatar();
        if (!TextUtils.isEmpty(linkAvatar)) {
            imageLoader.DisplayImage(linkAvatar, imgAvatar);
            imgAvatar.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View view) {
                    handleClickOpenProfile(activityFeedObject.getFromUserID(), activityFeedObject.getFromUserName());
                }
            });
        } else {
            imgAvatar.setVisibility(GONE);
        }
    }

    /**
     * Poll cards always show the full user header and never the anonymous badge, regardless of the
     * item's anonymous flag.
     */
    private void handleUserInfoUIInActivityFeedScreenPollCard(ActivityFeedObject activityFeedObject) {
        btnOption.setVisibility(VISIBLE);
        txtUsername.setVisibility(VISIBLE);
        lnAgeAndAddress.setVisibility(VISIBLE);
        imgAnonymous.setVisibility(GONE);
        imgAvatar.setVisibility(VISIBLE);
        txtDate.setVisibility(VISIBLE);

        ViewUtils.setSocialIcon(imageViewFbFilter, activityFeedObject);


        ViewUtils.setUserInfoDataForNormalCard(activityFeedObject, txtUsername, txtAge, txtAddress);
    }

    /**
     * Same admin-link versus black rule as for normal cards, applied to the username on poll
     * cards.
     */
    private void setTextColorForUsernamePollCard(TextView textView, ActivityFeedObject activityFeedObject) {
        if (activityFeedObject.isAdminUser()) {
            settextColorForTextview(textView, ContextCompat.getColor(mContext, R.color.color_link));
        } else {
            settextColorForTextview(textView, ContextCompat.getColor(mContext, R.color.black));
        }
    }
}
