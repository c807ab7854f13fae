/*
 * Confirmation dialog on the dialog_confirm layout with a title, content, optional sub-content and
 * two buttons. Every show variant calls super.show() first, which runs onCreate and setContentView
 * and so binds the FindId fields. It then sets texts, hides or relabels views and, in most
 * variants, stores the listener. btnUse reports onSelectUsing and btnClose reports onDismiss, each
 * then dismissing the dialog. Hidden views stay hidden on later calls on the same instance: no
 * variant makes the title visible again, and only showSubContent restores the close button.
 */
package com.cyvavia.stylepanda.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cyvavia.stylepanda.R;

import ra.genius.query.finder.annotation.Click;
import ra.genius.query.finder.annotation.FindId;

public class DialogTitleCotent extends BaseDialog {

    /**
     * Null until the first show call binds them through onContentChanged.
     */
    @FindId(R.id.txtTitle)
    private TextView txtTitle;

    @FindId(R.id.txtContent)
    private TextView txtContent;

    @FindId(R.id.txtSubContent)
    private TextView txtSubContent;

    @FindId(R.id.btnClose)
    private Button btnClose;
    @FindId(R.id.btnUse)
    private Button btnUse;

    /**
     * Kept across calls; the two-argument showValidaiton does not replace it, so a listener from
     * an earlier call still fires.
     */
    private OnSelectUsingListener listener;

    public DialogTitleCotent(Context context) {
        super(context);
    }

    private String title, content;
    private boolean leakMode;
    private int flower;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_confirm);
    }

    public void show(String title, String content, OnSelectUsingListener listener) {
        // Must precede the view access below, which would otherwise hit unbound null fields.
        super.show();
        this.listener = listener;
        this.title = title;
        this.content = content;
        txtTitle.setText(title);
        txtContent.setText(content);
        init();
    }

    public void showValidaiton(String title, String content) {
        super.show();
        this.title = title;
        this.content = content;
        txtTitle.setText(title);
        // Only this variant renders the content as HTML; the others set plain text.
        txtContent.setText(Html.fromHtml(content));
        btnClose.setVisibility(View.GONE);
        init();
    }


    public void showValidaiton(String title, String content,OnSelectUsingListener listener) {
        super.show();
        this.title = title;
        this.content = content;
        txtTitle.setText(title);
        txtContent.setText(content);
        this.listener = listener;
        btnClose.setVisibility(View.GONE);
        init();
    }

    /**
     * Hides the title when isShowTitle is false and always hides the close button.
     */
    public void show(String title, String content,boolean isShowTitle, OnSelectUsingListener listener) {
        super.show();
        this.listener = listener;
        this.title = title;
        this.content = content;
        txtTitle.setText(title);
        txtContent.setText(content);
        if (!isShowTitle) txtTitle.setVisibility(View.GONE);
        btnClose.setVisibility(View.GONE);
        init();
    }

    public void show(String title, String content, String strRight, boolean isShowTitle, OnSelectUsingListener listener) {
        super.show();
        this.listener = listener;
        this.title = title;
        this.content = content;
        txtTitle.setText(title);
        txtContent.setText(content);
        if (!isShowTitle) txtTitle.setVisibility(View.GONE);
        btnUse.setText(strRight);
        btnClose.setVisibility(View.GONE);
        init();
    }

    /**
     * Reveals the sub-content. The close button is shown only alongside the title, and both are
     * hidden when isShowTitle is false.
     */
    public void showSubContent(String title, String content, String strRight, String subContent, boolean isShowTitle, OnSelectUsingListener listener) {
        super.show();
        this.listener = listener;
        this.title = title;
        this.content = content;
        txtTitle.setText(title);
        txtContent.setText(content);
        txtSubContent.setVisibility(View.VISIBLE);
        txtSubContent.setText(subContent);
        if (!isShowTitle) {
            txtTitle.setVisibility(View.GONE);
            btnClose.setVisibility(View.GONE);
        } else {
            btnClose.setVisibility(View.VISIBLE);
        }
        btnUse.setText(strRight);

        init();
    }

    /**
     * Hides the title but leaves the close button in whatever state an earlier call left it.
     */
    public void showNotitle(String content, String strRight, OnSelectUsingListener listener) {
        super.show();
        this.listener = listener;
        this.content = content;
        txtTitle.setVisibility(View.GONE);
        txtContent.setText(content);
        btnUse.setText(strRight);
        init();
    }
    public void showNotitle(String content, String strRight ,String strClose, OnSelectUsingListener listener) {
        super.show();
        this.listener = listener;
        this.content = content;
        txtTitle.setVisibility(View.GONE);
        txtContent.setText(content);
        btnUse.setText(strRight);
        btnClose.setText(strClose);
        init();
    }
    /**
     * isClose false hides the close button; true leaves its current visibility untouched.
     */
    public void showNotitle(String content, String strRight, boolean isClose, OnSelectUsingListener listener) {
        super.show();
        this.listener = listener;
        this.content = content;
        txtTitle.setVisibility(View.GONE);
        txtContent.setText(content);
        btnUse.setText(strRight);
        if (!isClose) {
            btnClose.setVisibility(View.GONE);
        }
        init();
    }
    public void showNotitleSubContent(String content, String subContent, String strRight ,String strClose, OnSelectUsingListener listener) {
        super.show();
        this.listener = listener;
        this.content = content;
        txtTitle.setVisibility(View.GONE);
        txtContent.setText(content);
        txtSubContent.setVisibility(View.VISIBLE);
        txtSubContent.setText(subContent);
        btnUse.setText(strRight);
        btnClose.setText(strClose);
        init();
    }

    private void init() {
    }

    /**
     * Closes without calling either listener method.
     */
    public void popDismiss() {
        dismiss();
    }

    @Click(R.id.btnClose)
    private void btnClose(View v) {
    	// The listener is optional; without one the button still dismisses.
    	if (listener != null) {
    		listener.onDismiss();
    	}
        dismiss();
    }

    @Click(R.id.btnUse)
    private void btnUse(View v) {
        if (listener != null) {
            listener.onSelectUsing();
        }
        dismiss();
    }

    /**
     * Callbacks for the two buttons: onDismiss for close, onSelectUsing for the use button.
     */
    public static interface OnSelectUsingListener {
        void onDismiss();

        void onSelectUsing();
    }

    public static interface OnSelectUsingDonListener {
        void closeDismiss();

        void onSelectUsing();
    }
}
