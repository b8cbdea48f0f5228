/*
 * Keeps one in-memory SettingObject, lazily loaded from shared preferences and refreshed by a web
 * request. getAppSettings runs AppSettingAsync: its background step calls
 * AlnevoWebService.getSetting, reloads the object from preferences on result 2, and the
 * main-thread step passes it to the callback. The object is written on the background thread and
 * read on the main thread, with no synchronization around it.
 */
package com.alnevo.uclasocial.managers;

import android.content.Context;

import com.alnevo.uclasocial.asynctask.BaseAsyncTaskV2;
import com.alnevo.uclasocial.interfaces.IGeneralWSCallback;
import com.alnevo.uclasocial.object.LimitApi;
import com.alnevo.uclasocial.object.SettingObject;
import com.alnevo.uclasocial.services.AlnevoWebService;
import com.alnevo.uclasocial.utils.SharePreferencesManager;

import java.lang.ref.WeakReference;

public class SettingsManager {
	private static SettingsManager instance;
	/**
	 * Null until first read or set; getSettingObject fills it from preferences on demand.
	 */
	private SettingObject mSettingObject;

	public static SettingsManager getInstance() {
		if (instance == null) {
			synchronized (SettingsManager.class) {
				if (instance == null) {
					instance = new SettingsManager();
				}
			}
		}
		return instance;
	}

	private SettingsManager() {
	}

	/**
	 * Only the first call with a null cache reads preferences; later calls return the same object
	 * until setSettingObject or a successful refresh replaces it.
	 */
	public SettingObject getSettingObject(Context context) {
		if (mSettingObject == null) {
			mSettingObject = SharePreferencesManager.getSettingObject(context);
		}
		return mSettingObject;
	}

	public void setSettingObject(SettingObject settingObject) {
		mSettingObject = settingObject;
	}

	public boolean enableAnonymousPost(Context context) {
		return getSettingObject(context).getEnableAnonymous();
	}

	public void getAppSettings(Context context,
			IGeneralWSCallback<SettingObject> callBack) {
		AppSettingAsync settingAsync = new AppSettingAsync(context, callBack);
		settingAsync.execute();
	}

	private class AppSettingAsync extends BaseAsyncTaskV2 {
		IGeneralWSCallback<SettingObject> generalWSCallback;
		/**
		 * Held weakly so a pending request does not keep a closed screen alive.
		 */
		WeakReference<Context> context;

		public AppSettingAsync(Context context,
				IGeneralWSCallback<SettingObject> callBack) {
			super(context);
			this.context = new WeakReference<Context>(context);
			this.generalWSCallback = callBack;
		}

		@Override
		protected Integer doInBackground(Void... params) {

			// A failed request leaves the cached object as it was.
			int result = AlnevoWebService.getSetting(getContext());
			if (result == 2) {
				// If the context has been collected, the earlier object stays even on success.
				if (context.get() != null) {
					mSettingObject = SharePreferencesManager
							.getSettingObject(context.get());
				}
			}
			return result;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			// With a null callback nothing is reported, including the limit message for 98.
			if (generalWSCallback != null) {
				if (result == 2) {
					generalWSCallback.success(mSettingObject);
				} else if (result == 98) {
					LimitApi.getInstall().showMessageLimit(context.get());
				} else {
					generalWSCallback.fail(result);
				}
			}
		}
	}
}
