/*
 * Base for background tasks whose doInBackground returns a status code. onPreExecute shows a
 * loading dialog, and onPostExecute hides it and then dispatches on the code. With no
 * IProgressDialogHandler, the task creates and owns a CustomLoadingDialogHelper; otherwise showing
 * and hiding go through the handler. Subclasses override doIfSuccess for code 2.
 */
package com.alnevo.uclasocial.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import com.alnevo.uclasocial.managers.AlnevoErrorManager;
import com.alnevo.uclasocial.utils.CustomLoadingDialogHelper;

public abstract class AlnevoBaseAsyncTask extends
		AsyncTask<Integer, Void, Integer> {

    Context mContext;

    public interface IProgressDialogHandler {
		public boolean isProgressDialogShowing();

		public void showProgressDialog();

		public void hideProgressDialog();
		
		CustomLoadingDialogHelper getProgressDialog();
	}

    IProgressDialogHandler mProgressDialogHandler;

    public AlnevoBaseAsyncTask(Context context) {
        mContext = context;
    }

    public AlnevoBaseAsyncTask(Context context,
            IProgressDialogHandler progressDialogHandler) {
        mContext = context;
        this.mProgressDialogHandler = progressDialogHandler;
    }

    CustomLoadingDialogHelper mDialogHelper;

    @Override
    protected void onPreExecute() {
	super.onPreExecute();
	if (mProgressDialogHandler == null) {
    	    if(mDialogHelper==null){
    		mDialogHelper = new CustomLoadingDialogHelper(mContext);
    	    }
    	    mDialogHelper.showLoadingDialog();
	} else {
	    // Skips showing when the handler reports its dialog already visible.
	    if (!mProgressDialogHandler.isProgressDialogShowing()) {
		mProgressDialogHandler.showProgressDialog();
	    }
	}
    }

    @Override
    protected void onPostExecute(Integer result) {
	super.onPostExecute(result);
	dismissProgressDialog();
	// 2: success, 1: invalid token, 9: error
	switch (result) {
	case 2:
		doIfSuccess();
		break;
	case 1:
	        AlnevoErrorManager.getInstance().showMessageInvalidToken(mContext);
		break;
	case 9:
	    break;
	default:
	    break;
	}
    }

    /**
     * Runs on the UI thread after the dialog is dismissed, and only for result 2; empty by
     * default.
     */
    public void doIfSuccess() {
    }

    protected void dismissProgressDialog() {
	if (mProgressDialogHandler == null) {
	    mDialogHelper.dismiss();
	} else {
	    mProgressDialogHandler.hideProgressDialog();
	}
    }

}
