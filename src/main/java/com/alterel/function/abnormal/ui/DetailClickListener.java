/*
 * Handles the popup's uninstall action. It dismisses the popup, finds the package name behind the
 * activity's menu item, records op code 4 on that item's stats or CPU model, and asks PackageUtils
 * to uninstall the package.
 */
package com.alterel.function.abnormal.ui;

import android.text.TextUtils;
import android.view.View;

import com.alterel.function.watcher.AbnormalCpuApp;
import com.alterel.util.PackageUtils;

class DetailClickListener implements View.OnClickListener
{
    final AbnormalNotifyActivity activity;

    DetailClickListener(AbnormalNotifyActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View view)
    {
        if (activity.popupWindow != null) {
            activity.popupWindow.dismiss();
        }
        if (activity.menuItem != null)
        {
            Object obj = null;
            if (activity.menuItem instanceof FreqStartItem)
            {
                FreqStartItem freqstartitem = (FreqStartItem) activity.menuItem;
                if (freqstartitem.app != null) {
                    obj = freqstartitem.app.pkgName;
                }
                // The op code is recorded even when no package name was found, because it is set
                // before the emptiness check.
                freqstartitem.stats.setOp(4);
            }
            else if ((activity.menuItem instanceof CpuChildItem))
            {
                CpuChildItem cpuchilditem = (CpuChildItem) activity.menuItem;
                if (cpuchilditem.cpuData != null)
                {
                    AbnormalCpuApp abnormalcpuapp = cpuchilditem.cpuData.getCpuApp();
                    if (abnormalcpuapp != null) {
                        obj = abnormalcpuapp.packageName;
                    }
                }
                // The same holds here: cpuModel is set whatever cpuData held. Menu items of any
                // other type record nothing and leave obj null.
                cpuchilditem.cpuModel.setOp(4);
            }
            // A null or empty name, from a missing app or CPU record, skips the uninstall.
            if (!TextUtils.isEmpty((CharSequence) obj)) {
                PackageUtils.uninstallPackage(activity, (String) obj);
            }
        }
    }
}
