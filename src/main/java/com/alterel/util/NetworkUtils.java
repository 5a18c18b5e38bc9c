/*
 * Reads the active network from ConnectivityManager and carrier data from TelephonyManager,
 * turning missing services and errors into false or an empty string. The network checks differ in
 * strictness: available allows a link still connecting, connected needs a live link, and the two
 * Wi-Fi checks add the type test. Permission to use the network is read from AlteRelPrefs, not the
 * system.
 */
package com.alterel.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.alterel.prefs.AlteRelPrefs;

import java.util.Locale;

/**
 * Network state and the carrier's country as the system reports them.
 */
public class NetworkUtils {

    /**
     * Null when the service is missing, no network is active or the query throws; every check
     * below treats null as false.
     */
    private static NetworkInfo activeNetwork(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            return cm != null ? cm.getActiveNetworkInfo() : null;
        } catch (Exception e) {
            return null;
        }
    }

    /** A network is connected or connecting. */
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnectedOrConnecting();
    }

    /** A network is connected. */
    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    /** The active network is Wi-Fi. */
    public static boolean isWifiNetwork(Context context) {
        NetworkInfo info = activeNetwork(context);
        // Type alone, so Wi-Fi still connecting already counts; isWifiAvailable also needs a
        // connected link.
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** Connected through Wi-Fi. */
    public static boolean isWifiAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI && info.isConnected();
    }

    /** The user allowed the app to use the network. */
    public static boolean isAllowAccessNetwork(Context context) {
        return AlteRelPrefs.getInstance(context).isAllowAccessNetwork();
    }

    /** Mobile country code of the SIM's operator; "" when there is none. */
    public static String getMcc(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String operator = tm != null ? tm.getSimOperator() : null;
            // The SIM operator is the MCC followed by the MNC, so the first three digits are the
            // MCC: "12345" gives "123"; shorter or missing values give "".
            if (operator != null && operator.length() >= 3) {
                return operator.substring(0, 3);
            }
        } catch (Exception e) {
        }
        return "";
    }

    /** Country of the mobile network (else of the SIM), lower case; "" when unknown. */
    public static String getCountryCode(Context context) {
        String code = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                // The network's country comes first; when it is empty, as with no signal, the
                // SIM's country is used.
                code = tm.getNetworkCountryIso();
                if (TextUtils.isEmpty(code)) {
                    code = tm.getSimCountryIso();
                }
            }
        } catch (Exception e) {
        }
        // Lower-cased with Locale.US so the result does not depend on the device language.
        return code == null ? "" : code.toLowerCase(Locale.US);
    }
}
