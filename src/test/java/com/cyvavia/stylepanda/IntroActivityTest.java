/*
 * Robolectric test of what a launcher start of IntroActivity does. It sends a home-shortcut
 * broadcast only on first install and resets the badge on every start. It starts FCMService and
 * joins the "android" topic. After two seconds it opens WebviewActivity and finishes.
 */
package com.cyvavia.stylepanda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.cyvavia.stylepanda.push.FCMService;
import com.cyvavia.stylepanda.util.NaraePreference;
import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class IntroActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    // The preference singleton outlives a test's application; tie it to this one.
    private final NaraePreference pref = NaraePreference.getInstanceRefresh(app);

    private IntroActivity launch() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        return Robolectric.buildActivity(IntroActivity.class, launch).setup().get();
    }

    /**
     * Counts the broadcasts with this action recorded for the app. The counts keep growing across
     * launches within one test.
     */
    private int sent(String action) {
        int n = 0;
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if (action.equals(i.getAction())) n++;
        }
        return n;
    }

    @Test
    public void launcherStartsIntroThenOpensWebShell() {
        // Sets a nonzero badge so the reset to 0 below is visible.
        pref.put("badge_count", 5);
        IntroActivity intro = launch();

        assertEquals(1, sent("com.android.launcher.action.INSTALL_SHORTCUT"));
        assertTrue(pref.getValue("isInstalled", false));
        assertEquals(0, pref.getValue("badge_count", -1));
        assertEquals(1, sent("android.intent.action.BADGE_COUNT_UPDATE"));
        // The push service is started on launch.
        assertEquals(FCMService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertTrue(FirebaseMessaging.getInstance().getTopics().contains("android"));

        // Advances the clock so the delayed hand-off to the web shell runs.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        Intent next = shadowOf(intro).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://www.shop.example/", next.getStringExtra("webUrl"));
        assertTrue(intro.isFinishing());

        // With "isInstalled" now set, a second launch sends no new shortcut but resets the badge
        // again, leaving the counts at 1 and 2.
        launch();
        assertEquals(1, sent("com.android.launcher.action.INSTALL_SHORTCUT"));
        assertEquals(2, sent("android.intent.action.BADGE_COUNT_UPDATE"));
    }
}
