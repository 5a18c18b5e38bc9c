/*
 * Scans app caches on external storage using rules from a cloud query. execute prepares the
 * reports, scanInstalledPackages derives the scan type from scanFlags, and runCloudScan sends one
 * query per installed package and then waits. onCloudResult turns each accepted rule into a
 * JunkChildModel through createCacheItem, and scanItems then sizes each item on disk or through
 * MediaStore and emits it through callback. Media-group items collect per-file CacheData, pairing
 * related files, and the summed size replaces the disk size. Without setInstalledPackages
 * beforehand, execute reports completion at once; after waiting ends, the collected items are
 * uploaded.
 */
package com.alterel.junk.cache;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import android.util.ArrayMap;
import com.alterel.cleancloud.CacheCloudQuery;
import com.alterel.cleancloud.CacheFlagUtils;
import com.alterel.cleancloud.CachePathInfo;
import com.alterel.cleancloud.CacheQueryData;
import com.alterel.cleancloud.CacheQueryResult;
import com.alterel.cleancloud.CloudReportItem;
import com.alterel.cleancloud.CloudReporter;
import com.alterel.cleancloud.CleanCloudSettingsHolder;
import com.alterel.cleancloudhelper.CloudUploadUtils;
import com.alterel.junk.bean.CacheData;
import com.alterel.junk.bean.CacheRecordInfo;
import com.alterel.junk.bean.CustomCacheItem;
import com.alterel.junk.bean.JunkChildModel;
import com.alterel.junk.bean.JunkInfoBase.FileType;
import com.alterel.junk.bean.JunkItem;
import com.alterel.junk.util.AppContextHolder;
import com.alterel.junk.common.CacheFileInfo;
import com.alterel.junk.util.DateFormatType;
import com.alterel.util.OpLog;
import com.alterel.junk.util.MediaCounter;
import com.alterel.junk.util.PathNormalizer;
import com.alterel.junk.util.SettingsHelper;
import com.alterel.junk.engine.IJunkRequest.EM_JUNK_DATA_TYPE;
import com.nornelia.cmclean.R;
import com.alterel.junk.report.CacheScanReport;
import com.alterel.junk.report.CacheStatReport;
import com.alterel.util.ScanFileCallback;
import com.alterel.util.scan.FileScanner;
import com.alterel.util.loader.NativeLibLoader;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Cache scan over external storage. Installed packages are sent to the cloud query, and each
 * returned path rule becomes a JunkChildModel that is sized on disk and reported through
 * callback.
 */
public class SdCardCacheScanTask extends JunkScanTask {
    /**
     * Gates file-type rules in onCloudResult: when false, every rule whose pathType is neither 1
     * nor 2 is dropped.
     */
    private static boolean sdCacheFileTypeEnabled = true;
    /**
     * Gates the custom-type helper in onCloudResult, which runs only when this is true and
     * scanType is 0, 2 or 4.
     */
    private static boolean sdCacheCustomTypeEnabled = true;
    private Context context;
    private CacheCloudQuery cloudEngine;
    private CancellableResultListener cloudCallback;
    private CacheScanCallback itemListener;
    /**
     * Finds the first run of 32 lowercase letters or digits; extractGroupKey uses it for grouping
     * type 1, except for one package, which uses digitsPattern instead.
     */
    Pattern md5Pattern = Pattern.compile("[0-9a-z]{32}");
    /**
     * Matches digits only at the very start of the name.
     */
    Pattern digitsPattern = Pattern.compile("^[0-9]+");
    private CustomTypeQueryHelper queryHelper = new CustomTypeQueryHelper();
    /**
     * Filled lazily by initSubTypeCodes and read by getSubTypeCode through the matched path
     * prefix.
     */
    private HashMap<String, Integer> subTypeCodes = new HashMap<>();
    /**
     * Package name to custom items, set by loadCustomItems only when at least one usable path
     * exists, and reset in finishCloudScan; createCacheItem reads it to take a custom
     * cleanTypeTag.
     */
    private Map<String, List<CustomCacheItem>> customItemsByPackage = null;
    private ScanConfig scanOptions = null;
    /**
     * Recreated at the start of each scanItems call with a 60000 ms limit; scanItemFiles and the
     * scanners share it for the item in progress.
     */
    private TimeoutProgressCtrl scanProgress = null;
    private CacheScanner cacheScanner = new CacheScanner();
    /**
     * Package name to PackageInfo, filled by runCloudScan so onCloudResult can map each result
     * back; results for names not in it are skipped, and a repeated name keeps the last
     * PackageInfo.
     */
    private final HashMap<String, PackageInfo> packageInfos = new HashMap<>();
    /**
     * Every item built from cloud results is appended here by onCloudResult; submitCleanItems
     * reads it under the list's own lock, and runCloudScan clears it before and after each run.
     */
    private final List<JunkChildModel> scannedItems = Collections.synchronizedList(new LinkedList<>());
    private final List<CacheRecordInfo> pendingCleanItems = Collections.synchronizedList(new LinkedList<>());
    private List<PackageInfo> installedPackages = null;
    /**
     * Folder paths already reported; scanItems skips a folder item whose path is here, so a folder
     * named by two rules is counted once. Nothing in this class clears it.
     */
    private List<String> scannedPaths = new ArrayList<>();
    /**
     * The default -1 has every bit set, so each flag test passes: bits 1 and 4 enable sizing, 8
     * drops recorded items, 16, 32 and 128 choose the scan type, and 256 routes folders through
     * scanItemFiles.
     */
    private int scanFlags = -1;
    private CacheScanReport scanReport = new CacheScanReport();
    private CacheStatReport cacheReport = new CacheStatReport();
    /**
     * Number of distinct keys loaded into cacheRecordMap; scanItems checks it before looking up a
     * key.
     */
    private int existingRecordCount = 0;
    /**
     * Keyed by JunkItem.getKey(); scanItems looks items up with packageName + ":" + path, so a
     * stored key must have that form to match.
     */
    private ArrayMap<String, JunkItem> cacheRecordMap = new ArrayMap<>();
    /**
     * -1 until scanInstalledPackages sets it to 0, 2, 3 or 4; it decides rule acceptance,
     * clean-time handling and the direction of the MediaStore query.
     */
    int scanType = -1;
    /**
     * Subtype sent to the query engine, on each record and in the upload header; always set
     * together with scanType.
     */
    private byte scanSubType = 2;
    private CleanCallback scanListener = null;

    public void setScanOptions(ScanConfig scanConfig) {
        this.scanOptions = scanConfig;
    }

    public void setItemListener(CacheScanCallback cacheScanCallback) {
        this.itemListener = cacheScanCallback;
    }

    public void setScanFlags(int i) {
        this.scanFlags = i;
    }

    public int getScanFlags() {
        return this.scanFlags;
    }

    public void setScanListener(CleanCallback listener) {
        this.scanListener = listener;
    }

    /**
     * Both reports carry the same scan origin.
     */
    public void setReportType(byte b2) {
        this.scanReport.setScanFrom(b2);
        this.cacheReport.setScanFrom(b2);
    }

    /**
     * execute never enables the reports or the helper itself, so this is the only place in this
     * class that switches them on.
     */
    public void prepareScan() {
        this.scanReport.setEnabled(true);
        this.cacheReport.setEnabled(true);
        this.queryHelper.setEnabled(true);
    }

    /**
     * Always returns true, because scanInstalledPackages does. scanType is read here before
     * scanInstalledPackages recomputes it, so the helper and report see -1 on a fresh task or the
     * previous run's value. The finally block finishes and sends both reports and releases the
     * helper even if scanning throws.
     */
    @Override
    public boolean execute(Controllable controllable) {
        this.queryHelper.setScanMode(this.scanType);
        this.scanReport.setScanMode(this.scanType);
        this.scanReport.setScanSource(this.scanOptions == null ? 0 : this.scanOptions.getScanSource());
        this.scanReport.start(2, controllable);
        this.cacheReport.start(2, controllable);
        // Needed later by scanItems to format the clean-time label from a string resource.
        this.context = AppContextHolder.getContext().getApplicationContext();
        loadFileTypeSwitches();
        try {
            return scanInstalledPackages(controllable);
        } finally {
            this.scanReport.finish();
            this.scanReport.report();
            this.cacheReport.report();
            this.queryHelper.release();
        }
    }

    /**
     * Both switches are static, so the last task to run sets them for every instance. With no
     * cloudConfig, both default to on.
     */
    private void loadFileTypeSwitches() {
        if (this.cloudConfig != null) {
            sdCacheFileTypeEnabled = this.cloudConfig.getBoolean("junk_scan_eng_switch", "junk_scan_sdcache_filetype590", true);
        } else {
            sdCacheFileTypeEnabled = true;
        }
        if (this.cloudConfig != null) {
            sdCacheCustomTypeEnabled = this.cloudConfig.getBoolean("junk_scan_eng_switch", "junk_scan_sdcache_filetype_custom590", true);
        } else {
            sdCacheCustomTypeEnabled = true;
        }
        this.queryHelper.init();
    }

