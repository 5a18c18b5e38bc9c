/*
 * Prepares the app's start on the host by giving readProcessName a fixed answer and running a set
 * sequence in onCreate before handing over to MoSecurityApplication's own onCreate. The order
 * matters. Real bound services, the content providers, the storage and memory figures, the icon,
 * the Settings app and the command's device state are all in place before super.onCreate runs, so
 * the start code sees them. The background looper is drained only after super.onCreate returns.
 * The helpers read this machine's own figures (/proc/meminfo and each folder's space) and register
 * them with Robolectric's shadows.
 */
package com.nornelia.cmclean;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ContentProvider;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Environment;

import com.alterel.worker.BackgroundThread;
import com.ixvatra.security.core.MoSecurityApplication;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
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
 * figures a device's StatFs reports for the data and external storage folders (the latter mounted,
 * as a device's shared storage is) are this machine's
 * own for the folders Robolectric puts there, and so is the memory ActivityManager reports (the
 * app reads /proc/meminfo too). As on a device, bindService hands over the bound service's own
 * binder, built from the real service class (Robolectric's real bound services), and the
 * manifest's content providers are created before the app's onCreate. What else the device holds
 * (apps, processes, usage, files, battery, granted permissions) is what the start command names
 * (DeviceInput); the system's Settings app is HostSettings.
 */
public class HostApplication extends MoSecurityApplication {

    @Override
    public String readProcessName() {
        // Every call returns the same name, the one the manifest's application entry gives. Any
        // check that compares the current process with the main process therefore matches it.
        return getApplicationInfo().processName;
    }

    @Override
    public void onCreate() {
        // This is set first, ahead of super.onCreate, so any bindService made during the start
        // already gets the real service's binder.
        System.setProperty("robolectric.bindRealServices", "true");
        // Providers go in before the start code below, which may query them.
        installProviders();
        // registerStorage creates the folder when it is missing. Without the folder, its space
        // queries would all report 0.
        registerStorage(Environment.getDataDirectory());
        registerStorage(Environment.getExternalStorageDirectory());
        // Both overloads are set, so the state reads mounted whether the app asks without a folder
        // or for this folder.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowEnvironment.setExternalStorageState(Environment.getExternalStorageDirectory(), Environment.MEDIA_MOUNTED);
        registerMemory();
        // a device's package manager gives the icon the manifest names; Robolectric's a default one
        shadowOf(getPackageManager()).setApplicationIcon(getPackageName(), getDrawable(getApplicationInfo().icon));
        // install runs before the start, so the accessibility settings resolve during it. It also
        // destroys a service that an earlier test's start left connected.
        HostSettings.install(this);
        // The command's apps, processes and other state are loaded before super.onCreate, so the
        // app's start code sees them.
        DeviceInput.fromSystemProperties(this);
        super.onCreate();
        // This runs the tasks on the background thread's looper that are due now. They finish
        // inside onCreate instead of later, during a test.
        shadowOf(BackgroundThread.getHandler().getLooper()).idle();
    }

    private void registerMemory() {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        try {
            // /proc/meminfo gives kB. For example, "MemTotal:  16318612 kB" splits into
            // ["MemTotal:", "16318612", "kB"], and totalMem becomes 16318612 * 1024 = 16710258688
            // bytes. Other keys are skipped, and a key that never appears leaves its figure at 0.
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
        // This is reached only when the file was read.
        shadowOf((ActivityManager) getSystemService(ACTIVITY_SERVICE)).setMemoryInfo(memory);
    }

    /** A device creates the manifest's content providers of the process before onCreate. */
    private void installProviders() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_PROVIDERS);
            // Each provider the manifest declares is loaded by class name. asSubclass rejects a
            // class that does not extend ContentProvider.
            for (ProviderInfo provider : info.providers) {
                Robolectric.setupContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class),
                        provider.authority);
            }
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            // A declared provider that can't be found stops the start outright, instead of letting
            // it go on without that provider.
            throw new IllegalStateException(e);
        }
    }

    private static void registerStorage(File dir) {
        dir.mkdirs();
        long block = ShadowStatFs.BLOCK_SIZE;
        // StatFs counts blocks, so total, free and usable bytes are each divided by BLOCK_SIZE.
        // For example, with 4096-byte blocks, 1073741824 bytes registers as 262144 blocks.
        ShadowStatFs.registerStats(dir, (int) (dir.getTotalSpace() / block),
                (int) (dir.getFreeSpace() / block), (int) (dir.getUsableSpace() / block));
    }
}
