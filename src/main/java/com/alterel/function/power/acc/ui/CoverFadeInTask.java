/*
 * Shows a new icon in the cover animation layout by fading and scaling it in over 150 ms, from a
 * tenth of its size around its centre. It sets the drawable on both icon views, hides the
 * background one, drops the cached bitmap and passes animation events to AnimationStateListener.
 */
package com.alterel.function.power.acc.ui;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

import com.nineoldandroids.view.ViewHelper;

public final class CoverFadeInTask implements Runnable {

	final AccCoverAnimLayout layout;
	private Drawable drawable;

	public CoverFadeInTask(AccCoverAnimLayout animLayout, Drawable d) {
		layout = animLayout;
		drawable = d;
	}

	@Override
	public void run() {
		Animation alpha = new AlphaAnimation(0.0F, 1.0F);
		Animation scale = new ScaleAnimation(0.1F, 1.0F, 0.1F, 1.0F,
				ScaleAnimation.RELATIVE_TO_SELF, 0.5F,
				ScaleAnimation.RELATIVE_TO_SELF, 0.5F);
		AnimationSet set = new AnimationSet(true);
		alpha.setDuration(150L);
		scale.setDuration(150L);
		set.addAnimation(alpha);
		set.addAnimation(scale);
		// FillAfter keeps the icon at full size and opacity after the animation ends.
		set.setFillAfter(true);
		set.setAnimationListener(new AnimationStateListener(this));
		layout.iconBgImage.setImageDrawable(drawable);
		layout.iconBgImage.setVisibility(View.GONE);
		layout.cachedBitmap = null;
		layout.iconImage.setImageDrawable(drawable);
		ViewHelper.setAlpha(layout.iconImage, 1.0F);
		layout.iconImage.startAnimation(set);
	}

}
