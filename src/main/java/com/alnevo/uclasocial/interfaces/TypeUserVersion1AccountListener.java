/*
 * Branches on the type of a version-1 account: both accounts, Facebook only, or trial only.
 */
package com.alnevo.uclasocial.interfaces;

public interface TypeUserVersion1AccountListener {
    void bothAccount();
    void facebookAccountOnly();
    void trialAccountOnly();
}
