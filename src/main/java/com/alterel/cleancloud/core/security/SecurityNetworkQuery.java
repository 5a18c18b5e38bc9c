/*
 * Uploads a batch of security report records to a cloud endpoint and keeps running counters of
 * requests, errors, bytes sent and received, and elapsed time. The constructor picks the endpoint
 * from the settings. Each upload call then encodes the records, posts them and updates the
 * counters from the response.
 */
package com.alterel.cleancloud.core.security;

import android.content.Context;
import android.util.Log;

import com.alterel.cleancloud.CleanCloudSettings;
import com.alterel.cleancloud.core.base.CloudHttpClient;
import com.alterel.cleancloud.core.base.CloudResponse;

import java.util.Collection;

class SecurityNetworkQuery {

    public SecurityNetworkQuery(Context context, CleanCloudSettings config) {
        mConfig = config;

        // A null config keeps the default URL from the field initializer; only an overseas config
        // switches to the other endpoint.
        if (mConfig != null && mConfig.isOverseas()) {
            mUrl = "http://cloud-query-intl.example/rbq2";
        }
    }

    public boolean upload(Collection<SecurityReportItem> records) {
        boolean bRet = false;
        // A null config is treated as permission to use the network.
        if (mConfig == null || mConfig.isNetworkAllowed()) {
            long t1 = System.currentTimeMillis();

            byte[] query = SecurityReportCodec.encode("", records);
            if (query != null) {
                mRequestCount++;
                int uploadCount = query.length;
                // Each request adds a fixed 320 on top of the encoded size, so a 100-byte payload
                // raises mSentBytes by 420.
                mSentBytes += 320;
                mSentBytes += uploadCount;

                CloudHttpClient http = new CloudHttpClient();
                http.setUrl(mUrl);
                CloudResponse response = http.post(query, 12000);

                long t2 = System.currentTimeMillis();
                mTotalTime += (t2 - t1);

                if (response.errorCode != 0) {
                    mErrorCount++;
                    logError(response, uploadCount, t2);
                } else {
                    mReceivedBytes += 144;
                    if (response.data != null) {
                        mReceivedBytes += response.data.length;
                    }
                }

                // True means a post was made, even when the response carried an error code; only a
                // blocked network or a null encoding gives false.
                bRet = true;
            }
        }
        return bRet;
    }

    private String      mUrl = "http://cloud-query.example/rbq2";
    private CleanCloudSettings  mConfig = null;

    private int     mRequestCount = 0;
    private int     mErrorCount = 0;
    private int     mSentBytes = 0;
    private int     mReceivedBytes = 0;
    private long    mTotalTime = 0;

    private void logError(CloudResponse response, int uploadCount, long t2) {
        Log.e("KSecurityNetWorkPkgQuery", "Security network query error:" + response.errorCode + " ResponseCode:" + response.responseCode);
    }
}