    /**
     * First sends event 0 to scanListener. With no packages, or when the native library fails to
     * load, it finishes at once, and the second case passes -1 as the third argument of event 1.
     * Otherwise the flag bits pick the scan type; with the default -1 every tested bit is set, so
     * scanType stays 0 and scanSubType 3.
     */
    private boolean scanInstalledPackages(Controllable controllable) {
        if (this.scanListener != null) {
            this.scanListener.onEvent(0, 0, 0, controllable);
        }
        if (this.installedPackages == null || this.installedPackages.isEmpty()) {
            if (this.itemListener != null) {
                this.itemListener.onFinish(true);
            }
            if (this.callback != null) {
                this.callback.onEvent(5, 0, 0, null);
                this.callback.onEvent(1, 0, 0, null);
            }
        } else if (!NativeLibLoader.loadLibrary()) {
            if (this.itemListener != null) {
                this.itemListener.onFinish(true);
            }
            if (this.callback != null) {
                this.callback.onEvent(5, 0, 0, null);
                this.callback.onEvent(1, 0, -1, null);
            }
        } else {
            // Records load before querying so scanItems can match items against stored keys.
            loadCacheRecords();
            this.scanSubType = (byte) 3;
            this.scanType = 0;
            // A clear bit 128 takes precedence: type 3, subtype 4. Example: scanFlags 0x90 (128
            // and 16 set, 32 clear) gives type 4 with subtype 11 for a deep scan or 10 otherwise;
            // 0x80 gives type 2 with 21 for a quick scan or 20.
            if ((this.scanFlags & 128) == 0) {
                this.scanType = 3;
                this.scanSubType = (byte) 4;
            } else if ((this.scanFlags & 16) == 0) {
                this.scanType = 2;
                if (this.scanOptions != null ? this.scanOptions.isQuickScan() : false) {
                    this.scanSubType = (byte) 21;
                } else {
                    this.scanSubType = (byte) 20;
                }
            } else if ((this.scanFlags & 32) == 0) {
                this.scanType = 4;
                if (this.scanOptions != null ? this.scanOptions.isDeepScan() : false) {
                    this.scanSubType = (byte) 11;
                } else {
                    this.scanSubType = (byte) 10;
                }
            }
            if (this.callback != null) {
                // Event 5 carries the package count as the total.
                this.callback.onEvent(5, this.installedPackages.size(), 0, null);
            }
            this.queryHelper.setScanType(this.scanType);
            runCloudScan(controllable, this.scanSubType);
        }
        return true;
    }

    /**
     * The list reference is stored as given; runCloudScan iterates it and sizes its query list
     * from it.
     */
    public void setInstalledPackages(List<PackageInfo> list) {
        this.installedPackages = list;
    }

    private void notifyScanDone() {
        if (this.callback != null) {
            this.callback.onEvent(6, 0, 0, null);
        }
    }

    /**
     * Event 2 carries the package name currently being processed.
     */
    private void notifyScanningPath(String str) {
        if (this.callback != null) {
            this.callback.onEvent(2, 0, 0, str);
        }
    }

    /**
     * Checks run in a fixed order and the first match wins, so an item flagged as both image and
     * video gets 3. It returns 0 when no flag matches, which markCloudItem treats as no category.
     */
    public int getItemTypeCode(JunkChildModel junkChildModel) {
        int i = 0;
        if (junkChildModel.isAvatarCache()) {
            i = 2;
        } else if (junkChildModel.isImageCache()) {
            i = 3;
        } else if (junkChildModel.isAudioCache()) {
            i = 6;
        } else if (junkChildModel.isVideoCache()) {
            i = 4;
        } else if (junkChildModel.isVoiceCache()) {
            i = 7;
        } else if (junkChildModel.isEmojiCache()) {
            i = 8;
        } else if (junkChildModel.isDocumentCache()) {
            i = 9;
        }
        return i;
    }

    /**
     * True only for advanced items whose package name matches one of two hard-coded names,
     * ignoring case; flushMediaGroups adds grouped entries only for these.
     */
    private boolean isWhitelistedApp(JunkChildModel junkChildModel) {
        if (junkChildModel != null && junkChildModel.isAdvancedItem()) {
            String packageName = junkChildModel.getPackageName();
            if (!TextUtils.isEmpty(packageName)) {
                return packageName.equalsIgnoreCase("jp.naver.line.android") || packageName.equalsIgnoreCase("com.sina.weibo");
            }
            return false;
        }
        return false;
    }

    /**
     * For file items, the first listed file is searched for a fixed marker directory, trying
     * lowercase and then mixed case, and the text after the next slash beyond it is matched. For
     * folder items, the last path component is matched. Prefixes are tried in array order and the
     * first match gives the code; no segment or no match gives 0.
     */
    public int getSubTypeCode(JunkChildModel junkChildModel, boolean isFileItem) {
        String segment = null;
        String[] subTypePrefixes = {"avatar", "favorite", "sns", "image2", "video"};
        boolean hasSegment;
        String path;
        if (isFileItem) {
            ArrayList<String> filePaths = junkChildModel.getFilePathList();
            path = !filePaths.isEmpty() ? filePaths.get(0) : null;
            if (!TextUtils.isEmpty(path)) {
                int indexOf = path.indexOf("micromsg/");
                if (indexOf == -1) {
                    indexOf = path.indexOf("MicroMsg/");
                }
                if (indexOf != -1) {
                    // Example: for ".../micromsg/1234abcd/avatar/a.jpg" this substring is
                    // "234abcd/avatar/a.jpg", and after the next slash it is "avatar/a.jpg", which
                    // starts with avatar and yields 2.
                    segment = path.substring(indexOf + 10);
                    int indexOf2 = segment.indexOf("/");
                    if (indexOf2 != -1) {
                        segment = segment.substring(indexOf2 + 1);
                    }
                }
                if (!TextUtils.isEmpty(segment)) {
                    hasSegment = true;
                    path = segment;
                } else {
                    hasSegment = false;
                }
            } else {
                hasSegment = false;
            }
        } else {
            path = junkChildModel.getPath();
            // Example: "/sdcard/app/image2" gives the segment "image2" and code 3; a path ending
            // in a separator gives an empty segment and 0.
            int lastIndexOf = path.lastIndexOf(File.separator);
            if (lastIndexOf != -1) {
                segment = path.substring(lastIndexOf + 1);
            }
            if (!TextUtils.isEmpty(segment)) {
                hasSegment = true;
                path = segment;
            } else {
                hasSegment = false;
            }
        }
        if (!TextUtils.isEmpty(path) && hasSegment) {
            initSubTypeCodes();
            if (!TextUtils.isEmpty(segment)) {
                for (String prefix : subTypePrefixes) {
                    if (segment.startsWith(prefix)) {
                        return this.subTypeCodes.get(prefix).intValue();
                    }
                }
                return 0;
            }
        }
        return 0;
    }

    /**
     * Fills the table once; avatar and favorite both map to 2.
     */
    private void initSubTypeCodes() {
        if (this.subTypeCodes.isEmpty()) {
            this.subTypeCodes.put("avatar", 2);
            this.subTypeCodes.put("favorite", 2);
            this.subTypeCodes.put("sns", 1);
            this.subTypeCodes.put("image2", 3);
            this.subTypeCodes.put("video", 4);
        }
    }

    /**
     * Replaces the check state set in createCacheItem. Non-advanced items become checked with scan
     * type 1; advanced ones become unchecked, get scan type 2 and are retyped as SDCACHE_ADV.
     */
    private void updateCheckState(JunkChildModel junkChildModel) {
        if (junkChildModel != null) {
            junkChildModel.setCheck(!junkChildModel.isAdvancedItem());
            if (junkChildModel.isCheck()) {
                junkChildModel.setScanType(1);
                return;
            }
            junkChildModel.setScanType(2);
            junkChildModel.setJunkInfoType(EM_JUNK_DATA_TYPE.SDCACHE_ADV);
        }
    }

    /**
     * When clearItemList is set, the item's own file list is emptied after copying. Later scanning
     * then refills it with only the files that pass.
     */
    private List<String> collectPaths(JunkChildModel junkChildModel, boolean isFileItem, boolean clearItemList) {
        // File items copy all their files; folder items yield a one-element list holding the
        // folder path.
        ArrayList<String> arrayList = new ArrayList<>();
        if (isFileItem) {
            arrayList.addAll(junkChildModel.getFilePathList());
            if (clearItemList) {
                junkChildModel.getFilePathList().clear();
            }
        } else {
            arrayList.add(junkChildModel.getPath());
        }
        return arrayList;
    }

