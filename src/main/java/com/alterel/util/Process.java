/*
 * Static native queries for process ids, proc-file parsing, uid and gid lookup, and memory
 * figures. isEnabled asks NativeLibLoader to load the library and reports whether it succeeded.
 * Calling a native method before the library is loaded throws UnsatisfiedLinkError, so callers
 * check isEnabled first.
 */
package com.alterel.util;

public class Process {
	
	/**
	 * Loads the library when needed; false when it cannot be loaded.
	 */
	public static boolean isEnabled() {
		return com.alterel.util.loader.NativeLibLoader.loadLibrary();
	}
	
    public static final native int[] getPidsForCommands(String[] commands);
    
    public static final native int[] getPids(String path, int[] array); 

    public static final native boolean readProcFile(String file, int[] format,
            String[] outStrings, long[] outLongs, float[] outFloats);
    
    public static final native boolean parseProcLine(byte[] buffer, int startIndex, int endIndex,
            int[] format, String[] outStrings, long[] outLongs, float[] outFloats);
    
    public static final native void readProcLines(String path, String[] reqFields, long[] outSizes);
    
    public static final native int getGidForName(String name);
    
    public static final native int getUidForName(String name);
    
    public static final native long getPss(int pid);
    
    public static final native long getTotalMemory();
    
    public static final native long getFreeMemory();

}
