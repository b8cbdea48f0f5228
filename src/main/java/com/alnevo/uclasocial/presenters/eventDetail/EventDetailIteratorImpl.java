/*
 * Runs the event-detail and delete-event requests on a new background thread and delivers an
 * integer result code on the Android main thread. Both requests map the response's "code" field
 * the same way: OK gives 2, INVALID_TOKEN 1, INVALID_REQUEST 9, ACCESS_DENIED 98. Anything else, a
 * null response or a thrown error gives 0. Only 2 counts as success, and every other code goes to
 * the failure callback. The latest request's subscription is kept so onDestroy can cancel it.
 */
package com.alnevo.uclasocial.presenters.eventDetail;

import com.alnevo.uclasocial.interfaces.OnDeleteEventListener;
import com.alnevo.uclasocial.interfaces.OnGetDataCallback;
import com.alnevo.uclasocial.object.EventObject;
import com.alnevo.uclasocial.presenters.events.EventIteratorImpl;
import com.alnevo.uclasocial.services.AlnevoWebService;
import com.alnevo.uclasocial.utils.DateHelper;
import com.alnevo.uclasocial.utils.LogUtils;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class EventDetailIteratorImpl implements EventDetailIterator {

    /**
     * Shared by both requests, and each call replaces it, so onDestroy cancels only the most
     * recently started one.
     */
    Subscription mSubscription;

    @Override
    public void getEventDetail(String eventId, final OnGetDataCallback onGetDataCallback) {
        final EventObject eventObject = new EventObject();
        eventObject.setId(eventId);
        // Reports the bare object, which holds only the id, before any network work. The callback
        // then fires again through onSuccessfull or onFailure once the fetch ends.
        onGetDataCallback.onSuccessfull(eventObject);
        mSubscription = Observable.just(eventObject)
                .map(eventObject1 -> getEventDetailFromServer(eventObject1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(throwable -> {
                    LogUtils.logE(EventDetailIteratorImpl.class.getName(), "Error: " + throwable);
                    return 0;
                })
                .subscribe(result -> {
                    if(result == 2) {
                        onGetDataCallback.onSuccessfull(eventObject);
                    } else {
                        onGetDataCallback.onFailure(result);
                    }
                });
    }

    private int getEventDetailFromServer(EventObject eventObject) {
        JSONObject jsonObject = AlnevoWebService.getEventDetail(eventObject.getId());
        if(jsonObject != null) {
            LogUtils.logD(EventIteratorImpl.class.getSimpleName(), "Response data: " + jsonObject.toString());
            // optString gives an empty string when "code" is absent, which matches no branch and
            // ends at 0. Matching ignores case because of toUpperCase.
            if(jsonObject.optString("code").toUpperCase().equals("OK")) {
                try {
                    // A missing "results" object throws JSONException, which is caught and falls
                    // through to return 0.
                    jsonObject = jsonObject.getJSONObject("results");
                    EventObject detailEventObject = new Gson().fromJson(jsonObject.toString(), EventObject.class);
                    eventObject.setTimeString(DateHelper.convertUTCToLocalTimeWithEventDay(detailEventObject.getTime()));
                    // Fills the caller's object in place, so the instance the subscriber passes on
                    // carries the parsed detail and the local time string.
                    eventObject.setEventObject(detailEventObject);
                    return 2;
                } catch (JSONException exc) {
                    exc.printStackTrace();
                }
            } else if (jsonObject.optString("code").toUpperCase().equals("INVALID_TOKEN")) {
                return 1;
            } else if (jsonObject.optString("code").toUpperCase().equals("INVALID_REQUEST")) {
                return 9;
            } else if (jsonObject.optString("code").toUpperCase().equals("ACCESS_DENIED")) {
                return 98;
            }
        }
        return 0;
    }

    private int deleteEventFromServer(EventObject eventObject) {
        JSONObject jsonObject = AlnevoWebService.deleteEvent(eventObject);
        if(jsonObject != null) {
            LogUtils.logD(EventIteratorImpl.class.getSimpleName(), "Response data: " + jsonObject.toString());
            if(jsonObject.optString("code").toUpperCase().equals("OK")) {
                return 2;
            } else if (jsonObject.optString("code").toUpperCase().equals("INVALID_TOKEN")) {
                return 1;
            } else if (jsonObject.optString("code").toUpperCase().equals("INVALID_REQUEST")) {
                return 9;
            } else if (jsonObject.optString("code").toUpperCase().equals("ACCESS_DENIED")) {
                return 98;
            }
        }
        return 0;
    }

    @Override
    public void deleteEvent(EventObject eventObject, final OnDeleteEventListener onDeleteEventListener) {
        mSubscription = Observable.just(eventObject)
                .map(eventObject1 -> deleteEventFromServer(eventObject1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(throwable -> {
                    LogUtils.logE(EventDetailIteratorImpl.class.getName(), "Error: " + throwable);
                    return 0;
                })
                .subscribe(result -> {
                    if(result == 2) {
                        onDeleteEventListener.onDeleteEventSuccessful();
                    } else {
                        onDeleteEventListener.onDeleteEventUnsuccessful(result);
                    }
                });
    }

    @Override
    public void onDestroy() {
        // Skips a null or finished subscription, and clears the reference after cancelling so a
        // repeat call does nothing.
        if(mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }
}
