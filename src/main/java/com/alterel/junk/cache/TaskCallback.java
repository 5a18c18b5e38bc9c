/*
 * Notified of bus state changes and of each task that finished or was handed back unrun.
 */
package com.alterel.junk.cache;

public interface TaskCallback {

	void onStateChanged(int fromState, int toState);
	
	void onTaskDone(CleanTask task);
}
