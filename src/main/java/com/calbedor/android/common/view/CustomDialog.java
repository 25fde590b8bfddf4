/*
 * Shows the app's user messages, either as a toast or as an AlertDialog.
 */
package com.calbedor.android.common.view;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.Toast;

/**
 * The app's messages: a toast, or a dialog with one OK button.
 */
public class CustomDialog {

    /**
     * type: 1 success, 2 error, 3 information. A duration over two seconds shows a long toast.
     */
    public static void Toast(Context context, String message, int duration, int type) {
        // The duration only picks between the two toast lengths: 2000 gives a short toast and 2001
        // a long one.
        Toast.makeText(context, message, duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public static void DialogOk(Context context, String title, String message, int type) {
        // The button labelled "تایید" only dismisses the dialog, and no callback reaches the
        // caller.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("تایید", (dialog, which) -> dialog.dismiss())
                .show();
    }
}
