/*
 * Builds the byte packet for a security report upload from an app id and a collection of records,
 * or returns null when the records cannot fit. The body is written first into a growing buffer,
 * because its size is needed for the header's length field. Header and body are then joined in one
 * array, and the body is encoded in place.
 */
package com.alterel.cleancloud.core.security;

import com.alterel.cleancloud.core.protocol.PacketHelper;

import java.io.ByteArrayOutputStream;
import java.util.Collection;

/**
 * Packet of the security report upload: the PacketHelper header (query type 15, the app id in the
 * host field, its MD5 in the device field, flags 1), then the body RC4 under the device field:
 * record count (2 bytes) and per record the package name, APK MD5, signature MD5 and virus name
 * as strings and the action (1 byte).
 */
final class SecurityReportCodec {

    static final short REPORT_TYPE = 15;

    private SecurityReportCodec() {
    }

    static byte[] encode(String appId, Collection<SecurityReportItem> records) {
        // The record count goes into two bytes, so null, empty or more than 65535 records give no
        // packet.
        if (records == null || records.isEmpty() || records.size() > 0xffff) {
            return null;
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        SecurityPacket.writeShort(body, records.size());
        for (SecurityReportItem r : records) {
            SecurityPacket.writeString(body, r.packageName);
            SecurityPacket.writeString(body, r.apkMd5);
            SecurityPacket.writeString(body, r.signMd5);
            SecurityPacket.writeString(body, r.virusName);
            body.write(r.action & 0xff);
        }
        // The total length also travels as a short in the header, so a packet over 65535 bytes is
        // refused instead of having its length cut short.
        int length = PacketHelper.HEADER_SIZE + body.size();
        if (length > 0xffff) {
            return null;
        }
        byte[] packet = new byte[length];
        // A null app id is sent as an empty one, so both the MD5 and the host bytes always have
        // input.
        String id = appId == null ? "" : appId;
        byte[] device = SecurityPacket.md5(id);
        PacketHelper.writeHeader(packet, (short) length, REPORT_TYPE, 0,
                id.getBytes(SecurityPacket.UTF8), device, (short) 1);
        System.arraycopy(body.toByteArray(), 0, packet, PacketHelper.HEADER_SIZE, body.size());
        // This must run last, after the body has been copied in, because it works on the packet
        // array itself and its result is not used.
        PacketHelper.encodeBody(packet, (short) length, device);
        return packet;
    }
}
