/*
 * Picks a ROM family from the first system property found set, checked in a fixed order, with
 * Build.DISPLAY as the last test. The first caller triggers the read, and the result is kept for
 * the rest of the process.
 */
package com.alterel.commonpermissions.util;

import android.os.Build;
import android.text.TextUtils;

/**
 * Tells the phone's ROM family ("VIVO", "OPPO", "MIUI", "EMUI", "FLYME") from its system
 * properties; other phones report an empty name. Read once and kept.
 */
public class PhoneOSUtil {

    private static PhoneOSUtil data;

    private final String os;

    private PhoneOSUtil(String os) {
        this.os = os;
    }

    /**
     * Synchronized so that two threads calling at the same time do not both read the properties
     * and create two instances.
     */
    public static synchronized PhoneOSUtil getData() {
        if (data == null) {
            data = new PhoneOSUtil(detectOs());
        }
        return data;
    }

    public String getOs() {
        return os;
    }

    private static String detectOs() {
        // The order matters: a phone that sets several of these properties is named after the
        // first one found.
        if (!TextUtils.isEmpty(SystemProperties.get("ro.vivo.os.version", ""))) {
            return "VIVO";
        }
        if (!TextUtils.isEmpty(SystemProperties.get("ro.build.version.opporom", ""))) {
            return "OPPO";
        }
        if (!TextUtils.isEmpty(SystemProperties.get("ro.miui.ui.version.name", ""))) {
            return "MIUI";
        }
        if (!TextUtils.isEmpty(SystemProperties.get("ro.build.version.emui", ""))) {
            return "EMUI";
        }
        String display = Build.DISPLAY;
        // Matches "flyme" anywhere in the display string, ignoring case; toLowerCase here uses the
        // default locale.
        if (display != null && display.toLowerCase().contains("flyme")) {
            return "FLYME";
        }
        return "";
    }
}
