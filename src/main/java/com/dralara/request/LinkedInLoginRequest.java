/*
 * Logs a user in with LinkedIn credentials and reports an integer result code to a callback.
 * createSubscriptions builds one subscription whose Observable runs loginWithLinkedInUser on a new
 * thread. That method posts a multipart form, turns the server's text code into a number and hands
 * the parsed user to AlnevoUsersManager. The number then moves to the main thread, where a map
 * step saves login state, user id and token in SharePreferencesManager for codes 2, 28 and 29
 * before the subscriber calls the callback. The constructor fields are read once, when the
 * subscription is built.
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
import com.alnevo.uclasocial.utils.SharePreferencesManager;
import com.google.gson.Gson;
import com.dralara.request.base.BaseRequest;

import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LinkedInLoginRequest extends BaseRequest {

    public static final String TAG = "LinkedInLoginRequest";

    /**
     * Form part names; the same constants label the fields in the request log line.
     */
    public static final String PARAM_LINKED_IN_ID = "LinkedinID";
    public static final String PARAM_LINKED_IN_TOKEN = "LinkedinAccessToken";
    public static final String PARAM_EMAIL_USER = "Email";


    private Context mContext;
    private String linkedInId;
    private String linkedInAccessToken;
    private String linkedInEmail;
    private IGeneralWSCallback mGeneralWSCallback;
    /**
     * Reassigned on each call to createSubscribeLoginWithLinkedIn and returned from it, so it
     * holds only the most recent login subscription.
     */
    private Subscription mLoginWithLinkedInSubscription;

    public LinkedInLoginRequest(Context context, String linkedInId, String linkedInAccessToken, String linkedInEmail, IGeneralWSCallback generalWSCallback) {
        mContext = context;
        this.linkedInId = linkedInId;
        this.linkedInAccessToken = linkedInAccessToken;
        this.linkedInEmail = linkedInEmail;
        mGeneralWSCallback = generalWSCallback;
    }

    /**
     * Returns a one-element list; each call subscribes again, and subscribing starts a new HTTP
     * login because the Observable is built with Observable.create.
     */
    @Override
    protected ArrayList<Subscription> createSubscriptions() {
        ArrayList<Subscription> subscriptions = new ArrayList<>();
        subscriptions.add(createSubscribeLoginWithLinkedIn());
        return subscriptions;
    }

    private Subscription createSubscribeLoginWithLinkedIn(){
        // subscribeOn(newThread) keeps the blocking HTTP call off the main thread;
        // observeOn(mainThread) makes the map step and the subscriber below run on the main
        // thread.
        mLoginWithLinkedInSubscription = loginWithLinkedInObservable(mContext, linkedInId, linkedInAccessToken, linkedInEmail)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .map(requestCode -> {
                    // 2: OK, 28: OK but no email, 29: OK but not activated
                    if (requestCode == 2
                            || requestCode == 28
                            || requestCode == 29) {
                        // Only code 2 sets the status flag; 28 and 29 still mark the user logged
                        // in but leave the status state as it was.
                        if (requestCode == 2) {
                            SharePreferencesManager.saveStatusState(mContext, true);
                        }
                        SharePreferencesManager.saveLoginState(mContext, true);
                        // The user id and token are read back from AlnevoUsersManager here, after
                        // the network call has finished.
                        SharePreferencesManager.saveUserId(mContext, AlnevoUsersManager.getInstance().getCurrentUser().getUserId());
                        SharePreferencesManager.saveToken(mContext, AlnevoUsersManager.getInstance().getCurrentUser().getToken());
                        // The user is saved only after its id and token have been written to
                        // preferences.
                        AlnevoUsersManager.getInstance().getCurrentUser().save();
                    }
                    return requestCode;
                })
                .subscribe(new Subscriber<Integer>(){

                    // loginWithLinkedInUser catches its own exceptions and returns 0, so errors
                    // arrive here mainly when the map step or this subscriber throws; the callback
                    // then gets fail(0).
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
                            // For example, code 28 goes to fail(28) even though the map step has
                            // already stored the login state; only 2 reaches success, which is
                            // passed null.
                            if (requestCode != 2) {
                                mGeneralWSCallback.fail(requestCode);
                            } else {
                                mGeneralWSCallback.success(null);
                            }
                        }
                    }

                    // Does nothing; this class never removes the subscription itself.
                    @Override
                    public void onCompleted() {

                    }
                });

        return mLoginWithLinkedInSubscription;
    }


    /**
     * Emits exactly one value and then completes; the network work runs inside call, on whichever
     * thread subscribeOn supplies.
     */
    private Observable<Integer> loginWithLinkedInObservable(final Context context, final String linkedInId, final String linkedInAccessToken, final String linkedInEmail){
        return Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                subscriber.onNext(loginWithLinkedInUser(context, linkedInId, linkedInAccessToken, linkedInEmail));
                subscriber.onCompleted();
            }
        });
    }

    private int loginWithLinkedInUser(final Context context, final String linkedInId, final String linkedInAccessToken, final String linkedInEmail) {

        String url = Constants.LOG_IN_WITH_LINKED_IN_URL;
        LogUtils.logI(TAG, url);
        // The access token is replaced by *** in the log, while the id and email appear as given.
        LogUtils.logI(TAG, PARAM_LINKED_IN_ID + ": " + linkedInId
                + "\n." + PARAM_LINKED_IN_TOKEN + ": ***"
                + "\n." + PARAM_EMAIL_USER + ": " + linkedInEmail);

        HttpClient httpClient = AlnevoWebService.getHttpClient();
        HttpPost httpPost = new HttpPost(url);
        HttpResponse httpResponse;
        HttpEntity httpEntity;
        MultipartEntity reqEntity;
        StringBody paramLinkedInId;
        StringBody paramLinkedInToken;
        StringBody paramUserName;

        // Three text parts are added, each named by a PARAM_ constant.
        reqEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
        try {
            paramLinkedInId = new StringBody(linkedInId);
            reqEntity.addPart(PARAM_LINKED_IN_ID, paramLinkedInId);
            paramLinkedInToken = new StringBody(linkedInAccessToken);
            reqEntity.addPart(PARAM_LINKED_IN_TOKEN, paramLinkedInToken);
            paramUserName = new StringBody(linkedInEmail);
            reqEntity.addPart(PARAM_EMAIL_USER, paramUserName);
            httpPost.setEntity(reqEntity);
            httpResponse = httpClient.execute(httpPost);
            httpEntity = httpResponse.getEntity();

            // The body is read as UTF-8 and then parsed as a JSON object.
            String responseString = EntityUtils.toString(httpEntity, "UTF-8");
            LogUtils.logI(TAG, responseString);

            JSONObject json = new JSONObject(responseString);
            // optString yields "" when "code" is absent, which matches no branch and ends at
            // return 0. Upper-casing makes the match case-insensitive: "ok_but_no_email" becomes
            // OK_BUT_NO_EMAIL and returns 28.
            String responseCode = json.optString("code").toUpperCase();
            if (responseCode.equals("OK") || responseCode.equals("OK_BUT_NO_EMAIL") || responseCode.equals("OK_BUT_NOT_ACTIVATE")) {
                Gson gson = new Gson();
                // Gson maps the whole response onto User. The verify flags come from integers, any
                // value above 0 meaning true: 1 gives true, while 0 or a missing key (optInt
                // defaults to 0) gives false.
                User user = gson.fromJson(responseString, User.class);
                user.setVerify(json.optInt("IsVerify") > 0);
                user.setEmailVerify(json.optInt("IsEmailVerify") > 0);
                // Stores the user only when getIsPassword() is 1. The thread is not awaited, so
                // this method can return before the store finishes.
                new Thread(() -> {
                    if (user.getIsPassword() == 1) {
                        AlnevoUsersManager.getInstance().insertOrUpdateUser(context, user);
                    }
                }).start();
                user.setUserRegistered(true);
                AlnevoUsersManager.getInstance().setCurrentUserTMP(context, user);

                // Each of these notice settings is written only when its key is present, so an
                // absent key leaves the stored setting unchanged.
                if (json.has("AllowSendGiftNotice")) {
                    User.setAllowSendGiftNotice(context, json.optInt("AllowSendGiftNotice") == 1);
                }
                if (json.has("AllowRevealNotice")) {
                    User.setAllowRevealNotice(context, json.optInt("AllowRevealNotice") == 1);
                }
                if (json.has("AllowChatNotice")) {
                    User.setAllowChatNotice(context, json.optInt("AllowChatNotice") == 1);
                }
                if (json.has("AllowAnomotionNotice")) {
                    User.setAllowRequestIceBreaker(context, json.optInt("AllowAnomotionNotice") == 1);
                }
                if (json.has("AllowCommentActivityNotice")) {
                    User.setAllowCommentOnActivity(context, json.optInt("AllowCommentActivityNotice") == 1);
                }
                if (json.has("AllowLikeActivityNotice")) {
                    User.setAllowLikeOnActivity(context, json.optInt("AllowLikeActivityNotice") == 1);
                }
                if (json.has("AllowFollowNotice")) {
                    User.setAllowFollow(context, json.optInt("AllowFollowNotice") == 1);
                }
                // Unlike the settings above, the poll setting is always written; a missing key
                // gives false.
                User.setAllowPoll(context, json.optInt("AllowAnswerPollNotice") == 1);

                // Maps the three accepted codes to 2, 28 and 29, the values the map step and
                // subscriber test for.
                if (responseCode.equals("OK")) {
                    return 2;
                } else if (responseCode.equals("OK_BUT_NO_EMAIL")) {
                    return 28;
                } else if (responseCode.equals("OK_BUT_NOT_ACTIVATE")) {
                    return 29;
                }
            } else {
                // Before returning 27, blanks the current user's avatar link and sets its email to
                // the one that was sent.
                if (responseCode.equals("NOT_REGISTER")) {
                    AlnevoUsersManager.getInstance().getCurrentUser().setAvatarLink("");
                    AlnevoUsersManager.getInstance().getCurrentUser().setEmail(linkedInEmail);
                    return 27;
                } else if (responseCode.equals("INVALID_REQUEST")) {
                    return 9;
                } else if (json.optString("code").toUpperCase().equals("BANNED")) {
                    return 53;
                } else if (json.optString("code").toUpperCase().equals("DEACTIVE")) {
                    return 54;
                } else if (json.optString("code").toUpperCase().equals("FAIL")) {
                    return 4;
                }

            }
        } catch (Exception e) {
            // Network, JSON and Gson exceptions are logged to Flurry under "logInV7" and
            // swallowed, then fall through to return 0.
            FlurryHelper.logException("logInV7", TAG, e);
            LogUtils.logI(TAG, e.toString());
            e.printStackTrace();
        }
        // 0 covers caught exceptions and any code that matches no branch.
        return 0;
    }

}
