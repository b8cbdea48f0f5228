/*
 * Static helpers that build and show modal Dialogs, each from a layout resource or a custom view,
 * for photo and media pickers, confirmations, onboarding overlays, verification and promo-code
 * popups, game results, and action sheets for posts, comments and profiles. Most methods follow
 * one pattern: skip when the context is null or its activity is finishing, create a Dialog with
 * the custom theme, stretch its window to full screen, and wire buttons that close the dialog and
 * call the caller's listener. The verification, promo and action-sheet flows go on to
 * VerifyManager, OptionViewController and UserProfileController. They report outcomes through
 * callback interfaces and flip local model flags on success.
 */
package com.alnevo.uclasocial.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.activity.base.ParentActivityV2;
import com.alnevo.uclasocial.adapter.QuestionResultAdapter;
import com.alnevo.uclasocial.controller.ActivityFeedDetailController;
import com.alnevo.uclasocial.controller.GroupCategoriesController;
import com.alnevo.uclasocial.controller.OptionViewController;
import com.alnevo.uclasocial.controller.UserProfileController;
import com.alnevo.uclasocial.fragment.GameResultDialogFragment;
import com.alnevo.uclasocial.interfaces.IPromoCodeListener;
import com.alnevo.uclasocial.interfaces.InfluencePointListener;
import com.alnevo.uclasocial.interfaces.NotifyBlockListener;
import com.alnevo.uclasocial.interfaces.NotifyFollowListener;
import com.alnevo.uclasocial.interfaces.OnDeleteActivityListener;
import com.alnevo.uclasocial.interfaces.OnDeleteCommentListener;
import com.alnevo.uclasocial.interfaces.OnSubscribePostListener;
import com.alnevo.uclasocial.interfaces.PopupOptionChangeListener;
import com.alnevo.uclasocial.interfaces.UnsubscribeAndDeletePostListener;
import com.alnevo.uclasocial.main.AlnevoApplication;
import com.alnevo.uclasocial.managers.AlnevoUsersManager;
import com.alnevo.uclasocial.managers.ChatsManager;
import com.alnevo.uclasocial.managers.MessageAlertManager;
import com.alnevo.uclasocial.managers.StreamManager;
import com.alnevo.uclasocial.managers.VerifyManager;
import com.alnevo.uclasocial.object.ActivityFeedObject;
import com.alnevo.uclasocial.object.GameResultsObject;
import com.alnevo.uclasocial.object.GameResultsObjectV2;
import com.alnevo.uclasocial.object.GroupStreamObject;
import com.alnevo.uclasocial.object.LocalData;
import com.alnevo.uclasocial.object.PostCommentActivityFeed;
import com.alnevo.uclasocial.object.Tag;
import com.alnevo.uclasocial.object.TopicObject;
import com.alnevo.uclasocial.object.TotalInfluenceObject;
import com.alnevo.uclasocial.object.User;
import com.alnevo.uclasocial.object.WeekInfluenceObject;
import com.alnevo.uclasocial.template.CustomFontButton;
import com.alnevo.uclasocial.view.AddToYourProfileOverlay;
import com.alnevo.uclasocial.view.AlnevoMatchOverlay;
import com.alnevo.uclasocial.view.CategoryOverlay;
import com.alnevo.uclasocial.view.CreateTopicView;
import com.alnevo.uclasocial.view.InfluencePointsView;
import com.alnevo.uclasocial.view.NotificationsView;
import com.alnevo.uclasocial.view.OptionView;
import com.alnevo.uclasocial.view.PostStatusView;
import com.alnevo.uclasocial.view.TagView;
import com.alnevo.uclasocial.view.VerifyYourAccountView;
import com.apradanas.simplelinkabletext.Link;
import com.apradanas.simplelinkabletext.LinkableTextView;
import com.facebook.LoginActivity;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Each public method is static and creates a new Dialog on every call, so calling one twice stacks
 * two dialogs. No field records or reuses an open dialog, and each dialog lives only in the
 * listeners that capture it.
 */
public class CustomDialogUtils {
    /**
     * Instance field holding the fully qualified class name. The static methods cannot reach it
     * without an instance, so they log with CustomDialogUtils.class.getSimpleName() instead.
     */
    private String TAG = CustomDialogUtils.class.getName();

    /**
     * Spacing pair passed to every TagView's TagsCloudView.LayoutParams by both tag-cloud setups.
     * The -1 below is the first constructor argument and this 5 is the second.
     */
    private static final int TAGS_CLOUD_VERTICAL_SPACE = 5;
    private static final int TAGS_CLOUD_HORIZON_SPACE = -1;

    /**
     * Shows the sign-up prompt without the finishing-activity check the other dialogs use, so
     * context must belong to a live window. Both buttons only cancel the dialog. Nothing is
     * reported back to the caller.
     */
    public static void openSignUpDialog(Context context, LoginActivity mLoginActivity) {
        final Dialog dialog = new Dialog(context, R.style.Theme_DialogCustom);
        dialog.setContentView(R.layout.dialog_signup);
        // An outside tap cancels the dialog the same way the buttons do.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        Button btnCancel = (Button) dialog.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        Button btnOk = (Button) dialog.findViewById(R.id.btn_ok);
        btnOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
    }

    /**
     * Overload that fixes the type to NORMAL, so the top button takes a photo and the second
     * chooses an existing one.
     */
    public static void openTakePhotoDialog(Context context,
                                           Boolean showTitle,
                                           View.OnClickListener clickOnTakePhoto,
                                           View.OnClickListener clickOnChoosePhoto) {
        openTakePhotoDialog(context, showTitle, TAKE_PHOTO_DIALOG_TYPE.NORMAL, clickOnTakePhoto, clickOnChoosePhoto);
    }

    /**
     * context must be an Activity because it is cast for the isFinishing check. showTitle and type
     * must be non-null: unboxing a null Boolean or switching on a null enum throws
     * NullPointerException. Either listener may be null, and its button then only closes the
     * dialog.
     */
    public static void openTakePhotoDialog(Context context,
                                           Boolean showTitle,
                                           TAKE_PHOTO_DIALOG_TYPE type,
                                           View.OnClickListener clickOnTakePhoto,
                                           View.OnClickListener clickOnChoosePhoto) {

        // The dialog is skipped entirely for a finishing activity, because adding a window to an
        // activity that is going away can fail with a bad window token.
        if (context != null && !((Activity) context).isFinishing()) {
            final Dialog dialog = new Dialog(context, R.style.Theme_DialogCustom);
            dialog.setContentView(R.layout.dialog_take_photo);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
            int width = LayoutParams.MATCH_PARENT;
            int height = LayoutParams.MATCH_PARENT;
            // A full-screen window lets the layout's root area, rlMain, cover the screen and catch
            // taps outside the buttons.
            dialog.getWindow().setLayout(width, height);

            Typeface mTypeFace;
            Button btnTakePhoto = (Button) dialog.findViewById(R.id.btn_take_photo);
            Button btnChooseExistingPhoto = (Button) dialog.findViewById(R.id.btn_choose_photo);
            Button cancelPhoto = (Button) dialog.findViewById(R.id.button_cancel_photo);
            RelativeLayout rlMain = (RelativeLayout) dialog.findViewById(R.id.relativelayout_photo_dialog_main);
            // GROUP swaps both the labels and the callbacks. The top button reads "from gallery"
            // and calls clickOnChoosePhoto, and the second reads "take photo" and calls
            // clickOnTakePhoto, so each visible label still matches the action it starts.
            switch (type) {
                case GROUP:
                    // In GROUP all three buttons use the regular font, the cancel button included.
                    // NORMAL uses the content font instead and makes only the cancel button bold.
                    mTypeFace = Typeface.createFromAsset(context.getAssets(), context.getString(R.string.font_sf_regular));
                    Typeface mTypeFaceCancel = Typeface.createFromAsset(context.getAssets(), context.getString(R.string.font_sf_regular));
                    btnTakePhoto.setTypeface(mTypeFace);
                    btnChooseExistingPhoto.setTypeface(mTypeFace);
                    cancelPhoto.setTypeface(mTypeFaceCancel);
                    btnTakePhoto.setText(context.getString(R.string.from_gallery));
                    btnChooseExistingPhoto.setText(context.getString(R.string.take_photo));
                    btnTakePhoto.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (clickOnChoosePhoto != null) {
                                clickOnChoosePhoto.onClick(v);
                            }
                            dialog.cancel();
                        }
                    });

