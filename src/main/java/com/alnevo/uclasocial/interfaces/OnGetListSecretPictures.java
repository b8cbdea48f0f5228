/*
 * Secret-picture load callbacks: a hook before loading, success with no data, or an int error
 * code.
 */
package com.alnevo.uclasocial.interfaces;

public interface OnGetListSecretPictures {
    void preGetListSecretPictures();
    void successful();
    void fail(int errorCode);
}
