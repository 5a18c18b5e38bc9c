package com.alterel.util;

public interface ScanFileCallback {
	
	/**
	 * Receives one file's path, size and modification time; taken by one of FileUtil's native
	 * scans.
	 */
	void onFileScanned(String path, long size, long mtime);

}
