/*
 * Lets a GPS popup tell its owner either to keep going with the current process or to stop it.
 */
package com.alnevo.uclasocial.interfaces;

public interface GPSPopupListenter {
    void keepCurrentProcess();
    void stopCurrentProcess();
}
