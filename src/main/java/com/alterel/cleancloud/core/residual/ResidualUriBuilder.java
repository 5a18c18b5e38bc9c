/*
 * Both public helpers delegate to build and differ only in the cache name segment, so the two uris
 * share the authority and path prefix.
 */
package com.alterel.cleancloud.core.residual;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Base uris of the residual cache databases under the app's content provider authority; null
 * without an authority.
 */
class ResidualUriBuilder {
    static Uri residualDirCacheUri(String authority) {
        return build(authority, "residual_dir");
    }

    static Uri residualPkgCacheUri(String authority) {
        return build(authority, "residual_pkg");
    }

    private static Uri build(String authority, String cacheName) {
        // TextUtils.isEmpty treats a null and an empty authority alike.
        if (TextUtils.isEmpty(authority)) {
            return null;
        }
        // Example: for residual_pkg the path under the authority is
        // /cm_cleancloud/residual_pkg/_cache.
        return Uri.parse("content://" + authority + "/cm_cleancloud/" + cacheName + "/_cache");
    }
}
