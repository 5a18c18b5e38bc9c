/*
 * Holds the binder from the bind callbacks and packs a ReportRecord into a synchronous transaction
 * on it. The field layout written by send is the one InfocService reads back, so both sides must
 * change together. Rows go through only while connected.
 */
package com.cm.base.infoc.base;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.cm.base.infoc.bean.ReportRecord;

/**
 * A child process's link to InfocService; send passes one row over.
 */
public class InfocServiceConnection implements ServiceConnection {
    /**
     * Written by the connection callbacks on the main thread and read by any thread calling send.
     * Volatile makes the latest value visible to all of them.
     */
    private volatile IBinder service = null;

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        service = binder;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        service = null;
    }

    /** False when not connected or the call failed; the caller then keeps the row. */
    public boolean send(ReportRecord record) {
        // A local copy, so a disconnect between the check and transact cannot turn it null in the
        // middle of the call.
        IBinder binder = service;
        if (binder == null) {
            return false;
        }
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInt(record.type);
            data.writeString(record.tableName);
            data.writeLong(record.time);
            if (record.values != null) {
                // Presence flag: 1 means a ContentValues follows, 0 means values was null.
                data.writeInt(1);
                record.values.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            // Flag 0 makes the call synchronous, so it waits until InfocService has handled the
            // row.
            binder.transact(InfocService.TRANSACTION_ADD_RECORD, data, reply, 0);
            reply.readException();
            return true;
        } catch (RemoteException e) {
            return false;
        } finally {
            // Both parcels come from the pool and go back to it in every case, including failure.
            reply.recycle();
            data.recycle();
        }
    }
}
