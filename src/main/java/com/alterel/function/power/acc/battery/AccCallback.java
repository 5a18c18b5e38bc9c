/*
 * Abstract hooks that AccController forwards its start, enabled-change and stop calls to.
 */
package com.alterel.function.power.acc.battery;

public abstract class AccCallback {

    public abstract void onStart();

    public abstract void onEnabledChanged(boolean newValue);

    public abstract void onStop();

}
