/*
 * Call initialize first, because query does nothing until the rule cache exists; then call the
 * setters, whose values lookup and toResult read while they run. query copies the packages and
 * runs lookup either inline or on one worker thread kept in worker. lookup walks the packages in
 * batches, borrows a database handle per batch, turns each answer into a CacheQueryResult through
 * toResult and toPathInfo, and reports each batch and the progress. waitForComplete and release
 * act on that worker thread, and release also resets the cache's database provider.
 */
package com.alterel.cleancloud;

import android.content.Context;

import com.alterel.cleancloud.core.cache.PkgCacheEntry;
import com.alterel.cleancloud.core.cache.PkgQueryCache;
import com.alterel.junk.util.ByteWriter;
import com.alterel.junk.util.DigestProvider;
import com.alterel.provider.DbHandle;

import java.io.File;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Looks up the cache folders of installed packages in the app cache rule database (PkgQueryCache)
 * on a worker thread, and hands the results to the callback in batches (result type 3 for a
 * package with rules). Only folders that exist
 * under one of the storage roots are given back (CachePathInfo.files). The folders the
 * classifier names for a package come back as its extra (adv) rules.
 */
public class CacheCloudQuery {
    /**
     * With 70 packages the batches are 0-31, 32-63 and 64-69. They are reported as batches 1, 2
     * and 3 with progress 45, 91 and 100, and only the third is marked last.
     */
    static final int BATCH = 32;

    private final Context context;
    private final CleanCloudSettings settings;
    private PkgQueryCache cache;
    private int bizType;
    private int queryOption;
    private int queryTimeout;
    private int scanId;
    private String language;
    /**
     * Never null, so toPathInfo can loop over it. With no roots, every folder comes back with no
     * files and is dropped from the results.
     */
    private String[] rootPaths = new String[0];
    private PathListProvider classifier;
    /**
     * Only an asynchronous query sets this. A later one replaces it, so waitForComplete and
     * release see only the newest thread.
     */
    private Thread worker;

    public CacheCloudQuery(Context context, CleanCloudSettings settings) {
        this.context = context;
        this.settings = settings;
    }

    public void initialize() {
        cache = new PkgQueryCache(context, settings);
    }

    /** How many rules per package at most (0 all). */
    public void setBizType(int bizType) {
        this.bizType = bizType;
    }

    /** Bit 0 set: the classifier's folders are not asked for. */
    public void setQueryOption(int queryOption) {
        this.queryOption = queryOption;
    }

    /** The longest wait for the results in waitForComplete, in ms (0 no limit of its own). */
    public void setQueryTimeout(int queryTimeout) {
        this.queryTimeout = queryTimeout;
    }

    /** Given back as the results' tag. */
    public void setScanId(int scanId) {
        this.scanId = scanId;
    }

    /** The language of the rule texts. */
    public void setUploadUrl(String language) {
        this.language = language;
    }

    public void setRootPaths(String[] rootPaths) {
        this.rootPaths = rootPaths != null ? rootPaths : new String[0];
    }

    public void setClassifier(PathListProvider classifier) {
        this.classifier = classifier;
    }

    /**
     * Starts the lookup (on the calling thread when sync). forceNet is for lookups that must not
     * be answered locally: there is no cloud service for cache rules, so they get error -1.
     */
    public boolean query(Collection<CacheQueryData> datas, final CloudScanCallback callback, boolean forceNet, boolean sync) {
        if (cache == null || datas == null || datas.isEmpty()) {
            return false;
        }
        // A private copy, so the caller may change its collection while the worker still reads the
        // list.
        final ArrayList<CacheQueryData> list = new ArrayList<CacheQueryData>(datas);
        final boolean local = !forceNet;
        Runnable work = new Runnable() {
            @Override
            public void run() {
                lookup(list, callback, local);
            }
        };
        // The return value only says the lookup was started. An asynchronous one may still be
        // running, which is what waitForComplete is for.
        if (sync) {
            work.run();
        } else {
            worker = new Thread(work, "cache-rule-query");
            worker.start();
        }
        return true;
    }

