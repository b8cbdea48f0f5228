/*
 * Fetches the sport list from the web service off the main thread and hands it to an
 * IGeneralWSCallback on the Android main thread. createSubscriptions builds one subscription whose
 * observable runs getListSports on a new thread, emits the single parsed SportData and completes.
 * The subscriber passes a code of "OK" to success with the sport array, any other code to fail
 * with its integer form, and an error to fail(0). Completion and error both remove the stored
 * subscription.
 */
package com.dralara.request;

import com.alnevo.uclasocial.interfaces.IGeneralWSCallback;
import com.alnevo.uclasocial.object.Sport;
import com.alnevo.uclasocial.object.SportData;
import com.alnevo.uclasocial.services.BaseService;
import com.alnevo.uclasocial.utils.Constants;
import com.alnevo.uclasocial.utils.FlurryHelper;
import com.alnevo.uclasocial.utils.LogUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.dralara.request.base.BaseRequest;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SportListRequest extends BaseRequest {

    public static final String TAG = "SportListRequest";

    /**
     * Fixed endpoint with no format arguments; it is static and not final, so a change at run time
     * affects every instance.
     */
    public static String LIST_BUSINESS_URL = Constants.getApplicationURL() + "user/list_sports/";
    /**
     * Kept so the subscriber callbacks can pass this same subscription to removeSubscription once
     * the request ends.
     */
    private Subscription mListBusinessSubscription;
    private IGeneralWSCallback<ArrayList<Sport>> mGeneralWSCallback;

    public SportListRequest(IGeneralWSCallback<ArrayList<Sport>> iGeneralWSCallback) {
        mGeneralWSCallback = iGeneralWSCallback;
    }

    @Override
    protected ArrayList<Subscription> createSubscriptions() {
        ArrayList<Subscription> listSubscription = new ArrayList<>();
        listSubscription.add(createSubscribeListBusiness());
        return listSubscription;
    }

    private Subscription createSubscribeListBusiness() {
        // subscribeOn puts the blocking download on a fresh thread, while observeOn delivers
        // onNext, onError and onCompleted on the main thread, so the callback may touch the UI.
        mListBusinessSubscription = getListBusinessObservable()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SportData>() {
                    @Override
                    public void onCompleted() {
                        removeSubscription(mListBusinessSubscription);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.logE(TAG, e.getMessage());
                        removeSubscription(mListBusinessSubscription);

                        if (mGeneralWSCallback != null) {
                            mGeneralWSCallback.fail(0);
                        }
                    }

                    @Override
                    public void onNext(SportData sportCategoryList) {

                        if (mGeneralWSCallback != null) {
                            // Only the exact string "OK" counts as success; any other code fails,
                            // including the "0" that getListSports sets when parsing fails.
                            switch (sportCategoryList.getCode()) {
                                case "OK":
                                    mGeneralWSCallback.success(sportCategoryList.getArrSport());
                                    break;
                                default:
                                    mGeneralWSCallback.fail(sportCategoryList.getCodeInInteger());
                                    break;
                            }
                        }
                    }
                });
        return mListBusinessSubscription;
    }

    private Observable<SportData> getListBusinessObservable() {
        // Emits exactly one value and then completes; the download does not start until something
        // subscribes.
        return Observable.create(new Observable.OnSubscribe<SportData>() {
            @Override
            public void call(Subscriber<? super SportData> subscriber) {
                subscriber.onNext(getListSports());
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Get list sport from Web Service
     *
     * @return An object status of this request
     */
    private SportData getListSports() {
        SportData sportCategoryData = new SportData();
        Gson gson;
        // Blocking call bounded by HTTP_TIMEOUT from BaseRequest; it runs on the worker thread
        // chosen by subscribeOn.
        String response = BaseService.downLoadUrlInBuffer(LIST_BUSINESS_URL, HTTP_TIMEOUT);
        LogUtils.logI(TAG, LIST_BUSINESS_URL + ": " + response);

        try {
            gson = new Gson();
            sportCategoryData = gson.fromJson(response, SportData.class);
        } catch (JsonSyntaxException e) {
            FlurryHelper.logException("getListSports", TAG, e);
            LogUtils.logI(TAG, e.toString());
            sportCategoryData.setCode(String.valueOf(0));
            e.printStackTrace();
        }

        return sportCategoryData;
    }
}
