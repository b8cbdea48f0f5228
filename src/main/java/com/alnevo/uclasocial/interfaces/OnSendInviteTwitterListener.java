/*
 * Twitter invite callbacks: a hook before sending, success, failure, or a list failure with a
 * message.
 */
package com.alnevo.uclasocial.interfaces;

public interface OnSendInviteTwitterListener {
    void preSendInviteTwitter();

    void successful();

    void fail();
    void listUserFail(String message);
}
