/*
 * Tests the security scan screen through its UI, each test starting from newProcess. newProcess
 * clears the security singletons, starts the app's services and runs their start work; setUp then
 * installs one app the shipped library lists and one it does not. scan builds SecurityMainActivity
 * and polls with waitFor until either the risk list or the clean result page appears, so callers
 * tell the outcomes apart by which view exists. The trust list lasts across scans within a test,
 * which the trust and untrust tests rely on. waitFor, text and newProcess are public and reused by
 * the other security tests.
 */
package com.alterel.function.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.alterel.function.security.antiy.AntiyLibDownloader;
import com.alterel.function.security.db.TrustListDao;
import com.alterel.function.security.model.ScanMalApkModel;
import com.alterel.function.security.scan.ScanManager;
import com.alterel.function.security.scan.engine.SecurityScanCache;
import com.alterel.function.security.scan.engine.SecurityScanEngine;
import com.alterel.function.setting.NewSettingActivity;
import com.alterel.prefs.AlteRelPrefs;
import com.alterel.synipc.AppProcess;
import com.alterel.worker.BackgroundThread;
import com.nineoldandroids.animation.ValueAnimator;
import com.nornelia.cmclean.DeviceInput;
import com.nornelia.cmclean.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The security scan from its screen: the engine bound through PermanentService scans the installed
 * apps against the virus library the app ships, the result lists each risk with its actions, and
 * the trust list keeps trusted apps out of later scans.
 */
@RunWith(RobolectricTestRunner.class)
public class SecurityScanTest {
    /** Listed by package name in the shipped library (src/main/resources/virus_library.csv). */
    public static final String VIRUS = "com.alterel.security.test.eicar.virus";
    /**
     * Not in the library, so it must never show up as a risk.
     */
    public static final String CLEAN = "com.example.clean";

    private Application app;

    @Before
    public void setUp() throws Exception {
        // Clears the singletons before anything in this test uses them.
        newProcess();
        app = RuntimeEnvironment.getApplication();
        // Both packages get labels; the label of VIRUS is what the result rows show.
        DeviceInput.installApps(app, VIRUS + ":label=Test virus," + CLEAN + ":label=Clean app");
    }

    @Test
    public void scanListsTheRiskyAppAndNotTheCleanOne() throws Exception {
        SecurityMainActivity activity = scan().get();

        ListView list = activity.findViewById(R.id.result_listview);
        // Only the listed package becomes a row; the clean app is left out.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(VIRUS, ((ScanMalApkModel) list.getAdapter().getItem(0)).getPackageName());
        assertEquals("Test virus", text(activity, R.id.scan_result_item_desc));
        assertEquals("Android.Trojan.EicarTest.c", text(activity, R.id.tv_expand_desc));
    }

    @Test
    public void trustFromTheDetailsTakesTheAppOffThisAndTheNextScan() throws Exception {
        SecurityMainActivity activity = scan().get();

        Dialog details = details(activity);
        assertEquals("Android.Trojan.EicarTest.c", text(details, R.id.virusName));
        details.findViewById(R.id.trust).performClick();

        // Trusting the only risk leaves nothing to list, so the screen moves to the clean result
        // page.
        waitFor(() -> activity.findViewById(R.id.clean_result_layout_public) != null);
        assertEquals("Test virus will be left out of scans", ShadowToast.getTextOfLatestToast());
        // A fresh scan also ends on the clean page, so the trust outlasts the screen that set it.
        assertNotNull(scan().get().findViewById(R.id.clean_result_layout_public));
    }

