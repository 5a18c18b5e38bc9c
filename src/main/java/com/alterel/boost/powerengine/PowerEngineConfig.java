/*
 * Integer constants for task and scan types. Several alias names share the same two values, so
 * code using any of the names compares equal.
 */
package com.alterel.boost.powerengine;

/**
 * Numbers shared by the power engine and its callers: the task types handed to scan callbacks and
 * used as flags of a clean task, and the scan types that tell a boost scan from a power scan.
 */
public class PowerEngineConfig {

    /** Task type of a process scan/clean; also its result key and its bit in clean-task flags. */
    public static final int TYPE_PROCESS = 1;
    /**
     * Aliases of TYPE_PROCESS. PROCESS_GROUP_KEY is the key passed to PowerEngine.getProcess and
     * ScanResultCache.
     */
    public static final int PROCESS_GROUP = TYPE_PROCESS;
    public static final int PROCESS_GROUP_KEY = TYPE_PROCESS;
    /**
     * As a flag, 1 combines with BOOST_TASK_POWER_SAVE (2) to give 3 for a task doing both.
     */
    public static final int BOOST_TASK_MEM = TYPE_PROCESS;

    /** Bit of a power-saving task in clean-task flags. */
    public static final int BOOST_TASK_POWER_SAVE = 2;

    /** Scan type of a memory boost scan (the default). */
    public static final int BOOST_TYPE = 1;
    /**
     * Aliases of BOOST_TYPE. It has the same value as TYPE_PROCESS but a different meaning: one is
     * a scan type, the other a task type.
     */
    public static final int TYPE_BOOST = BOOST_TYPE;
    public static final int PROCESS_SCAN_TYPE = BOOST_TYPE;
    public static final int SCAN_TYPE_PROCESS = BOOST_TYPE;

    /** Scan type of a power-saving (standby) scan. */
    public static final int POWER_TYPE = 2;
    /**
     * Aliases of POWER_TYPE, the value that tells a power scan from a boost scan.
     */
    public static final int TYPE_POWER = POWER_TYPE;
    public static final int STANDBY_SCAN_TYPE = POWER_TYPE;

    private static final String VERSION = "5.10.1";

    public static String getVersion() {
        return VERSION;
    }
}
