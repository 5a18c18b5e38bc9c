/*
 * Gathers junk-scan results and turns them into section statistics, builder reports, log lines and
 * a framed cloud batch. onJunkScanned is the main path: it walks the scanned list, starts a
 * CleanCloudTaskBuilder report for each item and adds its size to scannedSize, then fills the
 * ReportSection counters from each request type's items and reports them, then sends a
 * ReportRecord, the cloud batch and an adv-cache report. The add* methods do not report directly;
 * they queue report tasks on uiExecutor, whose consumer runs each one. The shared fields
 * typeFlags, scannedSize, cleanedSize, scanFinished, cleanEnabled and itemCount are read when each
 * record is built, so markReported, markCleanStarted and addCount affect only records built after
 * them. Per-package cache sizes and per-task times build up in packageResults and taskSizes
 * through the static access helpers and endTask.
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
import com.alterel.junk.bean.MediaFile;
import com.alterel.junk.bean.PackageCleanResult;
import com.alterel.junk.cache.CloudItemConverter;
import com.alterel.junk.engine.IJunkRequest.EM_JUNK_DATA_TYPE;
import com.alterel.junk.engine.RequestState;
import com.alterel.junk.util.AppContextHolder;
import com.alterel.junk.util.DateFormatType;
import com.ixvatra.security.support.AsyncQueue;
import com.ixvatra.security.support.AsyncQueueBuilder;
import com.alterel.junk.util.SettingsHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/** 扫描后上报 */
public class CacheJunkReport extends JunkReport {

    /**
     * getOptionFlags reads this live, so each record gets the running total as it stands when that
     * record is built.
     */
    int itemCount = 0;
    /**
     * Per-package cache sizes keyed by package name; addSystemCacheSize and addSdcardCacheSize
     * create an entry the first time a package shows up.
     */
    HashMap<String, PackageCleanResult> packageResults = new HashMap<>();
    ReportSection sdcacheAdvSection = new ReportSection();  // sdcacheAdv
    ReportSection cacheItemSection = new ReportSection(); // cacheItem
    ReportSection packageSection = new ReportSection();  // package
    ReportSection apkSection = new ReportSection();  // apk
    ReportSection mediaSection = new ReportSection();  //media
    ReportSection systemSection = new ReportSection();  // system
    ReportSection tempAdvSection = new ReportSection(); // tempAdv
    ReportSection junkSection = new ReportSection(); // junk
    ReportSection photoSection = new ReportSection();
    ReportSection audioSection = new ReportSection();
    ReportSection videoSection = new ReportSection();

    /**
     * The summary record sent after all sections in onJunkScanned, with report type 3, the
     * remapped typeFlags and the scanned and total sizes.
     */
    private ReportRecord reportRecord = new ReportRecord();
    long systemCacheSize = 0;
    long sdcardCacheSize = 0;
    long bigFileSize = 0;
    long apkSize = 0;
    long mediaSize = 0;
    long otherSize = 0;
    /**
     * Storage roots, read once at construction; splitPathParts strips the first of them that
     * prefixes a path.
     */
    List<String> storagePaths = new DateFormatType().getStoragePaths();

    /**
     * Sum of the sizes of every cache item, folder, APK and media file in the list passed to
     * onJunkScanned.
     */
    private long scannedSize = 0;
    /**
     * Sum of what fillSectionWithReport added to sections, plus photo and audio sizes; added to
     * scannedSize to give the record's total.
     */
    private long cleanedSize = 0;
    /**
     * Set once by markReported and never cleared; copied into each section and one of the two
     * conditions for onReportDone.
     */
    private boolean scanFinished = false;
    private boolean cleanEnabled = false;
    /**
     * Bitwise OR of the clean types of scanned items, remapped in onJunkScanned before it goes
     * into sections and the record.
     */
    private int typeFlags = 0;
    private AsyncQueue<Runnable> uiExecutor;
    private int maxThreads;
    private boolean autoClean;
    private boolean skipNotify;

    // What the clean tasks posted by this report count, by kind, and the totals of the last
    // clean-time record (CleanTimeReportTask).
    ReportSection sysCacheStats = new ReportSection();
    ReportSection sdCacheStats = new ReportSection();
    ReportSection sdCacheKind17Stats = new ReportSection();
    ReportSection leftoverKind18Stats = new ReportSection();
    ReportSection appFolderLeftoverStats = new ReportSection();
    ReportSection leftoverStats = new ReportSection();
    long sysCacheTotal = 0;
    long sdCacheTotal = 0;
    long rubbishTotal = 0;
    long lastSysCacheTotal = 0;
    long lastSdCacheTotal = 0;
    long lastRubbishTotal = 0;
    int cleanedFileCount = 0;
    /** How long each clean task took, in ms. */
    private final Map<EnumCleanTask, Long> taskSizes = new HashMap<EnumCleanTask, Long>();

