/*
 * Handles the two buttons of the malware action dialog for one model, "continue anyway" and
 * "uninstall". Both act only while the adapter is active. When a reporter exists for the model's
 * package, each records a statistics action code: 4 for continue and 3 for uninstall.
 */
package com.alterel.function.security;

import android.text.TextUtils;

import com.alterel.function.security.dialog.ApkActionListener;
import com.alterel.function.security.model.ScanMalApkModel;
import com.alterel.function.security.report.ScanStatsReporter;
import com.alterel.function.security.utils.SecurityDialogHelper;
import com.alterel.prefs.AlteRelPrefs;
import com.google.analytics.tracking.android.CmLiteAnalyticHelper;

/**
 * ApkActionDialog上的按钮的点击事件监听器，用于响应不同按钮的不同的点击事件
 *
 */
class ScanMalApkActionListener implements ApkActionListener
{
    final SecurityScanResultAdapter adapter;

    ScanMalApkActionListener(SecurityScanResultAdapter owner)
    {
        this.adapter = owner;
    }

    /**
     * 点击按钮所触发的操作，即“仍然继续”
     */
    @Override
    public void onApprove(ScanMalApkModel model)
    {
        if (adapter.isActive())
        {
            String pkg = model.getPackageName();

            // The scan command is sent only with a non-empty package and a live activity, but the
            // model is ignored in the adapter either way.
            if (!TextUtils.isEmpty(pkg) && (adapter.activity != null) && !adapter.activity.isFinishing())
            {
                adapter.activity.sendScanCommand(pkg, 1, 1);
            }
            adapter.ignoreModel(model);
            // 用于数据统计：“仍然继续”
            ScanStatsReporter reporter = adapter.statusMap.get(pkg);
            if (reporter != null)
            {
                reporter.reportAction((byte) 4);
            }
        }
    }

    /**
     * 点击按钮所触发的操作，即“卸载”
     */
    @Override
    public void onRemove(ScanMalApkModel model)
    {
        // GA统计
        CmLiteAnalyticHelper.a().a(adapter.activity, "SecurityMain", "click", "uninstallMalware");
        // The analytics event and the uninstall-clicked preference are recorded before the active
        // check, so they are written even when the adapter is inactive.
        AlteRelPrefs.getInstance(adapter.context).setSecurityIsUninstallClicked(true);
        if (adapter.isActive())
        {
            // For ROM scan results, the security dialog is marked as shown before the fix runs.
            if (model.isRomScan())
            {
                SecurityDialogHelper.setDialogShown(true);
            }

            // 用于数据统计：卸载
            ScanStatsReporter reporter = adapter.statusMap.get(model.getPackageName());
            if (reporter != null)
            {
                reporter.reportAction((byte) 3);
            }
            // 执行修复
            adapter.executeFix(model);
        }
    }
}
