/*
 * Forwards each event of the bus-wide control to one PoolTask's own control, so stopping,
 * suspending, waiting or resetting the bus reaches every pooled task.
 */
package com.alterel.junk.cache;

class PoolTaskListener implements ControlListener {

    final PoolTask poolTask;
    
    PoolTaskListener(PoolTask pt) {
        poolTask = pt;
    }
    
    @Override
    public void onStart() {
        poolTask.control.start();
    }

    @Override
    public void onStop() {
        poolTask.control.stop();
    }

    @Override
    public void onSuspend() {
        poolTask.control.suspend();      
    }

    @Override
    public void onWaitTime(long millis) {
        poolTask.control.enterWait(millis);
    }

    @Override
    public void onReset() {
        poolTask.control.reset();
    }

}
