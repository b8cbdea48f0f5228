/*
 * Two-way branch telling the caller whether finish-game info has to be fetched.
 */
package com.alnevo.uclasocial.interfaces;

public interface IsNeedToGetFinishGameInfoListener {
    void needToGetFinishGameInfo();
    void noNeedToGetFinishGameInfo();
}