    /**
     * Only scan type 4 honours per-rule clean times. Zero, negative values and 65535 make the time
     * invalid, and scanItems then resets the item's cleanTime to 0.
     */
    private boolean isCleanTimeValid(int cleanTime) {
        return this.scanType == 4 && cleanTime > 0 && cleanTime != 65535;
    }

    private boolean isFileItem(JunkChildModel junkChildModel) {
        return junkChildModel.getFileType() == FileType.File;
    }

    /**
     * False for one hard-coded package, ignoring case, and for categories 5, 1, 2 and 8. Because
     * markCloudItem gives 5 to every non-advanced media-group item and 1 or 2 to several subtypes,
     * removable items end up in categories 3, 4, 6, 7, 9 or uncategorised.
     */
    private boolean isRemovable(JunkChildModel junkChildModel) {
        String packageName = junkChildModel.getPackageName();
        return (TextUtils.isEmpty(packageName) || !packageName.equalsIgnoreCase("com.tencent.mm")) && junkChildModel.getCategory() != 5 && junkChildModel.getCategory() != 1 && junkChildModel.getCategory() != 2 && junkChildModel.getCategory() != 8;
    }

    /**
     * Sizes one package's items and reports those that pass. totals holds size, folder count and
     * file count. oldTotals holds the size and file count of files older than the clean time.
     */
    private void scanItems(ArrayList<JunkChildModel> arrayList, Controllable controllable) {
        long[] totals = new long[3];
        CacheScanResult cacheScanResult = new CacheScanResult();
        long[] oldTotals = new long[2];
        AtomicBoolean atomicBoolean = new AtomicBoolean(false);
        this.scanProgress = new TimeoutProgressCtrl(controllable, 60000L, 32);
        if (arrayList != null) {
            for (JunkChildModel next : arrayList) {
                // Folder items already reported for another rule are skipped; file items are never
                // skipped this way.
                if (next.getFileType() != FileType.File && this.scannedPaths.contains(next.getPath())) {
                    continue;
                }
                cacheScanResult.reset(next.getPackageName());
                // The flag and the result holder are reused across items, so both are reset for
                // each item.
                atomicBoolean.set(false);
                boolean cleanTimeValid = isCleanTimeValid(next.getCleanTime());
                if (!cleanTimeValid) {
                    next.setCleanTime(0);
                }
                // Matches the record key form. A hit raises event 4, and the item is then either
                // dropped (bit 8 set) or scanned but marked ignored.
                String str = next.getPackageName() + ":" + next.getPath();
                if (this.existingRecordCount > 0 && this.cacheRecordMap.get(str) != null) {
                    if (this.callback != null) {
                        this.callback.onEvent(4, 0, 0, next);
                    }
                    if ((this.scanFlags & 8) != 0) {
                        continue;
                    }
                    next.setIgnore(true);
                }
                updateCheckState(next);
                totals[0] = 0;
                totals[1] = 0;
                totals[2] = 0;
                oldTotals[0] = 0;
                oldTotals[1] = 0;
                boolean isFileItem = isFileItem(next);
                // The flag set here later lets collectMediaItem record per-file CacheData; it
                // holds only for categorised advanced items that are removable.
                if (markCloudItem(next, cacheScanResult.dataList) && next.isAdvancedItem() && isRemovable(next)) {
                    atomicBoolean.set(true);
                }
                boolean z;
                boolean scanMediaItem;
                // Sizing runs only when flag bits 1 and 4 are both set; otherwise scanMediaItem is
                // false and the item can be reported only through isStaleCache.
                if ((this.scanFlags & 1) != 0 && (this.scanFlags & 4) != 0) {
                    MediaCounter ageFilteredScanListener = null;
                    long[] mediaCounts = null;
                    // Folders with bit 256 clear are walked whole by cacheScanner.scanFolder with
                    // an age-filtering listener; file items, and folders when bit 256 is set, go
                    // through scanItemFiles.
                    if (!isFileItem && (this.scanFlags & 256) == 0) {
                        mediaCounts = new long[3];
                        ageFilteredScanListener = new AgeFilteredScanListener(this, cacheScanResult, cleanTimeValid, next, oldTotals, atomicBoolean);
                        ageFilteredScanListener.setLimit(-1);
                    }
                    this.scanProgress.reset();
                    this.scanProgress.start();
                    if (ageFilteredScanListener != null) {
                        boolean[] zArr = new boolean[2];
                        // The scanner fills zArr. When zArr[0] is true the walked counts are kept
                        // out of scanReport, while cacheReport still receives both flags and the
                        // size.
                        this.cacheScanner.scanFolder(next.getPath(), totals, this.scanProgress, ageFilteredScanListener, mediaCounts, null, zArr, CacheFlagUtils.isFileFilterFlag(next.getCleanFlags()));
                        this.cacheReport.addScanResult(zArr[0], zArr[1], totals[0]);
                        if (!zArr[0]) {
                            this.scanReport.addScannedFileCount((int) totals[2]);
                            this.scanReport.addScannedFolderCount((int) totals[1]);
                        }
                        flushMediaGroups(next, cacheScanResult);
                        z = false;
                    } else {
                        z = scanItemFiles(next, cacheScanResult, oldTotals, atomicBoolean, mediaCounts, totals);
                    }
                    // The listener's own counts are preferred. Each falls back to the scanner's
                    // mediaCounts (video, image and audio at 0, 1 and 2) only when the listener
                    // counted zero.
                    if (ageFilteredScanListener != null) {
                        next.setVideoNum(ageFilteredScanListener.getVideoCount());
                        if (ageFilteredScanListener.getVideoCount() == 0 && mediaCounts != null) {
                            next.setVideoNum((int) mediaCounts[0]);
                        }
                        next.setImageNum(ageFilteredScanListener.getImageCount());
                        if (ageFilteredScanListener.getImageCount() == 0 && mediaCounts != null) {
                            next.setImageNum((int) mediaCounts[1]);
                        }
                        next.setAudioNum(ageFilteredScanListener.getAudioCount());
                        if (ageFilteredScanListener.getAudioCount() == 0 && mediaCounts != null) {
                            next.setAudioNum((int) mediaCounts[2]);
                        }
                        next.addMediaList(ageFilteredScanListener.getMediaList());
                    }
                    scanMediaItem = true;
                } else {
                    scanMediaItem = false;
                    z = false;
                }
                // Clean-time items are settled here and never reach the general check below.
                // Example: a file item with oldTotals {5000, 2} passes, since both values are
                // positive, and takes size 5000 (when sized), two files and no folders; an item
                // with oldTotals[1] of 0 is never reported.
                if (cleanTimeValid) {
                    if ((!z && !isFileItem || oldTotals[0] > 0) && oldTotals[1] > 0) {
                        if (scanMediaItem) {
                            next.setSize(oldTotals[0]);
                        }
                        next.setFileCount(oldTotals[1]);
                        next.setFolderCount(0L);
                        // The name gains a suffix built from the resource format and the clean
                        // time in days.
                        next.setName(next.getName() + " " + String.format(this.context.getString(R.string.junk_tag_junk_clean_time_days_ago_tip), Integer.valueOf(next.getCleanTime())));
                        this.scanReport.increaseItemCount();
                        this.scanReport.addSize(next.getSize());
                        this.scanReport.addFileCount((int) next.getFileCount());
                        if (this.callback != null) {
                            // Paths are remembered only when callback is set, so without a
                            // callback the duplicate skip never happens.
                            this.scannedPaths.add(next.getPath());
                            // Runs after scanReport.addSize, so the report keeps the disk size
                            // while the item's size becomes the sum of its CacheData entries, when
                            // it has any.
                            updateItemSize(next);
                            if (next.getCategory() != 0) {
                                ArrayList<CacheData> c = next.getCacheDataList();
                                OpLog.debug("SpaceManagerFileFounder", String.format("path:[%s] package:[%s] type:[%d] CacheDataListSize[%d] size[%d]", next.getPath(), next.getPackageName(), Integer.valueOf(next.getCategory()), Integer.valueOf(c == null ? 0 : c.size()), Long.valueOf(next.getSize())));
                            }
                            this.callback.onEvent(3, 0, 0, next);
                        }
                    }
                    continue;
                }
                // Needs a positive size and either more than one folder or at least one file.
                // Example: totals {4096, 1, 0} fails and {4096, 2, 0} passes. Unsized items fall
                // back to isStaleCache, which lists the folder itself.
                if (totals[0] > 0 && (totals[1] > 1 || totals[2] > 0) || !scanMediaItem && isStaleCache(scanMediaItem, next.getPath(), controllable)) {
                    if (scanMediaItem) {
                        next.setSize(totals[0]);
                    }
                    next.setFileCount(totals[2]);
                    next.setFolderCount(totals[1]);
                    this.scanReport.increaseItemCount();
                    this.scanReport.addSize(next.getSize());
                    this.scanReport.addFileCount((int) next.getFileCount());
                    this.scanReport.addFolderCount((int) totals[1]);
                    if (this.callback != null) {
                        this.scannedPaths.add(next.getPath());
                        updateItemSize(next);
                        if (next.getCategory() != 0) {
                            ArrayList<CacheData> c2 = next.getCacheDataList();
                            OpLog.debug("SpaceManagerFileFounder", String.format("path:[%s] package:[%s] type:[%d] CacheDataListSize[%d] size[%d]", next.getPath(), next.getPackageName(), Integer.valueOf(next.getCategory()), Integer.valueOf(c2 == null ? 0 : c2.size()), Long.valueOf(next.getSize())));
                        }
                        this.callback.onEvent(3, 0, 0, next);
                    }
                }
            }
        }
    }

