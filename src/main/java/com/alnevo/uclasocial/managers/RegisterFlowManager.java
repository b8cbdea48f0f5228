/*
 * Decides which registration flow a user follows and holds the answer in
 * currentTypeOfUserRegister. The type is one of four constants, taken from the stored user's token
 * and id, a version-2 preference flag, and the stored Facebook and trial ids. The trial-login and
 * password-reset requests run as BaseAsyncTaskV2 subclasses. Their background step calls
 * AlnevoWebService and their post-execute step reports through a listener, while result 98 instead
 * shows LimitApi's limit message without any callback. The singleton is created by double-checked
 * locking in getInstance.
 */
package com.alnevo.uclasocial.managers;

import android.content.Context;
import android.text.TextUtils;

import com.alnevo.uclasocial.asynctask.BaseAsyncTaskV2;
import com.alnevo.uclasocial.interfaces.ResetPasswordListener;
import com.alnevo.uclasocial.interfaces.UserVersionListener;
import com.alnevo.uclasocial.main.AlnevoApplication;
import com.alnevo.uclasocial.object.LimitApi;
import com.alnevo.uclasocial.object.User;
import com.alnevo.uclasocial.services.AlnevoWebService;
import com.alnevo.uclasocial.utils.SharePreferencesManager;

public class RegisterFlowManager {
	public static volatile RegisterFlowManager instance;
	public static final int FACEBOOK_USER_V1_ONLY_TYPE = 0;
	public static final int TRIAL_USER_V1_ONLY_TYPE = 1;
	public static final int BOTH_USERS_V1_TYPE = 2;
	public static final int USER_V2_TYPE = 3;
	/**
	 * Starts as USER_V2_TYPE and is overwritten only by checkUserIsInVersion, and only when a
	 * listener is supplied.
	 */
	public int currentTypeOfUserRegister = USER_V2_TYPE;

	public static RegisterFlowManager getInstance() {
		if (instance == null) {
			synchronized (RegisterFlowManager.class) {
				if (instance == null) {
					instance = new RegisterFlowManager();
				}
			}
		}
		return instance;
	}

	/**
	 * Check Info of check have both accounts(facebook, trial) are currently
	 * (version1) or not
	 * 
	 * @param currentContext
	 * @param userVersionListener
	 */
	public void checkUserIsInVersion(Context currentContext,
			UserVersionListener userVersionListener) {
		// Reloads the current user from storage so the token and id checks below see saved values.
		AlnevoUsersManager.getInstance().getCurrentUser().load();
		// A user without a token or id, or one already flagged as version 2, is treated as version
		// 2 without looking at Facebook or trial ids.
		if (TextUtils.isEmpty(AlnevoUsersManager.getInstance().getCurrentUser()
				.getToken())
				|| TextUtils.isEmpty(AlnevoUsersManager.getInstance()
						.getCurrentUser().getUserId())
				|| SharePreferencesManager.getIsUserVersion2()) {

			// With a null listener neither branch changes the flag or the type, so the call only
			// reloads the user.
			if (userVersionListener != null) {
				SharePreferencesManager.setIsUserVersion2(currentContext, true);
				currentTypeOfUserRegister = USER_V2_TYPE;
				userVersionListener.userVersion2();
			}

		} else {
			if (userVersionListener != null) {
				String facebookID = SharePreferencesManager
						.getFacebookID(AlnevoApplication.getInstance()
								.getApplicationContext());
				String trialID = SharePreferencesManager
						.getUserTryID(AlnevoApplication.getInstance()
								.getApplicationContext());
				// Classification by which ids are stored: both present gives BOTH_USERS_V1_TYPE,
				// Facebook only gives FACEBOOK_USER_V1_ONLY_TYPE, trial only gives
				// TRIAL_USER_V1_ONLY_TYPE, and neither falls back to version 2.
				if (!TextUtils.isEmpty(facebookID)
						&& !TextUtils.isEmpty(trialID)) {
					// Here the listener runs before the type is updated, so a listener that reads
					// currentTypeOfUserRegister sees the previous value; the other branches set
					// the type first.
					userVersionListener.userVersion1BothAccounts();
					currentTypeOfUserRegister = BOTH_USERS_V1_TYPE;
				} else if (!TextUtils.isEmpty(facebookID)
						&& TextUtils.isEmpty(trialID)) {
					currentTypeOfUserRegister = FACEBOOK_USER_V1_ONLY_TYPE;
					userVersionListener.userVersion1FacebookAccountOnly();

				} else if (TextUtils.isEmpty(facebookID)
						&& !TextUtils.isEmpty(trialID)) {
					currentTypeOfUserRegister = TRIAL_USER_V1_ONLY_TYPE;
					userVersionListener.userVersion1TrialAccountOnly();
				} else {
					// Unlike the first branch, this fallback does not save the version-2
					// preference flag.
					currentTypeOfUserRegister = USER_V2_TYPE;
					userVersionListener.userVersion2();
				}
			}
		}
	}

