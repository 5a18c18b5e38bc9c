/*
 * Broadcast receiver that LockerNotification registers while its card may be shown. Screen off
 * re-enables a keyguard that a click disabled. User present dismisses the card once the keyguard
 * no longer restricts input, and otherwise checks again after one second. Closing system dialogs
 * with the reason "globalactions" also dismisses the card.
 */
package com.alterel.notification;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ixvatra.security.core.MoSecurityApplication;

class LockerReceiver extends BroadcastReceiver {
    final LockerNotification locker;

    LockerReceiver(LockerNotification locker) {
        this.locker = locker;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && intent.getAction() != null) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_SCREEN_OFF)) {
                if (locker.keyguardLock != null) {
                    locker.keyguardLock.reenableKeyguard();
                    if (locker.unlocked) {
                        locker.unregisterReceiver();
                    }
                    // Clearing the flag ends the unlocked cycle, so later unregisterReceiver calls
                    // take effect.
                    locker.unlocked = false;
                }
            } else if (action.equals(Intent.ACTION_USER_PRESENT)) {
                KeyguardManager manager = (KeyguardManager) locker.context.getSystemService(Context.KEYGUARD_SERVICE);
                // The keyguard can still restrict input when user present arrives; in that case
                // the check is retried after 1000 ms by LockerUnlockCheckTask.
                if (!manager.inKeyguardRestrictedInputMode()) {
                    locker.dismiss(locker.currentId, 1);
                    locker.unregisterReceiver();
                } else {
                    MoSecurityApplication.getInstance().getHandler()
                            .postDelayed(new LockerUnlockCheckTask(this, manager), 1000);
                }
            } else if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra("reason");
                // Other reasons, or a missing reason, leave the card in place.
                if (!TextUtils.isEmpty(reason) && reason.equals("globalactions")) {
                    locker.dismiss(locker.currentId, 1);
                    locker.unregisterReceiver();
                }
            }
        }
    }
}
