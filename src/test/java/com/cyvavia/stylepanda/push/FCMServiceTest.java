/*
 * Feeds FCMService messaging intents under Robolectric and checks the results. On create, the
 * Firebase token is stored as the registration id. With receiving on, each message posts a
 * notification that opens WebviewActivity at the message url, raises badge_count and sends a local
 * push-receiver broadcast; with isReceive false, nothing is shown or counted. deliver builds the
 * intent, starts the service, idles the main looper and returns every notification posted so far.
 */
package com.cyvavia.stylepanda.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.cyvavia.stylepanda.WebviewActivity;
import com.cyvavia.stylepanda.base.BaseApplication;
import com.cyvavia.stylepanda.util.NaraePreference;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessagingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FCMServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The preference the counts are read from, obtained once per test instance.
     */
    private final NaraePreference pref = NaraePreference.getInstanceRefresh(app);
    /**
     * Counts push-receiver broadcasts.
     */
    private int pushes;

    private List<Notification> deliver(String page) {
        // The title carries the page name, so each notification's url can later be checked against
        // its title.
        Intent message = new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT).setClass(app, FCMService.class)
                .putExtra("title", page).putExtra("body", "Today only").putExtra("url", "http://www.shop.example/" + page);
        Robolectric.buildService(FCMService.class, message).create().startCommand(0, 0);
        // Lets work posted to the main looper, such as local broadcast delivery, run before
        // anything is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Returns all notifications posted in the test, so the second delivery returns both.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void storesTokenAsRegistrationIdWhenCreated() {
        Robolectric.buildService(FCMService.class).create();
        assertEquals(FirebaseInstanceId.getInstance().getToken(), ((BaseApplication) app).getPrefManager().getRegistrationId());
    }

    @Test
    public void messageWithPushOnShowsNotificationOpeningItsUrl() throws Exception {
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                pushes++;
            }
        }, new IntentFilter("push-receiver"));
        // Two messages with different titles give two notifications, a badge count of 2 and two
        // broadcasts.
        deliver("a");
        List<Notification> shown = deliver("b");

        assertEquals(2, shown.size());
        assertEquals(2, pref.getValue("badge_count", 0));
        assertEquals(2, pushes);
        for (Notification n : shown) {
            assertEquals("Today only", n.extras.getString(Notification.EXTRA_TEXT));
            // Sending the content intent starts an activity, which the shadow application records.
            n.contentIntent.send();
            Intent opened = shadowOf(app).getNextStartedActivity();
            assertEquals(WebviewActivity.class.getName(), opened.getComponent().getClassName());
            assertEquals("http://www.shop.example/" + n.extras.getString(Notification.EXTRA_TITLE), opened.getStringExtra("url"));
        }
    }

    @Test
    public void messageWithPushOffShowsNothing() {
        // Turned off before delivery.
        pref.put("isReceive", false);
        assertEquals(0, deliver("a").size());
        assertEquals(0, pref.getValue("badge_count", 0));
    }
}
