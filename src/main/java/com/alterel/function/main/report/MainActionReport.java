/*
 * Report entry for the main action table; each call records one click type byte and sends it
 * immediately.
 */
package com.alterel.function.main.report;

import com.alterel.kinfoc.c.BaseReportEntry;

public class MainActionReport extends BaseReportEntry {

    public MainActionReport() {
        super("cmcnlite_main_action");
    }

    public void reportClickType(byte clickType) {
        set("clicktype", clickType);
        report();
    }
}
