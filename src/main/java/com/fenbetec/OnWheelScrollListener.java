package com.fenbetec;

/**
 * Wheel scrolled listener
 */
public interface OnWheelScrollListener {
    void onScrollingStarted(AbstractWheel wheel);

    /**
     * Called when the wheel has stopped and rests on its current item
     */
    void onScrollingFinished(AbstractWheel wheel);
}
