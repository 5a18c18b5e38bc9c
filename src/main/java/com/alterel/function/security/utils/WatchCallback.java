/*
 * Callback that ProcessWatcherThread calls once, on its own thread, when a watch ends.
 */
package com.alterel.function.security.utils;

public interface WatchCallback {
  public void onWatchFinished();
}
