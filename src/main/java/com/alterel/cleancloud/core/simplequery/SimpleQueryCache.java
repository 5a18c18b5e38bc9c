/*
 * Package-query cache of type 1, backed by the simple-query database and exposed under a content
 * URI built from the settings' authority and the config's cache name.
 */
package com.alterel.cleancloud.core.simplequery;

import android.content.Context;

import com.alterel.cleancloud.core.base.BaseCloudCache;

public class SimpleQueryCache extends BaseCloudCache {
    public SimpleQueryCache(Context context, SimpleQueryConfig cfg) {
        super.setCacheType(1);

        // When the settings or their authority are missing, buildUri receives null and the cache
        // gets a null URI.
        String authority = cfg != null && cfg.getConfig() != null ? cfg.getConfig().getAuthority() : null;
        super.initialize(new SimpleQueryDbFactory(context, cfg.getConfig(), cfg.getDbName()),
                SimpleQueryUris.buildUri(cfg, authority),
                context);
    }

}
