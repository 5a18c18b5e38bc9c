/*
 * Static helpers around MD5: new digests, the hash of a string's UTF-8 bytes, the hex text of a
 * hash as ASCII bytes, and a 64-bit number taken from a hash's first bytes.
 */
package com.alterel.junk.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 hashes of paths and package names, as the cloud rules know them.
 */
public class DigestProvider {

    /**
     * A new MD5 digest.
     */
    public static MessageDigest createDigest() {
        // getInstance returns a new digest each time, so each caller gets its own; a missing MD5
        // provider becomes an unchecked exception.
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static MessageDigest getDigest() {
        return createDigest();
    }

    /**
     * The MD5 of the text's UTF-8 bytes.
     */
    public static byte[] digest(MessageDigest digest, String text) {
        // reset drops any earlier partial input, so one digest can be reused across calls on one
        // thread.
        digest.reset();
        return digest.digest(text.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The raw 16-byte MD5 of the text.
     */
    public static byte[] hash(MessageDigest digest, String text) {
        return digest(digest, text);
    }

    /**
     * The raw MD5 written out as its 32 lower-case hex characters.
     */
    public static byte[] expand(byte[] md5) {
        return ByteWriter.toHex(md5).getBytes(StandardCharsets.US_ASCII);
    }

    /**
     * The first 8 bytes of the hash as a number (big-endian).
     */
    public static Long toLong(byte[] hash) {
        long value = 0;
        // Each byte is masked with 0xFF so negative bytes do not spread sign bits. A hash shorter
        // than 8 bytes gives a smaller number: {0x01, 0x02} gives 258, and an empty array gives 0.
        for (int i = 0; i < 8 && i < hash.length; i++) {
            value = (value << 8) | (hash[i] & 0xFF);
        }
        return value;
    }
}