    /**
     * Takes the single file held in cacheScanResult's path, size and modifyTime fields and stores
     * it as a CacheData when all of them are set and the flag from scanItems is on. Files of the
     * two special package cases go through groupMediaItem; all others are appended to dataList
     * directly.
     */
    public void collectMediaItem(JunkChildModel junkChildModel, CacheScanResult cacheScanResult, AtomicBoolean atomicBoolean) {
        if (cacheScanResult != null && cacheScanResult.dataList != null && !TextUtils.isEmpty(cacheScanResult.path) && cacheScanResult.size != 0 && cacheScanResult.modifyTime > 0 && atomicBoolean.get()) {
            CacheData dVar = new CacheData();
            dVar.size = cacheScanResult.size;
            dVar.modifyTime = cacheScanResult.modifyTime;
            dVar.path = cacheScanResult.path;
            int specialType2 = getSpecialType(junkChildModel, cacheScanResult.path);
            if (specialType2 != 0) {
                groupMediaItem(junkChildModel, dVar, cacheScanResult.primaryGroups, cacheScanResult.pendingGroups, specialType2);
            } else {
                cacheScanResult.dataList.add(dVar);
            }
        }
    }

    /**
     * Returns "" when either input is empty and null when the regex finds nothing; groupMediaItem
     * skips both. Type 1 takes the leading digits for one package and the first 32-character run
     * otherwise. Other types take the name before its first dot: "clip.mp4" gives "clip", and
     * "clip" stays "clip".
     */
    private String extractGroupKey(String str, String str2, int i) {
        if (TextUtils.isEmpty(str) || TextUtils.isEmpty(str2)) {
            return "";
        }
        if (i == 1) {
            Matcher matcher = str2.equalsIgnoreCase("com.sina.weibo") ? this.digitsPattern.matcher(str) : this.md5Pattern.matcher(str);
            return matcher.find() ? matcher.group() : null;
        }
        int indexOf = str.indexOf(".");
        return indexOf != -1 ? str.substring(0, indexOf) : str;
    }

    /**
     * Only items flagged as media groups get a category. Non-advanced ones always get 5; advanced
     * ones get the path subtype code, or else the item type code. On success the given dataList is
     * attached to the item; a code of 0 leaves the item untouched and returns false.
     */
    private boolean markCloudItem(JunkChildModel junkChildModel, ArrayList<CacheData> arrayList) {
        int i;
        boolean isFileItem = isFileItem(junkChildModel);
        boolean d = CacheFlagUtils.isMediaGroupFlag(junkChildModel.getCleanFlags());
        if (d) {
            if (!junkChildModel.isAdvancedItem()) {
                i = 5;
            } else {
                i = 0;
            }
            if (i == 0) {
                i = getSubTypeCode(junkChildModel, isFileItem);
            }
            if (i == 0) {
                i = getItemTypeCode(junkChildModel);
            }
            if (i > 0) {
                junkChildModel.setCacheDataList(arrayList);
                junkChildModel.setCategory(i);
                return true;
            }
        }
        return false;
    }

    /**
     * The package name must be non-null, because equalsIgnoreCase is called on it. Returns 2 for
     * one hard-coded package with category 3, and 1 for another with category 3 and a path
     * containing "sticker/local/". Otherwise it returns 0, which sends the file straight to
     * dataList.
     */
    private int getSpecialType(JunkChildModel junkChildModel, String path) {
        String packageName = junkChildModel.getPackageName();
        if (packageName.equalsIgnoreCase("jp.naver.line.android")) {
            return junkChildModel.getCategory() == 3 ? 2 : 0;
        }
        return (packageName.equalsIgnoreCase("com.sina.weibo") && junkChildModel.getCategory() == 3 && path.indexOf("sticker/local/") != -1) ? 1 : 0;
    }

    /**
     * Recent files of a scan type other than the video and image ones are not collected.
     */
    static boolean accessShouldSkipCollect(int scanType) {
        return !isVideoOrImageType(scanType);
    }

    /**
     * Scan types 1 and 4 make scanMediaSize select files older than the cutoff and make
     * filterPaths report only old files; other types select newer files and report only newer
     * files.
     */
    private static boolean isVideoOrImageType(int i) {
        return i == 1 || i == 4;
    }

    /**
     * Resolves file items from the item's info map without touching disk. Each resolved path adds
     * its size to totals[0], one to totals[2] and one to the matching mediaCounts slot. Unresolved
     * paths are returned for scanning, or null when every path was resolved, which callers treat
     * as nothing left. Example: three paths with two resolved add 2 to totals[2] and return a
     * one-element list.
     */
    private List<String> filterPaths(JunkChildModel junkChildModel, List<String> list, boolean fileFilter, ScanFileCallback callback, long[] totals, long[] mediaCounts, long cleanDays, boolean reportOld, long[] oldTotals, List<String> oldFilePaths) {
        Map<String, CacheFileInfo> fileInfoMap = junkChildModel.getFileInfoMap();
        if (fileInfoMap == null || fileInfoMap.size() == 0) {
            return list;
        }
        ArrayList<String> arrayList = new ArrayList<>();
        // The current time is in seconds and is needed only when an age limit is given.
        long nowSeconds = cleanDays > 0 ? System.currentTimeMillis() / 1000L : 0L;
        for (String path : list) {
            CacheFileInfo fileInfo = fileInfoMap.get(path);
            // A path is handled here only when it has info, a size of at least 0, and its filter
            // type equals FILTER_TYPE exactly when fileFilter is true. Any other path is kept for a
            // real disk scan.
            if (fileInfo == null || fileInfo.size < 0 || (CacheFileInfo.FILTER_TYPE != fileInfo.filterType || !fileFilter) && (CacheFileInfo.FILTER_TYPE == fileInfo.filterType || fileFilter)) {
                arrayList.add(path);
            } else {
                if (cleanDays > 0) {
                    // The age is the current seconds minus modifyTime, and it is compared with
                    // cleanDays in seconds. Older files go into oldFilePaths and oldTotals. Newer
                    // files are reported only when reportOld is false.
                    if (nowSeconds - fileInfo.modifyTime > cleanDays * 86400L) {
                        // Example: with cleanDays 7 the limit is 604800 s, so a file 8 days old
                        // (691200 s) lands here. oldFilePaths is the item's own file list, which
                        // collectPaths emptied for clean-time items, so it refills with only the
                        // old files.
                        if (oldFilePaths != null) {
                            oldFilePaths.add(path);
                        }
                        if (oldTotals != null && oldTotals.length >= 2) {
                            oldTotals[0] = oldTotals[0] + fileInfo.size;
                            oldTotals[1] = oldTotals[1] + 1;
                        }
                        if (reportOld && callback != null) {
                            callback.onFoundFile(path, fileInfo.size, 0, (int) fileInfo.modifyTime, 0);
                        }
                    } else if (!reportOld && callback != null) {
                        callback.onFoundFile(path, fileInfo.size, 0, (int) fileInfo.modifyTime, 0);
                    }
                } else if (callback != null) {
                    callback.onFoundFile(path, fileInfo.size, 0, (int) fileInfo.modifyTime, 0);
                }
                // Resolved files count toward totals whatever their age; totals[1], the folder
                // count, is never changed here.
                totals[0] = totals[0] + fileInfo.size;
                totals[2] = totals[2] + 1;
                if (mediaCounts != null && mediaCounts.length >= 3) {
                    if (CacheFileInfo.MEDIA_VIDEO == fileInfo.mediaType) {
                        mediaCounts[0] = mediaCounts[0] + 1;
                    } else if (CacheFileInfo.MEDIA_IMAGE == fileInfo.mediaType) {
                        mediaCounts[1] = mediaCounts[1] + 1;
                    } else if (CacheFileInfo.MEDIA_AUDIO == fileInfo.mediaType) {
                        mediaCounts[2] = mediaCounts[2] + 1;
                    }
                }
            }
        }
        return arrayList.size() > 0 ? arrayList : null;
    }

