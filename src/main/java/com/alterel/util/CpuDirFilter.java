/*
 * Accepts only entry names that are wholly "cpu" plus digits, such as cpu0 or cpu12, and rejects
 * empty names.
 */
package com.alterel.util;

import android.text.TextUtils;

import java.io.File;
import java.io.FilenameFilter;
import java.util.regex.Pattern;

final class CpuDirFilter implements FilenameFilter {

	@Override
	public boolean accept(File dir, String name) {
		
		if(TextUtils.isEmpty(name)){
			return false;
		}
		
		return Pattern.matches("cpu\\d+", name);
	}

}
