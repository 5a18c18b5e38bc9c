package com.alterel.function.power;

/**
 * Base for device-specific power profile readers; subclasses only decide whether the low profile
 * is active.
 */
public abstract class PowerProfile {

    protected boolean canSetProfile = true;
    protected boolean canReadProfile = true;
    private int mode;

    public PowerProfile(int mode) {
        this.mode = mode;
    }

    // -1 when the device has no supported power profile, 1 when the low profile is active, else 0
    public int getPowerState() {
        // A mode of -1 short-circuits before resolveProfile is called.
        if (mode == -1) {
            return -1;
        } else {
            // Any result of resolveProfile other than 1 is reported as 0.
            return resolveProfile() == 1 ? 1 : 0;
        }
    }

    public abstract int resolveProfile();
}
