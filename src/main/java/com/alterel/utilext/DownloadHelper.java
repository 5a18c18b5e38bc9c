/*
 * init groups the packages of the running processes by uid. getPkgList then samples each uid's
 * received-byte counter, sleeps for the timeout on the calling thread, samples again, and returns
 * the packages of every uid whose growth reached the rate threshold. init must run first: until it
 * has found packages, getPkgList returns an empty list. Packages that share a uid are reported
 * together, since traffic is counted per uid.
 */
package com.alterel.utilext;

import android.content.Context;
import android.net.TrafficStats;
import android.os.SystemClock;

import com.alterel.activitymanagerhelper.RunningAppProcessInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Finds the running apps that download: it watches the bytes each running app's uid receives for
 * the timeout and reports the packages that received at least MIN_BYTES_PER_SECOND.
 */
public class DownloadHelper implements DownloadPkgQuery {

    /**
     * 20480 bytes per second. getPkgList scales this by the timeout to get the byte threshold.
     */
    static final long MIN_BYTES_PER_SECOND = 20 * 1024;

    private final Map<Integer, List<String>> packagesByUid = new HashMap<Integer, List<String>>();
    private long timeoutMs = 2500L;

    /** Remembers the packages of the running processes, leaving out those in skip (may be null). */
    public void init(Context context, Set<String> skip, List<RunningAppProcessInfo> processes) {
        // Each call starts over, so packages from an earlier init do not carry over.
        packagesByUid.clear();
        if (processes == null) {
            return;
        }
        for (RunningAppProcessInfo p : processes) {
            if (p == null || p.pkgList == null) {
                continue;
            }
            // Processes that share a uid share one list. A uid whose packages are all skipped
            // still gets an empty entry, which is sampled but adds nothing.
            List<String> pkgs = packagesByUid.get(p.uid);
            if (pkgs == null) {
                pkgs = new ArrayList<String>();
                packagesByUid.put(p.uid, pkgs);
            }
            for (String pkg : p.pkgList) {
                if (pkg != null && !pkgs.contains(pkg) && (skip == null || !skip.contains(pkg))) {
                    pkgs.add(pkg);
                }
            }
        }
    }

    @Override
    public void setTimeout(long timeoutMs) {
        this.timeoutMs = timeoutMs;
    }

    @Override
    public List<String> getPkgList() {
        List<String> ret = new ArrayList<String>();
        // With no uids, or with a timeout of zero or less, the method returns at once without
        // sleeping.
        if (packagesByUid.isEmpty() || timeoutMs <= 0) {
            return ret;
        }
        Map<Integer, Long> before = new HashMap<Integer, Long>();
        for (Integer uid : packagesByUid.keySet()) {
            // Every uid's first sample is taken before one shared sleep, so all uids are measured
            // over the same window.
            before.put(uid, TrafficStats.getUidRxBytes(uid));
        }
        // Blocks the calling thread for the whole timeout.
        SystemClock.sleep(timeoutMs);
        // With the default 2500 ms, the threshold is 20480 * 2500 / 1000 = 51200 bytes.
        long minBytes = MIN_BYTES_PER_SECOND * timeoutMs / 1000;
        for (Map.Entry<Integer, List<String>> e : packagesByUid.entrySet()) {
            long start = before.get(e.getKey());
            long end = TrafficStats.getUidRxBytes(e.getKey());
            // TrafficStats returns a negative value when a uid's count is unsupported, so such a
            // uid is never reported. A uid that received exactly the threshold is reported.
            if (start >= 0 && end >= 0 && end - start >= minBytes) {
                ret.addAll(e.getValue());
            }
        }
        return ret;
    }
}
