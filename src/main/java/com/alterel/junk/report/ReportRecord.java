/*
 * Fills a row of named columns through chainable setters and sends it with report(); report(byte)
 * sets the report type first. Unlike the other rows, each setter writes its value into the base
 * entry at once instead of keeping it in a field.
 */
package com.alterel.junk.report;

import com.alterel.junk.bean.JunkInfoBase;
import com.alterel.kinfoc.c.BaseReportEntry;

/**
 * One row of table cm_junk_record: a found item or file too big to list (report type 1), or the
 * totals of a scan.
 */
public class ReportRecord extends BaseReportEntry {

    public ReportRecord() {
        super("cm_junk_record");
    }

    /**
     * The item must not be null. A null data type is written as 0 and a null name as an empty
     * string; otherwise the type's ordinal is written.
     */
    public ReportRecord setJunk(JunkInfoBase item) {
        set("type", item.getJunkDataType() == null ? 0 : item.getJunkDataType().ordinal());
        set("name", item.getName() == null ? "" : item.getName());
        set("size", item.getSize());
        return this;
    }

    /**
     * A file by its size and the first two parts of its path below the storage.
     */
    public ReportRecord setFileInfo(long size, String first, String second) {
        set("size", size);
        set("path1", first == null ? "" : first);
        set("path2", second == null ? "" : second);
        // Null path parts have been written as empty strings.
        return this;
    }

    public void setReportType(byte reportType) {
        set("reporttype", reportType);
    }

    public void setCleanType(int cleanType) {
        set("cleantype", cleanType);
    }

    public void setScanFlags(int scanFlags) {
        set("scanflags", scanFlags);
    }

    public void setScannedSize(long size) {
        set("scansize", size);
    }

    public void setTotalSize(long size) {
        set("totalsize", size);
    }

    /**
     * Sets the type column and sends in one call. The other columns carry whatever was set before.
     */
    public void report(byte reportType) {
        setReportType(reportType);
        report();
    }
}
