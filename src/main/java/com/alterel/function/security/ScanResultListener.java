/*
 * A pair of callbacks the adapter uses to hear when a scan result becomes ready or is removed.
 */
package com.alterel.function.security;

import com.alterel.function.security.model.ScanResultModel;

/**
 * SecurityScanResultAdapter内自身使用，通知扫描结果的就绪与移除。
 *
 */
interface ScanResultListener
{
    void onResultReady(ScanResultModel model);

    void onResultRemoved(ScanResultModel model);
}
