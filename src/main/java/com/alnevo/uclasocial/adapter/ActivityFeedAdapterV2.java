/*
 * Binds a list of activity-feed items to rows of a ListView, where each row inflates one layout
 * that holds every kind of card and shows only the section that fits the item's type. getView
 * caches the row's views in a NormalViewHolder, then setUpdataOnView resets shared sections and
 * sends the item to one card handler chosen by type. Most handlers call hideAllCards first and
 * then make their own sections visible. Post-like cards share helpers for user info, images,
 * video, text, likes, comments, options and the stream label. Clicks go back to the hosting
 * activity, which is cast to ParentActivityV2 or PostListTopicFeedActivity. Like requests run in
 * an AsyncTask, and edits to the list are followed by notifyDataSetChanged so rows rebind.
 */
package com.alnevo.uclasocial.adapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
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
import android.widget.Toast;

import com.alnevo.uclasocial.BusEventObjects.FollowUserChangedBusObject;
import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.activity.EventDetailActivity;
import com.alnevo.uclasocial.activity.PostListTopicFeedActivity;
import com.alnevo.uclasocial.activity.base.ParentActivityV2;
import com.alnevo.uclasocial.imageLoader.ImageLoader;
import com.alnevo.uclasocial.interfaces.PopupOptionChangeListener;
import com.alnevo.uclasocial.interfaces.UnsubscribeAndDeletePostListener;
import com.alnevo.uclasocial.libraries.mention.MentionUtils;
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
import com.alnevo.uclasocial.services.JoinEvent;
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
import com.alnevo.uclasocial.viewholder.NormalViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter holds the item list, the feed mode and the pending inline-video state, and every row
 * reads them when it is bound. Since rows are recycled, every handler must set each view it uses,
 * or a row can keep visibility or listeners left over from another item.
 */
public class ActivityFeedAdapterV2 extends BaseAdapter {
	/**
	 * Log tag used by the video playback messages.
	 */
	final protected String TAG = "ActivityFeedAdapter";
	private Context mContext;
	/**
	 * The list is replaced by reference in setArrayItem, and the option, close and like handlers
	 * edit it in place.
	 */
	private List<ActivityFeedObject> arrayActivity = new ArrayList<>();
	/**
	 * Chooses the profile-screen user-info layout in handleUserInfoUI; no code in this class
	 * assigns it, so it stays false.
	 */
	private boolean inProfileScreen;

	/**
	 * Search text to highlight in post bodies; setPatternString stores it with a leading '#'.
	 */
	String patternString = "";
	private ImageLoader imageLoader;
	/**
	 * Ref type of an announcement that opens a fan page; it is compared with the parsed refType in
	 * handleClickEventOnAnnouncementCard.
	 */
	private final int ANNOUNCEMENT_REF_TYPE_FAN_PAGE = 0X02;
	/**
	 * Passed unchanged to openActivityFeedDetail when a post's detail is opened.
	 */
	private String topicTitle;
	/**
	 * Decides in handleStreamSection whether a post's group name or its author's profile label is
	 * shown.
	 */
	private ChangeTabFeedView.STREAM_POPUP_TYPE streamType = ChangeTabFeedView.STREAM_POPUP_TYPE.DISCOVER;

	/**
	 * One path and one seek offset serve every row whose item has isNeedToPlayVideo set; playVideo
	 * reads both when the row is bound.
	 */
	private String videoPathNeedToPlay = "";
	private int positionOfVideoNeedToPlaySeekTo = 0;

	/**
	 * Stores the local video path and the start offset, then rebinds every visible row so a row
	 * flagged for playback can start the video in playVideo.
	 */
	public void setVideoPathNeedToPlay(String videoPath, int positionOfVideoNeedToPlaySeekTo) {
		this.videoPathNeedToPlay = videoPath;
        this.positionOfVideoNeedToPlaySeekTo = positionOfVideoNeedToPlaySeekTo;
		notifyDataSetChanged();
	}


	/**
	 * The ImageLoader is created once per adapter and reused for every avatar, picture and
	 * thumbnail in the list.
	 */
	public ActivityFeedAdapterV2(Context mContext, String topicTitle) {
		super();
		this.mContext = mContext;
		this.topicTitle = topicTitle;
		imageLoader = new ImageLoader(this.mContext);
	}

	/**
	 * Only affects rows bound later; this setter does not call notifyDataSetChanged.
	 */
	public void setStreamType(ChangeTabFeedView.STREAM_POPUP_TYPE streamType) {
		this.streamType = streamType;
	}

	/**
	 * Adopts the caller's list by reference and redraws. When the host is exactly
	 * PostListTopicFeedActivity, it also asks the host to scroll back to the first item.
	 */
	public void setArrayItem(List<ActivityFeedObject> arrayList) {
		this.arrayActivity = arrayList;
		notifyDataSetChanged();
		// The match is by exact class name, so a subclass of PostListTopicFeedActivity is not
		// scrolled.
		if (mContext.getClass().getName().equals(PostListTopicFeedActivity.class.getName()))
		{
			((PostListTopicFeedActivity)mContext).moveToPosition(0);
		}
	}

	/**
	 * Stores the hashtag form used to highlight matches. For example, " music " becomes "#music",
	 * while null or "" is stored as given and nothing is prefixed.
	 */
	public void setPatternString(String patternString) {

		if (!TextUtils.isEmpty(patternString)) {
			this.patternString = "#" + patternString.trim();
		} else {
			this.patternString = patternString;
		}

	}

	/**
	 * A null list counts as empty, so the ListView shows no rows and does not crash.
	 */
	public int getCount() {
		if (arrayActivity != null) {
			return arrayActivity.size();
		} else {
			return 0;
		}
	}

	/**
	 * Ids are row positions, so an id is only stable until the list changes.
	 */
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Returns null only when the list itself is null; an index out of range still throws from
	 * List.get.
	 */
	public Object getItem(int position) {
		if (arrayActivity != null) {
			return arrayActivity.get(position);
		}
		return null;
	}


