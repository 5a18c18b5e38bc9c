/*
 * A plain mutable holder that callers fill and ProcessCleaner reads; ProcessCleaner treats a null
 * processList as empty.
 */
package com.alterel.function.boost.boostengine.process;

import com.alterel.boost.powerengine.process.ProcessModel;

import java.util.List;

/**
 * The apps a ProcessCleaner stops, under the task type it reports with.
 */
public class ProcessCleanRequest {
    /** Task type (PowerEngineConfig.BOOST_TASK_MEM or BOOST_TASK_POWER_SAVE). */
    public int type;
    public String description;
    /**
     * ProcessCleaner marks these models as killed in place, so the caller's list shows the result.
     */
    public List<ProcessModel> processList;
    /** Several apps chosen at once (the boost button) rather than one by one. */
    public boolean batchClean = false;
}
