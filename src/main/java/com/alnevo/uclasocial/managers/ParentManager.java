/*
 * Central singleton of screen-level helpers: it decides whether a notification may pop up on the
 * current screen, stores Facebook login details, plays the notification sound, opens screens,
 * purges the image cache once a day and runs three phone-verification web calls. Each verification
 * method builds a BaseAsyncTaskV2 subclass. Its background step calls AlnevoWebService, and its
 * post-execute step turns the integer result into VerifyUserListener callbacks, or shows
 * LimitApi's message for 98. Every gotoNextActivity overload fills in defaults and forwards to the
 * Intent-based version, which does the real work.
 */
package com.alnevo.uclasocial.managers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.activity.ChatActivityV2;
import com.alnevo.uclasocial.activity.CreateGroupActivity;
import com.alnevo.uclasocial.activity.HereIsYourBestMatchActivity;
import com.alnevo.uclasocial.activity.base.ParentActivityV2;
import com.alnevo.uclasocial.asynctask.BaseAsyncTaskV2;
import com.alnevo.uclasocial.imageLoader.ImageLoader;
import com.alnevo.uclasocial.interfaces.VerifyUserListener;
import com.alnevo.uclasocial.main.AlnevoApplication;
import com.alnevo.uclasocial.object.ChatConversation;
import com.alnevo.uclasocial.object.LimitApi;
import com.alnevo.uclasocial.object.NotificationData;
import com.alnevo.uclasocial.services.AlnevoWebService;
import com.alnevo.uclasocial.utils.DateHelper;
import com.alnevo.uclasocial.utils.IntentUtils;
import com.alnevo.uclasocial.utils.LogUtils;
import com.alnevo.uclasocial.utils.SharePreferencesManager;
import com.dralara.facebook.FacebookHelper;

import java.io.IOException;
import java.util.Calendar;

public class ParentManager {
	/**
	 * Lazily created in getInstance; volatile so the double-checked locking there publishes a
	 * fully built instance to other threads.
	 */
	private static volatile ParentManager instance;
	private String TAG = ParentManager.class.getName();

	/**
	 * Double-checked locking: the unsynchronized check skips the lock once the instance exists,
	 * and the second check inside the lock stops two threads that both saw null from creating two
	 * instances.
	 */
	public static ParentManager getInstance() {
		if (instance == null) {
			synchronized (ParentManager.class) {
				if (instance == null) {
					instance = new ParentManager();
				}
			}
		}
		return instance;
	}

	/**
	 * Private so getInstance is the only way to obtain the manager.
	 */
	private ParentManager() {

	}

	/**
	 * Check whether the notification popup should be shown on the current
	 * screen
	 */
	public boolean isShowNotificationPopupInChatOrMatchingGameScreen(
			Context context, ChatConversation convesation, NotificationData object) {
		// The screen is identified by comparing the context's runtime class name, so this only
		// matches when the context passed is the activity itself, not an application or wrapper
		// context.
		if (context.getClass().getName()
				.equals(ChatActivityV2.class.getName())) {

			// In the chat screen the popup shows only for a message from someone other than the
			// open conversation's user; a null conversation falls through to return false.
			if (convesation != null
					&& !convesation.getUser().getUserId()
							.equals(object.getNotificationUserId())) {
				return true;
			}
		} else if (context.getClass().getName()
				.equals(HereIsYourBestMatchActivity.class.getName())) {

			// Matched ids are recorded only when the notification's user equals its tap parameter
			// (case-insensitive) and the tap action is anything but 2.
			if (object.getNotificationUserId().equalsIgnoreCase(
					object.getTapParam())
					&& object.getTapAction() != 2) {
				// Stored as "currentUserId,notifiedUserId", e.g. current user 12 and notified user
				// 34 give "12,34".
				SharePreferencesManager.setLatestMatchedIds(AlnevoUsersManager.getInstance().getCurrentUser().getUserId() + "," + object.getNotificationUserId());
			}

			// On the best-match screen the popup is always suppressed, whether or not the ids were
			// stored.
			return false;
		} else {
			// Any other screen always shows the popup.
			return true;
		}

		// Reached only from the chat branch when the conversation is null or belongs to the
		// notifying user.
		return false;
	}

