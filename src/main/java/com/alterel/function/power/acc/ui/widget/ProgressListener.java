/*
 * ProgressAnimation reports capped per-frame progress here, then onComplete once progress reaches
 * 1.
 */
package com.alterel.function.power.acc.ui.widget;

public interface ProgressListener {
   void onProgress(float progress);
   void onComplete();
}
