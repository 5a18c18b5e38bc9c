/*
 * Subclasses supply the hooks, and run drives them in order: isCanceled, queryLocal on every
 * target, then checkResult on each to find the rest. After that come queryNet on the rest,
 * checkResult again, and finally onQueryEnd. Results are kept on the items themselves, since
 * checkResult is asked about each item after each step.
 */
package com.alterel.cleancloud.core.base;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collection;

/**
 * The steps of one rule lookup: every item is looked up locally first (result type 0); the items
 * still without a valid result go to the cloud (result type 1), unless the lookup was canceled.
 * At the end the subclass hears how many items needed the cloud (dirty), how many are still
 * without a result (wait) and how many have one (clear).
 */
public abstract class BaseQueryTask<T, P> {
    public static final int RESULT_LOCAL = 0;
    public static final int RESULT_NET = 1;

    protected final Context context;

    public BaseQueryTask(Context context) {
        this.context = context;
    }

    protected abstract boolean checkResult(T item, P param);

    protected abstract boolean queryLocal(int resultType, Collection<T> targets, P param);

    protected abstract boolean queryNet(int resultType, Collection<T> targets, P param, int freeze);

    protected abstract boolean isCanceled(P param);

    protected abstract void onQueryEnd(Collection<T> targets, P param, boolean keepQueryInfo, int dirty, int wait, int clear);

    public boolean run(Collection<T> targets, P param) {
        // Null, empty or already canceled input returns false without calling onQueryEnd.
        if (targets == null || targets.isEmpty() || isCanceled(param)) {
            return false;
        }
        // The value queryLocal returns is ignored: only checkResult decides which items still need
        // the cloud.
        queryLocal(RESULT_LOCAL, targets, param);
        ArrayList<T> rest = pending(targets, param);
        int dirty = rest.size();
        // Stays true when every item was settled locally. It becomes false on cancel or when
        // queryNet reports failure.
        boolean complete = true;
        if (!rest.isEmpty()) {
            if (isCanceled(param)) {
                complete = false;
            } else {
                // freeze is always passed as 0 here.
                complete = queryNet(RESULT_NET, rest, param, 0);
            }
        }
        int wait = pending(targets, param).size();
        // Example: with 10 targets, 4 unsettled after the local lookup and 1 still unsettled after
        // the cloud, dirty is 4, wait is 1 and clear is 9, and run returns false.
        onQueryEnd(targets, param, complete, dirty, wait, targets.size() - wait);
        return complete && wait == 0;
    }

    private ArrayList<T> pending(Collection<T> targets, P param) {
        ArrayList<T> rest = new ArrayList<T>();
        for (T item : targets) {
            if (!checkResult(item, param)) {
                rest.add(item);
            }
        }
        return rest;
    }
}
