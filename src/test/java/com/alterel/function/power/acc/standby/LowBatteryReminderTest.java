/*
 * Drives the reminder end to end. A battery broadcast is sent and the main looper delivers it,
 * then the background looper and real sleeps let the scan thread finish. Only then are the posted
 * notification and its content intent checked. Three installed apps with recent usage give the
 * scan something to list, the same count StandbyProcessListener needed in AppStandbyNotifierTest.
 */
package com.alterel.function.power.acc.standby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.alterel.function.power.acc.ui.AppStandbyMainActivity;
import com.alterel.prefs.AlteRelPrefs;
import com.alterel.worker.BackgroundThread;
import com.nornelia.cmclean.DeviceInput;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The low-battery reminder: the battery broadcast reaches the app's monitor, and under 20 % the
 * scan of the draining apps posts notification 260, whose tap opens the drain list.
 */
@RunWith(RobolectricTestRunner.class)
public class LowBatteryReminderTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    @Test
    public void theReminderIsPostedUnderTwentyPercentOnly() throws Exception {
        standin.StandInServer.start();
        AlteRelPrefs.getInstance(app).setPrefsLowBatteryShowTimeLast(0); // no reminder came before
        DeviceInput.installApps(app, "com.example.game,com.example.chat,com.example.maps");
        DeviceInput.addUsage(app, "com.example.game:ago=5m,com.example.chat:ago=20m,com.example.maps:ago=1h");

        // Exactly 20 % must post nothing; 80 rounds of 25 ms give the scan about two seconds to
        // show it stays quiet.
        battery(20);
        waitForReminder(80);
        assertEquals(0, nm.getActiveNotifications().length);

        // 19 % is under the line; up to 400 rounds, about ten seconds, are allowed before the
        // assertions run.
        battery(19);
        waitForReminder(400);
        assertEquals(260, nm.getActiveNotifications()[0].getId());
        Notification reminder = nm.getActiveNotifications()[0].getNotification();
        // Sending the content intent as a tap would records the activity start, which
        // shadowOf(app) then returns.
        reminder.contentIntent.send();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(AppStandbyMainActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(2, opened.getIntExtra("from_where", 0));
        assertTrue((reminder.flags & Notification.FLAG_AUTO_CANCEL) != 0);
    }

    /**
     * Stops early once any notification is active; it never fails on timeout itself, the caller's
     * assertions do.
     */
    private void waitForReminder(int steps) throws InterruptedException {
        for (int i = 0; i < steps && nm.getActiveNotifications().length == 0; i++) {
            shadowOf(BackgroundThread.getHandler().getLooper()).idle();
            Thread.sleep(25); // the scan runs on its own thread
        }
    }

    /**
     * Scale 100 makes the level equal to the percentage; idling the main looper runs the receivers
     * the broadcast reached.
     */
    private void battery(int level) {
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", level).putExtra("scale", 100));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
