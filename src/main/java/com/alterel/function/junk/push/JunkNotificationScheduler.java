/*
 * Decides whether the junk cache reminder is due and, if so, builds its texts and intents and
 * posts a task that shows it 1.5 seconds later on the main thread. It returns early when the
 * clean-cache switch is off, when no interval start is stored (storing one instead), or when the
 * stored day count has not yet passed. The click intent opens the junk page as a push entry, and
 * the delete intent tells JunkNotificationReceiver about a dismissal.
 */
package com.alterel.function.junk.push;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.nornelia.cmclean.R;
import com.alterel.function.junk.ui.activity.JunkManagerActivity;
import com.alterel.notification.normal.NotifyContent;
import com.alterel.prefs.AlteRelPrefs;
import com.alterel.util.ActivityStatHelper;

public class JunkNotificationScheduler {

    public void scheduleJunkNotification() {
        Context context = ActivityStatHelper.getAppContext();
        AlteRelPrefs prefs = AlteRelPrefs.getInstance(context);
        boolean isOpen = prefs.isCleanCacheSwitch();
        if (!isOpen) {
            return;
        }

        // Days to wait after the last scan or reminder time.
        int days = prefs.getNextJunkCacheNotifyCount();
        Long lastTime = prefs.getCacheScanIntervalTime();
        // -1: no scan or notification time recorded yet; the wait starts now.
        if (lastTime < 0) {
            prefs.recordCacheScanIntervalTime();
            return;
        }
        long timeSpan = System.currentTimeMillis() - lastTime;
        // Days become milliseconds in long arithmetic: 3 days is 259,200,000 ms, so a check 2 days
        // after the last time returns here.
        if (timeSpan < days * 1000L * 60 * 60 * 24) {
            return;
        }

        Intent intent = new Intent(context, JunkManagerActivity.class);
        intent.putExtra("IsHasCacheData", true);
        intent.putExtra("IsFirstJunkPush", false);
        intent.putExtra("fromtype", (byte) 1);
        intent.putExtra("cache_scan_push_extra", true);
        intent.putExtra("extra_from", 1);

        //cancel pushing notification
        Intent cancelIntent = new Intent(context, JunkNotificationReceiver.class);
        // The receiver reads extra_from 1 with notifyid 4 as a dismissal of this reminder and
        // records status 2.
        cancelIntent.putExtra("extra_from", 1);
        cancelIntent.putExtra("extra_from_notification_type", 1);
        cancelIntent.putExtra("extra_notifyid", 4);

        NotifyContent notification = new NotifyContent();
        // Only the advanced text, result 3, sets is_adv to true.
        boolean isAdv = chooseNotificationText(context, notification) == 3;
        intent.putExtra("is_adv", isAdv);
        intent.putExtra("extra_from_notification_type", 1);
        // With request code 0 and FLAG_ONE_SHOT, the dismissal broadcast can be sent once.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, cancelIntent, PendingIntent.FLAG_ONE_SHOT);
        // 延迟1.5s
        Handler handler = new Handler(context.getMainLooper());
        handler.postDelayed(new JunkNotificationTask(this, notification, intent, pendingIntent, context, prefs), 1500);
    }

    /**
     * Rotates the text by a stored counter: 1 gives the advanced text, stores 2 and returns 3; 0
     * gives text 2, stores 1 and returns 2; any other value gives text 1, stores 0 and returns 1.
     */
    private int chooseNotificationText(Context context, NotifyContent notification) {
        int result = 2;
        if (AlteRelPrefs.getInstance(context).getNotifyJunkCacheForDays() == 1) {
            notification.ticker = context.getString(R.string.junk_notify_adv_title);
            notification.title = context.getString(R.string.junk_notify_adv_title);
            notification.text = context.getString(R.string.junk_notify_adv_content);
            AlteRelPrefs.getInstance(context).setNotifyJunkCacheForDays(2);
            return 3;
        } else {
            if (AlteRelPrefs.getInstance(context).getNotifyJunkCacheForDays() == 0) {
                notification.ticker = context.getString(R.string.junk_notify_title2);
                notification.title = context.getString(R.string.junk_notify_title2);
                notification.text = context.getString(R.string.junk_notify_content2);
                AlteRelPrefs.getInstance(context).setNotifyJunkCacheForDays(1);
            } else {
                notification.ticker = context.getString(R.string.junk_notify_title1);
                notification.title = context.getString(R.string.junk_notify_title1);
                notification.text = context.getString(R.string.junk_notify_content1);
                AlteRelPrefs.getInstance(context).setNotifyJunkCacheForDays(0);
                result = 1;
            }
        }

        return result;
    }
}
