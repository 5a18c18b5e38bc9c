/*
 * Handler tied to a LocalWebActivity. Its switch has only a default branch, so no message triggers
 * any action.
 */
package com.alterel.function.setting;

import android.os.Handler;
import android.os.Message;

class LocalWebHandler extends Handler {
    final LocalWebActivity activity;

    LocalWebHandler(LocalWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        default:
            break;
        }
    }
}
