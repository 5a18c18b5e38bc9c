/*
 * Receives each file's path, size, type and times; the type constants are distinct single-bit
 * values.
 */
package com.alterel.util;

public interface IPathScanCallback {
	
	int TYPE_UNKNOWN = 0;
	int TYPE_LOG = 1;
	int TYPE_TMP = 2;
	int TYPE_APK = 4;
	int TYPE_BIG_10M = 8;
	int TYPE_OTHER = 16;
	
	void onFile(String path, long size, int type, long atime, long mtime, long ctime, long inode);

}
