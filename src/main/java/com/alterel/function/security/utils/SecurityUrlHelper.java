/*
 * Helpers for a scan result: turning a string into a non-null form, uninstalling a package by
 * name, and opening a report page for a file hash and package.
 */
package com.alterel.function.security.utils;

import android.content.Context;
import android.text.TextUtils;

import com.alterel.util.PackageUtils;

public class SecurityUrlHelper {
  public static String toSafeString(String value, boolean ignoreError) {
    if (TextUtils.isEmpty(value)) {
      // Empty input gives null when ignoreError is set and an empty string otherwise; non-empty
      // values come back unchanged.
      return ignoreError ? null : "";
    } else {
      return "" + value;
    }
  }

  public SecurityUrlHelper(Context context) {
    mContext = context;
  }

  private Context mContext = null;
  public void setLastScanned(String itemName) {
    // Passes itemName to PackageUtils.uninstallPackage; nothing is recorded.
    PackageUtils.uninstallPackage(mContext, itemName);
  }

  public void openReportUrl(String md5, String pkgName) {
    String url = null;
    try {
      // Any exception while building leaves url null, and the empty check below then opens
      // nothing.
      url = buildReportUrl(md5, pkgName);
    } catch(Exception e) {
    }

    if (! TextUtils.isEmpty(url)) {
      UrlOpener.openUrl(mContext, url, true);
    }
  }

  private String buildReportUrl(String md5, String pkgName) {
    // Values are joined without URL encoding, and getLocaleParam returns null, so hl becomes the
    // text "null": md5 abc and package com.x give the query smd5=abc&p=com.x&hl=null.
    return  "http://report.example/?"+
      "smd5=" + md5 + "&" +
      "p=" + pkgName + "&" +
      "hl=" + getLocaleParam();
  }

  private String getLocaleParam() {
    return null;
  }

}
