/*
 * Receiver for the notification's delete intent: a dismissal advances the NotifyTiming cycle and
 * sets the notifier's postponed flag, so a later repost does not advance it a second time.
 */
package com.alterel.function.boost.watcher;

import android.content.Context;
import android.content.Intent;

import com.alterel.basecomponent.CMBaseReceiver;

public class UsedMemoryNotificationReceiver extends CMBaseReceiver {

    @Override
    public void onDismiss(Context context, Intent intent) {

    }

    @Override
    public void handleReceive(Context context, Intent intent) {
        MemoryNotifier.getInstance().updateNotifyCycle();
        MemoryNotifier.getInstance().setPostponed();
    }
}
