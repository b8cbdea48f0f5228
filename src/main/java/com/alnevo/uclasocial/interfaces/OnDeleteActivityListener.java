/*
 * Result of deleting an activity: success returns the deleted ActivityFeedObject, and failure
 * returns a boxed Integer error code.
 */
package com.alnevo.uclasocial.interfaces;

import com.alnevo.uclasocial.object.ActivityFeedObject;

public interface OnDeleteActivityListener {
    void onDeleteActivitySuccessful(ActivityFeedObject object);

    void onDeleteActivityUnsuccessful(Integer errorCode);
}
