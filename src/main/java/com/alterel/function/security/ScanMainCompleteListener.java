/*
 * When the scanning panel reports that it has finished, tells the main scan fragment to wake its
 * scanner.
 */
package com.alterel.function.security;

/**
 * 当ScanningPanel扫描结束后接收到的通知
 *
 */
class ScanMainCompleteListener implements ScanningPanelListener
{
    final SecurityScanMainFragment fragment;

    ScanMainCompleteListener(SecurityScanMainFragment owner)
    {
        this.fragment = owner;
    }

    @Override
    public void onScanFinished()
    {
        fragment.wakeScanner();
    }
}
