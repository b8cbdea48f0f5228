/*
 * A chat screen panel that lets the logged-in user and a chat partner reveal personal details to
 * each other, one category at a time: name, photo, school, job or Facebook email. The constructor
 * inflates the layout and then loads both users' per-category reveal details through the
 * RevealController singleton into revealInfoObject. A tap on a top-bar button looks up that
 * category's two detail entries and opens either the photo popup, which shows secret-picture
 * grids, or the general popup with reveal, request and edit controls. Server callbacks and
 * incoming notifications change those shared detail objects in place and then redraw the top bar
 * or the open popup. Most UI changes are posted through runOnUiThread on the context, so the
 * context must be a ParentActivityV2.
 */
package com.alnevo.uclasocial.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.activity.base.ParentActivityV2;
import com.alnevo.uclasocial.adapter.ImageRevealAdapterV2;
import com.alnevo.uclasocial.controller.RevealController;
import com.alnevo.uclasocial.interfaces.OnGetListSecretPictures;
import com.alnevo.uclasocial.interfaces.OnGetRevealInfoListener;
import com.alnevo.uclasocial.interfaces.OnRevealInfoListener;
import com.alnevo.uclasocial.interfaces.OnUpdateRevealInfoListener;
import com.alnevo.uclasocial.main.AlnevoApplication;
import com.alnevo.uclasocial.managers.AlnevoErrorManager;
import com.alnevo.uclasocial.managers.ChatsManager;
import com.alnevo.uclasocial.object.AlnevoRevealDetailV2;
import com.alnevo.uclasocial.object.ImageReveal;
import com.alnevo.uclasocial.object.LimitApi;
import com.alnevo.uclasocial.object.NotificationData;
import com.alnevo.uclasocial.object.RevealInfoObject;
import com.alnevo.uclasocial.utils.AlertHelper;
import com.alnevo.uclasocial.utils.ImageHelper;
import com.alnevo.uclasocial.utils.LogUtils;
import com.alnevo.uclasocial.utils.ScalingUtilities;

import java.io.File;

public class RevealView extends LinearLayout implements View.OnClickListener {
	/**
	 * Holds two lists of per-category detail objects, one for the logged-in user and one for the
	 * chat partner. A successful load replaces the whole object, and every lookup scans a list for
	 * the first entry whose type matches.
	 */
	private RevealInfoObject revealInfoObject;

	private RelativeLayout rlGreneralRevealContent;
	private LinearLayout lnPhotoRevealContent;
	private LinearLayout lnGeneralRevealContent;
	private Button btnRequest;//it's request function
	private Button btnReveal;
	private EditText edtUpdateRevealContent;
	private Button btnUpdateRevealContent;

	/**
	 * These two fields point at list elements inside revealInfoObject for currentRevealType, not
	 * at copies. Setting a flag on them, as the reveal and request callbacks do, therefore changes
	 * what the next top-bar refresh or popup redraw reads.
	 */
	private AlnevoRevealDetailV2 alnevoRevealDetailOfCurrentUserLoggedin;
	private AlnevoRevealDetailV2 alnevoRevealDetailOfTargetUser;
	private String targetUserId;

	private TextView txtAlreadyRevealed;
	private TextView txtAlreadyRequested;

	private TextView txtRequestTitle;
	private TextView txtRequestToRevealTitle;
	private TextView txtUpdateRevealTitle;

	private TextView txtNoResultSecretPictureTargetUser;
	private LinearLayout lnRevealTopBar;
	private ProgressBar probSecretPictureTargetUser;
	private ProgressBar probSecretPictureCurrentUserLoggedin;

	// ------------------TopBar---------------------
	private Button btnRevealNameTopBar;
	private Button btnRevealPhotoTopBar;
	private Button btnRevealSchoolTopBar;
	private Button btnRevealJobTopBar;
	private Button btnRevealFacebookTopBar;
	// -----------------------------------------------

	// Show notification icon when user request to Reveal your info
	private ImageView imgRevealNameNotification;
	private ImageView imgRevealPhotoNotification;
	private ImageView imgRevealSchoolNotification;
	private ImageView imgRevealJobNotification;
	private ImageView imgRevealFacebookNotification;

	// ---------------------------Secret picture region----------------------------------------------------
	private ImageRevealAdapterV2 secretPicturesCurrentUserLoggedinAdapter;
	private ImageRevealAdapterV2 secretPicturesTargetUserAdapter;

	private GridView gridViewTheirPhotos;
	private GridView gridViewYourPhotos;

	/**
	 * Keeps the most recently decoded picture until updateSecretePicture wraps it in an
	 * ImageReveal for upload.
	 */
	private Bitmap bmSecretPicture;

	/**
	 * Stays -1 until a category is opened. The codes come from onClick: 0 photo, 1 Facebook email,
	 * 2 name, 3 school, 7 job.
	 */
	private int currentRevealType = -1;

	private String TAG = RevealView.class.getName();

	/**
	 * -1 means no popup is opened after loading. Any other value is reopened once after the
	 * next successful load.
	 */
	private int needOpenRevealType;
	/**
	 * Every runOnUiThread call casts this context to ParentActivityV2, and
	 * showKeyboardIfGeneralReviewlEmpty casts it to Activity, so any other Context type fails at
	 * the first UI update.
	 */
	private Context mContext;

