package com.alterel.junk.cache;

/**
 * Forwards start, stop, suspend, wait and reset from the task controller to the cleaner, so one
 * control drives both.
 */
class CacheCleanCallbackAdapter implements ControlListener {
    final SdCardCacheScanTask owner;
    final TaskControl cleaner;

    CacheCleanCallbackAdapter(SdCardCacheScanTask owner, TaskControl cleaner) {
        this.owner = owner;
        this.cleaner = cleaner;
    }

    @Override
    public void onStart() {
        this.cleaner.start();
    }

    @Override
    public void onStop() {
        this.cleaner.stop();
    }

    @Override
    public void onSuspend() {
        this.cleaner.suspend();
    }

    @Override
    public void onWaitTime(long millis) {
        this.cleaner.enterWait(millis);
    }

    @Override
    public void onReset() {
        this.cleaner.reset();
    }
}
