/*
 * Decides what follows the new guide window's dismissal: close reason -4, as sent by its close and
 * dismiss clicks, opens the tips window; any other reason closes all guide windows.
 */
package com.alterel.function.power.acc.ui;

import com.alterel.ui.dialog.DismissListener;

class NewGuideDismissListener implements DismissListener {
    final GuideWindowManager manager;

    NewGuideDismissListener(GuideWindowManager manager) {
        this.manager = manager;
    }

    @Override
    public boolean onDismiss(int closeReason) {
        if (closeReason == -4) {
            this.manager.showGuideTipsWindow();
        } else {
            GuideWindowManager.log("showNewGuideWindow onDismiss closeReason=" + closeReason);
            this.manager.closeWindow();
        }

        return false;
    }
}
