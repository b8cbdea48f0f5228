/*
 * Branches on user version: three version-1 account cases or version 2.
 */
package com.alnevo.uclasocial.interfaces;

public interface UserVersionListener {
    void userVersion1FacebookAccountOnly();
    void userVersion1TrialAccountOnly();
    void userVersion1BothAccounts();
    void userVersion2();
}
