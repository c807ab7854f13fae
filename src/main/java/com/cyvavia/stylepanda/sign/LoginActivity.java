/*
 * Login screen. On each resume it installs touch listeners from viewParent downward, so touching
 * any non-EditText view hides the soft keyboard. Login runs the CRegister rules on both fields,
 * then calls BaseApi.userLogin with the Firebase token. On success it opens WebviewActivity at the
 * shop URL and pops itself. The guest button goes to the same place without logging in, while
 * sign-up and find-password open their own screens. Back must be pressed twice within two seconds
 * to end the app.
 */
package com.cyvavia.stylepanda.sign;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.cyvavia.stylepanda.R;
import com.cyvavia.stylepanda.WebviewActivity;
import com.cyvavia.stylepanda.base.BaseActivity;
import com.cyvavia.stylepanda.base.BaseApi;
import com.cyvavia.stylepanda.dialog.DialogTitleCotent;
import com.cyvavia.stylepanda.jutils.CRegister;
import com.cyvavia.stylepanda.jutils.URegister;
import com.google.firebase.iid.FirebaseInstanceId;

import java.util.ArrayList;

import org.json.JSONObject;

import ra.genius.query.finder.annotation.Click;
import ra.genius.query.finder.annotation.Clicks;
import ra.genius.query.finder.annotation.FindId;

public class LoginActivity extends BaseActivity {

    @FindId(R.id.edtID)
    private EditText edtID;

    @FindId(R.id.edtPW)
    private EditText edtPW;


    private URegister uRegister;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        uRegister = new URegister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // This runs on every resume. setOnTouchListener replaces any earlier listener, so repeated
        // calls do not stack handlers.
        setupUI(findViewById(R.id.viewParent));
    }

    private boolean doubleBackToExitPressedOnce = false;

    /**
     * Returns early when no view has focus, since there is then no window token to hide the
     * keyboard from.
     */
    public static void hideSoftKeyboard(Activity activity) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) activity.getSystemService(
                        Activity.INPUT_METHOD_SERVICE);
        View currentFocus = activity.getCurrentFocus();
        if (currentFocus == null) {
            return;
        }
        inputMethodManager.hideSoftInputFromWindow(
                currentFocus.getWindowToken(), 0);
    }

    /**
     * Walks the view tree depth-first. Each ViewGroup also gets the listener, because it is not an
     * EditText, and then its children are visited. EditTexts are skipped so that touching them
     * still brings up the keyboard.
     */
    public void setupUI(View view) {

        // Set up touch listener for non-text box views to hide keyboard.
        if (!(view instanceof EditText)) {

            view.setOnTouchListener(new View.OnTouchListener() {

                public boolean onTouch(View v, MotionEvent event) {
                    hideSoftKeyboard(LoginActivity.this);
                    // Returning false leaves the touch unconsumed, so clicks, focus and scrolling
                    // still work after the keyboard is hidden.
                    return false;
                }

            });
        }

        //If a layout container, iterate over children and seed recursion.
        if (view instanceof ViewGroup) {

            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {

                View innerView = ((ViewGroup) view).getChildAt(i);

                setupUI(innerView);
            }
        }
    }


    @Clicks(R.id.btnLogin)
    private void btnLogin(View v) {
        DialogTitleCotent dialog = new DialogTitleCotent(this);
        ArrayList<CRegister> alRegister = new ArrayList<>();
        alRegister.add(new CRegister(this).setValue(URegister.type.TEXT, edtID, "아이디를 확인해주세요"));
        alRegister.add(new CRegister(this).setValue(URegister.type.TEXT, edtPW, "비밀번호를 확인해주세요"));
        // A null result means every rule passed. Otherwise the returned rule supplies the view to
        // focus and the message for the dialog, and check is run again for each of those uses.
        if (URegister.check(alRegister) != null) {
            URegister.check(alRegister).getView().requestFocus();
            dialog.showValidaiton("알림", URegister.check(alRegister).getValidationText());
            return;
        }

        String id = edtID.getText().toString();
        String pass = edtPW.getText().toString();
        String token = FirebaseInstanceId.getInstance().getToken();
        new BaseApi(LoginActivity.this, app).userLogin(id, pass, "1", token, new BaseApi.OnApiListener() {
            @Override
            public void onSuccess(JSONObject obj) {
                Bundle bundle = new Bundle();
                bundle.putString("webUrl", "http://www.webshop.example/");
                goActivity(LoginActivity.this, WebviewActivity.class, bundle);
                // After WebviewActivity is launched the login screen is popped.
                popActivity();
            }

            // Failure does nothing here, so the entered ID and password stay in place for another
            // try.
            @Override
            public void onFail() {

            }
        });
    }

    @Click(R.id.btnNotUser)
    private void btnNotUser(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("webUrl", "http://www.webshop.example/");
        goActivity(LoginActivity.this, WebviewActivity.class, bundle);
        popActivity();
    }

    @Click(R.id.btnSignUp)
    private void btnSignUp(View v) {
        goActivity(LoginActivity.this, SignAgreement.class);
    }

    @Clicks(R.id.btnFindPass)
    private void btnFindPass(View v) {
        goActivity(LoginActivity.this, FindUserPassword.class);
    }

    @Override
    public void onBackPressed() {
        if (doubleBackToExitPressedOnce) {
            endApp();
            return;
        }
        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, R.string.main_should_exit_toast, Toast.LENGTH_SHORT).show();
        // For example, a first press at 0 s sets the flag and shows the toast. A second press
        // before 2 s calls endApp. Once 2 s have passed the handler clears the flag and the next
        // press starts over.
        new Handler().postDelayed(() -> doubleBackToExitPressedOnce = false, 2000);
    }

}
