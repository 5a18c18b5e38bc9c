/*
 * Callbacks that accept or reject each directory entry and receive a file's path, size and mtime.
 */
package com.alterel.util;

public interface INameFilter {
	boolean needState();
	void onFile(String fullPath, long size, long mtime);
	boolean accept(String dir, String name, boolean checkFile);
}
