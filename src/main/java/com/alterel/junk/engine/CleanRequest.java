/*
 * Bundles a clean job: the found items grouped by type, the sink told as it goes, and an operation
 * id.
 */
package com.alterel.junk.engine;

import com.alterel.junk.bean.JunkInfoBase;

import java.util.List;
import java.util.Map;

/**
 * What to clean, by data type, and whom to tell about each cleaned item.
 */
public interface CleanRequest {
    /**
     * Items keyed by the data type they were found under.
     */
    Map<IJunkRequest.EM_JUNK_DATA_TYPE, List<JunkInfoBase>> getResults();

    JunkEngineSource getEngine();

    /**
     * The clean operation, recorded as the clean type of every cleaned item.
     */
    int getSessionId();
}
