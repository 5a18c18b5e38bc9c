/*
 * Kills the given package on run; any throwable is caught and its stack trace printed.
 */
package com.alterel.function.abnormal.ui;

import com.alterel.function.boost.util.ProcessUtils;

final class SafeStringTask implements Runnable {
    private final String text;

    SafeStringTask(String text) {
        this.text = text;
    }

    @Override
    public void run() {
        try {
            ProcessUtils.killPackage(text);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
