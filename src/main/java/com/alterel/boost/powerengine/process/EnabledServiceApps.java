/*
 * At construction, reads the secure settings that list enabled accessibility services and
 * notification listeners and keeps their package names in a set; later changes to those settings
 * are not seen. getActionType is a separate static classifier of one model.
 */
package com.alterel.boost.powerengine.process;

import android.content.ComponentName;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.HashSet;
import java.util.Set;

/**
 * Knows the apps whose stopping would switch off something the user turned on (an accessibility
 * service or a notification listener), and the result type of an app the scan may clean.
 */
public class EnabledServiceApps {

    private final Set<String> packages = new HashSet<String>();

    public EnabledServiceApps(Context context) {
        addComponents(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES));
        addComponents(Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners"));
    }

    /**
     * Each setting holds colon-separated flattened component names such as pkg/cls. Entries that
     * don't parse are skipped, and a null or empty setting adds nothing.
     */
    private void addComponents(String list) {
        if (TextUtils.isEmpty(list)) {
            return;
        }
        for (String s : list.split(":")) {
            ComponentName cn = ComponentName.unflattenFromString(s);
            if (cn != null) {
                packages.add(cn.getPackageName());
            }
        }
    }

    public boolean contains(String pkgName) {
        // A null package is never contained.
        return pkgName != null && packages.contains(pkgName);
    }

    /** 4 when the app's memory looks abnormal, 5 for a messaging app, 2 for any other app. */
    public static int getActionType(ProcessModel model) {
        // Abnormal memory is checked first, so a messaging app with abnormal memory still gives 4.
        if (model.isAbnormalMem()) {
            return 4;
        }
        if (model.getSocialType() != 0) {
            return 5;
        }
        return 2;
    }
}
