/*
 * Base class for the security dialogs that holds the Activity they are shown from. The constructor
 * throws RuntimeException for a null or non-Activity context, so subclasses can always use
 * activity to inflate layouts, read strings and build dialogs. Subclasses inflate a content layout
 * with inflateLayout and then wrap it with createAlertBuilder.
 */
package com.alterel.function.security.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.alterel.ui.widget.AlertDialogBuilder;

public abstract class BaseDialog {
    protected Activity activity;

    public BaseDialog(Context context) {
        if (null != context && context instanceof Activity) {
            this.activity = (Activity) context;
        } else {
            throw new RuntimeException("The context is unacceptable.");
        }
    }

    protected View inflateLayout(int layoutResID) {
        LayoutInflater inflater = activity.getLayoutInflater();
        // Inflated with no parent, so the root view's layout_ attributes are not resolved against
        // a container.
        return inflater.inflate(layoutResID, null);
    }

    /**
     * Create an AlertDialogBuilder and set the custom content view.
     *
     * @param contentView The custom content view.
     * @return The instance of AlertDialogBuilder.
     */
    protected AlertDialogBuilder createAlertBuilder(View contentView) {
        AlertDialogBuilder builder = new AlertDialogBuilder(activity).setContentView(contentView);
        builder.setCustomContent(true);
        return builder;
    }
}
