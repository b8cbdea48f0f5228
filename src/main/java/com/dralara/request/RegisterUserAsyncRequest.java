/*
 * Sends a registration form for the current user and turns the server's text code into an integer
 * for a callback. registerUserObservable runs registerUser on a new thread, where RepairData fills
 * a MultipartEntityBuilder from the User. The JSON reply is then read, and on OK the returned user
 * is parsed, stored and made current. The integer is delivered to the callback on the main thread.
 * EMAIL_EXISTED, USERNAME_EXISTED and DB_ERROR map to 5, 38 and 8, and 0 covers unmatched codes
 * and any exception.
 */
package com.dralara.request;

import android.content.Context;

import com.alnevo.uclasocial.interfaces.IGeneralWSCallback;
import com.alnevo.uclasocial.managers.AlnevoUsersManager;
import com.alnevo.uclasocial.object.LimitApi;
import com.alnevo.uclasocial.object.User;
import com.alnevo.uclasocial.services.AlnevoWebService;
import com.alnevo.uclasocial.utils.Constants;
import com.alnevo.uclasocial.utils.FlurryHelper;
import com.alnevo.uclasocial.utils.LogUtils;
import com.alnevo.uclasocial.utils.RepairData;
import com.google.gson.Gson;
import com.dralara.request.base.BaseRequest;

import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Registers the user held by AlnevoUsersManager. Only code 2 reports success to the callback.
 */
public class RegisterUserAsyncRequest extends BaseRequest {

    /**
     * Static and non-final; the endpoint used for the registration POST.
     */
    public static String REGISTER_USER_URL_V2 = Constants.getApplicationURL() + "user/register";

    private Context mContext;
    private IGeneralWSCallback mGeneralWSCallback;
    /**
     * Holds the returned subscription; onCompleted does nothing, so this class does not remove it.
     */
    private Subscription mRegisterUserSubscription;

    public static final String TAG = "RegisterUserAsyncRequest";

    public RegisterUserAsyncRequest(Context context, IGeneralWSCallback generalWSCallback) {
        mContext = context;
        mGeneralWSCallback = generalWSCallback;
    }

    @Override
    protected ArrayList<Subscription> createSubscriptions() {
        ArrayList<Subscription> subscriptions = new ArrayList<>();
        subscriptions.add(createSubscribeRegisterUser());
        return subscriptions;
    }

