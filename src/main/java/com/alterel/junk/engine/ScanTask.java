/*
 * Prepares and launches the junk scan tasks for one scan run. It resets engine and shared scan
 * state, then reads timeouts and settings into a ScanConfig. For each requested junk type it asks
 * requestManager for a cached result fresh within getTimeoutMs; if there is none, it creates or
 * reuses a real scan task and adds that type's fixed weight to pendingCount. Cached and fresh
 * results for the same area are chained through setCacheTask, and each resulting task is submitted
 * to scanBatch with its own timeout while its type is marked pending. The batch worker is started
 * last.
 */
package com.alterel.junk.engine;

import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;

import com.alterel.cleancloud.CleanCloudSettingsHolder;
import com.alterel.cleancloud.CloudQueryConfig;
import com.alterel.junk.cache.CleanTask;
import com.alterel.junk.cache.JunkScanner;
import com.alterel.junk.cache.RubbishFileScanTask;
import com.alterel.junk.cache.SdCardCacheScanTask;
import com.alterel.junk.cache.ScanConfig;
import com.alterel.junk.cache.SysCacheScanTask;
import com.alterel.junk.cache.ThreadPoolTaskBus;
import com.alterel.junk.util.AppContextHolder;
import com.alterel.junk.util.CloudConfig;
import com.alterel.util.Logger2;
import com.alterel.junk.common.Env;
import com.alterel.junk.common.ScanStateHolder;
import com.alterel.junk.util.SettingsHelper;
import com.alterel.junk.report.ScanTimeReporter;
import com.alterel.util.PreScanHelper;

import java.util.Iterator;

class ScanTask implements Runnable {
    final JunkEngineLite engine;

    ScanTask(JunkEngineLite engine) {
        this.engine = engine;
    }

