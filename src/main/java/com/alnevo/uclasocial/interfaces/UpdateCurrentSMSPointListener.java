/*
 * Signals that the SMS point value should be refreshed and whether an item has been selected.
 */
package com.alnevo.uclasocial.interfaces;

public interface UpdateCurrentSMSPointListener {
    void notifyUpdatePoint();
    void notifyItemIsSelected(boolean isSelectedClicked);
}
