/*
 * Two boolean flags decoded from the signature hex by ApkRiskFlagsImpl.
 */
package com.alterel.function.security.data;

public interface ApkRiskFlags {

  boolean isFlag232();

  boolean isFlag233();

}
