/*
 * Builds one CleanCloudSettings per process from the channel, the app's version code, the default
 * locale and the device id, with a fallback for each value that cannot be read. It is built on
 * first request and reused afterwards, so later locale changes do not reach it.
 * MoSecurityApplication.getInstance() must be set before the first call.
 */
package com.ixvatra.security;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.alterel.cleancloud.CleanCloudSettings;
import com.alterel.util.ActivityStatHelper;
import com.ixvatra.security.core.MoSecurityApplication;

import java.util.Locale;

/**
 * Builds the settings the cloud rule lookups start with: channel, app version, language, device
 * id and whether the overseas servers are used (outside China).
 */
public class SecurityInit {
    private static CleanCloudSettings settings = null;

    /**
     * Synchronized, so concurrent first calls build only one instance.
     */
    public static synchronized CleanCloudSettings getCloudSettings() {
        if (settings == null) {
            settings = build();
        }
        return settings;
    }

    public static CleanCloudSettings getCloudConfigKeys() {
        return getCloudSettings();
    }

    private static CleanCloudSettings build() {
        CleanCloudSettings s = new CleanCloudSettings();
        Context context = MoSecurityApplication.getInstance().getApplicationContext();
        try {
            // A non-numeric, null or out-of-range channel (outside -32768..32767) throws
            // NumberFormatException and becomes 0.
            s.setChannelId(Short.parseShort(ActivityStatHelper.getChannelId()));
        } catch (NumberFormatException e) {
            s.setChannelId((short) 0);
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            s.setVersion(info.versionCode);
        } catch (Exception e) {
            // Any failure reading the package info leaves the version at 0.
            s.setVersion(0);
        }
        Locale locale = Locale.getDefault();
        s.setLanguage(locale.getLanguage());
        // Overseas unless the country is CN: zh_CN gives false, while zh_TW, en_US or a locale
        // with no country give true.
        s.setOverseas(!Locale.CHINA.getCountry().equals(locale.getCountry()));
        String deviceId = ActivityStatHelper.getDeviceId();
        // Never null: a missing device id is stored as an empty string.
        s.setDeviceId(deviceId == null ? "" : deviceId);
        return s;
    }
}
