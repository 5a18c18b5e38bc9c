/*
 * A lazily created singleton that only stores a context for BitmapLoader.
 */
package com.alterel.bitloader;

import android.content.Context;

/**
 * Holds the application context the image loader works with; the Application sets it once in
 * init.
 */
public class BitLoaderManager {
    private static BitLoaderManager instance = null;
    private Context context = null;

    public static synchronized BitLoaderManager getInstance() {
        if (instance == null) {
            instance = new BitLoaderManager();
        }
        return instance;
    }

    public void init(Context context) {
        // Keeps the application context rather than the one passed in, so an Activity given here
        // is not held.
        this.context = context.getApplicationContext();
    }

    Context getContext() {
        return context;
    }
}
