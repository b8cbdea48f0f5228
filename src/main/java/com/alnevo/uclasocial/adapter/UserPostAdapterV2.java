/*
 * Shows a user's posts as cards with text, an optional image, a date, and like and comment counts,
 * and lets the user like, open, share or delete a post. setArrayItem copies the posts into
 * arrayActivity. getView inflates a row or reuses one through NormalViewHolder, and
 * setUpdataOnView sends supported post types to one card binder and hides the card for any other
 * type. Liking runs LikeTask off the main thread, and on success flips the post's like flag and
 * redraws through UpdateItem. The Context must be a ParentActivityV2, because the constructor
 * casts it and navigation goes through it.
 */
package com.alnevo.uclasocial.adapter;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.activity.base.ParentActivityV2;
import com.alnevo.uclasocial.imageLoader.ImageLoader;
import com.alnevo.uclasocial.interfaces.UnsubscribeAndDeletePostListener;
import com.alnevo.uclasocial.managers.MessageAlertManager;
import com.alnevo.uclasocial.object.ActivityFeedObject;
import com.alnevo.uclasocial.object.LimitApi;
import com.alnevo.uclasocial.object.LocalData;
import com.alnevo.uclasocial.services.AlnevoWebService;
import com.alnevo.uclasocial.template.LinkEnabledTextView;
import com.alnevo.uclasocial.utils.CustomDialogUtils;
import com.alnevo.uclasocial.utils.DateHelper;
import com.alnevo.uclasocial.utils.PatternHelper;
import com.alnevo.uclasocial.utils.Utils;
import com.alnevo.uclasocial.utils.ViewUtils;

import java.util.ArrayList;
import java.util.regex.Pattern;

public class UserPostAdapterV2 extends BaseAdapter {

    protected static final String TAG = "ActivityFeedAdapter";
    public Context mContext;

    /**
     * Cast once in the constructor, which throws ClassCastException if the context is not a
     * ParentActivityV2.
     */
    ParentActivityV2 parentActivity;
    private ImageLoader imageLoader;
    /**
     * The adapter's own list, never reassigned; setArrayItem copies into it, so later changes to
     * the caller's list do not alter the rows.
     */
    private ArrayList<ActivityFeedObject> arrayActivity = new ArrayList<ActivityFeedObject>();
    Pattern patternHashTag;
    /**
     * Decides on every bind whether the option button shows.
     */
    private boolean isCanDelete = false;
    private String patternString = "";
    /**
     * Forwarded to the detail screen in openDetail.
     */
    private String topicTitle;
    View mTouchTarget;

    public static Handler focusHandler = null;

    public UserPostAdapterV2(Context mcontext, boolean isCanDelete, String topictitle) {
        mContext = mcontext;
        topicTitle = topictitle;
        parentActivity = (ParentActivityV2) mContext;
        imageLoader = new ImageLoader(mContext);
        this.isCanDelete = isCanDelete;

    }

    /**
     * Clears, then copies, so the array must not be null; also clears every post's delete flag
     * before the redraw.
     */
    public void setArrayItem(ArrayList<ActivityFeedObject> array) {
        arrayActivity.clear();
        arrayActivity.addAll(array);
        handleShowDelete(false);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // arrayActivity is never null, so the count is simply its size.
        if (arrayActivity != null) {
            return arrayActivity.size();
        }

        return 0;
    }

    @Override
    public Object getItem(int arg0) {
        if (arrayActivity != null)
            return arrayActivity.get(arg0);
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        // Uses the position as the id, so ids change when items are inserted or removed.
        return arg0;
    }

