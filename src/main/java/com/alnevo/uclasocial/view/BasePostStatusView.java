/*
 * Builds a post composer as an inflated LinearLayout: a text field with a live character counter
 * and tag suggestions, buttons to attach a photo or video, an anonymous-mode toggle, poll and
 * event dialogs, and a post button. A post goes from the button through user validation into
 * postStatus. postStatus checks the content, appends the hashtag keyword if one is set, and then
 * either creates a topic through StreamManager or posts through PostStatusController, depending on
 * needToCreateTopic. The attachment lives in two shared fields, mCurrentBitmapPost and
 * videoPostPath, which the show methods keep in step with the preview panels. The hosting Context
 * is cast to ParentActivityV2 and FragmentActivity, so it must be both.
 */
package com.alnevo.uclasocial.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.activity.base.ParentActivityV2;
import com.alnevo.uclasocial.controller.PostStatusController;
import com.alnevo.uclasocial.fragment.CreateNewEventDialog;
import com.alnevo.uclasocial.fragment.CreateNewPollDialog;
import com.alnevo.uclasocial.interfaces.PostTextStatusListener;
import com.alnevo.uclasocial.main.AlnevoApplication;
import com.alnevo.uclasocial.managers.AlnevoUsersManager;
import com.alnevo.uclasocial.managers.SettingsManager;
import com.alnevo.uclasocial.managers.StreamManager;
import com.alnevo.uclasocial.object.LocalData;
import com.alnevo.uclasocial.object.TagPatternModel;
import com.alnevo.uclasocial.object.TopicObject;
import com.alnevo.uclasocial.template.AspectRatioVideoView;
import com.alnevo.uclasocial.template.EdittextCustomShowPopupTagUser;
import com.alnevo.uclasocial.utils.CustomDialogUtils;
import com.alnevo.uclasocial.utils.PopupTagPatternHelper;
import com.alnevo.uclasocial.utils.SharePreferencesManager;
import com.alnevo.uclasocial.utils.Utils;
import com.linkedin.android.spyglass.ui.MentionsEditText;

import java.util.ArrayList;

public class BasePostStatusView extends LinearLayout implements View.OnClickListener{

    /**
     * Used once, in setupView, to inflate the layout with this view as its root.
     */
    private LayoutInflater inflater;

    // mode anonymous and normal
    private boolean isInNormalPostMode = true;
    /**
     * Picture attached to the post, or null for none; showPicturePostView(true) loads it from
     * LocalData and showPicturePostView(false) clears it.
     */
    private Bitmap mCurrentBitmapPost;
    /**
     * Path of the attached video; the empty string means no video, and showing a picture resets it
     * to empty.
     */
    private String videoPostPath = "";

	/**
	 * When non-empty, postStatus formats it into the message together with the typed text.
	 */
	private String mHashTagKeyword = "";

    /**
     * Empty by default; passed unchanged to the post controller and to both dialogs.
     */
    private String fanPageId = "";
    private String topicId = "";
    /**
     * Passed to createTopic and to the poll and event dialogs along with bmTopic.
     */
    private TopicObject topicObject;
    private Bitmap bmTopic;
    private String TAG = BasePostStatusView.class.getName();
    /**
     * Tags picked from the suggestion popup, in pick order; a tag picked twice is added twice. It
     * must not be null while the popup can fire, because listenerTagClick calls add on it.
     */
    private ArrayList<TagPatternModel> listPatternSelected;

    /**
     * Shown in tv_number before any typing and passed to Utils.calculateLimitTextInPost on every
     * text change.
     */
    private final int DEFAULT_LIMIT_CHARACTER = 520;
    /**
     * Chooses the topic-creation path over a plain post, picks which listener the dialogs get, and
     * shows the post-and-create prompt.
     */
    private boolean needToCreateTopic;
    private String groupId = "";
    /**
     * Kept after show so updateEventImage can reach the open event dialog; the poll field is only
     * written.
     */
    private CreateNewPollDialog newPollDialog;
    private CreateNewEventDialog newEventDialog;

