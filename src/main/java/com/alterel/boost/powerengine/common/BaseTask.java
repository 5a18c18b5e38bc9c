/*
 * Base for engine jobs. A subclass keeps the context and typed config given at construction and
 * does its work in execute, reporting through the callback passed in. getPriority orders jobs that
 * are waiting.
 */
package com.alterel.boost.powerengine.common;

import android.content.Context;

import com.alterel.boost.powerengine.scan.ScanCallback;

/**
 * An engine job run with its config, reporting to a ScanCallback.
 */
public abstract class BaseTask<T> {

    public final Context context;
    public final T config;

    public BaseTask(Context context, T config) {
        this.context = context;
        this.config = config;
    }

    /** Higher runs first when several jobs wait. */
    public abstract int getPriority();

    public abstract void execute(ScanCallback cb);
}
