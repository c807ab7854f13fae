/*
 * Password-recovery screen that sends the text of one input field to BaseApi.findPassowrd. On
 * success it shows the server's "returnMessage" in a dialog, and confirming that dialog closes the
 * screen. A failed call or a dismissed dialog does nothing here, so the user stays on this screen
 * with the input kept.
 */
package com.cyvavia.stylepanda.sign;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvavia.stylepanda.R;
import com.cyvavia.stylepanda.base.BaseActivity;
import com.cyvavia.stylepanda.base.BaseApi;
import com.cyvavia.stylepanda.dialog.DialogTitleCotent;
import com.cyvavia.stylepanda.jutils.URegister;
import com.cyvavia.stylepanda.util.JSON;

import org.json.JSONObject;

import ra.genius.query.finder.annotation.Clicks;
import ra.genius.query.finder.annotation.FindId;

public class FindUserPassword extends BaseActivity {

    @FindId(R.id.editTitle)
    private EditText editTitle;

    @FindId(R.id.txtTitle)
    private TextView txtTitle;

    private URegister uRegister;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_password);

        uRegister = new URegister(this);
        txtTitle.setText("비밀번호 찾기");

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Clicks(R.id.btnRegister)
    private void clickRegister(View v) {
        // The text goes through URegister.trimText, and no empty-input check happens before the
        // request is sent.
        new BaseApi(this, app).findPassowrd(URegister.trimText(editTitle), new BaseApi.OnApiListener() {
            @Override
            public void onSuccess(JSONObject obj) {
                new DialogTitleCotent(FindUserPassword.this).showValidaiton("알림", JSON.getString(obj, "returnMessage"), new DialogTitleCotent.OnSelectUsingListener() {
                    @Override
                    public void onSelectUsing() {
                        // The screen closes only after the user confirms the message, not as soon
                        // as the call succeeds.
                        popActivity();
                    }

                    @Override
                    public void onDismiss() {

                    }
                });
            }

            @Override
            public void onFail() {

            }
        });
    }


    @Clicks(R.id.btnTitleBack)
    private void btnBack(View v) {
        popActivity();
    }
}
