/*
 * Background step that marks the activity's history as written and appends one CpuOptionRecord to
 * the shared CpuOptionHistoryCache. The record is built from the item, option and source given at
 * construction.
 */
package com.alterel.function.abnormal.ui;

import com.alterel.function.abnormal.cpu.data.CpuOptionHistoryCache;
import com.alterel.function.abnormal.cpu.data.CpuOptionRecord;

class RecordCpuOptionTask implements Runnable
{
    final AbnormalNotifyActivity activity;
    final Object item;
    final int option;
    final int source;

    RecordCpuOptionTask(AbnormalNotifyActivity activity, Object item, int option, int source)
    {
        this.activity = activity;
        this.item = item;
        this.option = option;
        this.source = source;
    }

    public void run()
    {
        // The flag is set before the record is added, so it is true even if adding fails.
        activity.historyWritten = true;
        CpuOptionRecord record = new CpuOptionRecord();
        record.setItem(item);
        record.setOption(option);
        record.setSource(source);
        CpuOptionHistoryCache.getInstance().addRecord(record);
    }
}
