/*
 * Judges APKs on the device. Each item is looked up in VirusLibrary by APK MD5, signature MD5 and
 * package name; judge turns the hit into a SecurityItem, and a clone is written into the item.
 * Answers are memoised in a map keyed on those three values, kept across calls and guarded by its
 * own lock. Statistics count items and elapsed time, and the callback hears of the end once,
 * always with success.
 */
package com.alterel.cleancloud.core.security;

import android.content.Context;

import com.alterel.cleancloud.CleanCloudSettings;
import com.alterel.cleancloud.core.model.QueryStatistics;
import com.alterel.function.security.scan.engine.VirusLibrary;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Answers security queries on the device from the virus library. Items of the cache source are
 * answered from earlier answers first.
 */
class SecurityLocalQueryTask {

    private final Context context;
    private final QueryStatistics statistics = new QueryStatistics();
    private final Map<String, SecurityItem> cache = new HashMap<String, SecurityItem>();

    SecurityLocalQueryTask(SecurityQueryManager owner, Context context, CleanCloudSettings config) {
        this.context = context;
        statistics.queryType = 1;
    }

    public boolean query(Collection<SecurityQueryItem> items, SecurityQueryCallback callback) {
        long start = System.currentTimeMillis();
        statistics.queryCount += items.size();
        VirusLibrary library = VirusLibrary.getInstance(context);
        for (SecurityQueryItem item : items) {
            // Example: apkMd5 a, signMd5 b and package p give the key a|b|p.
            String key = item.appInfo.apkMd5 + "|" + item.appInfo.signMd5 + "|"
                    + item.appInfo.packageName;
            SecurityItem result = null;
            synchronized (cache) {
                // The memo is read only for SOURCE_CACHE items, yet every fresh match below is
                // stored, whatever the source.
                if (item.appInfo.querySource == SecurityQueryItem.SOURCE_CACHE) {
                    result = cache.get(key);
                }
            }
            if (result == null) {
                result = judge(library.match(item.appInfo.apkMd5, item.appInfo.signMd5,
                        item.appInfo.packageName));
                // Lookup and store take the lock separately, so two threads may match the same key
                // and the later put wins.
                synchronized (cache) {
                    cache.put(key, result);
                }
            }
            // A clone goes to the item, so the item does not share the memoised object.
            item.result = (SecurityItem) result.clone();
            item.errorCode = 0;
        }
        statistics.totalTime += System.currentTimeMillis() - start;
        if (callback != null) {
            callback.onQueryFinished(items, true);
        }
        return true;
    }

    /** Level 3 virus, 2 payment risk, 1 adware, 0 clean; the value is the name. */
    private static SecurityItem judge(VirusLibrary.Entry entry) {
        SecurityItem result = new SecurityItem();
        result.enabled = true;
        if (entry == null) {
            result.value = "";
            result.level = 0;
        } else {
            result.value = entry.name;
            // Any kind other than virus or payment counts as level 1.
            result.level = VirusLibrary.KIND_VIRUS.equals(entry.kind) ? 3
                    : VirusLibrary.KIND_PAYMENT.equals(entry.kind) ? 2 : 1;
        }
        return result;
    }

    public QueryStatistics getStatistics() {
        return statistics;
    }

    public void clearCache() {
        synchronized (cache) {
            cache.clear();
        }
    }
}
