/*
 * Loads the kcmliteutil native library and remembers whether that worked. Double-checked locking
 * on a shared lock keeps concurrent callers from loading it twice, and the volatile flag lets the
 * unlocked first check see the result.
 */
package com.alterel.util.loader;

import android.util.Log;

import com.alterel.junk.util.AppContextHolder;
import com.alterel.junk.util.PathNormalizer;

/**
 * 概要说明：加载清理引擎so
 */
public class NativeLibLoader {
    private static Object lock = new Object();

    private static String libPath = null;
    
    //加载结果
    private static volatile boolean loaded = false;
    
    /**
     * The result of the last load; false until loadLibrary succeeded.
     */
    public static boolean isLoaded() {
        return loaded;
    }

    public static boolean loadLibrary() {
        if (!loaded) {
            synchronized (lock) {
                if (!loaded) {

                    // After a failure loaded stays false, so the next call tries the load again;
                    // Error is caught too because a library that cannot be loaded raises
                    // UnsatisfiedLinkError.
                    boolean suc = true;
                    try {
                        Log.i("KcmutilSoLoader","+++++++++++++doLoad kcmliteutil");
                        System.loadLibrary("kcmliteutil");
                        Log.i("KcmutilSoLoader","-------------end doLoad ");
                    } catch (Exception e) {
                        e.printStackTrace();
                        suc = false;
                    } catch (Error e) {
                        e.printStackTrace();
                        suc = false;
                    }
                    
                    loaded = suc;
                    
                    // The expected library path is recorded after every attempt, whether or not
                    // the load worked.
                    libPath = PathNormalizer.addSlash(AppContextHolder.getContext().getApplicationInfo().dataDir)
                            + "lib/kcmliteutil.so";
                }
            }
        }
        return loaded;
    }
}
