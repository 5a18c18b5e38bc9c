/*
 * Mutable holder. time is stamped in milliseconds at construction, and InfocService overwrites it
 * with the sender's value.
 */
package com.cm.base.infoc.bean;

import android.content.ContentValues;

/**
 * One row to report: its table, its values and its type (1 normal, 4 sent at once).
 */
public class ReportRecord {
    public int type = 1;
    public String tableName;
    public ContentValues values;
    public long time = System.currentTimeMillis();
}
