/*
 * Answer upload result: the answers were sent, the upload failed with an error code, or the game
 * finished.
 */
package com.alnevo.uclasocial.interfaces;

public interface OnUpdateListAnswerToServerListerner {
    void onSendAnswersSuccessful();
    void onUnsuccessful(Integer errorCode);
    void onGameFinish();
}
