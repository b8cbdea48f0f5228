/*
 * Carries one ActivityFeedObject reference, stored as passed in and returned as is by the getter,
 * with no copy made.
 */
package com.alnevo.uclasocial.BusEventObjects;

import com.alnevo.uclasocial.object.ActivityFeedObject;

public class DeleteActivityFeedBusObject {
    private ActivityFeedObject activityFeedObject;

    public DeleteActivityFeedBusObject(ActivityFeedObject activityFeedObject) {
        this.activityFeedObject = activityFeedObject;
    }

    public ActivityFeedObject getActivityFeedObject() {
        return activityFeedObject;
    }
}
