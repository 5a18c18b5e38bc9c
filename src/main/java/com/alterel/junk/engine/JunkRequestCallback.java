/*
 * Per-request progress interface: each found item, its size and check state, the current path,
 * errors, and completion.
 */
package com.alterel.junk.engine;

import com.alterel.junk.bean.JunkInfoBase;

/**
 * What the engine tells a scan request while and when it is served.
 */
public interface JunkRequestCallback {
    /**
     * One item of the request's type was found (SD cache items are handed over one by one).
     */
    void onItemFound(IJunkRequest.EM_JUNK_DATA_TYPE type, JunkInfoBase item);

    /**
     * The size of one found item, whether it is checked, and its name.
     */
    void addSize(long size, boolean checked, String name);

    /**
     * The path being scanned now.
     */
    void onPathUpdate(String path);

    /**
     * Carries only a message string, not an exception.
     */
    void onError(String message);

    /**
     * The request is served; its result holder has the items.
     */
    void onFinished(IJunkRequest request);
}
