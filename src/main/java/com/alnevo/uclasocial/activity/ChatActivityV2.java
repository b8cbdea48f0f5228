/*
 * Shows one conversation, taking the partner from ChatsManager's current chat and placing a
 * ChatViewV2 message list and a RevealView panel in the layout's container. While the screen is
 * resumed it registers a Handler with ChatsManager, and onPause removes it. On message 3 it
 * appends newly read messages to the list, and on message 6 it hides or shows the reveal view
 * depending on whether the chat view reports a block. Photo results come back through
 * onActivityResult, which chains pick, crop and reveal-picture steps by request code. Back closes
 * reveal popups first, then either asks to exit or restores the previous conversation and pops the
 * application's activity stack.
 */
package com.alnevo.uclasocial.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore.MediaColumns;
import android.text.ClipboardManager;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.activity.base.ParentActivityV2;
import com.alnevo.uclasocial.database.ChatMessagesDBAdapter;
import com.alnevo.uclasocial.main.AlnevoApplication;
import com.alnevo.uclasocial.managers.AlnevoIndexActivityManager;
import com.alnevo.uclasocial.managers.AlnevoUsersManager;
import com.alnevo.uclasocial.managers.ChatsManager;
import com.alnevo.uclasocial.managers.SettingsManager;
import com.alnevo.uclasocial.object.CategoryStickerObject;
import com.alnevo.uclasocial.object.ChatConversation;
import com.alnevo.uclasocial.object.ChatMessage;
import com.alnevo.uclasocial.object.NotificationData;
import com.alnevo.uclasocial.object.StatusModel;
import com.alnevo.uclasocial.object.User;
import com.alnevo.uclasocial.utils.AlertHelper;
import com.alnevo.uclasocial.utils.Config;
import com.alnevo.uclasocial.utils.CustomDialogUtils;
import com.alnevo.uclasocial.utils.FlurryHelper;
import com.alnevo.uclasocial.utils.LogUtils;
import com.alnevo.uclasocial.utils.SharePreferencesManager;
import com.alnevo.uclasocial.utils.cropimage.CropImage;
import com.alnevo.uclasocial.utils.slider.MultiDirectionSlidingDrawer;
import com.alnevo.uclasocial.view.ChatViewV2;
import com.alnevo.uclasocial.view.RevealView;
import com.google.gson.Gson;

import java.util.List;
import java.util.Observable;

public class ChatActivityV2 extends ParentActivityV2 implements View.OnClickListener {

	public static final String KEY_IS_FROM_USER_PROFILE = "keyisfromuserprofile";
	/**
	 * Extra that onDestroy removes from this activity's intent.
	 */
	public static final String KEY_TAB_GAME = "keyTabGame";
	public static final String TAG = "ChatActivityV2";
	/**
	 * Set to this in onCreate so anonymous listeners, the background task and new views can use it
	 * as the Context.
	 */
	private ChatActivityV2 mActivity;
	private User mLoggedInUser;
	private ChatViewV2 chatView;
	/**
	 * Cached partner, filled lazily by getCurrentChatter and overwritten from ChatsManager on
	 * every resume by setupData.
	 */
	private User mCurrentChatter;
	public boolean isRestoreBundle = false;
	/**
	 * Read from the IsRootAcitivty extra; initViews uses it to choose between the left menu and a
	 * back button.
	 */
	private boolean isRootActivity = false;
	private boolean needShowSayHiOverlay;
	ViewGroup mContainer;
	public int mCurrentPosition;
	public Handler chatViewHandler;
	private RevealView revealView;
	/**
	 * Read from the reveal_type extra, -1 when absent, and handed to the RevealView when it is
	 * built.
	 */
	private int needOpenRevealType = -1;

	MultiDirectionSlidingDrawer.OnDrawerCloseListener drawerCloseListener = new MultiDirectionSlidingDrawer.OnDrawerCloseListener() {
		@Override
		public void onDrawerClosed() {
		}
	};

