/*
 * Three atomic byte totals for one data type: everything found, the part marked checked, and the
 * part cleaned. AtomicLong keeps concurrent additions from being lost.
 */
package com.alterel.function.junk.scan;

import com.alterel.junk.engine.IJunkRequest.EM_JUNK_DATA_TYPE;

import java.util.concurrent.atomic.AtomicLong;

public class SizeCounters {
    private EM_JUNK_DATA_TYPE dataType = EM_JUNK_DATA_TYPE.UNKNOWN;
    public AtomicLong total = new AtomicLong(0);
    public AtomicLong checked = new AtomicLong(0);
    public AtomicLong cleaned = new AtomicLong(0);


    public SizeCounters() {
    }

    public SizeCounters(EM_JUNK_DATA_TYPE dataType) {
        this.dataType = dataType;
    }

}
