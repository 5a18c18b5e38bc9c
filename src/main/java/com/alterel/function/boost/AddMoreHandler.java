/*
 * Main-thread handler that builds the add-more list from a finished scan. Message 2's list goes
 * through the activity's app map and filter, replaces the adapter's backing list, and then the
 * loading view gives way to the list.
 */
package com.alterel.function.boost;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.alterel.boost.powerengine.process.ProcessModel;

import java.util.List;

/**
 * Runs on the main thread: message 2 carries the apps not to offer; the screen then lists the
 * other installed apps, running ones first, and hides the loading view.
 */
class AddMoreHandler extends Handler {
    final ProcessAddMoreActivity activity;

    AddMoreHandler(ProcessAddMoreActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleMessage(Message msg) {
        // Other codes are dropped, and so are messages that arrive once the activity is finishing,
        // so a closing screen's views are not touched.
        if (msg.what != 2 || activity.isFinishing()) {
            return;
        }
        List<ProcessItem> result = activity.filterRunningApps(
                activity.buildInstalledAppMap((List<ProcessModel>) msg.obj));
        // The old rows are cleared even when the filter returns null, which leaves the list empty
        // rather than stale.
        activity.items.clear();
        if (result != null) {
            activity.items.addAll(result);
        }
        activity.adapter.notifyDataSetChanged();
        activity.loadingView.setVisibility(View.GONE);
        activity.listView.setVisibility(View.VISIBLE);
    }
}
