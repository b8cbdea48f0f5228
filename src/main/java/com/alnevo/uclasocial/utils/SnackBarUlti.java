/*
 * Static helpers that build an animated, multi-line, short-duration, swipe-dismissable Snackbar
 * and show it through SnackbarManager. Each overload adds to the one before it: first an action
 * label with its click listener, then an EventListener for the bar's events.
 */
package com.alnevo.uclasocial.utils;

import android.content.Context;

import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.nispok.snackbar.enums.SnackbarType;
import com.nispok.snackbar.listeners.ActionClickListener;
import com.nispok.snackbar.listeners.EventListener;

public class SnackBarUlti {
    /**
     * Text only, with no action button.
     */
    public static void showSnackBar(Context context, String msg) {
        Snackbar snackbar = Snackbar.with(context).type(SnackbarType.MULTI_LINE)
                .duration(Snackbar.SnackbarDuration.LENGTH_SHORT).animation(true)
                .swipeToDismiss(true).text(msg);

        SnackbarManager.show(snackbar);
    }

    public static void showSnackBar(Context context, String msg, String actionTitle,
            ActionClickListener listener) {
        Snackbar snackbar = Snackbar.with(context).text(msg)
                .type(SnackbarType.MULTI_LINE)
                .duration(Snackbar.SnackbarDuration.LENGTH_SHORT)
                .actionLabel(actionTitle).swipeToDismiss(true).animation(true).actionListener(
                        listener);

        SnackbarManager.show(snackbar);
    }

    /**
     * Same bar as the four-argument overload, with the eventListener also attached.
     */
    public static void showSnackBar(Context context, String msg, String actionTitle,
            ActionClickListener listener, EventListener eventListener) {
        Snackbar snackbar = Snackbar.with(context).text(msg)
                .type(SnackbarType.MULTI_LINE)
                .duration(Snackbar.SnackbarDuration.LENGTH_SHORT).animation(true)
                .swipeToDismiss(true).actionLabel(actionTitle).actionListener(listener)
                .eventListener(eventListener);

        SnackbarManager.show(snackbar);
    }
}
