/*
 * Lists every service IpcServiceManager loads, pairing each implementation class with its client
 * proxy class under the interface's fully qualified name. The public name constants hold the same
 * strings used as keys, so getService(IpcServiceRegistry.syncIpcServiceName) finds the object
 * built from the last row.
 */
package com.alterel.synipc;

import com.alterel.boost.autostarts.core.AutostartService;
import com.alterel.cloudconfig.CloudConfigServer;
import com.alterel.function.boost.watcher.MemoryWatcherImpl;
import com.alterel.function.security.service.SecurityService;
import com.alterel.function.watcher.BoostDataManagerImpl;
import com.alterel.function.watcher.ProcessCPUWatcher;
import com.alterel.notification.normal.NotifyManager;

public class IpcServiceRegistry {

    public static final String cloudConfigGetterName = ICloudConfigGetter.class.getName();

    public static final String notifyManagerName = INotifyManager.class.getName();

    public static final String boostDataManagerName = IBoostDataManager.class.getName();

    public static final String memoryWatcherName = IMemoryWatcher.class.getName();

    public static final String securityServiceName = ISecurityService.class.getName();

    public static final String autostartServiceName = IAutostartService.class.getName();

    public static final String processCpuManagerName = IProcessCpuManager.class.getName();

    public static final String syncIpcServiceName = ISyncIpcService.class.getName();

    /**
     * Each row needs an implementation with a public no-argument constructor, used in the main
     * process, and a proxy with a public IBinder constructor, used in other processes; rows load
     * in array order, and a row that fails to construct is skipped without affecting the rest.
     */
    protected static final ServiceEntry[] SERVICES = {
            new ServiceEntry(CloudConfigServer.class, ICloudConfigGetter.Stub.Proxy.class, ICloudConfigGetter.class.getName()),
            new ServiceEntry(NotifyManager.class, INotifyManager.Stub.Proxy.class, INotifyManager.class.getName()),
            new ServiceEntry(BoostDataManagerImpl.class, IBoostDataManager.Stub.Proxy.class, IBoostDataManager.class.getName()),
            new ServiceEntry(MemoryWatcherImpl.class, IMemoryWatcher.Stub.Proxy.class, IMemoryWatcher.class.getName()),
            new ServiceEntry(SecurityService.class, ISecurityService.Stub.Proxy.class, ISecurityService.class.getName()),
            new ServiceEntry(AutostartService.class, IAutostartService.Stub.Proxy.class, IAutostartService.class.getName()),
            new ServiceEntry(ProcessCPUWatcher.class, IProcessCpuManager.Stub.Proxy.class, IProcessCpuManager.class.getName()),
            new ServiceEntry(SyncIpcServiceImpl.class, ISyncIpcService$Stub$Proxy.class, ISyncIpcService.class.getName())
    };
}
