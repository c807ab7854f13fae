/*
 * Stores the current FCM token as the registration id when the service is created. While the
 * "isReceive" preference allows it, each data message becomes a notification, and tapping that
 * notification opens WebviewActivity with the message's "url" extra. After showing one, the
 * service raises the "badge_count" preference by one and sends a local "push-receiver" broadcast
 * to in-app listeners.
 */
package com.cyvavia.stylepanda.push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;

import com.cyvavia.stylepanda.R;
import com.cyvavia.stylepanda.WebviewActivity;
import com.cyvavia.stylepanda.base.BaseApplication;
import com.cyvavia.stylepanda.util.NaraePreference;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

/**
 * Keeps the push token as the registration id and shows each push message, while push is on, as
 * a notification that opens the web shell at the message's url.
 */
public class FCMService extends FirebaseMessagingService {

    private static final String CHANNEL_ID = "push";

    @Override
    public void onCreate() {
        super.onCreate();
        ((BaseApplication) getApplication()).getPrefManager().setRegistrationId(FirebaseInstanceId.getInstance().getToken());
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        NaraePreference pref = NaraePreference.getInstance(this);
        // Defaults to true, so push stays on until the setting turns it off. A dropped message
        // neither notifies nor counts toward the badge.
        if (!pref.getValue("isReceive", true)) {
            return;
        }
        // Only the data payload is read. A missing "title", "body" or "url" gives null.
        Map<String, String> data = message.getData();

        Intent intent = new Intent(this, WebviewActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("url", data.get("url"));
        // The clock, cut down to an int, serves as both request code and notification id. Each
        // message therefore gets its own notification and intent instead of replacing the previous
        // one.
        int id = (int) System.currentTimeMillis();
        PendingIntent pendingIntent = PendingIntent.getActivity(this, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist from Android 8. Creating one that already exists changes nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.icon)
                .setContentTitle(data.get("title"))
                .setContentText(data.get("body"))
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        manager.notify(id, builder.build());

        pref.put("badge_count", pref.getValue("badge_count", 0) + 1);
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("push-receiver"));
    }
}
