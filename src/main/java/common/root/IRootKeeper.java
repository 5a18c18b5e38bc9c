/*
 * Binder interface whose methods IRootKeeper$Stub calls from incoming transactions. Most methods
 * take string arguments and return a boolean, int, long, string or list. A few take framework
 * observers or an IDelCacheObserver. Transaction numbers are fixed in the stub in its own order,
 * not by the order of declarations here.
 */
package common.root;

import android.content.ComponentName;
import android.content.pm.IPackageDataObserver;
import android.content.pm.IPackageMoveObserver;
import android.os.IInterface;

import java.util.List;

public abstract interface IRootKeeper
        extends IInterface {
    public abstract int getVersionCode();

    public abstract void resetState();

    public abstract boolean isPathWhitelisted(String paramString);

    /**
     * The list is an out-parameter: the stub passes an empty list and sends back whatever the
     * implementation adds, after the int result.
     */
    public abstract int fetchWithList(String paramString, List<String> paramList);

    public abstract int getPathCount(String paramString);

    public abstract boolean isPathRemovable(String paramString);

    public abstract String getRootInfo();

    public abstract boolean isRootReady();

    public abstract boolean isFileOfType(String paramString, int paramInt);

    public abstract boolean isDirectory(String paramString);

    public abstract boolean isModeEnabled(int paramInt);

    public abstract int getStateCode();

    public abstract void clearPath(String paramString);

    public abstract boolean isWritable(String paramString);

    public abstract boolean isReadable(String paramString);

    public abstract boolean isOlderThan(String paramString, long paramLong);

    public abstract boolean isHidden(String paramString);

    public abstract long getFileSize(String paramString);

    public abstract int getFileCount(String paramString);

    public abstract boolean hasPermissionFor(int paramInt, String paramString);

    public abstract List<FileInfo> listFileInfos(String paramString);

    public abstract boolean isSystemPath(String paramString);

    public abstract String getNameForId(int paramInt);

    public abstract String getPathName(String paramString);

    /**
     * This is the only method that declares RemoteException, and the stub lets it propagate out of
     * onTransact.
     */
    public abstract long getModifiedTime(String paramString) throws android.os.RemoteException;

    public abstract boolean isSymlink(String paramString);

    public abstract void notifyProgress(int paramInt1, int paramInt2);

    /**
     * The stub passes null here when the caller sent no ComponentName.
     */
    public abstract void setComponentEnabled(ComponentName paramComponentName, boolean paramBoolean);

    public abstract void movePackage(String paramString, IPackageMoveObserver paramIPackageMoveObserver, int paramInt);

    /**
     * The stub rebuilds the observer from a binder with IDelCacheObserver$Stub.asInterface, so it
     * is null when the caller sent a null binder.
     */
    public abstract void deleteCacheFiles(String paramString, IDelCacheObserver paramIDelCacheObserver);

    public abstract int getStatusCode(String paramString1, String paramString2, String paramString3);

    public abstract int getCountForPaths(String paramString1, String paramString2, String paramString3);

    public abstract boolean setFlagForPath(String paramString1, String paramString2, boolean paramBoolean);

    /**
     * May return null, in which case the stub sends only a 0 flag instead of the object.
     */
    public abstract JunkFileInfoNew getJunkFileInfo(String paramString1, String paramString2);

    public abstract void clearPackageData(String paramString, IPackageDataObserver paramIPackageDataObserver);

    public abstract List<String> filterPaths(List<String> paramList);

    public abstract String buildRootPath(String paramString1, String paramString2, String paramString3);

    public abstract List<String> listPaths(String paramString1, String paramString2, String paramString3);
}
