/*
 * Sets up two caches backed by ResidualPkgQueryDb: a directory cache and a package cache. Each
 * cache is registered under a URI built from the settings' authority. They use separate database
 * files, so the two caches never share storage.
 */
package com.alterel.cleancloud.core.residual;

import android.content.Context;

import com.alterel.cleancloud.CleanCloudSettings;
import com.alterel.cleancloud.core.base.CacheManagerBase;

public class ResidualCacheManager extends CacheManagerBase {
    public ResidualCacheManager(Context ctx, CleanCloudSettings settings) {
        super.init(2);
        String workflow = null;
        if (settings != null) {
            // Both cache URIs depend on the authority, which stays null when there are no settings.
            workflow = settings.getAuthority();
        }

        // The directory cache is registered first and the package cache second, each under its own
        // file name and URI.
        super.addCache(new ResidualPkgQueryDb(
                ctx, settings, "residual_dir2_cache.db"), ResidualUriBuilder.residualDirCacheUri(workflow), ctx);
        super.addCache(new ResidualPkgQueryDb(ctx, settings, 
                "residual_pkg2_cache.db"), ResidualUriBuilder.residualPkgCacheUri(workflow), ctx);
    }
}
