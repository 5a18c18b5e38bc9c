/*
 * A plain record of one scanned APK for the report; its strings start out empty, not null, and
 * SecurityReportCodec writes every field.
 */
package com.alterel.cleancloud.core.security;

/**
 * One record of the security report upload: an APK and what was found and done.
 */
public class SecurityReportItem {
    public String packageName = "";
    public String apkMd5 = "";
    public String signMd5 = "";
    public String virusName = "";
    /** 0 found, 1 uninstalled, 2 trusted. */
    public int action;
}
