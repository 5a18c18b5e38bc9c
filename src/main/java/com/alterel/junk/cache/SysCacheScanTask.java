/*
 * Measures each installed package's system cache for junk cleaning. execute runs initScan, which
 * reads storage roots, options and cloud rules, then walks the packages given to setPackages. Each
 * package is sized directly from /data/data, queued by a cloud rule, or sent to
 * PackageManager.getPackageSizeInfo through reflection, whose answer arrives in
 * PackageStatsCallback. Sized packages reach addSysCacheItem, which adds the Android/data cache
 * size from buildSdCardCacheInfo and sends non-empty items through callback. A shared
 * AtomicInteger counts unanswered packages: the loop's finally and each answer decrement it, and
 * the one that reaches zero calls finishScan, which finished and finishLock make act once.
 * setPackageManager and setPackages must be called before execute.
 */
package com.alterel.junk.cache;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.os.Build;
import android.os.Environment;
import android.os.SystemClock;
import android.text.TextUtils;

import com.alterel.cleancloud.CleanCloudSettingsHolder;
import com.alterel.cleancloudhelper.CloudUploadUtils;
import com.alterel.junk.bean.JunkChildModel;
import com.alterel.junk.bean.JunkInfoBase;
import com.alterel.junk.engine.IJunkRequest;
import com.nornelia.cmclean.R;
import com.alterel.junk.util.AppContextHolder;
import com.alterel.junk.util.DateFormatType;
import com.alterel.util.OpLog;
import com.alterel.junk.util.FeatureSwitch;
import com.alterel.junk.util.PathNormalizer;
import com.alterel.junk.util.JunkOptions;
import com.alterel.util.scan.FileScanner;
import com.alterel.util.loader.NativeLibLoader;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicInteger;

public class SysCacheScanTask extends JunkScanTask {
    private PackageManager packageManager;
    /**
     * Set in initScan from JunkOptions. isSkipped receives it as sdCardCache, so when true, a rule
     * with bits 2 and 4 no longer skips the external cache.
     */
    boolean sysCacheEnabled;
    private long startTime;
    private Context context;
    /**
     * When true, cloud rules with bit 5 queue packages instead of querying the package manager. It
     * is chosen per scan in scanPackages and reported as bit 0 of the ignore flags.
     */
    boolean sampleDataCache;
    private final com.alterel.junk.report.SysCacheScanReport report;
    /**
     * From FeatureSwitch in initScan. When true, every package's data cache is sized from its
     * /data/data path, items with a bit-3 rule start unchecked, and the report gets bit 4 of the
     * ignore flags.
     */
    private boolean skipDataCache;
    /**
     * Storage roots under which each package's Android/data/<pkg>/cache is looked up; while this
     * is null, buildSdCardCacheInfo returns null.
     */
    private List<String> externalDirs;
    /**
     * Bits 0 and 3 are tested here and bit 4 in PackageStatsCallback; the constructor's -1 sets
     * every bit.
     */
    int scanFlags;
    /**
     * Guarded by finishLock, because both the scan thread and package-size callbacks may call
     * finishScan.
     */
    private boolean finished;
    private final Object finishLock;
    private TreeMap<String, com.alterel.cleancloud.SysCacheRule> cleanCloudRules;
    private boolean ignoreSysCache;
    private List<PackageInfo> packages;

    // package-level access for PackageStatsCallback
    static CacheSizeInfo accessBuildSdCardCacheInfo(SysCacheScanTask task, String pkg, boolean scanCacheSize, long savedCacheSize) {
        return task.buildSdCardCacheInfo(pkg, scanCacheSize, savedCacheSize);
    }

    static void accessAddSysCacheItem(SysCacheScanTask task, JunkChildModel item, long size, CacheSizeInfo sysInfo) {
        task.addSysCacheItem(item, size, sysInfo);
    }

    static void accessFinishScan(SysCacheScanTask task, CleanCallback callback_, Controllable controller_) {
        task.finishScan(callback_, controller_);
    }

