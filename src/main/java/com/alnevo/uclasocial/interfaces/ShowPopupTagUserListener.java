/*
 * Shows the tag-user popup at a y position, hides it, or reports the y position at which it is
 * hidden during scrolling.
 */
package com.alnevo.uclasocial.interfaces;

public interface ShowPopupTagUserListener {
    void showPopupTagUserAtPositionY(int y);
    void hidePopupTagUserWindow();
    void notifyCurrentPositionIsHideWhenScroll(int y);
}
