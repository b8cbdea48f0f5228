/*
 * Handles an invalid login token: showMessageInvalidToken shows an OK/Cancel alert whose log-out
 * button starts LogoutTask. The task shows a loading dialog and calls the web log-out on a
 * background thread, clearing local data for result codes 1 or 2. Back on the UI thread, any
 * nonzero result leads to the login screen, and 0 shows a generic error alert.
 */
package com.alnevo.uclasocial.managers;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.services.AlnevoWebService;
import com.alnevo.uclasocial.utils.AlertHelper;
import com.alnevo.uclasocial.utils.CustomLoadingDialogHelper;
import com.alnevo.uclasocial.utils.LogUtils;
import com.alnevo.uclasocial.utils.Utils;

public class AlnevoErrorManager {
	private static AlnevoErrorManager _instance;

	/**
	 * Created on first call, with no locking.
	 */
	public static AlnevoErrorManager getInstance(){
		if(_instance == null)
			_instance = new AlnevoErrorManager();
		return _instance;
	}
	
	/**
	 * The context must be an Activity, or the cast throws ClassCastException. The dialog
	 * listener passes it on to LogoutTask.
	 */
	public void showMessageInvalidToken(Context context){
		final Activity activity = (Activity) context;
		
		DialogInterface.OnClickListener btnLogOutListener = new DialogInterface.OnClickListener() {			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				logOut(activity);
			}
		};
		DialogInterface.OnClickListener btnCancelListener = new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		};
		
		AlertHelper.showMessageAlertOKCancel(context, activity.getString(R.string.invalid_token_tittle),activity.getString(R.string.invalid_token_content), btnLogOutListener, btnCancelListener);
	}

	public void logOut(Context context) {
		// The context must be an Activity, since LogoutTask casts it in its constructor. AsyncTask
		// requires execute() to be called from the UI thread.
		new LogoutTask(context).execute();
	}

	class LogoutTask extends AsyncTask<Void, Void, Integer> {

		CustomLoadingDialogHelper diagHelper;
		// Held by this task only, so it is released with the task.
		private final Activity mActivity;

		public LogoutTask(Context context) {
			// Dialogs and navigation use the context passed to this task.
			mActivity = (Activity) context;
		}

		@Override
		protected void onPreExecute() {
			LogUtils.logD("HUNG DEBUG", "Log out start");
			diagHelper = new CustomLoadingDialogHelper(mActivity);
			diagHelper.showLoadingDialog();
			super.onPreExecute();
		}

		@Override
		protected Integer doInBackground(Void... params) {
			// Runs off the UI thread. Only codes 1 and 2 clear stored data, so with 0 or any other
			// code the local data is kept.
			int flag = AlnevoWebService.logOut();

			if (flag == 2 || flag == 1) {
				Utils.clearAllDataAfterLogout(mActivity);
			}

			return flag;

		}

		@Override
		protected void onPostExecute(Integer result) {

			if (diagHelper != null && diagHelper.isShowing()) {
				diagHelper.dismiss();
			}

			// Any nonzero code goes to the login screen, including codes other than 1 and 2 that
			// did not clear data.
			if (result != 0) {
				AlnevoUsersManager.getInstance().goToLoginScreen(mActivity);
			} else {
				AlertHelper.showMessageAlert(mActivity,
						mActivity.getString(R.string.Error_title),
						mActivity.getString(R.string.Error_orther));
			}

			super.onPostExecute(result);

		}
	}
}
