/*
 * Subject side for XMPP ObserverListener instances: register, remove and notify.
 */
package com.alnevo.uclasocial.interfaces;

public interface SubjectXMPPListener {
    void registerOnserver(ObserverListener observer);
    void removeObserver(ObserverListener observer);
    void notifyObserver();

}
