/*
 * Generic web-service callback: success carries a result of type T, and fail carries an int error
 * code.
 */
package com.alnevo.uclasocial.interfaces;

public interface IGeneralWSCallback<T> {
    void success(T result);

    void fail(int errorCode);
}
