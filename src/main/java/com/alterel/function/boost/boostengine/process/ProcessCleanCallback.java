package com.alterel.function.boost.boostengine.process;

import com.alterel.boost.powerengine.callback.PowerEngineCallback;
import com.alterel.boost.powerengine.process.ProcessGroup;
import com.alterel.boost.powerengine.process.ProcessModel;
import com.alterel.function.boost.boostengine.BoostTaskIds;
import com.alterel.function.boost.util.BoostStateHelper;
import com.alterel.function.boost.util.MemoryInfoUtil;
import com.alterel.function.boost.util.ProcessCleanReporter;
import com.alterel.synipc.MemoryChangeParam;

import java.util.ArrayList;
import java.util.List;

class ProcessCleanCallback implements PowerEngineCallback {
	final ProcessCleanTask owner;
	final ArrayList killedNames;

	ProcessCleanCallback(ProcessCleanTask owner, ArrayList killedNames) {
		this.owner = owner;
		this.killedNames = killedNames;
	}

	@Override
	public void onScanPreFinish(int code, Object obj) {
	}

	@Override
	public void onScanProgress(int code, Object obj) {

	}

	@Override
	public void onScanFinish(int code, Object obj) {
		if (code == BoostTaskIds.BOOST_TASK_MEM) {
			if (obj instanceof ProcessGroup) {
				final ProcessGroup group = (ProcessGroup) obj;
				final List<ProcessModel> list = group.getProcesses();
				if (owner.callback != null) {
					owner.callback.onScanFinished(list);
				}
			}
		}
	}

	@Override
	public void onScanStart(int code) {

	}

	@Override
	public void onCleanFinish(int code, Object obj) {
		// Only memory-task results are handled; other codes and non-group objects are ignored.
		if (code == BoostTaskIds.BOOST_TASK_MEM) {
			if (obj instanceof ProcessGroup) {
				final ProcessGroup group = (com.alterel.boost.powerengine.process.ProcessGroup) obj;
				final List<ProcessModel> list = group.getProcesses();
				
				// Only killed processes add to the count, the byte total, the name list and the
				// owner's list.
				if (list != null && list.size() > 0) {
					boolean hasCynLong = false;
					for (ProcessModel pm : list) {
						boolean killed = pm.isKilled();
						if (killed) {
							owner.killCount++;
							owner.releasedBytes += pm.getMemorySize();
							killedNames.add(pm.getName());
							
							ProcessCleanReporter.report(pm, 0);
							
							owner.processes.add(pm);

							if (!hasCynLong
									&& pm.getProcessType() == 2) {
								hasCynLong = true;
							}
						}
					}
				}
				// ZERO_PROCESS is overwritten by SUCCESS further down, so it never reaches the
				// callback.
				if (owner.killCount == 0) {
					owner.result.setResultCode(ProcessCleanModel.CLEAN_RESULT.ZERO_PROCESS);
				}
				BoostStateHelper.recordProcessGroup(group);
				owner.cleanEndTime = MemoryInfoUtil.getCurrentAvailable();
				float releasedMemory = owner.releasedBytes / 1024f / 1024f; // MB
				// If the byte total went negative, released memory falls back to the change in
				// available memory between clean start and end.
				if (releasedMemory < 0) {
					releasedMemory = (owner.cleanEndTime - owner.lastCleanTime)
							/ 1024f / 1024f;
				}
				// report at least 0.5 MB
				if (releasedMemory <= 0.5) {
					releasedMemory = 0.5f;
				}
				// report the memory change
				long bytes = (long) (releasedMemory * 1024f * 1024f);
				if (0 < bytes) {
					MemoryInfoUtil
							.reportMemoryChange(new MemoryChangeParam(11, bytes
									+ owner.lastCleanTime));
				}
				owner.saveCleanRecord(owner.killCount, releasedMemory);
				owner.result.setResultCode(ProcessCleanModel.CLEAN_RESULT.SUCCESS);
				owner.result.setKillProcessesCount(owner.killCount);
				owner.result.setReleaseMemory(releasedMemory);
				if (owner.callback != null) {
					owner.callback.onCleanFinished(owner.result);
				}
			}
		}
	}
}
