/*
 * Turns queued messages into dialog callbacks. A button message calls the listener carried in obj
 * with the dialog and the button constant. Message 1 dismisses the dialog carried in obj.
 */
package com.alterel.ui.helper;

import android.content.DialogInterface;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Delivers a dialog's button clicks (what = DialogInterface.BUTTON_*, obj = the button's
 * listener) and the dismiss that follows a click (what = 1, obj = the dialog).
 */
class DialogButtonHandler extends MessageHandler {
    /**
     * Held weakly, so a queued message does not keep the dialog reachable.
     */
    private final WeakReference<DialogInterface> dialog;

    DialogButtonHandler(DialogInterface dialog) {
        this.dialog = new WeakReference<DialogInterface>(dialog);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case DialogInterface.BUTTON_POSITIVE:
            case DialogInterface.BUTTON_NEGATIVE:
            case DialogInterface.BUTTON_NEUTRAL:
                ((DialogInterface.OnClickListener) msg.obj).onClick(dialog.get(), msg.what);
                break;
            // The BUTTON_* constants are negative, so 1 cannot clash with them; any other what
            // value is ignored.
            case 1:
                ((DialogInterface) msg.obj).dismiss();
                break;
        }
    }
}
