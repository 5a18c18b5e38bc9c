/*
 * Performs one animation step per Timer tick on the Timer's own thread, so the listener is called
 * off the caller's thread.
 */
package com.alterel.util;

import java.util.TimerTask;

class ColorAnimatorTask extends TimerTask {
	
	final ColorAnimator animator;

	ColorAnimatorTask(ColorAnimator c)
	{
		super();
		animator = c;
	}
	
  
	@Override
	public void run() {
		if(animator.currentColor == null || animator.targetColor == null) {
			animator.stopTimer();
			return;
		}
		
		animator.stepCounter++;		
		// Ticks 1 to 20 add the deltas; tick 21 copies the exact target to absorb truncation and
		// then stops the timer.
		if(animator.stepCounter > 20) {
			if(animator.targetColor != null) {
				animator.currentColor[0] = animator.targetColor[0];
				animator.currentColor[1] = animator.targetColor[1];
				animator.currentColor[2] = animator.targetColor[2];
				animator.notifyColor();
			}
			animator.stopTimer();			
		}
		else {			
			animator.currentColor[0] += animator.deltaRed;
			animator.currentColor[1] += animator.deltaGreen;
			animator.currentColor[2] += animator.deltaBlue;
			animator.notifyColor();
		}
		


	}
}
