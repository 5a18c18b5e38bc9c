/*
 * Runs PowerCloudTask over a ProcCloudConfig that holds scanned ProcessModels, and checks how
 * cloud rules change each model's checked flag and reasons. With execute type NOT the task decides
 * from rules saved earlier in ProcCloudCacheDB under the same database name. With SYNC it queries
 * a server during the scan and caches the answer. The filter level decides which models may be
 * changed at all.
 */
package com.alterel.boost.powerengine.process.clond;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import com.alterel.boost.powerengine.PowerEngineConfig;
import com.alterel.boost.powerengine.process.ProcessGroup;
import com.alterel.boost.powerengine.process.ProcessModel;
import com.alterel.boost.powerengine.scan.ScanCallback;
import com.alterel.utilext.Md5Util;
import com.alterel.worker.BackgroundThread;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * PowerCloudTask applies the cloud's decisions to the scanned apps; here from the local rule
 * cache, without asking the server (execute type NOT).
 */
@RunWith(RobolectricTestRunner.class)
public class PowerCloudTaskTest {

    private static final String PKG = "com.example.idle";

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
    }

    /** A cached "keep" rule (action 1) unchecks the scanned app without asking the server. */
    @Test
    public void cachedRuleUnchecksTheScannedApp() throws Exception {
        ProcCloudConfig config = new ProcCloudConfig();
        config.cacheDbName = "content://test/powercloud";
        config.executeType = ProcCloudDefine.EXECUTE_TYPE.NOT;
        // Level 5 lets this model through because it is not hidden; ProcessFilterTest shows that
        // level 5 rejects ignored models.
        config.filterLevel = 5;
        ProcessModel model = new ProcessModel();
        model.setPkgName(PKG);
        model.setChecked(true);
        config.processList.add(model);

        // The rule is saved under the model's own cloud type and state 0, so the task's cache
        // lookup finds it; its only condition is the d type that DefaultRule accepts in
        // CloudRuleEngineTest.
        ProcCloudCacheDB.getInstance(context, config.cacheDbName).saveRule(PKG, model.getCloudType(), 0L,
                "{\"m\":\"" + Md5Util.getMd5(PKG) + "\",\"a\":1,\"c\":[{\"t\":\"d\"}]}");

        final List<Object> finished = new ArrayList<Object>();
        // The assertions follow execute directly, so in this mode the task must finish and call
        // onScanFinish before it returns.
        new PowerCloudTask(context, config).execute(new ScanCallback() {
            @Override
            public void onScanStart(int type) {
            }

            @Override
            public void onScanProgress(int type, Object data) {
            }

            @Override
            public void onScanPreFinish(int type, Object data) {
            }

            @Override
            public void onScanFinish(int type, Object data) {
                // Finish reports TYPE_PROCESS together with a ProcessGroup of the scanned models.
                assertEquals(PowerEngineConfig.TYPE_PROCESS, type);
                finished.add(data);
            }
        });

        assertFalse(model.isChecked());
        // Besides unchecking the app, the task records keep reason 6 and check reason 13 for a
        // keep that comes from the cache.
        assertEquals(6, model.getKeepReason());
        assertEquals(13, model.getCheckReason());
        assertEquals(1, finished.size());
        ProcessGroup group = (ProcessGroup) finished.get(0);
        assertNotNull(group);
        assertEquals(1, group.getProcesses().size());
        assertEquals(PKG, group.getProcesses().get(0).getPkgName());
    }

    /** A cached rule is not applied to an app the filter level leaves out (hidden apps). */
    @Test
    public void cachedRuleLeavesHiddenAppsAlone() throws Exception {
        ProcCloudConfig config = new ProcCloudConfig();
        config.cacheDbName = "content://test/powercloud2";
        config.executeType = ProcCloudDefine.EXECUTE_TYPE.NOT;
        config.filterLevel = 5;
        ProcessModel model = new ProcessModel();
        model.setPkgName(PKG);
        model.setChecked(true);
        // Marked hidden, so at filter level 5 the task must leave it alone and the keep rule does
        // not uncheck it.
        model.ignored = true;
        config.processList.add(model);
        ProcCloudCacheDB.getInstance(context, config.cacheDbName).saveRule(PKG, model.getCloudType(), 0L,
                "{\"m\":\"" + Md5Util.getMd5(PKG) + "\",\"a\":1,\"c\":[{\"t\":\"d\"}]}");

        // A null callback is accepted when no scan events are wanted.
        new PowerCloudTask(context, config).execute(null);

        assertTrue(model.isChecked());
    }

    /**
     * Asked at scan time (execute type SYNC), the rule server answers for the packages it knows:
     * the app it rules safe to stop (action 2) is ticked, the one to keep (action 1) unticked, and
     * the answer is kept in the cache database.
     */
    @Test
    public void serverAnswerMarksTheScannedApps() throws Exception {
        // SYNC mode needs a rule server to answer; this starts the one the test queries.
        standin.StandInServer.start();
        ProcCloudConfig config = new ProcCloudConfig();
        config.cacheDbName = "content://test/powercloud3";
        config.executeType = ProcCloudDefine.EXECUTE_TYPE.SYNC;
        config.queryKey = "PG1hxwoymlAF01AD"; // the cloud version BoostLauncher gives the scan
        config.filterLevel = 5;
        // Both timeouts are in milliseconds, five seconds each.
        config.connectTimeout = 5000;
        config.readTimeout = 5000;
        // Starts unchecked, so the server's action 2 visibly ticks it; the player starts checked,
        // so action 1 visibly unticks it.
        ProcessModel game = new ProcessModel();
        game.setPkgName("com.example.idlegame");
        ProcessModel player = new ProcessModel();
        player.setPkgName("com.example.player");
        player.setChecked(true);
        config.processList.add(game);
        config.processList.add(player);

        new PowerCloudTask(context, config).execute(null);

        assertTrue(game.isChecked());
        // Check reasons differ by source: 15 and 12 here for server answers, against 13 for the
        // cache rule in the first test.
        assertEquals(15, game.getCheckReason());
        assertFalse(player.isChecked());
        assertEquals(12, player.getCheckReason());
        // kept by the app's background thread
        shadowOf(BackgroundThread.getHandler().getLooper()).idle();
        // Once the looper has run the queued write, a cache query for the player returns its saved
        // rule.
        assertFalse(ProcCloudCacheDB.getInstance(context, config.cacheDbName).queryCache("com.example.player", true, false).isEmpty());
    }
}
