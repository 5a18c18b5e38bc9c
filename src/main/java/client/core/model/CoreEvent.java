/*
 * Holds an event's name and its two optional Target objects; getType returns the same value as
 * getName, and getChannel picks the delivery channel from the Targets.
 */
package client.core.model;

/**
 * An event carried by ClientBus: its name (the type listeners test for) and the channel it goes
 * to, which is its target or, without one, its category.
 */
public class CoreEvent {
    private String name;
    private Target category;
    private Target target;

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return name;
    }

    public void setCategory(Target category) {
        this.category = category;
    }

    public Target getCategory() {
        return category;
    }

    public void setTarget(Target target) {
        this.target = target;
    }

    public Target getTarget() {
        return target;
    }

    /** The channel the event is delivered on, or null when it names none. */
    public String getChannel() {
        // The target wins: target "ui" with category "power_saver" gives "ui"; a category alone
        // gives "power_saver".
        if (target != null) {
            return target.getName();
        }
        if (category != null) {
            return category.getName();
        }
        return null;
    }
}