    public void setScanFlags(int v) {
        this.scanFlags = v;
    }

    public int getScanFlags() {
        return this.scanFlags;
    }

    public void setReportType(byte v) {
        this.report.setType(v);
    }

    public void finishReport() {
        this.report.setFinished(true);
    }

    public SysCacheScanTask() {
        this.externalDirs = null;
        this.cleanCloudRules = new TreeMap<String, com.alterel.cleancloud.SysCacheRule>();
        this.skipDataCache = false;
        this.sysCacheEnabled = false;
        this.sampleDataCache = false;
        this.finished = false;
        this.finishLock = new Object();
        this.packages = null;
        this.packageManager = null;
        this.scanFlags = -1;
        this.ignoreSysCache = false;
        this.startTime = 0;
        this.report = new com.alterel.junk.report.SysCacheScanReport();
        this.context = null;
    }

    /**
     * Starts the report and the timer that reportSummary logs, then runs scanPackages. A true
     * result can come before the finish event, which may arrive later from package-size callbacks.
     */
    @Override
    public boolean execute(Controllable ctrl_) {
        this.report.setSource(this.scanSource);
        this.report.start(1, ctrl_);
        this.startTime = SystemClock.uptimeMillis();
        return this.scanPackages(ctrl_);
    }

    public void setPackages(List<PackageInfo> packages_) {
        this.packages = packages_;
    }

    public void setPackageManager(PackageManager manager_) {
        this.packageManager = manager_;
    }

    public static long getCacheSize(PackageStats packageStats) {
        return packageStats.cacheSize;
    }

    /**
     * Returns 0 for a null package, for a non-positive reported size on API 11 and above, or for a
     * missing cache folder below API 11. From API 11 the size comes from packageStats, which must
     * then be non-null; below that the folder's files are summed.
     */
    @SuppressLint(value={"NewApi"})
    public static long getExternalCacheSize(final PackageInfo packageInfo_,
                                            final PackageStats packageStats) {
        File file_ = null;
        long v = 0;
        if (packageInfo_ == null) {
            return 0;
        }
        if (Build.VERSION.SDK_INT >= 11) {
            if (packageStats.externalCacheSize <= 0) {
                return 0;
            }
        } else {
            String s = Environment.getExternalStorageDirectory().toString();
            if (TextUtils.isEmpty(s)) {
                return 0;
            }
            file_ = new File(s, "Android/data/" + packageInfo_.packageName
                    + "/cache");
            if (!file_.exists()) {
                return 0;
            }
        }
        // Both branches need the native library, so a failed load gives 0 even when the size is
        // already known.
        if (!NativeLibLoader.loadLibrary()) {
            return 0;
        }
        long l;
        if (Build.VERSION.SDK_INT >= 11) {
            l = packageStats.externalCacheSize;
        } else {
            assert (file_ != null);
            l = FileScanner.getTotalSize(file_.getPath());
        }
        v += l;
        if (v <= 0) {
            return 0;
        }
        return v;
    }

    /**
     * Builds the ignore flags as bit 4 for skipDataCache and bit 0 for sampleDataCache, so both
     * together give 17; a count of -1 means the package or storage list is null.
     */
    private void reportSummary() {
        int ignore = 0;
        if (this.skipDataCache) {
            ignore = 1 << 4;
        }
        if (this.sampleDataCache) {
            ignore |= 1;
        }
        this.report.setIgnoreFlags(ignore);
        this.report
                .setPackageCount(this.packages != null ? this.packages.size() : -1);
        this.report
                .setStorageCount(this.externalDirs != null ? this.externalDirs.size() : -1);
        this.report.end();
        this.report.report();
        long t = SystemClock.uptimeMillis() - this.startTime;
        OpLog.debug("TIME", this.getTaskName() + ": " + Long.toString(t));
    }

