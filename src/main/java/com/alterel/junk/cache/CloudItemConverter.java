/*
 * Reports go through upload. The named items become first-seen records and the scanned items
 * repeated records, both with the same report kind. A header and body are then put in front of the
 * record list and an end record behind it, and the list goes to the reporter that
 * CleanCloudSettingsHolder holds. Nothing is sent when no item yields a record or when no reporter
 * is set.
 */
package com.alterel.junk.cache;

import com.alterel.cleancloud.CleanCloudSettingsHolder;
import com.alterel.cleancloud.CloudReportItem;
import com.alterel.cleancloud.CloudReporter;
import com.alterel.junk.bean.BigFileFolder;
import com.alterel.junk.bean.JunkChildModel;
import com.alterel.junk.bean.JunkInfoBase;

import java.util.LinkedList;
import java.util.List;

/**
 * Turns found junk items into records of a cloud scan report (CloudReportItem): what kind of
 * report, the rule's sign id, the item's name, path, size, file count, clean type and scan type.
 * Items without a sign id give no record.
 */
public class CloudItemConverter {

    /**
     * JunkChildModel items need a positive sign id, so a zero or negative id gives null. Only this
     * form also copies the item's result source.
     */
    public static CloudReportItem toReportItem(JunkChildModel item, byte type, boolean repeated) {
        if (item == null || item.getSignId() <= 0) {
            return null;
        }
        CloudReportItem record = create(type, repeated, item.getSignId(), item.getName(), item.getPath(),
                item.getSize(), item.getFileCount(), item.getCleanType(), item.getScanType());
        record.source = item.getResultSource();
        return record;
    }

    public static CloudReportItem toReportItem(BigFileFolder item, byte type, boolean repeated) {
        // BigFileFolder items are refused only for a zero id, so a negative id still gives a
        // record.
        if (item == null || item.getSignId() == 0) {
            return null;
        }
        return create(type, repeated, item.getSignId(), item.getTitle(), item.getPath(),
                item.getSize(), item.getFileCount(), item.getCleanType(), item.getScanType());
    }

    /**
     * Sends the leftover folders a cloud rule named (report kind 3), and the ones among the
     * scanned items, as one framed report.
     */
    public static void reportLeftovers(List<JunkInfoBase> leftovers, List<JunkInfoBase> scanned, int optionFlags) {
        upload(leftovers, scanned, (byte) 3, optionFlags);
    }

    /**
     * Sends the advanced leftover and cache folders a cloud rule named (report kind 21), and the ones
     * among the scanned items, as one framed report.
     */
    public static void reportAdvCache(List<JunkInfoBase> folders, List<JunkInfoBase> scanned, int optionFlags) {
        upload(folders, scanned, (byte) 21, optionFlags);
    }

    private static void upload(List<JunkInfoBase> items, List<JunkInfoBase> scanned, byte type, int optionFlags) {
        LinkedList<CloudReportItem> records = new LinkedList<CloudReportItem>();
        // Named items go first and scanned ones after them, so the records form two runs: not
        // repeated, then repeated.
        add(records, items, type, false);
        add(records, scanned, type, true);
        if (records.isEmpty()) {
            return;
        }
        // The header's count is the item records plus 3 for the header, body and end records; for
        // example, 4 items give 7. The report kind is passed twice.
        CloudReportItem header = CloudReportItem.createHeader((byte) 2, type, records.size() + 3, optionFlags, type);
        // The body is built from the item records alone, before the header and body themselves are
        // put in front of the list.
        CloudReportItem body = CloudReportItem.createBody(records, header, true);
        // Adding to the front twice leaves the header ahead of the body.
        records.addFirst(body);
        records.addFirst(header);
        records.add(CloudReportItem.createEnd(header));
        CloudReporter reporter = CleanCloudSettingsHolder.getReporter();
        // Without a reporter the built report is dropped.
        if (reporter != null) {
            reporter.report(records);
        }
    }

    private static void add(List<CloudReportItem> records, List<JunkInfoBase> items, byte type, boolean repeated) {
        if (items == null) {
            return;
        }
        for (JunkInfoBase item : items) {
            CloudReportItem record = null;
            if (item instanceof BigFileFolder && item.getScanType() > 0) {
                record = toReportItem((BigFileFolder) item, type, repeated);
            } else if (item instanceof JunkChildModel && item.getScanType() > 0) {
                record = toReportItem((JunkChildModel) item, type, repeated);
            }
            // Items of other classes, items with scan type 0 or below and items without a valid
            // sign id are skipped without notice.
            if (record != null) {
                records.add(record);
            }
        }
    }

    private static CloudReportItem create(byte type, boolean repeated, int signId, String name, String path,
            long size, long fileCount, int cleanType, int scanType) {
        CloudReportItem record = new CloudReportItem();
        // Every converted record is of the item kind; the header, body and end records come from
        // CloudReportItem's own factories.
        record.kind = CloudReportItem.KIND_ITEM;
        record.type = type;
        record.repeated = repeated;
        record.signId = signId;
        record.name = name;
        record.path = path;
        record.size = size;
        record.fileCount = fileCount;
        record.cleanType = cleanType;
        record.scanType = scanType;
        return record;
    }
}
