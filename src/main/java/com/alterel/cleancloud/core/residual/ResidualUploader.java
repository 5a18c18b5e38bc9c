/*
 * Sends back to the cloud the signatures of folders whose rules asked for a report, skipping those
 * the statistics database already lists. upload filters the items and cuts them into batches. send
 * runs each batch through the inherited query, which builds the packet with encodeRequest and
 * judges the answer with decodeResponse. A batch's signatures are written to residual_rep only
 * after it succeeds, so a failed batch is tried again on a later upload.
 */
package com.alterel.cleancloud.core.residual;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alterel.cleancloud.CleanCloudSettings;
import com.alterel.cleancloud.core.base.CloudQueryBase;
import com.alterel.cleancloud.core.base.CloudResponse;
import com.alterel.cleancloud.core.protocol.PacketHelper;
import com.alterel.cleancloud.core.query.CloudRequest;
import com.alterel.cleancloudhelper.CleanCloudStatisticsDbHelper;
import com.alterel.junk.util.ByteWriter;

import java.util.Collection;
import java.util.LinkedList;

/**
 * Reports the folders whose rules asked for it back to the directory query service: a packet of
 * query type 5 with the folders' signatures, at most 255 a packet. A folder is reported once:
 * the signatures sent are kept in the statistics database (residual_rep, type 5).
 */
class ResidualUploader extends CloudQueryBase<Collection<ResidualSyncItem>, Object> {
    static final int TYPE_REPORT = 5;

    ResidualUploader(Context context, CleanCloudSettings settings) {
        super(context, settings, ResidualCloudConfig.adsUrlsA, ResidualCloudConfig.adsUrlsB);
        setType(TYPE_REPORT);
    }

    public boolean upload(LinkedList<ResidualSyncItem> items) {
        SQLiteDatabase db = CleanCloudStatisticsDbHelper.getInstance(context).getWritableDatabase();
        boolean sent = true;
        LinkedList<ResidualSyncItem> batch = new LinkedList<ResidualSyncItem>();
        for (ResidualSyncItem item : items) {
            if (isReported(db, item.sig)) {
                continue;
            }
            batch.add(item);
            // 255 is the largest count the one-byte field at offset 45 holds; such a packet is 46
            // + 16 × 255 = 4126 bytes, still within a short.
            if (batch.size() == 255) {
                // A failed batch makes the overall result false but does not stop later batches.
                sent &= send(db, batch);
                batch = new LinkedList<ResidualSyncItem>();
            }
        }
        if (!batch.isEmpty()) {
            sent &= send(db, batch);
        }
        return sent;
    }

    private static boolean isReported(SQLiteDatabase db, String sig) {
        Cursor cursor = db.rawQuery("SELECT 1 FROM residual_rep WHERE querymd5 = ?", new String[] {sig});
        try {
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    private boolean send(SQLiteDatabase db, LinkedList<ResidualSyncItem> batch) {
        // Nothing is recorded when the request fails.
        if (!query(batch, null)) {
            return false;
        }
        for (ResidualSyncItem item : batch) {
            ContentValues values = new ContentValues();
            values.put("querymd5", item.sig);
            values.put("type", TYPE_REPORT);
            // CONFLICT_IGNORE leaves an existing row in place instead of failing the insert.
            db.insertWithOnConflict("residual_rep", null, values, SQLiteDatabase.CONFLICT_IGNORE);
        }
        return true;
    }

    @Override
    protected byte[] encodeRequest(CloudRequest request, Collection<ResidualSyncItem> items, Object cookie) {
        if (items.isEmpty()) {
            // upload never sends an empty batch, so this null only guards direct calls.
            return null;
        }
        // A 46-byte header, then 16 bytes per signature; for example 3 items give 46 + 48 = 94
        // bytes.
        short packetLen = (short) (46 + 16 * items.size());
        byte[] buf = new byte[packetLen];
        PacketHelper.writeHeader(buf, packetLen, request.channel, request.version, request.language, request.dirParam, request.dirOption);
        buf[45] = (byte) items.size();
        int next = 46;
        for (ResidualSyncItem item : items) {
            ByteWriter.write(item.sig, buf, next, 16);
            next += 16;
        }
        // The body is encoded with the request key only after every signature is in place.
        PacketHelper.encodeBody(buf, packetLen, request.requestKey);
        return buf;
    }

    @Override
    protected boolean decodeResponse(CloudRequest request, Collection<ResidualSyncItem> items, CloudResponse response) {
        // Any nonzero error code fails the batch; nothing else in the response is used.
        return response.errorCode == 0;
    }
}
