/*
 * Low-level byte helpers for the security packets. The writers append to a ByteArrayOutputStream,
 * and Reader walks a byte array with a cursor, read for read in the writers' layout of two-byte
 * little-endian values and length-prefixed UTF-8 strings.
 */
package com.alterel.cleancloud.core.security;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Byte writing and reading shared by the security codecs: little-endian shorts and strings
 * written as a one-byte length and UTF-8 bytes (at most 255).
 */
final class SecurityPacket {
    static final Charset UTF8 = Charset.forName("UTF-8");

    private SecurityPacket() {
    }

    static void writeShort(ByteArrayOutputStream out, int value) {
        // Low byte first: 300 is written as 0x2C then 0x01, and bits above the sixteenth are
        // dropped.
        out.write(value & 0xff);
        out.write((value >> 8) & 0xff);
    }

    static void writeString(ByteArrayOutputStream out, String value) {
        byte[] b = (value == null ? "" : value).getBytes(UTF8);
        // Null is written as length 0; longer text is cut to 255 bytes, which can split a
        // multi-byte character.
        int len = Math.min(b.length, 255);
        out.write(len);
        out.write(b, 0, len);
    }

    static byte[] md5(String text) {
        try {
            return MessageDigest.getInstance("MD5").digest((text == null ? "" : text).getBytes(UTF8));
        } catch (Exception e) {
            // The result is always 16 bytes, even when the digest cannot be made.
            return new byte[16];
        }
    }

    /** Reads from a buffer; every read past the end throws IndexOutOfBoundsException. */
    static final class Reader {
        private final byte[] buf;
        private int pos;

        Reader(byte[] buf) {
            this.buf = buf;
        }

        int readByte() {
            if (pos >= buf.length) {
                throw new IndexOutOfBoundsException("packet too short");
            }
            return buf[pos++] & 0xff;
        }

        int readShort() {
            // Java evaluates the left read first, so the first byte is the low one: 0x2C, 0x01
            // gives 300.
            return readByte() | (readByte() << 8);
        }

        String readString() {
            int len = readByte();
            // The bounds check comes before decoding, so a short packet throws with pos left just
            // after the length byte.
            if (pos + len > buf.length) {
                throw new IndexOutOfBoundsException("packet too short");
            }
            String s = new String(buf, pos, len, UTF8);
            pos += len;
            return s;
        }
    }
}
