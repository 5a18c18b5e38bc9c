/*
 * Callback with a single method, onFinished, stored by ScanningCpuView.setPreAnimFinishCallBack.
 */
package com.alterel.function.power.acc.ui.widget;

public interface AnimationFinishCallback {
    void onFinished();
}
