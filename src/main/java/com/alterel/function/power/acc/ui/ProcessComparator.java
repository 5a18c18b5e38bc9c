package com.alterel.function.power.acc.ui;

import com.alterel.boost.powerengine.process.ProcessModel;

import java.util.Comparator;

class ProcessComparator implements Comparator<ProcessModel> {
    final AppStandbyMainActivity activity;

    ProcessComparator(AppStandbyMainActivity activity) {
        this.activity = activity;
    }

    /**
     * Orders only by the right-hand item: it returns -1 unless rhs is type 2. This is not
     * antisymmetric, so the sort result depends on the order of the input.
     */
    public int compare(ProcessModel lhs, ProcessModel rhs) {
        if (lhs == null || rhs == null) {
            return 0;
        }

        if (2 != rhs.type) {
            return -1;
        }

        return 1;
    }
}
