/*
 * Runs on the given looper and passes every message posted by the scan, clean and process
 * callbacks to each registered listener, in list order. Posting is refused once the wrapper is
 * quitting, and progress messages are rebuilt from the wrapper's live counters when they are
 * delivered.
 */
package com.alterel.function.junk.scan;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alterel.junk.engine.JunkEngineListener;

import java.util.Iterator;

/**
 * 将引擎消息分发给已注册的监听
 */
class JunkEventHandler extends Handler {
    JunkEventHandler(JunkEngineWrapper engineWrapper, Looper looper) {
        super(looper);
        this.engineWrapper = engineWrapper;
    }

    JunkEngineWrapper engineWrapper = null;

    @Override
    public boolean sendMessageAtTime(Message message, long uptimeMillis) {
        synchronized (this.engineWrapper.mThreadLock) {
            if (this.engineWrapper.mQuitting) {
                return false;
            } else {
                return super.sendMessageAtTime(message, uptimeMillis);
            }
        }
    }

    @Override
    public void handleMessage(Message message) {
        if (this.engineWrapper.mListenerRef != null) {
            Iterator iterator = this.engineWrapper.mListenerRef.iterator();

            while (iterator.hasNext()) {
                JunkEngineListener listener = (JunkEngineListener) iterator.next();
                JunkProgress progress;
                // A progress payload that is not a ResultEntry, including a JunkProgress built by
                // the sender, is dropped and replaced by a fresh snapshot with no entry.
                if (1000000001 == message.what) {
                    if (message.obj == null || !(message.obj instanceof ResultEntry)) {
                        progress = new JunkProgress(this.engineWrapper.mEngineState, this.engineWrapper.mProgress.get(), this.engineWrapper.mTotalScanData, (ResultEntry) null);
                        listener.onEvent(message.what, 0, 0, progress);
                        continue;
                    }
                    //将当前扫描量\扫描进度封装起来
                    progress = new JunkProgress(this.engineWrapper.mEngineState, this.engineWrapper.mProgress.get(), this.engineWrapper.mTotalScanData, (ResultEntry) message.obj);
                    listener.onEvent(message.what, 0, 0, progress);
                } else {
                    //转发发送者消息
                    listener.onEvent(message.what, message.arg1, message.arg2, message.obj);
                }
            }

        }
    }
}
