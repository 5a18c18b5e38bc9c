/*
 * ClientBus calls it on the sending thread, or at resume for held events.
 */
package client.core.model;

/**
 * Receives the ClientBus events of the channels it is registered for.
 */
public interface StateListener {
    void onEvent(CoreEvent event);
}
