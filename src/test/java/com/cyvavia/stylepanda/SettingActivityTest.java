/*
 * Robolectric tests of the settings screen as opened from the web shell's menu. The push button
 * shows and flips "isReceive", each tap sends one request to /admin/register.php, and both back
 * routes close the screen. The class rule keeps one API server running as the proxy for every test
 * here.
 */
package com.cyvavia.stylepanda;

import static com.cyvavia.stylepanda.WebShell.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.cyvavia.stylepanda.setting.SettingActivity;
import com.cyvavia.stylepanda.util.NaraePreference;

import java.util.Arrays;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @ClassRule
    public static final ApiStandIn API = new ApiStandIn();

    private static SettingActivity openFromWebShell() {
        WebviewActivity web = start(new Intent()).get();
        // The preference singleton outlives each test's application; bind it to this one.
        NaraePreference.getInstanceRefresh(web.getApplication());
        web.findViewById(R.id.imgMenu).performClick();
        // Building from the intent that the menu started for a result gives the screen the same
        // extras it gets in the app.
        Intent intent = shadowOf(web).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
    }

    @Test
    public void pushButtonShowsSavedStateAndATapFlipsSavesAndRegistersTheTokenAgain() throws Exception {
        SettingActivity settings = openFromWebShell();
        View push = settings.findViewById(R.id.btnPush);
        assertTrue(push.isSelected());
        for (boolean expected : new boolean[]{false, true}) {
            // Waits for queued requests and drains the log, so only the tap's own requests are
            // compared.
            ApiStandIn.awaitApi();
            API.newPaths();
            push.performClick();
            assertEquals(expected, push.isSelected());
            // The default is the opposite of the expected value, so a missing key fails the check.
            assertEquals(expected, NaraePreference.getInstance(settings).getValue("isReceive", !expected));
            ApiStandIn.awaitApi();
            assertEquals(Arrays.asList("/admin/register.php"), API.newPaths());
        }
        // A stored false must show as unselected on a newly opened screen.
        NaraePreference.getInstance(settings).put("isReceive", false);
        assertFalse(openFromWebShell().findViewById(R.id.btnPush).isSelected());
    }

    @Test
    public void backClosesTheSettings() {
        SettingActivity settings = openFromWebShell();
        settings.findViewById(R.id.btnTitleBack).performClick();
        assertTrue(settings.isFinishing());
        SettingActivity again = openFromWebShell();
        again.onBackPressed();
        assertTrue(again.isFinishing());
    }
}
