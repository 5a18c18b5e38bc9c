/*
 * Server side of IRootKeeper. For each binder transaction it checks the interface token, reads the
 * arguments from the data parcel in a fixed order, calls the matching abstract method and writes
 * the reply. A call's code is its TRANSACTION_ constant, so a caller must use the same numbering
 * and write its arguments in the order these cases read them. Each reply starts with
 * writeNoException and then holds the result. Booleans travel as int 1 or 0, and a nullable
 * parcelable is preceded by a presence flag. Subclasses supply the behaviour by implementing the
 * IRootKeeper methods.
 */
package common.root;

import android.content.ComponentName;
import android.content.pm.IPackageDataObserver;
import android.content.pm.IPackageMoveObserver;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

public abstract class IRootKeeper$Stub extends Binder implements IRootKeeper {
    /**
     * Interface token the caller must write first; enforceInterface checks incoming data against
     * it, and INTERFACE_TRANSACTION returns it.
     */
    private static final String DESCRIPTOR = "common.root.IRootKeeper";
    /**
     * Codes run consecutively from FIRST_CALL_TRANSACTION, which is 1, so getVersionCode is 1 and
     * notifyProgress, at offset 37, is 38; changing any offset breaks callers built with the old
     * numbers.
     */
    static final int TRANSACTION_getVersionCode = IBinder.FIRST_CALL_TRANSACTION;
    static final int TRANSACTION_resetState = (IBinder.FIRST_CALL_TRANSACTION + 1);
    static final int TRANSACTION_isPathWhitelisted = (IBinder.FIRST_CALL_TRANSACTION + 2);
    static final int TRANSACTION_fetchWithList = (IBinder.FIRST_CALL_TRANSACTION + 3);
    static final int TRANSACTION_getPathCount = (IBinder.FIRST_CALL_TRANSACTION + 4);
    static final int TRANSACTION_isPathRemovable = (IBinder.FIRST_CALL_TRANSACTION + 5);
    static final int TRANSACTION_getRootInfo = (IBinder.FIRST_CALL_TRANSACTION + 6);
    static final int TRANSACTION_isRootReady = (IBinder.FIRST_CALL_TRANSACTION + 7);
    static final int TRANSACTION_isFileOfType = (IBinder.FIRST_CALL_TRANSACTION + 8);
    static final int TRANSACTION_isDirectory = (IBinder.FIRST_CALL_TRANSACTION + 9);
    static final int TRANSACTION_isModeEnabled = (IBinder.FIRST_CALL_TRANSACTION + 10);
    static final int TRANSACTION_getStateCode = (IBinder.FIRST_CALL_TRANSACTION + 11);
    static final int TRANSACTION_clearPath = (IBinder.FIRST_CALL_TRANSACTION + 12);
    static final int TRANSACTION_setComponentEnabled = (IBinder.FIRST_CALL_TRANSACTION + 13);
    static final int TRANSACTION_clearPackageData = (IBinder.FIRST_CALL_TRANSACTION + 14);
    static final int TRANSACTION_isWritable = (IBinder.FIRST_CALL_TRANSACTION + 15);
    static final int TRANSACTION_isReadable = (IBinder.FIRST_CALL_TRANSACTION + 16);
    static final int TRANSACTION_deleteCacheFiles = (IBinder.FIRST_CALL_TRANSACTION + 17);
    static final int TRANSACTION_isOlderThan = (IBinder.FIRST_CALL_TRANSACTION + 18);
    static final int TRANSACTION_isHidden = (IBinder.FIRST_CALL_TRANSACTION + 19);
    static final int TRANSACTION_movePackage = (IBinder.FIRST_CALL_TRANSACTION + 20);
    static final int TRANSACTION_getFileSize = (IBinder.FIRST_CALL_TRANSACTION + 21);
    static final int TRANSACTION_getFileCount = (IBinder.FIRST_CALL_TRANSACTION + 22);
    static final int TRANSACTION_hasPermissionFor = (IBinder.FIRST_CALL_TRANSACTION + 23);
    static final int TRANSACTION_listFileInfos = (IBinder.FIRST_CALL_TRANSACTION + 24);
    static final int TRANSACTION_isSystemPath = (IBinder.FIRST_CALL_TRANSACTION + 25);
    static final int TRANSACTION_getNameForId = (IBinder.FIRST_CALL_TRANSACTION + 26);
    static final int TRANSACTION_getPathName = (IBinder.FIRST_CALL_TRANSACTION + 27);
    static final int TRANSACTION_setFlagForPath = (IBinder.FIRST_CALL_TRANSACTION + 28);
    static final int TRANSACTION_getJunkFileInfo = (IBinder.FIRST_CALL_TRANSACTION + 29);
    static final int TRANSACTION_getStatusCode = (IBinder.FIRST_CALL_TRANSACTION + 30);
    static final int TRANSACTION_filterPaths = (IBinder.FIRST_CALL_TRANSACTION + 31);
    static final int TRANSACTION_getCountForPaths = (IBinder.FIRST_CALL_TRANSACTION + 32);
    static final int TRANSACTION_buildRootPath = (IBinder.FIRST_CALL_TRANSACTION + 33);
    static final int TRANSACTION_listPaths = (IBinder.FIRST_CALL_TRANSACTION + 34);
    static final int TRANSACTION_getModifiedTime = (IBinder.FIRST_CALL_TRANSACTION + 35);
    static final int TRANSACTION_isSymlink = (IBinder.FIRST_CALL_TRANSACTION + 36);
    static final int TRANSACTION_notifyProgress = (IBinder.FIRST_CALL_TRANSACTION + 37);

