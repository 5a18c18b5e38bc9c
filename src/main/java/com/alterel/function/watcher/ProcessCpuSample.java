/*
 * Per-process sample kept between handler steps and matched by pid. priority starts at 20, so the
 * first lower oom reading replaces it.
 */
package com.alterel.function.watcher;

public class ProcessCpuSample {
	public int pid;
	public long cpuTimeBase;
	public long cpuTimeNow;
	public long[] threadCpuTimes;
	public int[] threadIds;
	public float cpuShare;
	public int priority = 20;
	public boolean flagged = false;
	public String processName;
	public String packageName;
	public int modeCode;
	public String versionName;
	public int versionCode;

	@Override
	public boolean equals(Object obj) {
		return pid == ((ProcessCpuSample) obj).pid;
	}

}
