/*
 * CacheCloudQuery fills one result per package. pathResult is created with the result, so it and
 * both its lists are never null unless a caller replaces them.
 */
package com.alterel.cleancloud;

import java.util.ArrayList;

/**
 * The cache folder rules of one package: errorCode 0 when the lookup worked, where the rules
 * came from (2 local rule database), the tag of the scan, and the rules (pathResult).
 */
public class CacheQueryResult {
    public CacheQueryData queryData;
    public int errorCode;
    public int resultSource;
    public int resultTag;
    public PathResult pathResult = new PathResult();

    public static class PathResult {
        /** 3 when the package has rules, 0 when it has none. */
        public int resultType;
        /**
         * The sum of both list sizes; for example, one rule plus two extra folders gives 3.
         */
        public int pathCount;
        public ArrayList<CachePathInfo> infoList = new ArrayList<CachePathInfo>();
        /** Folders the app itself names for the package (PathListProvider). */
        public ArrayList<CachePathInfo> advInfoList = new ArrayList<CachePathInfo>();
    }
}
