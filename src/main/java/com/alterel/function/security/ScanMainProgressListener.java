/*
 * Turns a 0–1 scan progress into message 2 for the main fragment's handler. The message carries
 * the percent and the label of the app the progress points at. The label is left empty when the
 * package count and the list size disagree.
 */
package com.alterel.function.security;

import com.alterel.util.PackageUtils;

/**
 * SecurityScanMainFragment内部使用，获取此接口的回调进行进度更新与消息发送。
 *
 */
class ScanMainProgressListener implements ScanProgressListener
{
    final SecurityScanMainFragment fragment;

    ScanMainProgressListener(SecurityScanMainFragment owner)
    {
        this.fragment = owner;
    }

    @Override
    public void onProgress(float progress)
    {
        // 检查包数量与列表大小是否一致; without a package list the progress is still posted,
        // with no app name, so the scan can finish.
        String currentApp = "";
        if (fragment.packageCount > 0 && fragment.installedPackages != null
                && fragment.packageCount == fragment.installedPackages.size())
        {
            // Maps progress onto the package list. With 50 packages, progress 0.5 gives index 25,
            // while progress 1.0 gives 50, which is clamped to 49 so the lookup stays in range.
            int pkgIndex = (int) (fragment.packageCount * progress * 100.0f / 100.0f);
            if (pkgIndex >= fragment.packageCount)
            {
                pkgIndex = fragment.packageCount - 1;
            }

            currentApp = PackageUtils.getAppLabel((fragment.installedPackages.get(pkgIndex)).packageName);
        }
        ScanProgressMessage pm = new ScanProgressMessage(fragment);
        // The message carries a percent from 0 to 100, not the raw fraction.
        pm.progress = progress * 100.0f;
        pm.currentPackage = currentApp;
        fragment.uiHandler.obtainMessage(2, pm).sendToTarget();
    }

    @Override
    public void onComplete()
    {
    }
}
