/*
 * Shows one user's avatar in a circular image with a Facebook badge layered over it, both filled
 * once from the User passed to the public constructor.
 */
package com.alnevo.uclasocial.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.imageLoader.ImageLoader;
import com.alnevo.uclasocial.object.User;
import com.alnevo.uclasocial.utils.ViewUtils;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Custom view for avatarView, include avatar and transparent fbIcon
 */
public class AvatarView extends RelativeLayout {
    private Context mContext;
    private LayoutInflater inflater;
    private CircleImageView imgAvatar;
    private ImageView imageViewFbFilter;
    private User user;
    private ImageLoader imageLoader;
    private AvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The user must not be null, because setupViews reads its avatar link, admin flag and Facebook
     * ID straight away.
     */
    public AvatarView(Context context, User user) {
        super(context);
        this.mContext = context;
        inflater = LayoutInflater.from(mContext);
        this.user = user;
        imageLoader = new ImageLoader(mContext);
        setupViews();
    }

    private void setupViews() {
        // Inflation must come before the findViewById calls, which search this view's newly
        // attached children.
        inflater.inflate(R.layout.avatar_view, this, true);
        imgAvatar = (CircleImageView) findViewById(R.id.image_avatar);
        imageViewFbFilter = (ImageView) findViewById(R.id.image_my_fb_icon_filter);
        imageLoader.DisplayImage(user.getAvatarLink(), imgAvatar);
        // ViewUtils sets the badge from the user's admin flag and Facebook ID.
        ViewUtils.setFacebookIcon(imageViewFbFilter, user.isAdminUser(), user.getFacebookID());
    }
}
