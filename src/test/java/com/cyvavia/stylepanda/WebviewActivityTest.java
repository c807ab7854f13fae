/*
 * Checks WebviewActivity's own screen: what a start loads and sets up, the drawer and toolbar
 * buttons, sharing, the settings round trip, deep links and the back key. Activities come from
 * WebShell.start, optionally with a webUrl extra. The shadow web view records loads, back/forward
 * history, reloads and goBack calls, which the assertions read. HOME is the page the deep-link and
 * back tests treat as home, and PAGE is a product page used as a target.
 */
package com.cyvavia.stylepanda;

import static com.cyvavia.stylepanda.WebShell.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Process;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.cyvavia.stylepanda.base.BaseApplication;
import com.cyvavia.stylepanda.setting.SettingActivity;

import org.apache.commons.httpclient.Cookie;
import org.json.JSONObject;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class WebviewActivityTest {

    static final String HOME = "http://www.shop.example/";
    static final String PAGE = "http://m.store.example/product/detail.html?no=7";

    @ClassRule
    public static final ApiStandIn API = new ApiStandIn();

    @Test
    public void opensWebUrlWithSettingsAndCookiesReportsTheVisitAndShowsMyPageToUsers() throws Exception {
        ApiStandIn.awaitApi();
        API.newPaths();
        // A guest start is expected to hide the my-page button and send exactly the connection and
        // register requests, in that order.
        WebviewActivity guest = start(new Intent().putExtra("webUrl", PAGE)).get();
        assertEquals(View.GONE, guest.findViewById(R.id.btnMypage).getVisibility());
        ApiStandIn.awaitApi();
        assertEquals(Arrays.asList("/admin/Connection.php", "/admin/register.php"), API.newPaths());

        ((BaseApplication) guest.getApplication()).getUserManager().setUserInfo(new JSONObject().put("mb_id", "panda"),
                new Cookie[]{new Cookie("shop.example", "ck_mb_app", "panda", "/", null, false)});
        // With user info and a login cookie stored, a new start loads PAGE with JavaScript on. It
        // appends " brFlag" to the user agent, copies the cookie into CookieManager for the shop
        // domain and shows my-page.
        WebviewActivity user = start(new Intent().putExtra("webUrl", PAGE)).get();
        WebView webView = webView(user);
        assertEquals(PAGE, shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertTrue(webView.getSettings().getUserAgentString().endsWith(" brFlag"));
        assertEquals("ck_mb_app=panda", CookieManager.getInstance().getCookie("http://shop.example/"));
        assertEquals(View.VISIBLE, user.findViewById(R.id.btnMypage).getVisibility());
    }

    @Test
    public void everyLinkButtonLoadsItsUrlAndClosesTheDrawer() {
        String store = "http://store.example/", m = "http://m.store.example/", fb = "https://www.facebook.com/sampleshop/";
        // Each row holds the expected URL followed by every button that should load it. Drawer
        // buttons and on-page buttons share rows.
        Object[][] links = {
                {m + "member/login.html", R.id.btnSlideLogin, R.id.btnSlideRegister},
                {m + "myshop/index.html", R.id.btnSlideMyshop, R.id.btnMypage},
                {fb, R.id.btnSlideFacebook, R.id.btnFaceBook, R.id.btnSlideFacebook2},
                {"http://instagram.com/sampleshop", R.id.btnSlideInstargram, R.id.btnInstagram, R.id.btnSlideInstargram2},
                {"https://blog.naver.com/sampleblog", R.id.btnSlideBlog, R.id.btnBlog, R.id.btnSlideBlog2},
                {"http://offline.example/default/index.php", R.id.btnSlideOfflineShop, R.id.btnSlideOfflineShop2},
                {store + "board/gallery/list.html?board_no=8", R.id.btnSlideEvent, R.id.btnSlideEvent2},
                {store + "board/product/list.html?board_no=6", R.id.btnSlideCustomer, R.id.btnCustomer, R.id.txtQNA},
                {m + "product/list.html?cate_no=328", R.id.btnIphone}, {m + "product/list.html?cate_no=315", R.id.btnGalaxy},
                {m + "product/list.html?cate_no=329", R.id.btnLg}, {store + "product/list.html?cate_no=499", R.id.txtNews, R.id.txtGitf},
                {"https://www.youtube.com/channel/SAMPLE_CHANNEL_ID", R.id.btnSlideYoutube},
                {store + "board/product/list.html?board_no=4", R.id.txtReview}};
        WebviewActivity activity = start(new Intent()).get();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        View menu = activity.findViewById(R.id.content_frame).findViewById(R.id.btnSlide2);
        for (Object[] link : links) {
            // Per button, the drawer is opened from btnSlide2 and left to settle. HOME is loaded
            // first so a URL left from an earlier row cannot pass, then the click must load the
            // row's URL and close the drawer.
            for (int i = 1; i < link.length; i++) {
                menu.performClick();
                settle(activity);
                assertTrue(drawer.isDrawerOpen(Gravity.END));
                webView(activity).loadUrl(HOME);
                activity.findViewById((Integer) link[i]).performClick();
                settle(activity);
                assertEquals(link[0], web(activity).getLastLoadedUrl());
                assertFalse(drawer.isDrawerOpen(Gravity.END));
            }
        }
        menu.performClick();
        settle(activity);
        // The close button on its own must also shut the drawer.
        activity.findViewById(R.id.btnSlideClose).performClick();
        settle(activity);
        assertFalse(drawer.isDrawerOpen(Gravity.END));
    }

    @Test
    public void toolbarAndSlideButtonsActOnTheWebView() {
        WebviewActivity activity = start(new Intent()).get();
        ShadowWebView web = web(activity);
        // Two history entries let back move from PAGE to HOME and forward move back to PAGE, for
        // both the toolbar pair and the drawer pair.
        web.pushEntryToHistory(HOME);
        web.pushEntryToHistory(PAGE);
        for (int[] pair : new int[][]{{R.id.btnBack, R.id.btnFront}, {R.id.btnSlide4, R.id.btnSlide5}}) {
            activity.findViewById(pair[0]).performClick();
            assertEquals(HOME, webView(activity).getUrl());
            activity.findViewById(pair[1]).performClick();
            assertEquals(PAGE, webView(activity).getUrl());
        }
        activity.findViewById(R.id.btnRefresh).performClick();
        activity.findViewById(R.id.btnSlideRefresh).performClick();
        // One refresh from the toolbar and one from the drawer make two reloads in total.
        assertEquals(2, web.getReloadInvocations());
        for (int home : new int[]{R.id.btnHome, R.id.btnSlide6}) {
            // Loading PAGE first makes each home or search click show up as a new last-loaded URL.
            webView(activity).loadUrl(PAGE);
            activity.findViewById(home).performClick();
            assertEquals("http://www.storefront.example/", web.getLastLoadedUrl());
        }
        for (int search : new int[]{R.id.btnSearch, R.id.btnSearch2, R.id.btnSlide3}) {
            webView(activity).loadUrl(PAGE);
            activity.findViewById(search).performClick();
            assertEquals("http://www.storefront.example//bbs/search.php", web.getLastLoadedUrl());
        }
    }

    @Test
    public void shareOffersTheCurrentUrlToAChooser() {
        WebviewActivity activity = start(new Intent().putExtra("webUrl", PAGE)).get();
        for (int share : new int[]{R.id.btnShare, R.id.btnSlide}) {
            activity.findViewById(share).performClick();
            // Both share buttons start a chooser wrapping an ACTION_SEND whose text is the current
            // URL.
            Intent chooser = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals(PAGE, send.getStringExtra(Intent.EXTRA_TEXT));
        }
    }

    @Test
    public void settingsOpensForAResultAndResultOneLoadsItsUrl() {
        WebviewActivity activity = start(new Intent()).get();
        // Both menu views open SettingActivity with request code 101. A result code of 1 with a
        // url extra loads that URL, and adding the view id to PAGE makes each round's URL
        // distinct.
        for (int menu : new int[]{R.id.imgMenu, R.id.images}) {
            activity.findViewById(menu).performClick();
            ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
            assertEquals(SettingActivity.class.getName(), started.intent.getComponent().getClassName());
            assertEquals(101, started.requestCode);
            shadowOf(activity).receiveResult(started.intent, 1, new Intent().putExtra("url", PAGE + menu));
            assertEquals(PAGE + menu, web(activity).getLastLoadedUrl());
        }
    }

    @Test
    public void deepLinkLoadsOnceThePageHasFinishedOrAtOnceAfter() {
        WebviewActivity home = start(new Intent()).get();
        // goWebView starts a second activity carrying PAGE. That activity first loads HOME and
        // switches to PAGE only when onPageFinished reports HOME done.
        home.goWebView(PAGE, "1");
        ActivityController<WebviewActivity> controller = start(shadowOf(home).getNextStartedActivity());
        WebView webView = webView(controller.get());
        assertEquals(HOME, shadowOf(webView).getLastLoadedUrl());
        shadowOf(webView).getWebViewClient().onPageFinished(webView, HOME);
        assertEquals(PAGE, shadowOf(webView).getLastLoadedUrl());

        // Once a page has finished, a new intent with a url extra loads it straight away.
        controller.newIntent(new Intent().putExtra("url", PAGE + "&push=1"));
        assertEquals(PAGE + "&push=1", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void backGoesBackUnlessHomeWhereTwoPressesWithinThreeSecondsEndTheApp() {
        WebviewActivity activity = start(new Intent()).get();
        web(activity).pushEntryToHistory(HOME);
        web(activity).pushEntryToHistory(PAGE);
        // With history present, back goes back once, to HOME.
        activity.onBackPressed();
        assertEquals(HOME, webView(activity).getUrl());
        assertEquals(1, web(activity).getGoBackInvocations());

        // At HOME the first press only shows the finish toast. After 3 seconds that window has
        // passed, so the next press just shows it again. A press right after that finishes the
        // activity and kills the process, with no further goBack call.
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.main_finish_msg), ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertEquals(1, web(activity).getGoBackInvocations());
    }
}
