/*
 * Builds and scrambles cloud query packets. writeHeader lays out the fixed header, the caller then
 * writes the body from HEADER_SIZE on, and encodeBody runs RC4 over the body only, so the header
 * stays readable. rc4 also decodes answers, because applying the same keystream twice restores the
 * bytes.
 */
package com.alterel.cleancloud.core.protocol;

/**
 * Packet layout of the cloud query protocol (little endian):
 * bytes 0-1 packet length, 2-3 query type, 4-7 log type, 8-13 the 6-byte host field,
 * 14-29 the 16-byte device field, 30-31 flags, 32-44 reserved, then the body from byte 45
 * (item count and items, written by the caller). encodeBody encodes the body with RC4 under the
 * key (the device field), so the server reads the header in clear and decodes the body with
 * the device field; its answer comes back encoded with the same key.
 */
public class PacketHelper {
    /**
     * 2 + 2 + 4 + 6 + 16 + 2 bytes of fields plus 13 reserved bytes gives 45.
     */
    public static final int HEADER_SIZE = 45;

    public static void writeHeader(byte[] buf, short packetLen, short queryType, int logType,
            byte[] host, byte[] device, short flags) {
        // The packet length is stored as a short. encodeBody reads it back with & 0xffff, so
        // lengths up to 65535 come out unsigned.
        writeShort(buf, 0, packetLen);
        writeShort(buf, 2, queryType);
        // Little endian: the lowest byte of logType goes first.
        buf[4] = (byte) logType;
        buf[5] = (byte) (logType >> 8);
        buf[6] = (byte) (logType >> 16);
        buf[7] = (byte) (logType >> 24);
        // Shorter sources leave the rest of the field zero and longer ones are cut. This relies on
        // buf being freshly zeroed.
        copy(host, buf, 8, 6);
        copy(device, buf, 14, 16);
        writeShort(buf, 30, flags);
    }

    public static void encodeBody(byte[] buf, short packetLen, byte[] key) {
        // For example, a 94-byte packet has its 49 bytes from offset 45 encoded. The header is
        // never touched.
        rc4(buf, HEADER_SIZE, (packetLen & 0xffff) - HEADER_SIZE, key);
    }

    /** RC4 over len bytes from off, in place; the same call decodes. */
    public static void rc4(byte[] buf, int off, int len, byte[] key) {
        int[] s = new int[256];
        for (int i = 0; i < 256; i++) {
            s[i] = i;
        }
        for (int i = 0, j = 0; i < 256; i++) {
            // The key is repeated to 256 bytes. An empty key would make i % key.length divide by
            // zero.
            j = (j + s[i] + (key[i % key.length] & 0xff)) & 0xff;
            int t = s[i];
            s[i] = s[j];
            s[j] = t;
        }
        int i = 0;
        int j = 0;
        // Decoding must start from the same key and the same first byte, because the keystream
        // depends on every byte produced before it.
        for (int n = 0; n < len; n++) {
            i = (i + 1) & 0xff;
            j = (j + s[i]) & 0xff;
            int t = s[i];
            s[i] = s[j];
            s[j] = t;
            buf[off + n] ^= (byte) s[(s[i] + s[j]) & 0xff];
        }
    }

    /**
     * Low byte first, matching the little-endian layout of the header.
     */
    private static void writeShort(byte[] buf, int off, short value) {
        buf[off] = (byte) value;
        buf[off + 1] = (byte) (value >> 8);
    }

    private static void copy(byte[] src, byte[] buf, int off, int size) {
        // A null source leaves the field as it was, normally zero.
        if (src != null) {
            System.arraycopy(src, 0, buf, off, Math.min(src.length, size));
        }
    }
}
