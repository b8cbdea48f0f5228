/*
 * Posts an email address to the get_import_user endpoint as a multipart form on a new thread and
 * converts the reply into an integer status. getUserInfo does all the network and JSON work, and
 * on an "OK" code it stores the user as a side effect before returning. The subscriber runs on the
 * Android main thread. It calls success for status 2 and calls fail with the status itself for any
 * other value, so 9 and 0 reach the callback unchanged. The stored subscription is released
 * through removeSubscription on both completion and error.
 */
package com.dralara.request;

import com.alnevo.uclasocial.interfaces.IGeneralWSCallback;
import com.alnevo.uclasocial.managers.AlnevoUsersManager;
import com.alnevo.uclasocial.object.User;
import com.alnevo.uclasocial.services.AlnevoWebService;
import com.alnevo.uclasocial.utils.Constants;
import com.alnevo.uclasocial.utils.FlurryHelper;
import com.alnevo.uclasocial.utils.LogUtils;
import com.alnevo.uclasocial.utils.Utils;
import com.google.gson.Gson;
import com.dralara.request.base.BaseRequest;

import java.nio.charset.Charset;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Posts an email to fetch an import profile. On success the parsed user is stored as the temp user
 * in AlnevoUsersManager and the callback receives null.
 */
public class ImportUserRequest extends BaseRequest {
    public static final String TAG = "ImportUserRequest";
    /**
     * Posted to as is; the request sends only the email, not the current user's token.
     */
    public static String GET_IMPORT_USER_PROFILE_URL = Constants.getApplicationURL() + "setting/get_import_user/";

    private String mEmail = "";
    /**
     * Declared without a type argument, so success receives an untyped value, which here is always
     * null.
     */
    private IGeneralWSCallback mGeneralWSCallback;
    private Subscription mImportUserSubscription;

    public ImportUserRequest(String email, IGeneralWSCallback generalWSCallback) {
        mEmail = email;
        mGeneralWSCallback = generalWSCallback;
    }

    @Override
    protected ArrayList<Subscription> createSubscriptions() {
        ArrayList<Subscription> subscriptions = new ArrayList<>();
        subscriptions.add(createSubscribeImportUser());
        return subscriptions;
    }

    private Subscription createSubscribeImportUser() {
        // The email is captured as a parameter when the Observable is built, so later changes to
        // the field do not affect this subscription.
        mImportUserSubscription = importUserObservable(mEmail)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onCompleted() {
                        removeSubscription(mImportUserSubscription);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.logE(TAG, e.getMessage());
                        removeSubscription(mImportUserSubscription);
                        if (mGeneralWSCallback != null) {
                            mGeneralWSCallback.fail(0);
                        }
                    }

                    @Override
                    public void onNext(Integer status) {
                        if (mGeneralWSCallback != null) {
                            // Only status 2 counts as success. Both 9 and 0 go through the default
                            // branch, so the callback can tell an invalid request apart from other
                            // failures by the number.
                            switch (status) {
                                case 2:
                                    // The imported user is not passed here; read it from
                                    // AlnevoUsersManager's temp user.
                                    mGeneralWSCallback.success(null);
                                    break;
                                default:
                                    mGeneralWSCallback.fail(status);
                                    break;
                            }
                        }
                    }
                });
        return mImportUserSubscription;
    }

    private Observable<Integer> importUserObservable(final String email) {
        return Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                // Emits exactly one status and then completes. Because getUserInfo catches every
                // Exception itself, most failures arrive here as status 0 rather than through
                // onError.
                subscriber.onNext(getUserInfo(email));
                subscriber.onCompleted();
            }
        });
    }

    // Returns 2 when the user was imported, 9 for an invalid request and 0 otherwise.
    private int getUserInfo(String mail) {
        HttpClient httpClient = AlnevoWebService.getHttpClient();
        HttpPost httpPost = new HttpPost(GET_IMPORT_USER_PROFILE_URL);
        MultipartEntityBuilder reqEntity = MultipartEntityBuilder.create();
        reqEntity.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
        try {
            // The address is sent as a text/plain part encoded in UTF-8, so non-ASCII characters
            // keep their bytes.
            reqEntity.addPart("Email", new StringBody(mail, ContentType.create("text/plain", Charset.forName("UTF-8"))));
            httpPost.setEntity(reqEntity.build());

            HttpResponse response = httpClient.execute(httpPost);
            HttpEntity resEntity = response.getEntity();
            // The raw body is passed through Utils.decodeString before it is logged and parsed as
            // JSON.
            String responseData = Utils.decodeString(EntityUtils.toString(resEntity));
            LogUtils.logI(TAG, responseData);

            JSONObject jsonObject = new JSONObject(responseData);
            // optString returns "" when "code" is missing, which matches neither branch and falls
            // through to 0. Upper-casing makes "ok" and "OK" equivalent.
            String code = jsonObject.optString("code").toUpperCase();
            if (code.equals("OK")) {
                try {
                    // getJSONObject throws JSONException when "results" is missing or is not an
                    // object. That exception is caught just below, so the method still returns 2
                    // and leaves the temp user unchanged.
                    JSONObject object = jsonObject.getJSONObject("results");
                    if (object != null) {
                        User user = new Gson().fromJson(object.toString(), User.class);
                        user.setFillUser(true);
                        AlnevoUsersManager.getInstance().setTempUser(user);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return 2;

            } else if (code.equals("INVALID_REQUEST")) {
                return 9;
            }
        } catch (Exception e) {
            FlurryHelper.logException("importUser", TAG, e);
            LogUtils.logI(TAG, e.toString());
            e.printStackTrace();
        }
        return 0;
    }
}
