/*
 * Resets the IpcServiceManager singleton through reflection so getInstance builds a new one,
 * starts it for the current test's application, then idles the main looper so the work its start
 * posts there runs before the caller drives the services.
 */
package com.alterel.synipc;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.Field;

/**
 * On a device each start of the app is a new process whose in-app services are made for it. Under
 * Robolectric one JVM runs every test's app, and IpcServiceManager keeps the services the first
 * test's app made (registered with that app, gone since): a test that drives them starts them
 * anew for its own app, as the app's start does.
 */
public final class AppProcess {
    public static void startServices() throws Exception {
        Field instance = IpcServiceManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        IpcServiceManager.getInstance().start();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