	/**
	 * This constructor only calls super and leaves mContext, targetUserId and every view field
	 * unset.
	 */
	private RevealView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * setupView must run before initData, because the load callbacks touch lnRevealTopBar and the
	 * other view fields right away. A needOpenPopup value of 3, for example, opens the school
	 * popup once the first load succeeds.
	 */
	public RevealView(Context context, String userId, int needOpenPopup) {
		super(context);
		this.mContext = context;
		targetUserId = userId;
		needOpenRevealType = needOpenPopup;
		setupView();
		initData();
	}

	/**
	 * The layout is inflated with attachToRoot true, so findViewById on this view finds the
	 * children. All clickable views share the single onClick in this class. Each popup container
	 * has a listener, so a tap on the container itself, rather than on a child that handles the
	 * click, closes that popup.
	 */
	private void setupView() {
		final LayoutInflater layoutInflater = LayoutInflater.from(mContext);
		layoutInflater.inflate(R.layout.reveal_view, this, true);

		// --Name--
		btnRevealNameTopBar = (Button) findViewById(R.id.button_reveal_name);
		btnRevealNameTopBar.setOnClickListener(this);
		// --Photo--
		btnRevealPhotoTopBar = (Button) findViewById(R.id.button_reveal_photo);
		btnRevealPhotoTopBar.setOnClickListener(this);
		// --School--
		btnRevealSchoolTopBar = (Button) findViewById(R.id.button_reveal_school);
		btnRevealSchoolTopBar.setOnClickListener(this);
		// --Job--
		btnRevealJobTopBar = (Button) findViewById(R.id.button_reveal_job);
		btnRevealJobTopBar.setOnClickListener(this);
		// --fb email--
		btnRevealFacebookTopBar = (Button) findViewById(R.id.button_reveal_facebook);
		btnRevealFacebookTopBar.setOnClickListener(this);

		// -- RelativeLayout: general request infomation and reveal infomation
		// --------
		rlGreneralRevealContent = (RelativeLayout) findViewById(R.id.relativelayout_general_reveal_content);
		rlGreneralRevealContent.setOnClickListener(this);

		lnPhotoRevealContent = (LinearLayout) findViewById(R.id.linearlayout_photo_reveal_content);
		lnPhotoRevealContent.setOnClickListener(this);
		// ---General LinearLayout: For general infomation
		lnGeneralRevealContent = (LinearLayout) findViewById(R.id.linearlayout_general_reveal_content);
		lnGeneralRevealContent.setOnClickListener(this);

		btnRequest = (Button) findViewById(R.id.button_request);
		btnRequest.setOnClickListener(this);

		btnReveal = (Button) findViewById(R.id.button_reveal);
		btnReveal.setOnClickListener(this);

		txtAlreadyRevealed = (TextView) findViewById(R.id.textview_already_revealed);
		txtAlreadyRevealed.setLinkTextColor(ContextCompat.getColor(mContext,R.color.color_link));

		txtAlreadyRequested = (TextView) findViewById(R.id.textview_already_requested);
        txtAlreadyRequested.setLinkTextColor(ContextCompat.getColor(mContext,R.color.color_link));

		txtRequestTitle = (TextView) findViewById(R.id.textview_request_title);

		// --update reveal
		edtUpdateRevealContent = (EditText) findViewById(R.id.textview_update_reveal_content);
		txtUpdateRevealTitle = (TextView) findViewById(R.id.textview_update_reveal_title);

		btnUpdateRevealContent = (Button) findViewById(R.id.button_update_current_reveal_content);
		btnUpdateRevealContent.setOnClickListener(this);

		imgRevealNameNotification = (ImageView) findViewById(R.id.img_reveal_name_notification);
		imgRevealPhotoNotification = (ImageView) findViewById(R.id.img_reveal_photo_notification);
		imgRevealSchoolNotification = (ImageView) findViewById(R.id.img_reveal_school_notification);
		imgRevealJobNotification = (ImageView) findViewById(R.id.img_reveal_job_notification);
		imgRevealFacebookNotification = (ImageView) findViewById(R.id.img_reveal_facebook_notification);

		txtRequestToRevealTitle = (TextView) findViewById(R.id.textview_request_reveal_title);

		// The two adapters differ only in the boolean passed in. The grid for the logged-in user's
		// photos gets the adapter built with true.
		secretPicturesCurrentUserLoggedinAdapter = new ImageRevealAdapterV2(mContext, true);
		secretPicturesTargetUserAdapter = new ImageRevealAdapterV2(mContext, false);

		gridViewTheirPhotos = (GridView) findViewById(R.id.gridview_their_photo);
		gridViewYourPhotos = (GridView) findViewById(R.id.gridview_your_photo);

		gridViewYourPhotos.setAdapter(secretPicturesCurrentUserLoggedinAdapter);
		gridViewTheirPhotos.setAdapter(secretPicturesTargetUserAdapter);

		txtNoResultSecretPictureTargetUser = (TextView) findViewById(R.id.textview_have_no_secret_pictures_target_user);

		lnRevealTopBar = (LinearLayout) findViewById(R.id.linearlayout_reveal_topbar);
		probSecretPictureTargetUser = (ProgressBar) findViewById(R.id.progressbar_secret_picture_target_user);
		probSecretPictureCurrentUserLoggedin = (ProgressBar) findViewById(R.id.progressbar_secret_picture_current_user_logged_in);
	}

