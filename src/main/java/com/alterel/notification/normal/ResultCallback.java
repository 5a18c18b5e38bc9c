/*
 * Called with the id the notice was shown with, so one callback can serve several notices.
 */
package com.alterel.notification.normal;

/**
 * How a shown toast or lock-screen notice ended. cmd: 1 timed out or closed, 2 clicked, 3
 * ignored.
 */
public interface ResultCallback {
    void onResult(int id, int cmd);
}
