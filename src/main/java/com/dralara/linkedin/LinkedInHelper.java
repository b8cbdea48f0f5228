/*
 * Wraps LinkedIn SDK sign-in and a profile lookup for the returned account. loginLinkedIn starts
 * an SDK session with basic-profile and email scopes, stores the access token in a shared Bundle
 * and reports the outcome to the Handler as a bare message code. getUserData then fetches the
 * user's id and email address as JSON, parses it with Gson, adds both to the same Bundle and hands
 * that Bundle to the caller's callback. Calling login first and then getUserData leaves the token,
 * id and email in one Bundle.
 */
package com.dralara.linkedin;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.alnevo.uclasocial.interfaces.IGeneralWSCallback;
import com.alnevo.uclasocial.object.UserLinkedInInfo;
import com.alnevo.uclasocial.utils.LogUtils;
import com.google.gson.Gson;
import com.linkedin.platform.APIHelper;
import com.linkedin.platform.LISessionManager;
import com.linkedin.platform.errors.LIApiError;
import com.linkedin.platform.errors.LIAuthError;
import com.linkedin.platform.listeners.ApiListener;
import com.linkedin.platform.listeners.ApiResponse;
import com.linkedin.platform.listeners.AuthListener;
import com.linkedin.platform.utils.Scope;

public class LinkedInHelper {
    /**
     * Keys under which values are stored in mLinkedBundle; these are static but not final.
     */
    public static String BUNDLE_TEXT_ACCESS_TOKEN  = "BUNDLE_TEXT_ACCESS_TOKEN";
    public static String BUNDLE_TEXT_ID            = "BUNDLE_TEXT_ID";
    public static String BUNDLE_TEXT_EMAIL         = "BUNDLE_TEXT_EMAIL";
    /**
     * Values of Message.what that the Handler receives after a login attempt.
     */
    public static final int KEY_MESSAGE_LOGIN_SUCCESS           = 1;
    public static final int KEY_MESSAGE_LOGIN_FAILED            = 2;

    private Context mContext;
    private Handler mHandler;
    /**
     * Accumulates data across both flows, and getLinkedBundle returns this same instance, so later
     * puts are visible to anyone already holding it.
     */
    private Bundle mLinkedBundle;

    private static final String HOST = "api.linkedin.com";
    /**
     * Field selector limits the response to the id and email-address fields.
     */
    private static final String PROFILE_INFO_URL = "https://"+ HOST
            +"/v1/people/~:(id,email-address)";


    public LinkedInHelper(Context context, Handler handler){
        mContext = context;
        mHandler = handler;
        mLinkedBundle = new Bundle();
    }


    public void loginLinkedIn(){
        // The cast means mContext must be an Activity, or this throws ClassCastException before
        // any SDK call.
        LISessionManager.getInstance(mContext).init((Activity) mContext, Scope.build(Scope.R_BASICPROFILE, Scope.R_EMAILADDRESS), new AuthListener() {

            @Override
            public void onAuthSuccess() {
                // get auth token
                String authToken = LISessionManager.getInstance(
                        mContext.getApplicationContext()).getSession()
                        .getAccessToken().getValue();
                mLinkedBundle.putString(BUNDLE_TEXT_ACCESS_TOKEN, authToken);
                // The message carries no payload; the receiver must read the token through
                // getLinkedBundle.
                mHandler.sendMessage(mHandler.obtainMessage(KEY_MESSAGE_LOGIN_SUCCESS));
            }

            @Override
            public void onAuthError(LIAuthError error) {
                LogUtils.logE(LinkedInHelper.class.getSimpleName(), error.toString());
                // Only the failure code reaches the Handler; the error details go to the log
                // alone.
                mHandler.sendMessage(mHandler.obtainMessage(KEY_MESSAGE_LOGIN_FAILED));
            }

        }, true);
    }


    public void getUserData(final IGeneralWSCallback<Bundle> callBack){
        APIHelper apiHelper = APIHelper.getInstance(mContext.getApplicationContext());
        apiHelper.getRequest(mContext.getApplicationContext(),
                PROFILE_INFO_URL, new ApiListener() {

                    @Override
                    public void onApiSuccess(ApiResponse apiResponse) {
                        // If parsing fails, the exception is printed and callBack receives fail
                        // with the response status code.
                        try {
                            Gson gson = new Gson();
                            UserLinkedInInfo user = gson.fromJson(apiResponse.getResponseDataAsString(), UserLinkedInInfo.class);
                            // A null parse result, such as from an empty body, throws here and
                            // lands in the catch below.
                            mLinkedBundle.putString(BUNDLE_TEXT_ID, user.getId());
                            mLinkedBundle.putString(BUNDLE_TEXT_EMAIL, user.getEmailAddress());
                            callBack.success(getLinkedBundle());
                        } catch (Exception e) {
                            e.printStackTrace();
                            callBack.fail(apiResponse.getStatusCode());
                        }
                    }

                    @Override
                    public void onApiError(LIApiError liApiError) {
                        // The callback receives only the HTTP status code from the SDK error.
                        callBack.fail(liApiError.getHttpStatusCode());
                    }
                });
    }


    /**
     * Returns the live Bundle, not a copy, so changes made by the caller affect later results.
     */
    public Bundle getLinkedBundle() {
        return mLinkedBundle;
    }
}
