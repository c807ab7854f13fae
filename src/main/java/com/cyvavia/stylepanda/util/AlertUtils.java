/*
 * Shows short or long toasts and OK/Cancel or OK-only dialogs. Every toast call funnels through
 * one private helper that keeps the last toast in a static field and cancels it before showing the
 * next, so quick calls replace each other instead of queueing. The resource-id overloads resolve
 * the text and pass it to the string forms. The dialog overloads without a title pass an empty
 * title to the full versions, which build and show a non-cancelable dialog at once.
 */
package com.cyvavia.stylepanda.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

public class AlertUtils {

    /**
     * The last toast shown by any caller, shared across the whole process; it is null until the
     * first toast.
     */
    protected static Toast toast;

    public static void toastShort(Context context, String msg) {
        toast(context, msg, Toast.LENGTH_SHORT);
    }

    public static void toastShort(Context context, int msgResId) {
        toastShort(context, context.getString(msgResId));
    }

    public static void toastLong(Context context, String msg) {
        toast(context, msg, Toast.LENGTH_LONG);
    }

    public static void toastLong(Context context, int msgResId) {
        toastLong(context, context.getString(msgResId));
    }

    private static void toast(Context context, String msg, int duration) {
        if (toast != null) {
            toast.cancel();
        }
        // The application context is used so the stored toast does not keep the caller's context
        // alive after that caller ends.
        toast = Toast.makeText(context.getApplicationContext(), msg, duration);
        toast.show();
    }

    public static void showConfirm(Context context, String msg, DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener cancelListener) {
        AlertUtils.showConfirm(context, "", msg, okListener, cancelListener);
    }

    public static void showConfirm(Context context, String title, String msg, DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener cancelListener) {
        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        // Not cancelable, so back or a tap outside does not close it; only a button does, and a
        // button with a null listener still closes the dialog.
        alert.setTitle(title).setMessage(msg)
                .setPositiveButton(android.R.string.ok, okListener)
                .setNegativeButton(android.R.string.cancel, cancelListener)
                .setCancelable(false)
                .create()
                .show();
    }

    /**
     * Builds and shows the same dialog as the titled showConfirm.
     */
    public static void showConfirmSystem(Context context, String title, String msg, DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener cancelListener) {
        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        alert.setTitle(title).setMessage(msg)
                .setPositiveButton(android.R.string.ok, okListener)
                .setNegativeButton(android.R.string.cancel, cancelListener)
                .setCancelable(false)
                .create()
                .show();
    }

    public static void showAlert(Context context, String msg, DialogInterface.OnClickListener okListener) {
        AlertUtils.showAlert(context, "", msg, okListener);
    }

    public static void showAlert(Context context, String title, String msg, DialogInterface.OnClickListener okListener) {
        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        alert.setTitle(title).setMessage(msg)
                .setPositiveButton(android.R.string.ok, okListener)
                .setCancelable(false)
                .create()
                .show();
    }
}
