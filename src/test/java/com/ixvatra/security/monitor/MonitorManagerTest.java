/*
 * Exercises the MonitorManager singleton with listeners that append "name:type:param" strings to a
 * shared list. The tests cover broadcast delivery, priority order and type filtering, duplicate
 * registration, the action-to-type table and the forwarding to the ClientBus. The manager is
 * released before and after every test, so listeners registered by one test never reach another.
 */
package com.ixvatra.security.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import client.core.ClientBus;
import client.core.model.CoreEvent;
import client.core.model.StateListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * The process event hub: system broadcasts become typed events, listeners run by priority and a
 * screen-off also reaches the "ui" channel of the ClientBus.
 */
@RunWith(RobolectricTestRunner.class)
public class MonitorManagerTest {

    private final List<String> calls = new ArrayList<String>();

    /**
     * Records param2, or the action when param2 is an Intent, so a delivered broadcast shows up as
     * its action string.
     */
    private MonitorListener2 recorder(final String name) {
        return new MonitorListener2() {
            @Override
            public int monitorNotify(int type, Object param1, Object param2) {
                calls.add(name + ":" + type + ":" + (param2 instanceof Intent ? ((Intent) param2).getAction() : param2));
                return 1;
            }
        };
    }

    @Before
    @After
    public void clear() {
        MonitorManager.getInstance().release();
    }

    @Test
    public void screenOffBroadcastReachesRegisteredListener() {
        Application app = RuntimeEnvironment.getApplication();
        // The listener is registered before the application is bound and before MonitorListener
        // starts, so it is in place when the broadcast arrives.
        MonitorManager.getInstance().registerMonitor(MonitorManager.EVENT_SCREEN_OFF, recorder("off"), 10);
        MonitorManager.getInstance().bindApplication(app);
        new MonitorListener().onStart();

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // The broadcast is delivered on the main looper, so nothing is recorded until that looper
        // is idled.
        ShadowLooper.idleMainLooper();

        assertFalse(calls.isEmpty());
        assertEquals("off:" + MonitorManager.EVENT_SCREEN_OFF + ":" + Intent.ACTION_SCREEN_OFF, calls.get(0));
    }

    @Test
    public void listenersRunHighestPriorityFirstAndOnlyForTheirType() {
        MonitorManager m = MonitorManager.getInstance();
        // Three registration methods are mixed here. The two TYPE_UPDATE_STATE listeners must run
        // by priority, 100 before 1, whichever method added them, and the TYPE_POWER one must not
        // run at all.
        m.addListener(MonitorManager.TYPE_UPDATE_STATE, recorder("low"), 1);
        m.registerListener(MonitorManager.TYPE_UPDATE_STATE, recorder("high"), 100);
        m.registerMonitor(MonitorManager.TYPE_POWER, recorder("power"), 50);

        m.triggerMonitor(MonitorManager.TYPE_UPDATE_STATE, null, "x");

        assertEquals(2, calls.size());
        assertEquals("high:" + MonitorManager.TYPE_UPDATE_STATE + ":x", calls.get(0));
        assertEquals("low:" + MonitorManager.TYPE_UPDATE_STATE + ":x", calls.get(1));
    }

    @Test
    public void sameListenerIsRegisteredOnce() {
        MonitorListener2 l = recorder("once");
        MonitorManager.getInstance().registerMonitor(MonitorManager.TYPE_POWER, l, 1);
        // The second registration, with a different priority, must neither add a second entry nor
        // make the listener run twice.
        MonitorManager.getInstance().registerMonitor(MonitorManager.TYPE_POWER, l, 5);

        MonitorManager.getInstance().notifyMonitor(MonitorManager.TYPE_POWER, null, null);

        assertEquals(1, calls.size());
    }

    @Test
    public void packageAndUnlockActionsMapToTheirTypes() {
        assertEquals(MonitorManager.EVENT_SCREEN_UNLOCK, MonitorManager.typeOf(Intent.ACTION_USER_PRESENT));
        assertEquals(MonitorManager.EVENT_SCREEN_UNLOCK, MonitorManager.typeOf(Intent.ACTION_SCREEN_ON));
        assertEquals(MonitorManager.TYPE_PACKAGE_ADD, MonitorManager.typeOf(Intent.ACTION_PACKAGE_ADDED));
        assertEquals(MonitorManager.TYPE_PACKAGE_REMOVE, MonitorManager.typeOf(Intent.ACTION_PACKAGE_REMOVED));
        assertEquals(MonitorManager.TYPE_POWER, MonitorManager.typeOf(Intent.ACTION_POWER_CONNECTED));
        // An action with no mapping gives 0.
        assertEquals(0, MonitorManager.typeOf(Intent.ACTION_TIME_TICK));
    }

    @Test
    public void screenOffIsPassedToTheUiBus() {
        final List<CoreEvent> seen = new ArrayList<CoreEvent>();
        StateListener ui = new StateListener() {
            @Override
            public void onEvent(CoreEvent event) {
                seen.add(event);
            }
        };
        ClientBus.getInstance().addListener("ui", ui);
        try {
            // Only the screen-off notification is sent, so exactly one event must reach the ui
            // channel.
            MonitorManager.getInstance().notifyMonitor(MonitorManager.EVENT_SCREEN_OFF, null, null);
        } finally {
            // Removed in finally because ClientBus is a singleton shared by later tests.
            ClientBus.getInstance().removeListener("ui", ui);
        }

        assertEquals(1, seen.size());
        assertTrue(seen.get(0) instanceof MonitorEvent);
        assertEquals("Screen_Off", seen.get(0).getType());
    }
}
