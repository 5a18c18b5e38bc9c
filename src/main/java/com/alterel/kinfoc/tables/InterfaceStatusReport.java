/*
 * Builds a row of the table field by field through chained setters. Nothing is sent here, so the
 * caller must call report() on the built entry. Each setter writes exactly one column and returns
 * this entry.
 */
package com.alterel.kinfoc.tables;

import com.alterel.kinfoc.c.BaseReportEntry;

public class InterfaceStatusReport extends BaseReportEntry {
    /**
     * 表名
     */
    public InterfaceStatusReport()
    {
        super("cmcnlite_interface_status");
    }

    public InterfaceStatusReport setPType(byte pType){
        set("ptype", pType);
        return this;
    }
    public InterfaceStatusReport setStartTime(int startTime){
        set("stime", startTime);
        return this;
    }
    public InterfaceStatusReport setCleanTime(int cleanTime){
        set("ctime", cleanTime);
        return this;
    }
    public InterfaceStatusReport setQueueTime(int queueTime){
        set("qtime", queueTime);
        return this;
    }
    /**
     * scansize and cleansize are stored as long, while the time columns are stored as int.
     */
    public InterfaceStatusReport setScanSize(long scanSize){
        set("scansize", scanSize);
        return this;
    }
    public InterfaceStatusReport setCleanSize(long cleanSize){
        set("cleansize", cleanSize);
        return this;
    }
    public InterfaceStatusReport setIsFinish(byte isFinish){
        set("isfinish", isFinish);
        return this;
    }
    public InterfaceStatusReport setIsClean(byte isClean){
        set("isclean", isClean);
        return this;
    }
}
