/*
 * Runnable that initBackground posts to BackgroundThread, so the application's lateInit runs off
 * the thread that called onCreate.
 */
package com.ixvatra.security.core;

class AppStartupRunnable implements Runnable {
    final MoSecurityApplication app;
    
    AppStartupRunnable(MoSecurityApplication appiplication) {
        app = appiplication;
    }

    public void run() {
        app.lateInit();
    }
}
