/*
 * Reads a file's length from its path and flags the file as large when it exceeds a fixed limit.
 */
package com.alterel.function.security.utils;

import android.text.TextUtils;

import java.io.File;

public class FileSizeUtils {
	/**
	 * The limit is in KB: 4096 × 1024 = 4,194,304 KB, so isLargeFile converts bytes to KB before
	 * comparing.
	 */
	public static final float FILE_SIZE_LIMIT = 4096f * 1024;// 单位KB
	public static boolean isLargeFile(String filePath) {
		if (TextUtils.isEmpty(filePath))
			return false;
		float sizeLimit = FILE_SIZE_LIMIT;

		// File.length() gives 0 for a missing file, so that file is never large; a 5 MB file is
		// 5120 KB and also returns false.
		float sizeReal = getFileSize(filePath);
		sizeReal /= 1024f;
		if (sizeReal > sizeLimit) {
			return true;
		}
		return false;
	}

	public static long getFileSize(String filePath) {
		if (TextUtils.isEmpty(filePath))
			return 0;
		File file = new File(filePath);
		return file.length();
	}
}