    /**
     * If the package manager is missing or the package list is null or empty, returns false, first
     * sending the finish events and summary when a callback is set. Otherwise it sets storage
     * roots, options and cloud rules and returns true.
     */
    private boolean initScan() {
        if (this.callback != null) {
            this.callback.onEvent(6, 0, 0, null);
        }
        if (null == this.packageManager) {
            if (this.callback != null) {
                this.callback.onEvent(4, 0, 0, null);
                this.callback.onEvent(1, 0, 0, null);
                this.reportSummary();
            }

            return false;
        } else {
            if (this.packages == null || this.packages.isEmpty()) {
                if (this.callback != null) {
                    this.callback.onEvent(4, 0, 0, null);
                    this.callback.onEvent(1, 0, 0, null);
                    this.reportSummary();
                }

                return false;
            } else {
                // The primary external directory is only a fallback, used below API 19 or when
                // getStoragePaths gives null; an empty list from getStoragePaths is kept.
                String s = Environment.getExternalStorageDirectory().toString();
                this.externalDirs = null;
                if (Build.VERSION.SDK_INT >= 19) {
                    this.externalDirs = new DateFormatType()
                            .getStoragePaths();
                }

                if (!TextUtils.isEmpty(s) && this.externalDirs == null) {
                    this.externalDirs = new ArrayList<String>();
                    this.externalDirs.add(s);
                }

                this.context = AppContextHolder.getContext();
                this.sysCacheEnabled = JunkOptions
                        .isEnabled(2);
                // When the ignore filter excludes the system-cache tag and bit 0 of scanFlags is
                // clear, scanning goes on but each item is marked ignored. When bit 0 is set, the
                // finish event is sent here with second argument 2.
                if (AppContextHolder.getIgnoreFilter().isExcluded(
                        this.context
                                .getString(R.string.junk_tag_system_cache))) {
                    if ((this.scanFlags & 1) == 0) {
                        this.ignoreSysCache = true;
                    } else {
                        if (this.callback != null) {
                            this.callback.onEvent(4, 0, 0, null);
                            this.callback.onEvent(1, 2, 0, null);
                            this.reportSummary();
                        }
                        return true;
                    }
                }
                // A failure is only logged; the scan goes on with whatever rules were stored.
                if (!this.loadCleanCloudRules()) {
                    OpLog.info("syscachescan", "initLocalCacheCleanInfo err");
                }
                this.skipDataCache = FeatureSwitch.getInstance()
                        .isAvailable();
                return true;
            }
        }
    }

    private boolean isCancelled(Controllable controller) {
        if (controller != null && controller.isStopped()) {
            return true;
        }
        return false;
    }