    /**
     * Every task queued on uiExecutor is handed to ReportRunnableRunner, which calls its run
     * method. The thread count and auto-clean setting are read once here, so a later settings
     * change does not reach this report; skipNotify is always the inverse of autoClean.
     */
    public CacheJunkReport() {
        uiExecutor = new AsyncQueueBuilder<Runnable>()
                .setConsumer(new ReportRunnableRunner(this))
                .buildWithSuffix(CacheJunkReport.this.getClass().getSimpleName());
        maxThreads = AppContextHolder.getMaxThreads();
        autoClean = SettingsHelper.getInstance().isAutoCleanEnabled();
        skipNotify = !autoClean;
    }

    /**
     * Only the first call writes the reported setting; later calls do nothing, so calling it more
     * than once is harmless.
     */
    final void markReported() {
        if (!scanFinished) {
            scanFinished = true;
            SettingsHelper.getInstance().setReported(Boolean.valueOf(true));
        }
    }

    public void addCount(int val) {
        itemCount += val;
    }

    /** The item count handed over by addCount goes into every record as its option flags. */
    int getOptionFlags() {
        return itemCount;
    }

    /** The first clean task to run turns cleaning on for the items reported after it. */
    final void markCleanStarted() {
        if (!cleanEnabled) {
            cleanEnabled = true;
        }
    }

    /**
     * Stores a time only when the task name equals an EnumCleanTask constant's name exactly; other
     * names go only to the superclass. A later endTask with the same name replaces the stored
     * time.
     */
    @Override
    public synchronized void endTask(String task) {
        super.endTask(task);
        for (EnumCleanTask value : EnumCleanTask.values()) {
            if (value.name().equals(task)) {
                taskSizes.put(value, getTaskTime(task));
            }
        }
    }

    /**
     * Static, package-private routes into private members, so other classes in this package can
     * read task times and feed the per-package totals.
     */
    static long accessCleanTime(CacheJunkReport report, EnumCleanTask task) {
        return report.getTaskSize(task);
    }

    static void accessAddSystemCacheSize(CacheJunkReport report, JunkChildModel item) {
        report.addSystemCacheSize(item);
    }

    /**
     * recommended true adds to the package's plain sdcard total, false to its adv total.
     */
    static void accessCleanItem(CacheJunkReport report, JunkChildModel item, boolean recommended) {
        report.addSdcardCacheSize(item, recommended);
    }

    /**
     * Returns 0 for a task endTask never recorded, so callers never receive null.
     */
    private Long getTaskSize(EnumCleanTask dataType) {
        Long size = taskSizes.get(dataType);
        return size == null ? Long.valueOf(0L) : size;
    }

    /**
     * Queues a CleanTimeReportTask on uiExecutor rather than reporting here.
     */
    public void flushPending() {
        uiExecutor.enqueue(new CleanTimeReportTask(CacheJunkReport.this));
    }

    /**
     * Null items are dropped without queuing anything.
     */
    public void addCacheItem(JunkChildModel cacheItem) {
        if (cacheItem != null) {
            uiExecutor.enqueue(new CacheItemReportTask(
                    CacheJunkReport.this, cacheItem));
        }
    }

    /**
     * Same null rule as addCacheItem, but queues a CacheItemTypeReportTask.
     */
    public void addCacheItemAdv(JunkChildModel cacheItem) {
        if (cacheItem != null) {
            uiExecutor.enqueue(new CacheItemTypeReportTask(
                    CacheJunkReport.this, cacheItem));
        }
    }

    public void addPackageItem(BigFileFolder packageItem) {
        if (packageItem != null) {
            uiExecutor.enqueue(new JunkPackageReportTask(
                    CacheJunkReport.this, packageItem));
        }
    }

    /**
     * Queues the same JunkPackageReportTask as addPackageItem.
     */
    public void addPackageItemAdv(BigFileFolder packageItem) {
        if (packageItem != null) {
            uiExecutor.enqueue(new JunkPackageReportTask(
                    CacheJunkReport.this, packageItem));
        }
    }

    public void addMediaItem(MediaFile media) {
        if (media != null) {
            uiExecutor.enqueue(new AddMediaItemTask(CacheJunkReport.this,
                    media));
        }
    }

    /**
     * Queues the same AddMediaItemTask as addMediaItem.
     */
    public void addMediaItemAdv(MediaFile media) {
        if (null != media) {
            uiExecutor.enqueue(new AddMediaItemTask(CacheJunkReport.this,
                    media));
        }
    }

    public void addSystemPackageItem(BigFileFolder packageItem) {
        if (packageItem != null) {
            uiExecutor.enqueue(new AddSystemPackageTask(
                    CacheJunkReport.this, packageItem));
        }
    }

    public void addApkModel(APKModel apkModel) {
        uiExecutor.enqueue(new ApkModelTask(CacheJunkReport.this,
                apkModel));
    }

