/*
 * XMPP observer that receives two strings; it is registered through SubjectXMPPListener.
 */
package com.alnevo.uclasocial.interfaces;

public interface ObserverListener {
    void updateData(String activity, String value);
}
