package com.alterel.function.security.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.alterel.function.security.SecurityScanTest;
import com.alterel.worker.BackgroundThread;
import com.nornelia.cmclean.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The install monitor: SecurityService, started with the app, registers InstallMonitorReceiver;
 * a package installed afterwards is scanned, and a risky one raises InstallMonitorDialog.
 */
@RunWith(RobolectricTestRunner.class)
public class InstallMonitorTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        SecurityScanTest.newProcess();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void riskyInstallRaisesTheDialog() {
        Intent dialog = installed(SecurityScanTest.VIRUS, "Test virus");

        assertEquals(InstallMonitorDialog.class.getName(), dialog.getComponent().getClassName());
        InstallMonitorDialog activity = Robolectric.buildActivity(InstallMonitorDialog.class, dialog)
                .setup().get();
        assertEquals("Test virus", SecurityScanTest.text(activity, R.id.install_monitor_dialog_app_name));
        assertEquals("Android.Trojan.EicarTest.c",
                SecurityScanTest.text(activity, R.id.install_monitor_dialog_virusname));

        activity.findViewById(R.id.instmonitor_uninstall_btn).performClick();

        Intent delete = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, delete.getAction());
        assertEquals("package:" + SecurityScanTest.VIRUS, delete.getDataString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cleanInstallRaisesNothing() {
        assertNull(installed(SecurityScanTest.CLEAN, "Clean app"));
    }

    /** Installs the package and broadcasts its install, as the system does. */
    private Intent installed(String pkg, String label) {
        SecurityScanTest.install(app, pkg, label);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pkg)));
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(BackgroundThread.getHandler().getLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }
}
