/*
 * Handles the back click in the fragment's title. Outside a scan it reports the engine state and
 * exits the page; during a scan it pauses the scanner and asks whether to stop.
 */
package com.alterel.function.junk.ui.activity;

import android.view.View;

import com.nornelia.cmclean.R;
import com.alterel.ui.widget.AlertDialogBuilder;
import com.google.analytics.tracking.android.CmLiteAnalyticHelper;

class JunkBackClickListener implements View.OnClickListener {
    final JunkManagerActivity activity;

    JunkBackClickListener(JunkManagerActivity junkmanageractivity) {
        activity = junkmanageractivity;
    }

    @Override
    public void onClick(View v) {
        activity.standardFragment.reportClick(1);
        // State 2 reports leaving after a finished scan and state 3 leaving during a clean; other
        // states exit without this event.
        if (activity.junkScanner.isNotScanning()) {
            int state = activity.junkScanner.getEngineState();
            if (state == 2)
                CmLiteAnalyticHelper.a().a(activity, "JunkManager", "pressBack", "cancelAfterFinishJunkScan");
            if (state == 3)
                CmLiteAnalyticHelper.a().a(activity, "JunkManager", "pressBack", "cancelWhileJunkClean");
            activity.exitPage();
        } else {
            // The scanner is paused before the dialog shows, so each dialog path must resume or
            // stop it: cancel and the back key resume it, and OK stops it and exits.
            activity.junkScanner.pause();
            (new AlertDialogBuilder(activity))
                    .setMessage(R.string.junk_tag_stop_scanning_dialog_content)
                    .setOnKeyListener(new ScanDialogKeyListener(this))
                    .setNegativeButton(activity.getString(R.string.junk_tag_btn_cancel), new ContinueScanListener(this))
                    .setPositiveButton(activity.getString(R.string.junk_tag_btn_ok), new StopScanConfirmListener(this))
                    .show();
        }
    }
}
