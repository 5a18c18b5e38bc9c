/*
 * Picks an overlay mode of 1, 2 or 3 from two device checks and one scan of the accessibility
 * service list. getOverlayMode combines a device class from DeviceUtils2 and a model-based
 * threshold with the position of this app's service. findServiceIndex finds that position and also
 * stores the list length in a static field, which getOverlayMode then reads, so the two calls
 * share state and must run in that order. Nothing is cached: every getOverlayMode call queries
 * AccessibilityManager again.
 */
package com.alterel.function.power.acc.ui;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.view.accessibility.AccessibilityManager;

import com.alterel.util.DeviceUtils2;

import java.util.List;

/**
 * Works out how the overlay should be shown during accessibility scanning, from the device make
 * and where this app's service sits in the system service list.
 */
public class OverlayModeHelper {
    /**
     * Written as a side effect of findServiceIndex; getOverlayMode relies on that call having run
     * first.
     */
    private static int serviceCount = 0;

    // Returns the position of this app's service in the accessibility service list, or -1.
    @TargetApi(14)
    public static int findServiceIndex(Context context) {
        AccessibilityManager am = (AccessibilityManager)
                context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        List<AccessibilityServiceInfo> allServices;
        List<ServiceInfo> services;
        // Stays -1 when nothing matches, including on an empty list.
        int index = -1;
        // Below API 14 only the older ServiceInfo list exists; both branches return the position
        // of the first entry whose package matches this app.
        if (Build.VERSION.SDK_INT < 14) {
            services = am.getAccessibilityServiceList();
            // Stored before the loop, so serviceCount holds the length of the whole list even when
            // a match ends the loop early.
            serviceCount = services.size();
            for (int i = 0; i < services.size(); i++) {
                ServiceInfo si = services.get(i);
                // Matches by package only, so when this app has several services the first one
                // found gives the index.
                if (si.applicationInfo.packageName.equals(context.getPackageName())) {
                    index = i;
                    break;
                }
            }
        } else {
            allServices = am.getInstalledAccessibilityServiceList();
            // Same as the older branch: the full length is stored before any early break.
            serviceCount = allServices.size();
            for (int i = 0; i < allServices.size(); i++) {
                AccessibilityServiceInfo si = allServices.get(i);
                if (si.getResolveInfo().serviceInfo.packageName.equals(context.getPackageName())) {
                    index = i;
                    break;
                }
            }
        }
        return index;
    }

    /**
     * Returns 1, 2 or 3. For example, with a device class of 2, five services and index 1, the
     * index lies below 5 - 2 = 3, so the result is 2. An index of -1 (not found) always falls
     * below a threshold of 5 or 6, which gives 1 for class 1.
     */
    public static int getOverlayMode(Context context) {
        int deviceClass = getDeviceClass();
        // Must run before serviceCount is read below, because this call refreshes it.
        int index = findServiceIndex(context);
        // Threshold of 5 or 6; cases 1 and 3 compare the index with it, and case 2 ignores it.
        int scanOverlayedIndex = getDeviceMode();
        switch (deviceClass) {
            // Example with threshold 5: index 6 gives 2, while index 4 or a not-found -1 gives 1.
            case 1:
                if (index >= scanOverlayedIndex)
                    return 2;
                return 1;
            // With only two services the guard fails and the result is 3 whatever the index. A
            // not-found -1 on a list of five passes -1 < 3 and gives 2.
            case 2:
                // The check serviceCount > 2 keeps the subtraction from giving a threshold of zero
                // or less on short lists.
                if (serviceCount > 2 && index < (serviceCount - 2))
                    return 2;
                return 3;
            // getDeviceClass never returns 3, so this case is only reached if that method changes.
            case 3:
                // Combines both rules: below the threshold gives 1, and at or past it the class 2
                // rule decides between 2 and 3.
                if (index >= scanOverlayedIndex) {
                    if (serviceCount > 2 && index < (serviceCount - 2))
                        return 2;
                    return 3;
                }
                return 1;
            default:
                return 1;
        }
    }

    /**
     * Threshold index compared with the service position: 6 for the listed models, otherwise 5.
     */
    private static int getDeviceMode() {
        // Model and brand are lowercased so that the substring and equality checks below ignore
        // case.
        String device = Build.MODEL.toLowerCase();
        String maker = Build.BRAND.toLowerCase();
        int index = 5;
        int version = Build.VERSION.SDK_INT;
        // Models are matched as substrings, so any model string that contains a listed one also
        // gets 6. The Nexus 5 entry checks no brand and applies only below API 21.
        if ((device.contains("c5303") && maker.equals("sony")) ||
                (device.contains("g730") && maker.equals("huawei")) ||
                (device.contains("gt-i919") && maker.equals("samsung")) ||
                (device.contains("sm-g900") && maker.equals("samsung")) ||
                (device.contains("a0001") && maker.equals("oneplus")) ||
                (device.contains("nexus 5") && version < 21)) {
            index = 6;
        }
        return index;
    }

    /**
     * Samsung devices, and LG devices other than the Nexus 5, get class 2; all others get 1.
     */
    private static int getDeviceClass() {
        if (DeviceUtils2.isSamsung()) {
            return 2;
        } else if (DeviceUtils2.isLge() && !Build.MODEL.equalsIgnoreCase("Nexus 5")) {
            return 2;
        } else {
            return 1;
        }
    }
}