    /**
     * Returns the scanner's boolean result, which scanItems uses in its clean-time test.
     * Clean-time items on API 11 and above go either through MediaStore or through a FileScanner
     * walk; everything else uses cacheScanner.scanPaths. On both walking routes, file items are
     * first resolved through filterPaths.
     */
    private boolean scanItemFiles(JunkChildModel junkChildModel, CacheScanResult cacheScanResult, long[] oldTotals, AtomicBoolean atomicBoolean, long[] mediaCounts, long[] totals) {
        boolean scanOverPPLimitSizeFile;
        boolean isFileItem = isFileItem(junkChildModel);
        boolean cleanTimeValid = isCleanTimeValid(junkChildModel.getCleanTime());
        boolean fileFilter = CacheFlagUtils.isFileFilterFlag(junkChildModel.getCleanFlags());
        List<String> collectPaths = collectPaths(junkChildModel, isFileItem, cleanTimeValid);
        // The listener forwards files only when the item is a removable media group; otherwise
        // null is passed and no per-file callbacks happen.
        boolean mediaGroupItem = CacheFlagUtils.isMediaGroupFlag(junkChildModel.getCleanFlags()) && isRemovable(junkChildModel);
        MediaCollectingScanListener fileListener = new MediaCollectingScanListener(this, mediaGroupItem, cacheScanResult, junkChildModel, atomicBoolean);
        if (cleanTimeValid && Build.VERSION.SDK_INT >= 11) {
            boolean scanFiles = true;
            // File items always take the walk; only folders can be counted through MediaStore.
            if (isFileItem) {
                scanFiles = true;
            } else if (CacheScanner.checkFileCount(this.scanProgress, junkChildModel.getPath(), 10) && hasRecentMedia(junkChildModel.getPath(), junkChildModel.getCleanTime())) {
                // Enough recent media in the folder: count it through MediaStore instead of walking the files
                scanMediaSize(junkChildModel, this.scanType, oldTotals, mediaGroupItem ? fileListener : null);
                // oldTotals[0] now holds the summed MediaStore size and oldTotals[1] the row
                // count.
                this.cacheReport.getMediaStoreStat().addMediaSize(oldTotals[0]);
                scanFiles = false;
            } else {
                // When either check fails, the folder is walked below and the skip is counted.
                this.cacheReport.increaseMediaStoreSkip();
            }
            if (scanFiles) {
                if (isFileItem) {
                    collectPaths = filterPaths(junkChildModel, collectPaths, fileFilter, mediaGroupItem ? fileListener : null, totals, mediaCounts, junkChildModel.getCleanTime(), isVideoOrImageType(this.scanType), oldTotals, junkChildModel.getFilePathList());
                }
                // The walk is skipped, giving false, when filterPaths resolved every path.
                scanOverPPLimitSizeFile = collectPaths != null && collectPaths.size() > 0 ? FileScanner.scanPaths(collectPaths, isVideoOrImageType(this.scanType), true, cleanTimeValid, junkChildModel.getCleanTime(), totals, oldTotals, this.scanProgress, isFileItem ? junkChildModel.getFilePathList() : null, mediaGroupItem ? fileListener : null, false) : false;
                this.cacheReport.getFileSystemStat().addFileSize(oldTotals[0]);
                this.scanReport.addScannedFileCount((int) totals[2]);
                this.scanReport.addScannedFolderCount((int) totals[1]);
            } else {
                scanOverPPLimitSizeFile = false;
            }
        } else {
            if (isFileItem) {
                collectPaths = filterPaths(junkChildModel, collectPaths, fileFilter, mediaGroupItem ? fileListener : null, totals, mediaCounts, 0L, isVideoOrImageType(this.scanType), oldTotals, junkChildModel.getFilePathList());
            }
            boolean[] zArr = new boolean[2];
            if (collectPaths != null && collectPaths.size() > 0) {
                scanOverPPLimitSizeFile = this.cacheScanner.scanPaths(collectPaths, isVideoOrImageType(this.scanType), junkChildModel.getFileType(), true, cleanTimeValid, junkChildModel.getCleanTime(), totals, oldTotals, this.scanProgress, isFileItem ? junkChildModel.getFilePathList() : null, mediaGroupItem ? fileListener : null, mediaCounts, zArr, fileFilter);
            } else {
                scanOverPPLimitSizeFile = false;
            }
            // Clean-time items reaching this branch (only below API 11) report the old-file size;
            // others report the total size.
            this.cacheReport.addScanResult(zArr[0], zArr[1], cleanTimeValid ? oldTotals[0] : totals[0]);
            if (!zArr[0]) {
                this.scanReport.addScannedFileCount((int) totals[2]);
                this.scanReport.addScannedFolderCount((int) totals[1]);
            }
        }
        // Runs on every route, so grouped entries are added even when nothing was walked.
        flushMediaGroups(junkChildModel, cacheScanResult);
        return scanOverPPLimitSizeFile;
    }

    /**
     * Acts only for the two hard-coded advanced packages with category 3, appending every grouped
     * CacheData from both maps to dataList. Each key sits in at most one map, because a primary
     * removes the pending entry of its key and later secondaries merge into the primary.
     */
    private void flushMediaGroups(JunkChildModel junkChildModel, CacheScanResult cacheScanResult) {
        if (cacheScanResult != null && isWhitelistedApp(junkChildModel) && junkChildModel.getCategory() == 3) {
            if (!cacheScanResult.primaryGroups.isEmpty()) {
                cacheScanResult.dataList.addAll(cacheScanResult.primaryGroups.values());
            }
            if (!cacheScanResult.pendingGroups.isEmpty()) {
                cacheScanResult.dataList.addAll(cacheScanResult.pendingGroups.values());
            }
        }
    }

    /**
     * Pairs a primary file with its secondaries under a common key. For type 1 a primary is a path
     * ending in .jpg or a base name ending in icon; otherwise it is a path ending in .mp4 or a
     * name without a dot. Example (type 2): clip.mp4 of 1000 bytes and clip.jpg of 50, in either
     * order, give one entry for clip.mp4 with linkedPath clip.jpg and size 1050.
     */
    private void groupMediaItem(JunkChildModel junkChildModel, CacheData dVar, HashMap<String, CacheData> hashMap, HashMap<String, CacheData> hashMap2, int i) {
        int indexOf;
        String str;
        String substring;
        boolean z;
        // Checked only when assertions are enabled; collectMediaItem already requires a non-empty
        // path.
        assert !TextUtils.isEmpty(dVar.path);
        int lastIndexOf = dVar.path.lastIndexOf(File.separator);
        if (lastIndexOf != -1) {
            substring = dVar.path.substring(lastIndexOf + 1);
            int indexOf2 = substring.indexOf(".");
            if (indexOf2 != -1) {
                String substring2 = substring.substring(0, indexOf2);
                indexOf = indexOf2;
                str = substring2;
            } else {
                indexOf = indexOf2;
                str = substring;
            }
        } else {
            indexOf = -1;
            str = null;
            substring = null;
        }
        if (i == 1) {
            z = dVar.path.endsWith(".jpg") || (!TextUtils.isEmpty(str) && str.endsWith("icon"));
        } else {
            z = dVar.path.endsWith(".mp4") || indexOf == -1;
        }
        String extractGroupKey = extractGroupKey(substring, junkChildModel.getPackageName(), i);
        if (TextUtils.isEmpty(extractGroupKey)) {
            return;
        }
        // A primary replaces any earlier primary with the same key and absorbs the pending
        // secondary; that secondary's own link becomes extraPath.
        if (z) {
            hashMap.put(extractGroupKey, dVar);
            if (!hashMap2.isEmpty()) {
                CacheData remove = hashMap2.remove(extractGroupKey);
                if (remove != null) {
                    if (TextUtils.isEmpty(dVar.linkedPath)) {
                        dVar.linkedPath = remove.path;
                        dVar.size += remove.size;
                    }
                    if (!TextUtils.isEmpty(remove.linkedPath)) {
                        dVar.extraPath = remove.linkedPath;
                    }
                }
            }
        } else {
            // A secondary with no primary yet waits in the pending map and absorbs the secondary
            // it replaces there. With a primary present, it fills linkedPath first and then
            // extraPath, adding its size either way.
            CacheData dVar2 = hashMap.get(extractGroupKey);
            if (dVar2 == null) {
                CacheData put = hashMap2.put(extractGroupKey, dVar);
                if (put != null) {
                    dVar.linkedPath = put.path;
                    dVar.size += put.size;
                }
            } else if (TextUtils.isEmpty(dVar2.linkedPath)) {
                dVar2.linkedPath = dVar.path;
                dVar2.size += dVar.size;
            } else {
                dVar2.extraPath = dVar.path;
                dVar2.size += dVar.size;
            }
        }
    }

