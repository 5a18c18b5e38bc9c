package com.alterel.sync.binder;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.alterel.service.PermanentService;

/**
 * A connection to the app's PermanentService, whose binder hands out the binders of the engines it
 * holds by interface name.
 */
public class ServiceBinder {
    private final BinderConnectListener listener;
    private Context context = null;
    private IBinder hub = null;
    private boolean bound = false;

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            synchronized (ServiceBinder.this) {
                hub = service;
            }
            if (listener != null) {
                listener.onBinderConnected();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            synchronized (ServiceBinder.this) {
                hub = null;
            }
        }
    };

    public ServiceBinder(BinderConnectListener listener) {
        this.listener = listener;
    }

    public synchronized boolean bind(Context ctx) {
        if (bound) {
            return true;
        }
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        bound = context.bindService(new Intent(context, PermanentService.class), connection,
                Context.BIND_AUTO_CREATE);
        return bound;
    }

    public synchronized void unbind() {
        if (bound && context != null) {
            try {
                context.unbindService(connection);
            } catch (IllegalArgumentException e) {
                // already unbound by the system
            }
        }
        bound = false;
        hub = null;
    }

    /** The binder of the given engine interface, or null when not connected or not held. */
    public IBinder queryBinder(Class<?> iface) {
        IBinder service;
        synchronized (this) {
            service = hub;
        }
        if (service == null || iface == null) {
            return null;
        }
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeString(iface.getName());
            service.transact(PermanentService.TRANSACTION_QUERY_BINDER, data, reply, 0);
            return reply.readStrongBinder();
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
