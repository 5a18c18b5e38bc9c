/*
 * A queued CleanTask with its delay in milliseconds and an urgent flag that starts false.
 */
package com.alterel.junk.cache;

public class TaskEntry {

    public CleanTask task = null;
    public int delay = 0;
    public boolean urgent = false;
    
    public TaskEntry(CleanTask t, int d) {
        task = t;
        delay = d;
        urgent = false;
    }
}