    /**
     * Sums the sizes of the item's CacheData entries into its size; with no list or an empty one,
     * the size is left unchanged. Example: entries of 1050 and 300 give 1350.
     */
    private void updateItemSize(JunkChildModel junkChildModel) {
        long j = 0;
        ArrayList<CacheData> c = junkChildModel.getCacheDataList();
        if (c == null || c.isEmpty()) {
            return;
        }
        Iterator<CacheData> it = c.iterator();
        while (true) {
            long j2 = j;
            if (it.hasNext()) {
                j = it.next().size + j2;
            } else {
                junkChildModel.setSize(j2);
                return;
            }
        }
    }

    /**
     * Returns false at once when the item was sized. Otherwise, when FileScanner.scanPathChecked
     * returns false for the path, the folder is listed, and the result is true if any entry is a
     * directory or a file longer than 0 bytes. A folder that cannot be listed or holds only empty
     * files gives false, as does a true result from scanPathChecked.
     */
    private boolean isStaleCache(boolean z, String str, Controllable controllable) {
        boolean z2 = true;
        if (z) {
            return false;
        }
        boolean z3 = !FileScanner.scanPathChecked(str, 3, new StopSignalProgressCtrl(this, controllable), null, null);
        if (z3) {
            File file = new File(str);
            boolean z4 = true;
            File[] b2 = FileScanner.listFiles(file.getPath());
            if (b2 == null) {
                return false;
            }
            File[] fileArr = b2;
            int length = fileArr.length;
            int i = 0;
            while (true) {
                if (i >= length) {
                    break;
                }
                File file2 = fileArr[i];
                if (file2.isDirectory()) {
                    z4 = false;
                    break;
                } else if (file2.length() > 0) {
                    z4 = false;
                    break;
                } else {
                    i++;
                }
            }
            if (!z4) {
                z2 = false;
            }
        }
        return !z2;
    }

    /**
     * Picks the storage roots, issues one query per installed package and waits for results. The
     * finally block uploads the collected items and detaches the listener even if waiting throws.
     * Returns false without querying when no storage root is found.
     */
    private boolean runCloudScan(Controllable controllable, byte queryDepth) {
        int observerId = -1;
        TaskControl taskControl = null;
        List<String> storagePaths;
        // With the cloud switch off, only the primary external storage directory is queried.
        if (this.cloudConfig != null && !this.cloudConfig.getBoolean("junk_scan_eng_switch", "junk_2nd_sd_cache", true)) {
            storagePaths = new ArrayList<>();
            storagePaths.add(Environment.getExternalStorageDirectory().getPath());
        } else {
            storagePaths = new DateFormatType().getStoragePaths();
        }
        if (storagePaths == null || storagePaths.isEmpty()) {
            return false;
        }
        this.scannedItems.clear();
        this.pendingCleanItems.clear();
        // The engine, task control and listener are created only on the first run. A reused task
        // keeps the earlier cloudCallback, passes a null taskControl onward, and removeListener
        // then receives -1.
        if (this.cloudEngine == null) {
            this.cloudEngine = CleanCloudSettingsHolder.createCacheQuery();
            taskControl = new TaskControl();
            if (controllable != null) {
                observerId = controllable.addListener(new CacheCleanCallbackAdapter(this, taskControl));
            }
            this.cloudCallback = new CancellableResultListener(this, taskControl);
        }
        String uploadUrl = CloudUploadUtils.getUploadUrl();
        // initialize runs every time, because finishCloudScan releases the engine but keeps the
        // reference.
        this.cloudEngine.initialize();
        this.cloudEngine.setBizType(queryDepth);
        if (this.scanOptions != null) {
            this.cloudEngine.setQueryOption(this.scanOptions.getQueryOption());
            this.cloudEngine.setQueryTimeout(this.scanOptions.getQueryTimeout());
            this.cloudEngine.setScanId(this.scanOptions.getScanId());
        }
        this.cloudEngine.setUploadUrl(uploadUrl);
        this.cloudEngine.setRootPaths((String[]) storagePaths.toArray(new String[storagePaths.size()]));
        // Must follow engine setup, since loadCustomItems returns early without an engine and
        // installs its classifier on it.
        loadCustomItems();
        ArrayList<CacheQueryData> arrayList = new ArrayList<>(this.installedPackages.size());
        for (PackageInfo packageInfo : this.installedPackages) {
            CacheQueryData rVar = new CacheQueryData();
            rVar.queryType = this.scanType;
            rVar.packageName = packageInfo.packageName;
            arrayList.add(rVar);
            this.packageInfos.put(rVar.packageName, packageInfo);
        }
        if (arrayList != null && arrayList.size() > 0) {
            this.cloudEngine.query(arrayList, this.cloudCallback, false, false);
        }
        try {
            // Blocks until the engine completes, times out or is stopped, then sends the finish
            // events.
            finishCloudQuery(controllable, taskControl, arrayList.size());
            return true;
        } finally {
            submitCleanItems(this.scannedItems, this.pendingCleanItems);
            this.scannedItems.clear();
            this.pendingCleanItems.clear();
            if (controllable != null) {
                controllable.removeListener(observerId);
            }
        }
    }

    /**
     * Converts the custom item map into lists of paths per package for the engine's classifier,
     * dropping empty keys, empty lists and items without a path. The full map is kept for
     * createCacheItem only when some package has a usable path. It stays null when the engine is
     * missing, the cloud switch is off or nothing usable exists.
     */
    private void loadCustomItems() {
        this.customItemsByPackage = null;
        if (this.cloudEngine == null) {
            return;
        }
        if (!(this.cloudConfig != null ? this.cloudConfig.getBoolean("junk_scan_eng_switch", "junk_adv2std_switch", true) : true)) {
            return;
        }
        Map<String, List<CustomCacheItem>> o = AppContextHolder.getCustomItemMap();
        if (o == null || o.isEmpty()) {
            return;
        }
        ArrayMap<String, List<String>> classifierMap = new ArrayMap<>();
        for (Map.Entry<String, List<CustomCacheItem>> entry : o.entrySet()) {
            if (entry != null) {
                String key = entry.getKey();
                List<CustomCacheItem> value = entry.getValue();
                if (!TextUtils.isEmpty(key) && value != null && !value.isEmpty()) {
                    ArrayList<String> arrayList = new ArrayList<>();
                    for (Object obj : value) {
                        if (obj instanceof CustomCacheItem) {
                            CustomCacheItem mVar = (CustomCacheItem) obj;
                            if (mVar != null && !TextUtils.isEmpty(mVar.path)) {
                                arrayList.add(mVar.path);
                            }
                        }
                    }
                    if (!arrayList.isEmpty()) {
                        classifierMap.put(key, arrayList);
                    }
                }
            }
        }
        if (!classifierMap.isEmpty()) {
            this.customItemsByPackage = o;
            this.cloudEngine.setClassifier(new ClassifierMap(this, classifierMap));
        }
    }

    /**
     * Uploads items only when uploading detected items is allowed. A qualifying item needs signId
     * > 0 and scanType > 0. The list is read under its own lock.
     */
    private void submitCleanItems(List<JunkChildModel> list, List<CacheRecordInfo> list2) {
        byte b2;
        int i = 0;
        if (!CloudUploadUtils.shouldUploadDetected()) {
            return;
        }
        LinkedList<CloudReportItem> linkedList = new LinkedList<>();
        int i2 = 0;
        boolean z = false;
        if (this.scanOptions != null) {
            z = this.scanOptions.isAutoScan();
            i2 = this.scanOptions.getScanId();
        }
        // Auto scans use source 22 and others 12; the same byte goes on every item and on the
        // header.
        if (z) {
            b2 = 22;
        } else {
            b2 = 12;
        }
        int size = list.size();
        if (list != null && size > 0) {
            synchronized (list) {
                while (i < size) {
                    JunkChildModel junkChildModel = list.get(i);
                    if (junkChildModel != null && junkChildModel.getSignId() > 0 && junkChildModel.getScanType() > 0) {
                        CloudReportItem reportItem = CloudItemConverter.toReportItem(junkChildModel, b2, false);
                        if (reportItem != null) {
                            linkedList.add(reportItem);
                        }
                    }
                    i++;
                }
            }
        }
        if (linkedList.size() > 0) {
            // The count includes the header, body and end entries. Example: five items give a
            // count of 8 and the final order header, body, five items, end. Scan type 4 is sent as
            // 1.
            CloudReportItem a3 = CloudReportItem.createHeader(b2, this.scanType == 4 ? (byte) 1 : (byte) this.scanType, linkedList.size() + 3, i2, this.scanSubType);
            CloudReportItem a4 = CloudReportItem.createBody(linkedList, a3, z);
            CloudReportItem a5 = CloudReportItem.createEnd(a3);
            linkedList.addFirst(a4);
            linkedList.addFirst(a3);
            linkedList.add(a5);
            CloudReporter f = CleanCloudSettingsHolder.getReporter();
            if (f != null) {
                f.report(linkedList);
            }
        }
    }

