/*
 * Receives the binding result for AccServiceClient and writes its package-visible fields directly.
 * On connect it stores the interface, notifies the listener and links death handling; on
 * disconnect it unlinks, clears the interface and notifies again.
 */
package com.alterel.function.power.acc.client;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.alterel.function.power.acc.service.IAccService;

class AccServiceConnection implements ServiceConnection {
    final AccServiceClient owner;

    AccServiceConnection(AccServiceClient ownerIn) {
        owner = ownerIn;
    }

    @Override
    public void onServiceConnected(ComponentName className, IBinder binder) {
        if (binder != null) {
            owner.accService = IAccService.Stub.asInterface(binder);
            // Notification and linkToDeath happen only when a listener is registered; deathLinked
            // records whether linking succeeded, so later unlinking is skipped after a failure.
            if (owner.listener != null && owner.accService != null) {
                owner.listener.onConnectionChanged(true);
                if (owner.deathRecipient != null) {
                    try {
                        binder.linkToDeath(owner.deathRecipient, 0);
                        owner.deathLinked = true;
                    } catch (RemoteException e) {
                        e.printStackTrace();
                        owner.deathLinked = false;
                    }
                }
            }
        }
    }


    @Override
    public void onServiceDisconnected(ComponentName className) {
        // Unlinks before nulling accService, since unlinkDeathRecipient reads the binder from it.
        owner.unlinkDeathRecipient();
        owner.accService = null;
        if (owner.listener != null) {
            owner.listener.onConnectionChanged(false);
        }
    }
}
