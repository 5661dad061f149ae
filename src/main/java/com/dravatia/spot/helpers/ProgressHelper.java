package com.dravatia.spot.helpers;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * Holds at most one dialog. Later calls from the same activity reuse it and only change its
 * message.
 */
public class ProgressHelper {

    private static ProgressDialog dialog;

    public static void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * The string is read from the activity's resources and then shown as with a message string.
     */
    public static void showProgress(Activity context, int stringRes) {
        String message = context.getResources().getString(stringRes);
        showProgress(context, message);
    }

    /**
     * The dialog is built for the activity passed in unless one is held for it. Calls from that
     * activity made before dismiss reuse that dialog.
     */
    public static void showProgress(Activity context, String message) {
        if (dialog == null || dialog.getOwnerActivity() != context) {
            dialog = new ProgressDialog(context);
        }

        dialog.setMessage(message);
        dialog.setCancelable(false);
        dialog.show();
    }

}
