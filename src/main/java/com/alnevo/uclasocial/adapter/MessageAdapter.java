/*
 * Binds a list of ChatMessage objects to chat rows. setArrayItem replaces the backing list.
 * getView builds each row from a right-aligned layout when the sender is the main user and a
 * left-aligned one otherwise, then setupItemMessages fills the date/place header, time labels,
 * linked text and delivery status, and picks the text, image, sticker or mass-message panel from
 * the message's tap-picture action. One showTime flag covers every row and is toggled by showTime
 * and hideTime, with a delayed hide through timeToggler. Tapping a failed message posts a resend
 * Message to the handler given to setChatXMPPHandler, so that handler needs to be set before such
 * a tap.
 */
package com.alnevo.uclasocial.adapter;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.activity.base.ParentActivityV2;
import com.alnevo.uclasocial.database.ChatMessagesDBAdapter;
import com.alnevo.uclasocial.imageLoader.ImageLoader;
import com.alnevo.uclasocial.managers.AlnevoUsersManager;
import com.alnevo.uclasocial.object.ChatMessage;
import com.alnevo.uclasocial.template.LinkEnabledTextView;
import com.alnevo.uclasocial.utils.CustomDialogUtils;
import com.alnevo.uclasocial.utils.DateHelper;
import com.alnevo.uclasocial.utils.FlurryHelper;
import com.alnevo.uclasocial.utils.PatternHelper;
import com.alnevo.uclasocial.view.ChangeTabFeedView;
import com.alnevo.uclasocial.view.ChatImageView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MessageAdapter extends BaseAdapter {
	/**
	 * Backing list that getView indexes directly by position; setArrayItem replaces its contents.
	 */
	private ArrayList<ChatMessage> mArray = new ArrayList<ChatMessage>();
	private ImageLoader mImageLoader;
	private final Context mContext;
	/**
	 * Receives resend requests from tapped failed rows; it can be assigned directly or through
	 * setChatXMPPHandler.
	 */
	public Handler chatXMPPHandler;
	private String TAG = "MessageAdapter";

	/**
	 * Shared by all rows: when true, getView makes the time labels visible on every row at once.
	 */
	private boolean showTime = false;
	private Handler timeToggleHandler;
	/**
	 * Time of the last hideTime call, or of a showTime call made while times were already shown;
	 * timeToggler measures elapsed time against it.
	 */
	private long toggleTimer = 0L;
	private Runnable timeToggler = new Runnable() {
		@Override
		public void run() {
			Log.d(TAG, "time diff = " + (System.currentTimeMillis() - toggleTimer));
			// Hides only if more than 4000 ms have passed since toggleTimer. hideTime posts this
			// runnable after 5000 ms, so hideTime at t=0 runs it at t=5000 with a diff of 5000 and
			// hides. If showTime is called again at t=3000, toggleTimer becomes 3000, the diff at
			// t=5000 is 2000, and the times stay shown.
			if (showTime && System.currentTimeMillis() - toggleTimer > 4000L) {
				Log.d(TAG, "hide and invalidate view");
				showTime = false;
				// Invalidating forces every visible row through getView again, which reapplies the
				// time-label visibility.
				notifyDataSetInvalidated();
			}
		}
	};

	public MessageAdapter(Context context) {
		this.mContext = context;
		mImageLoader = new ImageLoader(mContext);
	}

	public void setChatXMPPHandler(Handler chatXMPPHandler) {
		this.chatXMPPHandler = chatXMPPHandler;
	}

	/**
	 * The caller's list is copied into mArray, so later changes to that list do not affect the
	 * adapter; the ChatMessage objects themselves are shared.
	 */
	public void setArrayItem(List<ChatMessage> arrayMsg) {
		mArray.clear();
		mArray.addAll(arrayMsg);
		notifyDataSetChanged();
	}

	/**
	 * Returns null only for an empty list; a position outside a non-empty list throws
	 * IndexOutOfBoundsException.
	 */
	@Override
	public Object getItem(int arg0) {
		if (mArray.isEmpty()) {
			return null;
		} else {
			return (Object) mArray.get(arg0);
		}
	}

	/**
	 * Every row reports id 0.
	 */
	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public int getCount() {
		if (mArray != null && mArray.size() > 0) {
			return mArray.size();
		} else {
			return 0;
		}
	}

	/**
	 * Holds one row's view references. getView stores it as the row's tag but never reads it back.
	 */
	class ViewHolder {
		ImageView avatar;
		TextView txt_date_place;
		LinkEnabledTextView txt_content;
		TextView txt_time_message;
		TextView txt_time_pic;
		LinearLayout linear_bg;

		TextView txt_txt_message_status;
		TextView txt_image_message_status;
		Handler timerHandler;
		ImageView avatarOfImage;
		ImageView imgImage;

		RelativeLayout relativeMessage;
		RelativeLayout relativeImage;

		// vegas
		ImageView imgVegas;
		RelativeLayout rlMassMessage;
		TextView txtMassMessageTime;

		// sticker
		RelativeLayout relativeImageSticker;
		ImageView imgImageSticker;
		TextView txt_time_pic_Sticker;
		TextView txt_image_message_status_Sticker;

	}

	/**
	 * Builds a new row on every call: the passed convertView is overwritten, so rows are not
	 * recycled. Layout, time visibility and content are set first, then the status switch adjusts
	 * alpha and the click handling for the whole row.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		Log.d(TAG, "is convert View null? " + (convertView == null));

		final ViewHolder viewHolder = new ViewHolder();

		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The sender decides the layout: the main user's messages use the right layout with status
		// labels shown, and other senders use the left layout with status labels hidden.
		if (AlnevoUsersManager.getInstance().isMainUser(
				mArray.get(position).getFromUser())) {
			convertView = inflater.inflate(R.layout.item_chat_right_v2, null);
			viewHolder.txt_txt_message_status = (TextView) convertView
					.findViewById(R.id.txt_text_message_status);
			viewHolder.txt_image_message_status = (TextView) convertView
					.findViewById(R.id.txt_image_message_status);
			viewHolder.txt_image_message_status.setVisibility(View.VISIBLE);
			viewHolder.txt_txt_message_status.setVisibility(View.VISIBLE);
		} else {
			convertView = inflater.inflate(R.layout.item_chat_left_v2, null);
			viewHolder.txt_txt_message_status = (TextView) convertView
					.findViewById(R.id.txt_text_message_status);
			viewHolder.txt_image_message_status = (TextView) convertView
					.findViewById(R.id.txt_image_message_status);
			viewHolder.txt_txt_message_status.setVisibility(View.GONE);
			viewHolder.txt_image_message_status.setVisibility(View.GONE);
		}

		viewHolder.avatar = (ImageView) convertView
				.findViewById(R.id.img_avatar);
		viewHolder.txt_date_place = (TextView) convertView
				.findViewById(R.id.txt_date_time);
		viewHolder.txt_time_pic = (TextView) convertView
				.findViewById(R.id.txt_time_pic);
		viewHolder.txt_time_message = (TextView) convertView
				.findViewById(R.id.txt_time_message);
		viewHolder.txt_content = (LinkEnabledTextView) convertView
				.findViewById(R.id.txt_text_message);
		viewHolder.avatarOfImage = (ImageView) convertView
				.findViewById(R.id.img_avatar_of_image);
		viewHolder.imgImage = (ImageView) convertView
				.findViewById(R.id.imgView);
		viewHolder.relativeMessage = (RelativeLayout) convertView
				.findViewById(R.id.relative_message);
		viewHolder.relativeImage = (RelativeLayout) convertView
				.findViewById(R.id.relative_image);
		viewHolder.imgVegas = (ImageView) convertView
				.findViewById(R.id.img_specify_vegas_case);
		viewHolder.rlMassMessage = (RelativeLayout) convertView
				.findViewById(R.id.relativelayout_vegas_message);
		viewHolder.txtMassMessageTime = (TextView) convertView
				.findViewById(R.id.txt_time_vegas_message);

		viewHolder.relativeImageSticker = (RelativeLayout) convertView
				.findViewById(R.id.relative_image_sticker);
		viewHolder.imgImageSticker = (ImageView) convertView
				.findViewById(R.id.imgView_sticker);
		viewHolder.txt_time_pic_Sticker = (TextView) convertView
				.findViewById(R.id.txt_time_pic_sticker);
		viewHolder.txt_image_message_status_Sticker = (TextView) convertView
				.findViewById(R.id.txt_image_message_status_sticker);

		// The sticker status label appears only for the main user's own messages, matching the
		// other status labels.
		if (showTime) {
			viewHolder.txt_time_pic.setVisibility(View.VISIBLE);
			viewHolder.txt_time_message.setVisibility(View.VISIBLE);
			viewHolder.txtMassMessageTime.setVisibility(View.VISIBLE);

			viewHolder.txt_time_pic_Sticker.setVisibility(View.VISIBLE);
			viewHolder.txt_image_message_status_Sticker
					.setVisibility(AlnevoUsersManager.getInstance().isMainUser(
							mArray.get(position).getFromUser()) ? View.VISIBLE
							: View.GONE);
		} else {
			viewHolder.txt_time_pic.setVisibility(View.GONE);
			viewHolder.txt_time_message.setVisibility(View.GONE);
			viewHolder.txtMassMessageTime.setVisibility(View.GONE);
			viewHolder.txt_time_pic_Sticker.setVisibility(View.GONE);
			viewHolder.txt_image_message_status_Sticker.setVisibility(View.GONE);
		}

		convertView.setTag(viewHolder);

		final ChatMessage chatMessage = mArray.get(position);
		setupItemMessages(viewHolder, chatMessage, position);

		int messageStatus = chatMessage.getMessageStatus();
		// Only status 0 and 2 change the row itself. Status 0 keeps it opaque with a click
		// listener that does nothing, and status 2 dims it to half alpha and makes a tap request a
		// resend. Other statuses leave the freshly inflated row as it is.
		switch (messageStatus) {
		case 0:
			// setAlpha is only called on API 14 and later; older devices keep the default look.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				convertView.setAlpha(1.0f);
			}
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
				}
			});

			break;

		case 1:

			break;

		case 2:
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				convertView.setAlpha(0.5f);
			}

			// Click to retry send
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Passes 13 as the Message what code to the chat handler.
					sendMessageHandlerToResendMessage(chatMessage, 13);
				}
			});

			break;

		case 3:

			break;

		case 4:

			break;

		}
		return convertView;
	}

	/**
	 * Fills the row's content. The date/place header is always shown for position 0. For later
	 * rows it is compared with the previous message: with the same place (null counts as ""), the
	 * header shows the date only when the calendar day changed and is hidden otherwise; with a
	 * different place, it shows the date plus " at " and the place when the place is not empty.
	 */
	private void setupItemMessages(ViewHolder viewHolder,
			final ChatMessage chatMessage, final int position) {
		String place = "";
		String placeExit = chatMessage.getPlaceName();

		placeExit = (placeExit == null ? "" : placeExit);

		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new Date(chatMessage.getDate()));

		if (position > 0) {

			place = mArray.get(position - 1).getPlaceName();
			place = (place == null ? "" : place);
			Calendar calendarBefore = Calendar.getInstance();
			calendarBefore.setTime(new Date(mArray.get(position - 1).getDate()));
			if (placeExit.equals(place)) {
				// Day, month and year are compared separately in the default time zone, so two
				// messages a minute apart across midnight get a new date header.
				if (calendarBefore.get(Calendar.DAY_OF_MONTH) != calendar
						.get(Calendar.DAY_OF_MONTH)
						|| calendarBefore.get(Calendar.MONTH) != calendar
								.get(Calendar.MONTH)
						|| calendarBefore.get(Calendar.YEAR) != calendar
								.get(Calendar.YEAR)) {
					viewHolder.txt_date_place.setText(DateHelper
							.getDateMessageFullMonth(calendar));
				} else {
					viewHolder.txt_date_place.setVisibility(View.GONE);
				}
			} else {
				if (TextUtils.isEmpty(chatMessage.getPlaceName())) {
					viewHolder.txt_date_place.setText(DateHelper
							.getDateMessageFullMonth(calendar));
				} else {
					viewHolder.txt_date_place.setText(DateHelper
							.getDateMessageFullMonth(calendar)
							+ " at "
							+ chatMessage.getPlaceName());
				}
			}
		} else {
			if (TextUtils.isEmpty(chatMessage.getPlaceName())) {
				viewHolder.txt_date_place.setText(DateHelper
						.getDateMessageFullMonth(calendar));
			} else {
				viewHolder.txt_date_place.setText(DateHelper
						.getDateMessageFullMonth(calendar)
						+ " at "
						+ chatMessage.getPlaceName());
			}

		}

		// Both time labels use the 12-hour "hh:mm a" format.
		viewHolder.txt_time_pic.setText(DateHelper.parse(calendar.getTime(),
				"hh:mm a"));

		viewHolder.txt_time_message.setText(DateHelper.parse(
				calendar.getTime(), "hh:mm a"));

		viewHolder.txt_content.setText(chatMessage.getText());

		// The text bubble is hidden for blank text, for text containing the photo marker from
		// ChatMessagesDBAdapter, or for the block/unblock filter markers. The thumbnail, sticker
		// and mass-message handlers called below set this visibility again, so this result only
		// stands for tap actions outside -1..3.
		if (TextUtils.isEmpty(viewHolder.txt_content.getText().toString()
				.trim())
				|| viewHolder.txt_content.getText().toString().toLowerCase()
						.contains(ChatMessagesDBAdapter.messagephoto)
				|| viewHolder.txt_content.getText().toString()
						.equalsIgnoreCase("filter_block_user")
				|| viewHolder.txt_content.getText().toString()
						.equalsIgnoreCase("filter_unblock_user")) {
			viewHolder.relativeMessage.setVisibility(View.GONE);
		} else {
			viewHolder.relativeMessage.setVisibility(View.VISIBLE);
		}

		// Maps status 0..4 to the sent, delivered, failed, read and sending strings. Failed uses
		// white text and the rest use light gray; any other status keeps the layout defaults.
		switch (chatMessage.getMessageStatus()) {
		case 0:
			viewHolder.txt_txt_message_status.setText(mContext.getResources()
					.getString(R.string.message_sent));
			viewHolder.txt_image_message_status.setText(mContext
					.getResources().getString(R.string.message_sent));

			viewHolder.txt_image_message_status_Sticker.setText(mContext
					.getResources().getString(R.string.message_sent));
			viewHolder.txt_txt_message_status.setTextColor(mContext
					.getResources().getColor(R.color.Gray_light));
			viewHolder.txt_image_message_status.setTextColor(mContext
					.getResources().getColor(R.color.Gray_light));
			viewHolder.txt_image_message_status_Sticker.setTextColor(mContext
					.getResources().getColor(R.color.Gray_light));
			break;
		case 1:
			viewHolder.txt_txt_message_status
					.setText(mContext.getResources().getString(
							R.string.message_delivered));
			viewHolder.txt_image_message_status
					.setText(mContext.getResources().getString(
							R.string.message_delivered));
			viewHolder.txt_image_message_status_Sticker.setText(mContext
					.getResources().getString(R.string.message_delivered));
			viewHolder.txt_txt_message_status.setTextColor(mContext
					.getResources().getColor(R.color.Gray_light));
			viewHolder.txt_image_message_status_Sticker.setTextColor(mContext
					.getResources().getColor(R.color.Gray_light));
			viewHolder.txt_image_message_status.setTextColor(mContext
					.getResources().getColor(R.color.Gray_light));
			break;

		case 2:
			viewHolder.txt_txt_message_status.setText(mContext.getResources()
					.getString(R.string.message_fail));
			viewHolder.txt_image_message_status.setText(mContext
					.getResources().getString(R.string.message_fail));
			viewHolder.txt_image_message_status_Sticker.setText(mContext
					.getResources().getString(R.string.message_fail));
			viewHolder.txt_txt_message_status.setTextColor(mContext
					.getResources().getColor(R.color.White));
			viewHolder.txt_image_message_status.setTextColor(mContext
					.getResources().getColor(R.color.White));
			viewHolder.txt_image_message_status_Sticker.setTextColor(mContext
					.getResources().getColor(R.color.White));
			break;

		case 3:
			viewHolder.txt_txt_message_status.setText(mContext.getResources()
					.getString(R.string.message_read));
			viewHolder.txt_image_message_status.setText(mContext
					.getResources().getString(R.string.message_read));
			viewHolder.txt_image_message_status_Sticker.setText(mContext
					.getResources().getString(R.string.message_read));
			viewHolder.txt_txt_message_status.setTextColor(mContext
					.getResources().getColor(R.color.Gray_light));
			viewHolder.txt_image_message_status.setTextColor(mContext
					.getResources().getColor(R.color.Gray_light));
			viewHolder.txt_image_message_status_Sticker.setTextColor(mContext
					.getResources().getColor(R.color.Gray_light));
			break;

		case 4:
			viewHolder.txt_txt_message_status.setText(mContext.getResources()
					.getString(R.string.message_sending));
			viewHolder.txt_image_message_status.setText(mContext
					.getResources().getString(R.string.message_sending));
			viewHolder.txt_image_message_status_Sticker.setText(mContext
					.getResources().getString(R.string.message_sending));
			viewHolder.txt_txt_message_status.setTextColor(mContext
					.getResources().getColor(R.color.Gray_light));
			viewHolder.txt_image_message_status.setTextColor(mContext
					.getResources().getColor(R.color.Gray_light));
			viewHolder.txt_image_message_status_Sticker.setTextColor(mContext
					.getResources().getColor(R.color.Gray_light));
			break;
		}

		viewHolder.txt_content.gatherLinksForText(viewHolder.txt_content
				.getText().toString(), chatMessage.getListPattern(), -1);
		viewHolder.txt_content.setLinkTextColor(ContextCompat.getColor(mContext,
				R.color.color_mainCyan));
		// Links only respond to taps with LinkMovementMethod, so it is installed when absent and
		// the view allows clickable links.
		MovementMethod m = viewHolder.txt_content.getMovementMethod();
		if ((m == null || !(m instanceof LinkMovementMethod))
				&& viewHolder.txt_content.getLinksClickable()) {
			viewHolder.txt_content.setMovementMethod(LinkMovementMethod
					.getInstance());
		}

		int tapPictureAction = chatMessage.getTapPictureAction();

		// -1, 0 and 2 are shown as plain text or a thumbnail, 1 as a mass message and 3 as a
		// sticker. Any other value leaves the panels as inflated.
		switch (tapPictureAction) {
		case -1:
		case 0:
		case 2:
			handleClickOnThumbnail(viewHolder, chatMessage);
			break;
		case 1:
			handleMassMessageFromGoldPanda(viewHolder, chatMessage, calendar,
					position);
			break;
		case 3:
			handleClickOnSticker(viewHolder, chatMessage);
			break;
		default:
			break;
		}

	}

	/**
	 * With an image URL, shows the image panel and hides the text and sticker panels; without one,
	 * shows the text panel instead. The mass-message panel is always hidden.
	 */
	private void handleClickOnThumbnail(final ViewHolder viewHolder,
			final ChatMessage chatMessage) {

		viewHolder.rlMassMessage.setVisibility(View.GONE);

		if (!TextUtils.isEmpty(chatMessage.getUrlImage())) {

			viewHolder.imgImage.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The action is read again at tap time: 0 and -1 open the photo viewer, and 2
					// shows the matching overlay with the tap parameter.
					int tapPictureAction = chatMessage.getTapPictureAction();
					switch (tapPictureAction) {
					case 0:
					case -1:
						openChatPhotoView(mContext, chatMessage.getUrlImage(),
								chatMessage.getFromUser());
						break;

					case 2:
						CustomDialogUtils
								.showMatchingOverlayView(mContext,
										chatMessage.getTapPictureParam());
						break;
					default:
						break;
					}
				}
			});

			viewHolder.relativeImage.setVisibility(View.VISIBLE);

			mImageLoader.DisplayImage(chatMessage.getUrlImage(),
					viewHolder.imgImage);
			viewHolder.relativeMessage.setVisibility(View.GONE);
			viewHolder.relativeImageSticker.setVisibility(View.GONE);
		} else {

			viewHolder.relativeImage.setVisibility(View.GONE);

			viewHolder.relativeMessage.setVisibility(View.VISIBLE);
			viewHolder.relativeImageSticker.setVisibility(View.GONE);

		}
	}

	/**
	 * Works like handleClickOnThumbnail but uses the sticker panel, which has its own time label,
	 * and sets no click listener.
	 */
	private void handleClickOnSticker(final ViewHolder viewHolder,
			final ChatMessage chatMessage) {
		viewHolder.rlMassMessage.setVisibility(View.GONE);

		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new Date(chatMessage.getDate()));

		viewHolder.txt_time_pic_Sticker.setText(DateHelper.parse(
				calendar.getTime(), "hh:mm a"));

		if (!TextUtils.isEmpty(chatMessage.getUrlImage())) {

			viewHolder.relativeImageSticker.setVisibility(View.VISIBLE);

			mImageLoader.DisplayImage(chatMessage.getUrlImage(),
					viewHolder.imgImageSticker);

			viewHolder.relativeMessage.setVisibility(View.GONE);
			viewHolder.relativeImage.setVisibility(View.GONE);
		} else {
			viewHolder.relativeImageSticker.setVisibility(View.GONE);
			viewHolder.relativeImage.setVisibility(View.GONE);
			viewHolder.relativeMessage.setVisibility(View.VISIBLE);

		}
	}

	/**
	 * Shows only the mass-message panel. The picture is loaded only when isSetFullScreenPicture()
	 * returns 1, but the click listener is attached either way.
	 */
	private void handleMassMessageFromGoldPanda(final ViewHolder viewHolder,
			final ChatMessage chatMessage, Calendar calendar,
			final int position) {
		viewHolder.relativeMessage.setVisibility(View.GONE);
		viewHolder.relativeImage.setVisibility(View.GONE);
		viewHolder.relativeImageSticker.setVisibility(View.GONE);

		viewHolder.rlMassMessage.setVisibility(View.VISIBLE);
		viewHolder.txtMassMessageTime.setText(DateHelper.parse(
				calendar.getTime(), "hh:mm a"));
		if (chatMessage.isSetFullScreenPicture() == 1) {
			mImageLoader.DisplayImage(chatMessage.getUrlImage(),
					viewHolder.imgVegas);
		}

		viewHolder.imgVegas.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				handleClickOnMassMessagePicture(chatMessage);
			}
		});

	}

	/**
	 * Acts only for tap action 1. A parameter matching the hashtag pattern has every '#' removed
	 * before the search feed opens. mContext must be a ParentActivityV2, or the cast throws
	 * ClassCastException.
	 */
	private void handleClickOnMassMessagePicture(ChatMessage chatMessage) {
		int tapAction = chatMessage.getTapPictureAction();

		if (tapAction == 1) {
			String tapParam = chatMessage.getTapPictureParam();
			if (PatternHelper.hashTagPattern.matcher(tapParam).matches()) {
				tapParam = tapParam.replace("#", "");
			}
			((ParentActivityV2) mContext).openActivityFeed(
					mContext.getString(R.string.discover), tapParam, false,
					ChangeTabFeedView.STREAM_POPUP_TYPE.SEARCH_HASH_TAG, false);
		}
	}

	/**
	 * The mContext parameter shadows the field of the same name. The dialog is not shown here; it
	 * is handed to ChatImageView together with the sender.
	 */
	private void openChatPhotoView(Context mContext, String urlImage,
			String fromUser) {
		final Dialog dialog = new Dialog(mContext, R.style.Theme_DialogCustom);

		ChatImageView customView = new ChatImageView(mContext, dialog, fromUser);
		customView.showImage(urlImage);
	}

	private void sendMessageHandlerToResendMessage(ChatMessage chatMessage,
			int statusResend) {
		// obj carries the message to resend and what carries the action code. A Messenger wrapping
		// the handler delivers it on that handler's thread.
		Message message = new Message();
		message.obj = chatMessage;
		message.what = statusResend;

		Messenger messenger = new Messenger(chatXMPPHandler);
		try {
			messenger.send(message);
		} catch (RemoteException e) {
			FlurryHelper.logException("sendMessageHandlerToResendMessage",
					TAG, e);
			e.printStackTrace();
		}

	}

	/**
	 * The first call from the hidden state sets the flag, creates the handler on the calling
	 * thread's looper or cancels a pending hide, and redraws. Later calls while times are shown
	 * only refresh toggleTimer, which makes an already posted hide skip.
	 */
	public void showTime() {
		if (!showTime) {
			showTime = true;
			if (timeToggleHandler == null) {
				timeToggleHandler = new Handler();
			} else {
				timeToggleHandler.removeCallbacks(timeToggler);
			}
			notifyDataSetInvalidated();
		}
		else {
			toggleTimer = System.currentTimeMillis();
		}
	}

	/**
	 * Stamps toggleTimer and schedules a hide 5000 ms later. Repeated calls post several
	 * runnables, and each one hides only if more than 4000 ms have passed since the latest stamp.
	 */
	public void hideTime() {
		if (showTime) {

			if (timeToggleHandler == null) {
				timeToggleHandler = new Handler();
			}
			toggleTimer = System.currentTimeMillis();
			timeToggleHandler.postDelayed(timeToggler, 5000);
		}
	}

	/**
	 * Has an empty body, so calling it has no effect.
	 */
	public void setContactAvatar(String fromUser) {

	}
}
