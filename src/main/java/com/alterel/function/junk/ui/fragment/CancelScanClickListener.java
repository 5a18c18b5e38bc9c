/*
 * Dialog button handler that abandons an in-progress junk scan. It marks the fragment cancelled
 * and stops the scan manager, then logs an analytics event and leaves the page through the host
 * activity.
 */
package com.alterel.function.junk.ui.fragment;

import android.content.DialogInterface;

import com.google.analytics.tracking.android.CmLiteAnalyticHelper;

class CancelScanClickListener implements DialogInterface.OnClickListener {
    final JunkStandardFragment fragment;

    CancelScanClickListener(JunkStandardFragment junkStandardFragment) {
        this.fragment = junkStandardFragment;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int which) {
        this.fragment.cancelled = true;
        this.fragment.scanManage.stop();
        CmLiteAnalyticHelper.a().a(this.fragment.getActivity(), "JunkManager", "pressBack", "cancelWhileJunkScan");
        // Page exit comes last, after the scan is stopped and the event is logged.
        this.fragment.activity.exitPage();
    }
}
