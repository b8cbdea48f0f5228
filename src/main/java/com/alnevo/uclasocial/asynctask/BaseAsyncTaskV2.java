package com.alnevo.uclasocial.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import com.alnevo.uclasocial.utils.CustomLoadingDialogHelper;

/**
 * Runs doInBackground off the main thread and hands its status code to onPostExecute on the main
 * thread. A loading dialog shows meanwhile unless needToShowDialog(false) is called before
 * execute(). The type parameters are only named by subclasses; the task always takes no
 * parameters and returns an Integer status.
 */
public abstract class BaseAsyncTaskV2<Params, Progress, Result> extends AsyncTask<Void, Void, Integer> {
    protected Context mContext;
    private CustomLoadingDialogHelper mDialogHelper;
    private boolean isNeedToShowLoadingDialog = true;

    public BaseAsyncTaskV2(Context context) {
        mContext = context;
    }

    public void needToShowDialog(boolean needToShowDialog) {
        isNeedToShowLoadingDialog = needToShowDialog;
    }

    public Context getContext() {
        return mContext;
    }

    @Override
    protected abstract Integer doInBackground(Void... params);

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (isNeedToShowLoadingDialog && mContext != null) {
            mDialogHelper = new CustomLoadingDialogHelper(mContext);
            mDialogHelper.showLoadingDialog();
        }
    }

    @Override
    protected void onPostExecute(Integer result) {
        super.onPostExecute(result);
        dismissProgressDialog();
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        dismissProgressDialog();
    }

    protected void dismissProgressDialog() {
        if (mDialogHelper != null && mDialogHelper.isShowing()) {
            mDialogHelper.dismiss();
        }
    }
}