	/**
	 * The bundle must be non-null: it is stored on the application first and then read back for
	 * the ID and name, so a null bundle fails on the first getString.
	 */
	public void updateFacebookAccountOnLocal(Context context, Bundle bundle) {
		// Set Facebook Bundle Session
		AlnevoApplication.setBundleFacebook(bundle);
		// Save Facebook Information for data
		SharePreferencesManager.saveFacebookID(context, AlnevoApplication
				.getBundleFacebook().getString(FacebookHelper.FB_keyFacebookID));
		SharePreferencesManager.saveFacebookName(context, AlnevoApplication
				.getBundleFacebook().getString(FacebookHelper.FB_keyFacebookName));
		// Marks that a Facebook login has happened, after the ID and name are saved.
		SharePreferencesManager.setHaveBeenLoginFaceBookBefore(context, true);
	}

	/**
	 * Each call creates its own MediaPlayer, so overlapping calls play overlapping sounds, each
	 * releasing its own player.
	 */
	public void playNotificationSound(Context context) {
		// Uses the device's default notification tone rather than a bundled sound.
		Uri notification = RingtoneManager
				.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

		MediaPlayer player = new MediaPlayer();
		try {
			player.setDataSource(context, notification);
			player.setAudioStreamType(AudioManager.STREAM_NOTIFICATION);
			// Synchronous prepare; it blocks the calling thread until the tone is ready, and its
			// IOException is handled below.
			player.prepare();
			// Registered before start so the player is released as soon as playback ends.
			player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

				@Override
				public void onCompletion(MediaPlayer player1) {
					player1.release();
				}
			});
			player.start();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			// Every catch releases the player, since the completion listener will never fire for a
			// player that failed before start.
			player.release();
		} catch (SecurityException e) {
			e.printStackTrace();
			player.release();
		} catch (IllegalStateException e) {
			e.printStackTrace();
			player.release();

		} catch (IOException e) {
			e.printStackTrace();
			player.release();
		}

	}

	/**
	 * Open Profile
	 * 
	 * @param context
	 * @param targetId
	 *            : the user id want to show
	 * @param isRootActivity
	 */
	public void openProfile(Context context, String targetId, String userName,
			boolean isRootActivity, boolean couldDisplayIntentRemind,
			boolean needToOpenEditMode) {
		// When the profile being opened is the current user's own and that user is view-only, an
		// alert is shown instead and nothing is launched.
		if (AlnevoUsersManager.getInstance().getCurrentUser().getUserId()
				.equals(targetId)
				&& AlnevoUsersManager.getInstance().getCurrentUser()
						.isUserViewedOnly()) {
			// user was view only
			MessageAlertManager.getInstance().showAlert(context, 87, true);
		} else {
			// Precondition: the context must be a ParentActivityV2, otherwise this cast throws
			// ClassCastException.
			ParentActivityV2 activity = (ParentActivityV2) context;
			// Hides the soft keyboard before switching screens.
			AlnevoApplication.hideKeyboard(activity);
			// Records 16 as the current activity index before the profile screen starts.
			AlnevoIndexActivityManager
					.setCurrent(16);
			// Resolved by action name through IntentUtils rather than by class.
			Intent intent = IntentUtils.getIntent(context, "com.alnevo.uclasocial.action.UserProfile");
			intent.putExtra("TARGET_USER_ID", targetId);
			intent.putExtra("userName", userName);
			intent.putExtra("IsRootAcitivty",
					isRootActivity);
			intent.putExtra("COULD_DISPLAY_INTENT_REMIND",
					couldDisplayIntentRemind);
			intent.putExtra("NEED_TO_OPEN_EDIT_MODE",
					needToOpenEditMode);
			// Started for a result with request code 1366, so the calling activity's
			// onActivityResult sees that code when the profile screen returns.
			activity.startActivityForResult(intent,
					1366);
			// Earlier activities are finished only after the profile screen has been started, so
			// the task is never left without a screen.
			if (isRootActivity) {
				AlnevoApplication.finishAllPreviousActivity();
			}
			// Zero animation resources disable the open transition.
			activity.overridePendingTransition(0, 0);
		}

	}

	/**
	 * Does nothing when the context is not an Activity; results come back with request code 1379.
	 */
	public void openCreateGroupActivityScreen(Context context) {
		if (context instanceof Activity) {
			Intent i = new Intent(context, CreateGroupActivity.class);
			((Activity) context).startActivityForResult(i,
					1379);
		}
	}
	
	/**
	 * Check previous date, if that is new day , delete all image cached at first
	 * time application launched
	 */
	public void checkDeleteImageCached() {
		// Compares dates as "yyyy-MM-dd" strings: any stored value from an earlier day differs
		// from today's, so the purge runs at most once per calendar day.
		final String previousDate = SharePreferencesManager
				.getPreviousDateChekedImageCached();
		final String currentDate = DateHelper.convertCalendarToString(
				Calendar.getInstance(), "yyyy-MM-dd");
		if (!previousDate.equalsIgnoreCase(currentDate)) {

			// The purge runs on a plain background thread so this method returns at once.
			new Thread(new Runnable() {

				@Override
				public void run() {
					LogUtils.logI(TAG, "Start delete images cached");
					// The new date is saved before purging, so a purge that fails part way is not
					// retried the same day.
					SharePreferencesManager
							.setPreviousDateCheckedImageCached(currentDate);
					ImageLoader.purgeImageCache();
				}
			}).start();

		} else {
			LogUtils.logI(TAG, "No need to delete images cached");
		}

	}

	/**
	 * Send verify phone number
	 * 
	 * @param context
	 * @param phoneNumber
	 * @param verifyUserListener
	 */
	public void verifyPhoneNumber(Context context, String phoneNumber,
			VerifyUserListener verifyUserListener) {
		// Returns immediately; the outcome arrives later through verifyUserListener on the main
		// thread.
		VerifyPhoneNumberAsync checkPhone = new VerifyPhoneNumberAsync(context,
				phoneNumber, verifyUserListener);
		checkPhone.execute();
	}

	/**
	 * Send verify code
	 * 
	 * @param context
	 * @param code
	 * @param verifyUserListener
	 */
	public void verifyCode(Context context, String code,
			VerifyUserListener verifyUserListener) {
		SendVerifyCodeAsync checkPhone = new SendVerifyCodeAsync(context, code,
				verifyUserListener);
		checkPhone.execute();
	}

	/**
	 * Check User is verified
	 * 
	 * @param context
	 */
	public void checkUserIsVerified(Context context,
			VerifyUserListener verifyUserListener) {
		// Result mapping: 62 calls verifyUser(true), 63 verifyUser(false), 98 shows the limit
		// message, and anything else calls error(result).
		CheckUserIsVerifiedAsync checkVerify = new CheckUserIsVerifiedAsync(
				context, verifyUserListener);
		checkVerify.execute();
	}

	/**
	 * Check phone number
	 * 
	 */
	private class VerifyPhoneNumberAsync extends BaseAsyncTaskV2 {
		/**
		 * Set only by the public constructor; the single-argument constructor leaves all three
		 * fields null.
		 */
		String phoneNumber;
		VerifyUserListener verifyUserListener;
		Context context;

		public VerifyPhoneNumberAsync(Context context, String phoneNumber,
				VerifyUserListener verifyUserListener) {
			super(context);
			this.phoneNumber = phoneNumber;
			this.verifyUserListener = verifyUserListener;
			this.context = context;
		}

		private VerifyPhoneNumberAsync(Context context) {
			super(context);
		}

		@Override
		protected Integer doInBackground(Void... params) {
			return AlnevoWebService.sendPhoneNumberVerify(phoneNumber);
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			// Trace: 60 calls verifyPhoneNumber(false) and 2 calls verifyPhoneNumber(true). 98
			// shows the limit message and skips the listener entirely. Any other code, e.g. 5,
			// goes to error(5).
			switch (result) {
			case 60:
				verifyUserListener.verifyPhoneNumber(false);
				break;
			case 2:
				verifyUserListener.verifyPhoneNumber(true);
				break;
			case 98:
				LimitApi.getInstall().showMessageLimit(context);
				break;
			default:
				verifyUserListener.error(result);
				break;
			}
		}

	}

	/**
	 * Send verify code
	 * 
	 */
	private class SendVerifyCodeAsync extends BaseAsyncTaskV2 {
		String code;
		VerifyUserListener verifyUserListener;
		Context context;

		public SendVerifyCodeAsync(Context context, String code,
				VerifyUserListener verifyUserListener) {
			super(context);
			this.code = code;
			this.verifyUserListener = verifyUserListener;
			this.context = context;
		}

		private SendVerifyCodeAsync(Context context) {
			super(context);
		}

		@Override
		protected Integer doInBackground(Void... params) {
			return AlnevoWebService.sendCodeVerify(code);
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			// Same pattern as phone verification, but 61 is the failure code: 61 calls
			// verifyCode(false), 2 verifyCode(true), 98 the limit message, and others
			// error(result).
			switch (result) {
			case 61:
				verifyUserListener.verifyCode(false);
				break;
			case 2:
				verifyUserListener.verifyCode(true);
				break;

			case 98:
				LimitApi.getInstall().showMessageLimit(context);
				break;
			default:
				verifyUserListener.error(result);
				break;
			}
		}

	}

	/**
	 * Check User is verified
	 * 
	 */
	private class CheckUserIsVerifiedAsync extends BaseAsyncTaskV2 {
		VerifyUserListener verifyUserListener;
		Context context;

		public CheckUserIsVerifiedAsync(Context context,
				VerifyUserListener verifyUserListener) {
			super(context);
			this.verifyUserListener = verifyUserListener;
			this.context = context;
		}

		private CheckUserIsVerifiedAsync(Context context) {
			super(context);
		}

		@Override
		protected Integer doInBackground(Void... params) {
			return AlnevoWebService.checkUserIsVerified();
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			switch (result) {
			case 62:
				verifyUserListener.verifyUser(true);
				break;
			case 63:
				verifyUserListener.verifyUser(false);

				break;
			case 98:
				LimitApi.getInstall().showMessageLimit(context);
				break;
			default:
				verifyUserListener.error(result);
				break;
			}
		}

	}

	/**
	 * The short overloads pass -1 for index and request code and false for root. The result is a
	 * plain startActivity with no index recorded and no activities finished.
	 */
	public void gotoNextActivity(Context context, Class destination) {
		gotoNextActivity(context, destination, null,
				-1, false);
	}

	public void gotoNextActivity(Context context, String actionName) {
		gotoNextActivity(context, actionName, null,
				-1, false);
	}

	public void gotoNextActivity(Context context, Class destination,
			Bundle bundle) {
		gotoNextActivity(context, destination, bundle,
				-1, false);
	}

	public void gotoNextActivity(Context context, Class destination,
			Bundle bundle, int indexAcitvity, boolean isRootActivity) {
		gotoNextActivity(context, destination, bundle, indexAcitvity,
				isRootActivity, -1);
	}

	public void gotoNextActivity(Context context, String actionName,
			Bundle bundle, int indexAcitvity, boolean isRootActivity) {
		// The action name is resolved by IntentUtils before forwarding, just as openProfile
		// resolves its action.
		gotoNextActivity(context, IntentUtils.getIntent(context, actionName),
				bundle, indexAcitvity, isRootActivity,
				-1);
	}

	public void gotoNextActivity(Context context, Class destination,
			Bundle bundle, int indexAcitvity, boolean isRootActivity,
			int requestCode) {
		gotoNextActivity(context, new Intent(context, destination), bundle,
				indexAcitvity, isRootActivity, requestCode);
	}

	/**
	 * Final target of every overload. It starts the screen only from an Activity context, because
	 * startActivityForResult needs one and the index and root handling belong to a screen change.
	 */
	public void gotoNextActivity(Context context, Intent intent, Bundle bundle,
			int indexAcitvity, boolean isRootActivity, int requestCode) {
		if (context instanceof Activity) {
			if (isRootActivity) {
				// Unlike openProfile, root mode finishes all activities before the new one starts.
				AlnevoApplication.finishAllActivities();
			}
			// -1 means no activity index to record
			if (indexAcitvity != -1) {
				AlnevoIndexActivityManager.setCurrent(indexAcitvity);
			}
			// The root flag is always written, so the started screen can read it even when false.
			intent.putExtra("IsRootAcitivty",
					isRootActivity);
			// Caller extras are added after the root flag, so a bundle key "IsRootAcitivty" would
			// override it.
			if (bundle != null) {
				intent.putExtras(bundle);
			}
			// -1 means start without waiting for a result
			if (requestCode == -1) {
				context.startActivity(intent);
			} else {
				((Activity) context).startActivityForResult(intent,
						requestCode);
			}
		} else {
			// A non-Activity context only gets a short toast; nothing is started and no state
			// changes.
			Toast.makeText(context, R.string.could_not_start_new_activity,
					Toast.LENGTH_SHORT).show();
		}

	}
}
