package com.alterel.function.boost.ui;

import android.view.View;

import com.a.a.a_2;
import com.a.a.c_2;

import java.util.ArrayList;

/**
 * 
 * 清空已完成动画ListItem
 * 
 */
class ClearListAction extends c_2 {
	final LockAndDimissListTouchListener touchListener;
	final ArrayList views;
	
	ClearListAction(LockAndDimissListTouchListener listener, ArrayList views) {
		super();
		this.touchListener = listener;
		this.views = views;
	}

	@Override
	public void b(a_2 animation) {
		// Callbacks run before the views' offsets are cleared; the list is then emptied for reuse.
		super.b(animation);
		if(touchListener.callbacks != null){
			touchListener.callbacks.onDismissAnimationsEnd();
		}
		for (Object object : this.views) {
			com.a.c.a_2.c((View) object, 0);
		}
		this.views.clear();
	}
}
