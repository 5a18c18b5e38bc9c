/*
 * Runs a junk scan-and-clean engine whose work happens on one background message thread, fed by a
 * request registry, a clean request and optional reports. The report, request, callback, config
 * and clean-request setters refuse to act unless the status is IDLE. startScan posts a scan job to
 * the worker handler. startClean turns the clean request's per-type item lists into at most five
 * tasks (rubbish, APK, SD cache, media and system cache) on a fresh TaskBus and then starts it.
 * Each task gets a listener built around this engine, which reports back through
 * reportCleanedItem, notifyCleanedPath and numbered worker messages, while work estimates summed
 * during task building are posted before the batch starts.
 */
package com.alterel.junk.engine;

import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.alterel.activitymanagerhelper.RunningAppProcessInfo;
import com.alterel.cleancloud.CloudQuerier;
import com.alterel.cleancloud.CloudQuerierFactory;
import com.alterel.util.PackageUtils;
import com.alterel.junk.bean.APKModel;
import com.alterel.junk.bean.JunkInfoBase;
import com.alterel.junk.cache.CacheSizeInfo;
import com.alterel.junk.cache.CleanCallback;
import com.alterel.junk.cache.JunkScanner;
import com.alterel.junk.cache.ScanConfig;
import com.alterel.junk.cache.SdCardCacheScanTask;
import com.alterel.junk.cache.SysCacheScanTask;
import com.alterel.junk.cache.TaskBus;
import com.alterel.junk.report.JunkReport;
import com.alterel.junk.report.ScanTimeReporter;
import com.alterel.junk.task.RubbishTask;
import com.alterel.junk.task.SysCacheTask;
import com.alterel.junk.util.AppContextHolder;
import com.alterel.junk.util.CloudConfig;
import com.alterel.util.OpLog;
import com.alterel.util.Logger2;
import com.alterel.junk.util.FeatureSwitch;
import com.alterel.junk.util.PathNormalizer;
import com.alterel.junk.util.SettingsHelper;
import com.alterel.util.CMFailedException;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.TreeSet;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Engine state lives in plain fields. startClean resets or refills most of them, but the nomedia
 * and DCIM exclude lists are only appended to, so they grow across calls.
 */
