/*
 * Writes sample /proc/stat contents to temporary files and reads them with CpuStatReader. It
 * checks that the aggregate cpu line yields its first seven counters and that a line that is too
 * short yields null.
 */
package com.alterel.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * The system CPU counters read from the first line of /proc/stat.
 */
@RunWith(RobolectricTestRunner.class)
public class CpuStatReaderTest {

    private static File statFile(String content) throws IOException {
        File file = File.createTempFile("stat", null);
        file.deleteOnExit();
        FileWriter writer = new FileWriter(file);
        writer.write(content);
        writer.close();
        return file;
    }

    @Test
    public void readsTheSevenCountersOfTheCpuLine() throws IOException {
        // The aggregate line has ten counters and a per-core line follows it; only the first seven
        // counters of the first line come back.
        File file = statFile("cpu  100 2 30 400 5 6 7 0 0 0\ncpu0 50 1 15 200 2 3 3 0 0 0\n");
        long[] times = new CpuStatReader(file.getPath()).readCpuTimes();
        assertArrayEquals(new long[] {100, 2, 30, 400, 5, 6, 7}, times);
    }

    @Test
    public void tooFewCountersGiveNull() throws IOException {
        assertNull(new CpuStatReader(statFile("cpu  1 2 3\n").getPath()).readCpuTimes());
    }
}
