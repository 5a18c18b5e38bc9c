package com.alterel.function.boost.boostengine.a;

import java.util.Map;

/**
 * Parameters to control which part of system is selected for memory release and saving.
 *
 */
public class TaskParams {
	public int flags = 0;
	public int mode = 0;
	/** Per-task request objects (e.g. ProcessCleanRequest), keyed by task flag. */
	public Map<Integer, Object> extras = new android.util.ArrayMap<Integer, Object>();
}
