/*
 * Removes one listener and releases the engine wrapper once no listeners remain, which ties the
 * engine's lifetime to its listener count.
 */
package com.alterel.function.junk.scan;

import com.alterel.junk.engine.JunkEngineListener;

/**
 * 移除监听
 */
class RemoveListenerTask implements Runnable {
    final JunkEngineWrapper engineWrapper;
    final   JunkEngineListener listener;

    RemoveListenerTask(JunkEngineWrapper engineWrapper, JunkEngineListener listener) {
        this.engineWrapper = engineWrapper;
        this.listener = listener;
    }

    @Override
    public void run() {
        if (this.engineWrapper.mListenerRef != null) {
            this.engineWrapper.mListenerRef.remove(listener);
        }

        //没有监听时释放引擎
        if (this.engineWrapper.mListenerRef == null || this.engineWrapper.mListenerRef.isEmpty()) {
            this.engineWrapper.release();
        }
    }
}
