/*
 * When the clear-all animation ends, tells the touch listener's callbacks to clear everything and
 * moves every view in the list back to zero horizontal offset. It then empties that list, which is
 * the same list object the caller passed in.
 */
package com.alterel.function.boost.ui;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

import java.util.ArrayList;

/**
 * 
 * 清空已完成动画ListItem
 * 
 */
class ClearListAction extends AnimatorListenerAdapter {
	final LockAndDimissListTouchListener touchListener;
	final ArrayList views;
	
	ClearListAction(LockAndDimissListTouchListener listener, ArrayList views) {
		super();
		this.touchListener = listener;
		this.views = views;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		super.onAnimationEnd(animation);
		if(touchListener.callbacks != null){
			touchListener.callbacks.clearAll();
		}
		for (Object object : this.views) {
			com.nineoldandroids.view.ViewHelper.setTranslationX((View) object, 0);
		}
		this.views.clear();
	}
}