    /**
     * Looks up getPackageSizeInfo(String, IPackageStatsObserver) by reflection; if it is absent,
     * the scan finishes with no items yet returns true.
     */
    private boolean scanPackages(final Controllable controller_) {
        if (!this.initScan()) {
            return false;
        }

        Method getPackageSizeInfoMethod;
        try {
            getPackageSizeInfoMethod = this.packageManager.getClass()
                    .getMethod("getPackageSizeInfo", String.class,
                            IPackageStatsObserver.class);
        } catch (NoSuchMethodException e) {
            getPackageSizeInfoMethod = null;
            e.printStackTrace();
        }

        if (getPackageSizeInfoMethod == null) {
            if (this.callback != null) {
                this.callback.onEvent(4, 0, 0, null);
                this.callback.onEvent(1, 0, 0, null);
                this.reportSummary();
            }
            return true;
        } else {
            if (this.callback != null) {
                // The total sent is twice the package count, so 50 packages give 100. Each
                // dispatched package yields event 5 once in the loop and once in its callback.
                this.callback.onEvent(4, this.packages.size() * 2, 0, null);
            }

            int realCount = 0;
            // Starts at the package count. realCount counts only the packages whose size query was
            // dispatched, and the finally block subtracts the rest.
            final AtomicInteger numTasks = new AtomicInteger(this.packages.size());
            int ignoreDataCacheRate = 100;

            if (this.cloudConfig != null) {
                ignoreDataCacheRate = this.cloudConfig.getInt("junk_scan_eng_setting",
                        "junk_scan_ignore_data_data_cache", 100);
            }

            // The rate is a cloud-config percentage, default 100. With 30, nextInt(100) below 30
            // turns sampling on in about 30% of scans, and 100 always turns it on. A rate of 0, or
            // skipDataCache set, leaves the flag as it was.
            if ((!this.skipDataCache) && (ignoreDataCacheRate > 0)) {
                if (ignoreDataCacheRate < 100) {
                    Random r = new Random();
                    this.sampleDataCache = (r.nextInt(100) < ignoreDataCacheRate);
                } else {
                    this.sampleDataCache = true;
                }
            }

            try {
                List<JunkChildModel> items = new ArrayList<JunkChildModel>(
                        this.packages.size());
                com.alterel.cleancloud.SysCacheRule rule;
                for (final PackageInfo packageInfo : this.packages) {
                    if (isCancelled(controller_)) {
                        break;
                    }

                    final ApplicationInfo applicationInfo_ = packageInfo.applicationInfo;
                    String packageName = applicationInfo_.packageName;
                    // With bit 3 of scanFlags set, packageName is replaced by a display name,
                    // falling back to the package label when AppContextHolder gives none; it is
                    // then used only for setAppName.
                    if ((this.scanFlags & (1 << 3)) != 0) {
                        if (isCancelled(controller_)) {
                            break;
                        }

                        packageName = AppContextHolder.getAppName(
                                applicationInfo_.packageName, packageInfo);
                        if (TextUtils.isEmpty(packageName)) {
                            packageName = applicationInfo_.loadLabel(
                                    this.packageManager).toString();
                        }

                        if (isCancelled(controller_)) {
                            break;
                        }
                    }

                    if (this.callback != null) {
                        this.callback.onEvent(2, 0, 0, applicationInfo_.packageName);
                    }

                    final JunkChildModel item = new JunkChildModel(
                            IJunkRequest.EM_JUNK_DATA_TYPE.SYSCACHE);
                    item.setPackageInfo(packageInfo);
                    if ((this.scanFlags & (1 << 3)) != 0) {
                        item.setAppName(packageName);
                    }
                    final PackageStatsCallback callback_ = new PackageStatsCallback(
                            this, item, numTasks, controller_);

                    // size the data cache dir directly instead of asking the package manager
                    if (skipDataCache) {
                        // Sized synchronously, so realCount is not raised and the finally block
                        // accounts for this package; unlike the other branch, no event 5 is sent.
                        addSysCacheItem(item, getDataCacheSize(item.getPackageName()),
                                buildSdCardCacheInfo(
                                        item.getPackageName(), true, 0L));
                    } else {
                        rule = null;
                        if (this.sampleDataCache) {
                            rule = (this.cleanCloudRules
                                    .get(packageInfo.packageName));
                        }
                        // Sampled packages whose rule has bit 5 are queued and later reported with
                        // a zero data-cache size, so only their external cache counts.
                        if (rule != null && (rule.flags & (1 << 5)) != 0) {
                            items.add(item);
                        } else {
                            try {
                                // The answer arrives in PackageStatsCallback. realCount rises only
                                // when invoke returns, so a package whose invoke throws is left
                                // for the finally block to subtract.
                                getPackageSizeInfoMethod.invoke(
                                        this.packageManager, item.getPackageName(),
                                        callback_);
                                ++realCount;
                            } catch (IllegalArgumentException | IllegalAccessException e) {
                            } catch (InvocationTargetException e) {
                                e.printStackTrace();
                            }
                        }

                        if (this.callback != null) {
                            this.callback.onEvent(5, 0, 0, null);
                        }
                    }
                }

                // Queued packages are handled after the loop, with their external caches walked on
                // disk; the elapsed milliseconds and the queue length go to the report.
                if (items.size() > 0) {
                    long begin = System.currentTimeMillis();

                    for (final JunkChildModel queueitem : items) {
                        this.addSysCacheItem(queueitem, 0L,
                                this.buildSdCardCacheInfo(
                                        queueitem.getPackageName(), true, 0L));
                    }

                    int timelen = (int) (System.currentTimeMillis() - begin);
                    this.report.setQueueTime(timelen);
                    this.report.setQueueCount(items.size());
                }
            } finally {
                // Example: with 10 packages and 6 dispatched, this loop subtracts 4 and the six
                // callbacks bring the counter to 0. Whichever side reaches 0 calls finishScan, and
                // the finished flag makes any second call do nothing.
                for (; realCount < this.packages.size(); ++realCount) {
                    numTasks.decrementAndGet();
                }
                if (this.callback != null && numTasks.get() <= 0) {
                    this.finishScan(this.callback, controller_);
                }
            }
            return true;
        }
    }

