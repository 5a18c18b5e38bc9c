package com.alterel.junk.report;

import com.alterel.junk.util.RunnableHandler;

class ReportRunnableRunner implements RunnableHandler<Runnable> {
    final CacheJunkReport report;

    ReportRunnableRunner(CacheJunkReport report) {
        this.report = report;
    }

    @Override
    public void handle(Runnable r) {
        // Assertions are usually disabled at run time, so a null task here would fail at run with
        // a NullPointerException.
        assert (r != null);
        r.run();
    }
}
