/*
 * Runs residual folder lookups for one storage root and reports them to a callback. query turns
 * each relative path into a ResidualItem and hands the batch, with a ScanContext, to
 * DirCacheLoader. That loader calls back into the package-private check, local, net and end
 * methods here, and the Pkg methods serve PkgCacheLoader the same way. Local lookups add to
 * localStat, each cloud task replaces cloudStat, and getQueryStat merges both into a fresh object.
 * Cancellation is thread interruption, checked through isStopped.
 */
package com.alterel.cleancloud.core.residual;

import android.content.Context;
import android.database.Cursor;

import com.alterel.cleancloud.CleanCloudSettings;
import com.alterel.cleancloud.CloudItem;
import com.alterel.cleancloud.CloudSubItem;
import com.alterel.cleancloud.ResidualCleanerApi;
import com.alterel.cleancloud.ResidualInfo;
import com.alterel.cleancloud.ResidualItem;
import com.alterel.cleancloud.core.model.QueryStatistics;
import com.alterel.junk.util.CacheEntry;
import com.alterel.junk.util.DigestProvider;
import com.alterel.provider.DbHandle;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Locale;

/**
 * The residual rule lookup of one storage root. Folders are looked up in the local rule database
 * (CloudRuleSource) and, where it has no rule or forceNet is set, in the cloud (DirResidualTask);
 * cloud rules are kept in the residual cache. The results go to the callback, one call per
 * query. A lookup stops when its thread is interrupted. The scan mode is the query type of the
 * statistics.
 */
public class ResidualCleaner implements ResidualCleanerApi {
    private final Context context;
    private final CleanCloudSettings settings;
    private final Callback callback;
    private final CloudRuleSource ruleSource;
    /**
     * Shared by every lookup of this cleaner: queryDirLocal adds to it and onDirQueryEnd hands out
     * this same object, so later lookups keep changing what callers hold.
     */
    private final QueryStatistics localStat = new QueryStatistics();
    /**
     * Not final, because queryDirNet replaces it with the statistics of the latest
     * DirResidualTask; it holds the last cloud task only, not a running total.
     */
    private QueryStatistics cloudStat = new QueryStatistics();
    /**
     * Volatile, so a mode set on one thread is seen by getQueryStat on another.
     */
    private volatile int scanMode;

    public ResidualCleaner(Context context, CleanCloudSettings settings, Callback callback) {
        this.context = context;
        this.settings = settings;
        this.callback = callback;
        this.ruleSource = new CloudRuleSource(context, settings);
    }

    @Override
    public boolean query(int cleanType, Collection<String> paths, Object queryTag, boolean withLang, boolean forceNet) {
        // One digester serves every path of this call; a null digester or null or empty paths make
        // the call return false before any work.
        MessageDigest digester = DigestProvider.createDigest();
        if (paths == null || paths.isEmpty() || digester == null) {
            return false;
        }
        // Without settings the default locale's language is used; all items of one query share it,
        // which queryDirLocal relies on.
        String language = settings != null ? settings.getLanguage() : Locale.getDefault().getLanguage();
        ArrayList<ResidualItem> items = new ArrayList<ResidualItem>(paths.size());
        for (String path : paths) {
            items.add(ResidualFileScanner.buildEntry(digester, path, language));
        }
        ScanContext sc = new ScanContext(this, cleanType, queryTag, withLang, forceNet);
        // The result is whatever DirCacheLoader returns for the whole batch.
        return new DirCacheLoader(this, context).run(items, sc);
    }

