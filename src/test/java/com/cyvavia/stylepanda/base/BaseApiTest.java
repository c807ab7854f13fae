/*
 * Runs BaseApi's join and login calls against the per-test ApiStandIn rule and then reads back
 * what the app stored. Answers arrive through OnApiListener on the main looper, so waitFor() keeps
 * idling it until enough answers have come. The listener also records the user ID at each success,
 * which shows whether login data is saved before the listener runs.
 */
package com.cyvavia.stylepanda.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cyvavia.stylepanda.ApiStandIn;
import com.cyvavia.stylepanda.common.ServerConstants;
import com.cyvavia.stylepanda.manager.UserManager;
import com.cyvavia.stylepanda.sign.LoginActivity;

import org.apache.commons.httpclient.Cookie;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;


@RunWith(RobolectricTestRunner.class)
public class BaseApiTest {

    @Rule
    public final ApiStandIn server = new ApiStandIn();

    @Test
    public void joinThenLoginStoresTheUserAndTheSessionCookie() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        BaseApplication app = (BaseApplication) activity.getApplication();
        List<JSONObject> answers = new ArrayList<>();
        List<String> usersSeen = new ArrayList<>();
        BaseApi.OnApiListener listener = new BaseApi.OnApiListener() {
            @Override
            public void onSuccess(JSONObject object) {
                answers.add(object);
                usersSeen.add(app.getUserManager().getUserID());
            }

            @Override
            public void onFail() {
            }
        };

        // Join is called with push choice "0" and short phone "5678", which the log check below
        // finds as mb_9 and mb_10.
        new BaseApi(activity, app).userJoin("kim", "pw1", "pw1", "Kim", "panda", "kim@mail.example", "0", "5678", "01012345678", listener);
        waitFor(answers, 1);
        // The push choice and the short phone reach the server as mb_9 and mb_10.
        assertTrue(server.log().get(0), server.log().get(0).contains("mb_9=0, mb_10=5678"));
        new BaseApi(activity, app).userLogin("kim", "pw1", "1", "token", listener);
        waitFor(answers, 2);
        assertEquals("the listener sees the user who logged in", "kim", usersSeen.get(1));

        // A fresh UserManager reads the persisted values rather than the application's instance,
        // so these checks show the login was saved.
        UserManager stored = new UserManager(app);
        assertEquals("kim", stored.getUserID());
        assertEquals("panda", stored.getUserNick());
        Cookie[] cookies = stored.getCookie();
        assertEquals(1, cookies.length);
        assertEquals(ServerConstants.SERVER_COOKIE_NAME, cookies[0].getName());
        assertFalse(cookies[0].getValue().isEmpty());

        // Logging out drops the cached cookies, and clearing them leaves no login behind.
        app.getUserManager().getCookie();
        app.getUserManager().logOut();
        app.getUserManager().initCookie();
        assertNull(app.getUserManager().getCookie());
        assertFalse(app.getUserManager().isLogin());
    }

    // Requests run on GExecutor's worker; their callbacks wait on the main looper.
    private static void waitFor(List<?> answers, int count) throws InterruptedException {
        // Polls every 10 ms for up to 10 seconds and idles the main looper each time so posted
        // callbacks run. If too few answers arrived, the final assertion prints them.
        for (long end = System.currentTimeMillis() + 10000; answers.size() < count && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("answers: " + answers, answers.size() >= count);
    }
}
