/*
 * Client side of a bound AccService: bind() starts the binding, AccServiceConnection fills
 * accService when it connects, and AccDeathRecipient or a disconnect clears it again, so
 * isConnected simply tracks that field. The query methods hold lock while calling the remote
 * interface. They return -1 when not connected or when a remote call fails, and -2 when connected
 * but not authorized. A failing authorization or status call unbinds the whole client, so later
 * calls return -1 until bind() is called again.
 */
package com.alterel.function.power.acc.client;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.alterel.function.power.acc.service.AccService;
import com.alterel.function.power.acc.service.IAccCallback;
import com.alterel.function.power.acc.service.IAccService;
import com.alterel.util.OpLog;
import com.ixvatra.security.core.MoSecurityApplication;

import java.util.HashMap;
import java.util.Map;

public class AccServiceClient {


    private Context appContext = null;

    private AccOptCallbackImpl callback = null;

    private boolean accAuthorized = false;

    private final HashMap<String, Integer> optionMap = new HashMap<String, Integer>();

    /**
     * Set by AccServiceConnection on connect and cleared by unbind, a disconnect or binder death;
     * it is package-visible so those helpers can write it.
     */
    IAccService accService = null;

    private ServiceConnection serviceConnection = null;


    AccDeathRecipient deathRecipient = new AccDeathRecipient(this);


    AccStateListener listener = null;

    final private Object lock = new Object();

    /**
     * True only after linkToDeath succeeded, so unlinkDeathRecipient never unlinks a recipient
     * that was not linked.
     */
    boolean deathLinked = false;

    public boolean isConnected() {
        return accService != null;
    }


    /**
     * Binds through the application context, not the passed one, and only when no connection
     * object exists; a second call before unbind returns false without rebinding, and a refused
     * bind clears serviceConnection so a retry is possible.
     */
    public boolean bind(Context context, AccStateListener listener) {
        appContext = MoSecurityApplication.getInstance().getApplicationContext();
        this.listener = listener;
        boolean ret = false;
        if (serviceConnection != null) {
        } else {
            serviceConnection = new AccServiceConnection(this);
            Intent intent = new Intent(appContext, AccService.class);
            ret = appContext.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
            if (!ret) {
                serviceConnection = null;
            }
        }
        return ret;
    }


    public void unbind() {
        // Must run before accService is nulled below, because unlinking needs the service's
        // binder.
        unlinkDeathRecipient();
        synchronized (lock) {
            if (accService != null) {
                try {
                    // Detaches the remote callback while the interface is still reachable, before
                    // the connection is released.
                    accService.setCallback((IAccCallback) null);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            if (appContext != null && serviceConnection != null) {
                appContext.unbindService(serviceConnection);
            }
        }
        serviceConnection = null;
        accService = null;
        listener = null;
    }


    final void unlinkDeathRecipient() {
        synchronized (lock) {
            if (accService != null) {
                IBinder binder = accService.asBinder();
                if (binder != null && deathRecipient != null && deathLinked) {
                    // The flag is cleared first so a repeated call, for example from both unbind
                    // and binderDied, does not unlink twice.
                    deathLinked = false;
                    try {
                        binder.unlinkToDeath(deathRecipient, 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }


    public boolean isAccAuthorized() {
        boolean accAuthorized = false;
        synchronized (lock) {
            if (isConnected()) {
                try {
                    accAuthorized = accService.isAccAuthorized();
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure here drops the whole binding, so the caller gets false and later
                    // calls get -1 until bind() is called again.
                    unbind();
                    OpLog.debug("acc_service", " isAccAuthorized accAuthorized exception " + " " + "accservice status = "
                            + AccessibilityHelper.isAccessibilityServiceEnabled());

                }
            }
        }
        return accAuthorized;
    }


    public int queryWithOptions(Map<String, Integer> ruleMap) {
        int ret = -1;
        try {
            synchronized (lock) {
                if (isConnected()) {
                    // isAccAuthorized re-enters the same lock, which Java monitors allow; if it
                    // fails it also unbinds, so this call returns -2.
                    if (!isAccAuthorized()) {
                        ret = -2;
                    } else {
                        try {
                            ret = accService.queryWithOptions(ruleMap);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } catch (NullPointerException e) {

            e.printStackTrace();
        } catch (Exception e){
            e.printStackTrace();
        }
        return ret;
    }


    public int getServiceStatus() {
        synchronized (lock) {
            int ret = -1;
            if (isConnected()) {
                if (!isAccAuthorized()) {
                    ret = -2;
                } else {
                    try {
                        // A status failure unbinds and leaves ret at -1.
                        ret = accService.getServiceStatus();
                    } catch (Exception e) {
                        e.printStackTrace();
                        unbind();
                    }
                }
            }
            return ret;
        }
    }


    public void setCallback(AccOptCallbackImpl callback) {
        synchronized (lock) {
            if (accService != null) {
                try {
                    accService.setCallback(callback);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
