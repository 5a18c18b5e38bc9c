/*
 * Reads typed cloud-config values from the ICloudConfigGetter that IpcServiceManager returns under
 * IpcServiceRegistry.cloudConfigGetterName. All four getters take the same steps: start from the
 * caller's default, look up the service, ask it for the value with that default, and keep the
 * default if the service is missing or the call throws RemoteException. The config classes here
 * route their reads through these protected static methods.
 */
package com.alterel.cloudconfig;

import android.os.RemoteException;

import com.alterel.synipc.ICloudConfigGetter;
import com.alterel.synipc.IpcServiceManager;
import com.alterel.synipc.IpcServiceRegistry;

public class CloudConfigRemoteReader {
    /**
     * The default is sent along with the request, so the service can return it itself; the local
     * copy only covers a missing service or a failed call.
     */
    protected static String getString(int tag, String section, String key, String default_value) {
        String value = default_value;

        // The service is fetched from IpcServiceManager on each call rather than held in a field.
        ICloudConfigGetter configGetter = (ICloudConfigGetter) IpcServiceManager
                .getInstance().getService(IpcServiceRegistry.cloudConfigGetterName);

        if (configGetter != null) {
            try {
                value = configGetter.getStringWithDefault(tag, section, key, default_value);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        return value;
    }

    protected static int getInt(int tag, String section, String key, int default_value) {
        int value = default_value;

        ICloudConfigGetter configGetter = (ICloudConfigGetter) IpcServiceManager
                .getInstance().getService(IpcServiceRegistry.cloudConfigGetterName);

        if (configGetter != null) {
            try {
                value = configGetter.getIntWithDefault(tag, section, key, default_value);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        return value;
    }

    protected static long getLong(int tag, String section, String key, long default_value) {
        long value = default_value;

        ICloudConfigGetter configGetter = (ICloudConfigGetter) IpcServiceManager.getInstance()
                .getService(IpcServiceRegistry.cloudConfigGetterName);

        if (configGetter != null) {
            try {
                value = configGetter.getLongWithDefault(tag, section, key, default_value);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        return value;
    }

    protected static boolean getBoolean(int tag, String section, String key, boolean default_value) {
        boolean value = default_value;

        ICloudConfigGetter configGetter = (ICloudConfigGetter) IpcServiceManager.getInstance()
                .getService(IpcServiceRegistry.cloudConfigGetterName);

        if (configGetter != null) {
            try {
                value = configGetter.getBooleanWithDefault(tag, section, key, default_value);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        return value;
    }
}
