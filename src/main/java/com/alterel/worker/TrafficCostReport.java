/*
 * Report entry under a fixed table name. Its three setters store the received amount, the sent
 * amount and a span in hours before the inherited send.
 */
package com.alterel.worker;

import com.alterel.kinfoc.c.BaseReportEntry;

public class TrafficCostReport extends BaseReportEntry {

    public TrafficCostReport() {
        super("cleanmasterlite_traffic_cost");
    }

    public void reportRxBytes(long rxBytes) {
        set("rxbytes", rxBytes);
    }

    public void reportTxBytes(long txBytes) {
        set("txbytes", txBytes);
    }

    public void reportRangeTime(long hours) {
        set("rangetime", hours);
    }
}
