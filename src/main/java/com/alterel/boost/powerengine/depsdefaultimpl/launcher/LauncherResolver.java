/*
 * Singleton that resolves the home intent through the PackageManager and remembers the last
 * package it found.
 */
package com.alterel.boost.powerengine.depsdefaultimpl.launcher;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

/**
 * Finds the phone's home screen app.
 */
public class LauncherResolver {

    private static final LauncherResolver INSTANCE = new LauncherResolver();
    private String cached;

    public static LauncherResolver getInstance() {
        return INSTANCE;
    }

    /**
     * The package of the default home app, or null when none is chosen (the chooser would show).
     * With useCache the last answer is reused.
     */
    public synchronized String getDefaultLauncher(boolean useCache, Context context) {
        // A cached null is not reused: while no default home is chosen, every call resolves again.
        if (useCache && cached != null) {
            return cached;
        }
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        ResolveInfo ri = context.getPackageManager().resolveActivity(home, PackageManager.MATCH_DEFAULT_ONLY);
        String pkg = null;
        // When no default home is set, the resolver returns the system chooser, whose package is
        // "android", so that result counts as none.
        if (ri != null && ri.activityInfo != null && !"android".equals(ri.activityInfo.packageName)) {
            pkg = ri.activityInfo.packageName;
        }
        // Stored even when null and even when useCache is false, so a later cached call gets the
        // most recent answer.
        cached = pkg;
        return pkg;
    }
}
