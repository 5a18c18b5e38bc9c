/*
 * Checks the path usage rows take from InfocReporter and InfocApi into the report log that
 * InfocSessionManager writes, and the two gates on it. The gates are the report switch in
 * AlteRelPrefs and the server controller's stored answer. Rows are read back from the log by table
 * name. Some rows are written at once, others only on a network-change broadcast or a timer, and
 * private rows wait for the controller, so those tests poll with a ten-second limit.
 * restoreSettings resets the switch and the controller answer after each test so a refusal cannot
 * block the next test.
 */
package com.alterel.kinfoc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.alterel.kinfoc.base.ControllerCallback;
import com.alterel.kinfoc.base.InfocServerControllerBase;
import com.alterel.kinfoc.base.InfocServerControllerBase.CONTROLLERTYPE;
import com.alterel.prefs.AlteRelPrefs;
import com.cm.base.infoc.InfocApi;
import com.cm.base.infoc.base.InfocSessionManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Usage reports as the app joins them: rows reach InfocSessionManager, which writes them to the
 * report log on upload; the settings' switch and the report controller decide what goes.
 */
@RunWith(RobolectricTestRunner.class)
public class UsageReportTest {
    static { standin.StandInServer.start(); }

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void restoreSettings() {
        AlteRelPrefs.getInstance(app).setReportInfoAllowed(true);
        AlteRelPrefs.getInstance(app).setCmsdkControl(0L, "1");
    }

    /** The rows of the table in the report log. */
    private List<String> written(String table) throws Exception {
        // The log may not exist before the first upload; that counts as no rows.
        File log = new File(app.getFilesDir(), InfocSessionManager.RECORD_FILE);
        List<String> rows = new ArrayList<String>();
        if (log.exists()) {
            for (String line : Files.readAllLines(log.toPath())) {
                // Log lines are tab-separated, with the table name in the second field.
                if (line.split("\t")[1].equals(table)) {
                    rows.add(line);
                }
            }
        }
        return rows;
    }

    @Test
    public void aRowGoesOutAtOnceAndNoneWhileTheSettingsSwitchIsOff() throws Exception {
        // reportSync reaches the log with no upload call, as the next assertion shows.
        InfocReporter.getInstance().reportSync("cmcnlite_phone_spec", "language=en&api=35");

        List<String> rows = written("cmcnlite_phone_spec");
        assertEquals(1, rows.size());
        assertTrue(rows.get(0), rows.get(0).contains("language=en"));

        ContentValues values = new ContentValues();
        values.put("action", 1);
        InfocApi.report("cmcnlite_junk_action", values, false);
        AlteRelPrefs.getInstance(app).setReportInfoAllowed(false);
        // With the switch off, neither the sync report nor the InfocApi row reaches the log, even
        // after an explicit upload: the spec table keeps its one row and the junk table stays
        // empty.
        InfocReporter.getInstance().reportSync("cmcnlite_phone_spec", "language=de&api=35");
        InfocApi.report("cmcnlite_junk_action", values, false);
        InfocSessionManager.getInstance().upload();

        assertEquals(1, written("cmcnlite_phone_spec").size());
        assertEquals(0, written("cmcnlite_junk_action").size());
    }

    @Test
    public void rowsWaitForANetworkChangeOrTheTimer() throws Exception {
        ContentValues values = new ContentValues();
        values.put("action", 2);
        // An InfocApi row reported with false stays queued, so the log is empty until something
        // triggers an upload.
        InfocApi.report("cmcnlite_main_action", values, false);
        assertEquals(0, written("cmcnlite_main_action").size());

        // Delivering the connectivity broadcast straight to the session manager's receiver sends
        // the queued row.
        InfocSessionManager.getInstance().receiver.onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertEquals(1, written("cmcnlite_main_action").size());

        InfocApi.report("cmcnlite_main_action", values, false);
        InfocSessionManager.getInstance().startActivityTimer();
        // The timer fires between 11 and 12 seconds after it starts: there is no new row at 11 s
        // and the second row appears one second later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals(1, written("cmcnlite_main_action").size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(2, written("cmcnlite_main_action").size());
    }

    @Test
    public void aPrivateRowGoesOutOnceTheControllerAllowsIt() throws Exception {
        InfocReporter.getInstance().reportAsync("cmcnlite_junk_count", "count=3");

        // reportAsync returns before writing, so the log is polled for up to 10 s (10,000,000,000
        // ns).
        long end = System.nanoTime() + 10000000000L;
        while (written("cmcnlite_junk_count").isEmpty() && System.nanoTime() < end) {
            Thread.sleep(50);
        }
        assertEquals(1, written("cmcnlite_junk_count").size());
        // After allowing the row, the controller stores its answer as a positive number, a dash
        // and 1.
        assertTrue(AlteRelPrefs.getInstance(app).getCmsdkControl().matches("[1-9][0-9]*-1"));
    }

    @Test
    public void aStoredRefusalWithinTheIntervalOrAnUnreadableOneBlocksPrivateRows() throws Exception {
        // Synchronized because the callback may run on a thread other than the test's.
        final List<Boolean> answers = java.util.Collections.synchronizedList(new ArrayList<Boolean>());
        ControllerCallback callback = new ControllerCallback() {
            @Override
            public void onResult(CONTROLLERTYPE type, boolean pushed, String url) {
                answers.add(pushed);
            }
        };
        AlteRelPrefs prefs = AlteRelPrefs.getInstance(app);
        // A refusal ("0") stamped with the current time lies within the interval, so dispatch
        // reports not pushed.
        prefs.setCmsdkControl(System.currentTimeMillis(), "0");
        InfocServerControllerBase.getInstance().dispatch(callback);
        await(answers, 1);
        // Replacing the stored answer with a value that is not in number-dash-flag form also
        // yields not pushed.
        prefs.setStringPref("InfocReportAvailable", "never");
        InfocServerControllerBase.getInstance().dispatch(callback);
        await(answers, 2);

        assertFalse(answers.get(0));
        assertFalse(answers.get(1));
    }

    /**
     * Polls every 20 ms for up to 10 s, then asserts the exact count, so an extra callback also
     * fails.
     */
    private static void await(List<Boolean> answers, int count) throws InterruptedException {
        long end = System.nanoTime() + 10000000000L;
        while (answers.size() < count && System.nanoTime() < end) {
            Thread.sleep(20);
        }
        assertEquals(count, answers.size());
    }
}
