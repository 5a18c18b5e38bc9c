/*
 * Per-package state the cache query keeps in PkgQueryData.innerData. queryPackages looks the
 * package up by pkgHash and replaces records with what it finds.
 */
package com.alterel.cleancloud.core.cache;

import com.alterel.cleancloud.PkgCacheRecord;

import java.util.List;

/**
 * The cache query's own data of one package: the hex digest of its name (the key of the rules),
 * the expanded digest bytes, and the cache folder rules found.
 */
public class PkgCacheEntry {
    public String pkgHash;
    public byte[] pkgHashBytes;
    public List<PkgCacheRecord> records;
}