    @Override
    public QueryStatistics getQueryStat() {
        // Built fresh on each call. Counts, errors and total time are summed over local and cloud,
        // while request, response, byte, net and parse figures come from the cloud side only; for
        // example 10 local and 4 cloud queries give queryCount 14.
        QueryStatistics merged = new QueryStatistics();
        merged.queryType = scanMode;
        merged.queryCount = localStat.queryCount + cloudStat.queryCount;
        merged.errorCount = localStat.errorCount + cloudStat.errorCount;
        merged.requestCount = cloudStat.requestCount;
        merged.responseCount = cloudStat.responseCount;
        merged.sentBytes = cloudStat.sentBytes;
        merged.receivedBytes = cloudStat.receivedBytes;
        merged.totalTime = localStat.totalTime + cloudStat.totalTime;
        merged.netTime = cloudStat.netTime;
        merged.parseTime = cloudStat.parseTime;
        return merged;
    }

    @Override
    public void setScanMode(int scanMode) {
        this.scanMode = scanMode;
    }

    boolean isStopped() {
        // Interruption of the calling thread is the only stop signal; the flag is read here, not
        // cleared.
        return Thread.currentThread().isInterrupted();
    }

    // Folder lookups (DirCacheLoader).

    boolean checkDirResult(ResidualItem item, ScanContext sc) {
        // A folder result counts only with resultCode 0, a set resultType and no expiry, and under
        // forceNet it must also have resultSource 1; for example forceNet with resultSource 0
        // gives false even for a valid rule.
        return item.resultCode == 0 && item.resultType != 0 && !item.expired
                && !(sc.forceNet && item.resultSource != 1);
    }

    boolean queryDirLocal(Collection<ResidualItem> targets, ScanContext sc) {
        long start = System.currentTimeMillis();
        // Counted before the database is opened, so a lookup that fails still adds its targets to
        // queryCount.
        localStat.queryCount += targets.size();
        DbHandle handle = null;
        try {
            handle = ruleSource.getDbProvider().acquire();
            if (handle == null) {
                localStat.errorCount++;
                return false;
            }
            // Targets must not be empty; the first item's language stands for all of them.
            String language = targets.iterator().next().language;
            ruleSource.queryItems(handle.database, targets, sc.withLang, language);
            return true;
        } catch (RuntimeException e) {
            // On a runtime failure the error is counted and the provider reset; the finally block
            // still releases any handle and adds the elapsed time.
            localStat.errorCount++;
            ruleSource.getDbProvider().reset();
            return false;
        } finally {
            if (handle != null) {
                ruleSource.getDbProvider().release(handle);
            }
            localStat.totalTime += System.currentTimeMillis() - start;
        }
    }

    boolean queryDirNet(Collection<ResidualItem> targets, ScanContext sc, int freeze) {
        DirResidualTask task = new DirResidualTask(context, settings);
        boolean ok = task.query(targets, sc);
        // Taken even when the task fails, so failed requests still show in getQueryStat.
        cloudStat = task.getQueryStatistics();
        if (!ok) {
            return false;
        }
        ArrayList<ResidualItem> found = new ArrayList<ResidualItem>(targets.size());
        for (ResidualItem item : targets) {
            // Only answered items are kept: a nonzero verdict gives result type 2, otherwise 1,
            // and source 1 marks a cloud answer; for example queryResult 3 gives resultType 2.
            if (item.resultCode == 0 && item.result != null) {
                item.resultType = item.result.queryResult != 0 ? 2 : 1;
                item.source = 1;
                found.add(item);
            }
        }
        if (!found.isEmpty()) {
            // Cloud answers are written to the residual cache, stamped with the current time; true
            // is returned even when nothing was found.
            new ResidualDatabase(context, settings, null, null).saveDirResults(found, System.currentTimeMillis());
        }
        return true;
    }

