/*
 * Reveal-info update result: success, or a boxed Integer error code.
 */
package com.alnevo.uclasocial.interfaces;

public interface OnUpdateRevealInfoListener {
    void successful();
    void fail(Integer errorCode);
}
