package com.fenbetec;

/**
 * Wheel changed listener
 */
public interface OnWheelChangedListener {
    /**
     * Called each time the wheel's current item changes, once for every item passed
     * @param wheel the wheel view
     * @param oldValue the old current item
     * @param newValue the new current item
     */
    void onChanged(AbstractWheel wheel, int oldValue, int newValue);
}
