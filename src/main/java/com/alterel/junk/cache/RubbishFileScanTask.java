/*
 * Scans device storage for junk and reports each find as a BigFileFolder through callback events,
 * tallying counts into several ScanReport objects. execute runs the phases in a fixed order:
 * leftover-folder queries per storage root, WeChat download files, dalvik-cache leftovers, temp
 * folders and thumbnails, empty folders, then a per-root tail pass. Each phase is switched on by a
 * bit in scanFlags, and the phases check the Controllable between steps. State is shared across
 * phases: the lazily loaded junk cache marks items as ignored or skipped, junkList collects
 * leftovers for merging and nesting checks, and scanMode and cleanType are set by scanSdCardRoots
 * before createLeftover and reportToCloud read them.
 */
package com.alterel.junk.cache;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.TextUtils;

import android.util.ArrayMap;
import com.alterel.cleancloud.CleanCloudSettingsHolder;
import com.alterel.cleancloud.CloudReportItem;
import com.alterel.cleancloud.CloudReporter;
import com.alterel.cleancloud.DelayCleanRule;
import com.alterel.cleancloud.ResidualRule;
import com.alterel.cleancloud.ItemKey;
import com.alterel.cleancloud.ResidualChecks;
import com.alterel.cleancloud.ResidualCleanerApi;
import com.alterel.cleancloud.ResidualInfo;
import com.alterel.cleancloud.core.residual.ResidualEntry;
import com.alterel.cleancloud.core.residual.ResidualReportData;
import com.alterel.cleancloudhelper.CloudUploadUtils;
import com.alterel.junk.bean.BigFileFolder;
import com.alterel.junk.bean.JunkItem;
import com.alterel.junk.engine.IJunkRequest;
import com.nornelia.cmclean.R;
import com.alterel.junk.report.AdScanReport;
import com.alterel.junk.report.ScanReport;
import com.alterel.junk.util.AppContextHolder;
import com.alterel.junk.util.CacheKeyUtils;
import com.alterel.junk.util.CloudConfig;
import com.alterel.junk.util.DateFormatType;
import com.alterel.util.OpLog;
import com.alterel.junk.util.FeatureSwitch;
import com.alterel.junk.util.JunkOptions;
import com.alterel.junk.util.MediaCounter;
import com.alterel.junk.util.PathNormalizer;
import com.alterel.junk.util.SafeQuery;
import com.alterel.util.DirListCache;
import com.alterel.util.IProgressCtrl;
import com.alterel.util.scan.FileNameList;
import com.alterel.util.scan.FileScanner;
import com.alterel.util.scan.FileSearchResult;
import com.alterel.util.loader.NativeLibLoader;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

public class RubbishFileScanTask extends JunkScanTask
{
    /**
     * Sizes leftover folders in createLeftover, passing along media counters and the sub-paths to
     * ignore.
     */
    CacheScanner fileScanner = new CacheScanner();
    /**
     * Mirrors junkCache.size() after loadJunkCache; isJunkPath answers false while this is 0, so
     * before a load every path counts as not junk.
     */
    private int junkCacheSize = 0;
    private ArrayMap<String, JunkItem> junkCache = new ArrayMap<String, JunkItem>();
    /**
     * Leftover items found so far. createLeftover appends to it or merges into a same-named entry,
     * and isCoveredByList checks it so that folders nested under a known leftover are not reported
     * again. All shown access is synchronized on the list itself.
     */
    private List<BigFileFolder> junkList = new ArrayList<BigFileFolder>();

    /**
     * Running count of top-level folders handed to queries, reported through event 4;
     * scanSdCardRoots resets it to 0.
     */
    private volatile int scannedCount = 0;
    private boolean enabled = true;
    
    /**
     * Collects query statistics; createLeftover copies its stamp, flags and result into every
     * leftover item.
     */
    ScanStats statsHolder = new ScanStats();
    
    /**
     * Optional; when null the report id is 0, deep scan is off, the command is 0 and both detail
     * modes are off.
     */
    ScanConfig scanConfig = null;
    
    public void setScanConfig( ScanConfig config ) {
        scanConfig = config;
    }
    
    /**
     * isSystemPath compares a lowercased folder name for exact equality against these entries, so
     * listed packages are never reported as Android/data leftovers.
     */
    private static final String EXCLUDED_PACKAGES[] = {
        "com.sqage.wohucanglong"
    };

    /**
     * Threshold for the TimeTrace log lines written by the empty-folder search steps, compared
     * against SystemClock.uptimeMillis differences.
     */
    private static long SLOW_LOG_THRESHOLD_MS = 5000;
    
    /**
     * Read only by isIgnoredPath, which looks paths up exactly as given, without the lowercasing
     * isJunkPath applies.
     */
    private ArrayMap<String, JunkItem> ignoredPaths = new ArrayMap<String, JunkItem>();
	
    /**
     * Bit mask that selects the work: 1 enables sizing, 2 empty folders, 0x8 temp folders, 0x20
     * drops items found in the junk cache instead of marking them ignored, 0x40 sizes checked
     * items, 0x80 sizes unchecked items, 0x100 and 0x200 choose the cache and leftover modes,
     * 0x400 root scanning and dalvik, 0x800 dalvik entries, 0x2000 turns off media counting,
     * 0x8000 WeChat downloads, 0x10000 thumbnails.
     */
    int scanFlags = 0;
    
    /**
     * Set by scanSdCardRoots from the 0x100 and 0x200 bits; createLeftover and reportToCloud read
     * it.
     */
    private int cleanType = 0;
    /**
     * Stays 2 until scanSdCardRoots picks a mode; it is pushed to each root's cleaner and stamped
     * on every leftover item.
     */
    private byte scanMode = 2;
    
    public void setScanFlags( int flags ) {
        scanFlags = flags;
    }
    
    public int getScanFlags() {
        return scanFlags;
    }
    
    private byte reportMode = 0x00;
    /**
     * Pushes the mode to all eight reports and stores it, so resetReport can apply it again after
     * it resets tempFolderReport.
     */
    public void setReportMode(byte mode) {
        advReport.setMode(mode);
        tempFolderReport.setMode( mode );
        dalvikReport.setMode( mode );
        emptyFolderReport.setMode( mode );
        mainReport.setMode( mode );
        adReport.setMode(mode);
        sdCardReport.setMode(mode);
        secondSdReport.setMode(mode);
        reportMode = mode;
    }
    
    private boolean cancelled = false;

    boolean isCancelled() {
        return cancelled;
    }
    /**
     * Marks every report as cancelled and records the flag for resetReport. It does not stop the
     * Controllable, so running loops keep going until their ctrl reports stopped.
     */
    public void cancel() {
        advReport.setCancelled(true);
        tempFolderReport.setCancelled( true );
        dalvikReport.setCancelled( true );
        emptyFolderReport.setCancelled( true );
        mainReport.setCancelled( true );
        adReport.setCancelled(true);
        sdCardReport.setCancelled(true);
        secondSdReport.setCancelled(true);
        cancelled = true;
    }
    
    /**
     * Receives only the initial event 0 from execute; all later progress goes through the callback
     * field.
     */
    CleanCallback progressCallback = null;
    public void setProgressCallback( CleanCallback listener ) {
        progressCallback = listener;
    }
    
    /**
     * Source of the installed-package whitelist used by scanAndroidDataLeftovers.
     */
    ResidualRule cloudCache = AppContextHolder.getInstalledPackageCache();
    
    /**
     * Starts the main, advanced and ad reports and sends event 0, then runs the phases. A phase
     * runs only while ctrl is null or not stopped, and the two root phases also need mounted
     * storage and a loaded native library. Whether the phases finish or throw, the callback gets
     * events 11 and 2 and the main and advanced reports are ended and sent. A Throwable is
     * rethrown after that.
     */
    @Override
    public boolean execute( Controllable ctrl ) {
        // The report id falls back to 0 when no scanConfig was set.
        mainReport.setSource(scanSource).setReportId(
                ( null != scanConfig ? scanConfig.getReportId() : 0 )).start(18, ctrl);
        advReport.setSource(scanSource).start(3, ctrl);
        adReport.start(19, ctrl);
        
        boolean withSdCard = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        
        boolean libReady = NativeLibLoader.loadLibrary();

        try {
            if (null != progressCallback) {
                progressCallback.onEvent(0, 0, 0, ctrl);
            }

            if (null == ctrl || !ctrl.isStopped()) {
                // scanSdCardRoots builds scanRoots, which scanRootsTail later walks; without it
                // the tail pass finds null and does nothing.
                if (withSdCard && libReady) {
                    scanSdCardRoots(ctrl);
                }
                if (null == ctrl || !ctrl.isStopped()) {
                    scanTempStd(ctrl);
                    if( null == ctrl || !ctrl.isStopped() ) {
                        scanAloFolders(ctrl);
                        if (null == ctrl || !ctrl.isStopped()) {
                            scanTempFolders(ctrl);
                            if ((null == ctrl || !ctrl.isStopped()) && withSdCard && libReady) {
                                scanRootsTail(ctrl);
                            }
                        }
                    }
                }
            }

        } catch (Throwable e) {
            // Mirrors the normal completion path so that listeners and reports see the scan end
            // before the Throwable propagates.
            if (null != callback) {
                callback.onEvent(11, 2, 0, null);
                // The second argument is 1 when the scan was stopped with reason 2, otherwise 0.
                callback.onEvent(2, ( null != ctrl && 2 == ctrl.getStopReason() ) ? 1 : 0, 0, null);
            }
            mainReport.end();
            mainReport.report();
            mainReport.reset();
            advReport.end();
            advReport.report();
            throw e;
        }
        if (null != callback) {
            callback.onEvent(11, 2, 0, null);
            callback.onEvent(2, ( null != ctrl && 2 == ctrl.getStopReason() ) ? 1 : 0, 0, null);
        }
        mainReport.end();
        mainReport.report();
        mainReport.reset();
        advReport.end();
        advReport.report();
        return true;
    }
    
    /**
     * Keys containing a slash are lowercased before lookup, so "/Sdcard/Foo" matches a stored
     * "/sdcard/foo". Keys without a slash, such as the braced item keys used by the dalvik,
     * empty-folder and WeChat items, are matched exactly.
     */
    public boolean isJunkPath( String path ) {
        if( TextUtils.isEmpty(path) )
            return false;
        
        if( path.contains("/") ) {
        	path = CacheKeyUtils.toLowerCase(path);
        }

        return ( junkCacheSize > 0 ) &&
                ( junkCache.get(path) != null );
    }
    
    /**
     * Loads the provider's list only while the map is empty, so the repeated calls from each phase
     * cost nothing after the first successful load. Items with an empty key are dropped. If the
     * provider returns null, the size stays 0 and the next call asks again.
     */
    private void loadJunkCache() {
        if( junkCache.isEmpty() ) {
            junkCacheSize = 0;
            junkCache.clear();
            List<JunkItem> items = AppContextHolder.getJunkIgnoreProvider().listPaths();
            if( null != items ) {
                for( JunkItem item : items ) {
                    if( TextUtils.isEmpty( item.getKey() ) )
                        continue;
                    junkCache.put( item.getKey(), item );
                }
                
                junkCacheSize = junkCache.size();
            }
        }
    }
    
    /**
     * Exact-match lookup for an empty path or an empty map returns false.
     */
    public boolean isIgnoredPath( String path ) {
        return !TextUtils.isEmpty(path) &&
                ( ignoredPaths.size() > 0 ) &&
                ( null != ignoredPaths.get(path) );
    }
    
