/*
 * Callback with no arguments, used to signal that scrolling reached the end.
 */
package com.alnevo.uclasocial.delegate;

public interface IScrollAtEnd {
    void onScrollAtEnd();
}