    /**
     * Routes by folder type: 0 to addPackageItem, 1 to addPackageItemAdv, 3 to
     * addSystemPackageItem; any other type, such as 2, is dropped. packageItem must not be null.
     */
    public void addPackageByType(BigFileFolder packageItem) {
        if (packageItem.getFolderType() == 0) {
            addPackageItem(packageItem);
        } else if (packageItem.getFolderType() == 1) {
            addPackageItemAdv(packageItem);
        } else if (packageItem.getFolderType() == 3) {
            addSystemPackageItem(packageItem);
        }
    }

    /**
     * Picks only from the BIGFILE result: kind 1 keeps folders of type 0, kind 2 keeps cache
     * items, kind 3 keeps folders of type 3. Returns null when BIGFILE or its items are missing,
     * and an empty list for any other kind.
     */
    private List<JunkInfoBase> selectByKind(Map<EM_JUNK_DATA_TYPE, RequestState> reqResult, int kind) {
        RequestState big = reqResult.get(EM_JUNK_DATA_TYPE.BIGFILE);
        if (big == null) {
            return null;
        }
        List<JunkInfoBase> srcList = big.items;
        if (srcList == null) {
            return null;
        }
        List<JunkInfoBase> destList = new ArrayList<JunkInfoBase>();
        for (JunkInfoBase base : srcList) {
            switch (kind) {
                case 1: {
                    if (base instanceof BigFileFolder) {
                        BigFileFolder pkg = (BigFileFolder) base;
                        if (pkg.getFolderType() == 0) {
                            destList.add(base);
                        }
                    }
                    break;
                }
                case 2: {
                    if (base instanceof JunkChildModel) {
                        destList.add(base);
                    }
                    break;
                }
                case 3: {
                    if (base instanceof BigFileFolder) {
                        BigFileFolder pkg = (BigFileFolder) base;
                        if (pkg.getFolderType() == 3) {
                            destList.add(base);
                        }
                    }
                    break;
                }
            }
        }
        return destList;
    }

    /**
     * Null when the type has no result; otherwise the result's own item list is returned directly.
     */
    private List<JunkInfoBase> getDataList(Map<EM_JUNK_DATA_TYPE, RequestState> reqResult, EM_JUNK_DATA_TYPE type) {
        RequestState b = reqResult.get(type);
        if (null == b) return null;
        return b.items;
    }

    /**
     * A folder with children is reported only through each child, never itself; a folder with none
     * is reported once. All reports use clean type 0, so a folder with 3 children gives 3 builder
     * reports.
     */
    private void reportPackage(BigFileFolder pkg, boolean needCloudReport, boolean needLocalReport) {
        List<BigFileFolder> items = pkg.getChildren();
        if (items == null || items.isEmpty()) {
            CleanCloudTaskBuilder builder = new CleanCloudTaskBuilder();
            builder.setup(0, needCloudReport, needLocalReport, maxThreads, autoClean, getOptionFlags(), skipNotify, cleanEnabled).setFolder(pkg).report();
        } else {
            for (BigFileFolder item : items) {
                CleanCloudTaskBuilder builder = new CleanCloudTaskBuilder();
                builder.setup(0, needCloudReport, needLocalReport, maxThreads, autoClean, getOptionFlags(), skipNotify, cleanEnabled).setFolder(item).report();
            }
        }
    }

    /**
     * Fills without the log-writer pass.
     */
    private void fillSection(ReportSection section, List<JunkInfoBase> items, boolean autoClean) {
        fillSectionWithReport(section, items, autoClean, false);
    }

