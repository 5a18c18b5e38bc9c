package com.alterel.function.abnormal.ui;

import static com.alterel.boost.autostarts.core.AutostartServiceTest.install;
import static com.alterel.boost.autostarts.core.AutostartServiceTest.startThreeTimes;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alterel.function.abnormal.freqstart.db.AutoStartRulesStorage;
import com.alterel.function.boost.util.MemoryInfoUtil;
import com.alterel.synipc.AppProcess;
import com.alterel.synipc.IAutostartService;
import com.alterel.synipc.IpcServiceManager;
import com.alterel.synipc.IpcServiceRegistry;
import com.alterel.worker.BackgroundThread;
import com.nineoldandroids.animation.ValueAnimator;
import com.nornelia.cmclean.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AbnormalNotifyActivityTest {
    Application app;
    final List<ActivityController<AbnormalNotifyActivity>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppProcess.startServices();
    }

    /** The boost screen's abnormal entry opens the list; it waits for its background load. */
    AbnormalNotifyActivity open() {
        AbnormalUiUtils.openAbnormalPage(app, 0);
        ActivityController<AbnormalNotifyActivity> controller = Robolectric.buildActivity(
                AbnormalNotifyActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        opened.add(controller);
        settle();
        return controller.get();
    }

    /**
     * The screens close; the result page's circle pulses for as long as the app's process lives,
     * and the test's process ends here (on one JVM the animation would go on into the next test).
     */
    @After
    public void leave() {
        for (ActivityController<AbnormalNotifyActivity> controller : opened) {
            controller.pause().stop().destroy();
        }
        ValueAnimator.clearAllAnimations();
        ReflectionHelpers.setStaticField(MemoryInfoUtil.class, "sLastTotal", -1L);
    }

    static void settle() {
        shadowOf(BackgroundThread.getHandler().getLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Taps fix all and waits while the list works through its apps. */
    static void fixAll(AbnormalNotifyActivity activity) throws InterruptedException {
        activity.findViewById(R.id.clean_btn).performClick();
        settle();
        for (int i = 0; i < 50 && activity.busy; i++) {
            Thread.sleep(100);
            settle();
        }
    }

    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView) {
                texts.add(((TextView) view).getText().toString());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
                }
            }
        }
        return texts;
    }

    @Test
    public void rowMenuUninstallsOrIgnoresAndTheIgnoredAppStaysOutOfTheNextList() {
        install(app, "com.example.ignored", "Ignored");
        startThreeTimes(app, "com.example.ignored");
        AbnormalNotifyActivity activity = open();
        assertTrue(texts(activity.listView).toString(), texts(activity.listView).contains("Ignored"));

        View row = activity.listView.getChildAt(2);
        row.findViewById(R.id.menuIv).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.titleUninstallBtn).performClick();
        Intent uninstall = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:com.example.ignored", uninstall.getDataString());
        row.findViewById(R.id.menuIv).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.ignoreTv).performClick();
        settle();

        assertEquals(View.GONE, activity.listView.getVisibility());
        assertFalse(texts(open().listView).contains("Ignored"));
    }

    @Test
    public void fixAllOnALowMemoryPhoneAlsoEndsTheStartersBackgroundProcesses() throws Exception {
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = 512L << 20;
        memory.availMem = 128L << 20;
        shadowOf(am).setMemoryInfo(memory);
        // the app's process reads the total once; a phone this small had it from its start
        ReflectionHelpers.setStaticField(MemoryInfoUtil.class, "sLastTotal", -1L);
        install(app, "com.example.small", "Small");
        startThreeTimes(app, "com.example.small");
        AbnormalNotifyActivity activity = open();

        fixAll(activity);

        assertEquals("com.example.small", shadowOf(am).getBackgroundPackage());
    }

    @Test
    public void fixAllDisablesTheStarterAndShowsTheResult() throws Exception {
        install(app, "com.example.fixed", "Fixed");
        startThreeTimes(app, "com.example.fixed");
        AbnormalNotifyActivity activity = open();
        assertTrue(texts(activity.listView).toString(), texts(activity.listView).contains("Fixed"));

        fixAll(activity);

        assertEquals(View.GONE, activity.listView.getVisibility());
        ViewGroup result = (ViewGroup) activity.findViewById(R.id.result_container);
        assertEquals(3, result.getChildCount());
        IAutostartService service = (IAutostartService) IpcServiceManager.getInstance()
                .getService(IpcServiceRegistry.autostartServiceName);
        assertTrue(service.getFreqStartApps().isEmpty());
        try (Cursor rules = AutoStartRulesStorage.getInstance().getDatabase().query("t_disabled_rules",
                new String[] {"d_count"}, "package = ?", new String[] {"com.example.fixed"}, null, null, null)) {
            assertTrue(rules.moveToFirst());
            assertEquals(3, rules.getInt(0));
        }
    }
}
