/*
 * Renders a list of NotificationObject rows for a ListView and reacts to taps on them. getView
 * inflates or recycles a row, caches its child views in a ViewHolder and calls
 * setupNotificationData. That method sets the dividers, unread dot, avatar, name and click
 * handlers, then picks a setup method by notification type to build the content text from string
 * resources rendered as HTML. Taps on a row or a profile first ask GamePlayingController whether a
 * game screen is showing and, if so, confirm with a yes/no alert before acting. The
 * isNewestNotification flag decides whether a tapped row is removed or only marked viewed, and the
 * manager is told either way.
 */
package com.alnevo.uclasocial.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.activity.base.ParentActivityV2;
import com.alnevo.uclasocial.controller.GamePlayingController;
import com.alnevo.uclasocial.imageLoader.ImageLoader;
import com.alnevo.uclasocial.interfaces.OnInGamePlayListener;
import com.alnevo.uclasocial.interfaces.OnReduceNotificationListener;
import com.alnevo.uclasocial.managers.AlnevoUsersManager;
import com.alnevo.uclasocial.managers.NewestNotificationManager;
import com.alnevo.uclasocial.object.NotificationObject;
import com.alnevo.uclasocial.utils.AlertHelper;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

/**
 * Extends BaseAdapter, so a ListView asks getCount, getItem and getView for rows, and asks again
 * after each notifyDataSetChanged call below.
 */
public class NotificationAdapterV2 extends BaseAdapter {
    /**
     * Used for inflating, resources and alerts, and cast to ParentActivityV2 to open screens and
     * profiles, so the context must be that activity type or the cast throws ClassCastException on
     * tap.
     */
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Chooses the tap behaviour in handleClickOnBackgroundNewestNotification: true removes the
     * tapped row, false only clears its unviewed flag. It is false until setNewestNotification is
     * called.
     */
    private boolean isNewestNotification;
    /**
     * Stays null until getListNotificationsHistory or setListNotificationsHistory runs; getCount
     * and getItem check for null, while getView assumes a row exists for the position it is given.
     */
    private ArrayList<NotificationObject> listNotificationsHistory;
    /**
     * One loader is created with the adapter and reused for every row's avatar.
     */
    private ImageLoader imageLoader;

    /**
     * The inflater and image loader are built once from the given context and shared by all rows.
     */
    public NotificationAdapterV2(Context mContext) {
        super();
        this.mContext = mContext;
        inflater = LayoutInflater.from(this.mContext);
        imageLoader = new ImageLoader(this.mContext);
    }

    public boolean isNewestNotification() {
        return isNewestNotification;
    }

    /**
     * The flag is read when a row is tapped, not when it is bound, so changing it also affects
     * rows that are already on screen.
     */
    public void setNewestNotification(boolean isNewestNotification) {
        this.isNewestNotification = isNewestNotification;
    }

    /**
     * Creates the backing list lazily, so callers and the setter never see null; later calls
     * return the same list object.
     */
    public ArrayList<NotificationObject> getListNotificationsHistory() {
        if (listNotificationsHistory == null)
            listNotificationsHistory = new ArrayList<>();
        return listNotificationsHistory;
    }

