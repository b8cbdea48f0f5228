/*
 * Saves a bitmap to a destination path on a background AsyncTask through
 * ImageHelper.saveFileBitmap and reports success or failure to a delegate on the UI thread. Path
 * and bitmap come from the constructor or setters and are read when the task runs. The delegate
 * must be set before saveImageAsync, since the result callback calls it without a null check.
 */
package com.alnevo.uclasocial.imageLoader;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.alnevo.uclasocial.utils.ImageHelper;

public class SaveImageHander {

	private String mDestPath;
	private Bitmap mBitmap;
	private SaveImageHanderDelegate mDelegate = null;

	public SaveImageHander(String destPath, Bitmap bitmap) {
		super();
		this.mDestPath = destPath;
		this.mBitmap = bitmap;
	}

	public void setDestPath(String destPath) {
		this.mDestPath = destPath;
	}

	public void setBitmap(Bitmap bitmap) {
		this.mBitmap = bitmap;
	}

	public void setDelegate(SaveImageHanderDelegate delegate) {
		this.mDelegate = delegate;
	}

	/**
	 * Each call starts a new task, so repeated calls save repeatedly.
	 */
	public void saveImageAsync() {
		new SaveImageAsyncTask().execute();
	}

	private class SaveImageAsyncTask extends AsyncTask<String, Void, Boolean> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Boolean doInBackground(String... imagePath) {
			// An empty or null path or a missing bitmap skips the write and reports failure.
			if (TextUtils.isEmpty(mDestPath) || (mBitmap == null)) {
				return false;
			}
			return ImageHelper.saveFileBitmap(mDestPath, mBitmap);
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);

			if (result) {
				mDelegate.onSaveImageHanderComplete();
			} else {
				mDelegate.onSaveImageHanderFail();
			}
		}
	}

	public interface SaveImageHanderDelegate {
		void onSaveImageHanderComplete();

		void onSaveImageHanderFail();
	}
}
