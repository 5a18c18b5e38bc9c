package com.alterel.sync.binder.server;

import android.net.LocalSocket;
import android.net.LocalSocketAddress;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.io.DataInputStream;
import java.io.FileDescriptor;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteOrder;

/**
 * The IBinder the service Proxies of the app's other processes talk through: each transact is one
 * connection to the SocketBinderServer, one request and one reply.
 */
public class SocketBinderClient implements IBinder {
    private final String socketName;

    public SocketBinderClient(String socketName) {
        this.socketName = socketName;
    }

    @Override
    public boolean transact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        Parcel req = Parcel.obtain();
        byte[] request;
        try {
            req.writeInt(code);
            req.writeInt(flags);
            req.writeByteArray(data.marshall());
            request = req.marshall();
        } finally {
            req.recycle();
        }
        byte[] response = exchange(request);
        if (reply != null) {
            reply.unmarshall(response, 0, response.length);
            reply.setDataPosition(0);
        }
        return true;
    }

    private byte[] exchange(byte[] request) throws RemoteException {
        LocalSocket socket = new LocalSocket();
        try {
            socket.connect(new LocalSocketAddress(socketName));
            socket.setSoTimeout(BinderSocketConstants.TIMEOUT_MS);
            OutputStream out = socket.getOutputStream();
            out.write(BinderSocketConstants.SIGN);
            out.write(ByteOrderConverter.toBytes(BinderSocketConstants.PROTOCOL_VERSION, ByteOrder.BIG_ENDIAN));
            out.write(ByteOrderConverter.toBytes(request.length, ByteOrder.BIG_ENDIAN));
            out.write(request);
            out.flush();

            DataInputStream in = new DataInputStream(socket.getInputStream());
            byte[] sign = new byte[BinderSocketConstants.SIGN.length];
            in.readFully(sign);
            for (int i = 0; i < sign.length; i++) {
                if (sign[i] != BinderSocketConstants.SIGN[i]) {
                    throw new RemoteException("bad reply signature");
                }
            }
            byte[] i4 = new byte[4];
            in.readFully(i4);
            in.readFully(i4);
            int length = ByteOrderConverter.readInt(i4, ByteOrder.BIG_ENDIAN);
            byte[] response = new byte[length];
            in.readFully(response);
            return response;
        } catch (IOException e) {
            throw new RemoteException("ipc socket " + socketName + ": " + e.getMessage());
        } finally {
            try {
                socket.close();
            } catch (IOException e) {
            }
        }
    }

    @Override
    public String getInterfaceDescriptor() {
        return null;
    }

    @Override
    public boolean pingBinder() {
        return isBinderAlive();
    }

    @Override
    public boolean isBinderAlive() {
        LocalSocket socket = new LocalSocket();
        try {
            socket.connect(new LocalSocketAddress(socketName));
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            try {
                socket.close();
            } catch (IOException e) {
            }
        }
    }

    @Override
    public IInterface queryLocalInterface(String descriptor) {
        return null;
    }

    @Override
    public void dump(FileDescriptor fd, String[] args) {
    }

    @Override
    public void dumpAsync(FileDescriptor fd, String[] args) {
    }

    public void shellCommand(FileDescriptor in, FileDescriptor out, FileDescriptor err, String[] args,
            android.os.ShellCallback shellCallback, android.os.ResultReceiver resultReceiver) {
    }

    @Override
    public void linkToDeath(DeathRecipient recipient, int flags) {
    }

    @Override
    public boolean unlinkToDeath(DeathRecipient recipient, int flags) {
        return true;
    }
}
