/*
 * Display strings for one row, tied back to their CpuAppWrapper; the owner is fixed, and the texts
 * are filled in afterwards.
 */
package com.alterel.function.abnormal.cpu.data;

/**
 * Texts parsed once for a CPU row: the value shown on the size line, the description and the URL
 * found in it.
 */
public class CpuAppExtra {
    public final CpuAppWrapper owner;
    public String value;
    public String desc;
    public String url;

    public CpuAppExtra(CpuAppWrapper owner) {
        this.owner = owner;
    }
}