    @Override
    public View getView(int position, View v, ViewGroup arg2) {
        // Looked up on every call but only used when there is no view to recycle.
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        NormalViewHolder normalViewHolder;
        // With no recycled view, inflates one and caches its child views in the tag; a recycled
        // view reuses the cached holder.
        if (v == null) {
            normalViewHolder = new NormalViewHolder();
            v = inflater.inflate(R.layout.item_user_posts, null);
            normalViewHolder.txtStatusContent = (LinkEnabledTextView) v.findViewById(R.id.textview_post_status_content);
            normalViewHolder.txtNumberOfLike = (TextView) v.findViewById(R.id.textview_number_of_like);
            normalViewHolder.txtNumberOfComment = (TextView) v.findViewById(R.id.textview_number_of_comment);
            normalViewHolder.btnLike = (Button) v.findViewById(R.id.button_like);
            normalViewHolder.btnComment = (Button) v.findViewById(R.id.button_comment);
            normalViewHolder.proLike = (ProgressBar) v.findViewById(R.id.progress_bar_like);

            normalViewHolder.imgPost = (ImageView) v.findViewById(R.id.img_post);
            normalViewHolder.imageViewFbFilter = (ImageView) v.findViewById(R.id.img_facebook_filter);
            normalViewHolder.rlImagePost = (RelativeLayout) v.findViewById(R.id.relativelayout_image_post);
            normalViewHolder.imgDeletePost = (ImageView) v.findViewById(R.id.img_delete_post);
            normalViewHolder.rlMainUserPost = (RelativeLayout) v.findViewById(R.id.relativelayout_main_user_post);
            normalViewHolder.txtDate = (TextView) v.findViewById(R.id.txt_date_2);
            normalViewHolder.btnOption = (ImageView) v.findViewById(R.id.button_option_post);
            normalViewHolder.rlNormalCard = (RelativeLayout) v.findViewById(R.id.relativelayout_recent_post_normal_card);

            normalViewHolder.imgAnonymousAvatar = (ImageView) v.findViewById(R.id.image_bg_avatar_anonymous);
            normalViewHolder.txtAnonymousName = (TextView) v.findViewById(R.id.textview_username_anonymous);

            v.setTag(normalViewHolder);
        } else {
            normalViewHolder = (NormalViewHolder) v.getTag();
        }
        setUpdataOnView(normalViewHolder, arrayActivity.get(position), position);

        return v;
    }

    private void hideAllCards(NormalViewHolder normalViewHolder) {
        normalViewHolder.rlNormalCard.setVisibility(View.GONE);
    }

    /**
     * Types 1, ACTIVITY_PROMOTION_CARD and ACTIVITY_TYPE_POST_PICTURE_STATUS share one binder; any
     * other type hides the card, so a recycled row does not show a stale post.
     */
    private void setUpdataOnView(final NormalViewHolder holder, final ActivityFeedObject activityFeedObject, int position) {
        switch (activityFeedObject.getType()) {
            case 1:
                handleDataForPostStatusAndPictureCard(holder, activityFeedObject, position);
                break;
            case ActivityFeedObject.ACTIVITY_PROMOTION_CARD:
                handleDataForPostStatusAndPictureCard(holder, activityFeedObject, position);
                break;
            case ActivityFeedObject.ACTIVITY_TYPE_POST_PICTURE_STATUS:
                handleDataForPostStatusAndPictureCard(holder, activityFeedObject, position);
                break;
            default:
                hideAllCards(holder);
                break;
        }
    }

