/*
 * Runnable that hides the boost tag container inside the view of the given animation-end listener,
 * using INVISIBLE so the container keeps its space in the layout.
 */
package com.alterel.function.resultpage;

import android.view.View;

import com.nornelia.cmclean.R;

class HideBoostTagTask implements Runnable {
	
	final ResultAnimationEndListener listener;
	
	HideBoostTagTask(ResultAnimationEndListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void run() {
        View view = listener.view.findViewById(R.id.boost_tag_result_container);
        // The container may be missing from the layout, and then nothing happens.
        if (view != null) {
            view.setVisibility(View.INVISIBLE);
        }
	}
}
