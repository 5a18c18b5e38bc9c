/*
 * Schedules a one-time device-spec report, gated by a preference flag. It also reads CPU0's
 * maximum frequency by running cat on the sysfs file; PhoneSpecReporter uses that value.
 */
package com.alterel.function.stats;

import com.alterel.prefs.AlteRelPrefs;
import com.alterel.worker.BackgroundThread;
import com.ixvatra.security.core.MoSecurityApplication;

import java.io.IOException;
import java.io.InputStream;

/**
 * 功能描述：设备信息上报调度及CPU主频读取。
 */
public class CpuFreqReporter
{
    /**
     * 调度设备信息收集，仅执行一次。
     */
    public static void scheduleReport() {
        // The flag is set before the task is posted, so the report is queued at most once even if
        // the later run fails. It starts 10 seconds later on the background handler.
        if (!AlteRelPrefs.getInstance(MoSecurityApplication.getInstance()).isReportDeviceInfoDetail()) {
            AlteRelPrefs.getInstance(MoSecurityApplication.getInstance()).setReportDeviceInfoDetail(true);
            BackgroundThread.getHandler().postDelayed(
                    new PhoneSpecReporter(),
                    10 * 1000);
        }
    }
    
    static String readMaxCpuFreq() {
        String result = "";
        try {
            String[] args = {"/system/bin/cat", "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"};
            ProcessBuilder cmd = new ProcessBuilder(args);

            Process process = cmd.start();
            InputStream in = process.getInputStream();
            byte[] re = new byte[24];
            while (in.read(re) != -1) {
                result = result + new String(re);
            }
            in.close();
        } catch (IOException ex) {
            ex.printStackTrace();
            // On an IOException the result becomes "N/A" instead of staying empty.
            result = "N/A";
        }
        // Trimming removes the trailing newline and padding from the collected output.
        result = result.trim();
        return result;
    }
}
