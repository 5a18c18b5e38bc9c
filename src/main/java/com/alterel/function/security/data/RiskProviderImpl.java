/*
 * Turns one signature string into flag objects. The HexFlagBits parse happens in the constructor,
 * while RiskFlagsImpl and ApkRiskFlagsImpl are built on first request and then cached.
 */
package com.alterel.function.security.data;

import android.text.TextUtils;

public class RiskProviderImpl implements RiskProvider {

  private String signature;
  private FlagBits flagBits;
  private RiskFlags riskFlags;
  private ApkRiskFlags riskFlagSet;

  public RiskProviderImpl(String signature) {
    this.signature = signature;
    flagBits = new HexFlagBits(this.signature);
  }

  @Override
  public RiskFlags getRiskFlags() {
    RiskFlags flags;
    // An empty or null signature returns null on every call and caches nothing, so callers must
    // check for null.
    if (TextUtils.isEmpty(signature)) {
      flags = null;
    } else if (riskFlags != null) {
      flags = riskFlags;
    } else {
      riskFlags = new RiskFlagsImpl(signature);
      flags = riskFlags;
    }
    return flags;
  }

  @Override
  public ApkRiskFlags getApkRiskFlags() {
    ApkRiskFlags apkFlags;
    if (TextUtils.isEmpty(signature)) {
      apkFlags = null;
    } else if (riskFlagSet != null) {
      apkFlags = riskFlagSet;
    } else {
      riskFlagSet = new ApkRiskFlagsImpl(flagBits);
      apkFlags = riskFlagSet;
    }
    return apkFlags;
  }

}
