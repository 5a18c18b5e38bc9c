/*
 * Kills the given package when run, printing any throwable so a failure does not propagate to the
 * executing thread.
 */
package com.alterel.function.abnormal.ui;

import com.alterel.function.boost.util.ProcessUtils;

final class SafeStringRunnable implements Runnable {
    private final String str;

    SafeStringRunnable(String str) {
        super();
        this.str = str;
    }

    @Override
    public void run() {
        try {
            ProcessUtils.killPackage(str);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
