/*
 * Shows modal alerts with an optional title, message and one closing button. Both entry points
 * first resolve their strings, from resource ids or from an API error, then hand them to
 * showAlert.
 */
package com.dravatia.spot.helpers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.res.Resources;

import com.dravatia.spot.R;

import app.spot.ApiError;

public class AlertDialogs {

    public static void showAlertFromResources(Activity context, int titleId, int messageId, int buttonId) {
        Resources resources = context.getResources();

        String title = resources.getString(titleId);
        String message = resources.getString(messageId);
        String button = resources.getString(buttonId);

        showAlert(context, title, message, button);
    }

    /**
     * The error's text is the title and its description the message, and the button is always the
     * ok string.
     */
    public static void showAlertFromInfo(Activity context, ApiError apiError) {
        String title = apiError.getText();
        String message = apiError.getDescription();
        String button = context.getString(R.string.ok);

        showAlert(context, title, message, button);
    }

    public static void showAlert(Activity context, String title,
                                 String message, String button) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        if (title != null) {
            builder.setTitle(title);
        }
        if (message != null) {
            builder.setMessage(message);
        }
        if (button != null) {
            builder.setNegativeButton(button, null);
        }
        // Null parts are skipped above. Because back presses cannot cancel the dialog, a null
        // button leaves no way to close it.
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

}
