/*
 * Closes all guide windows through GuideWindowManager.closeWindow when the old toast-style guide
 * is dismissed, whatever the close reason, after logging it.
 */
package com.alterel.function.power.acc.ui;

import com.alterel.ui.dialog.DismissListener;

class OldGuideDismissListener implements DismissListener {
    final GuideWindowManager manager;

    OldGuideDismissListener(GuideWindowManager manager) {
        this.manager = manager;
    }

    @Override
    public boolean onDismiss(int closeReason) {
        GuideWindowManager.log("showOldGuideWindow onDismiss closeReason=" + closeReason);
        this.manager.closeWindow();
        return false;
    }
}
