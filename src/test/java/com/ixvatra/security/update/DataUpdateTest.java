/*
 * Runs the version check and data update end to end against StandInServer, which the static block
 * starts when the class is first initialised. It then feeds UpdateData index entries with a wrong
 * digest or size directly. Background work is brought to rest by settle, which joins the
 * getversions thread and advances the update thread's looper 40 seconds.
 */
package com.ixvatra.security.update;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.HandlerThread;
import android.os.Looper;

import com.alterel.prefs.AlteRelPrefs;
import com.ixvatra.security.monitor.MonitorManager;
import com.ixvatra.security.update.versioncheck.VersionChecker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.Properties;

/**
 * The version check and data update as the start joins them: VersionChecker asks the stand-in
 * server's getversions.php, DbDataListener schedules UpdateTask(5) 40 s later, and the files that
 * update/index.ini names are stored in files/cmclean.
 */
@RunWith(RobolectricTestRunner.class)
public class DataUpdateTest {
    static { standin.StandInServer.start(); }

    /**
     * The folder the server serves update files from; each stored copy is compared byte for byte
     * with the file here.
     */
    private static final File SERVED = new File("stubs/standin/data/update");

    @Test
    public void aNewerDataVersionStoresTheServedFilesAndAnEqualOneFetchesNothing() throws Exception {
        settle();
        UpdateConfig config = UpdateConfig.getInstance();
        // The stored version is cleared and the stored file deleted, so the file can only reappear
        // through the update.
        config.setDataVersion("");
        File stored = new File(config.getFilePath("cloud_rules.txt"));
        stored.delete();
        // The checker of an earlier start in this JVM and its listeners go; the start makes new ones.
        MonitorManager.getInstance().release();
        Field instance = VersionChecker.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        AlteRelPrefs.getInstance(RuntimeEnvironment.getApplication()).setPollGetVersionsApiTime(0);
        // Only getInstance is called here, so creating the new checker is what starts the first
        // check.
        VersionChecker.getInstance();

        settle();
        assertArrayEquals(Files.readAllBytes(new File(SERVED, "cloud_rules.txt").toPath()),
                Files.readAllBytes(stored.toPath()));
        // The stored version must become the upDatabase version named in the server's properties.
        assertEquals(serverSettings().getProperty("versions.upDatabase"), config.getDataVersion());

        // The file is deleted and the same version is checked again; with equal versions nothing
        // is downloaded, so the file must stay absent and no update may be reported.
        stored.delete();
        AlteRelPrefs.getInstance(RuntimeEnvironment.getApplication()).setPollGetVersionsApiTime(0);
        VersionChecker.getInstance().checkUpdateSchedule();
        settle();
        assertFalse(stored.exists());
        assertFalse(config.isUpdateAvailable(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void aFileOfAnotherMd5OrSizeIsRefusedAndTheVersionStays() throws Exception {
        UpdateConfig config = UpdateConfig.getInstance();
        config.setDataVersion("1.0");
        byte[] served = Files.readAllBytes(new File(SERVED, "cloud_rules.txt").toPath());
        String md5 = UpdateTask.md5(new File(SERVED, "cloud_rules.txt"));
        // Two index nodes for the same file: the first gives the right size with another digest,
        // the second the right digest with one byte too many.
        for (String node : Arrays.asList("md5=00000000000000000000000000000000\nsize=" + served.length,
                "md5=" + md5 + "\nsize=" + (served.length + 1))) {
            UpdateNodeReader index = new UpdateNodeReader("[info]\nversion=9\n[rules]\npath=cloud_rules.txt\n" + node);
            UpdateEntry entry = new UpdateEntry();
            entry.parse(index, "rules");
            File stored = new File(config.getFilePath("cloud_rules.txt"));
            stored.delete();
            UpdateData data = new UpdateData();
            data.prepare(Arrays.asList(entry), index);

            data.run();

            // Either mismatch must end in ERROR_VERIFY, leave neither the file nor its .tmp
            // download behind, and keep version 1.0.
            assertEquals(node, UpdateData.ERROR_VERIFY, data.getInstallError());
            assertFalse(stored.exists());
            assertFalse(new File(stored.getPath() + ".tmp").exists());
            assertEquals("1.0", config.getDataVersion());
        }
    }

    /** Lets the version check's thread end and the update's thread run what is due in 40 s. */
    private static void settle() throws InterruptedException {
        // Joins any getversions thread, so the check's work and whatever it posts is done before
        // the update looper runs.
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getName().equals("getversions")) {
                t.join();
            }
        }
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t instanceof HandlerThread && t.getName().equals("update")) {
                Looper looper = ((HandlerThread) t).getLooper();
                // Advances that looper's clock by 40 s, so work scheduled that far ahead runs now.
                shadowOf(looper).idleFor(Duration.ofSeconds(40));
            }
        }
    }

    private static Properties serverSettings() throws Exception {
        Properties p = new Properties();
        try (FileInputStream in = new FileInputStream("stubs/standin/data/server.properties")) {
            p.load(in);
        }
        return p;
    }
}
