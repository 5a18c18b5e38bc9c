/*
 * Runs the power saver's screens in Robolectric on a hand-kept stack of activity controllers.
 * start builds a screen from an intent. run advances the main looper, routes every started
 * activity onto that stack, into the top screen as a new intent, or to HostSettings, and drops
 * finishing screens. The device set up in device() has two user apps and one system app running,
 * so each test can check that only the system one survives. The cached process scan is cleared
 * after each test.
 */
package com.alterel.function.power.acc.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.alterel.boost.powerengine.PowerEngineConfig;
import com.alterel.boost.powerengine.data.ScanResultCache;
import com.alterel.boost.powerengine.process.ProcessModel;
import com.nineoldandroids.animation.ValueAnimator;
import com.nornelia.cmclean.DeviceInput;
import com.nornelia.cmclean.HostSettings;
import com.nornelia.cmclean.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The power saver's jobs as a person starts them: the CPU cooler, and the drain list whose
 * Hibernate button stops the picked apps through the accessibility service's clicks in the
 * Settings app's pages.
 */
@RunWith(RobolectricTestRunner.class)
public class PowerSaverTest {

    /**
     * Two user apps with labels; device() adds a system app to the same list.
     */
    private static final String APPS = "com.example.idlegame:label=Idle Game,com.example.chat:label=Chat";

    private final Application app = RuntimeEnvironment.getApplication();
    private final ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
    /** The app's screens, the top one last, as the system stacks them. */
    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();

    @Before
    public void device() {
        standin.StandInServer.start();
        DeviceInput.installApps(app, APPS + ",com.example.system:system");
        // running() leaves out the app's own process, so these three are the whole list before a
        // job runs.
        DeviceInput.runProcesses(app, "com.example.idlegame,com.example.chat,com.example.system");
        DeviceInput.addUsage(app, "com.example.idlegame:ago=10m,com.example.chat:ago=1h");
        DeviceInput.setBattery(app, 45);
    }

    @Test
    public void cpuCoolerStopsTheInstalledAppsAndShowsItsResult() {
        start(CpuNormalActivity.createIntent(app, 1));
        // The job counts as done once its result container is shown; running() must then hold only
        // the system app.
        run(() -> top().findViewById(R.id.boost_cpu_result_view_container) != null
                && top().findViewById(R.id.boost_cpu_result_view_container).isShown());
        assertEquals(List.of("com.example.system"), running());
    }

    @Test
    public void hibernateStopsTheDrainingAppsThroughTheAccessibilityService() {
        // The accessibility permission is granted before the list screen starts.
        DeviceInput.grant(app, "BIND_ACCESSIBILITY_SERVICE");
        start(AppStandbyMainActivity.createIntent(app, 1));
        run(() -> top().findViewById(R.id.app_standby_listview) != null
                && top().findViewById(R.id.app_standby_listview).isShown());
        AppStandbyMainActivity list = (AppStandbyMainActivity) top();
        // Group 0 is the drain group: its processes come in the order the adapter built, chat
        // before idlegame, and all of them start selected.
        GroupInfo drain = list.adapter.getGroupModel(0);
        assertEquals(app.getString(R.string.boost_tag_acc_main_list_warn_title), drain.title);
        assertEquals(List.of("com.example.chat", "com.example.idlegame"), names(drain.processes));
        assertEquals(names(drain.processes), names(list.adapter.getAllSelectedModels()));

        list.findViewById(R.id.data_clean_click_button).performClick();
        // screens.size() == 1 means every screen opened while stopping apps has finished and been
        // removed by run, leaving the one that shows the result.
        run(() -> screens.size() == 1 && top().findViewById(R.id.boost_tag_app_standby_acc_result_view_container) != null);
        assertTrue(shadowOf(am).isPackageForceStopped("com.example.idlegame"));
        assertTrue(shadowOf(am).isPackageForceStopped("com.example.chat"));
        // The system app is neither force-stopped nor gone from the running list.
        assertFalse(shadowOf(am).isPackageForceStopped("com.example.system"));
        assertEquals(List.of("com.example.system"), running());
    }

    @After
    public void leaveNoScanResultBehind() {
        // The cached process group is reset to null and running animations are cleared, so neither
        // carries into the next test.
        ScanResultCache.getInstance().updateResult(PowerEngineConfig.PROCESS_GROUP_KEY, null);
        ValueAnimator.clearAllAnimations();
    }

    private static List<String> names(List<ProcessModel> models) {
        List<String> names = new ArrayList<>();
        for (ProcessModel model : models) {
            names.add(model.getPkgName());
        }
        return names;
    }

    /**
     * Names of running processes other than this app's own.
     */
    private List<String> running() {
        List<String> names = new ArrayList<>();
        for (ActivityManager.RunningAppProcessInfo process : am.getRunningAppProcesses()) {
            if (!process.processName.equals(app.getPackageName())) {
                names.add(process.processName);
            }
        }
        return names;
    }

    private Activity top() {
        // Throws if no screen has been started yet; every test calls start before top.
        return screens.get(screens.size() - 1).get();
    }

    private void start(Intent intent) {
        try {
            // Only intents naming a class of this app reach here, because run sends the others to
            // HostSettings; a missing class fails the test through AssertionError.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() takes the activity through create, start and resume, so it is visible and
            // becomes the new top.
            screens.add(Robolectric.buildActivity(type, intent).setup());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Runs the app on the looper's clock, as the system would, until the condition holds (or two
     * minutes have passed): activities it starts open (its own on top; a screen of another app
     * goes to the Settings app), one brought back on top takes the new intent, finished ones go.
     */
    private void run(BooleanSupplier until) {
        // 1200 steps of 100 ms of looper time make the two-minute limit; the short real sleep lets
        // the scan thread run between steps.
        for (int step = 0; step < 1200 && !until.getAsBoolean(); step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(2); // the scan's own thread
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            Intent next;
            // Drains every start recorded in this step. An intent with no component, or one for
            // another package, goes to HostSettings. One for the top screen's class is delivered
            // as a new intent, with a pause and resume around it. Any other intent starts a new
            // screen on top.
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                if (next.getComponent() == null || !app.getPackageName().equals(next.getComponent().getPackageName())) {
                    HostSettings.opened(app, next);
                } else if (top().getClass().getName().equals(next.getComponent().getClassName())) {
                    screens.get(screens.size() - 1).pause().newIntent(next).resume();
                } else {
                    start(next);
                }
            }
            // Walks from the top down so removing an entry does not shift the ones still to check;
            // each removed screen is paused, stopped and destroyed.
            for (int i = screens.size() - 1; i >= 0; i--) {
                if (screens.get(i).get().isFinishing()) {
                    screens.remove(i).pause().stop().destroy();
                }
            }
        }
        // Fails with this message if two minutes of looper time pass without the condition.
        assertTrue("the screen never came", until.getAsBoolean());
    }
}
