/*
 * Orders frequently started apps against a reference time fixed at construction.
 */
package com.alterel.function.abnormal.ui;

import com.alterel.boost.autostarts.core.FreqStartApp;

import java.util.Comparator;

//排序实现
final class FreqStartAppComparator implements Comparator {
    private final long referenceTime;

    FreqStartAppComparator(long referenceTime) {
        this.referenceTime = referenceTime;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareFreqStart((FreqStartApp) lhs, (FreqStartApp) rhs);
    }

    public int compareFreqStart(FreqStartApp lhs, FreqStartApp rhs) {
        // 6小时内首次出现的排在前面，其次按启动次数降序
        boolean lhsRecentFreqStart = (referenceTime - lhs.firstTime) < 6 * 3600000;
        boolean rhsRecentFreqStart = (referenceTime - rhs.firstTime) < 6 * 3600000;
        int compareResult = (rhsRecentFreqStart ? 1 : 0) - (lhsRecentFreqStart ? 1 : 0);
        return (compareResult == 0) ? (rhs.totalCount - lhs.totalCount) : compareResult;
    }
}
