/*
 * OK button of the stop-scanning dialog: stops the paused scanner, reports leaving during a scan
 * and exits the junk page.
 */
package com.alterel.function.junk.ui.activity;

import android.content.DialogInterface;

import com.google.analytics.tracking.android.CmLiteAnalyticHelper;

class StopScanConfirmListener implements DialogInterface.OnClickListener {
    final JunkBackClickListener parent;

    StopScanConfirmListener(JunkBackClickListener p) {
        parent = p;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        // This stop runs even when exitPage skips its own, which needs the standard fragment.
        parent.activity.junkScanner.stop();
        CmLiteAnalyticHelper.a().a(parent.activity, "JunkManager", "pressBack", "cancelWhileJunkScan");
        parent.activity.exitPage();
    }
}
