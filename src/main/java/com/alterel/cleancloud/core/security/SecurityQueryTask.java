/*
 * Cloud-side lookup for security items built on CloudQueryBase, overriding its request-encoding
 * and response-decoding hooks. query first answers items from an in-memory cache and hands only
 * the rest to the base query. It then stores the fresh results and updates the statistics that the
 * manager merges.
 */
package com.alterel.cleancloud.core.security;

import android.content.Context;

import com.alterel.cleancloud.CleanCloudSettings;
import com.alterel.cleancloud.core.model.QueryStatistics;
import com.alterel.cleancloud.core.base.CloudQueryBase;
import com.alterel.cleancloud.core.base.CloudResponse;
import com.alterel.cleancloud.core.query.CloudRequest;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Network query task for security items. Requests and responses go through the codec, using the
 * owner's app id, listener and secret key. Answers are kept by APK MD5, so an APK is asked about
 * once until clearCache.
 */
class SecurityQueryTask extends CloudQueryBase<Collection<SecurityQueryItem>, SecurityQueryCallback> {
    public SecurityQueryTask(SecurityQueryManager owner, Context context, CleanCloudSettings config) {
        super(context, config, ServerUrls.defaultQueryUrls, ServerUrls.alternateQueryUrls);
        mOwner = owner;

        // The request type depends on isSecondary: 14 when it holds, 13 otherwise. queryType is
        // fixed at 2 for this task's statistics.
        if (isSecondary()) {
            setType(14);
        } else {
            setType(13);
        }
        mStatistics.queryType = 2;
    }

    @Override
    protected byte[] encodeRequest(CloudRequest request, Collection<SecurityQueryItem> parameter, SecurityQueryCallback cookie) {
        // The request reads the owner's current app id and listener, so a change made on the
        // manager applies to the next request.
        byte[] packet = SecurityQueryCodec.buildRequest(parameter, mOwner.mAppId, mOwner.mListener, true);
        if (packet != null) {
            mStatistics.sentBytes += packet.length;
        }
        return packet;
    }

    @Override
    protected boolean decodeResponse(CloudRequest request, Collection<SecurityQueryItem> parameter, CloudResponse response) {
        long t = System.currentTimeMillis();
        // Bytes are counted before parsing, so a response that fails to parse still adds to
        // receivedBytes.
        mStatistics.receivedBytes += response.data.length;
        boolean ok = SecurityQueryCodec.parseResponse(response.data, parameter, mOwner.mSecretKey);
        mStatistics.parseTime += System.currentTimeMillis() - t;
        if (!ok) {
            mStatistics.parseErrorCount++;
        }
        return ok;
    }

    /**
     * Answers what is cached and asks the cloud about the rest; the callback hears the outcome.
     */
    @Override
    public boolean query(Collection<SecurityQueryItem> items, SecurityQueryCallback callback) {
        long start = System.currentTimeMillis();
        mStatistics.queryCount += items.size();
        List<SecurityQueryItem> ask = new ArrayList<SecurityQueryItem>();
        synchronized (mCache) {
            for (SecurityQueryItem item : items) {
                // A hit gets a clone, so the item and the cache hold separate objects; hits get
                // errorCode 0 and are not sent.
                SecurityItem cached = mCache.get(item.appInfo.apkMd5);
                if (cached != null) {
                    item.result = (SecurityItem) cached.clone();
                    item.errorCode = 0;
                } else {
                    ask.add(item);
                }
            }
        }
        // ok starts true, so a batch answered entirely from cache reports success without any
        // network request.
        boolean ok = true;
        if (!ask.isEmpty()) {
            int errorsBefore = getErrorCount();
            mStatistics.requestCount++;
            long net = System.currentTimeMillis();
            ok = super.query(ask, callback);
            mStatistics.netTime += System.currentTimeMillis() - net;
            // The base error count is sampled before and after the call, so only errors raised by
            // this request add to connectErrorCount.
            mStatistics.connectErrorCount += (short) (getErrorCount() - errorsBefore);
            if (ok) {
                mStatistics.responseCount++;
                synchronized (mCache) {
                    for (SecurityQueryItem item : ask) {
                        // Items without a result or with an empty MD5 are not cached, so they are
                        // asked about again on the next query.
                        if (item.result != null && item.appInfo.apkMd5.length() > 0) {
                            mCache.put(item.appInfo.apkMd5, (SecurityItem) item.result.clone());
                        }
                    }
                }
            } else {
                mStatistics.errorCount++;
            }
        }
        mStatistics.totalTime += System.currentTimeMillis() - start;
        if (callback != null) {
            // The callback receives the full input, cached and fetched items alike, with a single
            // success flag.
            callback.onQueryFinished(items, ok);
        }
        return ok;
    }

    public QueryStatistics getStatistics() {
        return mStatistics;
    }

    public void clearCache() {
        synchronized (mCache) {
            mCache.clear();
        }
    }

    final
    SecurityQueryManager mOwner;
    private final QueryStatistics mStatistics = new QueryStatistics();
    /**
     * Keyed by APK MD5 string; access is guarded by synchronizing on the map itself in both query
     * and clearCache.
     */
    private final Map<String, SecurityItem> mCache = new HashMap<String, SecurityItem>();
}
