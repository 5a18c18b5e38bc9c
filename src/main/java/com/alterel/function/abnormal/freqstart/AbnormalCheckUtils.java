/*
 * Holds two static checks for abnormal app behaviour: one decodes a broadcast bit mask into action
 * names, the other decides from an app's state flags whether it counts as restricted.
 */
package com.alterel.function.abnormal.freqstart;

import java.util.ArrayList;
import java.util.List;

public class AbnormalCheckUtils {
    // 根据广播的category分析各个广播的类型:
    public static List<String> actionsFromMask(final int category) {
        List<String> categories = null;
        if (category == 0) {
            return null;
        }
        categories = new ArrayList<String>();
        // Bit i selects ActionTable.bootActions[i], and bits past the end of the table are
        // ignored. For example, 0x21 sets bits 0 and 5 and yields BOOT_COMPLETED and
        // PACKAGE_ADDED.
        for (int i = 0; i < ActionTable.bootActions.length; i++) {
            final int mask = 1 << i;
            if ((category & mask) == mask) {
                categories.add(ActionTable.bootActions[i]);
            }
        }
        return categories;
    }

    public static boolean isRestricted(final AppAbnormalInfo appInfo) {
        boolean result = false;

        if (appInfo == null || appInfo.hidden) {
            return false;
        }
        if (appInfo.flags == null) {
            return false;
        }
        if (appInfo.whitelisted) {
            return appInfo.flags.foreground;
        }

        // A whitelisted app is judged above by foreground alone. Any other app is restricted when
        // it is foreground and CPU-busy, or background, idle and enabled.
        result = (appInfo.flags.foreground && appInfo.flags.cpuBusy)
                || (appInfo.flags.background && !appInfo.flags.cpuBusy && appInfo.enabled);

        return result;
    }

}