    /**
     * Counts every item from every phase. sdCardReport and secondSdReport hold leftovers per
     * storage root, advReport holds ad folders, and adReport receives cache-hit results from
     * createLeftover.
     */
    ScanReport mainReport = new ScanReport();
    private ScanReport sdCardReport = new ScanReport();
    private ScanReport secondSdReport = new ScanReport();
    private AdScanReport adReport = new AdScanReport();
    private ScanReport advReport = new ScanReport();
    
    /**
     * Runs only with bit 0x8000. tempFolderReport is started with source 13, and resetReport runs
     * in finally so the report is closed even if the scan throws.
     */
    private void scanTempStd( Controllable ctrl ) {
        if( ( scanFlags & 0x8000 ) == 0 )
            return;
        OpLog.info("RFST", "temp_std S.");
        try {
            tempFolderReport.setSource(scanSource);
            tempFolderReport.start(13, ctrl);
            scanWechatDownloadEntry(ctrl);
        } finally {
            resetReport();
        }

        OpLog.info("RFST", "temp_std E.");
    }
    
    /**
     * Shared by the WeChat, temp-folder and Vungle steps; resetReport ends, sends and resets it
     * between phases.
     */
    ScanReport tempFolderReport = new ScanReport();
    
    private ScanReport dalvikReport = new ScanReport();
    
    /**
     * With bit 0x400 this runs the dalvik scan under dalvikReport and sends event 10 when done.
     * The report is ended and sent even on failure.
     */
    private void scanAloFolders( Controllable ctrl ) {
        OpLog.info("RFST", "ALO S.");
        if( ( scanFlags & 0x400 ) != 0 ) {
            try {
                dalvikReport.setSource(scanSource);
                dalvikReport.start(4, ctrl);
                scanDalvikCache(ctrl);
                if (null != callback) {
                    callback.onEvent(10, 0, 0, null);
                }
            } finally {
                dalvikReport.end();
                dalvikReport.report();
            }
        }
        OpLog.info("RFST", "ALO E.");
    }
    
    /**
     * Gated by bit 0x8 and reported as source 5; resetReport in finally keeps the report closed on
     * failure.
     */
    private void scanTempFolders( Controllable ctrl ) {
        if( ( scanFlags & ( 1 << 3 ) ) == 0 )
            return;
        OpLog.info("RFST", "temp S.");
        try {
            tempFolderReport.setSource(scanSource);
            tempFolderReport.start(5, ctrl);
            scanTempFolderQueue(ctrl);
        } finally {
            resetReport();
        }
        OpLog.info("RFST", "temp E.");
    }
    
    /**
     * After reset, the stored mode and, once cancel() has run, the cancelled state are applied
     * again, so the next phase that reuses this report carries them.
     */
    private void resetReport() {
        tempFolderReport.end();
        tempFolderReport.report();
        tempFolderReport.reset();
        tempFolderReport.setMode(reportMode);
        if( cancelled ) {
            tempFolderReport.setCancelled( true );
        }
    }
    
    /**
     * Progress total is (50 + queue size) × 4. One thumbnail spec gives 51 × 4 = 204. The queue is
     * drained first, then, with bit 2, the empty-folder search runs on the same resultList.
     */
    private void scanTempFolderQueue( Controllable ctrl ) {
        if( null != ctrl && ctrl.isStopped() )
            return;
        
        Context context = AppContextHolder.getContext();
        Queue<TempFolderSpec> queue = buildTempFolderQueue(context);
        if( null == queue )
            return;
        
        int total = 50;
        if( null != queue ) {
            total = 50 + queue.size();
        }
        if( null != callback ) {
            callback.onEvent(3, 1, 0, null);
            callback.onEvent(4, 1, total * 4, null);
        }
        
        List<BigFileFolder> resultList = new ArrayList<BigFileFolder>();
        if( null != queue && !queue.isEmpty() ) {
            loadJunkCache();
            // Spec paths start with a slash and are appended to the main storage path.
            String root = Environment.getExternalStorageDirectory().toString();
            // The first spec is polled before the loop and the next at its end; the loop leaves
            // when poll returns null or ctrl stops.
            TempFolderSpec spec = queue.poll();
            while( null == ctrl || !ctrl.isStopped() ) {
                String path = root + spec.path;
                if( null != callback ) {
                    callback.onEvent(1, 0, 0, spec.path);
                }
                boolean ignored = false;
                File folder = new File(path);
                if( folder.exists() ) {
                    // folders already marked as junk may be skipped entirely
                    boolean skip = false;
                    if( isJunkPath(path) ) {
                        ignored = true;
                        if( null != callback ) {
                            callback.onEvent(8, 0, 0, path);
                        }
                        // A folder already in the junk cache is dropped with bit 0x20; otherwise
                        // it is kept and marked ignored.
                        skip = ( scanFlags & 0x20 ) != 0;
                    }
                    
                    if( !skip ) {
                        boolean sized = false;
                        // Filled by calcSize as size, folder count and file count, which is the
                        // order the item setters below read.
                        long[] stat = { 0L, 0L, 0L };
                        // Sizing needs bit 1, and then bit 0x40 for a checked spec or bit 0x80 for
                        // an unchecked one; the walk is bounded by a TimeoutProgressCtrl.
                        if( ( scanFlags & 1 ) != 0 && ( ( scanFlags & 0x40 ) != 0 && spec.check
                                || ( scanFlags & 0x80 ) != 0 && !spec.check ) ) {
                            sized = true;
                            TimeoutProgressCtrl progress = new TimeoutProgressCtrl(ctrl, 60000L, 32);
                            progress.start();
                            FileScanner.calcSize(folder.getPath(), stat, progress);
                        }
                        tempFolderReport.addScannedFiles( (int)stat[2] );
                        tempFolderReport.addScannedFolders( (int)stat[1] );
                        if( null != ctrl && ctrl.isStopped() )
                            break;
                        
                        // A folder that was sized and came to 0 bytes is left out; an unsized
                        // folder is always reported, with no size set.
                        if( stat[0] > 0L || !sized ) {
                            BigFileFolder item = new BigFileFolder(IJunkRequest.EM_JUNK_DATA_TYPE.TEMPFOLDER);
                            item.setPath(path);
                            item.setTitle(context.getResources().getString(spec.titleRes));
                            if( sized ) item.setSize(stat[0]);
                            item.setFolderCount(stat[1]);
                            item.setFileCount(stat[2]);
                            item.setLabel(context.getResources().getString(spec.titleRes));
                            item.setCheck(spec.check);
                            item.setSubType(1);
                            item.setScanType(1);
                            // Specs not flagged as known become scan type 2 with the
                            // TEMPFOLDER_ADV info type.
                            if( !spec.known ) {
                                item.setScanType(2);
                                item.setJunkInfoType(IJunkRequest.EM_JUNK_DATA_TYPE.TEMPFOLDER_ADV);
                            }
                            if( ignored ) {
                                item.setIgnore(true);
                            }
                            resultList.add( item );
                            
                            mainReport.addItem();
                            tempFolderReport.addItem();
                            tempFolderReport.addSize( stat[0] );
                            tempFolderReport.addFileCount( (int)stat[2] );
                            tempFolderReport.addFolderCount( (int)stat[1] );
                            
                            if( null != callback ) {
                                callback.onEvent(6, 1, 0, item);
                            }
                        }
                    }
                }
                
                spec = queue.poll();
                if( null != callback ) {
                    callback.onEvent(5, 1, 0, null);
                }
                if( null == spec )
                    break;
            }
        }
        
        // Bit 2 turns on the empty-folder search. The path filter is initialised first, then the
        // MediaStore query runs on API 11 and later and the directory walk runs before that.
        if( ( scanFlags & 2 ) != 0 ) {
            try {
                emptyFolderReport.setSource(scanSource);
                emptyFolderReport.start(6, ctrl);
                AppContextHolder.getPathFilter().init();
                if( Build.VERSION.SDK_INT >= 11 ) {
                    scanEmptyFoldersMediaStore(ctrl, context, resultList);
                } else {
                    scanEmptyFoldersLegacy(ctrl, context, resultList);
                }
            } finally {
                emptyFolderReport.end();
                emptyFolderReport.report();
                emptyFolderReport.reset();
            }
        }
        
        if( null != callback ) {
            callback.onEvent(9, 1, 0, null);
        }
    }
    
    /**
     * Soft-cached listing of main storage, filled by getCachedPaths; when the collector clears it,
     * the next call lists the folder again.
     */
    private SoftReference<String[]> listCache = null;
    
    /**
     * Lowercased main storage path with a trailing slash; shouldSkipFolder compares lowercased
     * folder prefixes against it.
     */
    final String sdCardPrefix = CacheKeyUtils.toLowerCase(PathNormalizer.addSlash(Environment.
            getExternalStorageDirectory().getAbsolutePath()));
    /**
     * Built lazily by isSubPathOfStorage and sorted for binary search; an empty array records that
     * no storage paths were found.
     */
    private String[] sortedPaths = null;
    ScanReport emptyFolderReport = new ScanReport();
    
    /**
     * Filled by scanSdCardRoots; stays null when bit 0x400 is off or no root exists.
     */
    List<ScanRoot> scanRoots = null;
    
    /**
     * Adds the result count to scannedCount and reports the running total as event 4 once it is
     * positive.
     */
    private void countScanned( Collection<String> results ) {
        if( null == results )
            return;

        scannedCount += results.size();
        if( scannedCount > 0  
                && callback != null ) {
            callback.onEvent(4, 0, scannedCount, null);
        }
    }
    
    /**
     * Walks the roots built by scanSdCardRoots, under the same 0x400 bit.
     */
    void scanRootsTail( Controllable ctrl ) {
        if( ( scanFlags & 0x400 ) == 0 )
            return;

        if( null == scanRoots )
            return;
        
        for( ScanRoot root : scanRoots ) {
            root.scan( ctrl ); 
        }
    }
    
    /**
     * Each entry sends events 5 and 1. Entries with status 0 that matched are keyed by root plus
     * separator plus dirName in the root's TreeMap. The map is then processed and cleared under
     * its own lock, so the put, process and clear steps do not interleave with other holders of
     * that lock. When finished is true, the report for this root is ended and sent.
     */
    void handleQueryResults( Collection<ResidualEntry> results, String root, Controllable ctrl,
            boolean isSdCard, boolean finished, ScanRoot scanRoot ) {
        if( results.isEmpty() )
            return;
        
        for( ResidualEntry entry : results ) {
            if( null != callback ) {
                callback.onEvent(5, 0, 0, null);
                callback.onEvent(1, 0, 0, entry.dirName);
            }
            if( entry.status == 0 && entry.matched ) {
                // Sized up front; root "/storage/emulated/0" and dirName "foo" give
                // "/storage/emulated/0/foo".
                String fullPath = new StringBuilder(root.length() + 1 + entry.dirName.length()).append(root)
                        .append(File.separator).append(entry.dirName).toString();
                synchronized( scanRoot.entries ) {
                    scanRoot.entries.put(fullPath, entry);
                }
            }
        }
        
        synchronized( scanRoot.entries ) {
            if( null != statsHolder ) {
                ResidualCleanerApi cleaner = scanRoot.cleaner;
                if( null != cleaner ) {
                    // Recorded before processResidualMap, so the leftover items created there pick
                    // up this query's stamp, flags and result.
                    statsHolder.record( cleaner.getQueryStat() );
                }
            }
            processResidualMap(scanRoot.entries, ctrl, isSdCard, scanRoot.results);
            scanRoot.entries.clear();
        }
        
        if( finished ) {
            if( isSdCard ) {
                sdCardReport.end();
                sdCardReport.report();
            } else {
                secondSdReport.end();
                secondSdReport.report();
            }
        }
    }
    
