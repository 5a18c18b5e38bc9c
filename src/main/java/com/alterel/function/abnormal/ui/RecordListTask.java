/*
 * Writes one CpuOptionRecord with option 0 to CpuOptionHistoryCache for each item in the given
 * list, then empties the list.
 */
package com.alterel.function.abnormal.ui;

import com.alterel.boost.autostarts.core.FreqStartApp;
import com.alterel.function.abnormal.cpu.data.CpuOptionHistoryCache;
import com.alterel.function.abnormal.cpu.data.CpuOptionRecord;
import com.alterel.function.watcher.AbnormalCpuApp;

import java.util.Iterator;
import java.util.List;

class RecordListTask implements Runnable
{
    final AbnormalNotifyActivity activity;
    final List items;

    RecordListTask(AbnormalNotifyActivity activity, List list)
    {
        this.activity = activity;
        this.items = list;
    }

    public void run()
    {
        activity.historyWritten = true;
        CpuOptionRecord cpuoptionrecord;
        for (Iterator iterator = items.iterator(); iterator.hasNext();)
        {
            Object obj = iterator.next();
            cpuoptionrecord = new CpuOptionRecord();
            cpuoptionrecord.setItem(obj);
            cpuoptionrecord.setOption(0);
            // The source follows the runtime type: 2 for FreqStartApp, 1 for AbnormalCpuApp. Any
            // other object gets no setSource call.
            if ((obj instanceof FreqStartApp)) {
                cpuoptionrecord.setSource(2);
            } else if ((obj instanceof AbnormalCpuApp)) {
                cpuoptionrecord.setSource(1);
            }
            CpuOptionHistoryCache.getInstance().addRecord(cpuoptionrecord);
        }
        // The constructor keeps the caller's list rather than a copy, so clearing it here also
        // empties the caller's list.
        items.clear();
    }
}
