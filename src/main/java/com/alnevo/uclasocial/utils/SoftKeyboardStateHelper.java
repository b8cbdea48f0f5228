/*
 * Detects the soft keyboard opening and closing by comparing the root view's height with the
 * window's visible frame on every global layout pass. The constructor registers this helper with
 * the view tree. Each pass that crosses the threshold notifies all registered listeners once, and
 * on opening it passes the height difference in pixels. Change detection uses wasOpened, which
 * starts false; isSoftKeyboardOpened is changed only by the constructor and its setter.
 */
package com.alnevo.uclasocial.utils;

import android.graphics.Rect;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.LinkedList;
import java.util.List;

public class SoftKeyboardStateHelper implements ViewTreeObserver.OnGlobalLayoutListener {

    private final int DefaultKeyboardDP = 100;

    // Adds 48dp to the threshold on Lollipop and later
    private final int EstimatedKeyboardDP = DefaultKeyboardDP
            + (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? 48 : 0);

    private final List<SoftKeyboardStateListener> listeners = new LinkedList<SoftKeyboardStateListener>();
    private final View activityRootView;
    private boolean isSoftKeyboardOpened;
    private int lastSoftKeyboardHeightInPx;
    private final Rect r = new Rect();
    private boolean wasOpened;

    public SoftKeyboardStateHelper(final View activityRootView, final boolean isSoftKeyboardOpened) {
        this.activityRootView = activityRootView;
        this.isSoftKeyboardOpened = isSoftKeyboardOpened;
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public SoftKeyboardStateHelper(final View activityRootView) {
        this(activityRootView, false);
    }

    @Override
    public void onGlobalLayout() {
        // Converts the dp threshold to pixels for this screen; for example, 148 dp at density 3.0
        // gives 444 px.
        final int keyBoardHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                EstimatedKeyboardDP, activityRootView.getResources().getDisplayMetrics());
        activityRootView.getWindowVisibleDisplayFrame(r);

        // The part of the root height outside the visible frame. For example, a 1920 px root with
        // a visible frame from 0 to 1100 gives 820; that is at least 444, so the keyboard counts
        // as open.
        final int heightDiff = activityRootView.getRootView().getHeight()
                - (r.bottom - r.top);
        final boolean isOpen = heightDiff >= keyBoardHeight;

        // Only a change of state notifies, so repeated layouts while the keyboard stays up send
        // nothing.
        if (isOpen == wasOpened) {
            return;
        }

        wasOpened = isOpen;

        if (wasOpened) {
            notifyOnSoftKeyboardOpened(heightDiff);
        } else {
            notifyOnSoftKeyboardClosed();
        }
    }

    public void setIsSoftKeyboardOpened(final boolean isSoftKeyboardOpened) {
        this.isSoftKeyboardOpened = isSoftKeyboardOpened;
    }

    public boolean isSoftKeyboardOpened() {
        return isSoftKeyboardOpened;
    }

    /**
     * Default value is zero (0)
     *
     * @return last saved keyboard height in px
     */
    public int getLastSoftKeyboardHeightInPx() {
        return lastSoftKeyboardHeightInPx;
    }

    public void addSoftKeyboardStateListener(final SoftKeyboardStateListener listener) {
        listeners.add(listener);
    }

    public void removeSoftKeyboardStateListener(final SoftKeyboardStateListener listener) {
        listeners.remove(listener);
    }

    /**
     * The stored height is kept after the keyboard closes, so getLastSoftKeyboardHeightInPx()
     * returns the height from the most recent opening.
     */
    private void notifyOnSoftKeyboardOpened(final int keyboardHeightInPx) {
        this.lastSoftKeyboardHeightInPx = keyboardHeightInPx;

        for (final SoftKeyboardStateListener listener : listeners) {
            if (listener != null) {
                listener.onSoftKeyboardOpened(keyboardHeightInPx);
            }
        }
    }

    private void notifyOnSoftKeyboardClosed() {
        for (final SoftKeyboardStateListener listener : listeners) {
            if (listener != null) {
                listener.onSoftKeyboardClosed();
            }
        }
    }

    public interface SoftKeyboardStateListener {
        void onSoftKeyboardOpened(int keyboardHeightInPx);

        void onSoftKeyboardClosed();
    }
}