    /**
     * Returns early when uploads are off or the list is empty. Only items with a positive report
     * count and a positive scan type are converted, with type 21 for a deep scan and 11 otherwise.
     * The records are framed by header, body and end records. With two converted items the header
     * count is 2 + 3 = 5, and the final list is header, body, item, item, end.
     */
    void reportToCloud( List<BigFileFolder> selectedMediaItem, boolean isRepeated ) {
        if( !CloudUploadUtils.shouldUploadDetected() )
            return;
        
        int itemCount = selectedMediaItem.size();
        if( itemCount <= 0 )
            return;
        
        LinkedList<CloudReportItem> records =
                new LinkedList<CloudReportItem>();
        
        CloudReportItem bundleHeader = null;
        
        boolean deep = false;
        int command = 0;

        if( null != scanConfig ) {
            deep = scanConfig.isDeepScan();
            command = scanConfig.getCommand();
        }

        final int type = deep ? 21 : 11;
        
        if( null != selectedMediaItem && itemCount > 0 ) {
            // The item count is read before the lock, so items appended meanwhile are not visited.
            synchronized (selectedMediaItem) {
                for (int index = 0; index < itemCount; index++) {
                    BigFileFolder bigfileFolder = selectedMediaItem.get(index);
                    if (bigfileFolder == null || bigfileFolder.getReportCount() <= 0)
                        continue;

                    if ( bigfileFolder.getScanType() > 0){

						bundleHeader = CloudItemConverter.toReportItem(bigfileFolder, (byte) type, false);
                        if( null == bundleHeader )
                            continue;
                        records.add( bundleHeader );
                    }
                }
            }
        }
        
        if( records.size() <= 0 ) 
            return;

        bundleHeader = CloudReportItem.createHeader(
                (byte)type,
                (byte)cleanType,
                records.size() + 3/*bundle header, bundle end, body*/,
                command, scanMode);
        bundleHeader.repeated = isRepeated;
        // The body is built from the item records before the header and body are added to the
        // front, so it covers only the items.
        CloudReportItem bundleBody = CloudReportItem.createBody(records, bundleHeader, deep);
        CloudReportItem bundleEnder = CloudReportItem.createEnd(bundleHeader);
                
        records.addFirst(bundleBody);
        records.addFirst(bundleHeader);
        records.add(bundleEnder);
        
        CloudReporter reportApi = CleanCloudSettingsHolder.getReporter();
        if( null != reportApi ) {
            reportApi.report(records);
        }
    }
    
    @Override
    public String getTaskName() {
        return "RubbishFileScanTask";
    }
    
    /**
     * The TreeMap iterates in path order, so "/a" is handled before "/a/b". Once "/a" is in
     * junkList, buildResidualItem's coverage check drops its sub-folders. Ad-type entries go to
     * scanAdFolder, whose item reaches listeners only through callback events; all others become
     * leftover items added to resultList.
     */
    void processResidualMap( TreeMap<String, ResidualEntry> map, Controllable ctrl, boolean isSdCard, List<BigFileFolder> resultList) {
    	for (Map.Entry<String, ResidualEntry> entry : map.entrySet()) {
        	final String path = entry.getKey();
        	final ResidualEntry residualEntry = entry.getValue();
        	if(ResidualChecks.isAdType(residualEntry.info)){
        		scanAdFolder(path, residualEntry.info, ctrl, isSdCard, residualEntry.dirName);
        	} else {
            	BigFileFolder item = buildResidualItem(path, residualEntry, ctrl, isSdCard);
            	if (null != item && null != resultList)
            		resultList.add(item);
    		}
    	}
    }
    
    /**
     * Clears the root's pending entries, adds the folder count to scannedCount, and sends the
     * folder names relative to the root to the root's cleaner in one query. For root "/sdcard"
     * (len 8), "/sdcard/Foo" becomes "Foo". A stop in the middle of the loop returns without
     * querying.
     */
    private void scanFilesInRoot( File[] files, String root, Controllable ctrl, boolean isSdCard, ScanRoot scanRoot ) {
		if (TextUtils.isEmpty(root)) {
			return;
		}
		// skip the root and the following separator to get the relative path
		int len = root.length() + 1;
		int count = files.length;
		
		synchronized (scanRoot.entries) {
			scanRoot.entries.clear();
		}
		scannedCount += count;
		if (null != callback) {
			callback.onEvent(4, 0, scannedCount, null);
		}
		LinkedList<String> itemPaths = new LinkedList<String>();
		for (int i = 0; i < count; i++) {
			if (null != ctrl && ctrl.isStopped()) {
				return;
			}
			String temp = files[i].getPath();
			itemPaths.add(temp.substring(len, temp.length()));
		}
		if (!itemPaths.isEmpty() && (null == ctrl || !ctrl.isStopped())) {
			scanRoot.cleaner.query(cleanType, itemPaths, scanRoot.queryTag, true, false);
		}
	}

	/**
	 * A path in the junk cache sends event 8 and is dropped with bit 0x20, otherwise it is marked
	 * ignored. Null is returned when the rule has no language info or junkList already covers the
	 * path. Sub-paths get a trailing separator, so "cache" becomes "cache/". Local and cloud stats
	 * are recorded before createLeftover runs.
	 */
	private BigFileFolder buildResidualItem( String path, ResidualEntry residualEntry, Controllable ctrl, boolean isSdCard ) {
        boolean ignored = false;
        if( isJunkPath(path) ) {
            ignored = true;
            if( null != callback ) {
                callback.onEvent(8, 0, 0, path);
            }
            if( 0 != ( scanFlags & 0x20 ) ) {
                return null;
            }
        }
        
        BigFileFolder item;
        if( residualEntry.info.lang == null ) {
            item = null;
        } else if( isCoveredByList(path, junkList) ) {
            item = null;
        } else {
            int signId = residualEntry.info.signId;
            String label = residualEntry.info.lang.name;
            if( null == label ) {
                label = "unknown";
            }
            int scanDepth = residualEntry.info.scanDepth;
            String description = residualEntry.info.lang.description;
            
            List<String> ignoredRelatives = null;
            if( null != residualEntry.info.subPaths && !residualEntry.info.subPaths.isEmpty() ) {
                ignoredRelatives = new ArrayList<String>( residualEntry.info.subPaths.size() );
                for( ItemKey sub : residualEntry.info.subPaths ) {
                    if( TextUtils.isEmpty(sub.path) )
                        continue;
                    
                    if( !sub.path.endsWith(File.separator) ) {
                        ignoredRelatives.add( sub.path + File.separator );
                    } else {
                        ignoredRelatives.add( sub.path );
                    }
                }
            }
            
            this.statsHolder.record( residualEntry.info.localStat );
            this.statsHolder.record( residualEntry.info.cloudStat );
            
            item = createLeftover(path, description, signId, label, scanDepth, ignored,
                    junkList, ctrl, isSdCard, ignoredRelatives, (byte)residualEntry.opType, residualEntry.info.cleanType, residualEntry.dirName, true );
        }
        return item;
    }
    
    /**
     * compareTo returning 0 means exact equality with the lowercased name; prefixes do not match.
     */
    boolean isSystemPath( String path ) {
        boolean found = false;
        String key = CacheKeyUtils.toLowerCase(path);
        String[] packages = EXCLUDED_PACKAGES;
        for( String pkg : packages ) {
            if( 0 == pkg.compareTo( key ) ) {
                found = true;
                break;
            }
        }
        return found;
    }
    
    /**
     * Reports second-storage Android/data folders whose names look like packages and match no
     * installed package. A name must be at least 3 characters, contain a dot after its first
     * character, be absent from the lowercased whitelist and not be excluded. "com.foo.bar" with
     * no such install qualifies, while ".nomedia" and "ab" do not. Each becomes a leftover with
     * sign id -9 and no caching.
     */
    private void scanAndroidDataLeftovers( String folder, Controllable ctrl ) {
        File targetFolder = new File( folder, "Android/data");
        if( !targetFolder.isDirectory() ) {
            return;
        }

        if (ctrl != null && ctrl.isStopped()) {
            return;
        }
        
        Collection<String> whiteList = cloudCache.getWhitelist();
        if( null == whiteList || whiteList.isEmpty() )
            return;
        
        String title = AppContextHolder.getContext().getString(R.string.junk_tag_junk_android_data_2nd_card_left_overs);
        
        // This listing fills folder count then file count, so r[0] and r[1] go to folders and
        // files.
        long[] r = { 0, 0 };
        FileNameList names = DirListCache.listFiles( targetFolder.getPath(), r );
        if( null != names ) {
            secondSdReport.addScannedFolders( (int)r[0] );
            secondSdReport.addScannedFiles( (int)r[1] );
            
            try {
                Set<String> installed = new TreeSet<String>();
                for( String white : whiteList ) {
                    installed.add(white.toLowerCase());
                }
                if( null != names && !installed.isEmpty() ) {
                    for( String name : names ) {
                        if( TextUtils.isEmpty(name) )
                            continue;
                        
                        if( name.length() < 3 )
                            continue;
                        
                        if( name.indexOf('.', 1 ) < 0 )
                            continue;
                        
                        if( installed.contains( name.toLowerCase() ) )
                            continue;

                        if( isSystemPath( name ) )
                            continue;
                        
                        createLeftover(targetFolder.getPath() + File.separator + name, null, -9, title, 0, false,
                                junkList, ctrl, false, null, (byte)-1, 0, name, false);
                    }
                }
            } finally {
                // The name list is released even when createLeftover throws.
                names.release();
            }
        }
    }
    
    /**
     * Picks the first mounted path whose listing differs from main storage, so a mount showing the
     * same content as main storage is not taken as a second card. It returns null when no paths
     * are mounted, main storage is not mounted or every path matches.
     */
    private File findExternalSdCard() {
        List<String> roots = new DateFormatType().getMountedPaths();
        if( null == roots || roots.isEmpty() ) {
            return null;
        }
        
        String state = Environment.getExternalStorageState();
        if (!Environment.MEDIA_MOUNTED.equals(state)) {
            return null;
        }
        
        File mainFolder = Environment.getExternalStorageDirectory();
        if( null == mainFolder )
            return null;
        
        String sd = PathNormalizer.addSlash( mainFolder.getPath() );

        String folderPath = null;
        for( String folder : roots ) {
            folderPath = PathNormalizer.addSlash( folder );
            if( !isSameOrParent(sd, folderPath) )
                return new File(folderPath); 
        }
        return null;
    }
    
