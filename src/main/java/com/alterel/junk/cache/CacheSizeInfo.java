/*
 * External cache bytes, its cache directories, and the package name in path.
 */
package com.alterel.junk.cache;

import java.util.List;

public class CacheSizeInfo {
    public long size;
    public List<String> paths;
    public String path;
}
