/*
 * Fetches one page of events off the main thread and reports it to the presenter on the main
 * thread. getListEvent turns the event type into an official flag and calls the web service for
 * the page after the one stored in the shared ResponsePage. It parses the JSON results into
 * EventObjects with Gson, adds a display time string to each, and writes the server's paging
 * numbers back into that ResponsePage. The integer status from getEventListFromServer decides
 * whether the callback gets the list or an error code. onDestroy cancels the pending request by
 * unsubscribing.
 */
package com.alnevo.uclasocial.presenters.events;

import com.alnevo.uclasocial.fragment.EventListFragment;
import com.alnevo.uclasocial.interfaces.OnGetDataCallback;
import com.alnevo.uclasocial.object.EventObject;
import com.alnevo.uclasocial.services.AlnevoWebService;
import com.alnevo.uclasocial.utils.DateHelper;
import com.alnevo.uclasocial.utils.LogUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class EventIteratorImpl implements EventIterator {
    /**
     * Holds the latest request's subscription so onDestroy can cancel it; each getListEvent call
     * replaces it.
     */
    Subscription mSubscription;

    @Override
    public void getListEvent(EventListFragment.EVENT_TYPE eventType, EventListPresenterImpl.ResponsePage responePage, String keyword, String timeZoneName, final OnGetDataCallback<EventObject> presenterImpl) {
        // A fresh list for each call, filled on the worker thread and handed to the callback on
        // the main thread only when the status is 2, so the presenter receives just this page's
        // events.
        ArrayList<EventObject> eventList = new ArrayList<>();
        // OFFICIAL becomes flag 1 and any other type becomes 0; the blocking network call runs on
        // a new thread and the status is delivered on the Android main thread.
        mSubscription =
                Observable.just(eventType).map(event -> (event == EventListFragment.EVENT_TYPE.OFFICIAL) ? 1 : 0)
                        .map(
                                official -> getEventListFromServer(responePage, official, keyword, -1, timeZoneName, eventList)

                        )
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .onErrorReturn(throwable -> {
                            // Any exception in the chain, such as a network failure, is logged and
                            // turned into status 0, so the callback gets onFailure(0) and the
                            // subscriber never sees an error.
                            LogUtils.logE(EventIteratorImpl.class.getName(), "Error: " + throwable);
                            return 0;
                        })
                        .subscribe(result -> {
                            // Only status 2 means the list was filled; any other value is passed
                            // on as the error code, e.g. INVALID_TOKEN arrives as onFailure(1).
                            if (result == 2)
                                presenterImpl.onSuccessfull(eventList);
                            else
                                presenterImpl.onFailure(result);
                        });
    }

    private ArrayList<EventObject> dumpData() {
        ArrayList<EventObject> list = new ArrayList<>();

        for (int i = 0; i < 10; i++) {
            EventObject eventObject = new EventObject();
            eventObject.setId(String.valueOf(i + 1));
            eventObject.setEventName("Event: " + (i + 1));
            eventObject.setTime(Calendar.getInstance().getTimeInMillis());
            eventObject.setEventDescription("Description " + (i + 1));
            eventObject.setEventCity("HCM");
            eventObject.setEventState("VN");
            if (i % 2 == 0)
                eventObject.setOfficialEvent(true);
            else
                eventObject.setOfficialEvent(false);
            eventObject.setEventStreetAddress("Nguyen Thi Minh Khai");
            eventObject.setEventPhoto("http://media.example/Upload/04c36a598fe548abf00ef6ca6a70f91f.jpg");
            list.add(eventObject);
        }

        return list;
    }

    // Returns 2 on success, otherwise an error code passed on to the view.
    private int getEventListFromServer(EventListPresenterImpl.ResponsePage pageResponse, int isOfficial, String keyword, int distance, String timeZoneName, ArrayList<EventObject> masterList) {
        // Requests the page after the one last stored: a fresh ResponsePage(0, 1) asks for page 1,
        // and after the server reports CurrentPage 3 the next call asks for page 4.
        int newPage = pageResponse.getCurrentPage();
        newPage++;
        JSONObject jObject = AlnevoWebService.getListEvents(newPage, isOfficial, keyword, distance, timeZoneName);
        if (jObject != null) {
            LogUtils.logD(EventIteratorImpl.class.getSimpleName(), "Response data: " + jObject.toString());
            // The code is upper-cased before comparing, so "ok" also counts as success; a missing
            // code gives an empty string, matches no branch, and ends in 0.
            if (jObject.optString("code").toUpperCase().equals("OK")) {
                try {
                    JSONArray jarray = jObject.getJSONArray("results");
                    Gson gs = new Gson();

                    for (int i = 0; i < jarray.length(); i++) {
                        JSONObject obj = jarray.getJSONObject(i);
                        // Gson maps each result onto EventObject by field name, then its time goes
                        // through DateHelper to produce the string stored with setTimeString.
                        EventObject newObj = gs.fromJson(obj.toString(), EventObject.class);
                        String newtime = DateHelper.convertUTCToLocalTimeWithEventDay(newObj.getTime());
                        newObj.setTimeString(newtime);
                        masterList.add(newObj);
                    }

                    // Paging is updated only after every result has parsed; optInt yields 0 for an
                    // absent field, so a response without CurrentPage sets the page back to 0 and
                    // the next call asks for page 1 again.
                    pageResponse.setCurrentPage(jObject.optInt("CurrentPage"));
                    pageResponse.setTotalPage(jObject.optInt("TotalPage"));
                    return 2;
                } catch (JSONException e) {
                    // A malformed results array falls through to status 0; events parsed before
                    // the failure stay in masterList but are not delivered, because the status is
                    // not 2.
                    e.printStackTrace();
                }
            } else if (jObject.optString("code").toUpperCase().equals("INVALID_TOKEN")) {
                return 1;
            } else if (jObject.optString("code").toUpperCase().equals("INVALID_REQUEST")) {
                return 9;
            } else if (jObject.optString("code").toUpperCase().equals("ACCESS_DENIED")) {
                return 98;
            }
        }
        // A null response or any unrecognised code also yields 0.
        return 0;
    }

    @Override
    public void onDestroy() {
        // The checks let onDestroy run repeatedly or before any request; unsubscribing drops a
        // result still in flight, so its callback does not fire.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }
}
