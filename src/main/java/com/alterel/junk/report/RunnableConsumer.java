/*
 * Consumer behind the collector's report queue; it runs each dequeued task directly inside accept.
 */
package com.alterel.junk.report;

import com.ixvatra.security.support.Consumer;

class RunnableConsumer implements Consumer<Runnable> {
    private static final boolean ASSERTIONS_DISABLED;
    final JunkReportCollector collector;

    RunnableConsumer(JunkReportCollector junkReportCollector) {
        this.collector = junkReportCollector;
    }

    @Override
    public void accept(Runnable runnable) {
        // With assertions enabled for JunkReportCollector, a null task raises AssertionError; with
        // them disabled, the task is run without that check.
        if (ASSERTIONS_DISABLED || runnable != null) {
            runnable.run();
            return;
        }
        throw new AssertionError();
    }

    static {
        // The flag follows the assertion status of JunkReportCollector, not of this class.
        ASSERTIONS_DISABLED = !JunkReportCollector.class.desiredAssertionStatus();
    }
}