public class JunkEngineLite implements IJunkEngine {
    static String LOG_TAG = "JunkEngineLite";
    /**
     * Both batch sizes are 200 from API 11 (HONEYCOMB) on and 0 below it; the same API cutoff
     * gates deleteFilesBySelection.
     */
    static final int MEDIA_BATCH_SIZE = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB ? 200 : 0);
    static final int FILE_BATCH_SIZE = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB ? 200 : 0);

    /**
     * Cached result of isSonyAlbumVersion; null means the package has not been looked up yet.
     */
    private static Boolean sSonyAlbumVersion = null;

    CleanRequest cleanRequest;
    com.alterel.junk.report.JunkReportCollector cleanReport = null;
    com.alterel.junk.report.CacheJunkReport scanReport = null;
    /**
     * Path lists such as these are emptied by logPaths after their contents are written to the
     * log.
     */
    ArrayList<String> apkPaths = new ArrayList<String>();
    ArrayList<String> adPaths = new ArrayList<String>();
    ArrayList<String> tempPaths = new ArrayList<String>();
    ArrayList<String> leftoverPaths = new ArrayList<String>();
    ArrayList<String> leftoverAdvPaths = new ArrayList<String>();
    ArrayList<String> thumbPaths = new ArrayList<String>();
    ArrayList<String> imagePaths = new ArrayList<String>();
    ArrayList<String> cleanedPaths = new ArrayList<String>();

    private ArrayList<String> nomediaExcludes = new ArrayList<String>();
    private ArrayList<String> nomediaExcludesAll = new ArrayList<String>();

    private ArrayList<String> dcimExcludes = new ArrayList<String>();
    private ArrayList<String> dcimExcludesAll = new ArrayList<String>();

    ArrayList<String> runningProcesses = new ArrayList<String>();

    /**
     * Set lazily by recordApkPath on first use, together with its length below; a zero length
     * makes recordApkPath skip the folder exclusion.
     */
    private String externalRootPath;
    private int externalRootLength;
    private ArrayList<String> skipDirs = new ArrayList<String>();
    private ArrayList<String> skipDirsAdv = new ArrayList<String>();

    ArrayList<String> extraExcludes = new ArrayList<String>();

    /**
     * The selection "_data = ?" matches a row by its file path and takes exactly one
     * where-argument.
     */
    String dataSelection = MediaStore.MediaColumns.DATA + " = ?";

    StringBuffer scratchBufferA = new StringBuffer();
    StringBuffer scratchBufferB = new StringBuffer();
    StringBuffer scratchBufferC = new StringBuffer();

    ArrayList<String> syscacheDirs = new ArrayList<String>();
    ArrayList<String> cacheSkipPaths = new ArrayList<String>();
    List<String> obsoleteThumbPaths = null;
    List<String> obsoleteThumbDirs = null;
    ArrayList<String> selectedPaths = new ArrayList<String>();

    boolean cleanStarted = false;
    private int cleanMode = 0;

    BlockingQueue<JunkInfoBase> pendingInfoQueue = new LinkedBlockingQueue<JunkInfoBase>();
    BlockingQueue<String> pendingPathQueue = new LinkedBlockingQueue<String>();

    /**
     * Guards the creation and teardown of workerThread in startWorkerThread and stopWorkerThread.
     */
    Object stateLock = new Object();

    private HandlerThread workerThread = null;
    Handler workerHandler = null;
    boolean threadQuit = false;

    boolean advancedFlag = false;
    boolean trackingEnabled = false;
    boolean skipNonMedia = false;

    private com.alterel.junk.cache.CleanTask pendingCleanTask = null;
    com.alterel.junk.cache.CleanTask cleanTask = null;

    /**
     * Running work estimate summed by the add*Tasks methods during startClean, then posted as
     * message 128 with arg1 1.
     */
    private long totalEstimate = 0;
    /**
     * System cache share of the estimate, posted as message 128 with arg1 2; only addSyscacheTasks
     * adds to it, and startClean does not zero it.
     */
    private long syscacheEstimate = 0;

    List<String> excludeList = null;
    List<String> excludeAdvList = null;

    JunkScanEngine requestManager = new JunkScanEngine();

    TaskBus scanBatch = null;
    TaskBus cleanBatch = null;
    ScanTimeReporter scanTimeReporter = null;
    com.alterel.junk.report.CleanTimeReporter cleanTimeReporter = null;
    boolean cleanFinished = false;

    /**
     * Starts true; initEnvironment can only lower it when external storage is not mounted.
     */
    boolean sdcardMounted = true;
    private boolean advancedMode = false;

    /**
     * Wait of 2500 ms below API 11 and 200 ms from API 11 on.
     */
    private static final int SCAN_WAIT_MS = (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB ? 2500 : 200);

    private PackageManager packageManager = null;
    /**
     * Filled from AppContextHolder by initEnvironment and handed to scan tasks as their package
     * list.
     */
    List<PackageInfo> installedPackages = null;


    int pendingCount = 0;
    private boolean reservedFlag = false;
    private boolean enabledFlag = true;

    Context appContext = null;

    private boolean cloudEnabled = false;

    boolean quickMode = false;

    private ContentResolver contentResolver = null;

    /**
     * Starts IDLE. startScan moves it to SCANNING and startClean to CLEANING, and the setters
     * compare against it before storing anything.
     */
    IJunkEngine.EM_ENGINE_STATUS engineStatus = IJunkEngine.EM_ENGINE_STATUS.IDLE;
    EngineCallback engineCallback = null;
    EngineConfig engineConfig = null;
    private boolean notifiedFlag = false;
    /**
     * Set by setSyscacheCompleted so that message 28 is queued at most once.
     */
    boolean syscacheQueued = false;

    /**
     * One map shared by every RubbishTask built in startClean, so all clean tasks of a run read
     * and write the same entries.
     */
    private Map<String, Boolean> sizeByPath = new HashMap<String, Boolean>();

    /**
     * Starting the worker here means workerHandler exists before any post or send made by the
     * public methods.
     */
    public JunkEngineLite() {
        startWorkerThread();
    }

    /**
     * Double-checked start: the unlocked test skips the lock once a thread exists, and the locked
     * test stops two callers from each starting a thread. threadQuit is reset so a thread
     * restarted after stopWorkerThread is not marked as quitting.
     */
    public void startWorkerThread() {
        if (workerThread != null) {
            return;
        }

        synchronized (stateLock) {
            if (workerThread == null) {
                workerThread = new HandlerThread("JunkEngine_MSG");
                workerThread.start();
                // WorkerHandler gets this engine and the new thread's looper, so every message
                // sent through workerHandler runs on that one thread in the order it was sent.
                workerHandler = new WorkerHandler(this, workerThread.getLooper());
                threadQuit = false;
            }
        }
    }

    /**
     * Handles one cleaned item. The registry moves it to its cleaned list under the clean
     * request's session id, or 1 when there is no request. The engine source then gets the item's
     * size for its data type, followed by the item itself. An object that is not a JunkInfoBase is
     * ignored by both steps.
     */
    void reportCleanedItem(Object item) {
        if (item != null && requestManager != null && item instanceof JunkInfoBase) {
            int cleanOp = (cleanRequest != null) ? cleanRequest.getSessionId() : 1;
            requestManager.moveToCleaned((JunkInfoBase) item, cleanOp);
        }
        if (cleanRequest != null) {
            JunkEngineSource engineSrc = cleanRequest.getEngine();
            if (engineSrc != null && item instanceof JunkInfoBase) {
                long item_size = ((JunkInfoBase) item).getSize();
                engineSrc.onTypeSize(((JunkInfoBase) item).getJunkDataType(), item_size);
                engineSrc.onItemCleaned((JunkInfoBase) item);
            }
        }
    }

    /**
     * Forwards a path to the clean request's engine source through onScanItem. The argument must
     * be a String, or the cast throws ClassCastException.
     */
    void notifyCleanedPath(Object path) {
        if (cleanRequest != null) {
            JunkEngineSource engineSrc = cleanRequest.getEngine();
            if (engineSrc != null) {
                engineSrc.onScanItem((String) path);
            }
        }
    }

    /**
     * Writes each path at debug level under the given type label, then empties the list and trims
     * its capacity, so the caller's list loses its contents; a null list does nothing.
     */
    private void logPaths(ArrayList<String> pathList, String type) {
        List<String> tmpPathList = new ArrayList<String>();

        if (pathList == null) {
            return;
        }
        for (String path : pathList) {
            OpLog.debug(LOG_TAG, type + " : " + path);
        }

        pathList.clear();
        pathList.trimToSize();
    }

    /**
     * Deletes media store rows by _id after logging the count. Bucket 1 targets the image
     * thumbnail table, and any other bucket value targets the image table; a null or empty list
     * sends no delete.
     */
    private void deleteMediaEntries(List<String> mediaIds, int bucket) {
        if (mediaIds == null) {
            return;
        }

        if (1 == bucket) {
            OpLog.info(LOG_TAG, "Thumb_std : Deleted Thumbnail Total Count : " + mediaIds.size());
        } else {
            OpLog.info(LOG_TAG, "Thumb_std : Deleted Image Total Count : " + mediaIds.size());
        }

        if (mediaIds == null || mediaIds.isEmpty()) {
            return;
        }

        Uri uri = null;

        if (1 == bucket) {
            uri = MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI;
        } else {
            uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        }

        uri = uri.buildUpon().build();

        if (null == uri) {
            return;
        }

        // ids are deleted in groups of this size
        final int batchSize = 50;
        // Each delete sends at most batchSize ids in one "_id IN (...)" clause. For 120 ids the
        // loop sends 50 and then 50, and the tail after the loop sends the last 20.
        int count = 0;

        // Any exception from the resolver ends the deletes silently, so batches already sent stay
        // deleted and the rest are skipped.
        try {
            String strIds = "(";
            for (String id : mediaIds) {
                // The first id follows "(" directly, detected by the string still being one
                // character long; every later id is preceded by a comma.
                if (strIds.length() != 1) {
                    strIds += ",";
                }
                strIds += id;
                count++;

                if (count < batchSize) {
                    continue;
                }
                strIds += ")";
                contentResolver.delete(uri, "_id IN " + strIds, null);
                // The clause and the counter restart after each full batch.
                strIds = "(";
                count = 0;
            }

            // Flushes a partial last batch. When the count is an exact multiple of 50, count is 0
            // here and no empty "()" clause is sent.
            if (count != 0) {
                strIds += ")";

                contentResolver.delete(uri, "_id IN " + strIds, null);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Deletes image rows (bucket 1) or video rows (bucket 2) that match the selection. Every path
     * in the list becomes one where-argument, so the selection needs one placeholder per path. Any
     * other bucket value, an empty list or an empty selection deletes nothing, and exceptions are
     * swallowed.
     */
    private void deleteMediaBySelection(ArrayList<String> pathList,
            String selecton, int bucket) {
        if (pathList.size() == 0 || TextUtils.isEmpty(selecton)) {
            return;
        }

        Uri uri = null;
        final String selecton_path = selecton;
        final String[] whereArgs = new String[pathList.size()];
        pathList.toArray(whereArgs);

        try {
            if (bucket == 1) {
                uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                contentResolver.delete(uri, selecton_path, whereArgs);
            } else if (bucket == 2) {
                uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                contentResolver.delete(uri, selecton_path, whereArgs);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Same pattern for the generic external files table, acting only for bucket 4 and only from
     * API 11, where MediaStore.Files exists; exceptions are printed rather than thrown.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    final void deleteFilesBySelection(ArrayList<String> pathList,
            String selection, int bucket) {
        if (pathList.size() == 0 || TextUtils.isEmpty(selection)) {
            return;
        }

        Uri uri = null;
        final String selecton_path = selection;
        final String[] whereArgs = new String[pathList.size()];
        pathList.toArray(whereArgs);

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                if (bucket == 4) {
                    uri = MediaStore.Files.getContentUri("external");
                    contentResolver.delete(uri, selecton_path, whereArgs);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks threadQuit and quits the looper, then drops the thread so startWorkerThread can create
     * a new one. workerHandler still points at the old handler until that happens.
     */
    public void stopWorkerThread() {
        if (workerThread == null) {
            return;
        }
        synchronized (stateLock) {
            if (workerThread != null) {
                try {
                    threadQuit = true;
                    workerThread.quit();
                } catch (Exception e) {
                }

                workerThread = null;
            }
        }
    }

    /**
     * Reads what a clean needs: the storage state, the application context, the content resolver
     * used by the media deletes, the cloud feature switch, the package manager and the installed
     * package list. sdcardMounted is only ever set false here, never back to true.
     */
    final void initEnvironment() {
        String state = Environment.getExternalStorageState();
        if (!Environment.MEDIA_MOUNTED.equals(state)) {
            sdcardMounted = false;
        }

        appContext = AppContextHolder.getContext().getApplicationContext();
        contentResolver = appContext.getApplicationContext().getContentResolver();
        cloudEnabled = FeatureSwitch.getInstance().isEnabled();
        packageManager = appContext.getPackageManager();
        installedPackages = AppContextHolder.getInstalledPackages();
    }

    /**
     * Accepted only while IDLE: a wrong status throws in debug builds, and otherwise it is logged
     * and the call is ignored. The report is stored by its runtime type, and a report of neither
     * type is dropped.
     */
    @Override
    public void setReport(JunkReport report) {
        if (getEngineStatus() != IJunkEngine.EM_ENGINE_STATUS.IDLE) {
            if (AppContextHolder.DEBUG) {
                throw new CMFailedException("start at illegal status: "
                        + engineStatus);
            } else {
                Log.e("JunkEng", "start at illegal status: " + engineStatus);
            }
            return;
        }

        if (report instanceof com.alterel.junk.report.JunkReportCollector) {
            this.cleanReport = (com.alterel.junk.report.JunkReportCollector) report;
        } else if (report instanceof com.alterel.junk.report.CacheJunkReport) {
            this.scanReport = (com.alterel.junk.report.CacheJunkReport) report;
        }
    }

    /**
     * Resets the scan batch and resumes timing; this undoes pause, which set the batch timeout to
     * 0.
     */
    @Override
    public void resume() {
        if (scanBatch != null) {
            scanBatch.reset();
        }
        if (scanTimeReporter != null) {
            scanTimeReporter.resume();
        }
    }

    @Override
    public void pause() {
        if (scanTimeReporter != null) {
            scanTimeReporter.pause();
        }
        if (scanBatch != null) {
            scanBatch.setTimeout(0L);
        }
    }

    /**
     * Stops the registry, marks both time reporters canceled, sets cleanFinished and cancels the
     * scan batch. A clean batch is canceled when one exists. Otherwise, if a scan batch exists and
     * SYSCACHE is not done yet, message 4 goes to the worker.
     */
    @Override
    public void cancelScan() {
        if (requestManager != null) {
            requestManager.requestStop();
        }

        if (scanTimeReporter != null) {
            scanTimeReporter.setCanceled(true);
        }
        if (cleanTimeReporter != null) {
            cleanTimeReporter.cancel();
        }

        cleanFinished = true;
        if (scanBatch != null) {
            scanBatch.cancel();
        }
        if (cleanBatch != null) {
            cleanBatch.cancel();
        } else if (scanBatch != null
                && !requestManager
                        .isTypeDone(IJunkRequest.EM_JUNK_DATA_TYPE.SYSCACHE)) {
            workerHandler.sendEmptyMessage(4);
        }
    }

    /**
     * A null request is ignored first. Unlike setReport, a non-IDLE status then throws in every
     * build.
     */
    @Override
    public void setRequest(IJunkRequest request) {
        if (request == null) {
            return;
        }
        if (getEngineStatus() != IJunkEngine.EM_ENGINE_STATUS.IDLE) {
            throw new CMFailedException("start at illegal status: "
                    + engineStatus);
        }
        requestManager.registerRequest(request);
    }

    @Override
    public IJunkEngine.EM_ENGINE_STATUS getEngineStatus() {
        return engineStatus;
    }

    /**
     * Same IDLE rule as setReport: debug builds throw, and other builds log the status and keep
     * the earlier callback.
     */
    @Override
    public void setCallback(EngineCallback callback) {
        if (getEngineStatus() != IJunkEngine.EM_ENGINE_STATUS.IDLE) {
            if (AppContextHolder.DEBUG) {
                throw new CMFailedException("setCallback at illegal status: "
                        + engineStatus);
            } else {
                Log.e("JunkEng", "setCallback at illegal status: "
                        + engineStatus);
            }
            return;
        }
        this.engineCallback = callback;
    }

    /**
     * Queues the info as message 16 on the worker thread, which relies on the handler created by
     * the constructor.
     */
    @Override
    public void postInfoMessage(JunkInfoBase info) {
        workerHandler.sendMessage(workerHandler.obtainMessage(16, info));
    }

    /**
     * Same IDLE rule as setCallback; a rejected call leaves the earlier config in place.
     */
    @Override
    public void setEngineConfig(EngineConfig config) {
        if (getEngineStatus() != IJunkEngine.EM_ENGINE_STATUS.IDLE) {
            if (AppContextHolder.DEBUG) {
                throw new CMFailedException("setEngineConfig at illegal status: "
                        + engineStatus);
            } else {
                Log.e("JunkEng", "setEngineConfig at illegal status: "
                        + engineStatus);
            }
            return;
        }
        this.engineConfig = config;
    }

    /**
     * Returns false in every case, so startScan logs the "Scan_std" tag.
     */
    final boolean isAdvScan() {
        return false;
    }

    @Override
    public void setTrackingEnabled(boolean enabled) {
        trackingEnabled = enabled;
    }

    @Override
    public void setSkipNonMedia(boolean skipNonMedia) {
        this.skipNonMedia = skipNonMedia;
    }

    /**
     * Builds an SdCardCacheScanTask and passes the options on only when they are not null.
     */
    com.alterel.junk.cache.CleanTask createBaseTask(ScanConfig options) {
        com.alterel.junk.cache.CleanTask task = new SdCardCacheScanTask();
        if (options != null) {
            ((SdCardCacheScanTask) task).setScanOptions(options);
        }
        return task;
    }

    /**
     * Builds a RubbishFileScanTask and passes the config on only when it is not null.
     */
    com.alterel.junk.cache.CleanTask createAppTask(ScanConfig options) {
        com.alterel.junk.cache.CleanTask task = new com.alterel.junk.cache.RubbishFileScanTask();
        if (options != null) {
            ((com.alterel.junk.cache.RubbishFileScanTask) task).setScanConfig(options);
        }
        return task;
    }

    /**
     * Reads the cloud network query threshold, with a default of 15 on a first scan and 40
     * otherwise. Any value below 5 or above 90 becomes 40: a cloud value of 3 or 120 gives 40,
     * while 5 and 90 are kept.
     */
    final int getQueryTimeThreshold(boolean firstScan) {
        int threshold = 0;
        if (firstScan) {
            threshold = CloudConfig.getInt("junk_clean_cloud_eng_setting",
                    "first_net_query_time_threshold", 15);
        } else {
            threshold = CloudConfig.getInt("junk_clean_cloud_eng_setting",
                    "normal_net_query_time_threshold", 40);
        }
        if (threshold < 5 || threshold > 90)
            threshold = 40;

        return threshold;
    }

    /**
     * Only a first scan reads the cloud switch, which defaults to true; every later scan returns
     * false.
     */
    final boolean shouldDisable2gQuery(boolean firstScan) {
        boolean disable2g = false;

        if (firstScan) {
            disable2g = CloudConfig.getBoolean("junk_clean_cloud_eng_setting",
                    "first_scan_disable_2g_netquery", true);
        } else {
            disable2g = false;
        }
        return disable2g;
    }

    // Used when external storage cannot be read: every requested type is closed right away.
    private void dispatchJunkTypes() {
        for (IJunkRequest.EM_JUNK_DATA_TYPE type : IJunkRequest.EM_JUNK_DATA_TYPE.values()) {
            if (requestManager.hasRequest(type)) {
                // APKFILE closes the APK and temp state in one call, and both leftover types go
                // through completeLeftoverTypes, so that call runs twice when both leftover types
                // were requested.
                if (type == IJunkRequest.EM_JUNK_DATA_TYPE.APKFILE) {
                    requestManager.completeApkAndTemp();
                } else if (type != IJunkRequest.EM_JUNK_DATA_TYPE.APPLEFTOVER
                        && type != IJunkRequest.EM_JUNK_DATA_TYPE.APPLEFTOVER_ADV) {
                    requestManager.completeRequest(type);
                } else {
                    requestManager.completeLeftoverTypes();
                }

                // Checked after each type: once the registry reports every request finished,
                // system cache completion is queued, and setSyscacheCompleted ignores later calls.
                if (requestManager.isFinished() && !syscacheQueued) {
                    setSyscacheCompleted();
                }
            }
        }
    }

    /**
     * Valid only from IDLE. Without read permission every requested type is completed first, but
     * the status still changes to SCANNING and the scan job is still posted, to run on the worker
     * after anything already queued.
     */
    @Override
    public void startScan() {
        if (IJunkEngine.EM_ENGINE_STATUS.IDLE != engineStatus) {
            throw new CMFailedException("start at illegal status: "
                    + engineStatus);
        }

        if (!AppContextHolder.hasPermission("android.permission.READ_EXTERNAL_STORAGE")) {
            dispatchJunkTypes();
        }

        engineStatus = IJunkEngine.EM_ENGINE_STATUS.SCANNING;
        String nameTag = "Scan_std";
        if (isAdvScan()) {
            nameTag = "Scan_adv";
        }
        OpLog.info(LOG_TAG, nameTag + " : Junk Scan Start at "
                + SystemClock.uptimeMillis());
        workerHandler.post(new ScanTask(this));
    }

    /**
     * A null task is skipped; otherwise the value is passed straight to the task.
     */
    void setTaskFlags(com.alterel.junk.cache.CleanTask task, int val) {
        if (task == null) {
            return;
        }
        task.setTaskFlag(val);
    }

    /**
     * Attaches a BatchCompleteListener wrapping this engine as the batch callback.
     */
    void bindBatchListener(TaskBus batch) {
        batch.setCallback(new BatchCompleteListener(this));
    }

    /**
     * Prepares a system cache scan task. The report type is 3 when advancedFlag is set and 1
     * otherwise, and quick mode and the package list are passed on. Bit 8 is cleared from the
     * task's current flags and the rest are kept, so flags 0x1F become 0x17.
     */
    void configureDirectCleanTask(SysCacheScanTask task) {
        if (task == null) {
            return;
        }

        task.setConfig(this.engineConfig);
        byte reportType = 1;
        if (advancedFlag) {
            reportType = 3;
        }

        task.setReportType(reportType);
        if (quickMode) {
            task.enableQuickMode();
        }
        task.setPackageManager(packageManager);
        task.setPackages(installedPackages);

        int scanFlags = task.getScanFlags();
        scanFlags &= ~8;

        task.setScanFlags(scanFlags);
        task.setCallback(new SysCacheScanListener(this));
    }

    /**
     * engineConfig must be set, because option 15 is read from it directly. When that option is
     * true, bits 0xb8 are cleared from the current flags and the report type is left as the task
     * had it. Otherwise cacheFlag and apkFlag choose the flags, and with both false the method
     * returns before any listener is attached.
     */
    final void configureAppTask(SdCardCacheScanTask task, boolean cacheFlag, boolean apkFlag, CleanCallback callback, boolean self, PackageInfo packageInfo) {
        if (task == null) {
            return;
        }

        byte reportType = 0;
        task.setConfig(this.engineConfig);
        if (engineConfig.getBoolean(15, false)) {
            int scanFlags = task.getScanFlags();
            // Masks the current flags, so flags 0xFF become 0x47.
            scanFlags &= ~0xb8;
            task.setScanFlags(scanFlags);
        } else if (cacheFlag && apkFlag) {
            // With both kinds requested, the task keeps its current scan flags and only the report
            // type is set, to 2.
            reportType = 2;
            task.setReportType(reportType);
        } else if (cacheFlag) {
            // The flags are replaced rather than masked: every bit is set except 0x20.
            task.setScanFlags(~0x20);
            if (advancedFlag) {
                reportType = 3;
            } else {
                reportType = 1;
            }
            task.setReportType(reportType);
        } else if (apkFlag) {
            // Also a replacement: every bit is set except 0x100 and 0x10.
            int scanFlags = ~0x110;
            task.setScanFlags(scanFlags);
            reportType = 2;
            task.setReportType(reportType);
        } else {
            return;
        }

        if (quickMode) {
            task.enableQuickMode();
        }
        // With a packageInfo the task sees only that one package; without one it gets the full
        // installed list.
        if (packageInfo == null) {
            task.setInstalledPackages(installedPackages);
        } else {
            ArrayList<PackageInfo> packageInfoList = new ArrayList<PackageInfo>(1);
            packageInfoList.add(packageInfo);
            task.setInstalledPackages(packageInfoList);
        }

        task.setCallback(new SdCacheScanListener(this));
        task.setItemListener(new CleanProgressListener(this, callback));
    }

    /**
     * Sets report type 1, or 3 with advancedFlag. The flags are 4|8|0x20, which is 44, plus 3 when
     * cloud is true, giving 47. The shared SafeListManager callback is cleared, which affects
     * every user of that singleton. The cache expiry is one day, 86,400,000 ms.
     */
    void configureApkLogTask(JunkScanner task, boolean cloud) {
        if (task == null) {
            return;
        }

        byte reportType = 1;
        if (advancedFlag) {
            reportType = 3;
        }
        task.setReportType(reportType);
        if (quickMode) {
            task.enableQuickMode();
        }
        task.setScanOption(SettingsHelper.getInstance().getScanOption());

        int scanOptions = 4 | 8 | 0x20;
        scanOptions |= (cloud ? 3 : 0);
        task.setScanFlags(scanOptions);

        com.alterel.junk.bean.SafeListManager safeListManager = com.alterel.junk.bean.SafeListManager.getInstance();
        safeListManager.setCallback(null);

        task.setScanLevel(4);
        task.setScanSystemApps(true);
        task.setScanUserApps(true);
        task.setScanHidden(true);
        task.setScanEmpty(true);
        task.setCacheExpiry(60 * 60 * 24 * 1000L);

        task.setCallback(new ApkLogScanListener(this));
    }

    /**
     * Extra scan bits per type, ORed into a task's flags by applyTypeFlags. Both leftover types
     * share 1024, and types not listed add nothing.
     */
    private int getFlagsForType(IJunkRequest.EM_JUNK_DATA_TYPE type) {
        int value = 0;
        switch (type) {
        case ADVERTISEMENT:
            value = 16;
            break;
        case TEMPFOLDER:
            value = 32776;
            break;
        case APPLEFTOVER_ADV:
        case APPLEFTOVER:
            value = 1024;
            break;
        case TEMPFOLDER_ADV:
            value = 8;
            break;
        default:
            value = 0;
            break;
        }
        return value;
    }

    /**
     * Returns 0 for every type, so applyTypeFlags never clears any bits.
     */
    private int getExcludeFlags(IJunkRequest.EM_JUNK_DATA_TYPE type) {
        int value = 0;
        switch (type) {
        default:
            break;
        }
        return value;
    }

    /**
     * Adds the type's bits to the task's current flags instead of replacing them.
     */
    void applyTypeFlags(com.alterel.junk.cache.RubbishFileScanTask task, IJunkRequest.EM_JUNK_DATA_TYPE type) {
        int flags = task.getScanFlags();
        flags |= getFlagsForType(type);
        int excludes = getExcludeFlags(type);
        if (excludes != 0) {
            flags &= ~excludes;
        }
        task.setScanFlags(flags);
    }

    /**
     * Replaces the task's flags with the fixed value 66793 and sets report mode 1, or 3 with
     * advancedFlag. The quickMode field decides quick mode.
     */
    void configureApkTask(com.alterel.junk.cache.RubbishFileScanTask task, CleanCallback callback, boolean quick) {
        if (task == null) {
            return;
        }

        int flags = 66793;

        byte reportMode = 1;
        if (advancedFlag) {
            reportMode = 3;
        }

        task.setScanFlags(flags);
        task.setReportMode(reportMode);
        if (quickMode) {
            task.enableQuickMode();
        }
        task.setCallback(new RubbishScanListener(this, callback));
    }

    /**
     * Sends message 28 once. syscacheQueued blocks every later call, and nothing in this class
     * sets it back to false.
     */
    final void setSyscacheCompleted() {
        if (syscacheQueued) {
            return;
        }
        workerHandler.sendMessage(workerHandler.obtainMessage(28, 0, 0));
        syscacheQueued = true;
    }

    /**
     * Records an APK with the registry and adds its parent folder, relative to external storage,
     * to the excluded paths. The storage root is normalized and cached on first use. When the path
     * is null or no longer than the root, or the root length is zero, the exclusion is skipped,
     * but the APK is still added below.
     */
    void recordApkPath(APKModel model) {
        try {

            if (externalRootPath == null || externalRootPath.equals("")) {
                externalRootPath = PathNormalizer.normalize(Environment.getExternalStorageDirectory().toString());
                externalRootLength = externalRootPath.length();
            }

            if (model.getPath() == null
                    || model.getPath().length() <= externalRootLength
                    || externalRootLength == 0) {
                // invalid apk
            } else {
                // The cut starts one character before the root ends, so the relative path keeps
                // the root's last character. For a root of "/sdcard/" (length 8) and the path
                // "/sdcard/Download/a.apk", this gives "/Download/a.apk" and then the folder
                // "/Download".
                String relativePath = model.getPath()
                        .substring(externalRootLength - 1);
                int pos = relativePath.lastIndexOf('/');
                // A pos of 0 means the file sits directly in the root, and nothing is excluded.
                if (pos > 0) {
                    String basePath = relativePath.substring(0, pos);
                    List<String> pathList = requestManager.getExcludedPaths();
                    pathList.add(basePath);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        requestManager.addApk(model);
    }

    /**
     * Returns false instead of throwing when not IDLE, and the earlier request stays in place.
     */
    @Override
    public boolean setCleanRequest(CleanRequest request) {
        if (getEngineStatus() != IJunkEngine.EM_ENGINE_STATUS.IDLE) {
            OpLog.info("JunkEngineWrapper", "[setCleanRequest] EngineStatus is not EM_ENGINE_STATUS.IDLE, current : " + getEngineStatus());
            return false;
        }
        cleanRequest = request;

        return true;
    }

    @Override
    public void setCleanMode(int mode) {
        this.cleanMode = mode;
    }

    @Override
    public void setAdvancedMode(boolean advanced) {
        this.advancedMode = advanced;
    }

    final boolean isAdvancedMode() {
        return advancedMode;
    }

    /**
     * Any status except SCANNING and CLEANING is accepted.
     */
    @Override
    public void startClean() {
        if (IJunkEngine.EM_ENGINE_STATUS.SCANNING == engineStatus
                || IJunkEngine.EM_ENGINE_STATUS.CLEANING == engineStatus) {
            throw new CMFailedException("start at illegal status: "
                    + engineStatus);
        }

        String nameTag = "Clean_std";
        if (isAdvancedMode()) {
            nameTag = "Clean_adv";
        }
        OpLog.info(LOG_TAG, nameTag + " : Junk Clean Start at "
                + SystemClock.uptimeMillis());

        // A missing clean request throws, but an empty item list is only logged and cleaning goes
        // on. The add*Tasks methods then submit nothing, and a null map is skipped at the SYSCACHE
        // lookup below.
        if (cleanRequest == null) {
            OpLog.info(LOG_TAG, nameTag + " : no clean request");
            throw new NullPointerException();
        }

        Map<IJunkRequest.EM_JUNK_DATA_TYPE, List<JunkInfoBase>> cleanListMap = cleanRequest.getResults();
        if (null == cleanListMap || cleanListMap.isEmpty()) {
            OpLog.info(nameTag, "clean itemlist is empty");
        }

        // The environment and running processes are read before the status changes to CLEANING.
        initEnvironment();

        collectRunningProcesses();

        engineStatus = IJunkEngine.EM_ENGINE_STATUS.CLEANING;

        // Message 82 is queued before any task is built, so the worker handles it ahead of the two
        // estimate messages.
        workerHandler.sendMessage(workerHandler
                .obtainMessage(82, 0, 0, null));

        cleanedPaths.clear();
        cleanStarted = false;
        this.totalEstimate = 0;

        initNomediaLists();

        resetSkipDirs();

        this.cleanFinished = false;

        // Clearing scanBatch makes pause and resume do nothing to a batch during a clean, and it
        // sends cancelScan to the branch that cancels this clean batch.
        scanBatch = null;
        cleanBatch = new TaskBus();

        addRubbishTasks(cleanListMap);

        addApkTasks(cleanListMap);

        // The SYSCACHE items' on-card paths are gathered first, because addSdcacheTasks needs them
        // to split SD cache items into those cleaned directly and those grouped under a system
        // cache path.
        TreeSet<String> sysCachePaths = new TreeSet<String>();
        HashMap<String, List<com.alterel.junk.bean.JunkChildModel>> aggregateSet = new HashMap<String, List<com.alterel.junk.bean.JunkChildModel>>();

        List<JunkInfoBase> list = (cleanListMap != null) ? cleanListMap.get(IJunkRequest.EM_JUNK_DATA_TYPE.SYSCACHE) : null;
        if (list != null) {
            for (JunkInfoBase sysCache : list) {
                if (sysCache == null) {
                    continue;
                }
                // The cast expects every SYSCACHE item to be a JunkChildModel; an item of another
                // type throws ClassCastException.
                com.alterel.junk.bean.JunkChildModel sdcacheInfo = (com.alterel.junk.bean.JunkChildModel) sysCache;
                if (sdcacheInfo == null) {
                    continue;
                }
                CacheSizeInfo sizeInfo = sdcacheInfo.getSysCacheOnCardInfo();
                if (sizeInfo != null && sizeInfo.paths != null) {
                    sysCachePaths.addAll(sizeInfo.paths);
                }
            }
        }

        // Must run before addSyscacheTasks: it fills aggregateSet, which that method then hands to
        // the system cache task's stats listener.
        addSdcacheTasks(cleanListMap, sysCachePaths, aggregateSet);

        addMediaTasks(cleanListMap);

        // The batch callback is in place before startWorker runs any task.
        bindScanListener(cleanBatch);

        addSyscacheTasks(cleanListMap, aggregateSet);

        // Both estimates are posted before startWorker, with arg1 1 marking the total and arg1 2
        // the system cache share.
        workerHandler.sendMessage(workerHandler.obtainMessage(128, 1, 0, totalEstimate));
        workerHandler.sendMessage(workerHandler.obtainMessage(128, 2, 0, syscacheEstimate));

        cleanTimeReporter = new com.alterel.junk.report.CleanTimeReporter(isAdvancedMode() ? ScanTimeReporter.EnumScanPoint.JUNKADV : ScanTimeReporter.EnumScanPoint.JUNKSTD);
        cleanTimeReporter.start();
        // Each report that is set is told a task started, under the SCAN_STD and SCAN_ADV names.
        if (cleanReport != null) {
            cleanReport
                    .onTaskStart(JunkReport.EnumCleanTask.SCAN_STD
                            .toString());
        }
        if (scanReport != null) {
            scanReport
                    .onTaskStart(JunkReport.EnumCleanTask.SCAN_ADV
                            .toString());
        }

        // Tasks begin running only here, after every task, listener and estimate is in place.
        cleanBatch.startWorker();
    }

    /**
     * The skip directories are rebuilt on each clean, and only the CN version adds "/data/data/"
     * built with the platform separator.
     */
    private void resetSkipDirs() {
        skipDirs.clear();
        skipDirsAdv.clear();
        if (AppContextHolder.isCnVersion()) {
            skipDirs.add(File.separator + "data" + File.separator + "data" + File.separator);
        }
    }

    /**
     * Adds ".nomedia" and the DCIM folder path to both nomedia lists. The lists are not cleared
     * first, so each clean appends another pair.
     */
    private void initNomediaLists() {
        nomediaExcludes.add(File.separator + ".nomedia");
        nomediaExcludes.add(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath() + File.separator);
        nomediaExcludesAll.add(File.separator + ".nomedia");
        nomediaExcludesAll.add(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath() + File.separator);
    }

    /**
     * Adds the DCIM folder path to both DCIM lists without clearing them; addRubbishTasks calls
     * it.
     */
    private void initDcimLists() {
        dcimExcludes.add(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath() + File.separator);
        dcimExcludesAll.add(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath() + File.separator);
    }

    /**
     * Appends the process name of each running process to runningProcesses; a null result leaves
     * the list as it was.
     */
    private void collectRunningProcesses() {
        com.alterel.activitymanagerhelper.RunningProcessLister activityManagerHelper = new com.alterel.activitymanagerhelper.RunningProcessLister();
        activityManagerHelper.setRtStub(com.cmcm.rtstub.RtStatus
                .getInstance());
        List<RunningAppProcessInfo> layer1Process = activityManagerHelper
                .getRunningProcesses(AppContextHolder
                        .getContext());
        if (layer1Process == null) {
            return;
        }
        for (RunningAppProcessInfo info : layer1Process) {
            this.runningProcesses.add(info.processName);
        }
    }

    /**
     * Builds one system cache task when the SYSCACHE list has items. Each item's estimate is its
     * on-card size divided by a cloud suggestion size. With the non-CN default of 226058, an item
     * of 1,000,000 bytes adds 4 by integer division, and an item below 226058 bytes adds 0.
     */
    private void addSyscacheTasks(Map<IJunkRequest.EM_JUNK_DATA_TYPE, List<JunkInfoBase>> cleanListMap,
            HashMap<String, List<com.alterel.junk.bean.JunkChildModel>> aggregateSet) {
        if (cleanListMap == null || cleanListMap.isEmpty()) {
            return;
        }

        if (cleanListMap.get(IJunkRequest.EM_JUNK_DATA_TYPE.SYSCACHE) == null) {
            return;
        }
        Queue<JunkInfoBase> workQueue = new LinkedList<JunkInfoBase>();

        List<JunkInfoBase> list = null;
        list = cleanListMap.get(IJunkRequest.EM_JUNK_DATA_TYPE.SYSCACHE);
        if (list != null) {
            workQueue.addAll(list);
        }

        if (workQueue.isEmpty()) {
            return;
        }

        String strTag = JunkReport.EnumCleanTask.SYSCACHE_STD
                .toString();
        if (isAdvancedMode()) {
            strTag = JunkReport.EnumCleanTask.SYSCACHE_ADVSTD
                    .toString();
        }

        long suggestionSize = 0;
        if (AppContextHolder.isCnVersion()) {
            suggestionSize = CloudConfig.getLong(
                    "junk_clean_est_setting",
                    "junk_clean_est_sys_filesize_cn", 37611L);
        } else {
            suggestionSize = CloudConfig
                    .getLong("junk_clean_est_setting",
                            "junk_clean_est_sys_filesize_en", 226058L);
        }

        for (JunkInfoBase info : workQueue) {
            if (info instanceof com.alterel.junk.bean.JunkChildModel
                    && info.getSysCacheOnCardInfo() != null) {
                // A cloud value of 0 is replaced before dividing, so the division cannot fail.
                if (suggestionSize == 0) {
                    suggestionSize = 226058L;
                }
                long estimate = info.getSysCacheOnCardInfo().size / suggestionSize;
                totalEstimate += estimate;
                syscacheEstimate += estimate;
            }
        }
        SysCacheTask task = new SysCacheTask(strTag);

        // This task uses the nomedia lists as its exclusions.
        task.setExcludePaths(nomediaExcludesAll, nomediaExcludes);

        configureSyscacheTask(task, workQueue, aggregateSet);
        cleanBatch.submit(task);
    }

    /**
     * With cloud enabled, bit 1 of the flags is cleared; otherwise the package manager is passed
     * in instead. The filter gets the same work queue the estimates came from, and the stats
     * listener gets aggregateSet.
     */
    private void configureSyscacheTask(SysCacheTask task, Queue<JunkInfoBase> workQueue,
            HashMap<String, List<com.alterel.junk.bean.JunkChildModel>> aggregateSet) {
        assert task != null && workQueue != null && !workQueue.isEmpty();
        if (cloudEnabled) {
            int flags = task.getFlags();
            flags &= ~1;
            task.setFlags(flags);
        } else {
            task.setPackageManager(packageManager);
        }

        if (cleanReport != null) {
            task.setStdReport(cleanReport);
        }

        if (scanReport != null) {
            task.setAdvReport(scanReport);
        }

        task.setConfig(engineConfig);

        if (requestManager != null) {
            task.setFilter(new SyscacheFilter(this, workQueue));
        }
        task.setStatsListener(new SyscacheStatsListener(this, aggregateSet));
    }

    /**
     * The advertisement, temp folder and leftover lists all go into one queue and one task. The
     * tag becomes RUBBISH_ADV when either advanced list has items, and only BigFileFolder items
     * add to the estimate.
     */
    private void addRubbishTasks(Map<IJunkRequest.EM_JUNK_DATA_TYPE, List<JunkInfoBase>> cleanListMap) {
        if (cleanListMap == null || cleanListMap.isEmpty()) {
            return;
        }

        String nameTag = JunkReport.EnumCleanTask.RUBBISH_STD.toString();
        Queue<JunkInfoBase> workQueue = new LinkedList<JunkInfoBase>();
        List<JunkInfoBase> list = cleanListMap.get(IJunkRequest.EM_JUNK_DATA_TYPE.ADVERTISEMENT);
        if (list != null && !list.isEmpty()) {
            workQueue.addAll(list);
        }
        list = cleanListMap.get(IJunkRequest.EM_JUNK_DATA_TYPE.TEMPFOLDER);
        if (list != null && !list.isEmpty()) {
            workQueue.addAll(list);
        }
        list = cleanListMap.get(IJunkRequest.EM_JUNK_DATA_TYPE.APPLEFTOVER);
        if (list != null && !list.isEmpty()) {
            workQueue.addAll(list);
        }
        list = cleanListMap.get(IJunkRequest.EM_JUNK_DATA_TYPE.APPLEFTOVER_ADV);
        if (list != null && !list.isEmpty()) {
            nameTag = JunkReport.EnumCleanTask.RUBBISH_ADV.toString();
            workQueue.addAll(list);
        }

        list = cleanListMap.get(IJunkRequest.EM_JUNK_DATA_TYPE.TEMPFOLDER_ADV);
        if (list != null && !list.isEmpty()) {
            nameTag = JunkReport.EnumCleanTask.RUBBISH_ADV.toString();
            workQueue.addAll(list);
        }

        if (workQueue.isEmpty()) {
            return;
        }
        for (JunkInfoBase info : workQueue) {
            if (info instanceof com.alterel.junk.bean.BigFileFolder) {
                com.alterel.junk.bean.BigFileFolder junkInfo = (com.alterel.junk.bean.BigFileFolder) info;
                long estimate = junkInfo.getCleanEstimate();
                totalEstimate += estimate;
            }
        }

        RubbishTask task = new RubbishTask(nameTag, sizeByPath, true);

        // This task uses the DCIM lists as its exclusions rather than the nomedia lists.
        initDcimLists();
        task.setExcludePaths(dcimExcludesAll, dcimExcludes);

        configureRubbishTask(task, workQueue);
        cleanBatch.submit(task);
    }

    private void configureRubbishTask(
            RubbishTask task,
            Queue<JunkInfoBase> workQueue) {
        assert task != null && workQueue != null && !workQueue.isEmpty();
        LinkedList<com.alterel.junk.bean.ScanQueueItem> requestList = new LinkedList<com.alterel.junk.bean.ScanQueueItem>();

        // Turns the info queue into scan items, and one JunkGroupProducer then serves as both the
        // task's item source and its clean callback, using cloud querier 2.
        JunkScanEngine.buildCleanQueue(requestList, workQueue);

        CloudQuerier rubbishFilter = CloudQuerierFactory.getQuerier(2);

        JunkGroupProducer producer = new JunkGroupProducer(this, requestList, rubbishFilter, task);
        task.setItemSource(producer);
        task.setCleanCallback(producer);

        task.setConfig(engineConfig);
        if (cleanReport != null) {
            task.setStdReport(cleanReport);
        }

        // Unlike the other configure methods, this one does not attach the advanced report to the
        // task; scanReport is only told that a SCAN_ADV task started.
        if (scanReport != null) {
            scanReport
                    .onTaskStart(JunkReport.EnumCleanTask.SCAN_ADV
                            .toString());
        }
    }

    /**
     * Builds one APK task. Each APK item adds 1 to totalEstimate, so 12 APKs add 12, and the tag
     * is APK_ADVSTD in advanced mode.
     */
    private void addApkTasks(Map<IJunkRequest.EM_JUNK_DATA_TYPE, List<JunkInfoBase>> cleanListMap) {
        if (cleanListMap == null || cleanListMap.isEmpty()) {
            return;
        }

        if (cleanListMap.get(IJunkRequest.EM_JUNK_DATA_TYPE.APKFILE) == null) {
            return;
        }

        Queue<JunkInfoBase> workQueue = new LinkedList<JunkInfoBase>();
        List<JunkInfoBase> list = null;
        list = cleanListMap.get(IJunkRequest.EM_JUNK_DATA_TYPE.APKFILE);
        if (list != null) {
            workQueue.addAll(list);
        }

        if (workQueue.isEmpty()) {
            return;
        }

        totalEstimate += workQueue.size();

        String strTag = JunkReport.EnumCleanTask.APK_STD.toString();
        if (isAdvancedMode()) {
            strTag = JunkReport.EnumCleanTask.APK_ADVSTD.toString();
        }

        RubbishTask task = new RubbishTask(strTag, sizeByPath, true);
        task.setExcludePaths(nomediaExcludesAll, nomediaExcludes);

        configureApkScanTask(task, workQueue);
        cleanBatch.submit(task);
    }

    /**
     * One ApkTaskListener reads the work queue and serves as both the item source and the clean
     * callback.
     */
    private void configureApkScanTask(RubbishTask task, Queue<JunkInfoBase> workQueue) {
        assert task != null && workQueue != null && !workQueue.isEmpty();
        ApkTaskListener listener = new ApkTaskListener(this, workQueue);
        task.setItemSource(listener);
        task.setCleanCallback(listener);

        task.setConfig(engineConfig);
        if (cleanReport != null) {
            task.setStdReport(cleanReport);
        }

        if (scanReport != null) {
            task.setAdvReport(scanReport);
        }
    }

    /**
     * Photo and audio lists share one MEDIA_ADV task, and each item adds 1 to the estimate. No
     * exclude paths are set on this task.
     */
    private void addMediaTasks(Map<IJunkRequest.EM_JUNK_DATA_TYPE, List<JunkInfoBase>> cleanListMap) {
        if (cleanListMap == null || cleanListMap.isEmpty()) {
            return;
        }

        if (cleanListMap.get(IJunkRequest.EM_JUNK_DATA_TYPE.MYPHOTO) == null
                && cleanListMap.get(IJunkRequest.EM_JUNK_DATA_TYPE.MYAUDIO) == null) {
            return;
        }

        Queue<JunkInfoBase> workQueue = new LinkedList<JunkInfoBase>();
        List<JunkInfoBase> list = null;
        if (cleanListMap.get(IJunkRequest.EM_JUNK_DATA_TYPE.MYPHOTO) != null) {
            // When both photo and audio lists exist, both are queued.
            workQueue.addAll(cleanListMap.get(IJunkRequest.EM_JUNK_DATA_TYPE.MYPHOTO));
        }
        if (cleanListMap.get(IJunkRequest.EM_JUNK_DATA_TYPE.MYAUDIO) != null) {
            list = cleanListMap.get(IJunkRequest.EM_JUNK_DATA_TYPE.MYAUDIO);
        }
        if (list != null) {
            workQueue.addAll(list);
        }

        if (workQueue.isEmpty()) {
            return;
        }

        totalEstimate += workQueue.size();

        String strTag = JunkReport.EnumCleanTask.MEDIA_ADV.toString();
        RubbishTask task = new RubbishTask(strTag, sizeByPath, true);
        configureMediaTask(task, workQueue);
        cleanBatch.submit(task);
    }

    /**
     * One MediaTaskListener serves as both the item source and the clean callback, and both
     * reports are attached when set.
     */
    private void configureMediaTask(RubbishTask task, Queue<JunkInfoBase> workQueue) {
        assert task != null && workQueue != null && !workQueue.isEmpty();

        final MediaTaskListener listener = new MediaTaskListener(this, workQueue);

        task.setItemSource(listener);
        task.setCleanCallback(listener);

        task.setConfig(engineConfig);
        if (cleanReport != null) {
            task.setStdReport(cleanReport);
        }

        if (scanReport != null) {
            task.setAdvReport(scanReport);
        }
    }

    /**
     * Tests whether key lies under the nearest entry sorted below it. TreeSet.lower finds strictly
     * smaller entries, so an exact match is not found here, and the caller tests contains first.
     * For the set {"/a/cache", "/b"} and key "/a/cache/x", lower returns "/a/cache", whose
     * normalized form is then tested as a prefix. Only that one nearest entry is tested.
     */
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    private Boolean isPathUnderAny(TreeSet<String> dataSet, String key) {
        String lowerBound = dataSet.lower(key);
        if (lowerBound != null) {
            String paddedKey = PathNormalizer.normalize(lowerBound);
            if (key.startsWith(paddedKey)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds one task from the SDCACHE_ADV, BIGFILE and SDCACHE lists, tagged SDCACHE_ADV when
     * either of the first two has items. SDCACHE items lying under a system cache path are moved
     * into aggregateSet instead of the queue.
     */
    private void addSdcacheTasks(Map<IJunkRequest.EM_JUNK_DATA_TYPE, List<JunkInfoBase>> cleanListMap, TreeSet<String> sysCachePaths,
            HashMap<String, List<com.alterel.junk.bean.JunkChildModel>> aggregateSet) {
        if (cleanListMap == null || cleanListMap.isEmpty()) {
            return;
        }

        if (cleanListMap.get(IJunkRequest.EM_JUNK_DATA_TYPE.SDCACHE) == null
                && cleanListMap.get(IJunkRequest.EM_JUNK_DATA_TYPE.SDCACHE_ADV) == null
                && cleanListMap.get(IJunkRequest.EM_JUNK_DATA_TYPE.BIGFILE) == null) {
            return;
        }

        Queue<JunkInfoBase> workQueue = new LinkedList<JunkInfoBase>();

        List<JunkInfoBase> list = null;

        String strTag = JunkReport.EnumCleanTask.SDCACHE_STD.toString();
        list = cleanListMap.get(IJunkRequest.EM_JUNK_DATA_TYPE.SDCACHE_ADV);
        if (list != null && !list.isEmpty()) {
            workQueue.addAll(list);
            strTag = JunkReport.EnumCleanTask.SDCACHE_ADV.toString();
        }

        list = cleanListMap.get(IJunkRequest.EM_JUNK_DATA_TYPE.BIGFILE);
        if (list != null && !list.isEmpty()) {
            for (JunkInfoBase info : list) {
                // Only JunkChildModel big-file items are taken, and each is retagged BIGFILE
                // before it is queued.
                if (info instanceof com.alterel.junk.bean.JunkChildModel) {
                    info.setJunkInfoType(IJunkRequest.EM_JUNK_DATA_TYPE.BIGFILE);
                    workQueue.add(info);
                }
            }
            strTag = JunkReport.EnumCleanTask.SDCACHE_ADV.toString();
        }

        list = cleanListMap.get(IJunkRequest.EM_JUNK_DATA_TYPE.SDCACHE);
        if (list != null && !list.isEmpty()) {
            // With no system cache paths the whole SDCACHE list is queued. Otherwise items that
            // are null, not a JunkChildModel, or without a promise path are dropped.
            if (sysCachePaths == null || sysCachePaths.isEmpty()) {
                workQueue.addAll(list);
            } else {
                for (JunkInfoBase info : list) {
                    if (info == null ||
                            !(info instanceof com.alterel.junk.bean.JunkChildModel)) {
                        continue;
                    }
                    com.alterel.junk.bean.JunkChildModel tmpInfo = (com.alterel.junk.bean.JunkChildModel) info;
                    String promisePath = tmpInfo.getPromisePath();
                    if (promisePath == null) {
                        continue;
                    }
                    // Items lying under a system cache path are grouped instead of cleaned here.
                    boolean isSysPromisePath = false;
                    if (sysCachePaths.contains(promisePath)) {
                        isSysPromisePath = true;
                    } else {
                        // Up to API 8 each system path is normalized and tried as a prefix in a
                        // linear scan, because TreeSet.lower needs API 9.
                        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
                            for (String sysPath : sysCachePaths) {
                                if (sysPath == null) {
                                    continue;
                                }
                                sysPath = PathNormalizer.normalize(sysPath);
                                if (promisePath.startsWith(sysPath)) {
                                    isSysPromisePath = true;
                                    break;
                                }
                            }
                        } else {
                            isSysPromisePath = isPathUnderAny(sysCachePaths, promisePath);
                        }
                    }
                    // Only items outside every system cache path are cleaned by this task.
                    if (!isSysPromisePath) {
                        workQueue.add(tmpInfo);
                    } else if (aggregateSet != null) {
                        // Matching items are grouped in aggregateSet under getGroupKey, with the
                        // list created on the first item for a key; when aggregateSet is null they
                        // are left out.
                        List<com.alterel.junk.bean.JunkChildModel> canidateList = null;
                        canidateList = aggregateSet.get(tmpInfo.getGroupKey());
                        if (canidateList == null) {
                            List<com.alterel.junk.bean.JunkChildModel> candidateList = new ArrayList<com.alterel.junk.bean.JunkChildModel>();
                            candidateList.add(tmpInfo);
                            aggregateSet.put(tmpInfo.getGroupKey(), candidateList);
                        } else {
                            canidateList.add(tmpInfo);
                        }
                    }
                }
            }
        }

        if (workQueue.isEmpty()) {
            return;
        }

        // Only JunkChildModel items add to the estimate.
        for (JunkInfoBase info : workQueue) {
            if (info instanceof com.alterel.junk.bean.JunkChildModel) {
                com.alterel.junk.bean.JunkChildModel junkInfo = (com.alterel.junk.bean.JunkChildModel) info;
                long estimate = junkInfo.getCleanEstimate();
                totalEstimate += estimate;
            }
        }

        RubbishTask task = new RubbishTask(strTag, sizeByPath, true);
        task.setExcludePaths(nomediaExcludesAll, nomediaExcludes);

        configureSdcacheTask(task, workQueue);
        cleanBatch.submit(task);
    }

    /**
     * Builds scan items with buildCacheQueue and uses cloud querier 1. The listener gets the flags
     * as read before bits 1 and 2 are cleared from the task: flags of 7 reach the listener as 7
     * and stay on the task as 4.
     */
    private void configureSdcacheTask(
            RubbishTask task,
            Queue<JunkInfoBase> workQueue) {
        assert task != null && workQueue != null && !workQueue.isEmpty();
        LinkedList<com.alterel.junk.bean.ScanQueueItem> layer1Queue =
                new LinkedList<com.alterel.junk.bean.ScanQueueItem>();
        JunkScanEngine.buildCacheQueue(workQueue, layer1Queue);

        CloudQuerier rubbishFilter = CloudQuerierFactory.getQuerier(1);
        int flags = task.getFlags();
        SdcacheTaskListener listener = new SdcacheTaskListener(
                this, layer1Queue, rubbishFilter, flags);

        flags &= ~3;
        task.setFlags(flags);

        task.setItemSource(listener);
        task.setCleanCallback(listener);

        task.setConfig(engineConfig);
        if (cleanReport != null) {
            task.setStdReport(cleanReport);
        }

        if (scanReport != null) {
            task.setAdvReport(scanReport);
        }
    }

    /**
     * Attaches a ReportListener wrapping this engine as the batch callback; startClean uses it for
     * the clean batch.
     */
    private void bindScanListener(TaskBus batch) {
        batch.setCallback(new ReportListener(this));
    }

    @Override
    public boolean isCleanFinished() {
        return cleanFinished;
    }

    /**
     * Copies the registry's request states and cleaned items into new containers, which are
     * shallow copies, and passes them to the report according to its type. Returns true for any
     * non-null report, including one of neither type.
     */
    @Override
    public boolean fillReport(JunkReport report) {
        if (report == null) {
            return false;
        }

        Map<IJunkRequest.EM_JUNK_DATA_TYPE, RequestState> requestStatesMap = requestManager.getRequests();
        ArrayList<JunkInfoBase> junkInfoList = requestManager.getCleanedItems();
        Map<IJunkRequest.EM_JUNK_DATA_TYPE, RequestState> stateMap = new HashMap<IJunkRequest.EM_JUNK_DATA_TYPE, RequestState>();
        stateMap.putAll(requestStatesMap);
        ArrayList<JunkInfoBase> arrList = new ArrayList<JunkInfoBase>();
        arrList.addAll(junkInfoList);

        if (report instanceof com.alterel.junk.report.JunkReportCollector) {
            ((com.alterel.junk.report.JunkReportCollector) report).setResult(stateMap, arrList);
        } else if (report instanceof com.alterel.junk.report.CacheJunkReport) {
            ((com.alterel.junk.report.CacheJunkReport) report).setResult(stateMap, arrList);
        }

        return true;
    }

    /**
     * The list must not be null; an empty list changes nothing, and entries are appended to any
     * earlier ones.
     */
    @Override
    public void addExcludePaths(List<String> list) {
        if (!list.isEmpty())
            extraExcludes.addAll(list);
    }

    /**
     * The packages whose junk the scan leaves out.
     */
    public void setFilterPackages(List<String> packages) {
        // Keeps the caller's list object itself rather than a copy.
        excludeList = packages;
    }

    /**
     * The size a clean freed, in KB, for the clean report.
     */
    public void setCleanedSizeKb(int sizeKb) {
        // When no clean report is set, the size is not stored anywhere.
        if (cleanReport != null) {
            cleanReport.setCleanedSizeKb(sizeKb);
        }
    }

    /**
     * Option 1 of engineConfig, defaulting to 300000 ms (five minutes), which is also returned
     * when no config is set.
     */
    final long getTimeoutMs() {
        if (engineConfig != null) {
            return engineConfig.getLong(1, 300000L);
        } else {
            return 300000L;
        }
    }

    /**
     * The first call looks up the album package and caches whether its versionCode equals one
     * exact value; a missing package caches false. Later calls read the cached value, and the
     * static cache is read and written without a lock.
     */
    public static boolean isSonyAlbumVersion() {
        boolean isSony = false;

        if (sSonyAlbumVersion == null) {
            PackageInfo pkgInfo = PackageUtils.getPackageInfo(AppContextHolder.getContext(), "com.sonyericsson.album");
            if (pkgInfo != null) {
                sSonyAlbumVersion = (6553603 == pkgInfo.versionCode);
                Logger2.log("SEALBUM", "SE album version = " + pkgInfo.versionCode);
            } else {
                sSonyAlbumVersion = false;
            }
        }

        if (sSonyAlbumVersion != null) {
            isSony = sSonyAlbumVersion.booleanValue();
        }

        return isSony;
    }

}
