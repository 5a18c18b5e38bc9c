/*
 * Hands out one shared open helper per database name. init supplies the context once, and
 * getHelper then creates each helper lazily by reflection and caches it, so every caller asking
 * for the same name gets the same instance.
 */
package com.alterel.cleancloud.core.base;

import android.content.Context;

import java.lang.reflect.Constructor;
import java.util.HashMap;

/**
 * Creates one open helper of the given class per database name, through its (Context, String)
 * constructor, once init has handed over the context; before that getHelper returns null.
 */
public class DbHelperFactory<T extends CleanCloudDbOpenHelper> {
    private final Class<T> helperClass;
    private final HashMap<String, T> helpers = new HashMap<String, T>();
    /**
     * Volatile so that a context set by init on one thread is seen by getHelper on another thread
     * without locking.
     */
    private volatile Context context;

    public DbHelperFactory(Class<T> helperClass) {
        this.helperClass = helperClass;
    }

    public boolean init(Context context) {
        if (context == null) {
            return false;
        }
        this.context = context;
        return true;
    }

    public T getHelper(String name) {
        Context ctx = context;
        // Returns null, without creating anything, until init has succeeded, and also for a null
        // name.
        if (ctx == null || name == null) {
            return null;
        }
        // Lookup and creation happen under one lock, so two threads asking for a new name at the
        // same time still end up with a single helper.
        synchronized (helpers) {
            T helper = helpers.get(name);
            if (helper == null) {
                try {
                    // The helper class must have a public (Context, String) constructor. Without
                    // one, every getHelper call fails.
                    Constructor<T> constructor = helperClass.getConstructor(Context.class, String.class);
                    helper = constructor.newInstance(ctx, name);
                } catch (Exception e) {
                    // A helper that cannot be constructed is reported as an unchecked exception
                    // instead of a null return, and nothing is cached for that name.
                    throw new IllegalStateException("cannot create " + helperClass.getName(), e);
                }
                helpers.put(name, helper);
            }
            return helper;
        }
    }
}
