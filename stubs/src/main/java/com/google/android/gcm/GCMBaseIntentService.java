// Stand-in for the unserved old GCM client: an IntentService that hands GCM intents to onRegistered/onUnregistered/onError/onDeletedMessages/onMessage.
package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public abstract class GCMBaseIntentService extends IntentService {

    public static final String ACTION_REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";

    protected GCMBaseIntentService(String... senderIds) {
        super("GCMIntentService-" + String.join(",", senderIds));
    }

    protected abstract void onMessage(Context context, Intent intent);

    protected abstract void onError(Context context, String errorId);

    protected abstract void onRegistered(Context context, String registrationId);

    protected abstract void onUnregistered(Context context, String registrationId);

    protected void onDeletedMessages(Context context, int total) {
    }

    @Override
    protected final void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        Context context = getApplicationContext();
        if (ACTION_REGISTRATION.equals(intent.getAction())) {
            String regId = intent.getStringExtra("registration_id");
            String unregistered = intent.getStringExtra("unregistered");
            if (regId != null) {
                GCMRegistrar.setRegistrationId(context, regId);
                onRegistered(context, regId);
            } else if (unregistered != null) {
                GCMRegistrar.setRegistrationId(context, "");
                onUnregistered(context, unregistered);
            } else {
                // Every error reply goes straight to onError in this stub, whereas the GCM client
                // library first retries a SERVICE_NOT_AVAILABLE error with backoff when
                // onRecoverableError allows it.
                onError(context, intent.getStringExtra("error"));
            }
        } else if ("deleted_messages".equals(intent.getStringExtra("message_type"))) {
            String total = intent.getStringExtra("total_deleted");
            onDeletedMessages(context, total != null ? Integer.parseInt(total) : 0);
        } else {
            onMessage(context, intent);
        }
    }
}
