/*
 * Dialog key listener that resumes the fragment's scan manager when the back key (key code 4,
 * KeyEvent.KEYCODE_BACK) is pressed. It never consumes the event, so the dialog still does its own
 * back handling.
 */
package com.alterel.function.junk.ui.fragment;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyCancelListener implements DialogInterface.OnKeyListener {
    final JunkStandardFragment fragment;

    BackKeyCancelListener(JunkStandardFragment junkStandardFragment) {
        this.fragment = junkStandardFragment;
    }

    @Override // android.content.DialogInterface.OnKeyListener
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        if (keyCode != 4) {
            return false;
        }
        // Only the down action (0, ACTION_DOWN) resumes the scan, so the matching key-up does not
        // call resume a second time.
        if (keyEvent.getAction() == 0) {
            this.fragment.scanManage.resume();
            return false;
        }
        return false;
    }
}
