/*
 * Brings two on-device cloud caches up to date and deletes them when flagged: the package-query
 * cache and the residual-rule cache, each kept in its own database file under the app's files
 * directory. cleanStaleCaches compares each file's cloud and local versions. A mismatch triggers
 * syncPackageRecords, which re-queries every installed package, or cleanExternalStorage, which
 * re-queries the top-level folders of external storage and then the residual paths found from
 * them. Both follow the same cycle: acquire a database handle, query, release it, submit the
 * selected results, then finish the sync.
 */
package com.alterel.cleancloudhelper;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.text.TextUtils;

import com.alterel.cleancloud.CleanCloudSettings;
import com.alterel.cleancloud.PkgCacheRecord;
import com.alterel.cleancloud.PkgQueryData;
import com.alterel.cleancloud.PkgQueryInfo;
import com.alterel.cleancloud.PkgQueryResultInfo;
import com.alterel.cleancloud.ResidualItem;
import com.alterel.cleancloud.core.CleanCloudEnv;
import com.alterel.cleancloud.core.ResidualConfig;
import com.alterel.cleancloud.core.base.PathMapper;
import com.alterel.cleancloud.core.cache.PkgCacheDbConfig;
import com.alterel.cleancloud.core.cache.PkgCacheEntry;
import com.alterel.cleancloud.core.cache.PkgQueryCache;
import com.alterel.cleancloud.core.residual.CloudRuleSource;
import com.alterel.cleancloud.core.residual.ResidualCloudConfig;
import com.alterel.cleancloud.core.residual.ResidualFileScanner;
import com.alterel.cleancloud.core.residual.ResidualPathChecker;
import com.alterel.provider.DbHandle;
import com.alterel.junk.util.ByteWriter;
import com.alterel.junk.util.DigestProvider;
import com.alterel.util.DirListCache;
import com.alterel.util.PackageInfoCache;
import com.alterel.util.scan.FileNameList;
import com.alterel.util.scan.FileSearchResult;

import java.io.File;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

public class CloudCacheMaintainer {
    public static void cleanStaleCaches() {
        Context context = CleanCloudEnv.getContext();
        // Without an environment context or residual settings there is nothing to check, so it
        // returns quietly.
        if (context == null) {
            return;
        }
        CleanCloudSettings config = ResidualConfig.getSettings();
        if (config == null) {
            return;
        }
        File parent = context.getFilesDir();

        String queryDbFileName = PkgCacheDbConfig.getDbName(config);
        File queryDbFile = new File(parent, queryDbFileName);
        if (queryDbFile.exists()) {
            PkgQueryCache queryCache = new PkgQueryCache(context, config);
            long cacheCloudVersion = queryCache.getCloudVersion();
            long cacheLocalVersion = queryCache.getLocalVersion();
            // A zero version on either side forces a sync, as does any mismatch. For example,
            // cloud 5 with local 5 skips it, while cloud 5 with local 0 runs it.
            boolean needSync = (0 == cacheCloudVersion || 0 == cacheLocalVersion || cacheCloudVersion != cacheLocalVersion);

            if (needSync) {
                syncPackageRecords(context, config);
            }

            // The removal check runs after any sync; when it holds, the database file is deleted
            // and the result of delete is not checked.
            boolean removed = queryCache.needsRemoval();
            if (removed) {
                queryDbFile.delete();
            }
        }

        String ruleDbFileName = ResidualCloudConfig.getPkgQueryDbName(config);
        File ruleDbFile = new File(parent, ruleDbFileName);
        if (ruleDbFile.exists()) {
            CloudRuleSource ruleSource = new CloudRuleSource(context, config);
            long ruleCloudVersion = ruleSource.getCloudVersion();
            long ruleLocalVersion = ruleSource.getLocalVersion();
            // Same rule as for the package cache: zero or differing versions trigger the external
            // storage pass.
            boolean needRefresh = (0 == ruleCloudVersion || 0 == ruleLocalVersion || ruleCloudVersion != ruleLocalVersion);

            if (needRefresh) {
                // Its boolean result is not used here.
                cleanExternalStorage(context, config);
            }

            boolean removed = ruleSource.needsRemoval();
            if (removed) {
                ruleDbFile.delete();
            }
        }
    }

