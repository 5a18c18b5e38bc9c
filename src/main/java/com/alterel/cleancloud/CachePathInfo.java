/*
 * Only plain fields. CacheCloudQuery fills id, path, pathType, cleanType, langInfo and files, and
 * the other fields keep their defaults there.
 */
package com.alterel.cleancloud;

/**
 * A cache folder rule of a package: its id, the path relative to the storage root (pathType 0)
 * and the existing folders it names (files), how it is cleaned (cleanType, cleanFlags, clean time
 * in days, 65535 none), what it holds, its texts, and whether it is recommended and enabled.
 */
public class CachePathInfo {
    public int id;
    public String path;
    public int pathType;
    public String signature;
    public String pathSign;
    public int cleanType;
    public int contentType;
    public int subType;
    /**
     * With these defaults, a rule nobody configured has no clean time and is enabled.
     */
    public int cleanTime = 65535;
    public int extraFlag;
    public int cleanFlags;
    public boolean recommended;
    public boolean enabled = true;
    public LangInfo langInfo;
    public String[] files;
}
