/*
 * Force-stops the given package when run; unlike the kill tasks, it catches nothing.
 */
package com.alterel.function.abnormal.ui;

import com.alterel.function.boost.util.ProcessUtils;

final class UrlCopyTask implements Runnable {
    private final String text;

    UrlCopyTask(String text) {
        this.text = text;
    }

    @Override
    public void run() {
        ProcessUtils.forceStop(text);
    }
}
