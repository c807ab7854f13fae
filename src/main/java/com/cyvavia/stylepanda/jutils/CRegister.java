/*
 * Holds one input entry to be checked: a type tag, its text value, an optional validation message
 * and, when built from a view, that EditText. The setValue overloads fill these and return this
 * for chaining; the getters only read them back.
 */
package com.cyvavia.stylepanda.jutils;

import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

public class CRegister {
    private URegister uRegister;
    private Context context;
    /**
     * Both strings start as "" so the getters return empty text rather than null until a setter
     * stores something; the type stays null until set.
     */
    private String REGISTER_VALUE = "";
    private String VALIDATION_TEXT = "";
    private EditText editText;
    private URegister.type REGISTER_TYPE = null;

    public CRegister(Context context) {
        this.context = context;
        uRegister = new URegister(context);
    }

    public void setType(URegister.type type) {
        this.REGISTER_TYPE = type;
    }

    public void setValue(String value) {
        this.REGISTER_VALUE = value.trim();
    }

    public CRegister setValue(URegister.type type, String value) {
        this.REGISTER_TYPE = type;
        this.REGISTER_VALUE = value.trim();
        return this;
    }

    public CRegister setValue(URegister.type type, String value, String validationText) {
        this.REGISTER_TYPE = type;
        // Unlike the two-argument overload, this stores value untrimmed.
        this.REGISTER_VALUE = value;
        this.VALIDATION_TEXT = validationText;
        return this;
    }

    public CRegister setValue(URegister.type type, TextView view, String validationText) {
        // The view must be an EditText, or this cast throws ClassCastException.
        this.editText = (EditText) view;
        this.REGISTER_TYPE = type;
        this.REGISTER_VALUE = UValue.trimSpaceText(view);
        this.VALIDATION_TEXT = validationText;

        return this;
    }

    public String getValue() {
        return this.REGISTER_VALUE;
    }

    public URegister.type getType() {
        return this.REGISTER_TYPE;
    }

    public String getValidationText() {
        return this.VALIDATION_TEXT;
    }

    public EditText getView() {
        return editText;
    }
}
