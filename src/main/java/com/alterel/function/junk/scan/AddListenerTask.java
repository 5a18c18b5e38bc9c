/*
 * Registers one listener with the engine wrapper, creating the listener list on first use so that
 * other classes can keep testing mListenerRef for null.
 */
package com.alterel.function.junk.scan;

import java.util.ArrayList;
import com.alterel.junk.engine.JunkEngineListener;

class AddListenerTask implements Runnable {
    final JunkEngineWrapper engineWrapper;
    final JunkEngineListener listener;

    AddListenerTask(JunkEngineWrapper engineWrapper, JunkEngineListener listener) {
        this.engineWrapper = engineWrapper;
        this.listener = listener;
    }

    @Override
    public void run() {
        //去重后加入监听容器
        if (this.engineWrapper.mListenerRef == null) {
            this.engineWrapper.mListenerRef = new ArrayList<>();
        }

        // contains uses equals, so a listener already in the list is not added a second time and
        // gets each event once.
        if (!this.engineWrapper.mListenerRef.contains(this.listener) &&
                !this.engineWrapper.mListenerRef.add(this.listener)) ;
    }
}
