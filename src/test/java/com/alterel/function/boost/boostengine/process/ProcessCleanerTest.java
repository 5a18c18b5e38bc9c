/*
 * Drives ProcessCleaner directly with a hand-built ProcessCleanRequest, records every TaskListener
 * callback in an Events object, then checks the ProcessModel flags and the ProcessGroup handed to
 * onFinished. Each test builds its apps with app(), sets the request's type and list, and calls
 * execute once. The assertions read Events straight after execute returns, so execute is expected
 * to have delivered its callbacks by then. The three cases are stoppable apps, apps whose kill
 * level keeps them running, and a request whose list was never set.
 */
package com.alterel.function.boost.boostengine.process;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.alterel.boost.powerengine.PowerEngineConfig;
import com.alterel.boost.powerengine.process.ProcessGroup;
import com.alterel.boost.powerengine.process.ProcessModel;
import com.alterel.function.boost.boostengine.a.TaskListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Stopping the apps the user chose: each stoppable app is stopped and reported, and the finish
 * carries the apps with the phone's memory after.
 */
@RunWith(RobolectricTestRunner.class)
public class ProcessCleanerTest {

    /**
     * Every app built here is checked, so the tests differ only in kill level and task type.
     */
    private static ProcessModel app(String pkg, ProcessModel.KILL_LEVEL level) {
        ProcessModel m = new ProcessModel();
        m.setPkgName(pkg);
        m.setChecked(true);
        m.setKillLevel(level);
        return m;
    }

    /**
     * Records the callbacks without acting on them. started counts onStart calls, so a repeated
     * start would show as 2. updates keeps each onUpdate object in arrival order. finished holds
     * the last onFinished result and stays null if none came. failed only notes that onError
     * happened, not what it carried.
     */
    private static final class Events implements TaskListener {
        int started;
        final List<Object> updates = new ArrayList<Object>();
        Object finished;
        boolean failed;

        @Override
        public void onStart() {
            started++;
        }

        @Override
        public void onFinished(Object result) {
            finished = result;
        }

        @Override
        public void onUpdate(Object obj) {
            updates.add(obj);
        }

        @Override
        public void onError(Object obj) {
            failed = true;
        }
    }

    @Test
    public void stopsTheChosenAppsAndReportsThem() {
        ProcessModel a = app("com.example.a", ProcessModel.KILL_LEVEL.WITHOUT_ROOT);
        ProcessModel b = app("com.example.b", ProcessModel.KILL_LEVEL.WITHOUT_ROOT);
        ProcessCleanRequest request = new ProcessCleanRequest();
        request.type = PowerEngineConfig.BOOST_TASK_MEM;
        request.processList = new ArrayList<ProcessModel>();
        request.processList.add(a);
        request.processList.add(b);
        Events events = new Events();

        ProcessCleaner cleaner = new ProcessCleaner(RuntimeEnvironment.getApplication(), request);
        cleaner.execute(events);

        // getType echoes the request's task type, while the group given to onFinished carries
        // BOOST_TYPE instead, so the two constants are checked separately.
        assertEquals(PowerEngineConfig.BOOST_TASK_MEM, cleaner.getType());
        assertEquals(1, events.started);
        assertFalse(events.failed);
        assertTrue(a.isKilled());
        assertTrue(b.isKilled());
        // There is one update per stopped app: two stoppable apps give two updates, whereas the
        // second test's root-only and unstoppable apps give none.
        assertEquals(2, events.updates.size());
        assertNotNull(events.finished);
        ProcessGroup group = (ProcessGroup) events.finished;
        assertEquals(PowerEngineConfig.BOOST_TYPE, group.getType());
        assertEquals(2, group.getProcesses().size());
        assertTrue(group.isFinished());
        // usedMemory must be total minus available, for example a total of 4000 with 1500
        // available gives 2500. This holds whatever memory figures the Robolectric device reports.
        assertEquals(group.totalMemory - group.availableMemory, group.usedMemory);
    }

    @Test
    public void leavesAppsThatNeedRootOrCannotBeStopped() {
        ProcessModel root = app("com.example.root", ProcessModel.KILL_LEVEL.WITH_ROOT);
        ProcessModel never = app("com.example.never", ProcessModel.KILL_LEVEL.UNABLE);
        ProcessCleanRequest request = new ProcessCleanRequest();
        // A power-save task maps to POWER_TYPE on the finished group, just as the memory task
        // above maps to BOOST_TYPE.
        request.type = PowerEngineConfig.BOOST_TASK_POWER_SAVE;
        request.processList = new ArrayList<ProcessModel>();
        request.processList.add(root);
        request.processList.add(never);
        Events events = new Events();

        new ProcessCleaner(RuntimeEnvironment.getApplication(), request).execute(events);

        assertFalse(root.isKilled());
        assertFalse(never.isKilled());
        assertTrue(events.updates.isEmpty());
        // onFinished still arrives when nothing was stopped. The cast throws ClassCastException on
        // a result that is not a group, and NullPointerException if finished stayed null.
        assertEquals(PowerEngineConfig.POWER_TYPE, ((ProcessGroup) events.finished).getType());
    }

    @Test
    public void emptyRequestStillFinishes() {
        // processList is left unassigned, so the cleaner must accept a request with no list and
        // still finish with an empty group.
        ProcessCleanRequest request = new ProcessCleanRequest();
        request.type = PowerEngineConfig.BOOST_TASK_MEM;
        Events events = new Events();

        new ProcessCleaner(RuntimeEnvironment.getApplication(), request).execute(events);

        assertEquals(0, ((ProcessGroup) events.finished).getProcesses().size());
    }
}