    @Override
    public void run() {
        // Fields left from a previous scan are reset here, before any task is built or queued.
        this.engine.initEnvironment();
        ScanStateHolder.getInstance().reset();
        PreScanHelper.prepare();
        Logger2.log(JunkEngineLite.LOG_TAG, "Env.bIsMultiProc:" + Env.bIsMultiProc);
        // A multi-process environment uses the no-argument task bus; otherwise the bus is built
        // with argument 2.
        this.engine.scanBatch = Env.bIsMultiProc ? new ThreadPoolTaskBus() : new ThreadPoolTaskBus(2);
        this.engine.cleanFinished = false;
        this.engine.cleanBatch = null;
        this.engine.syscacheQueued = false;
        this.engine.requestManager.reset();
        AppContextHolder.refresh();
        // Integer.MAX_VALUE is the fallback passed for the cloud timeout, and that result in turn
        // is the fallback for engineConfig key 10, so a value set in engineConfig wins. With no
        // key 10 and a cloud value of 30000, the system cache task is submitted with 30000.
        int timeOut = CloudConfig.getIntValue("junk_scan_eng_setting", "junk_std_scan_time_out", Integer.MAX_VALUE);
        Logger2.log(JunkEngineLite.LOG_TAG, "timeOut:" + timeOut + ",SCAN_TIME_OUT_MAX:" + Integer.MAX_VALUE);
        int rootCacheScanTimeout = this.engine.engineConfig.getInt(10, timeOut);
        // Keys 11 to 13 give the SD cache, leftover and APK timeouts, each falling back to
        // Integer.MAX_VALUE.
        int sdCacheScanTimeout = this.engine.engineConfig.getInt(11, Integer.MAX_VALUE);
        int appLeftoverTimeout = this.engine.engineConfig.getInt(12, Integer.MAX_VALUE);
        int apkFileTimeout = this.engine.engineConfig.getInt(13, Integer.MAX_VALUE);
        this.engine.advancedFlag = this.engine.engineConfig.getBoolean(14, false);
        boolean isAdvScan = SettingsHelper.getInstance().isAdvancedMode();
        boolean autoRecommend = !SettingsHelper.getInstance().isAutoRecommendDisabled();
        int queryTimeThreshold = this.engine.getQueryTimeThreshold(isAdvScan);
        boolean disable2gQuery = this.engine.shouldDisable2gQuery(isAdvScan);
        CloudQueryConfig queryConfig = CleanCloudSettingsHolder.getQueryConfig();
        // The threshold is in seconds and the query config takes milliseconds: a threshold of 5
        // becomes 5000.
        queryConfig.setQueryTimeout(queryTimeThreshold * 1000);
        ScanConfig clientOptions = new ScanConfig(this.engine.trackingEnabled);
        clientOptions.setQueryConfig(queryConfig);
        clientOptions.setQueryTimeThreshold(queryTimeThreshold);
        clientOptions.setAdvScan(isAdvScan);
        clientOptions.setAutoRecommend(autoRecommend);
        clientOptions.setDisable2gQuery(disable2gQuery);
        // The request source read from the built options is copied to whichever reports exist, and
        // later to the scan time reporter.
        int reqSrc = clientOptions.getRequestSource();
        if (this.engine.cleanReport != null) {
            this.engine.cleanReport.setRequestSource(reqSrc);
        }
        if (this.engine.scanReport != null) {
            this.engine.scanReport.setRequestSource(reqSrc);
        }
        // The root cache scan switch is read here but has no effect.
        if (CloudConfig.getBooleanValue("junk_scan_eng_switch", "junk_scan_root_cache_scan", true)
                && Build.VERSION.SDK_INT < 21) {
        }
        // Keeps the advanced-scan state for later: it picks which quick-mode setting is read here
        // and which one is cleared at the end of run. Only the standard path reports quick mode to
        // cleanReport.
        boolean isNonMediaCacheScanNeeded = this.engine.isAdvScan();
        if (this.engine.skipNonMedia) {
            if (isNonMediaCacheScanNeeded) {
                this.engine.quickMode = SettingsHelper.getInstance().isAdvQuickMode();
            } else {
                this.engine.quickMode = SettingsHelper.getInstance().isStdQuickMode();
                if (this.engine.cleanReport != null) {
                    this.engine.cleanReport.setQuickMode(this.engine.quickMode);
                }
            }
        }
        CleanTask altSdCardCacheTask = null;
        CleanTask rubbishFileScanTask = null;
        Logger2.log(JunkEngineLite.LOG_TAG, "Is SYSCACHE? :" + this.engine.requestManager.hasRequest(IJunkRequest.EM_JUNK_DATA_TYPE.SYSCACHE));
        // Becomes true when any requested type is served from a cached result. It decides the
        // cached-data scan point and whether quick mode is turned off at the end.
        boolean usedCacheData;
        // System cache: a cached result is reused when there is one; otherwise a new
        // SysCacheScanTask is configured directly. The weight of 1100 is added in both cases and
        // is also the range SysCacheScanCallback gives to progress.
        if (this.engine.requestManager.hasRequest(IJunkRequest.EM_JUNK_DATA_TYPE.SYSCACHE) && !JunkEngineLite.isSonyAlbumVersion()) {
            CleanTask sysCacheTask = this.engine.requestManager.getCachedResult(IJunkRequest.EM_JUNK_DATA_TYPE.SYSCACHE, this.engine.getTimeoutMs(), null);
            this.engine.pendingCount += 1100;
            if (sysCacheTask == null) {
                sysCacheTask = new SysCacheScanTask();
                this.engine.configureDirectCleanTask((SysCacheScanTask) sysCacheTask);
                usedCacheData = false;
            } else {
                usedCacheData = true;
                // Only the reused task gets SysCacheScanCallback; the new task is wired by
                // configureDirectCleanTask.
                sysCacheTask.setCallback(new SysCacheScanCallback(this));
            }
            this.engine.setTaskFlags(sysCacheTask, reqSrc);
            Logger2.log(JunkEngineLite.LOG_TAG, "TaskBus push SYSCACHE - timeout:" + rootCacheScanTimeout);
            this.engine.scanBatch.submitDelayed(sysCacheTask, rootCacheScanTimeout);
            this.engine.requestManager.markTypePending(IJunkRequest.EM_JUNK_DATA_TYPE.SYSCACHE);
        } else {
            usedCacheData = false;
        }
        // Every other junk type is scheduled only when the SD card is mounted.
        if (this.engine.sdcardMounted) {
            PackageInfo tempAppInfo = null;
            // Finds the installed package whose name equals the SD cache path string from
            // requestManager, taking the first match and skipping null entries. It stays null when
            // that string is empty, the package list is null, or nothing matches.
            String currentPackageName = this.engine.requestManager.getSdCachePath();
            if (!(TextUtils.isEmpty(currentPackageName) || this.engine.installedPackages == null)) {
                Iterator it = this.engine.installedPackages.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    PackageInfo next = (PackageInfo) it.next();
                    if (next != null && currentPackageName.equals(next.packageName)) {
                        tempAppInfo = next;
                        break;
                    }
                }
            }
            boolean hasSdStdRequest;
            CleanTask sdCardCacheScanTask;
            // Standard SD cache: a cached result goes into sdCardCacheScanTask; otherwise a fresh
            // base task is created in altSdCardCacheTask with weight 3600.
            if (this.engine.requestManager.hasRequest(IJunkRequest.EM_JUNK_DATA_TYPE.SDCACHE)) {
                sdCardCacheScanTask = this.engine.requestManager.getCachedResult(IJunkRequest.EM_JUNK_DATA_TYPE.SDCACHE, this.engine.getTimeoutMs(), null, tempAppInfo);
                if (sdCardCacheScanTask != null) {
                    usedCacheData = true;
                    altSdCardCacheTask = null;
                    hasSdStdRequest = false;
                } else {
                    this.engine.pendingCount += 3600;
                    altSdCardCacheTask = this.engine.createBaseTask(clientOptions);
                    hasSdStdRequest = true;
                    sdCardCacheScanTask = null;
                }
            } else {
                sdCardCacheScanTask = null;
                hasSdStdRequest = false;
            }
            boolean hasSdAdvRequest;
            if (this.engine.requestManager.hasRequest(IJunkRequest.EM_JUNK_DATA_TYPE.SDCACHE_ADV) || 0 != 0) {
                if (0 != 0) {
                    altSdCardCacheTask = altSdCardCacheTask == null ? this.engine.createBaseTask(clientOptions) : altSdCardCacheTask;
                    this.engine.pendingCount += 800;
                    hasSdAdvRequest = true;
                } else {
                    // The advanced lookup receives the standard cached task. With no cached
                    // advanced result, the fresh base task is reused or created and weight 800 is
                    // added. A cached advanced result replaces sdCardCacheScanTask only when no
                    // standard one was found, and is otherwise dropped.
                    CleanTask sdCacheAdvTask = this.engine.requestManager.getCachedResult(IJunkRequest.EM_JUNK_DATA_TYPE.SDCACHE_ADV, this.engine.getTimeoutMs(), sdCardCacheScanTask, tempAppInfo);
                    if (sdCacheAdvTask == null) {
                        altSdCardCacheTask = altSdCardCacheTask == null ? this.engine.createBaseTask(clientOptions) : altSdCardCacheTask;
                        this.engine.pendingCount += 800;
                        hasSdAdvRequest = true;
                    } else if (sdCardCacheScanTask == null) {
                        sdCardCacheScanTask = sdCacheAdvTask;
                        hasSdAdvRequest = false;
                    } else {
                        hasSdAdvRequest = false;
                    }
                }
            } else {
                hasSdAdvRequest = false;
            }
            // The fresh SD task is told which of the standard and advanced parts it must scan
            // itself, along with the package found above.
            if (altSdCardCacheTask != null) {
                this.engine.configureAppTask((SdCardCacheScanTask) altSdCardCacheTask, hasSdStdRequest, hasSdAdvRequest, null, false, tempAppInfo);
            }
            boolean hasRfAdvRequest;
            CleanTask appLeftoverAdvCleanTask;
            if (this.engine.requestManager.hasRequest(IJunkRequest.EM_JUNK_DATA_TYPE.APPLEFTOVER_ADV) || 0 != 0) {
                if (0 != 0) {
                    hasRfAdvRequest = true;
                    if (0 == 0) {
                        rubbishFileScanTask = this.engine.createAppTask(clientOptions);
                        this.engine.configureApkTask((RubbishFileScanTask) rubbishFileScanTask, null, false);
                    } else {
                        rubbishFileScanTask = null;
                    }
                    this.engine.pendingCount += 2600;
                    appLeftoverAdvCleanTask = null;
                } else {
                    // Advanced leftovers: a miss creates the shared RubbishFileScanTask and adds
                    // weight 2600. A hit is kept in appLeftoverAdvCleanTask, which from here on
                    // carries the one cached leftover result handed to the later lookups.
                    appLeftoverAdvCleanTask = this.engine.requestManager.getCachedResult(IJunkRequest.EM_JUNK_DATA_TYPE.APPLEFTOVER_ADV, this.engine.getTimeoutMs(), null);
                    if (appLeftoverAdvCleanTask == null) {
                        hasRfAdvRequest = true;
                        if (0 == 0) {
                            rubbishFileScanTask = this.engine.createAppTask(clientOptions);
                            this.engine.configureApkTask((RubbishFileScanTask) rubbishFileScanTask, null, false);
                        } else {
                            rubbishFileScanTask = null;
                        }
                        this.engine.pendingCount += 2600;
                        appLeftoverAdvCleanTask = null;
                    } else {
                        usedCacheData = true;
                        if (0 == 0) {
                            hasRfAdvRequest = false;
                        } else {
                            hasRfAdvRequest = false;
                            appLeftoverAdvCleanTask = null;
                        }
                    }
                }
            } else {
                hasRfAdvRequest = false;
                appLeftoverAdvCleanTask = null;
            }
            boolean hasRfStdRequest;
            if (this.engine.requestManager.hasRequest(IJunkRequest.EM_JUNK_DATA_TYPE.APPLEFTOVER)) {
                // Standard leftovers reuse the rubbish task if the advanced step made one, and add
                // another 2600. A cached standard result fills appLeftoverAdvCleanTask only while
                // it is still null.
                CleanTask appLeftoverCleanTask = this.engine.requestManager.getCachedResult(IJunkRequest.EM_JUNK_DATA_TYPE.APPLEFTOVER, this.engine.getTimeoutMs(), appLeftoverAdvCleanTask);
                if (appLeftoverCleanTask == null) {
                    if (rubbishFileScanTask == null) {
                        rubbishFileScanTask = this.engine.createAppTask(clientOptions);
                        this.engine.configureApkTask((RubbishFileScanTask) rubbishFileScanTask, null, false);
                    }
                    this.engine.pendingCount += 2600;
                    hasRfStdRequest = true;
                } else if (appLeftoverAdvCleanTask == null) {
                    hasRfStdRequest = false;
                    appLeftoverAdvCleanTask = appLeftoverCleanTask;
                } else {
                    hasRfStdRequest = false;
                }
            } else {
                hasRfStdRequest = false;
            }
            // When the rubbish task scans leftovers itself, a different constant mask is ORed into
            // its flags for each case: standard plus advanced, standard only, or advanced only.
            // Scan level 3 follows advancedFlag; otherwise level 2 is set when advanced leftovers
            // are requested, and standard only leaves the level as it was.
            if (hasRfStdRequest || hasRfAdvRequest) {
                int subFlag = ((RubbishFileScanTask) rubbishFileScanTask).getScanFlags();
                if (hasRfStdRequest && hasRfAdvRequest) {
                    subFlag |= 2816;
                } else if (hasRfStdRequest) {
                    subFlag |= 10496;
                } else if (hasRfAdvRequest) {
                    subFlag |= 512;
                }
                ((RubbishFileScanTask) rubbishFileScanTask).setScanFlags(subFlag);
                if (this.engine.advancedFlag) {
                    ((RubbishFileScanTask) rubbishFileScanTask).setScanLevel((byte) 3);
                } else if (hasRfAdvRequest) {
                    ((RubbishFileScanTask) rubbishFileScanTask).setScanLevel((byte) 2);
                }
            }
            // A fresh advertisement scan adds its type flags to the shared rubbish task with
            // weight 800; a cached one fills the cached leftover slot if that slot is empty.
            if (this.engine.requestManager.hasRequest(IJunkRequest.EM_JUNK_DATA_TYPE.ADVERTISEMENT)) {
                CleanTask advertisementCleanTask = this.engine.requestManager.getCachedResult(IJunkRequest.EM_JUNK_DATA_TYPE.ADVERTISEMENT, this.engine.getTimeoutMs(), appLeftoverAdvCleanTask);
                if (advertisementCleanTask == null) {
                    if (rubbishFileScanTask == null) {
                        rubbishFileScanTask = this.engine.createAppTask(clientOptions);
                        this.engine.configureApkTask((RubbishFileScanTask) rubbishFileScanTask, null, false);
                    }
                    this.engine.applyTypeFlags((RubbishFileScanTask) rubbishFileScanTask, IJunkRequest.EM_JUNK_DATA_TYPE.ADVERTISEMENT);
                    this.engine.pendingCount += 800;
                } else {
                    usedCacheData = true;
                    if (appLeftoverAdvCleanTask == null) {
                        appLeftoverAdvCleanTask = advertisementCleanTask;
                    }
                }
            }
            boolean scanTempFolderFiles;
            boolean hasTempStdRequest;
            CleanTask leftoverCacheTask;
            // Temp folder: a miss sets scanTempFolderFiles, which later forces a JunkScanner for
            // the APK step, and adds 1900. leftoverCacheTask takes the cached leftover result when
            // one exists, and takes the cached temp result only when none does.
            if (this.engine.requestManager.hasRequest(IJunkRequest.EM_JUNK_DATA_TYPE.TEMPFOLDER)) {
                leftoverCacheTask = this.engine.requestManager.getCachedResult(IJunkRequest.EM_JUNK_DATA_TYPE.TEMPFOLDER, this.engine.getTimeoutMs(), appLeftoverAdvCleanTask);
                if (leftoverCacheTask == null) {
                    scanTempFolderFiles = true;
                    if (rubbishFileScanTask == null) {
                        rubbishFileScanTask = this.engine.createAppTask(clientOptions);
                        this.engine.configureApkTask((RubbishFileScanTask) rubbishFileScanTask, null, false);
                    }
                    this.engine.pendingCount += 1900;
                    leftoverCacheTask = appLeftoverAdvCleanTask;
                    hasTempStdRequest = true;
                } else if (appLeftoverAdvCleanTask == null) {
                    hasTempStdRequest = false;
                    scanTempFolderFiles = false;
                } else {
                    leftoverCacheTask = appLeftoverAdvCleanTask;
                    hasTempStdRequest = false;
                    scanTempFolderFiles = false;
                }
            } else {
                leftoverCacheTask = appLeftoverAdvCleanTask;
                hasTempStdRequest = false;
                scanTempFolderFiles = false;
            }
            boolean hasTempAdvRequest;
            if (this.engine.requestManager.hasRequest(IJunkRequest.EM_JUNK_DATA_TYPE.TEMPFOLDER_ADV) || 0 != 0) {
                if (0 != 0) {
                    if (rubbishFileScanTask == null) {
                        rubbishFileScanTask = this.engine.createAppTask(clientOptions);
                        this.engine.configureApkTask((RubbishFileScanTask) rubbishFileScanTask, null, false);
                    }
                    this.engine.pendingCount += 1900;
                    hasTempAdvRequest = true;
                } else {
                    // Advanced temp folder: a miss adds 1900 and makes sure the rubbish task
                    // exists; a hit fills leftoverCacheTask only if it is still null.
                    CleanTask tempFolderAdvCleanTask = this.engine.requestManager.getCachedResult(IJunkRequest.EM_JUNK_DATA_TYPE.TEMPFOLDER_ADV, this.engine.getTimeoutMs(), leftoverCacheTask);
                    if (tempFolderAdvCleanTask == null) {
                        if (rubbishFileScanTask == null) {
                            rubbishFileScanTask = this.engine.createAppTask(clientOptions);
                            this.engine.configureApkTask((RubbishFileScanTask) rubbishFileScanTask, null, false);
                        }
                        this.engine.pendingCount += 1900;
                        hasTempAdvRequest = true;
                    } else {
                        usedCacheData = true;
                        if (leftoverCacheTask == null) {
                            hasTempAdvRequest = false;
                            leftoverCacheTask = tempFolderAdvCleanTask;
                        } else {
                            hasTempAdvRequest = false;
                        }
                    }
                }
            } else {
                hasTempAdvRequest = false;
            }
            // Standard temp scanning ORs extra flags into the rubbish task, which always exists
            // when this flag is set. Level 2 for advanced temp is set after the leftover block, so
            // it replaces a level 3 chosen there.
            if (hasTempStdRequest) {
                ((RubbishFileScanTask) rubbishFileScanTask).setScanFlags(32770 | ((RubbishFileScanTask) rubbishFileScanTask).getScanFlags());
            }
            if (hasTempAdvRequest) {
                ((RubbishFileScanTask) rubbishFileScanTask).setScanLevel((byte) 2);
            }
            // The APK step runs when APK files are requested or temp-folder files must be scanned,
            // and its weight is added either way. A cached APK result is submitted as is only when
            // there is no temp-folder scanning. Otherwise a JunkScanner is used: it scans only
            // when APK is requested and there is no cache, and it wraps any cached result. A fresh
            // temp folder scan with no APK request gives a JunkScanner with setNeedScan(false).
            boolean apkFileAllowed = this.engine.requestManager.hasRequest(IJunkRequest.EM_JUNK_DATA_TYPE.APKFILE);
            CleanTask apkScanTask;
            if (!apkFileAllowed && !scanTempFolderFiles) {
                apkScanTask = null;
            } else {
                CleanTask apkFileTask = this.engine.requestManager.getCachedResult(IJunkRequest.EM_JUNK_DATA_TYPE.APKFILE, this.engine.getTimeoutMs(), null);
                this.engine.pendingCount += JunkEngineLite.MEDIA_BATCH_SIZE + 2000 + JunkEngineLite.FILE_BATCH_SIZE;
                if (apkFileTask != null && !scanTempFolderFiles) {
                    usedCacheData = true;
                    apkFileTask.setCallback(new ApkFileScanCallback(this));
                    apkScanTask = apkFileTask;
                } else {
                    apkScanTask = new JunkScanner();
                    this.engine.configureApkLogTask((JunkScanner) apkScanTask, scanTempFolderFiles);
                    ((JunkScanner) apkScanTask).setNeedScan(apkFileAllowed && apkFileTask == null);
                    if (apkFileTask != null) {
                        usedCacheData = true;
                        ((JunkScanner) apkScanTask).setCacheTask(apkFileTask);
                    }
                }
            }
            // Tasks are submitted in the order SD cache, leftovers, then APK, and each type is
            // marked pending right after its task is pushed.
            if (altSdCardCacheTask != null || 0 != 0 || apkScanTask != null || rubbishFileScanTask != null || this.engine.cleanTask != null || 0 != 0 || 0 != 0 || 0 != 0
                    || leftoverCacheTask != null || sdCardCacheScanTask != null || 0 != 0) {
                // A fresh SD task wraps any cached SD result; a cached result on its own is
                // submitted with SdCacheScanCallback. SDCACHE is marked pending on both paths.
                if (altSdCardCacheTask != null) {
                    if (sdCardCacheScanTask != null) {
                        ((SdCardCacheScanTask) altSdCardCacheTask).setCacheTask(sdCardCacheScanTask);
                    }
                    this.engine.setTaskFlags(altSdCardCacheTask, reqSrc);
                    Logger2.log(JunkEngineLite.LOG_TAG, "TaskBus push SDCACHE - timeout:" + sdCacheScanTimeout);
                    this.engine.scanBatch.submitDelayed(altSdCardCacheTask, sdCacheScanTimeout);
                    this.engine.requestManager.markTypePending(IJunkRequest.EM_JUNK_DATA_TYPE.SDCACHE);
                } else if (sdCardCacheScanTask != null) {
                    sdCardCacheScanTask.setCallback(new SdCacheScanCallback(this));
                    this.engine.setTaskFlags(sdCardCacheScanTask, reqSrc);
                    Logger2.log(JunkEngineLite.LOG_TAG, "TaskBus push SDCACHE 2 - timeout:" + sdCacheScanTimeout);
                    this.engine.scanBatch.submitDelayed(sdCardCacheScanTask, sdCacheScanTimeout);
                    this.engine.requestManager.markTypePending(IJunkRequest.EM_JUNK_DATA_TYPE.SDCACHE);
                }
                // Leftovers follow the same pattern. APPLEFTOVER is marked pending even when only
                // the advertisement or temp-folder types led here.
                if (rubbishFileScanTask != null) {
                    if (leftoverCacheTask != null) {
                        ((RubbishFileScanTask) rubbishFileScanTask).setCacheTask(leftoverCacheTask);
                    }
                    this.engine.setTaskFlags(rubbishFileScanTask, reqSrc);
                    Logger2.log(JunkEngineLite.LOG_TAG, "TaskBus push APPLEFTOVER - timeout:" + appLeftoverTimeout);
                    this.engine.scanBatch.submitDelayed(rubbishFileScanTask, appLeftoverTimeout);
                    this.engine.requestManager.markTypePending(IJunkRequest.EM_JUNK_DATA_TYPE.APPLEFTOVER);
                } else if (leftoverCacheTask != null) {
                    leftoverCacheTask.setCallback(new AppLeftoverScanCallback(this));
                    this.engine.setTaskFlags(leftoverCacheTask, reqSrc);
                    Logger2.log(JunkEngineLite.LOG_TAG, "TaskBus push APPLEFTOVER 2 - timeout:" + appLeftoverTimeout);
                    this.engine.scanBatch.submitDelayed(leftoverCacheTask, appLeftoverTimeout);
                    this.engine.requestManager.markTypePending(IJunkRequest.EM_JUNK_DATA_TYPE.APPLEFTOVER);
                }
                if (apkScanTask != null) {
                    this.engine.setTaskFlags(apkScanTask, reqSrc);
                    Logger2.log(JunkEngineLite.LOG_TAG, "TaskBus push APKFILE - timeout:" + apkFileTimeout);
                    this.engine.scanBatch.submitDelayed(apkScanTask, apkFileTimeout);
                    this.engine.requestManager.markTypePending(IJunkRequest.EM_JUNK_DATA_TYPE.APKFILE);
                }
            }
        }
        // The time reporter is created only in this mode, with extra scan points for advanced
        // scanning and for the use of cached data.
        if (this.engine.skipNonMedia) {
            this.engine.scanTimeReporter = new ScanTimeReporter(ScanTimeReporter.EnumScanPoint.JUNKSTD);
            if (this.engine.isAdvScan()) {
                this.engine.scanTimeReporter.addScanPoint(ScanTimeReporter.EnumScanPoint.JUNKADV);
            }
            if (usedCacheData) {
                this.engine.scanTimeReporter.addScanPoint(ScanTimeReporter.EnumScanPoint.JUNKSTD_CACHEDATA);
            }
            this.engine.scanTimeReporter.setRequestSource(reqSrc);
            this.engine.scanTimeReporter.setQueryTimeThreshold(queryTimeThreshold);
            this.engine.scanTimeReporter.start();
        }
        this.engine.bindBatchListener(this.engine.scanBatch);
        this.engine.scanBatch.startWorker();
        Logger2.log(JunkEngineLite.LOG_TAG, "mTaskBus.hasTaskPushed():" + this.engine.scanBatch.hasTasks());
        // With nothing queued, no task will report back, so completion is signalled at once.
        if (!this.engine.scanBatch.hasTasks()) {
            Logger2.log(JunkEngineLite.LOG_TAG, "startScan() - sendScanFinishMsg");
            this.engine.setSyscacheCompleted();
        } else if (this.engine.skipNonMedia && !usedCacheData && this.engine.quickMode) {
            if (isNonMediaCacheScanNeeded) {
                SettingsHelper.getInstance().setAdvQuickMode(false);
            } else {
                SettingsHelper.getInstance().setStdQuickMode(false);
            }
        }
    }
}
