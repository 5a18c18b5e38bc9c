/*
 * Routes security queries either to a local-lookup task or to a cloud task, and combines the
 * statistics of the two. Both tasks are built with this manager as owner and read its app id,
 * listener and secret key. Because of that, setAppId and setListener belong before querying, and
 * query refuses to run without a listener. Incoming items are grouped by their query source, and
 * each group goes to the task its source selects.
 */
package com.alterel.cleancloud.core.security;

import android.content.Context;
import android.text.TextUtils;

import com.alterel.cleancloud.CleanCloudSettings;
import com.alterel.cleancloud.core.model.QueryStatistics;

import java.util.ArrayList;
import java.util.Collection;

class SecurityQueryManager {
    public SecurityQueryManager(Context context, CleanCloudSettings config) {
        mSecretKey = "YOUR_SECRET_KEY".getBytes();
        mLocalQuery = new SecurityLocalQueryTask(this, context, config);
        mCloudQuery = new SecurityQueryTask(this, context, config);
    }

    /**
     * Null or empty ids are ignored, leaving the previous id (initially empty) in place.
     */
    public void setAppId(String appId) {
        if (!TextUtils.isEmpty(appId))
            mAppId = appId;
    }

    public void setListener(ClientIdentityProvider listener) {
        mListener = listener;
    }

    /**
     * Sums the counters of both tasks only when each has recorded queries. When only one has, that
     * task's own statistics object is returned as is. With local at 3 queries and cloud at 0 the
     * local object comes back; with both at 0 the cloud object does.
     */
    public QueryStatistics getMergedResult() {
        QueryStatistics localRecord = mLocalQuery.getStatistics();
        QueryStatistics cloudRecord = mCloudQuery.getStatistics();

        if (localRecord.queryCount != 0) {
            if (cloudRecord.queryCount == 0) {
                return localRecord;
            }

            QueryStatistics merged = new QueryStatistics();
            merged.queryCount = localRecord.queryCount + cloudRecord.queryCount;
            merged.errorCount = localRecord.errorCount + cloudRecord.errorCount;
            merged.requestCount = localRecord.requestCount + cloudRecord.requestCount;
            merged.responseCount = localRecord.responseCount + cloudRecord.responseCount;
            merged.sentBytes = localRecord.sentBytes + cloudRecord.sentBytes;
            merged.receivedBytes = localRecord.receivedBytes + cloudRecord.receivedBytes;
            merged.totalTime = localRecord.totalTime + cloudRecord.totalTime;
            merged.netTime = localRecord.netTime + cloudRecord.netTime;
            merged.parseTime = localRecord.parseTime + cloudRecord.parseTime;
            // The short counters are summed as int and narrowed back, so a total beyond 32767
            // wraps negative.
            merged.timeoutCount = (short)(localRecord.timeoutCount + cloudRecord.timeoutCount);
            merged.connectErrorCount = (short)(localRecord.connectErrorCount + cloudRecord.connectErrorCount);
            merged.serverErrorCount = (short)(localRecord.serverErrorCount + cloudRecord.serverErrorCount);
            merged.parseErrorCount = (short)(localRecord.parseErrorCount + cloudRecord.parseErrorCount);
            merged.emptyResultCount = (short)(localRecord.emptyResultCount + cloudRecord.emptyResultCount);
            merged.otherErrorCount = (short)(localRecord.otherErrorCount + cloudRecord.otherErrorCount);
            // The merged record takes the local task's query type.
            merged.queryType = localRecord.queryType;

            return merged;
        }
        return cloudRecord;
    }

    public void clearCaches() {
        mLocalQuery.clearCache();
        mCloudQuery.clearCache();
    }

    public boolean query(Collection<SecurityQueryItem> appInfos, SecurityQueryCallback callback) {
        // Without a listener nothing is sent and false is returned.
        if (appInfos == null || appInfos.isEmpty() || mListener == null) {
            return false;
        }
        ArrayList<SecurityQueryItem>[] lists = splitByType(appInfos);
        // With mixed sources each non-null group is queried in turn, and the result of the last
        // group queried is returned; a single source goes straight through.
        if (lists != null)
        {
            boolean bRet = false;
            for (ArrayList<SecurityQueryItem> list : lists) {
                if (list != null) {
                    bRet = queryBySource(list, callback);
                }

            }
            return bRet;
        }
        return queryBySource(appInfos, callback);
    }

    // Splits the items by query source; returns null when all items share the same source.
    @SuppressWarnings("unchecked")
    ArrayList<SecurityQueryItem>[] splitByType(Collection<SecurityQueryItem> c) {
        int[] iTypes = new int[3];
        boolean differ = false;

        // The first item's source seeds the comparison; once a different source is seen, differ
        // stays true and lastType stops updating.
        int lastType = c.iterator().next().appInfo.querySource;
        for (SecurityQueryItem info : c) {
            int type = info.appInfo.querySource;
            if (!differ) {
                if (type != lastType) {
                    differ = true;
                }
                lastType = type;
            }

            // Only sources 0, 1 and 2 are counted, so when sources differ an item with any other
            // source lands in no list. For example, sources 0, 2 and 5 give lists [item0], null,
            // [item2], and the item with source 5 is left out.
            switch (type) {
                case 0: iTypes[0]++; break;
                case 1: iTypes[1]++; break;
                case 2: iTypes[2]++; break;
            }
        }

        if (differ)	{
            ArrayList<SecurityQueryItem>[] lists = new ArrayList[iTypes.length];
            // Lists are created only for sources that were counted, so unused slots stay null and
            // query skips them.
            for (int i = 0; i < iTypes.length; i++) {
                if (iTypes[i] > 0)
                    lists[i] = new ArrayList<SecurityQueryItem>(iTypes[i]);
            }
            for (SecurityQueryItem info : c)
            {
                switch (info.appInfo.querySource) {
                    case 0:
                        if (lists[0] != null) lists[0].add(info);
                        break;
                    case 1:
                        if (lists[1] != null) lists[1].add(info);
                        break;
                    case 2:
                        if (lists[2] != null) lists[2].add(info);
                        break;
                }
            }
            return lists;
        }
        return null;
    }

    private boolean queryBySource(Collection<SecurityQueryItem> appInfos, SecurityQueryCallback callback) {
        // The first item's source decides the task for the whole collection: source 2 goes to the
        // cloud task, any other value to the local task.
        int querySource = appInfos.iterator().next().appInfo.querySource;

        boolean bRet;

        switch (querySource) {
            case 2:
                bRet = mCloudQuery.query(appInfos, callback);
                break;
            default:
                bRet = mLocalQuery.query(appInfos, callback);
        }
        return bRet;
    }

    private SecurityLocalQueryTask mLocalQuery = null;
    private SecurityQueryTask mCloudQuery = null;
    /**
     * Package-private so the tasks can read these through their owner reference: the cloud task
     * puts the app id and listener into each request and passes the secret key to response
     * parsing.
     */
    ClientIdentityProvider mListener = null;
    String mAppId = "";
    byte[] mSecretKey = null;
}
