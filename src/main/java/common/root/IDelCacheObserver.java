/*
 * Binder callback interface whose one method receives a string list and can throw RemoteException.
 */
package common.root;

import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

public abstract interface IDelCacheObserver
        extends IInterface {
    public abstract void onDelCacheFinished(List<String> paramList)
            throws RemoteException;
}
