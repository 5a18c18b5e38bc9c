/*
 * Drives the app inside Robolectric as a device would: launch starts the first activity, then for
 * each group of taps performs the input and lets the app run until its screen stops changing,
 * printing what is shown after each group. A back stack of Started records, kept in step by start,
 * finishTop and finishCovered, does the work of the system's activity manager. handleStarts turns
 * each activity or service the app asked for into lifecycle calls. settle ties these together: it
 * idles the main looper, waits for the app's threads, fires due alarms and compares snapshot
 * strings until they stay equal. windows, draw and print all read the same window list.
 */
package com.nornelia.cmclean;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.service.notification.StatusBarNotification;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The start command's host (README). Robolectric creates the Application named in
 * robolectric.properties (HostApplication, which lays out the device the start command names, see
 * DeviceInput) and the launcher starts the launcher activity, the one named by -Dactivity, or none
 * (-Dactivity=none: the app's process alone, as the system starts it for a broadcast or alarm),
 * with the extras of -Dextras and the package of -Dpackage, as another app's intent carries them.
 * At the end the app's files named by -Dshow are printed.
 * Then it does each of -Dtaps in turn, as a person or the system would on a device: tap a view by
 * id name (in the dialog or popup on top first), a list row ({@code list#2}) or a view in it
 * ({@code list#2/id}), press Back, answer the system's permission dialog ({@code allow},
 * {@code deny}), send a broadcast ({@code send:ACTION}), tap or swipe away a posted notification
 * ({@code notification:ID}, {@code dismiss:ID}), install or remove an app ({@code install:APP} as
 * in -Dapps, {@code remove:PKG}), start or end an app's process in the background ({@code run:PROC}
 * as in -Dprocs, {@code kill:PKG}), grant a permission in the system's settings ({@code grant:NAME}
 * as in -Dgrant); taps joined by '+' follow each other at once. After the start
 * and each tap it waits as a person would: it draws the screen, runs the main looper on its clock
 * (delays, animations, alarms) and waits for the app's threads, until the screen has stood still
 * for two seconds of its clock, or for -Dwait seconds. Activities the app starts (also through a
 * PendingIntent) are started, services it starts are started, activities that finish are
 * destroyed and hand back their result. Each screen's visible text is printed, with the dialog or
 * popup on top, the toast and the posted notifications, and the last screen is saved as
 * target/screen.png. Not a test: surefire runs it only by name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {
    /** Up before the Application is created, so the version check of the start reaches it. */
    @BeforeClass
    public static void startServer() {
        standin.StandInServer.start();
        // Records every live thread before any app code runs; awaitThreads uses this set to tell
        // the app's Timer threads from the host's.
        hostThreads = new HashSet<>(Thread.getAllStackTraces().keySet());
    }

    /** The threads up before the app starts (the stand-in server's among them): none is the app's. */
    private static Set<Thread> hostThreads;

    /**
     * Length of one looper step, and of the real time awaitThreads may wait within a step.
     */
    private static final long STEP_MS = 100;
    /**
     * How long, on the looper clock, the snapshot must stay unchanged before settle returns.
     */
    private static final long STILL_MS = 2000;
    /**
     * Upper bound on a single settle when -Dwait is not given: 120 s of looper clock.
     */
    private static final long MAX_MS = 120_000;

    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowLooper mainLooper = shadowOf(Looper.getMainLooper());
    /**
     * -Dwait in seconds, fractions allowed: 2.5 gives 2500 ms, and 0, the default, means wait
     * until the screen is still.
     */
    private final long waitMs = (long) (Double.parseDouble(System.getProperty("wait", "0")) * 1000);
    /** The activities on screen, the top one last. */
    private final LinkedList<Started> stack = new LinkedList<>();
    /**
     * Decor views of every activity ever started, compared by identity. windows() leaves them out,
     * so only the top activity's own window is the base and no other activity's window is taken
     * for a dialog.
     */
    private final Set<View> activityWindows = Collections.newSetFromMap(new IdentityHashMap<>());
    /**
     * One controller per service class name, so a second start reaches the instance already
     * created, as on a device.
     */
    private final Map<String, ServiceController<?>> services = new HashMap<>();
    /**
     * Permission requests already answered. ShadowActivity keeps returning the last request, so
     * without this set it would be shown and answered again.
     */
    private final Set<Object> answered = new HashSet<>();
    /**
     * Filled by the uncaught-exception handler from any thread, hence synchronized; reportCrashes
     * drains it during settle.
     */
    private final List<String> crashes = Collections.synchronizedList(new ArrayList<>());
    /**
     * Wall time and elapsed time taken together at construction; untilDue adds the looper's
     * progress since then to this wall time.
     */
    private final long wallStart = System.currentTimeMillis();
    private final long elapsedStart = SystemClock.elapsedRealtime();
    /**
     * Start id passed to onStartCommand; it is raised before each call, so the first is 1.
     */
    private int startId;
    /**
     * Toasts already printed; print shows a toast only when the count has grown past this.
     */
    private int toasts;
    /** The system's permission dialog that a fragment asked for (Fragment.requestPermissions). */
    private Intent fragmentPermissions;
    /**
     * Extra keys of the system's request-permissions intent: the requested names, and the int
     * results written back when answered.
     */
    private static final String PERMISSION_NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";
    private static final String PERMISSION_RESULTS = "android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS";
    /** A PendingIntent's start is never one for a result. */
    private boolean sentPendingIntent;

    /** A started activity, the one that started it and the request code it was started with. */
    private static final class Started {
        final ActivityController<?> controller;
        final Intent intent;
        /**
         * The top activity when this one was started, or null for the first start; a result goes
         * back to it.
         */
        final Started caller;
        /**
         * -1 when the activity was not started for a result; handBackResult delivers only for 0 or
         * more.
         */
        final int requestCode;

        Started(ActivityController<?> controller, Intent intent, Started caller, int requestCode) {
            this.controller = controller;
            this.intent = intent;
            this.caller = caller;
            this.requestCode = requestCode;
        }

        Activity activity() {
            return (Activity) controller.get();
        }
    }

    @Test
    public void launch() throws Exception {
        // The default handler is swapped for the run and restored in finally, so exceptions on the
        // app's threads are collected and printed with the step in which they occur.
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            StringWriter trace = new StringWriter();
            e.printStackTrace(new PrintWriter(trace));
            crashes.add("thread " + thread.getName() + ": " + trace);
        });
        // Names the step in the failure message; it stays "start" until the first tap group
        // begins.
        String step = "start";
        try {
            String name = System.getProperty("activity", "");
            // -Dactivity=none starts no activity; an empty value takes the package's launch
            // intent, and any other value is a class name in the app.
            if (!name.equals("none")) {
                start(addressed(name.isEmpty() ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                        : new Intent().setClassName(app, name)), null, -1);
            }
            settle();
            print("start");
            // -Dtaps is split into comma groups and each group into '+' parts. For a+b,back: a
            // runs, 100 ms pass, b runs, 100 ms pass, then one settle and one print labelled a+b;
            // then the same for back.
            for (String group : System.getProperty("taps", "").split(",")) {
                if (group.trim().isEmpty()) {
                    continue;
                }
                step = group.trim();
                for (String tap : step.split("\\+")) {
                    tap(tap);
                    mainLooper.idleFor(Duration.ofMillis(STEP_MS));
                    // Starts and finishes are handled between the taps of a group, so the next tap
                    // finds the screen that the previous one opened.
                    while (handleStarts()) {
                        mainLooper.idle();
                    }
                }
                settle();
                print(step);
            }
            show(System.getProperty("show", ""));
        } catch (RuntimeException | Error e) {
            System.out.println("=== stopped at " + step + ": " + e + resourceName(e.getMessage()));
            throw e;
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous);
            try {
                // The screen is saved even after a failure; a RuntimeException while saving is
                // only printed, so it doesn't replace the error that stopped the run.
                save(new File("target/screen.png"));
            } catch (RuntimeException e) {
                System.out.println("=== the screen can't be saved: " + e);
            }
        }
    }

    /** The start intent as another app sends it: -Dextras (strings) and the package of -Dpackage. */
    private static Intent addressed(Intent intent) {
        // -Dextras holds key=value pairs split on commas, each trimmed and put as a string extra;
        // an entry whose '=' is missing or comes first, such as "=x", is skipped.
        for (String extra : System.getProperty("extras", "").split(",")) {
            int eq = extra.indexOf('=');
            if (eq > 0) {
                intent.putExtra(extra.substring(0, eq).trim(), extra.substring(eq + 1).trim());
            }
        }
        String pkg = System.getProperty("package", "");
        return pkg.isEmpty() ? intent : intent.setPackage(pkg);
    }

    /** The name the given R gives to a resource number in the message, if it holds one. */
    private static String resourceName(String message) {
        // String.valueOf turns a null message into text that can't match; only lowercase
        // eight-digit hex after "#0x" is looked up.
        Matcher hex = Pattern.compile("#0x([0-9a-f]{8})").matcher(String.valueOf(message));
        if (hex.find()) {
            // Parsed as a long and cast to int, since values above 0x7fffffff overflow
            // Integer.parseInt; ffffffff becomes -1.
            int id = (int) Long.parseLong(hex.group(1), 16);
            // Each nested class of R, one per resource kind, is scanned for a public int field
            // with that value; the first match names the resource.
            for (Class<?> type : R.class.getClasses()) {
                for (Field field : type.getFields()) {
                    try {
                        if (field.getType() == int.class && field.getInt(null) == id) {
                            return " (" + type.getSimpleName() + "/" + field.getName() + ")";
                        }
                    } catch (IllegalAccessException e) {
                        // public fields only
                    }
                }
            }
        }
        return "";
    }

    // ---------------------------------------------------------------- taps

    private void tap(String tap) throws Exception {
        // Splits at the first colon: "send:ACTION" gives kind send and the action. A tap without a
        // colon has an empty kind and falls through to the view taps below.
        int colon = tap.indexOf(':');
        String kind = colon < 0 ? "" : tap.substring(0, colon);
        String arg = colon < 0 ? "" : tap.substring(colon + 1);
        switch (kind) {
            case "send":
                app.sendBroadcast(new Intent(arg));
                return;
            case "install":
                app.sendBroadcast(DeviceInput.installed(app, arg));
                return;
            case "remove":
                app.sendBroadcast(DeviceInput.removed(app, arg));
                return;
            case "run":
                DeviceInput.runProcesses(app, arg);
                return;
            case "kill":
                DeviceInput.stopProcesses(app, arg);
                return;
            case "grant":
                DeviceInput.grant(app, arg);
                return;
            case "notification":
            case "dismiss":
                // The argument must be the notification's number; anything else throws
                // NumberFormatException.
                notificationTap(Integer.parseInt(arg), kind.equals("dismiss"));
                return;
            default:
                break;
        }
        if (tap.equals("back")) {
            List<View> windows = windows();
            if (windows.isEmpty()) {
                return;
            }
            // Back goes to the window on top, so a dialog or popup gets it before the activity;
            // with no window at all nothing happens.
            View top = windows.get(windows.size() - 1);
            top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        } else if (tap.equals("allow") || tap.equals("deny")) {
            answerPermissions(tap.equals("allow"));
        } else if (tap.contains("#")) {
            // "list#2/id" splits into list, 2 and id; "list#2" has no third part, so the row
            // itself is clicked.
            String[] parts = tap.split("[#/]");
            View named = find(parts[0]);
            // a list view of the app's own (a pinned-header list) holds the list as its child
            while (!(named instanceof AdapterView) && named instanceof ViewGroup) {
                // Follows first children down until an AdapterView is reached; a view that is
                // neither a list nor a group ends the walk, and the cast below then fails.
                named = ((ViewGroup) named).getChildAt(0);
            }
            AdapterView<?> list = (AdapterView<?>) named;
            int position = Integer.parseInt(parts[1]);
            // A row outside the visible range has no child view yet: setSelection scrolls to it,
            // and idling lets the list lay it out.
            if (position < list.getFirstVisiblePosition() || position > list.getLastVisiblePosition()) {
                list.setSelection(position);
                mainLooper.idle();
            }
            // Children are counted from the first visible row: position 7 with row 5 first visible
            // is child 2.
            View row = list.getChildAt(position - list.getFirstVisiblePosition());
            if (row == null) {
                throw new IllegalArgumentException("no row " + position + " in " + parts[0]);
            }
            if (parts.length > 2) {
                click(row.findViewById(id(parts[2])), tap);
            } else if (!list.performItemClick(row, position, list.getItemIdAtPosition(position))) {
                row.performClick();
            }
        } else {
            click(find(tap), tap);
        }
    }

    private static void click(View view, String tap) {
        // A missing or hidden view is an error rather than an ignored tap, so a wrong tap stops
        // the run with its name.
        if (view == null || !view.isShown()) {
            throw new IllegalArgumentException("no view " + tap + " on the screen");
        }
        view.performClick();
    }

    /** The shown view of that id name, in the window on top first. */
    private View find(String name) {
        int id = id(name);
        List<View> windows = windows();
        // windows() puts the top window last, so the search runs backward and a dialog's view wins
        // over one beneath it.
        for (int i = windows.size() - 1; i >= 0; i--) {
            View view = windows.get(i).findViewById(id);
            if (view != null && view.isShown()) {
                return view;
            }
        }
        throw new IllegalArgumentException("no view " + name + " on the screen");
    }

    private int id(String name) {
        // The app's own ids are tried first, then the platform's, so names from android.R.id such
        // as list also work.
        int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
        if (id == 0) {
            id = app.getResources().getIdentifier(name, "id", "android");
        }
        if (id == 0) {
            throw new IllegalArgumentException("no id named " + name);
        }
        return id;
    }

    /**
     * The system's permission dialog over the top activity, answered as the user taps; a dialog a
     * fragment asked for answers through the activity's result, as on a device.
     */
    private void answerPermissions(boolean allow) {
        Activity activity = stack.isEmpty() ? null : stack.getLast().activity();
        // An activity's own permission request shows up in ShadowActivity; a fragment's arrives as
        // a started intent, which handleStarts keeps in fragmentPermissions.
        ShadowActivity.PermissionsRequest request = activity == null ? null : pendingPermissions(activity);
        String[] names = request != null ? request.requestedPermissions
                : fragmentPermissions != null ? fragmentPermissions.getStringArrayExtra(PERMISSION_NAMES) : null;
        if (names == null) {
            throw new IllegalArgumentException("no permission dialog on the screen");
        }
        // Left at zero on allow, which is PERMISSION_GRANTED, and filled with PERMISSION_DENIED on
        // deny.
        int[] results = new int[names.length];
        if (allow) {
            DeviceInput.allow(app, names);
        } else {
            DeviceInput.deny(app, names);
            Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        }
        if (request == null) {
            // Cleared before the result is sent, so the same dialog can't be answered twice or
            // printed again.
            Intent asked = fragmentPermissions;
            fragmentPermissions = null;
            shadowOf(activity).receiveResult(asked, Activity.RESULT_OK,
                    new Intent().putExtra(PERMISSION_NAMES, names).putExtra(PERMISSION_RESULTS, results));
            return;
        }
        // Marked as answered, so pendingPermissions and print no longer report this request.
        answered.add(request);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    private ShadowActivity.PermissionsRequest pendingPermissions(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        return request == null || answered.contains(request) ? null : request;
    }

    /** Taps a posted notification (its content intent) or swipes it away (its delete intent). */
    private void notificationTap(int id, boolean dismiss) throws Exception {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Matches on the id alone; the tag is taken from the posted notification, so cancel
        // removes that exact one.
        for (StatusBarNotification posted : shadowOf(nm).getActiveNotifications()) {
            if (posted.getId() != id) {
                continue;
            }
            Notification n = posted.getNotification();
            PendingIntent intent = dismiss ? n.deleteIntent : n.contentIntent;
            // A swipe always removes the notification; a tap removes it only when it carries
            // FLAG_AUTO_CANCEL, as the system does.
            if (dismiss || (n.flags & Notification.FLAG_AUTO_CANCEL) != 0) {
                nm.cancel(posted.getTag(), id);
            }
            if (intent != null) {
                // Set only around send, so handleStarts treats an activity started by the
                // PendingIntent as not started for a result.
                sentPendingIntent = true;
                intent.send();
                handleStarts();
                sentPendingIntent = false;
            }
            return;
        }
        throw new IllegalArgumentException("no notification " + id + " posted");
    }

    // ---------------------------------------------------------------- activities and services

    private void start(Intent intent, Started caller, int requestCode) throws ClassNotFoundException {
        // An intent that resolves to no activity of this app is printed and handed to HostSettings
        // instead of being started.
        ActivityInfo info = resolve(intent);
        if (info == null) {
            System.out.println("=== opens outside the app: " + intent);
            HostSettings.opened(app, intent);
            return;
        }
        Class<? extends Activity> type = Class.forName(info.name).asSubclass(Activity.class);
        boolean clearTop = (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0;
        // Any launch mode other than standard also reuses a top instance: singleTop, singleTask
        // and singleInstance all count here.
        boolean singleTop = (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0
                || info.launchMode != ActivityInfo.LAUNCH_MULTIPLE;
        Started existing = null;
        // Keeps the topmost instance of that class, since the loop does not stop at the first
        // match.
        for (Started s : stack) {
            if (s.activity().getClass() == type) {
                existing = s;
            }
        }
        // With CLEAR_TOP, or launch mode singleTask or singleInstance, everything above the
        // instance is finished. A single-top start then hands the instance the new intent;
        // otherwise it too is finished and replaced by a fresh one.
        if (existing != null && (clearTop || info.launchMode >= ActivityInfo.LAUNCH_SINGLE_TASK)) {
            while (stack.getLast() != existing) {
                stack.getLast().activity().finish();
                finishTop();
            }
            if (singleTop) {
                // as on a device, a new intent comes while paused, and onResume follows it
                existing.controller.pause().newIntent(intent).resume();
                return;
            }
            existing.activity().finish();
            finishTop();
        } else if (existing != null && existing == stack.peekLast() && singleTop) {
            existing.controller.pause().newIntent(intent).resume();
            return;
        }
        // The activity below pauses before the new one is created, and stops only afterwards and
        // only if the new one covers it; a floating, dialog-like window leaves it visible and
        // merely paused.
        Started below = stack.peekLast();
        if (below != null) {
            below.controller.pause();
        }
        System.out.println("=== starting " + type.getName());
        // setup() takes the new activity through create, start, postCreate, resume and visible.
        Started started = new Started(Robolectric.buildActivity(type, intent).setup(), intent, caller, requestCode);
        stack.add(started);
        activityWindows.add(started.activity().getWindow().getDecorView());
        if (below != null && !started.activity().getWindow().isFloating()) {
            below.controller.stop();
        }
    }

    /** The app's own activity the intent opens, or null when it opens another app's. */
    private ActivityInfo resolve(Intent intent) {
        ResolveInfo resolved = app.getPackageManager().resolveActivity(intent, 0);
        if (resolved == null || !app.getPackageName().equals(resolved.activityInfo.packageName)) {
            return null;
        }
        return resolved.activityInfo;
    }

    /** The top activity has finished: destroyed, its result handed back, the one below resumed. */
    private void finishTop() {
        // The result is handed back before the activity below resumes, so its onActivityResult
        // runs first. That activity is restarted only if it had been stopped, which a floating top
        // never caused.
        Started done = stack.removeLast();
        done.controller.pause();
        Started below = stack.peekLast();
        if (below != null) {
            handBackResult(done);
            if (!done.activity().getWindow().isFloating()) {
                below.controller.restart();
            }
            below.controller.resume();
        }
        // The finished activity is stopped and destroyed last, once the one below is back.
        done.controller.stop().destroy();
    }

    /** An activity under others has finished: it goes alone, as on a device, and hands back its result. */
    private void finishCovered(int index) {
        Started done = stack.remove(index);
        handBackResult(done);
        // The index now points at the activity that was above the removed one; if that one is
        // floating, the removed activity was only paused and must stop before it is destroyed.
        if (stack.get(index).activity().getWindow().isFloating()) {
            done.controller.stop(); // it was only paused under a floating one
        }
        done.controller.destroy();
    }

    private static void handBackResult(Started done) {
        // Only starts with a caller and a request code of 0 or more return a result;
        // ShadowActivity delivers it to the caller's onActivityResult.
        if (done.caller != null && done.requestCode >= 0) {
            ShadowActivity result = shadowOf(done.activity());
            shadowOf(done.caller.activity()).receiveResult(done.intent, result.getResultCode(), result.getResultIntent());
        }
    }

    /** Does what the system does with the activities and services the app started or finished. */
    private boolean handleStarts() throws ClassNotFoundException {
        // Returns true when anything was started or finished, so callers idle the looper and call
        // again until a pass changes nothing.
        boolean changed = false;
        Intent next;
        while ((next = shadowOf(app).peekNextStartedActivity()) != null) {
            Started caller = stack.peekLast();
            ShadowActivity.IntentForResult forResult = null;
            // Takes the caller's for-result starts one by one until it finds the one holding this
            // very Intent object; older entries are dropped, and if none matches, forResult ends
            // as null.
            while (caller != null && (forResult == null || forResult.intent != next)) {
                forResult = shadowOf(caller.activity()).getNextStartedActivityForResult();
                if (forResult == null) {
                    break;
                }
            }
            shadowOf(app).getNextStartedActivity();
            // The system's permission dialog is not an activity of the app: it is kept for
            // answerPermissions and print instead of being started.
            if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) {
                fragmentPermissions = next;
                continue; // the system's permission dialog: see answerPermissions
            }
            // A start counts as one for a result only if the caller asked for a result, the start
            // didn't come through a PendingIntent, and it isn't in a new task.
            boolean forResultStart = forResult != null && !sentPendingIntent
                    && (next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) == 0;
            start(next, caller, forResultStart ? forResult.requestCode : -1);
            changed = true;
        }
        while ((next = shadowOf(app).getNextStartedService()) != null) {
            ResolveInfo resolved = app.getPackageManager().resolveService(next, 0);
            // A service that resolves to nothing, or to another package, is dropped without a
            // record.
            if (resolved == null || !app.getPackageName().equals(resolved.serviceInfo.packageName)) {
                continue;
            }
            ServiceController<?> service = services.get(resolved.serviceInfo.name);
            if (service == null) {
                Class<? extends Service> type = Class.forName(resolved.serviceInfo.name).asSubclass(Service.class);
                // Created once per class; each start then delivers its intent to onStartCommand
                // with flags 0 and the next start id.
                service = Robolectric.buildService(type, next).create();
                services.put(resolved.serviceInfo.name, service);
            }
            service.withIntent(next).startCommand(0, ++startId);
            changed = true;
        }
        // Walks from the top down; the size check is needed because finishing shrinks the stack
        // during the loop. A finishing top activity resumes the one below it, while one lower down
        // is removed on its own.
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (i < stack.size() && stack.get(i).activity().isFinishing()) {
                if (i == stack.size() - 1) {
                    finishTop();
                } else {
                    finishCovered(i);
                }
                changed = true;
            }
        }
        return changed;
    }

    // ---------------------------------------------------------------- waiting

    /**
     * Runs the main looper on the launcher's clock, step by step, waiting each step for the app's
     * busy threads, drawing the screen and doing what the system does with started and finished
     * activities, until the screen has stood still for STILL_MS (or -Dwait has passed).
     */
    private void settle() throws ClassNotFoundException {
        // All times here are on the looper clock (SystemClock.uptimeMillis), which moves only when
        // the looper is idled forward.
        long begin = SystemClock.uptimeMillis();
        long end = begin + (waitMs > 0 ? waitMs : MAX_MS);
        long stillSince = begin;
        // The step used while the screen stands still; it doubles with each quiet step and is
        // reset on any change.
        long jump = STEP_MS;
        String last = null;
        while (true) {
            // Threads are checked first, so what they post to the main looper runs in the idle
            // that follows; an alarm that fired also counts as activity.
            boolean busy = awaitThreads();
            mainLooper.idle();
            busy |= deliverAlarms();
            while (handleStarts()) {
                mainLooper.idle();
            }
            reportCrashes();
            draw();
            String now = snapshot();
            long clock = SystemClock.uptimeMillis();
            // A busy thread, a fired alarm or a changed snapshot restarts the quiet period.
            if (busy || !now.equals(last)) {
                last = now;
                stillSince = clock;
                jump = STEP_MS;
            }
            boolean still = clock - stillSince >= STILL_MS;
            // Without -Dwait the loop ends once the screen is still or MAX_MS has passed; with it,
            // the loop ends only at end, and the screen keeps being compared until then.
            if (clock >= end || (still && waitMs == 0)) {
                if (!still && waitMs == 0) {
                    System.out.println("=== (the screen still changes after " + MAX_MS / 1000
                            + " s; -Dwait=SECONDS waits a fixed time)");
                }
                return;
            }
            long stepMs = STEP_MS;
            // Trace: while quiet, jump 100 becomes 200; a task due 5000 ms from now gives a step
            // of 5000, but an alarm due in 3000 ms cuts it to 3000. While an app Timer waits,
            // steps stay at 100 ms to match real time.
            if (still && !timerWaiting) {
                // nothing moves: on to the next delay that falls due, or on faster, but not past an alarm
                jump = Math.min(jump * 2, 60_000);
                stepMs = Math.min(Math.max(jump, mainLooper.getNextScheduledTaskTime().toMillis() - clock), nextAlarm());
            }
            // At least 1 ms, and never past end.
            mainLooper.idleFor(Duration.ofMillis(Math.max(1, Math.min(stepMs, end - clock))));
        }
    }

    /** Sends the alarms that have fallen due on the launcher's clock, as the system does. */
    private boolean deliverAlarms() {
        AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        boolean fired = false;
        // Every alarm due now or earlier fires in this pass; returning true lets settle count the
        // pass as busy.
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(am).getScheduledAlarms()) {
            if (untilDue(alarm) <= 0) {
                shadowOf(am).fireAlarm(alarm);
                fired = true;
            }
        }
        return fired;
    }

    /**
     * Milliseconds to the earliest alarm, at least 1 so that an overdue alarm never makes a zero
     * or negative step; Long.MAX_VALUE when none is set, so it doesn't limit the step.
     */
    private long nextAlarm() {
        long next = Long.MAX_VALUE;
        AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(am).getScheduledAlarms()) {
            next = Math.min(next, untilDue(alarm));
        }
        return Math.max(next, 1);
    }

    /**
     * Milliseconds until the alarm is due, on the launcher's clock: since boot, or on the wall
     * (RTC), which the app reads from this machine's clock, as far on as the launcher has waited.
     */
    private long untilDue(ShadowAlarmManager.ScheduledAlarm alarm) {
        long elapsed = SystemClock.elapsedRealtime();
        boolean wall = alarm.getType() == AlarmManager.RTC || alarm.getType() == AlarmManager.RTC_WAKEUP;
        // Wall-clock alarms compare against the later of the real time and the start's wall time
        // plus the looper's progress: started at W, with 60 s passed on the looper but 1 s in
        // reality, the clock reads W + 60 s.
        return alarm.getTriggerAtMs() - (wall ? Math.max(System.currentTimeMillis(), wallStart + elapsed - elapsedStart) : elapsed);
    }

    /**
     * Waits, up to one step of real time, while any of the app's threads works (runs, sleeps or
     * waits for a lock, or for the answer to its HTTP request); true when one still does. A thread
     * that waits for work or for input (a looper, a queue, a server socket) doesn't count.
     */
    /** A java.util.Timer of the app waits: it runs on this machine's clock, which steps keep pace with. */
    private boolean timerWaiting;

    /**
     * Rescans every 5 ms until no app thread is busy and no app Timer waits, or until 100 ms of
     * real time pass. App threads are those whose context class loader is the sandbox's, which
     * threads created inside the sandbox inherit.
     */
    private boolean awaitThreads() {
        long until = System.nanoTime() + STEP_MS * 1_000_000;
        ClassLoader sandbox = Thread.currentThread().getContextClassLoader();
        while (true) {
            boolean busy = false;
            boolean timer = false;
            for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
                Thread t = e.getKey();
                if (t != Thread.currentThread() && t.getContextClassLoader() == sandbox && busy(t, e.getValue())) {
                    busy = true;
                    break;
                }
                // a java.util.Timer of the app waits on this machine's clock: the step lasts as long for it
                timer |= !hostThreads.contains(t) && Arrays.toString(e.getValue()).contains("java.util.TimerThread");
            }
            // An app Timer found anywhere keeps the wait going for the whole step, so a Timer
            // running on real time moves in pace with the looper; settle reads the flag to keep
            // its steps short.
            timerWaiting = timer;
            if ((!busy && !timer) || System.nanoTime() > until) {
                return busy;
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                // An interrupt keeps its flag and reports busy, so settle doesn't take the screen
                // for still.
                Thread.currentThread().interrupt();
                return true;
            }
        }
    }

    private static boolean busy(Thread t, StackTraceElement[] stack) {
        StackTraceElement top = stack.length > 0 ? stack[0] : null;
        // BLOCKED waits for a lock and counts. RUNNABLE counts unless the thread sits in a native
        // I/O call of these packages, such as accept or read, and even then it counts while an
        // HTTP request is in flight. TIMED_WAITING counts only inside Thread.sleep, and WAITING,
        // as in a looper or queue, never counts.
        switch (t.getState()) {
            case BLOCKED:
                return true;
            case RUNNABLE:
                return top == null || !top.isNativeMethod() || awaitsAnswer(stack)
                        || !(top.getClassName().startsWith("sun.nio.") || top.getClassName().startsWith("java.net.")
                        || top.getClassName().startsWith("sun.net.") || top.getClassName().startsWith("java.io."));
            case TIMED_WAITING:
                return top != null && top.getClassName().equals("java.lang.Thread") && top.getMethodName().startsWith("sleep");
            default:
                return false;
        }
    }

    /** An HTTP request in flight: the server's answer comes, so the thread still works. */
    private static boolean awaitsAnswer(StackTraceElement[] stack) {
        // Any frame of the JDK's HTTP protocol handler anywhere in the stack marks a request that
        // is still waiting for its answer.
        for (StackTraceElement frame : stack) {
            if (frame.getClassName().startsWith("sun.net.www.protocol.http.")) {
                return true;
            }
        }
        return false;
    }

    private void reportCrashes() {
        // Iterating a synchronized list must hold its lock, or the handler could add an entry
        // while the list is walked.
        synchronized (crashes) {
            for (String crash : crashes) {
                System.out.println("=== the app crashed in " + crash);
            }
            crashes.clear();
        }
    }

    // ---------------------------------------------------------------- the screen

    /** The top activity's window and the windows shown over it (dialogs, popups, overlays). */
    private List<View> windows() {
        // WindowManagerGlobal lists root views in the order they were added; those after the base
        // are above it, and system-type windows count wherever they appear.
        View base = stack.isEmpty() ? null : stack.getLast().activity().getWindow().getDecorView();
        List<View> all = WindowManagerGlobal.getInstance().getWindowViews();
        List<View> shown = new ArrayList<>();
        if (base != null) {
            shown.add(base);
        }
        // With no activity there is no base, so every shown window that isn't an activity's
        // counts.
        boolean above = base == null;
        for (View root : all) {
            if (root == base) {
                above = true;
            } else if (!activityWindows.contains(root) && root.getVisibility() == View.VISIBLE
                    && root.isAttachedToWindow() && (above || layer(root) >= WindowManager.LayoutParams.FIRST_SYSTEM_WINDOW)) {
                shown.add(root);
            }
        }
        // A stable sort of everything except the base that moves system-type windows after the
        // others, so they are drawn, searched and printed as topmost.
        shown.subList(base == null ? 0 : 1, shown.size()).sort((a, b) -> Boolean.compare(
                layer(a) >= WindowManager.LayoutParams.FIRST_SYSTEM_WINDOW, layer(b) >= WindowManager.LayoutParams.FIRST_SYSTEM_WINDOW));
        return shown;
    }

    private static int layer(View root) {
        ViewGroup.LayoutParams lp = root.getLayoutParams();
        // A root without WindowManager.LayoutParams gets 0, which is below FIRST_SUB_WINDOW and so
        // prints as a dialog.
        return lp instanceof WindowManager.LayoutParams ? ((WindowManager.LayoutParams) lp).type : 0;
    }

    /** Draws each window as the display would, the ones on top over the others; the screen. */
    private Bitmap draw() {
        List<View> windows = windows();
        View base = stack.isEmpty() ? null : windows.get(0);
        DisplayMetrics metrics = app.getResources().getDisplayMetrics();
        // Sized from the base window and at least 1 by 1, since a bitmap can't be empty; with no
        // activity the display's size is used.
        Bitmap screen = Bitmap.createBitmap(base == null ? metrics.widthPixels : Math.max(base.getWidth(), 1),
                base == null ? metrics.heightPixels : Math.max(base.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(screen);
        Rect display = new Rect(0, 0, screen.getWidth(), screen.getHeight());
        for (View root : windows) {
            int saved = canvas.save();
            if (root != base) {
                WindowManager.LayoutParams lp = (WindowManager.LayoutParams) root.getLayoutParams();
                if ((lp.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                    // A dim amount of 0.6 gives alpha 153 of black laid over everything drawn so
                    // far.
                    canvas.drawColor(Color.argb((int) (lp.dimAmount * 255), 0, 0, 0));
                }
                Rect at = new Rect();
                // Places the window by its gravity and its x and y offsets within the display; no
                // gravity means top-start.
                Gravity.apply(lp.gravity == Gravity.NO_GRAVITY ? Gravity.TOP | Gravity.START : lp.gravity,
                        root.getWidth(), root.getHeight(), display, lp.x, lp.y, at);
                canvas.translate(at.left, at.top);
            }
            // A display's frame tells the views its time, which draw-time animations (a list's
            // layout animation) run on.
            Object attachInfo = org.robolectric.util.ReflectionHelpers.getField(root, "mAttachInfo");
            if (attachInfo != null) {
                org.robolectric.util.ReflectionHelpers.setField(attachInfo, "mDrawingTime", SystemClock.uptimeMillis());
            }
            root.draw(canvas);
            // Undoes the translation before the next window is drawn.
            canvas.restoreToCount(saved);
        }
        return screen;
    }

    /** What a person sees change: each shown view, its text, progress and check. */
    private String snapshot() {
        // Compared by settle: any change in the top activity or in a visible view's text, progress
        // or check restarts the quiet period.
        StringBuilder out = new StringBuilder(stack.isEmpty() ? "" : stack.getLast().activity().getClass().getName());
        for (View root : windows()) {
            out.append('|');
            describe(root, out);
        }
        return out.toString();
    }

    private static void describe(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Invisible and gone views add nothing, so hiding a view changes the string. Each view
        // adds its simple class name and id, its text in quotes, determinate progress after %, its
        // check as + or -, and its children in parentheses.
        out.append(view.getClass().getSimpleName()).append(view.getId());
        if (view instanceof TextView) {
            out.append('"').append(((TextView) view).getText()).append('"');
        }
        if (view instanceof ProgressBar && !((ProgressBar) view).isIndeterminate()) {
            out.append('%').append(((ProgressBar) view).getProgress());
        }
        if (view instanceof CompoundButton) {
            out.append(((CompoundButton) view).isChecked() ? "+" : "-");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            out.append('(');
            for (int i = 0; i < group.getChildCount(); i++) {
                describe(group.getChildAt(i), out);
            }
            out.append(')');
        }
    }

    private void print(String step) {
        Activity top = stack.isEmpty() ? null : stack.getLast().activity();
        System.out.println("=== " + (top == null ? "no screen of the app" : top.getClass().getName()) + " (after " + step + ")");
        List<View> windows = windows();
        for (View root : windows) {
            // The top activity's own window prints without a header; every other window is
            // labelled window, popup or dialog by its type.
            if (top == null || root != windows.get(0)) {
                int layer = layer(root);
                System.out.println(layer >= WindowManager.LayoutParams.FIRST_SYSTEM_WINDOW ? "--- window"
                        : layer >= WindowManager.LayoutParams.FIRST_SUB_WINDOW ? "--- popup" : "--- dialog");
            }
            printText(root);
        }
        // Only a toast shown since the last print appears; a toast with a custom view prints that
        // view's texts.
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            String text = ShadowToast.getTextOfLatestToast();
            System.out.println("--- toast: " + (text != null ? text : ""));
            if (text == null && ShadowToast.getLatestToast().getView() != null) {
                printText(ShadowToast.getLatestToast().getView());
            }
        }
        ShadowActivity.PermissionsRequest request = top == null ? null : pendingPermissions(top);
        if (request != null || fragmentPermissions != null) {
            System.out.println("--- permission dialog (allow, deny): " + String.join(", ", request != null
                    ? request.requestedPermissions : fragmentPermissions.getStringArrayExtra(PERMISSION_NAMES)));
        }
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (StatusBarNotification posted : shadowOf(nm).getActiveNotifications()) {
            Notification n = posted.getNotification();
            System.out.println("--- notification " + posted.getId() + ":");
            if (n.contentView != null) {
                try {
                    // Inflates the notification's remote view to print its texts; if inflation
                    // fails, the error and the resource it names are printed instead.
                    printText(n.contentView.apply(app, null));
                } catch (RuntimeException e) {
                    System.out.println("(its view can't be shown: " + e + resourceName(e.getMessage()) + ")");
                }
            } else if (n.extras.getCharSequence(Notification.EXTRA_TITLE) == null) {
                System.out.println("(no view; its ticker) " + n.tickerText);
            } else {
                System.out.println(n.extras.getCharSequence(Notification.EXTRA_TITLE));
                System.out.println(n.extras.getCharSequence(Notification.EXTRA_TEXT));
            }
        }
    }

    private static void printText(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Blank or whitespace-only texts are skipped.
            if (text != null && text.toString().trim().length() > 0) {
                System.out.println(text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printText(group.getChildAt(i));
            }
        }
    }

    /**
     * Prints the app's files of -Dshow (paths under its data folder, comma-separated), as one looks
     * at them on a device: a folder's files with their sizes, a file's text.
     */
    private void show(String paths) throws Exception {
        for (String path : paths.split(",")) {
            if (path.trim().isEmpty()) {
                continue;
            }
            File file = new File(app.getDataDir(), path.trim());
            // listFiles is non-null only for a folder, whose entries print sorted, folders with a
            // slash and files with their size; a file prints its text as UTF-8.
            File[] files = file.listFiles();
            if (files != null) {
                Arrays.sort(files);
                System.out.println("=== " + path.trim());
                for (File f : files) {
                    System.out.println(f.getName() + (f.isDirectory() ? "/" : ", " + f.length() + " bytes"));
                }
            } else if (file.isFile()) {
                System.out.println("=== " + path.trim());
                System.out.print(new String(java.nio.file.Files.readAllBytes(file.toPath()), "UTF-8"));
            } else {
                System.out.println("=== " + path.trim() + ": not there");
            }
        }
    }

    private void save(File file) throws Exception {
        // Redraws the current windows rather than reusing a bitmap from settle.
        Bitmap screen = draw();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect.
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("=== saved " + file.getPath());
    }
}
