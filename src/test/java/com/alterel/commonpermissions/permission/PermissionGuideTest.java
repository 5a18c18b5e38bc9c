package com.alterel.commonpermissions.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.provider.Settings;

import com.alterel.function.boost.ProcessManagerActivity;
import com.alterel.function.main.MiniMainActivity;
import com.nornelia.cmclean.DeviceInput;
import com.nornelia.cmclean.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The main screen's boost entry without usage access: the guide, its button to the system's page
 * through the transit page, which watches for the grant and then brings the guide back, which
 * opens the boost screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionGuideTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theUsageGuideComesBackAndOpensTheBoostScreenOnceGranted() throws Exception {
        Activity main = Robolectric.buildActivity(MiniMainActivity.class).setup().get();
        main.findViewById(R.id.boost).performClick();
        ActivityController<PermissionGuideUsageActivity> guide = Robolectric.buildActivity(
                PermissionGuideUsageActivity.class, last(startsUntil(PermissionGuideUsageActivity.class))).setup();

        guide.get().findViewById(R.id.data_clean_click_button).performClick();
        Robolectric.buildActivity(PermissionTransitPageActivity.class,
                last(startsUntil(PermissionTransitPageActivity.class))).setup();
        List<Intent> meanwhile = startsUntil(ProcessManagerActivity.class);
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, meanwhile.get(0).getAction());
        assertEquals(-1, find(meanwhile, ProcessManagerActivity.class)); // not granted: nothing opens

        DeviceInput.grant(app, "PACKAGE_USAGE_STATS");
        List<Intent> granted = startsUntil(ProcessManagerActivity.class);
        Intent back = granted.get(find(granted, PermissionGuideUsageActivity.class));
        assertEquals(2, back.getIntExtra("fixtype", -1));
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        ActivityInfo declared = app.getPackageManager().getActivityInfo(
                new ComponentName(app, PermissionGuideUsageActivity.class), 0);
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TOP, declared.launchMode);

        // the guide is on top of its task again: CLEAR_TOP took the boost screen opened above it
        assertFalse(guide.get().isFinishing());
        guide.pause().newIntent(back).resume();
        assertTrue(guide.get().isFinishing());
        assertTrue(find(startsUntil(ProcessManagerActivity.class), ProcessManagerActivity.class) >= 0);
    }

    private static Intent last(List<Intent> starts) {
        return starts.get(starts.size() - 1);
    }

    private static int find(List<Intent> starts, Class<? extends Activity> type) {
        for (int i = 0; i < starts.size(); i++) {
            if (starts.get(i).getComponent() != null && type.getName().equals(starts.get(i).getComponent().getClassName())) {
                return i;
            }
        }
        return -1;
    }

    /** The activities started while the screens' timers run, up to two seconds of the wall clock or a start of that class. */
    private List<Intent> startsUntil(Class<? extends Activity> type) throws InterruptedException {
        List<Intent> starts = new ArrayList<>();
        for (int i = 0; i < 80 && find(starts, type) < 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent started;
            while ((started = shadowOf(app).getNextStartedActivity()) != null) {
                starts.add(started);
            }
            Thread.sleep(25);
        }
        return starts;
    }
}
