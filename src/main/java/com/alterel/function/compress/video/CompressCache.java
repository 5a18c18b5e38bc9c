/*
 * Lazily created singleton that owns one BitmapLruCache, sized when it is built from the device's
 * per-app memory class.
 */
package com.alterel.function.compress.video;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;

import com.alterel.function.compress.utils.BitmapLruCache;
import com.ixvatra.security.core.MoSecurityApplication;

import java.util.ArrayList;
import java.util.List;

public class CompressCache {
    private List<Object> pendingItems = new ArrayList<Object>();
    private List<Object> completedItems = new ArrayList<Object>();

    private BitmapLruCache cache;

    private static CompressCache instance;

    public static CompressCache getInstance() {
        if(instance == null) {
            instance = new CompressCache();
        }
        return instance;
    }

    private CompressCache()  {
        initBuffer(MoSecurityApplication.getInstance().getApplicationContext());
    }

    @SuppressLint("NewApi")
    public void initBuffer(Context context) {
        // Fallback of 24 is used when the ActivityManager is missing or getMemoryClass throws.
        int memClass = 24;
        ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        if (am != null) {
            try {
                memClass = am.getMemoryClass();
            } catch (Exception e) {

            }
        }
        // One sixth of the memory class in bytes: memClass 64 gives 64*1,048,576/6 = 11,184,810,
        // and 192 gives 33,554,432, which the cap below cuts to 20,971,520.
        int cacheNumber = memClass * 1024 *1024 / 6;
        if (cacheNumber > 20 *1024 *1024) {     // 20M
            cacheNumber = 20 * 1024 *1024;
        }
        cache = new BitmapLruCache(cacheNumber);
    }

    public BitmapLruCache getCache() {
        return cache;
    }

}