    //Handle for type 1,10,27
    private void handleDataForPostStatusAndPictureCard(final NormalViewHolder holder, final ActivityFeedObject activityFeedObject, int position) {
        // Hides and then shows the card, so a row hidden earlier for an unsupported type becomes
        // visible again.
        hideAllCards(holder);
        holder.rlNormalCard.setVisibility(View.VISIBLE);
        // Tapping the image opens the viewer with the poster's ID and the image link.
        holder.imgPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ParentActivityV2) mContext).openViewImageActivity(activityFeedObject.getFromUserID(), activityFeedObject.getImage());
            }
        });
        handleDataForTheSameElementInNormalAndAnonymousCard(activityFeedObject, holder, position, holder.txtStatusContent, holder.txtNumberOfLike, holder.btnLike, holder.txtNumberOfComment, holder.btnComment, holder.btnOption, holder.txtDate, holder.rlNormalCard);
    }

    /**
     * Sets every post's delete flag to the given value, then redraws.
     */
    private void handleShowDelete(boolean isshowDelete) {
        for (int i = 0; i < arrayActivity.size(); i++) {
            arrayActivity.get(i).setDelete(isshowDelete);
        }

        notifyDataSetChanged();
    }

    private void settextColorForTextview(TextView textview, int color) {
        textview.setTextColor(color);

    }

    /**
     * Creates one LikeTask per tap; the holder lets the task disable the button and show progress
     * while the request runs.
     */
    public void updateLikeClick(NormalViewHolder currentHolder, ActivityFeedObject activityFeedObject, int position) {

        LikeTask task = new LikeTask();
        task.SetObject(activityFeedObject);
        task.setViewHolder(currentHolder);
        task.execute(position);


    }

    /**
     * Shows the image container only for a non-empty link and hides it otherwise, so recycled rows
     * never keep an old image area.
     */
    private void setImagePostedUI(final String userIdPosted, final NormalViewHolder holder, String imagePosted) {
        if (!TextUtils.isEmpty(imagePosted)) {
            holder.rlImagePost.setVisibility(View.VISIBLE);
            imageLoader.DisplayImage(imagePosted, holder.imgPost);

        } else {
            holder.rlImagePost.setVisibility(View.GONE);
        }
    }

    /**
     * Ignores positions outside 0 to size minus 1, such as -1 or size, leaving the list unchanged.
     */
    public void UpdateItem(int position, ActivityFeedObject obj) {
        if (position < 0 || position >= arrayActivity.size())
            return;

        arrayActivity.set(position, obj);
        notifyDataSetChanged();
    }

    public void openDetail(ActivityFeedObject activityFeedObject, boolean isMenuClick) {

        // Stores the post in LocalData before opening the detail screen with the topic title.
        LocalData.setmActivityFeed(activityFeedObject);
        ((ParentActivityV2) mContext).openActivityFeedDetail(activityFeedObject, true,  topicTitle, "");


    }

    /**
     * Binds the parts every supported card shares: the anonymous marker, date, options, click
     * targets, message, image, counts and buttons. Each visibility is set both ways, because rows
     * are recycled.
     */
    private void handleDataForTheSameElementInNormalAndAnonymousCard(final ActivityFeedObject activityFeedObject, final NormalViewHolder holder, final int position, LinkEnabledTextView txtStatusContent, TextView txtNumberOfLike, Button btnLike, TextView txtNumberOfComment, Button btnComment, ImageView btnOption, TextView txtDate, RelativeLayout rlAnonymousCard) {
        if (activityFeedObject.isIsAnonymous()) {
            holder.imgAnonymousAvatar.setVisibility(View.VISIBLE);
            holder.txtAnonymousName.setVisibility(View.VISIBLE);
        } else {
            holder.imgAnonymousAvatar.setVisibility(View.GONE);
            holder.txtAnonymousName.setVisibility(View.GONE);
        }
        // DateHelper turns the created date into elapsed-time text.
        txtDate.setText(DateHelper.getTimePastInMinute(activityFeedObject.getCreatedDate()));
        if (isCanDelete) {
            btnOption.setVisibility(View.VISIBLE);
        } else {
            btnOption.setVisibility(View.GONE);
        }

        // The dialog's callbacks update the list. Unsubscribing only redraws, and deleting removes
        // the post and redraws. Sharing opens the share menu only when the context is a
        // ParentActivityV2.
        btnOption.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CustomDialogUtils.showUnsubscribeAndDeleteOptionView(mContext, activityFeedObject, true, new UnsubscribeAndDeletePostListener() {
                    @Override
                    public void onDeleteComment(boolean isUnSuFbPost){

                    }

                    @Override
                    public void onUnsubscribeChange(
                            ActivityFeedObject object) {
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onDeletePostChange(
                            ActivityFeedObject object) {
                        // ArrayList.remove uses equals, which is identity unless
                        // ActivityFeedObject overrides it; if the object is not in the list,
                        // nothing is removed.
                        arrayActivity.remove(object);
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onSharePost(ActivityFeedObject object) {
                        if (mContext instanceof ParentActivityV2) {
                            Utils.openShareMenu(mContext, object);
                        }

                    }
                });
            }
        });

        // Tapping anywhere on the card opens the post's detail.
        rlAnonymousCard.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                openDetail(activityFeedObject, false);

            }
        });

        txtStatusContent.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                TextView textview = (TextView) v;
                // Opens the detail only when there is no selection, that is, when both ends are
                // -1; with a selection from 3 to 7, the tap does not navigate.
                if (!(textview.getSelectionStart() != -1 || textview.getSelectionEnd() != -1)) {
                    openDetail(activityFeedObject, false);
                }
            }
        });

        String displayMessage = activityFeedObject.getMessage();

        // Promotion cards append their link on a new line and hide the date; INVISIBLE keeps the
        // date's space in the layout.
        if (activityFeedObject.getType() == ActivityFeedObject.ACTIVITY_PROMOTION_CARD) {
            String link = activityFeedObject.getLink();
            displayMessage = displayMessage + "\n" + link;
            txtDate.setVisibility(View.INVISIBLE);
        } else {
            txtDate.setVisibility(View.VISIBLE);
        }

        // Tests the raw message, not displayMessage, so a promotion with an empty message hides
        // its link as well.
        if (!TextUtils.isEmpty(activityFeedObject.getMessage())) {
            txtStatusContent.setVisibility(View.VISIBLE);
            txtStatusContent.setLinkTextColor(ContextCompat.getColor(mContext, R.color.color_link));
            txtStatusContent.setText(displayMessage);
        } else {
            txtStatusContent.setVisibility(View.GONE);
        }

        ViewUtils.setFontForTextview(mContext,txtStatusContent, "font/Aller_Regular.ttf", false);

        // Applied after setText so the clickable patterns cover the text just set.
        PatternHelper.handleClickableInActivityFeedAndProfilePost(mContext,txtStatusContent, patternString);
        setImagePostedUI(activityFeedObject.getFromUserID(), holder, activityFeedObject.getImage());

        // The like count takes the link colour when the current user has liked the post.
        if (activityFeedObject.getIsLike()) {
            settextColorForTextview(txtNumberOfLike, ContextCompat.getColor(mContext, R.color.color_link));
        } else {
            settextColorForTextview(txtNumberOfLike, ContextCompat.getColor(mContext , R.drawable.text_gray_selector_v2));
        }

        // Resets the button and progress on every bind, because a recycled row may still show
        // another post's pending like.
        btnLike.setEnabled(true);
        holder.proLike.setVisibility(View.INVISIBLE);
        btnLike.setSelected(activityFeedObject.getIsLike());
        btnLike.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                updateLikeClick(holder, activityFeedObject, position);
            }
        });
        // A count of 5 shows "5 " plus the likes string, 1 shows "1 " plus the like string, and 0
        // or less shows only the like label.
        if (activityFeedObject.getNumberLike() > 1) {
            txtNumberOfLike.setText(String.valueOf(activityFeedObject.getNumberLike()) + " " + mContext.getString(R.string.likes));
        } else if (activityFeedObject.getNumberLike() == 1) {
            txtNumberOfLike.setText(String.valueOf(activityFeedObject.getNumberLike()) + " " + mContext.getString(R.string.like));
        } else {
            txtNumberOfLike.setText(mContext.getString(R.string.like));
        }

        // Number of likes opens the list of users who liked the post
        txtNumberOfLike.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ((ParentActivityV2) mContext).openListUserLikeActivity(activityFeedObject, false);
            }
        });

        if (activityFeedObject.getIsComment()) {
            settextColorForTextview(txtNumberOfComment, ContextCompat.getColor(mContext , R.color.color_link));
        } else {
            settextColorForTextview(txtNumberOfComment, ContextCompat.getColor(mContext , R.drawable.text_gray_selector_v2));
        }
        // Same plural rule as the likes: over 1 uses the comments string, exactly 1 uses comment,
        // and otherwise the bare label.
        if (activityFeedObject.getNumberComment() > 1) {
            txtNumberOfComment.setText(String.valueOf(activityFeedObject.getNumberComment()) + " "
                    + mContext.getString(R.string.comments));
        } else if (activityFeedObject.getNumberComment() == 1) {
            txtNumberOfComment.setText(String.valueOf(activityFeedObject.getNumberComment()) + " "
                    + mContext.getString(R.string.comment));
        } else {
            txtNumberOfComment.setText(mContext.getString(R.string.comment));
        }

        // Selected when the user has commented; tapping it opens the detail, where comments are
        // written.
        btnComment.setSelected(activityFeedObject.getIsComment());
        btnComment.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                openDetail(activityFeedObject, false);

            }
        });
    }

    /**
     * Sends one like request off the main thread; SetObject and setViewHolder must be called
     * before execute, because onPreExecute and onPostExecute use both.
     */
    class LikeTask extends AsyncTask<Integer, Void, Integer> {
        ActivityFeedObject obj;
        int position = 0;
        NormalViewHolder holder;

        public void SetObject(ActivityFeedObject obj) {
            this.obj = obj;
        }

        public ActivityFeedObject getObject() {
            return obj;
        }

        public void setViewHolder(NormalViewHolder holder) {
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
            position = params[0];
            // Runs on a background thread; the returned code picks the branch in onPostExecute.
            return AlnevoWebService.LikeActivity(obj);
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            // Restores the button and hides the progress whatever the result code is.
            holder.btnLike.setEnabled(true);
            holder.proLike.setVisibility(View.INVISIBLE);
            //result = 2: like success
            switch (result) {
                // Only the local like flag is flipped. UpdateItem then rebinds the row at the
                // post's current position in the list.
                case 2:
                    if (obj.getIsLike()) {
                        obj.setIsLike(false);
                    } else {
                        obj.setIsLike(true);
                    }
                    UpdateItem(ActivityFeedObject.indexIn(arrayActivity, obj), obj);
                    break;
                // Code 98 shows the limit message; any other code is handed to MessageAlertManager
                // to show its alert.
                case 98:
                    LimitApi.getInstall().showMessageLimit(mContext);
                    break;
                default:
                    MessageAlertManager.getInstance().showAlert(mContext, result, true);

            }
        }
    }

    /**
     * Caches the views of one post row so that rebinding a recycled row skips the lookups.
     */
    class NormalViewHolder {
        TextView txtAnonymousName;
        Button btnComment;

        TextView txtNumberOfComment;
        TextView txtNumberOfLike;
        TextView txtDate;
        LinkEnabledTextView txtStatusContent;
        RelativeLayout rlImagePost;

        Button btnLike;
        ProgressBar proLike;
        ImageView imgPost;
        ImageView imageViewFbFilter, imgDeletePost, btnOption;
        RelativeLayout rlMainUserPost;
        RelativeLayout rlNormalCard;
        ImageView imgAnonymousAvatar;
    }
}
