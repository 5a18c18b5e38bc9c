/*
 * Removes the result container from the result view, then starts the public result layout's entry
 * animation and its card animation.
 */
package com.alterel.function.resultpage;

class RemoveResultViewTask implements Runnable {
	final HideViewAnimationListener listener;
	
	RemoveResultViewTask(HideViewAnimationListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void run() {
        listener.view.removeView(listener.view.resultContainer);
        listener.view.publicResultLayout.playEntryAnimation();
        // A view marked finished starts the cards with a delay argument of 250; otherwise the
        // argument is 0.
        if (listener.view.finished) {
        	listener.view.publicResultLayout.playCardAnimation(250);
        } else {
        	listener.view.publicResultLayout.playCardAnimation(0);
        }
	}
}
