/*
 * Links the swipe-to-dismiss process list to the activity. A dismiss is posted to the activity's
 * handler as message 2, and each removed item as message 1 with its model, so the activity
 * finishes the work there. Without a handler, a dismiss calls onItemChecked directly, while
 * removals still update the adapter and running count. Rows that are not selectable and not of
 * type 4 or 5 get a locked-item dialog instead of the swipe. When all rows are cleared, the result
 * view fades in and the memory watcher is notified over IPC.
 */
package com.alterel.function.boost;

import android.os.Message;
import android.os.RemoteException;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ListView;

import com.alterel.boost.powerengine.process.ProcessModel;
import com.alterel.function.boost.ui.ListItemActionListener;
import com.alterel.synipc.IMemoryWatcher;
import com.alterel.synipc.IpcServiceManager;
import com.alterel.synipc.IpcServiceRegistry;

class ProcessActionListener implements ListItemActionListener {

    final ProcessManagerActivity activity;

    ProcessActionListener( ProcessManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void dismissAt(int position) {
        if (this.activity.handler != null) {
            // arg1 carries the list position and arg2 is left at 0.
            this.activity.handler.sendMessage(this.activity.handler.obtainMessage(2, position, 0));
        } else {
            this.activity.onItemChecked(position, true);
        }
    }

    @Override
    public boolean canDismiss(int position) {
        // Every position may be dismissed; which rows actually swipe is decided in
        // onItemDismissed.
        return true;
    }

    @Override
    public boolean isLocked(int position) {
        return true;
    }

    @Override
    public void onItemDismissed(View parent, View maintain, View swipe, View hidden, int position) {
        if (this.activity.listAdapter != null && this.activity.popupHelper != null) {
            ProcessModel model = this.activity.listAdapter.getProcessModel(position);
            if (model != null) {
                // Selectable rows and rows of type 5 or 4 go straight to the touch listener. Any
                // other row opens a dialog that is given the same views, touch listener and
                // position.
                if (model.isSelectable() || model.getType() == 5 || model.getType() == 4) {
                    this.activity.touchListener.onItemTouch(parent, maintain, swipe, position);
                } else {
                    this.activity.popupHelper.showLockedItemDialogWithViews(model, this.activity.touchListener, parent, maintain, swipe, position);
                }
            }
        }
    }

    @Override
    public void removeItems(ListView view, int[] itemPos) {
        // Positions are handled in array order, and the running count drops by one per position.
        // The model is fetched before removeProcess so it can still be sent in the message.
        for (int itemPo : itemPos) {
            if (this.activity.listAdapter != null) {
                ProcessManagerActivity processManagerActivity = this.activity;
                processManagerActivity.runningCount--;
                ProcessModel processModel = this.activity.listAdapter.getProcessModel(itemPo);
                this.activity.listAdapter.removeProcess(itemPo);
                if (this.activity.handler != null) {
                    Message msg = this.activity.handler.obtainMessage();
                    msg.what = 1;
                    msg.arg1 = itemPo;
                    msg.obj = processModel;
                    this.activity.handler.sendMessage(msg);
                }
            }
        }
    }

    @Override
    public void clearAll() {
        this.activity.showResultView(true, true);
        // Fades the root container in from 0.1 to full opacity over 500 ms, and keeps the final
        // opacity after the animation ends.
        AlphaAnimation an = new AlphaAnimation(0.1f, 1.0f);
        an.setDuration(500);
        an.setFillAfter(true);
        this.activity.rootContainer.startAnimation(an);
        this.activity.ramProgressController.setShown(true);
        // Forces the visible rows to be rebound and redrawn.
        this.activity.listView.getListView().invalidateViews();
        // Same IPC notification as after a clean result: a missing service skips it, and a
        // RemoteException is only logged.
        IMemoryWatcher service = (IMemoryWatcher) IpcServiceManager.getInstance().getService(IpcServiceRegistry.memoryWatcherName);
        if (service != null) {
            try {
                service.notifyChanged();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean isAnimating() {
        return true;
    }
}