	/**
	 * A new empty RevealInfoObject is handed to the controller on each call.
	 * initDataBeforeGetReveal hides the top bar so no category can be tapped while a load is
	 * running. On success the field is replaced and the top bar is shown again. On failure the bar
	 * comes back and an error dialog appears, but the previous data is gone, because the field was
	 * already replaced by the empty object.
	 */
	private void initData() {
		revealInfoObject = new RevealInfoObject();
		RevealController.getInstance().getRevealInfo(targetUserId, revealInfoObject, new OnGetRevealInfoListener() {

			@Override
			public void fail(int type) {
				// The parameter is copied into a final local so the anonymous Runnable can capture
				// it.
				final int failType = type;
				((ParentActivityV2) mContext).runOnUiThread(new Runnable() {

					@Override
					public void run() {
						showRevealTopBar(true);
						showErrorDialog(failType);
					}
				});
			}

			@Override
			public void successful(RevealInfoObject revealInfoObjectTmp) {
				// This callback does not post to the UI thread itself. The helpers it calls post
				// their own view changes.
				showRevealTopBar(true);
				revealInfoObject = revealInfoObjectTmp;
				resetSelectedStateForRevealTopBar();
				// The pending type is cleared before the popup handler runs. That handler may call
				// initData again when an entry is missing, and clearing first makes the popup
				// reopen at most once. Example: needOpenRevealType 7 is set to -1, then
				// handleDataToShowPopupRevealInfo(7) runs.
				if (needOpenRevealType != -1) {
					int openType = needOpenRevealType;
					needOpenRevealType = -1;
					handleDataToShowPopupRevealInfo(openType);
				}

			}

			@Override
			public void initDataBeforeGetReveal() {
				showRevealTopBar(false);
			}

		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.button_reveal_name:
				handleDataToShowPopupRevealInfo(2);
				break;
			case R.id.button_reveal_photo:
				handleDataToShowPopupRevealInfo(0);
				break;
			case R.id.button_reveal_school:
				handleDataToShowPopupRevealInfo(3);
				break;
			case R.id.button_reveal_job:
				handleDataToShowPopupRevealInfo(7);
				break;

			case R.id.button_reveal_facebook:
				handleDataToShowPopupRevealInfo(1);
				break;

			case R.id.button_cancel_reveal:
				break;
			case R.id.relativelayout_general_reveal_content:
			case R.id.linearlayout_general_reveal_content: {
				showPopupGeneralRevealContent(false);
				resetSelectedStateForRevealTopBar();
			}
				break;
			case R.id.linearlayout_photo_reveal_content: {
				showPopupPhotoRevealContent(false);
				resetSelectedStateForRevealTopBar();
			}
				break;
			case R.id.button_reveal: {
				// Reveal and Request act on the category and detail entries cached by the last
				// call to handleDataToShowPopupRevealInfo.
				revealCurrentUserLoggedinInfo(currentRevealType, alnevoRevealDetailOfCurrentUserLoggedin);
			}
				break;
			case R.id.button_request: {
				requestRevealTargetUserInfo(currentRevealType, alnevoRevealDetailOfTargetUser);
			}
				break;

			case R.id.button_update_current_reveal_content: {
				// The text is trimmed, so input made only of spaces becomes empty, and
				// updateRevealInfoGeneral ignores empty input.
				String content = edtUpdateRevealContent.getText().toString().trim();
				updateRevealInfoGeneral(content);
			}
				break;

			default:
				break;
		}
	}

	/**
	 * Both cached entries are reset to null first, so an entry left over from the previous
	 * category can never be shown against the new one.
	 */
	private void handleDataToShowPopupRevealInfo(final int revealType) {
		currentRevealType = revealType;
		alnevoRevealDetailOfCurrentUserLoggedin = null;
		for (int i = 0; i < revealInfoObject.getArraylistCurrentLoggedinUserRevealDetail().size(); i++) {
			if (currentRevealType == revealInfoObject.getArraylistCurrentLoggedinUserRevealDetail().get(i).getType()) {
				alnevoRevealDetailOfCurrentUserLoggedin = revealInfoObject.getArraylistCurrentLoggedinUserRevealDetail().get(i);
				break;
			}
		}

		alnevoRevealDetailOfTargetUser = null;
		for (int i = 0; i < revealInfoObject.getArraylistTargetUserRevealDetail().size(); i++) {
			if (currentRevealType == revealInfoObject.getArraylistTargetUserRevealDetail().get(i).getType()) {
				alnevoRevealDetailOfTargetUser = revealInfoObject.getArraylistTargetUserRevealDetail().get(i);
				break;
			}
		}
		// A popup opens only when both users have an entry for this type. Otherwise everything is
		// reloaded. After that reload no popup opens unless needOpenRevealType is still set. For
		// example, tapping school when the partner's list has no type 3 entry just reloads the
		// data.
		if (alnevoRevealDetailOfCurrentUserLoggedin != null && alnevoRevealDetailOfTargetUser != null) {
            showRevealType(revealType, alnevoRevealDetailOfCurrentUserLoggedin, alnevoRevealDetailOfTargetUser);
			LogUtils.logI(TAG, "showRevealType view: ");
		} else {
			LogUtils.logI(TAG, "Call init data: ");
			initData();
		}
	}

	/**
	 * Code 0 opens the photo popup and fetches the picture lists. Any other code opens the general
	 * popup and sets up its buttons from the two entries.
	 */
	private void showRevealType(final int revealType, final AlnevoRevealDetailV2 alnevoRevealDetailOfCurrentUserLoggedin,
			final AlnevoRevealDetailV2 alnevoRevealDetailOfTargetUser) {
		((ParentActivityV2) mContext).runOnUiThread(new Runnable() {

			@Override
			public void run() {
				currentRevealType = revealType;
				if (currentRevealType == 0) {
					showPopupPhotoRevealContent(true);
					handleDataToShowPhotoRevealInfo(alnevoRevealDetailOfCurrentUserLoggedin, alnevoRevealDetailOfTargetUser);
				} else {
					showPopupGeneralRevealContent(true);
					handleUIForRevealAndRequestButton(alnevoRevealDetailOfCurrentUserLoggedin, alnevoRevealDetailOfTargetUser);

				}
			}
		});

	}

	/**
	 * Showing one popup hides the other, so at most one is visible. Activity.runOnUiThread runs
	 * the Runnable at once when called on the UI thread, so nested calls like this take effect in
	 * order.
	 */
	public void showPopupGeneralRevealContent(final boolean isShow) {
		((ParentActivityV2) mContext).runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (isShow) {
					rlGreneralRevealContent.setVisibility(VISIBLE);
					showPopupPhotoRevealContent(false);
				} else {
					rlGreneralRevealContent.setVisibility(GONE);
				}

			}
		});

	}

	/**
	 * Returns true when either popup is visible.
	 */
	public boolean isShowingPopupGeneralOrPhotoReveal() {
		if (rlGreneralRevealContent == null && lnPhotoRevealContent == null) {
			return false;
		} else if (rlGreneralRevealContent.getVisibility() == VISIBLE || lnPhotoRevealContent.getVisibility() == VISIBLE) {
			return true;
		} else {
			return false;
		}

	}

	/**
	 * Opening the photo popup also hides the soft keyboard, which may still be up from the general
	 * popup's edit field.
	 */
	public void showPopupPhotoRevealContent(final boolean isShow) {
		((ParentActivityV2) mContext).runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (isShow) {
					lnPhotoRevealContent.setVisibility(VISIBLE);
					showPopupGeneralRevealContent(false);
					AlnevoApplication.hideKeyboard((ParentActivityV2) mContext);
				} else {
					lnPhotoRevealContent.setVisibility(GONE);
				}

			}
		});

	}

	/**
	 * Hidden while a load is running and shown again when the load succeeds or fails.
	 */
	private void showRevealTopBar(final boolean isShow) {
		((ParentActivityV2) mContext).runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (isShow) {
					lnRevealTopBar.setVisibility(VISIBLE);
				} else {
					lnRevealTopBar.setVisibility(GONE);
				}

			}
		});

	}

	/* Update top bar UI, like selected state */
	public void resetSelectedStateForRevealTopBar() {
		((ParentActivityV2) mContext).runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// Only the chat partner's list drives the top bar. Each known category button is
				// marked selected by setSelectedForRevealTopBarButton, and its notification dot
				// follows that entry's new-request flag. Types not in the switch are skipped.
				// Buttons whose type has no entry keep their previous state.
				if (revealInfoObject != null) {
					AlnevoRevealDetailV2 alnevoRevealDetailV2;
					for (int i = 0; i < revealInfoObject.getArraylistTargetUserRevealDetail().size(); i++) {
						alnevoRevealDetailV2 = revealInfoObject.getArraylistTargetUserRevealDetail().get(i);
						switch (alnevoRevealDetailV2.getType()) {
							case 2:
								setSelectedForRevealTopBarButton(btnRevealNameTopBar, alnevoRevealDetailV2);
								if (alnevoRevealDetailV2.isHasNewRequestToReveal()) {
									showRevealNotificationIcon(imgRevealNameNotification, true);
								} else {
									showRevealNotificationIcon(imgRevealNameNotification, false);
								}
								break;
							case 0:
								setSelectedForRevealTopBarButton(btnRevealPhotoTopBar, alnevoRevealDetailV2);
								if (alnevoRevealDetailV2.isHasNewRequestToReveal()) {
									showRevealNotificationIcon(imgRevealPhotoNotification, true);
								} else {
									showRevealNotificationIcon(imgRevealPhotoNotification, false);
								}
								break;
							case 3:
								setSelectedForRevealTopBarButton(btnRevealSchoolTopBar, alnevoRevealDetailV2);
								if (alnevoRevealDetailV2.isHasNewRequestToReveal()) {
									showRevealNotificationIcon(imgRevealSchoolNotification, true);
								} else {
									showRevealNotificationIcon(imgRevealSchoolNotification, false);
								}
								break;
							case 7:
								setSelectedForRevealTopBarButton(btnRevealJobTopBar, alnevoRevealDetailV2);
								if (alnevoRevealDetailV2.isHasNewRequestToReveal()) {
									showRevealNotificationIcon(imgRevealJobNotification, true);
								} else {
									showRevealNotificationIcon(imgRevealJobNotification, false);
								}
								break;
							case 1:
								setSelectedForRevealTopBarButton(btnRevealFacebookTopBar, alnevoRevealDetailV2);
								if (alnevoRevealDetailV2.isHasNewRequestToReveal()) {
									showRevealNotificationIcon(imgRevealFacebookNotification, true);
								} else {
									showRevealNotificationIcon(imgRevealFacebookNotification, false);
								}
								break;
						}
					}

				}

			}
		});

	}

	/**
	 * The user id comes from the current chat in ChatsManager, not from targetUserId. Both success
	 * callbacks mark the cached entry as revealed in place, with no reload, then close the popup
	 * and refresh the bar. Failure also closes the popup before the error dialog.
	 */
	private void revealCurrentUserLoggedinInfo(int revealType, final AlnevoRevealDetailV2 alnevoRevealDetailCurrentUserLoggedin) {

		RevealController.getInstance().doRevealSpecificTypeInfo(mContext, ChatsManager.getInstance().getCurrentChat().getUser().getUserId(), revealType,
				true, "", new OnRevealInfoListener() {

					@Override
					public void revealed() {
						alnevoRevealDetailCurrentUserLoggedin.setRevealedTarget(true);
						showPopupGeneralRevealContent(false);
						resetSelectedStateForRevealTopBar();
					}

					@Override
					public void revealSuccessful() {
						alnevoRevealDetailCurrentUserLoggedin.setRevealedTarget(true);
						showPopupGeneralRevealContent(false);
						resetSelectedStateForRevealTopBar();
					}

					@Override
					public void fail(Integer errorCode) {
						showPopupGeneralRevealContent(false);
						resetSelectedStateForRevealTopBar();
						showErrorDialog(errorCode);
					}

				});
	}

	// it's request function
	private void requestRevealTargetUserInfo(int revealType, final AlnevoRevealDetailV2 alnevoRevealDetailOfTargetUser) {
		// On either success callback, the partner's cached entry is flagged as requested. The next
		// time this category opens, handleUIForRevealAndRequestButton hides the Request button and
		// shows the requested text instead.
		RevealController.getInstance().doRequestRevealSpecificTypeInfo(mContext, ChatsManager.getInstance().getCurrentChat().getUser().getUserId(),
				 revealType, "", new OnRevealInfoListener() {
					@Override
					public void fail(Integer errorCode) {
						showPopupGeneralRevealContent(false);
						resetSelectedStateForRevealTopBar();
						showErrorDialog(errorCode);
					}

					@Override
					public void revealed() {
						alnevoRevealDetailOfTargetUser.setRequestTarget(true);
						showPopupGeneralRevealContent(false);
						resetSelectedStateForRevealTopBar();
					}

					@Override
					public void revealSuccessful() {
						alnevoRevealDetailOfTargetUser.setRequestTarget(true);
						showPopupGeneralRevealContent(false);
						resetSelectedStateForRevealTopBar();
					}

				});

	}

	// ------------------------private function---------------------------------------------------
	private void showRevealButton(final boolean isShow) {
		// The Reveal button and the already-revealed text are never visible together. Callers run
		// this inside a UI-thread Runnable.
		if (isShow) {
			btnReveal.setVisibility(View.VISIBLE);
			txtAlreadyRevealed.setVisibility(View.GONE);
		} else {
			btnReveal.setVisibility(View.GONE);
			txtAlreadyRevealed.setVisibility(View.VISIBLE);

		}
	}

	private void showRequestButton(final boolean isShow) {
		// The Request button and the already-requested text are never visible together. The same
		// text view is reused to show the partner's revealed content.
		if (isShow) {
			btnRequest.setVisibility(View.VISIBLE);
			txtAlreadyRequested.setVisibility(View.GONE);
		} else {
			btnRequest.setVisibility(View.GONE);
			txtAlreadyRequested.setVisibility(View.VISIBLE);
		}
	}

	private void settextForRequestTextview(final String content) {
		txtAlreadyRequested.setText(content);

	}

	private void setRequestContentOfTargetUser(final AlnevoRevealDetailV2 alnevoRevealDetailOfTargetUser) {
		// When the partner has revealed this category, the requested text is replaced by their
		// content, and a title is built from their user name and the category label. Type 0 has no
		// case, so the title keeps its earlier text. When only a request exists, the title is set
		// to INVISIBLE, which keeps its space in the layout.
		if (alnevoRevealDetailOfTargetUser.isRevealedTarget()) {
			settextForRequestTextview(alnevoRevealDetailOfTargetUser.getContent());
			txtRequestTitle.setVisibility(View.VISIBLE);
			String userName = ChatsManager.getInstance().getCurrentChat().getUser().getUserName();
			switch (currentRevealType) {
				case 2:
					txtRequestTitle.setText(String.format(mContext.getString(R.string.general_request_title), userName,
							mContext.getString(R.string.request_name_title)));
					break;

				case 3:
					txtRequestTitle.setText(String.format(mContext.getString(R.string.general_request_title), userName,
							mContext.getString(R.string.request_school_title)));
					break;

				case 7:
					txtRequestTitle.setText(String.format(mContext.getString(R.string.general_request_title), userName,
							mContext.getString(R.string.request_job_title)));
					break;

				case 1:
					txtRequestTitle.setText(String.format(mContext.getString(R.string.general_request_title), userName,
							mContext.getString(R.string.request_facebook_email_title)));
					break;

				default:
					break;
			}

		} else {
			settextForRequestTextview(mContext.getString(R.string.already_requested));
			txtRequestTitle.setVisibility(View.INVISIBLE);
		}
	}

	private void handleUIForRevealAndRequestButton(final AlnevoRevealDetailV2 alnevoRevealDetailOfCurrentUserLoggedin,
                                                   final AlnevoRevealDetailV2 alnevoRevealDetailOfTargetUser) {
		// Returns early if either entry is missing. The steps below assume a general (non-photo)
		// category is open.
		if (alnevoRevealDetailOfCurrentUserLoggedin == null || alnevoRevealDetailOfTargetUser == null) {
			return;
		}
        showRequestToRevealTitle(alnevoRevealDetailOfCurrentUserLoggedin);
		updateUIForCurrentRevealSelected(alnevoRevealDetailOfTargetUser);
		edtUpdateRevealContent.setText(alnevoRevealDetailOfCurrentUserLoggedin.getContent());

		// Whether the Reveal button shows depends only on whether the logged-in user has already
		// revealed this category.
		if (alnevoRevealDetailOfCurrentUserLoggedin.isRevealedTarget()) {
			showRevealButton(false);
		} else {
			showRevealButton(true);
		}
		// Revealing needs saved content. Example: content "" makes the button disabled and
		// selected, while "Engineer" enables it. The button state follows the saved content, not
		// what is typed in the edit field.
		if (TextUtils.isEmpty(alnevoRevealDetailOfCurrentUserLoggedin.getContent())) {
			btnReveal.setEnabled(false);
			btnReveal.setSelected(true);
		} else {
			btnReveal.setEnabled(true);
			btnReveal.setSelected(false);
		}

		// Once a request has been sent or the partner has revealed, the Request button is replaced
		// by text. Otherwise the button shows and the title stays hidden.
		if (alnevoRevealDetailOfTargetUser.isRequestTarget() || alnevoRevealDetailOfTargetUser.isRevealedTarget()) {
			showRequestButton(false);
			setRequestContentOfTargetUser(alnevoRevealDetailOfTargetUser);
		} else {
			txtRequestTitle.setVisibility(View.INVISIBLE);

			showRequestButton(true);

		}
	}

	/**
	 * An empty edit field gets focus and the soft keyboard. Any other content hides the keyboard.
	 */
	private void showKeyboardIfGeneralReviewlEmpty() {
		if (TextUtils.isEmpty(edtUpdateRevealContent.getText().toString().trim())) {
			edtUpdateRevealContent.requestFocus();
			AlnevoApplication.showKeyboard(mContext, edtUpdateRevealContent);
		} else {
			AlnevoApplication.hideKeyboard((Activity) mContext);
		}
	}

	private void updateUIForCurrentRevealSelected(final AlnevoRevealDetailV2 alnevoRevealDetailOfTargetUser) {
		((ParentActivityV2) mContext).runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// The whole bar is reset first, then the current button is forced selected. This
				// runs synchronously on the UI thread, so the forced state is not overwritten by
				// the reset. Opening a category also clears the partner entry's new-request flag
				// and hides its dot.
				resetSelectedStateForRevealTopBar();
				alnevoRevealDetailOfTargetUser.setHasNewRequestToReveal(false);
				switch (currentRevealType) {
					case 2:
						btnRevealNameTopBar.setSelected(true);
						btnRequest.setText(mContext.getString(R.string.request_name));
						btnReveal.setText(mContext.getString(R.string.reveal_name));
						txtUpdateRevealTitle.setText(mContext.getString(R.string.edit_my_realnname));
						showRevealNotificationIcon(imgRevealNameNotification, false);
						break;
					// The photo category changes no button labels or edit title, because its popup
					// does not use them.
					case 0:
						btnRevealPhotoTopBar.setSelected(true);
						showRevealNotificationIcon(imgRevealPhotoNotification, false);
						break;
					case 3:
						btnRevealSchoolTopBar.setSelected(true);
						btnRequest.setText(mContext.getString(R.string.request_school));
						btnReveal.setText(mContext.getString(R.string.reveal_school));
						txtUpdateRevealTitle.setText(mContext.getString(R.string.edit_my_school));
						showRevealNotificationIcon(imgRevealSchoolNotification, false);
						break;
					case 7:
						btnRevealJobTopBar.setSelected(true);
						btnRequest.setText(mContext.getString(R.string.request_job));
						btnReveal.setText(mContext.getString(R.string.reveal_job));
						txtUpdateRevealTitle.setText(mContext.getString(R.string.edit_my_job));
						showRevealNotificationIcon(imgRevealJobNotification, false);
						break;
					case 1:
						btnRevealFacebookTopBar.setSelected(true);
						btnRequest.setText(mContext.getString(R.string.request_facebook));
						btnReveal.setText(mContext.getString(R.string.reveal_facebook));
						txtUpdateRevealTitle.setText(mContext.getString(R.string.edit_my_fbemail));
						showRevealNotificationIcon(imgRevealFacebookNotification, false);
						break;
					default:
						break;
				}

			}
		});

	}

	private void updateRevealInfoGeneral(final String revealContent) {
		// Empty content is ignored without any message. On success the new text is written into
		// the cached entry, and the popup is redrawn through handleDataToShowPopupRevealInfo,
		// which can enable the Reveal button. On failure the popup stays open with the user's
		// text.
		if (!TextUtils.isEmpty(revealContent)) {
			RevealController.getInstance().doUpdateRevealInfoGeneral(mContext, currentRevealType, revealContent, new OnUpdateRevealInfoListener() {

				@Override
				public void successful() {
					alnevoRevealDetailOfCurrentUserLoggedin.setContent(revealContent);
					handleDataToShowPopupRevealInfo(currentRevealType);
				}

				@Override
				public void fail(Integer errorCode) {
					showErrorDialog(errorCode);
				}

			});
		}
	}

	/**
	 * Applies an incoming reveal notification to the first partner entry whose type matches, then
	 * stops. Notification types other than 4 and 15 change no reveal or request flag here. If the
	 * popup for that same category is open, it is redrawn and the new flag is cleared. Otherwise
	 * the flag is set and the top bar is refreshed. Example: a type 15 school notification while
	 * the name popup is open stores the content and shows the school dot.
	 */
	public void handleShowRevealNotificationIcon(final NotificationData notificationData) {
		((ParentActivityV2) mContext).runOnUiThread(new Runnable() {

			@Override
			public void run() {
				int type = notificationData.getNotificationRevealType();
				String content = notificationData.getNotificationRevealContent();
				for (int i = 0; i < revealInfoObject.getArraylistTargetUserRevealDetail().size(); i++) {
					if (revealInfoObject.getArraylistTargetUserRevealDetail().get(i).getType() != type) {
						continue;
					}

					// 4: reveal request, 15: revealed to user
					if (notificationData.getNotificationType() == 4) {
						revealInfoObject.getArraylistCurrentLoggedinUserRevealDetail().get(i).setRequestTarget(true);
					} else if (notificationData.getNotificationType() == 15) {
						revealInfoObject.getArraylistTargetUserRevealDetail().get(i).setRevealedTarget(true);
						revealInfoObject.getArraylistTargetUserRevealDetail().get(i).setContent(content);
					}

					if (rlGreneralRevealContent.getVisibility() == View.VISIBLE && type == currentRevealType) {
						revealInfoObject.getArraylistTargetUserRevealDetail().get(i).setHasNewRequestToReveal(false);
						handleDataToShowPopupRevealInfo(currentRevealType);
					} else if (lnPhotoRevealContent.getVisibility() == View.VISIBLE && type == currentRevealType) {
						revealInfoObject.getArraylistTargetUserRevealDetail().get(i).setHasNewRequestToReveal(false);
						handleDataToShowPopupRevealInfo(currentRevealType);
					} else {
						revealInfoObject.getArraylistTargetUserRevealDetail().get(i).setHasNewRequestToReveal(true);
						resetSelectedStateForRevealTopBar();
					}
					break;
				}

			}
		});
	}

	private void showRevealNotificationIcon(ImageView revealNotificationIcon, boolean isShow) {
		if (isShow) {
			revealNotificationIcon.setVisibility(View.VISIBLE);
		} else {
			revealNotificationIcon.setVisibility(View.GONE);
		}
	}

	private void setSelectedForRevealTopBarButton(Button button, AlnevoRevealDetailV2 alnevoRevealDetailV2) {
		// Selection counts only the general popup, not the photo popup. A category stays
		// highlighted once the partner has revealed it, even when its popup is closed.
		if (alnevoRevealDetailV2.isRevealedTarget() || (rlGreneralRevealContent.getVisibility() == View.VISIBLE && currentRevealType == alnevoRevealDetailV2.getType())) {
			button.setSelected(true);
		} else {
			button.setSelected(false);
		}
	}

	private void showRequestToRevealTitle(AlnevoRevealDetailV2 alnevoRevealDetailOfCurrentUserLoggedin) {
		// The request-to-reveal title shows only when the partner has requested this category and
		// the logged-in user has not revealed it yet. For type 0 the view becomes visible but its
		// text is left unchanged.
		if (alnevoRevealDetailOfCurrentUserLoggedin != null && alnevoRevealDetailOfCurrentUserLoggedin.isRequestTarget() && !alnevoRevealDetailOfCurrentUserLoggedin.isRevealedTarget()) {
			txtRequestToRevealTitle.setVisibility(View.VISIBLE);
			switch (currentRevealType) {
				case 2:
					settextForTextviewRequestToReveal(mContext.getString(R.string.request_name_title));
					break;
				case 0:
					break;
				case 3:
					settextForTextviewRequestToReveal(mContext.getString(R.string.request_school_title));
					break;
				case 7:
					settextForTextviewRequestToReveal(mContext.getString(R.string.request_job_title));
					break;
				case 1:
					settextForTextviewRequestToReveal(mContext.getString(R.string.request_facebook_email_title));
					break;
				default:
					break;
			}
		} else {
			txtRequestToRevealTitle.setVisibility(GONE);
		}
	}

	private void settextForTextviewRequestToReveal(final String content) {
		((ParentActivityV2) mContext).runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// The formatted line combines the partner's user name, read from the current chat,
				// with the category label passed in.
				txtRequestToRevealTitle.setText(String.format(mContext.getString(R.string.request_user_reveal), ChatsManager.getInstance().getCurrentChat().getUser().getUserName(),
						content));

			}
		});
	}

	// ---------------------------Handle Secret Picture of Current User Logged
	// in and target user
	// -------------------------------------

	private void handleDataToShowPhotoRevealInfo(final AlnevoRevealDetailV2 alnevoRevealDetailOfCurrentUserLoggedin,
                                                 final AlnevoRevealDetailV2 alnevoRevealDetailOfTargetUser) {
		// The top bar is updated before the fetch starts. Spinners show only for a side whose
		// picture list is still empty, so cached pictures stay visible while they refresh. Success
		// hides both spinners and hands the lists to the adapters. Failure hides them too, but
		// only code 98 shows a message; other codes fail silently.
		updateUIForCurrentRevealSelected(alnevoRevealDetailOfTargetUser);
		RevealController.getInstance().doGetListSecretPictures(mContext, ChatsManager.getInstance().getCurrentChat().getUser(),
                alnevoRevealDetailOfCurrentUserLoggedin, alnevoRevealDetailOfTargetUser, new OnGetListSecretPictures() {

					@Override
					public void preGetListSecretPictures() {
						if (alnevoRevealDetailOfCurrentUserLoggedin.getImageReveals().size() == 0) {
							handleToShowProgressbarGetSecretPic(probSecretPictureCurrentUserLoggedin, true);
						} else {
							handleToShowProgressbarGetSecretPic(probSecretPictureCurrentUserLoggedin, false);
						}

						if (alnevoRevealDetailOfTargetUser.getImageReveals().size() == 0) {
							handleToShowProgressbarGetSecretPic(probSecretPictureTargetUser, true);
						} else {
							handleToShowProgressbarGetSecretPic(probSecretPictureTargetUser, false);
						}
					}

					@Override
					public void successful() {
						handleToShowProgressbarGetSecretPic(probSecretPictureTargetUser, false);
						handleToShowProgressbarGetSecretPic(probSecretPictureCurrentUserLoggedin, false);
						setupRevealSecretPictureGridView(alnevoRevealDetailOfCurrentUserLoggedin, alnevoRevealDetailOfTargetUser);
					}

					@Override
					public void fail(int errorCode) {
						handleToShowProgressbarGetSecretPic(probSecretPictureTargetUser, false);
						handleToShowProgressbarGetSecretPic(probSecretPictureCurrentUserLoggedin, false);
						if(errorCode==98) {
                            LimitApi.getInstall().showMessageLimit(getContext());
                        }
					}
				});
	}

	/**
	 * Posted to the UI thread because it is called from controller callbacks.
	 */
	private void handleToShowProgressbarGetSecretPic(final ProgressBar probBar, final boolean isShow) {
		((ParentActivityV2) mContext).runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (isShow) {
					probBar.setVisibility(View.VISIBLE);
				} else {
					probBar.setVisibility(View.GONE);
				}
			}
		});
	}

	private void setupRevealSecretPictureGridView(final AlnevoRevealDetailV2 alnevoRevealDetailCurrentUserLoggedinTmp,
                                                  final AlnevoRevealDetailV2 alnevoRevealDetailTargetUserTmp) {
		((ParentActivityV2) mContext).runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// Each side is checked separately, so a missing entry leaves that grid's current
				// items unchanged. The adapters receive each entry's picture list as returned by
				// getImageReveals.
				if (alnevoRevealDetailCurrentUserLoggedinTmp != null) {
					secretPicturesCurrentUserLoggedinAdapter.setArrayItem(alnevoRevealDetailCurrentUserLoggedinTmp.getImageReveals());
				}
				if (alnevoRevealDetailTargetUserTmp != null) {
					secretPicturesTargetUserAdapter.setArrayItem(alnevoRevealDetailTargetUserTmp.getImageReveals());
				}

			}
		});

	}

	/**
	 * If a file exists at the camera path, it is decoded with ImageHelper.getBitmapOrientation.
	 * Otherwise the picture comes from the Intent's URI, so data must be non-null in that case.
	 */
	public void updateSecretePicture(String mCurrentPhotoPathOrinal, Intent data) {
        // When no file exists at the camera path, the picture is decoded from the Intent's URI
        // instead. If decoding throws or gives no bitmap, nothing is uploaded.
        if(!new File(mCurrentPhotoPathOrinal).exists() ) {
            try {
                Uri fileUri = data.getData();
                bmSecretPicture = ScalingUtilities.decodeUri(mContext, fileUri, 600, ScalingUtilities.ScalingLogic.FIT);
            }catch (Exception ex)
            {
                LogUtils.logE(TAG, "Could not get image exception: "+ex.toString());
                ex.printStackTrace();
                return;
            }
            if (bmSecretPicture == null) {
                return;
            }

        }else {
            bmSecretPicture = ImageHelper.getBitmapOrientation(mContext, mCurrentPhotoPathOrinal);
		}
		// The upload sends only this wrapper holding the bitmap. No other ImageReveal fields are
		// set before the call.
		ImageReveal imageReveal = new ImageReveal();
		imageReveal.setImage(bmSecretPicture);
        RevealController.getInstance().doUpdateSecretPicture(mContext, imageReveal, new OnUpdateRevealInfoListener() {

            @Override
            public void successful() {
                // Reopening category 0 refetches the picture lists, so the new upload appears in
                // the grid.
                handleDataToShowPopupRevealInfo(0);
            }

            @Override
            public void fail(Integer errorCode) {
                showErrorDialog(errorCode);
            }

        });
	}

	private void showErrorDialog(Integer error) {
		// The switch unboxes error, so it must be non-null. Code 1 shows the invalid-token
		// message, 98 shows the limit message, and any other value shows a generic error alert.
		switch (error) {
			case 1:
				AlnevoErrorManager.getInstance().showMessageInvalidToken(mContext);
				break;
			case 98:
                LimitApi.getInstall().showMessageLimit(mContext);
                break;
			default:

				AlertHelper.showMessageAlert(mContext, mContext.getString(R.string.Error_title), mContext.getString(R.string.Error_orther));
				break;
		}
	}

}
