/*
 * Turns engine scan and clean callbacks into wrapper state and handler messages. Scanned paths go
 * out as message 81 and bump the accumulated counter. Size updates are sent by type to
 * ProgressCounters. Each cleaned item adds to the total cleaned counter, recomputes the
 * percentage, and posts a size message, a progress snapshot and the item, in that order.
 */
package com.alterel.function.junk.scan;

import com.alterel.junk.bean.JunkInfoBase;
import com.alterel.junk.engine.IJunkRequest;
import com.alterel.junk.engine.JunkEngineSource;

class JunkEngineCallback implements JunkEngineSource {
    JunkEngineCallback(JunkEngineWrapper engineWrapper) {
        super();
        this.engineWrapper = engineWrapper;
    }

    final JunkEngineWrapper engineWrapper;


    @Override
    public void onScanItem(String path) {
        if (this.engineWrapper.mListenerRef != null) {
            this.engineWrapper.mHandler.sendMessage(this.engineWrapper.mHandler.obtainMessage(81, 0, 0, path));
        }

        // Added even when there are no listeners; ProgressCounters ignores it until a total size
        // has been set.
        this.engineWrapper.mCallback.addAccumulated(10);
    }


    //更新进度相关数据
    @Override
    public void onSizeUpdate(int type, long size) {
        // Types other than 1, 2 and 3 are ignored.
        switch (type) {
            case 1:
                this.engineWrapper.mCallback.setTotalSize(size);
                break;
            case 2:
                this.engineWrapper.mCallback.setScannedSize(size);
                break;
            case 3:
                this.engineWrapper.mCallback.setRemainingSize(size);
        }
    }


    @Override
    public void onItemCleaned(JunkInfoBase param) {
        if (this.engineWrapper.mListenerRef != null && param != null) {
            long size = param.getSize();
            this.engineWrapper.mHandler.sendMessage(this.engineWrapper.mHandler.obtainMessage(22, 0, 0, size));
            //累加已清理的大小
            long cleanedTotal = this.engineWrapper.mTotalScanData.cleaned.addAndGet(size);
            // When no divisor is set, the first cleaned total becomes it: a first item of 500
            // bytes sets mTotalCleanSize to 500 and progress reads 100. A zero-size first item
            // sets it to 1, so the division never divides by zero.
            if (this.engineWrapper.mTotalCleanSize <= 0) {
                this.engineWrapper.mTotalCleanSize = cleanedTotal;
                if (0 == cleanedTotal) {
                    this.engineWrapper.mTotalCleanSize = 1;
                }
            }

            //实现进度更新
            this.engineWrapper.mProgress.set((int) (cleanedTotal * 100 / this.engineWrapper.mTotalCleanSize));
            this.engineWrapper.mHandler.sendMessage(this.engineWrapper.mHandler.obtainMessage(1000000001, 0, 0, new JunkProgress(this.engineWrapper.mEngineState, this.engineWrapper.mProgress.get(), this.engineWrapper.mTotalScanData, (ResultEntry) null)));
            this.engineWrapper.mHandler.sendMessage(this.engineWrapper.mHandler.obtainMessage(16, 0, 0, param));
        }
    }

    @Override
    public void onTypeSize(IJunkRequest.EM_JUNK_DATA_TYPE type, long param) {

    }
}
