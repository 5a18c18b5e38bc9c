/*
 * Binder callback that receives one package's stats. It builds a query-string report with the
 * sizes, a system-app flag, the app count and the device storage, then sends it synchronously as
 * cmcnlite_app_space_info.
 */
package com.alterel.function.stats;

import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageStats;

import com.alterel.kinfoc.InfocReporter;
import com.alterel.util.PackageUtils;

final class PackageStatsObserver extends IPackageStatsObserver.Stub {
    final int appCount;
    final long totalSpace, freeSpace;

    PackageStatsObserver(int appCount, long totalSpace, long freeSpace) {
        this.appCount = appCount;
        this.totalSpace = totalSpace;
        this.freeSpace = freeSpace;
    }

    @Override
    public void onGetStatsCompleted(PackageStats pStats, boolean succeeded) {
        // The succeeded flag is not checked; only null stats skip the report.
        if (pStats != null){
            StringBuilder sb = new StringBuilder();
            sb.append("pkgname=");
            sb.append(pStats.packageName);
            sb.append("&appspacesize=");
            // The bytes are summed before dividing. For example, cache 2048 + code 10240 + data
            // 4096 = 16384 bytes, which gives 16 KB. The total can exceed the sum of the
            // separately truncated parts.
            sb.append((pStats.cacheSize
                    + pStats.codeSize
                    + pStats.dataSize
                    ) / 1024);

            sb.append("&appspacesize_data=");
            sb.append(pStats.dataSize / 1024);

            sb.append("&appspacesize_cache=");
            sb.append(pStats.cacheSize / 1024);

            sb.append("&issystem=");
            boolean system = PackageUtils.isSystemOrUpdatedApp(pStats.packageName);
             /**
              * 1：系统应用/厂商升级应用; 2：其他应用
              */
            sb.append(system ? 1:2);

            sb.append("&appcount=");
            sb.append(appCount);

            sb.append("&totalspacesize=");
            // Integer division by 1048576 truncates to whole MB, so 3221225472 bytes becomes 3072.
            sb.append(totalSpace / (1024 * 1024));

            sb.append("&freespacesize=");
            sb.append(freeSpace / (1024 * 1024));

            InfocReporter.getInstance().reportSync("cmcnlite_app_space_info", sb.toString());
        }
    }
}
