/*
 * Queued task that processes one scan result for the collector. It walks the scanned items, adds
 * each size to two running totals, sends a cloud record per item and ORs their clean types into
 * cleanTypeFlags. When the report interval has passed, it sets up and reports all twelve report
 * sections, filling most of them from the per-type lists in junkMap. It then resets two baselines,
 * uploads SD-cache cloud records and app leftovers, and saves settings when anything was cleaned
 * or found.
 */
package com.alterel.junk.report;

import com.alterel.junk.bean.APKModel;
import com.alterel.junk.bean.BigFileFolder;
import com.alterel.junk.bean.JunkChildModel;
import com.alterel.junk.bean.JunkInfoBase;
import com.alterel.junk.engine.IJunkRequest;
import com.alterel.junk.util.SettingsHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

class ScanResultReportTask implements Runnable {
    final JunkReportCollector collector;
    final ArrayList items;
    final Map junkMap;

    ScanResultReportTask(JunkReportCollector junkReportCollector, ArrayList arrayList, Map map) {
        this.collector = junkReportCollector;
        this.items = arrayList;
        this.junkMap = map;
    }

    @Override
    public void run() {
        Iterator it = this.items.iterator();
        while (it.hasNext()) {
            JunkInfoBase junkInfoBase = (JunkInfoBase) it.next();
            if (junkInfoBase instanceof JunkChildModel) {
                JunkChildModel junkChildModel = (JunkChildModel) junkInfoBase;
                // The size of each handled item is added to both lastRubbishTotal and
                // sysCacheTotal, whichever of the three types it is.
                collector.lastRubbishTotal = collector.lastRubbishTotal + junkChildModel.getSize();
                collector.sysCacheTotal = collector.sysCacheTotal + junkChildModel.getSize();
                // The third setup flag is true here, as needLocalReport is in cleanPackageItem,
                // whereas fillStats passes false; the clean type comes from the item itself.
                new CleanCloudTaskBuilder().setup(junkInfoBase.getCleanType(), false, true, collector.processFlags, collector.cloudEnabled, collector.getPendingCount(), collector.sdcardEnabled, collector.autoClean).setCacheItem(junkChildModel).report();
            } else if (junkInfoBase instanceof BigFileFolder) {
                BigFileFolder junkPackage = (BigFileFolder) junkInfoBase;
                collector.lastRubbishTotal = collector.lastRubbishTotal + junkPackage.getSize();
                collector.sysCacheTotal = collector.sysCacheTotal + junkPackage.getSize();
                // Folders go through cleanPackageItem with needLocalReport true, giving one record
                // per child, or a single record for a childless folder.
                JunkReportCollector.accessCleanPackageItem(collector, junkPackage, true);
            } else if (junkInfoBase instanceof APKModel) {
                APKModel aPKModel = (APKModel) junkInfoBase;
                collector.lastRubbishTotal = collector.lastRubbishTotal + aPKModel.getSize();
                collector.sysCacheTotal = collector.sysCacheTotal + aPKModel.getSize();
                new CleanCloudTaskBuilder().setup(junkInfoBase.getCleanType(), false, true, collector.processFlags, collector.cloudEnabled, collector.getPendingCount(), collector.sdcardEnabled, collector.autoClean).setApk(aPKModel).report();
            }
            // Every item contributes its clean type; with items of types 1 and 2 the flags end at
            // 3, which the mapping below leaves unchanged.
            collector.cleanTypeFlags |= junkInfoBase.getCleanType();
        }
        // Types 1 and 2 are swapped for the report; no type at all is reported as 4
        if (collector.cleanTypeFlags == 1) {
            collector.cleanTypeFlags = 2;
        } else if (collector.cleanTypeFlags == 2) {
            collector.cleanTypeFlags = 1;
        } else if (collector.cleanTypeFlags == 0) {
            collector.cleanTypeFlags = 4;
        }
        // The section refresh must run before the baselines below, since fillStats adds to
        // sdCacheTotal, which feeds lastSdCacheTotal.
        if (collector.shouldRefreshStats()) {
            // Data types and option flags are set on all twelve sections before any of them is
            // filled or reported, and each gets the same pending count.
            int pendingCount = collector.getPendingCount();
            collector.sysCacheStats.setDataType(1);
            collector.sysCacheStats.setOptionFlags(pendingCount);
            collector.sysCacheAdvStats.setDataType(10);
            collector.sysCacheAdvStats.setOptionFlags(pendingCount);
            collector.sdCacheStats.setDataType(2);
            collector.sdCacheStats.setOptionFlags(pendingCount);
            collector.tempFolderStats.setDataType(7);
            collector.tempFolderStats.setOptionFlags(pendingCount);
            collector.appLeftoverFileStats.setDataType(3);
            collector.appLeftoverFileStats.setOptionFlags(pendingCount);
            collector.appLeftoverDirStats.setDataType(9);
            collector.appLeftoverDirStats.setOptionFlags(pendingCount);
            collector.apkFileStats.setDataType(5);
            collector.apkFileStats.setOptionFlags(pendingCount);
            collector.advertisementStats.setDataType(4);
            collector.advertisementStats.setOptionFlags(pendingCount);
            collector.sdCacheFileStats.setDataType(6);
            collector.sdCacheFileStats.setOptionFlags(pendingCount);
            collector.rubbishStats.setDataType(11);
            collector.rubbishStats.setOptionFlags(pendingCount);
            collector.sdCacheDirStats.setDataType(12);
            collector.sdCacheDirStats.setOptionFlags(pendingCount);
            collector.sysCacheDirStats.setDataType(13);
            collector.sysCacheDirStats.setOptionFlags(pendingCount);
            // System-cache items fill sysCacheStats, while sysCacheDirStats gets only its scan
            // flags from the same list.
            List junkList = JunkReportCollector.accessJunkList(collector, this.junkMap, IJunkRequest.EM_JUNK_DATA_TYPE.SYSCACHE);
            JunkReportCollector.accessFillStats(collector, collector.sysCacheStats, junkList);
            JunkReportCollector.accessApplyStatsBase(collector, collector.sysCacheDirStats, junkList);
            junkList = JunkReportCollector.accessJunkList(collector, this.junkMap, IJunkRequest.EM_JUNK_DATA_TYPE.SDCACHE);
            ArrayList arrayList = new ArrayList();
            ArrayList arrayList2 = new ArrayList();
            ArrayList arrayList3 = new ArrayList();
            // SD-cache items are split three ways, so other, file and directory entries fill
            // sdCacheStats, sdCacheFileStats and sdCacheDirStats, matching the split
            // FileJunkReportTask uses while cleaning.
            collector.splitFiles(junkList, arrayList, arrayList2, arrayList3);
            JunkReportCollector.accessFillStats(collector, collector.sdCacheStats, arrayList);
            JunkReportCollector.accessFillStats(collector, collector.sdCacheFileStats, arrayList2);
            JunkReportCollector.accessFillStats(collector, collector.sdCacheDirStats, arrayList3);
            junkList = JunkReportCollector.accessJunkList(collector, this.junkMap, IJunkRequest.EM_JUNK_DATA_TYPE.TEMPFOLDER);
            JunkReportCollector.accessFillStats(collector, collector.tempFolderStats, junkList);
            junkList = JunkReportCollector.accessJunkList(collector, this.junkMap, IJunkRequest.EM_JUNK_DATA_TYPE.APPLEFTOVER);
            // Non-app-folder leftovers fill appLeftoverFileStats and app folders fill
            // appLeftoverDirStats; an empty leftover list gives null for both, and fillStats still
            // sets their flags.
            ArrayList leftoverFiles = collector.filterByPackageFlag(junkList, false);
            ArrayList leftoverDirs = collector.filterByPackageFlag(junkList, true);
            JunkReportCollector.accessFillStats(collector, collector.appLeftoverFileStats, leftoverFiles);
            JunkReportCollector.accessFillStats(collector, collector.appLeftoverDirStats, leftoverDirs);
            junkList = JunkReportCollector.accessJunkList(collector, this.junkMap, IJunkRequest.EM_JUNK_DATA_TYPE.APKFILE);
            JunkReportCollector.accessFillStats(collector, collector.apkFileStats, junkList);
            junkList = JunkReportCollector.accessJunkList(collector, this.junkMap, IJunkRequest.EM_JUNK_DATA_TYPE.ADVERTISEMENT);
            JunkReportCollector.accessFillStats(collector, collector.advertisementStats, junkList);
            // sysCacheAdvStats and rubbishStats get no list in this task, so they report only what
            // earlier calls added to them.
            collector.sysCacheStats.setAutoClean(collector.autoClean);
            collector.sysCacheAdvStats.setAutoClean(collector.autoClean);
            collector.sdCacheStats.setAutoClean(collector.autoClean);
            collector.tempFolderStats.setAutoClean(collector.autoClean);
            collector.appLeftoverFileStats.setAutoClean(collector.autoClean);
            collector.appLeftoverDirStats.setAutoClean(collector.autoClean);
            collector.apkFileStats.setAutoClean(collector.autoClean);
            collector.advertisementStats.setAutoClean(collector.autoClean);
            collector.sdCacheFileStats.setAutoClean(collector.autoClean);
            collector.rubbishStats.setAutoClean(collector.autoClean);
            collector.sdCacheDirStats.setAutoClean(collector.autoClean);
            collector.sysCacheDirStats.setAutoClean(collector.autoClean);
            // Reporting starts only after every section has its data type, option flags, contents
            // and auto-clean flag.
            collector.sysCacheStats.report();
            collector.sysCacheAdvStats.report();
            collector.sdCacheStats.report();
            collector.tempFolderStats.report();
            collector.appLeftoverFileStats.report();
            collector.appLeftoverDirStats.report();
            collector.apkFileStats.report();
            collector.advertisementStats.report();
            collector.sdCacheFileStats.report();
            collector.rubbishStats.report();
            collector.sdCacheDirStats.report();
            collector.sysCacheDirStats.report();
            // The report time is stored both in the shared static and in settings, so
            // shouldRefreshStats in any collector measures the next interval from here.
            JunkReportCollector.lastReportTime = System.currentTimeMillis();
            SettingsHelper.getInstance().setLastReportTime(JunkReportCollector.lastReportTime);
        }
        // The baselines are set from the current totals: with sysCacheTotal 800 and rubbishTotal
        // 0, lastSysCacheTotal becomes 800.
        collector.lastSysCacheTotal = collector.sysCacheTotal + collector.rubbishTotal;
        collector.lastSdCacheTotal = collector.lastRubbishTotal + collector.sdCacheTotal;
        // The scanned items are passed as the sdcard list, so they are filtered and converted
        // alongside the SDCACHE entries.
        collector.uploadCacheRecords(this.junkMap, this.items);
        JunkReportCollector.accessCollectAppLeftover(collector, this.junkMap, this.items);
        // Settings are saved once cleaning has started, or once any scanned size has been added to
        // lastRubbishTotal in this or an earlier run.
        if (collector.cleanStarted || collector.lastRubbishTotal > 0) {
            SettingsHelper.getInstance().save();
        }
    }
}