    void onDirQueryEnd(Collection<ResidualItem> targets, ScanContext sc, boolean keepQueryInfo, int dirty, int wait, int clear) {
        ArrayList<ResidualEntry> results = new ArrayList<ResidualEntry>(targets.size());
        for (ResidualItem item : targets) {
            // extra must be the ResidualCleanInfo that buildEntry attached, or the cast throws.
            ResidualCleanInfo cinfo = (ResidualCleanInfo) item.extra;
            ResidualEntry entry = new ResidualEntry();
            entry.dirName = cinfo.dir;
            // Status -1 means no result type was set; otherwise the item's resultCode passes
            // through unchanged.
            entry.status = item.resultType == 0 ? -1 : item.resultCode;
            entry.matched = item.resultType == 2 && item.result != null && item.result.queryResult != 0;
            if (item.result != null) {
                ResidualInfo info = new ResidualInfo();
                info.lang = item.result.langInfo;
                info.signId = item.result.dirId;
                info.scanDepth = item.result.type;
                info.subPaths = cinfo.tags;
                info.cleanType = item.result.cleanType;
                info.category = item.result.category;
                // These are the cleaner's own live statistics objects, not snapshots.
                info.localStat = localStat;
                info.cloudStat = cloudStat;
                entry.info = info;
                entry.opType = item.result.queryResult;
            }
            results.add(entry);
        }
        if (callback != null) {
            // One callback per call, with entries in target order; the last argument is true
            // exactly when wait is 0.
            callback.onResults(results, sc.queryTag, wait == 0);
        }
    }

    // Package lookups (PkgCacheLoader): which folders a package's rule names.

    boolean checkPkgResult(CloudItem item, ResidualEntry entry) {
        // Only a present result counts; the entry plays no part.
        return item.result != null;
    }

    boolean queryPkgLocal(Collection<CloudItem> targets, ResidualEntry entry) {
        // Without a handle the method returns false with no item touched and no error counted; a
        // runtime failure inside propagates after the handle is released.
        DbHandle handle = ruleSource.getDbProvider().acquire();
        if (handle == null) {
            return false;
        }
        try {
            for (CloudItem item : targets) {
                String pkg = ((ResidualFileTag) item.extra).name;
                // The package name is bound as a parameter, and only the first matching row is
                // read.
                Cursor cursor = handle.database.rawQuery("SELECT pkgid, dirs FROM pkgquery WHERE pkg = ?", new String[] {pkg});
                try {
                    if (!cursor.moveToFirst()) {
                        // An unknown package leaves its item unchanged; the inner finally still
                        // closes the cursor on continue.
                        continue;
                    }
                    CloudItem.Result result = new CloudItem.Result();
                    result.pkgId = cursor.getInt(0);
                    String dirs = cursor.getString(1);
                    // A null dirs column leaves result.dirs unset rather than an empty list.
                    if (dirs != null) {
                        ArrayList<CloudSubItem> subs = new ArrayList<CloudSubItem>();
                        for (String dir : CacheEntry.parseList(dirs)) {
                            CloudSubItem sub = new CloudSubItem();
                            sub.path = dir;
                            subs.add(sub);
                        }
                        result.dirs = subs;
                    }
                    item.result = result;
                    item.resultCode = 0;
                } finally {
                    cursor.close();
                }
            }
            return true;
        } finally {
            ruleSource.getDbProvider().release(handle);
        }
    }

    boolean queryPkgNet(Collection<CloudItem> targets, ResidualEntry entry, int freeze) {
        // A failed cloud task returns false and saves nothing.
        if (!new PkgResidualTask(context, settings).query(targets, entry)) {
            return false;
        }
        ArrayList<CloudItem> found = new ArrayList<CloudItem>(targets.size());
        for (CloudItem item : targets) {
            if (item.result != null) {
                found.add(item);
            }
        }
        if (!found.isEmpty()) {
            // Only items that got a result are written to the residual package cache.
            new ResidualDatabase(context, settings, null, null).savePkgResults(found);
        }
        return true;
    }

    boolean isPkgQueryCanceled(ResidualEntry entry) {
        // Same stop rule as folder lookups; the entry is not consulted.
        return isStopped();
    }

    void onPkgQueryEnd(Collection<CloudItem> targets, ResidualEntry entry, boolean keepQueryResults, int dirty, int wait, int clear) {
        // Unless results are to be kept, every target's result is dropped once the lookup ends.
        if (!keepQueryResults) {
            for (CloudItem item : targets) {
                item.result = null;
            }
        }
    }
}
