/*
 * Keeps per-type timestamps of the last clean and the last scan for the boost and power types in
 * AlteRelPrefs, and answers timing questions from them with an 80-second window.
 * recordProcessGroup stamps the clean time and stores the checked, non-ignored package names of a
 * group in ProcessNameCache. Boost groups go to the normal list and power groups to the priority
 * list. markCleaned stamps the scan time, and canClean compares the two stamps, so a scan stays
 * usable only until a later clean overtakes it. resetTimestamps zeroes both stamps for a type.
 */
package com.alterel.function.boost.util;

import android.content.Context;
import android.text.TextUtils;

import com.alterel.boost.powerengine.PowerEngineConfig;
import com.alterel.boost.powerengine.process.ProcessGroup;
import com.alterel.boost.powerengine.process.ProcessModel;
import com.alterel.prefs.AlteRelPrefs;
import com.ixvatra.security.core.MoSecurityApplication;

import java.util.ArrayList;
import java.util.List;

public class BoostStateHelper {

    // 清理过程 --> 记录时间戳 --> 清理结束

    public static void recordProcessGroup(ProcessGroup group) {
        Context context = MoSecurityApplication.getInstance().getApplicationContext();
        long now = System.currentTimeMillis();
        // 记录时间戳
        if (group == null || group.getType() == PowerEngineConfig.BOOST_TYPE) {
            AlteRelPrefs.getInstance(context).setBoostLastCleanTime(now);
        } else if (group.getType() == PowerEngineConfig.POWER_TYPE) {
            AlteRelPrefs.getInstance(context).setPowerLastCleanTime(now);
        } else {
            return;
        }
        if (group == null) {
            return;
        }
        // 保留包名
        if (group.getType() == PowerEngineConfig.BOOST_TYPE) {
            // setList clears the chosen list before adding, so a group with no checked packages
            // empties the list rather than leaving older names in it.
            ProcessNameCache.getInstance().setList(collectPackageNames(group), false);
        } else if (group.getType() == PowerEngineConfig.POWER_TYPE) {
            ProcessNameCache.getInstance().setList(collectPackageNames(group), true);
        }
    }

    /**
     * Zeroing both stamps makes isRecentlyCleaned, canClean and isRecentlyActive return false for
     * this type, since now minus zero is far beyond 80 s. Other types are ignored.
     */
    public static void resetTimestamps(int type) {
        Context context = MoSecurityApplication.getInstance().getApplicationContext();
        if (type == PowerEngineConfig.BOOST_TYPE) {
            AlteRelPrefs.getInstance(context).setBoostLastCleanTime(0);
            AlteRelPrefs.getInstance(context).setBoostLastScanTime(0);
        } else if (type == PowerEngineConfig.POWER_TYPE) {
            AlteRelPrefs.getInstance(context).setPowerLastCleanTime(0);
            AlteRelPrefs.getInstance(context).setPowerLastScanTime(0);
        }
    }

    /**
     * Returns null only for a null group. Otherwise it returns a list, possibly empty, of the
     * names of processes that are non-null, not ignored, checked and have a non-empty package
     * name; duplicate names are kept.
     */
    private static List<String> collectPackageNames(ProcessGroup group) {
        List<String> ret = null;
        if (group != null) {
            ret = new ArrayList<String>();
            List<ProcessModel> procs = group.getProcessList();
            if (procs != null) {
                for (ProcessModel pm : procs) {
                    if (pm != null && pm.ignored == false && pm.isChecked()) {
                        if (!TextUtils.isEmpty(pm.getPkgName())) {
                            ret.add(pm.getPkgName());
                        }
                    }
                }
            }
        }

        return ret;
    }

    /**
     * 判断80秒内是否执行过该类型的清理
     */
    public static boolean isRecentlyCleaned(int type) {
        Context context = MoSecurityApplication.getInstance().getApplicationContext();
        long now = System.currentTimeMillis();
        // An unknown type leaves clean at 0, so the gap is the whole epoch time and the result is
        // false.
        long clean = 0;
        boolean result = false;
        if (type == PowerEngineConfig.BOOST_TYPE) {
            clean = AlteRelPrefs.getInstance(context).getBoostLastCleanTime();
        } else if (type == PowerEngineConfig.POWER_TYPE) {
            clean = AlteRelPrefs.getInstance(context).getPowerLastCleanTime();
        }
        // Example: a clean stamped at 1,000,000 ms and checked at 1,050,000 gives 50,000 < 80,000,
        // so true; at 1,081,000 the gap is 81,000 and the result is false. A stamp later than now
        // gives a negative gap and also counts as recent.
        if ((now - clean) < 80 * 1000) {
            result = true;
        }

        return result;
    }

    /**
     * 记录该类型的扫描时间
     */
    public static void markCleaned(int type) {
        Context context = MoSecurityApplication.getInstance().getApplicationContext();
        long now = System.currentTimeMillis();
        if (type == PowerEngineConfig.BOOST_TYPE) {
            AlteRelPrefs.getInstance(context).setBoostLastScanTime(now);
        } else if (type == PowerEngineConfig.POWER_TYPE) {
            AlteRelPrefs.getInstance(context).setPowerLastScanTime(now);
        }
    }

    /**
     * True when a scan of this type was stamped within the last 80 s and no clean was stamped
     * after that scan.
     */
    public static boolean canClean(int type) {
        boolean result = false;
        Context context = MoSecurityApplication.getInstance().getApplicationContext();
        long now = System.currentTimeMillis();
        if (type == PowerEngineConfig.BOOST_TYPE) {
            long scan = AlteRelPrefs.getInstance(context).getBoostLastScanTime();
            if ((now - scan) < 80 * 1000) {
                result = true;
            }
            if (result) {
                long clean = AlteRelPrefs.getInstance(context).getBoostLastCleanTime();
                // Example: scan at 100,000, clean at 90,000 and now 150,000 gives 50,000 < 80,000
                // with the clean older than the scan, so true; a clean at 120,000 instead makes it
                // false. A clean stamp of 0, as after resetTimestamps, does not block.
                if (clean != 0 && clean > scan) {
                    result = false;
                }
            }
        } else if (type == PowerEngineConfig.POWER_TYPE) {
            long scan = AlteRelPrefs.getInstance(context).getPowerLastScanTime();
            if ((now - scan) < 80 * 1000) {
                result = true;
            }
            if (result) {
                long clean = AlteRelPrefs.getInstance(context).getPowerLastCleanTime();
                if (clean != 0 && clean > scan) {
                    result = false;
                }
            }
        }
        return result;
    }

    /**
     * True when a scan or clean of this type happened in the last 80 s.
     */
    public static boolean isRecentlyActive(int type) {
        Context context = MoSecurityApplication.getInstance().getApplicationContext();
        long now = System.currentTimeMillis();
        long scan = 0;
        long clean = 0;

        if (type == PowerEngineConfig.BOOST_TYPE) {
            scan = AlteRelPrefs.getInstance(context).getBoostLastScanTime();
            clean = AlteRelPrefs.getInstance(context).getBoostLastCleanTime();
        } else if (type == PowerEngineConfig.POWER_TYPE) {
            scan = AlteRelPrefs.getInstance(context).getPowerLastScanTime();
            clean = AlteRelPrefs.getInstance(context).getPowerLastCleanTime();
        }
        // Each stamp is tested on its own; a zero stamp, from resetTimestamps or an unknown type,
        // counts as old.
        boolean scanRecent = (now - scan) < 80 * 1000;
        boolean cleanRecent = (now - clean) < 80 * 1000;

        return scanRecent || cleanRecent;
    }
}
