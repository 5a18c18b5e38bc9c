/*
 * Receives hide, reset and toggle notifications from the cover animation; the animator's end
 * listener calls onToggle(false) once for each queued item it finishes.
 */
package com.alterel.function.power.acc.ui;

public interface ActionCallback {

    void onHide();

    void onReset();

    void onToggle(boolean checked);

}
