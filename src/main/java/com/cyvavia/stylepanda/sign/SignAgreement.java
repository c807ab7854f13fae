/*
 * Agreement step of sign-up. All four checkboxes are made non-clickable, so their state changes
 * only through the click handlers here. Only chkService and chkPerson are added to
 * uRegister.ckbArr, and uRegister's isAllCheck and checkAll decide both the "all" box and whether
 * the user may continue. Tapping a row toggles its box and recomputes chkAll. Tapping the all box
 * flips it and passes the new state to checkAll. Register moves on to SignMoreInfo only when
 * isAllCheck is true.
 */
package com.cyvavia.stylepanda.sign;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;

import com.cyvavia.stylepanda.R;
import com.cyvavia.stylepanda.base.BaseActivity;
import com.cyvavia.stylepanda.dialog.DialogTitleCotent;
import com.cyvavia.stylepanda.jutils.URegister;

import ra.genius.query.finder.annotation.Clicks;
import ra.genius.query.finder.annotation.FindId;

public class SignAgreement extends BaseActivity {

    @FindId(R.id.chkAll)
    CheckBox chkAll;

    @FindId(R.id.chkService)
    CheckBox chkService;

    @FindId(R.id.chkPerson)
    CheckBox chkPerson;

    @FindId(R.id.chkLocal)
    CheckBox chkLocal;

    private URegister uRegister;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_temp);
        uRegister = new URegister(this);
        // With clicks disabled, the boxes cannot toggle themselves, which would otherwise
        // double-toggle together with the row handlers.
        chkService.setClickable(false);
        chkPerson.setClickable(false);
        chkLocal.setClickable(false);
        chkAll.setClickable(false);

        // chkLocal and chkAll are not added to ckbArr.
        uRegister.ckbArr.add(chkService);
        uRegister.ckbArr.add(chkPerson);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Clicks({R.id.viewService, R.id.viewPerson, R.id.viewLocal, R.id.chkService, R.id.chkPerson, R.id.chkLocal})
    private void checkBox(View v) {
        Log.d("checkBox", "!!");
        // Clicks on the checkbox ids match no case, so they skip the toggle and only recompute
        // chkAll.
        switch (v.getId()) {
            case R.id.viewService:
                chkService.setChecked(!chkService.isChecked());
                break;
            case R.id.viewPerson:
                chkPerson.setChecked(!chkPerson.isChecked());
                break;
            case R.id.viewLocal:
                chkLocal.setChecked(!chkLocal.isChecked());
                break;
        }
        chkAll.setChecked(uRegister.isAllCheck());
    }

    @Clicks({R.id.chkAll, R.id.viewAll})
    private void clickCheckAll(View v) {
        // The box is flipped before checkAll runs, so checkAll receives the new state.
        chkAll.setChecked(!chkAll.isChecked());
        uRegister.checkAll(chkAll.isChecked());
    }

    @Clicks(R.id.btnRegister)
    private void clickRegister(View v) {
        DialogTitleCotent dialog = new DialogTitleCotent(SignAgreement.this);
        // For example, with one required box still unchecked, isAllCheck is false, the warning
        // dialog shows and nothing is launched.
        if (!uRegister.isAllCheck()) {
            dialog.showValidaiton("알림", "모든 항목에 동의해주세요");
            return;
        }
        goActivity(SignAgreement.this, SignMoreInfo.class);
    }

    @Clicks(R.id.btnPrev)
    private void btnBack(View v) {
        popActivity();
    }


}
