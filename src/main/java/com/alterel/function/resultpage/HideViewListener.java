/*
 * When a recommended card has slid out, this hides it at once and posts a RemoveViewTask that
 * later takes it out of the recommend container.
 */
package com.alterel.function.resultpage;

import android.os.Handler;
import android.view.View;

import com.alterel.function.security.widget.OnSlideOutListener;

class HideViewListener implements OnSlideOutListener {
	
	final PublicResultLayout layout;
	final View view;
	
	HideViewListener(PublicResultLayout layout, View view) {
		this.layout = layout;
		this.view = view;
	}

	@Override
	public void onSlideOut(View slideView) {
		view.setVisibility(View.GONE);
        // Removal is deferred until after this callback returns.
        Handler mHandler = new Handler();
        mHandler.post(new RemoveViewTask(this));
	}
}
