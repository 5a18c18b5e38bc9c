/*
 * type and scanType are plain public ints. The maps are final, so they cannot be swapped, but
 * their entries can change freely, and an entry put through settings is read back through options.
 */
package com.alterel.boost.powerengine.scan;

import com.alterel.boost.powerengine.process.ProcessOptions;

import java.util.HashMap;
import java.util.Map;

/**
 * The options of a scan request by task type. options, scanOptions and settings are one map under
 * the names callers use.
 */
public class PowerProcessRequest {
    public int type;
    public int scanType;
    public final Map<Integer, ProcessOptions> options = new HashMap<Integer, ProcessOptions>();
    public final Map<Integer, ProcessOptions> scanOptions = options;
    public final Map<Integer, ProcessOptions> settings = options;
}
