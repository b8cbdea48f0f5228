/*
 * Registers the device for push messages through GCMRegistrar and reports the resulting
 * registration ID to the app's server. A shared status lives in the static
 * GcmIntentServiceV2.registered field. registerGCM checks the device and manifest and, when that
 * status is 4, starts a worker thread. The worker either asks GCMRegistrar to register, when it
 * has no ID yet, or sends the ID to AlnevoWebService.registerGCMToServer. A server response of 2
 * sets the status to 2 and stores the ID with the current version code; any other outcome puts the
 * status back to 4, so a later call tries again.
 */
package com.alnevo.uclasocial.managers;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.alnevo.uclasocial.services.AlnevoWebService;
import com.alnevo.uclasocial.services.GcmIntentServiceV2;
import com.alnevo.uclasocial.utils.Config;
import com.alnevo.uclasocial.utils.FlurryHelper;
import com.alnevo.uclasocial.utils.LogUtils;
import com.google.android.gcm.GCMRegistrar;

public class GCMManager {

	/**
	 * Reuses one lazily created instance but overwrites its context on every call, so later
	 * background work uses the most recently passed context.
	 */
	public static GCMManager getInstance(Context context) {
		if (instance == null) {
			instance = new GCMManager();
		}
		instance.setContext(context);
		return instance;
	}

	private void setContext(Context context) {
		this.context = context;
	}

	/**
	 * The cached ID read here is only logged, because the worker fetches the ID again from
	 * GCMRegistrar and overwrites regId. Exceptions from checkDevice or checkManifest are logged
	 * and swallowed, and the method returns false on every path.
	 */
	public boolean registerGCM() {
		try {
			regId = getRegistrationId(context);
			GCMRegistrar.checkDevice(context);
			GCMRegistrar.checkManifest(context);
			LogUtils.logI(TAG, "RegistrationId: " + regId);
			// Only status 4 starts a registration; status 2, set after a successful server call,
			// skips it.
			if (GcmIntentServiceV2.registered == 4) {
				LogUtils.logI(TAG, "Registering GCM");
				registerGCMInBackgroundThread(context);
			} else {
				LogUtils.logI(TAG, "No need to register GCM");
			}
		} catch (Exception e) {
			FlurryHelper.logException("registerGCM",
					GCMManager.class.getSimpleName(), e);
			e.printStackTrace();
		}
		return false;
	}

	public boolean unRegisterGCM() {
		LogUtils.logI(TAG, "Unregister GCM");
		// Setting the status to 4 before unregistering makes the next registerGCM call register
		// again.
		GcmIntentServiceV2.registered = 4;
		GCMRegistrar.unregister(context);
		return false;
	}

	/**
	 * Returns an empty string when no ID is stored or when the stored version code differs from
	 * the installed one; for example, stored 12 and installed 13 gives "".
	 */
	private String getRegistrationId(Context context) {
		final SharedPreferences prefs = getGCMPreferences(context);
		String registrationId = prefs.getString(PROPERTY_REG_ID, "");
		if (TextUtils.isEmpty(registrationId)) {
			Log.i(TAG, "Registration not found.");
			return "";
		}
		// Check if app was updated; if so, it must clear the registration ID
		// since the existing regID is not guaranteed to work with the new
		// app version.
		int registeredVersion = prefs.getInt(PROPERTY_APP_VERSION,
				Integer.MIN_VALUE);
		// A missing version key reads as Integer.MIN_VALUE, which does not match an ordinary
		// positive versionCode, so such an ID is rejected.
		int currentVersion = getAppVersion(context);
		if (registeredVersion != currentVersion) {
			Log.i(TAG, "App version changed.");
			return "";
		}
		return registrationId;
	}

	/**
	 * @return Application's {@code SharedPreferences}.
	 */
	private SharedPreferences getGCMPreferences(Context context) {
		// Both the ID and the version are kept in the private "MyPrefsFile" preferences file.
		return context.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
	}

