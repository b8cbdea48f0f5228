/*
 * Fetches the module list for the current user and passes it to a callback. The Observable runs
 * getListModules on a new thread, which downloads LIST_MODULE_URL with the user's token filled in
 * and parses the JSON with Gson into a BaseResponse. The response is delivered on the main thread,
 * where code "OK" sends the data to success and any other code sends its integer form to fail. The
 * subscription is removed through removeSubscription when it completes or fails.
 */
package com.dralara.request;

import com.alnevo.uclasocial.interfaces.IGeneralWSCallback;
import com.alnevo.uclasocial.managers.AlnevoUsersManager;
import com.alnevo.uclasocial.object.Module;
import com.alnevo.uclasocial.object.base.BaseResponse;
import com.alnevo.uclasocial.services.BaseService;
import com.alnevo.uclasocial.utils.Constants;
import com.alnevo.uclasocial.utils.FlurryHelper;
import com.alnevo.uclasocial.utils.LogUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.dralara.request.base.BaseRequest;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ModulesListRequest extends BaseRequest {

    public static final String TAG = "ModulesListRequest";
    /**
     * Static and non-final. %s is replaced by the current user's token, so token abc gives
     * ".../module/module_list/abc/".
     */
    public static String LIST_MODULE_URL = Constants.getApplicationURL() + "module/module_list/%s/";
    /**
     * Holds the subscription created below so that onCompleted and onError can pass it to
     * removeSubscription.
     */
    private Subscription mListBusinessSubscription;
    private IGeneralWSCallback<ArrayList<Module>> mGeneralWSCallback;

    public ModulesListRequest(IGeneralWSCallback<ArrayList<Module>> mGeneralWSCallback) {
        this.mGeneralWSCallback = mGeneralWSCallback;
    }

    @Override
    protected ArrayList<Subscription> createSubscriptions() {
        ArrayList<Subscription> subscriptions = new ArrayList<>();
        subscriptions.add(createSubscribeListModules());
        return subscriptions;
    }

    private Subscription createSubscribeListModules(){
        mListBusinessSubscription = getListModulesObservable()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResponse<ArrayList<Module>>>() {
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
                    public void onNext(BaseResponse<ArrayList<Module>> response) {
                        if (mGeneralWSCallback != null) {
                            // The match is exact and case-sensitive: only "OK" reaches success,
                            // while "ok" or any other code goes to fail with getCodeInInteger().
                            switch (response.getCode()) {
                                case "OK":
                                    mGeneralWSCallback.success(response.getData());
                                    break;
                                default:
                                    mGeneralWSCallback.fail(response.getCodeInInteger());
                                    break;
                            }
                        }
                    }
                });

        return mListBusinessSubscription;
    }

    /**
     * Emits one response built by getListModules and then completes, running on the thread that
     * subscribeOn supplies.
     */
    private Observable<BaseResponse<ArrayList<Module>>> getListModulesObservable(){
        return Observable.create(new Observable.OnSubscribe<BaseResponse<ArrayList<Module>>>() {
            @Override
            public void call(Subscriber<? super BaseResponse<ArrayList<Module>>> subscriber) {
                subscriber.onNext(getListModules());
                subscriber.onCompleted();
            }
        });
    }


    private BaseResponse<ArrayList<Module>> getListModules() {
        // The token is read at download time, on the background thread.
        String url = String.format(LIST_MODULE_URL, AlnevoUsersManager.getInstance().getCurrentUser().getToken());
        // This default object is returned only when parsing throws; its code is then set to "0",
        // which the subscriber sends to fail.
        BaseResponse<ArrayList<Module>> response = new BaseResponse<>();
        String res = BaseService.downLoadUrlInBuffer(url, HTTP_TIMEOUT);
        // Logs the URL template rather than the formatted URL, so the token does not appear in
        // this log line.
        LogUtils.logI(TAG, LIST_MODULE_URL + ": " + res);

        try {
            // The anonymous TypeToken subclass keeps the generic type for Gson. Gson builds an
            // ArrayList for a List field by default, and fromJson returns a type inferred from the
            // assignment.
            Type listType = new TypeToken<BaseResponse<List<Module>>>() {
            }.getType();
            Gson gson = new Gson();
            response = gson.fromJson(res, listType);
        } catch (JsonSyntaxException e) {
            FlurryHelper.logException(TAG, TAG, e);
            LogUtils.logI(TAG, e.toString());
            response.setCode(String.valueOf(0));
            e.printStackTrace();
        }

        return response;
    }
}
