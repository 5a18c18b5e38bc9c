package com.alterel.function.boost.boostengine.process;

import com.alterel.function.boost.util.MemoryInfoUtil;

class MemorySampler implements Runnable {

	final ProcessCleaner cleaner;

	MemorySampler(ProcessCleaner cleaner) {
		this.cleaner = cleaner;
	}

	@Override
	public void run() {
		// Available memory divided by 1024, taken once per run.
		long current = MemoryInfoUtil.getCurrentAvailable() / 1024;
	}

}
