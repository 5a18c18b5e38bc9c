/*
 * Wraps reads of the boost_power section, plus one generic section reader, through
 * CloudConfigRemoteReader with tag 3, using either the caller's default or a fixed one.
 * List-valued settings come back as arrays split on ";" by getSplitStringArray, which returns null
 * rather than an empty array when nothing is configured. Two flags, isOpenAccNewToast and
 * isAsyncSwitchMemPage, combine a boolean switch with ConfigMatcher's rollout-ratio status, so
 * their result also depends on the device's id from ActivityStatHelper.
 */
package com.alterel.cloudconfig;

import android.text.TextUtils;

public class BoostPowerConfig {

    /**
     * Reads any section, not only boost_power; ConfigMatcher.getMatchStatus uses it to fetch its
     * comma-separated match lists.
     */
    public static String getConfigString(String section, String key, String defaultValue) {
        return CloudConfigRemoteReader.getString(
                3,
                section, key, defaultValue);
    }

    public static String getSamsungTtsLimitModel(String defaultValue) {
        return getBoostPowerString("samsung_tts_limit_model", defaultValue);
    }

    public static String getSamsungTtsLimitSdkInt(String defaultValue) {
        return getBoostPowerString("samsung_tts_limit_sdk_int",
                defaultValue);
    }

    public static String getSamsungInputLimitLanguage(String defaultValue) {
        return getBoostPowerString("samsung_input_limit_language",
                defaultValue);
    }

    public static String getBoostPowerString(String key, String defaultValue) {
        return CloudConfigRemoteReader.getString(
                3,
                "boost_power", key, defaultValue);
    }

    /**
     * The default is a single ";"-separated string and is split the same way as a configured
     * value.
     */
    public static String[] getCloudAppFilters(final String defaultValue) {
        return getSplitStringArray("boost_power",
                "power_cloud_app_filters",
                defaultValue, ";");
    }

    /**
     * return main append app types for uninstall app
     */
    public static String[] getMainAppendAppTypes() {
        // With a null default, an empty or missing result makes getSplitStringArray return null
        // instead of an array.
        return getSplitStringArray("boost_power",
                "power_main_append_app_types",
                null, ";");
    }

    public static String[] getMainNotShowList() {
        return getSplitStringArray("boost_power",
                "power_main_not_show_list",
                null, ";");
    }


    /**
     * Returns null when section, key or regex is empty, or when the value read is empty. Otherwise
     * it splits with regex, so "a;b;" gives ["a","b"], because String.split drops trailing
     * empties, and "a;;b" keeps a blank middle entry. A value made only of separators, such as
     * ";;", splits to an empty array, so the whole string is returned as the single element.
     */
    private static String[] getSplitStringArray(String section, String key, String defaultValue, String regex) {

        String[] splitStrings = null;

        if (TextUtils.isEmpty(section) || TextUtils.isEmpty(key) || TextUtils.isEmpty(regex))
            return splitStrings;

        String splitString = CloudConfigRemoteReader.getString(
                3,
                section, key, defaultValue);

        if (!TextUtils.isEmpty(splitString)) {
            try {
                splitStrings = splitString.split(regex);

                if (null == splitStrings || 0 >= splitStrings.length) {
                    splitStrings = new String[]{splitString};
                }
            } catch (Exception e) {
                e.printStackTrace();

                if (!TextUtils.isEmpty(defaultValue)) {
                    splitStrings = new String[]{defaultValue};
                }
            }
        }

        return splitStrings;

    }


    /**
     * 音频进行保护时间（单位：分钟）
     */
    public static long getAudioProtectTimeM(long defaultValue) {
        return CloudConfigRemoteReader.getLong(
                3,
                "boost_power",
                "power_cloud_audio_protect_time_m",
                defaultValue);
    }

    public static long getCacheTimeOutH(long defaultValue) {
        return CloudConfigRemoteReader.getLong(
                3,
                "boost_power",
                "power_cloud_cache_time_out_h",
                defaultValue);
    }

    public static long getCacheDiedTimeH(long defaultValue) {
        return CloudConfigRemoteReader.getLong(
                3,
                "boost_power",
                "power_cloud_cache_died_time_h",
                defaultValue);
    }

    /**
     * The special-device variant is read in SpecialDeviceConfig with a fallback of 500, against
     * 200 for the ordinary key below.
     */
    public static long getSpecialDeviceStopEventNotifyTime() {
        return SpecialDeviceConfig.getStopEventNotifyTimeSpecialDevice();
    }

