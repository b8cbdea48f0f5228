/*
 * Result of deleting an event: success has no payload, and failure carries a boxed Integer error
 * code.
 */
package com.alnevo.uclasocial.interfaces;

public interface OnDeleteEventListener {
    void onDeleteEventSuccessful();
    void onDeleteEventUnsuccessful(Integer errorCode);
}
