package com.alterel.util.scan;

/**
 * 	Callbacks of the Java directory scan.
 */
@Deprecated
public interface ScanCallback {
	void onPath(String path);

	/**
	 * Returning false keeps the file out of the count and size totals.
	 */
	boolean acceptFile(String filename, long fileModifiedTime);

	/**
	 * Reports the size and modification time of a scanned file.
	 */
	void onFileStat(String filename, long fileSize, long fileModifiedTime);
}
