/*
 * Builds the app's AlertDialogs through one builder path and keeps at most one progress dialog in
 * a static field. showAlertDialog is the one-button dialog with the OK label and a null listener,
 * so its button only closes the dialog.
 */
package com.telbeza.testzapp.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.telbeza.testzapp.R;

/**
 * The app's plain dialogs: an alert with OK, dialogs with one or two buttons, a progress dialog.
 */
public final class DialogUtils {

    /**
     * Shared by every caller of showDialogProgress: a second call replaces the dialog it holds
     * instead of stacking another one on top.
     */
    private static ProgressDialog sProgressDialog;

    private DialogUtils() {
    }

    public static void showAlertDialog(Context context, String title, String message) {
        getOneButtonDialog(context, title, message, context.getString(R.string.label_ok), null).show();
    }

    public static AlertDialog getOneButtonDialog(Context context, String title, String message, String buttonText,
                                                 DialogInterface.OnClickListener listener) {
        return new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(buttonText, listener).create();
    }

    /**
     * The first button goes in the positive slot and the second in the negative slot, so where
     * they appear on screen follows the platform's placement of those buttons.
     */
    public static AlertDialog getTwoButtonDialog(Context context, String title, String message,
                                                 String firstButtonText, DialogInterface.OnClickListener firstListener,
                                                 String secondButtonText, DialogInterface.OnClickListener secondListener) {
        return new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(firstButtonText, firstListener)
                .setNegativeButton(secondButtonText, secondListener).create();
    }

    /** Shows a progress dialog with the message, or dismisses the one shown. */
    public static void showDialogProgress(Context context, String message, boolean show) {
        // Whatever is showing is dismissed first, whether show is true or false. Calling with
        // show=true twice therefore leaves only the newest dialog up.
        if (sProgressDialog != null && sProgressDialog.isShowing())
            sProgressDialog.dismiss();
        // With show=false the field is cleared. Otherwise the dialog gets an empty title and
        // indeterminate progress, from the last argument being true.
        sProgressDialog = show ? ProgressDialog.show(context, "", message, true) : null;
    }
}
