/*
 * Runnable that sends one LockShowReport for the top toast, marked with style type 2 to tell it
 * apart from the lock-screen card's type 1.
 */
package com.alterel.notification;

import com.alterel.notification.normal.LockShowReport;

class ToastReportTask implements Runnable {
    final NotifyDispatcher toast;
    final int action;
    final int value;

    /**
     * action holds the toast id and is written as reasonId; value is the op type.
     */
    ToastReportTask(NotifyDispatcher toast, int action, int value) {
        this.toast = toast;
        this.action = action;
        this.value = value;
    }

    @Override
    public void run() {
        LockShowReport report = new LockShowReport();
        report.reasonId = action;
        report.styleType = 2;
        report.opType = value;
        report.report();
    }
}
