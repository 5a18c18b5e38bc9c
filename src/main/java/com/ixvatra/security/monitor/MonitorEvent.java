/*
 * Event object for ClientBus: the constructor sets the given name and targets the ui channel.
 * MonitorManager creates one for each screen-off.
 */
package com.ixvatra.security.monitor;

import client.core.model.CoreEvent;
import client.core.model.EventTarget;

/**
 * A monitor event passed on to the ClientBus "ui" channel, e.g. "Screen_Off".
 */
public class MonitorEvent extends CoreEvent {
    public static final String SCREEN_OFF = "Screen_Off";

    public MonitorEvent(String name) {
        setName(name);
        setTarget(new EventTarget("ui"));
    }
}