    @Test
    public void removingFromTheTrustListBringsTheAppBackIntoTheScan() throws Exception {
        details(scan().get()).findViewById(R.id.trust).performClick();
        NewSettingActivity settings = Robolectric.buildActivity(NewSettingActivity.class).setup().get();
        settings.findViewById(R.id.setting_security_trustapp_layout).performClick();
        // The trust list screen is built from the intent that the settings row started.
        SecurityTrustAppActivity trustList = Robolectric.buildActivity(SecurityTrustAppActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        // The list fills in on another thread; one child means the trusted app is shown.
        waitFor(() -> ((ListView) trustList.findViewById(R.id.security_trust_app_list_view)).getChildCount() == 1);
        assertEquals("Test virus", text(trustList, R.id.textview_title));

        trustList.findViewById(R.id.removeBtn).performClick();

        // After removal the empty text shows, and a new scan lists the virus again.
        assertEquals("No trusted apps", text(trustList, R.id.security_trust_app_empty_tv));
        ListView list = scan().get().findViewById(R.id.result_listview);
        assertEquals(VIRUS, ((ScanMalApkModel) list.getAdapter().getItem(0)).getPackageName());
    }

    @Test
    public void uninstallAsksTheSystemToDeleteAndTheRowGoesOnceTheAppIsGone() throws Exception {
        ActivityController<SecurityMainActivity> screen = scan();
        SecurityMainActivity activity = screen.get();

        activity.findViewById(R.id.scan_result_op_btn).performClick();
        // A one-element array lets the lambda store the intent it found.
        Intent[] delete = new Intent[1];
        waitFor(() -> (delete[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_DELETE, delete[0].getAction());
        assertEquals("package:" + VIRUS, delete[0].getDataString());

        // The system's uninstaller was in front; the app is gone when the screen comes back.
        shadowOf(app.getPackageManager()).removePackage(VIRUS);
        // Pause and resume play the screen coming back from the uninstaller; the test then expects
        // the risk list replaced by the clean page.
        screen.pause().resume();
        waitFor(() -> activity.findViewById(R.id.clean_result_layout_public) != null);
        assertNull(activity.findViewById(R.id.result_listview));
    }

    @Test
    public void ignoringASystemAppsVirusTrustsItAndTakesItsRowOff() throws Exception {
        PackageInfo info = app.getPackageManager().getPackageInfo(VIRUS, 0);
        // Marking the package an updated system app and installing it again turns the row's action
        // into Disable.
        info.applicationInfo.flags |= ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP;
        shadowOf(app.getPackageManager()).installPackage(info);
        SecurityMainActivity activity = scan().get();
        assertEquals("Disable", text(activity, R.id.scan_result_op_btn));

        activity.findViewById(R.id.scan_result_op_btn).performClick();
        // The ignore choice in the dialog that Disable opens must end with the package trusted.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ignore_text).performClick();

        waitFor(() -> activity.findViewById(R.id.clean_result_layout_public) != null);
        assertTrue(TrustListDao.getInstance().isTrusted(VIRUS));
    }

    @Test
    public void cancelStopsTheScanAndClosesTheScreen() {
        SecurityMainActivity activity = Robolectric.buildActivity(SecurityMainActivity.class,
                SecurityMainActivity.createIntent(app, 1)).setup().get();

        // Clicked right after setup, without waiting for the scan; the screen must be finishing at
        // once.
        activity.findViewById(R.id.data_clean_click_button).performClick();

        assertTrue(activity.isFinishing());
    }

    /** Starts the screen as the main screen does and waits for the scan's result page. */
    ActivityController<SecurityMainActivity> scan() throws Exception {
        ActivityController<SecurityMainActivity> screen = Robolectric.buildActivity(
                SecurityMainActivity.class, SecurityMainActivity.createIntent(app, 1)).setup();
        SecurityMainActivity activity = screen.get();
        // Either view ends the wait: the risk list when something is found, the clean layout
        // otherwise.
        waitFor(() -> activity.findViewById(R.id.result_listview) != null
                || activity.findViewById(R.id.clean_result_layout_public) != null);
        return screen;
    }

    /** Taps the first risk's row and returns the details dialog it opens. */
    private static Dialog details(SecurityMainActivity activity) {
        // Clicks the first row's layout; idling the main looper lets the dialog show before
        // getLatestDialog reads it.
        activity.findViewById(R.id.scan_result_item_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /** Runs the main looper on its clock while the app's threads work, until the condition holds. */
    public static void waitFor(BooleanSupplier condition) throws Exception {
        // Checks once before running anything, so a condition that already holds costs no looper
        // time.
        boolean met = condition.getAsBoolean();
        // At most 300 rounds of 100 ms of looper time, 30 seconds, each followed by a 10 ms real
        // sleep for the app's own threads; after that the assert fails with no message.
        for (int i = 0; i < 300 && !met; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
            met = condition.getAsBoolean();
        }
        assertTrue(met);
    }

    public static String text(Activity activity, int id) {
        // A missing view or one that is not a TextView throws, which fails the test.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Each test stands for a new process of the app: the singletons that a process keeps for its
     * life start anew, no animation of an earlier test runs on, and the app's services start with
     * this test's app, as MoSecurityApplication starts them in a new main process (the start work
     * they post to the background thread done, as HostApplication has it).
     */
    public static void newProcess() throws Exception {
        // These are static fields, so the owner is null; these four are left null, with no new
        // value put in.
        for (Class<?> type : new Class<?>[] {ScanManager.class, SecurityScanCache.class,
                SecurityScanEngine.class, TrustListDao.class}) {
            set(type, "instance", null, null);
        }
        // Unlike the four above, AntiyLibDownloader's instance is replaced with a new object;
        // getDeclaredConstructor with setAccessible reaches the constructor even if it is not
        // public.
        Constructor<AntiyLibDownloader> downloader = AntiyLibDownloader.class.getDeclaredConstructor();
        downloader.setAccessible(true);
        set(AntiyLibDownloader.class, "instance", null, downloader.newInstance());
        set(AlteRelPrefs.class, "prefs", AlteRelPrefs.getInstance(RuntimeEnvironment.getApplication()), null);
        ValueAnimator.clearAllAnimations();
        // The services start only after the resets, so they work with the fresh state; idling the
        // background looper then runs what they posted.
        AppProcess.startServices();
        shadowOf(BackgroundThread.getHandler().getLooper()).idle();
    }

    /**
     * Reflection helper: owner is null for a static field, otherwise the object whose field is
     * written; a missing field throws NoSuchFieldException and fails the test.
     */
    private static void set(Class<?> type, String name, Object owner, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(owner, value);
    }
}
