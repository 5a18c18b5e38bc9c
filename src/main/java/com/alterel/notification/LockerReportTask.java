/*
 * Runnable that sends one LockShowReport for the lock-screen card, marked with style type 1.
 */
package com.alterel.notification;

import com.alterel.notification.normal.LockShowReport;

class LockerReportTask implements Runnable {
    final LockerNotification locker;
    final int action;
    final int value;

    /**
     * The field named action carries the card id and is written as reasonId; value is the op type.
     */
    LockerReportTask(LockerNotification locker, int action, int value) {
        this.locker = locker;
        this.action = action;
        this.value = value;
    }


    @Override
    public void run() {
        LockShowReport report = new LockShowReport();
        report.reasonId = action;
        report.styleType = 1;
        report.opType = value;
        report.report();
    }
}
