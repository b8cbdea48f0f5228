/*
 * Follow result callback; only the failure path carries an error code, boxed as an Integer that
 * may be null.
 */
package com.alnevo.uclasocial.interfaces;

public interface NotifyFollowListener {
    void notifyFollowSuccessful();
    void notifyFollowUnSuccessful(Integer errorCode);
}
