/*
 * Result of a reduce-notification request: success, or an int error code.
 */
package com.alnevo.uclasocial.interfaces;

public interface OnReduceNotificationListener {
    void successful();
    void fail(int errorCode);
}
