/*
 * Exercises LoginActivity against ApiStandIn. A correct login stores the nickname and the
 * ck_mb_app cookie, opens WebviewActivity at the shop URL and finishes. Empty fields show a dialog
 * and focus that field without sending any request, and a wrong password shows the server's
 * message and stays on the screen. The links open their screens, and two back presses within 2 s
 * exit and kill the process. login builds the screen, fills both fields and clicks login.
 */
package com.cyvavia.stylepanda.sign;

import static com.cyvavia.stylepanda.sign.TestSupport.await;
import static com.cyvavia.stylepanda.sign.TestSupport.dialogText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.widget.EditText;

import com.cyvavia.stylepanda.ApiStandIn;
import com.cyvavia.stylepanda.R;
import com.cyvavia.stylepanda.WebviewActivity;
import com.cyvavia.stylepanda.base.BaseApplication;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Rule
    public final ApiStandIn server = new ApiStandIn();

    private LoginActivity login(String id, String password) {
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.edtID)).setText(id);
        ((EditText) screen.findViewById(R.id.edtPW)).setText(password);
        // Focus starts on the password field, so the empty-field test can see it move to the ID
        // field.
        screen.findViewById(R.id.edtPW).requestFocus();
        screen.findViewById(R.id.btnLogin).performClick();
        return screen;
    }

    private static String started(LoginActivity screen) {
        // getNextStartedActivity removes the intent it returns, so successive calls read
        // successive starts.
        return shadowOf(screen).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void goodLoginStoresUserAndCookiesThenOpensWebShell() throws Exception {
        TestSupport.join("panda", "bamboo1", "판다", "panda@mail.example");
        LoginActivity screen = login("panda", "bamboo1");
        // peek leaves the intent queued for the checks that follow.
        await(() -> shadowOf(screen).peekNextStartedActivity() != null);

        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://www.webshop.example/", next.getStringExtra("webUrl"));
        assertTrue(screen.isFinishing());
        BaseApplication app = (BaseApplication) screen.getApplication();
        assertEquals("판다", app.getUserManager().getUserNick());
        // Cookies are kept as JSON text with a cookieName entry.
        assertTrue(app.getPrefManager().getCookies().contains("\"cookieName\":\"ck_mb_app\""));
    }

    @Test
    public void emptyFieldsAndRefusedLoginShowTheirMessages() throws Exception {
        LoginActivity screen = login("", "");
        // With both fields empty the ID is reported first, at once, because no request is made.
        assertEquals("아이디를 확인해주세요", dialogText());
        assertTrue(screen.findViewById(R.id.edtID).isFocused());

        ((EditText) screen.findViewById(R.id.edtID)).setText("panda");
        screen.findViewById(R.id.btnLogin).performClick();
        assertEquals("비밀번호를 확인해주세요", dialogText());
        assertTrue(screen.findViewById(R.id.edtPW).isFocused());
        // Neither empty-field case reached the server.
        assertTrue(server.log().isEmpty());

        TestSupport.join("panda", "bamboo1", "판다", "panda@mail.example");
        ((EditText) screen.findViewById(R.id.edtPW)).setText("bamboo2");
        screen.findViewById(R.id.btnLogin).performClick();
        await(() -> "비밀번호가 맞지 않습니다.".equals(dialogText()));
        // Null means no screen was started.
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void linksOpenTheirScreensAndBackTwiceWithin2sExits() {
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        screen.findViewById(R.id.btnSignUp).performClick();
        assertEquals(SignAgreement.class.getName(), started(screen));
        screen.findViewById(R.id.btnFindPass).performClick();
        assertEquals(FindUserPassword.class.getName(), started(screen));

        screen.onBackPressed();
        // The first back press only shows the exit toast.
        assertEquals(screen.getString(R.string.main_should_exit_toast), ShadowToast.getTextOfLatestToast());
        // Advancing 2.1 s passes the 2 s window, so the next press counts as a first press again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        screen.onBackPressed();
        // One press in the new window does not exit.
        assertFalse(screen.isFinishing());
        screen.onBackPressed();
        // A second press inside the window finishes the screen and kills the process.
        assertTrue(screen.isFinishing() && ShadowProcess.wasKilled(Process.myPid()));

        // A fresh screen, because the first one has finished.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        again.findViewById(R.id.btnNotUser).performClick();
        assertEquals(WebviewActivity.class.getName(), started(again));
        assertTrue(again.isFinishing());
    }
}
