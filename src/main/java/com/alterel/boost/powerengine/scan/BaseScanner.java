/*
 * Subclasses fix the options type T and receive the context and options once, at construction.
 * Each startScan call then sends its events to the callback it is given.
 */
package com.alterel.boost.powerengine.scan;

import android.content.Context;

/**
 * A scan of one kind, run with its options and reporting to a ScanCallback.
 */
public abstract class BaseScanner<T> {

    protected final Context context;
    protected final T options;

    public BaseScanner(Context context, T options) {
        this.context = context;
        this.options = options;
    }

    /** The scan type the result is stored under. */
    public abstract int getQueryType();

    public abstract void startScan(ScanCallback listener);
}
