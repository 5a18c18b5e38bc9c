/*
 * Acts as the Settings app through static state shared between calls, so the calls have an order:
 * install at each start, switchOnAccessibility to connect the service, then opened for each page.
 * Each window is a freshly built tree of nodes. It becomes the service's active root and is then
 * announced by an event. Clicks go through per-node listeners that post the next window on the
 * main looper after a delay. Windows therefore appear only as the test advances the main looper's
 * clock, and a page opened before the service is connected is dropped.
 */
package com.nornelia.cmclean;

import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityService;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import java.lang.reflect.Method;

/**
 * The system's Settings app as a device has it, for the app's accessibility service: it resolves
 * the accessibility settings (the app asks before it relies on the service), and the user switches
 * the app's accessibility service on in it (-Dgrant or the tap grant:BIND_ACCESSIBILITY_SERVICE),
 * upon which the system connects the service; from then on the Settings package is there for the
 * service to read its strings (no other job looks at it). While the service is connected, an
 * app-details page the app opens shows in the service's active window as a device's does: the
 * app's name and its Force stop button (enabled until the app is stopped); a click on it opens the
 * confirm dialog, whose OK force-stops the app and closes the dialog. Each new window is told to
 * the service as a window-state change of the Settings package once it has opened, as a device's
 * transitions take (a page half a second, a dialog a third).
 */
public final class HostSettings {

    /**
     * This package marks every node and event built here, and prefixes the button's view id.
     */
    static final String PACKAGE = "com.android.settings";
    private static final long PAGE_MS = 500;
    private static final long DIALOG_MS = 300;

    /**
     * The controller is kept so the next install can destroy the service it created.
     */
    private static ServiceController<? extends AccessibilityService> connection;
    /**
     * This stays null until switchOnAccessibility. opened checks it so that pages are shown only
     * to a connected service.
     */
    private static AccessibilityService service;

    private HostSettings() {
    }

