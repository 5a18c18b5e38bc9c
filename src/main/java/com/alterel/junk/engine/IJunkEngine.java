/*
 * The calls fall into setup (report, callback, config, requests, modes, exclude paths), scan
 * control (startScan, pause, resume, cancelScan), and the clean (setCleanRequest, startClean,
 * isCleanFinished). getEngineStatus tells which phase is running.
 */
package com.alterel.junk.engine;

import com.alterel.junk.bean.JunkInfoBase;
import com.alterel.junk.report.JunkReport;

import java.util.List;

/**
 * The junk engine: takes scan requests, scans, then cleans what a clean request names.
 */
public interface IJunkEngine {
    /**
     * The worker handler and the clean's end listener set IDLE when a scan or a clean ends.
     */
    enum EM_ENGINE_STATUS {
        IDLE, SCANNING, CLEANING
    }

    void setReport(JunkReport report);

    void resume();

    void pause();

    void cancelScan();

    void setRequest(IJunkRequest request);

    EM_ENGINE_STATUS getEngineStatus();

    void setCallback(EngineCallback callback);

    void postInfoMessage(JunkInfoBase info);

    void setEngineConfig(EngineConfig config);

    void setTrackingEnabled(boolean enabled);

    void setSkipNonMedia(boolean skipNonMedia);

    void startScan();

    boolean setCleanRequest(CleanRequest request);

    void setCleanMode(int mode);

    void setAdvancedMode(boolean advanced);

    void startClean();

    boolean isCleanFinished();

    boolean fillReport(JunkReport report);

    void addExcludePaths(List<String> list);
}
