/*
 * Holds only constants, each taken from PowerEngineConfig, so callers in the boost package need
 * not use the engine config directly.
 */
package com.alterel.function.boost.boostengine;

import com.alterel.boost.powerengine.PowerEngineConfig;

/**
 * Task and scan types under the names the boost and power screens use.
 */
public class BoostTaskIds {
    /** The process scan/clean task (the type scan callbacks hear). */
    public static final int TYPE_PROCESS = PowerEngineConfig.TYPE_PROCESS;
    /**
     * Equal to TYPE_PROCESS: the same id is offered under both names.
     */
    public static final int TASK_PROCESS = PowerEngineConfig.TYPE_PROCESS;
    public static final int BOOST_TASK_MEM = PowerEngineConfig.BOOST_TASK_MEM;
    /** The scan type of the power (force-stop) screens. */
    public static final int ACC_TASK = PowerEngineConfig.POWER_TYPE;
}
