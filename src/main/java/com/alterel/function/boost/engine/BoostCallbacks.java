/*
 * Answers the power engine's per-scan-mode questions by forwarding to shared helpers: clean state
 * from BoostStateHelper, whitelists from ProcessNameCache, a timeout from cloud config, available
 * memory, and raw battery statistics from RtStatus.
 */
package com.alterel.function.boost.engine;

import com.alterel.boost.powerengine.PowerEngineConfig;
import com.alterel.boost.powerengine.deps.IBoostCallbacks;
import com.alterel.cloudconfig.BoostPowerConfig;
import com.alterel.function.boost.util.BoostStateHelper;
import com.alterel.function.boost.util.MemoryInfoUtil;
import com.alterel.function.boost.util.ProcessNameCache;
import com.cmcm.rtstub.RTBatteryStats;
import com.cmcm.rtstub.RtStatus;

import java.util.List;

public class BoostCallbacks implements IBoostCallbacks {

    @Override
    public boolean isIgnored(int scanMode) {
        // Passes through BoostStateHelper.canClean for the same mode.
        return BoostStateHelper.canClean(scanMode);
    }

    @Override
    public boolean isKept(int scanMode) {
        return BoostStateHelper.isRecentlyCleaned(scanMode);
    }

    @Override
    public void clearApps(int scanMode) {
        BoostStateHelper.markCleaned(scanMode);
    }

    @Override
    public List<String> getWhiteList(int scanMode) {
        // Boost and power modes read different lists from the same cache; any other mode gets
        // null.
        if (scanMode == PowerEngineConfig.TYPE_BOOST) {
            return ProcessNameCache.getInstance().getList(false);
        } else if (scanMode == PowerEngineConfig.TYPE_POWER) {
            return ProcessNameCache.getInstance().getList(true);
        }
        return null;

    }

    @Override
    public long getTimeoutMillis(int scanMode) {
        long ret = 0;
        // Only mode 20 gets a timeout. The cloud value is in minutes and negatives become 0, so 5
        // gives 5 × 60 × 1000 = 300000 ms; every other mode gets 0.
        if (20 == scanMode) {
            long retentionMinute = BoostPowerConfig.getAudioProtectTimeM(0L);
            if (retentionMinute < 0) {
                retentionMinute = 0;
            }
            ret = retentionMinute * 60 * 1000;
        }

        return ret;
    }

    @Override
    public long getBoostFlags() {
        return MemoryInfoUtil.getAvailableMemory();
    }

    @Override
    public byte[] getBatteryStatsBytes(boolean background) {

        try {
            // A missing stats object or any Throwable while reading the stats yields null instead
            // of an exception.
            RTBatteryStats rtBatteryStats = RtStatus.getInstance().getBatteryStats();
            if (rtBatteryStats != null) {
                return rtBatteryStats.data;
            }
        } catch (Throwable e) {
            // 取不到电量统计时返回null
        }
        return null;
    }
}