	/**
	 * Check User Name is or not a latest user name this user entered to compare
	 * it with current plist user name
	 */
	public boolean isNeedToCheckUserNameExist(String currentUserName) {
		// check user name changes
		User user = AlnevoUsersManager.getInstance().getCurrentUser();
		// Case-insensitive, so "Bob" against a stored "bob" returns false and no existence check
		// is needed.
		if (user.getUserName()
				.equalsIgnoreCase(currentUserName)) {
			return false;
		}
		return true;
	}

	/**
	 * Return true if have no default avatar
	 */
	public boolean isNeedToGoToChooseAvatarScreen() {
		// True when the current user's avatar link is null or empty.
		if (TextUtils.isEmpty(AlnevoUsersManager.getInstance().getCurrentUser()
				.getAvatarLink())) {
			return true;
		}
		return false;
	}

	/**
	 * Get Logged Information Web Service
	 */
	public void getCurrentRegisterInfoFromTrialUserID(Context currentContext,
			UserVersionListener lListener) {
		// Logs in with the trial id stored in preferences; the listener gets the outcome on the
		// main thread.
		LoginWithoutFacebookAcount getCurrentUserRegisterWebService = new LoginWithoutFacebookAcount(
				currentContext, lListener);
		getCurrentUserRegisterWebService.execute();
	}

	/**
	 * Send a request reset password for a specific email
	 * 
	 * @param currentContext
	 * @param email
	 */
	public void SendRequestResetPassword(Context currentContext, String email,
			ResetPasswordListener resetPasswordlistener) {
		// Returns at once; the listener receives onSuccessful or onFail(code) later.
		SendRequestResetPasswordAsync resetPasswordAsync = new SendRequestResetPasswordAsync(
				currentContext, email, resetPasswordlistener);
		resetPasswordAsync.execute();
	}

	/********************** WEB SERVICE REGION **************************/

	// Getting Web service for logging ---------------------------------

	class LoginWithoutFacebookAcount extends BaseAsyncTaskV2 {

		private User userTmp;
		/**
		 * Not read anywhere in this class.
		 */
		StringBuffer userNameExist = new StringBuffer();
		private Context mContext;
		private UserVersionListener userVersionListener;

		private LoginWithoutFacebookAcount(Context context1) {
			super(context1);
		}

		/***
		 * Init LoginWithoutFacebookAcount with the caller's context
		 * 
		 * @param context
		 */
		public LoginWithoutFacebookAcount(Context context,
				UserVersionListener lListener) {
			super(context);
			mContext = context;
			userVersionListener = lListener;
			// A fresh User that the web call fills in, so onPostExecute can inspect the returned
			// intent list.
			userTmp = new User();
		}

		/**
		 * Call Web Service
		 */
		@Override
		protected Integer doInBackground(Void... params) {
			return AlnevoWebService.logInWithtTrialAccount(mContext,
					SharePreferencesManager.getUserTryID(mContext), userTmp);
		}

		/**
		 * Finish logging web service
		 */
		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			// Trace: 2 with a non-empty intent list gives userVersion2, and 2 with an empty list
			// gives userVersion1TrialAccountOnly. 27 and every unlisted code give userVersion2,
			// while 98 shows only the limit message.
			switch (result) {
			case 2:
				if (userVersionListener != null) {
					if (userTmp.getListIntent().size() > 0) {
						userVersionListener.userVersion2();
					} else {
						userVersionListener.userVersion1TrialAccountOnly();
					}

				}
				break;
			case 27:
				if (userVersionListener != null) {
					userVersionListener.userVersion2();
				}
				break;

			case 98:
				LimitApi.getInstall().showMessageLimit(mContext);
				break;

			default:
				if (userVersionListener != null) {
					userVersionListener.userVersion2();
				}
				break;
			}
		}

	}

	/**
	 * Password reset request: 2 calls onSuccessful and 98 shows the limit message. Any other code,
	 * e.g. 4, calls onFail(4), with listener calls skipped when it is null.
	 */
	private class SendRequestResetPasswordAsync extends BaseAsyncTaskV2 {

		private String email;
		private Context mContext;
		private ResetPasswordListener resetPasswordListener;

		private SendRequestResetPasswordAsync(Context context) {
			super(context);
		}

		/***
		 * Init SendRequestResetPasswordAsync with the caller's context
		 * 
		 * @param context
		 */
		public SendRequestResetPasswordAsync(Context context, String email2,
				ResetPasswordListener resetPasswordListener) {
			super(context);
			mContext = context;
			email = email2;
			this.resetPasswordListener = resetPasswordListener;
		}

		@Override
		protected Integer doInBackground(Void... params) {
			return AlnevoWebService.resetPassword(mContext, email);
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			switch (result) {
			case 2:
				if (resetPasswordListener != null) {
					resetPasswordListener.onSuccessful();
				}
				break;

			case 98:
				LimitApi.getInstall().showMessageLimit(mContext);
				break;
			default:
				if (resetPasswordListener != null) {
					resetPasswordListener.onFail(result);
				}
				break;
			}
		}
	}

}
