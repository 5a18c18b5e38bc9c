/*
 * Process-wide store of abnormal-item texts keyed by integer code, with titles and URL texts kept
 * apart. Readers get copies of the maps, so clearing what they receive leaves the cache untouched.
 * cacheText adds a URL text only when it is non-empty and never replaces one already stored.
 */
package com.alterel.function.abnormal.ui;

import android.text.TextUtils;

import android.util.ArrayMap;

/**
 * 异常项的文本缓存。
 */
public class ResultTextCache {

    private ArrayMap<Integer, String> titleCache; // 标题缓存

    private ArrayMap<Integer, String> urlCache; // 描述缓存

    private static ResultTextCache instance = null;

    public ResultTextCache() {
        titleCache = new ArrayMap<>();
        urlCache = new ArrayMap<>();
    }

    public static ResultTextCache getInstance() {
        if (instance == null) {
            synchronized (ResultTextCache.class) {
                instance = new ResultTextCache();
            }
        }
        return instance;
    }

    public void cacheText(int code, String url) {
        if (TextUtils.isEmpty(url)) return;
        if (urlCache.containsKey(code)) return;
        urlCache.put(code, url);
    }

    public ArrayMap<Integer, String> getTitles() {
        return new ArrayMap<>(titleCache);
    }

    public ArrayMap<Integer, String> getUrls() {
        return new ArrayMap<>(urlCache);
    }

    public void clearCache() {
        titleCache.clear();
        urlCache.clear();
    }
}
