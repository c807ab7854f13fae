/*
 * Shows a settings screen with one push toggle whose selected state mirrors the stored "isReceive"
 * preference. Tapping the toggle flips it, saves the new state, then runs the client returned by
 * registerToken on GExecutor; the response is only logged. onActivityResult reacts only to
 * REQ_PUSH. A RESULT_FIRST_USER result that carries a non-empty "url" extra is passed on through
 * loadUrl to this activity's own caller, and this activity then finishes. Back navigation goes
 * through popActivity.
 */
package com.cyvavia.stylepanda.setting;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cyvavia.stylepanda.R;
import com.cyvavia.stylepanda.base.BaseActivity;
import com.cyvavia.stylepanda.common.api.GHClient;
import com.cyvavia.stylepanda.common.api.GHHandler;
import com.cyvavia.stylepanda.util.NaraePreference;

import org.json.JSONArray;
import org.json.JSONObject;

import ra.genius.net.GBean;
import ra.genius.net.GExecutor;
import ra.genius.query.finder.annotation.Clicks;
import ra.genius.query.finder.annotation.FindId;

public class SettingActivity extends BaseActivity {

    @FindId(R.id.btnPush)
    private Button btnPush;
    @FindId(R.id.txtTitle)
    private TextView txtTitle;

    /**
     * Request code that onActivityResult must see before it looks at a returned url.
     */
    final int REQ_PUSH = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_notification);
        txtTitle.setText("설정");
        // With nothing stored yet the default is true, so the toggle starts selected.
        btnPush.setSelected(NaraePreference.getInstance(this).getValue("isReceive", true));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Clicks(R.id.btnPush)
    private void clickRegister(View v) {
        // The view is flipped first, so the value saved next is the new state and not the old one.
        btnPush.setSelected(!btnPush.isSelected());
        NaraePreference.getInstance(this).put("isReceive", btnPush.isSelected());
        // Both callbacks return null, and fail ignores the error, so a failed request leaves the
        // toggle and the stored preference as they were.
        GHHandler apiHandler = new GHHandler<JSONArray>(2) {
            @Override
            public GBean result(GBean response, JSONArray data, int status, String message, JSONObject responseData) {
                Log.d("inviteAPI", "responseData:" + responseData);
                return null;
            }

            @Override
            public GBean fail(GBean response, String errorMessage) {
                return null;
            }

        };

        GHClient apiClient = app.getApi().registerToken(apiHandler);
        GExecutor.getInstance().execute(apiClient);
    }

    /**
     * Hands the url up with RESULT_FIRST_USER and closes. A caller using the same checks can then
     * relay it further up the activity chain.
     */
    private void loadUrl(String url) {
        Intent intent = new Intent();
        intent.putExtra("url", url);
        setResult(RESULT_FIRST_USER, intent);
        finish();
    }

    @Clicks(R.id.btnTitleBack)
    private void btnBack(View v) {
        popActivity();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("onActivityResult", requestCode + "/" + resultCode);
        if (requestCode == REQ_PUSH) {
            // Each guard returns early. For example, RESULT_OK, a null intent, a missing extra or
            // "" all stop before loadUrl, and only a non-empty url reaches it.
            if (resultCode != RESULT_FIRST_USER) {
                Log.d("onActive", "no action");
                return;
            }
            if (data == null) {
                Log.d("onActive", "data is null");
                return;
            }
            String url = data.getStringExtra("url");
            if (url == null) {
                Log.d("onActive", "url is null");
                return;
            }
            if (url.isEmpty()) {
                Log.d("onActive", "empty url");
                return;
            }
            loadUrl(url);
        }
    }


    @Override
    public void onBackPressed() {
        popActivity();
    }
}
