/*
 * Reads the abnormal-detection notification settings through CloudConfigRemoteReader, all from
 * section abnormal_detection_notify_key with tag 3. Each getter hard-codes its own fallback: -1
 * for the delay-hour and CPU thresholds, 1000 for the kill-background threshold, null for the
 * strings and true for every boolean. isSceneEnabled is the only getter with logic, since it maps
 * a scene code to one of three per-scene switches.
 */
package com.alterel.cloudconfig;

import android.text.TextUtils;

public class AbnormalDetectionConfig {

    /**
     * The white list comes back as one raw string, and any splitting into entries is left to the
     * caller.
     */
    public static String getFreqStartWhiteList() {
        return CloudConfigRemoteReader.getString(
                3,
                "abnormal_detection_notify_key",
                "abnormal_detection_notify_freqstart_white_list", null);
    }

    public static int getDelayHourDanger() {
        return CloudConfigRemoteReader.getInt(
                3,
                "abnormal_detection_notify_key",
                "abnormal_detection_notify_delay_hour_danger", -1);
    }

    public static int getDelayHourNormal() {
        return CloudConfigRemoteReader.getInt(
                3,
                "abnormal_detection_notify_key",
                "abnormal_detection_notify_delay_hour_normal", -1);
    }

    public static int getFreqStartKillBackgroundThreshold() {
        return CloudConfigRemoteReader.getInt(
                3,
                "abnormal_detection_notify_key",
                "abnormal_detection_notify_freqstart_killbackground_threshold", 1000);
    }

    /**
     * Codes 1 and 5 share the unlock switch, 2 and 6 the phone switch, and 3 and 7 the foreground
     * switch. Code 4 and every other code return true without any remote read, so
     * isSceneEnabled(6) reads abnormal_detection_notify_scene_phone while isSceneEnabled(9) is
     * simply true.
     */
    public static boolean isSceneEnabled(short scene) {
        String itemKey;
        switch (scene) {
            case 1:
            case 5:
                itemKey = "abnormal_detection_notify_scene_unlock";
                break;
            case 2:
            case 6:
                itemKey = "abnormal_detection_notify_scene_phone";
                break;
            case 3:
            case 7:
                itemKey = "abnormal_detection_notify_scene_foreground";
                break;
            case 4:
            default:
                return true;
        }
        if (TextUtils.isEmpty(itemKey)) {
            return false;
        }
        return CloudConfigRemoteReader.getBoolean(
                3,
                "abnormal_detection_notify_key",
                itemKey, true);
    }

    public static String getMcc() {
        return CloudConfigRemoteReader.getString(
                3,
                "abnormal_detection_notify_key",
                "abnormal_detection_mcc_new", null);
    }

    public static boolean isDelayHourExtend() {
        return CloudConfigRemoteReader.getBoolean(
                3,
                "abnormal_detection_notify_key",
                "abnormal_detection_notify_delay_hour_extend", true);
    }

    public static int getFreqStartCpuThreshold() {
        return CloudConfigRemoteReader.getInt(
                3,
                "abnormal_detection_notify_key",
                "abnormal_detection_notify_freqstart_cpu_threshold", -1);
    }

    public static boolean isAbTestShow() {
        return CloudConfigRemoteReader.getBoolean(
                3,
                "abnormal_detection_notify_key",
                "abnormal_detection_ab_test_show", true);
    }
}
