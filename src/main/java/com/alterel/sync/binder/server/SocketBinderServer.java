package com.alterel.sync.binder.server;

import android.net.LocalServerSocket;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import com.alterel.synipc.IpcServiceManager;

import java.io.IOException;

/**
 * Serves the services IpcServiceManager holds in this process to the app's other processes over a
 * local socket. A request body is a parcel of the transaction code, the flags and the marshalled
 * data parcel, whose first string is the interface descriptor; the server reads that descriptor to
 * find the service and hands the rest to its Stub. The reply parcel goes back marshalled.
 */
public class SocketBinderServer {

    /**
     * Base of the socket Stubs: a local Binder whose onTransact the server can call.
     */
    public static abstract class BinderWrapper extends Binder {
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            return super.onTransact(code, data, reply, flags);
        }
    }

    private final String socketName;
    private LocalServerSocket serverSocket = null;
    private RequestDispatcher dispatcher = null;

    public SocketBinderServer(String socketName) {
        this.socketName = socketName;
    }

    public boolean initSocket() {
        try {
            serverSocket = new LocalServerSocket(socketName);
            return true;
        } catch (IOException e) {
            Log.e("IPC", "cannot listen on " + socketName, e);
            return false;
        }
    }

    /** Starts accepting connections on a thread of its own. */
    public synchronized void start() {
        if (serverSocket != null && dispatcher == null) {
            dispatcher = new RequestDispatcher(this, serverSocket);
            dispatcher.start();
        }
    }

    /**
     * Runs one request and returns the marshalled reply, or null when the request can't be read or
     * names no service held here.
     */
    byte[] dispatch(byte[] request) {
        Parcel req = Parcel.obtain();
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            req.unmarshall(request, 0, request.length);
            req.setDataPosition(0);
            int code = req.readInt();
            int flags = req.readInt();
            byte[] body = req.createByteArray();
            if (body == null) {
                return null;
            }
            data.unmarshall(body, 0, body.length);
            data.setDataPosition(0);
            String descriptor = data.readString();
            IInterface service = IpcServiceManager.getInstance().getService(descriptor);
            if (service == null) {
                return null;
            }
            IBinder binder = service.asBinder();
            if (!(binder instanceof BinderWrapper)) {
                return null;
            }
            ((BinderWrapper) binder).onTransact(code, data, reply, flags);
            return reply.marshall();
        } catch (Exception e) {
            Log.e("IPC", "request failed", e);
            return null;
        } finally {
            reply.recycle();
            data.recycle();
            req.recycle();
        }
    }
}
