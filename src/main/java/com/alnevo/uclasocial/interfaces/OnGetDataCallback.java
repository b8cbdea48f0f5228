/*
 * Generic data callback with one overload for a single T and one for a list of T, plus an int code
 * on failure.
 */
package com.alnevo.uclasocial.interfaces;

import java.util.ArrayList;

public interface OnGetDataCallback<T> {
    void onSuccessfull(T object);
    void onSuccessfull(ArrayList<T> objects);
    void onFailure(int errorCode);
}
