/*
 * Binder interface with a single call, onResult, that carries one integer.
 */
package common.root;

import android.os.IInterface;

public abstract interface ICallback
        extends IInterface {
    public abstract void onResult(int paramInt);
}
