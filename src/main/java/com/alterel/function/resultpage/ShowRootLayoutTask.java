/*
 * Makes the layout's top tip layout visible, and skips this when that view is null.
 */
package com.alterel.function.resultpage;

import android.view.View;

class ShowRootLayoutTask implements Runnable {
	
	final LayoutAnimationEndListener listener;

	ShowRootLayoutTask(LayoutAnimationEndListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void run() {
        if (listener.layout.topTipLayout != null) {
            listener.layout.topTipLayout.setVisibility(View.VISIBLE);
        }
	}
}
