package com.alnevo.uclasocial.asynctask;

import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;

import com.alnevo.uclasocial.utils.CustomLoadingDialogHelper;

/**
 * Runs doInBackground off the main thread and hands its status code to onPostExecute on the main
 * thread. A loading dialog shows meanwhile unless needToShowDialog(false) is called before
 * execute(); cancelling the dialog (when allowed) cancels the task. The type parameters are only
 * named by subclasses: the task always takes no parameters and returns an Integer status.
 */
public abstract class BaseAsyncTaskV2<Params, Progress, Result> extends AsyncTask<Object, Void, Integer> {
    protected Context mContext;
    private CustomLoadingDialogHelper mDialogHelper;
    private boolean isNeedToShowLoadingDialog = true;
    private boolean allowCancelDialog = true;
    private String messageTitle = "";

    public BaseAsyncTaskV2(Context context) {
        mContext = context;
    }

    public void needToShowDialog(boolean needToShowDialog) {
        isNeedToShowLoadingDialog = needToShowDialog;
    }

    public void setAllowCancelDialog(boolean allowCancelDialog) {
        this.allowCancelDialog = allowCancelDialog;
    }

    public void setMessageTitle(String messageTitle) {
        this.messageTitle = messageTitle;
    }

    public Context getContext() {
        return mContext;
    }

    // Subclasses are mostly raw, so execute() hands over an Object[]; it is not passed on
    @Override
    protected final Integer doInBackground(Object... params) {
        return doInBackground(new Void[0]);
    }

    protected abstract Integer doInBackground(Void... params);

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (isNeedToShowLoadingDialog && mContext != null) {
            mDialogHelper = new CustomLoadingDialogHelper(mContext, allowCancelDialog, messageTitle);
            mDialogHelper.SetCancelListerner(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    cancel(true);
                }
            });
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
