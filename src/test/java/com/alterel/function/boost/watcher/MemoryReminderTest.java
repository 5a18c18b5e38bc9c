/*
 * Checks the low-memory reminder end to end. The test sets the device's memory use, sends the
 * unlock broadcast, and polls the shadow notification manager for id 256. setUp stops and drops
 * the MemoryNotifier singleton and resets the reminder prefs, so each test starts its own timer
 * from the same stored values. unlockAndWait advances the main looper alongside real sleeps
 * because the check also runs on its own timer, not only on the main thread.
 */
package com.alterel.function.boost.watcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.service.notification.StatusBarNotification;

import com.alterel.function.boost.ProcessManagerActivity;
import com.alterel.prefs.AlteRelPrefs;
import com.nornelia.cmclean.DeviceInput;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/**
 * The low-memory reminder: unlocking the screen starts the memory check, which posts notification
 * 256 when memory use is over the user's threshold and the user's reminder switch is on.
 */
@RunWith(RobolectricTestRunner.class)
public class MemoryReminderTest {

    /**
     * A device's process starts without an earlier one's reminder timer and settings (the JVM
     * keeps the app's singletons from test to test).
     */
    @Before
    public void setUp() {
        // stop() runs on the old instance before the field is cleared, so an earlier test's timer
        // does not keep running beside the new one.
        MemoryNotifier.getInstance().stop();
        ReflectionHelpers.setStaticField(MemoryNotifier.class, "instance", null);
        AlteRelPrefs prefs = AlteRelPrefs.getInstance(RuntimeEnvironment.getApplication());
        prefs.setMemUsedReminderEnabled(true);
        // The popup time is reset along with the switch, so a popup stored by an earlier test does
        // not carry over into this one.
        prefs.setMemoryUsedNotificationPopupTime(-1);
    }

    /** Unlocks the screen and waits for the reminder, past the check's first run (3 s on its own timer). */
    private static Notification unlockAndWait(Context context) throws InterruptedException {
        context.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Each of the 80 rounds adds 100 ms of real sleep and 100 ms of looper time, about 8 s on
        // each clock and well past the 3 s first run. The loop returns as soon as id 256 appears;
        // null after the last round means nothing was posted.
        for (int i = 0; i < 80; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            for (StatusBarNotification posted : shadowOf(nm).getActiveNotifications()) {
                if (posted.getId() == 256) {
                    return posted.getNotification();
                }
            }
        }
        return null;
    }

    @Test
    public void postsOnUnlockWhenMemoryIsLowAndTheSwitchIsOn() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        DeviceInput.setMemoryUse(context, 90);

        Notification reminder = unlockAndWait(context);

        assertNotNull(reminder);
        // The content PendingIntent's saved intent must name ProcessManagerActivity, the screen a
        // tap on the reminder opens.
        assertEquals(ProcessManagerActivity.class.getName(),
                shadowOf(reminder.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void staysQuietWhenTheUserSwitchedItOff() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        DeviceInput.setMemoryUse(context, 90);
        // Only the switch differs from the first test; memory use is still 90, so the absence of a
        // notification comes from the switch alone.
        AlteRelPrefs.getInstance(context).setMemUsedReminderEnabled(false);

        // A null result means all 80 rounds passed without id 256, so this test always takes the
        // full 8 s or so.
        assertNull(unlockAndWait(context));
    }
}
