package com.alterel.boost.autostarts.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;

import com.alterel.function.abnormal.ui.AbnormalNotifyActivity;
import com.alterel.function.setting.NotificationSettingActivity;
import com.alterel.synipc.AppProcess;
import com.alterel.synipc.IpcServiceManager;
import com.alterel.synipc.IpcServiceRegistry;
import com.nornelia.cmclean.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AutostartServiceTest {
    Application app;
    AutostartService service;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppProcess.startServices();
        service = (AutostartService) IpcServiceManager.getInstance().getService(IpcServiceRegistry.autostartServiceName);
    }

    /** A user app with this label is installed. */
    public static void install(Context context, String pkg, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.processName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(context.getPackageManager()).installPackage(info);
    }

    /** The app comes up in the background after an unlock and is gone before the next, three times. */
    public static void startThreeTimes(Context context, String pkg) {
        for (int i = 0; i < 3; i++) {
            runningApps(context, pkg);
            unlock(context);
            runningApps(context);
            unlock(context);
        }
    }

    static void runningApps(Context context, String... packages) {
        List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<>();
        for (String pkg : packages) {
            ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(pkg, 4242, new String[] {pkg});
            process.importance = pkg.endsWith(".front") ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    : ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE;
            processes.add(process);
        }
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(processes);
    }

    static void unlock(Context context) {
        context.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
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
        Notification reminder = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(257);
        assertNotNull(reminder);
        Intent tap = shadowOf(reminder.contentIntent).getSavedIntent();
        assertEquals(AbnormalNotifyActivity.class.getName(), tap.getComponent().getClassName());
    }

    @Test
    public void reminderSwitchedOffInTheNotificationSettingsIsNotPosted() {
        NotificationSettingActivity settings = Robolectric.buildActivity(NotificationSettingActivity.class).setup().get();
        View reminderSwitch = settings.findViewById(R.id.setting_notification_freqstart);
        reminderSwitch.performClick();
        install(app, "com.example.quiet", "Quiet");

        startThreeTimes(app, "com.example.quiet");
        reminderSwitch.performClick();

        assertEquals(3, service.getFreqStartApps().get(0).totalCount);
        assertNull(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(257));
    }

    @Test
    public void onlyNewBackgroundStartsOfOtherAppsCount() {
        String self = app.getPackageName();
        for (int i = 0; i < 3; i++) {
            runningApps(app, "com.example.stays", "com.example.front", self, "com.example.starter");
            unlock(app);
            runningApps(app, "com.example.stays", "com.example.front", self);
            unlock(app);
        }
        List<FreqStartApp> apps = service.getFreqStartApps();
        assertEquals(1, apps.size());
        assertEquals("com.example.starter", apps.get(0).pkgName);
        assertEquals(apps, service.getRecentFreqStartApps());
    }
}
