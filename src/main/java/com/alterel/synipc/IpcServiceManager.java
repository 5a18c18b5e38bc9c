/*
 * Keeps one process-wide table from interface name to service object, filled once in the
 * constructor from IpcServiceRegistry.SERVICES. In the main process each entry becomes a real
 * implementation built through its no-argument constructor; in any other process it becomes a
 * proxy around one shared SocketBinderClient, so callers use getService the same way everywhere.
 * Implementations that are also ISecurityCallback receive onInit and then onStart once, on the
 * first call to start.
 */
package com.alterel.synipc;

import android.os.IBinder;
import android.os.IInterface;

import com.alterel.sync.binder.server.BinderSocketConstants;
import com.alterel.sync.binder.server.SocketBinderClient;
import com.ixvatra.security.support.AppFlags;

import android.util.ArrayMap;

import java.lang.reflect.InvocationTargetException;

public class IpcServiceManager {

    /**
     * Created lazily by getInstance; building it also runs registerServices.
     */
    private static IpcServiceManager instance = null;

    /**
     * Written only during construction, so getService reads it without locking; it returns null
     * for a name never registered or whose entry failed to load.
     */
    private ArrayMap<String, IInterface> services = null;
    /**
     * Only real implementations are added here, so outside the main process it stays empty and
     * start merely sets the flag.
     */
    private ArrayMap<String, ISecurityCallback> serviceAdapters = null;

    private SocketBinderClient binderClient;
    private boolean started;

    public static IpcServiceManager getInstance() {
        if (null == instance) {
            synchronized (IpcServiceManager.class) {
                if (null == instance) {
                    instance = new IpcServiceManager();
                }
            }
        }
        return instance;
    }

    /**
     * 构造函数
     */
    private IpcServiceManager() {
        services = new ArrayMap<String, IInterface>();
        serviceAdapters = new ArrayMap<String, ISecurityCallback>();
        // One client socket is shared by every proxy this process creates.
        binderClient = new SocketBinderClient(BinderSocketConstants.SOCKET_NAME);
        started = false;

        registerServices();
    }

    /**
     * 单例查询服务
     */
    public IInterface getService(String name) {
        return services.get(name);
    }

    /**
     * 手动启动服务
     */
    public synchronized void start() {
        AppFlags.checkProcess();
        if (!started) {
            // ArrayMap orders its entries by key hash, so the callbacks run in that order, not
            // necessarily in SERVICES order.
            for (ISecurityCallback ssc : serviceAdapters.values()) {
                ssc.onInit();
                ssc.onStart();
            }
            // Set only after every adapter has finished onStart; an exception from a callback
            // leaves it false.
            started = true;
        }
    }

    /**
     * 注册服务
     */
    private void registerServices() {
        // Each entry is loaded on its own, so one that fails does not keep out the ones after it.
        for (ServiceEntry entry : IpcServiceRegistry.SERVICES) {
            try {
                if (AppFlags.isMainProcess()) {
                    // Needs a public no-argument constructor; without one the
                    // NoSuchMethodException branch runs and the entry is skipped.
                    Object impl = entry.serviceClass.getConstructor().newInstance();
                    if (impl instanceof IInterface) {
                        services.put(entry.interfaceName, (IInterface) impl);
                    }
                    if (impl instanceof ISecurityCallback) {
                        serviceAdapters.put(entry.interfaceName, (ISecurityCallback) impl);
                    }
                } else {
                    // The proxy class must have a public constructor taking IBinder, which
                    // receives the shared binderClient.
                    Object proxy = entry.proxyClass.getConstructor(
                            IBinder.class).newInstance(binderClient);

                    if (proxy instanceof IInterface) {
                        services.put(entry.interfaceName, (IInterface) proxy);
                    }
                }
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        }
    }
}
