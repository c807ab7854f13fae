package com.cyvavia.stylepanda.jutils;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Form input rules and the agreement check boxes a form requires.
 */
public class URegister {

    public enum type {
        TEXT, PHONE
    }

    // The boxes whose agreement is required.
    public ArrayList<CheckBox> ckbArr = new ArrayList<>();

    public URegister(Context context) {
    }

    public boolean isAllCheck() {
        for (CheckBox checkBox : ckbArr) {
            if (!checkBox.isChecked()) {
                return false;
            }
        }
        return true;
    }

    public void checkAll(boolean checked) {
        for (CheckBox checkBox : ckbArr) {
            checkBox.setChecked(checked);
        }
    }

    public static String trimText(TextView tv) {
        return UValue.trimText(tv);
    }

    /**
     * Returns the first entry whose value breaks its type's rule, or null when all pass. TEXT must
     * not be empty; PHONE must be digits alone.
     */
    public static CRegister check(ArrayList<CRegister> registers) {
        for (CRegister register : registers) {
            String value = register.getValue();
            boolean empty = value == null || value.isEmpty();
            if (empty || (register.getType() == type.PHONE && !value.matches("[0-9]+"))) {
                return register;
            }
        }
        return null;
    }
}
