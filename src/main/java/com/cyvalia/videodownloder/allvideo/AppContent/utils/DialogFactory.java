/*
 * Shows a two-button confirmation dialog in one call and returns it already on screen.
 */
package com.cyvalia.videodownloder.allvideo.AppContent.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class DialogFactory {

    public static AlertDialog showDialog(Context context, String message, String positiveText, String negativeText,
                                         DialogInterface.OnClickListener onPositive, DialogInterface.OnClickListener onNegative) {
        // The dialog is not cancelable, so back or an outside tap cannot dismiss it. Only the two
        // buttons close it, and a null listener just closes it.
        return new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(positiveText, onPositive)
                .setNegativeButton(negativeText, onNegative)
                .show();
    }
}