    private TextView tv_number;
    // view
    private ImageView imgPollPost;
    private ImageView imgEventPost;
    private ImageView imgAttachPhotoPostStatus;
    private ImageView imgAttachVideoPostStatus;
    private Button btnPostStatus;
    private RelativeLayout rlPicturePost;
    private View imgDeletePicturePost;
    private ImageView imgPicturePost;
    protected ImageView imgAnonymousPost;
    protected EdittextCustomShowPopupTagUser editContent;
    private LinearLayout lnPostTextSection;
    private ImageView btnCancelPostAndCreate;
    private CheckBox ckbVegasHashtag;
    private RelativeLayout rlPostAndCreatePrompt;
    private RelativeLayout rlVideoPost;
    private RelativeLayout rlPostBar;
    private AspectRatioVideoView videoVideoPost;
    private ImageView imgDeleteVideoPost;
    VerifyYourAccountView verifyYourAccountView;

    /**
     * Each constructor sets at most one of these two listeners, so the other stays null. The topic
     * callbacks in postStatus call topicListener without a null check, so topic mode needs it.
     */
    private PostTextStatusListener postTextStatusListener;
    private StreamManager.ITopicListener topicListener;
    /**
     * Cast to ParentActivityV2 for the camera, gallery and video requests and for the tag popup.
     */
    private Context mContext;

    /**
     * Inflation constructor: topicId stays empty, needToCreateTopic false and both listeners null,
     * so a successful post reports to no one. setupView must run before initData because initData
     * sets visibility on the views that setupView looks up.
     */
    public BasePostStatusView(Context context, AttributeSet attrs){
        super(context, attrs);
        mContext = context;
        setupView();
        initData();
    }

    /**
     * Plain-post constructor; results of doPostTextStatus are forwarded to the given listener.
     */
    public BasePostStatusView(Context context, String topicId, boolean needToCreateTopic, PostTextStatusListener postTextStatusListener){
        super(context);
        mContext = context;
        this.postTextStatusListener = postTextStatusListener;
        this.topicId = topicId;
        this.needToCreateTopic = needToCreateTopic;
        setupView();
        initData();
    }

    /**
     * Topic constructor; with needToCreateTopic false this leaves postTextStatusListener null, so
     * plain-post results are dropped by its null checks.
     */
    public BasePostStatusView(Context context, String topicId, boolean needToCreateTopic, StreamManager.ITopicListener topicListener){
        super(context);
        mContext = context;
        this.topicListener = topicListener;
        this.topicId = topicId;
        this.needToCreateTopic = needToCreateTopic;
        setupView();
        initData();
    }

    /**
     * Read at post time and when the poll dialog opens; CreateNewEventDialog.newInstance is not
     * given it.
     */
    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public Bitmap getBmTopic() {
        return bmTopic;
    }

    public void setBmTopic(Bitmap bmTopic) {
        this.bmTopic = bmTopic;
    }

    public TopicObject getTopicObject() {
        return topicObject;
    }

    public void setTopicObject(TopicObject topicObject) {
        this.topicObject = topicObject;
    }

    public String getFanPageId() {
        return fanPageId;
    }

    public void setFanPageId(String fanPageId) {
        this.fanPageId = fanPageId;
    }

    public String getHashTagKeyword() {
        return mHashTagKeyword;
    }

    public void setHashTagKeyword(String hashTagKeyword) {
        this.mHashTagKeyword = hashTagKeyword;
    }

    public ArrayList<TagPatternModel> getListPatternSelected() {
        return listPatternSelected;
    }

    public void setListPatternSelected(ArrayList<TagPatternModel> listPatternSelected) {
        this.listPatternSelected = listPatternSelected;
    }

    public Bitmap getmCurrentBitmapPost() {
        return mCurrentBitmapPost;
    }

    /**
     * Only replaces the reference; the preview is not redrawn, and a later
     * showPicturePostView(true) overwrites it from LocalData.
     */
    public void setmCurrentBitmapPost(Bitmap bitmap) {
        this.mCurrentBitmapPost = bitmap;
    }

    public boolean isInNormalPostMode() {
        return isInNormalPostMode;
    }

    /**
     * Changes only the flag; handleAnonymousPostMode is the method that also restyles the views.
     */
    public void setInNormalPostMode(boolean isInNormalPostMode) {
        this.isInNormalPostMode = isInNormalPostMode;
    }

