/*
 * Carries the result of one POST back to CloudQueryBase.query, which only decodes data when
 * errorCode is 0.
 */
package com.alterel.cleancloud.core.base;

/**
 * Outcome of one cloud POST: errorCode 0 means the server answered 200 and data holds the body;
 * otherwise responseCode is the HTTP status (0 when none came back).
 */
public class CloudResponse {
    public int errorCode;
    public int responseCode;
    public byte[] data;
}
