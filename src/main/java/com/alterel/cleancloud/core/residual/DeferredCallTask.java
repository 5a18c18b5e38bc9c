/*
 * A Runnable that passes the start and end times fixed at construction to the owner's listener
 * through report each time it is run.
 */
package com.alterel.cleancloud.core.residual;

class DeferredCallTask implements Runnable {
    final CloudRuleSource owner;
    final long startTime;
    final long endTime;
    
    DeferredCallTask(CloudRuleSource owner, long startTime, long endTime) {
        this.owner = owner;
        this.startTime = startTime;
        this.endTime = endTime;
    }
    
    @Override
    public void run() {
        owner.listener.report(startTime, endTime);
    }
}
