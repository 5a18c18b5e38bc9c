/*
 * Chains the end of a text animation to the rotation step. While the controller is not finished,
 * it posts a RotateAnimRunnable with the stored angles, size and extra text, so the rotation
 * starts on a later pass of the view's queue. A finished controller instead clears the animation
 * and hides the text, and a missing view or controller makes the callback do nothing.
 */
package com.alterel.function.boost.ui;

import android.view.View;
import android.view.animation.Animation;

/**
 * 
 * 阴影文字动画监听器
 * 
 */
public class ShadowTextAnimListener implements Animation.AnimationListener {
	BoostAnimShadowText textView;
	BoostProgressController controller;
	private final float startAngle;
	private final float endAngle;
	// 尺寸值
	long size;
	// 过渡字符串
	String extraValue;
	
	/**
	 * Calling this before the animation ends changes the size the rotation step shows.
	 */
	public void setSizeValue(long value) {
		this.size = value;
	}
	
	/**
	 * @param startAngle 旋转起始角度
	 * @param endAngle 旋转结束角度
	 */
	public ShadowTextAnimListener(BoostProgressController controller, BoostAnimShadowText textView,
			float startAngle, float endAngle, long size, String extraValue) {
		super();
		this.textView = textView;
		this.startAngle = startAngle;
		this.size = size;
		this.controller = controller;
		this.endAngle = endAngle;
		this.extraValue = extraValue;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// 标识动画工作结束,不进行动画过度
        if (textView == null || controller == null) {
			return;
		}
        
        boolean finished = controller.getFinished();
        if (!finished) {
        	this.textView.post(new RotateAnimRunnable(this, startAngle, endAngle));
        } else {
    		textView.clearAnimation();
    		textView.setVisibility(View.GONE);
        }
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationStart(Animation animation) {
		
	}

}
