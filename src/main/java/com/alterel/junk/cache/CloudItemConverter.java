package com.alterel.junk.cache;

import com.alterel.cleancloud.CloudReportItem;
import com.alterel.junk.bean.BigFileFolder;
import com.alterel.junk.bean.JunkChildModel;

/**
 * Turns found junk items into records of a cloud scan report (CloudReportItem): what kind of
 * report, the rule's sign id, the item's name, path, size, file count, clean type and scan type.
 * Items without a sign id give no record.
 */
public class CloudItemConverter {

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
        if (item == null || item.getSignId() == 0) {
            return null;
        }
        return create(type, repeated, item.getSignId(), item.getTitle(), item.getPath(),
                item.getSize(), item.getFileCount(), item.getCleanType(), item.getScanType());
    }

    private static CloudReportItem create(byte type, boolean repeated, int signId, String name, String path,
            long size, long fileCount, int cleanType, int scanType) {
        CloudReportItem record = new CloudReportItem();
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
