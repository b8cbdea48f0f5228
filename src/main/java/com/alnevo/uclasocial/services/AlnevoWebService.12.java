package com.alnevo.uclasocial.services;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import com.alnevo.uclasocial.main.AlnevoApplication;
import com.alnevo.uclasocial.managers.AlnevoUsersManager;
import com.alnevo.uclasocial.object.ActivityFeedObject;
import com.alnevo.uclasocial.object.InterestModel;
import com.alnevo.uclasocial.object.LimitApi;
import com.alnevo.uclasocial.object.ListInterestsModel;
import com.alnevo.uclasocial.object.MajorListObject;
import com.alnevo.uclasocial.object.User;
import com.alnevo.uclasocial.utils.Constants;
import com.alnevo.uclasocial.utils.FlurryHelper;
import com.alnevo.uclasocial.utils.LogUtils;
import com.alnevo.uclasocial.utils.RepairData;
import com.google.gson.Gson;
import java.nio.charset.Charset;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static wrappers around the server API. Most calls return an int status code that is shared
 * across methods: 2 means OK, 0 means an unknown code, an unparseable response or an exception,
 * and 40 means the network check failed before any request was sent. The other codes map
 * one-to-one from the server's "code" string.
 */
public class AlnevoWebService extends BaseService {

    /**
     * Closes a feed card and maps the server code to a status. OK gives 2, INVALID_TOKEN 1,
     * INVALID_REQUEST 9, FAIL 4 and ANNOUNCEMENT_CLOSED 50; anything else, including a missing
     * code, gives 0.
     */
    public static int closeCard(ActivityFeedObject content, String reason) {
        String urlRequest = "";
        // Type 32 is a mode card; everything else is closed as an announcement card
        if (content.getType() == 32) {
            urlRequest = String.format(Constants.CLOSE_MODE_CARD, AlnevoUsersManager.getInstance()
                    .getCurrentUser().getToken(), reason);
        } else {
            // reason is not sent on this path; the card is identified by its activity ID instead.
            urlRequest = String.format(Constants.CLOSE_ANNOUNCEMENT_CARD, AlnevoUsersManager
                    .getInstance().getCurrentUser().getToken(), content.getActivityID());
        }
        LogUtils.logI("AlnevoWebService", urlRequest);

        String result = downLoadUrlInBuffer(urlRequest, 30000);
        LogUtils.logI("AlnevoWebService", result);
        try {
            JSONObject obj = new JSONObject(result);
            // The comparison ignores case. optString gives "" when "code" is absent, so that case
            // reaches the final 0.
            if (obj.optString("code").toUpperCase().equals("OK")) {
                return 2;
            } else if (obj.optString("code").toUpperCase().equals("INVALID_TOKEN")) {
                return 1;
            } else if (obj.optString("code").toUpperCase().equals("INVALID_REQUEST")) {
                return 9;
            } else if (obj.optString("code").toUpperCase().equals("FAIL")) {
                return 4;
            } else if (obj.optString("code").toUpperCase().equals("ANNOUNCEMENT_CLOSED")) {
                return 50;
            } else {
                return 0;
            }
        } catch (Exception e) {
            FlurryHelper.logException("stopReceiveNotification","AlnevoWebService",e);
            LogUtils.logI("AlnevoWebService", e.toString());
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Logs in with Facebook credentials. OK gives 2, OK_BUT_NO_EMAIL 28, OK_BUT_NOT_ACTIVATE 29,
     * NOT_REGISTER 27, INVALID_REQUEST 9, BANNED 53, DEACTIVE 54, FAIL 4 and ACCESS_DENIED 98.
     * Anything else gives 0.
     */
    public static int loginWithFacebookUser(final Context context, String facebookID, String token,
                                            String email) {
        String postUrl = String.format(Constants.LOG_IN_WITH_FACEBOOK_URL);
        LogUtils.logI("AlnevoWebService", postUrl);
        LogUtils.logI("AlnevoWebService", "FacebookID: " + facebookID + "\n.Email: " + email);

        HttpClient httpClient = getHttpClient();
        HttpPost request = new HttpPost(postUrl);
        MultipartEntityBuilder builder = MultipartEntityBuilder.create();
        builder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
        try {
            // These parts are built without an explicit charset, unlike the UTF-8 parts in the
            // other login and check methods.
            builder.addPart("FacebookID", new StringBody(facebookID));
            builder.addPart("FbAccessToken", new StringBody(token));
            builder.addPart("Email", new StringBody(email));
            request.setEntity(builder.build());
            HttpResponse response = httpClient.execute(request);
            HttpEntity resEntity = response.getEntity();
            String resultJson;
            if (response != null) {
                resultJson = EntityUtils.toString(resEntity);
                LogUtils.logI("AlnevoWebService", resultJson);
                JSONObject jsonObj = new JSONObject(resultJson);
                // This runs before the result code is checked, so screen limits are applied even
                // when the login fails. getJSONArray throws if the value is not an array, and the
                // catch then turns the whole login into 0.
                if(jsonObj.has("RestrictMenuKey")){
                    JSONArray restrictMenuKey = jsonObj.getJSONArray("RestrictMenuKey");
                    final LimitApi limitApi = LimitApi.getInstall();
                    limitApi.initScreenLimit(restrictMenuKey);
                }
                final String resultCode = jsonObj.optString("code").toUpperCase();
                // All three OK variants get the same user setup; they differ only in the returned
                // code.
                if (resultCode.equals("OK") || resultCode.equals("OK_BUT_NO_EMAIL")
                        || resultCode.equals("OK_BUT_NOT_ACTIVATE")) {
                    // The whole response is parsed into User, so its top-level fields map straight
                    // onto the user.
                    final User userInfoResponse = new Gson().fromJson(resultJson, User.class);

                    // When the key is absent, the value Gson parsed is kept. When present, any
                    // value above 0 counts as true.
                    if (jsonObj.has("OnlyShowCountry")) {
                        userInfoResponse.setOnlyShowCountry(jsonObj.optInt("OnlyShowCountry") > 0);
                    }
                    // A missing IsVerify or IsEmailVerify reads as 0 through optInt, so it clears
                    // the flag.
                    userInfoResponse.setVerify(jsonObj.optInt("IsVerify") > 0);
                    userInfoResponse.setEmailVerify(jsonObj.optInt("IsEmailVerify") > 0);

                    // The user is persisted on a background thread, and only when getIsPassword()
                    // is 1. setCurrentUserTMP below runs at once on the calling thread, so nothing
                    // orders the two steps.
                    new Thread(new Runnable() {
                        private Context ctx;

                        @Override
                        public void run() {
                            if (userInfoResponse.getIsPassword() == 1) {
                                AlnevoUsersManager.getInstance().insertOrUpdateUser(ctx,
                                        userInfoResponse);
                            }
                        }
                    }).start();

                    // The registered flag is set before the user is handed to setCurrentUserTMP.
                    userInfoResponse.setUserRegistered(true);
                    // Facebook login stores the result through setCurrentUserTMP. The
                    // username/password and register paths call setCurrentUser instead.
                    AlnevoUsersManager.getInstance().setCurrentUserTMP(context, userInfoResponse);

                    // Each notification setting is written only when its key is present, so a
                    // stored setting survives a response that omits it. AllowAnswerPollNotice is
                    // the exception: it is always written, and a missing key turns it off.
                    if (jsonObj.has("AllowSendGiftNotice")) {
                        User.setAllowSendGiftNotice(context,
                                jsonObj.optInt("AllowSendGiftNotice") == 1);
                    }

                    if (jsonObj.has("AllowRevealNotice")) {
                        User.setAllowRevealNotice(context,
                                jsonObj.optInt("AllowRevealNotice") == 1);
                    }
                    if (jsonObj.has("AllowChatNotice")) {
                        User.setAllowChatNotice(context, jsonObj.optInt("AllowChatNotice") == 1);
                    }
                    if (jsonObj.has("AllowAnomotionNotice")) {
                        User.setAllowRequestIceBreaker(context,
                                jsonObj.optInt("AllowAnomotionNotice") == 1);
                    }
                    if (jsonObj.has("AllowCommentActivityNotice")) {
                        User.setAllowCommentOnActivity(context,
                                jsonObj.optInt("AllowCommentActivityNotice") == 1);
                    }
                    if (jsonObj.has("AllowLikeActivityNotice")) {
                        User.setAllowLikeOnActivity(context,
                                jsonObj.optInt("AllowLikeActivityNotice") == 1);
                    }
                    if (jsonObj.has("AllowFollowNotice")) {
                        User.setAllowFollow(context, jsonObj.optInt("AllowFollowNotice") == 1);
                    }
                    User.setAllowPoll(context, jsonObj.optInt("AllowAnswerPollNotice") == 1);

                    if (resultCode.equals("OK")) {
                        return 2;
                    } else if (resultCode.equals("OK_BUT_NO_EMAIL")) {
                        return 28;
                    } else if (resultCode.equals("OK_BUT_NOT_ACTIVATE")) {
                        return 29;
                    } else {
                        return 0;
                    }
                } else if (resultCode.equals("NOT_REGISTER")) {
                    // Before returning 27, the current user's avatar link is cleared.
                    AlnevoUsersManager.getInstance().getCurrentUser().setAvatarLink("");
                    return 27;
                } else if (resultCode.equals("INVALID_REQUEST")) {
                    return 9;
                } else if (jsonObj.optString("code").toUpperCase().equals("BANNED")) {
                    return 53;
                } else if (jsonObj.optString("code").toUpperCase().equals("DEACTIVE")) {
                    return 54;
                } else if (jsonObj.optString("code").toUpperCase().equals("FAIL")) {
                    return 4;
                } else if (jsonObj.optString("code").toUpperCase().equals("ACCESS_DENIED")) {
                    return 98;
                } else {
                    return 0;
                }
            }
        } catch (Exception e) {
            FlurryHelper.logException("logInV7", "AlnevoWebService", e);
            LogUtils.logI("AlnevoWebService", e.toString());
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Logs in with username and password. Without a network it returns 40. Otherwise OK gives 2,
     * INVALID_REQUEST 9, BANNED 53, DEACTIVE 54, FAIL 4 and ACCESS_DENIED 98; anything else gives
     * 0.
     */
    public static int logInWithNormalUser(final Context mContext, User user) {
        if (!AlnevoApplication.isNetworkAvailable(mContext)) {
            return 40;
        }
        String postUrl = String.format(Constants.LOG_IN_WITH_NORMAL_USER_URL);
        LogUtils.logE("AlnevoWebService", postUrl + ". UserName:" + user.getUserName());
        HttpClient httpClient = getHttpClient();
        HttpPost request = new HttpPost(postUrl);
        MultipartEntityBuilder builder = MultipartEntityBuilder.create();
        builder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
        try {
            String userName = user.getUserName();
            // Empty or null fields are left out of the form entirely rather than sent as empty
            // parts.
            if (!TextUtils.isEmpty(userName)) {
                builder.addPart("UserName", new StringBody(userName, Charset.forName("UTF-8")));
            }
            String password = user.getPassword();
            if (!TextUtils.isEmpty(password)) {
                builder.addPart("Password", new StringBody(password, Charset.forName("UTF-8")));
            }
            request.setEntity(builder.build());
            HttpResponse response = httpClient.execute(request);
            HttpEntity resEntity = response.getEntity();
            String resultJson;
            if (response != null) {
                resultJson = EntityUtils.toString(resEntity);
                LogUtils.logI("AlnevoWebService", resultJson);
                JSONObject jsonObj = new JSONObject(resultJson);
                if (jsonObj.optString("code").toUpperCase().equals("OK")) {

                    if(jsonObj.has("RestrictMenuKey")){
                        // Unlike the Facebook path, optJSONArray gives null for a non-array value,
                        // and that null is passed on to initScreenLimit. This block runs only for
                        // an OK code.
                        JSONArray restrictMenuKey = jsonObj.optJSONArray("RestrictMenuKey");
                        final LimitApi limitApi = LimitApi.getInstall();
                        limitApi.initScreenLimit(restrictMenuKey);
                    }

                    final User userInfoResponse = new Gson().fromJson(resultJson, User.class);

                    int isVerify = jsonObj.optInt("IsVerify");
                    userInfoResponse.setVerify(isVerify > 0);
                    userInfoResponse.setEmailVerify(jsonObj.optInt("IsEmailVerify") > 0);

                    new Thread(new Runnable() {

                        @Override
                        public void run() {
                            AlnevoUsersManager.getInstance().insertOrUpdateUser(mContext,
                                    userInfoResponse);
                        }
                    }).start();

                    if (jsonObj.has("AllowSendGiftNotice")) {
                        User.setAllowSendGiftNotice(mContext,
                                jsonObj.optInt("AllowSendGiftNotice") == 1);
                    }
                    if (jsonObj.has("AllowRevealNotice")) {
                        User.setAllowRevealNotice(mContext,
                                jsonObj.optInt("AllowRevealNotice") == 1);
                    }
                    if (jsonObj.has("AllowChatNotice")) {
                        User.setAllowChatNotice(mContext, jsonObj.optInt("AllowChatNotice") == 1);
                    }
                    if (jsonObj.has("AllowAnomotionNotice")) {
                        User.setAllowRequestIceBreaker(mContext,
                                jsonObj.optInt("AllowAnomotionNotice") == 1);
                    }
                    if (jsonObj.has("AllowCommentActivityNotice")) {
                        User.setAllowCommentOnActivity(mContext,
                                jsonObj.optInt("AllowCommentActivityNotice") == 1);
                    }
                    if (jsonObj.has("AllowLikeActivityNotice")) {
                        User.setAllowLikeOnActivity(mContext,
                                jsonObj.optInt("AllowLikeActivityNotice") == 1);
                    }
                    if (jsonObj.has("AllowFollowNotice")) {
                        User.setAllowFollow(mContext, jsonObj.optInt("AllowFollowNotice") == 1);
                    }
                    User.setAllowPoll(mContext, jsonObj.optInt("AllowAnswerPollNotice") == 1);

                    // The current user is set last, after the notification settings are stored.
                    // The database insert may still be running on its own thread.
                    AlnevoUsersManager.getInstance().setCurrentUser(mContext, userInfoResponse);
                    return 2;
                } else if (jsonObj.optString("code").toUpperCase().equals("INVALID_REQUEST")) {
                    return 9;
                } else if (jsonObj.optString("code").toUpperCase().equals("BANNED")) {
                    return 53;
                } else if (jsonObj.optString("code").toUpperCase().equals("DEACTIVE")) {
                    return 54;
                } else if (jsonObj.optString("code").toUpperCase().equals("FAIL")) {
                    return 4;
                } else if (jsonObj.optString("code").toUpperCase().equals("ACCESS_DENIED")) {
                    return 98;
                } else {
                    return 0;
                }
            }
        } catch (Exception e) {
            FlurryHelper.logException("logInWithNormalUser","AlnevoWebService",e);
            LogUtils.logE("AlnevoWebService", e.toString());
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Checks whether a username or email is taken. OK gives 2, INVALID_REQUEST 9, USERNAME_EXISTED
     * 38, EMAIL_EXISTED 5, EMAIL_NOT_EXISTED_IN_INVITE_LIST 99 and INVALID_USERNAME 58. Anything
     * else gives 0, and 40 means no network.
     */
    public static int checkUserNameAndEmailIsExist(Context mContext, String email, String userName) {
        // A null context skips the network check and goes straight to the request.
        if (mContext != null && !AlnevoApplication.isNetworkAvailable(mContext)) {
            return 40;
        }
        String postUrl = Constants.CHECK_USERNAME_OR_PASSWORD_EXIST;
        LogUtils.logE("AlnevoWebService", postUrl + ". Username: " + userName + ". Email: " + email);
        HttpClient httpClient = getHttpClient();
        HttpPost request = new HttpPost(postUrl);
        MultipartEntityBuilder builder = MultipartEntityBuilder.create();
        builder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);

        try {
            if (!TextUtils.isEmpty(userName)) {
                builder.addPart("UserName", new StringBody(userName, Charset.forName("UTF-8")));
            }
            if (!TextUtils.isEmpty(email)) {
                builder.addPart("Email", new StringBody(email, Charset.forName("UTF-8")));
            }
            request.setEntity(builder.build());
            HttpResponse response = httpClient.execute(request);
            HttpEntity resEntity = response.getEntity();
            String resultJson;
            if (response != null) {
                resultJson = EntityUtils.toString(resEntity);
                LogUtils.logI("AlnevoWebService", resultJson);
                JSONObject jsonObj = new JSONObject(resultJson);
                if (jsonObj.optString("code").toUpperCase().equals("OK")) {
                    JSONObject results;
                    // An OK code returns 2 even if "results" is missing or is not an object. The
                    // JSONException is swallowed, and in that case no temp user is stored.
                    try {
                        results = jsonObj.getJSONObject("results");
                        if (results != null) {
                            User user = new Gson().fromJson(results.toString(), User.class);
                            user.setFillUser(true);
                            AlnevoUsersManager.getInstance().setTempUser(user);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    return 2;
                } else if (jsonObj.optString("code").toUpperCase().equals("INVALID_REQUEST")) {
                    return 9;
                } else if (jsonObj.optString("code").toUpperCase().equals("USERNAME_EXISTED")) {
                    return 38;
                } else if (jsonObj.optString("code").toUpperCase().equals("EMAIL_EXISTED")) {
                    return 5;
                } else if (jsonObj.optString("code").toUpperCase()
                        .equals("EMAIL_NOT_EXISTED_IN_INVITE_LIST")) {
                    return 99;
                } else if (jsonObj.optString("code").toUpperCase().equals("INVALID_USERNAME")) {
                    return 58;
                } else {
                    return 0;
                }
            }
        } catch (Exception e) {
            FlurryHelper.logException("checkUserNameAndEmailIsExist","AlnevoWebService",e);
            LogUtils.logE("AlnevoWebService", e.toString());
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Registers userTmp. OK gives 2, EMAIL_EXISTED 5, USERNAME_EXISTED 38, DB_ERROR 8 and
     * ACCESS_DENIED 98. Anything else gives 0, and 40 means no network.
     */
    public static int registerNewWorkFlow(final Context ctx, final User userTmp) {
        if (!AlnevoApplication.isNetworkAvailable(ctx)) {
            return 40;
        }
        String urlRegister = Constants.REGISTER_USER_URL_V2;
        LogUtils.logI("AlnevoWebService", "registerNewWorkFlow: " + urlRegister);
        LogUtils.logI("AlnevoWebService", "userInfo. Username:" + userTmp.getUserName());

        // Registration builds its own DefaultHttpClient instead of using getHttpClient().
        HttpClient httpClient = new DefaultHttpClient();
        HttpPost request = new HttpPost(urlRegister);
        MultipartEntityBuilder builder = MultipartEntityBuilder.create();
        builder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);

        try {
            RepairData repairData = new RepairData();
            // The multipart body is filled entirely by RepairData from userTmp; no parts are added
            // here.
            repairData.repairDataBeforeRegisterUser(builder, userTmp);

            request.setEntity(builder.build());
            HttpResponse response = httpClient.execute(request);
            HttpEntity resEntity = response.getEntity();
            String resultJson;
            if (response != null) {
                resultJson = EntityUtils.toString(resEntity);
                Log.v("AlnevoWebService", "result" + resultJson);
                JSONObject jsonResult = new JSONObject(resultJson);
                if (jsonResult.optString("code").toUpperCase().equals("OK")) {

                    final User userTmpTmp = new Gson().fromJson(resultJson, User.class);

                    int isEmailVerify = jsonResult.optInt("IsEmailVerify");
                    userTmpTmp.setEmailVerify(isEmailVerify > 0);
                    new Thread(new Runnable() {

                        @Override
                        public void run() {
                            AlnevoUsersManager.getInstance().insertOrUpdateUser(ctx, userTmpTmp);
                        }
                    }).start();

                    // Unlike the login paths, registration writes these settings unconditionally,
                    // so a missing key stores false. AllowFollowNotice is still written only when
                    // present.
                    User.setAllowSendGiftNotice(ctx,
                            jsonResult.optInt("AllowSendGiftNotice") == 1);
                    User.setAllowRevealNotice(ctx, jsonResult.optInt("AllowRevealNotice") == 1);
                    User.setAllowChatNotice(ctx, jsonResult.optInt("AllowChatNotice") == 1);
                    User.setAllowRequestIceBreaker(ctx,
                            jsonResult.optInt("AllowAnomotionNotice") == 1);
                    User.setAllowCommentOnActivity(ctx,
                            jsonResult.optInt("AllowCommentActivityNotice") == 1);
                    User.setAllowLikeOnActivity(ctx,
                            jsonResult.optInt("AllowLikeActivityNotice") == 1);
                    if (jsonResult.has("AllowFollowNotice")) {
                        User.setAllowFollow(ctx, jsonResult.optInt("AllowFollowNotice") == 1);
                    }
                    User.setAllowPoll(ctx, jsonResult.optInt("AllowAnswerPollNotice") == 1);

                    AlnevoUsersManager.getInstance().setCurrentUser(ctx, userTmpTmp);

                    return 2;
                } else if (jsonResult.optString("code").toUpperCase().equals("EMAIL_EXISTED")) {
                    return 5;
                } else if (jsonResult.optString("code").toUpperCase().equals("USERNAME_EXISTED")) {
                    return 38;
                } else if (jsonResult.optString("code").toUpperCase().equals("DB_ERROR")) {
                    return 8;
                } else if (jsonResult.optString("code").toUpperCase().equals("ACCESS_DENIED")) {
                    return 98;
                } else {
                    return 0;
                }
            }
        } catch (Exception e) {
            FlurryHelper.logException("registerNewWorkFlow","AlnevoWebService",e);
            LogUtils.logI("AlnevoWebService", e.toString());
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * Fills listInterest from the server. Returns 2 on OK, 98 on ACCESS_DENIED, 40 with no
     * network, and 0 otherwise.
     */
    public static int getListInterests(Context context, ArrayList<InterestModel> listInterest) {

        if (!AlnevoApplication.isNetworkAvailable(context)) {
            return 40;
        }
        String urlRequest = String.format(Constants.LIST_INTERESTS_URL);
        LogUtils.logI("AlnevoWebService", urlRequest);

        String result = downLoadUrlInBuffer(urlRequest, 30000);
        LogUtils.logI("AlnevoWebService", result);
        try {
            JSONObject obj = new JSONObject(result);
            final String resultCode = obj.optString("code").toUpperCase();

            // Any code other than OK or ACCESS_DENIED falls through to 0, as does an unparseable
            // body.
            if (resultCode.equals("OK")) {
                ListInterestsModel listInterests = new ListInterestsModel();
                // The empty model is replaced by Gson's result. If getListInterests() returns
                // null, addAll throws and the catch returns 0.
                listInterests = new Gson().fromJson(result, ListInterestsModel.class);
                if (listInterests != null) {
                    // Results are appended to the caller's list, which is not cleared first.
                    // Calling this twice with the same list duplicates every entry.
                    listInterest.addAll(listInterests.getListInterests());
                }
                return 2;
            } else if (resultCode.equals("ACCESS_DENIED")) {
                return 98;
            }
        } catch (Exception e) {
            FlurryHelper.logException("getListInterests","AlnevoWebService",e);
            LogUtils.logI("AlnevoWebService", e.toString());
            e.printStackTrace();
        }
        return 0;

    }

    /**
     * Returns the raw response JSON and leaves interpreting "code" to the caller. Returns null on
     * any exception. IsOfficial, Keyword, SortType and time go both into the formatted URL and
     * into the form body.
     */
    public static JSONObject getListEvents(int pageIndex, int IsOfficial, String Keyword,
                                           int SortType, String time) {
        String urlRequest = String.format(Constants.LIST_EVENTS_URL, AlnevoUsersManager
                .getInstance().getCurrentUser().getToken(), pageIndex, IsOfficial, Keyword,
                SortType, time);
        LogUtils.logI("AlnevoWebService", urlRequest);
        HttpClient httpClient = getHttpClient();
        HttpPost request = new HttpPost(urlRequest);
        MultipartEntityBuilder builder = MultipartEntityBuilder.create();
        builder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
        try {
            builder.addPart("IsOfficial", new StringBody(String.valueOf(IsOfficial), Charset
                    .forName("UTF-8")));
            builder.addPart("Keyword", new StringBody(Keyword, Charset.forName("UTF-8")));
            builder.addPart("SortType", new StringBody(String.valueOf(SortType), Charset
                    .forName("UTF-8")));
            builder.addPart("TimeGMT", new StringBody(time, Charset.forName("UTF-8")));
            request.setEntity(builder.build());
            HttpResponse response = httpClient.execute(request);
            HttpEntity resEntity = response.getEntity();
            String resultJson;
            if (response != null) {
                resultJson = EntityUtils.toString(resEntity);
                LogUtils.logI("AlnevoWebService", resultJson);
                return new JSONObject(resultJson);
            }
        } catch (Exception e) {
            FlurryHelper.logException("getListEvents","AlnevoWebService",e);
            LogUtils.logI("AlnevoWebService", e.toString());
            e.printStackTrace();
        }
        return null;

    }

    /**
     * Returns the parsed response as-is, or null when the body is not valid JSON.
     */
    public static JSONObject getEventDetail(String eventID) {
        String urlRequest = String.format(Constants.EVENT_DETAIL_URL, AlnevoUsersManager
                .getInstance().getCurrentUser().getToken(), eventID);
        LogUtils.logI("AlnevoWebService", urlRequest);

        String result = downLoadUrlInBuffer(urlRequest, 30000);
        LogUtils.logI("AlnevoWebService", result);
        try {
            return new JSONObject(result);
        } catch (Exception e) {
            FlurryHelper.logException("getEventDetail","AlnevoWebService",e);
            LogUtils.logI("AlnevoWebService", e.toString());
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Fills listMajor from the server. Returns 2 on OK, 98 on ACCESS_DENIED, 40 with no network,
     * and 0 otherwise.
     */
    public static int getListMajors(Context context, ArrayList<MajorListObject> listMajor) {

        if (!AlnevoApplication.isNetworkAvailable(context)) {
            return 40;
        }
        String urlRequest = String.format(Constants.LIST_MAJOR_URL);
        LogUtils.logI("AlnevoWebService", urlRequest);

        String result = downLoadUrlInBuffer(urlRequest, 30000);
        LogUtils.logI("AlnevoWebService", result);
        try {
            JSONObject obj = new JSONObject(result);
            final String resultCode = obj.optString("code").toUpperCase();
            if (resultCode.equals("OK")) {
                JSONArray listMajorArr = obj.getJSONArray("ListMajor");
                // Majors are appended one by one. If an element fails to parse mid-loop, the
                // entries added so far stay in listMajor while the method returns 0. A missing
                // "ListMajor" array also yields 0.
                for (int i = 0; i < listMajorArr.length(); i++) {

                    JSONObject jsonObject = listMajorArr.getJSONObject(i);
                    MajorListObject major = new Gson().fromJson(jsonObject.toString(), MajorListObject.class);
                    listMajor.add(major);
                }
                return 2;
            } else if (resultCode.equals("ACCESS_DENIED")) {
                return 98;
            }
        } catch (Exception e) {
            FlurryHelper.logException("getListMajors","AlnevoWebService",e);
            LogUtils.logI("AlnevoWebService", e.toString());
            e.printStackTrace();
        }
        return 0;

    }

}