    /**
     * Toggles only the panel's visibility, unlike showPicturePostView, which also loads or clears
     * the bitmap.
     */
    public void showPicturePost(boolean isShow){
        if(isShow){
            rlPicturePost.setVisibility(VISIBLE);
        }else{
            rlPicturePost.setVisibility(GONE);
        }
    }
    public void setTextHint(String textHint){
        editContent.setHint(textHint);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
    }

    // Shrinks the icon to 80% of its measured size once laid out
    private void scaleImage(final ImageView image){
        image.measure(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        ViewTreeObserver vto = image.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // removeOnGlobalLayoutListener exists from API 16, so on older versions the icon
                // is not scaled at all.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    // Unregisters before resizing so the shrink runs once; otherwise every later
                    // layout pass would shrink the icon again.
                    image.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    // Integer arithmetic truncates: a 45 px width gives 45*80/100 = 36 px.
                    int newWidth = image.getMeasuredWidth()*80/100;
                    int newHeight = image.getMeasuredHeight()*80/100;
                    image.getLayoutParams().height = newHeight;
                    image.getLayoutParams().width = newWidth;
                }
            }
        });
    }

    private void setupView(){
    	inflater = LayoutInflater.from(mContext);
        inflater.inflate(R.layout.popup_post_status, this, true);
        editContent = (EdittextCustomShowPopupTagUser) findViewById(R.id.txt_content_info);
        tv_number =(TextView)findViewById(R.id.tv_number);
        // The counter starts at the full limit, 520, before any text is typed.
        tv_number.setText(String.valueOf(DEFAULT_LIMIT_CHARACTER));

        imgAttachPhotoPostStatus = (ImageView)findViewById(R.id.image_attach_photo_post);
        imgAttachPhotoPostStatus.setOnClickListener(this);
        scaleImage(imgAttachPhotoPostStatus);

        imgAttachVideoPostStatus = (ImageView)findViewById(R.id.image_attach_video_post);
        imgAttachVideoPostStatus.setOnClickListener(this);
        scaleImage(imgAttachVideoPostStatus);

        btnPostStatus = (Button) findViewById(R.id.button_post);
        btnPostStatus.setOnClickListener(this);

        rlPicturePost = (RelativeLayout) findViewById(R.id.relativelayout_picture_post);
        // Setting a listener, even null, makes the panel clickable, so taps on it are absorbed
        // instead of reaching views behind it.
        rlPicturePost.setOnClickListener(null);  // do nothing here
        imgPicturePost = (ImageView) findViewById(R.id.imageview_picture_post);
        imgDeletePicturePost = (ImageView) findViewById(R.id.imageview_delete_picture_post);
        imgDeletePicturePost.setOnClickListener(this);

        imgPollPost = (ImageView)findViewById(R.id.image_poll_post);
        imgPollPost.setOnClickListener(this);
        scaleImage(imgPollPost);

        imgEventPost = (ImageView)findViewById(R.id.image_event_post);
        imgEventPost.setOnClickListener(this);
        scaleImage(imgEventPost);

        lnPostTextSection = (LinearLayout) findViewById(R.id.linearlayout_post_text_status);

        imgAnonymousPost = (ImageView)findViewById(R.id.image_anonymous_post);
        imgAnonymousPost.setOnClickListener(this);
        scaleImage(imgAnonymousPost);

        ckbVegasHashtag = (CheckBox) findViewById(R.id.checkbox_add_vegas_hashtag);

        rlPostAndCreatePrompt = (RelativeLayout) findViewById(R.id.relativelayout_post_and_create_prompt);

        btnCancelPostAndCreate = (ImageView) findViewById(R.id.button_cancel_post_and_create);
        btnCancelPostAndCreate.setOnClickListener(this);

        rlVideoPost = (RelativeLayout) findViewById(R.id.relativelayout_video_post);
        rlVideoPost.setOnClickListener(null);
        videoVideoPost = (AspectRatioVideoView) findViewById(R.id.videoview_picture_post);
        imgDeleteVideoPost = (ImageView) findViewById(R.id.imageview_delete_video_post);
        imgDeleteVideoPost.setOnClickListener(this);

        rlPostBar = (RelativeLayout) findViewById(R.id.relativelayout_post_status_bar);
        rlPostBar.setOnClickListener(null);  // do nothing here

        // When a video is loaded, the player seeks to 1 ms; only on API 22 is playback started and
        // paused at once.
        videoVideoPost.setOnPreparedListener(new MediaPlayer.OnPreparedListener(){
            @Override
            public void onPrepared(MediaPlayer mp) {
                videoVideoPost.seekTo(1);
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1) {
                    mp.start();
                    mp.pause();
                }
            }
        });

        editContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Enter closes the tag popup; returning false still lets the field run its default
                // editor action.
                if (event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    PopupTagPatternHelper.hideTagPopup();
                }
                return false;
            }
        });

        editContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupTagPatternHelper.hideTagPopup();
            }
        });

        // The tapped suggestion view must carry a TagPatternModel as its tag. Its name is inserted
        // into the text, and the model is recorded in listPatternSelected for sending with the
        // post.
        final OnClickListener listenerTagClick = new OnClickListener() {
            @Override
            public void onClick(View v) {
                String strTag = ((TagPatternModel)v.getTag()).getName();
                PopupTagPatternHelper.setTextAfterSelectTagUser(editContent, strTag);

                TagPatternModel tagPattern = (TagPatternModel)v.getTag();
                listPatternSelected.add(tagPattern);

            }
        };

        // Runs on every edit: it recounts the characters left against the limit and recomputes the
        // suggestion popup at the field's measured width. It needs mContext to be a
        // ParentActivityV2, or the cast throws.
        TextWatcher watcherCharacter  = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Utils.calculateLimitTextInPost(editContent, tv_number, DEFAULT_LIMIT_CHARACTER);
                PopupTagPatternHelper.calculateToShowPopupTagSuggestion((ParentActivityV2) mContext, editContent, listenerTagClick, editContent.getMeasuredWidth(), LayoutParams.WRAP_CONTENT);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        editContent.addTextChangedListener(watcherCharacter);
    }

    /**
     * Called after setupView; it also creates a fresh empty tag list, which replaces any list set
     * before construction ends.
     */
    private void initData(){
        if (needToCreateTopic) {
            rlPostAndCreatePrompt.setVisibility(View.VISIBLE);
        } else {
            rlPostAndCreatePrompt.setVisibility(View.GONE);
        }
        // The event icon starts hidden; only hideEventPostIcon(false) shows it again.
        this.imgEventPost.setVisibility(GONE);
        listPatternSelected = new ArrayList<TagPatternModel>();
        // The icon ends up visible only when both enableAnonymousPost and the setting object's
        // getEnableAnonymous are true.
        hideAnonymousPostIcon(!SettingsManager.getInstance().enableAnonymousPost(getContext()));
    }

    public void hidePollPostIcon(boolean isHide) {
        if (isHide) {
            imgPollPost.setVisibility(GONE);
        } else {
            imgPollPost.setVisibility(VISIBLE);
        }
    }
    public void hideEventPostIcon(boolean isHide) {
        if (isHide) {
            imgEventPost.setVisibility(GONE);
        } else {
            imgEventPost.setVisibility(VISIBLE);
        }
    }
    public void hideAnonymousPostIcon(boolean isHide) {
        // Even with isHide false, the icon stays hidden while the setting object disables
        // anonymous posting.
        if (isHide || !SettingsManager.getInstance().getSettingObject(getContext()).getEnableAnonymous()) {
            imgAnonymousPost.setVisibility(GONE);
        } else {
            imgAnonymousPost.setVisibility(VISIBLE);
        }
    }

    /**
     * Unlike hideAnonymousPostIcon, this does not consult the settings, and showing leaves the
     * event icon hidden.
     */
    public void hideAnonymousPollEventIcons(boolean isHide){
        if (isHide) {
            imgAnonymousPost.setVisibility(View.GONE);
            imgPollPost.setVisibility(View.GONE);
            imgEventPost.setVisibility(View.GONE);
        } else {
            imgAnonymousPost.setVisibility(VISIBLE);
            imgPollPost.setVisibility(VISIBLE);
            imgEventPost.setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_post:
                handleClickOnPostStatusButton();
                break;
            case R.id.image_anonymous_post:
                // The preference is set before the overlay shows, so the overlay appears only on
                // the first tap; the mode toggles on every tap.
                if (!SharePreferencesManager.getShowAnonymousOverlay(mContext)){
                    SharePreferencesManager.setShowAnonymousOverlay(mContext,true);
                    CustomDialogUtils.showAnonymousPostOverlay(mContext);
                }
                handleAnonymousPostMode();
                break;
            case R.id.image_attach_photo_post:
                openTakePhotoDialog(mContext);
                break;
            case R.id.image_attach_video_post:
                openPickVideoDialog(mContext);
                break;
            case R.id.image_event_post:
                handleClickEventPost();
                break;
            case R.id.image_poll_post:
                handleClickPollPost();
                break;
            case R.id.imageview_delete_picture_post:
                showPicturePostView(false);
                break;
            case R.id.imageview_delete_video_post:
                showVideoPostView(false, "");
                break;
            default:
                break;
        }
    }

    protected void handleClickEventPost() {
        // validateUser calls back only once the user is verified; nothing here runs otherwise.
        AlnevoUsersManager.getInstance().validateUser(mContext, new AlnevoUsersManager.ValidUserListener() {
            @Override
            public void userVerified() {
                openCreateEventPost();
            }
        });
    }

    protected void handleClickPollPost() {
        AlnevoUsersManager.getInstance().validateUser(mContext, new AlnevoUsersManager.ValidUserListener() {
            @Override
            public void userVerified() {
                openCreatePollPost();
            }
        });
    }

    protected void openCreatePollPost() {
        // getContext() must be a FragmentActivity for this cast to succeed.
        FragmentManager fm = ((FragmentActivity)getContext()).getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment prev = fm.findFragmentByTag(CreateNewPollDialog.class.getName());
        // Removing an earlier dialog with the same tag in the same transaction leaves at most one
        // poll dialog on screen.
        if (prev != null) {
            ft.remove(prev);
        }
        // The ids, topic object and bitmap are copied in at open time, so later setter calls do
        // not reach an open dialog.
        newPollDialog = CreateNewPollDialog.newInstance(topicId, fanPageId, needToCreateTopic, topicObject, bmTopic, groupId);
        // The dialog reports to the same listener that postStatus would use for the chosen mode.
        if (needToCreateTopic) {
            newPollDialog.setTopicListener(topicListener);
        } else {
            newPollDialog.setPostTextStatusListener(postTextStatusListener);
        }

        newPollDialog.show(ft, CreateNewPollDialog.class.getName());
    }

    protected void openCreateEventPost() {
        FragmentManager fm = ((FragmentActivity)getContext()).getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment prev = fm.findFragmentByTag(CreateNewEventDialog.class.getName());
        if (prev != null) {
            ft.remove(prev);
        }
        newEventDialog = CreateNewEventDialog.newInstance(topicId, fanPageId, needToCreateTopic, topicObject, bmTopic);
        if (needToCreateTopic) {
            newEventDialog.setTopicListener(topicListener);
        } else {
            newEventDialog.setPostTextStatusListener(postTextStatusListener);
        }
        newEventDialog.show(ft, CreateNewEventDialog.class.getName());
    }

    /**
     * Forwards an image result to the last event dialog opened here; it does nothing if none has
     * been opened.
     */
    public void updateEventImage(Intent data){
        if(newEventDialog != null){
            newEventDialog.updateEventImage(data);
        }
    }

    public void setVerifyCode(String code) {
        if(verifyYourAccountView != null){
            verifyYourAccountView.setCode(code);
        }
    }

    protected void handleClickOnPostStatusButton() {
        AlnevoUsersManager.getInstance().validateUser(mContext, new AlnevoUsersManager.ValidUserListener() {
            @Override
            public void userVerified() {
                // The text is trimmed first, so a message of only spaces counts as empty in
                // postContentIsValid.
                postStatus(editContent.getText().toString().trim(), BasePostStatusView.this.editContent);
            }
        });
    }

    public void openTakePhotoDialog(Context context){
        // The chosen image is not handed back to this view; showPicturePostView(true) later reads
        // it from LocalData.getImgAfterCrop.
        CustomDialogUtils.openTakePhotoDialog(mContext, false, new OnClickListener() {
            @Override
            public void onClick(View v) {
                // take photo
                ((ParentActivityV2)mContext).startCameraActivity(1364);
            }
        }, new OnClickListener() {
            @Override
            public void onClick(View v) {
                // gallery
                ((ParentActivityV2)mContext).startPickImage(1363);
            }
        });
    }

    public void openPickVideoDialog(Context context){
        // The chosen video is not handed back here; it is attached by calling
        // showVideoPostView(true, path).
        CustomDialogUtils.openRecordVideoDialog(context, false, new OnClickListener() {
            @Override
            public void onClick(View v) {
                // record video
                ((ParentActivityV2)mContext).startRecordVideo();
            }
        }, new OnClickListener() {
            @Override
            public void onClick(View v) {
                // gallery
                ((ParentActivityV2)mContext).startPickVideoFromGallery();
            }
        });
    }

    public void showKeyboard(){
        editContent.requestFocus();
        AlnevoApplication.showKeyboard(mContext, editContent);
    }

    /**
     * In anonymous mode the check is text only, and attachments do not count. In normal mode, text
     * or a bitmap is enough. With neither, the result is true only if videoPostPath is non-empty:
     * "" with no bitmap and a set path gives ret = false, so the method returns true.
     */
    public boolean postContentIsValid(String message) {
        if(!isInNormalPostMode && TextUtils.isEmpty(message)) {
            return false;
        } else if(!isInNormalPostMode && !TextUtils.isEmpty(message)) {
            return true;
        } else if(TextUtils.isEmpty(message) && mCurrentBitmapPost == null) {
            boolean ret = TextUtils.isEmpty(message) && TextUtils.isEmpty(videoPostPath);
            return !ret;
        } else {
            return true;
        }
    }

    /**
     * Flips the mode flag and restyles the composer to match; the attachment fields are not
     * cleared.
     */
    public void handleAnonymousPostMode() {
        if (isInNormalPostMode) {
            isInNormalPostMode = false;
            showAnonymousModeUI();
        } else {
            isInNormalPostMode = true;
            showNormalModeUI();
        }
    }

    /**
     * The attach buttons and preview panels are hidden, but postStatus still passes the kept
     * bitmap and video path to the post call.
     */
    private void showAnonymousModeUI() {
        lnPostTextSection.setBackgroundColor(ContextCompat.getColor(mContext, R.color.light_gray));
        imgAnonymousPost.setImageResource(R.drawable.icon_anonymous_post_white);
        imgAttachPhotoPostStatus.setVisibility(View.GONE);
        imgAttachVideoPostStatus.setVisibility(View.GONE);
        editContent.setTextColor(ContextCompat.getColor(mContext, R.color.White));
        editContent.setHintTextColor(ContextCompat.getColor(mContext, R.color.White));
        ckbVegasHashtag.setTextColor(ContextCompat.getColor(mContext, R.color.White));
        btnPostStatus.setTextColor(ContextCompat.getColorStateList(mContext, R.drawable.text_white_selector_v2));

        rlPicturePost.setVisibility(View.GONE);
        rlVideoPost.setVisibility(View.GONE);
    }

    /**
     * Read at post time and sent only on the plain-post path.
     */
    public boolean getVegasHashTagSelected() {
        return ckbVegasHashtag.isChecked();
    }

    private void showNormalModeUI() {
        lnPostTextSection.setBackgroundColor(ContextCompat.getColor(mContext, R.color.White));
        imgAnonymousPost.setImageResource(R.drawable.icon_anonymous_post_gray);
        imgAttachPhotoPostStatus.setVisibility(View.VISIBLE);
        imgAttachVideoPostStatus.setVisibility(View.VISIBLE);
        editContent.setTextColor(ContextCompat.getColor(mContext, R.color.black));
        editContent.setHintTextColor(ContextCompat.getColor(mContext, R.color.black));
        ckbVegasHashtag.setTextColor(ContextCompat.getColor(mContext, R.color.black));
        btnPostStatus.setTextColor(ContextCompat.getColorStateList(mContext, R.drawable.text_black_selector_v2));

        // On return to normal mode, the picture panel reappears if a bitmap was kept while
        // anonymous, and the video panel reappears if a video path was kept.
        // Anonymous mode hides the panels but leaves the bitmap and video path set.
        if (mCurrentBitmapPost != null) {
            // The bitmap is reloaded from LocalData here rather than reused, so the preview shows
            // whatever image LocalData holds now.
            showPicturePostView(true);
        } else {
            showPicturePostView(false);
            if (!TextUtils.isEmpty(videoPostPath)) {
                showVideoPostView(true, videoPostPath);
            }
        }
    }

    /**
     * Showing a picture hides the video panel and clears videoPostPath, so only the picture goes
     * with the post.
     */
    public void showPicturePostView(boolean isVisible) {
        if (isVisible) {
            rlPicturePost.setVisibility(View.VISIBLE);
            rlVideoPost.setVisibility(View.GONE);
            mCurrentBitmapPost = LocalData.getImgAfterCrop();
            // If LocalData holds no image, the panel is still shown, the ImageView keeps its
            // previous drawable and mCurrentBitmapPost is null.
            if (mCurrentBitmapPost != null) {
                imgPicturePost.setImageBitmap(mCurrentBitmapPost);
            }
            videoPostPath = "";
        } else {
            // Drops the only reference held here and asks the VM to collect; the ImageView's
            // drawable is left as it was.
            mCurrentBitmapPost = null;
            System.gc();
            rlPicturePost.setVisibility(View.GONE);
        }
    }

    public void showVideoPostView(boolean isVisible, String videoPath) {
        // The path is stored in both branches, so the delete button's call with "" also detaches
        // the video.
        this.videoPostPath = videoPath;
        if (isVisible) {
            // Showing a video hides the picture panel but does not null mCurrentBitmapPost, so a
            // kept bitmap is still passed when posting.
            rlPicturePost.setVisibility(View.GONE);
            rlVideoPost.setVisibility(View.VISIBLE);
            videoVideoPost.setVisibility(View.VISIBLE);
            videoVideoPost.setVideoPath(this.videoPostPath);
        } else {
            rlVideoPost.setVisibility(View.GONE);
            videoVideoPost.setVisibility(View.GONE);
        }
    }

    /**
     * Clears only the text, which makes the watcher reset the counter; attachments, selected tags
     * and the mode are left as they are.
     */
    public void clearContentInPostStatus() {
        editContent.setText("");
    }

    protected void postStatus(String message, final MentionsEditText editText) {
        // An invalid post returns without any message or callback.
        if(!postContentIsValid(message)) {
            return;
        }
        final Context context = mContext;

        String messageInCorrectFormat;
        if (!TextUtils.isEmpty(mHashTagKeyword)) {
            // The message is the first format argument and the keyword the second; which
            // characters join them comes from the string resource.
            messageInCorrectFormat = String.format(context.getString(R.string.auto_add_hashtag_character), message, mHashTagKeyword);
        } else {
            messageInCorrectFormat = message;
        }

        if (needToCreateTopic) {
            // createTopic takes the anonymous flag, the negated mode, whereas doPostTextStatus
            // below takes isInNormalPostMode unchanged.
            StreamManager.getInstance().createTopic(context, topicObject, bmTopic, messageInCorrectFormat, mCurrentBitmapPost,
                    videoPostPath, !isInNormalPostMode, listPatternSelected, new StreamManager.ITopicListener() {
                        // Error, existing-topic and created results go to topicListener; the
                        // delete and edit callbacks are left empty.
                        @Override
                        public void error(Integer code, String message) {
                            topicListener.error(code, message);
                        }

                        @Override
                        public void topicExisted(TopicObject topic) {
                            topicListener.topicExisted(topic);
                        }

                        @Override
                        public void deleteTopicSuccessfull(TopicObject topic) {

                        }

                        @Override
                        public void createTopicSuccessfull(TopicObject topic) {
                            topicListener.createTopicSuccessfull(topic);
                        }

                        @Override
                        public void editTopicSuccessfull(TopicObject topic) {

                        }
                    }, editText);
        } else {
            // The plain path also sends the Vegas checkbox state and the fan page, topic and group
            // ids; each result is forwarded only if a PostTextStatusListener was given.
            PostStatusController.getInstance().doPostTextStatus(context, messageInCorrectFormat, mCurrentBitmapPost,
                    videoPostPath, isInNormalPostMode, listPatternSelected, getVegasHashTagSelected(), fanPageId, topicId, groupId,
                    new PostTextStatusListener() {
                        @Override
                        public void postTextStatusSuccessfull() {
                            if (postTextStatusListener != null) {
                                postTextStatusListener.postTextStatusSuccessfull();
                            }
                        }

                        @Override
                        public void postTextStatusUnSuccessfull(Integer code) {
                            if (postTextStatusListener != null) {
                                postTextStatusListener.postTextStatusUnSuccessfull(code);
                            }
                        }
                    }, editText);
        }
    }
}
