/*
 * Shows a short toast with the given message.
 */
package com.calbedor.android.common.view;

import android.content.Context;
import android.widget.Toast;

public class FToast {

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
