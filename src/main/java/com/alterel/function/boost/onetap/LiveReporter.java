/*
 * Holds one process-wide flag behind a setter and a getter.
 */
package com.alterel.function.boost.onetap;

/**
 * Remembers whether the app was last opened from the notification bar, for the launch reports.
 */
public class LiveReporter {

    /**
     * volatile so that a value set on one thread is seen by readers on other threads; it stays
     * false until it is set.
     */
    private static volatile boolean sLaunchedFromNotifyBar = false;

    public static void setLaunchedFromNotifyBar(boolean fromNotifyBar) {
        sLaunchedFromNotifyBar = fromNotifyBar;
    }

    public static boolean isLaunchedFromNotifyBar() {
        return sLaunchedFromNotifyBar;
    }
}
