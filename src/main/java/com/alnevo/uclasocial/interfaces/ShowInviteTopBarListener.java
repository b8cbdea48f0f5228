/*
 * Shows the invite top bar when passed true and hides it when passed false.
 */
package com.alnevo.uclasocial.interfaces;

public interface ShowInviteTopBarListener {
    void showInviteTopBar(boolean isShow);
}
