/*
 * Drives WebviewActivity's URL-override hook with app, intent, native-bridge and plain web links.
 * For each one it checks what Robolectric recorded: the activity started, the URL the view loaded,
 * or the permission asked for. open() gives each test a fresh activity and its web view, and
 * follow() passes a URL to the client as a main-frame GET. Started intents are read one at a time
 * from the shadow's queue, so each getNextStartedActivity call must come right after the link that
 * started it, and null means nothing started.
 */
package com.cyvavia.stylepanda;

import static com.cyvavia.stylepanda.WebShell.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cyvavia.stylepanda.base.BaseApplication;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class WebLinksTest {

    private WebviewActivity activity;
    private WebView webView;

    @ClassRule
    public static final ApiStandIn API = new ApiStandIn();

    @Before
    public void open() {
        activity = start(new Intent()).get();
        webView = webView(activity);
    }

    /**
     * Returns the client's answer. True means the activity dealt with the link itself, and false
     * leaves the web view to load it.
     */
    private boolean follow(String url) {
        WebViewClient client = shadowOf(webView).getWebViewClient();
        return client.shouldOverrideUrlLoading(webView, request(url));
    }

    @Test
    public void appLinksLeaveForTheirApps() {
        // Each row holds the link, the action its started intent must carry and the expected data
        // string. The download-path http link is expected to leave the app, unlike the plain site
        // page checked below, and the last row expects no data string at all.
        String[][] links = {
                {"tel:0212345678", Intent.ACTION_DIAL, "tel:0212345678"},
                {"sms:01012345678", Intent.ACTION_SENDTO, "sms:01012345678"},
                {"geo:37.56,126.97", Intent.ACTION_VIEW, "geo:37.56,126.97"},
                {"market://details?id=com.kakao.talk", Intent.ACTION_VIEW, "market://details?id=com.kakao.talk"},
                {"kakaolink://send?msg=hi", Intent.ACTION_VIEW, "kakaolink://send?msg=hi"},
                {"http://m.store.example/downloadMulti.action?no=3", Intent.ACTION_VIEW, "http://m.store.example/downloadMulti.action?no=3"},
                {"intent:#Intent;action=android.intent.action.VIEW;package=com.kakao.talk;end", Intent.ACTION_VIEW, null}};
        for (String[] link : links) {
            // The link is the assertion message, so a failure names the row that broke.
            assertTrue(link[0], follow(link[0]));
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(link[0], link[1], started.getAction());
            assertEquals(link[0], link[2], started.getDataString());
        }
        // A mailto link is expected to become ACTION_SEND, with the address (without its query) as
        // the only EXTRA_EMAIL entry.
        assertTrue(follow("mailto:help@store.example?subject=Hi"));
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{"help@store.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        // A plain shop page returns false, so the view loads it and no activity is started.
        assertFalse(follow("http://m.store.example/"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void intentUrlOpensTheInstalledAppElseItsStorePage() {
        // With the package not installed, this intent URL is expected to open the store details
        // page for com.example.scanner.
        String url = "intent://scan/#Intent;scheme=zxing;package=com.example.scanner;end";
        assertTrue(follow(url));
        assertEquals("market://details?id=com.example.scanner", shadowOf(activity).getNextStartedActivity().getDataString());

        PackageInfo scanner = new PackageInfo();
        scanner.packageName = "com.example.scanner";
        shadowOf(activity.getPackageManager()).installPackage(scanner);
        assertTrue(follow(url));
        Intent app = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.example.scanner", app.getPackage());
        assertEquals("zxing://scan/", app.getDataString());

        // Without the closing end marker the link is still claimed, but nothing is started.
        assertTrue(follow("intent:#Intent;action=android.intent.action.VIEW;package=com.kakao.talk"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void preNougatDevicesOpenIntentLinksWithoutLoadingThem() {
        WebViewClient client = shadowOf(webView).getWebViewClient();
        assertTrue(client.shouldOverrideUrlLoading(webView, "intent://scan/#Intent;scheme=zxing;package=com.example.scanner;end"));
        assertEquals("zxing://scan/", shadowOf(activity).getNextStartedActivity().getDataString());
        // An unterminated intent URL is again claimed without starting anything.
        assertTrue(client.shouldOverrideUrlLoading(webView, "intent://scan/#Intent;scheme=zxing;package=com.example.scanner"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void nativeDeviceInfoAndScanning() {
        ((BaseApplication) activity.getApplication()).getPrefManager().setRegistrationId("reg-7");
        // With registration id reg-7 and device id dev-9 stored, the bridge is expected to answer
        // by loading deviceInfo('reg-7', 'A', 'dev-9') as a javascript: URL.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "dev-9");
        assertTrue(follow("native://action?cmd=getDeviceInfo"));
        assertEquals("javascript:deviceInfo('reg-7', 'A', 'dev-9')", shadowOf(webView).getLastLoadedUrl());
        // While another site's page is loaded, the command is still claimed, but no reply is
        // loaded and the last URL stays that page.
        webView.loadUrl("https://www.facebook.com/sampleshop/");
        assertTrue(follow("native://action?cmd=getDeviceInfo"));
        assertEquals("https://www.facebook.com/sampleshop/", shadowOf(webView).getLastLoadedUrl());

        // The scanning command asks for the camera permission with request code 2.
        assertTrue(follow("native://action?cmd=scanningData"));
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void locationInfoAsksForPermissionThenAnswersThePage() {
        // The first location command only asks for permission, with request code 3.
        assertTrue(follow("native://action?cmd=getLocationInfo"));
        assertEquals(3, shadowOf(activity).getLastRequestedPermission().requestCode);
        // A denial reported through the result hook answers the page with empty coordinates and
        // flag '1'.
        activity.onRequestPermissionsResult(3, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("javascript:locationInfo('', '', '1')", shadowOf(webView).getLastLoadedUrl());

        // With the permission granted and a GPS last-known fix on the shadow location manager, the
        // command answers at once with 37.5, 127.25 and flag '0'.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(37.5);
        here.setLongitude(127.25);
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        assertTrue(follow("native://action?cmd=getLocationInfo"));
        assertEquals("javascript:locationInfo('37.5', '127.25', '0')", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void withoutNetworkALinkShowsTheNetworkAlert() {
        // A null active network makes the tel: link get claimed, start nothing and raise an alert
        // with the network message instead.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertTrue(follow("tel:0212345678"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("네트워크를 확인해주세요", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
