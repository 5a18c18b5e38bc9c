/*
 * Sets up two installed apps, one already force-stopped and one running a main and a player
 * process. It turns accessibility on through HostSettings and registers an IAccCallback that
 * writes each report into a list. A batch maps each package to an option and is handed to
 * forceStopPackages. The loop then advances the main looper, feeds every activity the service
 * starts to HostSettings.opened, and sleeps real time until the end report arrives. The assertions
 * check the order of reports, the music app's processes, and that the service is idle again.
 */
package com.alterel.function.power.acc.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.nornelia.cmclean.DeviceInput;
import com.nornelia.cmclean.HostSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** How the accessibility service stops each app of a batch, and what it reports of it. */
@RunWith(RobolectricTestRunner.class)
public class AccessibilityKillServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void anAppAlreadyStoppedIsReportedSoAndTheKillOptionOnlyEndsTheBackground() throws Exception {
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        DeviceInput.installApps(app, "com.example.stopped,com.example.music");
        // The music app runs two processes. The player, given importance 100, is the one expected
        // to outlive the kill option.
        DeviceInput.runProcesses(app, "com.example.music,com.example.music:player:importance=100");
        am.forceStopPackage("com.example.stopped");
        HostSettings.switchOnAccessibility(app);
        List<String> reports = new ArrayList<>();
        // Only onOptionChanged and onPackageStatus record anything. The "end" entry from
        // onOptionChanged is what stops the loop below, and each status is written as package,
        // option and result.
        AccService.setCallbackInternal(new IAccCallback.Stub() {
            public void onSwitchChanged(boolean on) {
            }

            public void onOptionChanged(boolean inSettings) {
                reports.add("end");
            }

            public void onPackageEvent(String pkg) {
            }

            public void onPackageStatus(String pkg, int option, int result, boolean last) {
                reports.add(pkg + " " + option + " " + result);
            }

            public void onListUpdated(List<String> list, int count) {
            }
        });
        // LinkedHashMap keeps insertion order, and the expected reports follow that same order.
        Map<String, Integer> batch = new LinkedHashMap<>();
        batch.put("com.example.stopped", AccessibilityKillService.OPTION_FORCE_STOP);
        batch.put("com.example.music", AccessibilityKillService.OPTION_KILL);

        // The first call takes the batch and returns 0. A second call while it runs returns -3 and
        // adds no reports, as the exact list below shows.
        assertEquals(0, AccessibilityKillService.getInstance().forceStopPackages(batch));
        assertEquals(-3, AccessibilityKillService.getInstance().forceStopPackages(batch));
        for (int i = 0; i < 100 && !reports.contains("end"); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent page;
            // Each page the service opens is handed back to HostSettings so the service can go on.
            // The inner loop drains every started activity in each round.
            while ((page = shadowOf(app).getNextStartedActivity()) != null) {
                HostSettings.opened(app, page);
            }
            Thread.sleep(30); // the service waits on the wall clock for a button that stays off
        }

        // The option is written as a plain number, so OPTION_FORCE_STOP and OPTION_KILL must equal
        // 1 and 2 for this list to match.
        assertEquals(List.of("com.example.stopped 1 " + AccessibilityKillService.RESULT_ALREADY_STOPPED,
                "com.example.music 2 " + AccessibilityKillService.RESULT_OK, "end"), reports);
        // The kill option must not force-stop the package; only the player process stays running.
        assertFalse(shadowOf(am).isPackageForceStopped("com.example.music"));
        assertEquals(List.of("com.example.music:player"), musicProcesses(am));
        // After the end report, the service's status must be back to STATUS_IDLE.
        assertEquals(AccessibilityKillService.STATUS_IDLE, AccessibilityKillService.getInstance().getStatus());
    }

    /**
     * Matches by prefix, so both com.example.music and com.example.music:player count as the music
     * app's processes.
     */
    private static List<String> musicProcesses(ActivityManager am) {
        List<String> names = new ArrayList<>();
        for (ActivityManager.RunningAppProcessInfo process : am.getRunningAppProcesses()) {
            if (process.processName.startsWith("com.example.music")) {
                names.add(process.processName);
            }
        }
        return names;
    }
}
