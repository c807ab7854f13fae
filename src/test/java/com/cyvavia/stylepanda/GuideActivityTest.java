/*
 * Robolectric tests of the guide screen. The screen has three pages with matching dots. Its start
 * button is enabled only on the last page, and pressing it records "isGuide" and opens
 * WebviewActivity. Two back presses within two seconds close the screen. Each test builds a fresh
 * GuideActivity through its full start.
 */
package com.cyvavia.stylepanda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.Button;

import com.cyvavia.stylepanda.util.NaraePreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final NaraePreference pref = NaraePreference.getInstanceRefresh(app);

    private GuideActivity start() {
        return Robolectric.buildActivity(GuideActivity.class, new Intent(app, GuideActivity.class)).setup().get();
    }

    @Test
    public void pagesThroughToStartButtonThatOpensWebShell() {
        GuideActivity guide = start();
        ViewPager pager = guide.findViewById(R.id.event_vipg);
        ViewGroup dots = guide.findViewById(R.id.event_indi);
        Button start = guide.findViewById(R.id.btnPass);
        // On page 0 the first dot is selected and the start button stays disabled.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, dots.getChildCount());
        assertTrue(dots.getChildAt(0).isSelected());
        assertFalse(start.isEnabled());

        dots.getChildAt(1).performClick();
        // Runs the work that the dot's click posted to the main looper before the page is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(dots.getChildAt(1).isSelected());
        assertFalse(dots.getChildAt(0).isSelected());
        assertFalse(start.isEnabled());

        pager.setCurrentItem(2, false); // a swipe's end: no smooth scroll runs here
        // The last page, index 2, enables the start button.
        assertTrue(dots.getChildAt(2).isSelected());
        assertTrue(start.isEnabled());

        // The click saves "isGuide", starts the web shell with the shop URL in "webUrl" and
        // finishes the guide.
        start.performClick();
        assertTrue(pref.getValue("isGuide", false));
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://www.shop.example/", next.getStringExtra("webUrl"));
        assertTrue(guide.isFinishing());
    }

    @Test
    public void backTwiceWithinTwoSecondsCloses() {
        GuideActivity guide = start();
        guide.onBackPressed();
        assertEquals(guide.getString(R.string.main_should_exit_toast), ShadowToast.getTextOfLatestToast());
        assertFalse(guide.isFinishing());

        // Two seconds after the first press, a press counts as a first press again: it shows the
        // toast and does not close. The press right after it closes the screen.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        guide.onBackPressed();
        assertFalse(guide.isFinishing());

        guide.onBackPressed();
        assertTrue(guide.isFinishing());
    }
}
