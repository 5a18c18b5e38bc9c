/*
 * Backs the engine's StatusHandler with the app's AlteRelPrefs store. Each read and write looks up
 * the prefs singleton using the application context captured at construction, so all values go to
 * and come from the same store, under the keys the caller passes.
 */
package com.alterel.function.junk.scan;

import android.content.Context;

import com.alterel.junk.provider.StatusHandler;
import com.alterel.prefs.AlteRelPrefs;
import com.alterel.util.ActivityStatHelper;

/***
 * 配置桥接类
 */
final class SettingsBridge implements StatusHandler {

    /**
     * Captured once in the constructor and reused for every later call, so a context that was null
     * at construction stays null.
     */
    Context context;

    public SettingsBridge() {
        super();
        context = ActivityStatHelper.getAppContext();
    }

    @Override
    public long getLong(String key, long def) {
        return AlteRelPrefs.getInstance(this.context).getLongPref(key, def);
    }


    @Override
    public Boolean isFirstCleanedJunkStandard() {
        return AlteRelPrefs.getInstance(this.context).isFirstCleanedJunkStandard();
    }


    @Override
    public boolean getBoolean(String key, boolean defVal) {
        return AlteRelPrefs.getInstance(this.context).getBooleanPref(key, defVal);
    }


    @Override
    public void setBoolean(String key, boolean val) {
        AlteRelPrefs.getInstance(this.context).setBooleanPref(key, val);
    }


    @Override
    public void setLong(String key, long val) {
        AlteRelPrefs.getInstance(this.context).setLongPref(key, val);
    }
}