    private static boolean syncPackageRecords(Context context, CleanCloudSettings config) {
        // With no installed packages there is no sync, finishSync is not called, and false is
        // returned.
        List<PackageInfo> packages = PackageInfoCache.getInstance().getAllPackages();
        if (null == packages || packages.isEmpty()) {
            return false;
        }
        String url = CloudUploadUtils.getUploadUrl();
        // One digest instance is reused for every package name.
        MessageDigest digester = DigestProvider.createDigest();
        Collection<PkgQueryData> requests = new ArrayList<PkgQueryData>(packages.size());
        for (PackageInfo pkg : packages) {
            PkgQueryData request = new PkgQueryData();

            PkgQueryInfo info = new PkgQueryInfo();
            // Every request carries versionCode -1 and the same upload URL.
            info.versionCode = -1;
            info.packageName = pkg.packageName;
            request.pkgInfo = info;

            request.url = url;
            request.result = new PkgQueryResultInfo();

            PkgCacheEntry cache = new PkgCacheEntry();

            // The package-name hash is kept twice: as ByteWriter.fromBytes of the raw digest in
            // pkgHash, and as DigestProvider.expand of it in pkgHashBytes.
            byte[] shortMd5 = DigestProvider.hash(digester, info.packageName);
            cache.pkgHash = ByteWriter.fromBytes(shortMd5);
            byte[] longMd5 = DigestProvider.expand(shortMd5);
            cache.pkgHashBytes = longMd5;

            request.innerData = cache;
            requests.add(request);
        }

        PkgQueryCache cache = new PkgQueryCache(context, config);

        DbHandle cursor = null;
        try {
            // The handle is released after the loop, or in the catch, which also resets the
            // provider after an IllegalStateException. If acquire gives null, the lookup is
            // skipped, but unknown results are still collected and submitted below.
            cursor = cache.getDbProvider().acquire();
            if (null != cursor) {
                cache.queryPackages(cursor, requests, null, 0, null, null);
                LinkedList<PkgCacheRecord> iconPacks = new LinkedList<PkgCacheRecord>();
                for (PkgQueryData request : requests) {
                    if (null == request.innerData) {
                        continue;
                    }
                    PkgCacheEntry pkgRecords = (PkgCacheEntry)request.innerData;
                    // Only entries with records are filled. From each of them, type 2 records with
                    // a non-empty detail name are submitted, and the list is cleared before each
                    // entry.
                    if (null != pkgRecords.records && pkgRecords.records.size() > 0) {
                        cache.fillRecords(cursor, pkgRecords.records);
                        iconPacks.clear();
                        for (PkgCacheRecord record : pkgRecords.records) {
                            if (2 == record.type
                                    && null != record.detail
                                    && !TextUtils.isEmpty(record.detail.name)) {
                                iconPacks.add(record);
                            }
                        }
                        if (iconPacks.size() > 0) {
                            cache.submitRecords(iconPacks);
                        }
                    }
                }

                cache.getDbProvider().release(cursor);
            }
        } catch (IllegalStateException e) {
            if (null != cursor) {
                cache.getDbProvider().release(cursor);
                cache.getDbProvider().reset();
            }
        }

        LinkedList<PkgQueryData> unknowns = new LinkedList<PkgQueryData>();
        for (PkgQueryData request : requests) {
            // A request is submitted only with errorCode 0, resultType 2 and a non-null result
            // whose resultCode is not 0.
            if (0 == request.errorCode && 2 == request.resultType
                    && null != request.result && 0 != request.result.resultCode) {
                unknowns.add(request);
            }
        }
        cache.submitQueries(unknowns);

        // finishSync runs even when the lookup was skipped or failed.
        cache.finishSync();
        return true;
    }

