/*
 * Reads the junk whitelist from a single preference string on every call and splits it on commas.
 * hasWhitelist builds the whole list only to test whether it is empty.
 */
package com.alterel.util;

import android.text.TextUtils;

import com.alterel.prefs.AlteRelPrefs;
import com.ixvatra.security.core.MoSecurityApplication;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Packages whose leftover files the junk scan keeps, stored in the preferences as one
 * comma-separated value ("junk_whitelist").
 */
public class WhitelistPrefs {
    private static final String KEY = "junk_whitelist";

    public boolean hasWhitelist() {
        return !getWhitelist().isEmpty();
    }

    public Collection<String> getWhitelist() {
        // Nothing is cached, so a change to the preference shows up on the next call.
        String value = AlteRelPrefs.getInstance(MoSecurityApplication.getInstance()).getStringPref(KEY, "");
        List<String> packages = new ArrayList<String>();
        if (!TextUtils.isEmpty(value)) {
            for (String pkg : value.split(",")) {
                // Blank entries are skipped and spaces are trimmed, so " a, ,b" gives [a, b].
                // Duplicate entries are kept.
                if (!TextUtils.isEmpty(pkg.trim())) {
                    packages.add(pkg.trim());
                }
            }
        }
        return packages;
    }
}
