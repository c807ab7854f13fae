/*
 * Member-details step of sign-up. Register reads trimmed field values, joins the three phone parts
 * into one string and checks the required fields with CRegister rules. It then makes sure both
 * passwords are equal, calls userJoin and, only if that succeeds, calls userLogin with the
 * Firebase token before opening SignComplete. A touch-down on viewEdit or viewTab hides the
 * keypad, with the activity itself acting as the touch listener. Nickname and email are sent but
 * not validated.
 */
package com.cyvavia.stylepanda.sign;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvavia.stylepanda.R;
import com.cyvavia.stylepanda.base.BaseActivity;
import com.cyvavia.stylepanda.base.BaseApi;
import com.cyvavia.stylepanda.dialog.DialogTitleCotent;
import com.cyvavia.stylepanda.jutils.CRegister;
import com.cyvavia.stylepanda.jutils.URegister;
import com.cyvavia.stylepanda.util.SoftKeyboard;
import com.google.firebase.iid.FirebaseInstanceId;

import java.util.ArrayList;

import org.json.JSONObject;

import ra.genius.query.finder.annotation.Clicks;
import ra.genius.query.finder.annotation.FindId;

public class SignMoreInfo extends BaseActivity implements View.OnTouchListener {

    @FindId(R.id.edtID)
    private EditText edtID;

    @FindId(R.id.edtPW)
    private EditText edtPW;

    @FindId(R.id.edtPWRE)
    private EditText edtPWRE;

    @FindId(R.id.edtName)
    private EditText edtName;

    @FindId(R.id.edtNick)
    private EditText edtNick;

    @FindId(R.id.edtEmail)
    private EditText edtEmail;

    @FindId(R.id.edtPhone1)
    private EditText edtPhone1;

    @FindId(R.id.edtPhone2)
    private EditText edtPhone2;

    @FindId(R.id.edtPhone3)
    private EditText edtPhone3;

    @FindId(R.id.txtTitle)
    private TextView txtTitle;
    private URegister uRegister;

    @FindId(R.id.viewTab)
    private View viewTab;

    private SoftKeyboard softKeyboard;
    private RelativeLayout viewEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);

        uRegister = new URegister(this);
        txtTitle.setText("회원정보입력");
        viewEdit = (RelativeLayout) findViewById(R.id.viewEdit);
        viewEdit.setOnTouchListener(this);
        viewTab.setOnTouchListener(this);
    }




    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Clicks(R.id.btnRegister)
    private void clickRegister(View v) {

        String id = URegister.trimText(edtID);
        String pass0 = URegister.trimText(edtPW);
        String pass1 = URegister.trimText(edtPWRE);
        String name = URegister.trimText(edtName);
        String nick = URegister.trimText(edtNick);
        String email = URegister.trimText(edtEmail);
        // For example, "010", "1234" and "5678" give "01012345678". Empty parts simply vanish, so
        // "010", "" and "5678" give "0105678".
        String phone = URegister.trimText(edtPhone1) + URegister.trimText(edtPhone2) + URegister.trimText(edtPhone3);

        DialogTitleCotent dialog = new DialogTitleCotent(SignMoreInfo.this);
        ArrayList<CRegister> alRegister = new ArrayList<>();
        alRegister.add(new CRegister(this).setValue(URegister.type.TEXT, edtID, "아이디를 입력해주세요"));
        alRegister.add(new CRegister(this).setValue(URegister.type.TEXT, edtPW, "비밀번호를 입력해주세요"));
        alRegister.add(new CRegister(this).setValue(URegister.type.TEXT, edtPWRE, "비밀번호 재확인을 입력해주세요"));
        alRegister.add(new CRegister(this).setValue(URegister.type.TEXT, edtName, "이름을 입력해주세요"));
        // This rule gets the joined phone string rather than a view, which is why the focus call
        // below checks getView for null.
        alRegister.add(new CRegister(this).setValue(URegister.type.PHONE, phone, "휴대폰을 입력해주세요"));

        if (URegister.check(alRegister) != null) {
            if (URegister.check(alRegister).getView() != null) URegister.check(alRegister).getView().requestFocus();
            dialog.showValidaiton("알림", URegister.check(alRegister).getValidationText());
            return;
        }
        // This compares the raw text, while userJoin is sent trimmed values. For example, "abc "
        // and "abc" fail here even though both trim to "abc".
        if (!edtPW.getText().toString().equals(edtPWRE.getText().toString())) {
            dialog.showValidaiton("알림", "비밀번호가 같지 않습니다");
            return;
        }

        // The token is read once here and reused in the nested login call that follows a
        // successful join.
        String pushKey = FirebaseInstanceId.getInstance().getToken();
        BaseApi baseApi = new BaseApi(this, app);
        baseApi.userJoin(id, pass0, pass1, name, nick, email, "1", "",phone, new BaseApi.OnApiListener() {
            @Override
            public void onSuccess(JSONObject obj) {
                // Login runs only after join succeeds and reuses the same BaseApi with the trimmed
                // id and password. SignComplete therefore opens only when both calls succeed, and
                // a failure at either step leaves the form in place.
                baseApi.userLogin(id, pass0, "1", pushKey, new BaseApi.OnApiListener() {
                    @Override
                    public void onSuccess(JSONObject obj) {
                        goActivity(SignMoreInfo.this, SignComplete.class);
                        finish();
                    }

                    @Override
                    public void onFail() {

                    }
                });
            }

            @Override
            public void onFail() {

            }
        });
    }




    @Clicks(R.id.btnPrev)
    private void btnBack(View v) {
        popActivity();
    }

    /**
     * Only ACTION_DOWN hides the keypad. Returning false lets the touch carry on to child views
     * and scrolling.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            hideKeypad(this);
        }
        return false;
    }

}
