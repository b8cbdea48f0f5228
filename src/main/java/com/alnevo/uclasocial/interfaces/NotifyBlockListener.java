/*
 * Reports whether blocking a user succeeded, with no error detail.
 */
package com.alnevo.uclasocial.interfaces;

public interface NotifyBlockListener {
    void notifyBlockSuccessful();
    void notifyBlockUnSuccessful();
}
