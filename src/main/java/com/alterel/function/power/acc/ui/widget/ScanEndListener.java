/*
 * Single callback, onEnd, held in RadoScanningView's public listener field.
 */
package com.alterel.function.power.acc.ui.widget;

public interface ScanEndListener{
    public void onEnd();
}
