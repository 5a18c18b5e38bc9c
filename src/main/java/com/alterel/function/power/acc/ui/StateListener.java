/*
 * Callback for a toggled checkbox state and for completion.
 */
package com.alterel.function.power.acc.ui;

public interface StateListener {
    void onToggled(boolean checked);

    void onComplete();
}
