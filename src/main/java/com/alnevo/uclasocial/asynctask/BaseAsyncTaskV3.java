/*
 * Generic base for background tasks returning a result of type R, wrapping the run in an optional
 * loading dialog. Callers set needToShowDialog, setAllowCancelDialog and setMessageTitle before
 * execute, because onPreExecute reads them when it builds the dialog. Cancelling the dialog
 * cancels the task, and both normal completion and cancellation dismiss the dialog.
 */
package com.alnevo.uclasocial.asynctask;

import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;

import com.alnevo.uclasocial.utils.CustomLoadingDialogHelper;
import com.alnevo.uclasocial.utils.LogUtils;

import java.lang.ref.WeakReference;

public abstract class BaseAsyncTaskV3<R> extends AsyncTask<Void, Void, R> {
	private String TAG = "BaseAsyncTask";
	CustomLoadingDialogHelper mDialogHelper;
	WeakReference<Context> mContextWeakReference;
	Context mContext;
	/**
	 * Whether a loading dialog is shown while the task runs; true by default.
	 */
	private boolean isNeedToShowLoadingDialog = true;
	private boolean allowCancelDialog = true;
	private String messageTitle = "";

	public void setMessageTitle(String messageTitle) {
		this.messageTitle = messageTitle;
	}

	public boolean isAllowCancelDialog() {
		return allowCancelDialog;
	}

	public void setAllowCancelDialog(boolean allowCancelDialog) {
		this.allowCancelDialog = allowCancelDialog;
	}

	public BaseAsyncTaskV3(Context context) {
		super();
		this.mContextWeakReference = new WeakReference<Context>(context);
		// mContext takes the context from the weak reference right away, and onPreExecute and
		// getContext use it.
		this.mContext = mContextWeakReference.get();
		this.isNeedToShowLoadingDialog = true;
	}

	public void needToShowDialog(boolean isNeedToShowLoadingDialog) {
		this.isNeedToShowLoadingDialog = isNeedToShowLoadingDialog;
	}

	public Context getContext() {
		return mContext;
	}

	@Override
	protected void onPreExecute() {
		if (isNeedToShowLoadingDialog) {
			mDialogHelper = new CustomLoadingDialogHelper(mContext,
					allowCancelDialog, messageTitle);
			// Cancelling the dialog calls cancel(true), which interrupts doInBackground and leads
			// to onCancelled instead of onPostExecute.
			mDialogHelper.SetCancelListerner(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface arg0) {
					BaseAsyncTaskV3.this.cancel(true);
				}
			});
			mDialogHelper.showLoadingDialog();
		}
		super.onPreExecute();
	}

	@Override
	protected void onPostExecute(R result) {
		super.onPostExecute(result);
		if (isNeedToShowLoadingDialog) {
			dismissProgressDialog();
		}
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		dismissProgressDialog();
		LogUtils.logI(TAG, "Cancelled current asynctask");
	}

	protected void dismissProgressDialog() {
		// Does nothing when no dialog was built or it is no longer showing, so onCancelled can
		// call it even when the dialog was turned off.
		if (mDialogHelper != null) {
			if (mDialogHelper.isShowing())
				mDialogHelper.dismiss();
		}
	}
}
