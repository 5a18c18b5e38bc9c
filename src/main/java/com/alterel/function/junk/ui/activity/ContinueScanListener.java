/*
 * Cancel button of the stop-scanning dialog: it resumes the scanner that the back click paused.
 */
package com.alterel.function.junk.ui.activity;

import android.content.DialogInterface;

class ContinueScanListener implements DialogInterface.OnClickListener {
    final JunkBackClickListener parent;

    ContinueScanListener(JunkBackClickListener p) {
        parent = p;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        parent.activity.junkScanner.resume();
    }
}
