/*
 * Shows and hides a full-screen translucent dialog that holds only a centred spinner, so the
 * screen can be blocked while work runs. Callers keep the Dialog that show returns and pass it
 * back to later show and dismiss calls. When that dialog is null, a new one is built; otherwise
 * the same one is shown again. Errors are printed rather than thrown.
 */
package com.cyvavia.stylepanda.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnDismissListener;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.cyvavia.stylepanda.R;

public class ProgressDialogUtil {

	public static Dialog show(Context context, @Nullable Dialog dialog) {
		return show(context, dialog, null, null);
	}

	public static Dialog show(Context context, @Nullable Dialog dialog, OnDismissListener dismissListener) {
		return show(context, dialog, dismissListener, null);
	}

	public static Dialog show(Context context, Dialog dialog, OnCancelListener cancelListener) {
		return show(context, dialog, null, cancelListener);
	}

	/**
	 * Listeners and the cancelable flag are set only when the dialog is built here, so a dialog
	 * passed in keeps whatever it already had. If anything throws, the dialog is still returned,
	 * and it may not be showing.
	 */
	public static Dialog show(final Context context, @Nullable Dialog dialog, OnDismissListener dismissListener, OnCancelListener cancelListener) {
		try {
			if (dialog != null) {
				if (!dialog.isShowing()) {
					dialog.show();
				}
			} else {
				dialog = new Dialog(context, R.style.AppThemeTranslucent);
				// The no-title feature has to be requested before any content is added, because
				// the window rejects the request after that.
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

				final LinearLayout progressLL = new LinearLayout(context);
				final ProgressBar bar = new ProgressBar(context);

				progressLL.setOrientation(LinearLayout.VERTICAL);
				progressLL.setGravity(Gravity.CENTER);
				progressLL.setBackgroundColor(Color.TRANSPARENT);

				progressLL.addView(bar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				dialog.addContentView(progressLL, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
				dialog.setCancelable(true);

				if (cancelListener != null) {
					dialog.setOnCancelListener(cancelListener);
				}

				if (dismissListener != null) {
					dialog.setOnDismissListener(dismissListener);
				}

				dialog.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dialog;
	}

	/**
	 * Does nothing for a null dialog or for one that is not showing. Exceptions are printed and
	 * swallowed.
	 */
	public static void dismiss(@Nullable Dialog dialog) {
		try {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