    /**
     * Reports an item only when its data cache or external cache is positive, and the size sent is
     * their sum: 4096 + 8192 = 12288 bytes. Items whose rule has bit 3 get an empty alert title
     * and the rule's description, or the default string when the rule asks for it or has none.
     */
    private void addSysCacheItem(final JunkChildModel item, long size,
                                 final CacheSizeInfo sysInfo) {
        if (sysInfo != null) {
            item.setSysCacheOnCardInfo(sysInfo);
        }
        if ((size > 0L) || ((sysInfo != null) && (sysInfo.size > 0L))) {
            if (sysInfo != null) {
                size += sysInfo.size;
            }

            item.setCheck(true);
            com.alterel.cleancloud.SysCacheRule rule = this.getCleanRule(item
                    .getPackageName());
            if (this.hasCleanFlag(rule)) {
                item.setAlertTitle("");
                if (rule.useDefaultDesc || TextUtils.isEmpty(rule.description)) {
                    // context is set in initScan; without it, no default description is set.
                    if (this.context != null) {
                        item.setAlertDesc(this.context
                                .getString(R.string.junk_syscache_alert_desc));
                    }
                } else {
                    item.setAlertDesc(rule.description);
                }

                if (skipDataCache) {
                    item.setCheck(false);
                }
            }

            item.setFileType(JunkInfoBase.FileType.Dir);
            item.setSize(size);
            item.setCacheType(1);
            item.setIgnore(this.ignoreSysCache);
            this.report.addItem();
            this.report.addSize(size);

            if (this.callback != null) {
                this.callback.onEvent(3, 0, 0, item);
            }
        }
    }

    /**
     * Returns 0 for an empty name; otherwise FeatureSwitch measures /data/data/<pkg>/cache.
     */
    private long getDataCacheSize(String pkg) {
        if (TextUtils.isEmpty(pkg)) {
            return 0;
        }

        String path = "/data/data/" + pkg + "/cache";
        return FeatureSwitch.getInstance().getPathSize(path);
    }

    /**
     * Builds one path per storage root (appendSlash on the root, then Android/data/<pkg>/cache),
     * so two roots give two paths. Returns null for an empty name, no roots, a rule that skips the
     * package, or a total not above 0. With scancachesize the paths are summed on disk; otherwise
     * savedCacheSize is used as is.
     */
    private CacheSizeInfo buildSdCardCacheInfo(String pkgsysCache,
                                               boolean scancachesize, long savedCacheSize) {
        CacheSizeInfo sysInfo = null;
        long size = 0L;
        if ((TextUtils.isEmpty(pkgsysCache)) || (this.externalDirs == null)
                || (this.externalDirs.isEmpty())) {
            return sysInfo;
        }

        List<String> paths = new ArrayList<String>();
        Iterator<String> itor_ = this.externalDirs.iterator();
        while (itor_.hasNext()) {
            String e = itor_.next();
            paths.add(PathNormalizer.appendSlash(e) + "Android/data/"
                    + pkgsysCache + "/cache");
        }
        if (this.isSkipped(pkgsysCache, this.sysCacheEnabled)) {
            return sysInfo;
        }

        if (scancachesize) {
            size = 0;
            Iterator<String> itor = paths.iterator();
            while (itor.hasNext()) {
                size += FileScanner.getTotalSize(itor.next());
            }
        } else {
            size = savedCacheSize;
        }

        if (size > 0) {
            sysInfo = new CacheSizeInfo();
            sysInfo.size = size;
            // path holds the package name, not a directory.
            sysInfo.path = pkgsysCache;
            sysInfo.paths = paths;
        }

        return sysInfo;
    }

