/*
 * A single no-argument callback, onTriggered, for a scan state trigger.
 */
package com.alterel.function.security.widget;

public interface ScanStateListener {
  public void onTriggered();
}
