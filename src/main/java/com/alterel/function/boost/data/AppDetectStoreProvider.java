/*
 * Builds one AppDetectDao per process the first time it is asked for, and returns that same object
 * on every later call.
 */
package com.alterel.function.boost.data;

import android.content.Context;

/**
 * The one store of app usage (open counts and times) of this process.
 */
public class AppDetectStoreProvider {

    private static AppDetectDao sDao;

    /**
     * Synchronized so that two first callers on different threads cannot each build a dao.
     */
    public static synchronized AppDetectDao getDao(Context context) {
        if (sDao == null) {
            // The application context is preferred so the shared dao does not hold on to an
            // activity; the given context is used when it is null.
            sDao = new AppDetectDao(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return sDao;
    }
}
