/*
 * Reads process-management settings through CloudConfigRemoteReader with tag 3, mostly from
 * section process_settings; the two key-background-killing entries come from section switch
 * instead.
 */
package com.alterel.cloudconfig;

public class ProcessConfig {

    /**
     * The int default is widened to long, but the configured value itself may exceed the int
     * range.
     */
    public static long getProcessCacheShort(int defValue) {
        return CloudConfigRemoteReader.getLong(3, "process_settings",
                "process_cache_short", defValue);
    }

    public static int getProcessKillType() {
        return CloudConfigRemoteReader.getInt(3, "process_settings",
                "process_kill_type", 1);
    }

    public static String getDisableSkeyChannels() {
        return CloudConfigRemoteReader.getString(3, "process_settings",
                "process_disable_skey_channels", "");// default is ""
    }

    public static boolean isKeyBackgroundKillingSwitch(){
        return CloudConfigRemoteReader
                .getBoolean(3,
                        "switch",
                        "key_background_killing_switch", true);
    }

    /**
     * Falls back to 3 when the remote getter is unavailable or fails, while the switch above falls
     * back to true.
     */
    public static long getKeyBackgroundKillingTime(){
        return CloudConfigRemoteReader.getLong(3,
                "switch",
                "key_background_killing_time",3);
    }

    public static int getCpuHigh(int defValue) {
        return CloudConfigRemoteReader.getInt(3, "process_settings",
                "process_cpu_high", defValue);
    }

    public static int getPidHigh(int defValue) {
        return CloudConfigRemoteReader.getInt(3, "process_settings",
                "process_pid_high", defValue);
    }

    public static int getPidAvg(int defValue) {
        return CloudConfigRemoteReader.getInt(3, "process_settings",
                "process_pid_avg", defValue);
    }
}
