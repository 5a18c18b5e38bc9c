/*
 * Declares how rows are sent: each call names a report table and passes the row's values as one
 * string.
 */
package com.alterel.junk.provider;

/**
 * Sends report table rows.
 */
public interface StatusReporter {
    void reportStat(String tableName, String values);

    void reportStatFlag(String tableName, String values, boolean compressed);

    void reportCount(String tableName, String values);
}
