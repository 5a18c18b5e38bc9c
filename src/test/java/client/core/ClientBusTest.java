/*
 * Checks the bus routing. Each test builds a ClientBus, attaches Recorder listeners to named
 * channels, sends a CoreEvent and reads what each Recorder collected. An event goes to its
 * target's channel if it has one, else to its category's channel, else to the channel given to the
 * constructor. Pausing holds events for a listener until resume, and unregistering stops delivery.
 */
package client.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import client.core.model.CoreEvent;
import client.core.model.EventCategory;
import client.core.model.EventTarget;
import client.core.model.StateListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The in-app event bus: events go to the listeners of the channel their target or category names.
 */
@RunWith(RobolectricTestRunner.class)
public class ClientBusTest {

    /**
     * Keeps every delivered event in arrival order, so tests can check the count, the identity and
     * the order.
     */
    static class Recorder implements StateListener {
        final List<CoreEvent> events = new ArrayList<CoreEvent>();

        @Override
        public void onEvent(CoreEvent event) {
            events.add(event);
        }
    }

    /**
     * Builds an event with an optional category and target; a null argument leaves that field
     * unset, which is how tests make events with no channel.
     */
    private static CoreEvent event(String name, String category, String target) {
        CoreEvent e = new CoreEvent();
        e.setName(name);
        if (category != null) {
            e.setCategory(new EventCategory(category));
        }
        if (target != null) {
            e.setTarget(new EventTarget(target));
        }
        return e;
    }

    @Test
    public void categoryEventReachesItsChannelOnly() {
        // A null default channel means there is no fallback channel in this test.
        ClientBus bus = new ClientBus(null);
        Recorder power = new Recorder();
        Recorder ui = new Recorder();
        bus.register("power_saver", power);
        bus.register("ui", ui);

        CoreEvent e = event("onetap_standby", "power_saver", null);
        bus.sendEvent(e);

        assertEquals(1, power.events.size());
        // assertSame shows the listener gets the very object that was sent, not a copy.
        assertSame(e, power.events.get(0));
        assertEquals("onetap_standby", power.events.get(0).getType());
        assertTrue(ui.events.isEmpty());
    }

    @Test
    public void targetWinsOverCategory() {
        ClientBus bus = new ClientBus(null);
        Recorder power = new Recorder();
        Recorder ui = new Recorder();
        bus.addListener("power_saver", power);
        bus.addListener("ui", ui);

        // The event names both channels, but only ui hears it, so the target is checked before the
        // category.
        bus.post(event("WhiteList", "power_saver", "ui"));

        assertEquals(1, ui.events.size());
        assertTrue(power.events.isEmpty());
    }

    @Test
    public void eventWithoutChannelGoesToTheDefaultChannel() {
        // Here the constructor argument is the channel for events that have neither a target nor a
        // category.
        ClientBus bus = new ClientBus("power_saver");
        Recorder power = new Recorder();
        bus.register("power_saver", power);

        bus.send(event("x", null, null));

        assertEquals(1, power.events.size());
    }

    @Test
    public void pausedListenerGetsHeldEventsOnResumeInOrder() {
        ClientBus bus = new ClientBus(null);
        Recorder ui = new Recorder();
        bus.register("ui", ui);

        // Events sent while paused are held rather than dropped; resume then delivers them in the
        // order sent, a before b.
        bus.pause("ui", ui);
        bus.send(event("a", null, "ui"));
        bus.send(event("b", null, "ui"));
        assertTrue(ui.events.isEmpty());

        bus.resume("ui", ui);
        assertEquals(2, ui.events.size());
        assertEquals("a", ui.events.get(0).getName());
        assertEquals("b", ui.events.get(1).getName());
    }

    @Test
    public void unregisteredListenerGetsNothing() {
        ClientBus bus = new ClientBus(null);
        Recorder ui = new Recorder();
        bus.register("ui", ui);
        bus.unregister("ui", ui);

        bus.send(event("a", null, "ui"));

        assertTrue(ui.events.isEmpty());
    }
}
