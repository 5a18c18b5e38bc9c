/*
 * Builds the state of a simulated Robolectric device from spec strings, taken either from system
 * properties or from test calls. The helpers entries, key, value, size and millis parse each spec,
 * and the public methods write the results into the shadow PackageManager, ActivityManager,
 * UsageStatsManager and AppOpsManager, into external storage files and into sticky broadcasts.
 * PSS_KB, nextUid and nextPid are static and are never reset, so the numbering carries over
 * between calls in one run. Apps must be installed before processes are run so that each process
 * gets its app's uid. Usage access is set to default before grants, so that a later grant can
 * switch it on.
 */
package com.nornelia.cmclean;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.AppOpsManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.net.Uri;
import android.os.Environment;

import org.robolectric.shadows.ShadowUsageStatsManager.UsageStatsBuilder;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What a device holds and Robolectric doesn't, given by name on the start command (README) or by a
 * test: installed apps with their sizes, running processes, recent usage, files on the SD card,
 * the battery level and the permissions the user granted. Nothing is made up beyond what is named;
 * a device's own numbering (uids, pids) is given out in turn. Lists are comma-separated, each
 * entry's fields colon-separated; sizes are bytes with an optional K, M or G, times are seconds
 * with an optional s, m, h or d.
 */
public final class DeviceInput {

    /** The memory (PSS, in KB) of each process given with mem=, read by HostShadowActivityManager. */
    static final Map<Integer, Integer> PSS_KB = new HashMap<>();

    /**
     * Uids are handed out upward from here by newUid, which skips the app's own uid.
     */
    private static int nextUid = 10100;
    /**
     * Pids are handed out upward from here by runProcesses, even when an entry overrides its pid.
     */
    private static int nextPid = 20000;

    private DeviceInput() {
    }