	/**
	 * @return Application's version code from the {@code PackageManager}.
	 */
	private int getAppVersion(Context context) {
		try {
			PackageInfo packageInfo = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0);
			return packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// The lookup failure is logged and then rethrown unchecked, so storeRegistrationId
			// aborts instead of saving a version.
			FlurryHelper.logException("getAppVersion", "GCMManager",
					e);
			// should never happen
			throw new RuntimeException("Could not get package name: " + e);
		}
	}

	/**
	 * Uses a plain new thread, so the status and regId are updated off the caller's thread.
	 */
	private void registerGCMInBackgroundThread(Context context) {
		Runnable registerGCMRunnable = new registerGCMRunnable(context);
		Thread thread = new Thread(registerGCMRunnable);
		thread.start();
	}

	private class registerGCMRunnable implements Runnable {
		private Context mContext = null;

		public registerGCMRunnable(Context ctx) {
			this.mContext = ctx;
		}

		/**
		 * An empty ID from GCMRegistrar means no registration exists yet. The worker then starts
		 * one with the sender ID from Config and uses -1, which falls to the default branch.
		 */
		public void run() {
			int response;
			regId = GCMRegistrar.getRegistrationId(mContext);
			if (regId.equals("")) {
				GCMRegistrar.register(mContext, Config.getGoogleCloudSenderId());
				response = -1;
			} else {
				LogUtils.logI(TAG, "Successfull to register GCM with GOOGLE: "
						+ regId);
				response = AlnevoWebService.registerGCMToServer(regId);
			}
			// Only response 2 marks success and persists the ID; 46 and every other value reset
			// the status to 4, so the next registerGCM call retries.
			switch (response) {
			case 2:
				GcmIntentServiceV2.registered = 2;
				LogUtils.logI(TAG, "Successfull register GCM");
				storeRegistrationId(mContext, regId);
				break;
			case 46:
				GcmIntentServiceV2.registered = 4;
				LogUtils.logI(TAG, "UnSuccessfull register GCM");
				break;
			default:
				GcmIntentServiceV2.registered = 4;
				break;
			}
		}
	}

	/**
	 * Stores the registration ID and app versionCode in the application's
	 * {@code SharedPreferences}.
	 */
	private void storeRegistrationId(Context context, String regId) {
		// The ID and the version code are written together so that getRegistrationId can reject
		// the ID after an app update; commit writes synchronously.
		final SharedPreferences prefs = getGCMPreferences(context);
		int appVersion = getAppVersion(context);
		Log.i(TAG, "Saving regId on app version " + appVersion);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(PROPERTY_REG_ID, regId);
		editor.putInt(PROPERTY_APP_VERSION, appVersion);
		editor.commit();
	}

	/**
	 * Same steps as registerGCMRunnable, except that the response is handled in onPostExecute,
	 * which runs on the main thread.
	 */
	public class RegisterGCMInBackground extends AsyncTask<Void, Void, Integer> {
		Context context;

		public RegisterGCMInBackground(Context context) {
			this.context = context;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Integer doInBackground(Void... params) {
			int response;
			regId = GCMRegistrar.getRegistrationId(context);
			if (regId.equals("")) {
				GCMRegistrar.register(context, Config.getGoogleCloudSenderId());
				response = -1;
			} else {
				LogUtils.logI(TAG, "Successfull to register GCM with GOOGLE: "
						+ regId);
				response = AlnevoWebService.registerGCMToServer(regId);
			}
			return response;
		}

		@Override
		protected void onPostExecute(Integer result) {
			switch (result) {
			case 2:
				GcmIntentServiceV2.registered = 2;
				LogUtils.logI(TAG, "Successfull register GCM");
				storeRegistrationId(context, regId);
				break;
			case 46:
				GcmIntentServiceV2.registered = 4;
				LogUtils.logI(TAG, "UnSuccessfull register GCM");
				break;
			default:
				GcmIntentServiceV2.registered = 4;
				break;
			}
			super.onPostExecute(result);
		}
	}

	public static final String PROPERTY_REG_ID = "registration_id";

	/**
	 * Static and written from background threads; it holds the last ID read from GCMRegistrar or
	 * from preferences.
	 */
	public static String regId = "";
	public Context context;
	public static GCMManager instance;
	private static final String PROPERTY_APP_VERSION = "appVersion";
	private static final String TAG = "GCMManager";

	/**
	 * Sends regId together with the current user's name and an ID built from the user ID plus a
	 * fixed suffix. It requires a current user and a context that has been set.
	 */
	public Runnable runnableSendRegistrationIdToServer = new Runnable() {
		public void run() {
			AlnevoWebService.registerGCMDeviceIdToServer(context, AlnevoUsersManager.getInstance().getCurrentUser().getUserName(), AlnevoUsersManager.getInstance().getCurrentUser().getUserId() + "@@203.0.113.10", regId);
		}
	};

}
