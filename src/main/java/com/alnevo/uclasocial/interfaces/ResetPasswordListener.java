/*
 * Password-reset result: success, or a boxed Integer error code.
 */
package com.alnevo.uclasocial.interfaces;

public interface ResetPasswordListener {
    void onSuccessful();

    void onFail(Integer errorCode);
}
