/*
 * Singleton for root-related queries, plus a reflection helper that reads fields. Both root checks
 * return false as written, so queryLongValue returns 0 without touching rootKeeper.
 */
package com.ixvatra.security.core;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.RemoteException;

import common.root.IRootKeeper;

import java.lang.reflect.Field;

public class RootHelper {
    private Thread thread = null;
    private IRootKeeper rootKeeper = null;

    private static RootHelper instance = new RootHelper();

    public static synchronized RootHelper getInstance() {
        return instance;
    }

    private RootHelper() {
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public boolean isRooted() {
        return false;
    }

    public boolean isRootAvailable() {
        return false;
    }

    /**
     * Calls rootKeeper only when root is available; a RemoteException is logged and 0 is returned.
     */
    public long queryLongValue(String key) {
        long val = 0;
        if (isRootAvailable()) {
            try {
                val = rootKeeper.getModifiedTime(key);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return val;
    }

    /**
     * Finds only fields declared on the object's runtime class, not inherited ones, and bypasses
     * access checks. A null obj or a missing field yields null.
     */
    public static Object getFieldValue(Object obj, String field) {
        Object val = null;
        try {
            Field f = obj.getClass().getDeclaredField(field);
            f.setAccessible(true);
            val = f.get(obj);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return val;
    }
}
