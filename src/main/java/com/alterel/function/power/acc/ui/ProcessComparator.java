package com.alterel.function.power.acc.ui;

import com.alterel.boost.powerengine.process.ProcessModel;

import java.util.Comparator;

class ProcessComparator implements Comparator<ProcessModel> {
    final AppStandbyMainActivity activity;

    ProcessComparator(AppStandbyMainActivity activity) {
        this.activity = activity;
    }

    /**
     * Orders items of type 2 before all others; items on the same side compare as equal,
     * so the sort keeps their input order.
     */
    public int compare(ProcessModel lhs, ProcessModel rhs) {
        if (lhs == null || rhs == null) {
            return 0;
        }

        if ((2 == lhs.type) == (2 == rhs.type)) {
            return 0;
        }

        return 2 == lhs.type ? -1 : 1;
    }
}