    /**
     * Decides whether a cloud rule becomes an item for the given scan type, rule and flags. Scan
     * type 0 takes every rule, and type 3 takes clean types 1 and 2. Example: type 4 with clean
     * type 2, bit 32 clear and a cleanTime of 30 passes through the clean-time test. Type 2 also
     * takes media-group rules.
     */
    private boolean shouldCleanItem(int i, CachePathInfo sVar, int i2) {
        if (i == 0 || (i == 3 && (sVar.cleanType == 1 || sVar.cleanType == 2))) {
            return true;
        }
        if (sVar.cleanType == 1 && (i2 & 16) != 0) {
            return true;
        }
        if ((i == 1 || i == 4) && sVar.recommended) {
            return true;
        }
        if (sVar.cleanType == 2 && ((i2 & 32) != 0 || (sVar.cleanTime > 0 && sVar.cleanTime != 65535))) {
            return true;
        }
        return i == 2 && CacheFlagUtils.isMediaGroupFlag(sVar.cleanFlags);
    }

    /**
     * Handles one batch of results. The first result in the batch with an error and resultType 0
     * sets the rescan-on-Wi-Fi flag, and only once. Each known package then gets event 2, an
     * optional custom-type pass and, unless stopped, a call to scanPathAndReport even with no
     * items, so event 6 follows each package.
     */
    public void onCloudResult(Collection<CacheQueryResult> collection, Controllable controllable) {
        if (collection == null || collection.isEmpty() || (controllable != null && controllable.checkStop())) {
            return;
        }
        boolean z3 = true;
        for (CacheQueryResult qVar : collection) {
            PackageInfo packageInfo = this.packageInfos.get(qVar.queryData.packageName);
            if (packageInfo == null) {
                continue;
            }
            if (z3 && qVar.errorCode != 0 && qVar.pathResult.resultType == 0) {
                OpLog.debug("SdCardCacheScanTask", "sdcard scan result is unexpected from cloud and mark for rescan after wifi is enabled");
                SettingsHelper.getInstance().setNeedRescanOnWifi(true);
                z3 = false;
            }
            notifyScanningPath(qVar.queryData.packageName);
            ArrayList<JunkChildModel> arrayList = new ArrayList<>();
            boolean z4 = false;
            // The helper's result lets a package with an error, or with no paths, still be
            // processed as having rules.
            if (sdCacheCustomTypeEnabled && (4 == this.scanType || this.scanType == 0 || this.scanType == 2)) {
                z4 = this.queryHelper.processResult(qVar, this.packageInfos);
            }
            // Errors that the helper did not handle produce no items; the empty scan still sends
            // event 6.
            if (qVar.errorCode != 0 && !z4) {
                scanPathAndReport(qVar.queryData.packageName, controllable, arrayList);
                continue;
            }
            if (qVar.pathResult.resultType == 3 && qVar.pathResult.pathCount != 0 || z4) {
                // Advanced path records go only to itemListener; they never become items here.
                if (this.itemListener != null && qVar.pathResult.advInfoList != null && !qVar.pathResult.advInfoList.isEmpty()) {
                    for (CachePathInfo sVar : qVar.pathResult.advInfoList) {
                        CacheRecordInfo nVar = new CacheRecordInfo();
                        nVar.setPackageName(qVar.queryData.packageName);
                        nVar.setPathSign(sVar.pathSign);
                        nVar.setCleanType(sVar.cleanType);
                        nVar.setBizType(this.scanSubType);
                        nVar.setResultSource((byte) qVar.resultSource);
                        nVar.setContentType(sVar.contentType);
                        nVar.setPathType(sVar.pathType);
                        nVar.setIdString(String.valueOf(sVar.id));
                        nVar.setId(sVar.id);
                        this.itemListener.onAdvancedItem(nVar);
                    }
                }
                if (qVar.pathResult.infoList != null && !qVar.pathResult.infoList.isEmpty()) {
                    if (controllable != null && controllable.checkStop()) {
                        return;
                    }
                    // Computed once per result and stored through setSignInfo on every item it
                    // produces.
                    int mapCleanType = mapCleanType(qVar);
                    LinkedList<JunkChildModel> linkedList = new LinkedList<>();
                    for (CachePathInfo sVar2 : qVar.pathResult.infoList) {
                        if (controllable != null && controllable.checkStop()) {
                            return;
                        }
                        // Path entries need a non-empty path; file entries need a non-empty file list
                        if (sVar2.enabled && (sVar2.pathType != 1 && sVar2.pathType != 2 ? sdCacheFileTypeEnabled && sVar2.files != null && sVar2.files.length != 0 : !TextUtils.isEmpty(sVar2.path)) && shouldCleanItem(this.scanType, sVar2, this.scanFlags)) {
                            // Reached only by enabled rules that shouldCleanItem accepts. Rules
                            // with a pathType other than 1 or 2 also need sdCacheFileTypeEnabled.
                            // itemListener sees each item before it is sized.
                            JunkChildModel createCacheItem = createCacheItem(sVar2, packageInfo, String.valueOf(qVar.resultTag), mapCleanType, sVar2.cleanFlags, qVar.resultSource);
                            linkedList.add(createCacheItem);
                            if (this.itemListener != null) {
                                this.itemListener.onItem(createCacheItem);
                            }
                            if (AppContextHolder.DEBUG) {
                                Log.d("SdCardCacheScanTask", "SdCardCacheScanTask.onGetCacheCloudQueryCallback(" + ((int) createCacheItem.getResultSource()) + ")" + createCacheItem.getPath() + ",id:" + sVar2.id + "\nmFiles:" + Arrays.toString(sVar2.files));
                            }
                        }
                    }
                    arrayList.addAll(linkedList);
                    scanPathAndReport(qVar.queryData.packageName, controllable, arrayList);
                    if (arrayList != null && arrayList.size() > 0) {
                        // Every created item is kept for upload, whether or not scanItems reported
                        // it.
                        this.scannedItems.addAll(arrayList);
                    }
                    continue;
                }
                scanPathAndReport(qVar.queryData.packageName, controllable, arrayList);
            } else {
                scanPathAndReport(qVar.queryData.packageName, controllable, arrayList);
            }
        }
    }

    /**
     * Sizes the given items and then sends event 6, with or without items.
     */
    private void scanPathAndReport(String str, Controllable controllable, ArrayList<JunkChildModel> arrayList) {
        scanItems(arrayList, controllable);
        notifyScanDone();
    }

    /**
     * Maps resultSource 1, 2 and 3 to 6, 4 and 5, and anything else to -1; createCacheItem passes
     * the value to setSignInfo along with the rule id.
     */
    private int mapCleanType(CacheQueryResult qVar) {
        switch (qVar.resultSource) {
            case 1:
                return 6;
            case 2:
                return 4;
            case 3:
                return 5;
            default:
                return -1;
        }
    }

