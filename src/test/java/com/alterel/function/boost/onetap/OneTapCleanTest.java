/*
 * Runs two one-tap cleans back to back through ProcessCleanTask, linked by the clear time stored
 * in AlteRelPrefs. The first clean finishes asynchronously, so the test blocks on a latch that
 * onCleanFinished counts down. The second clean, started right away, is refused, and its callback
 * has already fired by the time startClean returns.
 */
package com.alterel.function.boost.onetap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alterel.boost.powerengine.process.ProcessModel;
import com.alterel.function.boost.boostengine.process.ProcessCleanMode;
import com.alterel.function.boost.boostengine.process.ProcessCleanModel;
import com.alterel.function.boost.boostengine.process.ProcessCleanTask;
import com.alterel.function.boost.boostengine.process.ProcessScanCallback;
import com.alterel.prefs.AlteRelPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** One-tap boost as its screen starts it: a clean, then a second one within 10 s is refused. */
@RunWith(RobolectricTestRunner.class)
public class OneTapCleanTest {

    /**
     * Only onCleanFinished matters here. A latch of one count lets the test block until the result
     * model arrives, and model is read only after that wait.
     */
    private static final class Result implements ProcessScanCallback {
        final CountDownLatch done = new CountDownLatch(1);
        ProcessCleanModel model;

        @Override
        public void onCleanFinished(ProcessCleanModel model) {
            this.model = model;
            done.countDown();
        }

        @Override
        public void onScanFinished(List<ProcessModel> processes) {
        }
    }

    @Test
    public void secondCleanWithinTenSecondsIsRefused() throws Exception {
        Result first = new Result();
        ProcessCleanTask task = new ProcessCleanTask(ProcessCleanMode.ONE_TAP);
        task.setCallback(first);
        // 0 means the clean started; its result is delivered through the callback, which the next
        // line waits up to 20 s for.
        assertEquals(0, task.startClean());
        assertTrue(first.done.await(20, TimeUnit.SECONDS));
        assertEquals(ProcessCleanModel.CLEAN_RESULT.SUCCESS, first.model.getResultCode());
        long cleanedAt = AlteRelPrefs.getInstance(RuntimeEnvironment.getApplication()).getTaskClearTime();
        // The successful clean must have stored a clear time, which the refused clean is later
        // checked against.
        assertTrue(cleanedAt > 0);

        Result second = new Result();
        ProcessCleanTask again = new ProcessCleanTask(ProcessCleanMode.ONE_TAP);
        again.setCallback(second);
        // -2 is the refusal. second.model is read without waiting on its latch, so the TIMELIMIT
        // result must already have been delivered inside startClean.
        assertEquals(-2, again.startClean());
        assertEquals(ProcessCleanModel.CLEAN_RESULT.TIMELIMIT, second.model.getResultCode());
        // A refused clean leaves the stored clear time exactly as the first clean set it.
        assertEquals(cleanedAt, AlteRelPrefs.getInstance(RuntimeEnvironment.getApplication()).getTaskClearTime());
    }
}
