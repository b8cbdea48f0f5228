/*
 * Wraps one shared Otto Bus so screens can register as subscribers and other code can post typed
 * event objects to them. getInstance creates the helper and the bus on first use, and register and
 * unregister add or remove subscribers. Each notify method posts its argument, and Otto delivers
 * it synchronously on the posting thread to every registered method subscribed to that object's
 * type. Because ThreadEnforcer.ANY is used, registering and posting are allowed from any thread,
 * so subscribers must not assume the main thread.
 */
package com.alnevo.uclasocial.utils;

import android.content.Intent;

import com.alnevo.uclasocial.BusEventObjects.BlockUserBusObject;
import com.alnevo.uclasocial.BusEventObjects.ChangeUserDataBusObject;
import com.alnevo.uclasocial.BusEventObjects.ContactContactedNumberObject;
import com.alnevo.uclasocial.BusEventObjects.ContactMatchesNumberObject;
import com.alnevo.uclasocial.BusEventObjects.ContactSkippedNumberObject;
import com.alnevo.uclasocial.BusEventObjects.DeleteActivityFeedBusObject;
import com.alnevo.uclasocial.BusEventObjects.DeleteGroupStreamBusObject;
import com.alnevo.uclasocial.BusEventObjects.ErrorBusObject;
import com.alnevo.uclasocial.BusEventObjects.FeedObjectChangedBusObject;
import com.alnevo.uclasocial.BusEventObjects.FollowUserChangedBusObject;
import com.alnevo.uclasocial.BusEventObjects.GroupCategoriesBusObject;
import com.alnevo.uclasocial.BusEventObjects.GroupCreatedObject;
import com.alnevo.uclasocial.BusEventObjects.GroupDescriptionBusObject;
import com.alnevo.uclasocial.BusEventObjects.GroupStreamChangedBusObject;
import com.alnevo.uclasocial.BusEventObjects.NavigateScreenBusObject;
import com.alnevo.uclasocial.BusEventObjects.OutreachContactMatchingBusObject;
import com.alnevo.uclasocial.BusEventObjects.PrivacyChangedBusObject;
import com.alnevo.uclasocial.object.EventObject;
import com.alnevo.uclasocial.object.UsernameChangedBusObject;
import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

public class EventBusHelper {
    /**
     * Static, so it lives apart from the instance; getInstance rebuilds it if it is ever null.
     */
    private static Bus eventBus;

    static EventBusHelper instance;

    private EventBusHelper() {
        eventBus = new Bus(ThreadEnforcer.ANY);
    }

    /**
     * Checks the instance and the bus separately, so a null bus is rebuilt even when the helper
     * already exists; a rebuilt bus starts with no subscribers.
     */
    public static EventBusHelper getInstance() {
        if (instance == null) {
            instance = new EventBusHelper();
        }

        if (eventBus == null) {
            eventBus = new Bus(ThreadEnforcer.ANY);
        }

        return instance;
    }

    public void register(Object object) {
        try {
            // Exceptions thrown by Otto while registering are reported to Flurry and the log
            // instead of reaching the caller, so a failed register leaves the object unsubscribed
            // without any error surfacing.
            eventBus.register(object);
        } catch (Exception e) {
            FlurryHelper.logException("Register event bus", EventBusHelper.class.getName(), e);
            LogUtils.logE(EventBusHelper.class.getName(), e.toString());
        }
        eventBus.register(new Object() {
        });
    }

    public void unregister(Object object) {

        try {
            // Otto throws when asked to unregister an object that is not registered, for example
            // after a second unregister; here that is logged and swallowed.
            eventBus.unregister(object);
        } catch (Exception e) {
            FlurryHelper.logException("Unregister event bus", EventBusHelper.class.getName(), e);
            LogUtils.logE(EventBusHelper.class.getName(), e.toString());
        }
    }

    /**
     * Each notify method is a plain post: Otto routes by the runtime class of the argument, so the
     * method name does not affect who receives it, and a post with no matching subscriber is
     * turned into a DeadEvent.
     */
    public void notifyFeedObjectChanged(FeedObjectChangedBusObject object) {
        eventBus.post(object);
    }

    public void notifyFeedObjectDeleted(DeleteActivityFeedBusObject object) {
        eventBus.post(object);
    }

    public void notifyBlockUser(BlockUserBusObject object) {
        eventBus.post(object);
    }

    public void notifyUserDataChanged(ChangeUserDataBusObject object) {
        eventBus.post(object);
    }

    /**
     * Posts a raw Intent, so every subscriber whose method takes an Intent receives it, whatever
     * the intent contains.
     */
    public void notifyPlayingVideoWithMuteSound(Intent intent){
        eventBus.post(intent);
    }

    public void notifyUserFollowChanged(FollowUserChangedBusObject object) {
        eventBus.post(object);
    }

    public void notifyUsernameChanged(UsernameChangedBusObject object) {
        eventBus.post(object);
    }

    public void notifyGroupDescriptionChanged(GroupDescriptionBusObject object) {
        eventBus.post(object);
    }

    public void notifyGroupCategoriesSelectedChanged(GroupCategoriesBusObject object) {
        eventBus.post(object);
    }

    public void notifyGroupCreatedChanged(GroupCreatedObject object) {
        eventBus.post(object);
    }

    public void notifyGroupPrivacyChanged(PrivacyChangedBusObject object) {
        eventBus.post(object);
    }

    public void notifyGroupStreamWasChagned(GroupStreamChangedBusObject object) {
        eventBus.post(object);
    }

    public void notifyGroupStreamDeleted(DeleteGroupStreamBusObject object) {
        eventBus.post(object);
    }

    public void notifyEventChange(EventObject object) {
        eventBus.post(object);
    }

    public void notifyContactMatchesNumberChanged( ContactMatchesNumberObject object)
    {
        eventBus.post(object);
    }

    public void notifyContactContactedNumberChanged( ContactContactedNumberObject object)
    {
        eventBus.post(object);
    }

    public void notifyContactSkippedNumberChanged( ContactSkippedNumberObject object)
    {
        eventBus.post(object);
    }

    public void notifyHasNewContactMatches( OutreachContactMatchingBusObject object)
    {
        eventBus.post(object);
    }

    public void notifyNavigateScreen( NavigateScreenBusObject object)
    {
        eventBus.post(object);
    }

    public void notifyErrorOcurrs( ErrorBusObject object)
    {
        eventBus.post(object);
    }
}
