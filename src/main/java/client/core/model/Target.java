/*
 * Holds one fixed channel name; a null name makes getChannel return null.
 */
package client.core.model;

/**
 * Names the ClientBus channel an event is delivered on.
 */
public class Target {
    private final String name;

    public Target(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
