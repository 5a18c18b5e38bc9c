package com.alterel.function.boost.boostengine;

/** OOM常量, 仅boost-engine内部使用 */
public class OomConstants {	
	/**
	 * Package-private value used only inside the boost-engine package.
	 */
	static int defaultOomScore = 9;
}
