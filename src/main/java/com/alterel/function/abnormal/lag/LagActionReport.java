/*
 * Builds one entry for the cleanmasterlite_lag_action report with two flags.
 */
package com.alterel.function.abnormal.lag;

import com.alterel.kinfoc.c.BaseReportEntry;

public class LagActionReport extends BaseReportEntry {

    private LagActionReport() {
        super("cleanmasterlite_lag_action");
    }

    public static LagActionReport create(boolean isFirst, boolean isBoost) {
        final LagActionReport entry = new LagActionReport();

        // The two flags use opposite mappings: isfirst sends 2 for true and 1 for false, while
        // boost sends 1 for true and 2 for false.
        entry.putInt("isfirst", isFirst ? 2 : 1);

        entry.putInt("boost", !isBoost ? 2 : 1);

        return entry;

    }
}
