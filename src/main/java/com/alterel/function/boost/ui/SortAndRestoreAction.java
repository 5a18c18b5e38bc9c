/*
 * When the dismiss animation ends, hands all pending dismissed positions to the callbacks in one
 * removeItems call. It then undoes the animation's effects on each item's views and empties the
 * pending list.
 */
package com.alterel.function.boost.ui;

import android.view.ViewGroup;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

import java.util.Collections;

/**
 * 
 * 排序待删除项并通知删除,然后还原各项视图状态
 * 
 */
class SortAndRestoreAction extends AnimatorListenerAdapter {
	final LockAndDimissListTouchListener touchListener;
	
	SortAndRestoreAction(LockAndDimissListTouchListener listener) {
		super();
		this.touchListener = listener;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		// Sorting uses SortableItem's natural order, and each array slot is filled at the matching
		// index, so positions reach removeItems in that sorted order even though the loop runs
		// backwards.
		Collections.sort(touchListener.pendingDismisses);
		int[] dismissPositions = new int[touchListener.pendingDismisses.size()];
		for (int i = touchListener.pendingDismisses.size() - 1; i >= 0; i--) {
			dismissPositions[i] = touchListener.pendingDismisses.get(i).position;
		}
		touchListener.callbacks.removeItems(touchListener.listView, dismissPositions);
	
		// 还原状态
		for (SortableItem sortableItem : touchListener.pendingDismisses) {
			if (sortableItem.secondView != null) {
				if (!touchListener.keepViewState) {
					com.nineoldandroids.view.ViewHelper.setAlpha(sortableItem.secondView, 1);
					com.nineoldandroids.view.ViewHelper.setTranslationX(sortableItem.secondView, 0);
				}
			}
			
			if (sortableItem.thirdView != null) {
				if (!touchListener.keepViewState) {
					com.nineoldandroids.view.ViewHelper.setAlpha(sortableItem.thirdView, 1);
					com.nineoldandroids.view.ViewHelper.setTranslationX(sortableItem.thirdView, 0);
				}
			}
			
			if (sortableItem.extraView != null) {
				if (!touchListener.keepViewState) {
					com.nineoldandroids.view.ViewHelper.setAlpha(sortableItem.extraView, 1);
					com.nineoldandroids.view.ViewHelper.setTranslationX(sortableItem.extraView, 0);
				}
			}
			
			// The first view is always restored and its height set back to WRAP_CONTENT, while the
			// other views keep their faded, shifted state when keepViewState is true.
			if (sortableItem.firstView != null) {
				com.nineoldandroids.view.ViewHelper.setAlpha(sortableItem.firstView, 1);
				com.nineoldandroids.view.ViewHelper.setTranslationX(sortableItem.firstView, 0);
				
				// 恢复布局高度
				ViewGroup.LayoutParams layoutParams = sortableItem.firstView.getLayoutParams();
				layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
				sortableItem.firstView.setLayoutParams(layoutParams);
			}
		}
		// Clearing here means the next batch starts from an empty list.
		touchListener.pendingDismisses.clear();
	}
}
