/*
 * Passes Otto bus events on to a profile activity: each @Subscribe method takes one event type and
 * hands it, unchanged, to the activity given at construction, so the instance only receives calls
 * once registered on a bus.
 */
package com.alnevo.uclasocial.receiver;

import com.alnevo.uclasocial.BusEventObjects.FollowUserChangedBusObject;
import com.alnevo.uclasocial.activity.base.BaseUserProfileActivity;
import com.alnevo.uclasocial.object.UsernameChangedBusObject;
import com.squareup.otto.Subscribe;

public class EventUserProfileReceiver {

    private BaseUserProfileActivity profileActivity;

    public EventUserProfileReceiver(BaseUserProfileActivity profileActivity){
        this.profileActivity = profileActivity;
    }

    @Subscribe
    public void receivedUsernameChanged(UsernameChangedBusObject ob){
        profileActivity.receivedUsernameChanged(ob);
    }

    @Subscribe
    public void recievedFollowUserChanged(FollowUserChangedBusObject ob){
        profileActivity.updateFollowChangedFromOttoEvent(ob);
    }

}
