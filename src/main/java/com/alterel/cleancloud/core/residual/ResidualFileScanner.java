/*
 * Turns relative folder paths into lookup items keyed by a hex digest. After a lookup it expands
 * matched rules into existing sub folders to clean. The two static methods are independent, but
 * collectResidualPaths reads the ResidualCleanInfo that buildEntry stores in each item's extra.
 */
package com.alterel.cleancloud.core.residual;

import com.alterel.cleancloud.ResidualItem;
import com.alterel.cleancloud.core.base.PathMapper;
import com.alterel.junk.util.ByteWriter;
import com.alterel.junk.util.DigestProvider;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Builds the lookup items for folders and collects the sub folders that found rules name.
 */
public class ResidualFileScanner {

    /**
     * An item for a folder path relative to the storage root; its signature is the digest of the
     * lowercased path, in hex.
     */
    public static ResidualItem buildEntry(MessageDigest digester, String relativePath, String language) {
        // Lowercasing gives paths that differ only in case one key and signature; dir keeps the
        // original case for the later path joins.
        String key = relativePath.toLowerCase();
        ResidualCleanInfo info = new ResidualCleanInfo();
        info.dir = relativePath;
        info.sig = ByteWriter.toHex(DigestProvider.digest(digester, key));
        // pkg is given the same signature value as sig.
        info.pkg = info.sig;
        ResidualItem item = new ResidualItem();
        item.key = key;
        item.subKey = "";
        item.extra = info;
        item.language = language;
        return item;
    }

    /**
     * For each item with a found rule (result type 2, verdict not 0), the sub folders the rule
     * names that exist under the mapper's root and that the checker does not keep, as paths
     * relative to the root.
     */
    public static Collection<String> collectResidualPaths(Collection<ResidualItem> items, PathMapper mapper, ResidualPathChecker checker) {
        ArrayList<String> paths = new ArrayList<String>();
        if (items == null) {
            return paths;
        }
        // Reloaded on every call before any path is tested; a null items list returns before this,
        // leaving the checker as it was.
        checker.reload();
        for (ResidualItem item : items) {
            if (item.resultType != 2 || item.result == null || item.result.queryResult == 0) {
                continue;
            }
            ResidualCleanInfo info = (ResidualCleanInfo) item.extra;
            if (info == null || info.dirs == null) {
                continue;
            }
            for (String sub : info.dirs) {
                // Example: dir foo with rule sub folder cache gives foo/cache, kept only if the
                // checker does not match it and the mapper's file is an existing directory; a sub
                // folder named twice is added twice.
                String path = info.dir + "/" + sub;
                if (checker.matches(path)) {
                    continue;
                }
                if (mapper.toFile(path).isDirectory()) {
                    paths.add(path);
                }
            }
        }
        return paths;
    }
}
