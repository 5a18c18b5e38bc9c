// Stand-in for Tencent Bugly's crash reporter (not on Maven Central): crashes are not sent
// anywhere; the settings are kept and uncaught exceptions are logged before the default handler.
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public class CrashReport {
    private static String appChannel;
    private static String userId;
    private static boolean initialized = false;

    /**
     * appId and debug are ignored here, unlike Bugly, which uses appId to tie the uploaded reports
     * to a registered app.
     */
    public static synchronized void initCrashReport(Context context, String appId, boolean debug) {
        if (initialized) {
            return;
        }
        initialized = true;
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable ex) {
                Log.e("CrashReport", "crash in " + thread.getName() + " channel=" + appChannel
                        + " user=" + userId, ex);
                if (previous != null) {
                    previous.uncaughtException(thread, ex);
                }
            }
        });
    }

    public static synchronized void setAppChannel(Context context, String channel) {
        appChannel = channel;
    }

    public static synchronized void setUserId(String id) {
        userId = id;
    }
}
