/*
 * Builds the app's alert dialogs. Most static methods end in the private show. It sets the title,
 * message, cancel behaviour and one or two buttons, then shows the dialog unless its context is a
 * finishing activity. The dialog is returned either way. The overloads differ only in which of
 * these they fix: title, button texts, listeners or cancelability. The location dialog comes from
 * an instance and is returned unshown. The game-request dialog builds its own view with a checkbox
 * and always shows it.
 */
package com.alnevo.uclasocial.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.interfaces.GPSPopupListenter;

/**
 * Static helpers that show the app's alert dialogs and return them; an instance builds the GPS
 * dialog for its context.
 */
public class AlertHelper {

    /**
     * Used by showDialogEnableGPS when the caller passes a null context.
     */
    private final Context mContext;

    public AlertHelper(Context context) {
        mContext = context;
    }

    /**
     * Asks to turn location on (not shown yet). OK opens the location settings and stops the
     * current process; Cancel keeps it going.
     */
    public AlertDialog showDialogEnableGPS(Context context, final GPSPopupListenter listener) {
        final Context ctx = context != null ? context : mContext;
        // Not cancelable, so back and outside taps can't close it; the user must pick OK or
        // Cancel.
        return new AlertDialog.Builder(ctx).setTitle(R.string.location).setMessage(R.string.dialog_turn_on_location)
                .setCancelable(false)
                .setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The settings screen opens before the listener hears; the listener may be
                        // null.
                        ctx.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                        if (listener != null) listener.stopCurrentProcess();
                    }
                })
                .setNegativeButton(R.string.Cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) listener.keepCurrentProcess();
                    }
                }).create();
    }

    private static String textFromEdit = "";

    /** Text typed into an alert's input field; none of these alerts has one, so it stays "". */
    public static String getTextFromEdit() {
        return textFromEdit;
    }

    private static AlertDialog show(Context context, String title, String message, boolean cancelable,
            String positive, DialogInterface.OnClickListener positiveListener,
            String negative, DialogInterface.OnClickListener negativeListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Overloads without a title pass an empty one, which is skipped here.
        if (title != null && title.length() > 0) builder.setTitle(title);
        builder.setMessage(message).setCancelable(cancelable);
        builder.setPositiveButton(positive, positiveListener);
        // The second button appears only when a label is given. A null listener makes it just
        // dismiss the dialog.
        if (negative != null && negative.length() > 0) builder.setNegativeButton(negative, negativeListener);
        AlertDialog dialog = builder.create();
        // A finishing activity can no longer show windows, so its dialog is built but not shown;
        // callers still get it and must not assume it is visible. A context that is not an
        // activity is always shown.
        if (!(context instanceof Activity) || !((Activity) context).isFinishing()) dialog.show();
        return dialog;
    }

    public static AlertDialog showMessageAlert(Context context, String message) {
        return showMessageAlert(context, "", message);
    }

    public static AlertDialog showMessageAlert(Context context, String title, String message) {
        return showMessageAlert(context, title, message, (DialogInterface.OnClickListener) null);
    }

    public static AlertDialog showMessageAlert(Context context, String title, String message, DialogInterface.OnClickListener listener) {
        // Cancelable, so back or an outside tap closes it without calling the listener.
        return show(context, title, message, true, context.getString(R.string.OK), listener, null, null);
    }

    public static AlertDialog showMessageAlert(Context context, String message, boolean cancelable, DialogInterface.OnClickListener listener) {
        return show(context, "", message, cancelable, context.getString(R.string.OK), listener, null, null);
    }

    public static AlertDialog showMessageAlertOK(Context context, String message, DialogInterface.OnClickListener listener) {
        // Not cancelable: only OK closes it, so a set listener always runs.
        return show(context, "", message, false, context.getString(R.string.OK), listener, null, null);
    }

    public static AlertDialog showMessageAlertOK(Context context, DialogInterface.OnClickListener listener, String message, String button) {
        return showMessageAlertOK(context, listener, message, button, true);
    }

    public static AlertDialog showMessageAlertOK(Context context, DialogInterface.OnClickListener listener, String message, String button, boolean cancelable) {
        // Same as the message alert, but with a caller-chosen button label.
        return show(context, "", message, cancelable, button, listener, null, null);
    }

    public static AlertDialog showMessageAlertOKCancel(Context context, String message,
            DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener cancelListener) {
        return showMessageAlertOKCancel(context, "", message, okListener, cancelListener);
    }

    public static AlertDialog showMessageAlertOKCancel(Context context, String title, String message,
            DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener cancelListener) {
        // Both buttons use the standard OK and Cancel labels; either listener may be null and then
        // only dismisses.
        return show(context, title, message, true, context.getString(R.string.OK), okListener,
                context.getString(R.string.Cancel), cancelListener);
    }

    public static AlertDialog showMessageAlertOKcancel(Context context, String message, DialogInterface.OnClickListener okListener) {
        // With no cancel listener, Cancel only closes the dialog.
        return showMessageAlertOKCancel(context, message, okListener, null);
    }

    public static AlertDialog showMessageAlertYesNo(Context context, String message,
            DialogInterface.OnClickListener yesListener, DialogInterface.OnClickListener noListener) {
        return show(context, "", message, true, context.getString(R.string.Yes), yesListener,
                context.getString(R.string.No), noListener);
    }

    public static AlertDialog showMessageAlertWithIcon(Context context, DialogInterface.OnClickListener listener,
            String title, String message, String positive, String negative) {
        AlertDialog dialog = show(context, title, message, true, positive, listener, negative, null);
        // The negative button has no listener, so it only dismisses.
        dialog.setIcon(android.R.drawable.ic_dialog_alert);
        return dialog;
    }

    public static AlertDialog showMessageAlertSupportVersion(Context context, DialogInterface.OnClickListener listener,
            String title, String message, String button) {
        // Not cancelable, so the single button is the only way out.
        return show(context, title, message, false, button, listener, null, null);
    }

    public static AlertDialog showMessageAlertSupportVersion(Context context, DialogInterface.OnClickListener listener,
            DialogInterface.OnCancelListener cancelListener, String title, String message, String button, String cancel) {
        AlertDialog dialog = show(context, title, message, true, button, listener, cancel, null);
        // This runs on back or an outside tap. The cancel button has no click listener and only
        // dismisses the dialog.
        dialog.setOnCancelListener(cancelListener);
        return dialog;
    }

    public static AlertDialog showNetWorkErrorAlert(Context context) {
        return showNetWorkErrorAlertWithCallbackListener(context, null);
    }

    public static AlertDialog showNetWorkErrorAlertWithCallbackListener(Context context, DialogInterface.OnClickListener listener) {
        // Error title, network failure message and a single OK that calls listener, which may be
        // null.
        return showMessageAlert(context, context.getString(R.string.Error_title), context.getString(R.string.Internet_fail), listener);
    }

    public static AlertDialog showMessageInvalidAlert(Context context) {
        return showMessageAlert(context, context.getString(R.string.Error_title), context.getString(R.string.Error_invalidRequest));
    }

    public static AlertDialog showDialogDeleteConfrim(Context context, DialogInterface.OnClickListener deleteListener) {
        // The delete listener runs on OK; Cancel only closes the dialog.
        return showMessageAlertOKCancel(context, context.getString(R.string.dialog_confirm_delete), deleteListener, null);
    }

    public static AlertDialog showDialogFacebookRequestGame(final Activity activity, final View.OnClickListener continueListener) {
        // Used as the dialog's content so the user can opt out of seeing this prompt again.
        final CheckBox hide = new CheckBox(activity);
        hide.setText(R.string.do_not_show_again);
        AlertDialog dialog = new AlertDialog.Builder(activity).setMessage(R.string.dialog_facebook_request_game)
                .setView(hide).setNegativeButton(R.string.Cancel, null)
                .setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Stores the checkbox state only on OK; Cancel leaves the stored choice as
                        // it was.
                        SharePreferencesManager.setIsHideFBGameDialog(activity, hide.isChecked());
                        // The listener gets the checkbox as the clicked view.
                        if (continueListener != null) continueListener.onClick(hide);
                    }
                }).create();
        // Shown without the finishing-activity check that show makes.
        dialog.show();
        return dialog;
    }
}
