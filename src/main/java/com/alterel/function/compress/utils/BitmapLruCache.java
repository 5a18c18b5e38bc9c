/*
 * An LruCache whose size budget is counted in bytes of bitmap pixel data; keys are cast to String
 * and values to Bitmap, and each removal is passed to a typed hook that subclasses can override.
 */
package com.alterel.function.compress.utils;

import android.graphics.Bitmap;

import android.util.LruCache;

public class BitmapLruCache extends LruCache<Object, Object> {
    public BitmapLruCache(int maxSize) {
        super(maxSize);
    }

    @Override
    protected int sizeOf(Object key, Object value) {
        return bitmapSize((String) key, (Bitmap) value);
    }

    @Override
    protected void entryRemoved(boolean evicted, Object key, Object oldValue, Object newValue) {
        onItemRemoved(evicted, (String) key, (Bitmap) oldValue, (Bitmap) newValue);
    }

    /**
     * Size is row bytes times height: a 100x50 ARGB_8888 bitmap has 400 row bytes, so it counts as
     * 20000; a null value counts as 0.
     */
    protected int bitmapSize(String key, Bitmap val) {
        return val != null ? val.getRowBytes() * val.getHeight() : 0;
    }

    protected void onItemRemoved(boolean evicted, String key, Bitmap oldValue, Bitmap newValue) {

    }

}
