/*
 * Adds nothing to Target; CoreEvent.getChannel reads it only when no target is set.
 */
package client.core.model;

/**
 * The channel of an event that names no target, e.g. "power_saver".
 */
public class EventCategory extends Target {
    public EventCategory(String name) {
        super(name);
    }
}
