/*
 * Wraps one ProgressDialog, created at construction and never closed by a touch outside it. Calls
 * to show and dismiss act only when needed: show does nothing while the dialog is visible or the
 * owning Activity is finishing, and dismiss swallows IllegalArgumentException. Several methods are
 * plain aliases of show, showLoadingDialog or dismiss.
 */
package com.alnevo.uclasocial.utils;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

/**
 * Wraps the app's loading dialog: a spinner with an optional message.
 */
public class CustomLoadingDialogHelper {

    private Context mContext;
    private ProgressDialog mDialog;

    public CustomLoadingDialogHelper(Context context) {
        this(context, false, "");
    }

    public CustomLoadingDialogHelper(Context context, boolean cancelable, String message) {
        mContext = context;
        mDialog = new ProgressDialog(context);
        mDialog.setCancelable(cancelable);
        mDialog.setCanceledOnTouchOutside(false);
        setMessage(message);
    }

    public Dialog getDialog() {
        return mDialog;
    }

    public void setMessage(String message) {
        // An empty or null message becomes null, so the dialog shows the spinner alone.
        mDialog.setMessage(TextUtils.isEmpty(message) ? null : message);
    }

    public void SetCancelListerner(DialogInterface.OnCancelListener listener) {
        mDialog.setOnCancelListener(listener);
    }

    public void show() {
        // Showing a dialog for a finishing Activity can fail on its window token; a Context that
        // is not an Activity skips that check.
        if (!mDialog.isShowing() && !(mContext instanceof Activity && ((Activity) mContext).isFinishing())) {
            mDialog.show();
        }
    }

    public void showLoadingDialog() {
        show();
    }

    public void showLoadingDialog(String message) {
        setMessage(message);
        show();
    }

    /** The spinner alone, without a message. */
    public void showLoadingDialog_v2() {
        showLoadingDialog(null);
    }

    public boolean isShowing() {
        return mDialog.isShowing();
    }

    public void dismiss() {
        if (mDialog.isShowing()) {
            try {
                // Throws IllegalArgumentException when the dialog's window is already detached,
                // for example after its Activity was destroyed.
                mDialog.dismiss();
            } catch (IllegalArgumentException e) {
                LogUtils.logE("CustomLoadingDialogHelper", "dismiss: " + e.getMessage());
            }
        }
    }

    public void hideDialog() {
        dismiss();
    }
}
