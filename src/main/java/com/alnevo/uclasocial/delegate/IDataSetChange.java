/*
 * Callback with no arguments, used to signal that a data set changed.
 */
package com.alnevo.uclasocial.delegate;

public interface IDataSetChange {
    void onDataSetChange();
}