    /**
     * Builds an item from one rule. pathType 3, 4, 7 and 8 make a file item that carries the
     * rule's file list. The path is canonicalised, falling back to the raw path on IOException.
     * The check state set here is replaced by updateCheckState during scanning.
     */
    private JunkChildModel createCacheItem(CachePathInfo sVar, PackageInfo packageInfo, String str, int i, int i2, int i3) {
        JunkChildModel cacheInfo = new JunkChildModel(EM_JUNK_DATA_TYPE.SDCACHE);
        cacheInfo.setRecommended(sVar.recommended);
        cacheInfo.setCleanFlags(i2);
        cacheInfo.setPackageInfo(packageInfo);
        cacheInfo.setName(sVar.langInfo != null ? sVar.langInfo.name : "");
        cacheInfo.setCheck(this.scanType == 4 || this.scanType == 1 || sVar.cleanType == 1);
        cacheInfo.setPriority(-1);
        boolean z2 = 3 == sVar.pathType || 4 == sVar.pathType || 7 == sVar.pathType || 8 == sVar.pathType;
        if (z2) {
            cacheInfo.setFileType(FileType.File);
        }
        String path;
        // A rule path of type 0 is relative to the storage root; the folder the query found for it
        // on the storage stands for it.
        String rulePath = sVar.pathType == 0 && sVar.files != null && sVar.files.length > 0 ? sVar.files[0] : sVar.path;
        try {
            path = new File(rulePath).getCanonicalFile().getPath();
        } catch (IOException e) {
            path = rulePath;
        }
        cacheInfo.setPath(path);
        cacheInfo.setScanType(this.scanType);
        cacheInfo.setBizType(this.scanSubType);
        cacheInfo.setSignature(sVar.signature);
        cacheInfo.setSourceType(2);
        // The tag is empty whenever the item starts checked, and otherwise holds the clean type as
        // text; a custom item with the same path overrides it below.
        cacheInfo.setCleanTypeTag((this.scanType == 4 || this.scanType == 1 || sVar.cleanType == 1) ? "" : "" + sVar.cleanType);
        cacheInfo.setDescription(sVar.langInfo != null ? sVar.langInfo.description : "");
        cacheInfo.setSignInfo(i, sVar.id);
        cacheInfo.setResultSource((byte) i3);
        cacheInfo.setExtraFlag(sVar.extraFlag);
        cacheInfo.setResultTag(str);
        // contentFlag is 1 only for contentType 1.
        cacheInfo.setContentFlag(sVar.contentType != 1 ? 0 : 1);
        cacheInfo.setSubType(sVar.subType);
        cacheInfo.setCleanTime(sVar.cleanTime);
        cacheInfo.setCloudCleanTime(sVar.cleanTime);
        if (z2) {
            try {
                // A failure to reserve room is rethrown as a new OutOfMemoryError that names the
                // file count and keeps the original as its cause.
                cacheInfo.ensureCleanTimeFileListCapacity(sVar.files.length);
            } catch (OutOfMemoryError e2) {
                OutOfMemoryError outOfMemoryError = new OutOfMemoryError("ensureCleanTimeFileListCapacity(" + sVar.files.length + ") fault in SdCardCacheScanTask.createCacheInfo(...) function");
                outOfMemoryError.initCause(e2);
                throw outOfMemoryError;
            }
            for (int i4 = 0; i4 < sVar.files.length; i4++) {
                // The rule names its files by path only, with no size, so they get no info entry
                // and filterPaths sends them to the disk scan.
                cacheInfo.addFilePath(sVar.files[i4]);
            }
        }
        // The canonical path must equal the custom item's path exactly; the first match sets the
        // tag.
        if (cacheInfo.canConvertToStandard() && this.customItemsByPackage != null && !this.customItemsByPackage.isEmpty()) {
            List<CustomCacheItem> list = this.customItemsByPackage.get(cacheInfo.getPackageName());
            if (list != null && !list.isEmpty()) {
                String u = cacheInfo.getPath();
                for (CustomCacheItem mVar : list) {
                    if (mVar != null && u.equals(mVar.path)) {
                        cacheInfo.setCleanTypeTag(mVar.cleanTypeTag);
                        return cacheInfo;
                    }
                }
            }
        }
        return cacheInfo;
    }

    /**
     * Runs after waiting: clears the records, notifies both listeners and releases the engine.
     * Event 1's second argument is 1 only when the stop reason is 2.
     */
    private void finishCloudScan(Controllable controllable) {
        this.cacheRecordMap.clear();
        if (this.itemListener != null) {
            this.itemListener.onFinish(true);
        }
        if (this.callback != null) {
            this.callback.onEvent(1, (controllable == null || 2 != controllable.getStopReason()) ? 0 : 1, 0, null);
        }
        this.cloudEngine.release();
        this.customItemsByPackage = null;
    }

    private void finishCloudQuery(Controllable controllable, TaskControl taskControl, int i) {
        if (this.cloudEngine != null) {
            // Waits at most 300000 ms (five minutes) and checks the controllable for a stop.
            // Afterwards the task control is stopped and the result listener cancelled, then
            // finishCloudScan runs.
            this.cloudEngine.waitForComplete(300000L, true, controllable == null ? null : new StopCheckAdapter(this, controllable));
            if (taskControl != null) {
                taskControl.stop();
            }
            if (this.cloudCallback != null) {
                this.cloudCallback.cancel();
            }
        }
        finishCloudScan(controllable);
    }

    @Override
    public String getTaskName() {
        return "SdCardCacheScanTask";
    }

    /**
     * Loads stored records keyed by getKey(), skipping empty keys; a repeated key keeps the last
     * record. The count is of distinct keys, so a count of 0 lets scanItems skip lookups.
     */
    private void loadCacheRecords() {
        this.existingRecordCount = 0;
        this.cacheRecordMap.clear();
        List<JunkItem> b2 = AppContextHolder.getRecordStore().listSecondaryPaths();
        if (b2 != null) {
            for (JunkItem junkItem2 : b2) {
                if (!TextUtils.isEmpty(junkItem2.getKey())) {
                    this.cacheRecordMap.put(junkItem2.getKey(), junkItem2);
                }
            }
            this.existingRecordCount = this.cacheRecordMap.size();
        }
    }

    /**
     * Asks MediaStore whether any entry not titled .nomedia, within the folder's _data range, was
     * modified within cleanDays. Example: cleanDays 7 gives a cutoff of now minus 604800 seconds.
     * An exception, an empty path or a zero count gives false, and the cursor is closed in every
     * case.
     */
    @TargetApi(11)
    public static boolean hasRecentMedia(String folderPath, long cleanDays) {
        Cursor cursor = null;
        boolean found = false;
        if (!TextUtils.isEmpty(folderPath)) {
            long cutoffSeconds = System.currentTimeMillis() / 1000L - 86400L * cleanDays;
            String lowerBound = PathNormalizer.toLowerBound(folderPath);
            // The upper bound is derived from the lower one; the query keeps rows whose _data
            // sorts strictly between the two.
            String upperBound = PathNormalizer.toUpperBound(lowerBound);
            String[] projection = {"count(*)"};
            try {
                cursor = AppContextHolder.getContext().getContentResolver().query(MediaStore.Files.getContentUri("external"), projection, "format!=12289 AND date_modified >= ? AND _data > ? AND _data < ? and title!='.nomedia'", new String[]{String.valueOf(cutoffSeconds), lowerBound, upperBound}, null);
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        if (cursor.getLong(0) > 0) {
                            found = true;
                            break;
                        }
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
                found = false;
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }
        }
        return found;
    }

    /**
     * Adds MediaStore sizes under the item's folder to totalInfo[0] and the row count to
     * totalInfo[1], calling progressCtrl for each row. Scan types 1 and 4 select files older than
     * the cutoff and others select newer ones; the cutoff is now minus cleanTime days, in seconds.
     * Exceptions are printed and leave whatever was summed so far.
     */
    @TargetApi(11)
    public static void scanMediaSize(JunkChildModel item, int scanType, long[] totalInfo, ScanFileCallback progressCtrl) {
        String selection;
        if (TextUtils.isEmpty(item.getPath())) {
            return;
        }
        String path = item.getPath();
        long cleanDays = item.getCleanTime();
        long cutoffSeconds = (System.currentTimeMillis() / 1000L) - (cleanDays * 86400L);
        if (isVideoOrImageType(scanType)) {
            selection = "format!=12289 AND date_modified < ? AND _data > ? AND _data < ? and title!='.nomedia'";
        } else {
            selection = "format!=12289 AND date_modified > ? AND _data > ? AND _data < ? and title!='.nomedia'";
        }
        String[] projection = {"_size", "date_modified", "_data"};
        Cursor query = null;
        try {
            String[] selectionArgs = {String.valueOf(cutoffSeconds), PathNormalizer.toLowerBound(path), PathNormalizer.toUpperBound(path)};
            query = AppContextHolder.getContext().getContentResolver().query(MediaStore.Files.getContentUri("external"), projection, selection, selectionArgs, null);
            if (query != null && query.moveToFirst()) {
                do {
                    long size = query.getLong(0);
                    long modifiedTime = query.getLong(1);
                    String filePath = query.getString(2);
                    totalInfo[0] = size + totalInfo[0];
                    totalInfo[1] = totalInfo[1] + 1;
                    if (progressCtrl != null) {
                        // modifiedTime is narrowed to int for the callback.
                        progressCtrl.onFoundFile(filePath, size, 0, (int) modifiedTime, 0);
                    }
                } while (query.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (query != null && !query.isClosed()) {
                query.close();
            }
        }
    }
}
