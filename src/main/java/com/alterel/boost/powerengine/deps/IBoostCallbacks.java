/*
 * Interface the engine calls back on during a scan. Every method takes the scan type, so boost and
 * power scans keep separate state. isIgnored, isKept and getWhiteList together let a scan skip
 * apps it has just cleaned.
 */
package com.alterel.boost.powerengine.deps;

import java.util.List;

/**
 * What the engine asks the app during a scan of one scan type (PowerEngineConfig.BOOST_TYPE or
 * POWER_TYPE).
 */
public interface IBoostCallbacks {

    /** True while a scan of this type is recent and not yet followed by a clean. */
    boolean isIgnored(int scanMode);

    /** True when this type was cleaned a moment ago, so the apps cleaned then are kept out. */
    boolean isKept(int scanMode);

    /** Records that a scan of this type reported its result. */
    void clearApps(int scanMode);

    /** Packages cleaned by the last clean of this type. */
    List<String> getWhiteList(int scanMode);

    long getTimeoutMillis(int scanMode);

    long getBoostFlags();

    byte[] getBatteryStatsBytes(boolean background);
}
