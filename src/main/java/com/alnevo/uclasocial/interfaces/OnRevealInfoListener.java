/*
 * Reveal result callbacks: success, a boxed error code, or a separate revealed callback.
 */
package com.alnevo.uclasocial.interfaces;

public interface OnRevealInfoListener {
    void revealSuccessful();
    void fail(Integer errorCode);
    void revealed();
}
