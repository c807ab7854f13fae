/*
 * Checks the password-reset screen against the ApiStandIn server after a member is joined. An
 * unknown email shows the server's refusal in a dialog, and its OK leaves the screen open. The
 * member's email, typed with spaces around it, shows the sent message, and OK closes both the
 * dialog and the screen. await idles the main looper until the dialog text matches.
 */
package com.cyvavia.stylepanda.sign;

import static com.cyvavia.stylepanda.sign.TestSupport.await;
import static com.cyvavia.stylepanda.sign.TestSupport.dialogText;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import com.cyvavia.stylepanda.ApiStandIn;
import com.cyvavia.stylepanda.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;


@RunWith(RobolectricTestRunner.class)
public class FindUserPasswordTest {

    @Rule
    public final ApiStandIn server = new ApiStandIn();

    @Test
    public void sendsTypedEmailShowsServerMessageAndOkCloses() throws Exception {
        TestSupport.join("panda", "bamboo1", "판다", "panda@mail.example");
        FindUserPassword screen = Robolectric.buildActivity(FindUserPassword.class).setup().get();
        EditText email = screen.findViewById(R.id.editTitle);

        email.setText("nobody@mail.example");
        screen.findViewById(R.id.btnRegister).performClick();
        await(() -> "가입된 이메일이 아닙니다.".equals(dialogText()));
        ShadowDialog.getLatestDialog().findViewById(R.id.btnUse).performClick();
        // A refusal only dismisses the dialog.
        assertFalse(screen.isFinishing());

        // The padded input must still match the member; the reply quotes the address without
        // spaces.
        email.setText(" panda@mail.example ");
        screen.findViewById(R.id.btnRegister).performClick();
        await(() -> "panda 님의 비밀번호 안내 메일을 panda@mail.example 로 보냈습니다.".equals(dialogText()));
        Dialog shown = ShadowDialog.getLatestDialog();
        shown.findViewById(R.id.btnUse).performClick();
        assertFalse(shown.isShowing());
        assertTrue(screen.isFinishing());
    }
}