    /**
     * The autoClean parameter shadows the field: it goes where reportPackage passes
     * needCloudReport, while this.autoClean keeps the field's slot. Scan flags, typeFlags and
     * scanFinished are stamped on the section even when items is null or empty.
     */
    private void fillSectionWithReport(ReportSection section, List<JunkInfoBase> items, boolean autoClean, boolean bReport) {
        if (section == null) return;
        long startTotal = section.getTotalSize();
        if (items != null && !items.isEmpty()) {
            int count = items.size();
            section.addCount(count);
        }
        section.setScanFlags(requestSource);
        section.setCleanType(typeFlags);
        section.setScanFinished(scanFinished);
        if (items != null && !items.isEmpty()) {
            for (JunkInfoBase item : items) {
                JunkChildModel cacheItem = null;
                BigFileFolder packageItem = null;
                APKModel apkModel = null;
                // Items of other types are counted by addCount above but add no size and get no
                // report.
                if (item instanceof JunkChildModel) {
                    cacheItem = (JunkChildModel) item;
                    section.addSize(cacheItem.getSize());
                    CleanCloudTaskBuilder builder = new CleanCloudTaskBuilder();
                    builder.setup(0, autoClean, false, maxThreads, this.autoClean, getOptionFlags(), skipNotify, cleanEnabled).setCacheItem(cacheItem).report();
                } else if (item instanceof BigFileFolder) {
                    packageItem = (BigFileFolder) item;
                    section.addSize(packageItem.getSize());
                    reportPackage(packageItem, autoClean, false);
                } else if (item instanceof APKModel) {
                    apkModel = (APKModel) item;
                    section.addSize(apkModel.getSize());
                    CleanCloudTaskBuilder builder = new CleanCloudTaskBuilder();
                    builder.setup(0, autoClean, false, maxThreads, this.autoClean, getOptionFlags(), skipNotify, cleanEnabled).setApk(apkModel).report();
                }

                // The log pass writes one line per cache item keyed C.<cacheType>.<cloudId>, and
                // for each folder one R.<ruleId> line plus path lines split by splitPathParts; the
                // sixth argument is false here and true in onJunkScanned.
                if (bReport) {
                    String packageName = "";
                    String firstDirName = "";
                    String secondDirName = "";
                    if (item instanceof JunkChildModel) {
                        int cachetype = cacheItem.getCacheType();
                        String strSrcPath = "C." + cachetype + "." + cacheItem.getCloudId();
                        boolean isSdcard = true;
                        new JunkLogWriter().write(isSdcard, strSrcPath, null, null, cacheItem.getSize(), false, cacheItem.getReportState());
                    } else if (item instanceof BigFileFolder) {
                        String strSrcPath = "R." + packageItem.getRuleId();
                        boolean isSdcard = true;
                        new JunkLogWriter().write(isSdcard, strSrcPath, null, null, packageItem.getSize(), false, packageItem.getReportState());
                        String[] pathList = {secondDirName, firstDirName, packageName};
                        String filepath = "";
                        // Folders with a path list log each path; others log their single
                        // getPath(). With root /sdcard, /sdcard/a/b/c.txt logs dir a/b, name c and
                        // extension txt.
                        if (packageItem.getPathList().size() != 0) {
                            for (String path : packageItem.getPathList()) {
                                filepath = path;
                                pathList = splitPathParts(storagePaths, filepath);
                                new JunkLogWriter().write(false, pathList[0], pathList[1], pathList[2], packageItem.getSize(), false, packageItem.getReportState());
                            }
                        } else {
                            filepath = packageItem.getPath();
                            pathList = splitPathParts(storagePaths, filepath);
                            new JunkLogWriter().write(false, pathList[0], pathList[1], pathList[2], packageItem.getSize(), false, packageItem.getReportState());
                        }
                    }
                }
            }
        }
        // Only the size this call added to the section is added, so a shared section's earlier
        // totals are not counted again in cleanedSize.
        this.cleanedSize += section.getTotalSize() - startTotal;
    }

