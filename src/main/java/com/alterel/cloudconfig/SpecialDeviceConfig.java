/*
 * Reads the stop-event notify time for special devices from boost_power, falling back to 500
 * against 200 for BoostPowerConfig.getStopEventNotifyTime.
 */
package com.alterel.cloudconfig;

public class SpecialDeviceConfig {

    public static long getStopEventNotifyTimeSpecialDevice() {
        long defaultValue = 500;
        return CloudConfigRemoteReader.getLong(
                3,
                "boost_power",
                "power_stop_event_notify_time_special_device",
                defaultValue);
    }
}
