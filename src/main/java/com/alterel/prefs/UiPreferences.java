/*
 * Stores small UI flags and counters in one private SharedPreferences file, reached through a
 * lazily created singleton. Public getters and setters map fixed keys onto private int, long and
 * boolean helpers, and every access first passes through getPrefs, which calls
 * AppFlags.ensureLoaded. Writes go through PrefsEditorUtil.apply instead of being committed
 * directly.
 */
package com.alterel.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.alterel.util.PrefsEditorUtil;
import com.ixvatra.security.core.MoSecurityApplication;
import com.ixvatra.security.support.AppFlags;

/**
 * UI Preferences
 * 
 */
public final class UiPreferences {
    
    /**
     * Created by the first getInstance call and reused afterwards; later calls ignore their
     * Context.
     */
    private static UiPreferences instance = null;
    /** The preference */
    private SharedPreferences prefs = null;
    
    private UiPreferences(final Context ctx) {
        // The file name is the package name plus _ui_preferences, for example
        // com.example_ui_preferences; it is opened from the MoSecurityApplication instance, not
        // from ctx.
        String prefName = new String(ctx.getPackageName() + "_ui_preferences");
        prefs = MoSecurityApplication.getInstance().getSharedPreferences(prefName, Context.MODE_PRIVATE);
    }
    
    public static UiPreferences getInstance(Context ctx) {
        if (instance == null) {
            instance = new UiPreferences(ctx.getApplicationContext());
        }
        return instance;
    }
    
    private int getIntValue(String key, int defaultValue) {
        final SharedPreferences prefs = getPrefs();
        return prefs.getInt(key, defaultValue);
    }
    
    public boolean getBooleanValue(String key, boolean defaultValue) {
        final SharedPreferences prefs = getPrefs();
        return prefs.getBoolean(key, defaultValue);
    }

    public void setBooleanValue(String key, boolean value) {
        final SharedPreferences.Editor edit = getPrefs().edit();
        edit.putBoolean(key, value);
        PrefsEditorUtil.apply(edit);
    }

    private void setIntValue(String key, int value) {
        final SharedPreferences.Editor edit = getPrefs().edit();
        edit.putInt(key, value);
        PrefsEditorUtil.apply(edit);
    }

    /**
     * Takes a boxed Long; the long passed by setBoostMemorySizeForRate is autoboxed here and
     * unboxed again by putLong.
     */
    private void setLongValue(String key, Long value) {
        final SharedPreferences.Editor edit = getPrefs().edit();
        edit.putLong(key, value);
        PrefsEditorUtil.apply(edit);
    }


    /**
     * Every read and write goes through here, so AppFlags.ensureLoaded runs before the preferences
     * are touched.
     */
    private SharedPreferences getPrefs() {
        AppFlags.ensureLoaded();
        return prefs;
    }


    // ---- public methods ----

    public int getLastCheckedVersion() {
        // Returns 0 until setLastCheckedVersion has stored a value.
        return getIntValue("ipc_last_checked_version", 0);
    }

    public void setLastCheckedVersion(int versionCode) {
        setIntValue("ipc_last_checked_version", versionCode);
    }

    /**
     * Only notify ids 1 and 6 have keys; any other id reads as false, and setRomMalGuideShown
     * ignores it.
     */
    public boolean isRomMalGuideShown(int notifyId) {
        boolean ret = false;
        switch (notifyId) {
            case 1: // R1
                ret = getBooleanValue("security_rom_mal_guide_r1", false);
                break;
            case 6: // R2
                ret = getBooleanValue("security_rom_mal_guide_r2", false);
                break;
        }
        return ret;
    }

    public void setRomMalGuideShown(int notifyId, boolean shown) {
        switch (notifyId) {
            case 1: // R1
                setBooleanValue("security_rom_mal_guide_r1", shown);
                break;
            case 6: // R2
                setBooleanValue("security_rom_mal_guide_r2", shown);
                break;
        }
    }

    public void setBoostMemorySizeForRate(long memorySize) {
        setLongValue("boost_memory_size_for_rate", memorySize);
    }

    public void setBatterySaverTimeForRate(int batterySaverSecond) {
        setIntValue("battery_saver_time_for_rate", batterySaverSecond);
    }

    public void setUpdateProcessAbnormalItem(boolean has) {
        setBooleanValue("update_process_abnormal_item", has);
    }

    public boolean isUpdateProcessAbnormalItem() {
        return getBooleanValue("update_process_abnormal_item", false);
    }
}
