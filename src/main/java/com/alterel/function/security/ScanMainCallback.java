/*
 * Receives scan engine callbacks and forwards them to the main scan fragment, held weakly so a
 * pending callback does not keep a closed fragment alive. Start clears a stop request and stop
 * sets one. Batch results and the total count are passed on, and the end of a scan makes the
 * fragment resend its progress message. Every call does nothing once the fragment is gone.
 */
package com.alterel.function.security;

import com.alterel.function.security.data.IApkResult;
import com.alterel.function.security.scan.engine.ISecurityScanCallback;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 扫描引擎回调，将结果转发给SecurityScanMainFragment
 *
 */
class ScanMainCallback extends ISecurityScanCallback.Stub {
    private WeakReference<SecurityScanMainFragment> fragmentRef;

    public ScanMainCallback(SecurityScanMainFragment fragment) {
        this.fragmentRef = new WeakReference<SecurityScanMainFragment>(fragment);
    }

    private SecurityScanMainFragment getFragment() {
        if (fragmentRef != null && fragmentRef.get() != null) {
            return fragmentRef.get();
        }

        return null;
    }

    @Override
    public void onScanStarted() {
        if (getFragment() != null) {
            getFragment().clearStopRequest();
        }
    }

    @Override
    public void onScanStopped() {
        if (getFragment() != null) {
            getFragment().requestStop();
        }
    }

    /**
     * Per-package and per-APK events are not forwarded; results reach the fragment only through
     * onBatchScanned.
     */
    @Override
    public void onPackageScanned(String pkg_name, float f) {
    }

    @Override
    public void onApkScanned(IApkResult result, float f) {
    }

    @Override
    public void onBatchScanned(List<IApkResult> results, float f)
    {
        // A null batch is dropped before the fragment is even looked up.
        if (results == null)
            return;

        if (getFragment() != null)
            getFragment().processApkResults(results);
    }

    @Override
    public void onTotalCount(int total) {
        if (getFragment() != null)
            getFragment().scheduleRefresh(total);
    }

    /**
     * 扫描结束时由引擎通知
     */
    @Override
    public void onScanEnded() {
        if (getFragment() != null)
            getFragment().resendProgressMessage();
    }
}
