/*
 * A Runnable that calls the collector's flushResults when run, so the flush happens on whichever
 * thread runs the task.
 */
package com.alterel.junk.report;

/**
 * At the end of a scan, saves the per-package clean results the collector gathered.
 */
class FinishReportTask implements Runnable {
    final JunkReportCollector collector;

    FinishReportTask(JunkReportCollector junkReportCollector) {
        this.collector = junkReportCollector;
    }

    @Override
    public void run() {
        collector.flushResults();
    }
}
