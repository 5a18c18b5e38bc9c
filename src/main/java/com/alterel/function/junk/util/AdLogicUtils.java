/*
 * Gives the same answer for any package name, null included: the argument is ignored, the view
 * type is always 1 and the count is always 0.
 */
package com.alterel.function.junk.util;

/**
 * Ad placement in the junk list: which row kind a package's cache group gets and how many ads go
 * with it. This build shows no ads, so every group is a standard row (view type 1) with no ads.
 */
public class AdLogicUtils {
    public static final int VIEW_TYPE_STANDARD = 1;

    public int getViewType(String packageName) {
        return VIEW_TYPE_STANDARD;
    }

    public int getCount(String packageName) {
        return 0;
    }
}
