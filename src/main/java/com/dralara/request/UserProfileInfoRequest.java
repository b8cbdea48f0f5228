/*
 * Loads one user's profile from the web service and returns it to an IGeneralWSCallback<User> on
 * the main thread. Its single subscription runs getUserProfileInfo on a new thread. That method
 * downloads the JSON, parses it into BaseResponse<User> and publishes the user to the static
 * ProfileConfig.user. It then attaches the profile order list and, when Config.isNewProfile is
 * true, extra profile data. The subscriber treats integer code 2 as success with the parsed user,
 * sends any other code to fail, and sends an error to fail(0).
 */
package com.dralara.request;

import com.alnevo.uclasocial.interfaces.IGeneralWSCallback;
import com.alnevo.uclasocial.managers.AlnevoUsersManager;
import com.alnevo.uclasocial.object.ProfileInfo;
import com.alnevo.uclasocial.object.ProfileObject;
import com.alnevo.uclasocial.object.User;
import com.alnevo.uclasocial.object.base.BaseResponse;
import com.alnevo.uclasocial.services.BaseService;
import com.alnevo.uclasocial.utils.Config;
import com.alnevo.uclasocial.utils.Constants;
import com.alnevo.uclasocial.utils.FlurryHelper;
import com.alnevo.uclasocial.utils.LogUtils;
import com.alnevo.uclasocial.utils.ProfileConfig;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dralara.request.base.BaseRequest;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserProfileInfoRequest extends BaseRequest {

    public static final String TAG = "UserProfileInfoRequest";

    /**
     * Positional arguments: 1 is the current user's token, 2 the requested user id, 3 the
     * unclaimed flag. For token "abc", id "42" and flag "0", the path ends in
     * get_user_info/abc/42/0.
     */
    public static String USER_PROFILE_INFO_URL = Constants.getApplicationURL() + "user/get_user_info/%1$s/%2$s/%3$s";
    /**
     * Both defaults are replaced by the constructor; a null argument would be formatted as the
     * text "null" in the URL.
     */
    private String mUserId = "";
    private String mIsUnclaimedAccount = "";
    private IGeneralWSCallback<User> mGeneralWSCallback;
    private Subscription mUserProfileInfoSubscription;

    public UserProfileInfoRequest(String userId, String isUnclaimedAccount, IGeneralWSCallback<User> iGeneralWSCallback) {
        mUserId = userId;
        mIsUnclaimedAccount = isUnclaimedAccount;
        mGeneralWSCallback = iGeneralWSCallback;
    }

    @Override
    protected ArrayList<Subscription> createSubscriptions() {
        ArrayList<Subscription> listSubscription = new ArrayList<>();
        listSubscription.add(createSubscribeUserProfileInfo());
        return listSubscription;
    }

    private Subscription createSubscribeUserProfileInfo() {
        mUserProfileInfoSubscription = getUserProfileInfoObservable(mUserId, mIsUnclaimedAccount)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResponse<User>>() {
                    @Override
                    public void onCompleted() {
                        removeSubscription(mUserProfileInfoSubscription);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.logE(TAG, e.getMessage());
                        removeSubscription(mUserProfileInfoSubscription);

                        if (mGeneralWSCallback != null) {
                            mGeneralWSCallback.fail(0);
                        }
                    }

                    @Override
                    public void onNext(BaseResponse<User> status) {
                        if (mGeneralWSCallback != null) {
                            // Code 2 is success; the "0" that getUserProfileInfo sets on any
                            // exception arrives here as fail.
                            if (status.getCodeInInteger() != 2) {
                                mGeneralWSCallback.fail(status.getCodeInInteger());
                            } else {
                                mGeneralWSCallback.success(status.getResult());
                            }
                        }
                    }
                });

        return mUserProfileInfoSubscription;
    }

    private Observable<BaseResponse<User>> getUserProfileInfoObservable(final String userId, final String isUnclaimedAccount) {
        return Observable.create(new Observable.OnSubscribe<BaseResponse<User>>() {
            @Override
            public void call(Subscriber<? super BaseResponse<User>> subscriber) {
                subscriber.onNext(getUserProfileInfo(userId, isUnclaimedAccount));
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Get user profile info.
     *
     * @param id                 A string param is id of user you want this value.
     * @param isUnclaimedAccount Whether the account is unclaimed.
     * @return An object included status and user data.
     */
    private BaseResponse<User> getUserProfileInfo(String id, String isUnclaimedAccount) {
        Gson gson;
        BaseResponse<User> userMapResponse = new BaseResponse<>();
        // The token comes from the manager at call time, so a current user must be set before the
        // request runs.
        String url = String.format(USER_PROFILE_INFO_URL, AlnevoUsersManager.getInstance().getCurrentUser().getToken(),
                id, isUnclaimedAccount);
        LogUtils.logI(TAG, url);
        String response = BaseService.downLoadUrlInBuffer(url, HTTP_TIMEOUT);
        LogUtils.logI(TAG, url + ": " + response);

        try {
            gson = new Gson();
            Type type = new TypeToken<BaseResponse<User>>() {
            }.getType();
            userMapResponse = gson.fromJson(response, type);
            // Static field shared with other code; it is set before the later steps, so it keeps
            // this result even if one of them throws.
            ProfileConfig.user = userMapResponse.getResult();

            Type listType = new TypeToken<ArrayList<ProfileObject>>() {
            }.getType();
            // The order list is parsed from ProfileConfig's JSON string, not from the server
            // reply.
            String data = ProfileConfig.getListProfileOrder();

            ArrayList<ProfileObject> listProfileOrder = gson.fromJson(data, listType);
            userMapResponse.getResult().setListProfileInfo(listProfileOrder);

            if (Config.isNewProfile()) {
                JSONObject jsonObject = new JSONObject(response);
                // getJSONObject throws if "results" is missing, which sends control to the catch
                // below and sets code "0".
                JSONObject resultObject = jsonObject.getJSONObject("results");
                ProfileInfo.loadProfileInfor(resultObject.toString(), userMapResponse.getResult());
            }


        } catch (Exception e) {
            FlurryHelper.logException(TAG, TAG, e);
            LogUtils.logI(TAG, e.toString());
            // The code is set on whatever object was last assigned, so a parsed result with only
            // part of its data attached can still reach the subscriber, which then calls fail
            // instead of success.
            userMapResponse.setCode(String.valueOf(0));
            e.printStackTrace();
        }

        return userMapResponse;
    }
}
