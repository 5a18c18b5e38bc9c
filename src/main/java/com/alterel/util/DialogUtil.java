/*
 * Thin wrappers over Toast and AlertDialogBuilder for one-off messages to the user.
 */
package com.alterel.util;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.widget.Toast;

import com.alterel.ui.widget.AlertDialogBuilder;
import com.nornelia.cmclean.R;

/**
 * Short messages to the user: a toast, or a dialog with an OK button.
 */
public class DialogUtil {

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /** Shows html (lines joined with <br>) in a dialog over activity. */
    public static void showMessage(Activity activity, String html) {
        // A missing or finishing activity gets no dialog, since its window is going away.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // The text is parsed as HTML, so tags such as <br> and <b> render; the OK button has no
        // listener.
        new AlertDialogBuilder(activity)
                .setMessage(Html.fromHtml(html))
                .setPositiveButton(R.string.btn_ok, null)
                .show();
    }
}
