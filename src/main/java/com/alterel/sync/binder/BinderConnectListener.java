package com.alterel.sync.binder;

/**
 * Told when a ServiceBinder has connected to the app's service; queryBinder works from then on.
 */
public interface BinderConnectListener {
    void onBinderConnected();
}
