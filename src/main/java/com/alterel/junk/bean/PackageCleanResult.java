/*
 * Adds up, per package, the bytes cleaned in three separate totals. Each add call adds to a
 * running sum that starts at zero, so a package cleaned in several steps ends with the sum of all
 * of them.
 */
package com.alterel.junk.bean;

/**
 * The sizes cleaned for one package: its system cache, its standard SD-card cache and its advanced
 * SD-card cache.
 */
public class PackageCleanResult {
    /**
     * The package name is fixed at construction; the three totals are the only state that changes.
     */
    private final String packageName;
    private long systemCacheSize;
    private long sdcardCacheSize;
    private long sdcardCacheSizeAdv;

    public PackageCleanResult(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void addSystemCacheSize(long size) {
        systemCacheSize += size;
    }

    public void addSdcardCacheSize(long size) {
        sdcardCacheSize += size;
    }

    public void addSdcardCacheSizeAdv(long size) {
        sdcardCacheSizeAdv += size;
    }

    public long getSystemCacheSize() {
        return systemCacheSize;
    }

    public long getSdcardCacheSize() {
        return sdcardCacheSize;
    }

    public long getSdcardCacheSizeAdv() {
        return sdcardCacheSizeAdv;
    }
}
