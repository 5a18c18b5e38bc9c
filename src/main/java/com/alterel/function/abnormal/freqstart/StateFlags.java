package com.alterel.function.abnormal.freqstart;

/**
 * State flags that AbnormalCheckUtils.isRestricted combines to decide restriction.
 */
public final class StateFlags {
    public boolean foreground;
    public boolean background;
    public boolean cpuBusy;
}
