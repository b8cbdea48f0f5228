/*
 * Result of subscribing to a post: the ActivityFeedObject on success, or a boxed error code.
 */
package com.alnevo.uclasocial.interfaces;

import com.alnevo.uclasocial.object.ActivityFeedObject;

public interface OnSubscribePostListener {
    void onSubScribePostSuccessful(ActivityFeedObject object);

    void onSubScribePostUnsuccessful(Integer errorCode);
}
