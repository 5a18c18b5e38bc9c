/*
 * Takes the slid-out card view out of the recommend container, and skips the removal when either
 * the container or the view is null.
 */
package com.alterel.function.resultpage;

class RemoveViewTask implements Runnable {
	
	final HideViewListener owner;
	
	RemoveViewTask(HideViewListener owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		if (owner.layout.recommendContainer != null && owner.view != null) {
			owner.layout.recommendContainer.removeView(owner.view);
		}
	}
}
