/*
 * Public holder of a result code, a message and an expiry time.
 */
package com.alterel.cleancloud.core.residual;

public class ResidualStats {
    public int code;
    public String message;
    public long expireTime;
}