    /**
     * With bit 0x400, main storage (isSdCard true) and, if found, the second card become scan
     * roots. The junk cache is loaded and the cloud query set up before any root is queried. Each
     * root then has its top-level folders listed and queried. Main storage also gets the Vungle ad
     * scan. The second card can be turned off by a cloud switch and otherwise also gets the
     * Android/data leftover check.
     */
    private void scanSdCardRoots( Controllable ctrl ) {
        if( ( scanFlags & 0x400 ) == 0 )
            return;

        File a1, a2;   // main storage, second card
        
        a1 = Environment.getExternalStorageDirectory();
        a2 = findExternalSdCard();
        if( null == a1 &&
                null == a2 ) {
            return;
        }
            
        scanRoots = new ArrayList<ScanRoot>();
        scanRoots.add( new ScanRoot(this, a1.getAbsolutePath(), ctrl, /*isSdCard*/true) );
        
        if( null != a2 ) {
            scanRoots.add( new ScanRoot(this, a2.getAbsolutePath(), ctrl, /*isSdCard*/false) );
        }
        
        loadJunkCache();
        
        scannedCount = 0;
        
        AppContextHolder.initCloudQuery();
        
        System.currentTimeMillis();
        
        this.getDepthMode();
        
        final int flag = scanFlags;
        
        // Both mode bits give mode 3 and type 3. Only 0x100 gives 10, or 11 with cache detail, and
        // type 1. Only 0x200 gives 20, or 21 with leftover detail, and type 2. Neither gives 127
        // and type 0. For example, flags 0x300 give mode 3 and type 3.
        int type = 3;
        scanMode = 127;
        if( ( flag & 0x100 ) != 0 && ( flag & 0x200 ) != 0 ) {
            scanMode = 3;
        } else if( ( flag & 0x100 ) != 0 ) {
            if( scanConfig != null && scanConfig.isCacheDetailEnabled() ) {
                scanMode = 11;
            } else {
                scanMode = 10;
            }
            type = 1;
        } else if( ( flag & 0x200 ) != 0 ) {
            if( scanConfig != null && scanConfig.isLeftoverDetailEnabled() ) {
                scanMode = 21;
            } else {
                scanMode = 20;
            }
            type = 2;
        } else {
            type = 0;
        }
        cleanType = type;
        
        for( ScanRoot rootScanner : scanRoots ) {
            rootScanner.cleaner.setScanMode( scanMode );

            long[] r = { 0, 0 };
            // Only subdirectories are listed; a root that cannot be listed is skipped without
            // starting its report.
            File[] files = listChildFiles( rootScanner.rootPath, r );
            if( null == files )
                continue;
            
            if (rootScanner.isSdCard) {
                sdCardReport.setSource(scanSource);
                sdCardReport.setReportId( null != scanConfig ? scanConfig.getReportId() : 0 );
                sdCardReport.start(19, ctrl);
                sdCardReport.addScannedFolders( (int)r[0] );
                sdCardReport.addScannedFiles( (int)r[1] );
                
                scanVungleAds(ctrl);
                forwardScanFiles(files, rootScanner.rootPath, ctrl, rootScanner.isSdCard, rootScanner);
                continue;
            }
            
            secondSdReport.setSource(scanSource);
            secondSdReport.setReportId( null != scanConfig ? scanConfig.getReportId() : 0 );
            secondSdReport.start(20, ctrl);
            secondSdReport.addScannedFolders( (int)r[0] );
            secondSdReport.addScannedFiles( (int)r[1] );

            // The switch defaults to on, so a missing cloud config keeps the second card scanned.
            if (null != cloudConfig && !cloudConfig.getBoolean("junk_scan_eng_switch", "junk_2nd_sd_alo_rubbish3", true)) {
                continue;
            }
            
            forwardScanFiles(files, rootScanner.rootPath, ctrl, rootScanner.isSdCard, rootScanner);
            scanAndroidDataLeftovers( rootScanner.rootPath, ctrl );
        }
    }
    
    private void forwardScanFiles(File[] m, String basePath, Controllable ctrl, boolean mainSdCard, ScanRoot root) {
        scanFilesInRoot( m, basePath, ctrl, mainSdCard, root );
    }
    
    /**
     * Mode 1 when the leftover bit 0x200 is clear, else 2; createLeftover checks items only in
     * mode 1.
     */
    private int getDepthMode() {
        return ( ( scanFlags & 0x200 ) == 0 ? 1 : 2 );
    }
    
    /**
     * Checks whether the given mount point shows the same content as the main storage.
     * Relies on the listing of the main storage cached in listCache.
     */
    private boolean isSameOrParent( String mainPath, String subPath ) {
        assert( !TextUtils.isEmpty(mainPath) );
        assert( !TextUtils.isEmpty(subPath) );

        // Identical paths count as the same without any listing.
        if( subPath.equals(mainPath) )
            return true;
        
        String[] cached = getCachedPaths(mainPath);
        // When main storage cannot be listed or is empty, the mount is treated as the same, so it
        // is not used as a second card.
        if( null == cached || cached.length == 0 )
            return true;
        
        FileNameList listQuery = DirListCache.listFiles(subPath);
        if( null == listQuery )
            return true;

        // The mount counts as the same only when both listings have equal length and the same
        // names in the same order.
        if( listQuery.size() == cached.length ) {
            String[] names = new String[listQuery.size()];
            for( int index = 0; index < listQuery.size(); ++index ) {
                names[index] = listQuery.get(index);
            }
            
            if( Arrays.equals(names, cached) ) {
                listQuery.release();
                return true;
            }
        }
        listQuery.release();
        return false;
    }
    
    /**
     * The cache is not keyed by path: whatever was listed first is returned for any later path
     * while the reference lives. An empty listing returns null and is not cached.
     */
    private String[] getCachedPaths( String path ) {
        String[] cached;
        if( null != listCache ) {
            cached = listCache.get();
        } else {
            cached = null;
        }
        
        if( null == cached ) {
            FileNameList names = DirListCache.listFiles(path);
            if( null == names ) {
                cached = null;
            } else {
                try {
                    int count = names.size();
                    if( count == 0 )
                        return null;
                    cached = new String[count];
                    for( int index = 0; index < count; ++index ) {
                        cached[index] = names.get(index);
                    }
                } finally {
                    names.release();
                }
                listCache = new SoftReference<String[]>(cached);
            }
        }
        return cached;
    }

    /**
     * Event 3 is sent before the bit 0x800 check, so listeners see this step start even when it
     * does nothing.
     */
    private void scanDalvikCache( Controllable ctrl ) {
        if( null != callback )
            callback.onEvent(3, 0, 0, null);
        if( ( scanFlags & 0x800 ) != 0 ) {
            scanDalvikEntries( ctrl );
        }
    }
    
    /**
     * Filters the dalvik-cache file list down to entries whose rebuilt source path is not a
     * package dir and is not under /mnt/asec, then reports the remaining files as one checked
     * item. The braced key marks that item in the junk cache: bit 0x20 drops it, otherwise it is
     * marked ignored. Progress total is the entry count × 3.
     */
    private void scanDalvikEntries( Controllable ctrl ) {
        int flag = 0;
        if( isJunkPath("{0C59CEB8-510A-4c50-A2C0-1A795D6B8BE4}") ) {
            if( null != callback ) {
                callback.onEvent(8, 0, 0, "{0C59CEB8-510A-4c50-A2C0-1A795D6B8BE4}");
            }
            if( ( scanFlags & 0x20 ) != 0 )
                return;
            flag = 1;
        }
        
        FeatureSwitch config = FeatureSwitch.getInstance();
        if( !config.isReady() )
            return;
        
        ArrayList<String> entries = config.getCacheFiles();
        if( null == entries ) {
            return;
        }

        if( entries.isEmpty() ) {
            return;
        }
        
        if( null != ctrl && ctrl.isStopped() )
            return;
        
        String path, cleanName;
        int pos;
        
        if( null != callback ) {
            callback.onEvent(4, 0, entries.size() * 3, null);
        }
        
        for( Iterator<String> iter = entries.iterator(); iter.hasNext(); ) {
            path = iter.next();
            if( TextUtils.isEmpty(path) ) {
                iter.remove();
                continue;
            }
            
            if( null != ctrl && ctrl.isStopped() )
                return;
            
            if( !config.isCacheFile(path) ) {
                if( null != callback ) {
                    callback.onEvent(5, 0, 0, null);
                }
                iter.remove();
                continue;
            }
            
            // dalvik-cache entries are named like "data@app@pkg.apk@classes.dex"
            pos = path.lastIndexOf('/');
            if( pos >= 0 ) {
                cleanName = path.substring(pos + 1, path.length() );
            } else {
                cleanName = path;
            }
            
            pos = cleanName.lastIndexOf("@");
            if( pos < 0 ) {
                iter.remove();
                if( null != callback ) {
                    callback.onEvent(5, 0, 0, null);
                }
                continue;
            }
            
            cleanName = cleanName.substring(0, pos);
            if( TextUtils.isEmpty(cleanName) ) {
                iter.remove();
                if( null != callback ) {
                    callback.onEvent(5, 0, 0, null);
                }
                continue;
            }
            
            cleanName = File.separatorChar + cleanName.replace('@', File.separatorChar );
            if( TextUtils.isEmpty(cleanName) ) {
                iter.remove();
                continue;
            }
            
            // Matching entries are removed but still send event 5 below, so progress advances once
            // per kept or removed entry.
            if( config.isPackageDir(cleanName) || cleanName.startsWith("/mnt/asec") ) {
                iter.remove();
            }
            
            if( null != callback ) {
                callback.onEvent(5, 0, 0, null);
            }
        }

        if( null != ctrl && ctrl.isStopped() )
            return;
        
        if( entries.isEmpty() ) {
            return;
        }
        
        Context context = AppContextHolder.getContext();

        BigFileFolder item = new BigFileFolder(IJunkRequest.EM_JUNK_DATA_TYPE.APPLEFTOVER);
        item.setFolderCount(0L);
        item.setPath(null);
        item.setTitle(context.getResources().getString(R.string.junk_tag_RF_DalvikCacheLeftovers));
        item.setFileCount((long)entries.size());
        item.setLabel(context.getResources().getString(R.string.junk_tag_RF_DalvikCacheLeftovers));
        item.setCheck(true);
        item.setSubType(0);
        if( 1 == flag ) {
            item.setIgnore(true);
        }

        item.setScanType(1);
        if (!item.isCheck()) {
        	item.setScanType(2);
        	item.setJunkInfoType(IJunkRequest.EM_JUNK_DATA_TYPE.APPLEFTOVER_ADV);
        }
        
        // The item size is built up from each entry's size, so it holds the sum.
        addDalvikSizes(item, entries, context);

        mainReport.addItem();
        dalvikReport.addItem();
        dalvikReport.addSize(item.getSize());
        dalvikReport.addFileCount((int) item.getFileCount());
        dalvikReport.addFolderCount((int) item.getFolderCount());
        
        if (null != callback) {
            callback.onEvent(6, 0, 0, item);
        }
    }
    
    /**
     * Adds each non-empty path's size, as FeatureSwitch reports it, to the item and records the
     * path on it.
     */
    private void addDalvikSizes( BigFileFolder item, List<String> dalvik, Context context ) {
        if (item == null || dalvik == null || dalvik.isEmpty()) {
            return;
        }
        
        Iterator<String> iterator = dalvik.iterator();
        if( iterator != null ) {
            String dalvikPath;
            while(iterator.hasNext()) {
                dalvikPath = iterator.next();
                if( TextUtils.isEmpty(dalvikPath) )
                    continue;
                
                item.setSize(item.getSize() + FeatureSwitch.getInstance().getSize(dalvikPath));
                item.addPath( dalvikPath );
            }
        }
    }
    
    /**
     * The braced key marks the empty-folder item in the junk cache; bit 0x20 drops it.
     * EmptyFolderCollector gathers folders through queryEmptyFolders, and the item is added and
     * finish() called only when at least one folder was found.
     */
    private void scanEmptyFoldersMediaStore( Controllable ctrl, Context ctx, List<BigFileFolder> resultList ) {
        assert( null != ctx );
        assert( null != resultList );

        boolean junkFilterFlag = false;
        
        String tempPath = "{BA72720A-60FE-4f0a-9AD2-450C91930AD4}";
        if( isJunkPath( tempPath ) ) {
            junkFilterFlag = true;
            if( null != callback ) {
                callback.onEvent(8, 0, 0, tempPath);
            }
            
            if( ( scanFlags & 0x20 ) != 0 )
                return;
        }
        
        if( null != ctrl && ctrl.isStopped() ) {
            return;
        }
        
        EmptyFolderCollector query = new EmptyFolderCollector( this, ctx, ctrl );
        query.setIgnored( junkFilterFlag );
        queryEmptyFolders( ctx, new EmptyFolderQueryCtrl(this, ctrl), query );
        
        BigFileFolder item = query.getResult();
        
        List<String> folderList = item.getPathList();
        if( null != folderList && !folderList.isEmpty() ) {
            resultList.add(item);
            query.finish();
        }
    }
    