    public static long getStopEventNotifyTime() {
        long defaultValue = 200;
        return CloudConfigRemoteReader.getLong(
                3,
                "boost_power",
                "power_stop_event_notify_time",
                defaultValue);
    }

    /**
     * usePsQuery picks power_cloud_ps_query_type over power_cloud_query_type, and both reads share
     * the same default.
     */
    public static int getCloudQueryType(
             int defaultValue,
             boolean usePsQuery) {
        return !usePsQuery ?
                (CloudConfigRemoteReader.getInt(
                        3,
                        "boost_power",
                        "power_cloud_query_type",
                        defaultValue)) :
                (CloudConfigRemoteReader.getInt(
                        3,
                        "boost_power",
                        "power_cloud_ps_query_type",
                        defaultValue));
    }

    public static int getCloudQueryDataType(
            int defaultValue) {
        return (CloudConfigRemoteReader.getInt(
                3,
                "boost_power",
                "power_cloud_query_data_type",
                defaultValue));
    }

    /**
     * usePageQuery switches to the power_page_* key; getReadTimeOutMs below follows the same
     * pattern.
     */
    public static int getConnTimeOutMs(
            boolean usePageQuery,
            int defaultValue) {
        return CloudConfigRemoteReader.getInt(
                3,
                "boost_power",
                usePageQuery ?
                        "power_page_conn_time_out_ms" :
                        "power_cloud_conn_time_out_ms",
                defaultValue);
    }

    public static int getReadTimeOutMs(
            boolean usePageQuery,
            int defaultValue) {
        return CloudConfigRemoteReader.getInt(
                3,
                "boost_power",
                usePageQuery ?
                        "power_page_read_time_out_ms" :
                        "power_cloud_read_time_out_ms",
                defaultValue);
    }

    /**
     *  是否开启本地清理
     */
    public static int getLocalCleanStrategy(
            int defaultValue) {

        return CloudConfigRemoteReader.getInt(
                3,
                "boost_power",
                "power_local_clean_strategy",
                defaultValue);
    }

    /**
     * 是否开启预装清理
     */
    public static int getPreinstCleanStrategy(
            int defaultValue) {

        return CloudConfigRemoteReader.getInt(
                3,
                "boost_power",
                "power_preinst_clean_stratety",
                defaultValue);
    }


    public static int getRecentUseHour(int defaultValue) {
        int hour = CloudConfigRemoteReader.getInt(
                3,
                "boost_power",
                "power_recent_use_hour",
                defaultValue);
        // Non-positive values are replaced by the default, so a remote 0 or -5 returns
        // defaultValue while 12 returns 12; the default itself is not checked.
        return hour > 0 ? hour : defaultValue;
    }

    /**
     * 是否打开加速acc toast
     */
    public static boolean isOpenAccNewToast() {
        boolean ret = false;
        if (CloudConfigRemoteReader.getBoolean(
                3,
                "boost_power",
                "open_acc_new_toast",
                false)) {
            // Status 26 comes from a rate read as -1, the fallback for an unset key, and 20 means
            // this device falls inside the configured rate. So with the switch on and no rate set,
            // the toast is enabled, while a rate of 0 (status 29) keeps it off.
            int ret1 = ConfigMatcher.getListMatchStatus(
                    "boost_power",
                    "open_acc_new_toast_rate");
            if (ret1 == 26
                    || ret1 == 20) {
                ret = true;
            }
        }
        return ret;
    }

    public static int getLowBatteryNotificationType(int deDefaultValue) {

        return CloudConfigRemoteReader.getInt(
                3,
                "boost_power",
                "low_battery_notification_type",
                deDefaultValue);
    }

    /**
     * 是否异步加载内存前的数据
     */
    public static boolean isAsyncSwitchMemPage() {
        // True when the switch is on. Only when the switch is off, because || short-circuits, is
        // the rollout rate checked, and then only status 20 counts. Unlike isOpenAccNewToast, an
        // unset rate (26) does not enable it.
        return CloudConfigRemoteReader.getBoolean(
                3,
                "boost_power",
                "power_cloud_async_switch_mem_page",
                false)
                || (ConfigMatcher.getListMatchStatus
                ("boost_power",
                        "power_cloud_async_rate_mem_page") ==
                20);
    }
}
