/*
 * Converts raw hash bytes to lower-case hex and back, takes the MD5 of text for lookups, and
 * reverses a repeating-key XOR over part of a packet buffer; every method is static and keeps no
 * state.
 */
package com.alterel.junk.util;

/**
 * Byte forms of the cloud protocol: hex text of hashes, hashes written into packets, and the
 * device-keyed coding of packet bodies.
 */
public class ByteWriter {
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    public static String toHex(byte[] bytes) {
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // The shift keeps the sign, so & 0xF drops it. For example, byte 0xAB (-85) gives
            // HEX[10] 'a' and then HEX[11] 'b'.
            out[i * 2] = HEX[(bytes[i] >> 4) & 0xF];
            out[i * 2 + 1] = HEX[bytes[i] & 0xF];
        }
        return new String(out);
    }

    /**
     * The key text of a hash: its hex form.
     */
    public static String fromBytes(byte[] bytes) {
        return toHex(bytes);
    }

    /**
     * The MD5 of the text, as the cloud signs package names.
     */
    public static byte[] encode(String text) {
        return DigestProvider.digest(DigestProvider.createDigest(), text);
    }

    /**
     * Writes the hash given as hex text into buf at offset, length bytes of it.
     */
    public static void write(String hex, byte[] buf, int offset, int length) {
        // hex needs at least 2*length characters and buf needs length bytes from offset, or an
        // index exception is thrown. For example, "0aff" with length 2 writes 0x0A and then 0xFF.
        for (int i = 0; i < length; i++) {
            int hi = Character.digit(hex.charAt(i * 2), 16);
            int lo = Character.digit(hex.charAt(i * 2 + 1), 16);
            buf[offset + i] = (byte) ((hi << 4) | lo);
        }
    }

    /**
     * Undoes the device-keyed coding of length bytes of buf from offset, in place: each byte is
     * XORed with the key's bytes in turn.
     */
    public static void decode(byte[] buf, int offset, int length, byte[] key) {
        if (key == null || key.length == 0) {
            return;
        }
        for (int i = 0; i < length; i++) {
            // The key index starts at 0 at offset, not at the start of buf, so the key lines up
            // with the body wherever the body sits. Running the same call twice restores the
            // bytes.
            buf[offset + i] ^= key[i % key.length];
        }
    }
}
