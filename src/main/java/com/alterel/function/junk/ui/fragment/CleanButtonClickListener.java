/*
 * Handles the junk screen's main button, whose meaning follows the fragment's buttonState: cancel
 * stops work, clean starts cleaning or a confirmation, and finish leaves the page. It reads and
 * writes the fragment's package-visible fields and calls its methods directly, so the state
 * involved belongs to JunkStandardFragment. Each branch first sends a rubbish report, passing 1
 * for cancel, 3 for clean and 4 for finish as its second value.
 */
package com.alterel.function.junk.ui.fragment;

import android.view.View;

import com.alterel.kinfoc.tables.RubbishReport;
import com.alterel.util.Logger2;
import com.alterel.util.OpLog;
import com.google.analytics.tracking.android.CmLiteAnalyticHelper;

class CleanButtonClickListener implements View.OnClickListener {

    final JunkStandardFragment fragment;

    CleanButtonClickListener(JunkStandardFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Behaviour depends on the fragment's current button state. Each branch reports the click
     * along with the scan and clean state.
     */
    @Override
    public void onClick(View view) {
        // States without a case fall to default, so the click is neither reported nor acted on.
        switch (fragment.buttonState) {
            case CANCEL: {
                OpLog.debug("Fragm_std", "Click Cancel Botton");
                // The scan and clean flags are read at click time, before anything is stopped, so
                // the report shows the state the user cancelled from.
                RubbishReport.reportRubbish((byte) 2,
                        (byte) 1, RubbishReport.getRubbishState(fragment.scanning, fragment.cleaning));

                // The size view is refreshed with the current junk size before the clean is
                // stopped.
                fragment.updateJunkSizeView(fragment.junkSize, true);
                fragment.skipResumeCheck = true;
                // scanManage.stop runs on every cancel, even when the branch below requests
                // nothing further.
                fragment.scanManage.stop();
                // Scan stop is requested, and finishing is set, only if cleaning was underway or
                // results were showing.
                if (fragment.cleaning || fragment.resultShown) {
                    Logger2.log("JunkStandardFragment", "stop clean");
                    // finishing is raised before requestStopScan, so it is already set while the
                    // stop request runs.
                    fragment.finishing = true;
                    fragment.requestStopScan();
                }
                break;
            }

            case CLEAN: {
                RubbishReport.reportRubbish((byte) 2,
                        (byte) 3, RubbishReport.getRubbishState(fragment.scanning, fragment.cleaning));

                // Every clean click is also sent to the analytics helper as JunkManager, click,
                // cleanJunk, before any dialog is considered.
                CmLiteAnalyticHelper.a().a(fragment.getActivity(), "JunkManager", "click",
                        "cleanJunk");
                // A pending confirmation dialog is used at most once. The builder is cleared
                // whether or not it was shown, so later clicks start cleaning directly.
                if (fragment.logTips == null) {
                    fragment.startCleaning();
                } else {
                    if (fragment.logTips.needShow()) {
                        fragment.logTips.show();
                        fragment.logTips = null;
                    } else {
                        fragment.startCleaning();
                        fragment.logTips = null;
                    }
                }
                break;
            }

            case FINISH: {
                RubbishReport.reportRubbish((byte) 2,
                        (byte) 4,
                        RubbishReport.getRubbishState(fragment.scanning, fragment.cleaning));
                fragment.activity.exitPage();
                break;
            }

            default: {
                break;
            }
        }
    }
}
