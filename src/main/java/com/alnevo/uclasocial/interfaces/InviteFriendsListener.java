/*
 * Reports whether an invite-friends action succeeded or failed, with no further detail.
 */
package com.alnevo.uclasocial.interfaces;

public interface InviteFriendsListener {
    void successful();
    void failed();
}
