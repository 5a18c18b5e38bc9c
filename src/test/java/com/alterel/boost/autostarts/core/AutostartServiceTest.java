/*
 * Drives the autostart service with simulated installs, process starts and screen unlocks, and
 * checks which apps it counts as starting often on their own. A start counts when an app's process
 * appears in the background between two unlocks. Three such starts close together make a frequent
 * starter and post reminder notification 257, whose tap opens AbnormalNotifyActivity. The tests
 * also check that a reminder switched off is not posted, that starts spread over more than a day
 * do not count, and which processes are left out.
 */
package com.alterel.boost.autostarts.core;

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
import android.view.View;

import com.alterel.function.abnormal.ui.AbnormalNotifyActivity;
import com.alterel.function.setting.NotificationSettingActivity;
import com.alterel.synipc.AppProcess;
import com.alterel.synipc.IpcServiceManager;
import com.alterel.synipc.IpcServiceRegistry;
import com.nornelia.cmclean.DeviceInput;
import com.nornelia.cmclean.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AutostartServiceTest {
    Application app;
    AutostartService service;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppProcess.startServices();
        // The cast holds only if the service registered under this name is an AutostartService;
        // anything else fails here with a ClassCastException.
        service = (AutostartService) IpcServiceManager.getInstance().getService(IpcServiceRegistry.autostartServiceName);
    }

    /** A user app with this label is installed. */
    public static void install(Context context, String pkg, String label) {
        DeviceInput.installApp(context, pkg + ":label=" + label);
    }

    /** The app comes up in the background after an unlock and is gone before the next, three times. */
    public static void startThreeTimes(Context context, String pkg) {
        // Each round starts the app, unlocks, stops it and unlocks again, so every start sits
        // between two unlocks and the app is gone before the next round.
        for (int i = 0; i < 3; i++) {
            DeviceInput.runProcesses(context, pkg);
            unlock(context);
            DeviceInput.stopProcesses(context, pkg);
            unlock(context);
        }
    }

    static void unlock(Context context) {
        context.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        // Idling the main looper for six seconds of simulated time delivers the broadcast and runs
        // any tasks posted on that looper with delays of up to that long.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
    }

    @Test
    public void threeStartsAfterUnlockMakeAFrequentStarterAndItsReminderOpensTheList() {
        install(app, "com.example.starter", "Starter");
        startThreeTimes(app, "com.example.starter");

        List<FreqStartApp> apps = service.getFreqStartApps();
        assertEquals(1, apps.size());
        assertEquals("com.example.starter", apps.get(0).pkgName);
        assertEquals(3, apps.get(0).totalCount);
        // The reminder is looked up by notification id 257; null would mean none was posted.
        Notification reminder = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(257);
        assertNotNull(reminder);
        // getSavedIntent returns the Intent the PendingIntent wraps, so the check is on where a
        // tap leads.
        Intent tap = shadowOf(reminder.contentIntent).getSavedIntent();
        assertEquals(AbnormalNotifyActivity.class.getName(), tap.getComponent().getClassName());
    }

    @Test
    public void reminderSwitchedOffInTheNotificationSettingsIsNotPosted() {
        NotificationSettingActivity settings = Robolectric.buildActivity(NotificationSettingActivity.class).setup().get();
        View reminderSwitch = settings.findViewById(R.id.setting_notification_freqstart);
        // The first click turns the frequent-start reminder off before the starts, and the click
        // at 266 flips it back afterwards.
        reminderSwitch.performClick();
        install(app, "com.example.quiet", "Quiet");

        startThreeTimes(app, "com.example.quiet");
        reminderSwitch.performClick();

        // Counting goes on with the reminder off; only the notification is withheld.
        assertEquals(3, service.getFreqStartApps().get(0).totalCount);
        assertNull(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(257));
    }

    /** One start every twenty hours: the third comes more than a day after the first. */
    @Test
    public void startsSpreadOverMoreThanADayMakeNoFrequentStarter() {
        install(app, "com.example.daily", "Daily");
        // The map is the service's own, so the time shifts below change the very records it
        // judges.
        Map<String, FreqStartApp> records = ReflectionHelpers.getField(service, "records");
        for (int i = 0; i < 3; i++) {
            DeviceInput.runProcesses(app, "com.example.daily");
            unlock(app);
            DeviceInput.stopProcesses(app, "com.example.daily");
            unlock(app);
            FreqStartApp record = records.get("com.example.daily"); // twenty hours pass
            // Moving both stamps back 20 hours each round puts the first start about 40 hours
            // before the third, more than a day, so no frequent starter is reported.
            record.firstTime -= Duration.ofHours(20).toMillis();
            record.lastTime -= Duration.ofHours(20).toMillis();
        }
        assertTrue(service.getFreqStartApps().isEmpty());
    }

    @Test
    public void onlyNewBackgroundStartsOfOtherAppsCount() {
        // This app is already running before the first unlock, so it never shows up as a new
        // start.
        DeviceInput.runProcesses(app, "com.example.stays");
        for (int i = 0; i < 3; i++) {
            // Of these, com.example.front runs at importance 100 and the third is this app's own
            // remote process; only com.example.starter should count.
            DeviceInput.runProcesses(app, "com.example.starter,com.example.front:importance=100,"
                    + app.getPackageName() + ":remote");
            unlock(app);
            DeviceInput.stopProcesses(app, "com.example.starter,com.example.front," + app.getPackageName());
            unlock(app);
        }
        List<FreqStartApp> apps = service.getFreqStartApps();
        assertEquals(1, apps.size());
        assertEquals("com.example.starter", apps.get(0).pkgName);
        // Here the recent list and the full list hold the same single app.
        assertEquals(apps, service.getRecentFreqStartApps());
    }
}
