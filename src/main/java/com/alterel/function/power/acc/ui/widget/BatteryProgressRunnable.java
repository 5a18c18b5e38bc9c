/*
 * Wraps a BatteryProgressBar so that running this object calls that bar's updateProgress().
 */
package com.alterel.function.power.acc.ui.widget;

class BatteryProgressRunnable implements Runnable {
    final BatteryProgressBar bar;
    
    BatteryProgressRunnable(BatteryProgressBar bar) {
        this.bar = bar;
    }

    @Override
    public void run() {
        bar.updateProgress();
    }
}
