/*
 * Bound service whose binder accepts one custom transaction. It unpacks a ReportRecord in the
 * order InfocServiceConnection.send writes it and hands it to InfocSessionManager in this process.
 * Because mainProcess is true here, addRecord stores the row instead of forwarding it again.
 */
package com.cm.base.infoc.base;

import android.app.Service;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.cm.base.infoc.bean.ReportRecord;

/**
 * Runs in the main process and takes the report rows of the child processes.
 */
public class InfocService extends Service {
    /**
     * The code InfocServiceConnection.send passes to transact. Both sides must use the same value.
     */
    static final int TRANSACTION_ADD_RECORD = IBinder.FIRST_CALL_TRANSACTION;

    private final Binder binder = new Binder() {
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_ADD_RECORD) {
                ReportRecord record = new ReportRecord();
                // The read order must match send exactly: type, table, time, a 0/1 flag, then the
                // ContentValues only when the flag is 1.
                record.type = data.readInt();
                record.tableName = data.readString();
                record.time = data.readLong();
                record.values = data.readInt() != 0 ? ContentValues.CREATOR.createFromParcel(data) : null;
                InfocSessionManager.getInstance().addRecord(record);
                if (reply != null) {
                    // Lets reply.readException in send return normally. The reply is null for
                    // one-way calls, hence the check.
                    reply.writeNoException();
                }
                return true;
            }
            // Any other code gets the default Binder handling.
            return super.onTransact(code, data, reply, flags);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
