/*
 * Routes events by channel name. send resolves the event's channel, falling back to the bus
 * default, then under the instance lock appends the event to the held list of each paused listener
 * and collects the rest, which it calls on the sender's thread once the lock is released. pause
 * starts a per-listener hold, resume drains it in arrival order, and unregister discards it.
 */
package client.core;

import client.core.model.CoreEvent;
import client.core.model.StateListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * In-app event bus: listeners register under a channel name ("ui", "power_saver", ...) and get, on
 * the sender's thread, every event whose target or category names that channel. A paused listener
 * keeps its events until it is resumed.
 */
public class ClientBus {
    private static ClientBus instance = null;

    private final String defaultChannel;
    /**
     * Maps a channel name to its listeners in registration order; an emptied list is removed, so
     * send finds no entry for a channel nobody listens on.
     */
    private final Map<String, List<StateListener>> listeners = new HashMap<String, List<StateListener>>();
    /**
     * Keyed by the listener alone: a present key means the listener is paused, and its list holds
     * the events sent meanwhile, oldest first.
     */
    private final Map<Object, List<CoreEvent>> paused = new HashMap<Object, List<CoreEvent>>();

    public ClientBus(String defaultChannel) {
        this.defaultChannel = defaultChannel;
    }

    public static synchronized ClientBus getInstance() {
        if (instance == null) {
            instance = new ClientBus(null);
        }
        return instance;
    }

    public synchronized void register(String channel, StateListener listener) {
        if (listener == null) {
            return;
        }
        List<StateListener> list = listeners.get(channel);
        if (list == null) {
            list = new ArrayList<StateListener>();
            listeners.put(channel, list);
        }
        // A listener already on the channel is not added twice, so each event reaches it once.
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public void addListener(String channel, StateListener listener) {
        register(channel, listener);
    }

    public synchronized void unregister(String channel, Object listener) {
        List<StateListener> list = listeners.get(channel);
        if (list != null) {
            list.remove(listener);
            if (list.isEmpty()) {
                listeners.remove(channel);
            }
        }
        paused.remove(listener);
    }

    public void removeListener(String channel, Object listener) {
        unregister(channel, listener);
    }

    /** Holds the channel's events for this registered listener until resume. */
    public synchronized void pause(String channel, Object listener) {
        List<StateListener> list = listeners.get(channel);
        // Pausing a listener that is not on the channel does nothing, and pausing twice keeps the
        // events already held.
        if (list != null && list.contains(listener) && !paused.containsKey(listener)) {
            paused.put(listener, new ArrayList<CoreEvent>());
        }
    }

    /** Delivers what arrived while the listener was paused, in order. */
    public void resume(String channel, Object listener) {
        List<CoreEvent> held;
        synchronized (this) {
            // The held events are delivered outside the lock, so onEvent may register, pause or
            // send; events sent from now on go straight to the listener.
            held = paused.remove(listener);
        }
        if (held != null && listener instanceof StateListener) {
            for (CoreEvent event : held) {
                ((StateListener) listener).onEvent(event);
            }
        }
    }

    public void send(CoreEvent event) {
        if (event == null) {
            return;
        }
        String channel = event.getChannel();
        if (channel == null) {
            // The shared bus's default is null, so an event naming no channel reaches only
            // listeners registered under null.
            channel = defaultChannel;
        }
        List<StateListener> targets;
        synchronized (this) {
            List<StateListener> list = listeners.get(channel);
            if (list == null) {
                return;
            }
            // The listeners are called outside the lock, so one that unregisters or sends from
            // onEvent cannot disturb the list being walked.
            targets = new ArrayList<StateListener>();
            for (StateListener listener : list) {
                List<CoreEvent> held = paused.get(listener);
                if (held != null) {
                    held.add(event);
                } else {
                    targets.add(listener);
                }
            }
        }
        for (StateListener listener : targets) {
            listener.onEvent(event);
        }
    }

    public void post(CoreEvent event) {
        send(event);
    }

    public void sendEvent(CoreEvent event) {
        send(event);
    }
}
