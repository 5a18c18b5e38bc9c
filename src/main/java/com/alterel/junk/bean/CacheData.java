/*
 * Plain record with public mutable fields that callers fill and read directly; it makes no checks.
 */
package com.alterel.junk.bean;

/**
 * One file found in an app's SD-card cache. A file that belongs with another (a picture and its
 * thumbnail) carries the other's path in linkedPath, and a third one in extraPath; size then
 * counts them all.
 */
public class CacheData {
    public String path;
    public long size;
    public long modifyTime;
    public String linkedPath;
    public String extraPath;
}
