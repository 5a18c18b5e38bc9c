/*
 * Listener handed to ServiceBinder when the application starts; it keeps the application
 * reference, and its connect callback does nothing.
 */
package com.ixvatra.security.core;

import com.alterel.sync.binder.BinderConnectListener;

class AppBinderCallback implements BinderConnectListener {
    final MoSecurityApplication app;

    AppBinderCallback(MoSecurityApplication appiplication) {
        this.app = appiplication;
    }

    public void onBinderConnected() {
    }
}
