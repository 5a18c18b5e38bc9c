/*
 * Opens a URL in another app through ComponentUtils.startActivitySafely and reports whether the
 * launch succeeded. A null context or an empty URL returns false before any intent is built.
 */
package com.alterel.function.security.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alterel.util.ComponentUtils;

public class UrlOpener {
  public UrlOpener() {
  }

  public static boolean isBrowserEnabled() {
    return false;
  }

  public static boolean openUrl(Context ctx, String url, boolean forceBrowser) {
    if (ctx == null || TextUtils.isEmpty(url))
      return false;

    boolean succeed = false;

    if (forceBrowser) {
      Intent intent = null;
      if (intent != null) {
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        succeed = ComponentUtils.startActivitySafely(ctx, intent);
      }
    } else {
      // Without forceBrowser the URL goes in an ACTION_VIEW intent, so the system picks an app
      // that handles it; NEW_TASK lets ctx be a non-Activity context.
      Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      succeed = ComponentUtils.startActivitySafely(ctx, intent);
    }

    return succeed;
  }
}
