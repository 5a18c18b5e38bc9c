/*
 * Checks that the CPU watcher started with the app's IPC services reports high load and samples
 * busy background processes. The test waits for the watcher's handler, drains the background
 * looper and starts one spinning shell per CPU listed in /proc/stat. It then advances the main
 * looper ten minutes so the watcher's timed read runs. The spinners are killed in finally, so a
 * failed assertion does not leave them running.
 */
package com.alterel.function.watcher;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alterel.function.abnormal.notify.NotifyHelper;
import com.alterel.synipc.AppProcess;
import com.alterel.synipc.IpcServiceManager;
import com.alterel.synipc.IpcServiceRegistry;
import com.alterel.worker.BackgroundThread;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProcessCPUWatcherTest {

    /**
     * Busy processes on every CPU, each marked as a background app is (a raised oom_score_adj):
     * ten minutes after the watcher's baseline it reads the load from /proc/stat, which the CPU
     * check of the frequent-start reminder sees as high, and samples those processes through the
     * kcmliteutil natives.
     */
    @Test
    public void loadOfBusyProcessesIsHighAndTheyAreSampled() throws Exception {
        AppProcess.startServices();
        ProcessCPUWatcher watcher = (ProcessCPUWatcher) IpcServiceManager.getInstance()
                .getService(IpcServiceRegistry.processCpuManagerName);
        // Startup is asynchronous, so the handler is polled for up to ten seconds (100 × 100 ms)
        // before the looper is drained.
        for (int i = 0; i < 100 && watcher.hostEnv.handler == null; i++) {
            Thread.sleep(100);
        }
        Looper background = BackgroundThread.getHandler().getLooper();
        shadowOf(background).idle();

        List<Process> busy = new ArrayList<>();
        try {
            // Counts the per-CPU lines (cpu0, cpu1 and so on) and skips the aggregate cpu line,
            // which has no digit.
            long cpus = Files.readAllLines(Paths.get("/proc/stat")).stream()
                    .filter(line -> line.matches("cpu\\d+ .*")).count();
            for (int i = 0; i < cpus; i++) {
                // Each shell writes 500 to its own oom_score_adj to get the background marking;
                // the empty loop keeps one CPU busy.
                busy.add(new ProcessBuilder("sh", "-c",
                        "echo 500 > /proc/self/oom_score_adj; while :; do :; done").start());
            }
            // The pause lets the spinners build up load before looper time is advanced.
            Thread.sleep(1500);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
            shadowOf(background).idle();

            assertTrue(NotifyHelper.isCpuHigh());
            List<Integer> sampled = new ArrayList<>();
            for (ProcessCpuSample sample : watcher.hostEnv.processSamples) {
                sampled.add(sample.pid);
            }
            for (Process process : busy) {
                // The message lists the sampled pids so a missing one is easy to spot; Process.pid
                // is a long, narrowed to compare with the int pids of the samples.
                assertTrue(sampled + " lacks " + process.pid(), sampled.contains((int) process.pid()));
            }
        } finally {
            for (Process process : busy) {
                process.destroyForcibly();
            }
        }
    }
}
