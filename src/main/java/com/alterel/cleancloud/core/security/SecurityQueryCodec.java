/*
 * Builds the binary security request and applies the binary answer to the items. buildRequest
 * writes the body to a stream first, so the total length is known before the header is written.
 * parseResponse decrypts a copy and reads the whole answer before touching any item. Result
 * indexes are positions in the iteration order of the collection given to parseResponse.
 */
package com.alterel.cleancloud.core.security;

import com.alterel.cleancloud.core.protocol.PacketHelper;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Packets of the cloud security query.
 * <p>
 * Request: the PacketHelper header (query type 13, the app id in the host field, the MD5 of the
 * listener's uuid in the device field, flags 1 when the body is encoded), then the body: item
 * count (2 bytes) and per item the package name, APK MD5 and signature MD5 as strings. An encoded
 * body is RC4 under the device field.
 * <p>
 * Response, RC4 under the secret key as a whole: result count (2 bytes), then per result the item
 * index (2 bytes), level (1 byte), enabled (1 byte) and the virus name as a string.
 */
final class SecurityQueryCodec {

    static final short QUERY_TYPE = 13;

    private SecurityQueryCodec() {
    }

    static byte[] buildRequest(Collection<SecurityQueryItem> items, String appId,
                               ClientIdentityProvider listener, boolean encode) {
        // A null or empty batch, more than 0xffff items (the count field is two bytes) or no
        // identity provider gives null.
        if (items == null || items.isEmpty() || items.size() > 0xffff || listener == null) {
            return null;
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        SecurityPacket.writeShort(body, items.size());
        for (SecurityQueryItem item : items) {
            SecurityPacket.writeString(body, item.appInfo.packageName);
            SecurityPacket.writeString(body, item.appInfo.apkMd5);
            SecurityPacket.writeString(body, item.appInfo.signMd5);
        }
        // Example: one item with a 3-byte name and two 32-character digests makes a body of 2 + 4
        // + 33 + 33 = 72 bytes.
        int length = PacketHelper.HEADER_SIZE + body.size();
        // The length must fit the header's two-byte field, so a larger packet gives null.
        if (length > 0xffff) {
            return null;
        }
        byte[] packet = new byte[length];
        // The uuid digest serves as the header's device field and, when encoding, as the body key.
        byte[] device = SecurityPacket.md5(listener.getUuid());
        PacketHelper.writeHeader(packet, (short) length, QUERY_TYPE, 0,
                (appId == null ? "" : appId).getBytes(SecurityPacket.UTF8), device,
                (short) (encode ? 1 : 0));
        System.arraycopy(body.toByteArray(), 0, packet, PacketHelper.HEADER_SIZE, body.size());
        if (encode) {
            // Encoding runs only after the body is copied in, over the packet at its full length.
            PacketHelper.encodeBody(packet, (short) length, device);
        }
        return packet;
    }

    /**
     * Writes the results into the items they name. False when the data is missing or malformed;
     * then no item is changed.
     */
    static boolean parseResponse(byte[] data, Collection<SecurityQueryItem> items, byte[] secretKey) {
        if (data == null || data.length < 2 || items == null || secretKey == null
                || secretKey.length == 0) {
            return false;
        }
        // Decrypted on a copy, so the caller's buffer stays as received.
        byte[] plain = data.clone();
        PacketHelper.rc4(plain, 0, plain.length, secretKey);
        List<SecurityQueryItem> list = new ArrayList<SecurityQueryItem>(items);
        List<Object[]> answers = new ArrayList<Object[]>();
        try {
            SecurityPacket.Reader in = new SecurityPacket.Reader(plain);
            int count = in.readShort();
            for (int i = 0; i < count; i++) {
                int index = in.readShort();
                int level = in.readByte();
                boolean enabled = in.readByte() != 0;
                String value = in.readString();
                // An index past the end of the item list rejects the whole answer.
                if (index >= list.size()) {
                    return false;
                }
                answers.add(new Object[] {index, level, enabled, value});
            }
        } catch (IndexOutOfBoundsException e) {
            return false;
        }
        // Items change only here, after the whole packet has been read. Items the answer does not
        // name keep their old result and errorCode, a repeated index keeps the last value, and
        // bytes after the counted results are ignored.
        for (Object[] a : answers) {
            SecurityItem result = new SecurityItem();
            result.level = (Integer) a[1];
            result.enabled = (Boolean) a[2];
            result.value = (String) a[3];
            SecurityQueryItem item = list.get((Integer) a[0]);
            item.result = result;
            item.errorCode = 0;
        }
        return true;
    }
}
