/*
 * The one result item is built in the constructor with zero counts and already checked, and
 * onFound grows it. finish must come after the search so that the listener receives the finished
 * item. Progress calls become callback events 4 (total), 5 (step), 1 (current path) and 6
 * (result), each sent only when the owner has a callback.
 */
package com.alterel.junk.cache;

import android.content.Context;

import com.alterel.junk.bean.BigFileFolder;
import com.alterel.junk.engine.IJunkRequest;
import com.alterel.junk.util.PathNormalizer;
import com.nornelia.cmclean.R;

/**
 * Gathers the empty folders the MediaStore search of the rubbish scan finds into one "empty
 * folders" item, passes its steps on as progress events, and leaves out the folders the scan must
 * keep.
 */
class EmptyFolderCollector implements EmptyFolderCallback {
    private final RubbishFileScanTask owner;
    private final Controllable ctrl;
    private final BigFileFolder result;

    EmptyFolderCollector(RubbishFileScanTask owner, Context ctx, Controllable ctrl) {
        this.owner = owner;
        this.ctrl = ctrl;
        result = new BigFileFolder(IJunkRequest.EM_JUNK_DATA_TYPE.TEMPFOLDER);
        // The item has no path of its own; the found folders are added to it one by one.
        result.setPath(null);
        result.setTitle(ctx.getResources().getString(R.string.junk_tag_RF_EmptyFolders));
        result.setLabel(ctx.getResources().getString(R.string.junk_tag_RF_EmptyFolders));
        result.setFileCount(0L);
        result.setSize(0L);
        result.setCheck(true);
        result.setSubType(1);
        result.setGuid("{BA72720A-60FE-4f0a-9AD2-450C91930AD4}");
        result.setScanType(1);
    }

    /**
     * This can only set the mark, never clear it, so a later false call keeps an earlier ignore
     * mark.
     */
    void setIgnored(boolean ignored) {
        if (ignored) {
            result.setIgnore(true);
        }
    }

    BigFileFolder getResult() {
        return result;
    }

    /** Hands the item to the scan's listener. */
    void finish() {
        if (owner.callback != null) {
            owner.callback.onEvent(6, 1, 0, result);
        }
    }

    @Override
    public void setTotal(int total) {
        if (owner.callback != null) {
            owner.callback.onEvent(4, 1, total, null);
        }
    }

    @Override
    public void onStep() {
        if (owner.callback != null) {
            owner.callback.onEvent(5, 1, 0, null);
        }
    }

    @Override
    public void onPath(String path) {
        if (owner.callback != null) {
            owner.callback.onEvent(1, 0, 0, path);
        }
    }

    @Override
    public void onFound(String prefix, int count) {
        // After a halt further groups are dropped, so a halted search hands over a partial item;
        // isStopped can also wait here while the control is waiting.
        if (ctrl != null && ctrl.isStopped()) {
            return;
        }
        // The prefix's trailing slash is stripped before the path is stored.
        result.addPath(PathNormalizer.removeSlash(prefix));
        // A prefix covering 3 empty folders adds one path but raises the folder total by 3.
        result.setFolderCount(result.getFolderCount() + count);
        // Each group counts as one item in all three reports, while the full folder count goes
        // only to the temp-folder and empty-folder reports.
        owner.mainReport.addItem();
        owner.tempFolderReport.addItem();
        owner.emptyFolderReport.addItem();
        owner.tempFolderReport.addFolderCount(count);
        owner.emptyFolderReport.addFolderCount(count);
    }

    @Override
    public boolean isFiltered(String path) {
        // Defers to the owning scan, so this search leaves out the same folders as the rest of the
        // scan.
        return owner.shouldSkipFolder(path);
    }
}
