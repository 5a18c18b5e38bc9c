/*
 * Acts as the caller-side proxy for a remote IDelCacheObserver, turning each onDelCacheFinished
 * call into a one-way Binder transaction that carries the path list in a Parcel.
 */
package common.root;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * <em>描述：</em><br>
 * IDelCacheObserver代理类，用于服务端回调
 */
class DelCacheObserverProxy implements IDelCacheObserver {

	private IBinder remote;
	
	DelCacheObserverProxy(IBinder remote) {
		this.remote = remote;
	}

	@Override
	public IBinder asBinder() {
		return remote;
	}

	@Override
	public void onDelCacheFinished(List<String> paths)
			throws RemoteException {
		Parcel data = Parcel.obtain();
		try {
			// The interface token identifies the interface to the receiving side and must be
			// written before the payload.
			data.writeInterfaceToken("common.root.IDelCacheObserver");
			data.writeStringList(paths);
			// transaction code 1, one-way call
			remote.transact(1, data, null, IBinder.FLAG_ONEWAY);
		} finally {
			// Recycling in finally returns the Parcel even when transact throws RemoteException.
			data.recycle();
		}
	}

}
