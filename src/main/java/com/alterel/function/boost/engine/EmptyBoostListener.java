/*
 * Ignores every progress and error report, giving the engine a listener that does nothing.
 */
package com.alterel.function.boost.engine;

import com.alterel.boost.powerengine.deps.IProgressListener;

public class EmptyBoostListener implements IProgressListener {
    @Override
    public void onProgress(int total, int current, int itemsAmount) {
    }

    @Override
    public void onError(Exception e) {
    }
}
