/*
 * Closes the guide windows of the owning GuideWindowManager when either the app-switch action or a
 * system-dialog close with reason "homekey" arrives. GuideWindowManager registers it for only one
 * of these two actions at a time.
 */
package com.alterel.function.power.acc.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alterel.basecomponent.CMBaseReceiver;

class AccStateReceiver extends CMBaseReceiver {
    final GuideWindowManager manager;

    AccStateReceiver(GuideWindowManager manager) {
        this.manager = manager;
    }

    @Override
    public void onReceiveInter(Context context, Intent intent) {
        String action;
        if (!TextUtils.isEmpty(action = intent.getAction())) {
            if (action.equals("action_open_acc_app_switch")) {
                GuideWindowManager.log("onReceiveInter : app switch receiver");
                this.manager.closeWindow();
            } else if (action.equals("android.intent.action.CLOSE_SYSTEM_DIALOGS")) {
                GuideWindowManager.log("onReceiveInter : home key receiver");
                // Only the "homekey" reason closes the window; any other reason for closing system
                // dialogs leaves it showing.
                if ("homekey".equals(intent.getStringExtra("reason"))) {
                    this.manager.closeWindow();
                }
            }
        }

    }

    @Override
    public void onReceiveAsync(Context context, Intent intent) {
    }
}