	MultiDirectionSlidingDrawer.OnDrawerOpenListener drawerOpenListener = new MultiDirectionSlidingDrawer.OnDrawerOpenListener() {
		@Override
		public void onDrawerOpened() {
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtils.logI("NCS", "onCreate");
		mActivity = this;
		// The bundle is read before initViews because isRootActivity and needOpenRevealType decide
		// how the views are built.
		initBundle();
		initViews();
		// initViews has already created chatView, so for non-Facebook partners this normally just
		// resets its message data.
		if (!getCurrentChatter().isFacebookUser()) {
			if (chatView == null) {
				chatView = new ChatViewV2(mActivity);
			}

			chatView.resetMessagesData();
		}

		if (needShowSayHiOverlay) {
			// The flag is saved before the overlay is shown, so the overlay appears at most once
			// across openings.
			if (!SharePreferencesManager.getShowSayHiOverlay(mActivity)) {
				SharePreferencesManager.setShowSayHiOverlay(mActivity, true);
				CustomDialogUtils.showSayHiOverlay(mActivity);
			}
		}

	}

	private void addObserver() {
		alnevoApplication = (AlnevoApplication) getApplication();
		alnevoApplication.getUserObserver().addObserver(this);
	}

	public void startObservingChatsManager() {
		// A new handler is made on every call, and its reference is kept in chatViewHandler so
		// stopObservingChatsManager can remove that same instance.
		chatViewHandler = new Handler() {
			public void handleMessage(Message msg) {

				switch (msg.what) {
					case 3:
						Log.d("logMessage", "isChatRefreshNeeded: " + ChatsManager.getInstance().isChatRefreshNeeded);
						// The flag is cleared at the end of this branch, so a repeated message 3
						// does nothing until ChatsManager sets it again.
						if (ChatsManager.getInstance().isChatRefreshNeeded) {
							LogUtils.logI("HANDLERTEST", "Start update UI");
							// processed set read message
							List<ChatMessage> messages = ChatsManager.getInstance().setMessagesRead(AlnevoUsersManager.getInstance().getCurrentUser().getUserId(),
									ChatsManager.getInstance().getCurrentChat().getUser().getUserId());
							Log.d("Chat receiver", "messages : " + messages.size());

							// A null message list skips the merge, but the refresh flag below is
							// still cleared.
							if (chatView.getChatMessages() != null) {
								for (int i = 0; i < messages.size(); i++) {
									ChatMessage message = messages.get(i);
									// Only messages the view does not already hold are appended,
									// and contains relies on ChatMessage's equality.
									if (!chatView.getChatMessages().contains(message)) {

										try {
											// If the text parses as a StatusModel, it is replaced
											// by that model's message; any parse failure is
											// swallowed and the original text is kept.
											String txt = new Gson().fromJson(message.getText(), StatusModel.class).getMessage();
											message.setText(txt);
										} catch (Exception e) {
										}
										chatView.addChatMessage(message);
									}
								}
								LogUtils.logI("HANDLERTEST", "Chat view ID: " + chatView.hashCode());
								chatView.refreshChatView();
							}

							ChatsManager.getInstance().isChatRefreshNeeded = false;
							LogUtils.logI("HANDLERTEST", "END update UI");
						}
						break;
					case 6:
						// Message 6 keeps the reveal view hidden while the chat view reports the
						// partner as blocked.
						if (chatView.checkIsBlocked()) {
							revealView.setVisibility(View.GONE);
						} else {
							revealView.setVisibility(View.VISIBLE);
						}

						break;
					default:
						// Any other what value falls through to the base Handler.
						super.handleMessage(msg);

				}
			}
		};
		LogUtils.logD("HANDLERTEST", "Add observer: " + chatViewHandler.hashCode());
		ChatsManager.getInstance().addObserver(chatViewHandler);

		// The chat view's own handler is registered too, separate from the observer handler
		// created above.
		ChatsManager.getInstance().setChatViewHandler(chatView.getHandler());
	}

	public void stopObservingChatsManager() {
		LogUtils.logD("HANDLERTEST", "Remove observer: " + chatViewHandler.hashCode());
		// Pairs with startObservingChatsManager: onResume registers the handler and onPause
		// removes it.
		ChatsManager.getInstance().removeObserver(chatViewHandler);

	}

	private void initBundle() {
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			try {
				needShowSayHiOverlay = extras.getBoolean("NEED_SHOW_SAY_HI_OVERLAY", false);
				// A missing key reads as false.
				isRootActivity = extras.getBoolean("IsRootAcitivty");
				needOpenRevealType = extras.getInt("reveal_type", -1);
				extras.getBoolean("NEED_LOAD_MESSAGES");
			} catch (Exception e) {
				LogUtils.logE(TAG, "Set user exception: " + e.toString());
				FlurryHelper.logException("initBundel Set user exception", ChatActivityV2.class.getName(), e);
			}
		}
	}

