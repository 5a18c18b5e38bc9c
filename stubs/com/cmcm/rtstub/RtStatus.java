// Stand-in for the maker's "rtstub" client of its privileged helper daemon, which is not there:
// it reports the daemon as absent, so callers take their own paths.
package com.cmcm.rtstub;

import android.content.Context;

import java.util.List;

public class RtStatus {
    private static final RtStatus instance = new RtStatus();

    public static RtStatus getInstance() {
        return instance;
    }

    public static RtStatus getStub() {
        return instance;
    }

    public void init(Object key, Context context) {
    }

    public boolean isAvailable() {
        return false;
    }

    public boolean isActive() {
        return false;
    }

    public boolean isRtEnabled() {
        return false;
    }

    public boolean isReady() {
        return false;
    }

    /** No daemon, so no process list from it. */
    public List<RTRunningAppProcessInfo> getRunningProcessInfos() {
        return null;
    }

    /** No daemon, so no battery statistics from it. */
    public RTBatteryStats getBatteryStats() {
        return null;
    }
}
