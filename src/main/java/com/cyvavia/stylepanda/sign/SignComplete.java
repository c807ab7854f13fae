/*
 * Final sign-up screen that greets the user by the nickname from the app's user manager. Both the
 * complete button and Back open WebviewActivity at the shop URL and then pop this screen, so Back
 * leads forward to the web view instead of back to the forms.
 */
package com.cyvavia.stylepanda.sign;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cyvavia.stylepanda.R;
import com.cyvavia.stylepanda.WebviewActivity;
import com.cyvavia.stylepanda.base.BaseActivity;

import ra.genius.query.finder.annotation.Clicks;
import ra.genius.query.finder.annotation.FindId;

public class SignComplete extends BaseActivity {

    @FindId(R.id.txtNick)
    private TextView txtNick;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up_complete);


        // A Korean greeting suffix is appended to the nickname returned by getUserNick.
        txtNick.setText(app.getUserManager().getUserNick() + "님 반갑습니다.");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Clicks(R.id.btnComplete)
    private void clickRegister(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("webUrl", "http://www.webshop.example/");
        goActivity(SignComplete.this, WebviewActivity.class, bundle);
        popActivity();
    }

    /**
     * Behaves the same as the complete button, so there is no path back into the sign-up steps.
     */
    @Override
    public void onBackPressed() {
        Bundle bundle = new Bundle();
        bundle.putString("webUrl", "http://www.webshop.example/");
        goActivity(SignComplete.this, WebviewActivity.class, bundle);
        popActivity();
    }
}
