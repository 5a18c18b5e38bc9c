/*
 * Reads three auto-start thresholds from section auto_start_manager with tag 3 via
 * CloudConfigRemoteReader, passing each caller's default through; that default is returned when
 * the remote getter is missing or fails.
 */
package com.alterel.cloudconfig;

public class AutoStartConfig {
    public static int getCpuThreshold(int defValue) {
        return CloudConfigRemoteReader.getInt(3, "auto_start_manager", "autostart_cpu_threshold", defValue);
    }

    public static int getAbnormalFreq(int defValue) {
        return CloudConfigRemoteReader.getInt(3, "auto_start_manager", "autostart_abnormal_freq", defValue);
    }

    public static int getHighFreq(int defValue) {
        return CloudConfigRemoteReader.getInt(3, "auto_start_manager", "autostart_high_freq", defValue);
    }
}
