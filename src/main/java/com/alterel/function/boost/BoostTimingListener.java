/*
 * Times a clean run: onStart stores the current time in the activity's extraTime, and onResult
 * replaces it with the elapsed milliseconds, so onResult must follow onStart.
 */
package com.alterel.function.boost;

import com.alterel.function.boost.boostengine.a.CleanListener;

class BoostTimingListener implements CleanListener {

    final ProcessManagerActivity activity;

    BoostTimingListener(ProcessManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(int i) {
        this.activity.extraTime = System.currentTimeMillis();
    }

    @Override
    public void onProgress(int i, Object obj) {
    }

    @Override
    public void onResult(int i, Object obj) {
        // For example, a start at 1000 ms and a result at 1350 ms leave extraTime at 350.
        this.activity.extraTime = System.currentTimeMillis() - this.activity.extraTime;
    }
}