    /**
     * Climbs from known empty folders toward their parents. found maps each candidate to the
     * number of empty folders it stands for. Each level groups consecutive sorted paths by parent.
     * A parent whose every child is a candidate, an earlier empty parent or a result becomes a
     * candidate worth the sum + 1. Otherwise each sibling is settled into results. The climb
     * repeats for at most 17 levels while parents turned empty, and mergeSubFolders then reports
     * results.
     */
    private void collectEmptyAncestors( HashMap<String, Integer> found, IProgressCtrl ctrl, EmptyFolderCallback listener ) {
        if( null == found || found.isEmpty() )
            return;
        
        ArrayList<String> mountPaths = new DateFormatType().getMountedPaths();
        if( null == mountPaths || mountPaths.isEmpty() )
            return;
        
        for( int index = 0; index < mountPaths.size(); ++index ) {
            // Trailing slashes are stripped so isMountRoot can compare against parents produced by
            // getParentPath.
            mountPaths.set(index, PathNormalizer.removeSlash(mountPaths.get(index)));
        }
        if( null != listener ) {
            listener.setTotal(found.size() * 3);
        }
        
        HashMap<String, Integer> results = new HashMap<String, Integer>();
        // walk up at most 17 levels, turning empty parents into new candidates
        int level = 0;
        while( level <= 16 ) {
            String lastParent = null;
            HashMap<String, Integer> siblings = new HashMap<String, Integer>();
            HashMap<String, Integer> parents = new HashMap<String, Integer>();
            Set<String> keys = found.keySet();
            String[] sorted = keys.toArray(new String[found.size()]);
            // Case-insensitive order lets a parent change mark the end of a sibling run.
            Arrays.sort(sorted, String.CASE_INSENSITIVE_ORDER);
            for( int index = 0; index < sorted.length; ++index ) {
                String path = sorted[index];
                assert( !TextUtils.isEmpty(path) );
                if( null != ctrl && ctrl.isStop() )
                    break;
                
                // Mount roots are never climbed past, so a storage root is not reported as empty.
                if( isMountRoot(path, mountPaths) )
                    continue;
                
                String parent = getParentPath(path);
                if( null == parent )
                    continue;
                
                // index & 0xf is 0 every 16th path, which throttles path updates to the listener.
                if( null != listener && ( index & 0xf ) == 0 ) {
                    listener.onPath(parent);
                }
                long start = SystemClock.uptimeMillis();
                if( null != lastParent && !parent.equals(lastParent) ) {
                    if( !isEmptyParent(lastParent, keys, parents.keySet(), results.keySet(), mountPaths, listener) ) {
                        for( String sibling : siblings.keySet() ) {
                            int previous = 0;
                            // When a sibling already has a result n ≥ 1, the stored value becomes
                            // its new count plus n − 1.
                            if( null != results.get(sibling) && results.get(sibling) >= 1 ) {
                                previous = results.get(sibling) - 1;
                            }
                            results.put(sibling, siblings.get(sibling) + previous);
                        }
                        if( null != listener ) {
                            listener.onStep();
                        }
                    } else {
                        int count = 0;
                        for( String sibling : siblings.keySet() ) {
                            count = siblings.get(sibling) + count;
                        }
                        // Trace: candidates "/s/a/x" and "/s/a/y" worth 1 each, where "/s/a" holds
                        // only those two, give parents {"/s/a": 3}. If "/s" also holds a non-empty
                        // child, the next level settles results {"/s/a": 3}.
                        parents.put(lastParent, count + 1);
                    }
                    siblings.clear();
                }
                siblings.put(path, found.get(path));
                long cost = SystemClock.uptimeMillis() - start;
                if( cost > SLOW_LOG_THRESHOLD_MS ) {
                    OpLog.info("TimeTrace",
                            "EmptyFolders isEmptyFolder usetime:" + cost + " parentPath:" + parent);
                }
                if( null != listener ) {
                    listener.onStep();
                }
                lastParent = parent;
            }
            
            // Closes the last sibling run, which the loop itself leaves open.
            if( !siblings.isEmpty() ) {
                if( !isEmptyParent(lastParent, keys, parents.keySet(), results.keySet(), mountPaths, listener) ) {
                    for( String sibling : siblings.keySet() ) {
                        int previous = 0;
                        if( null != results.get(sibling) && results.get(sibling) >= 1 ) {
                            previous = results.get(sibling) - 1;
                        }
                        results.put(sibling, siblings.get(sibling) + previous);
                    }
                } else {
                    int count = 0;
                    for( String sibling : siblings.keySet() ) {
                        count = siblings.get(sibling) + count;
                    }
                    parents.put(lastParent, count + 1);
                }
            }
            
            // Stops climbing once no parent became empty on this level.
            if( parents.isEmpty() )
                break;
            
            ++level;
            if( null != listener ) {
                listener.setTotal(keys.size() * 3);
            }
            // The next level's candidates are this level's empty parents with their summed counts.
            found = parents;
        }
        
        new HashMap<String, Integer>();
        if( null != listener ) {
            listener.setTotal(results.size() * 2);
        }
        if( null != listener ) {
            listener.setTotal(results.size());
        }
        long start = SystemClock.uptimeMillis();
        mergeSubFolders(results, listener, ctrl);
        long cost = SystemClock.uptimeMillis() - start;
        if( cost > SLOW_LOG_THRESHOLD_MS ) {
            OpLog.info("TimeTrace",
                    "EmptyFolders cleanSubFolders usetime:" + cost + " resultPath:" + results.size());
        }
    }
    
    /**
     * Reports results as groups. In case-insensitive order, each path starting with the current
     * group's path plus "/" adds its count to that group. For {"/s/a":3, "/s/a/b":1, "/s/c":1}
     * this calls onFound("/s/a/", 4), then onFound("/s/c/", 1). A stop ends the loop, but the
     * current group is still reported.
     */
    private void mergeSubFolders( HashMap<String, Integer> found, EmptyFolderCallback listener, IProgressCtrl ctrl ) {
        if( null == found || found.isEmpty() )
            return;
        
        Set<String> keys = found.keySet();
        int size = found.size();
        String[] sorted = keys.toArray(new String[found.size()]);
        Arrays.sort(sorted, String.CASE_INSENSITIVE_ORDER);
        String first = sorted[0];
        new HashMap<String, Integer>();
        int count = found.get(first);
        String prefix = PathNormalizer.addSlash(first);
        for( int index = 1; index < size && ( null == ctrl || !ctrl.isStop() ); ++index ) {
            if( null != listener ) {
                listener.onStep();
            }
            String path = sorted[index];
            if( path.startsWith(prefix) ) {
                count = found.get(path) + count;
            } else {
                listener.onFound(prefix, count);
                count = found.get(path);
                prefix = PathNormalizer.addSlash(path);
            }
        }
        listener.onFound(prefix, count);
    }
    
    /**
     * "/s/a/x" gives "/s/a". A path whose only separator is at index 0, or that has none, gives
     * null, which ends the climb.
     */
    private String getParentPath( String path ) {
        assert( !TextUtils.isEmpty(path) );
        int pos = path.lastIndexOf(File.separatorChar);
        return pos <= 0 ? null : path.substring(0, pos);
    }
    
