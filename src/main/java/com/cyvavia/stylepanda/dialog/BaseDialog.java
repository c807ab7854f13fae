/*
 * Base for the app's dialogs: applies the dialog theme, closes on outside touch, and lets
 * subclasses bind views through a shared GQuery. Once content is set, onContentChanged applies
 * GQuery to the dialog and its content root. After that, the find, view and click helpers delegate
 * to it.
 */
package com.cyvavia.stylepanda.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.cyvavia.stylepanda.R;
import com.cyvavia.stylepanda.base.BaseApplication;

import ra.genius.query.finder.GQuery;

public class BaseDialog extends Dialog {

    protected Context context;
    protected BaseApplication app;
    protected GQuery GQ = new GQuery();

    public BaseDialog(Context context) {
        super(context, R.style.AppThemeDialog);
        this.context = context;
        this.app = (BaseApplication) context.getApplicationContext();
        setCanceledOnTouchOutside(true);
    }


    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // Runs on each setContentView, so annotated fields and click handlers in subclasses are
        // bound only after content is set.
        GQ.apply(getContext(), BaseDialog.this/* finder 생성자로 하면 FindId 를 참고해서 FindView를 처리해준다 */
                , findViewById(android.R.id.content));
    }

    /**
     * Unchecked cast: a mismatched target type fails with ClassCastException at the caller's
     * assignment.
     */
    protected <T> T find(int resId) {
        return (T) GQ.find(resId);
    }

    protected <T> T find(int resId, View v) {
        return (T) GQ.find(resId, v);
    }

    protected View view(int resId) {
        return GQ.view(resId);
    }

    protected View view(int resId, View v) {
        return GQ.view(resId, v);
    }

    protected void click(int... resIds) {
        GQ.click(resIds);
    }

    protected void click(int resId, String methodName) {
        GQ.click(resId, methodName);
    }

    /**
     * Returns the input unchanged.
     */
    protected String getDateWeekdayProcessing(String prevDate) {
        return prevDate;
    }
}