    private Subscription createSubscribeRegisterUser() {

        // The user is taken from AlnevoUsersManager when the subscription is built, not when the
        // background thread runs.
        mRegisterUserSubscription = registerUserObservable(mContext, AlnevoUsersManager.getInstance().getCurrentUser())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onCompleted() {

                    }

                    // registerUser catches Exception itself, so this path runs only for errors
                    // outside that catch; the callback gets fail(0).
                    @Override
                    public void onError(Throwable e) {
                        LogUtils.logE(TAG, e.getMessage());
                        if (mGeneralWSCallback != null) {
                            mGeneralWSCallback.fail(0);
                        }
                    }

                    @Override
                    public void onNext(Integer requestCode) {
                        if (mGeneralWSCallback != null) {
                            if (requestCode != 2) {
                                mGeneralWSCallback.fail(requestCode);
                            } else {
                                mGeneralWSCallback.success(null);
                            }
                        }
                    }
                });

        return mRegisterUserSubscription;
    }

    private Observable<Integer> registerUserObservable(final Context context, final User user) {
        return Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                // Emits the single result code and completes on the subscribeOn thread.
                subscriber.onNext(registerUser(context, user));
                subscriber.onCompleted();
            }
        });
    }

    private int registerUser(final Context context, final User user) {

        LogUtils.logI(TAG, "registerNewWorkFlow: " + REGISTER_USER_URL_V2);
        HttpClient httpClient = AlnevoWebService.getHttpClient();
        HttpPost httpPost = new HttpPost(REGISTER_USER_URL_V2);
        HttpResponse httpResponse;
        HttpEntity httpEntity;
        MultipartEntityBuilder reqEntityBuilder = MultipartEntityBuilder.create();
        reqEntityBuilder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
        try {
            RepairData repairData = new RepairData();
            // RepairData writes the user's data into the builder; the entity is built only after
            // that, so those parts are included in the POST.
            repairData.repairDataBeforeRegisterUser(reqEntityBuilder, user);

            httpPost.setEntity(reqEntityBuilder.build());
            httpResponse = httpClient.execute(httpPost);
            httpEntity = httpResponse.getEntity();

            String resultRegisterUser = EntityUtils.toString(httpEntity, "UTF-8");
            JSONObject json = new JSONObject(resultRegisterUser);
            LogUtils.logI(TAG, "result" + resultRegisterUser);
            LogUtils.logI(TAG, "json" + json.optString("code"));
            // A missing "code" gives "", which matches no branch and falls through to return 0.
            if (json.optString("code").toUpperCase().equals("OK")) {
                LogUtils.logI(TAG, "resultOK");
                // Restricted-menu data is applied only when the key exists; a value that is not a
                // JSON array makes getJSONArray throw, which the catch below turns into 0.
                if (json.has("RestrictMenuKey")) {
                    LimitApi.getInstall().initScreenLimit(json.getJSONArray("RestrictMenuKey"));
                }
                Gson gson = new Gson();
                // The whole response is mapped onto a new User; the verify flags are set from
                // integers, where any value above 0 means true.
                final User userTmp = gson.fromJson(resultRegisterUser, User.class);
                LogUtils.logI(TAG, "User: " + userTmp.getUserName());
                userTmp.setVerify(json.optInt("IsVerify") > 0);
                userTmp.setEmailVerify(json.optInt("IsEmailVerify") > 0);
                LogUtils.logI(TAG, "User: " + userTmp.getUserName());
                // Stores every successfully registered user on a separate thread that is not
                // awaited.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        AlnevoUsersManager.getInstance().insertOrUpdateUser(context, userTmp);
                    }
                }).start();
                // These six settings are always written, and a missing key gives false through
                // optInt's default of 0; only AllowFollowNotice below is written just when
                // present.
                User.setAllowSendGiftNotice(context, json.optInt("AllowSendGiftNotice") == 1);
                User.setAllowRevealNotice(context, json.optInt("AllowRevealNotice") == 1);
                User.setAllowChatNotice(context, json.optInt("AllowChatNotice") == 1);
                User.setAllowRequestIceBreaker(context, json.optInt("AllowAnomotionNotice") == 1);
                User.setAllowCommentOnActivity(context, json.optInt("AllowCommentActivityNotice") == 1);
                User.setAllowLikeOnActivity(context, json.optInt("AllowLikeActivityNotice") == 1);
                LogUtils.logI(TAG, "User: " + userTmp.getUserName());
                if (json.has("AllowFollowNotice")) {
                    User.setAllowFollow(context, json.optInt("AllowFollowNotice") == 1);
                }
                User.setAllowPoll(context, json.optInt("AllowAnswerPollNotice") == 1);
                // The parsed user becomes current only after all settings are written, right
                // before returning 2.
                AlnevoUsersManager.getInstance().setCurrentUser(context, userTmp);
                LogUtils.logI(TAG, "User: " + userTmp.getUserName());

                return 2;
            } else if (json.optString("code").toUpperCase().equals("EMAIL_EXISTED")) {
                return 5;
            } else if (json.optString("code").toUpperCase().equals("USERNAME_EXISTED")) {
                return 38;
            } else if (json.optString("code").toUpperCase().equals("DB_ERROR")) {
                return 8;
            }
            // Reached only when the code matches none of the four branches; logs the full response
            // and falls through to 0.
            LogUtils.logI(TAG, json.toString());
        } catch (Exception e) {
            // Exceptions are logged to Flurry under "registerNewWorkFlow" and swallowed.
            FlurryHelper.logException("registerNewWorkFlow", TAG, e);
            LogUtils.logI(TAG, e.toString());
            e.printStackTrace();
        }
        /*
         * because if network error, throw exception => no handle return code
         * => else happens
         */
        return 0;

    }
}
