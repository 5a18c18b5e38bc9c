/*
 * Key listener of the stop-scanning dialog that resumes the paused scanner when back is pressed.
 */
package com.alterel.function.junk.ui.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

class ScanDialogKeyListener implements DialogInterface.OnKeyListener {

    final JunkBackClickListener parent;

    ScanDialogKeyListener(JunkBackClickListener p) {

        parent = p;

    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

        // 4 and 0 are KEYCODE_BACK and ACTION_DOWN; returning false keeps the dialog's default
        // back handling.
        if (keyCode == 4 && event.getAction() == 0)

            parent.activity.junkScanner.resume();

        return false;

    }

}