    /** Applies the start command's options: apps, procs, usage, files, battery, grant, memory. */
    public static void fromSystemProperties(Context context) {
        // Apps come before procs, so uidOf in runProcesses finds the uids of apps named in apps=.
        installApps(context, System.getProperty("apps", ""));
        runProcesses(context, System.getProperty("procs", ""));
        addUsage(context, System.getProperty("usage", ""));
        createFiles(System.getProperty("files", ""));
        // Battery and memory are set only when given, and a non-numeric value throws
        // NumberFormatException.
        String battery = System.getProperty("battery", "");
        if (!battery.isEmpty()) {
            setBattery(context, Integer.parseInt(battery));
        }
        // as on a device, usage access is off until the user switches it on
        AppOpsManager ops = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        // This must run before grant, so that a PACKAGE_USAGE_STATS grant below can replace
        // MODE_DEFAULT with MODE_ALLOWED.
        shadowOf(ops).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, android.os.Process.myUid(),
                context.getPackageName(), AppOpsManager.MODE_DEFAULT);
        grant(context, System.getProperty("grant", ""));
        String memory = System.getProperty("memory", "");
        if (!memory.isEmpty()) {
            setMemoryUse(context, Integer.parseInt(memory));
        }
    }

    /**
     * Installs each app of {@code PKG[:system][:label=TEXT][:apk=PATH][:code=SIZE][:data=SIZE]
     * [:cache=SIZE][:sdcache=SIZE],...}; the sizes are what getPackageSizeInfo reports.
     */
    public static void installApps(Context context, String spec) {
        for (String entry : entries(spec)) {
            installApp(context, entry);
        }
    }

    /** Installs one app (see installApps) and returns its package name. */
    public static String installApp(Context context, String entry) {
        // Splits on every colon: fields[0] is the package, and each later field is either a bare
        // flag like system or a key=value pair.
        String[] fields = entry.split(":");
        String pkg = fields[0];
        ApplicationInfo app = new ApplicationInfo();
        app.packageName = pkg;
        app.processName = pkg;
        // Each call consumes a fresh uid, so installing the same package twice gives it a new uid.
        app.uid = newUid(context);
        app.enabled = true;
        PackageStats stats = new PackageStats(pkg);
        for (int i = 1; i < fields.length; i++) {
            String key = key(fields[i]);
            String value = value(fields[i]);
            // An unknown key throws, a key given twice keeps its last value, and a label without
            // '=' gets the empty value.
            switch (key) {
                case "system": app.flags |= ApplicationInfo.FLAG_SYSTEM; break;
                case "label": app.nonLocalizedLabel = value; break;
                // A relative path is resolved against the working directory, and both source dirs
                // get the same path.
                case "apk": app.sourceDir = app.publicSourceDir = new File(value).getAbsolutePath(); break;
                case "code": stats.codeSize = size(value); break;
                case "data": stats.dataSize = size(value); break;
                case "cache": stats.cacheSize = size(value); break;
                case "sdcache": stats.externalCacheSize = size(value); break;
                default: throw new IllegalArgumentException("apps: unknown field " + fields[i]);
            }
        }
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = app;
        // installPackage makes the package visible to lookups, and addPackage attaches the
        // PackageStats built above.
        shadowOf(context.getPackageManager()).installPackage(info);
        shadowOf(context.getPackageManager()).addPackage(info, stats);
        return pkg;
    }

    /**
     * Runs each process of {@code NAME[:pid=N][:mem=SIZE][:importance=N],...} besides the app's
     * own (NAME may be PKG:SUBNAME); its package is PKG, its uid that app's when installed, and
     * its importance 400 (cached) unless given (100 foreground, 200 visible, 300 service).
     */
    public static void runProcesses(Context context, String spec) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Copies the current list, so the app's own process and any earlier-added processes are
        // kept, because setProcesses replaces the whole list.
        List<RunningAppProcessInfo> processes = new ArrayList<>(am.getRunningAppProcesses());
        for (String entry : entries(spec)) {
            String[] fields = entry.split(":");
            String name = fields[0];
            int first = 1;
            // Fields without '=' are joined back into the name: "com.x:remote:mem=2M" gives the
            // name com.x:remote, the package com.x and first = 2.
            while (first < fields.length && !fields[first].contains("=")) {
                name += ":" + fields[first++];
            }
            String pkg = fields[0];
            // The pid comes from the counter first, and a pid= field later overwrites it without
            // giving the number back.
            RunningAppProcessInfo process = new RunningAppProcessInfo(name, nextPid++, new String[] {pkg});
            process.importance = RunningAppProcessInfo.IMPORTANCE_CACHED;
            process.uid = uidOf(context, pkg);
            int memKb = 0;
            for (int i = first; i < fields.length; i++) {
                switch (key(fields[i])) {
                    case "pid": process.pid = Integer.parseInt(value(fields[i])); break;
                    // Converts to KB with integer division: mem=2M gives 2048, and mem=1500 gives
                    // 1.
                    case "mem": memKb = (int) (size(value(fields[i])) / 1024); break;
                    case "importance": process.importance = Integer.parseInt(value(fields[i])); break;
                    default: throw new IllegalArgumentException("procs: unknown field " + fields[i]);
                }
            }
            // Keyed by the final pid, with 0 when no mem= was given, and an entry reusing a pid
            // overwrites the earlier value.
            PSS_KB.put(process.pid, memKb);
            processes.add(process);
        }
        shadowOf(am).setProcesses(processes);
    }

    /** Ends the running processes of each package of {@code PKG,...}, as the system stops an app. */
    public static void stopProcesses(Context context, String spec) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<RunningAppProcessInfo> processes = new ArrayList<>(am.getRunningAppProcesses());
        List<String> packages = entries(spec);
        // Only the first package of each process is checked, and processes with no pkgList always
        // stay.
        processes.removeIf(process -> process.pkgList != null && packages.contains(process.pkgList[0]));
        shadowOf(am).setProcesses(processes);
    }

    /**
     * Adds the recent use of each app of {@code PKG[:ago=TIME][:fg=TIME],...}: last used TIME ago
     * (default now) after fg (default one minute) in the foreground, in every interval's stats and
     * as the foreground and background events.
     */
    public static void addUsage(Context context, String spec) {
        UsageStatsManager usm = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        // One "now" for all entries, so their ages are measured from the same instant.
        long now = System.currentTimeMillis();
        for (String entry : entries(spec)) {
            String[] fields = entry.split(":");
            long ago = 0;
            long fg = 60_000L;
            for (int i = 1; i < fields.length; i++) {
                switch (key(fields[i])) {
                    case "ago": ago = millis(value(fields[i])); break;
                    case "fg": fg = millis(value(fields[i])); break;
                    default: throw new IllegalArgumentException("usage: unknown field " + fields[i]);
                }
            }
            // With ago=2h and fg=5m, last = now − 7,200,000 and the stats span from last − 300,000
            // to last.
            long last = now - ago;
            // Covers DAILY, WEEKLY, MONTHLY, YEARLY and BEST, whose constants are consecutive
            // ints, so any interval a reader queries finds the entry.
            for (int interval = UsageStatsManager.INTERVAL_DAILY; interval <= UsageStatsManager.INTERVAL_BEST; interval++) {
                shadowOf(usm).addUsageStats(interval, UsageStatsBuilder.newBuilder().setPackageName(fields[0])
                        .setFirstTimeStamp(last - fg).setLastTimeStamp(last).setLastTimeUsed(last)
                        .setTotalTimeInForeground(fg).build());
            }
            // Both events form a foreground/background pair whose gap equals fg, matching the
            // totals in the stats.
            shadowOf(usm).addEvent(fields[0], last - fg, UsageEvents.Event.MOVE_TO_FOREGROUND);
            shadowOf(usm).addEvent(fields[0], last, UsageEvents.Event.MOVE_TO_BACKGROUND);
        }
    }

    /**
     * Creates each file of {@code PATH:SIZE,...} under the SD card (external storage) folder, of
     * that many zero bytes; a PATH ending in '/' is an empty folder.
     */
    public static void createFiles(String spec) {
        File root = Environment.getExternalStorageDirectory();
        for (String entry : entries(spec)) {
            // A trailing '/' means a folder with no size part, and mkdirs also creates any missing
            // parents.
            if (entry.endsWith("/")) {
                new File(root, entry).mkdirs();
                continue;
            }
            // The last colon separates the size, so the path itself may contain colons.
            int colon = entry.lastIndexOf(':');
            File file = new File(root, entry.substring(0, colon));
            // The parent folders are created first, because RandomAccessFile does not create
            // directories.
            file.getParentFile().mkdirs();
            try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
                // setLength extends a new file with zero bytes, or truncates an existing longer
                // one to the given size.
                out.setLength(size(entry.substring(colon + 1)));
            } catch (IOException e) {
                throw new IllegalStateException("files: can't create " + file, e);
            }
        }
    }

    /** The memory in use, in percent of the total, that ActivityManager reports. */
    public static void setMemoryUse(Context context, int percent) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // Fills in the current values first, so every field other than availMem keeps what the
        // shadow already reports.
        am.getMemoryInfo(memory);
        // Divides before multiplying: totalMem 2,000,000,099 at 30 percent gives 20,000,000 × 70 =
        // 1,400,000,000, dropping the remainder below 100 bytes.
        memory.availMem = memory.totalMem / 100 * (100 - percent);
        shadowOf(am).setMemoryInfo(memory);
    }

    /** The sticky battery broadcast a device keeps, at level percent. */
    public static void setBattery(Context context, int level) {
        // With scale fixed at 100, level reads directly as a percent.
        context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra("level", level).putExtra("scale", 100));
    }

    /**
     * Grants each permission of {@code NAME,...} as the user would (a name without a dot is under
     * android.permission); PACKAGE_USAGE_STATS is the usage access switched on in the settings,
     * BIND_ACCESSIBILITY_SERVICE the app's accessibility service switched on (HostSettings).
     */
    public static void grant(Context context, String spec) {
        for (String entry : entries(spec)) {
            // "CAMERA" becomes android.permission.CAMERA, while "com.x.PERM" is kept as it is.
            String name = entry.contains(".") ? entry : "android.permission." + entry;
            // The permission is granted first, and then the two special names also switch on their
            // system setting.
            allow(context, name);
            if (name.equals("android.permission.PACKAGE_USAGE_STATS")) {
                AppOpsManager ops = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
                shadowOf(ops).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, android.os.Process.myUid(),
                        context.getPackageName(), AppOpsManager.MODE_ALLOWED);
            } else if (name.equals("android.permission.BIND_ACCESSIBILITY_SERVICE")) {
                HostSettings.switchOnAccessibility(context);
            }
        }
    }

    /** The device's permission groups of which the manifest asks for more than one permission. */
    private static final String[][] PERMISSION_GROUPS = {
        {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"},
    };

    /**
     * The user allows {@code names}: on a device, an app that targets an SDK below 26 then also
     * holds every permission its manifest asks for of the same group as an allowed one.
     */
    public static void allow(Context context, String... names) {
        // Copied into an ArrayList, because group expansion below appends to it.
        List<String> granted = new ArrayList<>(Arrays.asList(names));
        // Only apps targeting below SDK 26 get same-group permissions alongside the one granted.
        if (context.getApplicationInfo().targetSdkVersion < 26) {
            try {
                String[] asked = context.getPackageManager().getPackageInfo(context.getPackageName(),
                        PackageManager.GET_PERMISSIONS).requestedPermissions;
                for (String[] group : PERMISSION_GROUPS) {
                    // A group applies when any of its members is allowed: allowing
                    // READ_EXTERNAL_STORAGE also adds WRITE_EXTERNAL_STORAGE, if the manifest asks
                    // for it.
                    if (!Collections.disjoint(granted, Arrays.asList(group))) {
                        for (String name : asked) {
                            // Adds only permissions the manifest requests, and never adds one
                            // twice.
                            if (Arrays.asList(group).contains(name) && !granted.contains(name)) {
                                granted.add(name);
                            }
                        }
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        // Grants the named permissions together with any group members added above.
        shadowOf((android.app.Application) context.getApplicationContext()).grantPermissions(granted.toArray(new String[0]));
    }

    /**
     * The user taps Deny, without "don't ask again": the app holds none of {@code names}, and, as
     * on a device after such a denial, it may show its reason and ask again.
     */
    public static void deny(Context context, String... names) {
        shadowOf((android.app.Application) context.getApplicationContext()).denyPermissions(names);
        for (String name : names) {
            // Makes shouldShowRequestPermissionRationale true for each name, as after a first
            // denial.
            shadowOf(context.getPackageManager()).setShouldShowRequestPermissionRationale(name, true);
        }
    }

    /** What a device broadcasts when an app is installed (see installApp) while the app runs. */
    public static Intent installed(Context context, String entry) {
        // Installs the app now, and returns the broadcast for the caller to deliver; nothing is
        // sent here.
        String pkg = installApp(context, entry);
        return new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.fromParts("package", pkg, null));
    }

    /** What a device broadcasts when an app is removed. */
    public static Intent removed(Context context, String pkg) {
        // Removes the package before the broadcast is built, so receivers no longer find it.
        shadowOf(context.getPackageManager()).removePackage(pkg);
        return new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.fromParts("package", pkg, null));
    }

    private static int newUid(Context context) {
        // Skips the app's own uid, so no installed app or process shares it.
        if (nextUid == context.getApplicationInfo().uid) {
            nextUid++;
        }
        return nextUid++;
    }

    private static int uidOf(Context context, String pkg) {
        try {
            // Any failure, including an unknown package, gives a fresh uid and advances the
            // counter.
            return context.getPackageManager().getApplicationInfo(pkg, 0).uid;
        } catch (Exception e) {
            return newUid(context);
        }
    }

    private static List<String> entries(String spec) {
        List<String> list = new ArrayList<>();
        // Blank entries are dropped: "" gives an empty list, and " a, ,b" gives [a, b].
        for (String entry : spec.split(",")) {
            if (!entry.trim().isEmpty()) {
                list.add(entry.trim());
            }
        }
        return list;
    }

    private static String key(String field) {
        // Splits at the first '=', so "label=a=b" gives key "label" and value "a=b".
        int eq = field.indexOf('=');
        return eq < 0 ? field : field.substring(0, eq);
    }

    private static String value(String field) {
        int eq = field.indexOf('=');
        return eq < 0 ? "" : field.substring(eq + 1);
    }

    /** Bytes, with an optional K, M or G. */
    static long size(String text) {
        // Upper-casing accepts both k and K: "2M" gives 2 × 1,048,576 = 2,097,152.
        return scaled(text.toUpperCase(), "KMG", 1024L, 1024L * 1024, 1024L * 1024 * 1024);
    }

    /** Milliseconds of a time in seconds, with an optional s, m, h or d. */
    static long millis(String text) {
        // Only lower-case units are recognised: "90" gives 90,000, "5m" gives 300,000, and "5M"
        // fails to parse.
        return 1000L * scaled(text, "smhd", 1, 60, 3600, 86400);
    }

    private static long scaled(String text, String units, long... factors) {
        // The last character is looked up in units, and when it is not a unit the whole text is
        // parsed as a plain number.
        int unit = units.indexOf(text.charAt(text.length() - 1));
        return unit < 0 ? Long.parseLong(text) : Long.parseLong(text.substring(0, text.length() - 1)) * factors[unit];
    }
}
