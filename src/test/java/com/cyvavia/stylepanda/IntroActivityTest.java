package com.cyvavia.stylepanda;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class IntroActivityTest {

    @Test
    public void launcherStartsIntroThenOpensWebShell() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        Intent next = shadowOf(intro).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), next.getComponent().getClassName());
        WebviewActivity web = Robolectric.buildActivity(WebviewActivity.class, next).setup().get();
        assertEquals("http://www.shop.example/", shadowOf(web.findViewById(R.id.webview) instanceof android.webkit.WebView ? (android.webkit.WebView) web.findViewById(R.id.webview) : null).getLastLoadedUrl());
    }
}
