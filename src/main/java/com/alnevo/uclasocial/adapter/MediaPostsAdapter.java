/*
 * Shows a grid of media posts, photos and video thumbnails, and routes taps to the host activity.
 * When the user is logged in, setArrayActivity puts one synthetic "general media" entry at index 0
 * of the list it is given, and that entry binds as a separate tile. Rows are bound only while the
 * flying-scroll base class reports that it is not flying; bindData does the real work. Taps open
 * the image viewer, a video screen or a hyperlink, depending on the video source. Each of these
 * casts the context to ParentActivityV2.
 */
package com.alnevo.uclasocial.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.activity.base.BaseUserProfileActivity;
import com.alnevo.uclasocial.activity.base.ParentActivityV2;
import com.alnevo.uclasocial.imageLoader.ImageLoader;
import com.alnevo.uclasocial.object.ActivityFeedObject;
import com.alnevo.uclasocial.utils.ViewUtils;
import com.alnevo.uclasocial.viewholder.PhotoViewHolder;

import java.util.List;

import dralara.com.flyingscroll.BaseRecycler.FlyingRecyclerAdapter;

public class MediaPostsAdapter extends FlyingRecyclerAdapter<RecyclerView.ViewHolder> {

    /**
     * This is the base start delay, in milliseconds, for the scale-in animation. Each adapter
     * position adds another 30 ms.
     */
    private final int PHOTO_ANIMATION_DELAY = 600;
    private final Interpolator INTERPOLATOR = new DecelerateInterpolator();
    /**
     * Once set, no further scale-in animations run. The lock is set when the highest bound
     * position is animated.
     */
    private boolean lockedAnimations = false;
    /**
     * The highest position bound so far, or -1 before any photo has been bound.
     */
    private int lastAnimatedItem = -1;
    private Context context;
    private List<ActivityFeedObject> arrayActivity;
    ImageLoader imageLoader;
    private int cellSize;
    private boolean isUserLoggedIn;

    public MediaPostsAdapter(Context context) {
        this.context = context;
        this.imageLoader = new ImageLoader(context);
        // A third of the screen width: a screen 1080 px wide gives 360 px cells.
        this.cellSize = ViewUtils.getScreenWidth(context) / 3;
    }

    public boolean isUserLoggedIn() {
        return isUserLoggedIn;
    }

    /**
     * Set this before setArrayActivity, because the general media tile is inserted only at that
     * call.
     */
    public void setIsUserLoggedIn(boolean isUserLoggedIn) {
        this.isUserLoggedIn = isUserLoggedIn;
    }

    /**
     * The list is kept by reference and may be changed in place at index 0, so it must be mutable,
     * and the caller sees the added tile.
     */
    public void setArrayActivity(List<ActivityFeedObject> arrayActivity) {
        this.arrayActivity = arrayActivity;
        bindGeneralMedia();
        notifyDataSetChanged();
    }

