/*
 * Fetches one article for the current user from the article_detail endpoint and hands it to an
 * optional callback. createSubscriptions builds a cold Observable whose work,
 * getArticleModuleDetails, runs on a new thread. The result is observed on the Android main
 * thread, where onNext sends an "OK" code to success and any other code to fail. The article id
 * and callback are plain fields that are read when the fetch runs, so set them through the
 * constructor or the setters before createSubscriptions is called.
 */
package com.dralara.request;

import com.alnevo.uclasocial.interfaces.IGeneralWSCallback;
import com.alnevo.uclasocial.managers.AlnevoUsersManager;
import com.alnevo.uclasocial.object.Article;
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

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ArticleModuleDetailsRequest extends BaseRequest {
    public static final String TAG = "ArticleModuleDetailsRequest";
    /**
     * Built once, when the class is initialized. %1$s takes the user token and %2$s the article
     * id, so token "T" and id "42" give the application URL followed by
     * "module/article_detail/T/42/".
     */
    public static String ARTICLE_MODULE_DETAILS_URL = Constants.getApplicationURL() + "module/article_detail/%1$s/%2$s/";

    /**
     * Stays "0" when the no-argument constructor is used and setArticleId is never called.
     */
    private String mArticleId = "0";
    private IGeneralWSCallback<Article> mGeneralWSCallback;
    /**
     * Kept so that onCompleted and onError can pass the same handle back to removeSubscription
     * once the single response has been handled.
     */
    private Subscription mArticleModuleDetailsSubscription;

    public ArticleModuleDetailsRequest() {
    }

    public ArticleModuleDetailsRequest(String articleId, IGeneralWSCallback<Article> generalWSCallback) {
        mArticleId = articleId;
        mGeneralWSCallback = generalWSCallback;
    }

    @Override
    protected ArrayList<Subscription> createSubscriptions() {
        ArrayList<Subscription> subscriptions = new ArrayList<>();
        subscriptions.add(createSubscribeArticleModuleDetails());
        return subscriptions;
    }

    public void setArticleId(String articleId) {
        mArticleId = articleId;
    }

    public void setGeneralWSCallback(IGeneralWSCallback<Article> generalWSCallback) {
        mGeneralWSCallback = generalWSCallback;
    }

    /**
     * Subscribing here is what starts the download, on a fresh thread, and every callback below
     * then runs on the main thread.
     */
    private Subscription createSubscribeArticleModuleDetails() {
        mArticleModuleDetailsSubscription = getArticleModuleDetailsObservable()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResponse<Article>>() {
                    @Override
                    public void onCompleted() {
                        removeSubscription(mArticleModuleDetailsSubscription);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An exception thrown while fetching arrives here instead of at onNext. It
                        // is reported as fail(0) because no server code exists.
                        LogUtils.logE(TAG, e.getMessage());
                        removeSubscription(mArticleModuleDetailsSubscription);
                        if (mGeneralWSCallback != null) {
                            mGeneralWSCallback.fail(0);
                        }
                    }

                    @Override
                    public void onNext(BaseResponse<Article> baseResponse) {
                        // With no callback set, the response is dropped silently.
                        if (mGeneralWSCallback != null) {
                            // A malformed body also arrives here, carrying code "0", so it takes
                            // the default branch just like any non-OK server reply.
                            switch (baseResponse.getCode()) {
                                case "OK":
                                    mGeneralWSCallback.success(baseResponse.getData());
                                    break;
                                default:
                                    mGeneralWSCallback.fail(baseResponse.getCodeInInteger());
                                    break;
                            }
                        }
                    }
                });
        return mArticleModuleDetailsSubscription;
    }

    private Observable<BaseResponse<Article>> getArticleModuleDetailsObservable() {
        return Observable.create(new Observable.OnSubscribe<BaseResponse<Article>>() {
            @Override
            public void call(Subscriber<? super BaseResponse<Article>> subscriber) {
                // Emits exactly one response and then completes, so onNext runs at most once per
                // subscription.
                subscriber.onNext(getArticleModuleDetails());
                subscriber.onCompleted();
            }
        });
    }

    private BaseResponse<Article> getArticleModuleDetails() {
        BaseResponse<Article> baseData = new BaseResponse<>();
        // The token is read on the background thread at fetch time, so a current user must exist
        // by then.
        String getArticleModuleDetailsUrl = String.format(ARTICLE_MODULE_DETAILS_URL, AlnevoUsersManager.getInstance().getCurrentUser().getToken(), mArticleId);
        String responseData = BaseService.downLoadUrlInBuffer(getArticleModuleDetailsUrl, HTTP_TIMEOUT);
        LogUtils.logI(TAG, getArticleModuleDetailsUrl + ": " + responseData);

        try {
            Type type = new TypeToken<BaseResponse<Article>>() {
            }.getType();
            // A successful parse replaces the empty response created above. If the JSON is
            // malformed, the catch keeps that empty object and marks it with code "0" so that the
            // subscriber treats it as a failure.
            baseData = new Gson().fromJson(responseData, type);
        } catch (JsonSyntaxException e) {
            FlurryHelper.logException(TAG, TAG, e);
            LogUtils.logI(TAG, e.toString());
            baseData.setCode(String.valueOf(0));
            e.printStackTrace();
        }
        return baseData;
    }
}
