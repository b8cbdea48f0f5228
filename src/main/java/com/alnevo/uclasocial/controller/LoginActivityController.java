/*
 * Runs social logins and fetches app settings. A Facebook login runs as a background task: it
 * clears the current user first, calls the web service off the UI thread, and on a logged-in
 * result code stores login state, user id and token in shared preferences and saves the user to
 * the database. The result code then goes to the callback on the UI thread. LinkedIn login and
 * user update are only built as request objects here.
 */
package com.alnevo.uclasocial.controller;

import android.content.Context;

import com.alnevo.uclasocial.asynctask.BaseAsyncTaskV2;
import com.alnevo.uclasocial.interfaces.IGeneralWSCallback;
import com.alnevo.uclasocial.managers.AlnevoUsersManager;
import com.alnevo.uclasocial.managers.SettingsManager;
import com.alnevo.uclasocial.object.LimitApi;
import com.alnevo.uclasocial.object.SettingObject;
import com.alnevo.uclasocial.services.AlnevoWebService;
import com.alnevo.uclasocial.utils.SharePreferencesManager;
import com.dralara.request.LinkedInLoginRequest;
import com.dralara.request.UpdateUserAsyncRequest;
import com.dralara.request.base.BaseRequest;

public class LoginActivityController {
	public void loginFacebookTask(Context context, final String facebookId, final String facebookToken, String email, IGeneralWSCallback generalWSCallback) {
		LoginFacebookTask loginFacebookTask = new LoginFacebookTask(context, facebookId, facebookToken, email, generalWSCallback);
		loginFacebookTask.execute();
	}
	
	/**
	 * The Class LoginFacebookTask.
	 */
	class LoginFacebookTask extends BaseAsyncTaskV2 {
		String fbId;
		String fbAccessToken;
		Context mContext;
		IGeneralWSCallback generalWSCallback;
		String fbEmail;

		/**
		 * Instantiates a new login facebook task.
		 *
		 * @param context the context
		 * @param fbId the fb id
		 * @param fbAccessToken the fb access token
		 * @param fbEmail the fb email
		 * @param generalWSCallback the general wscallback
		 */
		public LoginFacebookTask(Context context, String fbId,
				String fbAccessToken, String fbEmail,
				IGeneralWSCallback generalWSCallback) {
			super(context);
			this.mContext = context;
			this.fbId = fbId;
			this.fbAccessToken = fbAccessToken;
			this.fbEmail = fbEmail;
			this.generalWSCallback = generalWSCallback;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
			// Clears the current user before the request. doInBackground later reads the current
			// user's id and token, so those values come from whatever the login call leaves in the
			// manager.
			AlnevoUsersManager.getInstance().resetCurrentUser();
		}

		@Override
		protected Integer doInBackground(Void... params) {
			int result = AlnevoWebService.loginWithFacebookUser(mContext.getApplicationContext(), fbId, fbAccessToken, fbEmail);

			// Codes 2, 28 and 29 all store the logged-in state, but only 2 also saves the status
			// state. For example, result 28 stores login state, user id and token, yet
			// onPostExecute reports fail(28), because only 2 maps to success.
			if (result == 2 || result == 28 || result == 29) {
				if(result == 2) {
		    		SharePreferencesManager.saveStatusState(mContext.getApplicationContext(), true);
		    	}
				SharePreferencesManager.saveLoginState(mContext.getApplicationContext(), true);
		    	SharePreferencesManager.saveUserId(mContext.getApplicationContext(), AlnevoUsersManager.getInstance().getCurrentUser().getUserId());
		    	SharePreferencesManager.saveToken(mContext.getApplicationContext(), AlnevoUsersManager.getInstance().getCurrentUser().getToken());

		    	// Save user infor to database
				AlnevoUsersManager.getInstance().getCurrentUser().save();
			}
			return result;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);

			// When the callback is null nothing is reported, not even the code 98 limit message,
			// because the whole switch sits inside this check.
			if (generalWSCallback != null) {
				switch (result) {
				case 2:
					generalWSCallback.success(null);
					break;
				case 98:
					LimitApi.getInstall().showMessageLimit(mContext);
					break;

				default:
					generalWSCallback.fail(result);
					break;
				}
			}
		}
	}
	
	/**
	 * Builds the LinkedIn login request.
	 */
	public BaseRequest getLoginLinkedInRequest(Context context, String accessToken, String code, String secretKey, IGeneralWSCallback generalWSCallback) {
		// Only constructs and returns the request; the caller decides when to run it.
		return new LinkedInLoginRequest(context, accessToken, code, secretKey, generalWSCallback);
	}
	
	public BaseRequest updateLinkedInUserRequest(Context context, IGeneralWSCallback generalWSCallback) {
		return new UpdateUserAsyncRequest(context, generalWSCallback);
	}
	
	public void getAppSetting(Context context, IGeneralWSCallback<SettingObject> generalWSCallback){
		// Delegates entirely to SettingsManager, which reports through the given callback.
		SettingsManager.getInstance().getAppSettings(context, generalWSCallback);
	}
}
