/*
 * Queries the user's path lists: two item lists, plus yes-or-no checks per path and per package
 * name.
 */
package com.alterel.junk.provider;

import com.alterel.junk.bean.JunkItem;

import java.util.List;

/**
 * The user's own lists of junk paths and of paths to keep.
 */
public interface FilePathProvider {
    List<JunkItem> listPaths();

    boolean isExcluded(String path);

    boolean isCleanable(String path);

    boolean isWhitelisted(String pkgName);

    List<JunkItem> listSecondaryPaths();
}
