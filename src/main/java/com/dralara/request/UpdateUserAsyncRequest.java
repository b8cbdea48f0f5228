/*
 * Sends the current user's profile as a multipart POST, maps the server's reply code to an integer
 * status and reports it to an IGeneralWSCallback on the main thread. The single subscription runs
 * updateUser on a new thread, using the user taken from AlnevoUsersManager when the subscription
 * is built. On an "OK" reply the returned user, with the sent token copied in, becomes the current
 * user and is also saved on a separate thread. Status 2 leads to success(null). Every other status
 * leads to fail, including 0 for unknown codes or exceptions.
 */
package com.dralara.request;

import android.content.Context;

import com.alnevo.uclasocial.interfaces.IGeneralWSCallback;
import com.alnevo.uclasocial.managers.AlnevoUsersManager;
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

public class UpdateUserAsyncRequest extends BaseRequest {

    public static final String TAG = "UpdateUserAsyncRequest";

    /**
     * The %s is filled with the current user's token in updateUser.
     */
    public static String UPDATE_NORMAL_USER_PROFILE_URL = Constants.getApplicationURL() + "user/update/%s";

    /**
     * Raw callback type: success is only ever called with null here, so no result type is given.
     */
    private IGeneralWSCallback mGeneralWSCallback;
    private Context mContext;
    private Subscription mUpdateUserSubscription;

    public UpdateUserAsyncRequest(Context context, IGeneralWSCallback iGeneralWSCallback) {
        mContext = context;
        mGeneralWSCallback = iGeneralWSCallback;
    }

    @Override
    protected ArrayList<Subscription> createSubscriptions() {
        ArrayList<Subscription> listSubscriptions = new ArrayList<>();
        listSubscriptions.add(createSubscribeUpdateUser());
        return listSubscriptions;
    }

    private Subscription createSubscribeUpdateUser() {
        mUpdateUserSubscription = updateUserObservable(mContext, AlnevoUsersManager.getInstance().getCurrentUser())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onCompleted() {
                        removeSubscription(mUpdateUserSubscription);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.logE(TAG, e.getMessage());
                        removeSubscription(mUpdateUserSubscription);
                        if (mGeneralWSCallback != null) {
                            mGeneralWSCallback.fail(0);
                        }
                    }

                    @Override
                    public void onNext(Integer status) {
                        if (mGeneralWSCallback != null) {
                            // 2 is what updateUser returns for an "OK" reply; anything else, such
                            // as 5 for EMAIL_EXISTED or 0 after an exception, is passed to fail
                            // unchanged.
                            if (status != 2) {
                                mGeneralWSCallback.fail(status);
                            } else {
                                mGeneralWSCallback.success(null);
                            }
                        }
                    }
                });

        return mUpdateUserSubscription;
    }

    private Observable<Integer> updateUserObservable(final Context context, final User user) {
        return Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                subscriber.onNext(updateUser(context, user));
                subscriber.onCompleted();
            }
        });
    }

    private int updateUser(final Context context, final User user) {
        // The token is read again from the manager at call time rather than from the user
        // argument.
        String url = String.format(UPDATE_NORMAL_USER_PROFILE_URL, AlnevoUsersManager.getInstance().getCurrentUser().getToken());
        LogUtils.logI(TAG, url);
        HttpClient httpClient = AlnevoWebService.getHttpClient();

        HttpPost mUploadPost = new HttpPost(url);

        MultipartEntityBuilder multipartEntityBuilder = MultipartEntityBuilder.create();
        multipartEntityBuilder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);

        try {
            // Passes the builder and the user to RepairData before build() is called below; if
            // this throws, no request is sent and the method returns 0.
            new RepairData().repairDataBeforeRegisterUser(multipartEntityBuilder, user);

            mUploadPost.setEntity(multipartEntityBuilder.build());
            HttpResponse response = httpClient.execute(mUploadPost);
            HttpEntity resEntity = response.getEntity();

            if (response != null) {
                String responseString = EntityUtils.toString(resEntity, "UTF-8");
                LogUtils.logI(TAG, responseString);


                // Recycles the user's own picture once the request has been sent and before the
                // reply is parsed, so it is released whatever code comes back; nulling the field
                // keeps later code from using a recycled bitmap.
                if (user.getmBitmapOwnPicture() != null && !user.getmBitmapOwnPicture().isRecycled()) {
                    user.getmBitmapOwnPicture().recycle();
                    user.setmBitmapOwnPicture(null);
                    System.gc();
                }

                JSONObject jsonObject = new JSONObject(responseString);

                // Codes are upper-cased before comparing, so "ok" and "OK" both match; a missing
                // code gives an empty string, matches no branch and ends in return 0.
                if (jsonObject.optString("code").toUpperCase().equals("OK")) {
                    Gson gson = new Gson();
                    final User userTmp = gson.fromJson(responseString, User.class);
                    // Copies the sent user's token onto the parsed user, so the new current user
                    // still has it for later URLs that are built from getToken.
                    userTmp.setToken(user.getToken());
                    // Saving runs on its own thread, so it may finish after setCurrentUser and
                    // after the callback fires; the in-memory current user is updated right away
                    // below.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            AlnevoUsersManager.getInstance().insertOrUpdateUser(context, userTmp);
                        }
                    }).start();

                    AlnevoUsersManager.getInstance().setCurrentUser(context, userTmp);

                    return 2;
                } else if (jsonObject.optString("code").toUpperCase().equals("INVALID_TOKEN")) {
                    return 1;
                } else if (jsonObject.optString("code").toUpperCase().equals("DB_ERROR")) {
                    return 8;
                } else if (jsonObject.optString("code").toUpperCase().equals("INVALID_REQUEST")) {
                    return 9;
                } else if (jsonObject.optString("code").toUpperCase().equals("EMAIL_EXISTED")) {
                    return 5;
                } else if (jsonObject.optString("code").toUpperCase().equals("NOT_ALLOW_CHANGE_USER_NAME")) {
                    return 35;
                } else if (jsonObject.optString("code").toUpperCase().equals("USERNAME_EXISTED")) {
                    return 38;
                } else if (jsonObject.optString("code").toUpperCase().equals("INVALID_USERNAME")) {
                    return 58;
                } else if (jsonObject.optString("code").toUpperCase().equals("LINKEDIN_ID_EXISTED")) {
                    // Stores the server's UserName for this case before returning 39.
                    AlnevoUsersManager.getInstance().setUsernameTemp(jsonObject.optString("UserName"));
                    return 39;
                }

            }
        } catch (Exception e) {
            FlurryHelper.logException("updateUserProfile", TAG, e);
            LogUtils.logI(TAG, e.toString());
            e.printStackTrace();
        }

        // Reached when the response is null, when the code matches none of the checks above, or
        // when any exception is caught.
        return 0;
    }

}
