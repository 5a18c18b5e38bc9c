/*
 * The constant order is the code: fromCode(2) gives AD, while 0, 4 or a negative code give
 * UNKNOWN.
 */
package com.alterel.cleancloud;

/**
 * The kind of junk a rule's folder is, from the cloud's code: 1 leftovers of a removed app, 2 ad
 * folder, 3 temp files; any other code is unknown.
 */
public enum CategoryMapper {
    UNKNOWN, RESIDUAL, AD, TEMP;

    public static CategoryMapper fromCode(int code) {
        CategoryMapper[] all = values();
        if (code > 0 && code < all.length) {
            return all[code];
        }
        return UNKNOWN;
    }
}
