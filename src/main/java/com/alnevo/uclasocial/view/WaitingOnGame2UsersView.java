/*
 * Shows one user's card: avatar, name, optional age, neighborhood, credits and a Facebook icon,
 * inflated from a layout into this LinearLayout. The User constructor creates an ImageLoader and
 * then fills the card through setupView and initData. The XML constructor only inflates and binds
 * the views, because targetUser stays null there and initData is skipped. Clicks go through the
 * hosting ParentActivityV2, so the Context passed in must be that activity, or the casts in the
 * listeners throw.
 */
package com.alnevo.uclasocial.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.activity.base.ParentActivityV2;
import com.alnevo.uclasocial.imageLoader.ImageLoader;
import com.alnevo.uclasocial.managers.SettingsManager;
import com.alnevo.uclasocial.object.User;
import com.alnevo.uclasocial.utils.DateHelper;
import com.alnevo.uclasocial.utils.ViewUtils;

import de.hdodenhof.circleimageview.CircleImageView;

public class WaitingOnGame2UsersView extends LinearLayout {
    private LayoutInflater inflater;

    private CircleImageView imgAvatar;
    private TextView txtUserName;

    private TextView txtAge;
    private TextView txtPlace;
    private TextView txtPoint;
    private ImageView imageViewFbFilter;
    private Button btnPlaySomeBodyelse;

    private Context mContext;
    private ImageLoader imageLoader;
    private User targetUser;

    public WaitingOnGame2UsersView(Context context, User targetUser) {
        super(context);
        mContext = context;
        this.targetUser = targetUser;
        // The loader exists only on this path, which is also the only one that sets targetUser and
        // so reaches initData, the method that uses it.
        imageLoader = new ImageLoader(mContext);
        setupView();
    }

    public WaitingOnGame2UsersView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        setupView();
    }

    /**
     * View Set up
     */
    private void setupView() {
        inflater = LayoutInflater.from(mContext);
        inflater.inflate(R.layout.waiting_on_game_2_users_view, this, true);

        imgAvatar = (CircleImageView) findViewById(R.id.image_my_avatar);
        txtUserName = (TextView) findViewById(R.id.textview_my_username);

        txtAge = (TextView) findViewById(R.id.textview_my_user_age);
        txtPlace = (TextView) findViewById(R.id.textview_my_user_address);

        imageViewFbFilter = (ImageView) findViewById(R.id.image_my_fb_icon_filter);
        txtPoint = (TextView) findViewById(R.id.textview_my_point_influence);
        btnPlaySomeBodyelse = (Button) findViewById(R.id.button_play_somebody_else);

        // Only the User constructor sets targetUser, so the XML path stops after binding the
        // views.
        if (targetUser != null) {
            initData(targetUser);
        }
    }

    private void initData(final User targetUser) {
        txtPoint.setText(String.valueOf(targetUser.getCredits()));

        imageLoader.DisplayImage(targetUser.getAvatarLink(), imgAvatar);
        txtUserName.setText(targetUser.getUserName());

        // The age row appears only when the user's settings allow it; the birth date is parsed
        // with the pattern yyyy-MM-dd.
        boolean showAge = SettingsManager.getInstance().getSettingObject(getContext()).showAge();
        if (showAge == true) {
            txtAge.setVisibility(View.VISIBLE);
            txtAge.setText(DateHelper.getAge(targetUser.getBirthDate(), "yyyy-MM-dd") + "");
        } else {
            txtAge.setVisibility(View.GONE);
        }

        txtPlace.setText(" " + targetUser.getNeighborhoodName());

        ViewUtils.setFacebookIcon(imageViewFbFilter, targetUser.isAdminUser(), targetUser.getFacebookID());

        // The button is hidden but still gets a listener below, which opens the game screen if it
        // is ever shown.
        btnPlaySomeBodyelse.setVisibility(View.GONE);

        //Set OnClickListeners
        btnPlaySomeBodyelse.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                ((ParentActivityV2) mContext).openGame4PeopleActivity(mContext, false);
            }
        });

        //Open View profile activity
        imgAvatar.setOnClickListener(new OnClickListener() {
            // Opens the profile of the user this card was built with, passing that user's id and
            // name.
            @Override
            public void onClick(View v) {
                ((ParentActivityV2) mContext).openProfile(mContext, targetUser.getUserId(), targetUser.getUserName(), false);
            }
        });
    }
}
