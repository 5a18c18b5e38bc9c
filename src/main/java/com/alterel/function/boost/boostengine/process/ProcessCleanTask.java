package com.alterel.function.boost.boostengine.process;

import com.alterel.boost.powerengine.PowerEngineConfig;
import com.alterel.boost.powerengine.process.ProcessModel;
import com.alterel.boost.powerengine.process.ProcessOptions;
import com.alterel.function.boost.engine.BoostLauncher;
import com.alterel.function.boost.util.MemoryInfoUtil;
import com.alterel.prefs.AlteRelPrefs;
import com.ixvatra.security.core.MoSecurityApplication;

import java.util.ArrayList;
import java.util.List;

public class ProcessCleanTask {
	ProcessCleanModel result = new ProcessCleanModel();
	long lastCleanTime = 0;
	long cleanEndTime = 0;
	ProcessScanCallback callback = null;

	int killCount = 0;
	long releasedBytes = 0;
	private int memoryType = 2;

	List<ProcessModel> processes = null;

	private boolean deepClean = false;

	public ProcessCleanTask(int memoryType) {
		this.memoryType = memoryType;
	}

	public void setCallback(ProcessScanCallback callback) {
		this.callback = callback;
	}

	/**
	 * Returns -1 with FAIL when there is no callback, -2 with TIMELIMIT inside the 10-second
	 * window, and 0 once the boost has started. Results arrive later through the callback.
	 */
	public int startClean() {
		if (callback == null) {
			result.setResultCode(ProcessCleanModel.CLEAN_RESULT.FAIL);
			return -1;
		}
		MoSecurityApplication.getInstance()
				.getApplicationContext();

		// refuse a new clean within 10 seconds of the last one
		if(Math.abs(System.currentTimeMillis() - getLastCleanTime())<10000){
			result.setResultCode(ProcessCleanModel.CLEAN_RESULT.TIMELIMIT);
			callback.onCleanFinished(result);
			return -2;
		}

		ArrayList<String> killedNames = new ArrayList<String>();
		// The list is reused between runs and emptied first, so killed processes from an earlier
		// run are not counted again.
		if (processes == null) {
			processes = new ArrayList<ProcessModel>();
		} else {
			processes.clear();
		}
		killCount = 0;
		releasedBytes = 0;

		// The available-memory value taken here is the baseline that the clean callback compares
		// against.
		lastCleanTime = MemoryInfoUtil.getCurrentAvailable();
		final ProcessOptions options = new ProcessOptions();
		options.cleanEnabled = true;
		options.scanType = PowerEngineConfig.BOOST_TASK_MEM;
		options.scanOnly = false;
		options.memoryLevel = MemoryStateConverter.convert(memoryType);
		// Kill mode 2 is chosen only for a deep clean; otherwise the options default is kept.
		if (deepClean)
			options.killMode = 2;

		final BoostLauncher launcher = new BoostLauncher(0,
				MoSecurityApplication.getInstance());
		launcher.startBoost(options, new ProcessCleanCallback(this,
				killedNames));
		return 0;
	}

	// stores the clean time, the released memory in MB and the number of killed processes
	final void saveCleanRecord(int killedproc, float releasedMemory) {
		AlteRelPrefs prefs = AlteRelPrefs
				.getInstance(MoSecurityApplication.getInstance()
						.getApplicationContext());
		// Memory is formatted to two decimals, for example 12.345 becomes "12.35MB".
		prefs.setTaskClearInfo(System.currentTimeMillis(),
				String.format("%1$.2f", releasedMemory) + "MB", killedproc);
	}

	private long getLastCleanTime() {
		AlteRelPrefs prefs = AlteRelPrefs
				.getInstance(MoSecurityApplication.getInstance()
						.getApplicationContext());
		return prefs.getTaskClearTime();
	}
}
