/*
 * Drives GHHandler.handle with a handler whose fail and result overrides record their arguments in
 * calls, and each test asserts on that list. An exception stored in a GBean is turned into a fixed
 * user message chosen by its type and message, while a body that is not JSON reaches fail as its
 * raw text. A JSON body reaches result as code, message and entity. The third test routes the
 * app's HTTP through a stub ApiServer and waits on the main looper for a refused login and a 404.
 */
package com.cyvavia.stylepanda.common.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cyvavia.stylepanda.base.BaseApplication;
import com.cyvavia.stylepanda.common.ServerConstants;
import com.cyvavia.stylepanda.sign.LoginActivity;

import org.apache.commons.httpclient.Cookie;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ra.genius.net.GBean;
import ra.genius.net.GExecutor;
import stub.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class GHHandlerTest {

    /**
     * The text that fail receives for exceptions meaning the network is off.
     */
    private static final String OFFLINE = "네트워크가 활성화 되지 않았습니다.\n3G/4G 혹은 Wifi를 켜주시기 바랍니다.";

    // fail adds its text; result adds code, message and entity.
    private final List<Object> calls = new ArrayList<>();

    /**
     * The same handler serves as both decoder and receiver in these tests.
     */
    private final GHHandler<JSONObject> handler = new GHHandler<JSONObject>(1) {
        @Override
        public GBean fail(GBean bean, String errorText) {
            calls.add(errorText);
            return null;
        }

        @Override
        public GBean result(GBean bean, JSONObject entity, int returnCode, String returnMessage, JSONObject responseData) {
            calls.addAll(Arrays.asList(returnCode, returnMessage, entity));
            return null;
        }
    };

    @Test
    public void eachExceptionGivesItsMessageToFail() {
        // ConnectException, UnknownHostException and a SocketException reading unreachable all
        // give OFFLINE. A SocketException with another message gives the unstable-network text, a
        // timeout gives the retry text, and any other exception passes its own message through.
        assertEquals(OFFLINE, failWith(new ConnectException("Connection refused")));
        assertEquals(OFFLINE, failWith(new UnknownHostException("push-admin.example")));
        assertEquals(OFFLINE, failWith(new SocketException("Network is unreachable")));
        assertEquals("네트워크가 불안정합니다.", failWith(new SocketException("Connection reset")));
        assertEquals("네트워크가 불안정합니다. 다시 시도해 주세요.", failWith(new SocketTimeoutException("Read timed out")));
        assertEquals("boom", failWith(new IllegalStateException("boom")));

        // Removes the six texts left by failWith.
        calls.clear();
        GBean unreadable = handler.decode("<html>busy</html>", new Cookie[0]);
        // Status 200 makes the failure come from parsing the body, not from the HTTP status.
        unreadable.setHttpStatus(200);
        handler.handle(unreadable);
        // fail receives the raw body as its text.
        assertEquals(Arrays.asList("<html>busy</html>"), calls);
    }

    @Test
    public void goodBodyReachesResultWithCodeMessageAndEntity() {
        GBean bean = handler.decode("{\"returnCode\": 2, \"returnMessage\": \"잘 되었습니다\", \"entity\": {\"mb_id\": \"kim\"}}", new Cookie[0]);
        bean.setHttpStatus(200);
        handler.handle(bean);

        // result receives the int code, the message and the entity as a JSONObject, in the order
        // the override adds them.
        assertEquals(2, calls.get(0));
        assertEquals("잘 되었습니다", calls.get(1));
        assertEquals("kim", ((JSONObject) calls.get(2)).optString("mb_id"));
    }

    @Test
    public void refusedLoginAndOtherStatusReachTheHandler() throws Exception {
        // try-with-resources stops the server afterwards; useAsProxy sends the app's requests to
        // it.
        try (ApiServer server = ApiServer.start().useAsProxy()) {
            // The activity supplies a BaseApplication, whose getApi builds the login request.
            LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
            BaseApplication app = (BaseApplication) activity.getApplication();

            GExecutor.getInstance().execute(app.getApi().userLogin("nobody", "pw", "1", "", handler));
            // The code and the message are the first two of the three entries result adds.
            waitFor(3);
            // A refused login for an unknown id returns code -1 with the server's message.
            assertEquals(-1, calls.get(0));
            assertEquals("가입되지 않은 아이디입니다.", calls.get(1));

            calls.clear();
            // A client built by hand, for a page the server does not have.
            GHClient missing = new GHClient(activity);
            missing.setUri(ServerConstants.API_HOME + "/bbs/missing.php");
            missing.setDecoder(handler);
            missing.addHandler(handler);
            GExecutor.getInstance().execute(missing);
            waitFor(1);
            // A 404 reaches fail with the status spelled out, and nothing reaches result.
            assertEquals(Arrays.asList("HttpStatus : 404"), calls);
        }
    }

    /**
     * Builds a bean holding only the exception and returns the last recorded entry, which is the
     * text fail added.
     */
    private Object failWith(Exception exception) {
        GBean bean = new GBean();
        bean.putException(exception);
        handler.handle(bean);
        return calls.get(calls.size() - 1);
    }

    // Requests run on GExecutor's worker; their callbacks wait on the main looper.
    private void waitFor(int count) throws InterruptedException {
        // Polls for up to 10 s, every 10 ms idling the main looper so that posted callbacks run.
        for (long end = System.currentTimeMillis() + 10000; calls.size() < count && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Puts the recorded calls in the failure message.
        assertTrue("calls: " + calls, calls.size() >= count);
    }
}
