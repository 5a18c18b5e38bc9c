/*
 * Reads the live process table through ProcessReader and finds this JVM in it. It then checks how
 * RunningAppProcessInfo.convertImportance turns oom_score_adj values into ActivityManager
 * importance levels.
 */
package com.alterel.activitymanagerhelper.process;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.ActivityManager;

import com.alterel.activitymanagerhelper.RunningAppProcessInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;

/**
 * The process table read from /proc (the fallback of RunningProcessLister), and how a process's
 * oom_score_adj becomes an importance.
 */
@RunWith(RobolectricTestRunner.class)
public class ProcessReaderTest {

    @Test
    public void readsThisProcessFromProc() throws Exception {
        // On a host without /proc (one that is not Linux) the test returns early and passes, since
        // there is nothing to read.
        if (!new File("/proc/self/stat").exists()) {
            return;
        }
        // /proc/self links to the directory of the calling process, so the name of its canonical
        // file is this process's pid.
        int self = Integer.parseInt(new File("/proc/self").getCanonicalFile().getName());
        List<ProcessRecord> records = ProcessReader.getInstance().readProcesses();

        ProcessRecord mine = null;
        // Scans every record instead of stopping at the first match; the pid is expected to appear
        // once.
        for (ProcessRecord r : records) {
            if (r.getPid() == self) {
                mine = r;
            }
        }
        assertNotNull(mine);
        assertFalse(mine.getName().isEmpty());
        assertTrue(mine.getPpid() >= 0);
        assertTrue(mine.getUid() >= 0);
    }

    @Test
    public void oomScoreBecomesImportance() {
        // Sample points run from low to high: 0 gives foreground, 100 visible, 200 perceptible,
        // 500 service, 900 cached, and 1001, past the kernel's top value of 1000, gives gone.
        assertEquals(ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND, RunningAppProcessInfo.convertImportance(0));
        assertEquals(ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE, RunningAppProcessInfo.convertImportance(100));
        assertEquals(ActivityManager.RunningAppProcessInfo.IMPORTANCE_PERCEPTIBLE, RunningAppProcessInfo.convertImportance(200));
        assertEquals(ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE, RunningAppProcessInfo.convertImportance(500));
        assertEquals(ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED, RunningAppProcessInfo.convertImportance(900));
        assertEquals(ActivityManager.RunningAppProcessInfo.IMPORTANCE_GONE, RunningAppProcessInfo.convertImportance(1001));
    }
}
