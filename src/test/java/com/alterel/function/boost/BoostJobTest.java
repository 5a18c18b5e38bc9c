/*
 * Runs the boost screen against a device that DeviceInput sets up with two installed apps, their
 * running processes, memory use, recent usage and the usage-stats grant. Each test opens screens
 * with Robolectric and advances the main looper with waitFor while the app's own threads work. It
 * then reads the ProcessModel items in the process list, the running processes from
 * ActivityManager and the texts on screen. One test stops a ticked app and reads the result page.
 * The other adds an app to the ignore list and removes it again, opening the boost screen after
 * each step.
 */
package com.alterel.function.boost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alterel.boost.powerengine.process.ProcessModel;
import com.alterel.function.boost.ui.ProcessHeaderListView;
import com.alterel.function.resultpage.PublicResultView;
import com.alterel.util.PackageInfoCache;
import com.nornelia.cmclean.DeviceInput;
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
import java.util.Collections;
import java.util.List;

/**
 * The boost screen as the main screen opens it: the running apps are listed, Boost stops the
 * ticked ones and the result page opens; the ignore list's apps are left out of the list.
 */
@RunWith(RobolectricTestRunner.class)
public class BoostJobTest {

    private static final String GAME = "com.example.idlegame";
    private static final String PLAYER = "com.example.player";

    private Context context;

    /**
     * A device's process starts with its own package list and no animations of an earlier one
     * (the JVM keeps the app's singletons and NineOldAndroids' animations from test to test).
     */
    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        ReflectionHelpers.setStaticField(PackageInfoCache.class, "instance",
                ReflectionHelpers.callConstructor(PackageInfoCache.class));
        // The game takes 300M against the player's 80M; that 300M is the figure the result page
        // reports when only the game is stopped.
        DeviceInput.installApps(context, GAME + ":label=Idle Game," + PLAYER + ":label=Music Player");
        DeviceInput.runProcesses(context, GAME + ":mem=300M," + PLAYER + ":mem=80M");
        DeviceInput.addUsage(context, GAME + ":ago=10m," + PLAYER + ":ago=5m");
        DeviceInput.grant(context, "PACKAGE_USAGE_STATS");
    }

    @After
    public void tearDown() {
        com.nineoldandroids.animation.ValueAnimator.clearAllAnimations();
    }

    /** Runs the main looper while the app's scan and clean threads work, as a person waits. */
    private static void waitFor(long ms) throws InterruptedException {
        // Each pass sleeps 20 ms of wall clock and then advances the looper 100 ms, so
        // waitFor(3000) makes 30 passes: three seconds of looper time in about 0.6 s of real time.
        for (long i = 0; i < ms; i += 100) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static ListView list(Activity activity, int id) {
        // The id names a ProcessHeaderListView, and the items are in its inner ListView.
        return ((ProcessHeaderListView) activity.findViewById(id)).getListView();
    }

    private static List<String> listed(ProcessManagerActivity activity) {
        List<String> names = new ArrayList<String>();
        ListView list = list(activity, R.id.lv_processes);
        for (int i = 0; i < list.getCount(); i++) {
            // Only ProcessModel items count; any other item type in the adapter is passed over.
            Object item = list.getItemAtPosition(i);
            if (item instanceof ProcessModel) {
                names.add(((ProcessModel) item).getPkgName());
            }
        }
        return names;
    }

    private static int rowOf(ListView list, String pkg) {
        for (int i = 0; i < list.getCount(); i++) {
            Object item = list.getItemAtPosition(i);
            if (item instanceof ProcessModel && pkg.equals(((ProcessModel) item).getPkgName())) {
                return i;
            }
        }
        // Fails the test with the package named rather than returning a bad position.
        throw new AssertionError(pkg + " is not listed");
    }

    private ProcessManagerActivity openBoost() throws InterruptedException {
        // The screen is built from the intent the app creates for it, then given three seconds of
        // looper time to scan.
        ProcessManagerActivity activity = Robolectric.buildActivity(ProcessManagerActivity.class,
                ProcessManagerActivity.createIntent(context, 1)).setup().get();
        waitFor(3000);
        return activity;
    }

    private List<String> running() {
        List<String> pkgs = new ArrayList<String>();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Each process is reduced to the first package in its pkgList.
        for (RunningAppProcessInfo process : am.getRunningAppProcesses()) {
            pkgs.add(process.pkgList[0]);
        }
        return pkgs;
    }

    @Test
    public void boostStopsTheTickedAppAndShowsTheFreedMemory() throws Exception {
        ProcessManagerActivity activity = openBoost();
        // Both apps are listed; unticking the player leaves only the game to stop.
        assertEquals(2, listed(activity).size());
        ListView list = list(activity, R.id.lv_processes);
        list.getChildAt(rowOf(list, PLAYER)).findViewById(R.id.image_memclean_check).performClick(); // untick it
        waitFor(500);

        activity.findViewById(R.id.data_clean_click_button).performClick();
        waitFor(3000);

        // After the clean the player still runs and the game is gone, and the last view added to
        // the root is the result page.
        assertTrue(running().contains(PLAYER));
        assertTrue(!running().contains(GAME));
        ViewGroup root = (ViewGroup) activity.findViewById(R.id.root_view);
        View last = root.getChildAt(root.getChildCount() - 1);
        assertTrue(last instanceof PublicResultView);
        // The figure matches the game's 300M from setUp.
        assertTrue(texts(last).contains("300.0MB of memory freed"));
    }

    @Test
    public void appPutOnTheIgnoreListIsLeftOutOfTheNextScanUntilRemoved() throws Exception {
        ActivityController<ProcessAddMoreActivity> addMore = Robolectric.buildActivity(ProcessAddMoreActivity.class).setup();
        waitFor(2000);
        ListView candidates = (ListView) addMore.get().findViewById(R.id.proc_add_more_list);
        int row = -1;
        for (int i = 0; i < candidates.getCount(); i++) {
            // Every item on the add-more list is a ProcessItem, so the cast holds; the loop keeps
            // the last matching row.
            if (PLAYER.equals(((ProcessItem) candidates.getItemAtPosition(i)).packageName)) {
                row = i;
            }
        }
        // If the player were not a candidate, row stays -1, getChildAt returns null and this line
        // throws.
        candidates.getChildAt(row).findViewById(R.id.addBtn).performClick();
        addMore.pause().stop().destroy();

        // With the player ignored, the next scan lists only the game.
        assertEquals(Collections.singletonList(GAME), listed(openBoost()));

        ActivityController<ProcessWhiteListActivity> ignored = Robolectric.buildActivity(ProcessWhiteListActivity.class).setup();
        waitFor(2000);
        ListView ignoreList = list(ignored.get(), R.id.processWhiteList);
        ignoreList.getChildAt(rowOf(ignoreList, PLAYER)).findViewById(R.id.removeBtn).performClick();
        waitFor(500);
        // Removing the only ignored app shows the empty-list text, and the next boost screen lists
        // both apps again.
        assertEquals(View.VISIBLE, ignored.get().findViewById(R.id.no_whitelist_item_tv).getVisibility());

        assertEquals(2, listed(openBoost()).size());
    }

    /**
     * Unlike the helper in AbnormalNotifyActivityTest, this one includes hidden views and joins
     * texts with newlines, so contains() matches a substring of the whole text.
     */
    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
