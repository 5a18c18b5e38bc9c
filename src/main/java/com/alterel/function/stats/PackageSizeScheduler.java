/*
 * Queues a one-time app space scan five minutes after the first call. It also provides the
 * per-package step, which calls PackageManager.getPackageSizeInfo by reflection with a
 * PackageStatsObserver. Results arrive later through that observer, which builds and sends the
 * report.
 */
package com.alterel.function.stats;

import android.content.Context;
import android.content.pm.PackageManager;

import com.alterel.prefs.AlteRelPrefs;
import com.alterel.worker.BackgroundThread;
import com.ixvatra.security.core.MoSecurityApplication;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 功能描述：应用占用空间统计。
 */
public class PackageSizeScheduler {
    private static final String TAG = PackageSizeScheduler.class.getSimpleName();
    /**
     * 调度占用空间统计任务。
     * 仅执行一次，延迟5分钟执行。
     */
    public static void scheduleSizeScan() {
        Context cntx = MoSecurityApplication.getInstance().getApplicationContext();
        AlteRelPrefs prefs = AlteRelPrefs.getInstance(cntx);

        boolean reported = prefs.isReportedAppSpaceSize();
        if (!reported) {
            // The flag is set before posting, so a later call never queues a second scan, even if
            // this one never runs.
            prefs.setReportedAppSpaceSize(true);

            // 5 * 60 * 1000 = 300000 ms.
            long delay = 5 * 60 * 1000;
            BackgroundThread.getHandler().postDelayed(
                    new PackageSizeTask(),
                    delay);
        }
    }

    /**
     * Returns false only when the method or manager is null. Otherwise it returns true even if
     * invoke threw, so true means a request was attempted, not that stats will arrive. The storage
     * totals and the package count are only passed through to the observer for each report.
     */
    static boolean queryPackageSize(Method getPkgSzMethod, PackageManager pkgMgr, String pkgName,
                                 long external_total, long external_avail, int packcount) {
        if (getPkgSzMethod == null || pkgMgr == null)
            return false;

        PackageStatsObserver observer =
                new PackageStatsObserver(packcount, external_total, external_avail);
        try {
            getPkgSzMethod.invoke(pkgMgr, pkgName, observer);
        } catch (IllegalArgumentException e) {
        } catch (IllegalAccessException e) {
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return true;
    }
}
