/*
 * Dialog button handler whose effect depends on the fragment's isResultClean flag: when it is set
 * the page is left, otherwise the scan resumes.
 */
package com.alterel.function.junk.ui.fragment;

import android.content.DialogInterface;

class ExitDialogClickListener implements DialogInterface.OnClickListener {
    final JunkStandardFragment fragment;

    ExitDialogClickListener(JunkStandardFragment junkStandardFragment) {
        this.fragment = junkStandardFragment;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int which) {
        if (this.fragment.isResultClean) {
            // Zeroing the shared lastScanTime makes the five-minute age check in IdleTimeoutTask
            // pass, so the next visit rescans.
            JunkStandardFragment.lastScanTime = 0L;
            this.fragment.scanManage.stop();
            this.fragment.activity.onBackPressed();
        } else {
            this.fragment.scanManage.resume();
        }
    }
}
