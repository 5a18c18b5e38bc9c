/*
 * Gathers junk-clean statistics and cloud records for one scan-and-clean session. The report
 * methods and the scan callbacks wrap their input in a Runnable task and enqueue it on
 * reportExecutor, whose RunnableConsumer runs it. Those tasks write back into the ReportSection
 * fields, running totals and per-package results held here. markCleanStarted flips the session
 * settings on the first cleaned item. When a scan result arrives, ScanResultReportTask drives
 * fillStats, the cloud-record upload and the leftover report, and the static access methods let
 * the task classes reach private helpers.
 */
package com.alterel.junk.report;

import android.text.TextUtils;

import com.alterel.cleancloud.CleanCloudSettingsHolder;
import com.alterel.cleancloud.CloudReportItem;
import com.alterel.cleancloud.CloudReporter;
import com.alterel.junk.bean.APKModel;
import com.alterel.junk.bean.BigFileFolder;
import com.alterel.junk.bean.JunkChildModel;
import com.alterel.junk.bean.JunkInfoBase;
import com.alterel.junk.bean.PackageCleanResult;
import com.alterel.junk.cache.CloudItemConverter;
import com.alterel.junk.engine.IJunkRequest;
import com.alterel.junk.engine.RequestState;
import com.alterel.junk.util.AppContextHolder;
import com.alterel.junk.util.CloudConfig;
import com.ixvatra.security.support.AsyncQueue;
import com.ixvatra.security.support.AsyncQueueBuilder;
import com.alterel.junk.util.SettingsHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class JunkReportCollector extends JunkReport {
    /**
     * Static, so the last report time is shared by all collectors; zero means it has not been
     * loaded yet, and shouldRefreshStats then reads it from settings.
     */
    static long lastReportTime = 0;
    private int pendingCount = 0;
    /**
     * Per-package cleaned sizes keyed by package name, filled by addSystemCacheSize and
     * addSdcardCacheSize and replaced by an empty map in flushResults.
     */
    HashMap<String, PackageCleanResult> resultsByPackage = new HashMap<String, PackageCleanResult>();
    // 系统缓存
    ReportSection sysCacheStats = new ReportSection();
    /**
     * This and the other eleven ReportSection fields are filled by the per-item tasks while
     * cleaning and by fillStats from scan results, then given data types and reported together in
     * ScanResultReportTask.
     */
    ReportSection sysCacheAdvStats = new ReportSection();
    // SD缓存
    ReportSection sdCacheStats = new ReportSection();
    // 应用文件残留
    ReportSection appLeftoverFileStats = new ReportSection();
    // 应用文件夹残留
    ReportSection appLeftoverDirStats = new ReportSection();
    // APK安装包
    ReportSection apkFileStats = new ReportSection();
    // 广告
    ReportSection advertisementStats = new ReportSection();
    // 临时文件
    ReportSection tempFolderStats = new ReportSection();
    ReportSection sdCacheFileStats = new ReportSection();
    ReportSection rubbishStats = new ReportSection();
    ReportSection sdCacheDirStats = new ReportSection();
    ReportSection sysCacheDirStats = new ReportSection();
    /**
     * The last* fields act as baselines; ScanResultReportTask adds scanned sizes to
     * lastRubbishTotal and sysCacheTotal, and fillStats adds section totals to sdCacheTotal.
     */
    long lastSysCacheTotal = 0L;
    long lastSdCacheTotal = 0L;
    long lastRubbishTotal = 0L;
    long sysCacheTotal = 0L;
    long sdCacheTotal = 0L;
    long rubbishTotal = 0L;
    private long pendingSysBytes = 0L;
    private long pendingSdBytes = 0L;
    private long pendingFileBytes = 0L;
    private long pendingDirBytes = 0L;
    private long pendingApkBytes = 0L;
    private long pendingLeftoverBytes = 0L;
    private long pendingTempBytes = 0L;
    private long pendingAdBytes = 0L;
    /**
     * Set by markCleanStarted and not reset here; fillStats copies it into each section as the
     * scan-finished flag, and ScanResultReportTask saves settings when it is set.
     */
    boolean cleanStarted = false;
    boolean autoClean = false;
    int cleanTypeFlags = 0;
    /**
     * These three values are read once, when the collector is built, so later settings changes,
     * including those markCleanStarted makes, do not reach records built by this instance.
     */
    int processFlags = AppContextHolder.getProcessFlags();
    boolean cloudEnabled = SettingsHelper.getInstance().isCloudEnabled();
    boolean sdcardEnabled = SettingsHelper.getInstance().isSdcardEnabled();
    /**
     * The report methods and scan callbacks hand their work to this queue as Runnable tasks; the
     * RunnableConsumer built with this collector runs each one.
     */
    private AsyncQueue<Runnable> reportExecutor = new AsyncQueueBuilder<Runnable>().setConsumer(new RunnableConsumer(this)).buildWithSuffix(getClass().getSimpleName());

    /**
     * The static access methods forward to private helpers so that the task classes in this
     * package can call them.
     */
    static List accessJunkList(JunkReportCollector collector, Map map, IJunkRequest.EM_JUNK_DATA_TYPE type) {
        return collector.getJunkList(map, type);
    }

    static void accessAddSystemCacheSize(JunkReportCollector collector, JunkChildModel junkChildModel) {
        collector.addSystemCacheSize(junkChildModel);
    }

    static void accessCleanPackageItem(JunkReportCollector collector, BigFileFolder bigFileFolder, boolean needLocalReport) {
        collector.cleanPackageItem(bigFileFolder, needLocalReport);
    }

    static void accessFillStats(JunkReportCollector collector, ReportSection sectionStats, List list) {
        collector.fillStats(sectionStats, list);
    }

    static void accessApplyStatsBase(JunkReportCollector collector, ReportSection sectionStats, List list) {
        collector.applyStatsBase(sectionStats, list);
    }

    static void accessCollectAppLeftover(JunkReportCollector collector, Map map, ArrayList list) {
        collector.collectAppLeftover(map, list);
    }

    /**
     * Only the first call has an effect: it sets cleanStarted, turns the cloud setting on, and
     * turns the sdcard setting off if it was on when this collector was built. Later calls return
     * at once.
     */
    final void markCleanStarted() {
        if (!this.cleanStarted) {
            this.cleanStarted = true;
            SettingsHelper.getInstance().setCloudEnabled(Boolean.valueOf(true));
            if (this.sdcardEnabled) {
                SettingsHelper.getInstance().setSdcardEnabled(Boolean.valueOf(false));
            }
        }
    }

    /**
     * Counts add up across calls, and the sum is what getPendingCount returns.
     */
    public void addPending(int i) {
        this.pendingCount += i;
    }

    /** The count handed over by addPending goes into every record as its option flags. */
    int getPendingCount() {
        return this.pendingCount;
    }

    public void reportSysCache(JunkChildModel junkChildModel) {
        this.reportExecutor.enqueue(new SysCacheReportTask(this, junkChildModel));
    }

    /**
     * Null items are dropped before a task is made; the same holds for reportSdcardCache and
     * reportRubbish.
     */
    public void reportSdCache(JunkChildModel junkChildModel) {
        if (junkChildModel != null) {
            this.reportExecutor.enqueue(new SdCacheReportTask(this, junkChildModel));
        }
    }

    public void reportSdcardCache(JunkChildModel junkChildModel) {
        if (junkChildModel != null) {
            this.reportExecutor.enqueue(new FileJunkReportTask(this, junkChildModel));
        }
    }

    public void reportRubbish(BigFileFolder rubbishModel) {
        if (rubbishModel != null) {
            this.reportExecutor.enqueue(new RubbishReportTask(this, rubbishModel));
        }
    }

    /**
     * Sends the scanned app-leftover list, the full scan item list and the pending count to
     * CloudItemConverter.reportLeftovers; a missing APPLEFTOVER entry passes null.
     */
    private void collectAppLeftover(Map<IJunkRequest.EM_JUNK_DATA_TYPE, RequestState> result, ArrayList<JunkInfoBase> arrayList) {
        CloudItemConverter.reportLeftovers(getJunkList(result, IJunkRequest.EM_JUNK_DATA_TYPE.APPLEFTOVER), arrayList, getPendingCount());
    }

    /**
     * Converts qualifying scanned cache items into cloud records and uploads them framed by a
     * header, a body record and an end record.
     */
    final void uploadCacheRecords(Map<IJunkRequest.EM_JUNK_DATA_TYPE, RequestState> junkMap, ArrayList<JunkInfoBase> sdcardJunkList) {
        List<JunkInfoBase> junkList = this.getJunkList(junkMap, IJunkRequest.EM_JUNK_DATA_TYPE.SDCACHE);
        // Nothing is sent when either list is null (for example, when the map has no SDCACHE
        // entry) or when both lists are empty.
        if (junkList != null && sdcardJunkList != null) {
            if (junkList.isEmpty() && sdcardJunkList.isEmpty()) {
                return;
            }
            int i = junkList.size() + sdcardJunkList.size();
            LinkedList<CloudReportItem> cloudRecords = new LinkedList<>();
            // An item qualifies only if its source is 2, its flag is nonzero, its scan type is
            // positive and its category is 4, 5 or 6; sdcardJunkList items are converted with true
            // and SDCACHE items with false.
            for (JunkInfoBase item : sdcardJunkList) {
                if (item instanceof JunkChildModel) {
                    JunkChildModel JunkChildModel = (JunkChildModel) item;
                    if (JunkChildModel != null && 2 == JunkChildModel.getSource() && JunkChildModel.getFlag() != 0 && JunkChildModel.getScanType() > 0 && (JunkChildModel.getCategory() == (byte) 4 || JunkChildModel.getCategory() == (byte) 5 || JunkChildModel.getCategory() == (byte) 6)) {
                        CloudReportItem convert = CloudItemConverter.toReportItem(JunkChildModel, (byte) 2, true);
                        if (convert != null) {
                            cloudRecords.add(convert);
                        }
                    }
                }
            }
            for (JunkInfoBase item : junkList) {
                if (item instanceof JunkChildModel) {
                    JunkChildModel JunkChildModel = (JunkChildModel) item;
                    if (2 == JunkChildModel.getSource() && JunkChildModel.getFlag() != 0 && JunkChildModel.getScanType() > 0 && (JunkChildModel.getCategory() == (byte) 4 || JunkChildModel.getCategory() == (byte) 5 || JunkChildModel.getCategory() == (byte) 6)) {
                        CloudReportItem convert = CloudItemConverter.toReportItem(JunkChildModel, (byte) 2, false);
                        if (convert != null) {
                            cloudRecords.add(convert);
                        }
                    }
                }
            }
            // The sub type comes from the first record's type: 3 gives 0, 4 gives 3, 10 or 11 give
            // 1, 20 or 21 give 2, and anything else gives 0.
            if (cloudRecords.size() > 0) {
                int subType;
                CloudReportItem cloudEntry = (CloudReportItem) cloudRecords.getFirst();
                i = this.getPendingCount();
                // The size counts the three framing records: 5 converted records give size 8,
                // matching the final list of header, body record, the 5 records and end.
                int size = cloudRecords.size() + 3;
                byte b = cloudEntry.type;
                switch (b) {
                    case (byte) 3:
                        subType = 0;
                        break;
                    case (byte) 4:
                        subType = 3;
                        break;
                    case (byte) 10:
                    case (byte) 11:
                        subType = 1;
                        break;
                    case (byte) 20:
                    case (byte) 21:
                        subType = 2;
                        break;
                    default:
                        subType = 0;
                        break;
                }
                // createBody gets the record list before the framing records are added, so it sees
                // only the converted items.
                CloudReportItem create = CloudReportItem.createHeader((byte) 2, (byte) subType, size, i, b);
                CloudReportItem buildHeader = CloudReportItem.createBody(cloudRecords, create, true);
                CloudReportItem buildFooter = CloudReportItem.createEnd(create);
                // The two addFirst calls run in reverse so that the list starts with the header,
                // followed by the body record.
                cloudRecords.addFirst(buildHeader);
                cloudRecords.addFirst(create);
                cloudRecords.add(buildFooter);
                // Without a reporter from CleanCloudSettingsHolder, nothing is uploaded.
                CloudReporter uploader = CleanCloudSettingsHolder.getReporter();
                if (uploader == null) {
                    return;
                }
                if (!uploader.report(cloudRecords)) {
                }
            }
        }
    }

    public void reportPackage(BigFileFolder bigFileFolder) {
        this.reportExecutor.enqueue(new PackageReportTask(this, bigFileFolder));
    }

    public void reportPackageLeftover(BigFileFolder bigFileFolder) {
        this.reportExecutor.enqueue(new AppLeftoverReportTask(this, bigFileFolder));
    }

    public void reportPackageCache(BigFileFolder bigFileFolder) {
        this.reportExecutor.enqueue(new PackageCacheReportTask(this, bigFileFolder));
    }

    public void reportApk(APKModel apkModel) {
        this.reportExecutor.enqueue(new ApkReportTask(this, apkModel));
    }

    /**
     * Group 0 goes to the leftover task, 2 to the package-cache task and 1 to the package task;
     * any other group is not reported.
     */
    public void reportByType(BigFileFolder bigFileFolder) {
        if (bigFileFolder.getGroup() == 0) {
            this.reportPackageLeftover(bigFileFolder);
        } else if (bigFileFolder.getGroup() == 2) {
            this.reportPackageCache(bigFileFolder);
        } else if (bigFileFolder.getGroup() == 1) {
            this.reportPackage(bigFileFolder);
        }
    }

    /**
     * Returns the scanned items for one data type, or null when the map has no state for it.
     */
    private List<JunkInfoBase> getJunkList(Map<IJunkRequest.EM_JUNK_DATA_TYPE, RequestState> map, IJunkRequest.EM_JUNK_DATA_TYPE em_junk_data_type) {
        RequestState requestState = (RequestState) map.get(em_junk_data_type);
        return requestState != null ? requestState.items : null;
    }

    /**
     * A folder without children is reported as a single cloud record; otherwise one record is made
     * per child, and the parent itself is not reported. Children are cast to BigFileFolder.
     */
    private void cleanPackageItem(BigFileFolder bigFileFolder, boolean needLocalReport) {
        List children = bigFileFolder.getChildren();
        if (children == null || children.isEmpty()) {
            new CleanCloudTaskBuilder().setup(0, false, needLocalReport, this.processFlags, this.cloudEnabled, getPendingCount(), this.sdcardEnabled, this.autoClean).setFolder(bigFileFolder).report();
            return;
        }
        Iterator it = children.iterator();
        while (it.hasNext()) {
            BigFileFolder child = (BigFileFolder) it.next();
            new CleanCloudTaskBuilder().setup(0, false, needLocalReport, this.processFlags, this.cloudEnabled, getPendingCount(), this.sdcardEnabled, this.autoClean).setFolder(child).report();
        }
    }

    /**
     * Fills one section from a scanned list. It adds the list size to the count and copies the
     * scan flags, clean type and cleanStarted into the section. It then adds each item's size and
     * sends a cloud record per item, and finally adds the section's total size to sdCacheTotal.
     */
    private void fillStats(ReportSection sectionStats, List<JunkInfoBase> list) {
        if (sectionStats != null) {
            // The count grows by the whole list size, including items of types that none of the
            // branches below handle.
            if (!(list == null || list.isEmpty())) {
                sectionStats.addCount(list.size());
            }
            // These flags are set even for a null or empty list, so an empty section still carries
            // them when reported.
            sectionStats.setScanFlags(requestSource);
            sectionStats.setCleanType(cleanTypeFlags);
            sectionStats.setScanFinished(cleanStarted);
            if (!(list == null || list.isEmpty())) {
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    JunkInfoBase junkInfoBase = (JunkInfoBase) it.next();
                    if (junkInfoBase instanceof JunkChildModel) {
                        JunkChildModel junkChildModel = (JunkChildModel) junkInfoBase;
                        sectionStats.addSize(junkChildModel.getSize());
                        new CleanCloudTaskBuilder().setup(0, false, false, processFlags, cloudEnabled, getPendingCount(), sdcardEnabled, autoClean).setCacheItem(junkChildModel).report();
                    } else if (junkInfoBase instanceof BigFileFolder) {
                        BigFileFolder junkPackage = (BigFileFolder) junkInfoBase;
                        sectionStats.addSize(junkPackage.getSize());
                        // Folders go through cleanPackageItem, so a folder with children yields
                        // one cloud record per child.
                        cleanPackageItem(junkPackage, false);
                    } else if (junkInfoBase instanceof APKModel) {
                        APKModel aPKModel = (APKModel) junkInfoBase;
                        sectionStats.addSize(aPKModel.getSize());
                        new CleanCloudTaskBuilder().setup(0, false, false, processFlags, cloudEnabled, getPendingCount(), sdcardEnabled, autoClean).setApk(aPKModel).report();
                    } else {
                        if (junkInfoBase instanceof BigFileFolder) {
                            BigFileFolder rubbishModel = (BigFileFolder) junkInfoBase;
                            sectionStats.addSize(rubbishModel.getSize());
                            new CleanCloudTaskBuilder().setup(0, false, false, processFlags, cloudEnabled, getPendingCount(), sdcardEnabled, autoClean).setFolder(rubbishModel).report();
                        }
                    }
                }
            }
            // Runs for each non-null section passed in, so sdCacheTotal collects the totals of all
            // sections filled through this method.
            this.sdCacheTotal += sectionStats.getTotalSize();
        }
    }

    /**
     * Only the scan flags are set; the list is not read, so the counts and sizes stay as the
     * per-item tasks left them.
     */
    private void applyStatsBase(ReportSection sectionStats, List<JunkInfoBase> list) {
        sectionStats.setScanFlags(requestSource);
    }

    /**
     * Nothing is added when any list is null or the input is empty, and items that are not
     * JunkChildModel are skipped.
     */
    final void splitFiles(List<JunkInfoBase> list, ArrayList<JunkInfoBase> other, ArrayList<JunkInfoBase> files, ArrayList<JunkInfoBase> dirs) {
        if (list != null && other != null && files != null && dirs != null && !list.isEmpty()) {
            for (JunkInfoBase item : list) {
                if (item instanceof JunkChildModel) {
                    JunkChildModel junkChildModel = (JunkChildModel) item;
                    // The File test comes first, so a File item goes to files even if it also
                    // reports being a directory, the same order FileJunkReportTask uses.
                    if (junkChildModel.getFileType() == JunkInfoBase.FileType.File) {
                        files.add(item);
                    } else if (junkChildModel.isDirectory()) {
                        dirs.add(item);
                    } else {
                        other.add(item);
                    }
                }
            }
        }
    }

    /**
     * True when at least the configured interval has passed since the last stats report.
     */
    final boolean shouldRefreshStats() {
        // Interval in milliseconds from the cloud config, defaulting to 3600000 (one hour).
        long config = CloudConfig.getLong("junk_clean_cloud_eng_setting", "junk_scan_std_report_interval", 3600000L);
        if (lastReportTime == 0) {
            lastReportTime = SettingsHelper.getInstance().getLastReportTime();
        }
        // The absolute difference counts a gap in either direction: last 1000 and now 3601000 give
        // 3600000, which meets the default interval.
        return Math.abs(System.currentTimeMillis() - lastReportTime) >= config;
    }

    @Override
    public void onJunkScanned(Map<IJunkRequest.EM_JUNK_DATA_TYPE, RequestState> junkMap,
            ArrayList<JunkInfoBase> junkList) {
        // A null map, or reporting turned off, queues nothing.
        if (junkMap != null) {
            if (reportEnabled) {
                reportExecutor.enqueue(new ScanResultReportTask(this, junkList, junkMap));
            }

        }
    }


    /**
     * Returns null for a null or empty input; otherwise returns only the folders whose app-folder
     * flag matches appFolder.
     */
    ArrayList<JunkInfoBase> filterByPackageFlag(List<JunkInfoBase> list, boolean appFolder) {
        if (list == null || list.isEmpty()) {
            return null;
        }
        ArrayList arrayList = new ArrayList(list.size());
        for (JunkInfoBase junkInfoBase : list) {
            if (junkInfoBase instanceof BigFileFolder) {
                BigFileFolder bigFileFolder = (BigFileFolder) junkInfoBase;
                if (bigFileFolder.isAppFolder() == appFolder) {
                    arrayList.add(bigFileFolder);
                }
            }
        }
        return arrayList;
    }

    /**
     * Adds a nonzero size to the package's system-cache total, creating the PackageCleanResult the
     * first time the package is seen; null items, zero sizes and empty package names are skipped.
     */
    private void addSystemCacheSize(JunkChildModel junkChildModel) {
        if (junkChildModel != null) {
            long size = junkChildModel.getSize();
            if (0 != size) {
                String packageName = junkChildModel.getPackageName();
                if (!TextUtils.isEmpty(packageName)) {
                    PackageCleanResult packageCleanResult = (PackageCleanResult) this.resultsByPackage.get(packageName);
                    if (packageCleanResult == null) {
                        packageCleanResult = new PackageCleanResult(packageName);
                        this.resultsByPackage.put(packageName, packageCleanResult);
                    }
                    packageCleanResult.addSystemCacheSize(size);
                }
            }
        }
    }

    /**
     * Same as addSystemCacheSize but for the SD-card total; both write to the same map, so one
     * package entry can hold both sizes.
     */
    final void addSdcardCacheSize(JunkChildModel junkChildModel) {
        if (junkChildModel != null) {
            long size = junkChildModel.getSize();
            if (0 != size) {
                String packageName = junkChildModel.getPackageName();
                if (!TextUtils.isEmpty(packageName)) {
                    PackageCleanResult packageCleanResult = (PackageCleanResult) this.resultsByPackage.get(packageName);
                    if (packageCleanResult == null) {
                        packageCleanResult = new PackageCleanResult(packageName);
                        this.resultsByPackage.put(packageName, packageCleanResult);
                    }
                    packageCleanResult.addSdcardCacheSize(size);
                }
            }
        }
    }

    /**
     * Saves all per-package results to the storage paths, then starts a new empty map so that
     * later items are not saved twice; an empty map saves nothing.
     */
    final void flushResults() {
        if (!this.resultsByPackage.isEmpty()) {
            AppContextHolder.saveResults(AppContextHolder.getStoragePaths(), this.resultsByPackage.values());
            this.resultsByPackage = new HashMap();
        }
    }

    @Override
    public void onScanFinished() {
        // The finish task goes through the same queue and consumer as the per-item tasks.
        reportExecutor.enqueue(new FinishReportTask(this));
    }

    /**
     * Read whenever cloud records are built, and copied into each section before the periodic
     * report.
     */
    public void setAutoClean(boolean autoClean) {
        this.autoClean = autoClean;
    }
}
