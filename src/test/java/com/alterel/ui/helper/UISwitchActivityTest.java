/*
 * Drives UISwitchActivity with explicit intents that carry a caller and a target extra, and runs
 * the activity only through create. It checks that the activity is always already finishing and
 * which screen, if any, it started. One test walks each target for the accepted caller; the other
 * varies the caller and the package.
 */
package com.alterel.ui.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.alterel.function.boost.ProcessManagerActivity;
import com.alterel.function.junk.ui.activity.JunkManagerActivity;
import com.alterel.function.power.acc.ui.AppStandbyMainActivity;
import com.alterel.function.security.SecurityMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Another app's intent to the deep-link screen, as the manifest lets it in.
 */
@RunWith(RobolectricTestRunner.class)
public class UISwitchActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Explicit component plus package; extra_from names the caller and extra_to the screen, and
     * either may be null.
     */
    private Intent fromOtherApp(String from, String to) {
        return new Intent().setClassName(app.getPackageName(), UISwitchActivity.class.getName())
                .setPackage(app.getPackageName()).putExtra("extra_from", from).putExtra("extra_to", to);
    }

    /** The screen it opens, or null. */
    private Intent started(Intent intent) {
        // Only create runs, and the activity must already be finishing then;
        // getNextStartedActivity gives null when it started nothing.
        UISwitchActivity activity = Robolectric.buildActivity(UISwitchActivity.class, intent).create().get();
        assertTrue(activity.isFinishing());
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void eachTargetOpensItsScreenForTheTrustedCaller() {
        // The manifest must export the activity, or another app's intent could not reach it.
        ResolveInfo declared = app.getPackageManager().resolveActivity(fromOtherApp("x", "junk"), 0);
        assertTrue(declared.activityInfo.exported);

        String[] targets = {"junk", "boost", "security", "power"};
        Class<?>[] screens = {JunkManagerActivity.class, ProcessManagerActivity.class, SecurityMainActivity.class,
                AppStandbyMainActivity.class};
        for (int i = 0; i < targets.length; i++) {
            Intent next = started(fromOtherApp("com.alterel.security", targets[i]));
            assertEquals(targets[i], screens[i].getName(), next.getComponent().getClassName());
            // The flags must equal FLAG_ACTIVITY_NEW_TASK exactly, so any additional flag fails
            // the test.
            assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, next.getFlags());
        }
        assertNull(started(fromOtherApp("com.alterel.security", "onetap")));
    }

    @Test
    public void anUntrustedCallerOrAnotherPackageOpensNothing() {
        assertNull(started(fromOtherApp("com.example.other", "junk")));
        assertNull(started(fromOtherApp(null, "junk")));
        // The accepted caller, but with the intent addressed to another package: nothing may
        // start.
        assertNull(started(fromOtherApp("com.alterel.security", "junk").setPackage("com.example.other")));
    }
}
