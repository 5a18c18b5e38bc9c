/*
 * Reports the start, progress and end of a scan step, each tagged with an int type.
 */
package com.alterel.function.security.widget;

public interface OnScanStepListener {

  public void onScanStarted(int type);

  public void onScanProgress(int type);

  public void onScanFinished(int type);

}
