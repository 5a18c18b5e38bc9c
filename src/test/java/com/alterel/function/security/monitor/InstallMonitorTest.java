/*
 * Tests what a package install triggers. installed sends the install broadcast, runs the main and
 * background loopers in the order the work moves, and returns the activity the app started, if
 * any. A risky package yields notification 12304 and an InstallMonitorDialog intent.
 * dialogAfterInstall builds that intent into a live activity so its buttons and menu can be
 * clicked. A clean package yields neither.
 */
package com.alterel.function.security.monitor;

import static org.junit.Assert.assertEquals;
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
import android.widget.TextView;

import com.alterel.function.security.SecurityScanTest;
import com.alterel.function.security.db.TrustListDao;
import com.alterel.worker.BackgroundThread;
import com.nornelia.cmclean.DeviceInput;
import com.nornelia.cmclean.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The install monitor: SecurityService, started with the app, registers InstallMonitorReceiver;
 * a package installed afterwards is scanned, and a risky one gets the notification and
 * InstallMonitorDialog with its uninstall and trust choices.
 */
@RunWith(RobolectricTestRunner.class)
public class InstallMonitorTest {
    private Application app;
    private NotificationManager notifications;

    @Before
    public void setUp() throws Exception {
        // A fresh process per test, so the receiver is registered for this test's application.
        SecurityScanTest.newProcess();
        app = RuntimeEnvironment.getApplication();
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void riskyInstallRaisesTheNotificationAndTheDialogWhoseUninstallAsksTheSystem() {
        InstallMonitorDialog activity = dialogAfterInstall(SecurityScanTest.VIRUS);

        Notification posted = shadowOf(notifications).getNotification(12304);
        // The notification uses custom RemoteViews, so they are inflated with apply to read the
        // title text.
        View shown = posted.contentView.apply(app, null);
        assertEquals("Test app is a dangerous app",
                ((TextView) shown.findViewById(R.id.content_title)).getText().toString());
        assertEquals("Test app", SecurityScanTest.text(activity, R.id.install_monitor_dialog_app_name));
        assertEquals("Android.Trojan.EicarTest.c",
                SecurityScanTest.text(activity, R.id.install_monitor_dialog_virusname));

        activity.findViewById(R.id.instmonitor_uninstall_btn).performClick();

        // Uninstall hands deletion to the system with ACTION_DELETE on a package: URI, then closes
        // the dialog.
        Intent delete = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, delete.getAction());
        assertEquals("package:" + SecurityScanTest.VIRUS, delete.getDataString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void trustFromTheDialogsMenuTrustsTheAppAndTakesItsNotification() {
        InstallMonitorDialog activity = dialogAfterInstall(SecurityScanTest.VIRUS);

        activity.findViewById(R.id.install_monitor_title_more).performClick();
        // The trust item sits in the popup menu opened by the title's more button; button1 then
        // confirms in the dialog that follows.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.trust).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
        // Idling the main looper lets the toast and the notification cancel happen before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Test app is now trusted", ShadowToast.getTextOfLatestToast());
        assertTrue(TrustListDao.getInstance().isTrusted(SecurityScanTest.VIRUS));
        assertNull(shadowOf(notifications).getNotification(12304));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cleanInstallRaisesNothing() {
        // No activity started and no notification for a package the library does not list.
        assertNull(installed(SecurityScanTest.CLEAN));
        assertEquals(0, shadowOf(notifications).size());
    }

    private InstallMonitorDialog dialogAfterInstall(String pkg) {
        Intent dialog = installed(pkg);
        // Fails if the started activity is anything other than InstallMonitorDialog; the dialog is
        // built from that same intent, so it gets its extras.
        assertEquals(InstallMonitorDialog.class.getName(), dialog.getComponent().getClassName());
        return Robolectric.buildActivity(InstallMonitorDialog.class, dialog).setup().get();
    }

    /** Installs the package and broadcasts its install, as the system does. */
    private Intent installed(String pkg) {
        app.sendBroadcast(DeviceInput.installed(app, pkg + ":label=Test app"));
        // The main looper goes first to deliver the broadcast, then the background looper for the
        // scan work it posts, then the main looper again for what that work posts back.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(BackgroundThread.getHandler().getLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();
        // Null when the scan found nothing to report.
        return shadowOf(app).getNextStartedActivity();
    }
}