    void lookup(List<CacheQueryData> datas, CloudScanCallback callback, boolean local) {
        // One digest object is made per run and reused for every package name in it.
        MessageDigest digester = DigestProvider.createDigest();
        int done = 0;
        for (int start = 0; start < datas.size(); start += BATCH) {
            // This is checked only between batches: a stop or interrupt lets the current batch
            // finish, then ends the run without any batch being reported as the last.
            if (callback.checkStop() || Thread.currentThread().isInterrupted()) {
                return;
            }
            List<CacheQueryData> batch = datas.subList(start, Math.min(datas.size(), start + BATCH));
            ArrayList<PkgQueryData> requests = new ArrayList<PkgQueryData>(batch.size());
            for (CacheQueryData data : batch) {
                PkgQueryData request = new PkgQueryData();
                request.pkgInfo = new PkgQueryInfo();
                request.pkgInfo.packageName = data.packageName;
                // Each request carries the package name, an unknown version (-1) and, in its
                // PkgCacheEntry, the hex digest of the name; queryPackages and toResult then share
                // that entry.
                request.pkgInfo.versionCode = -1;
                request.url = language;
                request.result = new PkgQueryResultInfo();
                PkgCacheEntry entry = new PkgCacheEntry();
                entry.pkgHash = ByteWriter.toHex(DigestProvider.digest(digester, data.packageName));
                request.innerData = entry;
                requests.add(request);
            }
            ArrayList<CacheQueryResult> results = new ArrayList<CacheQueryResult>(batch.size());
            // A forced network lookup gets no handle, so the database is skipped and every package
            // is answered with error -1. Otherwise the handle is given back in finally, even when
            // the query throws.
            DbHandle handle = local ? cache.getDbProvider().acquire() : null;
            try {
                if (handle != null) {
                    cache.queryPackages(handle, requests, language, bizType, null, null);
                }
                // requests was built in the same order as batch, so index i pairs each package
                // with its own answer.
                for (int i = 0; i < batch.size(); i++) {
                    results.add(toResult(batch.get(i), requests.get(i), handle));
                }
            } finally {
                if (handle != null) {
                    cache.getDbProvider().release(handle);
                }
            }
            done += batch.size();
            // Batch numbers start at 1, and the last flag is true only once every package is done.
            callback.onResult(start / BATCH + 1, results, done >= datas.size());
            callback.onScanProgress(done * 100 / datas.size());
        }
    }

    private CacheQueryResult toResult(CacheQueryData data, PkgQueryData request, DbHandle handle) {
        CacheQueryResult result = new CacheQueryResult();
        result.queryData = data;
        result.resultTag = scanId;
        // Without a handle only the package, the error code and the tag are set; pathResult stays
        // empty with resultType 0.
        if (handle == null) {
            result.errorCode = -1;
            return result;
        }
        result.resultSource = 2;
        PkgCacheEntry entry = (PkgCacheEntry) request.innerData;
        // Only a request answered with result type 2 has rule records, and fillRecords completes
        // them on the same handle before they are used.
        if (request.resultType == 2 && entry.records != null) {
            cache.fillRecords(handle, entry.records);
            for (PkgCacheRecord record : entry.records) {
                CachePathInfo info = toPathInfo(record.path);
                info.id = record.id;
                // The app cache rules name folders whose content can go: clean type 1.
                info.cleanType = 1;
                info.langInfo = record.detail;
                // A rule is kept only when its folder exists under at least one storage root.
                if (info.files.length > 0) {
                    result.pathResult.infoList.add(info);
                }
            }
        }
        // Classifier folders are added even when the database had no rules for the package, unless
        // bit 0 of queryOption is set.
        if (classifier != null && (queryOption & 1) == 0) {
            ArrayList<String> paths = classifier.getPaths(data.packageName);
            if (paths != null) {
                for (String path : paths) {
                    CachePathInfo info = toPathInfo(path);
                    if (info.files.length > 0) {
                        result.pathResult.advInfoList.add(info);
                    }
                }
            }
        }
        result.pathResult.pathCount = result.pathResult.infoList.size() + result.pathResult.advInfoList.size();
        // For example, two database rules of which one folder exists, plus one existing classifier
        // folder, give pathCount 2 and resultType 3.
        result.pathResult.resultType = result.pathResult.pathCount > 0 ? 3 : 0;
        return result;
    }

    private CachePathInfo toPathInfo(String path) {
        CachePathInfo info = new CachePathInfo();
        info.path = path;
        info.pathType = 0;
        ArrayList<String> files = new ArrayList<String>();
        for (String root : rootPaths) {
            // The path is resolved against every root, so a folder present on two storages gives
            // two entries in files.
            File folder = new File(root, path);
            if (folder.isDirectory()) {
                files.add(folder.getAbsolutePath());
            }
        }
        info.files = files.toArray(new String[files.size()]);
        return info;
    }

    /**
     * Waits for the lookup to end, at most timeoutMs (and the query timeout when set); stops
     * waiting when the scan is stopped. True when the lookup ended.
     */
    public boolean waitForComplete(long timeoutMs, boolean interruptOnTimeout, ScanOptions stop) {
        Thread thread = worker;
        if (thread == null) {
            return true;
        }
        // The query timeout only shortens the wait. With timeoutMs 20000 and queryTimeout 12000
        // the limit is 12000; with queryTimeout 0 it stays 20000.
        long limit = queryTimeout > 0 ? Math.min(timeoutMs, queryTimeout) : timeoutMs;
        long end = System.currentTimeMillis() + limit;
        try {
            while (thread.isAlive() && System.currentTimeMillis() < end) {
                if (stop != null && stop.shouldStop()) {
                    break;
                }
                // Joining in 100 ms steps lets a stop request end the wait within about that long.
                thread.join(100);
            }
        } catch (InterruptedException e) {
            // Restores the interrupt flag for the caller and stops waiting.
            Thread.currentThread().interrupt();
        }
        // lookup sees the interrupt only at its next batch, so the thread may still be alive and
        // the result false.
        if (thread.isAlive() && interruptOnTimeout) {
            thread.interrupt();
        }
        return !thread.isAlive();
    }

    public void release() {
        Thread thread = worker;
        if (thread != null && thread.isAlive()) {
            thread.interrupt();
        }
        // Cleared so that a later waitForComplete returns true at once.
        worker = null;
        if (cache != null) {
            cache.getDbProvider().reset();
        }
    }
}
