/*
 * Holds app-wide state and helpers. onCreate stores the instance that getInstance returns and
 * starts the shared ImageLoader, so getInstance gives null until the platform has created the
 * application. Per-instance observer objects and a lazily built web service are handed out through
 * getters. Static fields keep a process-wide activity stack, a Facebook bundle and registration
 * values. Static helpers check connectivity and location providers and show or hide the soft
 * keyboard. Activities are added with pushToSStackActivity, and finishAllActivities pops and
 * finishes them all.
 */
package com.alnevo.uclasocial.main;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.alnevo.uclasocial.object.CategoryStickerObject;
import com.alnevo.uclasocial.object.TopicObject;
import com.alnevo.uclasocial.object.User;
import com.alnevo.uclasocial.services.AlnevoRequest;
import com.alnevo.uclasocial.services.AlnevoWebServiceV2;
import com.alnevo.uclasocial.services.AlnevoWebServiceV2Impl;
import com.alnevo.uclasocial.services.Parser;
import com.facebook.model.GraphUser;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;
import java.util.Stack;

public class AlnevoApplication extends Application {

    private static AlnevoApplication mInstance;
    /**
     * Entries are strong references, so a stacked activity stays reachable until
     * finishAllActivities pops it.
     */
    private static final Stack<Activity> mStackActivity = new Stack<Activity>();
    private static Bundle mBundleFacebook;
    private static String regis_email;
    private static String regis_birthday;
    /**
     * Read through the static getters; regis_gender reads 0 until assigned.
     */
    private static int regis_gender;

    /**
     * Created once with the application and returned as the same instance by each getter, so every
     * caller shares and changes one object.
     */
    private final User mUserObserver = new User();
    private final CategoryStickerObject mCategoryPickerObserver = new CategoryStickerObject();
    private final TopicObject mTopicObjectObserver = new TopicObject();
    private List<GraphUser> mSelectedUsers;
    /**
     * Null until the first getService call builds it.
     */
    private AlnevoWebServiceV2 mService;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        // The isInited check keeps init from being run a second time on the process-wide
        // ImageLoader.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        }
    }

    public static AlnevoApplication getInstance() {
        return mInstance;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing manager and no active network both lead to false.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean checkLocationServiceOnOf(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // True when either the GPS or the network provider is on; a missing manager gives false.
        return manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        // With nothing focused, the decor view still supplies a window token, so the keyboard can
        // be hidden.
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        hideKeyboard(activity, view);
    }

    public static void hideKeyboard(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showKeyboard(Context context, View view) {
        // Unlike hideKeyboard, this has no null checks. Focus is requested first so the view is
        // the one the input method serves.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void pushToSStackActivity(Activity activity) {
        mStackActivity.push(activity);
    }

    public static Stack<Activity> getStackActivity() {
        return mStackActivity;
    }

    // The current activity can close when another one is stacked below it
    public static boolean isFinishCurrentActivity() {
        // Zero or one stacked activity gives false.
        return mStackActivity.size() > 1;
    }

    public static void finishAllActivities() {
        // Pops until empty, so the stack is cleared. An activity that is already finishing is
        // popped without a second finish call.
        while (!mStackActivity.isEmpty()) {
            Activity activity = mStackActivity.pop();
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    public static void finishAllPreviousActivity() {
        // Delegates unchanged, so every stacked activity is finished, including the current one if
        // it was pushed.
        finishAllActivities();
    }

    public static Bundle getBundleFacebook() {
        return mBundleFacebook;
    }

    public static void setBundleFacebook(Bundle bundle) {
        mBundleFacebook = bundle;
    }

    public static String getRegis_email() {
        return regis_email;
    }

    public static String getRegis_birthday() {
        return regis_birthday;
    }

    public static int getRegis_gender() {
        return regis_gender;
    }

    public User getUserObserver() {
        return mUserObserver;
    }

    public CategoryStickerObject getCategoryPickerObserver() {
        return mCategoryPickerObserver;
    }

    public TopicObject getTopicObjectObserver() {
        return mTopicObjectObserver;
    }

    public void setSelectedUsers(List<GraphUser> selectedUsers) {
        mSelectedUsers = selectedUsers;
    }

    /**
     * Synchronized so that concurrent first calls build one instance. Later calls return that same
     * service.
     */
    public synchronized AlnevoWebServiceV2 getService() {
        if (mService == null) {
            mService = new AlnevoWebServiceV2Impl(new AlnevoRequest(), new Parser(new Gson()));
        }
        return mService;
    }
}