    /**
     * Clears the adapter's own list and copies the given items into it, so the caller's list
     * object is not kept; a null argument makes addAll throw. The view is refreshed afterwards.
     */
    public void setListNotificationsHistory(ArrayList<NotificationObject> listNotificationsHistory) {
        getListNotificationsHistory().clear();
        getListNotificationsHistory().addAll(listNotificationsHistory);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Returns 0 both when no list has been set and when it is empty.
        if (null != listNotificationsHistory && listNotificationsHistory.size() > 0) {
            return listNotificationsHistory.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null only when no list has been set; an out-of-range position still throws from
        // ArrayList.get.
        if (null != listNotificationsHistory) {
            return listNotificationsHistory.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Row IDs are just positions, so they shift when rows are removed in newest mode.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflating and view lookup happen only for a new row; a recycled row reuses the
        // ViewHolder stored in its tag, so setupNotificationData must reset every view state it
        // changes.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_notificationv2, null);
            holder.rlBg = (RelativeLayout) convertView.findViewById(R.id.relativelayout_bg);
            holder.imgDivideTop = convertView.findViewById(R.id.view_divide_top);
            holder.imgDivideBottom = convertView.findViewById(R.id.view_divide_bottom);
            holder.imgNotifiAvatar = (CircleImageView) convertView.findViewById(R.id.image_new_notification_avatar);
            holder.txtUsername = (TextView) convertView.findViewById(R.id.textview_new_notification_username);
            holder.txtContent = (TextView) convertView.findViewById(R.id.textview_new_notification_content);
            holder.txtTime = (TextView) convertView.findViewById(R.id.textview_new_notification_time);
            holder.imgRedAlert = (ImageView) convertView.findViewById(R.id.image_new_notification_red_alert);
            holder.imgLoadingAvatar = (ImageView) convertView.findViewById(R.id.image_new_notification_avatar_progress);

            holder.imgFacebookFilter = (ImageView) convertView.findViewById(R.id.img_facebook_filter_notification);
            holder.imgBgAnonymous = (ImageView) convertView.findViewById(R.id.image_bg_avatar_anonymous);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Binding runs for new and recycled rows alike.
        setupNotificationData(holder, position, listNotificationsHistory.get(position));
        return convertView;
    }

    private void setupNotificationData(final ViewHolder holder, final int position, final NotificationObject notificationObject) {
        // Every row shows the bottom divider and only the first row also shows the top one, e.g.
        // position 0 shows both and position 3 shows only the bottom.
        if (position != 0) {
            holder.imgDivideBottom.setVisibility(View.VISIBLE);
            holder.imgDivideTop.setVisibility(View.GONE);
        } else {
            holder.imgDivideBottom.setVisibility(View.VISIBLE);
            holder.imgDivideTop.setVisibility(View.VISIBLE);
        }

        // The red dot marks unviewed notifications; the non-newest tap path clears the flag and
        // refreshes.
        if (notificationObject.isUnViewed())
            holder.imgRedAlert.setVisibility(View.VISIBLE);
        else
            holder.imgRedAlert.setVisibility(View.GONE);

        // The Facebook marker icon shows when the notification carries a non-empty Facebook ID.
        if (TextUtils.isEmpty(notificationObject.getFacebookID()))
            holder.imgFacebookFilter.setVisibility(View.GONE);
        else
            holder.imgFacebookFilter.setVisibility(View.VISIBLE);

        holder.txtUsername.setText(notificationObject.getUserName());

        // A null or empty avatar URL hides the avatar view; otherwise the ImageLoader is asked to
        // display the image in it.
        if (!TextUtils.isEmpty(notificationObject.getAvatar())) {
            holder.imgNotifiAvatar.setVisibility(View.VISIBLE);
            this.imageLoader.DisplayImage(notificationObject.getAvatar(), holder.imgNotifiAvatar);
        } else
            holder.imgNotifiAvatar.setVisibility(View.GONE);

        // For Facebook game notifications the Facebook name replaces the user name set above.
        if (notificationObject.isIsFacebookGame()) {
            holder.txtUsername.setText(notificationObject.getFacebookName());
        } else {
            holder.txtUsername.setText(notificationObject.getUserName());
        }

        // Profile links exist only for senders that are neither Facebook-game nor anonymous.
        // Otherwise listeners are removed and clickability is turned off, so a recycled row does
        // not keep a handler bound to an earlier notification.
        if (!notificationObject.isIsFacebookGame() && !notificationObject.isAnonymous()) {
            holder.txtUsername.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleClickOpenProfile(notificationObject);
                }
            });
            holder.imgNotifiAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    handleClickOpenProfile(notificationObject);
                }
            });
        } else {
            holder.txtUsername.setOnClickListener(null);
            holder.imgNotifiAvatar.setOnClickListener(null);
            holder.txtUsername.setClickable(false);
            holder.imgNotifiAvatar.setClickable(false);
        }

        // The row handler captures this notificationObject and position at bind time; in newest
        // mode that captured position is the index removed on tap.
        holder.rlBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If a game screen is showing, the user must confirm leaving it before the
                // notification is opened; declining only dismisses the dialog.
                GamePlayingController.getInstance().checkisInGamePlayScreen(mContext, view, new OnInGamePlayListener() {
                    @Override
                    public void notInGamePlay(View v) {
                        handleClickOnBackgroundNewestNotification(v, notificationObject, position);
                    }

                    @Override
                    public void inGamePlay(final View v) {
                        AlertHelper.showMessageAlertYesNo(mContext, mContext.getString(R.string.text_exit_game), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                handleClickOnBackgroundNewestNotification(v, notificationObject, position);
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                    }
                });

            }
        });

        holder.txtTime.setText(notificationObject.getCreatedDateByString());
        // The anonymous background is reset before the type dispatch because only some setup
        // methods turn it back on.
        holder.imgBgAnonymous.setVisibility(View.GONE);
        // Each case formats a message for its type, and types without a case fall to
        // setupDefaultNotification. Both picture-comment types share setupCommentedPhoto, and both
        // plain comment types share setupCommented.
        switch (notificationObject.getType()) {
            case NotificationObject.TYPE_MESSAGE:
                setupChat(holder, notificationObject);
                break;
            case NotificationObject.TYPE_GIFT:
                setupSendGift(holder, notificationObject);
                break;
            case NotificationObject.TYPE_REVEAL:
                setupReveal(holder, notificationObject);
                break;
            case NotificationObject.TYPE_ANOMOTION_REQUEST:
                setupAnomotionRequest(holder, notificationObject);
                break;
            case NotificationObject.TYPE_ANOMOTION_RESULT:
                setupAnomotionResult(holder, notificationObject);
                break;
            case NotificationObject.TYPE_ANOMOTION_ACCEPTED:
                setupAnomotionAccepted(holder, notificationObject);
                break;

            case NotificationObject.TYPE_UNREVEAL:
                setupUnReveal(holder, notificationObject);
                break;
            case NotificationObject.TYPE_REQUEST_REVEAL:
                setupRequestReveal(holder, notificationObject);
                break;
            case NotificationObject.TYPE_COMMENTED:
                setupCommented(holder, notificationObject);
                break;
            case NotificationObject.TYPE_COMMENTED_PICTURE_POST:
                setupCommentedPhoto(holder, notificationObject);
                break;
            case NotificationObject.TYPE_COMMENTED_PICTURE_NEIGHBOR:
                setupCommentedPhoto(holder, notificationObject);
                break;
            case NotificationObject.TYPE_COMMENTED_WALL_NEIGHBOR:
                setupCommented(holder, notificationObject);
                break;
            case NotificationObject.TYPE_LIKE_FEED:
                setupLike(holder, notificationObject);
                break;
            case NotificationObject.TYPE_COMMENT_FEED:
                setupCommentFeed(holder, notificationObject);
                break;
            case NotificationObject.TYPE_USER_FOLLOW:
                setupUserFollow(holder, notificationObject);
                break;
            case NotificationObject.TYPE_TAG_USER:
                // setting type tag user
                setupUserTag(holder, notificationObject);
                break;
            case NotificationObject.TYPE_LIKE_ON_COMMENT:
                // setting type like comment feed
                setupLikeOnComment(holder, notificationObject);
                break;
            case NotificationObject.TYPE_FAN_PAGE:
                setupUserFanPage(holder, notificationObject);
                break;
            case NotificationObject.TYPE_IS_AGELESS:
                // setting type is ageless
                setupIsAgeless(holder, notificationObject);
                break;
            case NotificationObject.TYPE_MATCHING_GAME:
                // setting type is match
                setupMatching(holder, notificationObject);
                break;
            case NotificationObject.TYPE_POLL_ANSWER:
                // setting type is poll answer
                setupPollAnswe(holder, notificationObject);
                break;
            case NotificationObject.TYPE_INVITE_GROUP:
                setupInviteGroup(holder, notificationObject);
                break;
            case NotificationObject.TYPE_GOING_EVENT:
                setupGoingEvent(holder, notificationObject);
                break;
            default:
                setupDefaultNotification(holder, notificationObject);
                break;
        }
    }

    private void setupGoingEvent(ViewHolder holder, NotificationObject notificationObject) {
        // The content is the notification_content template filled with the user name and the type
        // message, then parsed as HTML so markup in the resources is rendered; the other setup
        // methods follow the same pattern.
        String msg = mContext.getResources().getString(R.string.going_your_event);
        holder.txtContent.setText(Html.fromHtml(String.format(mContext.getString(R.string.notification_content), notificationObject.getUserName(), msg)));
    }

    private void setupInviteGroup(ViewHolder holder, NotificationObject notificationObject) {
        // The group name is inserted through getString's format arguments instead of a separate
        // String.format call.
        String msg = mContext.getResources().getString(R.string.invite_group_notification, notificationObject.getGroupName());
        holder.txtContent.setText(Html.fromHtml(String.format(mContext.getString(R.string.notification_content), notificationObject.getUserName(), msg)));
    }

    /**
     * <p>Handle click on notification content</p>
     *
     * @param v                     clicked view
     * @param notificationObject    notification object
     * @param position              position of notification
     */
    private void handleClickOnBackgroundNewestNotification(View v, final NotificationObject notificationObject, final int position) {
        ((ParentActivityV2) mContext).handleOpenScreenInNotification(notificationObject);
        // The screen is opened first through the hosting activity, then the list is updated.
        // Newest mode removes the row locally and passes the position and ID to
        // NewestNotificationManager; the ID must parse as an int or parseInt throws.
        if (isNewestNotification) {
            // Guards against a captured position that no longer fits, e.g. an earlier removal made
            // the list shorter than the index bound into this handler.
            if (listNotificationsHistory != null && position < listNotificationsHistory.size()) {
                listNotificationsHistory.remove(position);
                notifyDataSetChanged();
                // Both callbacks are empty, so the local removal stands whatever the server call
                // reports.
                NewestNotificationManager.getInstance().reduceNewestNotificationList(mContext, position, Integer.parseInt(notificationObject.getID()), notificationObject.getContentID(), notificationObject.getContentType(), new OnReduceNotificationListener() {
                    @Override
                    public void successful() {
                    }

                    @Override
                    public void fail(int status) {
                    }
                });
            }
        } else {
            // History mode keeps the row and clears its unviewed flag, so the red dot disappears
            // on refresh. It then reports the read with the notification ID, content ID and
            // content type.
            notificationObject.setUnViewed(false);
            notifyDataSetChanged();
            NewestNotificationManager.getInstance().doReduceNotificationNumberToServer(mContext, Integer.parseInt(notificationObject.getID()), notificationObject.getContentID(), notificationObject.getContentType(), new OnReduceNotificationListener() {
                @Override
                public void successful() {
                }

                @Override
                public void fail(int status) {
                }
            });
        }
    }

    /**
     * <p>Handle add a fragment profile to contain view.</p>
     *
     * @param notificationObject notification/pending object
     */
    public void handleClickOpenProfile(final NotificationObject notificationObject) {
        // Runs the same game-screen check as the row tap, passing a null view because opening a
        // profile needs none.
        GamePlayingController.getInstance().checkisInGamePlayScreen(mContext, null, new OnInGamePlayListener() {
            @Override
            public void notInGamePlay(View v) {
                handleOpenProfileScreen(notificationObject);
            }

            @Override
            public void inGamePlay(final View v) {
                AlertHelper.showMessageAlertYesNo(mContext, mContext.getString(R.string.text_exit_game), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        handleOpenProfileScreen(notificationObject);
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
            }
        });
    }

    /**
     * Marks the notification read and refreshes the list before asking the hosting activity to
     * open the sender's profile by user ID and name.
     */
    private void handleOpenProfileScreen(NotificationObject notificationObject) {
        notificationObject.setRead(true);
        notifyDataSetChanged();
        ((ParentActivityV2) mContext).openProfile(mContext, notificationObject.getSendUserID(), notificationObject.getUserName(), false);
    }

    /**
     * A total of 0 or 1 uses sent_you_a_message formatted with an empty string. Any other total
     * uses sent_you_alot_message with the empty string and the count, e.g. a total of 5 passes
     * ("", 5).
     */
    private void setupChat(final ViewHolder holder, NotificationObject notificationObject) {
        String mess;
        int total = notificationObject.getTotal();
        switch (total) {
            case 0:
            case 1:
                mess = mContext.getResources().getString(R.string.sent_you_a_message);
                mess = String.format(mess, "");
                break;
            default:
                // more than 1 message
                mess = mContext.getResources().getString(R.string.sent_you_alot_message);
                mess = String.format(mess, "", total);
                break;
        }
        holder.txtContent.setText(Html.fromHtml(String.format(mContext.getString(R.string.notification_content), notificationObject.getUserName(), mess)));
    }

    private void setupCommentedPhoto(final ViewHolder holder, NotificationObject notificationObject) {
        String mess;
        mess = mContext.getResources().getString(R.string.comment_on_your_photo);
        // The comment text from getContent fills the photo-comment template.
        mess = String.format(mess, notificationObject.getContent());
        holder.txtContent.setText(Html.fromHtml(String.format(mContext.getString(R.string.notification_content), notificationObject.getUserName(), mess)));
    }

    private void setupCommented(final ViewHolder holder, NotificationObject notificationObject) {
        String msg = mContext.getResources().getString(R.string.comment_on_your_posted);
        msg = String.format(msg, notificationObject.getContent());
        holder.txtContent.setText(Html.fromHtml(String.format(mContext.getString(R.string.notification_content), notificationObject.getUserName(), msg)));
    }

    private void setupSendGift(final ViewHolder holder, NotificationObject notificationObject) {
        String msg = mContext.getResources().getString(R.string.you_might_want_to_send_something);
        // The gift name is the second format argument, after an empty leading one.
        msg = String.format(msg, "", notificationObject.getGifName());
        holder.txtContent.setText(Html.fromHtml(String.format(mContext.getString(R.string.notification_content), notificationObject.getUserName(), msg)));
    }

    private void setupUnReveal(final ViewHolder holder, NotificationObject notificationObject) {
        String msg = mContext.getResources().getString(R.string.just_unreavealed);
        // The reveal type text fills the unreveal template; unlike setupReveal and
        // setupRequestReveal, no empty leading argument is passed.
        msg = String.format(msg, notificationObject.getRevealTypeString());
        holder.txtContent.setText(Html.fromHtml(String.format(mContext.getString(R.string.notification_content), notificationObject.getUserName(), msg)));
    }

    private void setupReveal(final ViewHolder holder, NotificationObject notificationObject) {
        String msg = mContext.getResources().getString(R.string.revealed_their);
        msg = String.format(msg, "", notificationObject.getRevealTypeString());
        holder.txtContent.setText(Html.fromHtml(String.format(mContext.getString(R.string.notification_content), notificationObject.getUserName(), msg)));
    }

    private void setupRequestReveal(final ViewHolder holder, NotificationObject notificationObject) {
        String msg = mContext.getResources().getString(R.string.requesting_you_reveal);
        msg = String.format(msg, "", notificationObject.getRevealTypeString());
        holder.txtContent.setText(Html.fromHtml(String.format(mContext.getString(R.string.notification_content), notificationObject.getUserName(), msg)));
    }

    private void setupAnomotionAccepted(final ViewHolder holder, NotificationObject notificationObject) {
        String msg = mContext.getResources().getString(R.string.accepted_you_request);
        holder.txtContent.setText(Html.fromHtml(String.format(mContext.getString(R.string.notification_content), notificationObject.getUserName(), msg)));
    }

    private void setupAnomotionRequest(final ViewHolder holder, NotificationObject notificationObject) {
        String msg = mContext.getResources().getString(R.string.want_to_play);
        msg = String.format(msg, "");
        holder.txtContent.setText(Html.fromHtml(String.format(mContext.getString(R.string.notification_content), notificationObject.getUserName(), msg)));
    }

    private void setupAnomotionResult(final ViewHolder holder, NotificationObject notificationObject) {
        String msg = mContext.getResources().getString(R.string.just_finished_answering);
        // The score is passed along with a literal percent sign as its own argument, so the % is
        // inserted as text instead of being read by String.format as a specifier.
        msg = String.format(msg, "", notificationObject.getScore(), "%");
        holder.txtContent.setText(Html.fromHtml(String.format(mContext.getString(R.string.notification_content), notificationObject.getUserName(), msg)));
    }

    private void setupLike(final ViewHolder holder, NotificationObject notificationObject) {
        String msg = "";
        // A missing or empty content type falls back to the default message. Otherwise the content
        // type must be a decimal integer, or parseInt throws before getStatus maps it.
        if (null == notificationObject.getContentType() || notificationObject.getContentType().equals("")) {
            setupDefaultNotification(holder, notificationObject);
            return;
        }
        msg = mContext.getResources().getString(R.string.just_like_feed);
        msg = String.format(msg, "", getStatus(Integer.parseInt(notificationObject.getContentType())));
        holder.txtContent.setText(Html.fromHtml(String.format(mContext.getString(R.string.notification_content), notificationObject.getUserName(), msg)));
        holder.imgBgAnonymous.setVisibility(View.GONE);
    }

    private void setupCommentFeed(final ViewHolder holder, NotificationObject notificationObject) {
        String msg = "";
        if (null == notificationObject.getContentType() || notificationObject.getContentType().equals("")) {
            setupDefaultNotification(holder, notificationObject);
            return;
        }
        // The multi-party template is chosen when the post owner ID is present, is not the literal
        // text "null" and differs from the current user's ID. A missing owner, or the current user
        // as owner, uses just_comment_feed with the status word.
        if (notificationObject.getPostOwnerID() != null && !notificationObject.getPostOwnerID().equals("null")
                && !AlnevoUsersManager.getInstance().getCurrentUser().getUserId().equals(notificationObject.getPostOwnerID())) {
            msg = mContext.getResources().getString(R.string.just_comment_feed_muitile);
            String tmpUserTagName = notificationObject.getPostOwnerName();
            // On an anonymous post with a non-anonymous comment, the owner is named as anonymous.
            // When both post and comment are anonymous, his_or_her is used and the anonymous
            // background shows. A non-anonymous post names the owner and the status word.
            if (notificationObject.isAnonymous()
                    && !notificationObject.isAnonymousComment()) {
                msg = String.format(msg, "", mContext.getResources().getString(R.string.anonymous), mContext.getResources().getString(R.string.post));
                holder.imgBgAnonymous.setVisibility(View.GONE);
            } else if (notificationObject.isAnonymous()
                    && notificationObject.isAnonymousComment()) {
                msg = String.format(msg, "", mContext.getResources().getString(R.string.his_or_her), mContext.getResources().getString(R.string.post));
                holder.imgBgAnonymous.setVisibility(View.VISIBLE);
            } else {
                msg = String.format(msg, "", tmpUserTagName, getStatus(Integer.parseInt(notificationObject.getContentType())));
                holder.imgBgAnonymous.setVisibility(View.GONE);
            }
        } else {
            msg = mContext.getResources().getString(R.string.just_comment_feed);
            msg = String.format(msg, "", getStatus(Integer.parseInt(notificationObject.getContentType())));
        }
        holder.txtContent.setText(Html.fromHtml(String.format(mContext.getString(R.string.notification_content), notificationObject.getUserName(), msg)));
    }

    /**
     * Maps a numeric content type to a display word: 0 gives checkin, 1 gives status1, 6 and 8
     * give the wall post word, and any other value gives post. For example, 8 yields
     * status_wall_post and 3 yields post.
     */
    private String getStatus(int contentType) {
        switch (contentType) {
            case 0:
                return mContext.getResources().getString(R.string.checkin);
            case 1:
                return mContext.getResources().getString(R.string.status1);
            case 6:
            case 8:
                return mContext.getResources().getString(R.string.status_wall_post);
            default:
                return mContext.getResources().getString(R.string.post);
        }
    }

    private void setupUserFollow(final ViewHolder holder, NotificationObject notificationObject) {
        String msg = mContext.getResources().getString(R.string.notification_follow_user);
        msg = String.format(msg, "");
        holder.txtContent.setText(Html.fromHtml(String.format(mContext.getString(R.string.notification_content), notificationObject.getUserName(), msg)));
    }

    /**
     * <p>Setup User Fan page</p>
     *
     * @param holder holder for view
     */
    private void setupUserFanPage(ViewHolder holder, NotificationObject notificationObject) {
        String msg = mContext.getResources().getString(R.string.notification_fan_page);
        holder.txtContent.setText(Html.fromHtml(String.format(mContext.getString(R.string.notification_content), notificationObject.getUserName(), msg)));
    }

    /**
     * <p>Tag in feed by UserTag</p>
     *
     * @param holder holder for tag
     */
    private void setupUserTag(ViewHolder holder, NotificationObject notificationObject) {
        // An anonymous tag hides the Facebook marker and shows the anonymous string as the name;
        // the content line below is filled with getUserName in both branches.
        if (notificationObject.isAnonymous()) {
            holder.imgBgAnonymous.setVisibility(View.VISIBLE);
            holder.imgFacebookFilter.setVisibility(View.GONE);
            holder.txtUsername.setText(mContext.getString(R.string.anonymous));
        } else
            holder.imgBgAnonymous.setVisibility(View.GONE);
        String msg = mContext.getResources().getString(R.string.notification_tag_user);
        holder.txtContent.setText(Html.fromHtml(String.format(mContext.getString(R.string.notification_content), notificationObject.getUserName(), msg)));
    }

    /**
     * <p>Liked comment feed by user</p>
     *
     * @param holder holder for tag
     */
    private void setupLikeOnComment(ViewHolder holder, NotificationObject notificationObject) {
        String msg = mContext.getResources().getString(R.string.notification_like_on_comment);
        holder.txtContent.setText(Html.fromHtml(String.format(mContext.getString(R.string.notification_content), notificationObject.getUserName(), msg)));
        holder.imgBgAnonymous.setVisibility(View.GONE);
    }

    /**
     * <p>UserPollAnwe</p>
     *
     * @param holder holder for tag
     */
    private void setupPollAnswe(ViewHolder holder, NotificationObject notificationObject) {
        String msg = mContext.getResources().getString(R.string.notification_poll_answer);
        holder.txtContent.setText(Html.fromHtml(String.format(mContext.getString(R.string.notification_content), notificationObject.getUserName(), msg)));
        holder.imgBgAnonymous.setVisibility(View.GONE);
    }

    private void setupIsAgeless(ViewHolder holder, NotificationObject notificationObject) {
        String msg = mContext.getResources().getString(R.string.notification_is_ageless);
        // The user name is inserted into the message and again by the outer template.
        msg = String.format(msg, notificationObject.getUserName());
        holder.txtContent.setText(Html.fromHtml(String.format(mContext.getString(R.string.notification_content), notificationObject.getUserName(), msg)));
        holder.imgBgAnonymous.setVisibility(View.GONE);
    }

    private void setupMatching(ViewHolder holder, NotificationObject notificationObject) {
        String msg = mContext.getResources().getString(R.string.you_have_an_alnevo_match);
        holder.txtContent.setText(Html.fromHtml(String.format(mContext.getString(R.string.notification_content), notificationObject.getUserName(), msg)));
        holder.imgBgAnonymous.setVisibility(View.GONE);
    }

    private void setupDefaultNotification(final ViewHolder holder, NotificationObject notificationObject) {
        String msg = mContext.getResources().getString(R.string.notification_default);
        holder.txtContent.setText(Html.fromHtml(String.format(mContext.getString(R.string.notification_content), notificationObject.getUserName(), msg)));
    }

    /**
     * Holds a row's child views so recycled rows skip findViewById; each instance lives in its
     * row's tag.
     */
    public class ViewHolder {
        View imgDivideBottom;
        View imgDivideTop;
        CircleImageView imgNotifiAvatar;
        TextView txtUsername;
        TextView txtContent;
        TextView txtTime;
        ImageView imgRedAlert;
        RelativeLayout rlBg;
        ImageView imgLoadingAvatar;
        ImageView imgFacebookFilter;
        ImageView imgBgAnonymous;
    }
}
