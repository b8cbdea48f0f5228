/*
 * Reveal-info fetch callbacks: a setup hook, a RevealInfoObject on success, or an error code.
 */
package com.alnevo.uclasocial.interfaces;

import com.alnevo.uclasocial.object.RevealInfoObject;

public interface OnGetRevealInfoListener {
    void initDataBeforeGetReveal();
    void successful(RevealInfoObject info);
    void fail(int errorCode);
}
