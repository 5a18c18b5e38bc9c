/*
 * Writes one info log line tagged acc_switch, joining the given message with the current
 * accessibility-enabled state; maybeLogAccSwitch posts it to the background thread.
 */
package com.alterel.function.power.acc.ui;

import com.alterel.function.power.acc.client.AccessibilityHelper;
import com.alterel.util.OpLog;

class AccSwitchLogRunnable implements Runnable {

    final AccForceStopPresenter presenter;
    final String message;

    AccSwitchLogRunnable(AccForceStopPresenter presenter, String message) {
        this.presenter = presenter;
        this.message = message;
    }

    @Override
    public void run() {
        OpLog.info("acc_switch", (new StringBuilder(message)).append("------  check acc switch( isopened = " + AccessibilityHelper.isAccessibilityServiceEnabled() + " )").toString());
    }
}