    private static boolean cleanExternalStorage(Context context, CleanCloudSettings config) {
        boolean executed = false;

        // Only mounted external storage is scanned; otherwise the pass returns false.
        boolean extStoreAvailable = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if (!extStoreAvailable) {
            return executed;
        }
        File extStoreRoot = Environment.getExternalStorageDirectory();
        // The top-level names under the storage root become the first batch of items; a failed or
        // empty listing ends the pass with false.
        ArrayList<String> rootFolders = listSubDirectories(extStoreRoot.getAbsolutePath());
        if (null == rootFolders || rootFolders.isEmpty()) {
            return executed;
        }
        ArrayList<ResidualItem> residuals = toCloudItems(rootFolders);
        if (null == residuals || residuals.isEmpty()) {
            return executed;
        }

        DbHandle cursor = null;
        CloudRuleSource ruleSource = new CloudRuleSource(context, config);
        try {
            cursor = ruleSource.getDbProvider().acquire();
            if (null != cursor) {
                ruleSource.queryItems(cursor.database, residuals, true, CloudUploadUtils.getUploadUrl());
                ruleSource.getDbProvider().release(cursor);
            }
        } catch (IllegalStateException e) {
            if (null != cursor) {
                ruleSource.getDbProvider().release(cursor);
                ruleSource.getDbProvider().reset();
            }
        }

        LinkedList<ResidualItem> erasableItems = new LinkedList<ResidualItem>();
        for (ResidualItem item : residuals) {
            // Same selection rule as for packages: resultType 2 with a non-zero queryResult.
            if (2 == item.resultType
                    && null != item.result
                    && 0 != item.result.queryResult) {
                erasableItems.add(item);
            }
        }
        ruleSource.submitItems(erasableItems);

        // Paths are resolved against the storage root, and the scanner gathers residual paths from
        // the first batch's results.
        PathMapper mapper = new PathMapper();
        mapper.setRootPath(extStoreRoot.getAbsolutePath());
        ResidualPathChecker checker = new ResidualPathChecker();
        Collection<String> residualFiles = ResidualFileScanner.collectResidualPaths(residuals, mapper, checker);

        // With no residual paths the pass returns false before finishSync, though the first batch
        // was already submitted.
        if (null == residualFiles || residualFiles.isEmpty()) {
            return executed;
        }
        ArrayList<ResidualItem> residualResults = toCloudItems(residualFiles);

        if (null != residualResults && !residualResults.isEmpty()) {
            // cursor is cleared so the catch below only releases a handle acquired by this second
            // lookup.
            cursor = null;
            try {
                cursor = ruleSource.getDbProvider().acquire();
                if (null != cursor) {
                    ruleSource.queryItems(cursor.database, residualResults, true, CloudUploadUtils.getUploadUrl());
                    ruleSource.getDbProvider().release(cursor);
                }
            } catch (IllegalStateException e) {
                if (null != cursor) {
                    ruleSource.getDbProvider().release(cursor);
                    ruleSource.getDbProvider().reset();
                }
            }

            erasableItems = new LinkedList<ResidualItem>();
            for (ResidualItem item : residualResults) {
                if (2 == item.resultType
                        && null != item.result
                        && 0 != item.result.queryResult) {
                    erasableItems.add(item);
                }
            }
            ruleSource.submitItems(erasableItems);
            // finishSync and a true result happen only when the second batch is non-empty.
            ruleSource.finishSync();
            executed = true;
        }

        return executed;
    }

    private static ArrayList<String> listSubDirectories(String parent) {
        // Returns null when the listing fails; when the listing has no name list, the result is
        // also null after the listing is released.
        FileSearchResult result = DirListCache.listFiles(parent, new long[] { 0, 0 });
        if (null == result) {
            return null;
        }

        ArrayList<String> subDirs = null;
        FileNameList names = result.getNames();
        if (null != names) {
            subDirs = new ArrayList<String>(result.getCount());

            for (int i = 0; i < names.size(); ++i) {
                String name = names.get(i);
                subDirs.add(name);
            }

            // The names are copied out before their list is released, and the listing itself is
            // released after that.
            names.release();
        }

        result.release();
        return subDirs;
    }

    private static ArrayList<ResidualItem> toCloudItems(Collection<String> files) {
        MessageDigest digester = DigestProvider.createDigest();
        // Without a digest no items are built and null is returned, which cleanExternalStorage
        // treats as nothing to do.
        if (null == digester) {
            return null;
        }

        ArrayList<ResidualItem> items = new ArrayList<ResidualItem>(files.size());
        for (String file : files) {
            // Each path becomes one entry, built with the shared digest and upload URL, in input
            // order.
            items.add(ResidualFileScanner.buildEntry(digester, file, CloudUploadUtils.getUploadUrl()));
        }
        return items;
    }
}