	/**
	 * Inflates and caches views only when there is no recycled row, then always binds the item at
	 * this position. A recycled convertView reuses the NormalViewHolder stored in its tag.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {
		// The inflater is fetched on every call, even though only the first-time branch uses it.
		LayoutInflater inflate = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final NormalViewHolder holder;

		// A null convertView means the ListView has no row to recycle, so a new one is built and
		// its view lookups are done once and kept in the holder.
		if (convertView == null) {
			convertView = inflate.inflate(R.layout.item_post_in_stream, null);
			holder = new NormalViewHolder(convertView);
			holder.lnContainer = convertView.findViewById(R.id.linearlayout_main);
			holder.imgAvatar = convertView.findViewById(R.id.image_avatar);
			holder.txtUsername = convertView.findViewById(R.id.textview_username);
			holder.txtAge = convertView.findViewById(R.id.textview_user_age);
			holder.txtAddress = convertView.findViewById(R.id.textview_user_address);
			holder.txtDate = convertView.findViewById(R.id.txt_date_2);
			holder.imageViewFbFilter = convertView.findViewById(R.id.img_facebook_filter);
			holder.btnOption = convertView.findViewById(R.id.button_option);
			holder.txtStatusContent = convertView.findViewById(R.id.textview_post_status_content);
			holder.txtTruncate = convertView.findViewById(R.id.textview_truncate);
			holder.txtNumberOfLike = convertView.findViewById(R.id.textview_number_of_like);
			holder.txtNumberOfComment = convertView.findViewById(R.id.textview_number_of_comment);
			holder.btnLike = convertView.findViewById(R.id.button_like);
			holder.btnComment = convertView.findViewById(R.id.button_comment);

			holder.proLike = convertView.findViewById(R.id.progress_bar_like);

			holder.imgPost = convertView.findViewById(R.id.img_post);

			holder.rlPostStatusAndPicture = convertView.findViewById(R.id.relativelayout_post_status_and_picture);
			holder.rlImagePost = convertView.findViewById(R.id.relativelayout_image_post);
			holder.lnAgeAndAddress = convertView.findViewById(R.id.linearlayout_age_and_address);

			holder.imgAnonymous = convertView.findViewById(R.id.image_bg_avatar_anonymous);

			holder.imgBgAvatar = convertView.findViewById(R.id.image_bg_avatar);
			holder.imgPlayVideo = convertView.findViewById(R.id.imageview_play_youtube);
			holder.lblCelebrityName = convertView.findViewById(R.id.textview_celebrity_name);
			holder.imgCelebrityAvatar = convertView.findViewById(R.id.image_avatar_celebrity);

			holder.rlCelebrity = convertView.findViewById(R.id.relativelayout_celebrity);
			holder.vBackgroundCelebrity = convertView.findViewById(R.id.view_bg_celebrity);

			holder.txtShareNumber = convertView.findViewById(R.id.textview_share_number);
			holder.lnStreamSection = convertView.findViewById(R.id.linearlayout_stream_section);
			holder.txtStreamContent = convertView.findViewById(R.id.textview_stream_content);
			holder.videoPost = convertView.findViewById(R.id.video_post);
			holder.lnVideoContatiner = convertView.findViewById(R.id.linearlayout_video_container);
			holder.rlBottomBar = convertView.findViewById(R.id.relativelayout_bottom_bar);

			holder.lnPostTextContain = convertView.findViewById(R.id.linearlayout_post_content);

			holder.rlNewAnnouncementCardMain = convertView.findViewById(R.id.relativelayout_new_announcement_card);
			holder.button_cancel_announcement_card = convertView.findViewById(R.id.button_cancel_announcement_card);

			holder.txtTitleNewAnnouncementCard = convertView.findViewById(R.id.textview_title);
			holder.txtContentNewAnnouncementCard = convertView.findViewById(R.id.textview_announcement_content);

			holder.rlFollowFanpageToUnlock = convertView.findViewById(R.id.relativelayout_follow_to_unlock);

			// New user card
			holder.rlNewUserCard = convertView.findViewById(R.id.relativelayout_new_user_card);

			holder.btnChatNewUser = convertView.findViewById(R.id.button_chat_new_user);
			holder.lblListInterest = convertView.findViewById(R.id.textview_list_insterest);
			holder.lblWelcomeNewUser = convertView.findViewById(R.id.textview_welcome_user);
			holder.imgAvatarNewUser = convertView.findViewById(R.id.image_avatar_new_user_card);

			holder.txtUsernameNewUser = convertView.findViewById(R.id.textview_username_new_user_card);
			holder.txtAgeNewUser = convertView.findViewById(R.id.textview_user_age_new_user_card);
			holder.txtAddressNewUser = convertView.findViewById(R.id.textview_user_address_new_user_card);
			holder.txtDateNewUser = convertView.findViewById(R.id.txt_date_2_new_user_card);
			holder.lnInterest = convertView.findViewById(R.id.linearlayout_interest);

			// Like bar of the new user card
			View likeBarView = convertView.findViewById(R.id.new_user_like_bar);
			// The new-user card has its own like bar that reuses the ids button_like,
			// textview_number_of_like, progress_bar_like and button_comment. Searching inside
			// likeBarView gets that card's copies, not the post card's views with the same ids.
			holder.btnNewUserLike = (Button) likeBarView.findViewById(R.id.button_like);
			holder.txtNewUserLikeCounter = (TextView) likeBarView.findViewById(R.id.textview_number_of_like);
			holder.pbNewUserLike = (ProgressBar) likeBarView.findViewById(R.id.progress_bar_like);
			holder.newUserComment = likeBarView.findViewById(R.id.button_comment);

			holder.lnModCard = convertView.findViewById(R.id.linearlayout_mode_card);
			holder.imgAvatarMod = convertView.findViewById(R.id.image_avatar_mod);
			holder.txtUsernameMod = convertView.findViewById(R.id.textview_username_mod);
			holder.txtAgeMod = convertView.findViewById(R.id.textview_user_age_mod);
			holder.txtAddressMod = convertView.findViewById(R.id.textview_user_address_mod);
			holder.imageViewModFilter = convertView.findViewById(R.id.img_mod_filter);
			holder.btnCloseModCard = convertView.findViewById(R.id.button_cancel_mod_card);
			holder.txtCardDescription = convertView.findViewById(R.id.textview_mod_description);

			holder.rlCheckOutTheRecent = convertView.findViewById(R.id.relativelayout_check_out_the_recent);
			holder.btnOkGo = convertView.findViewById(R.id.button_ok_go);

			holder.lnPollContainer = convertView.findViewById(R.id.linearlayout_poll_container);
			holder.lnPollAnswerList = convertView.findViewById(R.id.linearlayout_answer_list);
			holder.lblPollQuestion = convertView.findViewById(R.id.textview_poll_question);

			holder.viewPercent = convertView.findViewById(R.id.tv_view);

			// Event
			holder.rlEventContainer.setBackgroundResource(R.drawable.bg_rounded_corner_left_right_white);
			// These backgrounds depend only on the layout, not on the item, so they are set once
			// when the holder is built.
			holder.lblEventName.setBackgroundResource(R.drawable.bg_rounded_corner_left_right_gray_header_info);
			// The holder is stored in the row's tag so a recycled row can skip every findViewById
			// call.
			convertView.setTag(holder);
		} else {
			holder = (NormalViewHolder) convertView.getTag();
		}
		// Binding runs for both new and recycled rows, so the item at this position always
		// overwrites what the row showed before.
		setUpdataOnView(holder, arrayActivity.get(position), position, convertView);

		return convertView;
	}

	private void setUpdataOnView(final NormalViewHolder holder, final ActivityFeedObject activityFeedObject, final int position,
			final View row) {
		// The row and the shared sections are reset before dispatch. A recycled row may have been
		// hidden by the default branch or left showing an event card, and only the event handler
		// hides user info. Only the event and poll cards open their detail from the container.
		row.setVisibility(View.VISIBLE);
		holder.rlEventContainer.setVisibility(View.GONE);
		holder.rlUserInfo.setVisibility(View.VISIBLE);
		holder.lnContainer.setOnClickListener(null);

		// Most handlers call hideAllCards, which also hides rlCheckOutTheRecent, so the check-out
		// row check must stay after this switch or it would be undone. Type 1 shares the
		// post-and-picture handler with picture and video posts.
		switch (activityFeedObject.getType()) {
		case ActivityFeedObject.ACTIVITY_PROMOTION_CARD:
			handleDataForPromotionCard(holder, activityFeedObject, position);
			break;

		case 1:

		case ActivityFeedObject.ACTIVITY_TYPE_POST_PICTURE_STATUS:

		case ActivityFeedObject.ACTIVITY_VIDEO_CARD:
			handleDataForPostStatusAndPictureCard(holder, activityFeedObject, position);
			break;

		case ActivityFeedObject.ACTIVITY_ANNOUNCEMENT_CARD:
			handleDataForAnnouncementCard(holder, activityFeedObject, position, row);
			break;

		case ActivityFeedObject.ACTIVITY_FOLLOW_TO_UNLOCK_CARD:
			handleDataForFollowToUnlockCard(holder, activityFeedObject, position);
			break;

		case 28:
			handleDataFromNewUserActivity(holder, activityFeedObject, position);
			break;

		case ActivityFeedObject.ACTIVITY_MOD_CARD:
			handleDataModCard(holder, activityFeedObject, position);
			break;

		case ActivityFeedObject.ACTIVITY_POLL_CARD:
			handleDataForPollCard(holder, activityFeedObject, position);
			break;

		case ActivityFeedObject.ACTIVITY_EVENT_CARD:
			handleDataForEventCard(holder, activityFeedObject, position);
			break;

		// An unknown type hides the whole row with View.GONE instead of showing a broken card; the
		// reset at the top makes the row visible again when it is reused.
		default:
			hideAllCards(holder);
			row.setVisibility(View.GONE);
			break;
		}

		// Check to show the check out view
		checkToShowCheckOutRecentView(holder, position);
	}

	/**
	 * Shows the event card for an item whose EventObject has a non-empty id. Otherwise it returns
	 * after hideAllCards, and the row shows none of the cards.
	 */
	private void handleDataForEventCard(final NormalViewHolder holder, final ActivityFeedObject activityFeedObject, final int position) {
		hideAllCards(holder);
		if (activityFeedObject.getEventObject() == null || TextUtils.isEmpty(activityFeedObject.getEventObject().getId())) {
			return;
		}

		holder.rlPostStatusAndPicture.setVisibility(View.VISIBLE);

		holder.rlEventContainer.setVisibility(View.VISIBLE);
		holder.lnPollContainer.setVisibility(View.GONE);
		holder.lnPostTextContain.setVisibility(View.GONE);
		holder.lnStreamSection.setVisibility(View.GONE);
		holder.rlImagePost.setVisibility(View.GONE);
		holder.imageViewFbFilter.setVisibility(View.GONE);
		holder.txtUsername.setVisibility(View.GONE);
		holder.rlBottomBar.setVisibility(View.GONE);
		// Event cards have no author header; setUpdataOnView shows rlUserInfo again for the next
		// item that reuses this row.
		holder.rlUserInfo.setVisibility(View.GONE);

		// Both the card body and the outer container open the event detail, since openDetail sends
		// event-type items to EventDetailActivity.
		holder.rlPostStatusAndPicture.setOnClickListener(v -> openDetail(activityFeedObject, false));
		holder.lnContainer.setOnClickListener(v -> openDetail(activityFeedObject, false));

		final EventObject eventObject = activityFeedObject.getEventObject();
		imageLoader.DisplayImage(eventObject.getEventPhoto(), holder.imgEventPhoto);

		holder.lblEventName.setText(eventObject.getEventName());
		holder.lblEventDescription.setText(eventObject.getEventDescription());

		String whereStr = eventObject.getEventLocationName();
		holder.lblEventWhere.setText(whereStr);

		if (eventObject.isOfficialEvent()) {
			holder.lblIsOfficialEvent.setVisibility(View.VISIBLE);
		} else {
			holder.lblIsOfficialEvent.setVisibility(View.GONE);
		}

		holder.lblEventWhen.setText(eventObject.getTimeString());

		holder.btnEventJoin.setSelected(eventObject.isImGoing());
		holder.btnEventJoin.setOnClickListener(v -> {
			// JoinEvent runs the join request for this event; its callback updates the selected
			// state and the joined count from the object it returns.
			new JoinEvent(mContext, eventObject, holder, (object, value) -> {
				holder.btnEventJoin.setSelected(object.isImGoing());
				int number = object.getNumberPeopleJoin();
				// A count of 0 is passed as an empty string, so the label shows the format text
				// without a number.
				holder.txtNumberJoin.setText(mContext.getString(R.string.number_of_im_going, number == 0 ? "" : String.valueOf(number)));
			}).execute();
		});

		// The initial count uses the same zero-to-empty rule as the join callback, so both show
		// the same label.
		int number = eventObject.getNumberPeopleJoin();
		holder.txtNumberJoin.setText(mContext.getString(R.string.number_of_im_going, number == 0 ? "" : String.valueOf(number)));
	}

