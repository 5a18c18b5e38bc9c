/*
 * Comparator that puts checked apps before unchecked ones and, within each group, larger memory
 * first. It compares the longs directly instead of subtracting them, so no long difference has to
 * be narrowed to an int.
 */
package com.alterel.function.boost;

import com.alterel.boost.powerengine.process.ProcessModel;

import java.util.Comparator;

/**
 * Orders the boost list: checked apps first, then by memory, largest first.
 */
class ProcessComparator implements Comparator<ProcessModel> {
    @Override
    public int compare(ProcessModel lhs, ProcessModel rhs) {
        if (lhs.isChecked() != rhs.isChecked()) {
            return lhs.isChecked() ? -1 : 1;
        }
        long l = lhs.getMemorySize();
        long r = rhs.getMemorySize();
        return l == r ? 0 : (l > r ? -1 : 1);
    }
}
