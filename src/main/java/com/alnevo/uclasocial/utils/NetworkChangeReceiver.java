/*
 * Handles a broadcast by checking whether Wi-Fi or mobile data is connected. If either is, it asks
 * the running PubnubService instance to subscribe again. It does nothing when neither network is
 * connected or no service instance exists.
 */
package com.alnevo.uclasocial.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.alnevo.uclasocial.services.PubnubService;

public class NetworkChangeReceiver extends BroadcastReceiver {
    private static final String TAG = "NetworkChangeReceiver";

    @Override
    public void onReceive(final Context context, final Intent intent) {
        ConnectivityManager cm = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // Only these two network types are checked; getNetworkInfo can return null for a type the
        // device lacks, hence the null tests below.
        NetworkInfo activeNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobileNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if ((activeNetwork != null && activeNetwork.isConnected())
                || (mobileNetwork != null && mobileNetwork.isConnected())) {
            Log.d(TAG , "Netowk Available");
            if(PubnubService.getInstance()!=null){
                PubnubService.getInstance().pubnubSubscribe();
            }
        }

    }
}
