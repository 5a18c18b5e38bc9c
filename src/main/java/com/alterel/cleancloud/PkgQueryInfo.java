/*
 * A plain holder: versionCode is 0, not -1, until it is set.
 */
package com.alterel.cleancloud;

/**
 * The package a cache rule query is about; versionCode -1 means any version.
 */
public class PkgQueryInfo {
    public String packageName;
    public int versionCode;
}
