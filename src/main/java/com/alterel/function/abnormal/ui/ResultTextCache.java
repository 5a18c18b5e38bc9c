package com.alterel.function.abnormal.ui;

import android.text.TextUtils;

import common.collection.CacheMap;

/**
 * 异常项的文本缓存。
 */
public class ResultTextCache {

    private CacheMap<Integer, String> titleCache; // 标题缓存

    private CacheMap<Integer, String> urlCache; // 描述缓存

    private static ResultTextCache instance = null;

    public ResultTextCache() {
        titleCache = new CacheMap<>();
        urlCache = new CacheMap<>();
    }

    public static ResultTextCache getInstance() {
        if (instance == null) {
            synchronized (ResultTextCache.class) {
                instance = new ResultTextCache();
            }
        }
        return instance;
    }

    /**
     * Keeps the first non-empty value per code; later values for the same code and empty values
     * are ignored.
     */
    public void cacheText(int code, String url) {
        if (TextUtils.isEmpty(url)) return;
        if (urlCache.containsKey(code)) return;
        urlCache.put(code, url);
    }

    /**
     * Returns a new map, so callers may clear or change the result without touching the cache.
     */
    public CacheMap<Integer, String> getTitles() {
        return new CacheMap<>(titleCache);
    }

    public CacheMap<Integer, String> getUrls() {
        return new CacheMap<>(urlCache);
    }

    /**
     * Empties both maps; getInstance keeps returning the same instance.
     */
    public void clearCache() {
        titleCache.clear();
        urlCache.clear();
    }
}
