/*
 * Consumer given to CacheJunkReport's queue; accept runs each handed-over Runnable directly on the
 * calling thread.
 */
package com.alterel.junk.report;

import com.ixvatra.security.support.Consumer;

class ReportRunnableRunner implements Consumer<Runnable> {
    final CacheJunkReport report;

    ReportRunnableRunner(CacheJunkReport report) {
        this.report = report;
    }

    @Override
    public void accept(Runnable r) {
        assert (r != null);
        r.run();
    }
}
