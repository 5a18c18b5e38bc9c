/*
 * The three factories build the framing records. createBody and createEnd both read the header, so
 * the header must be made first. toJson writes every field under the same short keys whatever the
 * record's kind, so fields a kind doesn't use go out as their zero values.
 */
package com.alterel.cleancloud;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * One record of a scan report sent to the cloud. A report is framed: a header (kind, source,
 * record count, flags and mode), a body summing up the items, the items, and an end record.
 */
public class CloudReportItem {
    public static final int KIND_ITEM = 0;
    public static final int KIND_HEADER = 1;
    public static final int KIND_BODY = 2;
    public static final int KIND_END = 3;

    /**
     * New records are items unless a factory sets another kind.
     */
    public int kind = KIND_ITEM;
    /** Report kind of the header; what was found for an item. */
    public byte type;
    public byte source;
    public int count;
    public int flags;
    public int mode;
    public boolean repeated;
    public boolean deep;
    public long totalSize;
    public int signId;
    public String name;
    public String path;
    public long size;
    public long fileCount;
    public int cleanType;
    public int scanType;

    public static CloudReportItem createHeader(byte type, byte source, int count, int flags, int mode) {
        CloudReportItem header = new CloudReportItem();
        header.kind = KIND_HEADER;
        header.type = type;
        header.source = source;
        header.count = count;
        header.flags = flags;
        header.mode = mode;
        return header;
    }

    /**
     * Only KIND_ITEM records are summed, so framing records in the list don't count: a header plus
     * items of 100 and 300 bytes give count 2 and totalSize 400. The body copies the header's type
     * but not its count.
     */
    public static CloudReportItem createBody(List<CloudReportItem> items, CloudReportItem header, boolean deep) {
        CloudReportItem body = new CloudReportItem();
        body.kind = KIND_BODY;
        body.type = header.type;
        body.deep = deep;
        for (CloudReportItem item : items) {
            if (item.kind == KIND_ITEM) {
                body.count++;
                body.totalSize += item.size;
            }
        }
        return body;
    }

    public static CloudReportItem createEnd(CloudReportItem header) {
        CloudReportItem end = new CloudReportItem();
        end.kind = KIND_END;
        end.type = header.type;
        // The end record copies type and count from the header, not from the body.
        end.count = header.count;
        return end;
    }

    JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("k", kind);
        json.put("t", type);
        json.put("src", source);
        json.put("n", count);
        json.put("f", flags);
        json.put("m", mode);
        json.put("r", repeated);
        json.put("d", deep);
        json.put("ts", totalSize);
        json.put("i", signId);
        // org.json's put removes the key when the value is null, so a record with no name or path
        // has no "name" or "p" key.
        json.put("name", name);
        json.put("p", path);
        json.put("s", size);
        json.put("fc", fileCount);
        json.put("c", cleanType);
        json.put("st", scanType);
        return json;
    }
}
