/*
 * Builds case-insensitive path keys: trailing separators are stripped through PathNormalizer, then
 * the text is lower-cased with Locale.US; makeKey gives the same form as normalizePath.
 */
package com.alterel.junk.util;

import java.util.Locale;

/**
 * Path forms used as keys: paths are compared without regard to case.
 */
public class CacheKeyUtils {
    public static String toLowerCase(String path) {
        // Locale.US keeps the result the same on every device locale; null stays null.
        return path == null ? null : path.toLowerCase(Locale.US);
    }

    /**
     * The lower-case path without trailing separators.
     */
    public static String normalizePath(String path) {
        return toLowerCase(PathNormalizer.removeSlash(path));
    }

    /**
     * The cache key of a folder listing.
     */
    public static String makeKey(String path) {
        return normalizePath(path);
    }
}