    /**
     * Does nothing when reqResult is null or reporting is off; listAPKList itself must not be
     * null. Steps run in a fixed order: item pass, typeFlags remap, section setup and fill,
     * section reports, media sections, summary record, cloud batch, adv cache.
     */
    @Override
    public void onJunkScanned(Map<EM_JUNK_DATA_TYPE, RequestState> reqResult, ArrayList<JunkInfoBase> listAPKList) {
        if (reqResult == null || !reportEnabled) return;

        // 这里处理好上报.
        for (JunkInfoBase item : listAPKList) {
            // Every cache item, folder, APK and media file adds to scannedSize and gets its own
            // builder report with its clean type; other types only add to typeFlags.
            if (item instanceof JunkChildModel) {
                JunkChildModel cacheItem = (JunkChildModel) item;
                scannedSize += cacheItem.getSize();
                // Category 17 cache items and category 18 folders also get a log line with the
                // flag true and state 1; type-3 folders not in category 18 get per-path lines
                // instead.
                if (cacheItem.getCategory() == 17) {
                    int cachetype = cacheItem.getCacheType();
                    String strSrcPath = "C." + cachetype + "." + cacheItem.getCloudId();
                    boolean isSdcard = true;
                    int state = 1;
                    new JunkLogWriter().write(isSdcard, strSrcPath, null, null, cacheItem.getSize(), true, state);
                }

                CleanCloudTaskBuilder builder = new CleanCloudTaskBuilder();
                builder.setup(item.getCleanType(), true, true, maxThreads, autoClean, getOptionFlags(), skipNotify, cleanEnabled).setCacheItem(cacheItem).report();
            } else if (item instanceof BigFileFolder) {
                BigFileFolder packageItem = (BigFileFolder) item;
                scannedSize += packageItem.getSize();
                if (packageItem.getCategory() == 18) {
                    String strSrcPath = "R." + packageItem.getRuleId();
                    boolean isSdcard = true;
                    int state = 1;
                    new JunkLogWriter().write(isSdcard, strSrcPath, null, null, packageItem.getSize(), true, state);
                } else if (packageItem.getFolderType() == 3) {
                    String packageName = "";
                    String firstDirName = "";
                    String secondDirName = "";
                    String[] pathList = {secondDirName, firstDirName, packageName};
                    String filepath = "";
                    if (packageItem.getPathList().size() != 0) {
                        for (String path : packageItem.getPathList()) {
                            filepath = path;
                            pathList = splitPathParts(storagePaths, filepath);
                            new JunkLogWriter().write(false, pathList[0], pathList[1], pathList[2], packageItem.getSize(), true, 1);
                        }
                    } else {
                        filepath = packageItem.getPath();
                        pathList = splitPathParts(storagePaths, filepath);
                        new JunkLogWriter().write(false, pathList[0], pathList[1], pathList[2], packageItem.getSize(), true, 1);
                    }
                }
                reportPackage(packageItem, true, true);
            } else if (item instanceof APKModel) {
                scannedSize += ((APKModel) item).getSize();
                CleanCloudTaskBuilder builder = new CleanCloudTaskBuilder();
                builder.setup(item.getCleanType(), false, true, maxThreads, autoClean, getOptionFlags(), skipNotify, cleanEnabled).setApk((APKModel) item).report();
            } else if (item instanceof MediaFile) {
                scannedSize += ((MediaFile) item).getSize();
                CleanCloudTaskBuilder builder = new CleanCloudTaskBuilder();
                builder.setup(item.getCleanType(), true, true, maxThreads, autoClean, getOptionFlags(), skipNotify, cleanEnabled).setMedia((MediaFile) item).report();
            }
            // Each item's clean type is ORed in, including items of types not handled above.
            typeFlags |= item.getCleanType();
        }

        // Swaps the single values 1 and 2 and maps 0 to 4; other values stay. Types {1} give 2,
        // {2} give 1, {1,2} give 3, and an empty list gives 4. typeFlags is a field, so the OR
        // starts from whatever an earlier call left.
        if (typeFlags == 1) {
            typeFlags = 2;
        } else if (typeFlags == 2) {
            typeFlags = 1;
        } else if (typeFlags == 0) {
            typeFlags = 4;
        }

        // Each section gets a fixed data type code and the same option flags, read once here for
        // all of them.
        int optFlagEx = getOptionFlags();
        sdcacheAdvSection.setDataType(1);
        sdcacheAdvSection.setOptionFlags(optFlagEx);
        cacheItemSection.setDataType(13);
        cacheItemSection.setOptionFlags(optFlagEx);
        packageSection.setDataType(14);
        packageSection.setOptionFlags(optFlagEx);
        apkSection.setDataType(2);
        apkSection.setOptionFlags(optFlagEx);
        mediaSection.setDataType(7);
        mediaSection.setOptionFlags(optFlagEx);
        photoSection.setDataType(8);
        photoSection.setOptionFlags(optFlagEx);
        audioSection.setDataType(9);
        audioSection.setOptionFlags(optFlagEx);
        videoSection.setDataType(12);
        videoSection.setOptionFlags(optFlagEx);
        systemSection.setDataType(4);
        systemSection.setOptionFlags(optFlagEx);
        tempAdvSection.setDataType(3);
        tempAdvSection.setOptionFlags(optFlagEx);
        junkSection.setDataType(5);
        junkSection.setOptionFlags(optFlagEx);

        // Adv and BIGFILE-derived sections pass true as the first report flag; the plain junk
        // lists below pass false. Only the three BIGFILE selections also get the log pass.
        List<JunkInfoBase> cacheItemAdvList = getDataList(reqResult, EM_JUNK_DATA_TYPE.SDCACHE_ADV);
        fillSection(sdcacheAdvSection, cacheItemAdvList, true);

        List<JunkInfoBase> packageFolds = selectByKind(reqResult, 1);
        fillSectionWithReport(packageSection, packageFolds, true, true);

        List<JunkInfoBase> items = selectByKind(reqResult, 2);
        fillSectionWithReport(cacheItemSection, items, true, true);

        List<JunkInfoBase> systemFolds = selectByKind(reqResult, 3);
        fillSectionWithReport(systemSection, systemFolds, true, true);

        // APPLEFTOVER_ADV folders split by isMedia: non-media go to apkSection, media to
        // mediaSection; non-folder items are left out of both.
        List<JunkInfoBase> apkFoldersList = getDataList(reqResult, EM_JUNK_DATA_TYPE.APPLEFTOVER_ADV);
        ArrayList<JunkInfoBase> apkFiles = filterByFlag(apkFoldersList, false);
        ArrayList<JunkInfoBase> mediaFolders = filterByFlag(apkFoldersList, true);

        fillSection(apkSection, apkFiles, true);
        fillSection(mediaSection, mediaFolders, true);

        List<JunkInfoBase> tempFoldersAdvList = getDataList(reqResult, EM_JUNK_DATA_TYPE.TEMPFOLDER_ADV);
        fillSection(tempAdvSection, tempFoldersAdvList, true);

        List<JunkInfoBase> tempFoldersList = getDataList(reqResult, EM_JUNK_DATA_TYPE.TEMPFOLDER);
        // TEMPFOLDER, SDCACHE, APPLEFTOVER, APKFILE and SYSCACHE all pile into the single
        // junkSection, whose counts and sizes add up across these calls. Each call adds only its
        // own list's size to cleanedSize.
        fillSection(junkSection, tempFoldersList, false);

        List<JunkInfoBase> junkSdcacheList = getDataList(reqResult, EM_JUNK_DATA_TYPE.SDCACHE);
        fillSection(junkSection, junkSdcacheList, false);

        List<JunkInfoBase> junkApkFoldersList = getDataList(reqResult, EM_JUNK_DATA_TYPE.APPLEFTOVER);
        fillSection(junkSection, junkApkFoldersList, false);

        List<JunkInfoBase> junkApkList = getDataList(reqResult, EM_JUNK_DATA_TYPE.APKFILE);
        fillSection(junkSection, junkApkList, false);

        List<JunkInfoBase> junkSystemCacheList = getDataList(reqResult, EM_JUNK_DATA_TYPE.SYSCACHE);
        fillSection(junkSection, junkSystemCacheList, false);

        // Sections are reported only after all filling, so junkSection carries the sum of all five
        // lists.
        sdcacheAdvSection.report();
        cacheItemSection.report();
        apkSection.report();
        packageSection.report();
        mediaSection.report();
        tempAdvSection.report();
        junkSection.report();
        systemSection.report();

        // Photo and audio sections are filled here without builder reports, and every element is
        // cast to MediaFile; the video section gets only flags.
        photoSection.setScanFlags(requestSource);
        photoSection.setCleanType(typeFlags);
        photoSection.setScanFinished(scanFinished);
        long photoSize = 0L;
        List<JunkInfoBase> photoList = getDataList(reqResult, EM_JUNK_DATA_TYPE.MYPHOTO);
        if (photoList != null) {
            int size = photoList.size();
            photoSection.addCount(size);
            for (JunkInfoBase base : photoList) {
                photoSize += ((MediaFile)base).getSize();
                photoSection.addSize(((MediaFile) base).getSize());
            }
        }

        audioSection.setScanFlags(requestSource);
        audioSection.setCleanType(typeFlags);
        audioSection.setScanFinished(scanFinished);
        long audioSize = 0L;
        List<JunkInfoBase> audioList = getDataList(reqResult, EM_JUNK_DATA_TYPE.MYAUDIO);
        if (audioList != null) {
            int size = audioList.size();
            audioSection.addCount(0);
            for (JunkInfoBase base : audioList) {
                audioSize += ((MediaFile)base).getSize();
                audioSection.addSize(((MediaFile) base).getSize());
            }
        }

        videoSection.setScanFlags(requestSource);
        videoSection.setCleanType(typeFlags);
        videoSection.setScanFinished(scanFinished);

        photoSection.report();
        videoSection.report();
        audioSection.report();
        // Photo and audio sizes join cleanedSize here, since these sections bypass
        // fillSectionWithReport.
        this.cleanedSize += (photoSize + audioSize);

        // With 300 scanned and 200 added through sections, the record's total is 500.
        long totalSize = scannedSize + cleanedSize;
        reportRecord.setReportType((byte) 3);
        reportRecord.setCleanType(typeFlags);
        reportRecord.setScanFlags(requestSource);
        reportRecord.setTotalSize(totalSize);
        reportRecord.setScannedSize(scannedSize);
        reportRecord.report();

        // The cloud batch is sent before the adv-cache report.
        submitCleanCloud(reqResult, listAPKList);
        submitAdvCache(reqResult, listAPKList);

        // Marks the report done if markReported ran or anything of nonzero size was scanned; an
        // empty scan before markReported leaves the setting untouched.
        if (scanFinished || scannedSize > 0){
            SettingsHelper.getInstance().onReportDone();
        }
    }

