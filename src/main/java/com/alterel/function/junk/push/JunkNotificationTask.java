/*
 * Runnable that the scheduler posts to show the junk cache reminder. It fills in the notification
 * settings and content, then posts through NotificationHelper. Only when that post succeeds does
 * it store the current time as the new interval start, set status 1 and report a push stat.
 */
package com.alterel.function.junk.push;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.nornelia.cmclean.R;
import com.alterel.function.stats.PushStatEvent;
import com.alterel.notification.NotificationHelper;
import com.alterel.notification.normal.NotificationSetting;
import com.alterel.notification.normal.NotifyContent;
import com.alterel.prefs.AlteRelPrefs;

class JunkNotificationTask implements Runnable {
    final NotifyContent notification;
    final Intent intent;
    final PendingIntent pendingIntent;
    final Context context;
    final AlteRelPrefs prefs;
    final JunkNotificationScheduler scheduler;

    JunkNotificationTask(JunkNotificationScheduler junknotificationscheduler, NotifyContent notification, Intent intent, PendingIntent intentpendingIntent, Context context, AlteRelPrefs prefs) {
        scheduler = junknotificationscheduler;
        this.notification = notification;
        this.intent = intent;
        this.pendingIntent = intentpendingIntent;
        this.context = context;
        this.prefs = prefs;
    }

    @Override
    public void run() {
        NotificationSetting setting = new NotificationSetting();
        // Id 4 is the id the receiver and JunkManagerActivity use to match and cancel this
        // reminder.
        setting.notifyId = 4;
        setting.autoCancel = true;
        setting.priority = 3;
        setting.forceShow = true;
        notification.type = 2;
        notification.clickIntent = intent;
        notification.deletePendingIntent = pendingIntent;
        notification.buttonText = context.getString(R.string.notification_clean);
        notification.buttonIconRes = R.drawable.junk_tag_notify_delete;

        if (NotificationHelper.getInstance().postNotification(setting, notification)) {
            // After a failed post the old interval start stays, so the scheduler's next check
            // finds the reminder still due.
            prefs.setCacheScanIntervalTime(Long.valueOf(System.currentTimeMillis()));
            prefs.setLastJunkCacheNotifyStatus(1);
            PushStatEvent.create((byte) 2).report();
        }
    }
}
