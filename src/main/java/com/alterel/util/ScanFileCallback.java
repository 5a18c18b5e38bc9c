package com.alterel.util;

public interface ScanFileCallback {
	
	/**
	 * Receives one file's path, size and times (access, modification and change time, in
	 * seconds; 0 when not read); taken by one of FileUtil's native scans.
	 */
	void onFoundFile(String path, long size, int atime, int mtime, int ctime);

}