	/**
	 * Shows a poll card with author info, question text, likes, comments, options and the stream
	 * label, and returns right after hideAllCards when there is no PollObject.
	 */
	private void handleDataForPollCard(NormalViewHolder holder, final ActivityFeedObject activityFeedObject, final int position) {
		hideAllCards(holder);
		if (activityFeedObject.getPollObject() == null)
			return;

		holder.rlPostStatusAndPicture.setVisibility(View.VISIBLE);

		holder.lnPollContainer.setVisibility(View.VISIBLE);
		// hideAllCards hides viewPercent, so it is shown again here; setDataForPollAnswerList may
		// then hide it when the poll is already answered.
		holder.viewPercent.setVisibility(View.VISIBLE);
		holder.lnPostTextContain.setVisibility(View.GONE);
		holder.lnStreamSection.setVisibility(View.GONE);
		holder.rlImagePost.setVisibility(View.GONE);
		holder.rlEventContainer.setVisibility(View.GONE);
		holder.rlBottomBar.setVisibility(View.VISIBLE);

		// Both the card body and the outer container open the poll's detail without the keyboard.
		holder.rlPostStatusAndPicture.setOnClickListener(v -> {
			openDetail(activityFeedObject, false);
		});

		holder.lnContainer.setOnClickListener(v -> {
			openDetail(activityFeedObject, false);
		});

		setTextColorForUsername(holder.txtUsername, activityFeedObject);

		// Username & avatar -----
		handleUserInfoUI(holder, activityFeedObject, position);
		// Must run after handleUserInfoUI, because it can hide imgAvatar again when the avatar
		// link is empty.
		handleClickOnAvatarAndUserName(holder, activityFeedObject, position);

		// Content -------
		if (activityFeedObject.getPollObject() != null) {
			setTextForPostContent(activityFeedObject, activityFeedObject.getPollObject().getContent(), holder, position,
					holder.lblPollQuestion, holder.lblTruncatePoll);
		}

		// Like
		setDataForLikeCount(holder, activityFeedObject, position);

		// Comment
		setDataForNumberCount(holder, activityFeedObject, position);

		// Date
		holder.txtDate.setText(DateHelper.getTimePastInMinute(activityFeedObject.getCreatedDate()));

		// Option
		handleOptionButton(activityFeedObject, holder, position);

		// Answer rows are bound after the shared parts so their callback's rebind redraws the
		// whole card.
		setDataForPollAnswerList(holder, activityFeedObject, position);

		handleStreamSection(activityFeedObject, holder, position);
	}

