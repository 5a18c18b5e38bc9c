/*
 * The setters fix the section's context, addCount and addSize sum items under the object lock, and
 * report() writes everything into the row and sends it. Nothing here clears the sums, so a
 * repeated report() sends running totals that include earlier items.
 */
package com.alterel.junk.report;

import com.alterel.kinfoc.c.BaseReportEntry;

/**
 * One section of a junk scan/clean report (one kind of junk): how many items and how many bytes
 * were found or cleaned, with the report's data-type code, option flags, scan source, clean type,
 * whether the scan had finished and whether clean runs by itself. report() sends it as one row.
 */
public class ReportSection extends BaseReportEntry {
    private int dataType;
    private int optionFlags;
    private int scanFlags;
    private int cleanType;
    private boolean scanFinished;
    private boolean autoClean;
    private int count;
    private long totalSize;

    public ReportSection() {
        super("cm_junk_section");
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public void setOptionFlags(int optionFlags) {
        this.optionFlags = optionFlags;
    }

    public void setScanFlags(int scanFlags) {
        this.scanFlags = scanFlags;
    }

    public void setCleanType(int cleanType) {
        this.cleanType = cleanType;
    }

    public void setScanFinished(boolean scanFinished) {
        this.scanFinished = scanFinished;
    }

    public void setAutoClean(boolean autoClean) {
        this.autoClean = autoClean;
    }

    /**
     * Counts accumulate: addCount(2) followed by addCount(3) reports 5.
     */
    public synchronized void addCount(int count) {
        this.count += count;
    }

    public synchronized void addSize(long size) {
        this.totalSize += size;
    }

    /**
     * The raw byte total, before the conversion that report() applies.
     */
    public synchronized long getTotalSize() {
        return totalSize;
    }

    @Override
    public synchronized void report() {
        set("datatype", dataType);
        set("opflags", optionFlags);
        set("scanfrom", scanFlags);
        set("cleantype", cleanType);
        set("scanfinish", scanFinished);
        set("autoclean", autoClean);
        set("count", count);
        set("size", convertSize(totalSize));
        // The size column was written through the base class's convertSize, while count is sent as
        // summed.
        super.report();
    }
}
