/*
 * Runnable posted once by CpuFreqReporter.scheduleReport. It gathers language, OS release, API
 * level, model, brand, carrier, screen size, CPU count and maximum frequency, storage and RAM.
 * These are joined as &-separated key=value pairs and reported synchronously as
 * cmcnlite_phone_spec.
 */
package com.alterel.function.stats;

import android.content.Context;
import android.os.Build;
import android.os.SystemProperties;
import android.telephony.TelephonyManager;

import com.alterel.function.boost.util.PhoneMemoryInfoProvider;
import com.alterel.function.storage.StorageInfo;
import com.alterel.function.storage.StorageInfoHelper;
import com.alterel.kinfoc.InfocReporter;
import com.alterel.kinfoc.c.BaseReportEntry;
import com.alterel.util.ActivityStatHelper;
import com.alterel.util.DeviceUtils2;
import com.ixvatra.security.core.MoSecurityApplication;

final class PhoneSpecReporter implements Runnable {
    @Override
    public void run() {
        // Both stay 0 when storage info is unavailable.
        long external_total = 0;
        long external_avail = 0;

        StorageInfo fs = StorageInfoHelper.getStorageInfo();
        if(fs != null){
            external_avail = fs.availableSize;
            external_total = fs.totalSize;
        }

        // Stays empty when the telephony service is missing.
        String networkOperatorName = "";
        TelephonyManager telephony = (TelephonyManager) MoSecurityApplication.getInstance()
                .getSystemService(Context.TELEPHONY_SERVICE);
        if (telephony != null) {
            networkOperatorName = telephony.getNetworkOperatorName();
        }

        StringBuilder sb = new StringBuilder();
        sb.append("language=");
        sb.append(ActivityStatHelper.getLanguage());

        sb.append("&device_os=");
        // The & characters are stripped from this free-text value so it cannot split the
        // &-separated pairs. The other fields are appended unstripped.
        sb.append(
                SystemProperties.get("ro.build.version.release", "unknown")
                        .replace("&", ""));

        sb.append("&api=");
        sb.append(Build.VERSION.SDK_INT);

        sb.append("&device_model=");
        sb.append(BaseReportEntry.getDeviceModel());

        sb.append("&device_brand=");
        sb.append(BaseReportEntry.getDeviceBrand());

        sb.append("&mobile_carrier=");
        sb.append(networkOperatorName.replace("&", ""));

        sb.append("&screen_size=");
        sb.append(DeviceUtils2.getScreenResolution(MoSecurityApplication.getInstance()));

        sb.append("&cpu_cores=");
        sb.append(DeviceUtils2.getCpuCount());

        sb.append("&cpu_ghz=");
        // This starts a child process, which is acceptable here because the runnable runs on the
        // background handler. It yields "N/A" when reading fails.
        sb.append(CpuFreqReporter.readMaxCpuFreq());

        sb.append("&total_space_mb=");
        sb.append(external_total / (1024 * 1024));

        sb.append("&remaining_space_mb=");
        sb.append(external_avail / (1024 * 1024));

        sb.append("&total_ram_mb=");
        // The RAM values, like storage above, are truncated to whole MB.
        sb.append(PhoneMemoryInfoProvider.getTotalMemory() / (1024 * 1024));

        sb.append("&remaining_ram_mb=");
        sb.append(PhoneMemoryInfoProvider.getAvailableMemory() / (1024 * 1024));

        InfocReporter.getInstance().reportSync("cmcnlite_phone_spec", sb.toString());
    }
}
