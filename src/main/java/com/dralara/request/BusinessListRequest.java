/*
 * Downloads the business list from a fixed endpoint and delivers it to an optional callback.
 * getListBusiness runs on a new thread inside a cold Observable and parses the body straight into
 * BusinessData. The subscriber observes on the Android main thread: "OK" passes getArrBusiness to
 * success, and any other code goes to fail. Both completion and error return the stored
 * subscription through removeSubscription.
 */
package com.dralara.request;

import com.alnevo.uclasocial.interfaces.IGeneralWSCallback;
import com.alnevo.uclasocial.object.Business;
import com.alnevo.uclasocial.object.BusinessData;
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

public class BusinessListRequest extends BaseRequest {
    public static final String TAG = "BusinessListRequest";
    /**
     * Contains no format placeholders, so it is requested exactly as built, without a token or any
     * other parameter.
     */
    public static String LIST_BUSINESS_URL = Constants.getApplicationURL() + "user/list_business/";

    /**
     * Set only by the constructor; the class has no setter for it.
     */
    private IGeneralWSCallback<ArrayList<Business>> mGeneralWSCallback;
    private Subscription mListBusinessSubscription;

    public BusinessListRequest(IGeneralWSCallback<ArrayList<Business>> generalWSCallback) {
        mGeneralWSCallback = generalWSCallback;
    }

    @Override
    protected ArrayList<Subscription> createSubscriptions() {
        ArrayList<Subscription> subscriptions = new ArrayList<>();
        subscriptions.add(createSubscribeListBusiness());
        return subscriptions;
    }

    /**
     * The full Subscriber form is used so that onCompleted and onError can both pass the stored
     * handle to removeSubscription.
     */
    private Subscription createSubscribeListBusiness() {
        mListBusinessSubscription = getListBusinessObservable()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BusinessData>() {
                    @Override
                    public void onCompleted() {
                        removeSubscription(mListBusinessSubscription);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.logE(TAG, e.getMessage());
                        removeSubscription(mListBusinessSubscription);
                        if (mGeneralWSCallback != null) {
                            // Exceptions thrown during the download or parse are reported with
                            // code 0.
                            mGeneralWSCallback.fail(0);
                        }
                    }

                    @Override
                    public void onNext(BusinessData businessData) {
                        if (mGeneralWSCallback != null) {
                            // A body that could not be parsed carries code "0" and is handled like
                            // any non-OK server code.
                            switch (businessData.getCode()) {
                                case "OK":
                                    mGeneralWSCallback.success(businessData.getArrBusiness());
                                    break;
                                default:
                                    mGeneralWSCallback.fail(businessData.getCodeInInteger());
                                    break;
                            }
                        }
                    }
                });
        return mListBusinessSubscription;
    }

    private Observable<BusinessData> getListBusinessObservable() {
        return Observable.create(new Observable.OnSubscribe<BusinessData>() {
            @Override
            public void call(Subscriber<? super BusinessData> subscriber) {
                // One emission followed by completion, so success or fail is called at most once.
                subscriber.onNext(getListBusiness());
                subscriber.onCompleted();
            }
        });
    }

    private BusinessData getListBusiness() {
        BusinessData businessData = new BusinessData();
        String url = LIST_BUSINESS_URL;
        String responseData = BaseService.downLoadUrlInBuffer(url, HTTP_TIMEOUT);
        LogUtils.logI(TAG, url + ": " + responseData);

        try {
            // BusinessData is a plain class, so Gson needs no TypeToken here, unlike the generic
            // BaseResponse used by the article requests.
            businessData = new Gson().fromJson(responseData, BusinessData.class);
        } catch (JsonSyntaxException e) {
            // Logged under the method name "getListBusiness", with the class TAG as the second
            // argument.
            FlurryHelper.logException("getListBusiness", TAG, e);
            LogUtils.logI(TAG, e.toString());
            businessData.setCode(String.valueOf(0));
            e.printStackTrace();
        }
        return businessData;
    }
}