                    btnChooseExistingPhoto.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (clickOnTakePhoto != null) {
                                clickOnTakePhoto.onClick(v);
                            }
                            dialog.cancel();
                        }
                    });
                    break;
                // Reached for NORMAL. The layout's own labels stay, the top button calls
                // clickOnTakePhoto and the second calls clickOnChoosePhoto.
                default:
                    mTypeFace = Typeface.createFromAsset(context.getAssets(),
                            context.getString(R.string.font_content));
                    btnTakePhoto.setTypeface(mTypeFace, Typeface.NORMAL);
                    btnChooseExistingPhoto.setTypeface(mTypeFace, Typeface.NORMAL);
                    cancelPhoto.setTypeface(mTypeFace, Typeface.BOLD);

                    //Normal
                    btnTakePhoto.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (clickOnTakePhoto != null) {
                                clickOnTakePhoto.onClick(v);
                            }
                            dialog.cancel();
                        }
                    });
                    btnChooseExistingPhoto.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (clickOnChoosePhoto != null) {
                                clickOnChoosePhoto.onClick(v);
                            }
                            dialog.cancel();
                        }
                    });
                    break;
            }
            cancelPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                }
            });

            // A tap on the background dismisses, while the buttons cancel. Dialog.cancel() also
            // notifies an OnCancelListener and dismiss() does not, though no such listener is set
            // here.
            rlMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            // The title is only replaced when requested. Otherwise the layout's own title text
            // stays.
            if (showTitle) {
                TextView txtTitle = (TextView) dialog.findViewById(R.id.txt_title);
                txtTitle.setText(context.getString(R.string.upload_an_image_for_your_stream));
            }

            dialog.show();
        }
    }

    /**
     * memberClicked and memberGroupOptionListener must be non-null. The member's user name is
     * formatted into two button labels, and every action calls the listener without a null check.
     * Each action runs its callback first and then cancels the dialog.
     */
    public static void openMemberGroupOptionDialog(Context context, GroupStreamObject groupStreamObject, final User memberClicked, final GroupCategoriesController.IMemberGroupOptionListener memberGroupOptionListener) {
        if (context != null && !((Activity) context).isFinishing()) {
            final Dialog dialog = new Dialog(context, R.style.Theme_DialogCustom);
            dialog.setContentView(R.layout.member_group_option_popup);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
            dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            Button btnViewProfile = (Button) dialog.findViewById(R.id.button_option_view_profile);
            btnViewProfile.setText(String.format(context.getString(R.string.view_user_profile), memberClicked.getUserName()));
            btnViewProfile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    memberGroupOptionListener.viewProfile();
                    dialog.cancel();
                }
            });

            Button btnSendMessage = (Button) dialog.findViewById(R.id.button_option_send_message);
            btnSendMessage.setText(context.getString(R.string.send_private_message));
            btnSendMessage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    memberGroupOptionListener.openMessage();
                    dialog.cancel();
                }
            });

            Button btnRemove = (Button) dialog.findViewById(R.id.button_option_remove_member);
            btnRemove.setText(String.format(context.getString(R.string.remove_user_from_group), memberClicked.getUserName()));
            btnRemove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    memberGroupOptionListener.removeMember();
                    dialog.cancel();
                }
            });
            // The remove action is hidden, not just disabled, unless GroupCategoriesController
            // reports that the current user owns groupStreamObject, so a non-owner never sees it.
            btnRemove.setVisibility(GroupCategoriesController.getInstance().isGroupOwner(groupStreamObject) ? View.VISIBLE : View.GONE);

            Button btnCancel = (Button) dialog.findViewById(R.id.button_option_cancel);
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                }
            });

            dialog.show();
        }
    }

    /**
     * Offers four media sources in one sheet. Each button calls its own listener when that
     * listener is non-null and then cancels the dialog, so the callback runs while the dialog is
     * still up. A background tap only dismisses.
     */
    public static void openMediaDialog(Context context,
                                       Boolean showTitle,
                                       View.OnClickListener clickOnTakePhoto,
                                       View.OnClickListener clickOnChoosePhoto,
                                       View.OnClickListener clickOnRecordVideo,
                                       View.OnClickListener clickOnChooseVideo) {
        if (context != null && !((Activity) context).isFinishing()) {
            final Dialog dialog = new Dialog(context, R.style.Theme_DialogCustom);
            dialog.setContentView(R.layout.dialog_media);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
            int width = LayoutParams.MATCH_PARENT;
            int height = LayoutParams.MATCH_PARENT;
            dialog.getWindow().setLayout(width, height);

            Button btnTakePhoto = (Button) dialog.findViewById(R.id.btn_take_photo);
            btnTakePhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickOnTakePhoto != null) {
                        clickOnTakePhoto.onClick(v);
                    }
                    dialog.cancel();
                }
            });
            Button btnChooseExistingPhoto = (Button) dialog.findViewById(R.id.btn_choose_photo);
            btnChooseExistingPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickOnChoosePhoto != null) {
                        clickOnChoosePhoto.onClick(v);
                    }
                    dialog.cancel();
                }
            });
            Button btnRecordVideo = (Button) dialog.findViewById(R.id.btn_record_video);
            btnRecordVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickOnRecordVideo != null) {
                        clickOnRecordVideo.onClick(v);
                    }
                    dialog.cancel();
                }
            });
            Button btnChooseVideo = (Button) dialog.findViewById(R.id.btn_choose_video);
            btnChooseVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickOnChooseVideo != null) {
                        clickOnChooseVideo.onClick(v);
                    }
                    dialog.cancel();
                }
            });
            Button cancelPhoto = (Button) dialog.findViewById(R.id.button_cancel_photo);
            cancelPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                }
            });
            RelativeLayout mPhotoDialogMain = (RelativeLayout) dialog.findViewById(R.id.relativelayout_photo_dialog_main);
            mPhotoDialogMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            if (showTitle) {
                TextView txtTitle = (TextView) dialog.findViewById(R.id.txt_title);
                txtTitle.setText(context.getString(R.string.upload_an_image_for_your_stream));
            }

            dialog.show();
        }
    }

    /**
     * Reuses the take-photo layout and its photo button ids, relabelling the two buttons for
     * recording and choosing a video. Any change to dialog_take_photo therefore changes this
     * dialog too.
     */
    public static void openRecordVideoDialog(Context context,
                                             Boolean showTitle,
                                             View.OnClickListener clickOnRecordVideo,
                                             View.OnClickListener clickOnChooseVideo) {
        if (context != null && !((Activity) context).isFinishing()) {
            final Dialog dialog = new Dialog(context, R.style.Theme_DialogCustom);
            dialog.setContentView(R.layout.dialog_take_photo);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
            int width = LayoutParams.MATCH_PARENT;
            int height = LayoutParams.MATCH_PARENT;
            dialog.getWindow().setLayout(width, height);

            Button btnRecordVideo = (Button) dialog.findViewById(R.id.btn_take_photo);
            btnRecordVideo.setText(context.getString(R.string.record_video));
            btnRecordVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickOnRecordVideo != null) {
                        clickOnRecordVideo.onClick(v);
                    }
                    dialog.cancel();
                }
            });
            Button btnChooseVideo = (Button) dialog.findViewById(R.id.btn_choose_photo);
            btnChooseVideo.setText(context.getString(R.string.choose_video));
            btnChooseVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickOnChooseVideo != null) {
                        clickOnChooseVideo.onClick(v);
                    }
                    dialog.cancel();
                }
            });
            Button cancelPhoto = (Button) dialog.findViewById(R.id.button_cancel_photo);
            cancelPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                }
            });
            RelativeLayout mPhotoDialogMain = (RelativeLayout) dialog.findViewById(R.id.relativelayout_photo_dialog_main);
            mPhotoDialogMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            // With showTitle set, the title is the same image-upload string the photo dialogs use.
            if (showTitle) {
                TextView txtTitle = (TextView) dialog.findViewById(R.id.txt_title);
                txtTitle.setText(context.getString(R.string.upload_an_image_for_your_stream));
            }

            dialog.show();
        }
    }

    /**
     * Fills the dialog's TagsCloudView with one TagView per tag, in list order. Clearing the views
     * first means calling this again on the same dialog replaces the tags instead of appending.
     * Both measure specs use UNSPECIFIED mode with the width and height dimensions as their sizes.
     * listTag must be non-null, and an empty list leaves the cloud empty.
     */
    private static void setupTagCloud(final Context context, final Dialog dialog, ArrayList<Tag> listTag) {
        if (context != null && !((Activity) context).isFinishing()) {
            TagsCloudView tagsCloudView = (TagsCloudView) dialog.findViewById(R.id.tagsCloudView);
            int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(context.getResources().getDimensionPixelSize(R.dimen.tags_cloud_width), View.MeasureSpec.UNSPECIFIED);
            int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(context.getResources().getDimensionPixelSize(R.dimen.tags_cloud_height), View.MeasureSpec.UNSPECIFIED);
            tagsCloudView.removeAllViews();
            tagsCloudView.setMeasure(widthMeasureSpec, heightMeasureSpec);
            for (Tag tag : listTag) {
                TagView rootTagView = new TagView(context, tag);
                tagsCloudView.addView(rootTagView, new TagsCloudView.LayoutParams(TAGS_CLOUD_HORIZON_SPACE, TAGS_CLOUD_VERTICAL_SPACE));
            }
            // setFirstCount(true) is called only after every tag view has been added.
            tagsCloudView.setFirstCount(true);
        }
    }

    /**
     * Same as setupTagCloud, except each TagView also receives listener, so a tap on a tag reaches
     * the caller.
     */
    private static void setupTagCloudV2(final Context context, final Dialog dialog, ArrayList<Tag> listTag, final View.OnClickListener listener) {
        if (context != null && !((Activity) context).isFinishing()) {
            TagsCloudView tagsCloudView = (TagsCloudView) dialog.findViewById(R.id.tagsCloudView);
            int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(context.getResources().getDimensionPixelSize(R.dimen.tags_cloud_width), View.MeasureSpec.UNSPECIFIED);
            int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(context.getResources().getDimensionPixelSize(R.dimen.tags_cloud_height), View.MeasureSpec.UNSPECIFIED);
            tagsCloudView.removeAllViews();
            tagsCloudView.setMeasure(widthMeasureSpec, heightMeasureSpec);
            for (int i = 0; i < listTag.size(); i++) {
                Tag tag = listTag.get(i);
                TagView rootTagView = new TagView(context, tag, listener);
                tagsCloudView.addView(rootTagView, new TagsCloudView.LayoutParams(TAGS_CLOUD_HORIZON_SPACE, TAGS_CLOUD_VERTICAL_SPACE));
            }
            tagsCloudView.setFirstCount(true);
        }
    }

    /**
     * Both button labels are string resource ids, while the message is plain text. Either listener
     * may be null. The order differs between buttons: cancel runs its listener and then dismisses,
     * while yes dismisses first and runs its listener after the dialog is gone.
     */
    public static void openDialogYesNo(Context context, String msg, int txtButtonCancle, final View.OnClickListener listennerCancle, int txtButtonYes, final View.OnClickListener listennerYes) {
        if (context != null && !((Activity) context).isFinishing()) {
            final Dialog dialog = new Dialog(context, R.style.Theme_DialogCustom);
            dialog.setContentView(R.layout.dialog_yes_no);
            ((TextView) dialog.findViewById(R.id.txt_msg)).setText(msg);
            Button btnCancle = (Button) dialog.findViewById(R.id.btn_cancel);
            btnCancle.setText(txtButtonCancle);
            btnCancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listennerCancle != null) {
                        listennerCancle.onClick(v);
                    }
                    dialog.dismiss();
                }
            });
            Button btnYes = (Button) dialog.findViewById(R.id.btn_ok);
            btnYes.setText(txtButtonYes);
            btnYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (listennerYes != null) {
                        listennerYes.onClick(v);
                    }
                }
            });
            // An outside tap closes the dialog without calling either listener.
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        }
    }

    /**
     * Like openDialogYesNo, but the message is a resource id as well, and both buttons run their
     * listener before dismissing.
     */
    public static void openDialog2Options(Context context, int messageId, int actionNegativeId, final View.OnClickListener onBtnNegativeListener, int actionPositiveId, final View.OnClickListener onBtnPositiveListener) {
        if (context != null && !((Activity) context).isFinishing()) {
            final Dialog dialog = new Dialog(context, R.style.Theme_DialogCustom);
            dialog.setContentView(R.layout.dialog_2_options);
            ((TextView) dialog.findViewById(R.id.txt_msg)).setText(messageId);

            Button btnNegative = (Button) dialog.findViewById(R.id.btn_cancel);
            btnNegative.setText(actionNegativeId);
            btnNegative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onBtnNegativeListener != null) {
                        onBtnNegativeListener.onClick(v);
                    }
                    dialog.dismiss();
                }
            });

            Button btnPositive = (Button) dialog.findViewById(R.id.btn_ok);
            btnPositive.setText(actionPositiveId);
            btnPositive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onBtnPositiveListener != null) {
                        onBtnPositiveListener.onClick(v);
                    }
                    dialog.dismiss();
                }
            });
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        }
    }

    /**
     * listennerYes must be non-null, because the button dismisses and then calls it without a
     * check. Closing the dialog with an outside tap or the back key skips the callback.
     */
    public static void openDialogOnceButton(Context context, String msg, String txtButtonYes, final View.OnClickListener listennerYes) {
        if (context != null && !((Activity) context).isFinishing()) {
            final Dialog dialog = new Dialog(context, R.style.Theme_DialogCustom);
            dialog.setContentView(R.layout.dialog_once_button);
            ((TextView) dialog.findViewById(R.id.txt_msg)).setText(msg);
            Button btnYes = (Button) dialog.findViewById(R.id.btn_ok);
            btnYes.setText(txtButtonYes);
            btnYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    listennerYes.onClick(v);
                }
            });
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        }
    }

    /**
     * Has no finishing check. The window background is made transparent so only the layout's own
     * shapes show. requestWindowFeature runs before setContentView because Android requires window
     * features to be requested before content is added.
     */
    public static void showDialogInviteComplete(Activity mActivity) {
        final Dialog dialog = new Dialog(mActivity);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_facebook_complete);
        TextView okButton = (TextView) dialog.findViewById(R.id.button_done);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * setupGameResultDialog fills the names, score, date and question list before show(), so the
     * first frame already has the data.
     */
    public static void openGameResultDialog(Activity mContext,
                                            String power,
                                            ArrayList<GameResultsObject> gameResultsObjectArrayList,
                                            String sameAsPower,
                                            String percent,
                                            Calendar date,
                                            boolean hasBeenFinish,
                                            User chater) {
        if (mContext != null && !mContext.isFinishing()) {
            final Dialog dialog = new Dialog(mContext, R.style.Theme_DialogCustom);
            dialog.setContentView(R.layout.dialog_game_result);
            dialog.setCanceledOnTouchOutside(true);
            setupGameResultDialog(mContext, dialog,
                    power, gameResultsObjectArrayList,
                    sameAsPower, percent,
                    date, hasBeenFinish, chater);
            dialog.show();
        }
    }

    /**
     * Neither name comes from the arguments. The left one comes from AlnevoUsersManager's cloned
     * current user and the right one from the user of ChatsManager's current chat, which must
     * exist. If the chat partner is a Facebook user, both sides use Facebook names, the left one
     * read from SharePreferencesManager.
     */
    private static void setupGameResultDialog(Activity mContext,
                                              final Dialog dialog,
                                              String power,
                                              ArrayList<GameResultsObject> gameResultsObjectArrayList,
                                              String sameAsPower,
                                              String percent,
                                              Calendar date,
                                              boolean hasBeenFinish,
                                              User chater) {
        if (mContext != null && !mContext.isFinishing()) {

            TextView txtName1 = (TextView) dialog.findViewById(R.id.txtName1);
            // A clone is read, so nothing in this dialog can change the current user held by the
            // manager.
            User user = AlnevoUsersManager.getInstance()
                    .cloneUser();

            TextView txtName2 = (TextView) dialog.findViewById(R.id.txtName2);
            User chatUser = ChatsManager.getInstance()
                    .getCurrentChat()
                    .getUser();
            if (chatUser.isFacebookUser()) {
                txtName1.setText(SharePreferencesManager.getFacebookName(mContext));
                txtName2.setText(chatUser.getFacebookName());
            } else {
                txtName1.setText(user.getUserName());
                txtName2.setText(chatUser.getUserName());
            }

            TextView txtResultValue = (TextView) dialog.findViewById(R.id.txtResult);
            // sameAsPower is inserted unchanged: "85" gives "85% Compatible". The doubled percent
            // sign in the format prints one literal %.
            txtResultValue.setText(String.format("%s%% Compatible", sameAsPower));

            TextView date1 = (TextView) dialog.findViewById(R.id.txtDate);
            date1.setText(DateHelper.getTimeGameResult(date));

            // The adapter gets the result list before it is attached. notifyDataSetChanged then
            // makes the ListView build its rows from that list.
            ListView listquestion = (ListView) dialog.findViewById(R.id.list_question);
            QuestionResultAdapter questionResultAdapter = new QuestionResultAdapter(mContext);
            questionResultAdapter.setArrayItem(gameResultsObjectArrayList);
            listquestion.setAdapter(questionResultAdapter);
            questionResultAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows a GameResultDialogFragment, so the fragment manager owns the dialog across
     * configuration changes. mContext must be a FragmentActivity for the cast. Unlike the
     * Dialog-based methods there is no finishing check, and the fragment is added under an empty
     * tag.
     */
    public static void openGameResultDialogV2(Activity mContext,
                                              String power,
                                              ArrayList<GameResultsObjectV2.GameResult> gameResultsObjectArrayList,
                                              String sameAsPower,
                                              String percent,
                                              Calendar date,
                                              boolean hasBeenFinish,
                                              User chater) {
        FragmentManager fm = ((FragmentActivity) mContext).getSupportFragmentManager();
        // Create and show the dialog.
        GameResultDialogFragment newFragment = GameResultDialogFragment.newInstance(power,
                gameResultsObjectArrayList,
                sameAsPower,
                percent,
                date,
                hasBeenFinish,
                chater);
        // Show the dialog.
        newFragment.show(fm, "");
    }

    /**
     * Wraps a NotificationsView built from the bitmap. It is not cancelable, so the back key does
     * nothing and only the view's cancel image closes it. The click logs the host activity's class
     * name before dismissing.
     */
    public static void showNotificationsView(Context context, Bitmap bitmap) {
        if (context != null && !((Activity) context).isFinishing()) {
            final Dialog dialog = new Dialog(context, R.style.Theme_DialogCustom);
            NotificationsView notificationsView = new NotificationsView(context, bitmap);
            dialog.setContentView(notificationsView);
            dialog.setCancelable(false);
            int width = LayoutParams.MATCH_PARENT;
            int height = LayoutParams.MATCH_PARENT;
            dialog.getWindow().setLayout(width, height);

            ImageView cancel = (ImageView) dialog.findViewById(R.id.button_cancel);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtils.logI(CustomDialogUtils.class.getSimpleName(), "Current Activity: " + context.getClass().getName());
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    /**
     * Shows the match overlay for the given match string. It is not cancelable and closes only
     * through its cancel image.
     */
    public static void showMatchingOverlayView(Context context, String match) {
        if (context != null && !((Activity) context).isFinishing()) {
            final Dialog dialog = new Dialog(context, R.style.Theme_DialogCustom);
            AlnevoMatchOverlay alnevoMatch = new AlnevoMatchOverlay(context, match);
            dialog.setContentView(alnevoMatch);
            dialog.setCancelable(false);
            int width = LayoutParams.MATCH_PARENT;
            int height = LayoutParams.MATCH_PARENT;
            dialog.getWindow().setLayout(width, height);

            ImageView cancel = (ImageView) dialog.findViewById(R.id.button_cancel);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    /**
     * The view receives the user, both influence lists and the listener. Unlike the two overlays
     * above it can be closed with the back key. listWeekInfluenceObjects is read again when cancel
     * is tapped, to log its size, so it must still be non-null then.
     */
    public static void showInfluencePointsView(Context context, User user, final ArrayList<WeekInfluenceObject> listWeekInfluenceObjects, ArrayList<TotalInfluenceObject> listTotalInfluenceObjects, InfluencePointListener influencePointListener) {
        if (context != null && !((Activity) context).isFinishing()) {
            final Dialog dialog = new Dialog(context, R.style.Theme_DialogCustom);
            InfluencePointsView infLuenceView = new InfluencePointsView(context,
                    user,
                    listWeekInfluenceObjects,
                    listTotalInfluenceObjects,
                    influencePointListener);
            dialog.setContentView(infLuenceView);
            dialog.setCancelable(true);
            int width = LayoutParams.MATCH_PARENT;
            int height = LayoutParams.MATCH_PARENT;
            dialog.getWindow().setLayout(width, height);

            ImageView cancel = (ImageView) dialog.findViewById(R.id.button_cancel);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtils.logI(CustomDialogUtils.class.getSimpleName(), "Current Activity: " + context.getClass().getName());
                    LogUtils.logI(CustomDialogUtils.class.getSimpleName(), "Size of influence: " + listWeekInfluenceObjects.size());
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    /**
     * Tapping either the root layout or the next button dismisses. No callback leaves this method.
     */
    public static void showSelectIceBreakerOverlay(Context context) {
        if (context != null && !((Activity) context).isFinishing()) {
            final Dialog dialog = new Dialog(context, R.style.Theme_DialogCustom);
            dialog.setContentView(R.layout.overlay_select_group_ice_breaker);
            dialog.setCancelable(true);
            int width = LayoutParams.MATCH_PARENT;
            int height = LayoutParams.MATCH_PARENT;
            dialog.getWindow().setLayout(width, height);

            LinearLayout layoutIceBreakerSelect = (LinearLayout) dialog.findViewById(R.id.linearlayout_ice_breaker_overlay);
            layoutIceBreakerSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            Button btnIcebreakerSelectNext = (Button) dialog.findViewById(R.id.button_next);
            btnIcebreakerSelectNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    /**
     * Not cancelable and no button is wired, so tapping the root layout is the only way to close
     * it. The root is cast to RelativeLayout here, so the cast must match the view type in this
     * layout, even though other overlays use the same id for a LinearLayout.
     */
    public static void showMatchingOverlay(Context context) {
        if (context != null && !((Activity) context).isFinishing()) {
            final Dialog dialog = new Dialog(context, R.style.Theme_DialogCustom);
            dialog.setContentView(R.layout.overlay_matching_game_here_your_best_match);
            dialog.setCancelable(false);
            int width = LayoutParams.MATCH_PARENT;
            int height = LayoutParams.MATCH_PARENT;
            dialog.getWindow().setLayout(width, height);

            RelativeLayout layoutIceBreakerSelect = (RelativeLayout) dialog.findViewById(R.id.linearlayout_ice_breaker_overlay);
            layoutIceBreakerSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    /**
     * Pre-fills the code field and blocks closing with the back key. OK hands the current text to
     * validatePromoCode, which alone decides whether the popup closes. Skip records in preferences
     * that the popup was already shown, then closes without calling promoCodeListener.
     */
    public static void showPromoCodePopup(final Context context, final String promoCode, final IPromoCodeListener promoCodeListener) {
        if (context != null && !((Activity) context).isFinishing()) {
            final Dialog dialog = new Dialog(context, R.style.Theme_DialogCustom);
            dialog.setContentView(R.layout.promo_code_popup);
            dialog.setCancelable(false);
            int width = LayoutParams.MATCH_PARENT;
            int height = LayoutParams.MATCH_PARENT;
            dialog.getWindow().setLayout(width, height);

            final EditText txtPromoCode = (EditText) dialog.findViewById(R.id.edittext_promo_code);
            txtPromoCode.setText(promoCode);

            Button btnOK = (Button) dialog.findViewById(R.id.button_ok);
            btnOK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The typed code is passed untrimmed, unlike the email and verification-code
                    // fields below.
                    validatePromoCode(dialog, context, txtPromoCode.getText().toString(), promoCodeListener);
                }
            });

            Button btnSkip = (Button) dialog.findViewById(R.id.button_skip);
            btnSkip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SharePreferencesManager.setAlreadyShowPromoCodePopup(context, true);
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    /**
     * cancelable must be non-null, because it is unboxed. "Request a new code" leaves this dialog
     * open. OK sends the trimmed code, and the dialog closes only when the server accepts it.
     */
    public static void showEmailCodePopup(final Context context,
                                          Boolean cancelable,
                                          final VerifyManager.IValidateEmailCodeListener validateEmailCodeListener) {
        if (context != null && !((Activity) context).isFinishing()) {
            final Dialog dialog = new Dialog(context, R.style.Theme_DialogCustom);
            dialog.setContentView(R.layout.validate_email_code_popup);
            dialog.setCancelable(cancelable);
            int width = LayoutParams.MATCH_PARENT;
            int height = LayoutParams.MATCH_PARENT;
            dialog.getWindow().setLayout(width, height);

            final EditText txtVerificationCode = (EditText) dialog.findViewById(R.id.edittext_verification_code);

            Button btnRequestNewCode = (Button) dialog.findViewById(R.id.button_request_a_new_code);
            btnRequestNewCode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    requestNewCode(context);
                }
            });

            Button btnOK = (Button) dialog.findViewById(R.id.button_ok);
            btnOK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sendEmailCodeToServer(context, txtVerificationCode.getText().toString().trim(), dialog, validateEmailCodeListener);
                }
            });

            dialog.show();
        }
    }

    /**
     * Collects an email address. handleClickSendCodeButton checks it and closes the dialog only
     * when the server accepts the address.
     */
    public static void showEmailVerifyPopup(final Context context, Boolean cancelable, final VerifyManager.IValidateEmailListener validateEmailListener) {
        if (context != null && !((Activity) context).isFinishing()) {
            final Dialog dialog = new Dialog(context, R.style.Theme_DialogCustom);
            dialog.setContentView(R.layout.validate_email_popup);
            dialog.setCancelable(cancelable);
            int width = LayoutParams.MATCH_PARENT;
            int height = LayoutParams.MATCH_PARENT;
            dialog.getWindow().setLayout(width, height);

            final EditText txtEmail = (EditText) dialog.findViewById(R.id.edittext_email);

            Button btnSendCode = (Button) dialog.findViewById(R.id.button_send_code);
            btnSendCode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    handleClickSendCodeButton(context, dialog, txtEmail.getText().toString().trim(), validateEmailListener);
                }
            });

            dialog.show();
        }
    }

    /**
     * An empty entry, which includes whitespace-only input since the caller trimmed it, shows the
     * required-email alert and makes no request. Otherwise VerifyManager.updateEmail reports one
     * of four outcomes. Only emailValid closes the dialog; error, invalid and already-existing
     * each show an alert and leave it open for another try.
     */
    private static void handleClickSendCodeButton(final Context context,
                                                  final Dialog dialog,
                                                  String email,
                                                  final VerifyManager.IValidateEmailListener validateEmailListener) {
        if (TextUtils.isEmpty(email)) {
            AlertHelper.showMessageAlert(context, context.getString(R.string.Error_title),
                    context.getString(R.string.uw_social_requires_a_valid_uw_email_address_to_use_the_app));
            return;
        }
        VerifyManager.getInstance().updateEmail(context, email, new VerifyManager.IValidateEmailListener() {
            @Override
            public void error(Integer code) {
                AlertHelper.showMessageAlert(context, context.getString(R.string.Error_title), context.getString(R.string.Error_orther));
            }

            @Override
            public void emailValid(String email) {
                // On success the dialog closes and the in-memory current user takes the new email
                // before the caller is told, so the caller already sees the updated user.
                dialog.cancel();
                AlnevoUsersManager.getInstance()
                        .getCurrentUser()
                        .setEmail(email);
                validateEmailListener.emailValid(email);
            }

            @Override
            public void emailInvalid(String email) {
                AlertHelper.showMessageAlert(context, context.getString(R.string.Error_title),
                        context.getString(R.string.uw_social_requires_a_valid_uw_email_address_to_use_the_app));
            }

            @Override
            public void emailExisted(String email) {
                AlertHelper.showMessageAlert(context, context.getString(R.string.Error_title),
                        context.getString(R.string.email_exist));
            }
        });
    }

    /**
     * Resends the verification email to the current user's stored email, not to anything typed in
     * the popup. Each of the four outcomes is shown as an alert, and the code-entry dialog stays
     * open.
     */
    private static void requestNewCode(final Context context) {
        VerifyManager.getInstance().VerifyEmail(context, AlnevoUsersManager.getInstance().getCurrentUser().getEmail(), true, new VerifyManager.IValidateEmailListener() {
            @Override
            public void error(Integer code) {
                AlertHelper.showMessageAlert(context, context.getString(R.string.Error_title), context.getString(R.string.Error_orther));
            }

            @Override
            public void emailValid(String email) {
                AlertHelper.showMessageAlert(context, context.getString(R.string.alert),
                        context.getString(R.string.email_has_been_sent));
            }

            @Override
            public void emailInvalid(String email) {
                AlertHelper.showMessageAlert(context, context.getString(R.string.Error_title),
                        context.getString(R.string.invalid_email));
            }

            @Override
            public void emailExisted(String email) {
                AlertHelper.showMessageAlert(context, context.getString(R.string.Error_title),
                        context.getString(R.string.email_exist));
            }
        });
    }

    /**
     * An empty code does nothing: no alert and no request. Server errors are shown by
     * MessageAlertManager using the numeric code.
     */
    private static void sendEmailCodeToServer(final Context context, String code, final Dialog dialog,
                                              final VerifyManager.IValidateEmailCodeListener validateEmailCodeListener) {
        if (!TextUtils.isEmpty(code)) {
            VerifyManager.getInstance().SendEmailCodeLoggedIn(context, code, new VerifyManager.IValidateEmailCodeListener() {
                @Override
                public void error(Integer code) {
                    MessageAlertManager.getInstance().showAlert(context, code, true);
                }

                @Override
                public void codeValid(String code) {
                    // Only a valid code closes the entry dialog, and the caller is told. An invalid
                    // code opens a second popup on top and leaves the entry dialog open for another
                    // try.
                    dialog.dismiss();
                    validateEmailCodeListener.codeValid(code);
                }

                @Override
                public void codeInvalid(String code) {
                    showInvalidCodeDialog(context);
                }
            });
        }
    }

    /**
     * Reuses the email-code failure popup with a listener whose three methods are empty, so its
     * button only closes that popup.
     */
    private static void showInvalidCodeDialog(Context context) {
        showInvalidEmailCodePopup(context, new IPromoCodeListener() {
            @Override
            public void error(Integer code, String msgError) {
            }

            @Override
            public void promoCode(String code) {
            }

            @Override
            public void okButtonListener() {
            }
        });
    }

    /**
     * An empty code closes the popup and reports error 69 without a request. A server success or
     * OK action closes the popup, then forwards. Server error 61 is reported as 69 and closes the
     * popup; any other code is reported as 0 and leaves it open. Example: error 61 gives
     * promoCodeListener.error(69, data) with no popup, while error 40 gives error(0, data) with
     * the popup still showing.
     */
    private static void validatePromoCode(final Dialog dialog, final Context context, String promoCode, final IPromoCodeListener promoCodeListener) {
        if (TextUtils.isEmpty(promoCode)) {
            dialog.dismiss();
            promoCodeListener.error(69, promoCode);
            return;
        }
        VerifyManager.getInstance().validatePromoCode(context, promoCode, new IPromoCodeListener() {
            @Override
            public void promoCode(String promoCode) {
                dialog.dismiss();
                promoCodeListener.promoCode(promoCode);
            }

            @Override
            public void okButtonListener() {
                dialog.dismiss();
                promoCodeListener.okButtonListener();
            }

            @Override
            public void error(Integer code, String dataPhase) {
                // code is an Integer compared with an int literal, so it is unboxed, and a null
                // code would throw NullPointerException.
                if (code == 61) {
                    // close this dialog before passing the error on
                    dialog.dismiss();
                    promoCodeListener.error(69, dataPhase);
                } else {
                    promoCodeListener.error(0, dataPhase);
                }
            }
        });
    }

    /**
     * Not cancelable. Its only button, relabelled "try again", closes the popup and then calls
     * okButtonListener, so promoCodeListener must be non-null.
     */
    public static void showPromoCodeFailPopup(final Context context, final IPromoCodeListener promoCodeListener) {
        if (context != null && !((Activity) context).isFinishing()) {
            final Dialog dialog = new Dialog(context, R.style.Theme_DialogCustom);
            dialog.setContentView(R.layout.verification_fail_popup);
            dialog.setCancelable(false);
            int width = LayoutParams.MATCH_PARENT;
            int height = LayoutParams.MATCH_PARENT;
            dialog.getWindow().setLayout(width, height);

            Button btnOK = (Button) dialog.findViewById(R.id.button_ok);
            btnOK.setText(context.getString(R.string.try_again));
            btnOK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    promoCodeListener.okButtonListener();
                }
            });

            dialog.show();
        }
    }

    /**
     * Shares the verification_fail layout with the promo failure popup but replaces the title and
     * description with the email-verification texts. promoCodeListener must be non-null because OK
     * calls it unchecked.
     */
    public static void showInvalidEmailCodePopup(final Context context, final IPromoCodeListener promoCodeListener) {
        if (context != null && !((Activity) context).isFinishing()) {
            final Dialog dialog = new Dialog(context, R.style.Theme_DialogCustom);
            dialog.setContentView(R.layout.verification_fail_popup);
            dialog.setCancelable(false);
            int width = LayoutParams.MATCH_PARENT;
            int height = LayoutParams.MATCH_PARENT;
            dialog.getWindow().setLayout(width, height);

            TextView title = (TextView) dialog.findViewById(R.id.title);
            title.setText(context.getString(R.string.verification));

            TextView description = (TextView) dialog.findViewById(R.id.description);
            description.setText(context.getString(R.string.email_code_error));

            Button btnOK = (Button) dialog.findViewById(R.id.button_ok);
            btnOK.setText(context.getString(R.string.ok_got_it));
            btnOK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    promoCodeListener.okButtonListener();
                }
            });

            dialog.show();
        }
    }

    /**
     * Not cancelable, so the user has to choose yes or no. Each button cancels the dialog and then
     * calls its listener without a check, so both listeners must be non-null.
     */
    public static void showSkipVerificationPopup(final Context context, final View.OnClickListener yesClickListener, final View.OnClickListener noClickLitsener) {
        if (context != null && !((Activity) context).isFinishing()) {
            final Dialog dialog = new Dialog(context, R.style.Theme_DialogCustom);
            dialog.setContentView(R.layout.skip_verification_popup);
            dialog.setCancelable(false);
            int width = LayoutParams.MATCH_PARENT;
            int height = LayoutParams.MATCH_PARENT;
            dialog.getWindow().setLayout(width, height);

            TextView title = (TextView) dialog.findViewById(R.id.title);
            title.setText(context.getString(R.string.verification));

            TextView description = (TextView) dialog.findViewById(R.id.description);
            description.setText(context.getString(R.string.by_skipping_verification_you_will_not_be_able_to_post));

            Button btnYes = (Button) dialog.findViewById(R.id.button_yes);
            btnYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.cancel();
                    yesClickListener.onClick(view);
                }
            });

            Button btnNo = (Button) dialog.findViewById(R.id.button_no);
            btnNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.cancel();
                    noClickLitsener.onClick(view);
                }
            });

            dialog.show();
        }
    }

    /**
     * Not cancelable; only the exit button closes it.
     */
    public static void showThankYouDonate(final Context context) {
        if (context != null && !((Activity) context).isFinishing()) {
            final Dialog dialog = new Dialog(context, R.style.Theme_DialogCustom);
            dialog.setContentView(R.layout.donate_thankyou_dialog);
            dialog.setCancelable(false);
            int width = LayoutParams.MATCH_PARENT;
            int height = LayoutParams.MATCH_PARENT;
            dialog.getWindow().setLayout(width, height);

            CustomFontButton btnExit = (CustomFontButton) dialog.findViewById(R.id.button_exit);
            btnExit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            dialog.show();
        }
    }

    /**
     * Uses the NewDialog theme instead of Theme_DialogCustom. Not cancelable, so only a tap on the
     * root layout closes it.
     */
    public static void showSayHiOverlay(Context context) {
        if (context != null && !((Activity) context).isFinishing()) {
            final Dialog dialog = new Dialog(context, R.style.NewDialog);
            dialog.setContentView(R.layout.overlay_say_hi);
            dialog.setCancelable(false);
            int width = LayoutParams.MATCH_PARENT;
            int height = LayoutParams.MATCH_PARENT;
            dialog.getWindow().setLayout(width, height);

            RelativeLayout layoutIceBreakerSelect = (RelativeLayout) dialog.findViewById(R.id.linearlayout_ice_breaker_overlay);
            layoutIceBreakerSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    /**
     * Builds the dialog but does not show it, so the caller must call show(). Returns null when
     * the context is null or its activity is finishing, so callers need a null check. The overlay
     * receives the dialog so its own buttons can close it.
     */
    public static Dialog createAddToYourProfilePopup(Context context, boolean isAlertMode, AddToYourProfileOverlay.IButtonClickListener buttonClickListener) {
        if (context != null && !((Activity) context).isFinishing()) {
            final Dialog dialog = new Dialog(context, R.style.Theme_DialogCustom);
            AddToYourProfileOverlay overlay = new AddToYourProfileOverlay(context, dialog);
            overlay.setButtonsOnClickListener(buttonClickListener);
            // Alert mode is applied before the overlay becomes the content view.
            if (isAlertMode) {
                overlay.setAlertMode();
            }
            dialog.setContentView(overlay);
            dialog.setCancelable(false);
            int width = LayoutParams.MATCH_PARENT;
            int height = LayoutParams.MATCH_PARENT;
            dialog.getWindow().setLayout(width, height);
            return dialog;
        }
        return null;
    }

    /**
     * Same layout and done-button wiring as showDialogInviteComplete, but not cancelable, so only
     * the done button closes it. It takes any Context and has no finishing check.
     */
    public static void showInviteDialogSuccessful(Context context) {
        final Dialog dialog = new Dialog(context);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_facebook_complete);
        TextView okButton = (TextView) dialog.findViewById(R.id.button_done);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * The back key is disabled, so the only way out is the listener passed into the overlay, which
     * dismisses this dialog.
     */
    public static void showCategoryOverlay(Context context) {
        if (context != null && !((Activity) context).isFinishing()) {
            final Dialog dialog = new Dialog(context, R.style.Theme_DialogCustom);
            CategoryOverlay categoryOverlay = new CategoryOverlay(context, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.setContentView(categoryOverlay);
            dialog.setCancelable(false);
            int width = LayoutParams.MATCH_PARENT;
            int height = LayoutParams.MATCH_PARENT;
            dialog.getWindow().setLayout(width, height);
            dialog.show();
        }
    }

    /**
     * Not cancelable. Either the root layout or the next button dismisses, and no callback leaves
     * this method.
     */
    public static void showAnonymousPostOverlay(Context context) {
        if (context != null && !((Activity) context).isFinishing()) {
            final Dialog dialog = new Dialog(context, R.style.Theme_DialogCustom);
            dialog.setContentView(R.layout.overlay_anonymous_post);
            dialog.setCancelable(false);
            int width = LayoutParams.MATCH_PARENT;
            int height = LayoutParams.MATCH_PARENT;
            dialog.getWindow().setLayout(width, height);
            LinearLayout layoutIceBreakerSelect = (LinearLayout) dialog.findViewById(R.id.linearlayout_ice_breaker_overlay);
            layoutIceBreakerSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            Button btnIcebreakerSelectNext = (Button) dialog.findViewById(R.id.button_next);
            btnIcebreakerSelectNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    /**
     * A tap on the background and a tap on the next button both dismiss, then call nextListener
     * with the tapped view, so the listener can tell which was used. The privacy link calls
     * checkOutPrivacyListener without closing the dialog. Either listener may be null.
     */
    public static void showContactMatchingOverlay(Context context,
                                                  final View.OnClickListener checkOutPrivacyListener,
                                                  final View.OnClickListener nextListener) {
        if (context != null && !((Activity) context).isFinishing()) {
            final Dialog dialog = new Dialog(context, R.style.Theme_DialogCustom);
            dialog.setContentView(R.layout.overlay_contact_matching);
            dialog.setCancelable(false);

            int width = LayoutParams.MATCH_PARENT;
            int height = LayoutParams.MATCH_PARENT;
            dialog.getWindow().setLayout(width, height);

            final LinearLayout layoutIceBreakerSelect = (LinearLayout) dialog.findViewById(R.id.linearlayout_ice_breaker_overlay);
            layoutIceBreakerSelect.setOnClickListener(view -> {
                dialog.dismiss();
                if (nextListener != null) {
                    nextListener.onClick(layoutIceBreakerSelect);
                }
            });
            final CustomFontButton btnIcebreakerSelectNext = (CustomFontButton) dialog.findViewById(R.id.button_next);
            btnIcebreakerSelectNext.setOnClickListener(view -> {
                dialog.dismiss();
                if (nextListener != null) {
                    nextListener.onClick(btnIcebreakerSelectNext);
                }
            });

            final LinkableTextView txtCheckOutPrivacyPolicy = (LinkableTextView) dialog.findViewById(R.id.lblCheckOutPrivacy);
            // The link is built from the literal text "Privacy Policy.", not from a resource, and
            // is coloured with the app's general colour. setText, addLink and build are chained in
            // that order to apply it to the text view.
            Link link = new Link("Privacy Policy.")
                    .setTextColor(ContextCompat.getColor(context, R.color.alnevo_general_color))
                    .setClickListener(text -> {
                        if (checkOutPrivacyListener != null) {
                            checkOutPrivacyListener.onClick(txtCheckOutPrivacyPolicy);
                        }
                    });
            txtCheckOutPrivacyPolicy.setText(context.getString(R.string.check_out_the_privacy_policy_contact_matching))
                    .addLink(link)
                    .build();

            dialog.show();
        }
    }

    /**
     * Not cancelable. Close only dismisses. Rerun dismisses and then calls rerunMatchListener when
     * it is non-null.
     */
    public static void showContactRerunMatchOverlay(Context context,
                                                    final View.OnClickListener rerunMatchListener
    ) {
        if (context != null && !((Activity) context).isFinishing()) {
            final Dialog dialog = new Dialog(context, R.style.Theme_DialogCustom);
            dialog.setContentView(R.layout.overlay_contact_return_match);
            dialog.setCancelable(false);

            int width = LayoutParams.MATCH_PARENT;
            int height = LayoutParams.MATCH_PARENT;
            dialog.getWindow().setLayout(width, height);

            CustomFontButton closeButton = (CustomFontButton) dialog.findViewById(R.id.btnClose);
            closeButton.setOnClickListener(view -> {
                dialog.dismiss();
            });

            final CustomFontButton rerunMatchingButton = (CustomFontButton) dialog.findViewById(R.id.btnRerunMatch);
            rerunMatchingButton.setOnClickListener(view -> {
                dialog.dismiss();
                if (rerunMatchListener != null) {
                    rerunMatchListener.onClick(rerunMatchingButton);
                }
            });

            dialog.show();
        }
    }

    /**
     * Cancelable, so the back key also closes it besides the root layout and the next button.
     */
    public static void showInviteFriendsOverlay(Context context) {
        if (context != null && !((Activity) context).isFinishing()) {
            final Dialog dialog = new Dialog(context, R.style.Theme_DialogCustom);
            dialog.setContentView(R.layout.overlay_invite_friends);
            dialog.setCancelable(true);
            int width = LayoutParams.MATCH_PARENT;
            int height = LayoutParams.MATCH_PARENT;
            dialog.getWindow().setLayout(width, height);

            LinearLayout layoutIceBreakerSelect = (LinearLayout) dialog.findViewById(R.id.linearlayout_ice_breaker_overlay);
            layoutIceBreakerSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            Button btnIcebreakerSelectNext = (Button) dialog.findViewById(R.id.button_next);
            btnIcebreakerSelectNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    /**
     * No only dismisses. Yes dismisses first and then calls buttonYesListener when non-null, so
     * the caller performs the deactivation after the dialog is gone.
     */
    public static void showDeactivateConfirmationDialog(Context context, final View.OnClickListener buttonYesListener) {
        if (context != null && !((Activity) context).isFinishing()) {
            final Dialog dialog = new Dialog(context, R.style.Theme_DialogCustom);
            dialog.setContentView(R.layout.deactivate_account_confirmation_dialog);
            dialog.setCancelable(true);
            int width = LayoutParams.MATCH_PARENT;
            int height = LayoutParams.MATCH_PARENT;
            dialog.getWindow().setLayout(width, height);

            Button btnNo = (Button) dialog.findViewById(R.id.button_no);
            btnNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            Button btnYes = (Button) dialog.findViewById(R.id.button_yes);
            btnYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();

                    if (buttonYesListener != null) {
                        buttonYesListener.onClick(v);
                    }
                }
            });
            dialog.show();
        }
    }

    /**
     * Builds the action sheet for a feed post inside an OptionView. Enabled actions depend on the
     * post kind, checked in order: social-media post, event post, then regular post, where
     * anonymous and type 10 posts get further limits. Follow, block and ban results update flags
     * on activityFeedObjectTmp, store it in LocalData and notify popupOptionChangeListener, which
     * may be null. context must be a ParentActivityV2 for reporting.
     */
    public static void showOptionViewInActivityMainFeed(final Context context,
                                                        final ActivityFeedObject activityFeedObjectTmp,
                                                        boolean showShareFeed,
                                                        final String topicId,
                                                        final PopupOptionChangeListener popupOptionChangeListener) {
        if (context != null && !((Activity) context).isFinishing()) {
            final Dialog dialog = new Dialog(context, R.style.Theme_DialogCustom);
            dialog.setContentView(new OptionView(context));
            dialog.setCancelable(true);
            int width = LayoutParams.MATCH_PARENT;
            int height = LayoutParams.MATCH_PARENT;
            dialog.getWindow().setLayout(width, height);

            // Every option view is looked up once here; the ones declared final are captured by
            // the click and result listeners below.
            final LinearLayout mLlDeletePost = (LinearLayout) dialog.findViewById(R.id.linearlayout_delete_user_post);
            Button mBtCancel = (Button) dialog.findViewById(R.id.button_option_cancel);
            RelativeLayout mRlMain = (RelativeLayout) dialog.findViewById(R.id.relativelayout_option_dialog_main);
            Button mBtFollow = (Button) dialog.findViewById(R.id.button_option_follow);
            Button mBtBlock = (Button) dialog.findViewById(R.id.button_option_block_user);
            Button mBtReport = (Button) dialog.findViewById(R.id.button_option_report_post);
            final LinearLayout llShareFeed = (LinearLayout) dialog.findViewById(R.id.linearlayout_share_feed);
            Button btnShareFeed = (Button) dialog.findViewById(R.id.button_option_share_feed);
            final LinearLayout mLlBanUser = (LinearLayout) dialog.findViewById(R.id.linearlayout_ban_user);
            final Button mBtBan = (Button) dialog.findViewById(R.id.button_option_ban_user);

            // Follow success flips the favorite flag instead of setting it, so a followed post
            // becomes unfollowed and the reverse. The changed object is stored in LocalData before
            // the listener runs. A failure is only logged.
            NotifyFollowListener followListener = new NotifyFollowListener() {
                @Override
                public void notifyFollowUnSuccessful(Integer code) {
                    LogUtils.logI(CustomDialogUtils.class.getSimpleName(), "notifyFollowUnSuccessful");
                }

                @Override
                public void notifyFollowSuccessful() {
                    LogUtils.logI(CustomDialogUtils.class.getSimpleName(), "notifyFollowSuccessful");

                    activityFeedObjectTmp.setIsFavorite(!activityFeedObjectTmp.getIsFavorite());
                    LocalData.setmActivityFeed(activityFeedObjectTmp);
                    if (popupOptionChangeListener != null) {
                        popupOptionChangeListener.onFollowChange();
                    }
                }
            };

            // Block success flips isBlock, stores the object, and reports the post author's user
            // id. A failure is only logged.
            NotifyBlockListener blockListener = new NotifyBlockListener() {
                @Override
                public void notifyBlockUnSuccessful() {
                    LogUtils.logI(CustomDialogUtils.class.getSimpleName(), "notifyBlockUnSuccessful");
                }

                @Override
                public void notifyBlockSuccessful() {
                    LogUtils.logI(CustomDialogUtils.class.getSimpleName(), "notifyBlockSuccessful");

                    activityFeedObjectTmp.setBlock(!activityFeedObjectTmp.isBlock());
                    LocalData.setmActivityFeed(activityFeedObjectTmp);
                    if (popupOptionChangeListener != null) {
                        popupOptionChangeListener.onBlockChange(activityFeedObjectTmp.getFromUserID());
                    }
                }
            };

            // Ban is the only action that does not close the sheet when tapped, so this callback
            // closes it on success after flipping isTopicBan. On failure the sheet stays up and
            // onFail receives the code.
            final UserProfileController.IBanUserListener banUserListener = new UserProfileController.IBanUserListener() {
                @Override
                public void successfull() {
                    dialog.dismiss();
                    activityFeedObjectTmp.setTopicBan(!activityFeedObjectTmp.isTopicBan());
                    LocalData.setmActivityFeed(activityFeedObjectTmp);
                    if (popupOptionChangeListener != null) {
                        popupOptionChangeListener.onBanUserChange(activityFeedObjectTmp);
                    }
                }

                @Override
                public void fail(Integer code) {
                    if (popupOptionChangeListener != null) {
                        popupOptionChangeListener.onFail(code);
                    }
                }
            };

            mBtCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            mRlMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            // doToggleFollow is started and the sheet closes at once; the outcome arrives later
            // through followListener.
            mBtFollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OptionViewController.getInstance()
                            .doToggleFollow(context, activityFeedObjectTmp, followListener);
                    dialog.dismiss();
                }
            });
            mBtBlock.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Blocking an anonymous poster first asks for confirmation. The sheet closes
                    // immediately either way, and doBlock runs only if the user confirms.
                    if (activityFeedObjectTmp.isIsAnonymous()) {
                        AlertHelper.showMessageAlertOKcancel(context, context.getString(R.string.block_anonymous_description), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                OptionViewController.getInstance()
                                        .doBlock(context, activityFeedObjectTmp, blockListener);
                            }
                        });
                    } else {
                        OptionViewController.getInstance()
                                .doBlock(context, activityFeedObjectTmp, blockListener);
                    }
                    dialog.dismiss();
                }
            });
            btnShareFeed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (popupOptionChangeListener != null) {
                        popupOptionChangeListener.onSharePost(activityFeedObjectTmp);
                    }
                }
            });
            // The share row is hidden, not just disabled, when showShareFeed is false.
            if (showShareFeed) {
                llShareFeed.setVisibility(View.VISIBLE);
            } else {
                llShareFeed.setVisibility(View.GONE);
            }

            // Social-media posts can only be shared. The report button gets no listener in this
            // branch, and the delete and ban rows are not touched, because only the regular-post
            // branch sets them.
            if (activityFeedObjectTmp.isSocialMedia()) {
                mBtFollow.setEnabled(false);
                mBtBlock.setEnabled(false);
                mBtReport.setEnabled(false);
                btnShareFeed.setEnabled(true);
            } else if (activityFeedObjectTmp.getEventObject() != null && !TextUtils.isEmpty(activityFeedObjectTmp.getEventObject()
                    .getId())) {
                // Event posts are recognised by an event object with a non-empty id. They can be
                // reported or shared but not followed or blocked, and report closes the sheet
                // before opening the flag view.
                mBtFollow.setEnabled(false);
                mBtBlock.setEnabled(false);
                mBtReport.setEnabled(true);
                mBtReport.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        ((ParentActivityV2) context).openFlagView(activityFeedObjectTmp);
                    }
                });
                btnShareFeed.setEnabled(true);
            } else {
                // Regular posts start with everything enabled, then the report state and the post
                // kind narrow that down.
                mBtFollow.setEnabled(true);
                btnShareFeed.setEnabled(true);

                mBtBlock.setEnabled(true);
                mBtReport.setEnabled(true);

                // An already reported post shows the already-reported label, stays disabled and
                // gets no click listener.
                if (activityFeedObjectTmp.getIsReported()) {
                    mBtReport.setText(context.getString(R.string.alreadry_report_post));
                    mBtReport.setEnabled(false);
                } else {
                    mBtReport.setEnabled(true);
                    mBtReport.setText(context.getString(R.string.report_post));
                    mBtReport.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            ((ParentActivityV2) context).openFlagView(activityFeedObjectTmp);
                        }
                    });
                }

                // Anonymous posts can be blocked but not followed. Type 10 posts can be followed,
                // labelled from isFavorite, but not blocked or reported. All other posts enable
                // block and follow, and enable report only if not yet reported. Example: a
                // non-anonymous type 10 post already marked favorite shows an enabled "unfollow"
                // with block and report disabled.
                if (activityFeedObjectTmp.isIsAnonymous()) {
                    mBtBlock.setEnabled(true);
                    mBtFollow.setEnabled(false);
                    mBtReport.setEnabled(!activityFeedObjectTmp.getIsReported());
                } else if (activityFeedObjectTmp.getType() == 10) {
                    mBtBlock.setEnabled(false);

                    if (activityFeedObjectTmp.getIsFavorite()) {
                        mBtFollow.setText(context.getString(R.string.unfollow_user));
                    } else {
                        mBtFollow.setText(context.getString(R.string.follow_user));
                    }

                    mBtReport.setEnabled(false);
                } else {
                    mBtBlock.setEnabled(true);
                    mBtFollow.setEnabled(true);
                    mBtReport.setEnabled(!activityFeedObjectTmp.getIsReported());
                    if (activityFeedObjectTmp.getIsFavorite()) {
                        mBtFollow.setText(context.getString(R.string.unfollow_user));
                    } else {
                        mBtFollow.setText(context.getString(R.string.follow_user));
                    }
                }

                // The current user id is compared case-insensitively with the post's fan page id
                // and moderator id. String.equalsIgnoreCase returns false for a null argument, so
                // a post without these ids just hides the rows. The current user id itself must be
                // non-null.
                String mMyUserId = AlnevoUsersManager.getInstance().getCurrentUser().getUserId();
                boolean isFanPageOwner = mMyUserId.equalsIgnoreCase(activityFeedObjectTmp.getFanPageId());
                boolean isModerator = mMyUserId.equalsIgnoreCase(activityFeedObjectTmp.getModeId());
                // Delete appears for fan page owners and moderators, while ban appears only for
                // moderators.
                if (isFanPageOwner || isModerator) {
                    mLlDeletePost.setVisibility(View.VISIBLE);
                    Button mBtDeletePost = (Button) dialog.findViewById(R.id.button_option_delete_user_post);
                    mBtDeletePost.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Deleting asks for confirmation in a separate alert. The sheet is
                            // dismissed at once, and deleteActivity runs only on OK, reporting
                            // through popupOptionChangeListener with no unsubscribe listener.
                            AlertHelper.showMessageAlertOKCancel(context, context.getString(R.string.dialog_confirm_delete), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    deleteActivity(context,
                                            activityFeedObjectTmp,
                                            null,
                                            popupOptionChangeListener);
                                }
                            }, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                            dialog.dismiss();
                        }
                    });
                } else {
                    mLlDeletePost.setVisibility(View.GONE);
                }

                if (isModerator) {
                    mLlBanUser.setVisibility(View.VISIBLE);
                    // The ban label follows isTopicBan, so a banned poster shows "unban". Both
                    // labels call the same banUser, and the success callback flips the flag.
                    if (activityFeedObjectTmp.isTopicBan()) {
                        mBtBan.setText(context.getString(R.string.unban_user));
                    } else {
                        mBtBan.setText(context.getString(R.string.ban_user));
                    }
                    mBtBan.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            banUser(context, activityFeedObjectTmp.getFromUserID(), topicId, banUserListener);
                        }
                    });
                } else {
                    mLlBanUser.setVisibility(View.GONE);
                }
            }
            dialog.show();
        }
    }

    /**
     * Action sheet for toggling notifications on a post, deleting it or sharing it. Before
     * building the sheet it logs every activity on the application's stack and then the current
     * one. Results go to unsubscribeAndDeletePostListener, which may be null.
     */
    public static void showUnsubscribeAndDeleteOptionView(Context context,
                                                          final ActivityFeedObject activityFeedObjectTmp,
                                                          boolean showShareFeed,
                                                          final UnsubscribeAndDeletePostListener unsubscribeAndDeletePostListener) {
        if (context != null && !((Activity) context).isFinishing()) {
            for (int i = 0; i < AlnevoApplication.getStackActivity().size(); i++) {
                LogUtils.logI(CustomDialogUtils.class.getSimpleName(), "Activity: " + i + " : " + AlnevoApplication.getStackActivity()
                        .get(i)
                        .getClass()
                        .getName());
            }
            LogUtils.logI(CustomDialogUtils.class.getSimpleName(), "Current Activity: " + ((Activity) context).getClass().getName());
            final Dialog dialog = new Dialog(context, R.style.Theme_DialogCustom);
            dialog.setContentView(R.layout.unsubscribe_and_delete_popup);
            dialog.setCancelable(true);
            int width = LayoutParams.MATCH_PARENT;
            int height = LayoutParams.MATCH_PARENT;
            dialog.getWindow().setLayout(width, height);

            Button mBtCancel = (Button) dialog.findViewById(R.id.button_option_cancel);
            mBtCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            RelativeLayout mRlMain = (RelativeLayout) dialog.findViewById(R.id.relativelayout_option_dialog_main);
            mRlMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            Button mBtDisableNotification = (Button) dialog.findViewById(R.id.button_option_disable_notification);
            // The label reflects isStopReceiveNotify: a post whose notifications are stopped
            // offers "enable".
            if (activityFeedObjectTmp.isStopReceiveNotify()) {
                mBtDisableNotification.setText(context.getString(R.string.enable_notification));
            } else {
                mBtDisableNotification.setText(context.getString(R.string.disable_notification));
            }
            mBtDisableNotification.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // doSubscribePost is started and the sheet closes at once. On success the
                    // listener receives the object returned by the controller, not
                    // activityFeedObjectTmp, and a failure is only logged.
                    ActivityFeedDetailController.getInstance()
                            .doSubscribePost(activityFeedObjectTmp, new OnSubscribePostListener() {
                                @Override
                                public void onSubScribePostUnsuccessful(Integer code) {
                                    LogUtils.logI(CustomDialogUtils.class.getSimpleName(),
                                            "onSubScribePostUnsuccessful");
                                }

                                @Override
                                public void onSubScribePostSuccessful(ActivityFeedObject activityFeedObject) {
                                    if (unsubscribeAndDeletePostListener != null) {
                                        LogUtils.logI(CustomDialogUtils.class.getSimpleName(), "onSubScribePostsuccessful");
                                        unsubscribeAndDeletePostListener.onUnsubscribeChange(activityFeedObject);
                                    }
                                }
                            });
                    dialog.dismiss();
                }
            });

            Button mBtDelete = (Button) dialog.findViewById(R.id.button_option_delete_post);
            mBtDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deletion needs confirmation in a separate alert. This sheet closes straight
                    // away, and deleteActivity runs only on OK, reporting to the unsubscribe
                    // listener with no popup listener.
                    AlertHelper.showMessageAlertOKCancel(context, context.getString(R.string.dialog_confirm_delete), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            deleteActivity(context,
                                    activityFeedObjectTmp,
                                    unsubscribeAndDeletePostListener,
                                    null);
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    dialog.dismiss();
                }
            });

            LinearLayout llShareFeed = (LinearLayout) dialog.findViewById(R.id.linearlayout_share_feed);
            if (showShareFeed) {
                llShareFeed.setVisibility(View.VISIBLE);
            } else {
                llShareFeed.setVisibility(View.GONE);
            }
            Button btnShareFeed = (Button) dialog.findViewById(R.id.button_option_share_feed);
            btnShareFeed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (unsubscribeAndDeletePostListener != null) {
                        unsubscribeAndDeletePostListener.onSharePost(activityFeedObjectTmp);
                    }
                }
            });
            dialog.show();
        }
    }

    /**
     * Same sheet as showUnsubscribeAndDeleteOptionView, but for a comment. The notification toggle
     * still acts on the parent post activityFeedObjectTmp, while delete removes
     * postCommentActivityFeed. No activity stack is logged here, and subscribe failures are
     * ignored without logging.
     */
    public static void showUnsubscribeAndDeleteOptionListCommentView(Context context,
                                                                     final PostCommentActivityFeed postCommentActivityFeed,
                                                                     final ActivityFeedObject activityFeedObjectTmp,
                                                                     boolean showShareFeed,
                                                                     final UnsubscribeAndDeletePostListener unsubscribeAndDeletePostListener) {
        if (context != null && !((Activity) context).isFinishing()) {
            final Dialog dialog = new Dialog(context, R.style.Theme_DialogCustom);
            dialog.setContentView(R.layout.unsubscribe_and_delete_popup);
            dialog.setCancelable(true);
            int width = LayoutParams.MATCH_PARENT;
            int height = LayoutParams.MATCH_PARENT;
            dialog.getWindow().setLayout(width, height);

            Button mBtCancel = (Button) dialog.findViewById(R.id.button_option_cancel);
            mBtCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            RelativeLayout mRlMain = (RelativeLayout) dialog.findViewById(R.id.relativelayout_option_dialog_main);
            mRlMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            Button mBtDisableNotification = (Button) dialog.findViewById(R.id.button_option_disable_notification);
            if (activityFeedObjectTmp.isStopReceiveNotify()) {
                mBtDisableNotification.setText(context.getString(R.string.enable_notification));
            } else {
                mBtDisableNotification.setText(context.getString(R.string.disable_notification));
            }
            mBtDisableNotification.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    ActivityFeedDetailController.getInstance()
                            .doSubscribePost(activityFeedObjectTmp, new OnSubscribePostListener() {
                                @Override
                                public void onSubScribePostSuccessful(ActivityFeedObject activityFeedObject) {
                                    if (unsubscribeAndDeletePostListener != null) {
                                        unsubscribeAndDeletePostListener.onUnsubscribeChange(activityFeedObject);
                                    }
                                }

                                @Override
                                public void onSubScribePostUnsuccessful(Integer code) {
                                }
                            });
                    dialog.dismiss();
                }
            });

            Button mBtDelete = (Button) dialog.findViewById(R.id.button_option_delete_post);
            // Relabelled so the shared layout's delete button reads as deleting a comment.
            mBtDelete.setText(context.getString(R.string.delete_comment));
            mBtDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertHelper.showMessageAlertOKCancel(context, context.getString(R.string.dialog_confirm_delete), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // deleteComment reports success through the unsubscribe listener only,
                            // as onDeleteComment(true).
                            deleteComment(context,
                                    postCommentActivityFeed,
                                    unsubscribeAndDeletePostListener,
                                    null);
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    dialog.dismiss();
                }
            });

            dialog.show();
        }
    }

    /**
     * Shows the view in a non-cancelable dialog and returns it so the caller can drive it. The
     * view holds the dialog so it can close itself. Returns null when nothing could be shown.
     */
    public static VerifyYourAccountView showVerificationAccountView(Context context) {
        if (context != null && !((Activity) context).isFinishing()) {
            final Dialog dialog = new Dialog(context, R.style.Theme_DialogCustom);
            VerifyYourAccountView verifyYourAccountView = new VerifyYourAccountView(context, dialog);
            dialog.setContentView(verifyYourAccountView);
            dialog.setCancelable(false);
            int width = LayoutParams.MATCH_PARENT;
            int height = LayoutParams.MATCH_PARENT;
            dialog.getWindow().setLayout(width, height);
            dialog.show();
            return verifyYourAccountView;
        }
        return null;
    }

    /**
     * Cancelable counterpart of showVerificationAccountView. The topic name, existing topic,
     * dialog and listener go straight into the view, which returns the view or null.
     */
    public static CreateTopicView showCreateTopicView(Context context, String nameTopic, TopicObject mTopicObject, StreamManager.ITopicListener topicListener) {
        if (context != null && !((Activity) context).isFinishing()) {
            final Dialog dialog = new Dialog(context, R.style.Theme_DialogCustom);
            CreateTopicView createTopicView = new CreateTopicView(context, nameTopic, mTopicObject, dialog, topicListener);
            dialog.setContentView(createTopicView);
            dialog.setCancelable(true);
            int width = LayoutParams.MATCH_PARENT;
            int height = LayoutParams.MATCH_PARENT;
            dialog.getWindow().setLayout(width, height);
            dialog.show();
            return createTopicView;
        }
        return null;
    }

    /**
     * Wraps topicListener so that "topic exists" and "create succeeded" results close this dialog
     * before being forwarded. Errors are forwarded with the dialog left open for corrections, and
     * edit and delete results are dropped. topicListener must be non-null. The topic and bitmap
     * are set on the view before it becomes the content, and the view is returned, or null when
     * skipped.
     */
    public static PostStatusView showPostStatusView(Context context, String nameTopic, TopicObject mTopic, Bitmap bmTopic, boolean isAddOverLay, StreamManager.ITopicListener topicListener) {
        if (context != null && !((Activity) context).isFinishing()) {
            final Dialog dialog = new Dialog(context, R.style.Theme_DialogCustom);
            PostStatusView postStatusView = new PostStatusView(context, nameTopic, isAddOverLay, new StreamManager.ITopicListener() {
                @Override
                public void topicExisted(TopicObject topicObject) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    topicListener.topicExisted(topicObject);
                }

                @Override
                public void error(Integer code, String dataError) {
                    topicListener.error(code, dataError);
                }

                @Override
                public void createTopicSuccessfull(TopicObject mTopic) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    topicListener.createTopicSuccessfull(mTopic);
                }

                @Override
                public void editTopicSuccessfull(TopicObject mTopic) {
                }

                @Override
                public void deleteTopicSuccessfull(TopicObject mTopic) {
                }
            });
            postStatusView.setTopicObject(mTopic);
            postStatusView.setBmTopic(bmTopic);
            dialog.setContentView(postStatusView);
            dialog.setCancelable(false);
            int width = LayoutParams.MATCH_PARENT;
            int height = LayoutParams.MATCH_PARENT;
            dialog.getWindow().setLayout(width, height);
            // The cancel image closes the dialog without notifying topicListener.
            ImageView buttonCancel = (ImageView) dialog.findViewById(R.id.button_cancel_post_and_create);
            buttonCancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();

            return postStatusView;
        }
        return null;
    }

    /**
     * Starts the delete through UserProfileController, and a failure is only logged. On success
     * the object returned by the controller is marked deleted and passed to whichever of the two
     * listeners is non-null. Each caller in this class passes null for one of them.
     */
    private static void deleteActivity(final Context context,
                                       final ActivityFeedObject activityFeedObjectTmp,
                                       final UnsubscribeAndDeletePostListener unsubscribeAndDeletePostListener,
                                       final PopupOptionChangeListener popupOptionChangeListener) {
        UserProfileController.getInstance()
                .doDeleteActivity(context, activityFeedObjectTmp, new OnDeleteActivityListener() {
                    @Override
                    public void onDeleteActivityUnsuccessful(Integer code) {
                        LogUtils.logI(CustomDialogUtils.class.getSimpleName(), "onDeleteActivityUnsuccessful");
                    }

                    @Override
                    public void onDeleteActivitySuccessful(
                            ActivityFeedObject activityFeedObjectTmp) {
                        LogUtils.logI(CustomDialogUtils.class.getSimpleName(), "onDeleteActivitySuccessful");
                        activityFeedObjectTmp.setDelete(true);
                        if (unsubscribeAndDeletePostListener != null) {
                            unsubscribeAndDeletePostListener.onDeletePostChange(activityFeedObjectTmp);
                        }
                        if (popupOptionChangeListener != null) {
                            popupOptionChangeListener.onDeletePostChange(activityFeedObjectTmp);
                        }
                    }
                });
    }

    /**
     * Forwards to UserProfileController.banUser. The same call is used whether the button reads
     * ban or unban, and the listener decides what happens to the sheet.
     */
    private static void banUser(final Context context, final String userID, String topicId, final UserProfileController.IBanUserListener listener) {
        UserProfileController.getInstance()
                .banUser(context, userID, topicId, listener);
    }

    /**
     * A failure is only logged. On success the unsubscribe listener gets onDeleteComment(true) and
     * the popup listener gets onDeletePostChange(null), so implementations of that method must
     * accept a null object.
     */
    private static void deleteComment(Context context,
                                      final PostCommentActivityFeed postCommentActivityFeed,
                                      final UnsubscribeAndDeletePostListener unsubscribeAndDeletePostListener,
                                      final PopupOptionChangeListener commentChangeListener) {
        UserProfileController.getInstance()
                .doDeleteComment(context, postCommentActivityFeed, new OnDeleteCommentListener() {
                    @Override
                    public void onDeleteCommentUnsuccessful(Integer code) {
                        LogUtils.logI(CustomDialogUtils.class.getSimpleName(), "onDeleteCommentUnsuccessful");
                    }

                    @Override
                    public void onDeleteCommentSuccessful(
                            PostCommentActivityFeed postCommentActivityFeed) {
                        if (unsubscribeAndDeletePostListener != null) {
                            unsubscribeAndDeletePostListener.onDeleteComment(true);
                        }
                        if (commentChangeListener != null) {
                            commentChangeListener.onDeletePostChange(null);
                        }
                    }
                });
    }

    /**
     * Action sheet on a user profile. Follow calls doFollow with the user, flips the user's
     * favorite flag on success and forwards failures to so.onFail. Block reports the user id on
     * success without changing any local flag. Enabled states depend on the kind of user, checked
     * in priority order: promotion, vendor, block target, then ordinary.
     */
    public static void showOptionViewInProfile(final Context context,
                                               final User user,
                                               final PopupOptionChangeListener so) {
        if (context != null && !((Activity) context).isFinishing()) {
            final Dialog dialog = new Dialog(context, R.style.Theme_DialogCustom);
            dialog.setContentView(new OptionView(context));
            dialog.setCancelable(true);
            int width = LayoutParams.MATCH_PARENT;
            int height = LayoutParams.MATCH_PARENT;
            dialog.getWindow().setLayout(width, height);

            NotifyFollowListener followListener = new NotifyFollowListener() {
                @Override
                public void notifyFollowUnSuccessful(Integer code) {
                    LogUtils.logI(CustomDialogUtils.class.getSimpleName(), "notifyFollowUnSuccessful");
                    if (so != null) {
                        so.onFail(code);
                    }
                }

                @Override
                public void notifyFollowSuccessful() {
                    LogUtils.logI(CustomDialogUtils.class.getSimpleName(), "notifyFollowSuccessful");

                    user.setIsFavorite(!user.getIsFavorite());
                    if (so != null) {
                        so.onFollowChange();
                    }
                }
            };

            NotifyBlockListener blockListener = new NotifyBlockListener() {
                @Override
                public void notifyBlockUnSuccessful() {
                    LogUtils.logI(CustomDialogUtils.class.getSimpleName(), "notifyBlockUnSuccessful");
                }

                @Override
                public void notifyBlockSuccessful() {
                    LogUtils.logI(CustomDialogUtils.class.getSimpleName(), "notifyBlockSuccessful");

                    if (so != null) {
                        so.onBlockChange(user.getUserId());
                    }
                }
            };

            Button mBtCancel = (Button) dialog.findViewById(R.id.button_option_cancel);
            mBtCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            RelativeLayout mRlMain = (RelativeLayout) dialog.findViewById(R.id.relativelayout_option_dialog_main);
            mRlMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            Button mBtFollow = (Button) dialog.findViewById(R.id.button_option_follow);
            // The follow label is chosen from the favorite flag before any tap, so it shows what a
            // tap would do.
            if (user.getIsFavorite()) {
                mBtFollow.setText(context.getString(R.string.unfollow_user));
            } else {
                mBtFollow.setText(context.getString(R.string.follow_user));
            }
            mBtFollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OptionViewController.getInstance().doFollow(context, user, followListener);
                    dialog.dismiss();
                }
            });

            Button mBtBlock = (Button) dialog.findViewById(R.id.button_option_block_user);
            mBtBlock.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OptionViewController.getInstance().doBlock(context, user, blockListener);
                    dialog.dismiss();
                }
            });

            Button mBtReport = (Button) dialog.findViewById(R.id.button_option_report_post);
            // A reported user gets the already-reported label, disabled and with no listener.
            // Otherwise report closes the sheet and opens the flag view for the user with false as
            // the second argument, which needs a ParentActivityV2 context.
            if (user.isReported()) {
                mBtReport.setText(context.getString(R.string.alreadry_report_user));
                mBtReport.setEnabled(false);
            } else {
                mBtReport.setEnabled(true);
                mBtReport.setText(context.getString(R.string.report_user));
                mBtReport.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        ((ParentActivityV2) context).openFlagView(user, false);
                    }
                });
            }

            // The earlier branches win. A promotion user has block, follow and report disabled. A
            // vendor who is also a block target only loses block and report, and follow keeps
            // whatever enabled state the OptionView gave it.
            if (user.isIsPromotion()) {
                mBtBlock.setEnabled(false);
                mBtFollow.setEnabled(false);
                mBtReport.setEnabled(false);
            } else if (user.isIsVendor()) {
                mBtBlock.setEnabled(false);
                mBtReport.setEnabled(false);
            } else if (user.getIsBlockTarget()) {
                mBtFollow.setEnabled(false);
                mBtReport.setEnabled(false);
            } else {
                mBtBlock.setEnabled(true);
                mBtFollow.setEnabled(true);
                mBtReport.setEnabled(!user.isReported());
            }

            dialog.show();
        }
    }

    /**
     * Action sheet for one comment under a post. activityFeedObject must be non-null: its author
     * id is read when the comment is anonymous, and its moderator id is read on every call. The
     * moderator id is also the receiver of equalsIgnoreCase, so it must be non-null too.
     */
    public static void showOptionViewInListComment(final Context context,
                                                   final PostCommentActivityFeed postCommentActivityFeed,
                                                   final ActivityFeedObject activityFeedObject,
                                                   final String topicId,
                                                   final PopupOptionChangeListener commentChangeListener) {
        if (context != null && !((Activity) context).isFinishing()) {
            final Dialog dialog = new Dialog(context, R.style.Theme_DialogCustom);
            dialog.setContentView(new OptionView(context));
            dialog.setCancelable(true);
            int width = LayoutParams.MATCH_PARENT;
            int height = LayoutParams.MATCH_PARENT;
            dialog.getWindow().setLayout(width, height);

            Button mBtCancel = (Button) dialog.findViewById(R.id.button_option_cancel);
            RelativeLayout mRlMain = (RelativeLayout) dialog.findViewById(R.id.relativelayout_option_dialog_main);
            Button mBtFollow = (Button) dialog.findViewById(R.id.button_option_follow);
            Button mBtBlock = (Button) dialog.findViewById(R.id.button_option_block_user);
            Button mBtReport = (Button) dialog.findViewById(R.id.button_option_report_post);
            LinearLayout mLlDeletePost = (LinearLayout) dialog.findViewById(R.id.linearlayout_delete_user_post);
            Button mBtDeletePost = (Button) dialog.findViewById(R.id.button_option_delete_user_post);
            LinearLayout mLlBanUser = (LinearLayout) dialog.findViewById(R.id.linearlayout_ban_user);
            Button mBtBan = (Button) dialog.findViewById(R.id.button_option_ban_user);

            // A follow failure shows a server alert for the code. Success flips the comment
            // author's favorite flag and notifies the listener.
            NotifyFollowListener followListener = new NotifyFollowListener() {
                @Override
                public void notifyFollowUnSuccessful(Integer code) {
                    LogUtils.logI(CustomDialogUtils.class.getSimpleName(), "notifyFollowUnSuccessful");
                    MessageAlertManager.getInstance().showAlert(context, code, true);
                }

                @Override
                public void notifyFollowSuccessful() {
                    postCommentActivityFeed.getUser().setIsFavorite(!postCommentActivityFeed.getUser().getIsFavorite());
                    if (commentChangeListener != null) {
                        commentChangeListener.onFollowChange();
                    }
                }
            };

            NotifyBlockListener blockListener = new NotifyBlockListener() {
                @Override
                public void notifyBlockUnSuccessful() {
                    LogUtils.logI(CustomDialogUtils.class.getSimpleName(), "notifyBlockUnSuccessful");
                }

                @Override
                public void notifyBlockSuccessful() {
                    LogUtils.logI(CustomDialogUtils.class.getSimpleName(), "notifyBlockSuccessful");

                    if (commentChangeListener != null) {
                        commentChangeListener.onBlockChange(postCommentActivityFeed.getUser()
                                .getUserId());
                    }
                }
            };

            // Ban success closes the sheet and reports the parent post. A failure shows an alert
            // and keeps the sheet open.
            final UserProfileController.IBanUserListener banUserListener = new UserProfileController.IBanUserListener() {
                @Override
                public void successfull() {
                    dialog.dismiss();
                    if (commentChangeListener != null) {
                        commentChangeListener.onBanUserChange(activityFeedObject);
                    }
                }

                @Override
                public void fail(Integer code) {
                    MessageAlertManager.getInstance().showAlert(context, code, true);
                }
            };

            mBtCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            mRlMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            mBtFollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OptionViewController.getInstance()
                            .doToggleFollow(context, postCommentActivityFeed, followListener);
                    dialog.dismiss();
                }
            });
            mBtBlock.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // An anonymous comment is blocked through the parent post after confirmation,
                    // while any other comment is passed to doBlock itself. The sheet closes
                    // immediately in both cases.
                    if (postCommentActivityFeed.isAnonymousComment() && activityFeedObject != null) {
                        AlertHelper.showMessageAlertOKcancel(context, context.getString(R.string.block_anonymous_description), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                OptionViewController.getInstance()
                                        .doBlock(context, activityFeedObject, blockListener);
                            }
                        });
                    } else {
                        OptionViewController.getInstance()
                                .doBlock(context, postCommentActivityFeed, blockListener);
                    }
                    dialog.dismiss();
                }
            });
            // Report always gets a listener here; whether it can be tapped is decided by the
            // enable logic below.
            mBtReport.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    ((ParentActivityV2) context).openFlagView(postCommentActivityFeed);
                }
            });

            // For anonymous comments the deciding question is whether the current user wrote the
            // parent post: if so, block and follow are both disabled, and otherwise only follow
            // is. Example: an anonymous comment on someone else's post leaves block enabled and
            // follow disabled.
            if (postCommentActivityFeed.isAnonymousComment() && AlnevoUsersManager.getInstance()
                    .getCurrentUser()
                    .getUserId()
                    .equalsIgnoreCase(activityFeedObject.getFromUserID())) {
                mBtBlock.setEnabled(false);
                mBtFollow.setEnabled(false);
            } else if (postCommentActivityFeed.isAnonymousComment() && !AlnevoUsersManager.getInstance()
                    .getCurrentUser()
                    .getUserId()
                    .equalsIgnoreCase(activityFeedObject.getFromUserID())) {
                mBtBlock.setEnabled(true);
                mBtFollow.setEnabled(false);
            } else {
                // Non-anonymous comments get a follow label from the author's favorite flag.
                // Vendors lose block and report, and reported comments show the already-reported
                // label, disabled.
                if (postCommentActivityFeed.getUser().getIsFavorite()) {
                    mBtFollow.setText(context.getString(R.string.unfollow_user));
                } else {
                    mBtFollow.setText(context.getString(R.string.follow_user));
                }

                boolean isVendor = postCommentActivityFeed.getUser().isIsVendor();
                if (isVendor) {
                    mBtBlock.setEnabled(false);
                }
                if (postCommentActivityFeed.isReported()) {
                    mBtReport.setText(context.getString(R.string.alreadry_report_comment));
                    mBtReport.setEnabled(false);
                } else if (isVendor) {
                    mBtReport.setEnabled(false);
                } else {
                    mBtReport.setEnabled(true);
                    mBtReport.setText(context.getString(R.string.report_comment));
                }
            }

            // Only the post's moderator may delete or ban here; both rows are hidden for everyone
            // else. Delete asks for confirmation, closes the sheet at once, and deleteComment
            // reports through commentChangeListener.
            if (activityFeedObject.getModeId()
                    .equalsIgnoreCase(AlnevoUsersManager.getInstance().getCurrentUser().getUserId())) {
                mLlDeletePost.setVisibility(View.VISIBLE);
                mBtDeletePost.setText(context.getString(R.string.delete_comment));
                mBtDeletePost.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AlertHelper.showMessageAlertOKCancel(context, context.getString(R.string.dialog_confirm_delete), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                deleteComment(context,
                                        postCommentActivityFeed,
                                        null,
                                        commentChangeListener);
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        dialog.dismiss();
                    }
                });
            } else {
                mLlDeletePost.setVisibility(View.GONE);
            }

            if (AlnevoUsersManager.getInstance()
                    .getCurrentUser()
                    .getUserId()
                    .equalsIgnoreCase(activityFeedObject.getModeId())) {
                mLlBanUser.setVisibility(View.VISIBLE);
                // The ban label uses the comment's own isTopicBan, and the ban targets the comment
                // author's user id within topicId.
                if (postCommentActivityFeed.isTopicBan()) {
                    mBtBan.setText(context.getString(R.string.unban_user));
                } else {
                    mBtBan.setText(context.getString(R.string.ban_user));
                }
                mBtBan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        banUser(context,
                                postCommentActivityFeed.getUser()
                                        .getUserId(),
                                topicId,
                                banUserListener);                    }
                });
            } else {
                mLlBanUser.setVisibility(View.GONE);
            }

            dialog.show();
        }
    }

    /**
     * Has no finishing check and is not cancelable, so OK is the only exit. OK dismisses first and
     * then calls listener when it is non-null.
     */
    public static void showNofifyRegisterUserVersion1(Context context, String title, View.OnClickListener listener) {
        final Dialog dialog = new Dialog(context, R.style.Theme_DialogCustom);
        dialog.setContentView(R.layout.notify_register_view);
        dialog.setCancelable(false);
        int width = LayoutParams.MATCH_PARENT;
        int height = LayoutParams.MATCH_PARENT;
        dialog.getWindow().setLayout(width, height);
        TextView mTitleRegister = (TextView) dialog.findViewById(R.id.textview_register_title);
        mTitleRegister.setText(title);
        Button mActionOK = (Button) dialog.findViewById(R.id.button_register_ok);
        mActionOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        dialog.show();
    }

    /**
     * Has no finishing check and is not cancelable. OK dismisses and then runs ok when it is
     * non-null, while cancel only dismisses.
     */
    public static void ShowDialogOkCancel(Context context, String title, View.OnClickListener ok) {
        final Dialog dialog = new Dialog(context, R.style.Theme_DialogCustom);
        dialog.setContentView(R.layout.ok_cancel_view);
        dialog.setCancelable(false);
        int width = LayoutParams.MATCH_PARENT;
        int height = LayoutParams.MATCH_PARENT;
        dialog.getWindow().setLayout(width, height);

        TextView mtitle = (TextView) dialog.findViewById(R.id.textview_dialog_title);
        mtitle.setText(title);

        Button mOk = (Button) dialog.findViewById(R.id.btn_dialog_ok);
        Button mCancel = (Button) dialog.findViewById(R.id.btn_dialog_cancel);

        mOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (ok != null) {
                    ok.onClick(v);
                }
            }
        });

        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Non-static inner AsyncTask, so creating one needs a CustomDialogUtils instance.
     * SetDataDialog must be called before execute(): onPreExecute uses the progress bar it looks
     * up and would throw NullPointerException without it. The bar is shown on the main thread
     * before the background step and hidden afterwards, and doInBackground returns 0.
     */
    class loadImageScerect extends AsyncTask<Void, Void, Integer> {
        public void SetDataDialog(Dialog mDialog) {
            this.mDialog = mDialog;
            mProgressBarLoadMore = (ProgressBar) mDialog.findViewById(R.id.progress_loadmore);
        }

        User user;
        Dialog mDialog;
        private ProgressBar mProgressBarLoadMore;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressBarLoadMore.setVisibility(View.VISIBLE);
        }

        @Override
        protected Integer doInBackground(Void... params) {
            return 0;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            mProgressBarLoadMore.setVisibility(View.GONE);
        }
    }

    /**
     * Selects the photo-dialog variant. NORMAL keeps the layout's labels with the photo-first
     * mapping, while GROUP swaps labels and callbacks and changes the fonts.
     */
    public enum TAKE_PHOTO_DIALOG_TYPE {
        NORMAL, GROUP
    }
}
