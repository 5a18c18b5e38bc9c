/*
 * Carries one filter's verdict. The keep and flag helpers let each filter start from a copy of the
 * previous result rather than change it.
 */
package com.alterel.boost.powerengine.process.filter;

import com.alterel.boost.powerengine.process.ProcessFlag;

/**
 * What one process filter says about a process. groupId, dependLevel (0 checked, 1 unchecked,
 * 2 hidden) and priority are handed from filter to filter; flag is the filter's own mark, if any.
 */
public class FilterResult {
    public ProcessFlag flag;
    public int groupId;
    public int dependLevel;
    public int priority;

    /** A result that keeps what the earlier filters decided and adds no flag. */
    static FilterResult keep(FilterResult context) {
        // The context must not be null. The flag stays null, so one filter's mark never leaks into
        // the next filter's result.
        FilterResult r = new FilterResult();
        r.groupId = context.groupId;
        r.dependLevel = context.dependLevel;
        r.priority = context.priority;
        return r;
    }

    static ProcessFlag flag(String name, int value) {
        ProcessFlag f = new ProcessFlag();
        f.name = name;
        f.value = value;
        return f;
    }
}
