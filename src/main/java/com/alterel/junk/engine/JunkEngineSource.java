/*
 * Sink a clean reports to as it runs: removed paths, running size totals, each cleaned item and
 * per-type sizes.
 */
package com.alterel.junk.engine;

import com.alterel.junk.bean.JunkInfoBase;

/**
 * Receives the progress of a clean.
 */
public interface JunkEngineSource {
    /**
     * A path was deleted.
     */
    void onScanItem(String path);

    /**
     * A size total: 1 the whole estimate, 2 the system cache part, 3 what remains.
     */
    void onSizeUpdate(int type, long size);

    /**
     * The worker handler's message 128 reaches onSizeUpdate, with arg1 as the type.
     */
    void onItemCleaned(JunkInfoBase item);

    void onTypeSize(IJunkRequest.EM_JUNK_DATA_TYPE type, long size);
}
