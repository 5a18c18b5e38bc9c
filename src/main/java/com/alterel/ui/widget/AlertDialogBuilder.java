/*
 * Stores dialog settings in fields and applies them in create() to a new MyAlertDialog. Every
 * setter returns the builder for chaining, and the resource-id overloads resolve their text
 * through the context at call time. Only values that were set are applied, except cancelable and
 * canceled-on-touch-outside, which are always applied. Each create() builds a new dialog from the
 * current fields, so the builder can be changed and used again.
 */
package com.alterel.ui.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * Builds a MyAlertDialog: title, message or custom content, positive and negative buttons, and
 * its cancel and key handling. create() makes the dialog, show() makes and shows it.
 */
public class AlertDialogBuilder {
    private final Context context;
    private CharSequence title;
    private CharSequence message;
    private View contentView;
    /**
     * Read only when a content view is set; otherwise create() ignores it.
     */
    private boolean customContent = false;
    private CharSequence positiveText;
    private DialogInterface.OnClickListener positiveListener;
    private CharSequence negativeText;
    private DialogInterface.OnClickListener negativeListener;
    /**
     * Defaults to true. When false, the negative button is left out even if its text and listener
     * were given.
     */
    private boolean showDeny = true;
    /**
     * With these defaults the dialog can be cancelled, but a touch outside it does not close it.
     */
    private boolean cancelable = true;
    private boolean canceledOnTouchOutside = false;
    private DialogInterface.OnCancelListener cancelListener;
    private DialogInterface.OnKeyListener keyListener;

    public AlertDialogBuilder(Context context) {
        this.context = context;
    }

    public AlertDialogBuilder setTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    public AlertDialogBuilder setTitle(int titleResId) {
        // getText keeps any styling from the string resource, unlike getString.
        return setTitle(context.getText(titleResId));
    }

    public AlertDialogBuilder setMessage(CharSequence message) {
        this.message = message;
        return this;
    }

    public AlertDialogBuilder setMessage(int messageResId) {
        return setMessage(context.getText(messageResId));
    }

    /**
     * setView and setContentView store the same field, so the last call wins.
     */
    public AlertDialogBuilder setView(View view) {
        this.contentView = view;
        return this;
    }

    public AlertDialogBuilder setContentView(View view) {
        return setView(view);
    }

    /** Custom content fills the content area without the default padding. */
    public AlertDialogBuilder setCustomContent(boolean customContent) {
        this.customContent = customContent;
        return this;
    }

    public AlertDialogBuilder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        this.positiveText = text;
        this.positiveListener = listener;
        return this;
    }

    public AlertDialogBuilder setPositiveButton(int textResId, DialogInterface.OnClickListener listener) {
        return setPositiveButton(context.getText(textResId), listener);
    }

    public AlertDialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        this.negativeText = text;
        this.negativeListener = listener;
        return this;
    }

    public AlertDialogBuilder setNegativeButton(int textResId, DialogInterface.OnClickListener listener) {
        return setNegativeButton(context.getText(textResId), listener);
    }

    /** Whether the negative (deny) button is shown. */
    public AlertDialogBuilder setShowDeny(boolean showDeny) {
        this.showDeny = showDeny;
        return this;
    }

    public AlertDialogBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public AlertDialogBuilder setCanceledOnTouchOutside(boolean cancel) {
        this.canceledOnTouchOutside = cancel;
        return this;
    }

    public AlertDialogBuilder setOnCancelListener(DialogInterface.OnCancelListener listener) {
        this.cancelListener = listener;
        return this;
    }

    public AlertDialogBuilder setOnKeyListener(DialogInterface.OnKeyListener listener) {
        this.keyListener = listener;
        return this;
    }

    /** Gets the dialog's key events, Back among them. */
    public AlertDialogBuilder setOnBackListener(DialogInterface.OnKeyListener listener) {
        return setOnKeyListener(listener);
    }

    public MyAlertDialog create() {
        MyAlertDialog dialog = new MyAlertDialog(context);
        // Each part is applied only when it was set, so an unset title or message leaves the
        // dialog's own default in place.
        if (title != null) {
            dialog.setTitle(title);
        }
        if (message != null) {
            dialog.controller.setMessage(message);
        }
        // The no-padding flag goes to the controller together with the view. A message and a
        // custom view can both be applied to one dialog.
        if (contentView != null) {
            dialog.setCustomView(contentView);
            dialog.controller.setCustomViewNoPadding(customContent);
        }
        // A button needs its text. A listener without text is never used, while text with a null
        // listener still adds the button.
        if (positiveText != null) {
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, positiveText, positiveListener);
        }
        // Example: negative text "Cancel" with setShowDeny(false) gives a dialog with only the
        // positive button.
        if (negativeText != null && showDeny) {
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, negativeText, negativeListener);
        }
        // Applied on every create, so the field defaults (true and false) hold when the setters
        // were never called.
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        if (cancelListener != null) {
            dialog.setOnCancelListener(cancelListener);
        }
        if (keyListener != null) {
            dialog.setOnKeyListener(keyListener);
        }
        return dialog;
    }

    /**
     * Builds through create(), so a shown dialog has exactly the settings a created one would
     * have.
     */
    public MyAlertDialog show() {
        MyAlertDialog dialog = create();
        dialog.show();
        return dialog;
    }
}
