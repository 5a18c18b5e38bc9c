/*
 * Keeps a per-type list of listeners sorted by priority and guarded by the instance lock.
 * Registration adds each listener once per type, at its priority position. Firing copies the list
 * under the lock and calls the listeners after releasing it, so callbacks can change registrations
 * without disturbing the loop. MonitorListener feeds system broadcasts in through typeOf and
 * notifyMonitor, and bindApplication must run first so it has a context to register with.
 */
package com.ixvatra.security.monitor;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import client.core.ClientBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The process's event hub: listeners register per event type with a priority and are called in
 * order of priority, highest first, on the thread that fires the event.
 */
public class MonitorManager {
    /**
     * Event type codes; typeOf uses 0 for an action with no mapping.
     */
    public static final int EVENT_SCREEN_OFF = 1;
    public static final int EVENT_SCREEN_UNLOCK = 2;
    public static final int TYPE_POWER = 3;
    public static final int TYPE_PACKAGE_ADD = 4;
    public static final int TYPE_PACKAGE_REMOVE = 5;
    public static final int TYPE_ACTIVITY_EMPTY = 6;
    public static final int TYPE_CLOUD_VERSION = 7;
    public static final int TYPE_UPDATE_STATE = 8;

    private static MonitorManager instance = null;

    /**
     * The key is the event type, and each list stays sorted by descending priority.
     */
    private final Map<Integer, List<Entry>> listeners = new HashMap<Integer, List<Entry>>();
    private Context context = null;

    private static class Entry {
        final MonitorListener2 listener;
        final int priority;

        Entry(MonitorListener2 listener, int priority) {
            this.listener = listener;
            this.priority = priority;
        }
    }

    public static synchronized MonitorManager getInstance() {
        if (instance == null) {
            instance = new MonitorManager();
        }
        return instance;
    }

    /** The event type of a watched system broadcast, 0 for any other action. */
    static int typeOf(String action) {
        if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            return EVENT_SCREEN_OFF;
        }
        if (Intent.ACTION_SCREEN_ON.equals(action) || Intent.ACTION_USER_PRESENT.equals(action)) {
            // Both broadcasts map to type 2, so one unlock can deliver a screen-on and a
            // user-present to the same listener.
            return EVENT_SCREEN_UNLOCK;
        }
        if (Intent.ACTION_BATTERY_CHANGED.equals(action) || Intent.ACTION_POWER_CONNECTED.equals(action)
                || Intent.ACTION_POWER_DISCONNECTED.equals(action)) {
            return TYPE_POWER;
        }
        if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
            return TYPE_PACKAGE_ADD;
        }
        if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
            return TYPE_PACKAGE_REMOVE;
        }
        return 0;
    }

    public synchronized void registerMonitor(int type, MonitorListener2 listener, int priority) {
        if (listener == null) {
            return;
        }
        List<Entry> list = listeners.get(type);
        if (list == null) {
            list = new ArrayList<Entry>();
            listeners.put(type, list);
        }
        for (Entry entry : list) {
            // Identity match: a listener object is kept only once per type, and a repeat call
            // keeps the first priority.
            if (entry.listener == listener) {
                return;
            }
        }
        int i = 0;
        // Steps past every entry whose priority is >= the new one, so equal priorities keep
        // registration order. With [10, 5, 5], a new 5 goes to index 3 and a new 7 to index 1.
        while (i < list.size() && list.get(i).priority >= priority) {
            i++;
        }
        list.add(i, new Entry(listener, priority));
    }

    public void addListener(int type, MonitorListener2 listener, int priority) {
        registerMonitor(type, listener, priority);
    }

    public void registerListener(int type, MonitorListener2 listener, int priority) {
        registerMonitor(type, listener, priority);
    }

    public synchronized void unregisterMonitor(int type, MonitorListener2 listener) {
        List<Entry> list = listeners.get(type);
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).listener == listener) {
                    // Removes the first identical entry, which is the only one, because
                    // registration skips duplicates.
                    list.remove(i);
                    break;
                }
            }
        }
    }

    /** Fires the event at every listener of its type; a screen-off also goes to the "ui" bus. */
    public void notifyMonitor(int type, Object param1, Object param2) {
        List<Entry> targets;
        synchronized (this) {
            List<Entry> list = listeners.get(type);
            // Copying under the lock lets the callbacks below run unlocked.
            targets = list == null ? new ArrayList<Entry>() : new ArrayList<Entry>(list);
        }
        for (Entry entry : targets) {
            // An exception from a listener propagates to the caller, skipping later listeners and
            // the bus event.
            entry.listener.monitorNotify(type, param1, param2);
        }
        if (type == EVENT_SCREEN_OFF) {
            // The bus event is sent after all listeners have run, even when none are registered.
            ClientBus.getInstance().send(new MonitorEvent(MonitorEvent.SCREEN_OFF));
        }
    }

    public void triggerMonitor(int type, Object param1, Object param2) {
        notifyMonitor(type, param1, param2);
    }

    /** Keeps the application context that MonitorListener registers its receiver with. */
    public synchronized void bindApplication(Application application) {
        // Keeps getApplicationContext, which lives as long as the process.
        context = application.getApplicationContext();
    }

    synchronized Context getContext() {
        return context;
    }

    public synchronized void release() {
        // Drops every listener of every type; the bound context stays.
        listeners.clear();
    }
}
