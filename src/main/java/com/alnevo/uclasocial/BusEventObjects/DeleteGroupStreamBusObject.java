/*
 * Carries one GroupStreamObject reference, stored as passed in and returned as is by the getter,
 * with no copy made.
 */
package com.alnevo.uclasocial.BusEventObjects;

import com.alnevo.uclasocial.object.GroupStreamObject;

public class DeleteGroupStreamBusObject {
    private GroupStreamObject groupStreamObject;

    public DeleteGroupStreamBusObject(GroupStreamObject groupStreamObject) {
        this.groupStreamObject = groupStreamObject;
    }

    public GroupStreamObject getGroupStreamObject() {
        return groupStreamObject;
    }
}
