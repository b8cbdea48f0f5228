/*
 * Binds post comments to RecyclerView rows showing avatar, author name, content and a relative
 * time from DateHelper. Anonymous comments, and comments with no user, show a fixed anonymous
 * label and icon with no tap action. Otherwise the avatar loads from the user's link, and a tap
 * opens that user's profile through the hosting ParentActivityV2. setCommentList swaps the whole
 * list and may pass null, in which case getItemCount reports zero.
 */
package com.alnevo.uclasocial.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.activity.base.ParentActivityV2;
import com.alnevo.uclasocial.imageLoader.ImageLoader;
import com.alnevo.uclasocial.object.ActivityFeedObject;
import com.alnevo.uclasocial.object.PostCommentActivityFeed;
import com.alnevo.uclasocial.utils.DateHelper;

import java.util.ArrayList;

/**
 * Comments of a group post: author, text and time of each.
 */
public class CommentGroupAdapter extends RecyclerView.Adapter<CommentGroupAdapter.CommentHolder> {
    private Context mContext;
    private ActivityFeedObject activityFeedObject;
    private ImageLoader imageLoader;
    private ArrayList<PostCommentActivityFeed> commentList = new ArrayList<PostCommentActivityFeed>();

    public CommentGroupAdapter(Context context, ActivityFeedObject activityFeedObject) {
        this.mContext = context;
        this.activityFeedObject = activityFeedObject;
        imageLoader = new ImageLoader(context);
    }

    public void setCommentList(ArrayList<PostCommentActivityFeed> commentList) {
        this.commentList = commentList;
        notifyDataSetChanged();
    }

    @Override
    public CommentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CommentHolder(LayoutInflater.from(mContext).inflate(R.layout.item_comment_group, parent, false));
    }

    @Override
    public void onBindViewHolder(CommentHolder holder, int position) {
        final PostCommentActivityFeed comment = commentList.get(position);
        holder.txtContent.setText(comment.getContent());
        holder.txtTime.setText(DateHelper.getTimePastInMinute(comment.getCreatedDate()));
        // Testing for a null user here keeps the else branch from dereferencing a missing user;
        // both cases are shown the same way.
        if (comment.isAnonymousComment() || comment.getUser() == null) {
            holder.txtUserName.setText(mContext.getString(R.string.anonymous));
            holder.imgAvatar.setImageResource(R.drawable.icon_anonymous_post_gray);
            // Clearing the listener matters because the holder may be recycled from a named
            // comment whose avatar still opens a profile.
            holder.imgAvatar.setOnClickListener(null);
        } else {
            holder.txtUserName.setText(comment.getUser().getUserName());
            imageLoader.DisplayImage(comment.getUser().getAvatarLink(), holder.imgAvatar);
            // The context is cast to ParentActivityV2 at tap time, so the adapter must be created
            // with such an activity or the tap throws ClassCastException.
            holder.imgAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((ParentActivityV2) mContext).openProfile(mContext, comment.getUser().getUserId(),
                            comment.getUser().getUserName(), false);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return commentList == null ? 0 : commentList.size();
    }

    class CommentHolder extends RecyclerView.ViewHolder {
        ImageView imgAvatar;
        TextView txtUserName;
        TextView txtContent;
        TextView txtTime;

        CommentHolder(View itemView) {
            super(itemView);
            imgAvatar = (ImageView) itemView.findViewById(R.id.image_avatar);
            txtUserName = (TextView) itemView.findViewById(R.id.textview_username);
            txtContent = (TextView) itemView.findViewById(R.id.txt_content_post);
            txtTime = (TextView) itemView.findViewById(R.id.txt_date_2);
        }
    }
}
