/*
 * Classifies an abnormal-state code: only codes 2 and 3 count as a warning.
 */
package com.alterel.function.abnormal.ui;

public final class AbnormalStateUtils {
    public static boolean isWarningState(int state) { // Warning是危险提醒
        if (2 == state || 3 == state) {
            return true;
        }
        return false;
    }
}
