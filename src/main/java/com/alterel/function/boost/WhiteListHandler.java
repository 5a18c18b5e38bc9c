/*
 * Runs messages for ProcessWhiteListActivity on the main looper, so list changes posted from any
 * thread reach the screen on the UI thread.
 */
package com.alterel.function.boost;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alterel.boost.powerengine.process.ProcessModel;

import java.util.List;

/**
 * Main-thread messages of the ignore-list screen: 1 removes the row (arg1 section, arg2 position),
 * 2 shows the list in obj.
 */
class WhiteListHandler extends Handler {
    final ProcessWhiteListActivity activity;

    WhiteListHandler(ProcessWhiteListActivity activity) {
        // Binding to the main looper lets the handler be built on any thread while its callbacks
        // still touch views on the UI thread.
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleMessage(Message msg) {
        // Messages that arrive after the screen has begun finishing are dropped, so a closing
        // activity's views are never changed; any other what value is ignored as well.
        if (activity.isFinishing()) {
            return;
        }
        if (msg.what == 1) {
            activity.removeItemFromList(msg.arg1, msg.arg2);
        } else if (msg.what == 2) {
            activity.showList((List<ProcessModel>) msg.obj);
        }
    }
}
