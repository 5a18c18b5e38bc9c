/*
 * Tracks process cleaning for the junk engine wrapper. The start and end of the process task are
 * reported to mReport when one is present. Each cleaned process adds its memory size to both the
 * total and process cleaned counters, updates the percentage, and posts size, progress and the
 * model to the handler. A result that arrives after the file scan has finished moves the engine
 * status on once.
 */
package com.alterel.function.junk.scan;

import com.alterel.boost.powerengine.process.ProcessModel;
import com.alterel.function.boost.boostengine.a.CleanListener;
import com.alterel.junk.engine.IJunkEngine;
import com.alterel.junk.report.JunkReport;

/***
 * 进程清理回调
 */
class ProcessCleanListener implements CleanListener {

    ProcessCleanListener(JunkEngineWrapper engineWrapper) {
        super();
        this.engineWrapper = engineWrapper;
    }

    final JunkEngineWrapper engineWrapper;

    @Override
    public void onStart(int type) {

        if (this.engineWrapper.mReport != null) {
            this.engineWrapper.mReport.onTaskStart(JunkReport.EnumCleanTask.PROC_STD.toString());//在处理回调清理时上报清理任务改变
        }

    }

    @Override
    public void onProgress(int type, Object data) {
        if (this.engineWrapper.mListenerRef != null && data != null) {
            ProcessModel model = (ProcessModel) data;
            if (model != null) {
                long size = model.getMemorySize();
                this.engineWrapper.mHandler.sendMessage(this.engineWrapper.mHandler.obtainMessage(22, 0, 0, size));
                long cleaned = this.engineWrapper.mTotalScanData.cleaned.addAndGet(size);
                // Same divisor rule as file cleaning: when no total has been set, the first
                // cleaned size becomes the total, or 1 if that size is zero.
                if (this.engineWrapper.mTotalCleanSize <= 0) {
                    this.engineWrapper.mTotalCleanSize = cleaned;
                    if (cleaned == (long) 0) {
                        this.engineWrapper.mTotalCleanSize = 1;
                    }
                }

                /**
                 * 按累计清理量更新总体进度
                 */
                this.engineWrapper.mProgress.set((int) ((cleaned * (long) 100) / this.engineWrapper.mTotalCleanSize));
                this.engineWrapper.mProcessScanData.cleaned.addAndGet(size);
                this.engineWrapper.mHandler.sendMessage(this.engineWrapper.mHandler.obtainMessage(1000000001, 0, 0, new JunkProgress(this.engineWrapper.mEngineState, this.engineWrapper.mProgress.get(), this.engineWrapper.mTotalScanData, (ResultEntry) null)));
                this.engineWrapper.mHandler.sendMessage(this.engineWrapper.mHandler.obtainMessage(16, 0, 0, model));
            }
        }

    }

    @Override
    public void onResult(int type, Object data) {
        //回调进程清理完毕后触发
        if (this.engineWrapper.mReport != null) {
            this.engineWrapper.mReport.endTask(JunkReport.EnumCleanTask.PROC_STD.toString());
        }

        // mProcessStarted is set before mStatusLock is taken. Checking and setting mProcessDone
        // under the lock ensures that only the first of this class and ProcessScanListener changes
        // the status, and only after the file scan is done.
        this.engineWrapper.mProcessStarted = true;
        synchronized (this.engineWrapper.mStatusLock) {
            if (!this.engineWrapper.mProcessDone && this.engineWrapper.mScanDone) {
                this.engineWrapper.notifyEngineStatus(IJunkEngine.EM_ENGINE_STATUS.CLEANING);
                this.engineWrapper.mProcessDone = true;
            }
        }
    }
}
