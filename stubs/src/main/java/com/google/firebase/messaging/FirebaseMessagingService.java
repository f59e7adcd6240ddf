// Stand-in for Firebase com.google.firebase.messaging.FirebaseMessagingService, written for this
// app: a Service that, when started with a com.google.firebase.MESSAGING_EVENT intent, turns the
// intent's extras into a RemoteMessage and hands it to onMessageReceived (which the app's service
// overrides).
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.util.HashMap;
import java.util.Map;

public class FirebaseMessagingService extends Service {

    static final String ACTION_MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT";

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_MESSAGING_EVENT.equals(intent.getAction())) {
            Map<String, String> message = new HashMap<String, String>();
            Bundle extras = intent.getExtras();
            if (extras != null) {
                // Every extra becomes data here, while Firebase leaves out its own reserved keys.
                for (String key : extras.keySet()) {
                    Object value = extras.get(key);
                    if (value != null) {
                        message.put(key, value.toString());
                    }
                }
            }
            onMessageReceived(new RemoteMessage(message));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
