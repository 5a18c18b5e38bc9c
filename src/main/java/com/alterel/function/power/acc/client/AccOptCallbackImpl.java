/*
 * The binder-side implementation of IAccCallback, which forwards each of the five events unchanged
 * to a local AccOptionsCallback. Because it extends the Stub, the object can be handed to
 * AccService's setCallback. It then receives the calls the service side makes through it.
 */
package com.alterel.function.power.acc.client;

import com.alterel.function.power.acc.service.IAccCallback;

import java.util.List;

/**
 * Remote callback registered with AccService; hands every event on to an AccOptionsCallback.
 */
public class AccOptCallbackImpl extends IAccCallback.Stub {

    private final AccOptionsCallback callback;

    public AccOptCallbackImpl(AccOptionsCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSwitchChanged(boolean switchState) {
        // A null callback is allowed; in that case every event is dropped, here and in the other
        // four methods.
        if (callback != null) {
            callback.onSwitchChanged(switchState);
        }
    }

    @Override
    public void onOptionChanged(boolean switchState) {
        if (callback != null) {
            callback.onOptionChanged(switchState);
        }
    }

    @Override
    public void onPackageEvent(String packageName) {
        if (callback != null) {
            callback.onPackageEvent(packageName);
        }
    }

    @Override
    public void onPackageStatus(String packageName, int index, int status, boolean controled) {
        if (callback != null) {
            callback.onPackageStatus(packageName, index, status, controled);
        }
    }

    @Override
    public void onListUpdated(List<String> optionList, int count) {
        if (callback != null) {
            callback.onListUpdated(optionList, count);
        }
    }
}
