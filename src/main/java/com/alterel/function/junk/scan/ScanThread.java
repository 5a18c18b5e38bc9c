/*
 * Background thread that calls the wrapper's getTotalSize with fixed arguments and then logs item
 * statistics, unless cleaning has already finished.
 */
package com.alterel.function.junk.scan;

//扫描动作执行线程
class ScanThread extends Thread {
    ScanThread(JunkEngineWrapper engineWrapper) {
        super();
        this.engineWrapper = engineWrapper;
    }

    JunkEngineWrapper engineWrapper = null;

    @Override
    public void run() {
        this.engineWrapper.getTotalSize(1, false, 1);
        if (!this.engineWrapper.mCleanDone) {
            this.engineWrapper.logItemStats();
        }
    }
}
