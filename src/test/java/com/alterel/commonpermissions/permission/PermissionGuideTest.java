/*
 * Drives the permission guides from the main screen's buttons and follows the chain of activity
 * starts they make. Every started activity is built by hand from the intent Robolectric recorded.
 * startsUntil runs the main looper until a start of the wanted class shows up, and DeviceInput
 * changes what the device grants between steps. The usage test checks that the transit page opens
 * the usage access settings, waits for the grant and returns to the singleTop guide with
 * CLEAR_TOP, and that the guide then opens the boost screen. The storage tests answer the
 * permission dialog with Allow or Deny.
 */
package com.alterel.commonpermissions.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;

import com.alterel.function.boost.ProcessManagerActivity;
import com.alterel.function.junk.ui.activity.JunkManagerActivity;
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
import java.util.Arrays;
import java.util.Collections;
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
        // Nothing runs a started activity on its own, so the guide is built from the last intent
        // gathered.
        ActivityController<PermissionGuideUsageActivity> guide = Robolectric.buildActivity(
                PermissionGuideUsageActivity.class, last(startsUntil(PermissionGuideUsageActivity.class))).setup();

        guide.get().findViewById(R.id.data_clean_click_button).performClick();
        // The button's start is the transit page; building it lets its watch begin.
        Robolectric.buildActivity(PermissionTransitPageActivity.class,
                last(startsUntil(PermissionTransitPageActivity.class))).setup();
        // Without the grant this loop never finds the boost screen, so it runs all 80 passes. It
        // gathers what the transit page started meanwhile, the first of which is the settings
        // page.
        List<Intent> meanwhile = startsUntil(ProcessManagerActivity.class);
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, meanwhile.get(0).getAction());
        assertEquals(-1, find(meanwhile, ProcessManagerActivity.class)); // not granted: nothing opens

        // Once the grant is made, the transit page's timer sees it and starts the guide again.
        DeviceInput.grant(app, "PACKAGE_USAGE_STATS");
        List<Intent> granted = startsUntil(ProcessManagerActivity.class);
        Intent back = granted.get(find(granted, PermissionGuideUsageActivity.class));
        // A CLEAR_TOP start of a singleTop activity hands the intent to the running guide through
        // onNewIntent instead of creating a new one, which is why it is delivered to the same
        // controller below.
        assertEquals(2, back.getIntExtra("fixtype", -1));
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        ActivityInfo declared = app.getPackageManager().getActivityInfo(
                new ComponentName(app, PermissionGuideUsageActivity.class), 0);
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TOP, declared.launchMode);

        // the guide is on top of its task again: CLEAR_TOP took the boost screen opened above it
        assertFalse(guide.get().isFinishing());
        // The intent reaches the live instance as the system would deliver it: pause, onNewIntent,
        // resume. The guide then finishes and starts the boost screen.
        guide.pause().newIntent(back).resume();
        assertTrue(guide.get().isFinishing());
        assertTrue(find(startsUntil(ProcessManagerActivity.class), ProcessManagerActivity.class) >= 0);
    }

    /**
     * The junk entry's storage guide: Allow on the system's dialog for the write permission grants
     * the storage group (the app targets SDK 25), so the junk screen that opens may read the card.
     */
    @Test
    public void allowOnTheStorageGuideGrantsTheGroupAndOpensTheJunkScreen() throws Exception {
        Activity main = Robolectric.buildActivity(MiniMainActivity.class).setup().get();
        main.findViewById(R.id.junk).performClick();
        Activity guide = Robolectric.buildActivity(PermissionGuideStorageActivity.class,
                last(startsUntil(PermissionGuideStorageActivity.class))).setup().get();

        guide.findViewById(R.id.data_clean_click_button).performClick();
        // Robolectric records requestPermissions as a started ACTION_REQUEST_PERMISSIONS intent,
        // so the dialog is read from the start queue.
        Intent dialog = shadowOf(app).getNextStartedActivity();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, dialog.getAction());
        String[] names = dialog.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        assertEquals(Collections.singletonList(Manifest.permission.WRITE_EXTERNAL_STORAGE), Arrays.asList(names));
        DeviceInput.allow(app, names); // the user taps Allow
        // The result array is all zeros and PERMISSION_GRANTED is 0, so every requested name is
        // reported granted.
        shadowOf(guide).receiveResult(dialog, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[names.length]));

        // Only WRITE was requested, yet READ is granted too, because the whole group was granted.
        assertEquals(PackageManager.PERMISSION_GRANTED, app.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE));
        assertTrue(guide.isFinishing());
        assertTrue(find(startsUntil(JunkManagerActivity.class), JunkManagerActivity.class) >= 0);
    }

    /**
     * Deny, without "don't ask again", leaves the storage guide, whose button then asks the
     * system again rather than sending the user to the settings page.
     */
    @Test
    public void denyOnTheStorageGuideLetsItsButtonAskAgain() throws Exception {
        Activity main = Robolectric.buildActivity(MiniMainActivity.class).setup().get();
        main.findViewById(R.id.junk).performClick();
        Activity guide = Robolectric.buildActivity(PermissionGuideStorageActivity.class,
                last(startsUntil(PermissionGuideStorageActivity.class))).setup().get();

        // Two rounds: the second click again yields ACTION_REQUEST_PERMISSIONS, which shows that a
        // denial leaves the button asking the system rather than opening settings.
        for (int ask = 0; ask < 2; ask++) {
            guide.findViewById(R.id.data_clean_click_button).performClick();
            Intent dialog = shadowOf(app).getNextStartedActivity();
            assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, dialog.getAction());
            String[] names = dialog.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
            DeviceInput.deny(app, names);
            shadowOf(guide).receiveResult(dialog, Activity.RESULT_OK, new Intent()
                    .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                    .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[] {PackageManager.PERMISSION_DENIED}));
            assertFalse(guide.isFinishing());
        }
    }

    /**
     * Throws if nothing was gathered, which fails the test.
     */
    private static Intent last(List<Intent> starts) {
        return starts.get(starts.size() - 1);
    }

    /**
     * Returns the index of the first intent whose explicit component is that class, or -1.
     * Action-only intents such as the settings page have no component and are passed over.
     */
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
        // Each pass advances the main looper 100 ms, drains every start recorded so far and sleeps
        // 25 ms so the app's threads can run; 80 passes give the two seconds. The loop stops after
        // the pass in which the class first appears and returns everything gathered, including any
        // later starts from that same pass.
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
