/*
 * A plain mutable holder with public fields and no behaviour; the clean type is one byte, while
 * size and counts are ints.
 */
package com.alterel.cleancloud.core.residual;

/**
 * What is reported of a leftover folder that had no rule: the action, the rule id, the folder
 * name, the clean type, how many files and bytes it held and the scan mode.
 */
public class ResidualReportData {
    public int action;
    public int signId;
    public String dirName;
    public byte cleanType;
    public int fileCount;
    public int size;
    public int scanMode;
}
