/*
 * Carries one GroupStreamObject reference, stored as passed in and returned as is by the getter,
 * with no copy made.
 */
package com.alnevo.uclasocial.BusEventObjects;

import com.alnevo.uclasocial.object.GroupStreamObject;

public class GroupStreamChangedBusObject {
    private GroupStreamObject groupStreamObject;

    public GroupStreamChangedBusObject(GroupStreamObject groupStreamObject) {
        this.groupStreamObject = groupStreamObject;
    }

    public GroupStreamObject getGroupStreamObject() {
        return groupStreamObject;
    }
}
