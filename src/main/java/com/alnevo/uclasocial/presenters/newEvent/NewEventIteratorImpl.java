/*
 * Posts a new event and its photo to the web service on an I/O thread and reports the outcome on
 * the main thread, either as the updated event or as an integer error code. createEvent stores the
 * event and bitmap in fields, then subscribes to a deferred observable that reads those fields
 * when it runs. The fields must therefore be set before subscribing, and each call replaces them.
 * The service's response code is mapped to 2 for success or to a numeric failure code, and
 * onDestroy unsubscribes any pending call.
 */
package com.alnevo.uclasocial.presenters.newEvent;

import android.graphics.Bitmap;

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
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class NewEventIteratorImpl implements NewEventIterator {
    private Subscription mSubscription;

    private EventObject eventObject;

    private Bitmap bitmap;

    /* Event for create new event */
    private final Observable<Integer> mOnNewEvent =
            Observable.defer(new Func0<Observable<Integer>>() {
                @Override
                public Observable<Integer> call() {
                    // Because of defer, this runs once per subscription and reads the fields that
                    // createEvent set just before subscribing.
                    final int results = postEventDataToServer(eventObject, bitmap);
                    return Observable.just(results);
                }
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .onErrorReturn(new Func1<Throwable, Integer>() {
                        @Override
                        public Integer call(Throwable throwable) {
                            LogUtils.logE(NewEventIteratorImpl.class.getSimpleName(), "Error: " + throwable.getMessage());
                            // Any exception escaping postEventDataToServer becomes result 0, which
                            // createEvent hands to onFailure.
                            return 0;
                        }
                    });

    public NewEventIteratorImpl() {
    }

    @Override
    public void checkEventName(String eventName, OnGetDataCallback<Integer> onGetDataCallback) {
        /* Every event name is accepted */
        onGetDataCallback.onSuccessfull(2);
    }

    @Override
    public void createEvent(final EventObject eventObject, Bitmap bitmap, final OnGetDataCallback<EventObject> onGetDataCallback) {
       this.eventObject = eventObject;
       this.bitmap = bitmap;

        mSubscription = mOnNewEvent.subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer result) {
                // Only 2 means success; for example, a response coded ACCESS_DENIED yields 98,
                // which goes to onFailure.
                if (2 == result) {
                    onGetDataCallback.onSuccessfull(eventObject);
                } else {
                    onGetDataCallback.onFailure(result);
                }
            }
        });
    }

    /**
     * Call WS for create new event
     *
     * @return 2 on success, otherwise an error code
     */
    private int postEventDataToServer(EventObject eventObject, Bitmap bitmap) {
        JSONObject jsonObj = AlnevoWebService.createEvent(eventObject, bitmap);
        if (null != jsonObj) {
            LogUtils.logD(EventIteratorImpl.class.getSimpleName(), "Response data: " + jsonObj.toString());
            // Codes are compared after upper-casing, so "ok" also counts; a missing code gives an
            // empty string from optString and falls through to 0.
            if (jsonObj.optString("code").toUpperCase().equals("OK")) {
                try {
                    Gson gson = new Gson();
                    EventObject eventObjectResponse = gson.fromJson(jsonObj.getJSONObject("results").toString(), EventObject.class);
                    // The caller's event object is updated in place with the server's copy and a
                    // local time string, and that object is what onSuccessfull later receives.
                    eventObject.setTimeString(DateHelper.convertUTCToLocalTimeWithEventDay(eventObjectResponse.getTime()));
                    eventObject.setEventObject(eventObjectResponse);
                    return 2;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (jsonObj.optString("code").toUpperCase().equals("INVALID_TOKEN")) {
                return 1;
            } else if (jsonObj.optString("code").toUpperCase().equals("INVALID_REQUEST")) {
                return 9;
            } else if (jsonObj.optString("code").toUpperCase().equals("FAIL")) {
                return 4;
            } else if (jsonObj.optString("code").toUpperCase().equals("ACCESS_DENIED")) {
                return 98;
            }
        }
        // Reached for a null response, an unrecognised code, or an OK response whose results
        // object cannot be read.
        return 0;
    }

    @Override
    public void onDestroy() {
        if (null != mSubscription && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }

}
