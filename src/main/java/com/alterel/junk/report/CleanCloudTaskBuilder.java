/*
 * Builds a per-item report in three steps. setup() fixes the clean context, one of the set methods
 * picks the item with its kind code (1 cache item, 2 folder, 3 APK, 4 media) and its name, and
 * report() sends. Local rows go through the base class. Cloud records are built only for cache
 * items and folders and passed to the reporter from CleanCloudSettingsHolder. Every setter returns
 * this so calls can chain.
 */
package com.alterel.junk.report;

import com.alterel.cleancloud.CleanCloudSettingsHolder;
import com.alterel.cleancloud.CloudReportItem;
import com.alterel.cleancloud.CloudReporter;
import com.alterel.junk.bean.APKModel;
import com.alterel.junk.bean.BigFileFolder;
import com.alterel.junk.bean.JunkChildModel;
import com.alterel.junk.bean.JunkInfoBase;
import com.alterel.junk.bean.MediaFile;
import com.alterel.junk.cache.CloudItemConverter;
import com.alterel.kinfoc.c.BaseReportEntry;

import java.util.LinkedList;

/**
 * Reports one found or cleaned junk item (a cache item, a folder, an APK or a media file): with
 * needLocalReport as one row of the item table (kind, clean type, size, name, the report's flags),
 * and with needCloudReport, for an item that a cloud rule named, as a record sent to the cloud.
 */
public class CleanCloudTaskBuilder extends BaseReportEntry {
    private int cleanType;
    private boolean needCloudReport;
    private boolean needLocalReport;
    private int threads;
    private boolean autoClean;
    private int optionFlags;
    private boolean skipNotify;
    private boolean cleanEnabled;
    private JunkInfoBase item;
    private int kind;
    private String name;

    public CleanCloudTaskBuilder() {
        super("cm_junk_clean_item");
    }

    public CleanCloudTaskBuilder setup(int cleanType, boolean needCloudReport, boolean needLocalReport, int threads,
            boolean autoClean, int optionFlags, boolean skipNotify, boolean cleanEnabled) {
        this.cleanType = cleanType;
        this.needCloudReport = needCloudReport;
        this.needLocalReport = needLocalReport;
        this.threads = threads;
        this.autoClean = autoClean;
        this.optionFlags = optionFlags;
        this.skipNotify = skipNotify;
        this.cleanEnabled = cleanEnabled;
        return this;
    }

    public CleanCloudTaskBuilder setCacheItem(JunkChildModel cacheItem) {
        // A null item is accepted: the name becomes null and report() later sends nothing.
        return setItem(cacheItem, 1, cacheItem == null ? null : cacheItem.getPackageName());
    }

    public CleanCloudTaskBuilder setFolder(BigFileFolder folder) {
        return setItem(folder, 2, folder == null ? null : folder.getTitle());
    }

    public CleanCloudTaskBuilder setApk(APKModel apk) {
        return setItem(apk, 3, apk == null ? null : apk.getPackageName());
    }

    public CleanCloudTaskBuilder setMedia(MediaFile media) {
        return setItem(media, 4, media == null ? null : media.getPath());
    }

    /**
     * Shared by all four public setters. It replaces the previous item, kind and name, while the
     * values from setup() stay.
     */
    private CleanCloudTaskBuilder setItem(JunkInfoBase item, int kind, String name) {
        this.item = item;
        this.kind = kind;
        this.name = name;
        return this;
    }

    @Override
    public void report() {
        // Without an item nothing is sent, neither locally nor to the cloud.
        if (item == null) {
            return;
        }
        // A null name is written as an empty string. The size goes through the base class's
        // convertSize. The notify column is the inverse of skipNotify.
        if (needLocalReport) {
            set("kind", kind);
            set("cleantype", cleanType);
            set("size", convertSize(item.getSize()));
            set("name", name == null ? "" : name);
            set("checked", item.isCheck());
            set("autoclean", autoClean);
            set("opflags", optionFlags);
            set("threads", threads);
            set("notify", !skipNotify);
            set("clean", cleanEnabled);
            super.report();
        }
        if (needCloudReport) {
            // APK and media items match neither branch, so the record stays null and no cloud
            // report is made for them.
            CloudReportItem record = null;
            if (item instanceof JunkChildModel) {
                record = CloudItemConverter.toReportItem((JunkChildModel) item, (byte) 2, false);
            } else if (item instanceof BigFileFolder) {
                record = CloudItemConverter.toReportItem((BigFileFolder) item, (byte) 3, false);
            }
            // The reporter is fetched only when a record exists, and a null reporter also skips
            // the cloud send.
            CloudReporter reporter = record == null ? null : CleanCloudSettingsHolder.getReporter();
            if (reporter != null) {
                LinkedList<CloudReportItem> records = new LinkedList<CloudReportItem>();
                records.add(record);
                // The header takes its type and source from the record built above.
                CloudReportItem header = CloudReportItem.createHeader(record.type, record.source, 4, optionFlags, cleanType);
                // The body is built from the list while it still holds only the record. Putting
                // the body and then the header at the front, and the end record at the back, gives
                // the order header, body, record, end.
                records.addFirst(CloudReportItem.createBody(records, header, false));
                records.addFirst(header);
                records.add(CloudReportItem.createEnd(header));
                reporter.report(records);
            }
        }
    }
}
