/*
 * When a task is finished, computes the part of its weight not yet reported and forwards that
 * amount, together with the whole length, to the ProgressForwarder. setRange must be called before
 * apply.
 */
package com.alterel.util;

import com.alterel.junk.engine.ProgressForwarder;

/**
 * Reports how far one task of a scan got: the task has a weight within the whole length, and of
 * it `done` units were already reported.
 */
public class ProgressHelper {
    private final ProgressForwarder holder;
    private final int done;
    private int length;
    private int weight;
    private boolean finished;

    public ProgressHelper(ProgressForwarder holder, int done) {
        this.holder = holder;
        this.done = done;
    }

    /**
     * The whole length, this task's weight in it, and whether the task is finished (so all of its
     * weight not yet reported is due).
     */
    public void setRange(int length, int weight, boolean finished) {
        this.length = length;
        this.weight = weight;
        this.finished = finished;
    }

    public void apply() {
        // Only a finished task reports, and only what is left of its weight. For example, weight
        // 30 with done 12 reports 18. An unfinished task gives 0.
        int pos = finished ? weight - done : 0;
        // Nothing is sent when the remainder is zero or negative (done has already reached the
        // weight) or when the length was never set. Before setRange, both length and weight are 0.
        if (pos > 0 && length > 0) {
            holder.report(pos, length);
        }
    }
}
