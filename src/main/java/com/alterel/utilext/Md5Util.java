/*
 * Hashes text with the platform MD5 digest and writes the 16-byte result as hex, two digits per
 * byte.
 */
package com.alterel.utilext;

import java.security.MessageDigest;

/**
 * md5 of text, as 32 lower-case hex digits.
 */
public class Md5Util {

    /** md5 of the UTF-8 bytes of text; null for null text. */
    public static String getMd5(String text) {
        if (text == null) {
            return null;
        }
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder(d.length * 2);
            for (byte b : d) {
                // Writes the high nibble, then the low one. Masking after the shift drops the sign
                // extension, so b = -1 (0xff) gives "ff" and b = 10 gives "0a". Leading zeros are
                // kept, and the length is always 32.
                sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (Exception e) {
            // Covers a missing MD5 algorithm or UTF-8 charset. Callers get null, the same as for
            // null text.
            return null;
        }
    }
}
