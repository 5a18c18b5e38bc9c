/*
 * Checks the junk reminder that JunkNotificationScheduler posts and the rules
 * NotifyManager.applySetting uses to accept a NotificationSetting. The first test back-dates the
 * last cache scan, schedules, advances the main looper two seconds and reads the posted
 * notification from the shadow NotificationManager. The second builds settings with the setting
 * helper and checks acceptance by type and id.
 */
package com.alterel.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.alterel.function.junk.push.JunkNotificationScheduler;
import com.alterel.function.junk.ui.activity.JunkManagerActivity;
import com.alterel.notification.normal.NotificationSetting;
import com.alterel.notification.normal.NotifyManager;
import com.alterel.prefs.AlteRelPrefs;
import com.nornelia.cmclean.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ReminderNotificationTest {

    @Test
    public void junkReminderIsPostedWithItsTitleAndItsTapOpensTheJunkScreen() {
        Application app = RuntimeEnvironment.getApplication();
        AlteRelPrefs prefs = AlteRelPrefs.getInstance(app);
        // the last cache scan was four days ago: past the wait of the first reminder
        prefs.setCacheScanIntervalTime(System.currentTimeMillis() - Duration.ofDays(4).toMillis());

        new JunkNotificationScheduler().scheduleJunkNotification();
        // Two seconds of looper time let the scheduled post run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The junk reminder is posted under id 4.
        Notification notification = shadowOf(manager).getNotification(4);
        assertNotNull(notification);
        assertEquals(app.getString(R.string.junk_notify_adv_title), notification.tickerText.toString());
        assertEquals(R.drawable.cm_logo_notification_warn_m, notification.icon);
        // The saved intent inside the content PendingIntent shows which screen a tap opens.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(JunkManagerActivity.class.getName(), tap.getComponent().getClassName());
    }

    @Test
    public void settingsAreRefusedWhenSwitchedOffOrOutsideTheirIdRange() {
        NotifyManager service = new NotifyManager();
        AlteRelPrefs prefs = AlteRelPrefs.getInstance(RuntimeEnvironment.getApplication());

        // Type 1 with id 258 is accepted until that id's own pref, notification_switch_258, is set
        // false.
        assertTrue(service.applySetting(setting(1, 258)));
        prefs.setBooleanPref("notification_switch_258", false);
        assertFalse(service.applySetting(setting(1, 258)));

        // Each type accepts its own id range: 4096 is outside type 1's range, type 2 takes 12304
        // but neither 12303 nor 12442, and type 3 refuses 257.
        assertFalse(service.applySetting(setting(1, 4096)));
        assertTrue(service.applySetting(setting(2, 12304)));
        assertFalse(service.applySetting(setting(2, 12303)));
        assertFalse(service.applySetting(setting(2, 12442)));
        assertFalse(service.applySetting(setting(3, 257)));
    }

    /**
     * Sets only type and id; every other field keeps its default.
     */
    private static NotificationSetting setting(int type, int id) {
        NotificationSetting setting = new NotificationSetting();
        setting.notifyType = type;
        setting.notifyId = id;
        return setting;
    }
}
