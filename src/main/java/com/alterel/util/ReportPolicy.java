/*
 * Asks NetworkUtils about the application context. Having no connection always blocks a report,
 * and at night any connection other than Wi-Fi blocks it too.
 */
package com.alterel.util;

import android.content.Context;

import com.ixvatra.security.core.MoSecurityApplication;

/**
 * When reports may be sent: with a network, and at night only over Wi-Fi.
 */
public class ReportPolicy {

    public static boolean isAllowed(boolean isNight) {
        Context context = MoSecurityApplication.getInstance().getApplicationContext();
        if (!NetworkUtils.isNetworkConnected(context)) {
            return false;
        }
        return !isNight || NetworkUtils.isWifiNetwork(context);
    }
}
