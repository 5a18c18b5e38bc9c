/*
 * When the blinking tips window is dismissed, unregisters the manager's receiver so no later
 * home-key or app-switch broadcast is handled, and logs the close reason.
 */
package com.alterel.function.power.acc.ui;

import com.alterel.ui.dialog.DismissListener;

class GuideTipsDismissListener implements DismissListener {
    final GuideWindowManager manager;

    GuideTipsDismissListener(GuideWindowManager manager) {
        this.manager = manager;
    }

    @Override
    public boolean onDismiss(int closeReason) {
        GuideWindowManager.log("showGuideTipsWindow onDismiss closeReason=" + closeReason);
        this.manager.savelyUnregisterReceiver();
        return false;
    }
}
