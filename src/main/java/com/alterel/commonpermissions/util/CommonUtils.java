/*
 * Brand checks, plus a helper that restarts a given activity class with CLEAR_TOP and NEW_TASK and
 * the fix type in the "fixtype" extra. On VIVO devices at API 24 or above, that start is delayed
 * by 40 ms.
 */
package com.alterel.commonpermissions.util;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;

public class CommonUtils {

    public static void clearActivitiesOverMe(final Context activity, final Class backClass, final int fixType) {
        // The delay uses a Handler on the calling thread's looper, so the caller's thread must
        // have one.
        if ((24 <= Build.VERSION.SDK_INT) && isVIVO()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(activity, backClass);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("fixtype", fixType);
                    activity.startActivity(intent);
                }
            }, 40);
        } else {
            Intent intent = new Intent(activity, backClass);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("fixtype", fixType);
            activity.startActivity(intent);
        }
    }

    public static boolean isVIVO() {
        // Matches the uppercase name exactly; a null OS value gives false.
        return "VIVO".equals(PhoneOSUtil.getData().getOs());
    }

    public static boolean isOPPO() {
        return "OPPO".equals(PhoneOSUtil.getData().getOs());
    }
}
