/*
 * Handles a button of a cancel dialog for JunkStandardFragment: the scan manager either resumes or
 * is stopped, after which the screen is left.
 */
package com.alterel.function.junk.ui.fragment;

import android.content.DialogInterface;

import com.google.analytics.tracking.android.CmLiteAnalyticHelper;

class CancelClickListener implements DialogInterface.OnClickListener {

    final JunkStandardFragment fragment;

    CancelClickListener(JunkStandardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (fragment.isResultClean) {
            fragment.scanManage.resume();
        } else {
            // Resets the static lastScanTime that all fragment instances share, then stops the
            // manager before navigating back and logging the cancel as an analytics event.
            JunkStandardFragment.lastScanTime = 0L;
            fragment.scanManage.stop();
            fragment.activity.onBackPressed();
            CmLiteAnalyticHelper.a().a(fragment.getActivity(), "JunkManager", "pressBack",
                    "cancelWhileJunkClean");
        }
    }
}