    /**
     * Case-insensitive equality with any mount path; prefixes do not match.
     */
    private boolean isMountRoot( String path, List<String> mountPaths ) {
        assert( !TextUtils.isEmpty(path) );
        assert( null != mountPaths && !mountPaths.isEmpty() );
        for( String mount : mountPaths ) {
            if( mount.compareToIgnoreCase(path) == 0 ) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * True when the path is already an empty parent or a result. Otherwise the folder is listed: a
     * failed listing gives false and an empty one gives true. With children, it is true only if
     * every child path is among the current candidates, parents or results; one child outside
     * those sets, such as a file, gives false.
     */
    private boolean allChildrenKnown( String path, Set<String> scanned, Set<String> parents, Set<String> results ) {
        boolean known = false;
        assert( !TextUtils.isEmpty(path) );
        assert( null != scanned );
        assert( null != parents );
        assert( null != results );
        if( !parents.contains(path) && !results.contains(path) ) {
            long[] stat = { 0L, 0L };
            // This listing fills folder count then file count, which is why stat[1] goes to files
            // and stat[0] to folders.
            FileNameList names = DirListCache.listFiles(path, stat);
            emptyFolderReport.addScannedFiles( (int)stat[1] ).addScannedFolders( (int)stat[0] );
            String[] children;
            if( null != names ) {
                try {
                    int count = names.size();
                    children = new String[count];
                    for( int index = 0; index < count; ++index ) {
                        children[index] = names.get(index);
                    }
                } finally {
                    names.release();
                }
            } else {
                children = null;
            }
            
            if( null != children ) {
                if( children.length != 0 ) {
                    for( String child : children ) {
                        String childPath = PathNormalizer.addSlash(path) + child;
                        if( !TextUtils.isEmpty(childPath) && !scanned.contains(childPath)
                                && !parents.contains(childPath) && !results.contains(childPath) ) {
                            return known;
                        }
                    }
                    return true;
                }
                known = true;
            }
        } else {
            known = true;
        }
        return known;
    }
    
    /**
     * A mount root, a missing listener or a path the listener filters is never treated as an empty
     * parent.
     */
    private boolean isEmptyParent( String path, Set<String> scanned, Set<String> parents, Set<String> results,
            List<String> mountPaths, EmptyFolderCallback listener ) {
        return !isMountRoot(path, mountPaths) && null != listener && !listener.isFiltered(path)
                && allChildrenKnown(path, scanned, parents, results);
    }
    
    /**
     * Asks MediaStore for folders that no indexed row points to as parent, newest path first, and
     * checks each one on disk. Only folders that list with zero files and zero subfolders go into
     * found, each worth 1. A folder that cannot be listed is not added but still counts as a
     * progress step. Query errors are printed and swallowed, the cursor is closed, and the
     * ancestor climb runs unless ctrl stopped.
     */
    @TargetApi(11)
    public void queryEmptyFolders( Context context, IProgressCtrl ctrl, EmptyFolderCallback listener ) {
        if( null == context )
            return;
        
        SafeQuery query = new SafeQuery(context.getContentResolver());
        if( null == query || ( null != ctrl && ctrl.isStop() ) )
            return;
        
        long start = SystemClock.uptimeMillis();
        int count = 0;
        HashMap<String, Integer> found = new HashMap<String, Integer>();
        Cursor cursor = null;
        try {
            // folders (format 12289) that are nobody's parent
            cursor = query.query(MediaStore.Files.getContentUri("external"), new String[]{"_data"},
                    "format = 12289 and _id not in (select distinct(parent) from files)", null,
                    "_data desc", ctrl, 11000L);
            if( null != cursor && cursor.moveToFirst() ) {
                do {
                    if( null != ctrl && ctrl.isStop() )
                        break;
                    
                    String path = cursor.getString(0);
                    if( TextUtils.isEmpty(path) || ( null != listener && listener.isFiltered(path) ) )
                        continue;
                    
                    long[] stat = { 0L, 0L };
                    FileSearchResult result = DirListCache.listFiles(path, stat);
                    emptyFolderReport.addScannedFiles( (int)stat[1] ).addScannedFolders( (int)stat[0] );
                    FileNameList files = null;
                    FileNameList folders = null;
                    if( null != result ) {
                        boolean empty = false;
                        try {
                            files = result.getFiles();
                            if( null != files && files.size() <= 0 ) {
                                folders = result.getDirs();
                                if( null != folders && folders.size() <= 0 ) {
                                    found.put(path, 1);
                                    empty = true;
                                }
                            }
                        } finally {
                            // Both sub-lists and the result are released whether or not the
                            // emptiness checks threw.
                            if( null != files ) {
                                files.release();
                            }
                            if( null != folders ) {
                                folders.release();
                            }
                            result.release();
                        }
                        if( !empty )
                            continue;
                    }
                    
                    if( null != listener ) {
                        ++count;
                        if( ( count & 0xf ) == 0 ) {
                            listener.onPath(path);
                        }
                        listener.onStep();
                    }
                } while( cursor.moveToNext() );
            }
        } catch( Exception e ) {
            e.printStackTrace();
        } finally {
            if( null != cursor ) {
                cursor.close();
            }
        }
        
        long cost = SystemClock.uptimeMillis() - start;
        if( cost > SLOW_LOG_THRESHOLD_MS ) {
            OpLog.info("TimeTrace",
                    "EmptyFolders query usetime:" + cost + " found:" + found.size());
        }
        if( null == ctrl || !ctrl.isStop() ) {
            long ancestorStart = SystemClock.uptimeMillis();
            collectEmptyAncestors(found, ctrl, listener);
            long ancestorCost = SystemClock.uptimeMillis() - ancestorStart;
            if( ancestorCost > SLOW_LOG_THRESHOLD_MS ) {
                OpLog.info("TimeTrace",
                        "EmptyFolders getAncestor usetime:" + ancestorCost + " found:" + found.size());
            }
        }
    }
    
    /**
     * Junk-cache key for the WeChat download item.
     */
    private static final String DOWNLOAD_ITEM_PATH = "{65D854A3-E23E-4d5c-B1D8-D0C27C503039}";
    /**
     * Needs mounted storage and loads the junk cache before scanning. The local result list is not
     * used afterwards; the item reaches listeners only through event 6.
     */
    private void scanWechatDownloadEntry(Controllable ctrl) {
        if (null != ctrl && ctrl.isStopped())
            return;
        
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
			return;

		Context context = AppContextHolder.getContext();
		List<BigFileFolder> resultList = new ArrayList<BigFileFolder>();

		loadJunkCache();
		scanWechatDownloadDir(ctrl, context, resultList);
	}
    
    /**
     * Gathers the files in Tencent/MicroMsg/Download that WechatDownloadFilter lets through into
     * one checked temp-folder item. A cloud switch set to true disables the step, and the
     * junk-cache key drops it with bit 0x20 or marks it ignored. The size is the sum of
     * File.length over the listed names, which is 0 for any file gone since listing.
     */
    private void scanWechatDownloadDir(Controllable ctrl, Context ctx,
			List<BigFileFolder> resultList) {
		File base = new File(Environment.getExternalStorageDirectory(), "Tencent/MicroMsg/Download");

		if (!base.exists())
			return;

		if (CloudConfig.getBoolean("junk_filter", "filter_wechat_download_scan", false))
			return;

		boolean useJunkFilter = false;
		if (isJunkPath(DOWNLOAD_ITEM_PATH)) {
			if (null != callback) {
				callback.onEvent(8, 0, 0, DOWNLOAD_ITEM_PATH);
			}

			if ((scanFlags & 0x20) != 0)
				return;
			useJunkFilter = true;
		}

		long[] stat = { 0L, 0L };
		FileNameList listQuery = DirListCache.listFiles(base.getPath(),
				new WechatDownloadFilter(this));

		tempFolderReport.addScannedFolders((int) stat[0]);
		tempFolderReport.addScannedFiles((int) stat[1]);
		// An empty listing is released and nothing is reported.
		if (null == listQuery || 0 == listQuery.size()) {
			if (null != listQuery) {
				listQuery.release();
			}
			return;
		}

		BigFileFolder current = null;
		long totalSize = 0;
		try {
			current = new BigFileFolder(IJunkRequest.EM_JUNK_DATA_TYPE.TEMPFOLDER);
			current.setFileCount((long) listQuery.size());
			current.setCheck(true);
			current.setSubType(1);
			if (useJunkFilter) {
				current.setIgnore(true);
			}

			current.setScanType(1);
			if (!current.isCheck()) {
				current.setScanType(2);
				current.setJunkInfoType(IJunkRequest.EM_JUNK_DATA_TYPE.TEMPFOLDER_ADV);
			}

			for (String name : listQuery) {
				File file = new File(base, name);
				totalSize += file.length();
				current.addPath(file.getPath());
			}
		} finally {
			if (listQuery != null) {
				listQuery.release();
			}
		}

		current.setSize(totalSize);
		current.setTitle(ctx.getResources().getString(R.string.junk_tag_RF_WechatDownload));
		current.setLabel(ctx.getResources().getString(R.string.junk_tag_RF_WechatDownload));

		mainReport.addItem();
		tempFolderReport.addItem();
		tempFolderReport.addSize(current.getSize());
		tempFolderReport.addFileCount((int) current.getFileCount());
		if (null != callback) {
			callback.onEvent(6, 1, 0, current);
		}
		resultList.add(current);
	}

    /**
     * Older-API fallback: walks the first-level folders of each mounted path with the native
     * library and keeps each empty folder that shouldSkipFolder allows and in which sizing found
     * no files. All of them go into one aggregated item that is added and announced only if it
     * holds a path. It needs the native library to be loaded and returns at once without roots.
     */
    private void scanEmptyFoldersLegacy( Controllable ctrl, Context ctx, List<BigFileFolder> resultList ) {
        assert( null != ctx );
        assert( null != resultList );

        String[] roots = collectTempPaths();
        
        String tempPath = "{BA72720A-60FE-4f0a-9AD2-450C91930AD4}";
        int flag = 0;
        
        if( isJunkPath( tempPath ) ) {
            flag = 1;
            if( null != callback ) {
                callback.onEvent(8, 0, 0, tempPath);
            }
            
            if( ( scanFlags & 0x20 ) != 0 )
                return;
        }
        
        if( null != ctrl && ctrl.isStopped() ) {
            return;
        }
        
        if( null == roots || roots.length <= 0 || !NativeLibLoader.isLoaded() ) {
            return;
        }

        long totalSize = 0;
        BigFileFolder current = null;
        // Roots are consumed in batches of 4; deeper folders that findEmptyFolders hands back in
        // folderQueue are fed in at the start of the next pass.
        EmptyFolderQueue fileFilter = new EmptyFolderQueue(this );
        fileFilter.addRoots(roots);
        fileFilter.setBatchSize( 4 );
        
        LinkedList<String> emptyFolders = new LinkedList<String>();
        LinkedList<String> folderQueue = new LinkedList<String>();
        
        current = new BigFileFolder(IJunkRequest.EM_JUNK_DATA_TYPE.TEMPFOLDER);
        current.setPath(null);
        current.setTitle(ctx.getResources().getString(R.string.junk_tag_RF_EmptyFolders));
        current.setFileCount(0L);
        current.setSize(0L);
        current.setLabel(ctx.getResources().getString(R.string.junk_tag_RF_EmptyFolders));
        current.setCheck(true);
        current.setSubType(1);
        current.setGuid(tempPath);
        
        current.setScanType(1);
        if (!current.isCheck()) {
        	current.setScanType(2);
        	current.setJunkInfoType(IJunkRequest.EM_JUNK_DATA_TYPE.APPLEFTOVER_ADV);
        }
        if( flag == 1 ) {
            current.setIgnore(true);
        }
        
        while( !fileFilter.isEmpty() ) {
            if( !folderQueue.isEmpty() ) {
                fileFilter.addFolders(folderQueue);
                folderQueue.clear();
            }
            if( null != callback ) {
                // Progress total is recomputed every pass as twice the remaining queue size.
                callback.onEvent(4, 1, fileFilter.size() * 2, null);
            }

            String folder = fileFilter.poll();
            if( null == folder )
                break;

            if( null != ctrl && ctrl.isStopped() )
                break;
            
            if( null != callback ) {
                callback.onEvent(1, 0, 0, getParentName(folder));
            }
            
            emptyFolders.clear();
            
            FileScanner.findEmptyFolders( folder, 3, new EmptyFolderWalkCtrl(this, ctrl), emptyFolders, folderQueue);
            
            if (emptyFolders.isEmpty()) {
            	 if (null != callback) {
                     callback.onEvent(5, 1, 0, null);
                 }
                continue;
            }
            
            // Reused for each path as size, folder count and file count; it is reset to zeros so
            // an unsized folder passes the file check below.
            long[] fr = new long[3];
            
            while( !emptyFolders.isEmpty() && ( null == ctrl || !ctrl.isStopped() ) ) {
                String path = emptyFolders.poll();
                if( null == path )
                    break;
                
                if( shouldSkipFolder(path) ) {
                    continue;
                }

                fr[0] = 0L;
                fr[1] = 0L;
                fr[2] = 0L;
                
                // Sizing needs bits 1 and 0x40; otherwise every allowed folder counts with size 0.
                if( 0 != ( scanFlags & 1 ) && 0 != ( scanFlags & 0x40 ) ) {
                    TimeoutProgressCtrl risk = new TimeoutProgressCtrl(ctrl, 60000L, 32);
                    risk.start();
                    FileScanner.calcSize( path, 12, risk, fr, null);
                }

                if( null != ctrl && ctrl.isStopped() )
                    break;

                // A folder is accepted only when no files were counted under it.
                if( 0L == fr[2] ) {
                    totalSize += fr[0];
                    current.addPath( path );
                    current.setFolderCount( current.getFolderCount() + 1L );
                    
                    if( totalSize > 0L ) {
                        current.setSize(totalSize);
                    }

                    mainReport.addItem();
                    tempFolderReport.addItem();
                    emptyFolderReport.addItem();
                    tempFolderReport.addSize( fr[0] );
                    emptyFolderReport.addSize( fr[0] );
                    tempFolderReport.addFolderCount( (int)fr[1] );
                    emptyFolderReport.addFolderCount( (int)fr[1] );
                }
            }
            
            if( null != ctrl && ctrl.isStopped() )
                break;
            
            if( null != callback ) {
                callback.onEvent(5, 1, 0, null);
            }
		}

		List<String> fl = current.getPathList();
		if (null == fl || fl.isEmpty())
			return;
		
		resultList.add(current);
		
		if( null != callback ) {
			callback.onEvent(6, 1, 0, current);
		}
	}
    
    /**
     * Returns false, meaning keep the folder, only when the path filter does not protect it and
     * the API is below 19 or the folder is on main storage. A main-storage folder must also not be
     * a storage path, contain one or lie inside one. From API 19 on, folders outside main storage
     * are always skipped.
     */
    boolean shouldSkipFolder(String folderPath) {
        assert( !TextUtils.isEmpty(folderPath) );

        folderPath = CacheKeyUtils.toLowerCase(folderPath);
        String prefix = PathNormalizer.addSlash(folderPath);

        boolean onSdCard = !TextUtils.isEmpty(sdCardPrefix)
                && prefix.startsWith(sdCardPrefix);
        if( ( Build.VERSION.SDK_INT < 19 || onSdCard )
                && !AppContextHolder.getPathFilter().isProtected(3, prefix, null) ) {
            String trimmed = PathNormalizer.removeSlash(folderPath);
            if( !onSdCard || !isSubPathOfStorage(trimmed) ) {
                return false;
            }
        }

        return true;
    }

    /**
     * True when the path has the storage prefix's length, equals or contains one of the storage
     * paths from DateFormatType, or lies inside one within the same first-level folder. Trace with
     * sorted ["/storage/emulated/0/x/y"] and target "/storage/emulated/0/x": the exact search
     * misses, searchFrom points at entry 0, which starts with ".../x/", so binarySearchPath
     * returns ~0. isValidSearchIndex accepts that index, so the result is true.
     */
    private boolean isSubPathOfStorage(String targetStorage) {
        assert( !TextUtils.isEmpty(targetStorage) );
        
        if( targetStorage.length() == sdCardPrefix.length() )
            return true;
        
        if( null == sortedPaths ) {
            DateFormatType dirs = new DateFormatType();
            if( null == dirs )
                return false;
            
            List<String> storage = dirs.getPaths();
            if( null == storage || storage.isEmpty() ) {
                sortedPaths = new String[0];
                return false;
            }
            
            sortedPaths = storage.toArray( new String[storage.size()] );
            Arrays.sort(sortedPaths);
        }
        
        if( sortedPaths.length == 0 )
            return false;
        
        if( isValidSearchIndex( binarySearchPath( targetStorage ) ) ) {
            return true;
        }
        
        // Cuts the path to its first-level folder under storage, so "/sdcard/a/b" gives
        // "/sdcard/a".
        int pos = targetStorage.indexOf('/', sdCardPrefix.length() );
        
        String subPath = targetStorage.substring(0, pos < 0 ? targetStorage.length() : pos );
        
        int subIndex = binarySearchPath(subPath);
        if( subIndex >= 0 ) {
            return true;
        }
        
        subIndex = ~subIndex;
        if( subIndex >= 0 && subIndex < sortedPaths.length ) {
            String mainPrefix = PathNormalizer.addSlash(targetStorage);
            String subPrefix = PathNormalizer.addSlash(subPath);
            
            // Walks the entries under the first-level folder: true when one lies under the target
            // or the target lies under one.
            while( subIndex < sortedPaths.length 
                    && sortedPaths[subIndex].startsWith(subPrefix) ) {
                if( sortedPaths[subIndex].startsWith(mainPrefix ) ) {
                    return true;
                }
                
                if( mainPrefix.startsWith(PathNormalizer.addSlash(sortedPaths[subIndex])) )
                    return true;
                ++subIndex;
            }
        }
        
        return false;
    }

    /**
     * Any non-negative index, or an encoded insertion point inside the array, counts as a hit. For
     * that reason binarySearchPath encodes a real miss as ~(length + 1), which falls outside the
     * array.
     */
    private boolean isValidSearchIndex( int index ) {
        if( index < 0 ) {
            index = ~index;
            if( index >= 0 && index < sortedPaths.length ) {
                return true;
            }
            return false;
        } else {
            return true;
        }
    }
    
    /**
     * Returns a non-negative index when a stored path equals the path with or without a trailing
     * slash. When a stored path only lies under it, the result is ~index of that entry. Otherwise
     * it returns ~(length + 1).
     */
    private int binarySearchPath( String path ) {
        assert( null != sortedPaths );
        int index = Arrays.binarySearch(sortedPaths, PathNormalizer.removeSlash(path));
        if( index < 0 ) {
            index = ~index;
            if( index >= 0 && index < sortedPaths.length ) {
                int searchIndex = searchFrom( sortedPaths, index, path );
                if( searchIndex >= 0 )
                    return searchIndex;
                
                searchIndex = ~searchIndex;
                if( searchIndex >= 0 && searchIndex < sortedPaths.length ) {
                    if( sortedPaths[searchIndex].startsWith(PathNormalizer.addSlash(path)) )
                        return ~searchIndex;
                }
            }
            index = ~( sortedPaths.length + 1 );
        }
        return index;
    }
    
    /**
     * From API 9 this binary-searches the tail from pos for the target plus "/". Before that it
     * scans linearly from pos. It stops with ~index at the first entry that no longer starts with
     * the target, and returns the index when an entry is exactly the target plus "/". At an entry
     * with a longer path under the target it returns ~index, and running off the end gives
     * ~length.
     */
    @SuppressLint("NewApi")
    private int searchFrom( String[] collection, int pos, String target ) {
        assert( null != collection );
        assert( pos >= 0 );
        assert( !TextUtils.isEmpty(target) );

        int index;
        
        if( android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD ) {
            index = Arrays.binarySearch( sortedPaths, pos, sortedPaths.length, PathNormalizer.addSlash(target) );
        } else {
            target = PathNormalizer.removeSlash(target);

            for( index = pos; index < sortedPaths.length; ++index ) {
                if( !sortedPaths[index].startsWith(target) ) {
                    index = ~index;
                    break;
                }

                if( sortedPaths[index].startsWith("/", target.length()) ) {
                    if( sortedPaths[index].length() == target.length() + 1 ) {
                        return index;
                    }
                    index = ~index;
                    break;
                }
            }
            if( index >= sortedPaths.length ) {
                index = ~sortedPaths.length;
            }
        }

        return index;
    }

    /**
     * Returns the last segment with its leading separator, so "/a/b" gives "/b". Empty input gives
     * "" and input without a separator is returned unchanged.
     */
    private String getParentName(String fullName) {
        String parentName = "";
        if( TextUtils.isEmpty(fullName) ) {
            return parentName;
        }

        int pos =  fullName.lastIndexOf(File.separatorChar);
        if( pos >= 0 ) {
            parentName = fullName.substring(pos);
        } else {
            parentName = fullName;
        }

        return parentName;
     }
    
    /**
     * Looks in main storage's android/data for app folders that WechatDownloadFilter's
     * counterpart, AndroidDataFilter, lets through and that hold a .vunglecachedir directory. Each
     * one found becomes a checked ad item with sign id -10, and only when bit 1 is set; its size
     * is measured only with bit 0x40. Junk-cache hits are dropped with bit 0x20 or marked ignored.
     * Items reach listeners only through event 6.
     */
    private void scanVungleAds( Controllable ctrl ) {
        assert( null != ctrl );
        File folder = new File( Environment.getExternalStorageDirectory(), "android/data" );
        if( !folder.exists() || !folder.isDirectory() )
            return;
        
        if( null != callback ) {
            callback.onEvent(1, 0, 0, "android/data");
        }
        
        long[] stat = { 0L, 0L };
        FileNameList names = DirListCache.listFiles( folder.getPath(), new AndroidDataFilter(this), stat );
        tempFolderReport.addScannedFiles( (int)stat[1] );
        tempFolderReport.addScannedFolders( (int)stat[0] );
        if( null == names || names.size() == 0 )
            return;
        
        try {
            if( null != callback ) {
                callback.onEvent(4, 2, names.size() * 4, null);
            }
            if( null != ctrl && ctrl.isStopped() )
                return;
            
            Context context = AppContextHolder.getContext();
            String title;
            if( null != context ) {
                title = context.getString(R.string.vungle_ad_name);
            } else {
                // Without a context, the title falls back to a Chinese or English literal
                // depending on AppContextHolder.isChinese().
                title = AppContextHolder.isChinese() ? "Vungle\u5e7f\u544a" : "Vungle's ads";
            }
            
            for( String name : names ) {
                if( null != ctrl && ctrl.isStopped() )
                    return;
                
                if( null != callback ) {
                    callback.onEvent(1, 0, 0, name);
                    callback.onEvent(5, 2, 0, null);
                }
                
                File cacheDir = new File( folder, name + "/.vunglecachedir" );
                if( !cacheDir.exists() || !cacheDir.isDirectory() )
                    continue;
                
                boolean ignored = false;
                if( isJunkPath( cacheDir.getPath() ) ) {
                    if( ( scanFlags & 0x20 ) != 0 ) {
                        if( null != callback ) {
                            callback.onEvent(5, 2, 0, null);
                        }
                        continue;
                    }
                    ignored = true;
                }
                
                long[] r = { 0L, 0L, 0L };
                if( ( scanFlags & 1 ) != 0 ) {
                    if( ( scanFlags & 0x40 ) != 0 ) {
                        FileScanner.calcSize( cacheDir.getPath(), r, new VungleSizeCtrl(this, ctrl) );
                    }
                    tempFolderReport.addScannedFiles( (int)r[2] );
                    tempFolderReport.addScannedFolders( (int)r[1] );
                    if( null != ctrl && ctrl.isStopped() )
                        return;
                    
                    BigFileFolder item = new BigFileFolder(IJunkRequest.EM_JUNK_DATA_TYPE.ADVERTISEMENT);
                    item.setPath(cacheDir.getPath());
                    item.setTitle(title);
                    item.setSize(r[0]);
                    item.setFolderCount(r[1]);
                    item.setFileCount(r[2]);
                    item.setLabel(title);
                    item.setCheck(true);
                    item.setSignId(-10);
                    item.setSubType(2);
                    if( ignored ) {
                        item.setIgnore(true);
                    }
                    item.setScanType(1);
                    
                    tempFolderReport.addItem();
                    tempFolderReport.addSize( r[0] );
                    tempFolderReport.addFileCount( (int)r[2] );
                    tempFolderReport.addFolderCount( (int)r[1] );
                    
                    if( null != callback ) {
                        callback.onEvent(6, 2, 0, item);
                    }
                }
            }
        } finally {
            names.release();
        }
    }
    
    /**
     * Builds an ad item for one folder. Unlike leftovers, it checks ignoredPaths by exact match
     * rather than the junk cache; a hit is dropped with bit 0x20 after event 5, or marked ignored.
     * The folder is sized with bits 1 and 0x40. On API 19 and later, an empty or unsized folder on
     * the second card is dropped. The title is the rule's language name, or "" without one.
     */
    private BigFileFolder scanAdFolder( String path, ResidualInfo residualEntry, Controllable ctrl, boolean isSdCard, String residualName) {
        int flag = 0;
        if( isIgnoredPath( path ) ) {
            flag = 1;
            if( 0 != ( scanFlags & 0x20 ) ) {
            	if (null != callback) {
                    callback.onEvent(5, 2, 0, null);
                }
                return null;
            }
        }
        
        int type = residualEntry.signId;
        long[] r = new long[]{ 0, 0, 0 };
        if( 0 != ( scanFlags & 1 ) && 0 != ( scanFlags & 0x40 ) ) {
            FileScanner.calcSize(path, r, new AdSizeCtrl(this, ctrl));
        }
        
        advReport.addScannedFiles( (int)r[2] );
        advReport.addScannedFolders( (int)r[1] );
        
        if( r[0] <= 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && !isSdCard) {
            return null;
        }
        
        String title;
        if( residualEntry.lang == null ) {
        	title = "";
        } else {
        	title = residualEntry.lang.name;
        }
        
        BigFileFolder resultItem = new BigFileFolder(IJunkRequest.EM_JUNK_DATA_TYPE.ADVERTISEMENT);
        resultItem.setPath(path);
        resultItem.setTitle(title);
        resultItem.setSize(r[0]);
        resultItem.setFolderCount(r[1]);
        resultItem.setFileCount(r[2]);
        resultItem.setLabel(title);
        resultItem.setCheck(true);
        resultItem.setSignId(type);
        resultItem.setSubType( /*subType*/2 );
        if( 1 == flag ) {
            resultItem.setIgnore(true);
        }

        resultItem.setScanType(1);

        advReport.addItem();
        advReport.addSize( r[0] );
        advReport.addFileCount( (int)r[2] );
        advReport.addFolderCount( (int)r[1] );
        
        if( null != callback ) {
            callback.onEvent(6, 2, 0, resultItem);
        	callback.onEvent(5, 2, 0, null);
        }
        
        return resultItem;
    }
    
    /**
     * True when subPath is a strict ancestor of targetPath: "/a/b" prefixes "/a/b/c" but not
     * "/a/bc" or "/a/b" itself. A subPath ending in the separator needs no check of the next
     * character.
     */
    private boolean isPathPrefix(String subPath, String targetPath) {
        boolean bRet = false;
        if (!TextUtils.isEmpty(subPath) && targetPath.length() > subPath.length()
                && targetPath.startsWith(subPath)) {
            if (subPath.charAt(subPath.length() - 1) == File.separatorChar) {
                bRet = true;
            } else {
                char prefixEndChar = targetPath.charAt(subPath.length());
                if (prefixEndChar == File.separatorChar) {
                    bRet = true;
                }
            }
        }
        return bRet;
    }

    /**
     * True when the path equals or lies under any path of any item. An item's path list is used
     * when non-empty, otherwise its single path.
     */
    private boolean isCoveredByList(String path, List<BigFileFolder> itemsToTest) {
        if (null == itemsToTest) {
            return false;
        }
        
        synchronized (itemsToTest) {
            if (itemsToTest.isEmpty()) {
                return false;
            } else {
                for (BigFileFolder item : itemsToTest) {
                    if (!item.getPathList().isEmpty()) {
                        for (String ignored : item.getPathList()) {
                            if (ignored != null) {
                                if (path.equals(ignored)) {
                                    return true;
                                }
                                
                                if (isPathPrefix(ignored, path)) {
                                    return true;
                                }
                            }
                        }
                    } else {
                    	String cachePath = item.getPath();
                        if (path.equals(cachePath)) {
                            return true;
                        }
                        
                        if (isPathPrefix(cachePath, path)) {
                        	return true;
						}
                    }
                }
            }
        }
        return false;
    }
    
    /**
     * Creates an app-leftover item carrying the query stats, sizes it when the flags allow, and
     * fills in its media counts. It then files the item into hitList, merging it into an entry
     * with the same name for scan type 1. Checked state follows the depth mode; unchecked items
     * become scan type 2 with the ADV info type. The item is returned on early exits too, so
     * callers that keep the result also receive items that were never added to hitList or
     * reported.
     */
    private BigFileFolder createLeftover( String path, String residualDescription, int signId, String title,
            int scanDepth, boolean ignored, List<BigFileFolder> hitList,
            Controllable ctrl, boolean isSdCard, List<String> ignoredRelatives, byte opType, int itemCleanType, String dirName, boolean needCache) {
    	final BigFileFolder current = new BigFileFolder(IJunkRequest.EM_JUNK_DATA_TYPE.APPLEFTOVER);
    	current.setNeedCache(needCache);
    	current.setScanMode(scanMode);
    	if( null != statsHolder ) {
            current.setQueryStamp( statsHolder.getQueryStamp() );
	        current.setQueryFlags( statsHolder.getQueryFlags() );
	        current.setQueryResult( statsHolder.getQueryResult() );
    	}
    	current.setPath( path );
    	current.setSecondStorage( !isSdCard );
    	current.setIgnoredPaths(ignoredRelatives);

    	current.setCleanType(itemCleanType);
    	
        final boolean isChecked = ( getDepthMode() == 1 );
    	current.setCheck(isChecked);
    	
    	current.setScanType(1);
    	if (!current.isCheck()) {
    		current.setScanType(2);
			current.setJunkInfoType(IJunkRequest.EM_JUNK_DATA_TYPE.APPLEFTOVER_ADV);
        }
        
        // Main storage counts into sdCardReport and the second card into secondSdReport.
        ScanReport adResult = isSdCard ? sdCardReport : secondSdReport;
        
        current.setOpType( opType );
        
        long[] r = new long[] { 0, 0, 0 };
        current.setScanDepth(scanDepth);
        
        boolean sized = false;
        // Same sizing rule as the temp folders: bit 1, plus 0x40 for a checked item or 0x80 for an
        // unchecked one. Bit 0x2000 leaves the media array null.
        if( 0 != ( scanFlags & 1 ) && ( ( scanFlags & 0x40 ) != 0 && isChecked
                || ( scanFlags & 0x80 ) != 0 && !isChecked ) ) {
            long[] medias = null;
            if( ( scanFlags & 0x2000 ) == 0 ) {
                medias = new long[3];
            }
            TimeoutProgressCtrl tester = new TimeoutProgressCtrl(ctrl, 60000L, 32);
            tester.start();
            boolean[] buffer = new boolean[2];
            boolean cloudHit = statsHolder != null && statsHolder.isCloudHit();
            MediaCounter cloudReporter = new LeftoverMediaCounter( this, cloudHit, current );
            if( current.getScanType() == 1 ) {
                cloudReporter.setStats(statsHolder);
            }
            
            boolean getDelay = DelayCleanRule.isDelayed( current.getCleanFlags() );

            fileScanner.scan( path, r, tester, cloudReporter, medias, ignoredRelatives, buffer, getDelay );
            
            // The scanner fills two flags; scanned counts go into the root report only when the
            // first one is false.
            adReport.addCacheResult( buffer[0], buffer[1], r[0] );
            if( !buffer[0] ) {
                adResult.addScannedFiles( (int)r[2] );
                adResult.addScannedFolders( (int)r[1] );
            }
            
            if( null != cloudReporter ) {
                // fall back to the scanned media counts when the counter found none
                current.setVideoNum(cloudReporter.getVideoCount());
                // Each media count falls back to the scan's own count when the counter reports 0
                // and an array was collected.
                if (cloudReporter.getVideoCount() == 0 && null != medias) {
                    current.setVideoNum((int) medias[0]);
                }

                current.setImageNum(cloudReporter.getImageCount());
                if (cloudReporter.getImageCount() == 0 && null != medias) {
                    current.setImageNum((int) medias[1]);
                }
                
                current.setAudioNum(cloudReporter.getAudioCount());
                if (cloudReporter.getAudioCount() == 0 && null != medias) {
                    current.setAudioNum((int) medias[2]);
                }
                
                current.addMediaList(cloudReporter.getMediaList());
            }

            if( cloudReporter.hasMatch() ) {
                current.setCloudMatched( true );
            }
            
            // An item with no files or no size that the counter marks as skipped is returned
            // without title, counts or reporting.
            if( ( r[2] == 0L || r[0] == 0L ) && cloudReporter.isSkipped() )
                return current;
            
            sized = true;
        }
		
		if( null != ctrl && ctrl.isStopped() )
			return current;

        current.setTitle(title);
        current.setDescription(residualDescription);

        if( r[0] > 0L ) {
            current.setSize(r[0]);
        } else {
            // A zero-size item on the second card is dropped on API 19 and later, including
            // unsized ones, since r[0] stays 0 without sizing.
            if( !isSdCard && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) ) {
                return current;
            }
            // A sized, empty item that has ignored sub-paths is also returned unreported.
            if( null != ignoredRelatives && !ignoredRelatives.isEmpty() && sized
                    && 0L == r[0] && 0L == r[2] ) {
                return current;
            }
        }

        if( signId < 0 ) {
            ResidualReportData cloudQuery = new ResidualReportData();
            cloudQuery.action = 1;
            cloudQuery.signId = signId;
            cloudQuery.dirName = dirName;
            cloudQuery.cleanType = (byte) itemCleanType;
            cloudQuery.fileCount = (int) r[2];
            cloudQuery.size = (int) r[0];
            cloudQuery.scanMode = scanMode;
        }
        
        current.setFolderCount( r[1] );
        current.setFileCount( r[2] );
        current.setLabel( title );
        current.setSubType( /*subType*/0 );
        current.setSignId( signId );
        if( ignored ) {
            current.setIgnore(true);
        }
        current.setCheck( isChecked );

        boolean added = false;
        
        BigFileFolder finded = null;
        
        // Scan type 1 items are compared by name case-insensitively and merged into the first
        // match instead of being added. The main and per-root reports count the item either way.
        synchronized( hitList ) {
        	if (current.getScanType() == 1) {
        	    added = true;
	            for (int index = 0; index < hitList.size(); ++index) {
					finded = hitList.get(index);
					if (current.getName().compareToIgnoreCase(finded.getName()) == 0) {
						long oldSize = finded.getSize();
						finded.merge(current);
						added = false;
						break;
	                }
				}
	        } else {
	            finded = null;
	            added = true;
	        }
			mainReport.addItem();
	        adResult.addItem();
			if (added) {
				hitList.add(current);
	        }
	        adResult.addSize(r[0]);
	        adResult.addFileCount((int) r[2]);
	        adResult.addFolderCount((int) r[1]);
	    }
	    
	    // Event 6 announces a new item, event 7 the existing item that absorbed it.
	    if( null != callback ) {
	    	if (added) {
	    		callback.onEvent(6, 0, 0, current);
	    	} else {
	    		callback.onEvent(7, 0, 0, finded);
	    	}
	    }
		
		return current;
	}
    
    /**
     * Lists the first-level subdirectories of each existing mounted path. It returns null when
     * there are no mounted paths or no subdirectories.
     */
    private String[] collectTempPaths() {
        DateFormatType support = new DateFormatType();
        ArrayList<String> patterns = support.getMountedPaths();
        if (patterns == null)
            return null;
        if (patterns.isEmpty())
            return null;
        ArrayList<String> paths = new ArrayList<String>();
        File dir = null;
        String path = null;
        for( int index = 0; index < patterns.size(); ++index ) {
            path = patterns.get(index);
	        if( TextUtils.isEmpty( path ) )
	            continue;

	        dir = new File(path);
	        if( !dir.exists() || !dir.isDirectory() )
	            continue;

	        FileSearchResult files = DirListCache.listFiles( dir.getPath() );
	        if( null == files ) {
	            continue;
	        }
	        FileNameList names = files.getDirs();
	        if( null != names ) {
	            for( String name : names ) {
	                paths.add( new File(dir, name).getPath() );
	            }
	            names.release();
	        }
	        files.release();
	    }
	    
	    if( paths.isEmpty() ) {
	        return null;
	    }
	    return paths.toArray( new String[paths.size()] );
	}
    
    /**
     * Turns the listing's directories into File objects under path; files are left out. Null comes
     * back when the folder cannot be listed or has no directory list, and the stat array is filled
     * by the listing.
     */
    private File[] listChildFiles( String path, long[] stat ) {
        FileSearchResult files = DirListCache.listFiles( path, stat );
        if( null == files ) {
            return null;
        }
        File[] resultList = null;
        FileNameList nameList =  files.getDirs();
        if( null != nameList ) {
            resultList = new File[nameList.size()];
            for( int index = 0; index < nameList.size(); ++index ) {
                resultList[index] = new File( path, nameList.get(index) );
            }
            nameList.release();
        }
        files.release();
        return resultList;
    }
    
    /**
     * Builds the temp-folder specs, currently just DCIM/.thumbnails and only under bit 0x10000.
     * With the leftover bit 0x200 it is always queued; otherwise it is queued only when
     * JunkOptions enables 0x04, and the two variants differ in their last flag. The result is
     * never null.
     */
    private Queue<TempFolderSpec> buildTempFolderQueue(Context context) {
        Queue<TempFolderSpec> queue = new LinkedList<TempFolderSpec>();

        if( 0 != ( scanFlags & 0x10000 ) ) {
            if( ( scanFlags & 0x200 ) != 0 ) {
                queue.offer(new TempFolderSpec(this, "/DCIM/.thumbnails", R.string.junk_tag_RF_ImageThumbnails, false, false ));
            } else if( JunkOptions.isEnabled(0x04) ) {
                queue.offer(new TempFolderSpec(this, "/DCIM/.thumbnails", R.string.junk_tag_RF_ImageThumbnails, false, true ));
            }
        }

        return queue;
    }
}
