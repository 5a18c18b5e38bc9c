/*
 * Gives the scan engine a ResidualRule backed by local whitelist preferences; the constructor
 * builds the whole helper chain once, so later lookups need no setup.
 */
package com.alterel.function.junk.scan;

import com.alterel.cleancloud.ResidualRule;
import com.alterel.cleancloudhelper.PackageLabelResolver;
import com.alterel.util.WhitelistPrefs;

import java.util.Collection;

/**
 * Forwards whitelist and label lookups to a PackageLabelResolver that shares this adapter's
 * WhitelistPrefs.
 */
class CloudQueryAdapter implements ResidualRule {
    CloudQueryAdapter(JunkConfigImpl config) {
        super();
        this.config = config;
        // localCache has to exist before cloudHelper is built, because the resolver receives it in
        // its constructor.
        this.localCache = new WhitelistPrefs();
        this.cloudHelper = new PackageLabelResolver(this.localCache);
    }


    WhitelistPrefs localCache = null;
    PackageLabelResolver cloudHelper = null;
    JunkConfigImpl config = null;

    @Override
    public Collection<String> getWhitelist() {
        return this.cloudHelper.getWhitelist();
    }


    @Override
    public String resolveLabel(String path) {
        return this.cloudHelper.resolveLabel(path);
    }
}
