package com.alterel.function.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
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
import com.alterel.prefs.AlteRelPrefs;
import com.alterel.service.PermanentService;
import com.alterel.synipc.IpcServiceManager;
import com.nornelia.cmclean.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The security scan from its screen: the engine bound through PermanentService scans the installed
 * apps against the virus library the app ships, and the result lists each risk with its actions.
 */
@RunWith(RobolectricTestRunner.class)
public class SecurityScanTest {
    /** Listed by package name in the shipped library (src/main/resources/virus_library.csv). */
    public static final String VIRUS = "com.alterel.security.test.eicar.virus";
    public static final String CLEAN = "com.example.clean";

    private Application app;

    @Before
    public void setUp() throws Exception {
        newProcess();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, PermanentService.class),
                Robolectric.setupService(PermanentService.class).onBind(null));
        install(app, VIRUS, "Test virus");
        install(app, CLEAN, "Clean app");
    }

    @Test
    public void scanListsTheRiskyAppAndNotTheCleanOne() throws Exception {
        SecurityMainActivity activity = scan();

        ListView list = activity.findViewById(R.id.result_listview);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(VIRUS, ((ScanMalApkModel) list.getAdapter().getItem(0)).getPackageName());
        assertEquals("Test virus", text(activity, R.id.scan_result_item_desc));
        assertEquals("Android.Trojan.EicarTest.c", text(activity, R.id.tv_expand_desc));
    }

    @Test
    public void uninstallAsksTheSystemToDeleteTheRiskyApp() throws Exception {
        SecurityMainActivity activity = scan();

        activity.findViewById(R.id.scan_result_op_btn).performClick();
        Intent delete = waitForStartedActivity();

        assertEquals(Intent.ACTION_DELETE, delete.getAction());
        assertEquals("package:" + VIRUS, delete.getDataString());
    }

    @Test
    public void cancelStopsTheScanAndClosesTheScreen() {
        SecurityMainActivity activity = Robolectric.buildActivity(SecurityMainActivity.class,
                SecurityMainActivity.createIntent(app, 1)).setup().get();

        activity.findViewById(R.id.data_clean_click_button).performClick();

        assertTrue(activity.isFinishing());
    }

    /** Starts the screen as the main screen does and waits for the scan's result page. */
    SecurityMainActivity scan() throws Exception {
        SecurityMainActivity activity = Robolectric.buildActivity(SecurityMainActivity.class,
                SecurityMainActivity.createIntent(app, 1)).setup().get();
        waitFor(() -> activity.findViewById(R.id.result_listview) != null
                || activity.findViewById(R.id.clean_result_layout_public) != null);
        return activity;
    }

    private Intent waitForStartedActivity() throws Exception {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Runs the main looper on its clock while the scan's threads work, until the condition holds. */
    public static void waitFor(BooleanSupplier condition) throws Exception {
        boolean met = condition.getAsBoolean();
        for (int i = 0; i < 300 && !met; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
            met = condition.getAsBoolean();
        }
        assertTrue(met);
    }

    public static String text(android.app.Activity activity, int id) {
        TextView view = activity.findViewById(id);
        assertNotNull(view);
        return view.getText().toString();
    }

    /**
     * Each test stands for a new process of the app: the singletons that a process keeps for its
     * life start anew, and the app's services start with this test's app, as MoSecurityApplication
     * starts them in a new main process.
     */
    public static void newProcess() throws Exception {
        for (Class<?> type : new Class<?>[] {ScanManager.class, SecurityScanCache.class,
                SecurityScanEngine.class, TrustListDao.class, IpcServiceManager.class}) {
            set(type, "instance", null, null);
        }
        Constructor<AntiyLibDownloader> downloader = AntiyLibDownloader.class.getDeclaredConstructor();
        downloader.setAccessible(true);
        set(AntiyLibDownloader.class, "instance", null, downloader.newInstance());
        set(AlteRelPrefs.class, "prefs", AlteRelPrefs.getInstance(RuntimeEnvironment.getApplication()), null);
        IpcServiceManager.getInstance().start();
    }

    private static void set(Class<?> type, String name, Object owner, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(owner, value);
    }

    public static void install(Application app, String pkg, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = ApplicationInfo.FLAG_INSTALLED;
        shadowOf(app.getPackageManager()).installPackage(info);
    }
}
