/*
 * Finish-game info result: a time string together with a GameResultsObjectV2, or a boxed error
 * code.
 */
package com.alnevo.uclasocial.interfaces;

import com.alnevo.uclasocial.object.GameResultsObjectV2;

public interface OnGetFinishGameInfoListener {
    void onSuccessful(String time, GameResultsObjectV2 object);
    void onUnsuccessful(Integer errorCode);
}
