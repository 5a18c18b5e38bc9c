/*
 * Decides whether abnormal detection is on in three steps: an SDK level gate, then an A/B split on
 * the last hex digit of the stat key, then a country check against the cloud MCC list, with "ALL"
 * as the fallback list.
 */
package com.alterel.function.abnormal.ui;

import android.os.Build;
import android.text.TextUtils;

import com.alterel.cloudconfig.AbnormalDetectionConfig;
import com.alterel.util.ActivityStatHelper;
import com.alterel.util.NetworkUtils;
import com.ixvatra.security.core.MoSecurityApplication;

import java.util.HashSet;
import java.util.Set;
import java.util.StringTokenizer;

public final class AbnormalCloudGate
{
    public static boolean isAbnormalEnabled()
    {
        boolean flag = false;
        // API level 10 and below are excluded before any cloud value is read.
        if (Build.VERSION.SDK_INT <= 10) {
            return flag;
        }
        if (AbnormalDetectionConfig.isAbTestShow())
        {
            // An empty stat key skips the split entirely and goes straight on to the country
            // check.
            String s = ActivityStatHelper.getStatKey();
            if (!TextUtils.isEmpty(s)) {
                int i = 0;
                try
                {
                    // Takes the last character. If it is not a hex digit, the exception is
                    // swallowed and i stays 0, which counts as even. Example: a key ending in "b"
                    // gives 11 and passes; one ending in "4" gives 4 and returns false.
                    s = s.substring(s.length() - 1);
                    if (!TextUtils.isEmpty(s)) {
                        i = Integer.parseInt(s, 16);
                    }
                }
                catch (Exception localException) {}
                // Only keys ending in an odd hex digit pass the test group
                if (i % 2 == 0) {
                    return flag;
                }
            }
        }
        // When the cloud MCC list is empty, the "ALL" default turns the feature on in every
        // country.
        flag = isInList(AbnormalDetectionConfig.getMcc(), "ALL");
        return flag;
    }

    public static boolean isInList(String s, String s1)
    {
        // A non-empty configured list replaces the default, so the default is used only when the
        // list is empty.
        if (!TextUtils.isEmpty(s)) {
            s1 = s;
        }
        if (TextUtils.isEmpty(s1)) {
            return false;
        }
        if ("ALL".equalsIgnoreCase(s1)) {
            return true;
        }

        // Reached only for a real list. If no country code is available, the answer is false.
        String s2 = NetworkUtils.getCountryCode(MoSecurityApplication.getInstance());
        if (!TextUtils.isEmpty(s2)) {
            s2 = s2.trim();
        }
        if (TextUtils.isEmpty(s2)) {
            return false;
        }

        // Tokens are split on commas and trimmed, and empty ones are skipped. Example: " 310, 311
        // ,," with country "311" gives the set {310, 311} and returns true. This match is
        // case-sensitive, unlike the "ALL" check.
        StringTokenizer stringtokenizer = new StringTokenizer(s1, ",");
        Set<String> set = new HashSet<String>();
        do
        {
            if (!stringtokenizer.hasMoreElements()) {
                break;
            }

            try
            {
                s = (String) stringtokenizer.nextElement();
                if (!TextUtils.isEmpty(s)) {
                    s = s.trim();
                }
            }
            catch (Exception localException)
            {
                continue;
            }
            if (TextUtils.isEmpty(s)) {
                continue;
            }
            try
            {
                set.add(s);
            }
            catch (Exception localException1)
            {
            }
        } while (true);
        return set.contains(s2);
    }
}
