/*
 * Turns each FCM data message into a NotificationHandler, posts it in the status bar, and then
 * passes it to HomeActivity. The handler goes to HomeActivity directly when that activity is both
 * active and in front. Otherwise it is stored in HomeActivity's static fields. Since every push
 * uses notification id 1, a newer push replaces the notification shown for the one before.
 */
package com.quamelix.fcm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.quamelix.R;
import com.quamelix.activity.HomeActivity;
import com.quamelix.application.ULTIMATE;
import com.quamelix.pojo.NotificationHandler;
import com.quamelix.utils.DebugLog;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

/**
 * Receives the ride pushes (data keys flag, order_id, message). Each one is posted as status-bar
 * notification 1 and handed to HomeActivity: at once when it is in front, otherwise on its next
 * resume through openNotification.
 */
public class PushMessagingService extends FirebaseMessagingService {
    private static final String CHANNEL_ID = "ride_updates";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        DebugLog.e("push " + data);
        NotificationHandler notificationHandler = new NotificationHandler();
        // Map.get gives null for a missing key, so a push without flag, order_id or message leaves
        // that field null.
        notificationHandler.setFlag(data.get("flag"));
        notificationHandler.setOrderId(data.get("order_id"));
        notificationHandler.setMessage(data.get("message"));

        showNotification(notificationHandler.getMessage());

        // Both checks are needed: the flag says HomeActivity is active, and the instanceof check
        // makes the cast on the next line valid.
        if (HomeActivity.activeornot && ULTIMATE.currentActivity instanceof HomeActivity) {
            // manageNotifications moves its work onto the UI thread itself.
            ((HomeActivity) ULTIMATE.currentActivity).manageNotifications(notificationHandler);
        } else {
            // Reached when HomeActivity is not active or another activity is in front.
            HomeActivity.setNotificationHandler(notificationHandler);
            HomeActivity.openNotification = true;
        }
    }

    /**
     * Notification id 1 is the one HomeActivity.clearNotification cancels.
     */
    private void showNotification(String message) {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Intent intent = new Intent(this, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for every push.
        // FLAG_SINGLE_TOP reuses a HomeActivity already on top instead of starting a new one.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification.Builder builder;
        // Android 8 and later need a channel; creating a channel whose id already exists does
        // nothing, so calling this on every push is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH));
            builder = new Notification.Builder(this, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(this);
        }
        builder.setSmallIcon(R.drawable.app_icon)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(message)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        // The fixed id makes each new push replace the notification already shown instead of
        // adding another.
        notificationManager.notify(1, builder.build());
    }
}
