/*
 * Filters are chained: each one receives the previous result as context and returns a new result
 * built from it.
 */
package com.alterel.boost.powerengine.process.filter;

import com.alterel.activitymanagerhelper.RunningAppProcessInfo;

/**
 * One step of the process scan: looks at a running process and returns what it decides, starting
 * from what the earlier steps decided.
 */
public interface ProcessFilter {
    FilterResult filter(RunningAppProcessInfo process, FilterResult context);
}
