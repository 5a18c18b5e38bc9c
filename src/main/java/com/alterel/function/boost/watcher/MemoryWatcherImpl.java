/*
 * IPC stub whose calls are routed through dispatchAction to the MemoryNotifier singleton.
 * isLowMemory starts the memory timer and isMemoryCritical stops it. notifyChanged restarts the
 * throttle window, advances the notify cycle and removes notification 256. onStart and onInit do
 * nothing.
 */
package com.alterel.function.boost.watcher;

import com.alterel.notification.NotificationHelper;
import com.alterel.synipc.IMemoryWatcher;
import com.alterel.synipc.ISecurityCallback;

public class MemoryWatcherImpl extends IMemoryWatcher.Stub implements ISecurityCallback {
    /**
     * Private action codes used only inside dispatchAction.
     */
    private static final int CALL_BACK_LOW_MEMORY = 100;
    private static final int CALL_BACK_MEMORY_CRITICAL = 101;
    private final static int CALL_BACK_NOTIFY_CHANGED = 102;

    @Override
    public void onStart() {
    }

    @Override
    public void onInit() {
    }

    @Override
    public boolean isLowMemory() {
        // Returns true unconditionally; the result says nothing about actual memory.
        dispatchAction(CALL_BACK_LOW_MEMORY);
        return true;
    }

    @Override
    public boolean isMemoryCritical() {
        dispatchAction(CALL_BACK_MEMORY_CRITICAL);
        return true;
    }

    @Override
    public void notifyChanged() {
        dispatchAction(CALL_BACK_NOTIFY_CHANGED);
    }

    private void dispatchAction(int actionId) {
        if (actionId == CALL_BACK_NOTIFY_CHANGED) {
            MemoryNotifier.getInstance().postpone2();
            MemoryNotifier.getInstance().updateNotifyCycle();
            NotificationHelper.getInstance().cancelNotification(256);
        } else if (actionId == CALL_BACK_MEMORY_CRITICAL) {
            MemoryNotifier.getInstance().stop();
        } else if (actionId == CALL_BACK_LOW_MEMORY) {
            MemoryNotifier.getInstance().start();
        }
    }

}
