/*
 * Lets a hosted service do its setup in two steps, neither taking arguments nor returning a
 * result.
 */
package com.alterel.synipc;

/**
 * Life-cycle of a service that IpcServiceManager hosts in the main process: onInit, then onStart,
 * once, when the manager is started.
 */
public interface ISecurityCallback {
    void onInit();

    void onStart();
}