    /**
     * The Settings activity that the accessibility settings resolve to, at the start of the app's
     * process (the service an earlier process had connected is gone with it).
     */
    public static void install(Context context) {
        if (connection != null) {
            connection.destroy();
            connection = null;
            service = null;
        }
        // Only a package and class name are given. The entry makes the intent resolve, which is
        // what the app's check needs.
        ResolveInfo settings = new ResolveInfo();
        settings.activityInfo = new ActivityInfo();
        settings.activityInfo.packageName = PACKAGE;
        settings.activityInfo.name = PACKAGE + ".Settings";
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(
                new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS), settings);
    }

    /** The user switches the app's accessibility service on: the system connects it. */
    public static void switchOnAccessibility(Context context) {
        Intent intent = new Intent(AccessibilityService.SERVICE_INTERFACE).setPackage(context.getPackageName());
        // The app's own service is found by the accessibility interface action, limited to the
        // app's package.
        ResolveInfo info = context.getPackageManager().resolveService(intent, PackageManager.GET_META_DATA);
        ComponentName name = new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name);
        // The enabled list is replaced by this one service, in ComponentName's flattened
        // "package/class" form.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                name.flattenToString());
        Settings.Secure.putInt(context.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 1);
        DeviceInput.installApp(context, PACKAGE + ":system:label=Settings");
        try {
            // create() runs only the service's onCreate. The protected onServiceConnected is found
            // on AccessibilityService and invoked by reflection, which dispatches to the app's
            // override as a device's binding would.
            connection = Robolectric.buildService(Class.forName(name.getClassName()).asSubclass(AccessibilityService.class))
                    .create();
            service = connection.get();
            Method connected = AccessibilityService.class.getDeclaredMethod("onServiceConnected");
            connected.setAccessible(true);
            connected.invoke(service);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("the accessibility service can't be connected", e);
        }
    }

    /** The app opened a page outside it: an app-details page shows to the accessibility service. */
    public static void opened(Application app, Intent intent) {
        // Only an app-details intent that carries data is acted on. The package comes from the
        // scheme-specific part, so "package:com.example" gives "com.example".
        Uri data = intent.getData();
        if (service == null || !Settings.ACTION_APPLICATION_DETAILS_SETTINGS.equals(intent.getAction())
                || data == null) {
            return;
        }
        later(PAGE_MS, () -> showDetails(app, data.getSchemeSpecificPart()));
    }

    private static void showDetails(Application app, String pkg) {
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // The root has neither text nor id. Its first child shows the app's label, or the bare
        // package name when that app isn't installed.
        AccessibilityNodeInfo root = node(null, null, false);
        shadowOf(root).addChild(node(label(app, pkg), null, false));
        AccessibilityNodeInfo forceStop = node("Force stop", PACKAGE + ":id/force_stop_button", true);
        // The button's state is read each time the page is built. The page is rebuilt after OK, so
        // it then shows disabled.
        forceStop.setEnabled(!shadowOf(am).isPackageForceStopped(pkg));
        shadowOf(forceStop).setOnPerformActionListener((action, args) -> {
            // Other actions, and clicks on a disabled button, return false, as a refused
            // performAction does.
            if (action != AccessibilityNodeInfo.ACTION_CLICK || !forceStop.isEnabled()) {
                return false;
            }
            later(DIALOG_MS, () -> showConfirm(app, pkg));
            return true;
        });
        shadowOf(root).addChild(forceStop);
        show(root);
    }

    private static void showConfirm(Application app, String pkg) {
        AccessibilityNodeInfo dialog = node(null, null, false);
        shadowOf(dialog).addChild(node("Force stop?", "android:id/alertTitle", false));
        AccessibilityNodeInfo ok = node("OK", "android:id/button1", true);
        // OK stops the package through the ActivityManager, which ends its processes. It then
        // rebuilds the details page, which now shows the button disabled.
        shadowOf(ok).setOnPerformActionListener((action, args) -> {
            if (action != AccessibilityNodeInfo.ACTION_CLICK) {
                return false;
            }
            ((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).forceStopPackage(pkg);
            System.out.println("=== Settings: " + pkg + " force-stopped");
            later(DIALOG_MS, () -> showDetails(app, pkg));
            return true;
        });
        shadowOf(dialog).addChild(ok);
        AccessibilityNodeInfo cancel = node("Cancel", "android:id/button2", true);
        // Unlike OK, Cancel accepts any action. It goes back to the details page without stopping
        // anything.
        shadowOf(cancel).setOnPerformActionListener((action, args) -> {
            later(DIALOG_MS, () -> showDetails(app, pkg));
            return true;
        });
        shadowOf(dialog).addChild(cancel);
        show(dialog);
    }

    private static void later(long delayMs, Runnable step) {
        // Steps run only when the test moves the main looper's clock forward by at least delayMs.
        // Steps posted one after another run in that order.
        new Handler(Looper.getMainLooper()).postDelayed(step, delayMs);
    }

    private static void show(AccessibilityNodeInfo root) {
        // The root is replaced before the event is sent, so a service that reads its active window
        // while handling the event sees the new one.
        shadowOf(service).setRootInActiveWindow(root);
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        event.setPackageName(PACKAGE);
        service.onAccessibilityEvent(event);
    }

    /**
     * Every node comes from the pool already enabled and visible. Text or id is null where none is
     * given.
     */
    private static AccessibilityNodeInfo node(CharSequence text, String viewId, boolean clickable) {
        AccessibilityNodeInfo node = AccessibilityNodeInfo.obtain();
        node.setPackageName(PACKAGE);
        node.setText(text);
        node.setViewIdResourceName(viewId);
        node.setClickable(clickable);
        node.setEnabled(true);
        node.setVisibleToUser(true);
        return node;
    }

    private static CharSequence label(Context context, String pkg) {
        try {
            PackageManager pm = context.getPackageManager();
            return pm.getApplicationLabel(pm.getApplicationInfo(pkg, 0));
        } catch (PackageManager.NameNotFoundException e) {
            return pkg;
        }
    }
}
