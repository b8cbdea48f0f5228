/*
 * Tells a host whether a given View is in game play or not.
 */
package com.alnevo.uclasocial.interfaces;

import android.view.View;

public interface OnInGamePlayListener {

    void inGamePlay(View myView);

    void notInGamePlay(View myView);
}
