/*
 * Interface for sending statistics in several record shapes; shouldReport takes a key and a time
 * and answers whether reporting should go ahead.
 */
package com.alterel.util;

public interface StatReporter {

	public void reportSample(String key, long value, int x, int y, int z);

	public void reportKey(String tbl_kn);

	public void reportName(String value);

	public void reportFlags(String tbl_kn_str, boolean v1, boolean v2, int v3);

	public void reportValue(String tbl_kv, String format);

	public void reportPair(String tbl_kv, String format);

	public void reportTimed(String tableName, String extra, long duration);

	public boolean shouldReport(String key, long time);
}
