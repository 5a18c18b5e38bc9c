/*
 * A plain holder that LocalSysCacheScanner fills from one syscacherule row. useDefaultDesc is true
 * when the row's usedefault is non-zero, and that column defaults to 1.
 */
package com.alterel.cleancloud;

/**
 * A system cache rule of a package: flags (bit 2 skip the external cache, bit 3 alert with the
 * description, bit 4 do count the external cache when SD-card cache is scanned, bit 5 count only
 * the external cache), and its description unless the default one is asked for. Flags -1: no
 * rule.
 */
public class SysCacheRule {
    public String packageName;
    public int flags;
    public String description;
    public boolean useDefaultDesc;
}
