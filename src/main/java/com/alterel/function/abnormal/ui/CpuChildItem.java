/*
 * Holds one CPU-heavy app row: its CPU data, a per-package report and row state flags. A new item
 * starts checked, so it is selected by default.
 */
package com.alterel.function.abnormal.ui;

import com.alterel.function.abnormal.cpu.data.CpuAppWrapper;
import com.alterel.function.abnormal.lag.LagPkgDetailsReport;

final class CpuChildItem {
    protected boolean loading;
    protected boolean checked;
    protected boolean pending;
    protected String title;
    protected int index;
    protected final CpuAppWrapper cpuData;
    protected final LagPkgDetailsReport cpuModel;
    
    public CpuChildItem(CpuAppWrapper data) {
        checked = true;
        cpuData = data;
        cpuModel = new LagPkgDetailsReport();
    }
}
