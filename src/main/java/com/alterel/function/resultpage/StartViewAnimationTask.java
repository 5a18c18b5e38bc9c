/*
 * Starts the result view's slide-out animation on its public result container;
 * ResultAnimationEndListener posts this task to that container.
 */
package com.alterel.function.resultpage;

class StartViewAnimationTask implements Runnable {
	
	final ResultAnimationEndListener listener;
	
	StartViewAnimationTask(ResultAnimationEndListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void run() {
        listener.view.publicResultContainer.startAnimation(listener.view.slideOutAnimation);
	}
}
