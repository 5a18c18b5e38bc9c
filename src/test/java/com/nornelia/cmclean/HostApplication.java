package com.nornelia.cmclean;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.os.Environment;

import com.alterel.worker.BackgroundThread;
import com.ixvatra.security.core.MoSecurityApplication;

import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The host's part of the app's start under Robolectric (robolectric.properties names it): on a
 * device the kernel names each process in /proc/self/cmdline, which MoSecurityApplication reads;
 * here the app runs as one process of the JVM, whose cmdline names the JVM. That one process is
 * the app's main process, named as the manifest's ApplicationInfo names it. The start work the
 * app posts to its background thread is let run before the test or screen begins, as it would
 * while a device's process lives on, so none of it runs after a test has ended. The storage
 * figures a device's StatFs reports for the data and external storage folders are this machine's
 * own for the folders Robolectric puts there, and so is the memory ActivityManager reports (the
 * app reads /proc/meminfo too). As on a device, bindService hands over the bound service's own
 * binder, built from the real service class (Robolectric's real bound services). What else the
 * device holds (apps, processes, usage, files, battery, granted permissions) is what the start
 * command names (DeviceInput).
 */
public class HostApplication extends MoSecurityApplication {

    @Override
    public String readProcessName() {
        return getApplicationInfo().processName;
    }

    @Override
    public void onCreate() {
        System.setProperty("robolectric.bindRealServices", "true");
        registerStorage(Environment.getDataDirectory());
        registerStorage(Environment.getExternalStorageDirectory());
        registerMemory();
        DeviceInput.fromSystemProperties(this);
        super.onCreate();
        shadowOf(BackgroundThread.getHandler().getLooper()).idle();
    }

    private void registerMemory() {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        try {
            for (String line : Files.readAllLines(Paths.get("/proc/meminfo"))) {
                String[] parts = line.split("\\s+");
                if (parts[0].equals("MemTotal:")) {
                    memory.totalMem = Long.parseLong(parts[1]) * 1024;
                } else if (parts[0].equals("MemAvailable:")) {
                    memory.availMem = Long.parseLong(parts[1]) * 1024;
                }
            }
        } catch (IOException e) {
            return; // no /proc here: Robolectric's figures stay
        }
        shadowOf((ActivityManager) getSystemService(ACTIVITY_SERVICE)).setMemoryInfo(memory);
    }

    private static void registerStorage(File dir) {
        dir.mkdirs();
        long block = ShadowStatFs.BLOCK_SIZE;
        ShadowStatFs.registerStats(dir, (int) (dir.getTotalSpace() / block),
                (int) (dir.getFreeSpace() / block), (int) (dir.getUsableSpace() / block));
    }
}
