/*
 * Moves the stored cache-scan time to either side of the reminder's waiting period, sends the
 * unlock broadcast, and then looks for notification 4 in the shadow notification manager. The same
 * test follows the posted reminder through its tap intent, which opens JunkManagerActivity, and
 * through its delete intent, which is handed to JunkNotificationReceiver. It compares the show and
 * cancel counters in AlteRelPrefs before and after each step.
 */
package com.alterel.function.junk.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.alterel.function.junk.ui.activity.JunkManagerActivity;
import com.alterel.prefs.AlteRelPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPendingIntent;

import java.time.Duration;

/**
 * The junk reminder as the phone's unlock starts it: posted once its days since the last cache
 * scan have passed and not before; its tap opens the junk screen from the push, its dismissal is
 * counted.
 */
@RunWith(RobolectricTestRunner.class)
public class JunkReminderTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final AlteRelPrefs prefs = AlteRelPrefs.getInstance(app);
    private final NotificationManager manager =
            (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    @Test
    public void unlockPostsTheReminderOnceItsDaysHavePassed() throws Exception {
        // The wait is the pref's day count in milliseconds; for example, 3 days gives 259,200,000
        // ms.
        long wait = Duration.ofDays(prefs.getNextJunkCacheNotifyCount()).toMillis();
        // The last scan is placed wait minus 4 h ago, so 4 hours of the period are still to run
        // and the unlock must not post.
        prefs.setCacheScanIntervalTime(System.currentTimeMillis() - wait + Duration.ofHours(4).toMillis());
        unlock();
        assertNull(shadowOf(manager).getNotification(4));

        int shown = prefs.getJunkCacheNotifyShowedCount();
        int swept = prefs.getJunkCacheNotifyCanceledCount();
        // Now the last scan lies wait plus 1 h back, an hour past the period, so the unlock posts
        // and the shown counter rises by exactly one.
        prefs.setCacheScanIntervalTime(System.currentTimeMillis() - wait - Duration.ofHours(1).toMillis());
        unlock();
        Notification reminder = shadowOf(manager).getNotification(4);
        assertNotNull(reminder);
        assertEquals(shown + 1, prefs.getJunkCacheNotifyShowedCount());

        Intent tap = shadowOf(reminder.contentIntent).getSavedIntent();
        // The tap intent must carry fromtype 1 as a byte. getByteExtra returns the -1 default if
        // the extra is missing or stored as another type.
        assertEquals(1, tap.getByteExtra("fromtype", (byte) -1));
        // Creating the junk screen from that intent must take the reminder down.
        Robolectric.buildActivity(JunkManagerActivity.class, tap).create();
        assertNull(shadowOf(manager).getNotification(4));

        ShadowPendingIntent dismiss = shadowOf(reminder.deleteIntent);
        // The delete intent goes straight to the receiver, as the system would send it on
        // dismissal. The cancel counter need only grow, not by a set amount.
        new JunkNotificationReceiver().onReceive(app, dismiss.getSavedIntent());
        assertTrue(prefs.getJunkCacheNotifyCanceledCount() > swept);
    }

    /** What the system broadcasts when the user unlocks the phone; the app checks on its thread. */
    private void unlock() throws InterruptedException {
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        // Twenty rounds of 200 ms looper time and 20 ms real sleep move the looper 4 s while about
        // 0.4 s of real time passes, so work done on other threads can post back.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(20);
        }
    }
}
