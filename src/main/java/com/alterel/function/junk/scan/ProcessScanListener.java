/*
 * Follows the power engine's process scan and feeds its results into the wrapper. Each progress
 * event for a process posts the package name and, once the file scan is done, raises the overall
 * percentage. The finish event adds process memory sizes to the total and process counters,
 * collects the models into mProcessList and notifies listeners. If the file scan is done, it also
 * moves the engine status on once under mStatusLock.
 */
package com.alterel.function.junk.scan;

import android.os.SystemClock;

import com.alterel.boost.powerengine.PowerEngineConfig;
import com.alterel.boost.powerengine.process.ProcessGroup;
import com.alterel.boost.powerengine.process.ProcessModel;
import com.alterel.boost.powerengine.scan.ScanCallback;
import com.alterel.junk.engine.IJunkEngine;
import com.alterel.junk.util.JunkOptions;

import java.util.ArrayList;

/**
 * 进程扫描监听
 */
class ProcessScanListener implements ScanCallback {
    ProcessScanListener(JunkEngineWrapper engineWrapper) {
        super();
        this.engineWrapper = engineWrapper;
        this.lastSampleTime = 0;
        this.lastProgressTime = 0;
    }

    JunkEngineWrapper engineWrapper = null;
    long lastSampleTime = 0;
    long lastProgressTime = 0;

    @Override
    public void onScanStart(int type) {
    }

    @Override//根据扫描到的进程推进总体进度百分比
    public void onScanProgress(int type, Object data) {
        // Events of other types, or events without a ProcessModel, are ignored entirely.
        if (type == PowerEngineConfig.TYPE_PROCESS && data != null && data instanceof ProcessModel) {
            ProcessModel model = (ProcessModel) data;

            if (this.engineWrapper.mListenerRef != null) {
                this.engineWrapper.mHandler.sendMessage(this.engineWrapper.mHandler.obtainMessage(0, 0, 0, model.getPkgName()));
            }

            // Progress only moves here after the file scan is done. At or below 55, every event
            // calls onProgress(5, 100). From 56 to 89, calls are limited to one per more than 2 ms
            // of uptime, and at 90 or above nothing is called.
            if (this.engineWrapper.mScanDone) {
                long now = SystemClock.uptimeMillis();
                if (this.engineWrapper.mProgress.get() <= 55) {
                    this.engineWrapper.onProgress(5, 100);
                } else if (this.engineWrapper.mProgress.get() < 90 && now - this.lastProgressTime > 2) {
                    this.lastProgressTime = now;
                    this.engineWrapper.onProgress(10, 100);
                }
            }
        }
    }

    @Override
    public void onScanPreFinish(int type, Object data) {
    }

    @Override
    public void onScanFinish(int type, Object data) {
        if (type == PowerEngineConfig.TYPE_PROCESS) {
            this.engineWrapper.mProcessStarted = true;
            // Raises progress to 100 only if the file scan is done and it has not already reached
            // 100.
            if (this.engineWrapper.mScanDone && this.engineWrapper.mProgress.get() < 100) {
                this.engineWrapper.onProgress(100, 100);
            }
            // Checked processes count toward both total and checked sizes. Unchecked ones count
            // only toward total, and only when option 1 is enabled and the process is not hidden.
            // For example, a checked 40 MB process and an unchecked visible 10 MB one add 50 MB to
            // total and 40 MB to checked with option 1 on; with it off, only the checked one is
            // counted and kept.
            boolean includeUnchecked = JunkOptions.isEnabled(1);
            if (data != null && data instanceof ProcessGroup) {
                ProcessGroup group = (ProcessGroup) data;
                // The list is created lazily and appended to, so repeated finish events add models
                // instead of replacing them.
                if (this.engineWrapper.mProcessList == null) {
                    this.engineWrapper.mProcessList = new ArrayList<>();
                }

                for (ProcessModel model : group.getProcessList()) {
                    if (model.isChecked()) {
                        long size = model.getMemorySize();
                        this.engineWrapper.mTotalScanData.total.addAndGet(size);
                        this.engineWrapper.mProcessScanData.total.addAndGet(size);
                        this.engineWrapper.mTotalScanData.checked.addAndGet(size);
                        this.engineWrapper.mProcessScanData.checked.addAndGet(size);
                        this.engineWrapper.mProcessList.add(model);
                    } else if (!model.hidden && includeUnchecked) {
                        long size = model.getMemorySize();
                        this.engineWrapper.mTotalScanData.total.addAndGet(size);
                        this.engineWrapper.mProcessScanData.total.addAndGet(size);
                        this.engineWrapper.mProcessList.add(model);
                    }
                }
                if (this.engineWrapper.mListenerRef != null) {
                    this.engineWrapper.mHandler.sendMessage(this.engineWrapper.mHandler.obtainMessage(1000000001, 0, 0, new JunkProgress(this.engineWrapper.mEngineState, this.engineWrapper.mProgress.get(), this.engineWrapper.mTotalScanData, (ResultEntry) null)));
                    this.engineWrapper.mHandler.sendMessage(this.engineWrapper.mHandler.obtainMessage(3, 0, 0, null));
                }

                synchronized (this.engineWrapper.mStatusLock) {
                    if (!this.engineWrapper.mProcessDone && this.engineWrapper.mScanDone) {
                        this.engineWrapper.notifyEngineStatus(IJunkEngine.EM_ENGINE_STATUS.SCANNING);
                        this.engineWrapper.mProcessDone = true;
                    }
                }
                this.engineWrapper.mProcessScanData.checked.get();
            }
        }

    }
}
