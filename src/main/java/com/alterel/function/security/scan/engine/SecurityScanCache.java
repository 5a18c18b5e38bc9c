/*
 * Holds two package sets behind one lazily created instance. The malware set is loaded from
 * preferences when the instance is built and written back on every change. The marked set lives
 * only in memory. Every public method synchronizes on the instance, so reads and writes of either
 * set never overlap.
 */
package com.alterel.function.security.scan.engine;

import android.text.TextUtils;

import com.alterel.prefs.AlteRelPrefs;
import com.ixvatra.security.core.MoSecurityApplication;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Packages found to be malware (kept in AlteRelPrefs as a comma-separated list, so they survive a
 * restart) and packages marked as risky (adware, payment risk; kept in memory).
 */
public class SecurityScanCache {

    private static SecurityScanCache instance;

    /**
     * Insertion-ordered, so the saved list keeps the order in which packages were added, across
     * restarts too.
     */
    private final Set<String> malware = new LinkedHashSet<String>();
    /**
     * Kept apart from the malware set and never saved, so marks are lost when the process ends.
     */
    private final Set<String> marked = new HashSet<String>();

    public static synchronized SecurityScanCache getInstance() {
        if (instance == null) {
            instance = new SecurityScanCache();
        }
        return instance;
    }

    private SecurityScanCache() {
        String list = prefs().getSecurityMalwarePkgList();
        if (!TextUtils.isEmpty(list)) {
            // Empty pieces from doubled commas are dropped, so the stored text "a,,b" gives the
            // set {a, b}.
            for (String pkg : list.split(",")) {
                if (!TextUtils.isEmpty(pkg)) {
                    malware.add(pkg);
                }
            }
        }
    }

    private static AlteRelPrefs prefs() {
        return AlteRelPrefs.getInstance(MoSecurityApplication.getInstance());
    }

    public synchronized void addMalwarePackage(String pkg) {
        // add returns false for a package already present, so a duplicate causes no write and
        // leaves the notify status as it was.
        if (!TextUtils.isEmpty(pkg) && malware.add(pkg)) {
            save();
        }
    }

    public synchronized void removeMalwarePackage(String pkg) {
        // Likewise, removing a package that is not in the set writes nothing.
        if (!TextUtils.isEmpty(pkg) && malware.remove(pkg)) {
            save();
        }
    }

    public synchronized boolean isMalwarePackage(String pkg) {
        return malware.contains(pkg);
    }

    public synchronized void markMalwarePackage(String pkg) {
        if (!TextUtils.isEmpty(pkg)) {
            marked.add(pkg);
        }
    }

    public synchronized void unmarkMalwarePackage(String pkg) {
        marked.remove(pkg);
    }

    public synchronized boolean isMarkedPackage(String pkg) {
        return marked.contains(pkg);
    }

    /**
     * Runs only while the caller holds the instance lock, so the joined text always matches the
     * set at that moment.
     */
    private void save() {
        prefs().setSecurityMalwarePkgList(TextUtils.join(",", malware));
        // A changed list is waiting to be told to the user.
        prefs().setSecurityMalwarePkgListLastNotifyStatus(MalwareStatusCodes.STATUS_PENDING);
    }
}
