/*
 * Wraps one private SharedPreferences file, named by FILLNAME, that holds the library's persisted
 * permission flags; only the storage-denied flag is exposed. getIns stores the given context in a
 * static field and returns one shared wrapper. The SharedPreferences object is opened from the
 * application context on first use and then cached. Writes use apply, so they are stored
 * asynchronously.
 */
package com.alterel.commonpermissions.permission;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreference {
    /**
     * Replaced on every getIns call and used by the private getters and setters.
     */
    private static Context mContext;
    private static SharedPreference mIns;

    private static String FILLNAME = "cm_lite_permission";
    private static SharedPreferences mSharedPreferences = null;

    /**
     * Double-checked creation of the single wrapper. The context is assigned on every call, before
     * the check.
     */
    public static SharedPreference getIns(Context context) {
        mContext = context;
        if (null == mIns) {
            synchronized (SharedPreference.class) {
                if (null == mIns) {
                    mIns = new SharedPreference();
                }
            }
        }
        return mIns;
    }

    /**
     * Only the context from the first call matters, because later calls return the cached object.
     */
    private synchronized static SharedPreferences getInstance(Context context) {
        if (mSharedPreferences == null) {
            mSharedPreferences = context.getApplicationContext().getSharedPreferences(FILLNAME, Context.MODE_PRIVATE);
        }
        return mSharedPreferences;
    }

    public final static String PERMISSION_STORAGE_DENIED = "permission_storage_denied";

    public boolean getPermissionStorageDenied() {
        // False when the key has never been written.
        return getBoolean(PERMISSION_STORAGE_DENIED, false);
    }

    public void setPermissionStorageDenied(boolean permissionDenied) {
        putBoolean(PERMISSION_STORAGE_DENIED, permissionDenied);
    }

    private void putBoolean(String key, boolean value) {
        getInstance(mContext).edit().putBoolean(key, value).apply();
    }

    private boolean getBoolean(String key, boolean defaultValue) {
        return getInstance(mContext).getBoolean(key, defaultValue);
    }

    private void putString(String key, String value) {
        getInstance(mContext).edit().putString(key, value).apply();
    }

    private String getString(String key, String defaultValue) {
        return getInstance(mContext).getString(key, defaultValue);
    }

    private void putInt(String key, int value) {
        getInstance(mContext).edit().putInt(key, value).apply();
    }

    private int getInt(String key, int defaultValue) {
        return getInstance(mContext).getInt(key, defaultValue);
    }

    public void remove(String key, Context context) {
        getInstance(context).edit().remove(key).apply();
    }

    /**
     * Removes every key in the file.
     */
    public static void clear(Context context) {
        getInstance(context).edit().clear().apply();
    }
}
