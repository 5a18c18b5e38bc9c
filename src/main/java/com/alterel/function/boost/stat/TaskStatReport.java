/*
 * Builds a task statistics report entry with three byte fields; the private constructor fixes the
 * report name, so instances come only from create.
 */
package com.alterel.function.boost.stat;

import com.alterel.kinfoc.c.BaseReportEntry;

public class TaskStatReport extends BaseReportEntry {

    private TaskStatReport() {
        super("cmcnlite_task_stat");
    }

    public static TaskStatReport create(byte from, byte action, byte usedPercentage) {
        TaskStatReport report = new TaskStatReport();
        report.set("from1", from);
        report.set("action", action);
        report.set("usedper", usedPercentage);
        return report;
    }
}
