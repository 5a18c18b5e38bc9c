/*
 * Applies the fix for detected abnormal apps on whatever thread runs it. Each package in list is
 * force-stopped or, when killNative is set, killed. It is then disabled through the autostart IPC
 * service and removed from FreqStartManager. Each package in cpuList is then killed and passed to
 * the process-CPU IPC service. The shared CancelFlag is checked before every package: setting it
 * ends the current loop, and the next loop stops at its first check. The callback still receives a
 * FREQSTART then a CPU SUCCESS report.
 */
package com.alterel.function.abnormal.ui;

import android.os.RemoteException;

import com.alterel.function.abnormal.FreqStartManager;
import com.alterel.function.boost.util.ProcessUtils;
import com.alterel.synipc.IAutostartService;
import com.alterel.synipc.IProcessCpuManager;
import com.alterel.synipc.IpcServiceManager;
import com.alterel.synipc.IpcServiceRegistry;
import com.ixvatra.security.core.RootHelper;

import java.util.List;

/**
 * 修复异常处理
 */
final class ApplyAbnormalTask implements Runnable {
    /**
     * Elements must be String package names, since each one is cast on use.
     */
    private final List list;
    private final boolean forceKill;
    private final CancelFlag cancelFlag;
    private final boolean killNative;
    private final HandleCallback callback;
    /**
     * Package names of CPU-abnormal apps, also cast to String one by one.
     */
    private final List cpuList;

    ApplyAbnormalTask(List list, boolean forceKill, CancelFlag cancelFlag, boolean killNative, HandleCallback callback, List cpuList) {
        this.list = list;
        this.forceKill = forceKill;
        this.cancelFlag = cancelFlag;
        this.killNative = killNative;
        this.callback = callback;
        this.cpuList = cpuList;
    }

    @Override
    public void run() {
        // Begin 处理频繁启动
        if (null != list && !list.isEmpty()) {
            IAutostartService service = (IAutostartService)
                    IpcServiceManager.getInstance().getService(IpcServiceRegistry.autostartServiceName);
            if (forceKill) {
                // forceKill only triggers this getInstance call; the per-package choice below
                // depends on needForceStop and killNative.
                RootHelper.getInstance();
            }
            for (Object object : list) {
                if (null != cancelFlag && cancelFlag.cancelled) {
                    break; // 被取消了
                }
                final String pkgName = (String) object;
                // A package that needs a force stop always gets one, whatever killNative says;
                // kill failures are printed and the loop moves on.
                if (ProcessUtils.needForceStop(pkgName)) {
                    ProcessUtils.forceStop(pkgName);
                } else if (killNative) {
                    try {
                        ProcessUtils.killPackage(pkgName);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

                // Disabling runs for every processed package, even if stopping it failed.
                try {
                    service.disableApp(pkgName);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }

                // 缓存中移除该项目
                FreqStartManager.getInstance().removeApp(pkgName);
            }
        }

        // Reported as SUCCESS even when the list was empty or the loop was cancelled.
        callback.onHandleType(AbnormalDetectionUtils.HandleHelper.Type.FREQSTART,
                AbnormalDetectionUtils.HandleHelper.Result.SUCCESS);

        // 处理CPU异常进程
        if (null != this.cpuList && !this.cpuList.isEmpty()) {
            IProcessCpuManager service = (IProcessCpuManager)
                    IpcServiceManager.getInstance().getService(IpcServiceRegistry.processCpuManagerName);
            for (Object object : cpuList) {
                if (null != cancelFlag && cancelFlag.cancelled) {
                    break; // 被取消了
                }
                final String pkgName = (String) object;
                // Each CPU package is killed and then queried on the CPU service; a failure in
                // either step is printed and the loop continues.
                try {
                    ProcessUtils.killPackage(pkgName);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                try {
                    service.isPackageIgnored(pkgName);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
        callback.onHandleType(AbnormalDetectionUtils.HandleHelper.Type.CPU,
                AbnormalDetectionUtils.HandleHelper.Result.SUCCESS);
    }
}