    public IRootKeeper$Stub() {
        // Registers this object as the local implementation for DESCRIPTOR, so queryLocalInterface
        // on it returns it with no marshalling.
        attachInterface(this, DESCRIPTOR);
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        // Each handled case returns true itself, and codes with no case go to Binder.onTransact.
        switch (code) {
            default:
                return super.onTransact(code, data, reply, flags);
            // Answers interface queries with the descriptor and performs no token check.
            case INTERFACE_TRANSACTION:
                reply.writeString(DESCRIPTOR);
                return true;
            case TRANSACTION_getVersionCode: {
                // enforceInterface throws SecurityException when the token at the start of data
                // does not match DESCRIPTOR, before any argument is read.
                data.enforceInterface(DESCRIPTOR);
                int _result = getVersionCode();
                reply.writeNoException();
                // The result is written as a plain int after the no-exception header.
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_resetState:
                data.enforceInterface(DESCRIPTOR);
                // A void call with no arguments, so the reply holds only the no-exception header.
                resetState();
                reply.writeNoException();
                return true;
            case TRANSACTION_isPathWhitelisted: {
                data.enforceInterface(DESCRIPTOR);
                boolean _result1 = isPathWhitelisted(data.readString());
                reply.writeNoException();
                // A boolean is sent as int 1 for true and 0 for false, and the caller reads it
                // back with readInt.
                reply.writeInt(_result1 ? 1 : 0);
                return true;
            }
            case TRANSACTION_fetchWithList: {
                data.enforceInterface(DESCRIPTOR);
                String _arg0 = data.readString();
                // A fresh empty list is passed in for the implementation to fill, and after the
                // int result the list is written back so the caller gets its contents.
                ArrayList<String> _arg1 = new ArrayList<>();
                int result = fetchWithList(_arg0, _arg1);
                reply.writeNoException();
                reply.writeInt(result);
                reply.writeStringList(_arg1);
                return true;
            }
            case TRANSACTION_getPathCount: {
                data.enforceInterface(DESCRIPTOR);
                // Reads one string argument and replies with the int result.
                int result1 = getPathCount(data.readString());
                reply.writeNoException();
                reply.writeInt(result1);
                return true;
            }
            case TRANSACTION_isPathRemovable: {
                data.enforceInterface(DESCRIPTOR);
                // One string in, a boolean out, with the same 1/0 encoding as the other
                // predicates.
                boolean result1 = isPathRemovable(data.readString());
                reply.writeNoException();
                reply.writeInt(result1 ? 1 : 0);
                return true;
            }
            case TRANSACTION_getRootInfo: {
                data.enforceInterface(DESCRIPTOR);
                // Takes no arguments, and the string result is written with writeString, which
                // also carries null.
                String result1 = getRootInfo();
                reply.writeNoException();
                reply.writeString(result1);
                return true;
            }
            case TRANSACTION_isRootReady: {
                data.enforceInterface(DESCRIPTOR);
                // Takes no arguments and replies with a 1/0 boolean.
                boolean result1 = isRootReady();
                reply.writeNoException();
                reply.writeInt(result1 ? 1 : 0);
                return true;
            }
            case TRANSACTION_isFileOfType: {
                data.enforceInterface(DESCRIPTOR);
                // Reads the string and then the int, in parameter order, because Java evaluates
                // call arguments left to right.
                boolean result1 = isFileOfType(data.readString(), data.readInt());
                reply.writeNoException();
                reply.writeInt(result1 ? 1 : 0);
                return true;
            }
            case TRANSACTION_isDirectory: {
                data.enforceInterface(DESCRIPTOR);
                // Takes a single string argument and replies with 1/0.
                boolean result1 = isDirectory(data.readString());
                reply.writeNoException();
                reply.writeInt(result1 ? 1 : 0);
                return true;
            }
            case TRANSACTION_isModeEnabled: {
                data.enforceInterface(DESCRIPTOR);
                // Takes one int rather than a string, and the reply is a 1/0 boolean.
                boolean _result1 = isModeEnabled(data.readInt());
                reply.writeNoException();
                reply.writeInt(_result1 ? 1 : 0);
                return true;
            }
            case TRANSACTION_getStateCode: {
                data.enforceInterface(DESCRIPTOR);
                // Reads nothing beyond the token and replies with an int.
                int _result1 = getStateCode();
                reply.writeNoException();
                reply.writeInt(_result1);
                return true;
            }
            case TRANSACTION_clearPath:
                data.enforceInterface(DESCRIPTOR);
                // A void call with one string argument; only the no-exception header is written
                // back.
                clearPath(data.readString());
                reply.writeNoException();
                return true;
            case TRANSACTION_setComponentEnabled: {
                data.enforceInterface(DESCRIPTOR);
                ComponentName _arg0_1;
                // A leading non-zero int means a ComponentName follows; zero means null was sent,
                // and nothing more is read for it.
                if (0 != data.readInt()) {
                    _arg0_1 = ComponentName.CREATOR.createFromParcel(data);
                } else {
                    _arg0_1 = null;
                }
                // The second argument is the int that follows the ComponentName, read as true when
                // non-zero.
                setComponentEnabled(_arg0_1, 0 != data.readInt());
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_clearPackageData:
                data.enforceInterface(DESCRIPTOR);
                // The observer arrives as a strong binder and is turned into an
                // IPackageDataObserver by the framework stub; a null binder gives a null observer.
                clearPackageData(data.readString(), IPackageDataObserver.Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            case TRANSACTION_isWritable: {
                data.enforceInterface(DESCRIPTOR);
                // The writability and readability checks share the same layout: one string in, a
                // 1/0 reply.
                boolean result1 = isWritable(data.readString());
                reply.writeNoException();
                reply.writeInt(result1 ? 1 : 0);
                return true;
            }
            case TRANSACTION_isReadable: {
                data.enforceInterface(DESCRIPTOR);
                boolean result1 = isReadable(data.readString());
                reply.writeNoException();
                reply.writeInt(result1 ? 1 : 0);
                return true;
            }
            case TRANSACTION_deleteCacheFiles:
                data.enforceInterface(DESCRIPTOR);
                // Same pattern as clearPackageData, but the binder is wrapped by
                // IDelCacheObserver$Stub.asInterface, which returns either a local object or a
                // proxy.
                deleteCacheFiles(data.readString(), IDelCacheObserver$Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            case TRANSACTION_isOlderThan: {
                data.enforceInterface(DESCRIPTOR);
                // The second argument is a long, read with readLong after the string.
                boolean result1 = isOlderThan(data.readString(), data.readLong());
                reply.writeNoException();
                reply.writeInt(result1 ? 1 : 0);
                return true;
            }
            case TRANSACTION_isHidden: {
                data.enforceInterface(DESCRIPTOR);
                // One string in, a 1/0 boolean out.
                boolean result1 = isHidden(data.readString());
                reply.writeNoException();
                reply.writeInt(result1 ? 1 : 0);
                return true;
            }
            case TRANSACTION_movePackage:
                data.enforceInterface(DESCRIPTOR);
                // Reads a string, then an observer binder, then an int, matching the parameter
                // order of movePackage.
                movePackage(data.readString(), IPackageMoveObserver.Stub.asInterface(data.readStrongBinder()),
                        data.readInt());
                reply.writeNoException();
                return true;
            case TRANSACTION_getFileSize: {
                data.enforceInterface(DESCRIPTOR);
                // The size comes back as a long, so the caller must read it with readLong rather
                // than readInt.
                long result1 = getFileSize(data.readString());
                reply.writeNoException();
                reply.writeLong(result1);
                return true;
            }
            case TRANSACTION_getFileCount: {
                data.enforceInterface(DESCRIPTOR);
                // Replies with an int, unlike getFileSize's long, so the two replies are read
                // differently.
                int result1 = getFileCount(data.readString());
                reply.writeNoException();
                reply.writeInt(result1);
                return true;
            }
            case TRANSACTION_hasPermissionFor: {
                data.enforceInterface(DESCRIPTOR);
                // Here the int comes before the string, the opposite of isFileOfType; swapping the
                // reads would misparse the parcel.
                boolean _result1 = hasPermissionFor(data.readInt(), data.readString());
                reply.writeNoException();
                reply.writeInt(_result1 ? 1 : 0);
                return true;
            }
            case TRANSACTION_listFileInfos: {
                data.enforceInterface(DESCRIPTOR);
                // writeTypedList writes a count followed by each FileInfo's parcel form, and a
                // null list is written as a count of -1.
                List<FileInfo> _list = listFileInfos(data.readString());
                reply.writeNoException();
                reply.writeTypedList(_list);
                return true;
            }
            case TRANSACTION_isSystemPath: {
                data.enforceInterface(DESCRIPTOR);
                boolean result1 = isSystemPath(data.readString());
                reply.writeNoException();
                reply.writeInt(result1 ? 1 : 0);
                return true;
            }
            case TRANSACTION_getNameForId: {
                data.enforceInterface(DESCRIPTOR);
                // Takes an int argument and replies with a string that may be null.
                String _result1 = getNameForId(data.readInt());
                reply.writeNoException();
                reply.writeString(_result1);
                return true;
            }
            case TRANSACTION_getPathName: {
                data.enforceInterface(DESCRIPTOR);
                String result1 = getPathName(data.readString());
                reply.writeNoException();
                reply.writeString(result1);
                return true;
            }
            case TRANSACTION_setFlagForPath: {
                data.enforceInterface(DESCRIPTOR);
                // Reads two strings and then a boolean sent as an int, where non-zero means true;
                // the reply is again a 1/0 boolean.
                boolean result1 = setFlagForPath(data.readString(), data.readString(), data.readInt() != 0);
                reply.writeNoException();
                reply.writeInt(result1 ? 1 : 0);
                return true;
            }
            case TRANSACTION_getJunkFileInfo: {
                data.enforceInterface(DESCRIPTOR);
                JunkFileInfoNew result1 = getJunkFileInfo(data.readString(), data.readString());
                reply.writeNoException();
                // Nullable result: a 1 flag followed by the object's parcel form, or just 0 when
                // the implementation returns null.
                if (result1 != null) {
                    reply.writeInt(1);
                    // Flag 1 is PARCELABLE_WRITE_RETURN_VALUE, marking the object as written as a
                    // return value.
                    result1.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            case TRANSACTION_getStatusCode: {
                data.enforceInterface(DESCRIPTOR);
                // Reads three string arguments in order and returns the int result as it is.
                int result1 = getStatusCode(data.readString(), data.readString(), data.readString());
                reply.writeNoException();
                reply.writeInt(result1);
                return true;
            }
            case TRANSACTION_filterPaths: {
                data.enforceInterface(DESCRIPTOR);
                // The whole argument list arrives as one string list, and the filtered list is
                // written back the same way.
                List<String> _list = filterPaths(data.createStringArrayList());
                reply.writeNoException();
                reply.writeStringList(_list);
                return true;
            }
            case TRANSACTION_getCountForPaths: {
                data.enforceInterface(DESCRIPTOR);
                // Same three-string layout as getStatusCode, with an int reply.
                int result1 = getCountForPaths(data.readString(), data.readString(), data.readString());
                reply.writeNoException();
                reply.writeInt(result1);
                return true;
            }
            case TRANSACTION_buildRootPath: {
                data.enforceInterface(DESCRIPTOR);
                // Three strings in, one string out.
                String result1 = buildRootPath(data.readString(), data.readString(), data.readString());
                reply.writeNoException();
                reply.writeString(result1);
                return true;
            }
            case TRANSACTION_listPaths: {
                data.enforceInterface(DESCRIPTOR);
                // Three strings in, and the string list out is written with writeStringList.
                List<String> _list = listPaths(data.readString(), data.readString(), data.readString());
                reply.writeNoException();
                reply.writeStringList(_list);
                return true;
            }
            case TRANSACTION_getModifiedTime: {
                data.enforceInterface(DESCRIPTOR);
                // getModifiedTime is declared to throw RemoteException; it is not caught here, so
                // it leaves onTransact before any reply is written.
                long result1 = getModifiedTime(data.readString());
                reply.writeNoException();
                reply.writeLong(result1);
                return true;
            }
            case TRANSACTION_isSymlink: {
                data.enforceInterface(DESCRIPTOR);
                // One string in, a 1/0 boolean out.
                boolean result1 = isSymlink(data.readString());
                reply.writeNoException();
                reply.writeInt(result1 ? 1 : 0);
                return true;
            }
            case TRANSACTION_notifyProgress:
                data.enforceInterface(DESCRIPTOR);
                // Reads two ints in order; as a void call, the reply holds only the no-exception
                // header.
                notifyProgress(data.readInt(), data.readInt());
                reply.writeNoException();
                return true;
        }
    }
}
