/*
 * Gives the junk engine typed access to its stored flags, with a default for each key, through the
 * StatusHandler held by AppContextHolder. Most getters and setters go straight to the store on
 * every call. Only the last report time is kept in memory: init must load it before it is read,
 * and save writes it back, as onReportDone does.
 */
package com.alterel.junk.util;

import com.alterel.junk.provider.StatusHandler;

/**
 * The junk engine's own stored switches and times, kept through the app's StatusHandler.
 */
public class SettingsHelper {
    private static final String KEY_ADV_QUICK = "junk_eng_adv_quick_mode";
    private static final String KEY_STD_QUICK = "junk_eng_std_quick_mode";
    private static final String KEY_ADVANCED = "junk_eng_advanced_mode";
    private static final String KEY_AUTO_CLEAN = "junk_eng_auto_clean";
    private static final String KEY_NO_AUTO_RECOMMEND = "junk_eng_auto_recommend_disabled";
    private static final String KEY_CLOUD = "junk_eng_cloud_enabled";
    private static final String KEY_SDCARD = "junk_eng_sdcard_enabled";
    private static final String KEY_REPORTED = "junk_eng_reported";
    private static final String KEY_RESCAN_ON_WIFI = "junk_eng_rescan_on_wifi";
    private static final String KEY_LAST_REPORT = "junk_eng_last_report_time";
    private static final String KEY_SCAN_OPTION = "junk_eng_scan_option";

    /**
     * Created eagerly; its only state is the cached report time.
     */
    private static final SettingsHelper INSTANCE = new SettingsHelper();

    /**
     * Stays 0, meaning no report recorded, until init loads the stored value.
     */
    private long lastReportTime = 0;

    public static SettingsHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Looked up on every access rather than kept, so each call uses whatever handler
     * AppContextHolder returns at that moment.
     */
    private StatusHandler store() {
        return AppContextHolder.getStatusHandler();
    }

    /**
     * Reads the values kept in memory between saves.
     */
    public void init() {
        lastReportTime = store().getLong(KEY_LAST_REPORT, 0);
    }

    /**
     * Writes only the report time; the flags are stored immediately by their own setters.
     */
    public void save() {
        store().setLong(KEY_LAST_REPORT, lastReportTime);
    }

    public long getLastReportTime() {
        return lastReportTime;
    }

    public void setLastReportTime(long time) {
        // Changes memory only; call save to store it.
        lastReportTime = time;
    }

    /**
     * A report went out: it is remembered together with its time.
     */
    public void onReportDone() {
        // The reported flag is stored at once; the new time is stored by the save that follows.
        setReported(Boolean.TRUE);
        lastReportTime = System.currentTimeMillis();
        save();
    }

    public int getScanOption() {
        // Kept as a long and narrowed to int; 0 when it was never set.
        return (int) store().getLong(KEY_SCAN_OPTION, 0);
    }

    public boolean isAdvQuickMode() {
        // Defaults to true when the key was never written, as do the standard quick mode and the
        // sdcard switch; the other flags default to false.
        return store().getBoolean(KEY_ADV_QUICK, true);
    }

    public void setAdvQuickMode(boolean on) {
        store().setBoolean(KEY_ADV_QUICK, on);
    }

    public boolean isStdQuickMode() {
        return store().getBoolean(KEY_STD_QUICK, true);
    }

    public void setStdQuickMode(boolean on) {
        store().setBoolean(KEY_STD_QUICK, on);
    }

    public boolean isAdvancedMode() {
        return store().getBoolean(KEY_ADVANCED, false);
    }

    public boolean isAutoCleanEnabled() {
        return store().getBoolean(KEY_AUTO_CLEAN, false);
    }

    public boolean isAutoRecommendDisabled() {
        return store().getBoolean(KEY_NO_AUTO_RECOMMEND, false);
    }

    public boolean isCloudEnabled() {
        return store().getBoolean(KEY_CLOUD, false);
    }

    public void setCloudEnabled(Boolean on) {
        store().setBoolean(KEY_CLOUD, on);
    }

    public boolean isSdcardEnabled() {
        return store().getBoolean(KEY_SDCARD, true);
    }

    public void setSdcardEnabled(Boolean on) {
        store().setBoolean(KEY_SDCARD, on);
    }

    public void setReported(Boolean reported) {
        store().setBoolean(KEY_REPORTED, reported);
    }

    public void setNeedRescanOnWifi(boolean need) {
        store().setBoolean(KEY_RESCAN_ON_WIFI, need);
    }
}