    /**
     * Returns null for a null or empty list, so callers must allow null. Non-folder items are
     * dropped; folders are kept only when isMedia equals bMedia.
     */
    ArrayList<JunkInfoBase> filterByFlag(List<JunkInfoBase> apkFoldersList, boolean bMedia) {
        if (apkFoldersList == null || apkFoldersList.isEmpty()) return null;
        ArrayList<JunkInfoBase> list = new ArrayList<JunkInfoBase>(apkFoldersList.size());
        for (JunkInfoBase base : apkFoldersList) {
            if (base instanceof BigFileFolder) {
                BigFileFolder p = (BigFileFolder) base;
                if (p.isMedia() != bMedia) continue;
                list.add(p);
            }
        }
        return list;
    }

    /**
     * Hands APPLEFTOVER_ADV items and the scanned list to CloudItemConverter with the current
     * option flags; a missing result arrives as null.
     */
    private void submitAdvCache(Map<EM_JUNK_DATA_TYPE, RequestState> reqResult, ArrayList<JunkInfoBase> listAPKList) {
        List<JunkInfoBase> packageFolderList = getDataList(reqResult, EM_JUNK_DATA_TYPE.APPLEFTOVER_ADV);
        CloudItemConverter.reportAdvCache(packageFolderList, listAPKList, getOptionFlags());
    }

