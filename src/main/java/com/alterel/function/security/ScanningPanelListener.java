/*
 * The callback the panel's handler fires after the shield animation completes without the package
 * flag.
 */
package com.alterel.function.security;

/**
 * ScanningPanel的监听器接口，当扫描动画结束时，会通知相关监听器
 *
 */
public interface ScanningPanelListener
{
    public void onScanFinished();
}
