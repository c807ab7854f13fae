/*
 * Checks the join form against ApiStandIn. Valid input registers through register_form_rest.php,
 * logs in through login_check_rest.php, finishes and starts SignComplete; its greeting shows the
 * nickname, and both its button and back lead to WebviewActivity. Missing fields show messages one
 * at a time with focus on the field, unequal passwords are refused before any request, and a taken
 * id shows the server's message. type fills FIELDS in order from the first.
 */
package com.cyvavia.stylepanda.sign;

import static com.cyvavia.stylepanda.sign.TestSupport.await;
import static com.cyvavia.stylepanda.sign.TestSupport.dialogText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvavia.stylepanda.ApiStandIn;
import com.cyvavia.stylepanda.R;
import com.cyvavia.stylepanda.WebviewActivity;

import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


@RunWith(RobolectricTestRunner.class)
public class SignMoreInfoTest {

    /**
     * Field order that type fills and the message loop indexes.
     */
    private static final int[] FIELDS = {R.id.edtID, R.id.edtPW, R.id.edtPWRE, R.id.edtName, R.id.edtNick,
            R.id.edtEmail, R.id.edtPhone1, R.id.edtPhone2, R.id.edtPhone3};

    @Rule
    public final ApiStandIn server = new ApiStandIn();

    private static void type(SignMoreInfo screen, String... values) {
        // Only the first values.length fields are set; later ones keep their text.
        for (int i = 0; i < values.length; i++) {
            ((EditText) screen.findViewById(FIELDS[i])).setText(values[i]);
        }
    }

    @Test
    public void goodInputJoinsLogsInAndSignCompleteGreetsNick() throws Exception {
        SignMoreInfo screen = Robolectric.buildActivity(SignMoreInfo.class).setup().get();
        type(screen, "panda", "bamboo1", "bamboo1", "김판다", "판다", "panda@mail.example", "010", "1234", "5678");
        screen.findViewById(R.id.btnRegister).performClick();
        await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        // Each log entry is the request path followed by its form map.
        assertTrue(server.log().get(0).startsWith("/bbs/register_form_rest.php {mb_id=panda,"));
        // The three phone parts are joined without dashes: 010, 1234 and 5678 give 01012345678.
        assertTrue(server.log().get(0).contains("mb_hp=01012345678"));
        assertTrue(server.log().get(1).startsWith("/bbs/login_check_rest.php {mb_id=panda,"));
        assertTrue(screen.isFinishing());

        Intent next = shadowOf(screen).getNextStartedActivity();
        // Built from the started intent, so SignComplete reads the nick from its extras.
        SignComplete done = Robolectric.buildActivity(SignComplete.class, next).setup().get();
        assertEquals("판다님 반갑습니다.", ((TextView) done.findViewById(R.id.txtNick)).getText().toString());
        done.findViewById(R.id.btnComplete).performClick();
        assertEquals(WebviewActivity.class.getName(), shadowOf(done).getNextStartedActivity().getComponent().getClassName());
        assertTrue(done.isFinishing());
        // Back also opens the web shell, at the root shop URL.
        done.onBackPressed();
        assertEquals("http://www.webshop.example/", shadowOf(done).getNextStartedActivity().getStringExtra("webUrl"));
    }

    @Test
    public void emptyFieldsUnequalPasswordsAndTakenIdShowTheirMessages() throws Exception {
        SignMoreInfo screen = Robolectric.buildActivity(SignMoreInfo.class).setup().get();
        String[] messages = {"아이디를 입력해주세요", "비밀번호를 입력해주세요", "비밀번호 재확인을 입력해주세요", "이름을 입력해주세요"};
        String[] input = {"panda", "bamboo1", "bamboo2", "김판다"};
        // Each round clicks, expects the message for the first empty field, then fills one more
        // field. Round 0, with nothing typed, asks for the ID; round 3, with three fields filled,
        // asks for the name.
        for (int i = 0; i < input.length; i++) {
            screen.findViewById(R.id.btnRegister).performClick();
            assertEquals(messages[i], dialogText());
            assertTrue(screen.findViewById(FIELDS[i]).isFocused());
            type(screen, Arrays.copyOf(input, i + 1));
        }
        // With the first four filled, the next demand is the phone, so nick and email are not
        // required before it.
        screen.findViewById(R.id.btnRegister).performClick();
        assertEquals("휴대폰을 입력해주세요", dialogText());
        // Filling only the first phone part gets past the phone check; the differing passwords are
        // caught next.
        type(screen, "panda", "bamboo1", "bamboo2", "김판다", "판다", "", "010");
        screen.findViewById(R.id.btnRegister).performClick();
        assertEquals("비밀번호가 같지 않습니다", dialogText());
        // None of the refusals sent a request.
        assertTrue(server.log().isEmpty());

        TestSupport.join("panda", "other", "곰", "bear@mail.example");
        // Makes the passwords equal; the other fields keep their text.
        type(screen, "panda", "bamboo1", "bamboo1");
        screen.findViewById(R.id.btnRegister).performClick();
        await(() -> "이미 사용중인 아이디입니다.".equals(dialogText()));
        // Two entries: the join and the form's registration attempt.
        assertEquals(2, server.log().size());
        // The refused registration starts no screen.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