    private void bindGeneralMedia() {
        if (isUserLoggedIn) {
            ActivityFeedObject generalMedia = new ActivityFeedObject();
            generalMedia.setGeneralMedia(true);
            // A null list gets no tile and a count of zero. Checking index 0 first keeps the tile
            // from being added twice when the same list is passed again.
            if (arrayActivity != null && arrayActivity.size() == 0) {
                arrayActivity.add(0, generalMedia);
            } else if (arrayActivity != null && arrayActivity.size() > 0) {
                if (!arrayActivity.get(0).isGeneralMedia()) {
                    arrayActivity.add(0, generalMedia);
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rowView = LayoutInflater.from(context).inflate(R.layout.media_post_item, parent, false);
        return new PhotoViewHolder(rowView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // While flying, the row is left unbound and keeps whatever content it had before.
        if (!getFlying()) {
            bindData(viewHolder, position);
        }
    }

    /**
     * The tap reaches the profile screen only when the host is a BaseUserProfileActivity.
     * Otherwise it does nothing.
     */
    private void bindGeneralMedia(PhotoViewHolder holder, ActivityFeedObject object) {
        holder.rlGeneralMedia.setVisibility(View.VISIBLE);
        holder.rlGeneralMedia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (context instanceof BaseUserProfileActivity) {
                    ((BaseUserProfileActivity) context).clickedOnMediaViewInPicsVids();
                }
            }
        });
    }

    private void bindPhoto(PhotoViewHolder holder, final ActivityFeedObject activityFeedObject, int position) {
        // A recycled row may have been the general media tile, so that overlay is hidden here.
        holder.rlGeneralMedia.setVisibility(View.GONE);
        final String picturePostLink = activityFeedObject.getImage();
        final String userIdFeed = activityFeedObject.getFromUserID();

        final boolean isVideoCard;
        final String videoLink = activityFeedObject.getVideoLink();
        final String videoId = activityFeedObject.getVideoId();
        final String thumbnailOfVideoLink = activityFeedObject.getThumbnailOfVideoLink();

        // A post counts as a video only if it has the video card type and a non-empty video id or
        // thumbnail link. Otherwise its image link is shown and a tap opens the image viewer.
        isVideoCard = activityFeedObject.getType() == ActivityFeedObject.ACTIVITY_VIDEO_CARD && (!TextUtils.isEmpty(videoId) || !TextUtils.isEmpty(thumbnailOfVideoLink));
        if (isVideoCard) {
            holder.ivPlayVideo.setVisibility(View.VISIBLE);
            imageLoader.DisplayImage(thumbnailOfVideoLink, holder.ivPhoto);
        } else {
            holder.ivPlayVideo.setVisibility(View.GONE);
            imageLoader.DisplayImage(picturePostLink, holder.ivPhoto);
        }

        // lastAnimatedItem only grows, so it ends up as the highest position bound.
        if (lastAnimatedItem < position) {
            lastAnimatedItem = position;
        }

        holder.ivPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isVideoCard) {
                    // YouTube videos open with an empty activity id. Upload and streaming sources,
                    // or any post with a non-empty sm type, pass the activity id. Vine links are
                    // rewritten before opening, and any other source opens its link as-is.
                    if (activityFeedObject.getVideoSource().equalsIgnoreCase("youtube")) {
                        ((ParentActivityV2) context).openVideoScreen(activityFeedObject.getVideoSource(), videoLink, videoId, "");
                    } else if (activityFeedObject.getVideoSource().equalsIgnoreCase("upload")
                            || activityFeedObject.getVideoSource().equalsIgnoreCase("streaming")
                            || !activityFeedObject.getSmType().isEmpty()) {
                        ((ParentActivityV2) context).openVideoScreen(activityFeedObject.getVideoSource(), videoLink, videoId, activityFeedObject.getActivityID());
                    } else if (activityFeedObject.getVideoSource().equalsIgnoreCase("vine")) {
                        String vinLink = videoLink;
                        // The suffix is added only when it is missing: ".../v/abc" becomes
                        // ".../v/abc/embed/simple", and a link that already ends with it is left
                        // unchanged.
                        if (!videoLink.endsWith("/embed/simple")) {
                            vinLink = vinLink + "/embed/simple";
                        }

                        ((ParentActivityV2) context).openHyperLink(vinLink);
                    } else {
                        ((ParentActivityV2) context).openHyperLink(videoLink);
                    }

                } else {
                    ((ParentActivityV2) context).openViewImageActivity(userIdFeed, picturePostLink);
                }
            }
        });
    }

    /**
     * The root is scaled from 0 to 1 over 200 ms with deceleration, starting after 600 ms plus 30
     * ms per position, so position 4 starts at 720 ms. Animating the highest bound position locks
     * all later animations.
     */
    private void animatePhoto(PhotoViewHolder viewHolder) {
        if (!lockedAnimations) {

            if (lastAnimatedItem == viewHolder.getLayoutPosition()) {
                setLockedAnimations(true);
            }

            long animationDelay = PHOTO_ANIMATION_DELAY + viewHolder.getPosition() * 30;

            viewHolder.flRoot.setScaleY(0);
            viewHolder.flRoot.setScaleX(0);

            viewHolder.flRoot.animate()
                    .scaleY(1)
                    .scaleX(1)
                    .setDuration(200)
                    .setInterpolator(INTERPOLATOR)
                    .setStartDelay(animationDelay)
                    .start();
        }
    }

    @Override
    public int getItemCount() {
        if (arrayActivity != null && arrayActivity.size() > 0) {
            return arrayActivity.size();
        }

        return 0;
    }

    public void setLockedAnimations(boolean lockedAnimations) {
        this.lockedAnimations = lockedAnimations;
    }


    @Override
    public void bindData(RecyclerView.ViewHolder holder, int position) {
        // Positions index the list with the general media tile included, so when the tile is
        // present, post n sits at position n + 1.
        ActivityFeedObject activityFeedObject = arrayActivity.get(position);

        if (activityFeedObject.isGeneralMedia()) {
            bindGeneralMedia((PhotoViewHolder) holder, activityFeedObject);
        } else {
            bindPhoto((PhotoViewHolder) holder, activityFeedObject, position);
        }
    }
}
