/*
 * Checks that the app's StateManager follows the activity lifecycle. It reports foreground while
 * GuideActivity is resumed, background only 500 ms after the last pause, and foreground again on
 * resume.
 */
package com.cyvavia.stylepanda.base;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.cyvavia.stylepanda.GuideActivity;
import com.cyvavia.stylepanda.manager.StateManager;
import com.cyvavia.stylepanda.util.NaraePreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class BaseApplicationTest {

    @Test
    public void stateManagerReportsBackgroundAfterLastActivityPauses() {
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        // Refreshes the preference instance for this application before any activity is built.
        NaraePreference.getInstanceRefresh(app);
        ActivityController<GuideActivity> screen =
                Robolectric.buildActivity(GuideActivity.class, new Intent(app, GuideActivity.class)).setup();
        StateManager state = app.getStateManager();
        assertTrue(state.isForeground());

        screen.pause();
        // At 499 ms after the pause the state is not yet background, and one more millisecond
        // reaches the 500 ms mark.
        shadowOf(Looper.getMainLooper()).idleFor(499, TimeUnit.MILLISECONDS);
        assertFalse(state.isBackground());
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.MILLISECONDS);
        assertTrue(state.isBackground());

        // Resuming is expected to switch back to foreground at once, without idling.
        screen.resume();
        assertTrue(state.isForeground());
    }
}
