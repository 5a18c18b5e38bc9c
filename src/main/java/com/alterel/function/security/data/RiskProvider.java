/*
 * Supplies both flag views decoded from one APK signature string.
 */
package com.alterel.function.security.data;

public interface RiskProvider {

  RiskFlags getRiskFlags();

  ApkRiskFlags getApkRiskFlags();

}
