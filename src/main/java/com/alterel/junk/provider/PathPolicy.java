/*
 * Yes-or-no protection check by type, path and file info, with an init hook.
 */
package com.alterel.junk.provider;

import com.alterel.junk.bean.JunkFileInfo;

/**
 * Tells which found paths must not be cleaned.
 */
public interface PathPolicy {
    boolean isProtected(int type, String path, JunkFileInfo info);

    void init();
}
