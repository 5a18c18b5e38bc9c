/*
 * Converts between an int and four bytes in a chosen byte order; the two methods are inverses,
 * e.g. toBytes(0x01020304, BIG_ENDIAN) yields {1, 2, 3, 4}, which readInt turns back into
 * 0x01020304.
 */
package com.alterel.sync.binder.server;

import java.nio.ByteOrder;

public class ByteOrderConverter {

    public static int readInt(byte[] buf, ByteOrder byteOrder) {
        int value = 0;
        int i = 0;
        int offset = 0;

        if (byteOrder == ByteOrder.BIG_ENDIAN) {
            offset = 0;
            i = 1;
        } else {
            offset = 3;
            i = -1;
        }
        for (int j = 0; j < 4; j++) {
            // Masking with 0xFF stops a negative byte from sign-extending over the bits already
            // shifted in; buf needs at least four elements.
            value = (value << 8) | (int) (0xFF & buf[offset]);
            offset += i;
        }
        return value;
    }

    public static byte[] toBytes(int value, ByteOrder byteOrder) {
        int i = 0;
        int offset = 0;
        if (byteOrder == ByteOrder.BIG_ENDIAN) {
            offset = 3;
            i = -1;
        } else {
            offset = 0;
            i = 1;
        }
        byte[] buf = new byte[4];
        for (int j = 0; j < 4; j++) {
            buf[offset] = (byte) (0xFF & value);
            value = value >> 8;
            offset += i;
        }

        return buf;
    }
}
