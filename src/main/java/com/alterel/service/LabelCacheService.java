/*
 * Lazily created singleton that caches labels by package name in a HashMap guarded by the map
 * itself. The package manager lookup runs outside the lock, so two threads missing the same
 * package may both look it up; the later put wins.
 */
package com.alterel.service;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.ixvatra.security.core.MoSecurityApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * App labels by package name, read from the package manager once and kept.
 */
public class LabelCacheService {
    private static LabelCacheService instance = null;

    private final Map<String, String> labels = new HashMap<String, String>();

    public static synchronized LabelCacheService getInstance() {
        if (instance == null) {
            instance = new LabelCacheService();
        }
        return instance;
    }

    /** The label of the installed package, or null when it is not installed. */
    public String getLabel(String packageName) {
        synchronized (labels) {
            // containsKey rather than a null check, so a cached null label still counts as a hit.
            if (labels.containsKey(packageName)) {
                return labels.get(packageName);
            }
        }
        String label = null;
        try {
            PackageManager pm = MoSecurityApplication.getInstance().getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            CharSequence text = pm.getApplicationLabel(info);
            label = text == null ? null : text.toString();
        } catch (PackageManager.NameNotFoundException e) {
            // A package that is not installed is not cached, so a later install is found on the
            // next call.
            return null;
        }
        synchronized (labels) {
            labels.put(packageName, label);
        }
        return label;
    }
}
