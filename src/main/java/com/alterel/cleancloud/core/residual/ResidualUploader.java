package com.alterel.cleancloud.core.residual;

import android.content.Context;

import com.alterel.cleancloud.CleanCloudSettings;
import com.alterel.cleancloud.core.base.CloudQueryBase;
import com.alterel.cleancloud.core.base.CloudResponse;
import com.alterel.cleancloud.core.protocol.PacketHelper;
import com.alterel.cleancloud.core.query.CloudRequest;
import com.alterel.junk.util.ByteWriter;

import java.util.Collection;
import java.util.LinkedList;

/**
 * Reports the folders whose rules asked for it back to the directory query service: a packet of
 * query type 5 with the folders' signatures, at most 255 a packet.
 */
class ResidualUploader extends CloudQueryBase<Collection<ResidualSyncItem>, Object> {
    static final int TYPE_REPORT = 5;

    ResidualUploader(Context context, CleanCloudSettings settings) {
        super(context, settings, ResidualCloudConfig.adsUrlsA, ResidualCloudConfig.adsUrlsB);
        setType(TYPE_REPORT);
    }

    public boolean upload(LinkedList<ResidualSyncItem> items) {
        boolean sent = true;
        LinkedList<ResidualSyncItem> batch = new LinkedList<ResidualSyncItem>();
        for (ResidualSyncItem item : items) {
            batch.add(item);
            if (batch.size() == 255) {
                sent &= query(batch, null);
                batch = new LinkedList<ResidualSyncItem>();
            }
        }
        if (!batch.isEmpty()) {
            sent &= query(batch, null);
        }
        return sent;
    }

    @Override
    protected byte[] encodeRequest(CloudRequest request, Collection<ResidualSyncItem> items, Object cookie) {
        if (items.isEmpty()) {
            return null;
        }
        short packetLen = (short) (46 + 16 * items.size());
        byte[] buf = new byte[packetLen];
        PacketHelper.writeHeader(buf, packetLen, request.channel, request.version, request.language, request.dirParam, request.dirOption);
        buf[45] = (byte) items.size();
        int next = 46;
        for (ResidualSyncItem item : items) {
            ByteWriter.write(item.sig, buf, next, 16);
            next += 16;
        }
        PacketHelper.encodeBody(buf, packetLen, request.requestKey);
        return buf;
    }

    @Override
    protected boolean decodeResponse(CloudRequest request, Collection<ResidualSyncItem> items, CloudResponse response) {
        return response.errorCode == 0;
    }
}