	/**
	 * Queries the logged-in user's unread messages off the main thread, storing a clone of the
	 * current user in mLoggedInUser on the way.
	 */
	private class SetupUnreadMessageStatus extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			LogUtils.logI(TAG, "Start SetupUnreadMessageStatus()");

			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			ChatMessagesDBAdapter unreadMessageDB = new ChatMessagesDBAdapter(mActivity);

			mLoggedInUser = AlnevoUsersManager.getInstance().cloneUser();
			unreadMessageDB.getListOfUserUnreadMessage(mLoggedInUser.getUserId());

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			LogUtils.logI(TAG, "Finished SetupUnreadMessageStatus()");

			super.onPostExecute(result);
		}

	}

	/**
	 * Falls back to ChatsManager's current chat only when nothing is cached yet.
	 */
	public User getCurrentChatter() {
		if (mCurrentChatter == null)
			mCurrentChatter = ChatsManager.getInstance().getCurrentChat().getUser();
		return mCurrentChatter;
	}

	private void initViews() {
		setupChildView(LayoutInflater.from(this).inflate(R.layout.activity_chat_v2, null));

		// A root chat gets the sliding left menu, and a pushed chat gets the menu disabled and a
		// back button instead.
		if (isRootActivity) {
			addLeftMenu();
			showNotificationLeftMenu();
		} else {
			disableSlidingMenu();
			showBackButton();
		}

		// set user avatar and name
		setTitle(ChatsManager.getInstance().getCurrentChat().getUser().getUserName());
		showChatUserAvatar(ChatsManager.getInstance().getCurrentChat().getUser().getAvatarLink());

		// setOnclick
		getBtnBack().setOnClickListener(this);
		getImageChatTargetUser().setOnClickListener(this);

		if (null == chatView) {
			chatView = new ChatViewV2(mActivity);
		}

		chatView.setVisibility(View.VISIBLE);

		// The reveal view is built first and then added after the chat view, so it comes later in
		// the container's child order.
		mContainer = (ViewGroup) findViewById(R.id.container);
		setupViewForRevealView();

		mContainer.addView(chatView);
		mContainer.addView(revealView);

		// init default UI
		if (SettingsManager.getInstance().getSettingObject(this).getHasRevealInfo()) {
			revealView.setVisibility(View.VISIBLE);
		} else {
			revealView.setVisibility(View.GONE);
		}

	}

	private void setupViewForRevealView() {
		revealView = new RevealView(mActivity, ChatsManager.getInstance().getCurrentChat().getUser().getUserId(), needOpenRevealType);

	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// cancel progress dialog
		chatView.dismissProgressDialog();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// Marks that saved state was restored; the public field is left for other code to read.
		isRestoreBundle = true;
		super.onRestoreInstanceState(savedInstanceState);
		if (null == chatView) {
			chatView = new ChatViewV2(mActivity);
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// setupData refreshes the partner and starts the unread task before the handler is
		// registered and the view loads its data.
		setupData();

		if (null == chatView) {
			chatView = new ChatViewV2(mActivity);
		}
		// Registered on resume and removed in onPause, so ChatsManager updates reach this screen
		// only while it is in the foreground.
		startObservingChatsManager();
		chatView.loadData();
	}

	@Override
	public void onCreateContextMenu(android.view.ContextMenu menu, View v, android.view.ContextMenu.ContextMenuInfo menuInfo) {
		menu.setHeaderTitle("Message options");
		menu.add(0, android.R.id.copy, 0, "Copy");

		ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		// Opening the menu copies the pressed view's tag text to the clipboard at once, before
		// Copy is chosen.
		clipboard.setText(v.getTag().toString());
	}

	@Override
	protected void onPause() {
		stopObservingChatsManager();
		AlnevoApplication.hideKeyboard(this);
		super.onPause();
	}

	private void setupData() {

		mCurrentChatter = ChatsManager.getInstance().getCurrentChat().getUser();
		LogUtils.logD("HANDLERTEST", "mCurrentChatter is : " + mCurrentChatter.getUserName());
		SetupUnreadMessageStatus task = new SetupUnreadMessageStatus();
		task.execute();

	}

	@Override
	protected void onDestroy() {
		if (chatView != null) {
			chatView.dismissProgressDialog();
		}
		super.onDestroy();
		getIntent().removeExtra(KEY_TAB_GAME);

		LogUtils.logI("NCS", "onDestroy");
	}

	/**
	 * Process data with activity result
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		LogUtils.logI("NCS", "onActivityResult and requestCode = " + requestCode);
		// Any result other than RESULT_OK returns at once, whatever the request code.
		switch (resultCode) {
		case Activity.RESULT_OK:
			break;
		default:
			return;
		}
		// One Message is created up front, and only the branches that post to the chat view's
		// handler use it.
		Message msg = new Message();

			// Request codes chain: 1337 (picked Uri) and 1338 (Config.imgPath) both open the crop
			// screen with request 1339, whose result is posted to the chat view as message 0; 1359
			// and 1358 send a picture to the reveal view instead.
			switch (requestCode) {
				case 1352:
					msg.what = 1;
					chatView.getHandler().sendMessage(msg);
					break;
				case 1337:
					handlePickPhotoRequest(data, 1339);
					break;
				case 1338:
					startCropImage(Config.imgPath, 1339, data);
					break;
				case 1339:
					// set image from sdcard and crop
					msg.what = 0;
					chatView.getHandler().sendMessage(msg);
					LogUtils.logI("ChatActivityV2NTD", "onActivityResult(). Config.IMAGE_CROP_REQUEST ");
					break;
				case 1359:
					updateSecretReviewImage(Config.imgPath, data);
					break;
				case 1358:
					if (data != null) {
						final Uri photoUri = data.getData();
						String selectedImagePath = null;
						if (photoUri != null) {
							// Resolves the Uri to a file path through the MediaStore DATA column;
							// a null cursor, an empty cursor or a missing column leaves the path
							// null, so the Uri's own path is used.
							String[] filePathColumn = { MediaColumns.DATA };
							Cursor cursor = getContentResolver().query(photoUri, filePathColumn, null, null, null);
							if (cursor != null) {
								try {
									int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
									if (cursor.moveToFirst() && columnIndex >= 0) {
										selectedImagePath = cursor.getString(columnIndex);
									}
								} finally {
									// Closed in finally so the cursor is released even if reading
									// fails.
									cursor.close();
								}
							}

							if (selectedImagePath == null) {
								selectedImagePath = photoUri.getPath();
							}
							updateSecretReviewImage(selectedImagePath, data);
						}
					}
					break;
				default:
					break;
			}
	}

	private void updateSecretReviewImage(String selectedImagePath, Intent data) {
		// Does nothing when no reveal view exists.
		if(revealView != null){
			revealView.updateSecretePicture(selectedImagePath, data);
		}
		
	}

	/**
	 * result is the request code the crop screen is started with, and 1337 passes 1339; null data
	 * or a null Uri starts nothing.
	 */
	private void handlePickPhotoRequest(Intent data, int result) {
		// set image from sdcard and crop
		if (data == null)
			return;

		final Uri photoUri = data.getData();
		String selectedImagePath = null;
		if (photoUri != null) {
			// Same path lookup and fallback as in the 1358 branch of onActivityResult.
			String[] filePathColumn = { MediaColumns.DATA };
			Cursor cursor = getContentResolver().query(photoUri, filePathColumn, null, null, null);
			if (cursor != null) {
				try {
					int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
					if (cursor.moveToFirst() && columnIndex >= 0) {
						selectedImagePath = cursor.getString(columnIndex);
					}
				} finally {
					cursor.close();
				}
			}

			if (selectedImagePath == null) {
				selectedImagePath = photoUri.getPath();
			}
			startCropImage(selectedImagePath, result, data);
		}
	}

	/**
	 * Opens CropImage for the path with crop, scale, local save and return-data switched on, and
	 * adds the picked Uri when there is one; the outcome returns to onActivityResult under the
	 * given request code.
	 */
	private void startCropImage(String imagePath, int result, Intent data) {
		Intent intent = new Intent(this, CropImage.class);
		intent.putExtra("image-path", imagePath);
		intent.putExtra("crop", true);
		intent.putExtra("scale", true);
		intent.putExtra("bundle_save_image_local", true);
		intent.putExtra("return-data", true);
		if (data != null && data.getData() != null) {
			intent.putExtra("IMAGE_URI", data.getData());
		}

		Bitmap bitmap = Bitmap.createBitmap(480, 257, Bitmap.Config.ARGB_8888);
		Bundle extras = new Bundle();
		extras.putParcelable("data", bitmap);

		startActivityForResult(intent, result);
	}

	/**
	 * Returns false when there are no extras or SOCIALIZE is absent.
	 */
	public boolean isSocialize() {
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			return extras.getBoolean("SOCIALIZE", false);

		}
		return false;
	}

	@Override
	public void onBackPressed() {
		// While a reveal popup is open, back only closes both popups and resets the top bar
		// selection, and the screen stays.
		if (revealView != null && revealView.isShowingPopupGeneralOrPhotoReveal()) {
			revealView.showPopupGeneralRevealContent(false);
			revealView.showPopupPhotoRevealContent(false);
			revealView.resetSelectedStateForRevealTopBar();
		} else {
			// A chat opened as root asks for confirmation before exiting, unless the application
			// reports the current activity is already finishing.
			if (!AlnevoApplication.isFinishCurrentActivity() && this.getIntent().getBooleanExtra("IsRootAcitivty", false)) {
				AlertHelper.showMessageAlertWithIcon(this, exitListener, getString(R.string.tittle_exit), getString(R.string.dialog_exit_confirm), getString(R.string.OK),
						getString(R.string.Cancel));

			} else {

				AlnevoApplication.hideKeyboard(this);
				// The chat view's running tasks are checked for cancelling before the screen is
				// left.
				chatView.checkCancelAllAsyncTask();
				// put current chat in previous pos
				{
					// Restores the conversation that was current before this one, so ChatsManager
					// points back at the earlier screen's chat.
					ChatConversation previousChat = ChatsManager.getInstance().getPrevScreenConversation();
					if (previousChat != null) {
						ChatsManager.getInstance().setCurrentChat(previousChat);
					}
				}

				// Pops and finishes the top activity of the application's stack; with a null or
				// empty stack this method closes nothing.
				if (AlnevoApplication.getStackActivity() != null && AlnevoApplication.getStackActivity().size() > 0) {

					AlnevoApplication.hideKeyboard(this);
					Activity a = AlnevoApplication.getStackActivity().pop();
					a.finish();

				}
			}
		}
	}

	@Override
	protected void notifyUpdateRevealNotificationIconInChat(NotificationData _notificationData) {
		// After the parent's handling, the reveal icon is updated only when a reveal view exists
		// and the notification's user is this chat's partner.
		super.notifyUpdateRevealNotificationIconInChat(_notificationData);
		// update reveal notification icon
		if (revealView != null && mCurrentChatter.getUserId().equals(_notificationData.getNotificationUserId())) {
			revealView.handleShowRevealNotificationIcon(_notificationData);
		}
	}

	/**
	 * Listener for the exit confirmation shown by onBackPressed; the positive button clears app
	 * data and the negative one only dismisses.
	 */
	private DialogInterface.OnClickListener exitListener = new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			switch (which) {
				case DialogInterface.BUTTON_POSITIVE:
					ChatActivityV2.this.removeDataAfterExitApp();
					break;

				case DialogInterface.BUTTON_NEGATIVE:
					dialog.dismiss();
					break;
			}
		}
	};

	/**
	 * Sets index 14 as current and opens FindPeopleActivity as a root screen; the reorder-to-front
	 * flag is added only when getPrevious() returns 14 after that call, and then this chat
	 * finishes.
	 */
	DialogInterface.OnClickListener okClick = new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			AlnevoIndexActivityManager.setCurrent(14);

			Intent intent = new Intent(mActivity, FindPeopleActivity.class);
			intent.putExtra("IsRootAcitivty", true);

			if (AlnevoIndexActivityManager.getPrevious() == 14) {
				intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			}

			mActivity.startActivity(intent);
			finish();
		}
	};

	@Override
	public void onClick(View v) {
		// The back button goes through onBackPressed, both avatar ids open the partner's profile,
		// and any other id goes to the parent.
		switch (v.getId()) {
			case R.id.button_back:
				onBackPressed();
				break;
			case R.id.topbar_image_user_avatar:
			case R.id.topbar_image_user_bg_avatar:
				openProfile(parentContext, ChatsManager.getInstance().getCurrentChat().getUser().getUserId(), ChatsManager.getInstance().getCurrentChat().getUser().getUserName(), false);
				break;
			default:
				super.onClick(v);

		}
	}

	@Override
	public void notifySMSReceiveFromTwilio(String message, String number) {
		super.notifySMSReceiveFromTwilio(message, number);
		if (chatView != null) {
			// The number argument, not the message text, is what gets handed to the chat view.
			chatView.setVerifyCode(number);
		}
	}

	@Override
	public void update(Observable observable, Object data) {
		try {
			// Data that is not a CategoryStickerObject throws on the cast and is caught and
			// logged, and null data is ignored.
			CategoryStickerObject sticker = (CategoryStickerObject) data;

			if (sticker != null) {
				chatView.addMoreCategorySticker(sticker);
			}

		} catch (Exception e) {
			e.printStackTrace();
			FlurryHelper.logException("Add new category picker", TAG, e);
		}
	}

}