    /**
     * Nothing is sent when no entry qualifies. The header's origin comes from the first entry's
     * type: 4 gives 3, 3 gives 0, 20 or 21 give 2, 10 or 11 give 1, and any other stays 0.
     */
    private void submitCleanCloud(Map<EM_JUNK_DATA_TYPE, RequestState> reqResult, ArrayList<JunkInfoBase> listAPKList) {
        LinkedList<CloudReportItem> entries = collectCloudEntries(reqResult, listAPKList);
        if (entries.size() > 0) {
            CloudReportItem first = entries.getFirst();
            int optFlag = getOptionFlags();
            int optionFlag = optFlag;
            // Counts the header, body and end as well, so 5 entries give 8.
            int itemcount = entries.size() + 3;
            int originSrouce = 0;
            byte type = first.type;
            switch (type)
            {
                case 4:
                    originSrouce = 3;
                    break;
                case 3:
                    originSrouce = 0;
                    break;
                case 20:
                case 21:
                    originSrouce = 2;
                    break;
                case 10:
                case 11:
                    originSrouce = 1;
                    break;
            }
            CloudReportItem hd = CloudReportItem.createHeader((byte) 2, (byte) originSrouce, itemcount, optionFlag, type);
            // Header and body are built from the entry list before it is framed; the sent order is
            // header, body, the entries, then end.
            CloudReportItem body = CloudReportItem.createBody(entries, hd, true);
            CloudReportItem tl = CloudReportItem.createEnd(hd);
            entries.addFirst(body);
            entries.addFirst(hd);
            entries.add(tl);
            // With no reporter set, the batch is dropped without error.
            CloudReporter uploader = CleanCloudSettingsHolder.getReporter();
            if (uploader != null) {
                uploader.report(entries);
            }
        }
    }

