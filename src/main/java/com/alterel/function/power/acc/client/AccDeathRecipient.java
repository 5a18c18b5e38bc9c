/*
 * When the bound service's process dies, tells the owner's listener, unlinks itself while
 * accService is still set (unlinking needs its binder), then clears accService so isConnected
 * turns false.
 */
package com.alterel.function.power.acc.client;

import android.os.IBinder;

class AccDeathRecipient implements IBinder.DeathRecipient {
    final AccServiceClient owner;

    AccDeathRecipient(AccServiceClient ownerIn) {
        owner = ownerIn;
    }

    @Override
    public void binderDied() {
        if (owner.listener != null) {
            owner.listener.onServiceDied();
        }
        owner.unlinkDeathRecipient();
        owner.accService = null;
    }
}
