/*
 * A plain record of one action; time defaults to the moment the record was made, so a record
 * without setTime is stamped at its creation.
 */
package com.alterel.function.abnormal.cpu.data;

import com.alterel.boost.autostarts.core.FreqStartApp;
import com.alterel.function.watcher.AbnormalCpuApp;

/**
 * One thing done about an abnormal app: which package, what was done (option, 0 = listed), where
 * it came from (source 1 CPU, 2 frequent start) and when.
 */
public class CpuOptionRecord {
    private String pkgName;
    private int option;
    private int source;
    private long time = System.currentTimeMillis();

    /** Takes the package name of a FreqStartApp, an AbnormalCpuApp or a plain String. */
    public void setItem(Object item) {
        // The types are checked in this order; null or any other type leaves pkgName unchanged,
        // which is null for a new record.
        if (item instanceof FreqStartApp) {
            pkgName = ((FreqStartApp) item).pkgName;
        } else if (item instanceof AbnormalCpuApp) {
            pkgName = ((AbnormalCpuApp) item).packageName;
        } else if (item instanceof String) {
            pkgName = (String) item;
        }
    }

    public String getPkgName() {
        return pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public int getOption() {
        return option;
    }

    public void setOption(int option) {
        this.option = option;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
