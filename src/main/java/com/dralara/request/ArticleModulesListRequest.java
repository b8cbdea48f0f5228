/*
 * Loads one page of articles for a module and passes the list to an optional callback. It follows
 * the same flow as the other requests: a cold Observable runs getListArticleModules on a new
 * thread, and the result is handled on the Android main thread. This class subscribes with two
 * lambdas. The value handler maps "OK" to success with the list and any other code to fail. The
 * error handler logs the throwable and reports fail(0). The subscription is returned straight to
 * the caller rather than kept in a field.
 */
package com.dralara.request;

import android.util.Log;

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
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ArticleModulesListRequest extends BaseRequest {
    public static final String TAG = "ArticleModulesListRequest";
    /**
     * %1$s takes the user token, %2$d the module id and %3$d the page. For example, module 5 and
     * page 2 give "module/article_list/T/5/2" after the application URL, with no trailing slash.
     */
    public static String LIST_ARTICLE_MODULES_URL = Constants.getApplicationURL() + "module/article_list/%1$s/%2$d/%3$d";

    /**
     * Both ints default to 0 when the no-argument constructor is used and no setter is called.
     */
    private int moduleId;
    private int page;
    private IGeneralWSCallback<ArrayList<Article>> mGeneralWSCallback;

    public ArticleModulesListRequest() {

    }

    public ArticleModulesListRequest(int moduleId, int page, IGeneralWSCallback<ArrayList<Article>> listener) {
        this.moduleId = moduleId;
        this.page = page;
        this.mGeneralWSCallback = listener;
    }

    @Override
    protected ArrayList<Subscription> createSubscriptions() {
        ArrayList<Subscription> subscriptions = new ArrayList<>();
        subscriptions.add(createSubscribeListArticleModules());
        return subscriptions;
    }

    public void setGeneralWSCallback(IGeneralWSCallback<ArrayList<Article>> generalWSCallback) {
        mGeneralWSCallback = generalWSCallback;
    }

    public void setModuleId(int moduleId) {
        this.moduleId = moduleId;
    }

    public void setPage(int page) {
        this.page = page;
    }

    private Subscription createSubscribeListArticleModules() {
        // The two-lambda form of subscribe supplies only a value handler and an error handler. The
        // resulting handle goes directly into the list built by createSubscriptions.
        return getListArticleModulesObservable()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseResponse -> {
                            if (mGeneralWSCallback != null) {
                                // A body that fails to parse arrives with code "0", so it lands in
                                // the default branch.
                                switch (baseResponse.getCode()) {
                                    case "OK":
                                        mGeneralWSCallback.success(baseResponse.getData());
                                        break;
                                    default:
                                        mGeneralWSCallback.fail(baseResponse.getCodeInInteger());
                                        break;
                                }
                            }
                        },
                        error -> {
                            // Passing the throwable to Log.e keeps its stack trace in the log, not
                            // just the message.
                            Log.e(TAG, "createSubscribeListArticleModules:", error);
                            if (mGeneralWSCallback != null) {
                                mGeneralWSCallback.fail(0);
                            }
                        });
    }

    private Observable<BaseResponse<ArrayList<Article>>> getListArticleModulesObservable() {
        return Observable.create(new Observable.OnSubscribe<BaseResponse<ArrayList<Article>>>() {
            @Override
            public void call(Subscriber<? super BaseResponse<ArrayList<Article>>> subscriber) {
                subscriber.onNext(getListArticleModules());
                subscriber.onCompleted();
            }
        });
    }

    private BaseResponse<ArrayList<Article>> getListArticleModules() {
        BaseResponse<ArrayList<Article>> baseResponse = new BaseResponse<>();
        // moduleId and page are read here, when the background fetch runs, so any setter calls
        // must happen before createSubscriptions.
        String listArticleModulesUrl = String.format(LIST_ARTICLE_MODULES_URL, AlnevoUsersManager.getInstance().getCurrentUser().getToken(), moduleId, page);
        String responseData = BaseService.downLoadUrlInBuffer(listArticleModulesUrl, HTTP_TIMEOUT);
        LogUtils.logI(TAG, listArticleModulesUrl + ": " + responseData);

        try {
            Type type = new TypeToken<BaseResponse<List<Article>>>() {
            }.getType();
            baseResponse = new Gson().fromJson(responseData, type);

        } catch (JsonSyntaxException e) {
            FlurryHelper.logException(TAG, TAG, e);
            LogUtils.logI(TAG, e.toString());
            // The empty response created above is returned with code "0". This lets the subscriber
            // report a malformed body through fail instead of receiving nothing.
            baseResponse.setCode(String.valueOf(0));
            e.printStackTrace();
        }
        return baseResponse;
    }
}
