/*
 * Receives a clean engine's result and, when it is a ProcessGroup, pushes the group's total and
 * used memory into the activity's memory model. It then refreshes the activity's freeableBytes
 * from that model and asks the memory watcher service, over IPC, to notify of the change. The
 * start and progress callbacks do nothing.
 */
package com.alterel.function.boost;

import android.os.RemoteException;

import com.alterel.boost.powerengine.process.ProcessGroup;
import com.alterel.boost.powerengine.process.ProcessModel;
import com.alterel.function.boost.boostengine.a.CleanListener;
import com.alterel.synipc.IMemoryWatcher;
import com.alterel.synipc.IpcServiceManager;
import com.alterel.synipc.IpcServiceRegistry;

import java.util.ArrayList;
import java.util.List;

class BoostResultListener implements CleanListener {

    final ProcessManagerActivity activity;

    BoostResultListener(ProcessManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(int i) {
    }

    @Override
    public void onProgress(int i, Object obj) {
    }

    @Override
    public void onResult(int i, Object obj) {
        // Null results and results of any other type are ignored, so the memory figures and the
        // watcher are touched only after a real process group arrives.
        if (obj != null && (obj instanceof ProcessGroup)) {
            ProcessGroup group = (ProcessGroup) obj;
            this.activity.memoryModel.setTotalMemory(group.totalMemory);
            this.activity.memoryModel.setUsedMemory(group.usedMemory);
            Iterable<ProcessModel> models = group.getModels();
            List models2 = new ArrayList();
            for (ProcessModel element : models) {
                if (element.isSelectable() && !element.isSystem) {
                    models2.add(element);
                }
            }
            // Read only after both setters above have run, so the model already holds this
            // result's total and used memory when the freeable figure is taken.
            this.activity.freeableBytes = this.activity.memoryModel.getCleanableBytes();
            // The watcher may be missing from the registry, and then no notification is sent; a
            // RemoteException from the call is only logged.
            IMemoryWatcher service = (IMemoryWatcher) IpcServiceManager.getInstance().getService(IpcServiceRegistry.memoryWatcherName);
            if (service != null) {
                try {
                    service.notifyChanged();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
