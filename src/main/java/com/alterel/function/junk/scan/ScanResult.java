/*
 * Clean request built from a finished scan: it bundles the per-type map of found items, the engine
 * they came from and a session id, and returns each unchanged through the CleanRequest getters.
 * The map is handed out as it was passed in, so changes made through any holder of it show up for
 * all.
 */
package com.alterel.function.junk.scan;

import com.alterel.junk.bean.JunkInfoBase;
import com.alterel.junk.engine.CleanRequest;
import com.alterel.junk.engine.IJunkRequest;
import com.alterel.junk.engine.JunkEngineSource;

import java.util.List;
import java.util.Map;

public class ScanResult implements CleanRequest {
    private static final String TAG = ScanResult.class.getSimpleName();
    private Map<IJunkRequest.EM_JUNK_DATA_TYPE, List<JunkInfoBase>> resultMap = null;
    private int sessionId = 1;
    private JunkEngineSource engine;

    public ScanResult(Map<IJunkRequest.EM_JUNK_DATA_TYPE, List<JunkInfoBase>> resultMap, JunkEngineSource engine, int sessionId) {
        this.resultMap = resultMap;
        this.engine = engine;
        this.sessionId = sessionId;
    }

    @Override
    public Map<IJunkRequest.EM_JUNK_DATA_TYPE, List<JunkInfoBase>> getResults() {
        return resultMap;
    }

    @Override
    public JunkEngineSource getEngine() {
        return engine;
    }

    @Override
    public int getSessionId() {
        return sessionId;
    }
}
