/*
 * Keeps one shared instance whose entry list is loaded from the scan config on first use and then
 * kept; checkItem scans that list in order and stops at the first match.
 */
package com.alterel.junk.cache;

import com.alterel.junk.model.LocalPathEntry;
import com.alterel.junk.util.AppContextHolder;

import java.util.List;

/**
 * Checks paths against the local path list (table localpathlist), read once from the app.
 */
public class LocalPathList {
    private static final LocalPathList INSTANCE = new LocalPathList();

    private List<LocalPathEntry> entries;

    public static LocalPathList getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized so that two first callers load the list only once.
     */
    private synchronized List<LocalPathEntry> entries() {
        if (entries == null) {
            entries = AppContextHolder.getScanConfig().getLocalPathList();
        }
        return entries;
    }

    /**
     * Whether the list has an entry of the type for the path (ignoring case) that carries one of
     * the flags (any entry when flag is 0) at a level of at least minLevel.
     */
    public boolean checkItem(int type, int flag, String path, int minLevel) {
        if (path == null) {
            return false;
        }
        for (LocalPathEntry entry : entries()) {
            if (entry.type == type && path.equalsIgnoreCase(entry.path)
                    && (flag == 0 || (entry.flag & flag) != 0) && entry.level >= minLevel) {
                return true;
            }
        }
        return false;
    }
}
