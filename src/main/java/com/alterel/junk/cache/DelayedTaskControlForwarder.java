/*
 * Each listener call maps onto the matching call of the held control, so the delayed task's
 * control follows the bus's state changes as they happen.
 */
package com.alterel.junk.cache;

/**
 * Forwards every bus-control transition to one delayed task's private control; removed by index
 * once the join ends.
 */
class DelayedTaskControlForwarder implements ControlListener {

	final TaskBus bus;
	final TaskControl control;
	
	DelayedTaskControlForwarder(TaskBus bus, TaskControl control) {
		this.bus = bus;
		this.control = control;
	}
	
	@Override
	public void onStart() {
		control.start();
	}

	@Override
	public void onStop() {
		control.stop();
	}

	@Override
	public void onSuspend() {
		control.suspend();
	}

	@Override
	public void onWaitTime(long millis) {
		// The wait length is passed on unchanged.
		control.enterWait(millis);
	}
	
	@Override
	public void onReset() {
	    control.reset();
	}
}
