/*
 * Tells whether a string is null or has no characters.
 */
package com.alterel.commonpermissions.util;

public class StringUtils {
    public static boolean isEmpty(String str) {
        return null == str || "".equals(str);
    }
}
