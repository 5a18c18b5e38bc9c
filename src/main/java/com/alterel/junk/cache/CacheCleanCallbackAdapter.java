package com.alterel.junk.cache;

/**
 * Forwards pause, resume, stop, timeout and reset from the task controller to the cleaner, so one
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
    public void onPause() {
        this.cleaner.pause();
    }

    @Override
    public void onResume() {
        this.cleaner.resume();
    }

    @Override
    public void onStop() {
        this.cleaner.stop();
    }

    @Override
    public void onTimeout(long bytes) {
        this.cleaner.setTimeout(bytes);
    }

    @Override
    public void onReset() {
        this.cleaner.reset();
    }
}
