package com.alnevo.uclasocial.receiver;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

import com.alnevo.uclasocial.services.GcmIntentServiceV2;

public class GcmBroadcastReceiver extends WakefulBroadcastReceiver {

  @Override
  public void onReceive(Context context, Intent intent) {
    // With no context or intent there is nothing to forward, so the broadcast is dropped.
    if (context == null || intent == null)
      return;

    // Explicitly specify that GcmIntentServiceV2 will handle the intent.
    ComponentName comp = new ComponentName(context.getPackageName(), GcmIntentServiceV2.class.getName());
    // Start the service, keeping the device awake while it is launching.
    startWakefulService(context, (intent.setComponent(comp)));
    // Reports RESULT_OK as the broadcast result once the wakeful service start has been requested.
    setResultCode(Activity.RESULT_OK);
  }

} // GcmBroadcastReceiver
