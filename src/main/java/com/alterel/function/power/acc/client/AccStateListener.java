/*
 * Callbacks from AccServiceClient for connection changes and for the death of the bound service's
 * process.
 */
package com.alterel.function.power.acc.client;

public interface AccStateListener {

    void onConnectionChanged(boolean connected);

    void onServiceDied();
}
