/*
 * Shows the outcome of a two-player game. It displays the other player's avatar, name, optional
 * age, neighborhood, credits, Facebook icon state and match score, with buttons to open their
 * profile, start a chat, play again or open a result dialog. The data constructor stores the
 * result object, the id and the play-again listener before calling setupView, which fills the
 * texts, and then initData, which attaches the click handlers. The user fields are filled only
 * when the result object is non-null, and the XML constructor leaves it null. Handlers cast the
 * context to ParentActivityV2, or to Activity for the dialog.
 */
package com.alnevo.uclasocial.view;

import android.app.Activity;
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
import com.alnevo.uclasocial.object.GameResultsObjectV2;
import com.alnevo.uclasocial.utils.CustomDialogUtils;
import com.alnevo.uclasocial.utils.DateHelper;
import com.alnevo.uclasocial.utils.ViewUtils;

import de.hdodenhof.circleimageview.CircleImageView;

public class FinishOnGame2UsersView extends LinearLayout {
    private Context mContext;
    private LayoutInflater inflater;

    private CircleImageView imgAvatar;

    private TextView txtUserName, txtAge, txtPlace, txtPoint, txtScore;

    private ImageView imageViewFbFilter;

    private Button btnStartConversation, btnPlayAgain, btnPlaySomeBodyelse, btnViewGameResult;

    private GameResultsObjectV2 gameResultsObjectV2;
    private ImageLoader imageLoader;
    private OnClickListener playAgainListener;
    private String anomotionId;

    public FinishOnGame2UsersView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        setupView();
        initData();
    }

    public FinishOnGame2UsersView(Context context, GameResultsObjectV2 gameResultsObjectV2, String anomotionId, OnClickListener playAgainListener) {
        super(context);
        this.mContext = context;
        // The image loader is created only in this constructor and is used only inside the
        // null-checked block of setupView.
        imageLoader = new ImageLoader(mContext);
        // These fields are assigned before setupView because setupView reads the result object.
        this.gameResultsObjectV2 = gameResultsObjectV2;
        this.playAgainListener = playAgainListener;
        this.anomotionId = anomotionId;
        setupView();
        initData();
    }

    private void setupView() {
        inflater = LayoutInflater.from(mContext);
        inflater.inflate(R.layout.finish_on_game_2_users_view, this, true);

        imgAvatar = (CircleImageView) findViewById(R.id.image_my_avatar);
        txtUserName = (TextView) findViewById(R.id.textview_my_username);
        txtAge = (TextView) findViewById(R.id.textview_my_user_age);
        txtPlace = (TextView) findViewById(R.id.textview_my_user_address);
        imageViewFbFilter = (ImageView) findViewById(R.id.image_my_fb_icon_filter);
        txtPoint = (TextView) findViewById(R.id.textview_my_point_influence);

        if (gameResultsObjectV2 != null) {
            // Credits are shown as a plain integer string.
            txtPoint.setText(String.valueOf(gameResultsObjectV2.getTargetUser().getCredits()));
            imageLoader.DisplayImage(gameResultsObjectV2.getTargetUser().getAvatarLink(), imgAvatar);
            txtUserName.setText(gameResultsObjectV2.getTargetUser().getUserName());

            // Age appears only when the settings allow it; the birth date is parsed with the
            // pattern yyyy-MM-dd, for example "1990-05-01".
            if (SettingsManager.getInstance().getSettingObject(getContext()).showAge()) {
                txtAge.setVisibility(VISIBLE);
                txtAge.setText("" + DateHelper.getAge(gameResultsObjectV2.getTargetUser().getBirthDate(), "yyyy-MM-dd"));
            } else {
                txtAge.setVisibility(GONE);
            }

            txtPlace.setText(" " + gameResultsObjectV2.getTargetUser().getNeighborhoodName());
            // The icon state depends on both the admin flag and the Facebook id, as decided by
            // ViewUtils.
            ViewUtils.setFacebookIcon(imageViewFbFilter, gameResultsObjectV2.getTargetUser().isAdminUser(), gameResultsObjectV2.getTargetUser().getFacebookID());
        }

        txtScore = (TextView) findViewById(R.id.textview_score);
        try {
            // A score of exactly 100 shows the perfect-match text; any other number, such as "85",
            // is inserted as the raw string into the percent_match format. The catch also covers
            // the XML constructor, where the result object is null.
            if (Integer.parseInt(gameResultsObjectV2.getScore()) == 100) {
                txtScore.setText(mContext.getString(R.string.perfect_match));
            } else {
                txtScore.setText(String.format(mContext.getString(R.string.percent_match), gameResultsObjectV2.getScore()));
            }
        } catch (Exception e) {
            // Score is not a number; leave the score text unchanged
        }

        // The buttons are only looked up here; their listeners are attached in initData.
        btnStartConversation = (Button) findViewById(R.id.button_start_conversation);
        btnPlayAgain = (Button) findViewById(R.id.button_play_again);
        btnPlaySomeBodyelse = (Button) findViewById(R.id.button_play_somebody_else);
        btnViewGameResult = (Button) findViewById(R.id.button_view_game_result);
    }

    private void initData() {
        // Opens the target user's profile by id and name, passing false as the last flag.
        imgAvatar.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ParentActivityV2) mContext).openProfile(mContext, gameResultsObjectV2.getTargetUser().getUserId(), gameResultsObjectV2.getTargetUser().getUserName(), false);
            }
        });

        btnStartConversation.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ParentActivityV2) mContext).openChatActivity(gameResultsObjectV2.getTargetUser(), false);
            }
        });

        // Delegates to the listener supplied by the caller; with a null listener a tap does
        // nothing.
        btnPlayAgain.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (playAgainListener != null) {
                    playAgainListener.onClick(v);
                }
            }
        });

        // Always hidden, so its listener cannot be reached by a tap unless something later makes
        // it visible.
        btnPlaySomeBodyelse.setVisibility(GONE);
        btnPlaySomeBodyelse.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ParentActivityV2) mContext).openGame4PeopleActivity(mContext, false);
            }
        });

        btnViewGameResult.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The game creation date is parsed with the pattern yyyy-MM-dd HH:mm:ss into a
                // Calendar and passed to the dialog together with the id, result, score and target
                // user.
                CustomDialogUtils.openGameResultDialogV2((Activity)mContext, anomotionId, gameResultsObjectV2.getResult(), gameResultsObjectV2.getScore(), "http://google.com", DateHelper.convertStringToCalendar(gameResultsObjectV2.getGameCreateDate(), "yyyy-MM-dd HH:mm:ss"), false, gameResultsObjectV2.getTargetUser());
            }
        });
    }
}
