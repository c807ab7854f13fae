package com.cyvavia.stylepanda.sign;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.cyvavia.stylepanda.R;
import com.cyvavia.stylepanda.common.ServerConstants;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowDialog;

/** What the account screens' tests share: the shown dialog's text, a member joined over HTTP, a bounded wait. */
final class TestSupport {

    static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView content = dialog == null ? null : dialog.findViewById(R.id.txtContent);
        return content == null ? null : content.getText().toString();
    }

    /** Joins a member at the API (the stand-in, through the JVM proxy). */
    static void join(String id, String password, String nick, String email) throws Exception {
        String form = "mb_id=" + id + "&mb_password=" + password + "&mb_password_re=" + password
                + "&mb_nick=" + URLEncoder.encode(nick, "UTF-8") + "&mb_email=" + email;
        HttpURLConnection connection = (HttpURLConnection) new URL(ServerConstants.API_USER_JOIN).openConnection();
        connection.setDoOutput(true);
        connection.getOutputStream().write(form.getBytes("UTF-8"));
        if (connection.getResponseCode() != 200 || !new String(connection.getInputStream().readAllBytes(), "UTF-8").contains("\"returnCode\": 1")) {
            throw new IllegalStateException("join refused: " + id);
        }
    }

    /** Idles the main looper, where API callbacks arrive, until done holds; at most 10 s. */
    static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.nanoTime() + 10_000_000_000L;
        while (!done.getAsBoolean()) {
            if (System.nanoTime() > end) {
                throw new AssertionError("not done within 10 s");
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