	/**
	 * Fills the fixed set of PollAnswerItemView children in lnPollAnswerList, one per answer, and
	 * wires the percent/question toggle. The layout decides how many answers can show at most.
	 */
	private void setDataForPollAnswerList(final NormalViewHolder holder, final ActivityFeedObject activityFeedObject, final int position) {
		if (activityFeedObject.getPollObject() == null) {
			return;
		}
		// Any non-zero value counts as answered, which hides the toggle; the same value goes to
		// every answer item.
		int alreadyAnswered = activityFeedObject.getPollObject().getAlreadyAnswered();
		if (alreadyAnswered != 0) {
			holder.viewPercent.setVisibility(View.GONE);
		}
		final PollObject pollObject = activityFeedObject.getPollObject();
		// For example, with four child views and three answers, children 0 to 2 show answers 0 to
		// 2 and child 3 is hidden. Answers beyond the child count are not shown.
		for (int i = 0; i < holder.lnPollAnswerList.getChildCount(); i++) {
			PollAnswerItemView pollAnswerItemView = (PollAnswerItemView) holder.lnPollAnswerList.getChildAt(i);
			if (i < pollObject.getAnswerList().size()) {
				pollAnswerItemView.setVisibility(View.VISIBLE);
				// Each answer item gets the poll and its own answer, plus a listener for the
				// result of posting a vote.
				pollAnswerItemView.setData(activityFeedObject.getPollObject(), pollObject.getAnswerList().get(i), alreadyAnswered,
						new PollAnswerItemView.IPostPollAnswerListener() {
							@Override
							public void successful(PollObject pollObjectClone) {
								// The returned poll copy replaces the item's poll, so the rebind
								// shows the updated answers.
								activityFeedObject.setPollObject(pollObjectClone);
								holder.viewPercent.setVisibility(View.GONE);
								notifyDataSetChanged();
							}

							@Override
							public void failed() {

							}
						});
			} else {
				pollAnswerItemView.setVisibility(View.GONE);
			}
		}

		// The label names the view the tap would switch to, and it uses the flag kept on the
		// PollObject, so it survives row recycling.
		holder.viewPercent.setText(pollObject.isShowViewPercent ?
				mContext.getString(R.string.text_view_poll_question) : mContext.getString(R.string.text_view_poll_percent));

		holder.viewPercent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The flag lives on the shared PollObject, so every row showing this poll follows
				// the toggle after the rebind below.
				pollObject.isShowViewPercent = !pollObject.isShowViewPercent;

				String str = pollObject.isShowViewPercent ?
						mContext.getString(R.string.text_view_poll_question) : mContext.getString(R.string.text_view_poll_percent);

				holder.viewPercent.setText(str);

				// Rebinding makes the answer items redraw in the mode just chosen.
				notifyDataSetChanged();
			}
		});
	}

	/**
	 * Sets the like button, counter colour, counter text and click targets. It only uses
	 * holder.btnLike, holder.txtNumberOfLike and holder.proLike, which lets the new-user card pass
	 * a holder with just those three fields set.
	 */
	private void setDataForLikeCount(final NormalViewHolder holder, final ActivityFeedObject activityFeedObject, final int position) {

		// A liked item shows its counter in the link colour; otherwise it uses the gray resource.
		if (activityFeedObject.getIsLike()) {

			settextColorForTextview(holder.txtNumberOfLike, ContextCompat.getColor(mContext, R.color.color_link));
		} else {
			settextColorForTextview(holder.txtNumberOfLike, ContextCompat.getColor(mContext, R.drawable.text_gray_selector_v2));
		}
		// A recycled row may still show another post's like request in progress.
		holder.btnLike.setEnabled(true);
		holder.proLike.setVisibility(View.INVISIBLE);
		// The selected state shows whether the current user already likes the item.
		holder.btnLike.setSelected(activityFeedObject.getIsLike());
		// OnSingleClickListener is used for the like, and each tap sends one LikeTask through
		// updateLikeClick.
		holder.btnLike.setOnClickListener(new OnSingleClickListener() {
			@Override
			public void onSingleClick(View v) {
				updateLikeClick(holder, activityFeedObject, position);
			}
		});

		// Like text
		int numberLike = activityFeedObject.getNumberLike();
		// For example, 0 shows nothing, 1 uses the singular number_of_like string, and 5 uses
		// number_of_likes with 5.
		if (numberLike == 0) {
			holder.txtNumberOfLike.setText("");
		} else if (numberLike == 1) {
			holder.txtNumberOfLike.setText(String.format(mContext.getString(R.string.number_of_like), numberLike));
		} else {
			holder.txtNumberOfLike.setText(String.format(mContext.getString(R.string.number_of_likes), numberLike));
		}
		// Tapping the counter opens the list of users who liked the item, but only while the count
		// is above zero.
		holder.txtNumberOfLike.setOnClickListener(new OnSingleClickListener() {
			@Override
			public void onSingleClick(View v) {
				// The count is read when tapped, not when bound, so a like made after binding is
				// counted.
				if (activityFeedObject.getNumberLike() > 0) {
					((ParentActivityV2) mContext).openListUserLikeActivity(activityFeedObject, false);
				}

			}
		});
	}

	/**
	 * Shows the "check out the recent" row only under the last item, and only when the host is
	 * PostListTopicFeedActivity and it reports that the view is needed.
	 */
	private void checkToShowCheckOutRecentView(NormalViewHolder holder, int position) {
		// For an empty list, size() - 1 is -1, which no position matches.
		if (position == arrayActivity.size() - 1) {
			// The || stops before the cast when the host is another activity, so the cast only
			// runs for a PostListTopicFeedActivity host.
			if (!mContext.getClass().getName().equalsIgnoreCase(PostListTopicFeedActivity.class.getName())
					|| !((PostListTopicFeedActivity) mContext).needToShowCheckOutView()) {
				holder.rlCheckOutTheRecent.setVisibility(View.GONE);
			} else {
				holder.rlCheckOutTheRecent.setVisibility(View.VISIBLE);
			 	holder.btnOkGo.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						((PostListTopicFeedActivity) mContext).updateCurrentTab(0);
					}
				});
			}
		} else {

			holder.rlCheckOutTheRecent.setVisibility(View.GONE);
		}
	}

	/**
	 * Binds the new-user card with the author's avatar, name, age, place, welcome text, chat
	 * button, interest tags and a like bar. The card has no comment button.
	 */
	public void handleDataFromNewUserActivity(final NormalViewHolder holder, final ActivityFeedObject activityFeedObject,
			final int position) {
		hideAllCards(holder);
		holder.rlNewUserCard.setVisibility(View.VISIBLE);
		holder.newUserComment.setVisibility(View.GONE);
		// A temporary holder points the like fields at the new-user card's own like bar, so
		// setDataForLikeCount and LikeTask work on that bar and not on the post card's.
		NormalViewHolder temp = new NormalViewHolder();
		temp.btnLike = holder.btnNewUserLike;
		temp.txtNumberOfLike = holder.txtNewUserLikeCounter;
		temp.proLike = holder.pbNewUserLike;
		setDataForLikeCount(temp, activityFeedObject, position);
		final String avaterLink = activityFeedObject.getAvatar();
		// Without an avatar, the image and its click are cleared so a recycled row shows no
		// picture and opens nothing.
		if (!TextUtils.isEmpty(avaterLink)) {
			imageLoader.DisplayImage(avaterLink, holder.imgAvatarNewUser);
			holder.imgAvatarNewUser.setOnClickListener(new View.OnClickListener() {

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

		// Tapping the card, the avatar or the name goes to handleClickOpenProfile, which opens the
		// item's detail instead for social-media items.
		holder.rlNewUserCard.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				handleClickOpenProfile(activityFeedObject.getFromUserID(), activityFeedObject.getFromUserName(), activityFeedObject);
			}
		});
		holder.txtUsernameNewUser.setText(activityFeedObject.getFromUserName());
		holder.txtUsernameNewUser.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				handleClickOpenProfile(activityFeedObject.getFromUserID(), activityFeedObject.getFromUserName(), activityFeedObject);

			}
		});

		ViewUtils.showAge(holder.txtAgeNewUser, activityFeedObject.getBirthDate());
		// "Earth" is the fallback place text when no neighborhood name is given.
		if (TextUtils.isEmpty(activityFeedObject.getNeighborhoodName())) {
			holder.txtAddressNewUser.setText("Earth");
		} else {
			holder.txtAddressNewUser.setText(activityFeedObject.getNeighborhoodName());
		}

		// The chat button is hidden on the current user's own card. getFromUserID must not be null
		// here, or equalsIgnoreCase fails.
		if (activityFeedObject.getFromUserID().equalsIgnoreCase(AlnevoUsersManager.getInstance().getCurrentUser().getUserId())) {
			holder.btnChatNewUser.setVisibility(View.GONE);
		} else {
			holder.btnChatNewUser.setVisibility(View.VISIBLE);
		}
		// The welcome text is the formatted string with the user name and the full app name,
		// prefixed with "@".
		holder.lblWelcomeNewUser.setText(("@" + mContext.getString(R.string.just_joined_alnevo_please_give, activityFeedObject.getFromUserName(), mContext.getString(R.string.app_name_full))));
		holder.btnChatNewUser.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openChatActivity(activityFeedObject);
			}
		});

		// Interest
		int count = activityFeedObject.getTags().size();
		// Tag views are rebuilt on every bind, so a recycled row does not keep the last item's
		// tags.
		holder.lnInterest.removeAllViews();
		for (int i = 0; i < count; i++) {
			Tag tag = activityFeedObject.getTags().get(i);
			// A tag whose category id is "0" is shown as an intent, and any other category id as
			// an interest.
			boolean isInterest = !tag.getTagCategoryID().equalsIgnoreCase("0");
			InterestProfileView interestProfileView = new InterestProfileView(mContext, tag.getTagName(), isInterest ? InterestProfileObject.INTEREST_TYPE.INTEREST
					: InterestProfileObject.INTEREST_TYPE.INTENT);
			holder.lnInterest.addView(interestProfileView);
		}

	}

	/**
	 * Builds a User with only id, name and avatar from the post, which is all the hosting activity
	 * gets to open the chat.
	 */
	protected void openChatActivity(ActivityFeedObject activityFeedObject) {
		User user = new User();
		user.setUserId(activityFeedObject.getFromUserID());
		user.setUserName(activityFeedObject.getFromUserName());
		user.setAvatarLink(activityFeedObject.getAvatar());

		((ParentActivityV2) mContext).openChatActivity(user, false);
	}

	/**
	 * Binds a promotion card with the author's name and avatar, the posted image, and the shared
	 * post parts. The date and the age-and-address line stay hidden.
	 */
	private void handleDataForPromotionCard(final NormalViewHolder holder, final ActivityFeedObject activityFeedObject,
			final int position) {
		hideAllCards(holder);
		holder.rlPostStatusAndPicture.setVisibility(View.VISIBLE);
		holder.lnPostTextContain.setVisibility(View.VISIBLE);
		holder.lnPollContainer.setVisibility(View.GONE);
		holder.rlCelebrity.setVisibility(View.GONE);
		holder.vBackgroundCelebrity.setVisibility(View.GONE);
		holder.imgAnonymous.setVisibility(View.GONE);
		// hideAllCards does not touch these inner views, so the name and anonymous icon are reset
		// here in case the row last showed an anonymous post.
		holder.txtUsername.setVisibility(View.VISIBLE);

		holder.rlPostStatusAndPicture.setOnClickListener(new OnSingleClickListener() {

			@Override
			public void onSingleClick(View v) {
				openDetail(activityFeedObject, false);
			}
		});
		// Username & avatar ------
		holder.txtUsername.setText(activityFeedObject.getFromUserName());
		// The date is hidden here, but handleDataForTheSameElementCard still writes its text.
		holder.lnAgeAndAddress.setVisibility(View.GONE);
		holder.txtDate.setVisibility(View.GONE);

		holder.txtUsername.setOnClickListener(new OnSingleClickListener() {
			@Override
			public void onSingleClick(View v) {
				handleClickOpenProfile(activityFeedObject.getFromUserID(), activityFeedObject.getFromUserName(), activityFeedObject);
			}
		});
		// Avatar
		final String avaterLink = activityFeedObject.getAvatar();
		// Both the avatar and its background ring are hidden when there is no avatar link.
		if (!TextUtils.isEmpty(avaterLink)) {
			holder.imgAvatar.setVisibility(View.VISIBLE);
			holder.imgBgAvatar.setVisibility(View.VISIBLE);
			imageLoader.DisplayImage(avaterLink, holder.imgAvatar);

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

		// Picture or video, if any, is set before the shared parts so the image section shows in
		// its final state.
		setImagePosted(holder, activityFeedObject);

		// The text step adds the promotion link after the message, because the item's type is the
		// promotion card.
		handleDataForTheSameElementCard(activityFeedObject, holder, position, holder.txtStatusContent, holder.txtNumberOfLike,
				holder.btnLike, holder.txtNumberOfComment, holder.btnComment, holder.btnOption, holder.txtDate);
	}

	/**
	 * Only shows the follow-to-unlock layout; no item data is bound to it.
	 */
	private void handleDataForFollowToUnlockCard(final NormalViewHolder holder, ActivityFeedObject activityFeedObject, int position) {
		hideAllCards(holder);
		holder.rlFollowFanpageToUnlock.setVisibility(View.VISIBLE);
	}

	/**
	 * Shows the announcement title and message. The close button drops the card from the list and
	 * tells the stream manager, and tapping the card runs its ref-type action.
	 */
	private void handleDataForAnnouncementCard(final NormalViewHolder holder, final ActivityFeedObject activityFeedObject, int position,
			final View row) {
		hideAllCards(holder);
		holder.rlNewAnnouncementCardMain.setVisibility(View.VISIBLE);
		holder.txtTitleNewAnnouncementCard.setText(activityFeedObject.getTitleAnnouncementCard());
		holder.txtContentNewAnnouncementCard.setText(activityFeedObject.getMessage());

		holder.button_cancel_announcement_card.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The local list is changed first, so the card disappears before closeCard is
				// sent.
				removeAnnouncementCard();
				AlnevoActivityStreamManager.getIntance().closeCard(activityFeedObject, activityFeedObject.getTopicId());
			}
		});

		holder.rlNewAnnouncementCardMain.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				handleClickEventOnAnnouncementCard(activityFeedObject);
			}
		});
	}

	/**
	 * Only ref type 2 (the fan-page constant) does anything: it opens the profile for refID with
	 * an empty name. An empty refType does nothing.
	 */
	private void handleClickEventOnAnnouncementCard(ActivityFeedObject activityFeedObject) {
		String refType = activityFeedObject.getRefType();
		if (!TextUtils.isEmpty(refType)) {
			// refType must be a decimal integer string, because Integer.parseInt throws
			// NumberFormatException for any other text.
			int refTypeInt = Integer.parseInt(refType);
			switch (refTypeInt) {

			case ANNOUNCEMENT_REF_TYPE_FAN_PAGE:
				handleClickOpenProfile(activityFeedObject.getRefID(), "", activityFeedObject);
				break;

			default:
				break;
			}
		}

	}

	/**
	 * Removes index 0 only when that item is an announcement card, so a tap after the list changed
	 * never removes some other item.
	 */
	private void removeAnnouncementCard() {
		// The announcement card (type 29) is always the first item
		if (arrayActivity != null && arrayActivity.size() > 0
				&& arrayActivity.get(0).getType() == ActivityFeedObject.ACTIVITY_ANNOUNCEMENT_CARD) {
			arrayActivity.remove(0);
			notifyDataSetChanged();
		}
	}

	/**
	 * Hides the top-level card sections and the poll toggle. Event container, user info and the
	 * inner header views are not touched here, so setUpdataOnView and each handler set those
	 * themselves.
	 */
	private void hideAllCards(NormalViewHolder holder) {
		// Hide all card first
		holder.rlPostStatusAndPicture.setVisibility(View.GONE);
		holder.rlNewAnnouncementCardMain.setVisibility(View.GONE);
		holder.rlFollowFanpageToUnlock.setVisibility(View.GONE);
		holder.rlNewUserCard.setVisibility(View.GONE);
		holder.lnModCard.setVisibility(View.GONE);
		holder.rlCheckOutTheRecent.setVisibility(View.GONE);

		// poll
		holder.viewPercent.setVisibility(View.GONE);
	}

	/**
	 * Binds status, picture and video posts: author header, celebrity badge, posted media and the
	 * shared text, like, comment, option and stream parts.
	 */
	private void handleDataForPostStatusAndPictureCard(final NormalViewHolder holder, final ActivityFeedObject activityFeedObject,
			final int position) {
		hideAllCards(holder);

		holder.lnPostTextContain.setVisibility(View.VISIBLE);
		holder.rlPostStatusAndPicture.setVisibility(View.VISIBLE);
		holder.lnPollContainer.setVisibility(View.GONE);
		holder.rlEventContainer.setVisibility(View.GONE);

		holder.rlPostStatusAndPicture.setOnClickListener(new OnSingleClickListener() {

			@Override
			public void onSingleClick(View v) {

				openDetail(activityFeedObject, false);
			}
		});

		// Admin authors get the link colour, and everyone else gets black.
		setTextColorForUsername(holder.txtUsername, activityFeedObject);

		// Username & avatar ------
		handleUserInfoUI(holder, activityFeedObject, position);
		// Must follow handleUserInfoUI, since it can hide imgAvatar again when
		// ViewUtils.getAvatarLink returns an empty link.
		handleClickOnAvatarAndUserName(holder, activityFeedObject, position);

		// Celebrity ----
		handleCelebrityUI(holder, activityFeedObject, position);

		// Media is set after the celebrity badge and before the shared parts, so the card's layout
		// is final before the text is measured for truncation.
		setImagePosted(holder, activityFeedObject);

		handleDataForTheSameElementCard(activityFeedObject, holder, position, holder.txtStatusContent, holder.txtNumberOfLike,
				holder.btnLike, holder.txtNumberOfComment, holder.btnComment, holder.btnOption, holder.txtDate);
	}

	/**
	 * Shows the celebrity badge when the item has an avatar URL. The literal text "null", in any
	 * case, counts as no URL, as does an empty one.
	 */
	private void handleCelebrityUI(final NormalViewHolder holder, final ActivityFeedObject activityFeedObject, int position) {
		String url = activityFeedObject.getAboutAvatarUrlCelebrity();
		String celebName = activityFeedObject.getAbourNameCelebrity();
		if (TextUtils.isEmpty(url) || url.equalsIgnoreCase("null")) {

			holder.rlCelebrity.setVisibility(View.GONE);
			holder.vBackgroundCelebrity.setVisibility(View.GONE);
		} else {
			holder.rlCelebrity.setVisibility(View.VISIBLE);
			holder.vBackgroundCelebrity.setVisibility(View.VISIBLE);
			holder.lblCelebrityName.setText(celebName);
			imageLoader.DisplayImage(url, holder.imgCelebrityAvatar);
		}

	}

	/**
	 * Picks the header layout from inProfileScreen; both branches set the same group of views, so
	 * a recycled row keeps nothing from either mode.
	 */
	private void handleUserInfoUI(final NormalViewHolder holder, final ActivityFeedObject activityFeedObject, int position) {

		if (inProfileScreen) {
			handleUserInfoUIInProfileScreen(holder, activityFeedObject, position);
		} else {
			handleUserInfoUIInActivityFeedScreen(holder, activityFeedObject, position);
		}

	}

	/**
	 * On a profile screen the avatar, age and address are always hidden and the date is shown. The
	 * option button shows for anonymous posts and the user's own posts, and is hidden for other
	 * authors' posts.
	 */
	private void handleUserInfoUIInProfileScreen(final NormalViewHolder holder, final ActivityFeedObject activityFeedObject, int position) {
		holder.lnAgeAndAddress.setVisibility(View.GONE);
		holder.imageViewFbFilter.setVisibility(View.GONE);
		holder.imgAvatar.setVisibility(View.GONE);
		holder.txtDate.setVisibility(View.VISIBLE);

		// Anonymous posts show the "anonymous" label and icon. The background ring is INVISIBLE
		// rather than GONE, so it still takes up its layout space.
		if (activityFeedObject.isIsAnonymous()) {
			holder.txtUsername.setVisibility(View.VISIBLE);
			holder.imgBgAvatar.setVisibility(View.INVISIBLE);
			holder.txtUsername.setText(mContext.getString(R.string.anonymous));
			holder.imgAnonymous.setVisibility(View.VISIBLE);
			holder.btnOption.setVisibility(View.VISIBLE);
		} else {
			// The current user's own posts keep the option button so they can manage them.
			if (AlnevoUsersManager.getInstance().getCurrentUser().getUserId().equalsIgnoreCase(activityFeedObject.getFromUserID())) {
				holder.imgBgAvatar.setVisibility(View.GONE);
				holder.txtUsername.setVisibility(View.GONE);
				holder.imgAnonymous.setVisibility(View.GONE);
				holder.btnOption.setVisibility(View.VISIBLE);
			} else {
				holder.imgBgAvatar.setVisibility(View.GONE);
				holder.txtUsername.setVisibility(View.GONE);
				holder.imgAnonymous.setVisibility(View.GONE);
				holder.btnOption.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * In a feed, the option button is always visible. Anonymous posts show the anonymous label and
	 * hide the author details; other posts show name, age, address and the social icon from
	 * ViewUtils.
	 */
	private void handleUserInfoUIInActivityFeedScreen(final NormalViewHolder holder, final ActivityFeedObject activityFeedObject,
			int position) {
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

			// The social icon and the name/age/address text come from ViewUtils helpers that take
			// the whole item.
			ViewUtils.setSocialIcon(holder.imageViewFbFilter, activityFeedObject);
			ViewUtils.setUserInfoDataForNormalCard(activityFeedObject, holder.txtUsername, holder.txtAge, holder.txtAddress);

		}
	}

	/**
	 * Binds the mod card with the author's name, age, place, avatar and topic description. Its
	 * close button removes the card and tells the stream manager.
	 */
	private void handleDataModCard(final NormalViewHolder holder, final ActivityFeedObject activityFeedObject, final int position) {
		hideAllCards(holder);
		holder.lnModCard.setVisibility(View.VISIBLE);
		holder.txtUsernameMod.setText(activityFeedObject.getFromUserName());
		holder.txtCardDescription.setText(activityFeedObject.getTopicDescription());

		ViewUtils.showAge(holder.txtAgeMod, activityFeedObject.getBirthDate());

		if (TextUtils.isEmpty(activityFeedObject.getNeighborhoodName())) {
			holder.txtAddressMod.setText("Earth");
		} else {
			holder.txtAddressMod.setText(activityFeedObject.getNeighborhoodName());
		}

		// The avatar is loaded without an empty-link check, unlike the other cards, and tapping it
		// opens the author's profile.
		imageLoader.DisplayImage(activityFeedObject.getAvatar(), holder.imgAvatarMod);
		holder.imgAvatarMod.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				handleClickOpenProfile(activityFeedObject.getFromUserID(), activityFeedObject.getFromUserName(), activityFeedObject);
			}
		});

		holder.btnCloseModCard.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Removes by the position captured when the row was bound, then redraws before
				// telling the stream manager.
				arrayActivity.remove(position);
				notifyDataSetChanged();
				AlnevoActivityStreamManager.getIntance().closeCard(activityFeedObject, activityFeedObject.getTopicId());

			}
		});
	}

	/**
	 * Admin authors are shown in the link colour and everyone else in black.
	 */
	private void setTextColorForUsername(TextView txtUserName, ActivityFeedObject activityFeedObject) {
		if (activityFeedObject.isAdminUser()) {
			settextColorForTextview(txtUserName, ContextCompat.getColor(mContext, R.color.color_link));
		} else {
			settextColorForTextview(txtUserName, ContextCompat.getColor(mContext, R.color.black));
		}
	}

	/**
	 * Sets click targets for the author name, avatar and celebrity badge. Anonymous posts open
	 * their detail instead of a profile, so the author stays hidden.
	 */
	@SuppressWarnings("deprecation")
	private void handleClickOnAvatarAndUserName(final NormalViewHolder holder, final ActivityFeedObject activityFeedObject, int position) {
		holder.txtUsername.setOnClickListener(new OnSingleClickListener() {

			@Override
			public void onSingleClick(View v) {

				if (activityFeedObject.isIsAnonymous()) {
					openDetail(activityFeedObject, false);
				} else {
					handleClickOpenProfile(activityFeedObject.getFromUserID(), activityFeedObject.getFromUserName(), activityFeedObject);
				}

			}
		});

		// The avatar link comes from ViewUtils.getAvatarLink, which takes the whole item rather
		// than just the avatar field.
		final String avaterLink = ViewUtils.getAvatarLink(activityFeedObject);
		if (!TextUtils.isEmpty(avaterLink)) {
			imageLoader.DisplayImage(avaterLink, holder.imgAvatar);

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
			// With no avatar link the image is hidden, which overrides the VISIBLE set by
			// handleUserInfoUIInActivityFeedScreen for that bind.
			holder.imgAvatar.setVisibility(View.GONE);
		}

		// The celebrity name and avatar open the fan page by getFanPageId, not the post author.
		holder.imgCelebrityAvatar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				handleClickOpenProfile(activityFeedObject.getFanPageId(), activityFeedObject.getAbourNameCelebrity(), activityFeedObject);
			}
		});

		holder.lblCelebrityName.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				handleClickOpenProfile(activityFeedObject.getFanPageId(), activityFeedObject.getAbourNameCelebrity(), activityFeedObject);

			}
		});
	}

	/**
	 * Applies a resolved colour int to the text view.
	 */
	private void settextColorForTextview(TextView view, int color) {
		view.setTextColor(color);
	}

	/**
	 * Runs a LikeTask only after AlnevoUsersManager reports the user as verified; it passes the
	 * row's holder and its bind-time position.
	 */
	public void updateLikeClick(final NormalViewHolder holder, final ActivityFeedObject row, final int position) {
		AlnevoUsersManager.getInstance().validateUser(mContext, new AlnevoUsersManager.ValidUserListener() {
			@Override
			public void userVerified() {
				// A new task is made for every tap, because an AsyncTask can run only once.
				LikeTask t = new LikeTask();
				t.SetObject(row);
				t.setViewHolder(holder);
				t.execute(new Integer[] { position });
			}
		});
	}

	/**
	 * Picks the media section. A video card with a video id or thumbnail shows the thumbnail and
	 * play icon; otherwise a picture link shows the picture; otherwise the image section is
	 * hidden.
	 */
	private void setImagePosted(final NormalViewHolder holder, final ActivityFeedObject activityFeedObject) {

		final String picturePostLink = activityFeedObject.getImage();
		final String userIdFeed = activityFeedObject.getFromUserID();
		final String videoLink = activityFeedObject.getVideoLink();
		final String videoId = activityFeedObject.getVideoId();
		final String thumbnailOfVideoLink = activityFeedObject.getThumbnailOfVideoLink();

		// Type 31 is a video post
		boolean isYotubeVideo = activityFeedObject.getType() == ActivityFeedObject.ACTIVITY_VIDEO_CARD
				&& (!TextUtils.isEmpty(videoId) || !TextUtils.isEmpty(thumbnailOfVideoLink)) ? true : false;

		// Hidden first so a recycled row never keeps another post's inline video on screen.
		holder.lnVideoContatiner.setVisibility(View.GONE);

		if (isYotubeVideo) {
			holder.rlImagePost.setVisibility(View.VISIBLE);
			holder.imgPlayVideo.setVisibility(View.VISIBLE);

			imageLoader.DisplayImage(thumbnailOfVideoLink, holder.imgPost);
			// The tap action depends on getVideoSource, compared without case. YouTube opens the
			// video screen without an activity id; upload, streaming or any non-empty smType opens
			// it with the activity id. Vine opens a web link, and any other source opens
			// videoLink.
			holder.imgPost.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					if (activityFeedObject.getVideoSource().equalsIgnoreCase("youtube")) {

						((ParentActivityV2) mContext).openVideoScreen(activityFeedObject.getVideoSource(), videoLink, videoId, "");

					} else if (activityFeedObject.getVideoSource().equalsIgnoreCase("upload")
							|| activityFeedObject.getVideoSource().equalsIgnoreCase("streaming")
							|| !activityFeedObject.getSmType().isEmpty()) {

						((ParentActivityV2) mContext).openVideoScreen(activityFeedObject.getVideoSource(), videoLink, videoId,
								activityFeedObject.getActivityID());

						holder.imgPlayVideo.setVisibility(View.VISIBLE);
						holder.imgPost.setVisibility(View.VISIBLE);
						holder.lnVideoContatiner.setVisibility(View.GONE);

					} else if (activityFeedObject.getVideoSource().equalsIgnoreCase("vine")) {

						// A vine link not ending in "/embed/simple" gets that suffix added once,
						// and a link that already has it is used as is.
						String link = videoLink;
						if (!videoLink.endsWith("/embed/simple")) {
							link += "/embed/simple";
						}
						((ParentActivityV2) mContext).openHyperLink(link);

					} else {
						((ParentActivityV2) mContext).openHyperLink(videoLink);
					}

				}
			});

			// Uploaded, streaming or non-empty smType videos can also play inline; playVideo
			// decides by the item's need-to-play flag.
			if (activityFeedObject.getVideoSource().equalsIgnoreCase("upload")
					|| activityFeedObject.getVideoSource().equalsIgnoreCase("streaming")
					|| !activityFeedObject.getSmType().isEmpty()) {
				playVideo(holder, activityFeedObject);
			}

		} else if (!TextUtils.isEmpty(picturePostLink)) {
			// Tapping the picture opens the image viewer with the poster's id and the picture
			// link.
			holder.rlImagePost.setVisibility(View.VISIBLE);
			holder.imgPlayVideo.setVisibility(View.GONE);
			imageLoader.DisplayImage(picturePostLink, holder.imgPost);
			holder.imgPost.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					((ParentActivityV2) mContext).openViewImageActivity(userIdFeed, picturePostLink);

				}
			});

		} else {
			holder.imgPlayVideo.setVisibility(View.GONE);
			holder.rlImagePost.setVisibility(View.GONE);
		}
	}

	/**
	 * Plays the adapter's pending video inline, muted, from the stored offset, over the thumbnail.
	 * The item's need-to-play flag is cleared once it is prepared, fails or completes, so later
	 * binds show the thumbnail.
	 */
	private void playVideo(final NormalViewHolder holder, final ActivityFeedObject activityFeedObject) {
		if (activityFeedObject.isNeedToPlayVideo()) {
			LogUtils.logI(TAG, "Set video path");
			holder.lnVideoContatiner.setVisibility(View.VISIBLE);
			holder.imgPlayVideo.setVisibility(View.VISIBLE);
			holder.imgPost.setVisibility(View.VISIBLE);

			// The container takes the thumbnail's current measured width and height so the video
			// covers the same area.
			holder.lnVideoContatiner.setLayoutParams(new RelativeLayout.LayoutParams(holder.imgPost.getWidth(), holder.imgPost.getHeight()));
			holder.videoPost.requestFocus();

			// Every flagged row plays the same videoPathNeedToPlay, not a path taken from its own
			// item.
			holder.videoPost.setVideoPath(videoPathNeedToPlay);

			LogUtils.logI(TAG, "Local video " + videoPathNeedToPlay);

			holder.videoPost.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mp) {
					// The flag is checked again when preparation ends, so the video starts only if
					// the item still wants it. After that, the flag is cleared either way.
					if (activityFeedObject.isNeedToPlayVideo()) {
						holder.videoPost.seekTo(positionOfVideoNeedToPlaySeekTo);
						// Volume 0 on both channels makes inline playback silent.
						mp.setVolume(0, 0);
						mp.start();
						holder.imgPost.setVisibility(View.GONE);
						holder.imgPlayVideo.setVisibility(View.GONE);

						LogUtils.logI(TAG, "play video path");
					}
					activityFeedObject.setNeedToPlayVideo(false);
				}
			});

			// Shows a toast for the error code in extra, or a general message for any other code,
			// then puts the thumbnail back and clears the flag.
			holder.videoPost.setOnErrorListener(new MediaPlayer.OnErrorListener() {
				@Override
				public boolean onError(MediaPlayer mp, int what, int extra) {
					switch (extra) {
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
					holder.imgPlayVideo.setVisibility(View.VISIBLE);
					holder.imgPost.setVisibility(View.VISIBLE);
					holder.lnVideoContatiner.setVisibility(View.GONE);
					activityFeedObject.setNeedToPlayVideo(false);
					// Returning true marks the error as handled, so MediaPlayer does not also call
					// the completion listener.
					return true;
				}
			});

			// When the video ends, the thumbnail and play icon come back and the flag is cleared,
			// so the video does not restart on the next bind.
			holder.videoPost.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					holder.imgPlayVideo.setVisibility(View.VISIBLE);
					holder.imgPost.setVisibility(View.VISIBLE);
					holder.lnVideoContatiner.setVisibility(View.GONE);
					activityFeedObject.setNeedToPlayVideo(false);
				}
			});

		} else {
			// With no pending playback, the row shows only the thumbnail and play icon.
			holder.imgPlayVideo.setVisibility(View.VISIBLE);
			holder.imgPost.setVisibility(View.VISIBLE);
			holder.lnVideoContatiner.setVisibility(View.GONE);
		}

	}

	/**
	 * On result 2 only the isLike flag is flipped locally, then written back at its current index. Result
	 * 98 shows the limit message, and any other code goes to the alert manager.
	 */
	class LikeTask extends AsyncTask<Integer, Void, Integer> {
		/**
		 * The holder can be a temporary one from the new-user card; only btnLike and proLike are
		 * used.
		 */
		NormalViewHolder holder;
		ActivityFeedObject obj;
		/**
		 * Set in doInBackground from the first parameter; onPostExecute does not read it.
		 */
		int position = 0;

		public void SetObject(ActivityFeedObject obj) {
			this.obj = obj;
		}

		public ActivityFeedObject getObject() {
			return obj;
		}

		public void setViewHolder(NormalViewHolder holder) {
			this.holder = holder;
		}

		/**
		 * Disables the button and shows the spinner on the UI thread, so a second tap cannot start
		 * another request for this row until the result arrives.
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			holder.btnLike.setEnabled(false);
			holder.proLike.setVisibility(View.VISIBLE);
		}

		@Override
		protected Integer doInBackground(Integer... params) {
			// The position is stored; onPostExecute looks the object up again because the list
			// may have changed.
			position = params[0];
			// The web call runs on the background thread and returns a result code, which
			// onPostExecute checks.
			int respond = AlnevoWebService.LikeActivity(obj);
			return respond;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);

			// The button and spinner are reset for every result, success or failure.
			holder.btnLike.setEnabled(true);
			holder.proLike.setVisibility(View.INVISIBLE);
			switch (result) {
			// Like updated successfully
			case 2:
				if (obj.getIsLike()) {
					obj.setIsLike(false);
				} else {
					obj.setIsLike(true);
				}
				// The item is looked up again by object, because the list may have changed while
				// the request was running.
				UpdateItem(ActivityFeedObject.indexIn(arrayActivity, obj), obj);
				break;

			default:
				// 98: request limit reached
				if (result == 98) {
					// The limit message comes from the shared LimitApi instance.
					LimitApi inst = LimitApi.getInstall();
					inst.showMessageLimit(mContext);
				} else {
					MessageAlertManager.getInstance().showAlert(mContext, result, true);
				}
				break;
			}
		}
	}


	/**
	 * Replaces the item at index i and redraws. An index out of range, such as a negative one, is
	 * ignored.
	 */
	public void UpdateItem(int i, ActivityFeedObject obj) {
		if (i >= 0 && i < arrayActivity.size()) {
			arrayActivity.set(i, obj);
			notifyDataSetChanged();
		}
	}

	/**
	 * Does nothing unless the context is a ParentActivityV2. Event items open EventDetailActivity
	 * with the event as a Parcelable; all other items are stored in LocalData and open the feed
	 * detail with the topic title and id.
	 */
	public void openDetail(final ActivityFeedObject activityFeedObject, boolean showKeyboard) {
		if (mContext instanceof ParentActivityV2) {
			// Type 34 is an event card
			if (activityFeedObject.getType() != ActivityFeedObject.ACTIVITY_EVENT_CARD) {
				// The item is put in LocalData before the detail activity opens.
				LocalData.setmActivityFeed(activityFeedObject);
				((ParentActivityV2) mContext).openActivityFeedDetail(activityFeedObject, true, topicTitle, activityFeedObject.getTopicId());
			} else {
				Bundle bundle = new Bundle();
				bundle.putParcelable("EVENT_OBJECT", activityFeedObject.getEventObject());
				// The event detail starts with request code 50.
				ParentManager.getInstance().gotoNextActivity(mContext, EventDetailActivity.class, bundle, 50, false);
			}
		}

	}

	/**
	 * Social-media items open their detail instead of a profile; other items open the profile for
	 * the given user id and name.
	 */
	public void handleClickOpenProfile(String userId, String userName, ActivityFeedObject activityFeedObject) {

		if (activityFeedObject.isSocialMedia()) {
			openDetail(activityFeedObject, false);
		} else {
			((ParentActivityV2) mContext).openProfile(mContext, userId, userName, false);
		}
	}

	/**
	 * Sets the option button's tap: view-only users get alert 87; the author gets the
	 * unsubscribe/delete dialog; everyone else gets the main-feed option dialog, with sharing
	 * allowed or not by a setting.
	 */
	private void handleOptionButton(final ActivityFeedObject activityFeedObject, final NormalViewHolder normalViewHolder, final int position) {

		normalViewHolder.btnOption.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The view-only check runs at tap time, so it follows the user's current state,
				// not their state when the row was bound.
				if (AlnevoUsersManager.getInstance().getCurrentUser().isUserViewedOnly()) {
					MessageAlertManager.getInstance().showAlert(mContext, 87, true);
					return;
				}

				// getFromUserID must not be null here, or equalsIgnoreCase fails.
				if (activityFeedObject.getFromUserID().equalsIgnoreCase(AlnevoUsersManager.getInstance().getCurrentUser().getUserId())) {

					CustomDialogUtils.showUnsubscribeAndDeleteOptionView(mContext, activityFeedObject, true,
							new UnsubscribeAndDeletePostListener() {

								@Override
								public void onUnsubscribeChange(ActivityFeedObject activityFeedObject) {
									// Unsubscribing only changes the item's state, so a redraw is
									// enough.
									notifyDataSetChanged();
								}

								@Override
								public void onDeletePostChange(ActivityFeedObject activityFeedObject) {
									// Removes by object equality, so the item is found even if its
									// position has changed.
									arrayActivity.remove(activityFeedObject);
									notifyDataSetChanged();
								}

								@Override
								public void onSharePost(ActivityFeedObject activityFeedObject) {
									if (mContext instanceof ParentActivityV2) {
										Utils.openShareMenu(mContext, activityFeedObject);
									}

								}

								@Override
								public void onDeleteComment(boolean isLastComment) {

								}
							});
				} else {
					// The share setting is read from SettingsManager each time the dialog opens.
					CustomDialogUtils.showOptionViewInActivityMainFeed(mContext, activityFeedObject,
							SettingsManager.getInstance().getSettingObject(mContext).getEnableSharePost(), activityFeedObject.getTopicId(),
							new PopupOptionChangeListener() {
								@Override
								public void onFollowChange() {
									// The follow change is sent on the event bus as a User with
									// the author's id, follow flag and topic-ban flag, so other
									// screens can update.
									User user = new User();
									user.setUserId(activityFeedObject.getFromUserID());
									user.setIsFavorite(activityFeedObject.getIsFavorite());
									user.setTopicBan(activityFeedObject.isTopicBan());

									EventBusHelper.getInstance().notifyUserFollowChanged(new FollowUserChangedBusObject(user));
								}

								@Override
								public void onBlockChange(String fromUserID) {
									// The index only moves forward when nothing was removed,
									// because removing shifts the next item into slot i. For
									// example, blocking A in [A, B, A] removes index 0, keeps B,
									// then removes the last A, leaving [B].
									for (int i = 0; i < arrayActivity.size();) {
										ActivityFeedObject activityFeedObject = arrayActivity.get(i);
										if (activityFeedObject.getFromUserID().equalsIgnoreCase(fromUserID)) {
											arrayActivity.remove(activityFeedObject);
										} else {
											i++;
										}
									}
									notifyDataSetChanged();
								}

								@Override
								public void onFail(Integer code) {
									MessageAlertManager.getInstance().showAlert(mContext, code, true);
								}

								@Override
								public void onSharePost(ActivityFeedObject activityFeedObject) {
									if (mContext instanceof ParentActivityV2) {
										Utils.openShareMenu(mContext, activityFeedObject);
									}
								}

								@Override
								public void onDeletePostChange(ActivityFeedObject activityFeedObject) {
									arrayActivity.remove(activityFeedObject);
									notifyDataSetChanged();
								}

								@Override
								public void onReportChange() {
								}

								@Override
								public void onBanUserChange(ActivityFeedObject activityFeedObject) {
									// The new ban flag is copied to every post by the same author,
									// so all of their rows update together.
									for (ActivityFeedObject a : arrayActivity) {
										if (a.getFromUserID().equalsIgnoreCase(activityFeedObject.getFromUserID())) {
											a.setTopicBan(activityFeedObject.isTopicBan());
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
	 * Binds the parts shared by status, picture, video and promotion cards: share count, date,
	 * text, likes, comments, bottom bar, option button and stream label.
	 */
	private void handleDataForTheSameElementCard(final ActivityFeedObject activityFeedObject, final NormalViewHolder holder,
			int position, LinkEnabledTextView txtStatusContent, TextView txtNumberOfLike, Button btnLike, TextView txtNumberOfComment,
			Button btnComment, ImageView btnOption, TextView txtDate) {

		// ---- Initial all UI and var

		// Share number
		if (activityFeedObject.getShareNumber() > 0) {
			// A positive share count is shown as a plain number, and zero or less shows an empty
			// label.
			holder.txtShareNumber.setText(String.valueOf(activityFeedObject.getShareNumber()));
		} else {
			holder.txtShareNumber.setText("");
		}

		// Tapping the share count opens the share menu, but only when the host is a
		// ParentActivityV2.
		holder.txtShareNumber.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mContext instanceof ParentActivityV2) {
					Utils.openShareMenu(mContext, activityFeedObject);
				}
			}
		});

		// Date
		txtDate.setText(DateHelper.getTimePastInMinute(activityFeedObject.getCreatedDate()));

		// Text content
		setTextForPostContent(activityFeedObject, activityFeedObject.getMessage(), holder, position, txtStatusContent, holder.txtTruncate);

		// Like
		setDataForLikeCount(holder, activityFeedObject, position);

		// Comment
		setDataForNumberCount(holder, activityFeedObject, position);

		// Bottom bar --> the bottom bar of the ActivityStreamFeed Ui
		holder.rlBottomBar.setVisibility(View.VISIBLE);

		// Comment
		txtNumberOfComment.setVisibility(View.VISIBLE);
		// Both comment views are shown again after setDataForNumberCount, which also shows them.
		btnComment.setVisibility(View.VISIBLE);

		// Option
		handleOptionButton(activityFeedObject, holder, position);

		// Stream
		handleStreamSection(activityFeedObject, holder, position);
	}

	/**
	 * Sets the text view to the message, adds the promotion link for promotion cards, shows the
	 * truncate label when the text is cut, and turns hashtags, the search pattern and mentions
	 * into links.
	 */
	private void setTextForPostContent(ActivityFeedObject activityFeedObject, String message, final NormalViewHolder holder, int position,
			LinkEnabledTextView txtStatusContentElement, final TextView txtTruncateElement) {
		// The truncate label starts hidden on every bind and is shown only from the cropped
		// callback, so a recycled row does not keep it.
		txtTruncateElement.setVisibility(View.GONE);

		// Append promotion link to content (type 10 is a promotion card)
		if (activityFeedObject.getType() == ActivityFeedObject.ACTIVITY_PROMOTION_CARD) {
			// For promotion cards the link goes on its own line after the message, before the
			// empty check, so a card with a link always shows text.
			message += "\n" + activityFeedObject.getLink();
		}

		if (TextUtils.isEmpty(message)) {
			txtStatusContentElement.setVisibility(View.GONE);
		} else {

			ViewUtils.setFontForTextview(mContext, txtStatusContentElement, "font/Aller_Regular.ttf", false);
			txtStatusContentElement.setVisibility(View.VISIBLE);
			// Text over 11 lines is cut, and the cropped callback then shows the truncate label.
			txtStatusContentElement.setMaxLines(11);
			txtStatusContentElement.setStringCroppedListener(new LinkEnabledTextView.StringCroppedListener() {
				@Override
				public void stringCroppedListener(boolean isCropped) {
					txtTruncateElement.setVisibility(View.VISIBLE);
				}
			});

			txtStatusContentElement.setLinkTextColor(ContextCompat.getColor(mContext, R.color.color_link));

			txtStatusContentElement.setText(message);
		}

		// The tap listener and link handling are set even when the text view is hidden for an
		// empty message.
		txtStatusContentElement.setOnClickListener(new OnSingleClickListener() {
			@Override
			public void onSingleClick(View txtView) {
				int start = ((TextView) txtView).getSelectionStart();
				int end = ((TextView) txtView).getSelectionEnd();

				// Open the detail only when no link inside the text was clicked
				if (start == -1 && end == -1) {
					openDetail(activityFeedObject, false);
				}
			}
		});

		// Handle link
		PatternHelper.handleClickableInActivityFeedAndProfilePost(mContext, txtStatusContentElement, patternString);
		// Handle mention
		MentionUtils.linkifyMention(txtStatusContentElement, activityFeedObject.getMention());
	}

	/****************************
	 * Stream Section
	 ****************************/
	private void handleStreamSection(final ActivityFeedObject activityFeedObject, final NormalViewHolder holder, int position) {
		// Decides the stream label. A group post in the Discover or hashtag-search stream shows
		// the group name. A group post in the activity feed, or any anonymous or social-media
		// post, shows nothing. Every other post shows the author's profile label.
		boolean showGroupName = false;
		boolean showProfileName = false;

		if (!TextUtils.isEmpty(activityFeedObject.getGroupId()) && (streamType == ChangeTabFeedView.STREAM_POPUP_TYPE.DISCOVER || streamType == ChangeTabFeedView.STREAM_POPUP_TYPE.SEARCH_HASH_TAG)) {
			showGroupName = true;
		}

		// The group-name case is checked first in the branches below, so an anonymous group post
		// in Discover still shows its group name.
		if ((!TextUtils.isEmpty(activityFeedObject.getGroupId()) && streamType == ChangeTabFeedView.STREAM_POPUP_TYPE.ACTIVITY_FEED) || activityFeedObject.isIsAnonymous() || activityFeedObject.isSocialMedia()) {
			showProfileName = true;
		}

		if (showGroupName) {
			holder.lnStreamSection.setVisibility(View.VISIBLE);
			holder.txtStreamContent.setText(activityFeedObject.getGroupName());
		} else if (showProfileName) {
			holder.lnStreamSection.setVisibility(View.GONE);
		} else {
			// For example, a non-anonymous post with no group by a user named "sam" shows the
			// user_profile string formatted with "sam".
			holder.lnStreamSection.setVisibility(View.VISIBLE);
			holder.txtStreamContent.setText(String.format(mContext.getString(R.string.user_profile), activityFeedObject.getFromUserName()));
		}

		// The decision is copied into a final local so the click listener can open the group or
		// the profile to match what the label shows.
		final boolean finalShowGroupName = showGroupName;
		holder.txtStreamContent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (finalShowGroupName) {
					((ParentActivityV2) mContext).openGroupDetail(activityFeedObject.getGroupId(), null);
				} else {
					((ParentActivityV2) mContext).openProfile(mContext, activityFeedObject.getFromUserID(),
							activityFeedObject.getFromUserName(), false);
				}
			}
		});
	}

	/****************************
	 * Comment -----------------------
	 * 
	 * @param holder
	 * @param activityFeedObject
	 * @param position
	 ****************************/
	private void setDataForNumberCount(final NormalViewHolder holder, final ActivityFeedObject activityFeedObject, final int position) {
		// Comment views are always made visible and coloured by whether the current user has
		// commented.
		holder.btnComment.setVisibility(View.VISIBLE);
		holder.txtNumberOfComment.setVisibility(View.VISIBLE);
		if (activityFeedObject.getIsComment()) {
			settextColorForTextview(holder.txtNumberOfComment, ContextCompat.getColor(mContext, R.color.color_link));
		} else {
			settextColorForTextview(holder.txtNumberOfComment, ContextCompat.getColor(mContext, R.drawable.text_gray_selector_v2));
		}

		// Same wording as likes: 0 shows nothing, 1 uses number_of_comment, and any larger count
		// uses number_of_comments.
		int count = activityFeedObject.getNumberComment();
		if (count == 0) {
			holder.txtNumberOfComment.setText("");
		} else if (count == 1) {
			holder.txtNumberOfComment.setText(String.format(mContext.getString(R.string.number_of_comment), count));
		} else {
			holder.txtNumberOfComment.setText(String.format(mContext.getString(R.string.number_of_comments), count));
		}

		holder.btnComment.setSelected(activityFeedObject.getIsComment());
		// The comment button opens the detail with showKeyboard set to true.
		holder.btnComment.setOnClickListener(new OnSingleClickListener() {
			@Override
			public void onSingleClick(View v) {
				openDetail(activityFeedObject, true);
			}
		});
	}

	// Like count
	private void setDataForLikeCount(Button btnLike, TextView element, ActivityFeedObject activityFeedObject, int position) {
	}

}
