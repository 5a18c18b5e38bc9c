/*
 * Drives a scanning shield view through an endlessly repeating linear animation. The animation,
 * its listener and the view's red-dot listener are each built with this controller, and they share
 * its package-visible fields: phase, progress, step sizes, tick counters and the pause flag.
 * start() resets that state and starts the animation on the view. onStateChanged moves the phase,
 * and stop() sets it to -1 and clears the animation. Progress is a fraction from 0 to 1 that
 * getProgressText shows as a percentage.
 */
package com.alterel.function.security;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;

import com.alterel.function.security.widget.ScanningShieldView;

/**
 * scanning shield controller
 */
public class ScanningShieldController {
	int phase = 0;
	/* current progress */
	float progress = 0f;
	/**
	 * Per-step progress increment. The constructor replaces this initial value with stepMax, and
	 * start() replaces it again with 2 * stepMin.
	 */
	float speedStep = 0.00033333333f;
	float elapsed = 0f;
	/* red dot call back */
	ScanProgressListener redDotListener;
	/* red dot paused */
	boolean paused = false;
	/* tick count */
	int tickCount = 0;
	int tickCountB = 0;
	int tickCountC = 0;
	/* is finished */
	boolean finished = false;
	/**
	 * Step bounds in progress units: 1/60000 and 10/60000, both set in the constructor.
	 */
	float stepMin;
	float stepMax;

	private ScanProgressAnimation spinAnimation;
	private View shieldView;

	/* is reverse */
	boolean reverse = false;
	/* is stopped */
	boolean stopped = false;
	/* is fast mode */
	boolean fastMode = true;
	/**
	 * 60/60000 (0.001) in fast mode, otherwise 30/60000. The constructor sets fastMode to true
	 * first, so 60/60000 is the value used.
	 */
	float stepFast;

	public ScanningShieldController(View view) {
		this.shieldView = view;
		fastMode = true;
		if (shieldView instanceof ScanningShieldView) {
			((ScanningShieldView) this.shieldView)
					.setRedDotListener(new ProgressSpeedListener(this));
		}
		spinAnimation = new ScanProgressAnimation(this);
		spinAnimation.setRepeatCount(Animation.INFINITE);
		// A 1,000,000 ms duration with infinite repeats and a linear interpolator keeps the
		// animation running at a steady rate until stop() clears it from the view.
		spinAnimation.setDuration(1000000);
		spinAnimation.setInterpolator(new LinearInterpolator());
		spinAnimation.setAnimationListener(new SpinAnimationListener(this));
		stepMin = 1f / 60000f;
		stepMax = 10f / 60000f;
		if (fastMode) {
			stepFast = 60f / 60000f;
			speedStep = stepMax;
		} else {
			stepFast = 30f / 60000f;
			speedStep = stepMax;
		}
	}

	public String getProgressText() {
		// Truncates rather than rounds: a progress of 0.427 gives 42 and the text "42% ", with a
		// trailing space.
		int progress = (int) (100 * this.progress);
		return progress + "% ";
	}

	public void setRedDotListener2(ScanProgressListener listener) {
		this.redDotListener = listener;
	}

	public void start() {
		progress = 0;
		elapsed = 0;
		tickCount = 0;
		tickCountB = 0;
		tickCountC = 0;
		paused = false;
		if (fastMode) {
			// Each run starts slowly: at twice the minimum step (2/60000) in fast mode, or at the
			// minimum step otherwise.
			speedStep = 2 * stepMin;
		} else {
			speedStep = stepMin;
		}
		shieldView.startAnimation(spinAnimation);
	}

	public void stop() {
		// The phase is set to -1 before the animation is cleared, so anything that reads phase
		// afterwards sees the stopped value.
		this.phase = -1;
		shieldView.clearAnimation();
	}

	/**
	 * apply a state change
	 */
	public void onStateChanged(int state) {
		switch (state) {
		// State 6 only un-pauses the red dot. Every other state, including 5, becomes the phase
		// that ScanProgressAnimation reads.
		case 5:
			phase = 5;
			break;
		case 6:
			paused = false;
			break;
		default:
			phase = state;
			break;
		}
	}

	public void release() {
		spinAnimation.resume();
		shieldView.invalidate();
	}

	public void resume() {
		spinAnimation.pause();
	}
}
