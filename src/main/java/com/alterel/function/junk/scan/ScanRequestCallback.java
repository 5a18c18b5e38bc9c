/*
 * Engine callback that keeps a result holder and running size totals for one data type. addSize
 * adds each reported size to this callback's counters and, when a parent was given, to the
 * parent's too, so several per-type callbacks can roll up into one shared total. removeItems drops
 * items from the results and, when they were cleaned, adds their sizes to the cleaned counter.
 * Found items, path updates and errors need no handling here.
 */
package com.alterel.function.junk.scan;

import com.alterel.junk.bean.JunkInfoBase;
import com.alterel.junk.engine.IJunkEngine.EM_ENGINE_STATUS;
import com.alterel.junk.engine.IJunkRequest;
import com.alterel.junk.engine.IJunkRequest.EM_JUNK_DATA_TYPE;
import com.alterel.junk.engine.JunkRequestCallback;
import com.alterel.junk.engine.JunkResultHolder;
import com.alterel.util.OpLog;

import java.util.List;

public class ScanRequestCallback implements JunkRequestCallback {
    protected EM_JUNK_DATA_TYPE dataType = EM_JUNK_DATA_TYPE.UNKNOWN;
    private EM_ENGINE_STATUS status = EM_ENGINE_STATUS.IDLE;

    /**
     * Totals for this callback alone; both constructors create it, so it is never null.
     */
    protected SizeCounters totalCounters = null;

    /**
     * Totals shared across callbacks; when null, only this callback's counters change.
     */
    protected SizeCounters parentCounters = null;


    protected JunkResultHolder results;

    public ScanRequestCallback() {
        dataType = EM_JUNK_DATA_TYPE.UNKNOWN;
        totalCounters = new SizeCounters(EM_JUNK_DATA_TYPE.UNKNOWN);
        parentCounters = null;
        results = new JunkResultHolder();
    }

    public ScanRequestCallback(EM_JUNK_DATA_TYPE dataType, SizeCounters parentCounters) {
        this.dataType = dataType;
        this.parentCounters = parentCounters;
        totalCounters = new SizeCounters(dataType);
        results = new JunkResultHolder();
    }

    public SizeCounters getCounters() {
        return totalCounters;
    }

    @Override
    public void onItemFound(IJunkRequest.EM_JUNK_DATA_TYPE dataType, JunkInfoBase itemdata) {

    }

    @Override
    public void onFinished(IJunkRequest request) {
        status = EM_ENGINE_STATUS.IDLE;
        // The sizes were counted by addSize as each item was found.
    }

    /**
     * The type argument is ignored; the holder keeps one list, which is returned as is.
     */
    public List<JunkInfoBase> getJunkList(IJunkRequest.EM_JUNK_DATA_TYPE type) {
        return this.results.getItems();
    }

    /**
     * Returns early if either list is null. Removal matches by equals, and cleaned sizes go only
     * to this callback's counter, not to the parent's.
     */
    public void removeItems(List<JunkInfoBase> items, boolean isCleaned) {
        List<JunkInfoBase> list = this.results.getItems();
        if (items == null || list == null) {
            return;
        }

        list.removeAll(items);
        if (isCleaned) {
            accumulateCleanable(items);
        }
    }

    public void setStatus(EM_ENGINE_STATUS status) {
        OpLog.debug("ScanRequestCallback", "setStatus: " + status);
        this.status = status;
    }

    @Override
    public void onPathUpdate(String path) {

    }

    @Override
    public void onError(String errinfo) {

    }

    @Override
    public void addSize(long size, boolean b, String s) {
        // Example: addSize(500, true, ...) then addSize(300, false, ...) leaves total 800 and
        // checked 500 here and, when a parent exists, in the parent as well.
        this.totalCounters.total.addAndGet(size);
        if (parentCounters != null) {
            parentCounters.total.addAndGet(size);
        }

        if (b) {
            this.totalCounters.checked.addAndGet(size);
            if (parentCounters != null) {
                parentCounters.checked.addAndGet(size);
            }
        }
    }

    /**
     * Same roll-up as addSize but driven by item objects, taking each size from getSize and the
     * checked flag from isCheck; null items are skipped.
     */
    protected void accumulateSizes(List<JunkInfoBase> list) {
        if (list == null || list.isEmpty()) return;

        for (JunkInfoBase e : list) {
            if (e == null) continue;
            long itemSize = e.getSize();
            if (parentCounters != null) {
                parentCounters.total.addAndGet(itemSize);
            }
            totalCounters.total.addAndGet(itemSize);

            if (e.isCheck()) {
                if (parentCounters != null) {
                    parentCounters.checked.addAndGet(itemSize);
                }
                totalCounters.checked.addAndGet(itemSize);
            }
        }
    }

    /**
     * Adds each non-null item's size to this callback's cleaned counter only; items of 100 and 250
     * raise it by 350.
     */
    protected void accumulateCleanable(List<JunkInfoBase> list) {
        if (list == null || list.isEmpty()) return;

        for (JunkInfoBase e : list) {
            if (e == null) continue;
            long itemSize = e.getSize();
            totalCounters.cleaned.addAndGet(itemSize);
        }
    }

}
