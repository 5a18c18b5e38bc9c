/*
 * Eager singleton that gives callers the last stored scan result, read straight from
 * ScanResultCache without starting a scan.
 */
package com.alterel.boost.powerengine.core;

import com.alterel.boost.powerengine.data.ScanResultCache;

/**
 * Entry to the engine's stored results.
 */
public class PowerEngine {

    /**
     * Created when the class loads, so getInstance never returns null.
     */
    private static final PowerEngine INSTANCE = new PowerEngine();

    public static PowerEngine getInstance() {
        return INSTANCE;
    }

    /** The last result stored for a key (PowerEngineConfig.PROCESS_GROUP_KEY), or null. */
    public Object getProcess(int key) {
        return ScanResultCache.getInstance().getResult(key);
    }
}