    /**
     * Sends the finish event only once, with second argument 1 when the controller's stop reason
     * is 2 and 0 otherwise. It then reports the summary and clears callback, so later package-size
     * callbacks skip their events.
     */
    private void finishScan(CleanCallback callback_,
                            Controllable controller_) {
        assert (callback_ != null);
        synchronized (this.finishLock) {
            if (!this.finished) {
                boolean stopped_ = false;
                if (controller_ != null && 2 == controller_.getStopReason()) {
                    stopped_ = true;
                }

                callback_.onEvent(1, stopped_ ? 1 : 0, 0, null);
                this.reportSummary();
                this.clearCallback();
                this.finished = true;
            }
        }
    }

    private void clearCallback() {
        this.callback = null;
    }

    @Override
    public String getTaskName() {
        return "SysCacheScanTask";
    }

    /**
     * Queries the local cloud scanner between initialize and unInitialize, for every package that
     * has applicationInfo. It keeps rules whose flags are not -1 and include bit 2, 3 or 5, and a
     * later rule for the same package replaces an earlier one. Returns false only for an empty
     * package list; a missing scanner or a null result still returns true with no rules added.
     */
    private boolean loadCleanCloudRules() {
        if (this.packages.isEmpty()) {
            return false;
        }

        ArrayList<String> pkgs = new ArrayList<String>(
                this.packages.size());
        for (PackageInfo pkgInfo : this.packages) {
            if (pkgInfo.applicationInfo != null) {
                pkgs.add(pkgInfo.applicationInfo.packageName);
            }
        }

        com.alterel.cleancloud.LocalSysCacheScanner scaner = CleanCloudSettingsHolder
                .getLocalScanner();
        if (scaner != null) {
            String url = CloudUploadUtils.getUploadUrl();
            scaner.initialize();
            scaner.setUrl(url);
            List<com.alterel.cleancloud.SysCacheRule> rules = scaner
                    .query(pkgs);
            scaner.unInitialize();
            if (rules != null) {
                Iterator<com.alterel.cleancloud.SysCacheRule> itor_ = rules
                        .iterator();
                while (itor_.hasNext()) {
                    com.alterel.cleancloud.SysCacheRule item_ = itor_.next();
                    if (-1 == item_.flags) {
                        continue;
                    }
                    if (((item_.flags & (1 << 2)) != 0)
                            || ((item_.flags & (1 << 3)) != 0)
                            || ((item_.flags & (1 << 5)) != 0)) {
                        this.cleanCloudRules.put(item_.packageName, item_);
                    }
                }
            }
        }
        return true;
    }

    private com.alterel.cleancloud.SysCacheRule getCleanRule(String packageName) {
        com.alterel.cleancloud.SysCacheRule rule = null;
        if (this.cleanCloudRules != null) {
            rule = this.cleanCloudRules.get(packageName);
        }
        return rule;
    }

    private boolean hasCleanFlag(com.alterel.cleancloud.SysCacheRule rule) {
        return rule != null && (rule.flags & (1 << 3)) != 0;
    }

    /**
     * Bit 2 skips the package's external cache, and bit 4 lifts that skip only when sdCardCache is
     * true. Flags 20 (bits 2 and 4) with sdCardCache true give false, while flags 4 give true.
     */
    private boolean isSkipped(String pkgName, boolean sdCardCache) {
        if (this.cleanCloudRules == null) {
            return false;
        }

        com.alterel.cleancloud.SysCacheRule rule = this.cleanCloudRules.get(pkgName);
        if (rule == null) {
            return false;
        }

        boolean skipped = false;
        if ((rule.flags & (1 << 2)) != 0) {
            skipped = true;
        }
        if (skipped && sdCardCache && (rule.flags & (1 << 4)) != 0) {
            skipped = false;
        }
        return skipped;
    }
}
