/*
 * Adds nothing to Target; CoreEvent.getChannel prefers it to the category.
 */
package client.core.model;

/**
 * The channel an event is addressed to; it wins over the event's category.
 */
public class EventTarget extends Target {
    public EventTarget(String name) {
        super(name);
    }
}
