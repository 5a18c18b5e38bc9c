/*
 * Dialog key listener that swallows the back key press.
 */
package com.alterel.function.junk.ui.fragment;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyDismissListener implements DialogInterface.OnKeyListener {
    final JunkStandardFragment fragment;

    BackKeyDismissListener(JunkStandardFragment junkStandardFragment) {
        this.fragment = junkStandardFragment;
    }

    @Override // android.content.DialogInterface.OnKeyListener
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        // Returning true for the back key's down action (KEYCODE_BACK 4, ACTION_DOWN 0) consumes
        // it before the dialog sees it, while every other key and action passes through.
        return keyCode == 4 && keyEvent.getAction() == 0;
    }
}
