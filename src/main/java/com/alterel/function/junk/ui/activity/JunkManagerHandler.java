/*
 * Handler bound to the junk activity; handleMessage reads the message code but takes no action on
 * any message.
 */
package com.alterel.function.junk.ui.activity;

import android.os.Handler;
import android.os.Message;

class JunkManagerHandler extends Handler {
    final JunkManagerActivity activity;

    JunkManagerHandler(JunkManagerActivity junkmanageractivity) {
        activity = junkmanageractivity;
    }

    @Override
    public void handleMessage(Message msg) {
        int what = msg.what;
    }
}
