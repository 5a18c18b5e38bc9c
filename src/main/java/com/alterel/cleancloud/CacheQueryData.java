/*
 * A plain input record: CacheCloudQuery reads packageName from it and hands it back as the
 * result's queryData.
 */
package com.alterel.cleancloud;

/**
 * An installed package whose cache folders are asked for, with the kind of scan asking.
 */
public class CacheQueryData {
    public int queryType;
    public String packageName;
}
