/*
 * Computes CRC32 checksums of strings and byte arrays, returning 0 for null or empty input, and
 * parses semicolon-separated text into a list of longs.
 */
package com.alterel.util.checksum;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.zip.CRC32;

/**
 * 取校验值
 */
public class ChecksumUtils {
	/**
	* 取字节内容crc32校验码
	*/
	private static long crc32(byte[] b) {
		long checksum = 0;
		if (b != null && b.length > 0)
		{
			CRC32 crc = new CRC32();
			crc.update(b);
			checksum = crc.getValue();
		}
		
		return checksum;
	}
	
	/**
	* crc32(FOR 字符串)
	*/
	public static long checksum(String str) {
		long checksum = 0;
		if(!TextUtils.isEmpty(str)) {
			// Bytes come from the platform default charset, so the same text can hash differently
			// where that charset differs.
			checksum = crc32(str.getBytes());
		}
		
		return checksum;
	}
	
	/**
	* 把分号分隔的字符串转换成long型数值集合
	*/
	public static List<Long> parseLongList(String str) {
		List<Long> result = new ArrayList<Long>();
		if(TextUtils.isEmpty(str)) {
			return result;
		}
		StringTokenizer st = new StringTokenizer(str, ";");
		while(st.hasMoreTokens()) {
			String token = st.nextToken();
			if(token != null) {
				token = token.trim();
			}
			if(!TextUtils.isEmpty(token)) {
				long longa = 0;
				try {
					longa = Long.parseLong(token);
				}
				catch (NumberFormatException e) {
					// A bad token is skipped, so "1; 2;x;;3" yields [1, 2, 3].
					continue;	//错误数据直接忽略
				}
				result.add(longa);
			}
		}
		
		return result;
	}
}
