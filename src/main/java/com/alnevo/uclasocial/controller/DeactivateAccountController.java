/*
 * Deactivates the user's account, optionally after confirming the password. checkDeactivateAccount
 * asks UserProfileController to check the password and starts the deactivation task only if that
 * check succeeds; a failed check forwards its code to the caller. checkPassword simply relays the
 * check result. Deactivation hashes a non-empty password in the background, then maps code 2 to
 * success, shows the LimitApi message on 98, and sends other codes to fail.
 */
package com.alnevo.uclasocial.controller;

import android.content.Context;
import android.text.TextUtils;

import com.alnevo.uclasocial.asynctask.BaseAsyncTaskV2;
import com.alnevo.uclasocial.object.LimitApi;
import com.alnevo.uclasocial.services.AlnevoWebService;
import com.alnevo.uclasocial.utils.Utils;

public class DeactivateAccountController {

	/**
	 * Callers in this class use the raw type, so data arrives as Object.
	 */
	public static interface ResponseCallback<T> {

		public void success(T data);

		public void fail(int code);
	}

	public void checkDeactivateAccount(Context context, String password, final ResponseCallback responseCallback) {
		
		UserProfileController.getInstance().checkPassword(context, password, new ResponseCallback() {

			@Override
			public void success(Object data) {
				// The outer context and password are captured here, so deactivation is requested
				// only once the password check has succeeded.
				deactivateAccount(context, password, responseCallback);
				
			}

			@Override
			public void fail(int code) {
				responseCallback.fail(code);
			}
		});
	}

	public void checkPassword(Context context, String password, final ResponseCallback responseCallback) {

		UserProfileController.getInstance().checkPassword(context, password, new ResponseCallback() {

			@Override
			public void success(Object data) {
				responseCallback.success(data);
			}

			@Override
			public void fail(int code) {
				responseCallback.fail(code);
			}
		});
	}

	public void deactivateAccount(Context context, String password, ResponseCallback responseCallback) {
		new DeactivateAccountAsync(context, password, responseCallback).execute();
	}

	private class DeactivateAccountAsync extends BaseAsyncTaskV2 {

		String password;
		ResponseCallback responseCallback;

		Context context;
		
		private DeactivateAccountAsync(Context context) {
			super(context);
		}

		public DeactivateAccountAsync(Context context, String password, ResponseCallback responseCallback) {
			super(context);
			this.password = password;
			this.responseCallback = responseCallback;
			this.context = context;
		}

		@Override
		protected Integer doInBackground(Void... params) {
			// TextUtils.isEmpty is also true for null, so a null or empty password is sent
			// unhashed.
			if (!TextUtils.isEmpty(password)) {
				password = Utils.encryptMD5(password);
			}

			return AlnevoWebService.detactivateAccount(password);
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);

			switch (result) {
			case 2: // success
				if (responseCallback != null) {
					// The success data is the response code itself (2), not any account data.
					responseCallback.success(result);
				}
				break;
			case 98: // API request limit reached
				// No callback runs on this code, so a caller going through checkDeactivateAccount
				// never hears back.
				LimitApi.getInstall().showMessageLimit(context);
				break;
			default:
				if (responseCallback != null) {
					responseCallback.fail(result);
				}
				break;
			}
		}

	}
}
