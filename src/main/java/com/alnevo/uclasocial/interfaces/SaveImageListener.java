/*
 * Image-save result: the path of the saved image, or an error message string.
 */
package com.alnevo.uclasocial.interfaces;

public interface SaveImageListener {
    void successful(String pathImage);

    void fail(String errorMessage);
}
