/*
 * Exercises CacheScanner's folder walk over files that write puts in a temporary folder; size is
 * set with zero bytes and age by back-dating the last-modified time. Results come back through
 * arrays the caller supplies rather than return values: stat, medias, aged, the result flags and
 * an optional list of old paths.
 */
package com.alterel.junk.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alterel.junk.bean.JunkInfoBase;
import com.alterel.junk.util.MediaCounter;
import com.alterel.util.IProgressCtrl;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The Java folder walk of the cache and rubbish scans: sizes, media counts, left-out sub-paths,
 * the age limit and the stop control.
 */
@RunWith(RobolectricTestRunner.class)
public class CacheScannerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File root;

    @Before
    public void setUp() throws IOException {
        // The TemporaryFolder rule gives each test a new folder, so counts never include another
        // test's files.
        root = tmp.newFolder("cache");
    }

    @Test
    public void scanSizesAFolderAndCountsItsMedia() throws IOException {
        write("a.jpg", 100, 0);
        write("sub/b.mp4", 200, 0);
        write("sub/c.txt", 50, 0);
        long[] stat = new long[3];
        long[] medias = new long[3];
        boolean[] result = new boolean[2];
        MediaCounter counter = new MediaCounter();
        new CacheScanner().scan(root.getPath(), stat, null, counter, medias, null, result, false);
        // stat[0] is the byte total 100 + 200 + 50 = 350 and stat[2] the file count 3; the .txt
        // file counts toward both but toward no media tally.
        assertEquals(350, stat[0]);
        assertEquals(2, stat[1]);
        assertEquals(3, stat[2]);
        // The .jpg and the .mp4 are each counted once, in medias and in the MediaCounter, whose
        // list holds both files.
        assertEquals(1, medias[0]);
        assertEquals(1, medias[1]);
        assertEquals(1, counter.getImageCount());
        assertEquals(1, counter.getVideoCount());
        assertEquals(2, counter.getMediaList().size());
        // result[1] is set after the walk finishes, and result[0] stays false because nothing
        // stopped it; the stop test shows the reverse.
        assertTrue(result[1]);
        assertFalse(result[0]);
    }

    @Test
    public void ignoredSubPathsAreLeftOut() throws IOException {
        write("keep/a.dat", 10, 0);
        write("skip/b.dat", 20, 0);
        long[] stat = new long[3];
        new CacheScanner().scan(root.getPath(), stat, null, new MediaCounter(), null,
                Collections.singletonList("skip" + File.separator), new boolean[2], false);
        assertEquals(10, stat[0]);
        assertEquals(1, stat[2]);
    }

    @Test
    public void ageLimitSplitsOldFilesFromNewOnes() throws IOException {
        File old = write("old.dat", 30, 10);
        write("new.dat", 40, 0);
        long[] stat = new long[3];
        long[] aged = new long[2];
        List<String> oldFiles = new ArrayList<String>();
        // With an age limit of 3 days, the 10-day-old file goes into aged and oldFiles while stat
        // still totals both files: 30 + 40 = 70, with aged holding 30 bytes in 1 file.
        boolean found = new CacheScanner().scanPaths(Arrays.asList(root.getPath()), false,
                JunkInfoBase.FileType.Dir, true, true, 3, stat, aged, null, oldFiles, null, null,
                new boolean[2], false);
        assertTrue(found);
        assertEquals(70, stat[0]);
        assertEquals(30, aged[0]);
        assertEquals(1, aged[1]);
        assertEquals(Collections.singletonList(old.getPath()), oldFiles);
    }

    @Test
    public void aStopEndsTheWalkAndIsReported() throws IOException {
        write("a.dat", 10, 0);
        write("b.dat", 10, 0);
        long[] stat = new long[3];
        boolean[] result = new boolean[2];
        new CacheScanner().scanFolder(root.getPath(), stat, new IProgressCtrl() {
            @Override
            public boolean isStop() {
                // Stopping at the first check means no file is counted, and result[0] reports the
                // stop.
                return true;
            }
        }, null, null, null, result, false);
        assertEquals(0, stat[2]);
        assertTrue(result[0]);
    }

    @Test
    public void fileCountCheckStopsAtTheLimit() throws IOException {
        write("a.dat", 1, 0);
        write("d/b.dat", 1, 0);
        // Two files meet a limit of 2 but not 3; the file in the sub-folder is counted, so the
        // check descends into folders.
        assertTrue(CacheScanner.checkFileCount(null, root.getPath(), 2));
        assertFalse(CacheScanner.checkFileCount(null, root.getPath(), 3));
    }

    private File write(String name, int size, int daysOld) throws IOException {
        File file = new File(root, name);
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        try {
            out.write(new byte[size]);
        } finally {
            out.close();
        }
        if (daysOld > 0) {
            // The age in milliseconds; the 24L keeps the product in long so large day counts do
            // not overflow int.
            file.setLastModified(System.currentTimeMillis() - daysOld * 24L * 3600L * 1000L);
        }
        return file;
    }
}
