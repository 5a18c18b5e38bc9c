/*
 * Installed on pinned section headers; returning true consumes every touch so it never reaches the
 * list rows underneath.
 */
package com.alterel.function.boost.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * 
 * 分组头部,消费touch事件,防止触摸穿透
 * 
 */
class ConsumeTouchListener implements View.OnTouchListener {
	final PinnedHeaderScrollListener owner;
	
	ConsumeTouchListener(PinnedHeaderScrollListener listener) {
		super();
		this.owner = listener;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}
	
}
