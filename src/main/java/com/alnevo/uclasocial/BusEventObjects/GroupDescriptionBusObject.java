/*
 * Wraps one description String, stored as given, including null, and read through getDescription.
 */
package com.alnevo.uclasocial.BusEventObjects;

public class GroupDescriptionBusObject {
    private String description;

    public GroupDescriptionBusObject(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