    /**
     * Returns an empty list unless both inputs are non-null and at least one is non-empty. A cache
     * item qualifies only with a nonzero cloud id, a positive scan type and cache type 4, 5 or 6.
     * Scanned-list items are converted with the last flag true, result items with false.
     */
    private LinkedList<CloudReportItem> collectCloudEntries(Map<EM_JUNK_DATA_TYPE, RequestState> requestHandlers, ArrayList<JunkInfoBase> listAPKList) {
        LinkedList<CloudReportItem> entities = new LinkedList<CloudReportItem>();
        if (requestHandlers != null && listAPKList != null && (!requestHandlers.isEmpty() || !listAPKList.isEmpty())) {
            // 回报数据
            List<JunkInfoBase> cacheList = getDataList(requestHandlers, EM_JUNK_DATA_TYPE.SDCACHE_ADV);
            if (cacheList != null && !cacheList.isEmpty()) {
                for (JunkInfoBase child : cacheList) {
                    // Every SDCACHE_ADV element is cast to JunkChildModel, so another type here
                    // throws ClassCastException; the SDCACHE loop below does the same.
                    JunkChildModel cacheItem = (JunkChildModel) child;
                    if (cacheItem.getCloudId() != 0 && cacheItem.getScanType() > 0) {
                        byte cacheType = (byte) cacheItem.getCacheType();
                        if (cacheType == 4 || cacheType == 5 || cacheType == 6) {
                            CloudReportItem newItem = CloudItemConverter.toReportItem(cacheItem, (byte) 2, false);
                            if (newItem != null) {
                                entities.add(newItem);
                            }
                        }
                    }
                }
            }
            cacheList = getDataList(requestHandlers, EM_JUNK_DATA_TYPE.SDCACHE);
            if (cacheList != null && !cacheList.isEmpty()) {
                for (JunkInfoBase child : cacheList) {
                    JunkChildModel cacheItem = (JunkChildModel) child;
                    if (cacheItem.getCloudId() != 0 && cacheItem.getScanType() > 0) {
                        byte cacheType = (byte) cacheItem.getCacheType();
                        if (cacheType == 4 || cacheType == 5 || cacheType == 6) {
                            CloudReportItem newItem = CloudItemConverter.toReportItem(cacheItem, (byte) 2, false);
                            if (newItem != null) {
                                entities.add(newItem);
                            }
                        }
                    }
                }
            }
            // BIGFILE mixes folders and cache items, so only JunkChildModel elements are checked.
            cacheList = getDataList(requestHandlers, EM_JUNK_DATA_TYPE.BIGFILE);
            if (cacheList != null && !cacheList.isEmpty()) {
                for (JunkInfoBase child : cacheList) {
                    if (child instanceof JunkChildModel) {
                        JunkChildModel cacheItem = (JunkChildModel) child;
                        if (cacheItem.getCloudId() != 0 && cacheItem.getScanType() > 0) {
                            byte cacheType = (byte) cacheItem.getCacheType();
                            if (cacheType == 4 || cacheType == 5 || cacheType == 6) {
                                CloudReportItem newItem = CloudItemConverter.toReportItem(cacheItem, (byte) 2, false);
                                if (newItem != null) {
                                    entities.add(newItem);
                                }
                            }
                        }
                    }
                }
            }

            if( listAPKList != null ) {
                for (JunkInfoBase child : listAPKList) {
                    if (child instanceof JunkChildModel) {
                        JunkChildModel cacheItem = (JunkChildModel) child;
                        if (cacheItem != null) {
                            if (cacheItem.getCloudId() != 0 && cacheItem.getScanType() > 0) {
                                byte cacheType = (byte) cacheItem.getCacheType();
                                if (cacheType == 4 || cacheType == 5 || cacheType == 6) {
                                    CloudReportItem newItem = CloudItemConverter.toReportItem(cacheItem, (byte) 2, true);
                                    if (newItem != null) {
                                        entities.add(newItem);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return entities;
    }

    // 按存储根目录拆分为 {目录, 文件名, 扩展名}
    public static String[] splitPathParts(List<String> storagePaths, String fullName)
    {
        // Returns {dir, name, extension}, all null when the name is empty or no root matches. A
        // slash is appended to each root before matching, so /sdcard does not match /sdcard2/x.
        String[] pathList = {null, null, null};
        String filepath = "";
        if (!TextUtils.isEmpty(fullName)) {
            filepath = fullName;
        } else {
            return pathList;
        }

        int firstDirIndex = -1;
        if (storagePaths != null && !storagePaths.isEmpty()) {
            for (String root : storagePaths) {
                root = root + "/";
                if (filepath.startsWith(root)) {
                    firstDirIndex = root.length();
                    break;
                }
            }
        }
        if (firstDirIndex != -1) {
            // Root /sdcard and /sdcard/a/b/c.txt: firstDirIndex is 8, the relative path is
            // a/b/c.txt, its last slash is at 3, so the name is c.txt and the dir a/b.
            pathList[0] = filepath.substring(firstDirIndex);
            int index = pathList[0].lastIndexOf("/");
            if (index != -1) {
                pathList[1] = filepath.substring(firstDirIndex + index + 1);
                pathList[0] = pathList[0].substring(0, index);
            } else {
                pathList[0] = null;
                pathList[1] = filepath.substring(firstDirIndex);
            }
            // The extension is taken after the last dot, without the dot: for c.txt the dot is at
            // 1 and 8+3+2+1 is 14, the t after it, giving c and txt. A name with no dot gets a
            // null extension.
            int extIndex = pathList[1].lastIndexOf(".");
            if (extIndex != -1) {
                pathList[2] = filepath.substring(firstDirIndex + index + 2 + extIndex);
                pathList[1] = pathList[1].substring(0, extIndex);
            } else {
                pathList[2] = null;
            }
        }
        return pathList;
    }

    /**
     * Zero sizes and items without a package name are ignored; otherwise the size is added to that
     * package's system-cache total.
     */
    private void addSystemCacheSize(JunkChildModel cacheItem) {
        if ( cacheItem != null ) {
            long size = cacheItem.getSize();
            if( 0 != size ) {
                String packageName = cacheItem.getPackageName();
                if( !TextUtils.isEmpty(packageName) ) {
                    PackageCleanResult cleanResult = packageResults.get(packageName);
                    if( cleanResult == null ) {
                        cleanResult = new PackageCleanResult(packageName);
                        packageResults.put(packageName, cleanResult);
                    }
                    cleanResult.addSystemCacheSize(size);
                }
            }
        }
    }

    private void addSdcardCacheSize(JunkChildModel cacheItem, boolean bRecommend) {
        if ( cacheItem != null ) {
            long size = cacheItem.getSize();
            if( 0 != size ) {
                String packageName = cacheItem.getPackageName();
                if( !TextUtils.isEmpty(packageName) ) {
                    PackageCleanResult cleanResult = packageResults.get(packageName);
                    if( cleanResult == null ) {
                        cleanResult = new PackageCleanResult(packageName);
                        packageResults.put(packageName, cleanResult);
                    }
                    // Recommended and adv sizes are kept as separate totals per package.
                    if( bRecommend){
                        cleanResult.addSdcardCacheSize(size);
                    }else{
                        cleanResult.addSdcardCacheSizeAdv(size);
                    }
                }
            }
        }
    }
}
