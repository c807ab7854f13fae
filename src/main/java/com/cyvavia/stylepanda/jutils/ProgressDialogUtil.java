/*
 * Shows a cancelable, untitled dialog whose only content is a spinner centred on a transparent
 * full-window layout, and dismisses it later. Callers keep the returned Dialog and pass it back: a
 * non-null one is reshown if hidden, so one instance is reused. The shorter show overloads
 * delegate to the four-argument one.
 */
package com.cyvavia.stylepanda.jutils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.cyvavia.stylepanda.R;

public class ProgressDialogUtil {

    public static Dialog show(Context context, Dialog pd) {
        return show(context, pd, null, null);
    }

    public static Dialog show(Context context, Dialog pd, DialogInterface.OnDismissListener listener) {
        return show(context, pd, listener, null);
    }

    /**
     * Chosen over the dismiss-listener overload by the listener's static type; a bare null third
     * argument matches both and does not compile.
     */
    public static Dialog show(Context context, Dialog pd, DialogInterface.OnCancelListener listener) {
        return show(context, pd, null, listener);
    }

    public static Dialog show(Context context, Dialog pd, DialogInterface.OnDismissListener listener, DialogInterface.OnCancelListener cancelListener) {
        try {
            // A dialog passed in is only reshown; the listeners given here are attached only when
            // a new dialog is built.
            if (pd != null) {
                if (!pd.isShowing()) {
                    pd.show();
                }
            } else {
                pd = new Dialog(context, R.style.AppThemeTranslucent);
                // Must run before any content is added, since Android rejects window feature
                // requests after that.
                pd.requestWindowFeature(Window.FEATURE_NO_TITLE);

                LinearLayout layout = new LinearLayout(context);

                ProgressBar progressBar = new ProgressBar(context);

                // Vertical and centred on a transparent background, so only the spinner is
                // visible.
                layout.setOrientation(LinearLayout.VERTICAL);
                layout.setGravity(Gravity.CENTER);
                layout.setBackgroundColor(Color.TRANSPARENT);
                layout.addView(progressBar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                // The layout fills the window; the bar itself wraps its content.
                pd.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // A back press cancels the dialog, which calls the cancel listener and then the
                // dismiss listener.
                pd.setCancelable(true);
                if(cancelListener != null){
                    pd.setOnCancelListener(cancelListener);
                }
                if(listener != null){
                    pd.setOnDismissListener(listener);
                }

                pd.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return pd;
    }

    public static void dismiss(Dialog pd) {
        try {
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
