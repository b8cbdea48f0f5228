/*
 * Carries one User reference, stored as given and handed back unchanged by getUserFollow.
 */
package com.alnevo.uclasocial.BusEventObjects;

import com.alnevo.uclasocial.object.User;

public class FollowUserChangedBusObject {
    private User userFollow;

    public FollowUserChangedBusObject(User userFollow) {
        this.userFollow = userFollow;
    }

    public User getUserFollow() {
        return userFollow;
    }
}
