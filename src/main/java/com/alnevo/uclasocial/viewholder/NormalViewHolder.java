/*
 * Holds public references to the widgets of one list item, and hands its join button and progress
 * bar to code that works through the JoinEvent.IEventHolder interface. Only the fields marked with
 * @BindView are filled when the one-argument constructor binds against a layout. Every other field
 * stays null until some caller assigns it. The no-argument constructor binds nothing at all.
 */
package com.alnevo.uclasocial.viewholder;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.services.JoinEvent;
import com.alnevo.uclasocial.template.LinkEnabledTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public class NormalViewHolder implements JoinEvent.IEventHolder {
    /**
     * These fields carry no binding annotation, so binding leaves them untouched; each stays null
     * unless assigned directly.
     */
    public TextView txtTitleNewAnnouncementCard;
    public TextView txtContentNewAnnouncementCard;
    public RelativeLayout rlNewAnnouncementCardMain;
    public Button button_cancel_announcement_card;

    public CircleImageView imgCelebrityAvatar;
    public TextView lblCelebrityName;
    public RelativeLayout rlCelebrity;
    public View vBackgroundCelebrity;
    public TextView txtCardDescription;
    public Button btnOkGo;
    public RelativeLayout rlNewUserCard;
    public Button btnNewUserLike;
    public ImageView imgBgAvatarNewUser;
    public TextView txtUsernameNewUser;
    public TextView txtAgeNewUser;
    public TextView txtAddressNewUser;
    public TextView txtDateNewUser;
    public CircleImageView imgAvatarNewUser;
    public ProgressBar pbNewUserLike;
    public ImageView imageViewModFilter;
    public Button btnCloseModCard;
    public CircleImageView imgAvatarMod;
    public TextView txtUsernameMod;
    public TextView txtAgeMod;
    public TextView txtAddressMod;
    public ImageView imgPlayVideo;
    public VideoView videoPost;
    public RelativeLayout rlPostStatusAndPicture;
    public LinearLayout lnContainer;
    public RelativeLayout rlBottomBar;
    public LinkEnabledTextView txtStatusContent;
    public Button btnChatNewUser;
    public RelativeLayout rlCheckOutTheRecent;
    public LinearLayout lnModCard;
    public TextView viewPercent;
    public TextView txtTruncate;
    public ImageView imgPost;
    public ImageView imgAnonymous;
    public TextView txtNumberOfComment;
    public ImageView imgBgAvatar;
    public LinearLayout lnInterest;
    public TextView txtStreamContent;
    public LinearLayout lnStreamSection;
    public TextView lblWelcomeNewUser;
    public RelativeLayout rlFollowFanpageToUnlock;
    public TextView lblListInterest;
    public Button btnLike;
    public TextView txtUsername;
    public Button btnComment;
    public ProgressBar proLike;
    public TextView txtNumberOfLike;
    public CircleImageView imgAvatar;
    public ImageView imageViewFbFilter;
    public TextView txtDate;
    public LinearLayout lnVideoContatiner;
    public ImageView btnOption;
    public LinearLayout lnAgeAndAddress;
    public TextView txtAge;
    public TextView txtAddress;
    public LinearLayout lnPollAnswerList;
    public LinearLayout lnPollContainer;
    public LinkEnabledTextView lblPollQuestion;
    /**
     * Annotated fields are the only ones ButterKnife.bind fills, through
     * NormalViewHolder_ViewBinding. Each must exist in the bound layout with the declared widget
     * type.
     */
    @BindView(R.id.textview_truncate_poll)
    public TextView lblTruncatePoll;
    public TextView txtShareNumber;
    public LinearLayout lnPostTextContain;
    public TextView txtNewUserLikeCounter;
    public RelativeLayout rlImagePost;
    public View newUserComment;
    @BindView(R.id.button_event_name)
    public TextView lblEventName;
    /**
     * The widget at this id must really be a LinearLayout, because the lookup checks it against
     * this field's type.
     */
    @BindView(R.id.relativelayout_event_container)
    public LinearLayout rlEventContainer;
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
    @BindView(R.id.textview_is_official_event)
    public TextView lblIsOfficialEvent;
    @BindView(R.id.button_join)
    public Button btnEventJoin;
    @BindView(R.id.textview_number_of_join)
    public TextView txtNumberJoin;
    @BindView(R.id.progress_bar_join)
    public ProgressBar eventProgress;

    /**
     * Fills the twelve annotated fields from itemView. ButterKnife.bind throws
     * IllegalStateException if any of them is missing, so the layout passed in must contain every
     * one.
     */
    public NormalViewHolder(View itemView) {
        ButterKnife.bind(this, itemView);
    }

    /**
     * Creates a holder with no bound views, so progress() and btnJoin() return null until those
     * fields are set by hand.
     */
    public NormalViewHolder() {
    }

    /**
     * Both interface methods hand back the bound fields directly, so they return null before
     * binding and after unbind.
     */
    @Override
    public ProgressBar progress() {
        return eventProgress;
    }

    @Override
    public Button btnJoin() {
        return btnEventJoin;
    }


}
